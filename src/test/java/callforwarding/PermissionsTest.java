/*
 * Checks two static helpers. Consent starts false and reads true once it has been granted. The
 * permission check passes only after every required permission is granted and refreshPermissions
 * has looked at them again.
 */
package callforwarding;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {

    @Test
    public void consentIsRememberedOnceGiven() {
        assertFalse(CallPermissionHelper.hasConsent());
        CallPermissionHelper.grantConsent();
        assertTrue(CallPermissionHelper.hasConsent());
    }

    @Test
    public void theRequiredPermissionsCountAsGrantedOnlyWhenAllAre() {
        Application application = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(application).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALENDAR);
        // Each grant is followed by a refresh, because isGranted is read only after
        // refreshPermissions has checked the activity's permissions.
        PermissionHelper.refreshPermissions(activity);
        // Five permissions are not enough while READ_PHONE_STATE is still missing.
        assertFalse(PermissionHelper.isGranted());

        shadowOf(application).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        PermissionHelper.refreshPermissions(activity);
        // Granting the sixth permission makes the same check pass.
        assertTrue(PermissionHelper.isGranted());
    }
}
