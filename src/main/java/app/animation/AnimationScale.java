/*
 * Returns the device's animator duration scale: on API 17 and later it reads Settings.Global, on
 * API 16 it reads the older Settings.System key, and on anything older, or when the setting is
 * missing, it falls back to 1.
 */
package app.animation;

import android.content.ContentResolver;
import android.os.Build;
import android.provider.Settings;

public class AnimationScale {
    private static float defaultScale = 1;

    @SuppressWarnings("deprecation")
    public float getAnimatorScale(ContentResolver resolver){
        int sdkVersion = Build.VERSION.SDK_INT;

        if (sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            return android.provider.Settings.Global.getFloat(resolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, defaultScale);
        }
        else if (sdkVersion == Build.VERSION_CODES.JELLY_BEAN){
            return android.provider.Settings.System.getFloat(resolver, android.provider.Settings.System.ANIMATOR_DURATION_SCALE, defaultScale);
        }
        return defaultScale;
    }
}
