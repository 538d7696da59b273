/*
 * Turns a call forwarding setup into display text and maps weekday indexes to string resources.
 * describe joins the active forwarding rules with newlines, and each rule names its target through
 * PhoneNumberFormatter.formatCallerName. Weekday indexes run from 0 for Monday to 6 for Sunday.
 */
package callforwarding;

import android.content.Context;
import android.content.res.Resources;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.mgw.req.CallForwardingRequestBody;

public abstract class FormatUtil {

    private static String buildDescription(Context context, CallForwardingRequestBody body, String separator) {
        Resources resources = context.getResources();
        // With no rule active, the text is the single "none" string.
        if (!hasForwarding(body)) {
            return resources.getString(R.string.forwarding_none);
        }

        // Unconditional forwarding takes precedence, so the conditional rules are not listed even
        // when they are active.
        if (body.isUnconditionalActive()) {
            return resources.getString(R.string.forwarding_all_calls) + " ("
                    + PhoneNumberFormatter.formatCallerName(resources, body.getUnconditionalNumber()) + ")";
        }

        String text = "";
        if (body.isBusyActive()) {
            text += resources.getString(R.string.forwarding_busy) + " ("
                    + PhoneNumberFormatter.formatCallerName(resources, body.getBusyNumber()) + ")" + separator;
        }

        if (body.isNotReachableActive()) {
            text += resources.getString(R.string.forwarding_not_reachable) + " ("
                    + PhoneNumberFormatter.formatCallerName(resources, body.getNotReachableNumber()) + ")" + separator;
        }

        if (body.isNoAnswerActive()) {
            text += resources.getString(R.string.forwarding_no_answer) + " ("
                    + PhoneNumberFormatter.formatCallerName(resources, body.getNoAnswerNumber()) + ")" + separator;
        }

        // Each branch appends a separator, so the last one is cut off. At least one conditional
        // rule is active at this point, so text is never empty here. Example: busy to A and no
        // answer to B gives "busy label (A)\nno-answer label (B)\n", which is trimmed to end at
        // "(B)".
        text = text.substring(0, text.length() - separator.length());
        return text;
    }

    private static boolean hasForwarding(CallForwardingRequestBody body) {
        return body.isBusyActive() || body.isNoAnswerActive() || body.isNotReachableActive() || body.isUnconditionalActive();
    }

    public static String describe(Context context, CallForwardingRequestBody body) {
        return buildDescription(context, body, "\n");
    }

    public static String getWeekdayName(Context context, int dayOfWeek) {
        return context.getString(getLabelResId(dayOfWeek));
    }

    /**
     * Indexes outside 0 to 6 return -1 instead of a resource id.
     */
    public static int getLabelResId(int dayOfWeek) {
        return switch (dayOfWeek) {
            case 0 -> R.string.weekday_monday;
            case 1 -> R.string.weekday_tuesday;
            case 2 -> R.string.weekday_wednesday;
            case 3 -> R.string.weekday_thursday;
            case 4 -> R.string.weekday_friday;
            case 5 -> R.string.weekday_saturday;
            case 6 -> R.string.weekday_sunday;
            default -> -1;
        };
    }

    /**
     * Uses the same index scheme as getLabelResId but selects the detail strings; out of range
     * gives -1.
     */
    public static int getDetailResId(int dayOfWeek) {
        return switch (dayOfWeek) {
            case 0 -> R.string.weekday_monday_detail;
            case 1 -> R.string.weekday_tuesday_detail;
            case 2 -> R.string.weekday_wednesday_detail;
            case 3 -> R.string.weekday_thursday_detail;
            case 4 -> R.string.weekday_friday_detail;
            case 5 -> R.string.weekday_saturday_detail;
            case 6 -> R.string.weekday_sunday_detail;
            default -> -1;
        };
    }
}
