/*
 * Hosts a ContactDetailsFragment for the number passed in the contact extra, inside the background
 * sync activity's layout, with an up arrow that closes the screen.
 */
package com.obnefen.telenor.puremobile.contacts.details;

import android.os.Bundle;
import android.view.MenuItem;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.activity.BackgroundSyncActivity;

/**
 * Shows the details of the contact whose number comes in the extra
 * "com.obnefen.telenor.puremobile.extras.contact" (from the contact lists and the "colleague is
 * available" notification).
 */
public class ContactDetailsActivity extends BackgroundSyncActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_background_sync;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The fragment is added only on a first creation. After a recreation the fragment manager
        // restores it, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            String number = getIntent().getStringExtra("com.obnefen.telenor.puremobile.extras.contact");
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, ContactDetailsFragment.newInstance(number)).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow simply finishes this activity, returning to whichever screen started it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
