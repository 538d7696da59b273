/*
 * Tells the user that the installed app version is no longer supported and sends them to the store
 * listing. It reuses the code-mismatch layout, overwrites its header and message with the
 * outdated-app strings, and relabels its confirm button. A tap on that button opens the market URL
 * from resources.
 */
package com.obnefen.telenor.puremobile.welcome;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.activity.BackgroundSyncActivity;

public class WelcomeOutdatedAppFragment extends Fragment {

	protected final String tag = this.getClass().getName();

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
		BackgroundSyncActivity.trackActivityPageView(getActivity(), "App version marked as unsupported.");
		// This layout is shared with the wrong-code screen, so its header, message and button
		// texts are replaced below.
		View view = inflater.inflate(R.layout.fragment_welcome_otp_mismatch, container, false);

		TextView header = view.findViewById(R.id.header_text);
		TextView info = view.findViewById(R.id.info_text);


		header.setText(getString(R.string.fragment_outdated_app_header));
		info.setText(getString(R.string.fragment_outdated_app_message));

		Button confirmButton = view.findViewById(R.id.confirm_button);
		confirmButton.setText(getString(R.string.imp_m_confirm));
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String marketString = getString(R.string.telenor_market_url);
				// If no installed app can open the market URL, the ActivityNotFoundException is
				// caught and the tap has no visible effect.
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketString)));
				} catch (ActivityNotFoundException e) {}
			}
		});

		TextView noThanks = view.findViewById(R.id.call_link);

		return view;
	}
}
