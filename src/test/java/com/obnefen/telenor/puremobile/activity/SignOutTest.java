/*
 * Two tests on leaving a session. The first signs in and hands MgwModel the response delivered for
 * a device without TLS 1.2. It expects the drawer to finish, the session to fall back to NEED_SMS,
 * and an ErrorActivity to start with the device-unsupported title as its header. The second
 * recreates the error page, as a rotation does, and counts its fragments.
 */
package com.obnefen.telenor.puremobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.content.Intent;
import android.widget.TextView;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.mgw.AuthSession;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.mgw.req.DeviceUnsupportedResponse;
import com.obnefen.telenor.puremobile.mgw.req.GetMemberReq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    @Test
    public void aDeviceWithoutTls12IsSignedOutAndToldSo() throws Exception {
        NavigationDrawerActivity activity = Launcher.launchSignedIn();

        // What RestClient delivers when the device can not make a TLS 1.2 connection
        MgwModel.getInstance().onResponse(new DeviceUnsupportedResponse(0, "Device does not support TLS 1.2", new GetMemberReq()));
        // Runs the main-thread work the response posts, so finishing and starting the error page
        // have happened before the asserts.
        idleMainLooper();

        assertTrue(activity.isFinishing());
        assertEquals(AuthSession.AuthState.NEED_SMS, MgwModel.getInstance().getStatus().getState());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Robolectric only records the started intent, so the test builds the error page from it
        // to read what the user would see.
        ErrorActivity error = Robolectric.buildActivity(ErrorActivity.class, next).setup().get();
        TextView header = error.findViewById(R.id.main_device_unsupported_header);
        assertEquals(error.getString(R.string.device_unsupported_title), header.getText().toString());
    }

    @Test
    public void theErrorPageShowsItsTextOnceAfterTheDeviceIsTurned() {
        ActivityController<ErrorActivity> error = Robolectric.buildActivity(ErrorActivity.class).setup();
        error.recreate();
        // Exactly one fragment after recreate: the text page is not added again on top of the one
        // the fragment manager restores.
        assertEquals(1, error.get().getSupportFragmentManager().getFragments().size());
    }
}
