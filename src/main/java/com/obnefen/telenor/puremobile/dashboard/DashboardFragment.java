/*
 * Builds the overview as a column of tiles. Each visible navigation item whose page is in TILES
 * gets a tile, in the order of NavigationDrawerActivity.visibleItems. A tapped tile's page is
 * reported to the hosting activity through DashboardCallbacks.
 */
package com.obnefen.telenor.puremobile.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.activity.NavigationDrawerActivity;

import java.util.Arrays;
import java.util.List;

import pages.Page;
import pages.PageItem;

/**
 * The overview: a tile for each page that opens on its own, and for the voice mail.
 */
public class DashboardFragment extends Fragment {

    /**
     * These pages can get a tile, but a page that is absent from visibleItems gets none even when
     * it is listed here.
     */
    private static final List<Page> TILES = Arrays.asList(Page.STATUS, Page.HUNTING_PLANS, Page.FORWARDING, Page.OPTIONAL, Page.VOICE_MAIL);

    public interface DashboardCallbacks {
        void onDashboardItemSelected(Page page);
    }

    private DashboardCallbacks callbacks;

    public static DashboardFragment newInstance() {
        return new DashboardFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement DashboardCallbacks, or this cast throws when the
        // fragment attaches.
        callbacks = (DashboardCallbacks) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so that a late tap does not reach an activity that is gone; the click
        // handler checks for null.
        callbacks = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout tiles = (LinearLayout) inflater.inflate(R.layout.fragment_dashboard, container, false);
        for (PageItem item : NavigationDrawerActivity.visibleItems) {
            if (TILES.contains(item.getPage())) {
                // The tile is inflated with tiles as its parent so it gets that layout's
                // parameters, but it is not attached; addView below attaches it.
                TextView tile = (TextView) inflater.inflate(R.layout.dashboard_tile, tiles, false);
                tile.setText(item.getQuickAccessRes());
                tile.setCompoundDrawablesWithIntrinsicBounds(0, item.getDrawableRes(), 0, 0);
                tile.setOnClickListener(view -> {
                    if (callbacks != null) {
                        callbacks.onDashboardItemSelected(item.getPage());
                    }
                });
                tiles.addView(tile);
            }
        }
        return tiles;
    }
}
