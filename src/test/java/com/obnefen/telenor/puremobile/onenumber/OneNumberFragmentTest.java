/*
 * Tests the One Number page inside a minimal host activity against MgwStubServer: linking a SIP
 * number with its refusals, unlinking it, and storing caller-ID visibility for the linked SIP
 * number. Each test resets the server, sets the account to Pro, and logs in through AppSession. It
 * then adds OneNumberFragment to content_layout and drives it through its views. It waits on view
 * visibility or on server account fields, because the replies arrive asynchronously.
 */
package com.obnefen.telenor.puremobile.onenumber;

import static com.obnefen.telenor.puremobile.network.AppSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.activity.BackgroundSyncActivity;
import com.obnefen.telenor.puremobile.call_transfer.CallState;
import com.obnefen.telenor.puremobile.navigation_drawer.NavigationDrawerFragment;
import com.obnefen.telenor.puremobile.network.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pages.Page;
import stubs.mgw.Account;
import stubs.mgw.MgwStubServer;

@RunWith(RobolectricTestRunner.class)
public class OneNumberFragmentTest {

    /** The page's host, as NavigationDrawerActivity is: a BackgroundSyncActivity with the drawer's callbacks. */
    public static class Host extends BackgroundSyncActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks {
        @Override
        protected int getLayoutResId() {
            // The layout must contain content_layout, the container the tests add the fragment to.
            return R.layout.activity_call_transfer;
        }

        @Override
        public void onNavigationItemSelected(Page item) {
        }

        @Override
        public void onCallStateChanged(CallState callState) {
        }

        @Override
        public void setIndicatorEnabled(boolean setEnabled) {
        }
    }

    /** Types the number into the page and taps verify, as the user does. */
    private static void verify(View page, String number) {
        ((EditText) page.findViewById(R.id.input)).setText(number);
        // button_second verifies while no SIP number is linked; after linking, button_first, which
        // removes the link, becomes visible.
        page.findViewById(R.id.button_second).performClick();
    }

    @Test
    public void aSipNumberInUseOrNotValidIsRefusedWithItsReasonAndAFreeOneIsLinkedAndRemoved() throws Exception {
        MgwStubServer server = MgwStubServer.ensureStarted();
        server.reset();
        Account me = server.account("+4520000001");
        me.versionOfApp = "Pro"; // One Number is a page of the paid product
        // Another account already holds 4570101010, so the first verify attempt gets the in-use
        // refusal.
        server.account("+4520000002").sipNumber = "4570101010";
        AppSession.logIn();

        Host host = Robolectric.buildActivity(Host.class).setup().get();
        OneNumberFragment fragment = new OneNumberFragment();
        host.getSupportFragmentManager().beginTransaction().add(R.id.content_layout, fragment).commitNow();
        View page = fragment.requireView();
        TextView message = page.findViewById(R.id.text_third);
        waitUntil(() -> page.findViewById(R.id.button_first).getVisibility() == View.GONE); // no SIP number linked yet

        // The user types the number without a country code, while the server stores it with 45 in
        // front, as the later check of 4570202020 shows.
        verify(page, "70101010");
        String inUse = host.getString(R.string.onenumber_sip_in_use);
        waitUntil(() -> inUse.contentEquals(message.getText()));
        // A four-digit number is expected to be refused as not valid rather than as in use.
        verify(page, "1234");
        String invalid = host.getString(R.string.onenumber_sip_invalid);
        waitUntil(() -> invalid.contentEquals(message.getText()));

        verify(page, "70202020");
        waitUntil(() -> page.findViewById(R.id.button_first).getVisibility() == View.VISIBLE);
        assertEquals("4570202020", me.sipNumber);
        // Once a number is linked, the input is disabled, so the linked number cannot be edited.
        assertFalse(page.findViewById(R.id.input).isEnabled());

        page.findViewById(R.id.button_first).performClick();
        waitUntil(() -> page.findViewById(R.id.button_second).getVisibility() == View.VISIBLE);
        // Removing the link sets the account's sipNumber back to null at the server.
        assertNull(me.sipNumber);
    }

    @Test
    public void showingTheMobileNumberOnCallsFromTheSipNumberIsStoredForTheSipNumber() throws Exception {
        MgwStubServer server = MgwStubServer.ensureStarted();
        server.reset();
        Account me = server.account("+4520000001");
        me.versionOfApp = "Pro";
        me.sipNumber = "4570202020";
        AppSession.logIn();

        Host host = Robolectric.buildActivity(Host.class).setup().get();
        OneNumberFragment fragment = new OneNumberFragment();
        host.getSupportFragmentManager().beginTransaction().add(R.id.content_layout, fragment).commitNow();
        View page = fragment.requireView();
        waitUntil(() -> !page.findViewById(R.id.input).isEnabled()); // the linked SIP number is shown
        page.findViewById(R.id.switch_second).setPressed(true); // the user's tap
        page.findViewById(R.id.switch_second).performClick();

        // The setting goes to sipLine, the SIP number's own line, with callerIdVisibility 1 and
        // the mobile number without a plus as caller ID. The account's own callerIdNumber stays
        // null.
        waitUntil(() -> me.sipLine != null && me.sipLine.callerIdVisibility == 1);
        assertEquals("4520000001", me.sipLine.callerIdNumber);
        assertNull("the own number's caller ID stays", me.callerIdNumber);
    }
}
