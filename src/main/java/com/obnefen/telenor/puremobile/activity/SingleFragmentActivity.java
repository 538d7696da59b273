/*
 * Shows one page on its own with an Up button; NavigationDrawerActivity opens it from the
 * dashboard. The page name comes from the intent extra, or otherwise from saved state, and the
 * activity finishes if neither has one. A fresh fragment for the page replaces the container
 * content, and the title is taken from NavigationDrawerActivity.visibleItems. Every finish plays a
 * fade transition. Like the main activity, it holds the caller-ID rule edited by the optional
 * caller ID fragment.
 */
package com.obnefen.telenor.puremobile.activity;

import logging.AppLog;

import callerid.CallerIdEventRecord;
import callerid.MutableCallerIdEvent;

import pages.Page;
import pages.PageItem;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.forwarding.CallForwardingTabHostFragment;
import com.obnefen.telenor.puremobile.huntingplan.HuntingPlansOverviewFragment;
import com.obnefen.telenor.puremobile.optional_caller_id.OptionalCallerIdFutureConfigurationFragment;
import com.obnefen.telenor.puremobile.optional_caller_id.OptionalCallerIdTabHostFragment;
import com.obnefen.telenor.puremobile.status.StatusFragment;

public class SingleFragmentActivity extends BackgroundSyncActivity
        implements OptionalCallerIdFutureConfigurationFragment.ForwardingEditActivityCallback {


    /**
     * The same key is used for the intent extra and for the saved instance state.
     */
    public static final String PURE_MOBILE_PAGE = "com.obnefen.telenor.puremobile.DrawerPosition";

    private Page page;
    private String tag = SingleFragmentActivity.class.getSimpleName();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_root_content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Enable back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        String pageName;

        AppLog.info(tag,"starting for display getting from '" + PURE_MOBILE_PAGE + "'");
        // Try fetching drawer position from intent and restore otherwise
        pageName = intent.getStringExtra(PURE_MOBILE_PAGE);
        if (pageName == null) {
            AppLog.info(tag,"starting for display getting from saved instance state using '" + PURE_MOBILE_PAGE + "'");
            if (savedInstanceState != null) {
                pageName = savedInstanceState.getString(PURE_MOBILE_PAGE);
            }
        }

        if (pageName != null) {
            AppLog.info(tag, "starting for display of '" + pageName + "'");
            // Page.valueOf throws IllegalArgumentException for a name that is not a Page constant.
            page = Page.valueOf(pageName);
            showPageFragment();
        } else {
            Log.e(tag,"Got no specific page to show. finishing()");
            finish();
        }

    }

    private void showPageFragment() {
        Fragment fragment;

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // Only these four pages can be shown here; any other page throws IllegalArgumentException.
        switch (page) {
            case FORWARDING:
                fragment = CallForwardingTabHostFragment.newInstance();
                break;
            case OPTIONAL:
                fragment = OptionalCallerIdTabHostFragment.newInstance();
                break;
            case STATUS:
                fragment = StatusFragment.newInstance();
                break;
            case HUNTING_PLANS:
                fragment = new HuntingPlansOverviewFragment();
                break;
            default: throw new IllegalArgumentException();
        }

        // replace removes any fragment already in the container, such as one restored after
        // recreation, before adding the new one.
        ft.replace(R.id.container, fragment);
        ft.commit();

        applyPageTitle();
    }

    private void applyPageTitle() {

        // Uses the first matching item's title; if the page is not listed, the title stays
        // unchanged.
        for (PageItem item : NavigationDrawerActivity.visibleItems) {
            if (item.getPage() == page) {
                setTitle(item.getTitleRes());
                break;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored by name so onCreate can restore the page when the intent carries no extra.
        outState.putString(PURE_MOBILE_PAGE, page.name());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up button pressed.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        super.finish();

        // Fade between the two activities
        overridePendingTransition(R.anim.fade_in_fade_out, R.anim.fully_fade_out);


    }

    /**
     * The caller-ID rule being edited; updateRule replaces it and ignores isBulk.
     */
    MutableCallerIdEvent rule = new MutableCallerIdEvent();
    @Override
    public MutableCallerIdEvent getRule() {
        return rule;
    }

    @Override
    public void updateRule(MutableCallerIdEvent newRule, boolean isBulk) {
        this.rule = newRule;
    }

    @Override
    public CallerIdEventRecord findConflict(MutableCallerIdEvent rule, int weekday) {
        // No conflict check is done here, so every rule is accepted.
        return null;
    }
}
