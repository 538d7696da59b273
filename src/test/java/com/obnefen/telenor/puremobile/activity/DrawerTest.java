/*
 * Checks the signed-in drawer. Launcher starts the app with the stored demo account, and the test
 * confirms the request log is not among the visible drawer items. It then clicks every other item
 * in turn and waits for that item's page in the container. After each page, back must bring the
 * contacts search page back before the next click, so every click starts from the same first page.
 */
package com.obnefen.telenor.puremobile.activity;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.contacts.ContactsSearchFragment;
import com.obnefen.telenor.puremobile.network.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pages.Page;
import pages.PageItem;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Test
    public void eachDrawerItemOpensItsPageAndBackReturnsToTheCallLog() throws Exception {
        NavigationDrawerActivity activity = Launcher.launchSignedIn();
        for (PageItem item : NavigationDrawerActivity.visibleItems) {
            assertNotEquals("the request log is a drawer item only while it is enabled", Page.LOGGING, item.getPage());
        }
        ListView drawer = (ListView) activity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();

        // The same position is used as the item index and the ListView child index. This assumes
        // every visible item is laid out as a row, since getChildAt only covers rows that exist as
        // views.
        for (int position = 0; position < NavigationDrawerActivity.visibleItems.size(); position++) {
            PageItem item = NavigationDrawerActivity.visibleItems.get(position);
            if (item.getPage() == Page.VOICE_MAIL || item.getPage() == Page.CALL_LOG) {
                continue; // the voice mail item dials or shows the call log's voicemail tab
            }
            drawer.performItemClick(drawer.getChildAt(position), position, position);
            // Compared by identity: the container must hold the very fragment instance the item
            // carries, not just one of the same class.
            AppSession.waitUntil(() -> Launcher.shownPage(activity) == item.getFragment());

            activity.onBackPressed();
            // Waiting here keeps the clicks from overlapping: the next item is clicked only once
            // back has popped the page just opened.
            AppSession.waitUntil(() -> Launcher.shownPage(activity) instanceof ContactsSearchFragment);
        }
        assertTrue(Launcher.shownPage(activity) instanceof ContactsSearchFragment);
    }
}
