/*
 * Runs a call transfer flow that opens on contact selection for the number passed in the intent,
 * then reacts to call-state lists from the network layer. The network object is built in onCreate
 * from the session id and own number, is handed the state callback in onResume and is stopped in
 * onPause. A list that differs from the previous one goes to handleCallStates, which may change
 * the step and show the consultation fragment, then forwards the list to the current fragment.
 * Fragment actions arrive through the controller callbacks, which call the network and, in their
 * completion blocks, restart polling and set the step.
 */
package com.obnefen.telenor.puremobile.call_transfer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.obnefen.telenor.puremobile.R
import com.obnefen.telenor.puremobile.activity.ActivityCallback
import com.obnefen.telenor.puremobile.activity.BackgroundSyncActivity
import com.obnefen.telenor.puremobile.call_transfer.CallTransferController.TransferStep
import com.obnefen.telenor.puremobile.call_transfer.CallTransferController.TransferStep.HUNG_UP_A
import com.obnefen.telenor.puremobile.call_transfer.CallTransferController.TransferStep.HUNG_UP_C
import com.obnefen.telenor.puremobile.call_transfer.CallTransferController.TransferStep.PERFORMED_CONSULTATION_CALL
import com.obnefen.telenor.puremobile.call_transfer.CallTransferController.TransferStep.PERFORMED_TRANSFER
import com.obnefen.telenor.puremobile.call_transfer.CallTransferController.TransferStep.SELECTING_CONTACT
import com.obnefen.telenor.puremobile.call_transfer.consultation_call.ConsultationCallFragment
import com.obnefen.telenor.puremobile.call_transfer.contact_picker.ContactSelectFragment
import com.obnefen.telenor.puremobile.mgw.MgwModel

class CallTransferActivity : BackgroundSyncActivity(), ActivityCallback, CallTransferController {

    private lateinit var callingNumber: String
    /**
     * The fragment on screen, which receives every changed state list; it is set by
     * showContactSelect during onCreate.
     */
    private var currentFragment: ContactListCallback? = null
    private lateinit var networking: CallTransferNetwork
    /**
     * Starts empty, so a first poll with no calls matches it and is ignored.
     */
    private var lastStates: List<CallState> = ArrayList()
    /**
     * Step of the flow, set by the action callbacks and by handleCallStates and returned by
     * getState.
     */
    private var currentState = TransferStep.SELECTING_CONTACT

    // Polls that report the same calls as before are ignored
    private val onStatesChanged: (List<CallState>) -> Unit = { newStates ->
        if (!newStates.matchesLastStates(lastStates)) {
            lastStates = newStates
            newStates.handleCallStates()
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_call_transfer
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_call_transfer)
        title = resources.getString(R.string.call_transfer_title)

        // Both use !!, so opening the screen without a session id or own number throws.
        val sessionId = MgwModel.getInstance().status.sessionId!!
        val myNumber = MgwModel.getInstance().status.number!!

        networking = CallTransferNetwork(myNumber, sessionId)

        // Throws if the activity is launched without a "contactNumber" extra.
        callingNumber = intent.getStringExtra("contactNumber")!!

        showContactSelect(callingNumber)
    }

    override fun onPause() {
        super.onPause()
        networking.stop()
    }

    override fun onResume() {
        super.onResume()

        // finish() does not end this method, so polling is still started below and is stopped
        // again in onPause as the activity closes.
        if (!MgwModel.getInstance().isLoggedIn)
            closeActivity()

        networking.start(onStatesChanged)
    }

    override fun onConnectionChanged(isConnected: Boolean) {
        super.onConnectionChanged(isConnected)

        // A lost connection closes the screen without setting a result.
        if (!isConnected)
            closeActivity()
    }

    /**
     * Both outcomes use RESULT_OK, so the caller must read the "result" extra, a Result ordinal,
     * to tell success from failure.
     */
    override fun onTransferSucceeded(nameA: String, nameC: String) {
        val intent = Intent()
        intent.putExtra("contactAName", nameA)
        intent.putExtra("contactCName", nameC)
        intent.putExtra("result", Result.SUCCESSFUL.ordinal)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Also reached from handleCallStates, which passes an empty name for C.
     */
    override fun onTransferFailed(nameA: String, nameC: String) {
        val intent = Intent()
        intent.putExtra("contactAName", nameA)
        intent.putExtra("contactCName", nameC)
        intent.putExtra("result", Result.FAILURE.ordinal)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * The step is left unchanged; only polling is restarted once the request completes.
     */
    override fun onAlternateCall(heldCall: ConnectionId, activeCall: ConnectionId) {
        networking.alternateCall(heldCall, activeCall) {
            networking.restartPolling()
        }
    }

    /**
     * The leading plus is stripped before sending, and the step changes only in the completion
     * block, so a poll handled before then still sees the old step.
     */
    override fun onPerformTransfer(connectionId: ConnectionId, number: String) {
        networking.blindTransfer(connectionId, PhoneNumberFormatter.Companion.stripPlusPrefix(number)) {
            networking.restartPolling()
            currentState = PERFORMED_TRANSFER
        }
    }

    override fun onConsultationCall(connectionId: ConnectionId, number: String) {
        networking.consultedTransfer(connectionId, PhoneNumberFormatter.Companion.stripPlusPrefix(number)) {
            networking.restartPolling()
            currentState = PERFORMED_CONSULTATION_CALL
        }
    }

    override fun onCallsMerged(heldCall: ConnectionId, activeCall: ConnectionId) {
        networking.transferCall(heldCall, activeCall) {
            networking.restartPolling()
            currentState = PERFORMED_TRANSFER
        }
    }

    /**
     * hangUpOnIncoming picks HUNG_UP_A or HUNG_UP_C, and the screen then finishes without a
     * result.
     */
    override fun onHangUp(connectionId: ConnectionId, hangUpOnIncoming: Boolean) {
        networking.clearConnection(connectionId) {
            networking.restartPolling()
            currentState = if (hangUpOnIncoming) HUNG_UP_A else HUNG_UP_C
            finish()
        }
    }

    override fun onRefresh() {}

    override fun getState(): TransferStep {
        return currentState
    }

    /**
     * Only two-call lists change the step or fragment, and index 0 is taken as A's call and index
     * 1 as C's. Example: in SELECTING_CONTACT, a list of two calls moves to
     * PERFORMED_CONSULTATION_CALL and shows their endpoint devices; in HUNG_UP_A or HUNG_UP_C the
     * same list reports failure with A's device.
     */
    private fun List<CallState>.handleCallStates() {
        if (size == 2) {
            when (currentState) {
                SELECTING_CONTACT -> {
                    currentState = PERFORMED_CONSULTATION_CALL

                    val currentActiveCall = this[0]
                    val consultationActiveCall = this[1]
                    showConsultationCall(
                            currentActiveCall.callingDeviceId,
                            consultationActiveCall.callingDeviceId
                    )
                }
                PERFORMED_CONSULTATION_CALL -> {
                    val currentActiveCall = this[0]
                    val consultationActiveCall = this[1]
                    showConsultationCall(
                            currentActiveCall.callingDeviceId,
                            consultationActiveCall.callingDeviceId
                    )
                }
                PERFORMED_TRANSFER -> {}
                else -> onTransferFailed(this[0].callingDeviceId, "")
            }
        }

        // Runs for every changed list, whatever its size, after any fragment swap above.
        currentFragment?.onCallStatesChanged(this)
    }

    private fun showConsultationCall(numberA: String, numberC: String) {
        // An existing consultation fragment is kept, so repeated two-call lists do not rebuild it.
        if (currentFragment == null || currentFragment !is ConsultationCallFragment) {
            val newFragment = ConsultationCallFragment.newInstance(numberA, numberC)
            replaceFragment(newFragment)
            currentFragment = newFragment
        }
    }

    private fun showContactSelect(numberA: String) {
        if (currentFragment == null || currentFragment !is ContactSelectFragment) {
            val newFragment = ContactSelectFragment.newInstance(numberA)
            replaceFragment(newFragment)
            currentFragment = newFragment
        }
    }

    private fun replaceFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.content_layout, fragment)
        transaction.commit()
    }

    /**
     * Lists match only with equal length and isSameCall true at each index, so the same calls in a
     * different order count as a change.
     */
    private fun List<CallState>.matchesLastStates(lastStates: List<CallState>): Boolean {
        if (size != lastStates.size)
            return false

        for (i in 0 until size) {
            val new = this[i]
            val old = lastStates[i]

            if (!CallTransferUtils.isSameCall(new, old))
                return false
        }

        return true
    }

    private fun closeActivity() {
        finish()
    }

    /**
     * The ordinal is sent in the "result" extra, so reordering these constants changes what
     * callers decode.
     */
    enum class Result {
        SUCCESSFUL,
        FAILURE,
        ERROR
    }
}
