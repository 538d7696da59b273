/*
 * Shown after sign-up succeeds. The skip and continue buttons run the same flow: ask for call
 * consent through a dialog if it is missing, request the permissions, then move on.
 * showSettingsScreen embeds WelcomeSettingsFragment when caller ID is enabled and otherwise leaves
 * for the navigation drawer. onResume checks permissions again, so returning from the system
 * permission prompt with everything granted moves on without another tap.
 */
package com.obnefen.telenor.puremobile.welcome;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.activity.BackgroundSyncActivity;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.settings.SettingsFragment;

import callforwarding.CallPermissionHelper;
import callforwarding.PermissionHelper;

public class WelcomeSuccessFragment extends Fragment {
	private boolean signUpDone = false;

	View.OnClickListener clickListener;
	public WelcomeSuccessFragment(){
		// Set in the constructor so that both buttons share one listener, which routes to
		// onActionClicked with the clicked view.
		clickListener = view -> onActionClicked(view);
	}

	private void proceed(){
		PermissionHelper.refreshPermissions(getActivity());
		// When permissions are missing, it moves on only if a rationale should be shown; otherwise
		// the screen stays, and onResume moves on once the permissions arrive.
		if(!PermissionHelper.isGranted()){
			if(PermissionHelper.shouldShowRationale(getActivity())) showSettingsScreen();
		} else {
			showSettingsScreen();
		}
	}

	private void onDialogConfirmed(DialogInterface dialogInterface, int i){
		CallPermissionHelper.grantConsent();
		// Records consent and starts the permission request, then proceed checks the state at
		// once. The request's result comes back later and onResume picks it up.
		PermissionHelper.requestRequiredPermissions(getActivity());
		proceed();
	}

	/**
	 * Declining the consent dialog closes the hosting activity instead of continuing.
	 */
	private static void dismissAndClose(View view, DialogInterface dialogInterface, int i){
		((AppCompatActivity) view.getContext()).finish();
	}

	private void onActionClicked(View view){
		if(!CallPermissionHelper.hasConsent()){
			CallPermissionHelper.showPermissionDialog(getContext(),
					this::onDialogConfirmed,
					(di, i) -> dismissAndClose(view, di, i)
			);
		}else {
			proceed();
		}
	}

	private void showSettingsScreen(){
		if(MgwModel.getInstance().isCallerIdEnabled()){
			FragmentManager fm = getActivity().getSupportFragmentManager();

			// Any SettingsFragment in fragment_container is removed, and
			// executePendingTransactions runs that removal at once, before the replace below is
			// committed.
			SettingsFragment settingsFragment = (SettingsFragment)fm.findFragmentById(R.id.fragment_container);
			if(settingsFragment != null){
				fm.beginTransaction().remove(settingsFragment).commit();
				fm.executePendingTransactions();
			}

			FragmentTransaction transaction = fm.beginTransaction();
			WelcomeSettingsFragment welcomeSettingsFragment = new WelcomeSettingsFragment();
			transaction.replace(R.id.welcome_content, welcomeSettingsFragment);
			transaction.commit();
		} else {
			WelcomeSettingsFragment.openNavigationDrawer(getActivity());
		}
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
		BackgroundSyncActivity.trackActivityPageView(getActivity(), "Sign up success");
		// The layout depends on the starred flag, and both variants must contain the skip and
		// button_continue views wired below.
		View view = inflater.inflate(MgwModel.getInstance().isStarredEnabled() ? R.layout.fragment_welcome_success_starred : R.layout.fragment_welcome_success, container, false);
        view.findViewById(R.id.skip).setOnClickListener(clickListener);
		view.findViewById(R.id.button_continue).setOnClickListener(clickListener);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		PermissionHelper.refreshPermissions(getActivity());
		if(PermissionHelper.isGranted()){
			showSettingsScreen();
		}
	}
}
