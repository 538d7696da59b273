/*
 * Lets the user set their presence when the model reports support; otherwise shows a plain welcome
 * view with a domain link and an About page. In the radio layout each option row sends a
 * SetAbsenceReq, or a DeleteAbsenceReq for idle, and then asks for the member's own record with
 * GetMemberReq. Replies come back through updateUi. Set and delete replies wake background sync on
 * the host activity, a members reply becomes currentStatus and is mapped to one radio by
 * updateRadioSelection, and an error clears every radio. The radios are kept mutually exclusive by
 * their change listeners, and the reason, duration and timestamp survive recreation through saved
 * instance state.
 */
package com.obnefen.telenor.puremobile.status;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.activity.BackSyncHost;
import com.obnefen.telenor.puremobile.activity.BackgroundSyncActivity;
import com.obnefen.telenor.puremobile.activity.StaticFragmentActivity;
import com.obnefen.telenor.puremobile.mgw.Contact;
import com.obnefen.telenor.puremobile.mgw.MgwBaseFragment;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;
import com.obnefen.telenor.puremobile.mgw.PhoneBook;
import com.obnefen.telenor.puremobile.mgw.PhoneBookEntry;
import com.obnefen.telenor.puremobile.mgw.req.DeleteAbsenceReq;
import com.obnefen.telenor.puremobile.mgw.req.DeleteAbsenceResponse;
import com.obnefen.telenor.puremobile.mgw.req.ErrorResponse;
import com.obnefen.telenor.puremobile.mgw.req.GetMemberReq;
import com.obnefen.telenor.puremobile.mgw.req.MembersResponse;
import com.obnefen.telenor.puremobile.mgw.req.SetAbsenceReq;
import com.obnefen.telenor.puremobile.mgw.req.SetAbsenceResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import presence.PresenceIconProvider;

import callforwarding.DrawableViewUtils;

import util.ViewUtils;

/**
 * In the radio layout the host activity must implement BackSyncHost, since updateUi casts it on
 * set and delete replies.
 */
public class StatusFragment extends MgwBaseFragment {
    private TextView statusText;
    private FrameLayout iconFrame;
    private TextView statusLabel;
    private RadioButton idleRadio;
    private RadioButton lunchRadio;
    private RadioButton busy30Radio;
    private RadioButton busy60Radio;
    private RadioButton busy90Radio;
    private RadioButton busy120Radio;
    private RadioButton outOfOfficeRadio;
    private RadioButton sickRadio;
    /**
     * reasonCode, duration and timestamp round-trip through the saved-state keys ReasonCode,
     * Duration and TimeStamp; a null reasonCode is not saved.
     */
    private SetAbsenceReq.ReasonCodeType reasonCode;
    private int duration;
    private long timestamp;
    private PresenceIconProvider formatter;
    // The current member status, null until a members response provides it.
    private Contact currentStatus;
    /**
     * All eight option radios in display order. Only createRadioView builds this list, so it
     * exists only in the radio layout; it is used for exclusivity and for clearing on error.
     */
    private ArrayList<RadioButton> radioButtons;

    /**
     * Chosen in onCreateView from model support; gates member requests and all handling in
     * updateUi.
     */
    private boolean useRadioLayout;
    public StatusFragment() {
        // Required empty public constructor
    }

    public static Fragment newInstance() {
        return new StatusFragment();
    }

    /**
     * Choosing idle when it is already checked does nothing. Otherwise the local reason and
     * duration are cleared, the current absence is deleted and a status refresh is requested. Then
     * idle is checked, and through its change listener that unchecks the others and re-renders
     * from currentStatus.
     */
    private final View.OnClickListener clearAbsenceListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (idleRadio.isChecked()) {
                return; // already idle
            }
            reasonCode = null;
            duration = 0;
            mgwModel.sendRequest(new DeleteAbsenceReq(authState.getNumber(), DeleteAbsenceReq.ActionType.CURRENT_ABSENCE));
            fetchMemberStatus();
            idleRadio.setChecked(true);
        }
    };

    /**
     * Unchecks the rest first, then re-renders the label, icon and selection from the last known
     * status.
     */
    private void handleRadioChecked(CompoundButton checked) {
        uncheckOtherRadios(checked);
        updateRadioSelection();
    }

    private void bindRadioListeners() {
        for (RadioButton radio : radioButtons) {
            radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unchecking fires these listeners too, with false. Ignoring that keeps
                    // uncheckOtherRadios from re-entering handleRadioChecked.
                    if (isChecked)
                        handleRadioChecked(buttonView);
                }
            });
        }
    }

    /**
     * Does nothing in the legacy layout or when there is no number; the reply arrives as a
     * MembersResponse in updateUi.
     */
    private void fetchMemberStatus() {
        if (useRadioLayout) {
            GetMemberReq req = new GetMemberReq(authState.getNumber());
            if (!req.hasNoPhoneNumbers()) {
                mgwModel.sendRequest(req);
            }
        }
    }

    private final View.OnClickListener lunchListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Lunch is sent with a fixed 30 minutes. Unlike sick and out of office, lunch and busy
            // have no already-checked guard, so clicking them again sends another request.
            sendAbsence(SetAbsenceReq.ReasonCodeType.LUNCH, 30);
            lunchRadio.setChecked(true);
        }
    };

    private final View.OnClickListener busy30Listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendAbsence(SetAbsenceReq.ReasonCodeType.BUSY, 30);
            busy30Radio.setChecked(true);
        }
    };

    private final View.OnClickListener busy60Listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendAbsence(SetAbsenceReq.ReasonCodeType.BUSY, 60);
            busy60Radio.setChecked(true);
        }
    };

    private final View.OnClickListener busy90Listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendAbsence(SetAbsenceReq.ReasonCodeType.BUSY, 90);
            busy90Radio.setChecked(true);
        }
    };

    private final View.OnClickListener busy120Listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendAbsence(SetAbsenceReq.ReasonCodeType.BUSY, 120);
            busy120Radio.setChecked(true);
        }
    };

    private final View.OnClickListener notAtWorkListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Out of office and sick carry 0 minutes and are not resent when already selected.
            if (outOfOfficeRadio.isChecked()) {
                return; // already set
            }
            sendAbsence(SetAbsenceReq.ReasonCodeType.NOT_AT_WORK, 0);
            outOfOfficeRadio.setChecked(true);
        }
    };

    private final View.OnClickListener sickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (sickRadio.isChecked()) {
                return; // already set
            }
            sendAbsence(SetAbsenceReq.ReasonCodeType.SICK, 0);
            sickRadio.setChecked(true);
        }
    };

    /**
     * Sends the absence for the user's own number, then at once requests the member record so the
     * view follows the server's state.
     */
    private void sendAbsence(SetAbsenceReq.ReasonCodeType reason, int minutes) {
        SetAbsenceReq req = new SetAbsenceReq(authState.getNumber(), reason, minutes);
        mgwModel.sendRequest(req);
        fetchMemberStatus();
    }
    /**
     * With omit null every radio is unchecked, which updateRadioSelection relies on when no status
     * is known.
     */
    private void uncheckOtherRadios(CompoundButton omit) {
        for (RadioButton other : radioButtons) {
            if (other != omit)
                other.setChecked(false);
        }
    }

    /**
     * Without a status nothing is checked, and the label and icon keep their last content.
     * Presence values outside the listed cases also leave no radio checked.
     */
    private void updateRadioSelection() {
        CompoundButton checked = null;
        if (currentStatus != null) {
            statusLabel.setText(formatter.labelFor(currentStatus));
            statusLabel.setVisibility(View.VISIBLE);

            Drawable icon = formatter.iconFor(currentStatus);
            DrawableViewUtils.setBackground(iconFrame, icon);
            switch (currentStatus.presence) {
                case APPOINTMENT_IN_CALENDAR:
                case IDLE:
                    checked = idleRadio;
                    break;
                case BUSY_HHMM: {
                    // Maps the remaining busy time to the nearest option with 25 minutes of slack,
                    // so the thresholds are 95, 65 and 35. Whole minutes are truncated: 100 left
                    // picks 120, 70 picks 90, 40 picks 60, and 20 or a time already past picks 30.
                    // absenceEnd must be set for this presence.
                    long now = System.currentTimeMillis();
                    Date expiresAt = currentStatus.absenceEnd;
                    long diff = expiresAt.getTime() - now;
                    long minutes = diff / 60000L;
                    if (minutes >= 120 - 25) {
                        checked = busy120Radio;
                    } else if (minutes >= 90 - 25) {
                        checked = busy90Radio;
                    } else if (minutes >= 60 - 25) {
                        checked = busy60Radio;
                    } else {
                        checked = busy30Radio;
                    }
                } break;
                case LUNCH_HHMM:
                    checked = lunchRadio;
                    break;
                case OUT_OF_OFFICE:
                    checked = outOfOfficeRadio;
                    break;
                case SICK:
                    checked = sickRadio;
                    break;
            }
            // setChecked only notifies on a change. So the nested updateRadioSelection, reached
            // through the change listener, finds this radio already checked and goes no further.
            if (checked != null)
                checked.setChecked(true);
        }
        uncheckOtherRadios(checked);
    }

    /**
     * Walks up to the nearest RelativeLayout ancestor so the whole row takes the click, not only
     * the radio. Each radio must have such an ancestor; otherwise parent ends as null and the
     * setOnClickListener call throws.
     */
    private void attachClickListener(RadioButton button, View.OnClickListener listener) {
        // move up to the relative layout
        ViewParent parent = button.getParent();
        while (parent != null) {
            if (parent instanceof RelativeLayout)
                break;
            parent = parent.getParent();
        }
        ((View)parent).setOnClickListener(listener);
        // The radio gets the listener as well, because a clickable child handles its own taps
        // instead of passing them to the row.
        button.setOnClickListener(listener);
    }

    @Override
    public void performSync() {
    }

    /**
     * Restores the values written by onSaveInstanceState; absent keys leave the defaults.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("ReasonCode")) {
                reasonCode = SetAbsenceReq.ReasonCodeType.fromCode(
                        savedInstanceState.getInt("ReasonCode"));
            }
            if (savedInstanceState.containsKey("Duration")) {
                duration = savedInstanceState.getInt("Duration");
            }
            if (savedInstanceState.containsKey("TimeStamp")) {
                timestamp = savedInstanceState.getLong("TimeStamp");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here with the activity, because updateRadioSelection needs it for the status
        // label and icon.
        formatter = new PresenceIconProvider(getActivity());
    }
    protected void openUrl(String urlAddress) {
        if (!urlAddress.startsWith("http")) {
            urlAddress = "http://" + urlAddress;
        }
        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlAddress));
        startActivity(myIntent);
    }

    private View createLegacyView(LayoutInflater inflater, ViewGroup container) {
        // The texts map is captured now, but the URL is looked up in it only when the link is
        // clicked.
        final Map texts = MgwModel.getInstance().getTexts();

        View view = inflater.inflate(R.layout.fragment_welcome, container, false);
        TextView linkView = view.findViewById(R.id.domain);
        ViewUtils.makeClickable(linkView);
        linkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String urlAddress = (String)texts.get(2);
                openUrl(urlAddress);
            }
        });

        TextView aboutView = view.findViewById(R.id.about_label);
        ViewUtils.makeClickable(aboutView);
        aboutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), StaticFragmentActivity.class);
                i.putExtra(StaticFragmentActivity.FRAGMENT_EXTRA, StaticFragmentActivity.PAGE_ABOUT);
                startActivity(i);
                // Slides the About page in from the right as the current screen slides out to the
                // left.
                getActivity().overridePendingTransition(R.anim.slide_in_from_right,
                        R.anim.slide_out_to_left);
            }
        });
        return view;
    }

    private View createRadioView(LayoutInflater inflater, ViewGroup container) {
        BackgroundSyncActivity.trackActivityPageView(getActivity(), "Status");

        View view = inflater.inflate(R.layout.layout_radio_status, container, false);
        statusText = view.findViewById(R.id.status_text);
        iconFrame = view.findViewById(R.id.icon_frame);
        statusLabel = view.findViewById(R.id.status_info);
        idleRadio = view.findViewById(R.id.radio_idle);
        lunchRadio = view.findViewById(R.id.radio_lunch_30);
        busy30Radio = view.findViewById(R.id.radio_busy_30);
        busy60Radio = view.findViewById(R.id.radio_busy_60);
        busy90Radio = view.findViewById(R.id.radio_busy_90);
        busy120Radio = view.findViewById(R.id.radio_busy_120);
        outOfOfficeRadio = view.findViewById(R.id.radio_out_of_office);
        sickRadio = view.findViewById(R.id.radio_sick);

        // The list must be filled before bindRadioListeners, which iterates it.
        radioButtons = new ArrayList<>();
        radioButtons.add(idleRadio);
        radioButtons.add(lunchRadio);
        radioButtons.add(busy30Radio);
        radioButtons.add(busy60Radio);
        radioButtons.add(busy90Radio);
        radioButtons.add(busy120Radio);
        radioButtons.add(outOfOfficeRadio);
        radioButtons.add(sickRadio);

        bindRadioListeners();
        attachClickListener(idleRadio, clearAbsenceListener);

        attachClickListener(idleRadio, clearAbsenceListener);
        attachClickListener(lunchRadio, lunchListener);
        attachClickListener(busy30Radio, busy30Listener);
        attachClickListener(busy60Radio, busy60Listener);
        attachClickListener(busy90Radio, busy90Listener);
        attachClickListener(busy120Radio, busy120Listener);
        attachClickListener(outOfOfficeRadio, notAtWorkListener);
        attachClickListener(sickRadio, sickListener);
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MgwModel model = MgwModel.getInstance();
        // The decision is kept in useRadioLayout because later requests and replies depend on
        // which layout exists.
        useRadioLayout = model.isSupported();
        if (useRadioLayout) {
            return createRadioView(inflater, container);
        }
        else {
            return createLegacyView(inflater, container);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the member status each time the screen resumes.
        fetchMemberStatus();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // A null reasonCode writes no key, so restoring leaves it null; duration and timestamp are
        // always saved.
        if (reasonCode != null) {
            outState.putInt("ReasonCode", reasonCode.getCode());
        }
        outState.putInt("Duration", duration);
        outState.putLong("TimeStamp", timestamp);
    }

    @Override
    protected void updateUi(MgwResponse response) {
        if (useRadioLayout) {
            if (response instanceof SetAbsenceResponse) {
                // Set and delete replies only wake background sync on the host; the radios change
                // only when the members reply arrives.
                BackSyncHost host = (BackSyncHost) getActivity();
                host.wakeBackSync();
            }
            else if (response instanceof DeleteAbsenceResponse) {
                BackSyncHost host = (BackSyncHost) getActivity();
                host.wakeBackSync();
            }
            else if (response instanceof MembersResponse) {
                // currentStatus is replaced even when no contact matches, but the radios are
                // re-rendered only for a match while attached.
                Contact memberStatus = mgwModel.getContactByNumber(authState.getNumber());
                currentStatus = memberStatus;

                if (memberStatus != null && isAdded()) {
                    updateRadioSelection();
                }
            }
            else if (response instanceof ErrorResponse) {
                // On an error every radio is unchecked; the change listeners ignore unchecks, so
                // nothing else runs.
                for (RadioButton b : radioButtons) {
                    b.setChecked(false);
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // statusText exists only in the radio layout, hence the null check; the name shown is the
        // phone book entry for the user's own number.
        PhoneBookEntry entry = PhoneBook.getInstance().getByNumber(authState.getNumber());
        if (entry != null) {
            if (statusText != null)
                statusText.setText(entry.displayName);
        }
    }
}
