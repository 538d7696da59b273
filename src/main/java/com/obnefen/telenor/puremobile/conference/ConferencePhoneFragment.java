/*
 * Shows two conference dial-in numbers and a web link. They are filled first with defaults from
 * resources, then after each resume with the numbers from a GetConferencePhoneSettingsReq whose
 * response reaches updateUi. Tapping a number dials it through CallManager, and tapping the link
 * opens it with an ACTION_VIEW intent. The views are found in onCreateView before showSettings
 * runs, since showSettings writes to them.
 */
package com.obnefen.telenor.puremobile.conference;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.activity.BackgroundSyncActivity;
import com.obnefen.telenor.puremobile.mgw.MgwBaseFragment;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;
import com.obnefen.telenor.puremobile.mgw.req.GetConferencePhoneSettingsReq;
import com.obnefen.telenor.puremobile.mgw.req.GetConferencePhoneSettingsResponse;

import callforwarding.CallManager;
import callforwarding.PhoneNumberFormatter;
import util.ViewUtils;

/**
 * A fragment which displays the user's conference phone settings
 */

public class ConferencePhoneFragment extends MgwBaseFragment {

    /**
     * Set in onCreateView and reused by every showSettings call.
     */
    private TextView primaryNumberView;
    private TextView secondaryNumberView;
    private TextView webLinkView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.conference_phone_fragment, container, false);
        primaryNumberView = view.findViewById(R.id.conf_primary_number);
        secondaryNumberView = view.findViewById(R.id.conf_secondary_number);
        webLinkView = view.findViewById(R.id.conf_link);
        ViewUtils.makeClickable(webLinkView);
        // Defaults appear at once, so the screen isn't empty while the request is pending.
        showSettings(null);
        BackgroundSyncActivity.trackActivityPageView(getActivity(), "Conference phone");
        return view;
    }

    /**
     * Does nothing; fetching starts in onResume instead.
     */
    @Override
    public void performSync() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new request on every resume, so returning to the screen reloads the settings.
        GetConferencePhoneSettingsReq req = new GetConferencePhoneSettingsReq();
        MgwModel.getInstance().sendRequest(req);
    }

    @Override
    protected void updateUi(MgwResponse response) {
        // Other response types arriving here are ignored.
        if (response instanceof GetConferencePhoneSettingsResponse) {
            showSettings ((GetConferencePhoneSettingsResponse)response);
        }
    }

    private void showSettings(GetConferencePhoneSettingsResponse conf) {
        Resources resources = getResources();
        // Without a response the default strings get a '+' prepended; numbers from the response
        // are used as they come.
        final String primaryNumber = conf != null ? conf.getDenmarkNumber() :
                "+" + resources.getString(R.string.conf_default_primary_number);
        final String secondaryNumber = conf != null ? conf.getForeignNumber() :
                "+" + resources.getString(R.string.conf_default_secondary_number);
        // The link always comes from resources, even when a response is given.
        final String webLinkUrl = resources.getString(R.string.conf_default_link_address);
        // The shown text is formatted, while the raw number is what gets dialed.
        primaryNumberView.setText(PhoneNumberFormatter.format(primaryNumber));
        secondaryNumberView.setText(PhoneNumberFormatter.format(secondaryNumber));
        // Listeners are replaced on each call and capture the final locals, so a tap dials the
        // numbers from the latest showSettings.
        primaryNumberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallManager.getInstance().dial(getActivity(), primaryNumber);
            }
        });
        secondaryNumberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallManager.getInstance().dial(getActivity(), secondaryNumber);
            }
        });
        webLinkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(webLinkUrl));
                startActivity(intent);
            }
        });
    }
}
