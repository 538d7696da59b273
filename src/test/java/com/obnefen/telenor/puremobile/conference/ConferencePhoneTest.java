/*
 * Logs in against the reset stub, shows the conference phone page on its own, and waits until both
 * dial-in fields show the numbers the stub serves.
 */
package com.obnefen.telenor.puremobile.conference;

import static com.obnefen.telenor.puremobile.network.AppSession.waitUntil;

import android.widget.TextView;

import com.obnefen.telenor.puremobile.PageHost;
import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.network.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.mgw.MgwStubServer;

/** The conference phone: the dial-in numbers of the backend replace the app's own. */
@RunWith(RobolectricTestRunner.class)
public class ConferencePhoneTest {

    @Test
    public void theBackendsDialInNumbersAreShown() throws Exception {
        MgwStubServer.ensureStarted().reset();
        AppSession.logIn();
        PageHost host = PageHost.show(new ConferencePhoneFragment());
        TextView primary = host.findViewById(R.id.conf_primary_number), secondary = host.findViewById(R.id.conf_secondary_number);

        // The numbers arrive after the page is shown, so the test polls both fields until they
        // hold the spaced forms.
        waitUntil(() -> "+45 70 20 30 40".equals(primary.getText().toString()) && "+45 70 20 30 41".equals(secondary.getText().toString()));
    }
}
