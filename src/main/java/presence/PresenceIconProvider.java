package presence;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import androidx.core.content.ContextCompat;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.mgw.Contact;

import java.util.Date;

/**
 * The icon and the text that show a contact's presence.
 */
public class PresenceIconProvider {

    private final Context context;

    public PresenceIconProvider(Context context) {
        this.context = context;
    }

    /** Green when the contact is available, red when not, nothing when the presence is unknown. */
    public Drawable iconFor(Contact contact) {
        switch (contact.presence) {
            case IDLE:
                return ContextCompat.getDrawable(context, R.drawable.ic_available);
            case OFF_UNKNOWN:
            case NO_PRESENCE_VISIBLE:
                return null;
            default:
                return ContextCompat.getDrawable(context, R.drawable.ic_notavailable);
        }
    }

    /** The presence in words, with the time it ends where it has one. */
    public String labelFor(Contact contact) {
        String label = context.getResources().getStringArray(R.array.presence_states)[contact.presence.getCode()];
        switch (contact.presence) {
            case LUNCH_HHMM:
            case BUSY_HHMM:
            case APPOINTMENT_IN_CALENDAR:
                if (contact.absenceEnd != null) {
                    return context.getString(R.string.presence_until, label, formatExpiry(context, contact.absenceEnd));
                }
            default:
                return label;
        }
    }

    public static String formatTime(Context context, Date date) {
        return DateFormat.getTimeFormat(context).format(date);
    }

    /** The time of day when the date is today, else the date and time. */
    public static String formatExpiry(Context context, Date date) {
        if (DateUtils.isToday(date.getTime())) {
            return formatTime(context, date);
        }
        return DateFormat.getDateFormat(context).format(date) + " " + formatTime(context, date);
    }
}
