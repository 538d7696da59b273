package util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Intents that open the SMS app on a message to a number.
 */
public abstract class SmsIntents {

    public static Intent createSmsIntent(Context context, String number, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
        if (text != null) {
            intent.putExtra("sms_body", text);
        }
        return intent;
    }
}
