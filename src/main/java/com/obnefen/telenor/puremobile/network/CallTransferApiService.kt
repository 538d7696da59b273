/*
 * Retrofit interface for call control: one snapshot read for a device and five commands that
 * clear, alternate, transfer, single-step transfer or start a consultation call. Every call sends
 * the token as a query parameter. Each command posts a Moshi-serialised request body and either
 * returns the raw Response or parses a ConnectionId.
 */
package com.obnefen.telenor.puremobile.network

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import androidx.annotation.Keep

import com.obnefen.telenor.puremobile.call_transfer.ConnectionId
import com.obnefen.telenor.puremobile.call_transfer.Snapshot
import com.obnefen.telenor.puremobile.network.requests.AlternateCallRequest
import com.obnefen.telenor.puremobile.network.requests.ClearConnectionRequest
import com.obnefen.telenor.puremobile.network.requests.ConsultationCallRequest
import com.obnefen.telenor.puremobile.network.requests.SingleStepTransferRequest
import com.obnefen.telenor.puremobile.network.requests.TransferCallRequest

@Keep
interface CallTransferApiService {

    /**
     * The device id fills a path segment, and the reply is parsed straight into Snapshot. Because
     * the return type is the body itself, a non-2xx status throws instead of returning.
     */
    @GET("{deviceIdentifier}/snapshot")
    suspend fun getCallStatesAsync(
        @Path("deviceIdentifier") deviceId: String,
        @Query("token") token: String
    ): Snapshot

    @PUT(
        "clearConnection"
    )
    /**
     * Returning Response means the caller checks the status itself. No body is parsed, and an HTTP
     * error status does not throw.
     */
    suspend fun clearConnectionAsync(
        @Body req: ClearConnectionRequest,
        @Query("token") token: String
    ): Response<Void?>

    @PUT(
        "alternateCall"
    )
    suspend fun alternateCallAsync(
        @Body req: AlternateCallRequest,
        @Query("token") token: String
    ): Response<Void?>

    @PUT(
        "transferCall"
    )
    suspend fun transferCallAsync(
        @Body req: TransferCallRequest,
        @Query("token") token: String
    ): ConnectionId

    @POST(
        "singleStep"
    )
    suspend fun blindTransferAsync(
        @Body req: SingleStepTransferRequest,
        @Query("token") token: String
    ): ConnectionId

    @POST(
        "consultationCall"
    )
    suspend fun consultationCallAsync(
        @Body req: ConsultationCallRequest,
        @Query("token") token: String
    ): ConnectionId

}
