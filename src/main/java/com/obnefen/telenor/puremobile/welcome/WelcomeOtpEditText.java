/*
 * A thin AppCompatEditText subclass that adds no behaviour; both constructors pass the attributes
 * and style straight to the parent for layout inflation.
 */
package com.obnefen.telenor.puremobile.welcome;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class WelcomeOtpEditText extends AppCompatEditText {

	public WelcomeOtpEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WelcomeOtpEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}


}
