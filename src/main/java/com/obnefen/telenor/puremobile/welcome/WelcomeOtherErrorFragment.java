/*
 * Shows a sign-up error screen with a support phone number and a web link, both read from
 * MgwModel's text map, plus a confirm button that returns to number entry. A caller may pass a
 * string resource to setErrorResId before the view is created to replace the layout's default
 * error text. onResume fills and wires the two links on every resume, so they show the map's
 * values at that moment.
 */
package com.obnefen.telenor.puremobile.welcome;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.activity.BackgroundSyncActivity;
import com.obnefen.telenor.puremobile.mgw.MgwModel;

import java.util.Map;

import callforwarding.CallManager;
import callforwarding.PhoneNumberFormatter;

public class WelcomeOtherErrorFragment extends Fragment {

	protected final String tag = this.getClass().getName();

	private TextView webLink;
	private TextView supportLink;
	private TextView errorText;

	/**
	 * Zero means no override and the layout's own text stays. It is read only in onCreateView, so
	 * a value set after the view exists shows only once the view is created again.
	 */
	private int errorResId = 0;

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
		BackgroundSyncActivity.trackActivityPageView(getActivity(), "Acme gateway error during sign up");
		View view = inflater.inflate(R.layout.fragment_welcome_other_error, container, false);

		webLink = view.findViewById(R.id.web_link);
		supportLink = view.findViewById(R.id.support_link);

		errorText = view.findViewById(R.id.error_text);
		if (errorResId != 0) {
			errorText.setText(errorResId);
		}

		View errorConfirm = view.findViewById(R.id.confirm_error);
		errorConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Swaps this screen for a fresh number-entry fragment in the welcome container,
				// then resets the model's status so sign-up starts over.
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

	@Override
	public void onResume() {
		super.onResume();
		final WelcomeActivity activity = (WelcomeActivity) getActivity();

		// Key 1 holds the support number, key 2 the web address
		final Map<Integer, String> texts = MgwModel.getInstance().getTexts();
		final String supportNumber = texts.get(1);
		final String webUrl = texts.get(2);

		supportLink.setText(PhoneNumberFormatter.format(supportNumber));
		// The listener captures the supportNumber read during this resume, so the dialled number
		// matches the text shown.
		supportLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CallManager.getInstance().dial(getActivity(), supportNumber);
			}
		});

		webLink.setText(PhoneNumberFormatter.underline(webUrl));
		webLink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openUrl(webUrl);
			}
		});
	}


	public void setErrorResId(int resId) {
		this.errorResId = resId;
	}

	protected void openUrl(String url) {
		if (!url.startsWith("http")) {
			url = "http://" + url;
		}
		Uri webLink = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, webLink);
		startActivity(intent);
	}
}
