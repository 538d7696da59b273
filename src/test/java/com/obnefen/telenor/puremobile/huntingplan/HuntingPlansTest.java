/*
 * Logs in to MgwStubServer, shows HuntingPlansOverviewFragment in PageHost, and checks the plan
 * count text and the single plan row. It then leaves the plan through the row's toggle and joins
 * all plans again through the enable_all button. Each step waits until both the plan's planMembers
 * map on the server and the count text agree on the new state, since the page updates only once
 * the answer has come back.
 */
package com.obnefen.telenor.puremobile.huntingplan;

import static com.obnefen.telenor.puremobile.network.AppSession.waitUntil;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.obnefen.telenor.puremobile.PageHost;
import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.network.AppSession;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.mgw.MgwStubServer;

/** Hunting plans: the user's plans with the user's state, leaving one and joining all. */
@RunWith(RobolectricTestRunner.class)
public class HuntingPlansTest {

    @Test
    public void leavingAPlanAndJoiningAllChangeTheUsersStateInThePlans() throws Exception {
        MgwStubServer server = MgwStubServer.ensureStarted();
        server.reset();
        // The plan's members keyed by number in wire form, where 1 means active and 0 inactive, as
        // the checks below read them.
        Map<String, Integer> reception = server.account("+4520000004").planMembers;
        AppSession.logIn();
        PageHost host = PageHost.show(new HuntingPlansOverviewFragment());
        TextView count = host.findViewById(R.id.plan_count_text);
        ListView plans = host.findViewById(R.id.planList);
        // The text counts the plans the user is active in out of all the user's plans.
        waitUntil(() -> "Active in 1 of 1 hunting plans".equals(count.getText().toString()));
        // The row is built straight from the adapter, so it can be read without laying out the
        // list.
        View row = plans.getAdapter().getView(0, null, plans);
        assertEquals("Reception", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("+45 20 00 00 04", ((TextView) row.findViewById(R.id.number)).getText().toString());
        CompoundButton active = row.findViewById(R.id.active_toggle);
        assertEquals(true, active.isChecked());

        active.performClick();
        // Leaving changes only the user's own entry; the other member's entry is checked right
        // after.
        waitUntil(() -> reception.get("4520000001") == 0 && "Active in 0 of 1 hunting plans".equals(count.getText().toString()));
        assertEquals("the other members stay", 1, (int) reception.get("4520000002"));
        host.findViewById(R.id.enable_all).performClick();
        // enable_all sets the user active again, bringing the count back to 1 of 1.
        waitUntil(() -> reception.get("4520000001") == 1 && "Active in 1 of 1 hunting plans".equals(count.getText().toString()));
    }
}
