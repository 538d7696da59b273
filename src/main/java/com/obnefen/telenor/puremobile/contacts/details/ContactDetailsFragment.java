/*
 * Shows one contact, picked by the phone number passed in the arguments: its name, number and
 * email rows, presence, and its available or busy times for the next eight hours. onResume
 * registers with the model and the sync host, reloads device contacts on a worker thread, rebuilds
 * the screen through loadContact and sends calendar and member requests whose replies arrive in
 * onResponse and are posted to the UI thread; onPause undoes the registration. The menu opens the
 * system contact editor or toggles the star, and for a number not yet saved it creates the contact
 * and stars it once it has a device id. contactDetails, presenceInfo and loadingCalendar are the
 * state these paths share.
 */
package com.obnefen.telenor.puremobile.contacts.details;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.contacts.ContactsHelper;

import com.obnefen.telenor.puremobile.PureMobileApplication;
import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.activity.BackSyncHost;
import com.obnefen.telenor.puremobile.activity.BackSyncTask;
import com.obnefen.telenor.puremobile.activity.BackgroundSyncActivity;
import com.obnefen.telenor.puremobile.calendar.CalendarSyncBackground;
import com.obnefen.telenor.puremobile.mgw.Contact;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;
import com.obnefen.telenor.puremobile.mgw.PhoneBook;
import com.obnefen.telenor.puremobile.mgw.PhoneBookEntry;
import com.obnefen.telenor.puremobile.mgw.SubscriberNumber;
import com.obnefen.telenor.puremobile.mgw.req.ErrorResponse;
import com.obnefen.telenor.puremobile.mgw.req.GetCalendarTimesReq;
import com.obnefen.telenor.puremobile.mgw.req.GetCalendarTimesResponse;
import com.obnefen.telenor.puremobile.mgw.req.GetMemberReq;
import com.obnefen.telenor.puremobile.mgw.req.MembersResponse;
import com.obnefen.telenor.puremobile.mgw.req.MgwCalendarTimes;
import com.obnefen.telenor.puremobile.mgw.req.SetAbsenceReq;

import logging.AppLog;

import presence.PresenceIconProvider;

import callforwarding.DrawableViewUtils;
import callforwarding.PermissionHelper;
import callforwarding.PhoneNumberFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Shows details (presence, name, phone numbers, calendar times) for a contact.
 */
public class ContactDetailsFragment extends Fragment implements MgwModel.Listener, BackSyncTask,
    SwipeRefreshLayout.OnRefreshListener {
  private static final String TAG = "ContactDetailsFragment";

  /**
   * Bundle key for the phone number set by newInstance and read in onCreateView.
   */
  private static final String ARG_PHONE_NUMBER = "ContactPhoneNo";
  /*
   * Contents for details
   */
  private TextView nameText;
  private FrameLayout presenceLayout;
  private TextView presenceText;
  /**
   * Null when the model has no entry for the number; the presence and calendar views are then
   * hidden.
   */
  private Contact presenceInfo;
  private ContactRowsAdapter contactListAdapter;
  private ContactTimesAdapter timesAdapter;
  private MgwModel mgwManager;
  private PresenceIconProvider presenceIcons;
  private TextView hiddenText;
  private ListView timesList;
  private ListView contactList;
  private View detailsView;
  private View callsView;
  /**
   * Set true in onResume; requestCalendarData sends nothing unless it is still true, and it is
   * cleared for numbers of the wrong length or an empty members reply.
   */
  private boolean loadingCalendar;

  private PhoneBookEntry contactDetails;
  /**
   * Empty until loadContact loads emails for a contact found in the phone book.
   */
  private List emails = Collections.emptyList();
  private MenuItem starItem;

  /**
   * These three values only travel through the saved-state bundle under the keys ReasonCode,
   * Duration and TimeStamp.
   */
  private SetAbsenceReq.ReasonCodeType reasonCode;
  private int duration;
  private long timeStamp;
  private String phoneNumber;
  /**
   * Set when the star is pressed for an unsaved number; loadContact stars the contact once it has
   * a device id and then clears the flag.
   */
  private boolean favoriteOnSave = false;
  /**
   * Lets loadContact try loading emails once even without READ_CONTACTS; later loads need the
   * permission.
   */
  private boolean permissionChecked = false;
  private SwipeRefreshLayout refreshLayout;

  /**
   * Opens the system insert-or-edit screen prefilled with the name, if not empty, and up to three
   * numbers as primary, secondary and tertiary mobile numbers; any further numbers are not passed.
   */
  private void addNewContact() {
    AppLog.info(TAG, "Adding new contact from pni data");
    Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT, ContactsContract.Contacts.CONTENT_URI);
    intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
    if (contactDetails.displayName.length() > 0) {
      intent.putExtra(ContactsContract.Intents.Insert.NAME, contactDetails.displayName);
    }
    for (int i = 0; i < contactDetails.getNumbers().size(); i++) {
      SubscriberNumber number = contactDetails.getNumbers().get(i);
      switch (i) {
        case 0: {
          intent.putExtra(ContactsContract.Intents.Insert.PHONE, number.number);
          intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, Phone.TYPE_MOBILE);
          break;
        }
        case 1: {
          intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, number.number);
          intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE, Phone.TYPE_MOBILE);
          break;
        }
        case 2: {
          intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE, number.number);
          intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE, Phone.TYPE_MOBILE);
          break;
        }
      }

    }

    // Asks the contacts editor to close after saving so the user comes back to this screen.
    intent.putExtra("finishActivityOnSaveCompleted", true);

    startActivity(intent);
  }

  private void editLocalContact() {
    AppLog.info(TAG, "Editing existing local contact");
    Intent intent = new Intent(Intent.ACTION_EDIT);
    // Only called when contactDetails.id is above zero, so the id and lookup key refer to a
    // contact on the device.
    Uri uri = ContactsContract.Contacts.getLookupUri(contactDetails.id, contactDetails.getLookupKey());
    intent.setDataAndType(uri, ContactsContract.Contacts.CONTENT_ITEM_TYPE);
    intent.putExtra("finishActivityOnSaveCompleted",
        true);

    startActivity(intent);
  }

  /**
   * Hides presence and calendar views only; the name and number rows stay visible.
   */
  private void hideViews() {
    presenceLayout.setVisibility(View.GONE);
    callsView.setVisibility(View.GONE);
    detailsView.setVisibility(View.GONE);
    timesList.setVisibility(View.GONE);
  }

  private void loadLocalContacts() {

    // Reloads device contacts off the UI thread, then runs loadContact on the UI thread because it
    // touches views. The reload is skipped when no contact has been loaded yet, but loadContact is
    // still scheduled; if the fragment has left its activity the callback is dropped, and an
    // exception is only logged.
    new Thread() {
      public void run() {
        try {
          long start = SystemClock.uptimeMillis();
          if (contactDetails != null) {
            ContactsHelper.loadLocalContacts(PureMobileApplication.getAppContext());
          }
          long now = SystemClock.uptimeMillis();
          long time = now - start;
          AppLog.info(TAG, "initFromLocalContacts took=" + time);

          // callback after this point
          Activity activity = getActivity();
          if (activity != null) {
            activity.runOnUiThread(new Runnable() {
              public void run() {
                loadContact();
              }
            });

          }
        } catch (Exception e) {
          Log.e(TAG, e.getMessage(), e);
        }
      }
    }.start();
  }

  /**
   * The number travels in the arguments bundle so it survives the fragment being recreated.
   */
  public static ContactDetailsFragment newInstance(String phoneNumber) {
    ContactDetailsFragment frag = new ContactDetailsFragment();
    Bundle args = new Bundle();
    args.putString(ARG_PHONE_NUMBER, phoneNumber);
    frag.setArguments(args);
    return frag;
  }

  private int getStarIcon(boolean starred) {
    return starred ? R.drawable.ic_action_star_enabled : R.drawable.ic_action_star_disabled;
  }

  /**
   * Sends a calendar-times request for now to now plus eight hours and a member request for the
   * number; both replies come back through onResponse. Numbers that are not exactly 11 characters
   * long clear loadingCalendar instead, so later refreshes send nothing.
   */
  private void requestCalendarData() {
    if (loadingCalendar) {
      if (phoneNumber.length() == 11) {
        GetCalendarTimesReq getTimes = new GetCalendarTimesReq(phoneNumber);
        Date from = new Date();
        // eight hours ahead
        Date to = new Date(from.getTime() + 28800000L);
        getTimes.setFromDate(from);
        getTimes.setToDate(to);
        mgwManager.sendRequest(getTimes);
        mgwManager.sendRequest(new GetMemberReq(phoneNumber));
      } else {
        loadingCalendar = false;
      }
    }
  }

  private void updateStarIcon() {
    if (starItem != null) {
      starItem.setIcon(getStarIcon(contactDetails.isStarred()));
    }
  }

  /**
   * Looks the number up in the phone book and in the model, then binds the views; must run on the
   * UI thread.
   */
  private void loadContact() {
    PhoneBook phoneBook = PhoneBook.getInstance();
    contactDetails = phoneBook.getByNumber(phoneNumber);
    presenceInfo = mgwManager.getContactByNumber(phoneNumber);

    if (presenceInfo == null) {
      hideViews();
    }

    // The placeholder has id -1 and an empty name, so the menu's add action creates a new contact
    // and the name falls back to the formatted number.
    if (contactDetails == null) {
      // Probably an unknown number. Just show the number
      contactDetails = new PhoneBookEntry(-1, "", phoneNumber, -1, 0,
          Contact.MemberType.UNKNOWN_OR_NON_PNI);
    } else if (PermissionHelper.hasPermission(getContext(), Manifest.permission.READ_CONTACTS)
        || !permissionChecked) {
      permissionChecked = true;

      emails = ContactsHelper.loadEmails(getActivity(), contactDetails);
    }

    // Handle favorite on save hack
    if (favoriteOnSave && contactDetails.id > 0) {
      AppLog.info(TAG, "Contact was created with app in background, set to favorite if saved, id="
          + contactDetails.id);
      try {
        contactDetails.setStarredInContacts(getActivity(), true);
      } catch (RuntimeException e) {
        // the contact is left unstarred
      } finally {
        // Cleared even on failure, so the star is tried only once per press.
        favoriteOnSave = false;
      }
    }

    updateStarIcon();

    bindContactViews();
  }

  /**
   * Fills the rows, the name and the presence area from contactDetails and presenceInfo, so
   * loadContact must have set both first.
   */
  private void bindContactViews() {
    int oldNumberCount = contactListAdapter.getCount();

    // Update contact list
    contactListAdapter.updateRows(contactDetails.getNumbers(), emails, presenceInfo);

    // With no display name the title shows the formatted best number instead.
    if (contactDetails.displayName.length() > 0) {
      nameText.setText(contactDetails.displayName);
    } else {
      SubscriberNumber number = contactDetails.getBestNumber("");
      nameText.setText(PhoneNumberFormatter.format(number.number));
    }
    // Presence is shown only when contacts are enabled, the model knows the number and its
    // presence is visible; otherwise the presence and calendar views are hidden.
    if (!mgwManager.isContactsEnabled()
        || presenceInfo == null
        || presenceInfo.presence == Contact.PresenceState.NO_PRESENCE_VISIBLE) {
      hideViews();
    } else {
      // Update presence view
      presenceLayout.setVisibility(View.VISIBLE);
      presenceText.setText(presenceIcons.labelFor(presenceInfo));
      DrawableViewUtils.setBackground(presenceLayout,
          presenceIcons.iconFor(presenceInfo));
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Restores the values written by onSaveInstanceState; keys that are absent leave the defaults
    // in place.
    if (savedInstanceState != null) {
      if (savedInstanceState.containsKey("ReasonCode")) {
        reasonCode =
            SetAbsenceReq.ReasonCodeType.fromCode(savedInstanceState.getInt("ReasonCode"));
      }
      if (savedInstanceState.containsKey("Duration")) {
        duration = savedInstanceState.getInt("Duration");
      }
      if (savedInstanceState.containsKey("TimeStamp")) {
        timeStamp = savedInstanceState.getLong("TimeStamp");
      }
    }

  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mgwManager = MgwModel.getInstance();

    presenceIcons = new PresenceIconProvider(getActivity());

    // Start regular calendar sync
    CalendarSyncBackground.scheduleSync(getActivity());
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);

    inflater.inflate(R.menu.details, menu);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Needed for onCreateOptionsMenu and onPrepareOptionsMenu to be called.
    setHasOptionsMenu(true);
    BackgroundSyncActivity.trackActivityPageView(getActivity(), "Contact details");

    // Without the argument phoneNumber stays null.
    if (getArguments() != null && getArguments().containsKey(ARG_PHONE_NUMBER)) {
      phoneNumber = getArguments().getString(ARG_PHONE_NUMBER);
    }

    View rootView = inflater.inflate(R.layout.fragment_contacts_detail, container, false);

    nameText = (TextView) rootView.findViewById(R.id.contact_name_textview);
    presenceLayout = (FrameLayout) rootView.findViewById(R.id.details_presence_layout);
    presenceText = (TextView) rootView.findViewById(R.id.details_presence_label);
    hiddenText = (TextView) rootView.findViewById(R.id.details_hidden);
    hiddenText.setVisibility(View.GONE);

    // Set up the contact list adapter
    contactListAdapter = new ContactRowsAdapter(getActivity());
    contactList = (ListView) rootView.findViewById(R.id.contact_list);
    contactList.setAdapter(contactListAdapter);
    contactList.setOnItemClickListener(null);
    contactList.setFocusable(false);

    // Set up the times adapter
    timesAdapter = new ContactTimesAdapter(getActivity());
    timesList = (ListView) rootView.findViewById(R.id.contact_times_list);
    detailsView = rootView.findViewById(R.id.details_layout);
    callsView = rootView.findViewById(R.id.contact_times_detail);
    timesList.setAdapter(timesAdapter);
    timesList.setOnItemClickListener(null);
    timesList.setFocusable(false);
    // Hide until loaded
    if (!((BackSyncHost) getActivity()).isConnected()) {
      hideViews();
    }

    refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.contact_times_refresh_layout);
    refreshLayout.setOnRefreshListener(this);
    // Refresh only asks for calendar data, so it is disabled for numbers the model does not know.
    presenceInfo = mgwManager.getContactByNumber(phoneNumber);
    if (presenceInfo == null) {
      refreshLayout.setEnabled(false);
    }

    return rootView;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // An id above zero means the contact already exists on the device, so it is edited; otherwise
    // a new one is inserted.
    if (contactDetails != null && item.getItemId() == R.id.menu_addcontact) {
      if (contactDetails.id > 0) {
        editLocalContact();
      } else {
        addNewContact();
      }
      return true;
    }
    // Starring needs both contact permissions; without them the press falls through to the default
    // handling.
    if (contactDetails != null && item.getItemId() == R.id.menu_favorite
        && PermissionHelper.hasPermissions(getContext(), Manifest.permission.READ_CONTACTS,
        Manifest.permission.WRITE_CONTACTS)) {

      AppLog.info(TAG, "Pressed star, starred=" + contactDetails.isStarred());

      if (contactDetails.id > 0) {
        try {
          contactDetails.setStarredInContacts(getActivity(), !contactDetails.isStarred());
          updateStarIcon();
        } catch (RuntimeException e) {
          AppLog.error(TAG, "Caught RuntimeException: " + e.getMessage());
        }
      } else {
        // For an unsaved number the contact is added with its name and first number, contacts are
        // reloaded on the UI thread, and loadContact then finds the new id and applies the star
        // through favoriteOnSave.
        favoriteOnSave = true;
        ContactsHelper.addContact(getContext(), contactDetails.displayName, contactDetails.getNumbers().get(
            0).number);
        ContactsHelper.loadLocalContacts(getActivity());
        loadContact();
        updateStarIcon();
      }

    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause() {
    super.onPause();
    // Pairs with the registrations in onResume so no replies reach a paused fragment.
    mgwManager.removeListener(this);
    ((BackSyncHost) getActivity()).removeActiveSync(this);
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);

    // Kept so updateStarIcon can change the icon later when the starred state changes.
    starItem = menu.findItem(R.id.menu_favorite);
    if (contactDetails != null) {
      updateStarIcon();
    }
  }

  /**
   * May be called off the UI thread, so every view change below is posted with runOnUiThread.
   */
  @Override
  public void onResponse(MgwResponse response) {
    // Update members response
    if (response instanceof MembersResponse) {
      // An empty members reply clears loadingCalendar, so refreshes stop requesting calendar data.
      if ((((MembersResponse) response).getMembers().isEmpty())) {
        getActivity().runOnUiThread(new Runnable() {
          @Override
          public void run() {
            loadingCalendar = false;
          }
        });
      }
      if (phoneNumber != null) {
        getActivity().runOnUiThread(new Runnable() {
          public void run() {
            loadContact();
          }
        });
      }
    }

    // Update times response from MGW
    if (response instanceof GetCalendarTimesResponse && mgwManager.isCallerIdEnabled()) {
      GetCalendarTimesResponse timesResp = (GetCalendarTimesResponse) response;

      // Remove expired elements from list
      final List<MgwCalendarTimes> selectedTimes = new ArrayList<MgwCalendarTimes>();
      Date windowEnd = new Date(System.currentTimeMillis() + 28800000L);
      Date now = new Date();
      for (int i = 0; i < timesResp.calendarTimes.size(); i++) {
        MgwCalendarTimes times = timesResp.calendarTimes.get(i);
        if (times.getStart().before(windowEnd) && times.getEnd().after(now)) {
          selectedTimes.add(times);
        }
      }

      // Sort list
      Collections.sort(selectedTimes, new Comparator<MgwCalendarTimes>() {
        @Override
        public int compare(MgwCalendarTimes lhs, MgwCalendarTimes rhs) {
          return Long.compare(lhs.getStart().getTime(), rhs.getStart().getTime());
        }
      });

      // Update adapter and UI
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          timesAdapter.replaceTimes(selectedTimes);
          // The detail views are shown only for a number the model knows, and the list only when
          // at least one interval is left.
          if (!(phoneNumber == null || mgwManager.getContactByNumber(phoneNumber) == null)) {
            detailsView.setVisibility(View.VISIBLE);
            callsView.setVisibility(View.VISIBLE);

            if (selectedTimes.size() > 0) {
              timesList.setVisibility(View.VISIBLE);
            }
          }
        }
      });
    }

    // Hide views on calendar times or members error
    if (response instanceof ErrorResponse) {
      ErrorResponse errorResponse = (ErrorResponse) response;
      // A failed member or calendar request hides the presence and calendar views.
      if (errorResponse.getRequest() instanceof GetMemberReq
          || errorResponse.getRequest() instanceof GetCalendarTimesReq) {
        getActivity().runOnUiThread(new Runnable() {
          @Override
          public void run() {
            hideViews();
          }
        });
      }
    }

    // Every reply, of any type, stops the pull-to-refresh spinner.
    getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        refreshLayout.setRefreshing(false);
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();

    // The listener is added before any request is sent so no reply is missed, and loadingCalendar
    // is set before requestCalendarData reads it.
    loadLocalContacts();
    mgwManager.addListener(this);
    BackSyncHost syncHost = (BackSyncHost) getActivity();
    loadingCalendar = true;
    syncHost.addActiveSync(this);
    syncHost.wakeBackSync();

    // Binds at once from the current phone book; the worker thread started above binds again after
    // the reload.
    loadContact();
    requestCalendarData();
  }

  @Override
  public void onSaveInstanceState(Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);

    if (reasonCode != null) {
      savedInstanceState.putInt("ReasonCode", reasonCode.getCode());
    }

    savedInstanceState.putInt("Duration", duration);
    savedInstanceState.putLong("TimeStamp", timeStamp);
  }

  @Override
  public void onContactsChanged() {

  }

  @Override
  public void performSync() {

  }

  @Override
  public void onRefresh() {
    requestCalendarData();
    CalendarSyncBackground.scheduleSync(getActivity());
  }
}
