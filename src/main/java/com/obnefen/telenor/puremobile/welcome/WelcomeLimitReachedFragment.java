/*
 * Shows the screen reached once the code attempts run out, where the user types an eight-digit
 * number on an in-app keyboard and asks the hosting WelcomeActivity for a new code. onCreateView
 * wires the field and the link. onResume re-enables and focuses the field, shows the keyboard
 * again and attaches the link's click handler each time the screen returns. Both actions cast the
 * activity to WelcomeActivity, so the fragment must be hosted by it.
 */
package com.obnefen.telenor.puremobile.welcome;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.activity.BackgroundSyncActivity;
import com.obnefen.telenor.puremobile.view.CustomKeyboardView;

import util.ViewUtils;
import callforwarding.PhoneNumberFormatter;

public class WelcomeLimitReachedFragment extends Fragment {

	private EditText otpField;
	private CustomKeyboardView keyboard;
	private TextView retryLink;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof AppCompatActivity) {
			ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
			if (actionBar != null) {
				actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.logo_telenor));
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		BackgroundSyncActivity.trackActivityPageView(getActivity(), "OTP attempts reached");

		FragmentActivity activity = getActivity();
		View root = inflater.inflate(R.layout.fragment_welcome_limit_reached, container, false);

		keyboard = root.findViewById(R.id.keyboard_view);
		// The keyboard is made invisible before show() is called; onResume repeats the same pair
		// each time the screen comes back.
		keyboard.setVisibility(View.INVISIBLE);
		keyboard.show();

		otpField = root.findViewById(R.id.edit_field_otp);
		otpField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int keyId, KeyEvent keyEvent) {
				// An IME_ACTION_NEXT from an input method, or an Enter key event from a hardware
				// keyboard, both count as submit; for input-method actions keyEvent is null.
				boolean enterPressedInputMethod = keyId == EditorInfo.IME_ACTION_NEXT;
				boolean returnPressedPhysicalKeyboard = !enterPressedInputMethod && keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER;
				if (enterPressedInputMethod || returnPressedPhysicalKeyboard) {
					String number = otpField.getText().toString();
					// Only a complete 8-digit number is submitted, with the +45 prefix, once: on the key's press, not its release
					if (number.length() == 8 && (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
						submitNumber("+45" + number);
						keyboard.hide();
					}
					// Returning true consumes the action even when fewer than eight digits were
					// typed, so a short entry does nothing and the default handling does not run.
					return true;
				}
				return false;
			}
		});
		// The system soft keyboard is suppressed and the input type cleared, so the system
		// keyboard does not open over the custom keyboard view.
		ViewUtils.disableSoftKeyboard(activity, otpField);
		otpField.setInputType(InputType.TYPE_NULL);

		retryLink = root.findViewById(R.id.help);
		// The underlined retry text is set here, but its click handler is attached in onResume.
		retryLink.setText(PhoneNumberFormatter.underline(getString(R.string.retry)));

		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		otpField.setEnabled(true);
		otpField.requestFocus();
		keyboard.setVisibility(View.INVISIBLE);
		keyboard.show();
		retryLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WelcomeLimitReachedFragment.this.goBack();
			}
		});
	}

	/**
	 * Called from the retry link and opens WelcomeActivity's about screen.
	 */
	private void goBack() {
		((WelcomeActivity) getActivity()).openAboutScreen();
	}

	/**
	 * Receives the number with the prefix already added, for example typed 12345678 arrives as
	 * +4512345678, and hands it to WelcomeActivity.requestOtp.
	 */
	private void submitNumber(String number) {
		((WelcomeActivity) getActivity()).requestOtp(number);
	}

}
