/*
 * Hosts a single informational fragment chosen by a page name string. onCreate reads the name from
 * the starting Intent's FRAGMENT_EXTRA, falls back to saved state, and onSaveInstanceState writes
 * it back under the same key. showPage maps the name to a fragment and swaps it into the
 * container; a missing name finishes the activity, while an unknown one throws.
 */
package com.obnefen.telenor.puremobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.about.AboutPureMobileFragment;
import com.obnefen.telenor.puremobile.welcome.WelcomeAboutPuremobileFragment;

import logging.AppLog;

/**
 * Activity class for displaying "static" pages, each shown as a Fragment.
 * <p/>
 * The page to be shown is controlled by passing an identifier for the pages on the Intent used to start the Activity.
 */
public class StaticFragmentActivity extends PureMobileBaseActivity {
    /**
     * Intent extra key for the page name, also reused as the saved-state key.
     */
    public static final String FRAGMENT_EXTRA = "com.obnefen.telenor.puremobile.static.fragment";
    public static final String PAGE_ABOUT = "AboutPureMobile";
    public static final String PAGE_WELCOME = "WelcomeAbout";
    private String logTag = StaticFragmentActivity.class.getSimpleName();

    private String pageName;

    @Override
    public void finish() {
        // Every finish, whether from the home button or a missing page name, plays the same
        // left-to-right exit transition.
        super.finish();
        overridePendingTransition(R.anim.pm_from_left, R.anim.pm_to_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pm_static_fragment_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        AppLog.debug(logTag, "starting for display getting from '" + FRAGMENT_EXTRA + "'");
        pageName = intent.getStringExtra(FRAGMENT_EXTRA);

        if (pageName == null) {
            AppLog.debug(logTag, "starting for display getting from saved instance state using '" + FRAGMENT_EXTRA + "'");
            // The Intent extra takes precedence; saved state is consulted only when the Intent
            // carries no page name.
            pageName = savedInstanceState != null ? savedInstanceState.getString(FRAGMENT_EXTRA) : null;
        }

        if (pageName != null) {
            AppLog.debug(logTag, "starting for display of '" + pageName + "'");
            showPage();
        } else {
            Log.e(logTag, "Got no specific page to show. finishing()");
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(FRAGMENT_EXTRA, pageName);
    }

    private void showPage() {
        Fragment fragment;
        if (PAGE_WELCOME.equals(pageName)) {
            fragment = new WelcomeAboutPuremobileFragment();
        } else if (PAGE_ABOUT.equals(pageName)) {
            fragment = new AboutPureMobileFragment();
        } else {
            // Any name other than the two page constants makes creation fail with
            // IllegalArgumentException.
            throw new IllegalArgumentException();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Using replace means that on recreation the new fragment takes the place of any fragment
        // already restored into the container rather than stacking on it.
        transaction.replace(R.id.container, fragment);
        transaction.commit();
        // Both pages share the same about title.
        setTitle(R.string.pm_about_title);
    }
}
