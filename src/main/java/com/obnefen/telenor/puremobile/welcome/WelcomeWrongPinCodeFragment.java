/*
 * Shown after a code mismatch during sign-up. The retry button goes back to code entry. The
 * underlined link goes back to number entry and resets MgwModel's status so sign-up starts over.
 */
package com.obnefen.telenor.puremobile.welcome;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.activity.BackgroundSyncActivity;
import com.obnefen.telenor.puremobile.mgw.MgwModel;

import callforwarding.PhoneNumberFormatter;

public class WelcomeWrongPinCodeFragment extends Fragment {

	private Button retryButton;
	private TextView numberLink;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof AppCompatActivity) {
			ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
			if (actionBar != null) {
				// Unlike the other welcome screens, this one uses the user drawable as the up
				// indicator.
				actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.user));
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		BackgroundSyncActivity.trackActivityPageView(getActivity(), "OTP mismatch");
		View view = inflater.inflate(R.layout.fragment_welcome_otp_mismatch, container, false);

        retryButton = view.findViewById(R.id.confirm_button);
		retryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Replaces this screen with a new WelcomeEnterOTPFragment and leaves the model's
				// status as it is, so only the code has to be entered again.
				FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
				Fragment welcomeEnterOTPFragment = new WelcomeEnterOTPFragment();
				fm.replace(R.id.welcome_content, welcomeEnterOTPFragment);
				fm.commit();
			}
		});

		numberLink = view.findViewById(R.id.call_link);
		numberLink.setText(PhoneNumberFormatter.underline(getString(R.string.use_telenormobil_app)));
		numberLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike retry, this path also resets MgwModel's status after the replace, the
				// same as the error screen's confirm button.
				FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
				Fragment welcomeEnterNumber = new WelcomeEnterNumberFragment();
				fm.replace(R.id.welcome_content, welcomeEnterNumber);
				fm.commit();
				MgwModel model = MgwModel.getInstance();
				model.getStatus().reset();
			}
		});

		return view;
	}
}
