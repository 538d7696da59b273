/*
 * Tests the status page. Choosing the 90-minute busy row sets presence 4 and an absence end at the
 * server, and each absence end fetched back through GetMemberReq checks a matching busy radio.
 * Choosing idle clears both.
 */
package com.obnefen.telenor.puremobile.status;

import static com.obnefen.telenor.puremobile.network.AppSession.waitUntil;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.CompoundButton;

import com.obnefen.telenor.puremobile.PageHost;
import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.mgw.req.GetMemberReq;
import com.obnefen.telenor.puremobile.network.AppSession;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.mgw.Account;
import stubs.mgw.MgwStubServer;

/** The own status: an absence is set at the backend, and a busy time left shows as the nearest duration. */
@RunWith(RobolectricTestRunner.class)
public class StatusFragmentTest {

    @Test
    public void anAbsenceIsSetAndClearedAndTheBusyTimeLeftChoosesTheNearestDuration() throws Exception {
        MgwStubServer server = MgwStubServer.ensureStarted();
        server.reset();
        Account me = server.account("+4520000001");
        AppSession.logIn();
        PageHost host = PageHost.show(StatusFragment.newInstance());
        CompoundButton idle = host.findViewById(R.id.radio_idle);
        waitUntil(idle::isChecked);

        ((View) host.findViewById(R.id.radio_busy_90).getParent()).performClick(); // the row, as the user taps it
        waitUntil(() -> me.presence == 4);
        assertNotNull(me.absenceEnd);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        // Minutes left and the radio expected: 100 checks 120, 70 checks 90, 37 checks 60 and 33
        // checks 30.
        int[][] minutesLeftAndRadio = {{100, R.id.radio_busy_120}, {70, R.id.radio_busy_90}, {37, R.id.radio_busy_60},
                {33, R.id.radio_busy_30}};
        for (int[] each : minutesLeftAndRadio) {
            // The end is written in the server's format with a numeric zone offset, and
            // GetMemberReq then makes the app read it back as a fresh reply.
            me.absenceEnd = format.format(new Date(System.currentTimeMillis() + each[0] * 60_000L));
            MgwModel.getInstance().sendRequest(new GetMemberReq("+4520000001"));
            waitUntil(() -> ((CompoundButton) host.findViewById(each[1])).isChecked());
        }

        ((View) idle.getParent()).performClick();
        // Choosing idle clears the absence end as well as setting presence to 0.
        waitUntil(() -> me.presence == 0 && me.absenceEnd == null);
    }
}
