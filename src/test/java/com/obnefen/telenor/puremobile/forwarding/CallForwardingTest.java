/*
 * Exercises the call forwarding pages against MgwStubServer: the Current page showing and
 * switching off conditional forwarding, the conditional page saving a picked number and a
 * no-answer time, and scheduled rules listed by CallForwardListFragment, checked for conflicts and
 * moved by FutureConfigurationActivity. Most tests log in with AppSession.logIn, show a fragment
 * in PageHost, and read the account's callForwarding or futureForwarding maps on the server to see
 * what the app saved. Requests are answered asynchronously, so every check of a result waits with
 * waitUntil. The last test needs no server and hands the editor its rules through the intent.
 */
package com.obnefen.telenor.puremobile.forwarding;

import static com.obnefen.telenor.puremobile.network.AppSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.obnefen.telenor.puremobile.PageHost;
import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.mgw.req.CallForwardingRequestBody;
import com.obnefen.telenor.puremobile.mgw.req.CallForwardingResponse;
import com.obnefen.telenor.puremobile.mgw.req.GetCurrentCallforwardingReq;
import com.obnefen.telenor.puremobile.mgw.req.SetCallforwardingPeriodReq;
import com.obnefen.telenor.puremobile.network.AppSession;
import com.obnefen.telenor.puremobile.util.CustomTimePicker;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.mgw.MgwStubServer;

/** Call forwarding now and its scheduled rules: what the pages show, save, and count as conflicts. */
@RunWith(RobolectricTestRunner.class)
public class CallForwardingTest {

    /**
     * Intent extra key under which FutureConfigurationActivity reads the existing rules it
     * compares a rule against; the last test fills it directly.
     */
    private static final String RULES = "com.obnefen.telenor.puremobile.FutureConfigurationActivity.futureCallforwardingRules";

    /**
     * Builds a weekly rule: dateType 0 with a day of week and an "HH:mm" time. Day 0 is listed as
     * Monday and day 1 as Tuesday in the list test below.
     */
    private static CallForwardingRequestBody weekly(int day, String time) {
        CallForwardingRequestBody rule = new CallForwardingRequestBody();
        rule.setDateType(0);
        rule.setDayOfWeek(day);
        rule.setDayTime(time);
        return rule;
    }

    /**
     * The list alternates a day header at even positions with a time row at odd positions, so the
     * parity picks the TextView to read; for example, position 2 gives "Tuesday" and position 3
     * gives "08:00".
     */
    private static String text(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(
                position % 2 == 0 ? R.id.header : R.id.call_forwarding_item_time_span)).getText().toString();
    }

    @Test
    public void theCurrentForwardingIsShownAndSwitchingItsConditionsOffSavesThatAtTheBackend() throws Exception {
        MgwStubServer server = MgwStubServer.ensureStarted();
        server.reset();
        // This map is the server's live state: entries put into it seed the account before login,
        // and later reads see what the app has saved.
        Map<String, Object> forwarding = server.account("+4520000001").callForwarding;
        // The no-answer number is the account's voicemail number, which is why the page below
        // shows it as "Voicemail" rather than as a number.
        forwarding.putAll(Map.of("callForwardingBusyNumber", "4512345678", "callForwardingBusyActive", true,
                "callForwardingNoAnswerNumber", "4580808181", "callForwardingNoAnswerActive", true));
        AppSession.logIn();
        // The Current page names the no-answer target "Voicemail" only once it knows this number,
        // so the page is shown after the wait.
        waitUntil(() -> "+4580808181".equals(MgwModel.getInstance().getVoiceMailNumber())); // comes after the login
        PageHost host = PageHost.show(new CurrentFragment());
        TextView detail = host.findViewById(R.id.conditional_value_text);
        // The switch is the check_button inside the conditional setting's row.
        CompoundButton conditional = host.findViewById(R.id.setting_conditional).findViewById(R.id.check_button);

        // The busy number is shown grouped with its +45 prefix, and the no-answer number by its
        // role.
        waitUntil(() -> "Busy (+45 12 34 56 78)\nNo answer (Voicemail)".equals(detail.getText().toString()));
        assertEquals(true, conditional.isChecked());
        conditional.setChecked(false);

        // A single switch turns off both conditions, busy and no answer, at the backend.
        waitUntil(() -> Boolean.FALSE.equals(forwarding.get("callForwardingBusyActive")));
        assertEquals(false, forwarding.get("callForwardingNoAnswerActive"));
        assertEquals("the numbers stay for the next time", "4512345678", forwarding.get("callForwardingBusyNumber"));
        // After saving, the page shows the new state read back from the model.
        waitUntil(() -> "No forwarding".equals(detail.getText().toString()));
    }

    @Test
    public void aForwardSetThroughThePickerStaysWhenThePageIsEditedNext() throws Exception {
        MgwStubServer server = MgwStubServer.ensureStarted();
        server.reset();
        Map<String, Object> forwarding = server.account("+4520000001").callForwarding;
        AppSession.logIn();
        // The controller is kept so the host can be paused, stopped and restarted around the
        // picker's result below.
        ActivityController<PageHost> controller = Robolectric.buildActivity(PageHost.class).setup();
        PageHost host = controller.get();
        MgwModel.getInstance().sendRequest(new GetCurrentCallforwardingReq("+4520000001")); // as the Current page asks
        // The host holds the forwarding from the response; the page is created only once that body
        // exists.
        waitUntil(() -> host.getRequestBody() != null);
        ConditionalConfigurationFragment page = new ConditionalConfigurationFragment();
        // commitNow attaches the page synchronously, so its views exist before onActivityResult is
        // called on it.
        host.getSupportFragmentManager().beginTransaction().replace(R.id.container, page).commitNow();
        CallForwardingRequestBody shown = host.getRequestBody();
        MgwModel.getInstance().sendRequest(new GetCurrentCallforwardingReq("+4520000001")); // a refresh answers late
        // Compares identities: the late refresh gives the host a new body object, so the page and
        // the host no longer share one; the forward picked next must survive this.
        waitUntil(() -> host.getRequestBody() != shown);

        // The dialog's answer is passed straight to the page, which then opens the contact picker
        // read from the shadow below.
        page.onActivityResult(203, 202, null); // "no answer": a contact, as SelectVoiceMailOrContactFragment answers
        Intent picker = shadowOf(host).getNextStartedActivityForResult().intent;
        // The result comes back while the host is stopped, as when the picker covers the page, and
        // the host is resumed only afterwards.
        controller.pause().stop();
        shadowOf(host).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("com.obnefen.telenor.puremobile.intent.extra.SELECTED_PHONE_BOOK_ENTRY", "+4520000003"));
        controller.restart().resume();
        // The server stores the picked number in its wire form, without the plus.
        waitUntil(() -> "4520000003".equals(forwarding.get("callForwardingNoAnswerNumber")));

        // A second edit, a no-answer time of 15; the checks after it show that saving it did not
        // put back the number from an older body.
        page.onActivityResult(206, Activity.RESULT_OK, new Intent().putExtra("NoAnswerTimeDialogFragment.result.key", 15));
        waitUntil(() -> Integer.valueOf(15).equals(forwarding.get("callForwardingNoAnswerTime")));
        assertEquals("4520000003", forwarding.get("callForwardingNoAnswerNumber"));
        assertEquals(true, forwarding.get("callForwardingNoAnswerActive"));
    }

    @Test
    public void weeklyRulesAreListedByDayAndTimeConflictOnlyWithAnotherRuleAtTheSameTimeAndMoveWhenEdited() throws Exception {
        MgwStubServer server = MgwStubServer.ensureStarted();
        server.reset();
        AppSession.logIn();
        // Tuesday 08:00 forwards on busy, Monday 12:30 forwards unconditionally.
        CallForwardingRequestBody tuesday = weekly(1, "08:00"), monday = weekly(0, "12:30");
        tuesday.setBusyNumber("+4512345678");
        tuesday.setBusyActive(true);
        monday.setUnconditionalNumber("+4512345678");
        monday.setUnconditionalActive(true);
        // specialDay copies Monday's forwarding, then becomes a dated rule for one day (86_400_000
        // ms) from now.
        CallForwardingRequestBody specialDay = new CallForwardingRequestBody(monday);
        specialDay.setDateType(1);
        specialDay.setDate(new Date(System.currentTimeMillis() + 86_400_000L));
        for (CallForwardingRequestBody rule : new CallForwardingRequestBody[] {tuesday, monday, specialDay}) {
            MgwModel.getInstance().sendRequest(new SetCallforwardingPeriodReq("+4520000001", rule));
        }
        waitUntil(() -> server.account("+4520000001").futureForwarding.size() == 3);

        CallForwardListFragment page = new CallForwardListFragment();
        Bundle args = new Bundle();
        // Key 0 lists the weekly rules: the special day rule is not among the rows below.
        args.putInt("CallForwardListFragment.forward.key", 0);
        page.setArguments(args);
        PageHost host = PageHost.show(page);
        ListView list = host.findViewById(R.id.list);
        // Four rows means two rules, each with a header row and a time row.
        waitUntil(() -> list.getAdapter().getCount() == 4);
        // Listed by day of week, although the Tuesday rule was sent first.
        assertEquals("Monday", text(list, 0));
        assertEquals("12:30", text(list, 1));
        assertEquals("Tuesday", text(list, 2));
        assertEquals("08:00", text(list, 3));

        // Position 3 is Tuesday's time row; clicking it starts the editor with that rule.
        list.performItemClick(null, 3, 3);
        Intent edit = shadowOf(host).getNextStartedActivity();
        FutureConfigurationActivity editor = Robolectric.buildActivity(FutureConfigurationActivity.class, edit).setup().get();
        // A new rule on Tuesday at 08:00 meets the stored one at the same time, and the conflict
        // reported is the rule being edited.
        CallForwardingResponse conflict = editor.findConflictingRule(weekly(1, "08:00"), 1);
        assertEquals(editor.getRequestBody().getFutureCallForwardingId(), conflict.futureCallForwardingId);
        // The editor's own body carries the rule's id, and a rule is not matched against itself.
        assertNull("a rule is no conflict of its own", editor.findConflictingRule(editor.getRequestBody(), 1));
        // A quarter of an hour later on the same day, or the same time on another day, finds no
        // conflict.
        assertNull(editor.findConflictingRule(weekly(1, "08:15"), 1));
        assertNull(editor.findConflictingRule(weekly(0, "08:00"), 0));

        editor.findViewById(R.id.time_config).performClick(); // the rule moves to 09:45: picked in quarters of an hour
        AlertDialog timeDialog = ShadowAlertDialog.getLatestAlertDialog();
        // The picker is the first child of the dialog's custom view.
        CustomTimePicker picker = (CustomTimePicker) ((ViewGroup) shadowOf(timeDialog).getView()).getChildAt(0);
        picker.setCurrentHour(9);
        picker.setCurrentMinute(45);
        // The positive button applies the picked time to the rule shown in the editor.
        timeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView time = editor.findViewById(R.id.time_config).findViewById(R.id.info_text);
        waitUntil(() -> "09:45".equals(time.getText().toString()));
        shadowOf(editor).clickMenuItem(R.id.menu_save);
        Map<Integer, Map<String, Object>> rules = server.account("+4520000001").futureForwarding;
        // Still three rules after saving, so the edit replaced the Tuesday rule rather than adding
        // one, and it kept its day and busy forward.
        waitUntil(() -> rules.size() == 3 && rules.values().stream().anyMatch(r -> "09:45".equals(r.get("dayTime"))
                && Integer.valueOf(1).equals(r.get("dayOfWeek")) && Boolean.TRUE.equals(r.get("callForwardingBusyActive"))));
        // No rule remains at the old time of 08:00.
        assertFalse(rules.values().stream().anyMatch(r -> "08:00".equals(r.get("dayTime"))));
    }

    @Test
    public void aSpecialDayRuleConflictsWithTheRuleAtTheSameMomentOnly() throws Exception {
        // The rule as the backend sends it: a dated rule (dateType 1) with its offset and id 7,
        // parsed by the CallForwardingResponse constructor.
        JSONObject rule = new JSONObject().put("dateType", 1).put("date", "2030-05-01T10:00:00+0200").put("futureCallForwardingId", 7);
        ArrayList<CallForwardingResponse> rules = new ArrayList<>();
        rules.add(new CallForwardingResponse(rule));
        // The rules come only through the intent, so this editor makes no call to the server.
        Intent intent = new Intent().putParcelableArrayListExtra(RULES, rules).putExtra("CallForwardListFragment.forward.key", 1);
        FutureConfigurationActivity editor = Robolectric.buildActivity(FutureConfigurationActivity.class, intent).setup().get();
        CallForwardingRequestBody other = new CallForwardingRequestBody();
        other.setDateType(1);
        other.setDate(rules.get(0).date);

        // The very same moment conflicts, and the answer is rule 7.
        assertEquals(7, editor.findConflictingRule(other, -1).futureCallForwardingId);
        // 15 * 60_000 ms is fifteen minutes later, which no longer conflicts.
        other.setDate(new Date(rules.get(0).date.getTime() + 15 * 60_000L));
        assertNull(editor.findConflictingRule(other, -1));
        // dateType -1 gives the rule no time at all.
        other.setDateType(-1);
        assertNull("a rule without a time has no conflict", editor.findConflictingRule(other, -1));
    }
}
