/*
 * Combines a CallView with name and number labels in one inflated layout and sets a darker wrapper
 * background for held calls. Call state, hold toggling and the alternate and hang-up callbacks are
 * all handed to the inner CallView, so callState reads through to it and throws until setCallState
 * has run.
 */
package com.obnefen.telenor.puremobile.call_transfer.call_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.obnefen.telenor.puremobile.R
import com.obnefen.telenor.puremobile.call_transfer.CallState
import com.obnefen.telenor.puremobile.call_transfer.ConnectionId
import com.obnefen.telenor.puremobile.call_transfer.State

class CallExtendedView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val callView: CallView
    private val wrapper: View

    private val nameText: TextView
    private val numberText: TextView

    val callState: CallState
        get() = callView.callState

    init {
        // Inflating with this view as root attaches the layout and returns this view itself, so
        // wrapper is the view whose background changes.
        this.wrapper = LayoutInflater.from(context).inflate(R.layout.call_extended_view, this)
        this.callView = wrapper.findViewById(R.id.callView)!!
        nameText = wrapper.findViewById(R.id.nameText)!!
        numberText = wrapper.findViewById(R.id.numberText)!!
    }


    /**
     * Restores the default background and lets the inner view hide its hang-up control, leaving
     * the labels as they were.
     */
    fun resetState() {
        wrapper.background =
            ResourcesCompat.getDrawable(resources, R.drawable.call_item_wrapper, null)
        callView.resetToIdle()
    }

    fun showContact(name: String?, number: String) {
        // With no name, the number takes the name slot and the number label is hidden.
        if (name != null) {
            nameText.text = name
            numberText.text = number
        } else {
            nameText.text = number
            numberText.visibility = View.GONE
        }
    }

    fun toggleHold() {
        // Only the inner view changes; the wrapper background is not recomputed the way
        // setCallState does it.
        callView.toggleHold()
    }

    fun setCallState(callState: CallState) {
        callView.setCallState(callState)
        // Only callEstablishedHeld gets the held background; ringing and established calls share
        // the default, the same one resetState uses.
        wrapper.background = ResourcesCompat.getDrawable(
            resources,
            when (callState.state) {
                State.callEstablishedHeld -> R.drawable.call_item_wrapper_held
                else -> R.drawable.call_item_wrapper
            }, null
        )
    }

    fun setOnAlternate(alternateCall: (ConnectionId) -> Unit) {
        this.callView.setOnAlternate(alternateCall)
    }

    fun setOnHangUp(hangUp: (ConnectionId) -> Unit) {
        this.callView.setOnHangUp(hangUp)
    }
}
