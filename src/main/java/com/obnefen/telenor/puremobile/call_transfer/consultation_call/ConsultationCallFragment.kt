/*
 * Shows two calls side by side during a consultation transfer, one for party A and one for party
 * C, and forwards the user's actions to the hosting activity, which must implement
 * CallTransferController. The host pushes call lists in through onCallStatesChanged. A list of two
 * calls is stored and drawn into both call views, while a list of zero or one ends the flow as
 * success or failure, or resets one view. The list is cached in callStates because it can arrive
 * before onCreateView, and it is replayed once the binding exists. Contact names are worked out
 * from the argument numbers in onCreateView and reused when reporting the outcome.
 */
package com.obnefen.telenor.puremobile.call_transfer.consultation_call

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.obnefen.telenor.puremobile.R
import com.obnefen.telenor.puremobile.call_transfer.CallState
import com.obnefen.telenor.puremobile.call_transfer.CallTransferController
import com.obnefen.telenor.puremobile.call_transfer.CallTransferController.TransferStep
import com.obnefen.telenor.puremobile.call_transfer.CallTransferParty
import com.obnefen.telenor.puremobile.call_transfer.ConnectionId
import com.obnefen.telenor.puremobile.call_transfer.ContactListCallback
import com.obnefen.telenor.puremobile.call_transfer.PhoneNumberFormatter
import com.obnefen.telenor.puremobile.call_transfer.State
import app.binding.CallExtendedBinding

class ConsultationCallFragment : Fragment(), ContactListCallback {

    /**
     * Set in onAttach and cleared in onDetach, so every call made through it with ?. does nothing
     * while the fragment is detached.
     */
    private var listener: CallTransferController? = null
    private var numberARaw: String? = null
    private var numberCRaw: String? = null
    /**
     * Assigned in onCreateView from the looked-up label, using the first part of the pair when it
     * is non-null and the second part otherwise.
     */
    private lateinit var contactNameA: String
    private lateinit var contactNameC: String
    /**
     * Latest two-entry state list, where index 0 feeds call view A and index 1 feeds call view C.
     */
    private var callStates: List<CallState>? = null
    private lateinit var binding: CallExtendedBinding

    /**
     * Both call views get this handler, and it ignores the connection id it receives, always
     * passing C's and then A's ids, so it makes no difference which view fired it.
     */
    private fun createAlternateHandler(): (ConnectionId) -> Unit {
        return handler@{
            val a = binding.callViewA.callState
            val c = binding.callViewC.callState

            // Swapping is refused while either call is still in callDelivered.
            if (a.state == State.callDelivered || c.state == State.callDelivered) {
                return@handler
            }

            listener?.onAlternateCall(c.connectionId, a.connectionId)
            // After asking the controller to alternate, both views flip their own hold state
            // locally.
            resetCallViews()
        }
    }

    /**
     * Wired only to view C with isIncoming false, and it passes the clicked connection id straight
     * to the controller.
     */
    private fun createHangUpHandler(isIncoming: Boolean): (ConnectionId) -> Unit {
        return handler@{
            listener?.onHangUp(it, isIncoming)
        }
    }

    private fun onTransferClick(view: View) {
        val a = binding.callViewA.callState
        val c = binding.callViewC.callState

        // A merge is requested only when neither call is in callDelivered, the same guard the
        // alternate handler uses.
        if (a.state != State.callDelivered && c.state != State.callDelivered) {
            listener?.onCallsMerged(c.connectionId, a.connectionId)
        }
    }

    /**
     * True only for exactly two calls where one is callEstablished and the other
     * callEstablishedHeld, in either order; for example [callEstablished, callEstablishedHeld]
     * gives true, while two callEstablished entries give false.
     */
    private fun areCallsEstablished(): Boolean {
        return callStates!!.size == 2 && ((callStates!![0].state == State.callEstablished && callStates!![1].state == State.callEstablishedHeld)
                || callStates!![0].state == State.callEstablishedHeld && callStates!![1].state == State.callEstablished)
    }

    /**
     * Needs callStates with at least two entries and an initialized binding, and both callers
     * check these before calling.
     */
    private fun updateCallStates() {
        binding.callViewA.setCallState(callStates!![0])
        binding.callViewC.setCallState(callStates!![1])

        // The transfer button is enabled and given the normal colour only when both calls are up
        // with one held; otherwise it is disabled and given the disabled colour.
        if (areCallsEstablished()) {
            binding.transferButton.isEnabled = true
            binding.transferButton.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.consultation_button
                )
            )
        } else {
            binding.transferButton.isEnabled = false
            binding.transferButton.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.consultation_button_disabled
                )
            )
        }
    }

    private fun resetCallViews() {
        binding.callViewA.toggleHold()
        binding.callViewC.toggleHold()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a host that does not implement the controller throws at once.
        if (context is CallTransferController) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keys match those written by newInstance, and a missing argument leaves its number
        // null.
        arguments?.let {
            numberARaw = it.getString("contactNumberA")
            numberCRaw = it.getString("contactNumberC")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_consultation_call, container, false)
        binding.callViewA.setOnAlternate(createAlternateHandler())
        binding.callViewC.setOnAlternate(createAlternateHandler())
        binding.callViewC.setOnHangUp(createHangUpHandler(isIncoming = false))
        binding.transferButton.setOnClickListener(::onTransferClick)

        // Replays a state list that arrived before the view existed.
        if (callStates != null) {
            updateCallStates()
        }

        val labelA = PhoneNumberFormatter.Companion.lookupNumber(numberARaw)
        contactNameA = labelA.first ?: labelA.second
        binding.callViewA.showContact(labelA.first, labelA.second)

        val labelC = PhoneNumberFormatter.Companion.lookupNumber(numberCRaw)
        contactNameC = labelC.first ?: labelC.second
        binding.callViewC.showContact(labelC.first, labelC.second)

        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCallStatesChanged(states: List<CallState>) {
        // A list longer than two falls through with no effect.
        when (states.size) {
            0 -> {
                // An empty list means every call has ended, and the outcome depends on whether the
                // controller had reached PERFORMED_TRANSFER.
                if (listener?.state == TransferStep.PERFORMED_TRANSFER) {
                    listener?.onTransferSucceeded(contactNameA, contactNameC)
                } else {
                    listener?.onTransferFailed(contactNameA, contactNameC)
                }
                return
            }

            1 -> {
                val callParty = CallTransferParty(states[0])
                // A single remaining call received by this device is expected after A or C has
                // been hung up on purpose, and the view for that party is reset. Any other step,
                // or a remaining call not received by this device, is reported as a failed
                // transfer.
                if (callParty.isReceivingDeviceSelf) {
                    when (listener?.state) {
                        TransferStep.HUNG_UP_C -> {
                            binding.callViewC.resetState()
                        }
                        TransferStep.HUNG_UP_A -> {
                            binding.callViewA.resetState()
                        }
                        else -> {
                            listener?.onTransferFailed(contactNameA, contactNameC)
                        }
                    }
                } else {
                    listener?.onTransferFailed(contactNameA, contactNameC)
                }
                return
            }

            2 -> {
                callStates = states
                // When states arrive before onCreateView they are only stored here.
                if (this::binding.isInitialized) {
                    updateCallStates()
                }
            }
        }
    }


    companion object {

        /**
         * Each device id is stored with the plus prefix from PhoneNumberFormatter, under the keys
         * that onCreate reads.
         */
        fun newInstance(
            deviceIdA: String,
            deviceIdC: String
        ): ConsultationCallFragment {
            return ConsultationCallFragment().apply {
                arguments = Bundle().apply {
                    putString("contactNumberA", PhoneNumberFormatter.Companion.withPlusPrefix(deviceIdA))
                    putString("contactNumberC", PhoneNumberFormatter.Companion.withPlusPrefix(deviceIdC))
                }
            }
        }
    }

}
