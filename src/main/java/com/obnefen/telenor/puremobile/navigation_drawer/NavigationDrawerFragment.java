package com.obnefen.telenor.puremobile.navigation_drawer;

import S.c_2;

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

import applog.AppLog;
import navigation.NavigationAdapter;
import navigation.NavigationEntry;
import navigation.NavigationItem;
import viewutil.ViewUtils;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class NavigationDrawerFragment extends Fragment {


    private c_2 drawerToggle;
    private DrawerLayout drawerLayout;
    private ListView drawerListView;
    private View fragmentContainerView;

    private NavigationItem currentItem = NavigationItem.CALL_LOG;
    private NavigationDrawerCallbacks callbacks;
    private NavigationAdapter navigationAdapter;


    public NavigationDrawerFragment() {
    }

    private androidx.appcompat.app.a_2 getActionBar() {
        return ((NavigationDrawerActivity) v()).O0();
    }

    private void highlightItem(NavigationItem item) {
        for (NavigationEntry i : NavigationDrawerActivity.visibleItems) {
            if (i.getItem() == item) {
                int index = NavigationDrawerActivity.visibleItems.indexOf(i);
                drawerListView.setItemChecked(index, true);
            }
        }
    }

    @Override
    public void E0(Context context) {
        super.E0(context);
        try {
            callbacks = (NavigationDrawerCallbacks) context;
        } catch(ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void H0(Bundle savedInstanceState) {
        super.H0(savedInstanceState);
        Q1(true);
        if (savedInstanceState != null) {
            currentItem = NavigationItem.fromId(savedInstanceState.getInt("selected_navigation_drawer_position"));
        }
    }

    @Override
    public View L0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        drawerListView = (ListView) inflater.inflate(R.layout.fragment_navigation, container, false);

        ArrayList<NavigationEntry> items = new ArrayList<>(NavigationDrawerActivity.visibleItems);

        navigationAdapter = new NavigationAdapter(inflater, items);
        drawerListView.setAdapter(navigationAdapter);
        highlightItem(currentItem);
        drawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NavigationEntry item = NavigationDrawerActivity.visibleItems.get(position);
                updateSelection(item.getItem());
            }
        });

        return drawerListView;
    }

    @Override
    public void P0() {
        super.P0();
        callbacks = null;
    }

    @Override
    public boolean V0(MenuItem item) {
        if (drawerToggle.h(item)) {
            return true;
        }

        return super.V0(item);
    }

    @Override
    public void d1(Bundle outState) {
        super.d1(outState);
        outState.putInt("selected_navigation_drawer_position", currentItem.ordinal());
    }

    public void refreshSelection() {
        if (drawerListView != null) {
            highlightItem(NavigationDrawerActivity.defaultPage);
        }
    }


    public void selectItem(NavigationItem item) {
        updateSelection(item);
    }

    public void updateSelection(NavigationItem selectedItem) {
        if (selectedItem != NavigationItem.VOICE_MAIL) {
            AppLog.debug("NavigationDrawerFragment", "Updating selected item to " + selectedItem.name());
            currentItem = selectedItem;
        }

        if (drawerListView != null) {
            highlightItem(selectedItem);
        }

        if (drawerLayout != null) {
            drawerLayout.f(fragmentContainerView);
        }

        if (callbacks != null) {
            callbacks.onNavigationItemSelected(selectedItem);
        }
    }

    public void setUp(int fragmentId, DrawerLayout drawerLayout_) {
        fragmentContainerView = v().findViewById(fragmentId);
        drawerLayout = drawerLayout_;
        drawerLayout.U(R.drawable.drawer_shadow, GravityCompat.START);

        androidx.appcompat.app.a_2 actionBar = getActionBar();
        actionBar.y(true);
        actionBar.B(true);


		actionBar.w(Y().getDrawable(R.drawable.menu));

        drawerToggle = new c_2(v(), drawerLayout, 2131165399, R.string.notification_caption, R.string.notification_caption) {
            @Override
            public void a(int newState) {
                super.a(newState);
                ViewUtils.hideKeyboard(NavigationDrawerFragment.this.v(), fragmentContainerView);
            }

            @Override
            public void c(View drawerView) {
                super.c(drawerView);
                if (!NavigationDrawerFragment.this.q0()) {
                    return;
                }

				if (callbacks != null) {
                    callbacks.setIndicatorEnabled(true);
                }

                NavigationDrawerFragment.this.v().invalidateOptionsMenu();
            }

            @Override
            public void d(View drawerView) {
                super.d(drawerView);
                if (!NavigationDrawerFragment.this.q0()) {
                    return;
                }

				if (callbacks != null) {
                    callbacks.setIndicatorEnabled(false);
                }

                NavigationDrawerFragment.this.v().invalidateOptionsMenu();
            }
        };

        drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerToggle.k();
                updateSelection(currentItem);
            }
        });

        drawerLayout.a(drawerToggle);
    }

    public void refreshNavigationList() {
        ArrayList<NavigationEntry> items = new ArrayList<>(NavigationDrawerActivity.visibleItems);

        navigationAdapter.setItems(items);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.g(newConfig);
    }

    public interface NavigationDrawerCallbacks {
        void onNavigationItemSelected(NavigationItem item);
        void onCallStateChanged(CallState callState);

		/**
         * Called with true when the drawer opens and false when it closes.
         */
        void setIndicatorEnabled(boolean setEnabled);
    }
}
