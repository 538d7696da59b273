/*
 * Logs in through the model until the directory holds a known colleague. It then opens the picker
 * filtered to one category and checks that the list shows at once with four entries. Tapping the
 * second entry returns RESULT_OK with that entry's number in the selected-entry extra, and the
 * picker finishes.
 */
package com.obnefen.telenor.puremobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.obnefen.telenor.puremobile.PureMobileApplication;
import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.mgw.PhoneBookEntry;
import com.obnefen.telenor.puremobile.mgw.req.EnsureLoginValidReq;


import com.obnefen.telenor.puremobile.network.AppSession;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import category.ContactCategory;
import stubs.mgw.MgwStubServer;

/** Another screen asks for a number: the picker lists the colleagues and gives back the one tapped. */
@RunWith(RobolectricTestRunner.class)
public class ContactsListPickerTest {

    @Test
    public void theTappedColleaguesNumberIsGivenBack() throws Exception {
        MgwStubServer.ensureStarted().reset();
        PureMobileApplication.getPreferences().edit()
                .putString("user.number", "+4520000001").putString("user.password", "demo1234").commit();
        MgwModel model = MgwModel.getInstance();
        model.sendRequest(new EnsureLoginValidReq());
        // Waiting for this number makes sure the directory has loaded before the picker opens, so
        // the picker can show its rows without a spinner.
        AppSession.waitUntil(() -> model.getContactByNumber("+4520000004") != null);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContactsListPickerActivity.class)
                .putExtra("com.obnefen.telenor.puremobile.intent.extra.FILTER_ARG", ContactCategory.PNI.value);
        ContactsListPickerActivity picker = Robolectric.buildActivity(ContactsListPickerActivity.class, intent).setup().get();
        // Idling the main looper runs the picker's posted work, after which the results must
        // already be visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the colleagues show, no spinner", View.VISIBLE, picker.findViewById(R.id.results_layout).getVisibility());
        ListView list = picker.findViewById(android.R.id.list);
        ListAdapter rows = list.getAdapter();
        assertEquals(4, rows.getCount());
        assertEquals("Bo Hansen", ((PhoneBookEntry) rows.getItem(1)).displayName);

        // Clicking the row that the adapter builds for index 1 triggers the picker's selection
        // handling.
        rows.getView(1, null, list).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The returned value is the tapped entry's number in international form.
        assertEquals("+4520000002", shadowOf(picker).getResultIntent()
                .getStringExtra("com.obnefen.telenor.puremobile.intent.extra.SELECTED_PHONE_BOOK_ENTRY"));
    }
}
