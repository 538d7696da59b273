/*
 * Launches signed in, switches to the overview page, finds the tile whose text matches the
 * profiles quick-access string, and taps it. The started intent must target SingleFragmentActivity
 * with the STATUS page extra. Building that activity from the intent must show a StatusFragment.
 */
package com.obnefen.telenor.puremobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.dashboard.DashboardFragment;
import com.obnefen.telenor.puremobile.network.AppSession;
import com.obnefen.telenor.puremobile.status.StatusFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pages.Page;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void aTileOpensItsPageOnItsOwn() throws Exception {
        NavigationDrawerActivity activity = Launcher.launchSignedIn();
        activity.onNavigationItemSelected(Page.OVERVIEW);
        AppSession.waitUntil(() -> Launcher.shownPage(activity) instanceof DashboardFragment);

        // The fragment's root is taken as a row of tiles, each a TextView. The loop keeps the last
        // match, and statusTile stays null if no tile matches.
        LinearLayout tiles = (LinearLayout) Launcher.shownPage(activity).getView();
        View statusTile = null;
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if (((TextView) tiles.getChildAt(i)).getText().toString().equals(activity.getString(R.string.quick_access_profiles))) {
                statusTile = tiles.getChildAt(i);
            }
        }
        statusTile.performClick();

        // The intent recorded by the application shadow is first checked as data and then reused
        // to build the page it names.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SingleFragmentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("STATUS", intent.getStringExtra(SingleFragmentActivity.PURE_MOBILE_PAGE));
        SingleFragmentActivity page = Robolectric.buildActivity(SingleFragmentActivity.class, intent).setup().get();
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.container) instanceof StatusFragment);
    }
}
