/*
 * Draws one call as a row with a state button and a hang-up control, and turns taps into callbacks
 * that carry the call's connection id. callState stays uninitialized until setCallState runs, and
 * both click handlers ignore taps until then, while updateDisplay chooses text, icon and button
 * background from the state. Setting a hang-up callback is what reveals the hang-up control, and
 * resetToIdle hides it again after a hang-up.
 */
package com.obnefen.telenor.puremobile.call_transfer.call_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.obnefen.telenor.puremobile.R
import com.obnefen.telenor.puremobile.call_transfer.CallState
import com.obnefen.telenor.puremobile.call_transfer.ConnectionId
import com.obnefen.telenor.puremobile.call_transfer.State

open class CallView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Both stay null until set, so taps before then do nothing.
     */
    private var onAlternate: ((ConnectionId) -> Unit)? = null
    private var onHangUp: ((ConnectionId) -> Unit)? = null

    /**
     * Replaced as a whole by setCallState and toggleHold, and toggleHold reads it, so a state must
     * be set before toggling.
     */
    lateinit var callState: CallState
        private set

    // Inner views
    private val callStateIcon: ImageView
    private val callStateWrapper: View
    private val callStateText: TextView

    private val contactNameText: TextView

    private val hangUpWrapper: View

    init {
        val wrapper = LayoutInflater.from(context).inflate(R.layout.call_view, this)

        hangUpWrapper = wrapper.findViewById(R.id.hangUpWrapper)!!

        callStateWrapper = wrapper.findViewById(R.id.callStateWrapper)!!
        callStateText = wrapper.findViewById(R.id.callStateText)!!
        contactNameText = wrapper.findViewById(R.id.contactNameText)!!
        callStateIcon = wrapper.findViewById(R.id.callStateIcon)!!

        // Tapping the view triggers the alternate callback
        wrapper.setOnClickListener { onAlternateClicked(it) }

        hangUpWrapper.setOnClickListener { onHangUpClicked(it) }
    }

    private fun onAlternateClicked(v: View) {
        if (this::callState.isInitialized) {
            onAlternate?.invoke(callState.connectionId)
        }
    }

    private fun onHangUpClicked(v: View) {
        if (!this::callState.isInitialized) {
            return
        }
        onHangUp?.let {
            // The reset to idle happens only when a hang-up handler exists, right after it has
            // run.
            it(callState.connectionId)
            resetToIdle()
        }
    }


    /* Updates the display */
    private fun updateDisplay(displayName: String?) {
        if (this::callState.isInitialized) {
            // A display name replaces the state label; without one, the label text is chosen from
            // the state.
            if (displayName != null) {
                callStateText.visibility = View.GONE
                contactNameText.visibility = View.VISIBLE
                contactNameText.text = displayName
            } else {
                callStateText.visibility = View.VISIBLE
                contactNameText.visibility = View.GONE
                callStateText.text = resources.getString(
                    when (callState.state) {
                        State.callEstablished -> R.string.call_established
                        State.callDelivered -> R.string.call_ringing
                        State.callEstablishedHeld -> R.string.call_held
                    }
                )
            }

            callStateIcon.setImageResource(
                when (callState.state) {
                    // Ringing and established calls show the hold icon and held calls the resume
                    // icon, with the button background chosen the same way below.
                    State.callDelivered, State.callEstablished -> R.drawable.ic_on_hold_button
                    State.callEstablishedHeld -> R.drawable.ic_resume_button
                }
            )
            callStateWrapper.background =
                ResourcesCompat.getDrawable(
                    resources, when (callState.state) {
                        State.callDelivered, State.callEstablished -> R.drawable.selector_hold_button
                        State.callEstablishedHeld -> R.drawable.selector_resume_button
                    },
                    null
                )
        } else {
            callStateIcon.setImageResource(R.drawable.ic_single_call_position)
            callStateText.text = resources.getString(R.string.call_auction)
            callStateWrapper.background = ResourcesCompat.getDrawable(
                resources, R.drawable.selector_neutral_button, null
            )
        }
    }

    /**
     * Hides the hang-up control and restores the neutral button, but keeps callState, so a later
     * tap on the row still reports the old connection id.
     */
    fun resetToIdle() {
        hangUpWrapper.visibility = View.INVISIBLE
        callStateText.text = resources.getString(R.string.call_auction)
        callStateIcon.setImageResource(R.drawable.ic_hold)
        callStateWrapper.background =
            ResourcesCompat.getDrawable(resources, R.drawable.selector_neutral_button, null)
    }

    /**
     * displayName defaults to null, which shows the state label instead of a name.
     */
    fun setCallState(callState: CallState, displayName: String? = null) {
        this.callState = callState
        updateDisplay(displayName)
    }

    /**
     * For example, established becomes held, held becomes established, and ringing stays
     * callDelivered; any display name is dropped because setCallState gets none.
     */
    fun toggleHold() {
        setCallState(
            CallState(
                callState.connectionId,
                callState.callingDeviceId,
                when (callState.state) {
                    State.callEstablished -> State.callEstablishedHeld
                    State.callEstablishedHeld -> State.callEstablished
                    else -> State.callDelivered
                }
            )
        )
    }

    fun setOnAlternate(function: (ConnectionId) -> Unit) {
        this.onAlternate = function
    }

    fun setOnHangUp(function: (ConnectionId) -> Unit) {
        this.onHangUp = function
        // This is the only place the control is made visible again after resetToIdle hides it.
        hangUpWrapper.visibility = View.VISIBLE
    }


}
