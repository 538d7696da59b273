/*
 * Turns the caller-ID settings screen into a picker opened from the edit screen, with the type 0
 * or 1 taken from its arguments. It hides one row, disables pull-to-refresh and enables the
 * controls. Sending or refreshing only selects the number choice (type 0) or the visibility
 * choice. Server responses and refresh requests are ignored.
 */
package com.obnefen.telenor.puremobile.optional_caller_id;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.mgw.req.GetOptionalCallerIdResponse;

import callforwarding.PhoneNumberFormatter;

public class OptionalCallerIdFutureFragment extends OptionalCallerIdFragment {

	public static Fragment newInstance(int typeOfCallerId) {
		Fragment frag = new OptionalCallerIdFutureFragment();
		Bundle args = new Bundle();
		args.putInt("type", typeOfCallerId);
		frag.setArguments(args);
		return frag;
	}

	protected int type;

	@Override
	protected Fragment getHostFragment() {
		return this;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			type = getArguments().getInt("type");
		}
	}

	@Override
	protected void applyResponse(GetOptionalCallerIdResponse response) {
		// Nothing
	}

	@Override
	protected void showCurrentNumber(View v) {
		String number = PhoneNumberFormatter.format(authState.getNumber());
		ownNumberText.setText(number);

		// Type 1 hides the own-number row; any other type hides the optional-number row.
		View row = type == 1 ? v
				.findViewById(R.id.OptionalCallerIdFragment_ownNumberRow) : v
				.findViewById(R.id.OptionalCallerIdFragment_optionalNumberRow);

		row.setVisibility(View.GONE);

		swipeRefresh.setEnabled(false);
		setControlsEnabled(true);
	}

	@Override
	protected void sendSettings() {
		refreshSettings();
	}

	@Override
	protected void refreshSettings() {
		if (type == 0)
			selectNumberChoice();
		else
			selectVisibilityChoice();
	}

	@Override
	public void onRefresh() {
	}

}
