/*
 * Shows the active call for one number and lets the user hand it off to the transfer screen.
 * newInstance stores the number in the arguments, onAttach takes the host activity as both
 * connectivity source and drawer callback, and onCreate reads the number back and builds the
 * poller from the MgwModel session. onResume starts polling, updating the title and clearing the
 * drawer selection whenever this user's own call is not established or held, and onPause stops it.
 * The transfer button launches CallTransferActivity under request code 501, and its result shows
 * either a success dialog or an error banner.
 */
package com.obnefen.telenor.puremobile.call_transfer.active_call

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.obnefen.telenor.puremobile.R
import com.obnefen.telenor.puremobile.activity.BackgroundSyncActivity
import com.obnefen.telenor.puremobile.call_transfer.CallState
import com.obnefen.telenor.puremobile.call_transfer.CallTransferActivity
import com.obnefen.telenor.puremobile.call_transfer.CallTransferNetwork
import com.obnefen.telenor.puremobile.call_transfer.CallTransferParty
import com.obnefen.telenor.puremobile.call_transfer.PhoneNumberFormatter
import com.obnefen.telenor.puremobile.call_transfer.State
import com.obnefen.telenor.puremobile.mgw.MgwModel
import com.obnefen.telenor.puremobile.navigation_drawer.NavigationDrawerFragment
import app.binding.ErrorBinding

class ActiveCallFragment : Fragment() {

    companion object {
        @JvmStatic
        fun newInstance(numberA: String): ActiveCallFragment {
            val fragment = ActiveCallFragment()
            with(Bundle()) {
                putString("contactNumber", numberA)
                fragment.arguments = this
            }
            return fragment
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onTransferClicked(v: View) {
        // Needs the fragment to be attached, because onDetach clears parentActivity and the
        // nullable result is asserted non-null here.
        if (parentActivity?.isConnected()!!) {
            val intent = Intent(context, CallTransferActivity::class.java)

            intent.putExtra("contactNumber", callingNumber)
            // The transfer screen gets the same number under the same extra key, and request code
            // 501 is what onActivityResult matches on.
            startActivityForResult(intent, 501)
        } else {
            Toast.makeText(
                context,
                "No connection, can't transfer call",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onNoOpClick(v: View) {
        // Intentionally empty; the listener only consumes the click
    }

    /**
     * Set in onCreateView, then written by onResume (title) and onActivityResult (errorView), so
     * neither may run before the view exists.
     */
    private lateinit var binding: ErrorBinding
    /**
     * Both references come from the same host context in onAttach and are nulled in onDetach.
     */
    private var parentActivity: BackgroundSyncActivity? = null
    private var itemSelectedHandler: NavigationDrawerFragment.NavigationDrawerCallbacks? = null
    /**
     * Built in onCreate, then started in onResume and stopped in onPause as a matched pair.
     */
    private lateinit var networking: CallTransferNetwork
    private lateinit var callingNumber: String
    /**
     * Taken from the first entry of each update that passes the filter in onResume.
     */
    private lateinit var state: CallState


    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // Both casts target the same context, so the host must satisfy both types; either
            // failure is rethrown with a message naming what is required.
            parentActivity = context as BackgroundSyncActivity
            itemSelectedHandler = context as NavigationDrawerFragment.NavigationDrawerCallbacks
        } catch (exception: ClassCastException) {
            throw ClassCastException(
                "$context must extend ActivityWithBackgroundSync and " +
                    "implement OnDashboardItemSelectedListener"
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            callingNumber = it.getString("contactNumber")!!
        }
        // The MgwModel status must already hold a number and session id, or these assertions throw
        // while the fragment is created.
        networking = CallTransferNetwork(
            MgwModel.getInstance().status.number!!,
            MgwModel.getInstance().status.sessionId!!
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = DataBindingUtil.inflate<ErrorBinding>(
            inflater,
            R.layout.fragment_active_call,
            container,
            false
        )

        binding = viewBinding
        viewBinding.actionButton.setOnClickListener { onTransferClicked(it) }
        viewBinding.errorImage.setOnClickListener { onNoOpClick(it) }

        return viewBinding.root
    }

    override fun onDetach() {
        super.onDetach()
        parentActivity = null
        itemSelectedHandler = null
    }

    override fun onPause() {
        super.onPause()
        networking.stop()
    }

    override fun onResume() {
        super.onResume()
        // Shows the number from the arguments at once; a later poll update may replace it with the
        // calling device's number.
        binding.title.text = PhoneNumberFormatter.Companion.displayNumber(callingNumber)

        networking.start { states ->
            if (states.size == 1 || states.filter { CallTransferParty(it).isReceivingDeviceSelf() }.size == 1) {
                state = states[0]
                binding.title.text =
                    PhoneNumberFormatter.Companion
                        .displayNumber(
                            PhoneNumberFormatter.Companion.withPlusPrefix(state.callingDeviceId)
                        )

                // Clear the selection unless our own call is established or held.
                val us = CallTransferParty(states.firstOrNull { CallTransferParty(it).isReceivingDeviceSelf() } ?: states[0])
                // The self call is used when there is one, otherwise the first call; only
                // established or held counts, so a ringing callDelivered call clears the
                // selection.
                val isOkToShowTransferButton =
                    us.getState().state == State.callEstablished || us.getState().state == State.callEstablishedHeld
                // A lone call that is not received by this device also clears the selection, even
                // if it is established.
                if (!isOkToShowTransferButton || !us.isReceivingDeviceSelf()) {
                    clearItemSelection()
                }
            } else {
                // Reached with zero calls or with no single self call among several.
                clearItemSelection()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 501 && resultCode == AppCompatActivity.RESULT_OK) {
            // A null intent gives a null result, and a missing extra gives ERROR's ordinal;
            // neither matches the branches below, so nothing is shown.
            val result = data?.getIntExtra("result", CallTransferActivity.Result.ERROR.ordinal)

            val nameA = data?.getStringExtra("contactAName")
            val nameC = data?.getStringExtra("contactCName")

            // On success both name extras must be present, because they are asserted non-null
            // while filling the %%s1 and %%s2 markers.
            if (result == CallTransferActivity.Result.SUCCESSFUL.ordinal) {
                val dialog = Dialog(requireActivity())
                val v = View.inflate(context, R.layout.dialog_completed_transfer, null)
                // A tap anywhere on the inflated dialog view dismisses it.
                v.setOnClickListener { dismissDialog(dialog, it) }
                val text = v.findViewById<TextView>(R.id.text_successful_transfer)!!
                text.text = getString(R.string.CallTransfer_Success_Body)
                    .replace("%%s1", nameA!!)
                    .replace("%%s2", nameC!!)
                dialog.setContentView(v)
                dialog.show()
                clearItemSelection()
            } else if (result == CallTransferActivity.Result.FAILURE.ordinal) {
                // Here we want to show an error banner of sorts
                binding.errorView.setText(resources.getString(
                    R.string.CallTransfer_Error_TransferFailed
                ).replace("%%s", nameC!!))
                // The banner is only made visible here, and nothing in this fragment hides it
                // again.
                binding.errorView.visibility = View.VISIBLE
            }
        }
    }

    private fun clearItemSelection() {
        // After onDetach the handler is null, so this quietly does nothing.
        itemSelectedHandler?.onCallStateChanged(null)
    }

    // Callback for dialog
    private fun dismissDialog(dialog: Dialog, v: View) {
        dialog.dismiss()
    }
}
