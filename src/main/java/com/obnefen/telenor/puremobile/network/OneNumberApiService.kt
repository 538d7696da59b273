/*
 * Retrofit interface for the SIP number linked to a device. PUT sets the number, GET reads it and
 * DELETE removes it. All three use the same {deviceIdentifier}/sip path, carry the token in the
 * query and parse the reply into OneNumberResponse.
 */
package com.obnefen.telenor.puremobile.network

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import androidx.annotation.Keep

@Keep
interface OneNumberApiService {

    @PUT("{deviceIdentifier}/sip")
    suspend fun setRelatedSipAsync(
        @Path("deviceIdentifier") deviceId: String,
        @Query("token") token: String,
        @Body req: SipRequest
    ): OneNumberResponse

    @GET("{deviceIdentifier}/sip")
    suspend fun getRelatedSipAsync(
        @Path("deviceIdentifier") deviceId: String,
        @Query("token") token: String
    ): OneNumberResponse

    @DELETE("{deviceIdentifier}/sip")
    suspend fun deleteRelatedSipAsync(
        @Path("deviceIdentifier") deviceId: String,
        @Query("token") token: String
    ): OneNumberResponse
}
