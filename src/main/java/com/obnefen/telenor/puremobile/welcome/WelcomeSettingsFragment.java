/*
 * Final welcome step: it shows settings and a button that leaves the welcome flow for the
 * navigation drawer activity. openNavigationDrawer is static so that WelcomeSuccessFragment can
 * call it and go straight to the drawer without showing this screen.
 */
package com.obnefen.telenor.puremobile.welcome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.activity.NavigationDrawerActivity;
import com.obnefen.telenor.puremobile.settings.SettingsFragment;

public class WelcomeSettingsFragment extends Fragment {

	/**
	 * Starts the drawer activity and then finishes the given activity, so Back does not return
	 * into the welcome flow.
	 */
	public static void openNavigationDrawer(Activity activity) {
		Intent intent = new Intent(activity, NavigationDrawerActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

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
		View view = inflater.inflate(R.layout.fragment_welcome_settings, container, false);

		// If the host already holds a SettingsFragment in fragment_container, its accent colours
		// are applied; when that container is empty nothing happens.
		SettingsFragment fragment = (SettingsFragment) getActivity().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		if (fragment != null) {
			fragment.applyAccentColors();
		}

		Button button = view.findViewById(R.id.button_welcome);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openNavigationDrawer(getActivity());
			}
		});

		return view;
	}

}
