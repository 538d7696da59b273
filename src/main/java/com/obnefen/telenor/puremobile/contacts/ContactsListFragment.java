/*
 * Shows a searchable contact list for one ContactCategory, built from a local ContactList store
 * and, when logged in and the category is neither LOCAL nor FAVORITE, extended with server search
 * results. onCreate reads the factory arguments, onCreateView builds the adapter and store, and
 * onResume reloads local contacts on a background thread and resets the query to empty.
 * setSearchQuery filters locally and sends a 20-row SearchReq; scrolling past the first row sends
 * one 500-row request, and updateUi merges a response only if it belongs to the current request.
 * The scroll position is turned into a set of visible numbers, which performSync uses to send a
 * GetMemberReq while the one-minute activity window is open. visibleNumbers is replaced under the
 * instance lock that performSync also holds.
 */
package com.obnefen.telenor.puremobile.contacts;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import category.ContactCategory;
import logging.AppLog;
import callforwarding.CallPermissionHelper;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.activity.ActivityCallback;
import com.obnefen.telenor.puremobile.activity.BackSyncHost;
import com.obnefen.telenor.puremobile.activity.ContactsListPickerActivity;
import com.obnefen.telenor.puremobile.mgw.Contact;
import com.obnefen.telenor.puremobile.mgw.ContactList;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;
import com.obnefen.telenor.puremobile.mgw.PhoneBookEntry;
import com.obnefen.telenor.puremobile.mgw.SubscriberNumber;
import com.obnefen.telenor.puremobile.mgw.req.DeviceUnsupportedResponse;
import com.obnefen.telenor.puremobile.mgw.req.ErrorResponse;
import com.obnefen.telenor.puremobile.mgw.req.GetMemberReq;
import com.obnefen.telenor.puremobile.mgw.req.MembersResponse;
import com.obnefen.telenor.puremobile.mgw.req.SearchReq;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ContactsListFragment extends BaseListFragment {

    /**
     * Null before onCreateView and after onDestroyView; created together with listView.
     */
    private MembersListAdapter adapter;
    /**
     * Last query, with spaces removed when it looks like a phone number; re-run on reloads and
     * contact changes, used for scroll-triggered searches, and cleared when active sync is turned
     * off.
     */
    private String currentQuery = "";
    private ContactCategory filter = null;
    private ContactList contactsStore;
    /**
     * Index of the top row, set by the scroll listener; with visibleItemCount it defines the rows
     * that collectVisibleNumbers reads.
     */
    private int firstVisiblePosition;
    /**
     * Replaced as a whole under the lock on this; performSync reads it while holding the same
     * lock.
     */
    private Collection visibleNumbers = Collections.emptyList();
    /**
     * Time on the elapsedRealtime clock after which performSync stops sending requests; starts at
     * 0, so nothing is synced until onContentChanged moves it forward.
     */
    private long inactiveDeadline;
    private boolean showCallLogAndDetails;
    private boolean sortByCallLogAndAcceptUserEnteredNumbers;
    private boolean excludeRestricted;
    private boolean userEnteredNumberAllowed;
    /**
     * The only search request whose response updateUi accepts; updateUi compares it by identity
     * and sets it to null once answered.
     */
    private SearchReq searchReq;
    /**
     * Stops repeated 500-row requests while scrolling; only setSearchQuery clears it, when it
     * sends a new 20-row request, so each query fetches the larger page at most once.
     */
    private boolean loadingMore;
    private ListView listView;
    private MembersListAdapter.ContactActionListener selectionListener;
    private View resultsView;
    private View progressView;
    private ActivityCallback deviceUnsupportedHandler;

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
            firstVisiblePosition = first;
            // Fires only after the list has left the first row, and only for a logged-in user.
            if (first > 0 && authState.isLoggedIn()) {
                //
                // Scrolled past the first entry. Check if we should retrieve more entries.
                //
                if (isRemoteSearchEnabled() && currentQuery.length() > 1 && !loadingMore) {
                    loadingMore = true;
                    // Lower-cased and split on single spaces, so "Ann Lee" becomes the terms "ann"
                    // and "lee".
                    String[] terms = currentQuery.toLowerCase().split(" ");
                    searchReq = new SearchReq(terms);
                    searchReq.setMaxRows(500);
                    mgwModel.sendRequest(searchReq);
                }
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // On idle, recomputes the visible numbers and wakes the sync; a touch-driven scroll
            // turns active sync on, which also pushes the inactivity deadline forward.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                refreshAdapterAndSync();
            } else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                setActiveSync(true);
            }
        }
    };

    /**
     * Computed once from the first measured row; 0 means not yet known, so every later call tries
     * again.
     */
    private int visibleItemCount = 0;
    /**
     * Rebuilds the list from the local store after server results are stored in it, applying the
     * same phone-number cleanup as setSearchQuery.
     */
    private void showLocalMatches(String query) {

        //
        // Beautification Hack: If the query is a phone number, replace all spaces.
        //
        boolean isPhoneNumberQuery = query.length() > 0    && (query.charAt(0) == '+' || Character.isDigit(query.charAt(0)));
        if (isPhoneNumberQuery) {
            query = query.replace(" ", "");
        }

        List list = contactsStore.search(query, sortByCallLogAndAcceptUserEnteredNumbers, excludeRestricted);

        // Puts the typed number at the top as a synthetic entry with id -1 so it can be picked
        // even if no contact matches.
        if (isPhoneNumberQuery && userEnteredNumberAllowed) {
            PhoneBookEntry userEnteredNumber = new PhoneBookEntry(-1, query, query, -1, 0, Contact.MemberType.UNKNOWN_OR_NON_PNI);
            list.add(0, userEnteredNumber);
        }
        adapter.setMembersAndQuery(list, query);
        refreshAdapterAndSync();
    }

    private void updateVisibleItemCount() {

        try {
            if (visibleItemCount == 0) {
                View v = adapter.getLastView();
                if (v != null) {
                    int itemHeight = v.getHeight();
                    if (itemHeight > 0) {
                        // Ceiling division counts a partly visible row: a 1000 px list with 96 px
                        // rows gives (1000 + 95) / 96 = 11 rows. A zero height leaves the count at
                        // 0.
                        visibleItemCount = (listView.getHeight() + itemHeight - 1) / itemHeight;
                    }
                    AppLog.debug(TAG, "visibleItemCount = " + visibleItemCount + " itemHeight=" + itemHeight);
                }
            }
        } catch(Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            refreshAdapterAndSync();
        }
    };

    /**
     * Reloads contacts off the UI thread, then posts reloadList to the UI thread only if the
     * fragment still has an activity; any exception is logged and the list is not refreshed.
     */
    private void initFromLocalContactsInBackground() {

        new Thread() {
            @Override
            public void run() {
                try {
                    long tStart = SystemClock.uptimeMillis();
                    contactsStore.reloadContacts();
                    long dt = SystemClock.uptimeMillis() - tStart;
                    AppLog.debug(TAG, "initFromLocalContacts took="+dt+" for list="+ filter.toString());
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppLog.debug(TAG, "initContentsInBackground: Updating ui");
                                reloadList();
                            }
                        });
                    }
                } catch(Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        }.start();
    }

    /**
     * Stores the category as its int value and the four flags under the keys that onCreate reads
     * back.
     */
    public static ContactsListFragment newInstance(
                ContactCategory category,
                boolean showCallLogAndDetails,
                boolean sortByCallLogAndAcceptUserEnteredNumbers,
                boolean excludeRestricted,
                boolean userEnteredNumberAllowed) {
        ContactsListFragment contactsListFragment = new ContactsListFragment();
        Bundle args = new Bundle();
        args.putInt("ContactsListFragment.filter", category.value);
        args.putBoolean("ContactsListFragment.showCallLogAndDetails", showCallLogAndDetails);
        args.putBoolean("ContactsListFragment.sortByCallLogAndAcceptUserEnteredNumbers",
                sortByCallLogAndAcceptUserEnteredNumbers);
        args.putBoolean("ContactsListFragment.userEnteredNumberAllowed", userEnteredNumberAllowed);
        args.putBoolean("ContactsListFragment.excludeRestricted", excludeRestricted);
        contactsListFragment.setArguments(args);
        return contactsListFragment;
    }

    /**
     * Server search runs for every category except LOCAL and FAVORITE.
     */
    private boolean isRemoteSearchEnabled() {
        return filter != ContactCategory.LOCAL && filter != ContactCategory.FAVORITE;
    }

    /**
     * Needs an attached host that implements BackSyncHost, or the cast throws.
     */
    private void refreshAdapterAndSync() {
        collectVisibleNumbers();
        ((BackSyncHost)getActivity()).wakeBackSync();
        AppLog.debug(TAG, "backgroundControl.triggerSync");
    }

    /**
     * Reads rows from firstVisiblePosition to firstVisiblePosition + visibleItemCount - 1 and
     * skips indexes outside the adapter, so rows 10 to 20 are read for first = 10 and count = 11.
     * When logged in, raw numbers are collected. Otherwise only numbers that mgwModel maps to a
     * contact are kept, using that contact's address. The set drops duplicates.
     */
    private void collectVisibleNumbers() {
        updateVisibleItemCount();
        boolean loggedIn = authState.isLoggedIn();
        Set numbers = new HashSet();
        for (int i=0; i< visibleItemCount; i++) {
            int idx = firstVisiblePosition + i;
            if (idx < 0 || idx >= adapter.getCount())
                continue;
            PhoneBookEntry entry = adapter.getItem(idx);
            for (SubscriberNumber number: entry.getNumbers()) {
                if (!loggedIn) {
                    Contact contact = mgwModel.getContactByNumber(number.number);
                    if (contact != null)
                        numbers.add(contact.address);
                } else
                    numbers.add(number.number);
            }
        }

        // Published under the lock so performSync never sees a set that is half built.
        synchronized(this) {
            visibleNumbers = numbers;
        }
    }

    /**
     * Does nothing until onCreateView has found both views.
     */
    private void showLoading(boolean loading) {
        if (resultsView == null || progressView == null)
            return;
        resultsView.setVisibility(loading ? View.GONE : View.VISIBLE);
        progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host must implement ActivityCallback; attaching to any other context throws.
        if (activity instanceof ActivityCallback) {
            deviceUnsupportedHandler = (ActivityCallback)activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement DeviceUnsupportedHandler");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLog.debug(TAG, "onCreate " + System.identityHashCode(this));
        super.onCreate(savedInstanceState);
        // Missing arguments fall back to filter value 0, showCallLogAndDetails true and false for
        // the other flags.
        filter = ContactCategory.fromValue(getArguments().getInt("ContactsListFragment.filter", 0));
        showCallLogAndDetails = getArguments().getBoolean("ContactsListFragment.showCallLogAndDetails", true);
        sortByCallLogAndAcceptUserEnteredNumbers = getArguments().getBoolean(
                "ContactsListFragment.sortByCallLogAndAcceptUserEnteredNumbers",
                false);
        userEnteredNumberAllowed = getArguments().getBoolean(
                "ContactsListFragment.userEnteredNumberAllowed",
                false);
        excludeRestricted = getArguments().getBoolean("ContactsListFragment.excludeRestricted", false);
        // Active sync starts off, so performSync sends nothing until setActiveSync(true) is
        // called, for example by a touch scroll.
        activeSync = false;
    }

    public void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Scrolls to the top and re-runs the current query; the spinner is hidden only once the
     * adapter has rows, otherwise a server search response in updateUi hides it.
     */
    public void reloadList() {
        notifyAdapterChanged();
        if (listView != null) {
            listView.scrollTo(0, 0);
            setSearchQuery(currentQuery);
            if (!adapter.isEmpty()) {
                showLoading(false);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.debug(TAG, "onCreateView " + System.identityHashCode(this));
        View view = inflater.inflate(R.layout.a_contacts_list, container, false);
        listView = (ListView) view.findViewById(android.R.id.list);
        listView.setOnScrollListener(scrollListener);
        // Returns false so the list still handles scrolling and clicks; inside
        // ContactsSearchFragment it notifies the listener, otherwise it collapses the picker's
        // search view.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Fragment parent = getParentFragment();
                if (parent instanceof ContactsSearchFragment ) {
                    if (listener != null) {
                        listener.onSearchTouched();
                    }
                } else {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof ContactsListPickerActivity) {
                        ((ContactsListPickerActivity)activity).collapseSearchView();
                    }
                }
                return false;
            }
        });

        // The adapter and contactsStore must exist before reloadList, because setSearchQuery uses
        // both.
        adapter = new MembersListAdapter(inflater);
        adapter.setShowActions(showCallLogAndDetails);
        adapter.setActionListener(selectionListener);
        listView.setAdapter(adapter);
        contactsStore = new ContactList(filter);

        resultsView = view.findViewById(R.id.results_layout);
        progressView = view.findViewById(R.id.progress_view);
        // For the PNI list of a logged-in user, the spinner stays up until server results or a
        // non-empty reload.
        if (filter == ContactCategory.PNI && authState.isLoggedIn()) {
            showLoading(true);
        }
        reloadList();

        return view;
    }

    @Override
    public void onDestroyView() {
        AppLog.debug(TAG, "onDestroyView " + System.identityHashCode(this));
        super.onDestroyView();
        // Clearing these makes later callbacks such as onContactsChanged, notifyAdapterChanged and
        // setSearchQuery skip their work through their null checks.
        listView = null;
        adapter = null;
    }

    @Override
    public void onDetach() {
        deviceUnsupportedHandler = null;
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads local contacts, opens a new one-minute sync window and clears any
        // previous search.
        initFromLocalContactsInBackground();
        onContentChanged();
        setSearchQuery("");
    }

    @Override
    public void onContactsChanged() {
        AppLog.debug(TAG, "onContactsUpdated");
        if (listView != null && isAdded()) {
            // Posted so the query re-runs on the UI thread.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    setSearchQuery(currentQuery);
                }
            });
        }
    }

    @Override
    protected void updateUi(MgwResponse response) {
        // A MembersResponse with includeSelf triggers a full reload; any other MembersResponse is
        // merged only if it answers the pending search, while one for a superseded SearchReq is
        // dropped.
        if (response instanceof MembersResponse) {
            MembersResponse membersResponse = (MembersResponse)response;
            if (membersResponse.includeSelf) {
                reloadList();
            } else {
                // setSearchQuery replaces or clears searchReq for every new query, so a late reply
                // to an older request fails this identity check.
                if (membersResponse.getRequest() == searchReq && searchReq != null) {
                    //
                    // Display search results from server.
                    //
                    AppLog.debug(TAG, "Parsing server search response, adding results...");
                    showLoading(false);
                    contactsStore.setPniSearchResults(membersResponse);
                    showLocalMatches(currentQuery);
                    // Order matters: the store gets the server results first, the list is rebuilt
                    // from it, and then the response's members are added through the adapter.
                    adapter.addMembers(membersResponse);
                    searchReq = null;
                } else if (membersResponse.getRequest() instanceof SearchReq) {
                    //
                    // Search is returning, but search term has changed...
                    //
                    AppLog.debug(TAG, "Ignored server search response, as search term has changed since then...");
                }
                notifyAdapterChanged();
            }
        } else if (response instanceof DeviceUnsupportedResponse) {
            if (deviceUnsupportedHandler != null)
                deviceUnsupportedHandler.onRefresh();
        } else if (response instanceof ErrorResponse) {
            notifyAdapterChanged();
        }
    }

    @Override
    public void onContentChanged() {
        AppLog.debug(TAG, "postponeInactive");
        // Keeps syncing allowed for 60 000 ms from now.
        inactiveDeadline = SystemClock.elapsedRealtime() + 1000 * 60;
    }

    @Override
    public void setActiveSync(boolean activeSync) {
        onContentChanged();
        super.setActiveSync(activeSync);
        // Clearing the query makes the next reload show the unfiltered list.
        if (!activeSync) {
            currentQuery = "";
        }
    }

    @Override
    public void setSearchQuery(String query) {
        //
        // Beautification Hack: If the query is a phone number, replace all spaces.
        //
        boolean isPhoneNumberQuery = query.length() > 0    && (query.charAt(0) == '+' || Character.isDigit(query.charAt(0)));
        if (isPhoneNumberQuery) {
            query = query.replace(" ", "");
        }
        // Cleared first so that a reply to the previous query is ignored even when this query
        // sends no new request.
        searchReq = null;
        currentQuery = query;
        if (adapter != null) {
            List contactList;
            // Exactly "112" skips the store and the server and shows only that number.
            if ("112".equals(query)) {
                contactList = new ArrayList();
                PhoneBookEntry emergencyEntry = new PhoneBookEntry(-1, query, query, -1, 0, Contact.MemberType.UNKNOWN_OR_NON_PNI);
                contactList.add(0, emergencyEntry);
            } else {
                contactList = contactsStore.search(query, sortByCallLogAndAcceptUserEnteredNumbers, excludeRestricted);

                if (isPhoneNumberQuery && userEnteredNumberAllowed) {
                    PhoneBookEntry userEnteredNumber = new PhoneBookEntry(-1, query, query, -1, 0, Contact.MemberType.UNKNOWN_OR_NON_PNI);
                    contactList.add(0, userEnteredNumber);
                }
                // Remote search needs at least two non-space characters, a logged-in user and a
                // category that allows it. It fetches a 20-row page and resets loadingMore so that
                // scrolling can request 500 rows.
                if (query.replace(" ", "").length() > 1 && authState.isLoggedIn() && isRemoteSearchEnabled()) {
                    //
                    // Query at least the first few entries in the list.
                    //
                    String[] terms = query.toLowerCase().split(" ");
                    searchReq = new SearchReq(terms);
                    searchReq.setMaxRows(20);
                    mgwModel.sendRequest(searchReq);
                    loadingMore = false;
                    listView.smoothScrollToPosition(0);
                }
            }
            adapter.setMembersAndQuery(contactList, query);
            refreshAdapterAndSync();
        } else {
            Log.w(TAG, "adapter not present");
        }
    }

    @Override
    public void reload() {
        // Reloads the store before reloading its contacts.
        contactsStore.reload();
        contactsStore.reloadContacts();
    }

    @Override
    public void setSelectionListener(MembersListAdapter.ContactActionListener listener) {
        // Kept so onCreateView can attach it to an adapter created later, and applied at once if
        // the adapter already exists.
        this.selectionListener = listener;
        if (adapter != null) {
            adapter.setActionListener(listener);
        }
    }

    @Override
    public synchronized void performSync() {
        //
        // Before doing anything, make sure the app was not inactive for too long.
        //
        if (SystemClock.elapsedRealtime() > inactiveDeadline) {
            AppLog.debug(TAG, "App was inactive for too long, don't update");
            notifyAdapterChanged();
            return;
        }
        if (!CallPermissionHelper.hasConsent()) {
            AppLog.debug(TAG, "User has not granted consent to share phone numbers");
            return;
        }
        collectVisibleNumbers();
        AppLog.debug(TAG, "sync activeSync=" + activeSync+", visibleNumbers.size()="+visibleNumbers.size());
        if (activeSync && !visibleNumbers.isEmpty()) {
            GetMemberReq req = new GetMemberReq();
            req.addPhoneNumbers(visibleNumbers);
            if (!req.hasNoPhoneNumbers()) {
                mgwModel.sendRequest(req);
            }
        }
    }
}
