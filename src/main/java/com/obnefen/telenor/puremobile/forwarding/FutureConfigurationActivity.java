/*
 * Hosts the editor for one future call-forwarding rule. It reads the rule being edited and the
 * list of stored future rules from the launching intent, keeps the rule as the request body its
 * fragments share, and puts a FutureConfigurationFragment in its root container. Fragments read
 * and replace the body through getRequestBody and saveRequestBody, and ask findConflictingRule
 * whether another stored rule already covers the same slot.
 */
package com.obnefen.telenor.puremobile.forwarding;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentTransaction;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.activity.BackgroundSyncActivity;
import com.obnefen.telenor.puremobile.activity.PureMobileBaseActivity;
import com.obnefen.telenor.puremobile.mgw.req.CallForwardingRequestBody;
import com.obnefen.telenor.puremobile.mgw.req.CallForwardingResponse;

import java.util.ArrayList;
import java.util.Date;

public class FutureConfigurationActivity extends PureMobileBaseActivity implements
        ConditionalConfigurationFragment.ForwardingEditActivityCallback {

    @SuppressWarnings("unused")
    private String tag = FutureConfigurationActivity.class.getSimpleName();

    private CallForwardingRequestBody requestBody;
    /**
     * The stored future rules from the intent; findConflictingRule searches them.
     */
    private ArrayList<CallForwardingResponse> futureRules;

    @Override
    public CallForwardingRequestBody getRequestBody() {
        return requestBody;
    }

    @Override
    public void saveRequestBody(CallForwardingRequestBody requestBody, boolean replace) {
        // Keeps the given object as the shared body; the replace flag plays no part here.
        this.requestBody = requestBody;
    }

    @Override
    public void finish() {
        super.finish();
        // The closing transition is run after finish.
        overridePendingTransition(R.anim.left_in, R.anim.pm_from_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_future_configuration);
        Intent intent = getIntent();
        Bundle b = intent.getExtras();

        requestBody = b.getParcelable("com.obnefen.telenor.puremobile.FutureConfigurationActivity.currentEdit");
        futureRules = b.getParcelableArrayList("com.obnefen.telenor.puremobile.FutureConfigurationActivity.futureCallforwardingRules");
        int forwardingType = b.getInt("CallForwardListFragment.forward.key");

        // With no rule in the intent, an empty body is used; its id is then 0, which selects the
        // new-rule title below.
        if (requestBody == null) {
            requestBody = new CallForwardingRequestBody();
        }

        if (requestBody.getFutureCallForwardingId() != 0) {
            setTitle(R.string.forwarding_edit_rule_title);
        } else {
            setTitle(R.string.forwarding_new_rule_title);
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        FutureConfigurationFragment futureFragment = new FutureConfigurationFragment();
        Bundle fragmentArgs = new Bundle();
        // Type 0 is tracked as the standard-week editor, and any other value as the special-days
        // editor.
        if (forwardingType == 0) {
            BackgroundSyncActivity.trackPageView("Call forwarding > Standard week > Edit rule");
        } else {
            BackgroundSyncActivity.trackPageView("Call forwarding > Special days > Edit rule");
        }
        fragmentArgs.putInt("CallForwardListFragment.forward.key", forwardingType);
        // The fragment gets the whole intent extras bundle, so it receives the edited rule, the
        // rule list and the forwarding type under their intent keys.
        futureFragment.setArguments(b);

        ft.replace(R.id.forwarding_future_configuration_root, futureFragment);
        ft.commit();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public CallForwardingResponse findConflictingRule(CallForwardingRequestBody requestBody, int day) {
        // Finds no conflict when there is no rule list or the date type is -1. For date type 0 a
        // rule conflicts when its weekday equals day and its dayTime equals the edit's. For any
        // other date type a rule conflicts when its date equals the edit's. A rule with the edit's
        // own id is skipped, and the first match in list order is returned.
        if (futureRules == null) {
            return null;
        }
        if (requestBody.getDateType() == -1) {
            return null;
        }

        if (requestBody.getDateType() == 0) {
            for (CallForwardingResponse resp : futureRules) {
                if (resp.dayOfWeek == day) {
                    if (resp.dayTime != null && resp.dayTime.equals(requestBody.getDayTime())) {
                        // Example: when editing rule 7 for day 2 at a given dayTime, rule 7 itself
                        // is passed over, but rule 9 with the same day and dayTime is returned.
                        if (resp.futureCallForwardingId != requestBody.getFutureCallForwardingId()) {
                            return resp;
                        }
                    }
                }
            }

        } else {
            for (CallForwardingResponse resp : futureRules) {
                Date date = resp.date;
                if (date != null && date.equals(requestBody.getDate())) {
                    if (resp.futureCallForwardingId != requestBody.getFutureCallForwardingId()) {
                        return resp;
                    }
                }
            }
        }
        return null;
    }

}
