/*
 * Compound view that inflates R.layout.error_view into itself, shows the message passed to
 * setText, and sets itself to GONE when the close button is tapped; nothing here makes it visible
 * again.
 */
package com.obnefen.telenor.puremobile.call_transfer.error_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.obnefen.telenor.puremobile.R

class ErrorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val closeButton: ImageView
    private val errorText: TextView

    init {
        // Passing this as the root attaches the inflated children to this layout, so view is this
        // layout itself.
        val view = LayoutInflater.from(context).inflate(R.layout.error_view, this)
        closeButton = view.findViewById(R.id.closeButton)!!
        errorText = view.findViewById(R.id.errorText)!!

        closeButton.setOnClickListener { hide(it) }
    }

    private fun hide(view: View) {
        this.visibility = View.GONE
    }

    fun setText(errorMessage: String) {
        errorText.text = errorMessage
    }
}
