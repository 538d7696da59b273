/*
 * Shows the app's pages as a list in a side drawer and keeps one page marked as selected. The host
 * activity must implement NavigationDrawerCallbacks and call setUp with its drawer layout once its
 * views exist. onCreateView builds the list from a copy of NavigationDrawerActivity.visibleItems.
 * Taps, selectItem and the run that setUp posts all go through updateSelection, which records the
 * page, checks its row, closes the drawer and reports the page to the activity. The selected page
 * is kept across recreation in the saved-state bundle, and the activity hears about drawer opening
 * and closing through setIndicatorEnabled.
 */
package com.obnefen.telenor.puremobile.navigation_drawer;

import androidx.legacy.app.ActionBarDrawerToggle;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.activity.NavigationDrawerActivity;
import com.obnefen.telenor.puremobile.call_transfer.CallState;

import logging.AppLog;
import navigation.NavigationAdapter;
import pages.Page;
import pages.PageItem;
import util.ViewUtils;

import java.util.ArrayList;

/**
 * The suppression covers the legacy ActionBarDrawerToggle and the Resources.getDrawable(int) call
 * in setUp.
 */
@SuppressWarnings("deprecation")
public class NavigationDrawerFragment extends Fragment {


    private ActionBarDrawerToggle drawerToggle;
    private DrawerLayout drawerLayout;
    private ListView drawerListView;
    private View fragmentContainerView;

    /**
     * This is the page restored after recreation and re-applied by setUp. It starts as CALL_LOG,
     * and updateSelection never stores VOICE_MAIL here.
     */
    private Page currentItem = Page.CALL_LOG;
    /**
     * Set in onAttach and cleared in onDetach, so every use checks it for null.
     */
    private NavigationDrawerCallbacks callbacks;
    private NavigationAdapter navigationAdapter;


    public NavigationDrawerFragment() {
    }

    private androidx.appcompat.app.ActionBar getActionBar() {
        return ((NavigationDrawerActivity) getActivity()).getSupportActionBar();
    }

    /**
     * A row index equals its position in visibleItems because the adapter was filled from a copy
     * of that same list. Every entry whose page matches is checked, so a page listed twice checks
     * both rows.
     */
    private void highlightItem(Page item) {
        for (PageItem i : NavigationDrawerActivity.visibleItems) {
            if (i.getPage() == item) {
                int index = NavigationDrawerActivity.visibleItems.indexOf(i);
                drawerListView.setItemChecked(index, true);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The attaching context is the host activity, and the fragment reaches it only through
            // this interface.
            callbacks = (NavigationDrawerCallbacks) context;
        } catch(ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment is not offered menu events, so onOptionsItemSelected could not
        // pass home-button presses to the drawer toggle.
        setHasOptionsMenu(true);
        if (savedInstanceState != null) {
            // Reads the value that onSaveInstanceState writes under the same key.
            currentItem = Page.fromId(savedInstanceState.getInt("selected_navigation_drawer_position"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        drawerListView = (ListView) inflater.inflate(R.layout.fragment_navigation, container, false);

        // The adapter gets its own copy, so later changes to the shared static list only reach the
        // drawer through refreshNavigationList.
        ArrayList<PageItem> items = new ArrayList<>(NavigationDrawerActivity.visibleItems);

        navigationAdapter = new NavigationAdapter(inflater, items);
        drawerListView.setAdapter(navigationAdapter);
        highlightItem(currentItem);
        drawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is looked up in the live static list, not in the adapter's copy, so
                // the two must hold the same order.
                PageItem item = NavigationDrawerActivity.visibleItems.get(position);
                updateSelection(item.getPage());
            }
        });

        return drawerListView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // drawerToggle is only assigned in setUp, so menu events rely on setUp having run first.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selected_navigation_drawer_position", currentItem.ordinal());
    }

    public void refreshSelection() {
        if (drawerListView != null) {
            // Highlights the activity's default page and leaves currentItem as it is. Before
            // onCreateView has run there is no list, so nothing happens.
            highlightItem(NavigationDrawerActivity.defaultPage);
        }
    }


    public void selectItem(Page item) {
        updateSelection(item);
    }

    public void updateSelection(Page selectedItem) {
        // VOICE_MAIL is highlighted and reported but not remembered. For example, if CALL_LOG is
        // current and the user taps VOICE_MAIL, the activity gets VOICE_MAIL, but the saved state
        // and the next setUp still use CALL_LOG.
        if (selectedItem != Page.VOICE_MAIL) {
            AppLog.debug("NavigationDrawerFragment", "Updating selected item to " + selectedItem.name());
            currentItem = selectedItem;
        }

        if (drawerListView != null) {
            highlightItem(selectedItem);
        }

        // drawerLayout and fragmentContainerView are both set in setUp, so before setUp the drawer
        // is not closed.
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(fragmentContainerView);
        }

        if (callbacks != null) {
            callbacks.onNavigationItemSelected(selectedItem);
        }
    }

    /**
     * getActivity().findViewById needs the activity's content views to exist, and the drawer
     * layout must hold the view with that id.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout_) {
        fragmentContainerView = getActivity().findViewById(fragmentId);
        drawerLayout = drawerLayout_;
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);

        androidx.appcompat.app.ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);


		// Replaces the toggle's own drawer icon with the menu drawable as the home indicator.
		actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.menu));

        drawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, R.drawable.ic_drawer, R.string.notification_caption, R.string.notification_caption) {
            @Override
            public void onDrawerStateChanged(int newState) {
                super.onDrawerStateChanged(newState);
                // Any drag, settle or idle change hides the soft keyboard, so it does not stay
                // over an opening drawer.
                ViewUtils.hideKeyboard(NavigationDrawerFragment.this.getActivity(), fragmentContainerView);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // The drawer can finish animating after the fragment is removed. The guard stops
                // getActivity() being used when the fragment has no activity.
                if (!NavigationDrawerFragment.this.isAdded()) {
                    return;
                }

				if (callbacks != null) {
                    callbacks.setIndicatorEnabled(true);
                }

                NavigationDrawerFragment.this.getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                if (!NavigationDrawerFragment.this.isAdded()) {
                    return;
                }

				if (callbacks != null) {
                    callbacks.setIndicatorEnabled(false);
                }

                NavigationDrawerFragment.this.getActivity().invalidateOptionsMenu();
            }
        };

        // Posting defers the work until after the drawer layout's current layout pass. Then
        // syncState can read whether the drawer is open, and the restored page is highlighted, the
        // drawer closed and the page reported to the activity.
        drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.syncState();
                updateSelection(currentItem);
            }
        });

        // Only after this registration do the toggle's open, close and state-change overrides
        // receive drawer events.
        drawerLayout.addDrawerListener(drawerToggle);
    }

    public void refreshNavigationList() {
        ArrayList<PageItem> items = new ArrayList<>(NavigationDrawerActivity.visibleItems);

        // navigationAdapter is created in onCreateView, so this needs the view to exist.
        navigationAdapter.setItems(items);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the toggle update its indicator for the new configuration. drawerToggle must
        // already be set by setUp.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Implemented by the host activity, which onAttach checks.
     */
    public interface NavigationDrawerCallbacks {
        void onNavigationItemSelected(Page item);
        void onCallStateChanged(CallState callState);

		/**
         * Called with true when the drawer opens and false when it closes.
         */
        void setIndicatorEnabled(boolean setEnabled);
    }
}
