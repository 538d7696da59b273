/*
 * Shows voicemail entries from a ContactList model in a ListView and keeps the subscriber numbers
 * of the rows on screen in step with the server. Scroll, layout and search changes all lead to
 * triggerSync, which rebuilds visibleNumbers and wakes the host's background sync. performSync
 * later sends a GetMemberReq for those numbers while activeSync is on and the one-minute
 * inactivity deadline has not passed. Server replies arrive through updateUi: a voicemail list
 * starts downloads and reloads the model, and each audio reply marks its message read and lowers
 * pendingCount. The view fields are nulled when the view is torn down, so methods touching adapter
 * or listView check for null first.
 */
package com.obnefen.telenor.puremobile.voicemailgo;

import android.app.Activity;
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

import androidx.fragment.app.FragmentActivity;

import app.voicemail.DownloadVoicemailAudioResponse;
import app.voicemail.ListVoicemailsResponse;
import app.voicemail2.VoicemailDownloader;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.activity.BackSyncHost;
import com.obnefen.telenor.puremobile.activity.ContactsListPickerActivity;
import com.obnefen.telenor.puremobile.contacts.BaseListFragment;
import com.obnefen.telenor.puremobile.contacts.ContactsSearchFragment;
import com.obnefen.telenor.puremobile.contacts.MembersListAdapter;
import com.obnefen.telenor.puremobile.mgw.Contact;
import com.obnefen.telenor.puremobile.mgw.ContactList;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;
import com.obnefen.telenor.puremobile.mgw.SubscriberNumber;
import com.obnefen.telenor.puremobile.mgw.req.ErrorResponse;
import com.obnefen.telenor.puremobile.mgw.req.GetMemberReq;
import com.obnefen.telenor.puremobile.mgw.req.MembersResponse;
import com.obnefen.telenor.puremobile.mgw.req.SearchReq;

import logging.AppLog;
import category.ContactCategory;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VoiceMailListFragment extends BaseListFragment {

    private SearchReq searchRequest;

    private ContactList listModel;
    

    private VoicemailAdapter adapter;
    private ListView listView;
    /**
     * Index of the top row, updated on every scroll callback and used by collectVisibleNumbers as
     * the start of the visible window.
     */
    private int firstVisibleItem;
    /**
     * Numbers for the rows on screen; replaced as a whole under the fragment's lock so the
     * synchronized performSync always reads a complete set.
     */
    private Collection visibleNumbers = Collections.emptyList();
    /**
     * Elapsed-realtime instant after which performSync stops sending requests; onContentChanged
     * pushes it one minute ahead.
     */
    private long inactiveDeadline;
    /**
     * Current search text; cleared when active sync is turned off and reapplied by refreshList and
     * onContactsChanged.
     */
    private String filterText = "";

    private ContactCategory listType = null;
    private boolean sortByCallLog;
    private boolean excludeRestricted = false;
    /**
     * Voicemails still expected from the last list response: set to the list size, then lowered by
     * one per audio response.
     */
    private int pendingCount = 0;

    private MembersListAdapter.ContactActionListener selectionListener;
    private boolean searching;

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            VoiceMailListFragment.this.firstVisibleItem = firstVisibleItem;

            // A remote search is sent only when the list is scrolled past its first row, the user
            // is logged in, the list is not LOCAL or FAVORITE, and the filter has at least two
            // characters. The searching flag then blocks further requests from this listener.
            if (firstVisibleItem > 0
                    && authState.isLoggedIn()
                    && isRemoteList()
                    && (filterText.length() > 1)
                    && !searching) {
                searching = true;

                // Terms are lowercased and split on single spaces, so "Ann Lee" becomes the terms
                // "ann" and "lee".
                String[] terms = filterText.toLowerCase().split(" ");
                searchRequest = new SearchReq(terms);
                searchRequest.setMaxRows(500);
                mgwModel.sendRequest(searchRequest);
            }

        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // When the list comes to rest, the numbers are refreshed and sync is woken. A finger
            // drag turns active sync on, which also postpones the inactivity deadline.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                triggerSync();
            } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                setActiveSync(true);
            }
        }
    };
    private int visibleItemCount = 0;
    /**
     * Triggers a sync on every global layout pass it receives, so the visible set follows size
     * changes.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            triggerSync();
        }
    };

    /**
     * Estimates how many rows fit on screen from the height of the adapter's last built row,
     * rounding up so a partly shown row counts. For example, a 1000 px list with 120 px rows gives
     * (1000+119)/120 = 9. It is computed once: after visibleItemCount becomes non-zero it stays
     * fixed.
     */
    private void updateVisibleItemCount() {
        try {
            if (visibleItemCount == 0) {
                View child = adapter.getLastView();
                if (child != null) {
                    int height = child.getHeight();
                    // A zero height means the row has not been laid out yet, so the count stays 0
                    // and is retried on the next call.
                    if (height > 0) {
                        visibleItemCount = (listView.getHeight() + height - 1) / height; // ceil
                    }
                    AppLog.debug(TAG, "visibleItemCount = " + visibleItemCount + " itemHeight=" + height);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }

    /**
     * Runs reloadContacts off the UI thread and logs how long it took, then posts refreshList back
     * to the UI thread, where the adapter and ListView may be touched. If getActivity() returns no activity,
     * the refresh is skipped.
     */
    private void initFromLocalContactsInBackground() {
        Thread bg = new Thread() {

            @Override
            public void run() {
                try {
                    long startTime = SystemClock.uptimeMillis();
                    listModel.reloadContacts();
                    long endTime = SystemClock.uptimeMillis();
                    long elapsedTime = endTime - startTime;
                    AppLog.debug(TAG, "initFromLocalContacts took=" + elapsedTime + " for list=" + listType.toString());

                    final Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AppLog.debug(TAG, "initContentsInBackground: Updating ui");
                                refreshList();
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        };
        bg.start();
    }

    /**
     * Same as clearModelAndReload; the extra query reset and adapter refresh repeat what it
     * already does.
     */
    private void resetAndReload() {
        clearModelAndReload();
        setSearchQuery("");
        refreshAdapter();
    }

    /**
     * Reloads both the voicemail and the contact data of the model, then applies an empty query so
     * the adapter shows the whole list.
     */
    private void clearModelAndReload() {
        listModel.reload();
        listModel.reloadContacts();
        setSearchQuery("");

        refreshAdapter();
    }

    /**
     * Tells the downloader the audio has arrived, which marks it downloaded for this model and fetches
     * the next, and marks the message read in the adapter if the view still exists.
     */
    private void onVoicemailDownloaded(String messageId) {
        VoicemailDownloader.getInstance().onDownloadFinished(listModel, messageId);

        if (adapter != null) {
            adapter.markRead(messageId);
        }
    }

    /**
     * Stores the category id and both flags in the argument bundle under the same keys onCreate reads
     * back.
     */
    public static VoiceMailListFragment newInstance(ContactCategory listType, boolean sortByCallLog, boolean excludeRestricted) {
        VoiceMailListFragment fragment = new VoiceMailListFragment();
        Bundle args = new Bundle(2);
        args.putInt("ContactsListFragment.filter", listType.value);
        args.putBoolean("ContactsListFragment.sortByCallLogAndAcceptUserEnteredNumbers", sortByCallLog);
        args.putBoolean("ContactsListFragment.excludeRestricted", excludeRestricted);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only LOCAL and FAVORITE count as local; every other category, including a null listType, is
     * treated as remote.
     */
    private boolean isRemoteList() {
        return listType != ContactCategory.LOCAL && listType != ContactCategory.FAVORITE;
    }

    /**
     * Casts the result of getActivity() to BackSyncHost, so this throws if that object does not implement
     * it.
     */
    private void triggerSync() {
        collectVisibleNumbers();
        ((BackSyncHost) getActivity()).wakeBackSync();
        AppLog.debug(TAG, "backgroundControl.triggerSync");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppLog.debug(TAG, "onCreate " + System.identityHashCode(this));
        super.onCreate(savedInstanceState);

        // Reads back what newInstance stored; missing keys fall back to category id 0 and false
        // flags.
        Bundle arguments = getArguments();
        listType = ContactCategory.fromValue(arguments.getInt("ContactsListFragment.filter", 0));
        sortByCallLog = arguments.getBoolean("ContactsListFragment.sortByCallLogAndAcceptUserEnteredNumbers", false);
        excludeRestricted = arguments.getBoolean("ContactsListFragment.excludeRestricted", false);

        // Active sync starts off and is turned on by the first touch scroll.
        activeSync = false;
    }

    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the list, hooks up scroll and touch handling, and creates the ContactList before the
     * first refreshList, so listModel exists whenever adapter does.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.debug(TAG, "onCreateView " + System.identityHashCode(this));

        View rootView = inflater.inflate(R.layout.list_box_fragment, container, false);
        listView = rootView.findViewById(android.R.id.list);
        listView.setOnScrollListener(scrollListener);
        
        listView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
			    // The touch is never consumed (it returns false), so the list still scrolls. If
			    // getParentFragment() is a ContactsSearchFragment, the listener is told of the touch; otherwise a
			    // picker activity collapses its search.
			    if (getParentFragment() instanceof ContactsSearchFragment) {
			        listener.onSearchTouched();
			    } else {
			        final FragmentActivity activity = getActivity();
			        if (activity instanceof ContactsListPickerActivity) {
			            ((ContactsListPickerActivity)activity).collapseSearchView();
			        }
			    }
				return false;
			}
		});

        adapter = new VoicemailAdapter(inflater);
        adapter.setActionListener(selectionListener);
        listView.setAdapter(adapter);
        listModel = new ContactList(listType);
        refreshList();

        return rootView;
    }

    /**
     * Resets the scroll position and reapplies the current filter; with no view, only the adapter
     * refresh runs.
     */
    public void refreshList() {
        refreshAdapter();
        if (listView != null) {
            listView.scrollTo(0, 0);
            setSearchQuery(filterText);
        }
    }

    @Override
    public void onDestroyView() {
        AppLog.debug(TAG, "onDestroyView " + System.identityHashCode(this));
        super.onDestroyView();

        // Clearing the view references makes later callbacks skip their view work instead of
        // touching a destroyed view.
        listView = null;
        adapter = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the background reload, restarts the inactivity timer and shows the unfiltered
        // list.
        initFromLocalContactsInBackground();
        onContentChanged();
        setSearchQuery("");
    }

    @Override
    public void onContactsChanged() {
        AppLog.debug(TAG, "onContactsUpdated");
        // Reruns the current search through the list's message queue, so it runs on the UI thread,
        // and only when isAdded() is true.
        if (listView != null && isAdded()) {
            listView.post(new Runnable() {
                @Override
                public void run() {
                    setSearchQuery(filterText);
                }
            });
        }
    }

    @Override
    protected void updateUi(MgwResponse resp) {
        if (resp instanceof ListVoicemailsResponse) {
            ListVoicemailsResponse mailsResponse = (ListVoicemailsResponse) resp;
            List voicemails = mailsResponse.voicemails;

            pendingCount = voicemails.size();
            if (listener != null) {
                listener.onReloadRequested();
            }

            // Queues the model's voicemails for download once the reload has read this response's
            // messages from the database.
            VoicemailDownloader.getInstance().enqueue(listModel.getVoicemails());

            resetAndReload();
            
            AppLog.debug(TAG, "Fetched voice mail list, count=" + pendingCount);
        } else if (resp instanceof DownloadVoicemailAudioResponse) {
            DownloadVoicemailAudioResponse audioResponse = (DownloadVoicemailAudioResponse) resp;

            // Only a 2xx status marks the message read, but pendingCount drops for every audio
            // response, failed ones included.
            if (audioResponse.code >= 200 && audioResponse.code < 300) {
                onVoicemailDownloaded(audioResponse.messageId);
            }

            pendingCount--;
            AppLog.debug(TAG, "Received voicemail, count=" + pendingCount);
        } else if (resp instanceof MembersResponse) {
            refreshAdapter();
        } else if (resp instanceof ErrorResponse) {
            refreshAdapter();
        }
    }

    /**
     * Sets the deadline one minute ahead; at elapsed time 500000 ms it becomes 560000 ms.
     */
    @Override
    public void onContentChanged() {
        AppLog.debug(TAG, "postponeInactive");
        // postpone inactive for 1 minute
        long timeout = 1 * 60 * 1000;
        inactiveDeadline = SystemClock.elapsedRealtime() + timeout;
    }

    /**
     * Any change of active sync postpones the deadline; turning it off also clears the filter
     * text.
     */
    @Override
    public void setActiveSync(boolean activeSync) {
        onContentChanged();
        super.setActiveSync(activeSync);
        if (!activeSync) {
            filterText = "";
        }
    }

    /**
     * Searches the model with the category's sort and restriction flags, shows the hits and
     * triggers a sync for the new visible rows. With no view, it only logs a warning.
     */
    @Override
    public void setSearchQuery(String query) {
        if (adapter != null) {
            List hits = listModel.search(query, sortByCallLog, excludeRestricted);
            adapter.updateList(hits, query);
            triggerSync();
        } else {
            Log.w(TAG, "adapter not present");
        }
    }

    @Override
    public void reload() {
        clearModelAndReload();
    }
    
    @Override
    public void setSelectionListener(MembersListAdapter.ContactActionListener listener) {
        selectionListener = listener;
        if (adapter != null) adapter.setActionListener(listener);
    }

    /**
     * Runs under the fragment's lock. Past the inactivity deadline it only refreshes the adapter.
     * Otherwise it rebuilds the visible numbers and, when active sync is on, asks the server for
     * member data for them.
     */
    @Override
    public synchronized void performSync() {
        long now = SystemClock.elapsedRealtime();
        if (now > inactiveDeadline) {
            AppLog.debug(TAG, "App was inactive for too long, don't update");
            refreshAdapter();
            return;
        }
        collectVisibleNumbers();

        AppLog.debug(TAG, "sync activeSync=" + activeSync + ", visibleNumbers.size()=" + visibleNumbers.size());

        if (activeSync && !visibleNumbers.isEmpty()) {
            // Request member updates for the visible numbers
            GetMemberReq req = new GetMemberReq();
            req.addPhoneNumbers(visibleNumbers);
            // The request can still hold no numbers; in that case nothing is sent.
            if (!req.hasNoPhoneNumbers()) {
            	mgwModel.sendRequest(req);
            }
        }
    }

    /**
     * Walks visibleItemCount rows starting at firstVisibleItem and skips positions past the
     * adapter's end. For example, first row 40, 9 visible and 45 items reads rows 40 to 44.
     */
    private void collectVisibleNumbers() {
        updateVisibleItemCount();
        final boolean mgwLoggedIn = authState.isLoggedIn();
        Set newNumbers = new HashSet<>();
        for (int pos = 0; pos < visibleItemCount; pos++) {
            int childPos = firstVisibleItem + pos;
            if (childPos >= 0 && childPos < adapter.getCount()) {
                // add number to visible numbers set
                List<SubscriberNumber> numbers = adapter.getItem(childPos).entry.getNumbers();
                for (SubscriberNumber number : numbers) {
                    // When logged in, the row's raw numbers are used. When logged out, each number
                    // is looked up to its contact's address, and numbers with no matching contact
                    // are dropped.
                    if (mgwLoggedIn) {
                        // Add local number when user is online
                        newNumbers.add(number.number);
                    } else {
                        // Add canonical number for local contacts when user is NOT online
                        Contact contact = mgwModel.getContactByNumber(number.number);
                        if (contact != null) {
                            newNumbers.add(contact.address);
                        }
                    }
                }
            }
        }

        synchronized (this) {
            visibleNumbers = newNumbers;
        }
    }

}
