/*
 * Shows the app's information screen. It reads a support phone number and a website from string
 * resources. Tapping the number dials it through CallManager, and tapping the website opens it
 * with a view intent. A page view is recorded each time the view is created.
 */
package com.obnefen.telenor.puremobile.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.activity.BackgroundSyncActivity;

import callforwarding.CallManager;
import callforwarding.PhoneNumberFormatter;
import util.ViewUtils;

/**
 * Fragment for showing info about the app.
 *
 */
public class AboutPureMobileFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.about_pure_mobile_fragment,container,false);

        TextView telephoneText = view.findViewById(R.id.AboutPureMobileTelephoneNumber);
        // The number is normalized once and captured by the click listener, so the number that is
        // dialed is the same one that was formatted for display.
        final String number = PhoneNumberFormatter.normalizeNumber(getString(R.string.telephone_content));
        telephoneText.setText(PhoneNumberFormatter.format(number));
        telephoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallManager.getInstance().callNumber(getActivity(), number);
            }
        });

        TextView websiteText = view.findViewById(R.id.AboutPureMobileWebsite);
        ViewUtils.makeClickable(websiteText);
        websiteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebsite(getResources().getString(R.string.website));
            }
        });
        BackgroundSyncActivity.trackActivityPageView(getActivity(), "About");
        return view;
    }


    protected void openWebsite(String where) {
        if (!where.startsWith("http")) {
            where = "http://" + where;
        }

        // startActivity throws ActivityNotFoundException if no installed app can view the URI.
        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(where));
        startActivity(in);

    }

}
