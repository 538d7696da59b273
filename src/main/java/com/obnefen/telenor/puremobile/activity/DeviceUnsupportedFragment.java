/*
 * Shows the message that this app version is marked as unsupported. When attached, it swaps the
 * host's action bar icon for the rounded landscape logo, provided the host is an AppCompatActivity
 * with an action bar. Its view fills the header and body from string resources, hides the redirect
 * button, and records a page view.
 */
package com.obnefen.telenor.puremobile.activity;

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

import com.obnefen.telenor.puremobile.R;

/**
 * Fragment for showing a error message.
 */
public class DeviceUnsupportedFragment extends Fragment {

    /**
     * Holds the runtime class name, so a subclass sees its own name rather than this class's name.
     */
    protected final String className = getClass().getName();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Update the logo in the action bar.
        if (context instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setIcon(getResources().getDrawable(R.drawable.logo_rounded_landscape));
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {

        // The page view is recorded every time the view is created, including when it is recreated
        // after a configuration change.
        BackgroundSyncActivity.trackActivityPageView(getActivity(), "App version marked as unsupported.");

        View view = inflater.inflate(R.layout.fragment_device_unsupported,container,false);
        TextView header = view.findViewById(R.id.main_device_unsupported_header);
        TextView body = view.findViewById(R.id.main_device_unsupported_body);
        header.setText(getString(R.string.device_unsupported_title));
        body.setText(getString(R.string.device_unsupported_text));
        Button button = view.findViewById(R.id.main_device_unsupported_redirect);
        // The button is hidden, so the screen only displays the message and gives the user no way
        // to act on it.
        button.setVisibility(View.GONE);
        TextView link = view.findViewById(R.id.main_device_unsupported_link);

		return view;
	}

}
