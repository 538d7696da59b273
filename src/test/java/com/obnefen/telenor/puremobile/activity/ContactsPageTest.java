package com.obnefen.telenor.puremobile.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.contacts.ContactsSearchFragment;
import com.obnefen.telenor.puremobile.contacts.details.ContactDetailsActivity;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.mgw.PhoneBookEntry;
import com.obnefen.telenor.puremobile.network.AppSession;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import callforwarding.CallPermissionHelper;
import presence.PresenceIconProvider;
import stubs.host.ContactsProviderStandIn;
import stubs.mgw.MgwStubServer;

/** The contacts page from the launcher: the company's members, a busy colleague, and the favourites. */
@RunWith(RobolectricTestRunner.class)
public class ContactsPageTest {

    /** The list of a tab of the page; null while its spinner covers it. */
    private static ListView shownList(ContactsSearchFragment page, int tab) {
        // The pager's child fragments are tagged android:switcher:<pager id>:<index>, so a tab is
        // found by its position.
        View tabView = page.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab).getView();
        // While the spinner shows, results_layout is not visible and null is returned, which
        // names() turns into an empty list.
        return tabView.findViewById(R.id.results_layout).getVisibility() == View.VISIBLE ? tabView.findViewById(android.R.id.list) : null;
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // The null check in the loop condition makes a hidden list give no names, so the waits can
        // poll without treating the spinner as a special case.
        for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
            names.add(((PhoneBookEntry) list.getAdapter().getItem(i)).displayName);
        }
        return names;
    }

    @Test
    public void businessListsTheMembersAtOnceALunchShowsItsEndAndAStarredColleagueIsAFavorite() throws Exception {
        MgwStubServer server = MgwStubServer.ensureStarted();
        server.reset();
        server.account("+4520000001").appProduct.put("Presence notification", 1);
        CallPermissionHelper.grantConsent();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        Robolectric.setupContentProvider(ContactsProviderStandIn.class, ContactsContract.AUTHORITY);
        Launcher.storeAccount();
        ActivityController<NavigationDrawerActivity> launched = Launcher.launch();
        NavigationDrawerActivity activity = launched.get();
        // Both conditions are needed: the page is read only once the session is valid and a page
        // is showing.
        AppSession.waitUntil(() -> MgwModel.getInstance().getStatus().isSessionValid() && Launcher.shownPage(activity) != null);
        ContactsSearchFragment page = (ContactsSearchFragment) Launcher.shownPage(activity);

        page.selectTab(2, false);
        // The order of the names is part of the check, and the last display name must match with
        // its trailing space.
        AppSession.waitUntil(() -> Arrays.asList("Anna Jensen", "Bo Hansen", "Clara Nielsen", "Reception ").equals(names(shownList(page, 2))));

        // Clara is at lunch, as seeded: a tap on her row (on its left, which calls) says until when
        View clara = shownList(page, 2).getChildAt(2);
        // The down event at (10, 10) records where the row was touched, so the click that follows
        // is handled as a tap on its left side.
        clara.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        clara.performClick();
        // The server keeps the end as a timestamp with a numeric zone. Parsing it gives the Date
        // that is passed to the same formatter the dialog is expected to use.
        Date end = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(server.account("+4520000003").absenceEnd);
        assertEquals("Clara Nielsen is busy until " + PresenceIconProvider.formatExpiry(activity, end)
                        + ". Do you want to be told when Clara Nielsen is available?",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.busyStateText)).getText().toString());

        // She is starred on her details page, which first saves her on the phone
        launched.pause();
        Intent intent = new Intent(activity, ContactDetailsActivity.class)
                .putExtra("com.obnefen.telenor.puremobile.extras.contact", "+4520000003");
        ActivityController<ContactDetailsActivity> details = Robolectric.buildActivity(ContactDetailsActivity.class, intent).setup();
        shadowOf(details.get()).clickMenuItem(R.id.menu_favorite);
        details.pause();
        // Resuming the launcher lets the page pick up the favourite saved while it was paused.
        launched.resume();
        page.selectTab(0, false);
        // The favourites tab, at index 0, must then list only her.
        AppSession.waitUntil(() -> Arrays.asList("Clara Nielsen").equals(names(shownList(page, 0))));
    }

    @Test
    public void theRecentCallsFollowTheCallLogOnceHoweverOftenThePageComesBack() throws Exception {
        MgwStubServer.ensureStarted();
        CallPermissionHelper.grantConsent();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALL_LOG);
        Launcher.storeAccount();
        ActivityController<NavigationDrawerActivity> launched = Launcher.launch();
        AppSession.waitUntil(() -> MgwModel.getInstance().getStatus().isSessionValid() && Launcher.shownPage(launched.get()) != null);
        // Each resume is another chance to register an observer, so after two cycles the count
        // must still be 1.
        launched.pause().resume().pause().resume();
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getContentObservers(CallLog.Calls.CONTENT_URI).size());
    }
}
