/*
 * Hosts the editor for one scheduled caller-id rule and serves as its callback. onCreate takes the
 * rule being edited and the list of existing future rules from the intent extras, creates an empty
 * rule when none is passed, and places the edit fragment in the container. The fragment then reads
 * and replaces the rule through getRule and updateRule and asks findConflict for clashes.
 */
package com.obnefen.telenor.puremobile.optional_caller_id;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import callerid.CallerIdEventRecord;
import callerid.MutableCallerIdEvent;
import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.activity.BackgroundSyncActivity;

import java.util.ArrayList;
import java.util.Iterator;

public class OptionalCallerIdFutureConfigurationActivity extends BackgroundSyncActivity implements OptionalCallerIdFutureConfigurationFragment.ForwardingEditActivityCallback {
    private String tag;
    private MutableCallerIdEvent currentEdit;
    private ArrayList<CallerIdEventRecord> futureRules;

    public OptionalCallerIdFutureConfigurationActivity() {
        this.tag = OptionalCallerIdFutureConfigurationActivity.class.getSimpleName();
    }

    @Override
    public MutableCallerIdEvent getRule() {
        return this.currentEdit;
    }

    @Override
    public void updateRule(MutableCallerIdEvent callerId, boolean wasActivated) {
        // Replaces the current rule; the activation flag is not used here.
        this.currentEdit = callerId;
    }

    // Finds another rule scheduled at the same time as the given one
    @Override
    public CallerIdEventRecord findConflict(MutableCallerIdEvent newRule, int day) {
        // With no list of existing rules, or a date type of -1, there is nothing to compare, so no
        // conflict is reported.
        if (this.futureRules == null) {
            return null;
        } else if (newRule.getDateType() == -1) {
            return null;
        } else {
            Iterator<CallerIdEventRecord> iterator;
            CallerIdEventRecord existingRule;
            // Type 0 is weekly: a clash needs the same weekday and an equal day time, while other
            // types compare the calendar date. The rule with the same event id is skipped so a
            // rule never clashes with itself: editing rule 5 at Monday 08:00 returns rule 7 at
            // Monday 08:00 but not rule 5.
            if (newRule.getDateType() == 0) {
                iterator = this.futureRules.iterator();

                do {
                    if (!iterator.hasNext()) {
                        return null;
                    }

                    existingRule = iterator.next();
                } while (existingRule.dayOfWeek != day || existingRule.dayTime == null || !existingRule.dayTime.equals(newRule.getDayTime()) || existingRule.eventId == newRule.getEventId());

                return existingRule;
            } else {
                iterator = this.futureRules.iterator();

                do {
                    if (!iterator.hasNext()) {
                        return null;
                    }

                    existingRule = iterator.next();
                } while (existingRule.date == null || !existingRule.date.equals(newRule.getDate()) || existingRule.eventId == newRule.getEventId());

                return existingRule;
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Slides left in and right out when leaving this screen.
        this.overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_future_callerid_modify;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.setContentView(R.layout.activity_future_callerid_modify);
        Bundle bundle = this.getIntent().getExtras();
        this.currentEdit = bundle.getParcelable("com.obnefen.telenor.puremobile.OptionalCallerIdFutureConfigurationActivity.currentEdit");
        this.futureRules = bundle.getParcelableArrayList("com.obnefen.telenor.puremobile.OptionalCallerIdFutureConfigurationActivity.futureCallerIdRules");
        int callerIdRuleType = bundle.getInt("OptionalCallerIdListFragment.callerId.key");
        // Without a passed rule an empty one is edited; an event id of 0 selects the create title,
        // any other id the edit title.
        if (this.currentEdit == null) {
            this.currentEdit = new MutableCallerIdEvent();
        }

        if (this.currentEdit.getEventId() != 0) {
            this.setTitle(R.string.EditTitle);
        } else {
            this.setTitle(R.string.title_activity_future_callerid_modify);
        }

        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        OptionalCallerIdFutureConfigurationFragment fragment = new OptionalCallerIdFutureConfigurationFragment();
        Bundle args = new Bundle();
        // Rule type 0 is tracked as the standard week, any other value as special days.
        if (callerIdRuleType == 0) {
            BackgroundSyncActivity.trackPageView("Optional caller id > Standard week > Edit rule");
        } else {
            BackgroundSyncActivity.trackPageView("Optional caller id > Special days > Edit rule");
        }

        args.putInt("OptionalCallerIdListFragment.callerId.key", callerIdRuleType);
        // The fragment receives the intent's own extras, which carry the rule type read above
        // under the same key.
        fragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar up arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
