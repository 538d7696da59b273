/*
 * Tests the optional caller ID pages against MgwStubServer: the current choice and its visibility,
 * the contact picker that leaves out restricted numbers, and the list and editor of scheduled
 * rules. Rules are built with rule and sent straight as FutureCallerIdPutRequest through MgwModel.
 * The tests then read back the server's callerIdEvents and the pages' rows, waiting on each,
 * because both sides update asynchronously.
 */
package com.obnefen.telenor.puremobile.optional_caller_id;

import static com.obnefen.telenor.puremobile.network.AppSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.obnefen.telenor.puremobile.PageHost;
import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.activity.ContactsListPickerActivity;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.mgw.PhoneBookEntry;
import com.obnefen.telenor.puremobile.network.AppSession;

import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import callerid.CallerIdEventRecord;
import callerid.FutureCallerIdPutRequest;
import callerid.MutableCallerIdEvent;
import stubs.mgw.Account;
import stubs.mgw.MgwStubServer;

/** The caller ID now and its scheduled rules: the choices, the rule texts and the rule conflicts. */
@RunWith(RobolectricTestRunner.class)
public class CallerIdTest {

    /**
     * In these tests, setting 1 shows as Own number, 2 as Secret number and 3 as Optional number.
     * Visibility 2 reads as shown outside the hunting plan only, and 3 as inside only. dayOfWeek 0
     * lists under Monday and 1 under Tuesday, and dateType 1 with a date makes a rule for a single
     * date.
     */
    private static MutableCallerIdEvent rule(int dateType, int day, String time, String number, int setting, int visibility) {
        MutableCallerIdEvent rule = new MutableCallerIdEvent();
        rule.setDateType(dateType);
        rule.setDayOfWeek(day);
        rule.setDayTime(time);
        rule.setANumber(number);
        rule.setCallerIdSetting(setting);
        rule.setVisibility(visibility);
        return rule;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theChosenNumberAndToWhomItIsShownAreSetAtTheBackend() throws Exception {
        MgwStubServer server = MgwStubServer.ensureStarted();
        server.reset();
        Account me = server.account("+4520000001");
        me.versionOfApp = "Pro"; // only a paid subscription has the caller ID choices
        AppSession.logIn();
        PageHost host = PageHost.show(OptionalCallerIdTabHostFragment.newInstance());
        // The radios exist only after the page has loaded its data, so the wait checks that the
        // view is there before it checks its state.
        waitUntil(() -> host.findViewById(R.id.ownNumberRadio) != null && ((CompoundButton) host.findViewById(R.id.ownNumberRadio)).isChecked());
        CompoundButton secret = host.findViewById(R.id.SecretNumberRadio);
        assertEquals("+45 20 00 00 01", text(host.getWindow().getDecorView(), R.id.textViewOwnNumber));

        host.findViewById(R.id.SecretNumberRow).performClick();
        // Setting 2 at the server is the secret number choice, the same value that the rule list
        // shows as Secret number.
        waitUntil(() -> me.callerIdSetting == 2 && secret.isChecked());
        assertEquals("the own number's visibility becomes both", 1, me.callerIdVisibility);
        host.findViewById(R.id.externalOnlyRow).performClick();
        waitUntil(() -> me.callerIdVisibility == 2);

        host.findViewById(R.id.HuntingPlanNumberRow).performClick(); // the user is in one plan: it is taken at once
        waitUntil(() -> me.callerIdSetting == 4 && ((CompoundButton) host.findViewById(R.id.HuntingPlanNumberRadio)).isChecked());
        // With the user in a single hunting plan, that plan's number becomes callerIdNumber with
        // setting 4, and the visibility chosen before stays at 2.
        assertEquals("4520000004", me.callerIdNumber);
        assertEquals(2, me.callerIdVisibility);
    }

    /** The page of the weekly caller-ID rules. */
    private static PageHost showWeeklyRules() {
        OptionalCallerIdListFragment page = new OptionalCallerIdListFragment();
        Bundle args = new Bundle();
        // With key 0, the list shows the weekly rules only: the third test's date rule is not
        // among the rows it counts.
        args.putInt("OptionalCallerIdListFragment.callerId.key", 0);
        page.setArguments(args);
        return PageHost.show(page);
    }

    /** The numbers the picker offers. */
    private static String offered(Intent intent) {
        ListView list = Robolectric.buildActivity(ContactsListPickerActivity.class, intent).setup().get().findViewById(android.R.id.list);
        StringBuilder names = new StringBuilder();
        // Each display name is followed by a semicolon, so contains can test whether a name is
        // present.
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.append(((PhoneBookEntry) list.getAdapter().getItem(i)).displayName).append(';');
        return names.toString();
    }

    @Test
    public void aRestrictedNumberIsNotOfferedAndAnEditedSecretRuleStays() throws Exception {
        MgwStubServer server = MgwStubServer.ensureStarted();
        server.reset();
        Account me = server.account("+4520000001");
        me.versionOfApp = "Pro";
        // Numbers on restrictedList are stored without the plus; the picker must not offer this
        // contact.
        me.restrictedList.add("4520000003");
        AppSession.logIn();
        PageHost host = PageHost.show(OptionalCallerIdTabHostFragment.newInstance());
        waitUntil(() -> host.findViewById(R.id.optionalNumberRow) != null && ((CompoundButton) host.findViewById(R.id.ownNumberRadio)).isChecked());
        host.findViewById(R.id.optionalNumberRow).performClick();
        // Tapping the optional number row starts the picker for a result. Its intent is kept so
        // that the picker can be built again on each check.
        Intent picker = shadowOf(host).getNextStartedActivityForResult().intent;
        // offered builds a fresh picker each time, so the wait sees contacts that load after the
        // first build.
        waitUntil(() -> offered(picker).contains("Bo Hansen") && !offered(picker).contains("Clara Nielsen"));

        MgwModel.getInstance().sendRequest(new FutureCallerIdPutRequest("+4520000001", rule(0, 0, "12:00", null, 2, 3)));
        waitUntil(() -> me.callerIdEvents.size() == 1);
        // The rule's server id is kept to show later that saving in the editor replaces the rule
        // under a new id instead of adding a second one.
        int before = me.callerIdEvents.keySet().iterator().next();
        PageHost list = showWeeklyRules();
        ListView rules = list.findViewById(R.id.call_forwarding_items);
        // Two rows, the Monday header and the single rule, so position 1 is the rule.
        waitUntil(() -> rules.getAdapter().getCount() == 2);
        rules.performItemClick(rules.getAdapter().getView(1, null, rules), 1, 1);
        OptionalCallerIdFutureConfigurationActivity editor = Robolectric.buildActivity(
                OptionalCallerIdFutureConfigurationActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // Saving the rule unchanged must keep the secret number, setting 2, even though the
        // account has a restricted number.
        shadowOf(editor).clickMenuItem(R.id.menu_caller_id_save);
        waitUntil(() -> me.callerIdEvents.size() == 1 && !me.callerIdEvents.containsKey(before));
        assertEquals(2, me.callerIdEvents.values().iterator().next().get("optionalCallerIdSetting"));
    }

    @Test
    public void weeklyRulesAreListedByDayWithTheirTextsAndTheEditorTakesOnlyAnotherRuleAtTheSameTimeAsConflict() throws Exception {
        MgwStubServer server = MgwStubServer.ensureStarted();
        server.reset();
        AppSession.logIn();
        MutableCallerIdEvent special = rule(1, -1, null, null, 2, 1);
        // A day ahead, so the date rule lies in the future; it is sent but does not appear on the
        // weekly page.
        special.setDate(new Date(System.currentTimeMillis() + 86_400_000L));
        for (MutableCallerIdEvent rule : new MutableCallerIdEvent[] {rule(0, 0, "12:00", null, 2, 3),
                rule(0, 1, "07:00", "+4520000001", 1, 0), rule(0, 0, "08:00", "+4520000002", 3, 2), special}) {
            MgwModel.getInstance().sendRequest(new FutureCallerIdPutRequest("+4520000001", rule));
        }
        waitUntil(() -> server.account("+4520000001").callerIdEvents.size() == 4);

        PageHost host = showWeeklyRules();
        ListView list = host.findViewById(R.id.call_forwarding_items);
        // Five rows: the Monday header, the 08:00 and 12:00 rules in time order, the Tuesday
        // header and the 07:00 rule.
        waitUntil(() -> list.getAdapter().getCount() == 5);
        View[] rows = new View[5];
        for (int i = 0; i < 5; i++) rows[i] = list.getAdapter().getView(i, null, list);
        assertEquals("Monday", text(rows[0], R.id.header));
        assertEquals("08:00", text(rows[1], R.id.call_forwarding_item_time_span));
        assertEquals("Optional number +45 20 00 00 02\nShown outside the hunting plan only",
                text(rows[1], R.id.call_forwarding_item_rule_detail));
        assertEquals("Secret number\nShown inside the hunting plan only", text(rows[2], R.id.call_forwarding_item_rule_detail));
        assertEquals("Tuesday", text(rows[3], R.id.header));
        assertEquals("Own number", text(rows[4], R.id.call_forwarding_item_rule_detail));

        // Row 1 is the Monday 08:00 optional-number rule, which opens in the editor.
        list.performItemClick(rows[1], 1, 1);
        OptionalCallerIdFutureConfigurationActivity editor = Robolectric.buildActivity(
                OptionalCallerIdFutureConfigurationActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View page2 = editor.getWindow().getDecorView();
        assertEquals("Monday", text(page2.findViewById(R.id.ForwardingEditFragment_date), R.id.ForwardingActivityListView_valueText));
        assertEquals("08:00", text(page2.findViewById(R.id.ForwardingEditFragment_time), R.id.ForwardingActivityListView_valueText));
        assertEquals("Shown outside the hunting plan only",
                text(page2.findViewById(R.id.OptionalCallerIdFragment_summaryRow), R.id.ForwardingActivityListView_valueText));
        // In these calls the second argument matches the rule's dayOfWeek. Another Monday 08:00
        // rule conflicts with the rule being edited, and the edited rule is no conflict with
        // itself. Tuesday at 08:00 finds nothing, because Tuesday's rule is at 07:00.
        CallerIdEventRecord conflict = editor.findConflict(rule(0, 0, "08:00", null, 2, 1), 0);
        assertEquals(editor.getRule().getEventId(), conflict.eventId);
        assertNull("a rule is no conflict of its own", editor.findConflict(editor.getRule(), 0));
        assertNull(editor.findConflict(rule(0, 1, "08:00", null, 2, 1), 1));
    }
}
