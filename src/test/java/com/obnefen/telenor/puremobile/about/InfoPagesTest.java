/*
 * Opens two information pages. The about page is chosen by an intent extra; it shows the support
 * contact texts, and tapping the number starts a tel: intent. The request log page is hosted in
 * PageHost after logging in to the stub server. It lists the requests that were sent, and its
 * email action starts a chooser whose wrapped intent carries the log as text.
 */
package com.obnefen.telenor.puremobile.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.obnefen.telenor.puremobile.PageHost;
import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.activity.StaticFragmentActivity;
import com.obnefen.telenor.puremobile.logging.RequestLogFragment;
import com.obnefen.telenor.puremobile.network.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import stubs.mgw.MgwStubServer;

@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

    @Test
    public void aboutShowsTheSupportNumberAndDialsIt() {
        // CALL_PHONE is granted before the page is built, because tapping the number starts a tel:
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StaticFragmentActivity.class)
                .putExtra(StaticFragmentActivity.FRAGMENT_EXTRA, StaticFragmentActivity.PAGE_ABOUT);
        StaticFragmentActivity activity = Robolectric.buildActivity(StaticFragmentActivity.class, intent).setup().get();

        TextView number = activity.findViewById(R.id.AboutPureMobileTelephoneNumber);
        assertEquals("+45 80 80 80 80", number.getText().toString());
        assertEquals("www.example.dk", ((TextView) activity.findViewById(R.id.AboutPureMobileWebsite)).getText().toString());
        number.performClick();
        // The displayed number is grouped with spaces, while the dial URI carries the same digits
        // without them.
        assertEquals("tel:+4580808080", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void theRequestLogListsTheRequestsSentAndMailsThem() throws Exception {
        MgwStubServer.ensureStarted();
        AppSession.logIn();
        PageHost host = PageHost.show(new RequestLogFragment());
        // The list fills asynchronously from the requests made while logging in, so the test waits
        // for at least one row.
        AppSession.waitUntil(() -> ((ListView) host.findViewById(android.R.id.list)).getCount() > 0);

        // The menu item is sent straight to the fragment in the container, without going through
        // the options menu.
        host.getSupportFragmentManager().findFragmentById(R.id.container).onOptionsItemSelected(new RoboMenuItem(R.id.send_email));
        Intent chooser = shadowOf(host).getNextStartedActivity();
        // The started activity is a chooser, so the mail text is read from the intent it wraps.
        String text = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT);
        // The text begins with the own-number line and the pni line, and then lists each request
        // by method and URL.
        assertTrue(text, text.startsWith("own=+4520000001\npni=7001\n"));
        assertTrue(text, text.contains("POST https://127.0.0.1:8443/user/v2/4520000001"));
    }
}
