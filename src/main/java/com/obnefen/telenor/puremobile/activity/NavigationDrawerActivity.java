/*
 * Runs the main screen, which has a left drawer and a single container that shows one page
 * fragment at a time, and reacts to session and call-state events. A page request goes through
 * selectItem. It looks up the PageItem in visibleItems, handles the call log and voice mail cases,
 * and then calls showFragment either at once or after a short delay; showFragment clears the back
 * stack, detaches the current fragment and attaches the new one. When a session token arrives, the
 * activity builds its call-transfer and OneNumber managers and polls call states. An established
 * or held call on this device while forwarding is enabled puts an active-call item at the head of
 * visibleItems until polling no longer sees exactly one such call. Pages requested from other
 * activities or intents are kept in pendingPage and applied in onResumeFragments.
 */
package com.obnefen.telenor.puremobile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import callerid.CallerIdEventRecord;
import callerid.MutableCallerIdEvent;

import logging.AppLog;

import pages.Page;
import pages.PageItem;

import callforwarding.CallManager;

import ui.TouchInputBlocker;

import kotlin.Unit;

import com.obnefen.telenor.puremobile.PureMobileApplication;
import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.call_transfer.CallState;
import com.obnefen.telenor.puremobile.call_transfer.CallTransferNetwork;
import com.obnefen.telenor.puremobile.call_transfer.CallTransferParty;
import com.obnefen.telenor.puremobile.call_transfer.State;
import com.obnefen.telenor.puremobile.call_transfer.active_call.ActiveCallFragment;
import com.obnefen.telenor.puremobile.conference.ConferencePhoneFragment;
import com.obnefen.telenor.puremobile.contacts.ContactsSearchFragment;
import com.obnefen.telenor.puremobile.contacts.ContactsTabsHandler;
import com.obnefen.telenor.puremobile.dashboard.DashboardFragment;
import com.obnefen.telenor.puremobile.forwarding.CallForwardingTabHostFragment;
import com.obnefen.telenor.puremobile.huntingplan.HuntingPlansOverviewFragment;
import com.obnefen.telenor.puremobile.logging.RequestLogFragment;
import com.obnefen.telenor.puremobile.mgw.AuthSession;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;
import com.obnefen.telenor.puremobile.mgw.PureMobileConfig;
import com.obnefen.telenor.puremobile.mgw.req.EnsureLoginValidReq;
import com.obnefen.telenor.puremobile.mgw.req.ErrorResponse;
import com.obnefen.telenor.puremobile.mgw.req.LoginReq;
import com.obnefen.telenor.puremobile.mgw.req.LoginResponse;
import com.obnefen.telenor.puremobile.navigation_drawer.NavigationDrawerFragment;
import com.obnefen.telenor.puremobile.onenumber.OneNumberFragment;
import com.obnefen.telenor.puremobile.onenumber.OneNumberSipManager;
import com.obnefen.telenor.puremobile.optional_caller_id.OptionalCallerIdFutureConfigurationFragment;
import com.obnefen.telenor.puremobile.optional_caller_id.OptionalCallerIdTabHostFragment;
import com.obnefen.telenor.puremobile.settings.SettingsFragment;
import com.obnefen.telenor.puremobile.status.StatusFragment;
import com.obnefen.telenor.puremobile.welcome.WelcomeActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerActivity extends BackgroundSyncActivity
        implements MgwModel.TextListener,
        DashboardFragment.DashboardCallbacks,
        OptionalCallerIdFutureConfigurationFragment.ForwardingEditActivityCallback,
        NavigationDrawerFragment.NavigationDrawerCallbacks, TouchInputBlocker,
        ActivityCallback {

    /**
     * Linear search of visibleItems that compares pages by identity; returns null when the page is
     * not currently listed, for example ACTIVE_CALL after the call item has been removed.
     */
    private PageItem findItem(Page page) {
        for (PageItem item : visibleItems) {
            if (item.getPage() == page)
                return item;
        }
        return null;
    }

    /**
     * Both managers are created on the first session token and then kept; later tokens only reach
     * them through setToken.
     */
    private CallTransferNetwork callTransferManager;
    private OneNumberSipManager oneNumberManager;

    /**
     * Set by onNewIntent and onDashboardItemSelected, and consumed once in onResumeFragments.
     */
    private Page pendingPage = null;
    private DrawerLayout drawerLayout;

    @Override
    public void setIndicatorEnabled(boolean enabled) {
        // The flag is only stored here; isDrawerLocked is the reader.
        drawerLocked = enabled;
    }

    /**
     * The fallback page for Back and for leaving the active-call page once the call ends.
     */
    public static final Page defaultPage = Page.CALL_LOG;

    private boolean drawerLocked;

    public boolean isDrawerLocked() {
        return drawerLocked;
    }

    /**
     * The caller-ID rule being edited, handed out by getRule and replaced wholesale by updateRule;
     * isBulk has no effect here.
     */
    MutableCallerIdEvent rule = new MutableCallerIdEvent();

    @Override
    public MutableCallerIdEvent getRule() {
        return rule;
    }

    @Override
    public CallerIdEventRecord findConflict(MutableCallerIdEvent rule, int weekday) {
        // No conflict check is done here, so every rule is accepted.
        return null;
    }

    @Override
    public void updateRule(MutableCallerIdEvent newRule, boolean isBulk) {
        rule = newRule;
    }

    /**
     * Built once per process in the static initializer, so each page's fragment instance is
     * created once and reused every time that page is shown.
     */
    private static ArrayList<PageItem> drawerItems;

    /**
     * The list the drawer and SingleFragmentActivity read. It is either a copy of drawerItems or
     * the active-call item followed by drawerItems, and it is always replaced with a new list
     * rather than changed in place.
     */
    public static ArrayList<PageItem> visibleItems;

    static {
        drawerItems = new ArrayList<>();
        // A title resource of 0 makes showFragment hide the action bar title for the call log.
        drawerItems.add(new PageItem(Page.CALL_LOG, new ContactsSearchFragment(), 0, R.string.quick_access_call_log, R.drawable.selector_call_log_item));
        drawerItems.add(new PageItem(Page.OVERVIEW, DashboardFragment.newInstance(), R.string.nav_overview, R.string.quick_access_overview, R.drawable.selector_dashboard_item));
        drawerItems.add(new PageItem(Page.STATUS, StatusFragment.newInstance(), R.string.nav_status, R.string.quick_access_profiles, R.drawable.selector_status_item));
        drawerItems.add(new PageItem(Page.HUNTING_PLANS, new HuntingPlansOverviewFragment(), R.string.nav_hunting_plans, R.string.quick_access_hunting, R.drawable.selector_hunting_item));
        drawerItems.add(new PageItem(Page.FORWARDING, CallForwardingTabHostFragment.newInstance(), R.string.nav_forwarding, R.string.quick_access_calls, R.drawable.selector_forwarding_item));
        drawerItems.add(new PageItem(Page.ONENUMBER, new OneNumberFragment(), R.string.nav_one_number, R.string.quick_access_sip_uri, R.drawable.selector_onenumber_item));
        drawerItems.add(new PageItem(Page.OPTIONAL, OptionalCallerIdTabHostFragment.newInstance(), R.string.nav_optional_caller_id, R.string.quick_access_optional_caller_id, R.drawable.selector_caller_id_item));
        // The voice mail entry has no fragment; selectItem treats it as an action instead of a
        // page.
        drawerItems.add(new PageItem(Page.VOICE_MAIL, null, 0, R.string.quick_access_voice_mail, R.drawable.selector_voicemail_item));
        drawerItems.add(new PageItem(Page.CONFERENCE, new ConferencePhoneFragment(), R.string.conference_menu_item_label, R.string.quick_access_non_profit, R.drawable.selector_conference_item));
        drawerItems.add(new PageItem(Page.SETTINGS, SettingsFragment.newInstance(), R.string.nav_settings, R.string.quick_access_settings, R.drawable.selector_settings_item));
        // The logging page exists only if requestLogEnabled is set when this class is loaded.
        if (PureMobileConfig.requestLogEnabled) {
            drawerItems.add(new PageItem(Page.LOGGING, new RequestLogFragment(), R.string.log, R.string.log, R.drawable.selector_settings_item));
        }

        visibleItems = new ArrayList<>(drawerItems);
    }

    private NavigationDrawerFragment navigationDrawerFragment;
    private PowerManager powerManager;
    /**
     * Created on the first onPlayerOpen and reused after that.
     */
    private PowerManager.WakeLock inCallWakeLock;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    /**
     * The fragment now in the container. It is null until the first page is shown, and it is used
     * to skip reselecting the same page.
     */
    private Fragment currentFragment;

    @Override
    public void onNavigationItemSelected(Page page) {
        // Drawer taps take the delayed path so the page switch waits for the drawer to close.
        selectItem(page, true);
    }

    /**
     * Selects the page that was requested while the activity was not showing.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        if (pendingPage != null) {
            navigationDrawerFragment.selectItem(pendingPage);
            // Cleared after use so a later resume does not select the same page again.
            pendingPage = null;
        }
    }

    @Override
    public void onDashboardItemSelected(Page page) {
        // Voice mail is handled in place. Any other page opens in SingleFragmentActivity, which
        // builds only FORWARDING, OPTIONAL, STATUS and HUNTING_PLANS and throws for anything else.
        if (page == Page.VOICE_MAIL) {
            this.selectItem(page, false);
        } else {
            Intent intent = new Intent(this, SingleFragmentActivity.class);
            // The page travels as its enum name and is parsed back with Page.valueOf.
            intent.putExtra(SingleFragmentActivity.PURE_MOBILE_PAGE, page.name());
            startActivity(intent);

            // Fade between the two activities
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

            // Set the default page for the left drawer menu on resume
            pendingPage = Page.OVERVIEW;
        }
    }

    // Open the call log page on its fourth tab
    public void showSearch() {
        // Switching to the call log first makes currentFragment the ContactsSearchFragment that
        // the cast below needs.
        if (!(currentFragment instanceof ContactsSearchFragment))
            showFragment(Page.CALL_LOG);
        ((ContactsSearchFragment) currentFragment).selectTab(4, true);
    }

    private void dialVoiceMail() {
        String voiceMailNumber = MgwModel.getInstance().getVoiceMailNumber();
        // Does nothing when the model has no voice mail number.
        if (voiceMailNumber != null) {
            CallManager.getInstance().dial(this, voiceMailNumber);
        }
    }

    private void observeCallStates() {
        // Each poll result is scanned for the first call whose receiving device is this device,
        // and only that call reaches onOwnCallState; an empty list does nothing.
        callTransferManager.pollCallStates(
                calls -> {
                    if (calls.size() >= 1) {
                        for (CallState call : calls) {
                            CallTransferParty caller = new CallTransferParty(call);
                            if (caller.isReceivingDeviceSelf()) {
                                onOwnCallState(call);
                                break;
                            }
                        }
                    }
                    // The poll callback must return Kotlin Unit, so it returns null.
                    return null;
                }
        );
    }

    private void showFragment(Page page) {
        // Swaps the container to the page's fragment and sets the action bar title from its title
        // resource.
        FragmentManager fm = getSupportFragmentManager();
        PageItem pageItem = findItem(page);
        Fragment fragment = pageItem.getFragment();

        try {
            // Pops every back stack entry, and executePendingTransactions makes the pops finish
            // before the container is rebuilt; any failure is logged and the swap goes ahead.
            fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fm.executePendingTransactions();
        } catch (Exception e) {
            Log.e("NavigationDrawerAct", e.getMessage(), e);
        }

        if (currentFragment != null) {
            // Detaching keeps the instance in the FragmentManager, which suits the fragments
            // reused from drawerItems.
            fm.beginTransaction().detach(currentFragment).commit();
        }

        ViewGroup container = findViewById(R.id.container);
        container.removeAllViews();
        // The fragment's class name is used as its tag.
        fm.beginTransaction().add(R.id.container, fragment, fragment.getClass().getName()).commit();
        // The separate attach transaction re-attaches a fragment that an earlier switch detached.
        fm.beginTransaction().attach(fragment).commit();

        String title = null;
        // A title resource of 0 means no title, as with CALL_LOG, so the action bar title is
        // hidden.
        if (pageItem.getTitleRes() != 0) {
            title = getString(pageItem.getTitleRes());
        }

        if (title == null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setTitle(null);
        } else {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setTitle(title);
        }
        currentFragment = fragment;
        AppLog.info("NavigationDrawerAct", "Switched to " + currentFragment.getClass().getSimpleName() + " fragment");
    }

    private PageItem createActiveCallItem(CallState call) {
        // The calling device id gets a plus sign in front, so "123" becomes "+123".
        Fragment activeCallFragment = ActiveCallFragment.newInstance("+" + call.getCallingDeviceId());
        return new PageItem(Page.ACTIVE_CALL, activeCallFragment, R.string.nav_active_call, R.string.quick_access_active_call, R.drawable.selector_active_call_item);
    }

    private void refreshDrawerItems() {
        // Called after visibleItems is replaced so the drawer list matches it.
        navigationDrawerFragment.refreshNavigationList();
    }

    public void closeDrawer(){
        drawerLayout.closeDrawer(Gravity.LEFT);
    }

    private void selectItem(Page page, boolean useDrawerAnimation) {
        // Checks run in this order: reselecting the call log, a page without a fragment, the page
        // already shown, and finally the actual switch.
        PageItem pageItem = findItem(page);
        final Fragment fragment = pageItem.getFragment();

        // Show existing search fragment and select last tab
        if (fragment instanceof ContactsSearchFragment) {
            // Reselecting the visible call log does not switch pages; it only restores the last
            // selected tab.
            if ((fragment != null && fragment == currentFragment)) {
                ((ContactsSearchFragment) fragment).selectTab(
                        ContactsTabsHandler.getLastSelectedTab(false), true);
                return;
            }
        }

        // Only VOICE_MAIL has a null fragment among the drawer items; any null fragment returns
        // without changing the page.
        if (fragment == null) {
            // The voice mail page has no fragment of its own
            if (page == Page.VOICE_MAIL) {

                // Show the call log when voicemail go is available
                if (MgwModel.getInstance().hasVoiceMailGo())
                    showSearch();
                else {
                    // Otherwise dial the voicemail number
                    dialVoiceMail();
                }
            }
            return;
        }
        if (fragment == currentFragment) {
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Checked again inside the runnable because the delayed run can come after the
                // activity has stopped being resumed.
                if (isResumed) {
                    // Read before showFragment sets currentFragment, so it is true only for the
                    // very first page shown.
                    boolean firstScreen = currentFragment == null;
                    showFragment(page);

                    if (!firstScreen) {
                        // Refresh top tab to pick up intermediate changes
                        if (currentFragment instanceof ContactsSearchFragment) {
                            ((ContactsSearchFragment) currentFragment).selectTab(
                                    ContactsTabsHandler.getLastSelectedTab(false), false);
                        }
                    }
                    showNotificationBar(false);
                }
            }
        };
        if (useDrawerAnimation) {
            // Waits 250 ms on a Handler bound to the current thread's looper, so the drawer can
            // animate closed before the fragment swap.
            new Handler().postDelayed(runnable, 250);
        } else {
            runnable.run();
        }
    }

    private NavigationDrawerFragment getNavigationDrawerFragment(FragmentManager fragmentManager) {
        return (NavigationDrawerFragment)
                fragmentManager.findFragmentById(R.id.navigation_drawer);
    }

    @Override
    public void onBackPressed() {
        // Back stack entries are popped first. Without any, a page other than the call log returns
        // to the default page, and Back on the call log behaves normally.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else if (!(currentFragment instanceof ContactsSearchFragment)) {
            selectItem(defaultPage, false);
            navigationDrawerFragment.refreshSelection();
        } else {
            super.onBackPressed();
        }
    }

    private void redirectToWelcomeIfNeeded(AuthSession status) {
        // A missing APP_VERSION_AT_SIGN_IN preference, read as -1, means no recorded sign-in, so
        // the session is reset and the welcome screen takes over.
        int appVersion = PureMobileApplication.getPreferences().getInt("APP_VERSION_AT_SIGN_IN", -1);
        if (appVersion < 0) {

            status.reset();

            Intent loginIntent = new Intent(this, WelcomeActivity.class);
            startActivity(loginIntent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentManager fragmentManager = getSupportFragmentManager();
        MgwModel model = MgwModel.getInstance();

        AuthSession status = model.getStatus();
        AuthSession.AuthState state = status.getState();

        // A session still waiting for an SMS code goes straight to the welcome screen, and drawer
        // setup is skipped.
        boolean pin_present = state == AuthSession.AuthState.NEED_SMS || state == AuthSession.AuthState.SMS_REQUESTED;
        if( pin_present ) {
            Intent checkSmsCode = new Intent(this, WelcomeActivity.class);
            startActivity(checkSmsCode);
            finish();
        } else {
            redirectToWelcomeIfNeeded(status);
            // The answer comes back through onResponse.
            model.sendRequest(new EnsureLoginValidReq());

            navigationDrawerFragment = getNavigationDrawerFragment(fragmentManager);

            // Set up the drawer.
            drawerLayout = findViewById(R.id.drawer_layout);
            navigationDrawerFragment.setUp(
                    R.id.navigation_drawer, drawerLayout);

            initPowerManager();
        }
    }

    /**
     * initPowerManager reads this value again by reflection; if the lookup fails, the compiled-in
     * constant stays.
     */
    private int proximityWakeLockFlag = PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK;

    private void initPowerManager() {
        try {
            Field f = PowerManager.class.getField("PROXIMITY_SCREEN_OFF_WAKE_LOCK");
            proximityWakeLockFlag = f.getInt(null);
        } catch (Throwable ignore) {
        }
        // powerManager must be set here before onPlayerOpen can create the wake lock.
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware menu key toggles the drawer and the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (!drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                drawerLayout.openDrawer(Gravity.LEFT);
            } else {
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Remember the requested page; it is selected when the activity resumes.
        String pageName = intent.getStringExtra("DRAWER_NAME");
        if (pageName != null) {
            // DRAWER_NAME must be a Page enum name; Page.valueOf throws IllegalArgumentException
            // for any other string.
            pendingPage = Page.valueOf(pageName);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The listener is registered only between onResume and onPause, so session tokens are not
        // delivered while the activity is in the background.
        MgwModel.getInstance().removeTextListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MgwModel.getInstance().addTextListener(this);

        // If a session already exists, the token path runs at once instead of waiting for a
        // callback.
        String text = MgwModel.getInstance().getStatus().getSessionId();
        if (text != null) {
            onSessionToken(text);
        }
    }

    @Override
    public void onSessionToken(String text) {

        // The managers are built with the account number and the first token. Every call,
        // including repeated tokens, pushes the token to both managers and starts another
        // call-state poll.
        if (callTransferManager == null) {
            String callingNode = MgwModel.getInstance().getStatus().getNumber();
            callTransferManager = new CallTransferNetwork(callingNode, text);
        }
        if (oneNumberManager == null) {
            String callingNode = MgwModel.getInstance().getStatus().getNumber();
            oneNumberManager = new OneNumberSipManager(callingNode, text);
        }

        callTransferManager.setToken(text);
        oneNumberManager.setToken(text);
        observeCallStates();
    }

    @Override
    public void onRefresh() {
        // Signs out and closes this screen.
        PureMobileApplication.signOut(this);
        finish();
    }

    @Override
    public void onResponse(MgwResponse response) {
        super.onResponse(response);
        if (response instanceof LoginResponse) {
            // Responses may arrive off the UI thread, so handling is posted with runOnUiThread,
            // and it is skipped if the activity is not resumed by then.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isResumed) {
                        refreshDrawerItems();
                    }
                }
            });
        } else if (response instanceof ErrorResponse) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isResumed) {
                        ErrorResponse err = (ErrorResponse) response;
                        MgwModel mgwModel = MgwModel.getInstance();
                        AuthSession sess = mgwModel.getStatus();
                        // Only a failed LoginReq while the session needs an SMS code sends the
                        // user back to the welcome screen.
                        if (err.getRequest() instanceof LoginReq && sess.getState() == AuthSession.AuthState.NEED_SMS) {
                            Intent i = new Intent(NavigationDrawerActivity.this, WelcomeActivity.class);
                            startActivity(i);
                            finish();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onCallStateChanged(CallState callState) {
        // A null state or a missing session restores the plain drawer list and leaves the
        // active-call page through the delayed drawer path.
        if (callState == null || MgwModel.getInstance().getStatus().getSessionId() == null) {
            AppLog.info("NavigationDrawerAct", "Hide active call item");
            visibleItems = new ArrayList<>(drawerItems);
            refreshDrawerItems();

            if (currentFragment instanceof ActiveCallFragment) {
                onNavigationItemSelected(defaultPage);
            }
        } else {
            // The active-call item is added once; while ActiveCallFragment is showing, further
            // call updates are ignored.
            if (!(currentFragment instanceof ActiveCallFragment)) {
                AppLog.info("NavigationDrawerAct", "Show active call item");
                visibleItems = new ArrayList<>();
                visibleItems.add(createActiveCallItem(callState));
                visibleItems.addAll(drawerItems);
                refreshDrawerItems();
                navigationDrawerFragment.updateSelection(Page.ACTIVE_CALL);
            }
        }
    }

    private void onOwnCallState(CallState call) {
        CallTransferParty receivingParty = new CallTransferParty(call);

        boolean isCallForwardActive = MgwModel.getInstance().isCallForwardingEnabled();
        boolean isReceivingDeviceSelf = receivingParty.isReceivingDeviceSelf();
        // A call counts as active only when it is established or established and held.
        boolean activeCall = call.getState() == State.callEstablished
                || call.getState() == State.callEstablishedHeld;

        // The active-call item appears only when forwarding is enabled, the call is received by
        // this device, and the call is active; then continuous call updates start.
        if (isCallForwardActive && isReceivingDeviceSelf && activeCall) {
            onCallStateChanged(call);
            callTransferManager.start(this::onCallsUpdated);
        }
    }

    /**
     * The update callback must return Kotlin Unit, so it returns null after counting.
     */
    private Unit onCallsUpdated(List<CallState> calls) {

        countActiveCalls(calls);

        return null;
    }

    private void countActiveCalls(List<CallState> calls) {
        int activeCalls = 0;

        for (CallState call : calls) {
            CallTransferParty caller = new CallTransferParty(call);
            if (caller.isReceivingDeviceSelf()) {
                activeCalls++;
            }

        }

        // Any count other than one stops updates and hides the call item, for example 0 after a
        // hang-up or 2 when a second call comes in.
        if (activeCalls != 1) {
            callTransferManager.stop();
            onCallStateChanged(null);
        }
    }

    @Override
    public void onPlayerOpen() {
        AppLog.info("NavigationDrawerAct", "Block touch input");
        // A proximity wake lock turns the screen off while the sensor is covered. It is acquired
        // without a timeout and released only in onPlayerClose.
        if (inCallWakeLock == null) {
            inCallWakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "puremobile:incall");
        }
        if (!inCallWakeLock.isHeld()) {
            AppLog.info("NavigationDrawerAct", "New call active : acquiring incall (CPU only) wake lock");
            inCallWakeLock.acquire();
        } else {
            AppLog.info("NavigationDrawerAct", "New call active while incall (CPU only) wake lock already active");
        }
    }

    @Override
    public void onPlayerClose() {
        AppLog.info("NavigationDrawerAct", "Unblock touch input");
        // Releases only a held lock, because releasing a wake lock that is not held throws a
        // RuntimeException.
        if (inCallWakeLock != null && inCallWakeLock.isHeld()) {
            inCallWakeLock.release();
            AppLog.info("NavigationDrawerAct", "Last call ended: releasing incall (CPU only) wake lock");
        } else {
            AppLog.info("NavigationDrawerAct", "Last call ended: no incall (CPU only) wake lock were held");
        }
    }
}
