/*
 * Builds the caller id screen: when the model reports presence enabled it shows three tabs, and
 * otherwise an explanatory view with two links. The tabs host the active view and two instances of
 * OptionalCallerIdListFragment, which differ only in the integer passed under the key the list
 * fragment reads: 0 for the standard week and 1 for special days. Activity results with request
 * code 401 are forwarded to the active tab's fragment, found through the tag stored when the tabs
 * are made. onDestroyView clears the tab host so the next view starts from fresh tabs.
 */
package com.obnefen.telenor.puremobile.optional_caller_id;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.activity.StaticFragmentActivity;
import com.obnefen.telenor.puremobile.mgw.MgwModel;

import java.util.Map;

import util.ViewUtils;

public class OptionalCallerIdTabHostFragment extends Fragment {

    private String activeTabTag;
    private FragmentTabHost tabHost;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The choice is made each time the view is created, so a change in presence support takes
        // effect on the next view creation.
        boolean hasCallForwardingAlternatives = MgwModel.getInstance().isPresenceEnabled();
        if( hasCallForwardingAlternatives ) {
            //Creating a tabHost and set it for returning when alternatives are supported
            return createTabs();
        } else {
            return createFallbackView(inflater, container);
        }
    }

    private View createTabs() {
        tabHost = new FragmentTabHost(getActivity());
        // setup must be called before addTab; the id names the container that child fragments are
        // placed in.
        tabHost.setup(getActivity(), getChildFragmentManager(), R.id.optional_caller_id_fragment_holder);

        // Kept in a field so onActivityResult can later find the active tab's fragment by this
        // same tag.
        activeTabTag = getResources().getString(R.string.caller_id_tab_active);
        String standardWeekTabTag = getResources().getString(R.string.caller_id_tab_standard_week);
        String pickDayTabTag = getResources().getString(R.string.caller_id_tab_special_days);

        // Each tab's tag is its localized title, used both as the indicator text and to look up
        // the tab's fragment.
        tabHost.addTab(tabHost.newTabSpec(activeTabTag).setIndicator(createTabIndicator(activeTabTag)),
                OptionalCallerIdActiveFragment.class, null);

        Bundle standardWeekFragmentTagBundle = new Bundle();
        // Mode 0 makes the list fragment request standard-week rules and group them under weekday
        // headers.
        standardWeekFragmentTagBundle.putInt("OptionalCallerIdListFragment.callerId.key", 0);
        tabHost.addTab(tabHost.newTabSpec(standardWeekTabTag).setIndicator(createTabIndicator(standardWeekTabTag)),
                OptionalCallerIdListFragment.class, standardWeekFragmentTagBundle);

        Bundle pickDayFragmentTagBundle = new Bundle();
        // Mode 1 makes the list fragment request special-day rules and group them under month
        // headers.
        pickDayFragmentTagBundle.putInt("OptionalCallerIdListFragment.callerId.key", 1);
        tabHost.addTab(tabHost.newTabSpec(pickDayTabTag).setIndicator(createTabIndicator(pickDayTabTag)),
                OptionalCallerIdListFragment.class, pickDayFragmentTagBundle);

        return tabHost;
    }

    private View createFallbackView(LayoutInflater inflater, ViewGroup container) {
        final Map texts = MgwModel.getInstance().getTexts();
        View fallbackView = inflater.inflate(R.layout.fragment_optional_caller_id_unsupported, container, false);

        TextView websiteLink = (TextView) fallbackView.findViewById(R.id.call_forwarding_unsupported_text_link_website);
        ViewUtils.makeClickable(websiteLink);
        websiteLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The website address is read from the texts map when the link is clicked, not
                // when the view is built.
                String uri = (String) texts.get(2);
                openUrl(uri);
            }
        });

        TextView knowMoreLink = (TextView) fallbackView.findViewById(R.id.call_forwarding_unsupported_text_link_know_more);
        ViewUtils.makeClickable(knowMoreLink);
        knowMoreLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent knowMoreIntent = new Intent(getActivity(), StaticFragmentActivity.class);
                // This extra names which fragment StaticFragmentActivity shows.
                knowMoreIntent.putExtra("com.obnefen.telenor.puremobile.static.fragment", "AboutPureMobile");
                startActivity(knowMoreIntent);
                getActivity().overridePendingTransition(R.anim.main_activity_in_anim, R.anim.main_activity_out_anim);
            }
        });

        return fallbackView;
    }

    private View createTabIndicator(String label) {
        View tabLabel = getActivity().getLayoutInflater().inflate(R.layout.sliding_tab_indicator, null);
        // The label is also stored as the view's tag.
        tabLabel.setTag(label);

        TextView tabText = (TextView) tabLabel.findViewById(R.id.sliding_tab_title);
        tabText.setText(label);
        return tabLabel;
    }

    public static OptionalCallerIdTabHostFragment newInstance() {
        return new OptionalCallerIdTabHostFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // tabHost is null on the fallback path, where no tabs were created.
        if (tabHost != null) {
            tabHost.clearAllTabs();
            tabHost = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 401) {
            // Only code 401 is routed to the active tab's fragment; every other code goes to the
            // default handling.
            Fragment activeFragment = getChildFragmentManager().findFragmentByTag(activeTabTag);
            activeFragment.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Opens an url in an external web browser
     *
     * @param uri uri to open. Gets prefixed with "http://" when it does not start with "http"
     */
    protected void openUrl(String uri) {
        String completeUri = uri;
        if (completeUri.startsWith("http") == false) {
            completeUri = "http://" + completeUri;
        }

        Intent website = new Intent(Intent.ACTION_VIEW, Uri.parse(completeUri));
        startActivity(website);
    }
}
