/*
 * Drives the sign-up in WelcomeActivity against MgwStubServer. signUpPage resets the stub and the
 * session and lets the launcher route a fresh install to the welcome page. sendCodeTo enters a
 * number and waits until the code page shows and the server has issued a code; type then enters a
 * code and confirms it. page reads the fragment in welcome_content, which the tests poll with
 * AppSession.waitUntil to follow the flow. The tests cover a full sign-up ending logged in, wrong
 * codes running out of tries, and an editor action without a key event.
 */
package com.obnefen.telenor.puremobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.CalendarContract;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obnefen.telenor.puremobile.PageHost;
import com.obnefen.telenor.puremobile.PureMobileApplication;
import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.contacts.ContactsSearchFragment;
import com.obnefen.telenor.puremobile.mgw.AuthSession;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.network.AppSession;
import com.obnefen.telenor.puremobile.welcome.WelcomeActivity;
import com.obnefen.telenor.puremobile.welcome.WelcomeEnterOTPFragment;
import com.obnefen.telenor.puremobile.welcome.WelcomeLimitReachedFragment;
import com.obnefen.telenor.puremobile.welcome.WelcomeSuccessFragment;
import com.obnefen.telenor.puremobile.welcome.WelcomeWrongPinCodeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.host.CalendarProviderStandIn;
import stubs.host.ContactsProviderStandIn;
import stubs.mgw.MgwStubServer;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Test
    public void aNewUserSignsUpWithTheSmsCodeAndLandsInTheDrawerLoggedIn() throws Exception {
        // the device's providers, which the app reads once it has the permissions
        Robolectric.setupContentProvider(ContactsProviderStandIn.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(ContactsProviderStandIn.class, CallLog.AUTHORITY);
        Robolectric.setupContentProvider(CalendarProviderStandIn.class, CalendarContract.AUTHORITY);
        ActivityController<WelcomeActivity> welcome = signUpPage();
        WelcomeActivity activity = welcome.get();
        sendCodeTo(activity, "20000002");
        // Types the code the stub recorded for this number, so the server accepts it.
        type(activity, MgwStubServer.ensureStarted().smsCodeFor("+4520000002"));
        // The success page shows only once the server has accepted the code.
        AppSession.waitUntil(() -> page(activity) instanceof WelcomeSuccessFragment);

        // Continue brings up a consent dialog; its positive button agrees.
        activity.findViewById(R.id.button_continue).performClick();
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work posted by the consent run, so the permission request is recorded before it
        // is read.
        idleMainLooper();
        // Android asks for the permissions over the page, and the user grants them
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // The page is paused while the system dialog covers it and resumed after the grant; the
        // finish asserted next comes after this resume.
        welcome.pause();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        welcome.resume();

        assertTrue(activity.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NavigationDrawerActivity.class.getName(), next.getComponent().getClassName());
        // The drawer is built from the recorded intent, as Android would start it.
        NavigationDrawerActivity drawer = Robolectric.buildActivity(NavigationDrawerActivity.class, next).setup().get();
        AuthSession session = MgwModel.getInstance().getStatus();
        // Both must hold: a valid session and the contacts search page in the container.
        AppSession.waitUntil(() -> session.isSessionValid() && Launcher.shownPage(drawer) instanceof ContactsSearchFragment);
        assertEquals("+4520000002", session.getNumber());
        // The stored password must be the one the stub gave this account, which shows the app kept
        // what sign-up returned.
        assertEquals(MgwStubServer.ensureStarted().account("+4520000002").password, session.getPassword());
        // The -1 default would show the key was never written; 1 means sign-up recorded it.
        assertEquals(1, PureMobileApplication.getPreferences().getInt("APP_VERSION_AT_SIGN_IN", -1));
    }

    /**
     * Tries one and two each show the wrong-code page, and "Try again" returns to code entry. The
     * third wrong code goes to the limit page instead.
     */
    @Test
    public void aWrongCodeCanBeTriedAgainUntilItsTriesAreUsedUp() throws Exception {
        WelcomeActivity activity = signUpPage().get();
        sendCodeTo(activity, "20000003");
        type(activity, "000000");
        AppSession.waitUntil(() -> page(activity) instanceof WelcomeWrongPinCodeFragment);
        // The wrong-code page is identified by its header text as well as its class.
        assertEquals(activity.getString(R.string.welcome_otp_mismatch_header), ((TextView) activity.findViewById(R.id.header_text)).getText().toString());

        activity.findViewById(R.id.confirm_button).performClick(); // "Try again"
        AppSession.waitUntil(() -> page(activity) instanceof WelcomeEnterOTPFragment);
        type(activity, "000000");
        AppSession.waitUntil(() -> page(activity) instanceof WelcomeWrongPinCodeFragment);
        activity.findViewById(R.id.confirm_button).performClick();
        AppSession.waitUntil(() -> page(activity) instanceof WelcomeEnterOTPFragment);
        type(activity, "000000");
        AppSession.waitUntil(() -> page(activity) instanceof WelcomeLimitReachedFragment);
    }

    /**
     * onEditorAction hands the listener a null KeyEvent. The limit page must handle that without
     * finishing.
     */
    @Test
    public void theLimitPageTakesAnEditorActionThatComesWithoutAKey() {
        PageHost host = PageHost.show(new WelcomeLimitReachedFragment());
        ((EditText) host.findViewById(R.id.edit_field_otp)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(host.isFinishing());
    }

    /** A fresh install: the launcher sends the user to the sign-up. */
    private static ActivityController<WelcomeActivity> signUpPage() throws Exception {
        // Resetting the stub and the session means no account or login from an earlier test
        // carries over.
        MgwStubServer.ensureStarted().reset();
        MgwModel.getInstance().getStatus().reset();
        Launcher.setWifi(true);
        // the launcher routes in onCreate and finishes there, and Android takes it no further
        assertTrue(Robolectric.buildActivity(NavigationDrawerActivity.class).create().get().isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup takes the welcome page through create, start and resume, so its first page is
        // showing.
        return Robolectric.buildActivity(WelcomeActivity.class, next).setup();
    }

    private static void sendCodeTo(WelcomeActivity activity, String number) throws Exception {
        MgwStubServer server = MgwStubServer.ensureStarted();
        ((EditText) activity.findViewById(R.id.input)).setText(number);
        activity.findViewById(R.id.confirm_button).performClick();
        // Waiting on the page alone could let type run before the server has issued any code, so
        // both conditions are needed.
        AppSession.waitUntil(() -> page(activity) instanceof WelcomeEnterOTPFragment && server.smsCodeFor(number) != null);
    }

    private static void type(WelcomeActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.edit_field_otp)).setText(code);
        activity.findViewById(R.id.confirm_button).performClick();
    }

    private static Fragment page(WelcomeActivity activity) {
        // Each welcome step replaces the fragment in welcome_content, so this is the step
        // currently shown.
        return activity.getSupportFragmentManager().findFragmentById(R.id.welcome_content);
    }
}
