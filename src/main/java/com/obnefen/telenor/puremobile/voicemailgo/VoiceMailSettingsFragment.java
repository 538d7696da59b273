/*
 * Shows the voicemail SMS notification setting as a switch, plus a row that leads to call
 * forwarding. When onCreate runs it asks the server for the current setting, and the reply sets the
 * switch. Each toggle sends the opposite of the last known state and then asks again, so the
 * switch ends up showing what the server reports. The updatingSwitch flag keeps changes made in
 * code from sending a new request.
 */
package com.obnefen.telenor.puremobile.voicemailgo;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.mgw.MgwBaseFragment;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import app.voicemail.GetNotificationSettingsRequest;
import app.voicemail.GetNotificationSettingsResponse;
import app.voicemail.SetSmsNotificationRequest;
import app.voicemail.SetSmsNotificationResponse;

public class VoiceMailSettingsFragment extends MgwBaseFragment implements View.OnClickListener {

    public final static String LOG_TAG = "VoiceMailSettingsFragment";

    /**
     * Implemented by the host; onAttach casts the context to it, so a host without it throws
     * there.
     */
    interface ForwardingListener {
        void openForwarding();
    }

    private CompoundButton enabledSwitch;
    /**
     * Last state reported by the server, not the switch's own state; every toggle sends its
     * negation.
     */
    private boolean enabled;
    /**
     * True only while updateUi sets the switch, so the change listener can tell that update from a
     * user's.
     */
    private boolean updatingSwitch;
    private View forwardingRow, toggleRow;
    private ForwardingListener listener;

    public VoiceMailSettingsFragment() {
    }

    @Override
    public void performSync() {

    }

    public static VoiceMailSettingsFragment newInstance() {
        return new VoiceMailSettingsFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.listener = (ForwardingListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voice_mail_settings, container, false);

        forwardingRow = view.findViewById(R.id.forwarding_row);
        forwardingRow.setOnClickListener(this);

        toggleRow = view.findViewById(R.id.toggle_row);
        toggleRow.setOnClickListener(this);

        enabledSwitch = toggleRow.findViewById(R.id.voice_mail_toggle);
        enabledSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // User flips send a request. Changes made by updateUi are ignored, which avoids a
                // loop of set and get requests.
                if (!updatingSwitch) {
                    sendToggleRequest();
                }
            }
        });

        return view;
    }

    /**
     * Sends !enabled for the user's own phone number. If the server last reported enabled, this
     * asks to disable, whatever the switch shows.
     */
    private void sendToggleRequest() {
        MgwModel mgwModel = MgwModel.getInstance();
        String number = mgwModel.getStatus().getNumber();
        mgwModel.sendRequest(new SetSmsNotificationRequest(number, !enabled));
    }

    private void requestStatus() {
        MgwModel mgwModel = MgwModel.getInstance();
        String number = mgwModel.getStatus().getNumber();
        mgwModel.sendRequest(new GetNotificationSettingsRequest(number));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The current setting is requested as soon as onCreate runs, before any toggle can be sent.
        requestStatus();
    }

    @Override
    protected void updateUi(MgwResponse resp) {
        if (resp instanceof SetSmsNotificationResponse) {
            SetSmsNotificationResponse setResponse = (SetSmsNotificationResponse) resp;
            Log.d(LOG_TAG, setResponse.toString());
            // After a change the state is fetched again rather than assumed, so enabled only
            // changes from a server report.
            requestStatus();
        } else if (resp instanceof GetNotificationSettingsResponse) {
            GetNotificationSettingsResponse settingsResponse = (GetNotificationSettingsResponse) resp;
            Log.d(LOG_TAG, settingsResponse.toString());
            updatingSwitch = true;
            enabled = settingsResponse.smsNotificationEnabled;
            enabledSwitch.setChecked(enabled);
            updatingSwitch = false;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Tapping the toggle row sends the same request as flipping the switch.
        if (id == toggleRow.getId()) {
            sendToggleRequest();
        } else if (id == forwardingRow.getId()) {
            listener.openForwarding();
        }
    }

}
