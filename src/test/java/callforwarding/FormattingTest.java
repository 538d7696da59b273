/*
 * Checks plain formatting helpers: how numbers are normalised and grouped, the summary text built
 * from a call-forwarding request body, and weekday names by index. The summary test changes one
 * body step by step, so each later assertion sees every setting made before it.
 */
package callforwarding;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.mgw.req.CallForwardingRequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormattingTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void numbersAreNormalisedToTheInternationalFormAndGroupedForDisplay() {
        // A number without a country code gets +45, a leading 45 gains a plus, and a 00 prefix is
        // replaced by a plus, so 004670123456 becomes +4670123456.
        assertEquals("+4520000001", PhoneNumberFormatter.normalizeNumber("20 00 00 01"));
        assertEquals("+4520000001", PhoneNumberFormatter.normalizeNumber("4520000001"));
        assertEquals("+4670123456", PhoneNumberFormatter.normalizeNumber("004670123456"));
        assertEquals("+45 20 00 00 01", PhoneNumberFormatter.format("+4520000001"));
        // A short number is grouped in twos from the left, which leaves a single trailing digit.
        assertEquals("10 1", PhoneNumberFormatter.format("101"));
    }

    @Test
    public void forwardingSummaryNamesEachActiveConditionAndItsTarget() {
        CallForwardingRequestBody body = new CallForwardingRequestBody();
        assertEquals("No forwarding", FormatUtil.describe(context, body));

        // Forwarding to the model's voicemail number is shown as Voicemail instead of as the
        // number.
        String voicemail = MgwModel.getInstance().getVoiceMailNumber();
        body.setBusyActive(true);
        body.setBusyNumber(voicemail);
        body.setNoAnswerActive(true);
        body.setNoAnswerNumberAndTime("+4520000002", 20);
        assertEquals("Busy (Voicemail)\nNo answer (+45 20 00 00 02)", FormatUtil.describe(context, body));

        // Once unconditional forwarding is on, the summary shows only that line and drops the busy
        // and no-answer lines set above.
        body.setUnconditionalActive(true);
        body.setUnconditionalNumber("+4520000003");
        assertEquals("All calls forwarded (+45 20 00 00 03)", FormatUtil.describe(context, body));
    }

    @Test
    public void weekdaysAreNumberedFromMonday() {
        assertEquals("Monday", FormatUtil.getWeekdayName(context, 0));
        assertEquals("Sunday", FormatUtil.getWeekdayName(context, 6));
        // Index 7 is past Sunday, so the label lookup gives -1 instead of a resource id.
        assertEquals(-1, FormatUtil.getLabelResId(7));
    }
}
