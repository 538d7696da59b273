package callforwarding;

import android.content.Context;
import android.content.res.Resources;

import com.obnefen.telenor.puremobile.mgw.req.CallForwardingRequestBody;

public abstract class FormatUtil {

    private static String buildDescription(Context context, CallForwardingRequestBody body, String separator) {
        Resources resources = context.getResources();
        if (!hasForwarding(body)) {
            return resources.getString(2131755136);
        }

        if (body.isUnconditionalActive()) {
            String forwardText = resources.getString(2131755137) + " ("
                    + PhoneNumberFormatter.formatCallerName(resources, body.getUnconditionalNumber()) + ")";
            return forwardText;
        }

        String text = "";
        if (body.isBusyActive()) {
            text += resources.getString(2131755092) + " ("
                    + PhoneNumberFormatter.formatCallerName(resources, body.getBusyNumber()) + ")" + separator;
        }

        if (body.isNotReachableActive()) {
            text += resources.getString(2131755095) + " ("
                    + PhoneNumberFormatter.formatCallerName(resources, body.getNotReachableNumber()) + ")" + separator;
        }

        if (body.isNoAnswerActive()) {
            text += resources.getString(2131755090) + " ("
                    + PhoneNumberFormatter.formatCallerName(resources, body.getNoAnswerNumber()) + ")" + separator;
        }

        text = text.substring(0, text.length() - separator.length());
        return text;
    }

    private static boolean hasForwarding(CallForwardingRequestBody body) {
        return body.isBusyActive() || body.isNoAnswerActive() || body.isNotReachableActive() || body.isUnconditionalActive();
    }

    public static String describe(Context context, CallForwardingRequestBody body) {
        return buildDescription(context, body, "\n");
    }

    public static String getWeekdayName(Context context, int forwardingType) {
        return context.getString(getLabelResId(forwardingType));
    }

    public static int getLabelResId(int forwardingType) {
        return switch (forwardingType) {
            case 0 -> 2131755139;
            case 1 -> 2131755141;
            case 2 -> 2131755143;
            case 3 -> 2131755145;
            case 4 -> 2131755147;
            case 5 -> 2131755149;
            case 6 -> 2131755151;
            default -> -1;
        };
    }

    public static int getDetailResId(int forwardingType) {
        return switch (forwardingType) {
            case 0 -> 2131755140;
            case 1 -> 2131755142;
            case 2 -> 2131755144;
            case 3 -> 2131755146;
            case 4 -> 2131755148;
            case 5 -> 2131755150;
            case 6 -> 2131755152;
            default -> -1;
        };
    }
}
