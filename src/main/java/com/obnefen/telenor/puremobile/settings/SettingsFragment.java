/*
 * Builds the settings screen. It has a calendar sync list shown only when caller ID is enabled,
 * developer rows outside production mode for resetting state, switching product kind and toggling
 * the lock, a website link and a version line. On resume it takes the model's status object into
 * syncPrefs, registers for model responses, asks for the member's own record when a number is
 * known and reloads calendars; onPause unregisters. In onResponse, members responses are matched
 * back to the user's number and handed to the UI thread. The developer click handlers rely on
 * syncPrefs, which onResume assigns before the view can be clicked.
 */
package com.obnefen.telenor.puremobile.settings;

import a2.CalendarEntry;
import a2.CalendarListLoader;
import a2.CalendarSyncManager;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.activity.BackgroundSyncActivity;
import com.obnefen.telenor.puremobile.activity.NavigationDrawerActivity;
import com.obnefen.telenor.puremobile.mgw.AuthSession;
import com.obnefen.telenor.puremobile.mgw.Contact;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;
import com.obnefen.telenor.puremobile.mgw.PureMobileConfig;
import com.obnefen.telenor.puremobile.mgw.req.GetMemberReq;
import com.obnefen.telenor.puremobile.mgw.req.MembersResponse;
import com.obnefen.telenor.puremobile.welcome.WelcomeActivity;

import logging.AppLog;
import callforwarding.DrawableViewUtils;
import util.ViewUtils;

import java.util.List;

public class SettingsFragment extends Fragment implements MgwModel.Listener {
    private static final String TAG = SettingsFragment.class.getName();
    private RecyclerView recyclerView;
    private View sectionView;
    /**
     * Status object taken from MgwModel in onResume; read by onResponse, by the GetMemberReq and
     * by the developer buttons.
     */
    private AuthSession syncPrefs;
    /**
     * Contact matching the user's own number, replaced on each members response and null when none
     * matches.
     */
    private Contact memberState;
    private TextView primaryTextView;
    private TextView secondaryTextView;
    private TextView leftLabel;
    private TextView rightLabel;

    public SettingsFragment() {
        // Required empty public constructor
    }

    /**
     * Runs on the UI thread. onResponse posts it only after a matching contact is found while the
     * fragment is attached.
     */
    private void onMembersUpdated() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The identity hash tells instances apart in the log when the fragment is recreated.
        AppLog.debug(TAG, "onCreate " + System.identityHashCode(this));
        super.onCreate(savedInstanceState);
    }
    private void onWebsiteClicked(View v) {
        String urlAddress = getResources().getString(R.string.pm_web_url);
        openUrl(urlAddress);
    }
    protected void openUrl(String urlAddress) {
        if (!urlAddress.startsWith("http")) {
            urlAddress = "http://" + urlAddress;
        }
        Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlAddress));
        startActivity(myIntent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.debug(TAG, "onCreateView " + System.identityHashCode(this));
        BackgroundSyncActivity.trackActivityPageView(getActivity(), "Settings");

        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        // Calendars are loaded on every view creation, even when the list ends up hidden.
        List<CalendarEntry> items = CalendarListLoader.loadCalendars(getContext(), getActivity().getContentResolver());

        ViewGroup container2 = view.findViewById(R.id.container2);
        recyclerView = view.findViewById(R.id.listView);
        sectionView = view.findViewById(R.id.layoutSection);
        primaryTextView = (TextView)view.findViewById(R.id.textCell2);
        secondaryTextView = (TextView)view.findViewById(R.id.textCell2f);
        leftLabel = (TextView)view.findViewById(R.id.textCell2fa);
        // With caller ID off, the section and its header are hidden and no adapter is attached.
        // Only the enabled branch gives the list an adapter, a layout manager and visibility.
        if (!MgwModel.getInstance().isCallerIdEnabled()) {
            sectionView.setVisibility(View.GONE);
            primaryTextView.setVisibility(View.GONE);
        }
        else {
            SettingsAdapter adapter = new SettingsAdapter(items);
            recyclerView.setAdapter(adapter);
            // Without a layout manager the RecyclerView lays out no rows.
            recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setOnTouchListener(ViewUtils.LIST_TOUCH_LISTENER);
        }
        if (!PureMobileConfig.productionMode) {
            View layoutClearPrefs = view.findViewById(R.id.layoutClearPrefs);
            layoutClearPrefs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears stored state and unlocks, then starts WelcomeActivity and finishes
                    // the current activity so Back does not return to the old screen.
                    syncPrefs.reset();
                    syncPrefs.setLocked(false);
                    Intent restartIntent = new Intent(getActivity(), WelcomeActivity.class);
                    startActivity(restartIntent);
                    getActivity().finish();
                }
            });

            View layoutToggleProduct = view.findViewById(R.id.layoutToggleProduct);
            layoutToggleProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After switching the product kind, the drawer activity is started afresh and
                    // the current one is finished, so its screens are built again from scratch.
                    MgwModel.getInstance().toggleProductKind();
                    Intent restartIntent = new Intent(getActivity(), NavigationDrawerActivity.class);
                    startActivity(restartIntent);
                    getActivity().finish();
                }
            });

            MgwModel model = MgwModel.getInstance();

            View layoutToggleEnabled = view.findViewById(R.id.layoutToggleEnabled);
            Button button = layoutToggleEnabled.findViewById(R.id.button);
            // The initial label comes from the model's status at view creation: locked shows
            // "Disable", otherwise the layout's own label stays.
            if (model.getStatus().isLocked())
                button.setText("Disable");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the lock on syncPrefs and keeps the label paired with it: locked shows
                    // "Disable", unlocked shows "Enable".
                    if (syncPrefs.isLocked()) {
                        syncPrefs.setLocked(false);
                        button.setText("Enable");
                    }
                    else {
                        syncPrefs.setLocked(true);
                        button.setText("Disable");
                    }
                }
            });

        }
        else {
            // In production the three developer rows are hidden and get no listeners.
            View rowClearPrefs = view.findViewById(R.id.rowClearPrefs);
            rowClearPrefs.setVisibility(View.GONE);
            View rowToggleProduct = view.findViewById(R.id.rowToggleProduct);
            rowToggleProduct.setVisibility(View.GONE);
            View layoutToggleEnabled = view.findViewById(R.id.layoutToggleEnabled);
            layoutToggleEnabled.setVisibility(View.GONE);
        }

        TextView textView = (TextView)view.findViewById(R.id.headerWebsite);
        ViewUtils.makeClickable(textView);
        textView.setOnClickListener(this::onWebsiteClicked);

        // Any failure, such as the package lookup throwing, is logged and leaves the version text
        // as it is in the layout. For versionName V with starred enabled the text reads "Version V
        // (Premium)", otherwise "Version V (Basic)".
        try {
            PackageInfo pInfo =  getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            MgwModel.getInstance().isStarredEnabled();
            String descr = MgwModel.getInstance().isStarredEnabled() ? "Premium" : "Basic";
            String version = pInfo.versionName + " (" + descr + ")";
            TextView versionView = (TextView)view.findViewById(R.id.textVersion);
            versionView.setText("Version " + version);
        } catch (Exception e) {
            AppLog.error(TAG, "Failed to fill version field.", e);
        }

        return view;
    }

        /**
         * Drops view references so the fragment does not keep the destroyed hierarchy alive, for
         * example while on the back stack.
         */
        @Override
    public void onDestroyView() {
        AppLog.debug(TAG, "onDestroyView " + System.identityHashCode(this));
        super.onDestroyView();
        recyclerView = null;
        sectionView = null;
    }

    /**
     * Pairs with addListener in onResume so no responses reach this fragment while paused.
     */
    @Override
    public void onPause() {
        super.onPause();

        MgwModel model = MgwModel.getInstance();
        model.removeListener(this);
    }

    @Override
    public void onResponse(final MgwResponse rsp) {
        MgwModel model = MgwModel.getInstance();
        if (rsp instanceof MembersResponse) {
            memberState = model.getContactByNumber(syncPrefs.getNumber());
            if (memberState != null && isAdded()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onMembersUpdated();
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MgwModel model = MgwModel.getInstance();
        // syncPrefs is assigned before the listener is added and the request is sent, because
        // onResponse reads its number.
        syncPrefs = model.getStatus();

        model.addListener(this);

        GetMemberReq req = new GetMemberReq(syncPrefs.getNumber());
        // The member request is skipped when there is no phone number to ask about.
        if (!req.hasNoPhoneNumbers())
            model.sendRequest(req);

        CalendarSyncManager.getInstance().reloadCalendars(this.getContext(), getActivity().getContentResolver());

    }
    @Override
    public void onContactsChanged() {
    }

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    /**
     * Returns early when detached, since the resources come from the activity. Each label gets the
     * same left-arrow drawable, and only when that label is non-null.
     */
    public void applyAccentColors() {
        if (!isAdded())
            return;

        int color = getActivity().getResources().getColor(R.color.mgwDarkGray);
        primaryTextView.setTextColor(color);
        secondaryTextView.setTextColor(color);

        Drawable leftDrawable = getActivity().getResources().getDrawable(R.drawable.arrow_left);

        if (leftLabel != null) {
            DrawableViewUtils.setBackground(leftLabel, leftDrawable);
        }

        if (rightLabel != null) {
            DrawableViewUtils.setBackground(rightLabel, leftDrawable);
        }
    }
}
