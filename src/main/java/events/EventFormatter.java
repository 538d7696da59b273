package events;

import android.content.Context;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.mgw.req.GetOptionalCallerIdResponse.OptionalCallingIdSettingType;
import com.obnefen.telenor.puremobile.mgw.req.GetOptionalCallerIdResponse.ShowNumberInsideOutsideHuntingPlanType;

import callerid.MutableCallerIdEvent;
import callforwarding.PhoneNumberFormatter;

/**
 * The texts of a caller-id rule: which number calls show, and to whom.
 */
public abstract class EventFormatter {

    /** The number a rule shows, then (unless it is the own number) to whom it is shown. */
    public static String getRuleDetail(Context context, MutableCallerIdEvent rule) {
        OptionalCallingIdSettingType setting = OptionalCallingIdSettingType.fromCode(rule.getCallerIdSetting());
        if (setting == null) {
            return getSummary(context, rule);
        }
        switch (setting) {
            case OWN_NUMBER:
                return context.getString(R.string.caller_id_own_number);
            case SECRET_NUMBER:
                return context.getString(R.string.caller_id_secret_number) + "\n" + getSummary(context, rule);
            case OPTIONAL_NUMBER:
                return context.getString(R.string.caller_id_optional_number, number(rule)) + "\n" + getSummary(context, rule);
            default:
                return context.getString(R.string.caller_id_hunting_plan_number, number(rule)) + "\n" + getSummary(context, rule);
        }
    }

    /** The rule's number as calls show it; the backend's rules have it without "+". */
    private static String number(MutableCallerIdEvent rule) {
        return PhoneNumberFormatter.format(PhoneNumberFormatter.normalizeNumber(rule.getANumber()));
    }

    /** To whom a rule shows its number: inside and outside the hunting plan, or only one of them. */
    public static String getSummary(Context context, MutableCallerIdEvent rule) {
        ShowNumberInsideOutsideHuntingPlanType visibility = ShowNumberInsideOutsideHuntingPlanType.fromCode(rule.getVisibility());
        if (visibility == null) {
            return "";
        }
        switch (visibility) {
            case EXTERNALLY_ONLY:
                return context.getString(R.string.caller_id_shown_externally);
            case INTERNALLY_ONLY:
                return context.getString(R.string.caller_id_shown_internally);
            default:
                return context.getString(R.string.caller_id_shown_both);
        }
    }
}
