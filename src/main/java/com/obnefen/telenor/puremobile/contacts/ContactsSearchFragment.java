/*
 * Hosts the contacts screen: a ViewPager of contact tabs driven by ContactsTabsHandler, a
 * SearchView in the options menu whose text is forwarded to the tabs, and a
 * ContactSearchController built around the media control view and touch blocker. onResume first
 * demands call consent, then requests permissions and, if the call log is readable, registers a
 * CallLogObserver that onPause unregisters again. The menu switches between a search mode and a
 * voice-mail mode in which only the settings item shows. Granting consent, or a login response
 * that changes voice-mail availability, rebuilds the view by detaching and reattaching this
 * fragment.
 */
package com.obnefen.telenor.puremobile.contacts;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.obnefen.telenor.puremobile.PureMobileApplication;
import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.activity.NavigationDrawerActivity;
import com.obnefen.telenor.puremobile.calendar.CalendarSyncBackground;
import com.obnefen.telenor.puremobile.contacts.details.ContactDetailsActivity;
import com.obnefen.telenor.puremobile.mgw.ContactList;
import com.obnefen.telenor.puremobile.mgw.Contact;
import com.obnefen.telenor.puremobile.mgw.MgwBaseFragment;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;
import com.obnefen.telenor.puremobile.mgw.PhoneBookEntry;
import com.obnefen.telenor.puremobile.mgw.SubscriberNumber;
import com.obnefen.telenor.puremobile.mgw.req.LoginResponse;
import com.obnefen.telenor.puremobile.voicemailgo.VoiceMailSettingsActivity;
import com.obnefen.telenor.puremobile.voicemailgo.view.MediaControlView;

import callforwarding.CallManager;
import callforwarding.CallPermissionHelper;
import callforwarding.ContactActionHandler;
import callforwarding.PermissionHelper;
import util.SmsIntents;
import logging.AppLog;
import ui.TouchInputBlocker;
import util.ViewUtils;
import app.voicemail2.ContactSearchController;
import voicemail.Message;

public class ContactsSearchFragment extends MgwBaseFragment implements BaseListFragment.ActionListener, ContactsTabsHandler.TabSelectionListener {

    private static final String TAG = ContactsSearchFragment.class.getSimpleName();

    /** The inflated content view of this fragment */
    private ViewGroup contentContainer;
    /** The container passed on view creation, used to look up this fragment for a restart */
    private ViewGroup fragmentContainer;
    /**
     * The host activity, set in onAttach and cleared in onDetach; onCreateView hands it to the
     * search controller.
     */
    private TouchInputBlocker touchBlocker;
    private ContactSearchController searchController;

    private MenuItem settingsItem;

    /**
     * These menu items stay null until onCreateOptionsMenu runs; onPrepareOptionsMenu and
     * setVoiceMailMode use them directly and need the menu to exist.
     */
    protected MenuItem callTransferItem;
    protected MenuItem keyboardToggleItem;
    protected MenuItem callVoiceMailItem;
    private MenuItem searchItem;
    private SearchView searchView;

    /* package */ContactsTabsHandler pagerController;

    private ContactActionHandler actionHandler;

    /**
     * Non-null only between a successful registration in onResume and the next onPause, so each
     * resume registers a new observer after the previous one is removed.
     */
    private CallLogObserver callLogObserver;

    /**
     * A null query collapses and empties the search field, which onResume uses to reset the
     * search. Any other text replaces the field without submitting, and the query listener then
     * forwards it to the tabs.
     */
    public void setSearchQuery(final String query) {
        if (searchView != null) {
            if (query == null) {
                searchItem.collapseActionView();
                // reset the search field text
                searchView.setQuery("", false);
                searchView.setFocusable(true);
                searchView.setIconified(true);
            } else {
                searchView.setQuery(query, false);
            }
        }
    }

    /**
     * Ignored until onCreateView has created the tab handler.
     */
    public void selectTab(final int index, final boolean smoothScroll) {
        if (pagerController != null) {
            pagerController.selectPage(index, smoothScroll);
        }
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Failing at attach time means every later use of touchBlocker can assume the host
        // implements TouchInputBlocker.
        if (!(context instanceof TouchInputBlocker)) {
            throw new RuntimeException(context.toString() + " must implement TouchInputBlocker");
        }
        touchBlocker = (TouchInputBlocker) context;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CalendarSyncBackground.scheduleSync(getActivity());
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.base, menu);

        callTransferItem = menu.findItem(R.id.menu_call_transfer);
        callVoiceMailItem = menu.findItem(R.id.menu_call_voicemail);
        // The voice-mail call and settings items start hidden; setVoiceMailMode and
        // onPrepareOptionsMenu decide their later visibility.
        callVoiceMailItem.setVisible(false);
        keyboardToggleItem = menu.findItem(R.id.menu_toggle_keyboard_type);
        keyboardToggleItem.setVisible(true);
        settingsItem = menu.findItem(R.id.menu_settings);
        settingsItem.setVisible(false);

        // setting up search view
        searchItem = menu.findItem(R.id.menu_rooms_search);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setQuery("", false);
        searchView.setFocusable(true);
        searchView.setIconified(true);
        searchView.setOnQueryTextListener(queryListener);

        searchItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {

            @Override
            public boolean onMenuItemActionExpand(final MenuItem item) {
                // give the search field focus when expanded
                item.getActionView().requestFocus();
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(final MenuItem item) {
                return true; // allow collapse
            }
        });
        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                // Losing focus collapses the search and resets the keyboard to plain text without
                // suggestions. This way the keyboard toggle always starts from a known input type.
                if (!hasFocus) {
                    searchItem.collapseActionView();
                    if( searchView!=null ){
                        searchView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                   final Bundle savedInstanceState) {
        // Kept so restartFragment can look this fragment up by the container's id.
        fragmentContainer = container;
        contentContainer = (ViewGroup) inflater.inflate(R.layout.contacts_layout, container, false);

        setHasOptionsMenu(true);

        final ViewPager pager = (ViewPager) contentContainer.findViewById(R.id.pager);
        final ContactsPagerAdapter adapter = new ContactsPagerAdapter(this, getChildFragmentManager());
        // The tab handler calls back into onPageSelected and setVoiceMailMode through the
        // TabSelectionListener passed as this.
        pagerController = new ContactsTabsHandler(pager, adapter, this);

        final MediaControlView mediaControl = (MediaControlView) contentContainer.findViewById(R.id.media_control_view);
        final View contactBlockerView = contentContainer.findViewById(R.id.contacts_touch_blocker);
        searchController = new ContactSearchController(getContext(), mediaControl, touchBlocker, contactBlockerView, this);

        return contentContainer;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
        case R.id.menu_call_transfer:
            AppLog.debug(TAG, "Call transfer invoked");
            CallManager.getInstance().dial(getActivity(), "4");
            return true;
        case R.id.menu_call_voicemail:
            AppLog.debug(TAG, "Call voice mail");
            CallManager.getInstance().dial(getActivity(), MgwModel.getInstance().getVoiceMailNumber());
            return true;
        case R.id.menu_toggle_keyboard_type:
            // The first press expands a collapsed search with the phone keypad. Later presses flip
            // between the phone keypad and plain text. Unlike the two dial branches, this branch
            // and the settings branch break and return false.
            if (!searchItem.isActionViewExpanded()) {
                searchItem.expandActionView();
                searchView.setInputType(InputType.TYPE_CLASS_PHONE);
            }
            else {
                AppLog.debug(TAG, "Toggle keyboard type");
                // Only an exact TYPE_CLASS_PHONE switches to text. Any other type, including text
                // with no suggestions, switches to phone.
                if (InputType.TYPE_CLASS_PHONE == searchView.getInputType()) {
                    searchView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                }
                else {
                    searchView.setInputType(InputType.TYPE_CLASS_PHONE);
                }
            }
            break;
        case R.id.menu_settings:
            openVoiceMailSettings();
            break;
        }
        return false;
    }

    private void updateCallTransferItem() {
        if (callTransferItem != null) {
            final boolean doShow = CallManager.getInstance().isCallTransferProbable();
            callTransferItem.setVisible(doShow);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Clearing searchView makes setSearchQuery and the focus listener's input-type reset skip
        // the field until onCreateOptionsMenu builds a new one.
        if (contentContainer != null) {
            contentContainer.removeAllViews();
        }
        contentContainer = null;
        searchView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Teardown mirrors onResume. The observer is removed through the application context's
        // resolver, the same one registerCallLogObserver used to add it.
        collapseSearch();
        pagerController.onPause();
        actionHandler = null;
        if (callLogObserver != null) {
            PureMobileApplication.getAppContext().getContentResolver().unregisterContentObserver(callLogObserver);
            callLogObserver = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        touchBlocker = null;
    }


    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        super.onPrepareOptionsMenu(menu);

        final FragmentActivity activity = getActivity();

        // While the navigation drawer is locked, every menu item is hidden; otherwise the call
        // transfer item and the voice-mail state are refreshed.
        if (activity instanceof NavigationDrawerActivity && ((NavigationDrawerActivity) activity).isDrawerLocked()) {
            searchItem.setVisible(false);
            callTransferItem.setVisible(false);
            callVoiceMailItem.setVisible(false);
            keyboardToggleItem.setVisible(false);
            settingsItem.setVisible(false);
        }
        else {
            updateCallTransferItem();
            pagerController.restoreVoiceMailState();
        }
    }

    @Override
    public void onPageSelected(final int selectedPage) {
        // Any page other than index 4 closes the search controller. The current query is then
        // re-applied to the new tab only if the field is expanded and not empty; otherwise the tab
        // receives an empty query.
        if (selectedPage != 4) {
            searchController.onClose();
        }
        // start a new search in the new contacts tab
        onSearchTouched();
        if (searchView != null && !searchView.isIconified() && searchView.getQuery().length() > 0) {
            pagerController.setSearchQuery(searchView.getQuery().toString());
        }
        else {
            pagerController.setSearchQuery("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        pagerController.onResume();

        // Until consent is given, neither permissions nor the call log are touched. Confirming
        // restarts the fragment, so onResume runs again with consent, and cancelling finishes the
        // activity.
        if (!CallPermissionHelper.hasConsent()) {
            final DialogInterface.OnClickListener confirmCb = this::onPermissionDialogConfirmed;
            final DialogInterface.OnClickListener cancelCb = this::onPermissionDialogCancelled;
            CallPermissionHelper.showPermissionDialog(getContext(), confirmCb, cancelCb);
        } else {
            // if we do not have the required permissions, request them
            if (!PermissionHelper.isGranted()) {
                PermissionHelper.requestRequiredPermissions(getActivity());
            }
            // load the recent calls only when the call log may be read
            if (PermissionHelper.hasPermission(getActivity(), Manifest.permission.READ_CALL_LOG)) {
                registerCallLogObserver();
            }
        }
        // Local contacts are reloaded on every resume, whether or not consent has been given.
        ContactList.setLocalContacts(getActivity());
        setSearchQuery(null);
        PermissionHelper.refreshPermissions(getActivity());
    }

    private void onPermissionDialogConfirmed(DialogInterface dialog, int which) {
        CallPermissionHelper.grantConsent();
        restartFragment();
    }

    private void onPermissionDialogCancelled(DialogInterface dialog, int which) {
        ((AppCompatActivity) requireActivity()).finish();
    }

    private void openVoiceMailSettings() {
        Intent intent = new Intent(getActivity(), VoiceMailSettingsActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.main_activity_in_anim, R.anim.main_activity_out_anim);
    }

    /**
     * Registers with notifyForDescendants false, so only changes reported on the call-log URI
     * itself trigger onChange. updateCallLog is called once right away, so the list is filled
     * before any change arrives. Without an application context no observer is registered and
     * callLogObserver stays null.
     */
    private void registerCallLogObserver() {
        final Uri callLogUri = CallLog.Calls.CONTENT_URI;
        final Context context = PureMobileApplication.getAppContext();
        if (context != null) {
            AppLog.debug(TAG, "registerCallLogObserver on uri=" + callLogUri.getEncodedPath());
            final ContentResolver resolver = context.getContentResolver();
            final CallLogObserver contentObserver = new CallLogObserver(resolver);
            resolver.registerContentObserver(callLogUri, false, contentObserver);
            callLogObserver = contentObserver;
            contentObserver.updateCallLog();
        } else {
            AppLog.error(TAG, "registerCallLogObserver failed due to missing context on uri=" + callLogUri.getEncodedPath());
        }
    }

    @Override
    public void setVoiceMailMode(boolean enabled) {
        // Both modes hide the call transfer and voice-mail call items. The transfer item reappears
        // only through updateCallTransferItem when onPrepareOptionsMenu runs outside a locked
        // drawer.
        if (enabled) {
            // We want to show voice mail setting button here
            // Everything else is hidden
            searchItem.setVisible(false);
            callTransferItem.setVisible(false);
            callVoiceMailItem.setVisible(false);
            keyboardToggleItem.setVisible(false);
            settingsItem.setVisible(true);
        }

        else {
            // Restore the search menu items
            searchItem.setVisible(true);
            callTransferItem.setVisible(false);
            callVoiceMailItem.setVisible(false);
            keyboardToggleItem.setVisible(true);
            settingsItem.setVisible(false);
        }
    }

    @Override
    protected void updateUi(final MgwResponse response) {
        // restart when the voice mail availability changed after login
        if (response instanceof LoginResponse) {
            final boolean isVoiceMailEnabled = MgwModel.getInstance().hasVoiceMailGo();
            // The restart happens only when the login result disagrees with the voice-mail state
            // the tabs were built with. For example, tabs built without voice mail followed by a
            // login with voice mail available trigger a rebuild.
            if (isVoiceMailEnabled != pagerController.isVoiceMailEnabled()) {
                restartFragment();
            }
        }
    }

    /**
     * Detaching and then reattaching destroys this fragment's view and runs onCreateView again,
     * creating a new adapter and tab handler. commitNow applies each step at once, so the detach
     * finishes before the attach, and allowing state loss lets this run after the state has been
     * saved. The method does nothing if no view was ever created, or if the container holds a
     * fragment of another type.
     */
    private void restartFragment() {
        if (fragmentContainer == null) {
            return;
        }
        final int layoutId = fragmentContainer.getId();
        final Fragment fragment = getFragmentManager().findFragmentById(layoutId);
        if (fragment == null) {
            AppLog.error(TAG, "No fragment to restart!");
            return;
        }
        if (!(fragment instanceof ContactsSearchFragment)) {
            AppLog.error(TAG, "Not restarting fragment of type " + fragment.getClass().getSimpleName());
            return;
        }
        getFragmentManager().beginTransaction().detach(fragment).commitNowAllowingStateLoss();
        getFragmentManager().beginTransaction().attach(fragment).commitNowAllowingStateLoss();
    }

    @Override
    public void onSearchTouched() {
        if (contentContainer != null) {
            ViewUtils.hideKeyboard(getActivity(), contentContainer);
        }
    }

    /**
     * Resets the search controller.
     */
    public boolean collapseSearch() {
        return searchController.onClose();
    }

    private void playVoicemail(final Message voicemail) {
        searchController.play(getContext(), voicemail);
    }

    private final SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {

        @Override
        public boolean onQueryTextChange(final String query) {
            String displayQuery = query;
            // Input is capped at 16 characters: 20 typed characters become the first 16. setQuery
            // then re-enters this method with the 16-character text, so the tabs receive that text
            // twice.
            if (displayQuery.length() > 16) {
                displayQuery = displayQuery.substring(0, 16);
                searchView.setQuery(displayQuery, false);
            }

            pagerController.setSearchQuery(displayQuery);

            // Returning false leaves the SearchView's default handling in place.
            return false;
        }

        @Override
        public boolean onQueryTextSubmit(final String query) {
            if (contentContainer != null) {
                ViewUtils.hideKeyboard(getActivity(), contentContainer);
            }

            pagerController.setSearchQuery(query);

            return false;
        }
    };

    @Override
    public void performSync() {
    }

    @Override
    public void onReloadRequested() {
        // Voicemails are reloaded before the tab fragments refresh, so the refresh works on the
        // newly loaded data.
        ContactList.loadVoicemails();
        pagerController.refreshFragments();
    }

    /**
     * SMS opens a message to the chosen number, and DETAILS opens the details screen keyed by that
     * number. Any other action hands a number that matches a contact in the model to a
     * ContactActionHandler, which onPause drops, and dials any other number directly.
     */
    final MembersListAdapter.ContactActionListener contactActionListener = new MembersListAdapter.ContactActionListener() {
        @Override
        public void onAction(PhoneBookEntry contact, SubscriberNumber selectedNumber, ContactAction action) {
            AppLog.debug(TAG, "OnContactSelected for " + contact.displayName + ", number=" + selectedNumber.number + ", detailsAction=" + action);
            switch (action) {
                case SMS:
                    Intent intent = SmsIntents.createSmsIntent(getActivity(), selectedNumber.number, null);
                    getActivity().startActivity(intent);
                    break;
                case DETAILS:
                    Intent detailsIntent = new Intent(getActivity(), ContactDetailsActivity.class);
                    detailsIntent.putExtra("com.obnefen.telenor.puremobile.extras.contact", selectedNumber.number);
                    startActivity(detailsIntent);
                    getActivity().overridePendingTransition(R.anim.main_activity_in_anim, R.anim.main_activity_out_anim);
                    break;
                default:
                    Contact mgwContact = MgwModel.getInstance().getContactByNumber(selectedNumber.number);
                    if (mgwContact != null) {
                        actionHandler = new ContactActionHandler();
                        actionHandler.handleMember(getActivity(), mgwContact);
                    } else {
                        // normal call
                        CallManager.getInstance().dial(getActivity(), selectedNumber.number);
                    }
                    break;
            }
        }
    };

    /**
     * DETAILS opens the same details screen as above. Every other action plays the voicemail
     * reached through the entry's photo, using the search controller.
     */
    final MembersListAdapter.ContactActionListener contactDetailsListener = new MembersListAdapter.ContactActionListener() {
        @Override
        public void onAction(PhoneBookEntry contact, SubscriberNumber selectedNumber, ContactAction action) {
            switch (action) {
                case DETAILS:
                    Intent intent = new Intent(getActivity(), ContactDetailsActivity.class);
                    intent.putExtra("com.obnefen.telenor.puremobile.extras.contact", selectedNumber.number);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.main_activity_in_anim, R.anim.main_activity_out_anim);
                    break;
                default:
                    Message voicemail = contact.getPhoto().getVoicemail();
                    playVoicemail(voicemail);
                    break;
            }
        }
    };
}
