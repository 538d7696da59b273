/*
 * Exercises CallTransferNetwork and the transfer screens against MgwStubServer. Before each test,
 * logIn resets the stub, logs in through AppSession and builds a network client for the signed-in
 * number and session. server.connect then places a call from an outside caller to that number. The
 * network's callbacks arrive asynchronously, so poll and await set the shared fields polled and
 * done and block in waitUntil until they change. The tests cover consulted and blind transfer,
 * alternating, clearing, an unreadable state, the screens and number formatting.
 */
package com.obnefen.telenor.puremobile.call_transfer;

import static com.obnefen.telenor.puremobile.network.AppSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.call_transfer.call_view.CallView;
import com.obnefen.telenor.puremobile.call_transfer.consultation_call.ConsultationCallFragment;
import com.obnefen.telenor.puremobile.call_transfer.contact_picker.ContactSelectFragment;
import com.obnefen.telenor.puremobile.contacts.MembersListAdapter.ContactActionListener.ContactAction;
import com.obnefen.telenor.puremobile.mgw.AuthSession;
import com.obnefen.telenor.puremobile.mgw.PhoneBook;
import com.obnefen.telenor.puremobile.mgw.SubscriberNumber;
import com.obnefen.telenor.puremobile.network.AppSession;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.mgw.Account;
import stubs.mgw.MgwStubServer;

@RunWith(RobolectricTestRunner.class)
public class CallTransferTest {
    /**
     * The caller has no account on the stub, so it stays a bare number wherever it is shown.
     */
    private static final String CALLER = "+4533333333"; // someone outside the company

    private MgwStubServer server;
    private Account me;
    private CallTransferNetwork network;
    /**
     * Latest snapshot delivered by pollCallStates; null means the pending poll has not answered
     * yet.
     */
    private List<? extends CallState> polled;
    /**
     * Set by a network callback, and cleared again by await.
     */
    private boolean done;

    @Before
    public void logIn() throws Exception {
        server = MgwStubServer.ensureStarted();
        server.reset();
        AuthSession session = AppSession.logIn();
        // The stub's record of this user; tests read and change its calls list directly.
        me = server.account(session.getNumber());
        network = new CallTransferNetwork(session.getNumber(), session.getSessionId());
    }

    private List<? extends CallState> poll() throws InterruptedException {
        // Cleared first so the wait below sees this poll's answer, not the previous one.
        polled = null;
        network.pollCallStates(states -> {
            polled = states;
            return Unit.INSTANCE;
        });
        waitUntil(() -> polled != null);
        return polled;
    }

    private void await() throws InterruptedException {
        waitUntil(() -> done);
        // Reset so the next await waits for its own callback, not one that already fired.
        done = false;
    }

    @Test
    public void consultedTransferHoldsTheCallerRingsTheColleagueAndLeavesThemTalking() throws Exception {
        String callId = server.connect(CALLER, me.number, "callEstablished");

        CallState call = poll().get(0);
        assertEquals(callId, call.getConnectionId().getCallId());
        // Device ids in call states carry no plus: "+4533333333" arrives as "4533333333".
        assertEquals("4533333333", call.getCallingDeviceId());
        assertEquals(State.callEstablished, call.getState());
        assertTrue(new CallTransferParty(call).isReceivingDeviceSelf());
        // Two polls of an unchanged call report the same call.
        assertTrue("a poll that reports the same call", CallTransferUtils.isSameCall(poll().get(0), call));

        // CallTransferActivity.onConsultationCall sends the number without "+"
        network.consultedTransfer(call.getConnectionId(), PhoneNumberFormatter.Companion.stripPlusPrefix("+45 20 00 00 03"), id -> {
            done = true;
            return Unit.INSTANCE;
        });
        await();
        List<? extends CallState> calls = poll();
        // After the consultation starts there are two calls: index 0 is the caller, now held, and
        // index 1 is the colleague's call, still ringing.
        assertEquals(2, calls.size());
        assertEquals(State.callEstablishedHeld, calls.get(0).getState());
        // The caller's call went from established to held, and isSameCall then reports a different
        // call.
        assertFalse("held is another state of the call", CallTransferUtils.isSameCall(calls.get(0), call));
        CallState consultation = calls.get(1);
        assertEquals("4520000003", consultation.getCallingDeviceId());
        assertEquals(State.callDelivered, consultation.getState());

        // The colleague answers on the stub. alternateCall then swaps the two calls, leaving one
        // established and the other held.
        server.answer("+4520000003");
        network.alternateCall(consultation.getConnectionId(), call.getConnectionId(), () -> {
            done = true;
            return Unit.INSTANCE;
        });
        await();
        calls = poll();
        assertEquals(State.callEstablished, calls.get(0).getState());
        assertEquals(State.callEstablishedHeld, calls.get(1).getState());

        // Transferring the established and the held call together leaves this user with no calls.
        // The colleague is left talking to the caller.
        network.transferCall(calls.get(0).getConnectionId(), calls.get(1).getConnectionId(), id -> {
            done = true;
            return Unit.INSTANCE;
        });
        await();
        assertTrue(poll().isEmpty());
        assertEquals("4533333333", server.account("+4520000003").calls.get(0).endpointDevice);
    }

    @Test
    public void theConsultationScreenNamesTheColleagueAndItsHangUpEndsOnlyTheConsultation() throws Exception {
        // The screen names the colleague from the PhoneBook, so the member sync after login must
        // have finished first.
        waitUntil(() -> PhoneBook.getInstance().getByNumber("+4520000003") != null);
        String callId = server.connect(CALLER, me.number, "callEstablished");
        CallTransferActivity activity = Robolectric.buildActivity(CallTransferActivity.class,
                new Intent().putExtra("contactNumber", "4533333333")).setup().get();
        activity.onConsultationCall(poll().get(0).getConnectionId(), "+4520000003"); // a colleague picked

        // The consultation page replaces the contact picker in content_layout once the request is
        // under way.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content_layout) instanceof ConsultationCallFragment);
        View page = activity.getSupportFragmentManager().findFragmentById(R.id.content_layout).getView();
        View consultation = page.findViewById(R.id.call_view_2);
        assertEquals("Clara Nielsen", ((TextView) consultation.findViewById(R.id.nameText)).getText().toString());

        consultation.findViewById(R.id.hangUpWrapper).performClick();
        // Hanging up on the consultation view leaves exactly one call, and it is the caller's
        // original call.
        waitUntil(() -> me.calls.size() == 1);
        assertEquals(callId, me.calls.get(0).callId);
    }

    private CallTransferActivity picker() {
        return Robolectric.buildActivity(CallTransferActivity.class,
                new Intent().putExtra("contactNumber", "4533333333")).setup().get();
    }

    @Test
    public void aTapBeforeAnyCallStateIsKnownTransfersNothing() throws Exception {
        // No call was connected for this test, so the page has no call state to act on.
        CallTransferActivity activity = picker(); // the call has ended: no call state comes
        ContactSelectFragment page = (ContactSelectFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_layout);
        page.onSelectContact.onAction(null, new SubscriberNumber("+4520000002", 0, null), ContactAction.SELECT);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs any work the click posted before the stub is checked for a new call.
        shadowOf(Looper.getMainLooper()).idle();
        // The colleague's account has no calls, so nothing was transferred.
        assertTrue(server.account("+4520000002").calls.isEmpty());

        CallView view = new CallView(activity); // tapped before it shows a call
        view.setOnAlternate(id -> {
            throw new AssertionError("no call to alternate");
        });
        // A CallView with no call yet must not call the alternate listener when clicked.
        view.performClick();
    }

    @Test
    public void typingASearchKeepsTheKeyboardUp() throws Exception {
        CallTransferActivity activity = picker();
        shadowOf(activity).clickMenuItem(R.id.keyboard_toggle); // opens the search
        // search_src_text is the text field inside the search view that the menu item opened.
        TextView search = activity.getWindow().getDecorView().findViewById(R.id.search_src_text);
        InputMethodManager keyboard = activity.getSystemService(InputMethodManager.class);
        keyboard.showSoftInput(search, 0);
        search.setText("Bo");
        // Typing must not hide the keyboard that was shown for the field.
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void blindTransferRingsTheColleagueAndHangingUpEndsACall() throws Exception {
        server.connect(CALLER, me.number, "callEstablished");
        // After a blind transfer this user has no call left. The colleague's call is ringing
        // (callDelivered) with the outside caller at the other end.
        network.blindTransfer(poll().get(0).getConnectionId(), PhoneNumberFormatter.Companion.stripPlusPrefix("+4520000002"), id -> {
            done = true;
            return Unit.INSTANCE;
        });
        await();
        assertTrue(poll().isEmpty());
        Account colleague = server.account("+4520000002");
        assertEquals("callDelivered", colleague.calls.get(0).connectionState);
        assertEquals("4533333333", colleague.calls.get(0).endpointDevice);

        // A second call, this one still ringing, is ended by clearConnection.
        server.connect(CALLER, me.number, "callDelivered");
        network.clearConnection(poll().get(0).getConnectionId(), () -> {
            done = true;
            return Unit.INSTANCE;
        });
        await();
        assertTrue(poll().isEmpty());
    }

    @Test
    public void aCallStateTheAppDoesNotKnowFailsThePoll() throws Exception {
        server.connect(CALLER, me.number, "callEstablished");
        assertEquals(1, poll().size());

        // Changes the stub's record to a state the app can not read, so the next snapshot fails.
        me.calls.get(0).connectionState = "callQueued";
        // Polled by hand because poll() would wait for an answer that never comes. waitFor gives
        // up after its limit and returns false.
        polled = null;
        network.pollCallStates(states -> {
            polled = states;
            return Unit.INSTANCE;
        });
        assertFalse("the snapshot can not be read: nothing is reported", AppSession.waitFor(() -> polled != null, 20));
    }

    @Test
    public void numbersShowTheNameOfTheCompanyMemberOrTheNormalisedNumber() throws Exception {
        waitUntil(() -> PhoneBook.getInstance().getByNumber("+4520000003") != null); // the member sync after login

        // lookupNumber returns the member's name, or null for a non-member, paired with the
        // normalised number. "20 00 00 03" gives "+4520000003", and "0046 70 123 45 67" gives
        // "+46701234567".
        Pair<String, String> member = PhoneNumberFormatter.Companion.lookupNumber("20 00 00 03");
        assertEquals("Clara Nielsen", member.getFirst());
        assertEquals("+4520000003", member.getSecond());
        Pair<String, String> outsider = PhoneNumberFormatter.Companion.lookupNumber("0046 70 123 45 67");
        assertNull(outsider.getFirst());
        assertEquals("+46701234567", outsider.getSecond());

        // call states carry device ids without "+"
        assertEquals("Bo Hansen", PhoneNumberFormatter.Companion.displayNumber(PhoneNumberFormatter.Companion.withPlusPrefix("4520000002")));
        assertEquals("+4533333333", PhoneNumberFormatter.Companion.displayNumber(PhoneNumberFormatter.Companion.withPlusPrefix("4533333333")));
        assertEquals("+4533333333", PhoneNumberFormatter.Companion.withPlusPrefix("+4533333333"));
    }
}
