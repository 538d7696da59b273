/*
 * Checks the launcher's routing. With the stored account, the app logs in and shows the contacts
 * search page. After the session and all preferences are wiped, a second launch finishes the
 * drawer activity at once and starts WelcomeActivity.
 */
package com.obnefen.telenor.puremobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.obnefen.telenor.puremobile.PureMobileApplication;
import com.obnefen.telenor.puremobile.contacts.ContactsSearchFragment;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void aStoredAccountStartsOnTheCallLogAndWithoutOneTheUserIsSentToSignUp() throws Exception {
        NavigationDrawerActivity activity = Launcher.launchSignedIn();
        assertTrue(Launcher.shownPage(activity) instanceof ContactsSearchFragment);

        // The account is forgotten, as for a user who never signed up
        MgwModel.getInstance().getStatus().reset();
        // Clearing every preference removes the stored number and password; with the session reset
        // above, nothing is left to log in with.
        PureMobileApplication.getPreferences().edit().clear().commit();
        NavigationDrawerActivity again = Launcher.launch().get();
        // The drawer activity finishes without showing a page, and the welcome page is started in
        // its place.
        assertTrue(again.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
