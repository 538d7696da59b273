package com.obnefen.telenor.puremobile;

import androidx.fragment.app.Fragment;

import com.obnefen.telenor.puremobile.activity.BackgroundSyncActivity;
import com.obnefen.telenor.puremobile.optional_caller_id.OptionalCallerIdFutureConfigurationFragment;

import org.robolectric.Robolectric;

import callerid.CallerIdEventRecord;
import callerid.MutableCallerIdEvent;

/**
 * Plays the host of a drawer page as SingleFragmentActivity is: a BackgroundSyncActivity (background sync, the
 * current call forwarding being edited) that also keeps the caller-ID rule being edited.
 */
public class PageHost extends BackgroundSyncActivity implements OptionalCallerIdFutureConfigurationFragment.ForwardingEditActivityCallback {

    private MutableCallerIdEvent rule = new MutableCallerIdEvent();

    /** Starts a host showing the page, resumed as the user sees it. */
    public static PageHost show(Fragment page) {
        PageHost host = Robolectric.buildActivity(PageHost.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().replace(R.id.container, page).commitNow();
        return host;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_root_content;
    }

    @Override
    public MutableCallerIdEvent getRule() {
        return rule;
    }

    @Override
    public void updateRule(MutableCallerIdEvent rule, boolean replace) {
        this.rule = rule;
    }

    @Override
    public CallerIdEventRecord findConflict(MutableCallerIdEvent rule, int weekday) {
        return null;
    }
}
