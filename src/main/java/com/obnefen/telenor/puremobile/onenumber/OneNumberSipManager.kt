/*
 * Runs the get, set and delete SIP-link requests for one device in coroutines on the main
 * dispatcher and passes each result to a callback. The device id and token from construction are
 * reused for every request. Callbacks run on the main thread and receive null whenever an
 * exception is caught, so null marks a failed request rather than an empty answer.
 */
package com.obnefen.telenor.puremobile.onenumber

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import com.obnefen.telenor.puremobile.network.OneNumberApi
import com.obnefen.telenor.puremobile.network.OneNumberResponse
import com.obnefen.telenor.puremobile.network.SipRequest

import kotlinx.coroutines.Dispatchers

import logging.AppLog

class OneNumberSipManager(myNumber: String, token: String) {
    private var myToken = token
    /**
     * The leading plus is stripped so the number fits the URL path; for example, +15550100 becomes
     * 15550100.
     */
    private val myDeviceId = myNumber.replace("+", "")
    private var webJob: CompletableJob = Job()

    private val coroutineScope: CoroutineScope = CoroutineScope(webJob + Dispatchers.Main)

    fun deleteRelatedSip(function: (OneNumberResponse?) -> Unit) {
        coroutineScope.launch {
            try {
                val result = OneNumberApi.getService().deleteRelatedSipAsync(myDeviceId, myToken)
                function(result)
            } catch (e: Exception) {
                function(null)
                AppLog.log("OneNumberNetwork", "Failure delete sip: ${e.message}")
            }
        }
    }

    fun getRelatedSip(function: (OneNumberResponse?) -> Unit) {
        coroutineScope.launch {
            try {
                val result = OneNumberApi.getService().getRelatedSipAsync(
                    myDeviceId, myToken
                )
                function(result)
            } catch (e: Exception) {
                function(null)
                AppLog.log("OneNumberNetwork", "Failure get sip: ${e.message}")
            }
        }
    }

    fun setRelatedSip(sipNumber: String, function: (OneNumberResponse?) -> Unit) {
        coroutineScope.launch {
            try {
                val result = OneNumberApi.getService().setRelatedSipAsync(
                    myDeviceId, myToken, SipRequest(sipNumber)
                )
                function(result)
            } catch (e: Exception) {
                function(null)
                AppLog.log("OneNumberNetwork", "Failure set sip: ${e.message}")
            }
        }
    }

    /**
     * A request reads myToken only when its coroutine reaches the call, so a request that has
     * already been sent keeps the old token.
     */
    fun setToken(token: String){
        myToken = token
    }
}
