/*
 * Wraps the call-transfer web service. Each request method launches a coroutine on the main
 * dispatcher, sends one request with the current token and hands the result to the caller's
 * callback. If the request throws, the error is logged and the callback is not called. Call-state
 * polling runs separately on a Handler loop: start stores the callback and posts a runnable that
 * fetches states and reposts itself every 3000 ms while shouldRun stays set. start must run before
 * restartPolling, because the handler is created there.
 */
package com.obnefen.telenor.puremobile.call_transfer

import android.os.Handler

import com.obnefen.telenor.puremobile.network.CallTransferApi
import com.obnefen.telenor.puremobile.network.requests.AlternateCallRequest
import com.obnefen.telenor.puremobile.network.requests.ClearConnectionRequest
import com.obnefen.telenor.puremobile.network.requests.ConsultationCallRequest
import com.obnefen.telenor.puremobile.network.requests.SingleStepTransferRequest
import com.obnefen.telenor.puremobile.network.requests.TransferCallRequest

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import logging.AppLog

import kotlinx.coroutines.launch

class CallTransferNetwork(myNumber: String, token: String) {

    /**
     * Callback stored by start and reused by every polling tick; it is not set until start runs.
     */
    private lateinit var function: ((List<CallState>) -> Unit)
    /**
     * The runnable reads this flag on each tick, and start checks it, so a second start while
     * polling is running does nothing.
     */
    private var shouldRun = false
    private lateinit var mHandler: Handler

    private val webJob = Job()
    /**
     * Callbacks therefore run on the main thread, and every launched coroutine is a child of
     * webJob.
     */
    private val coroutineScope = CoroutineScope(webJob + Dispatchers.Main)

    /**
     * The service uses the number without its plus sign, e.g. "+4712345678" becomes "4712345678".
     */
    private val myDeviceId: String = myNumber.replace("+", "")
    /**
     * Mutable so setToken can swap it; each request reads it when its coroutine builds the call.
     */
    private var myToken: String = token

    fun alternateCall(heldCall: ConnectionId, activeCall: ConnectionId, function: () -> Unit) {
        coroutineScope.launch {
            // Webservice call
            try {
                val response =
                    CallTransferApi.getService()
                        .alternateCallAsync(AlternateCallRequest(heldCall, activeCall), myToken)

                // A non-successful HTTP response is neither logged nor reported; the callback just
                // does not run.
                if (response.isSuccessful)
                    function()
            } catch (ex: Exception) {
                AppLog.error(
                    "CallTransferNetwork",
                    "Failure AlternateCall: ${ex.message}"
                )
            }
        }
    }

    fun blindTransfer(
        connectionId: ConnectionId,
        deviceIdC: String,
        function: (Any?) -> Unit
    ) {
        coroutineScope.launch {
            try {
                val call_id =
                    CallTransferApi.getService()
                        .blindTransferAsync(
                            SingleStepTransferRequest(
                                connectionId,
                                deviceIdC
                            ),
                            myToken
                        )
                // The service result is passed through unchecked, whatever it holds.
                function(call_id)
            } catch (ex: Exception) {
                AppLog.error(
                    "CallTransferNetwork",
                    "Failure BlindTransfer: ${ex.message}"
                )
            }
        }
    }

    fun consultedTransfer(
        connectionId: ConnectionId,
        deviceIdC: String,
        function: (Any?) -> Unit
    ) {
        coroutineScope.launch {
            try {
                val call_id =
                    CallTransferApi.getService()
                        .consultationCallAsync(
                            ConsultationCallRequest(connectionId, deviceIdC),
                            myToken
                        )

                function(call_id)
            } catch (ex: Exception) {
                AppLog.error(
                    "CallTransferNetwork",
                    "Failure ConsultedTransfer: ${ex.message}"
                )
            }
        }
    }

    fun pollCallStates(function: (List<CallState>) -> Unit) {
        coroutineScope.launch {
            try {
                val snapshot = CallTransferApi.getService()
                    .getCallStatesAsync(myDeviceId, myToken)

                // Only the callStates list reaches the callback; the rest of the snapshot is
                // dropped.
                function(snapshot.callStates)
            } catch (ex: Exception) {
                AppLog.error(
                    "CallTransferNetwork",
                    "Failure CallStates: ${ex.message}"
                )
            }
        }
    }

    fun clearConnection(connectionId: ConnectionId, function: () -> Unit) {
        coroutineScope.launch {
            try {
                val response = CallTransferApi.getService()
                    .clearConnectionAsync(ClearConnectionRequest(connectionId), myToken)

                // As in alternateCall, only a successful response triggers the callback.
                if (response.isSuccessful)
                    function()
            } catch (ex: Exception) {
                AppLog.error(
                    "CallTransferNetwork",
                    "Failure ClearConnection: ${ex.message}"
                )
            }
        }
    }

    // Polls the call states every 3 seconds while polling is active
    private val runnable = object : Runnable {
        override fun run() {
            // Once stop clears the flag, this tick neither polls nor reposts, which ends the loop.
            if (shouldRun) {
                pollCallStates(function)
                // The next tick is scheduled right after the poll is launched, not after it
                // finishes, so a response slower than 3000 ms can overlap the next request.
                mHandler.postDelayed(this, 3000)
            }
        }
    }

    fun restartPolling() {
        // Removing the pending tick first keeps a single loop, and posting runs a poll at once;
        // after stop, the posted tick does nothing.
        mHandler.removeCallbacks(runnable)
        mHandler.post(runnable)
    }

    fun start(function: @JvmSuppressWildcards (List<CallState>) -> Unit) {
        if (!shouldRun) {
            // The no-argument Handler binds to the calling thread's Looper, so start must be
            // called from a thread that has one, such as the main thread.
            mHandler = Handler()
            this.function = function
            shouldRun = true

            mHandler.post(runnable)
        }
    }

    /**
     * Any queued tick stays posted, but it sees the flag cleared and stops without polling.
     */
    fun stop() {
        shouldRun = false
    }

    fun transferCall(
        heldCall: ConnectionId,
        activeCall: ConnectionId,
        function: (Any?) -> Unit
    ) {
        coroutineScope.launch {
            try {
                val call_id = CallTransferApi.getService()
                    .transferCallAsync(TransferCallRequest(heldCall, activeCall), myToken)

                function(call_id)
            } catch (ex: Exception) {
                AppLog.error(
                    "CallTransferNetwork",
                    "Failure transferCall: ${ex.message}"
                )
            }
        }
    }

    fun setToken(token: String) {
        // Polling ticks and requests launched after this point use the new token.
        myToken = token
    }

}
