/*
 * Hosts VoiceMailSettingsFragment in a single-fragment toolbar layout and handles its request to
 * open forwarding. It closes at once when the voicemail feature is not enabled, and every exit
 * plays a slide-out animation. The sync hooks from the base class do nothing, and isConnected
 * always reports false.
 */
package com.obnefen.telenor.puremobile.voicemailgo;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.activity.BackSyncTask;
import com.obnefen.telenor.puremobile.activity.BackgroundSyncActivity;
import com.obnefen.telenor.puremobile.activity.NavigationDrawerActivity;
import com.obnefen.telenor.puremobile.mgw.MgwModel;

import logging.AppLog;
import pages.Page;

public class VoiceMailSettingsActivity extends BackgroundSyncActivity implements
        VoiceMailSettingsFragment.ForwardingListener {

    public final static String LOG_TAG = "VoiceMailSettingsActivity";

    @Override
    public void addActiveSync(BackSyncTask caller) {
    }

    @Override
    public void removeActiveSync(BackSyncTask caller) {

    }

    @Override
    public void wakeBackSync() {

    }

    @Override
    public boolean isConnected() {
        return false;
    }

    /**
     * The transition is applied after every finish call, including those from the home button and
     * openForwarding.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.single_fragment_layout_toolbar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.voice_mail_settings));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        MgwModel mgwModel = MgwModel.getInstance();
        // finish only schedules closing, so the fragment is still added below even when the
        // feature is off.
        if (!mgwModel.hasVoiceMailGo()) {
            AppLog.warn(LOG_TAG, "Accessed voice mail settings without feature enabled!");
            finish();
        }

        FragmentManager fm = getSupportFragmentManager();
        VoiceMailSettingsFragment fragment = VoiceMailSettingsFragment.newInstance();
        // Adds the fragment into fragment_container under the tag "asd" and commits the
        // transaction.
        fm.beginTransaction().add(R.id.fragment_container, fragment, "asd").commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the navigation drawer screen on the forwarding item and closes this screen, so Back
     * does not return here.
     */
    @Override
    public void openForwarding() {
        Intent intent = new Intent(this, NavigationDrawerActivity.class);
        intent.putExtra("DRAWER_NAME", Page.FORWARDING.name());
        startActivity(intent);
        finish();
    }

}
