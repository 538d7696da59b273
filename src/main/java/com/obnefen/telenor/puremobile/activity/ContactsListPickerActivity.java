/*
 * Lets the user pick a phone number from the contacts list and hands it back to the calling
 * activity as its result. The contact filter is read from the launch intent, and a
 * ContactsListFragment is placed in the layout's fragment container. Selecting a number stores it
 * and calls finish, and finish turns the stored selection into RESULT_OK or RESULT_CANCELED. The
 * options menu adds a search field whose text feeds the fragment's query, plus an item that
 * switches the search keyboard between phone and text input. Leaving the screen (pause or back)
 * also ends it, so the picker never stays in the background.
 */
package com.obnefen.telenor.puremobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentTransaction;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.contacts.ContactsListFragment;
import com.obnefen.telenor.puremobile.contacts.MembersListAdapter;
import com.obnefen.telenor.puremobile.mgw.ContactList;
import com.obnefen.telenor.puremobile.mgw.PhoneBookEntry;
import com.obnefen.telenor.puremobile.mgw.SubscriberNumber;

import logging.AppLog;
import category.ContactCategory;

public class ContactsListPickerActivity  extends BackgroundSyncActivity implements ActivityCallback {

    /**
     * Set together with selectedNumber by the contact action listener. finish only checks this
     * field, and it only reads selectedNumber when this one is non-null.
     */
    private PhoneBookEntry selectedContact = null;
    private SubscriberNumber selectedNumber;
    private ContactsListFragment contactsFragment;
    private SearchView searchView;
    private MenuItem searchMenuItem;
    protected MenuItem dialpadMenuItem;
    protected MenuItem keyboardToggleItem;

    @Override
    public void onBackPressed() {
        // finish overrides this result again, based on whether a selection was stored.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pick_contact_number;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.pick_contact_number_title);

        // When the intent carries no filter extra, the list falls back to the ALL category.
        ContactCategory category = ContactCategory.fromValue(getIntent().getIntExtra("com.obnefen.telenor.puremobile.intent.extra.FILTER_ARG", ContactCategory.ALL.value));
        // The last flag is false only for the PNI category. The restricted-exclusion flag defaults
        // to false when the caller did not set it.
        ContactsListFragment contactsFragment = ContactsListFragment.newInstance(category, false, false, getIntent().getBooleanExtra("excludeRestricted", false), category != ContactCategory.PNI);
        contactsFragment.setHasOptionsMenu(true);
        contactsFragment.setSelectionListener(new MembersListAdapter.ContactActionListener() {
            @Override
            public void onAction(PhoneBookEntry contact, SubscriberNumber number, MembersListAdapter.ContactActionListener.ContactAction action) {
                // Only numbers of three or more characters are accepted. A tap on a number like
                // "12" is ignored, and the picker stays open.
                if (number.number.length() > 2) {
                    setSelectedNumber(number);
                    setSelectedContact(contact);
                    finish();
                }
            }
        });

        contactsFragment.reloadList();

        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, contactsFragment);
        fragmentTransaction.commit();

        // The local variable shadows the field, so it is copied here. onPostResume and the query
        // listener depend on the field being set.
        this.contactsFragment = contactsFragment;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        MenuInflater inflater = getMenuInflater();

        inflater.inflate( R.menu.contacts_list_menu, menu );

        dialpadMenuItem = menu.findItem(R.id.menu_contacts_list_dialpad);
        // The dialpad item is hidden in the picker. The keyboard switch item is shown in its
        // place.
        dialpadMenuItem.setVisible(false);

        keyboardToggleItem = menu.findItem(R.id.menu_contacts_list_keyboard_switch);
        keyboardToggleItem.setVisible(true);

        searchMenuItem = menu.findItem(R.id.menu_contacts_list_search);
        searchView = (SearchView) searchMenuItem.getActionView();

        searchView.setQuery("",false);
        searchView.setFocusable(true);
        searchView.setIconified(true);
        // Every change to the query text is sent on to the fragment through queryListener.
        searchView.setOnQueryTextListener(queryListener);

        searchMenuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // set focus on the editable search field
                item.getActionView().requestFocus();
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                return true;
            }

        });

        searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus collapses the search field and resets it to text input. The next
                // plain expansion therefore starts with the text keyboard, even if the phone
                // keypad was in use before.
                if(!hasFocus) {
                    // collapse the search bar and reset the input type to text
                    searchMenuItem.collapseActionView();
                    searchView.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT);
                }
            }
        });

        return false;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        // The first press expands the search field with the phone keypad. Later presses, while it
        // stays expanded, flip between the phone keypad and text input without suggestions.
        if ( item.getItemId() == R.id.menu_contacts_list_keyboard_switch ) {
            if ( !searchMenuItem.isActionViewExpanded() ) {
                searchMenuItem.expandActionView();
                searchView.setInputType(InputType.TYPE_CLASS_PHONE);
            }
            else {
                AppLog.debug(TAG,"Toggle keyboard type");
                // toggle between phone and text keyboard
                if ( InputType.TYPE_CLASS_PHONE == searchView.getInputType() ) {
                    searchView.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT);
                }
                else {
                    searchView.setInputType(InputType.TYPE_CLASS_PHONE);
                }
            }
        }
        return false;
    }

    @Override
    public void finish() {
        // selectedNumber.number is returned under the SELECTED_PHONE_BOOK_ENTRY extra. Any other
        // path, such as back, pause or a too-short number, reports RESULT_CANCELED.
        if (selectedContact != null) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("com.obnefen.telenor.puremobile.intent.extra.SELECTED_PHONE_BOOK_ENTRY", selectedNumber.number);
            setResult(Activity.RESULT_OK, returnIntent);
        } else {
            setResult(RESULT_CANCELED);
        }

        super.finish();
    }

    private void setSelectedNumber(SubscriberNumber selectedNumber) {
        this.selectedNumber = selectedNumber;
    }

    private void setSelectedContact(PhoneBookEntry selectedContact) {
        this.selectedContact = selectedContact;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause ends the picker. Whatever has been selected by then is delivered, or the
        // result is cancelled.
        finish();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Local contacts are refreshed into ContactList before the fragment reloads, so the list
        // reflects any contact changes made while the activity was not in front.
        ContactList.setLocalContacts(this);
        contactsFragment.reloadList();
    }

    private final SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {

            // A submitted query longer than 16 characters is shortened to its first 15, and the
            // search field is updated to show the shortened text.
            if ( query.length() > 16 ) {
                query = query.substring(0,15);
                searchView.setQuery(query, false);
            }

            contactsFragment.setSearchQuery(query);
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            contactsFragment.setSearchQuery(newText);
            return false;
        }
    };

    public void collapseSearchView() {
        // searchMenuItem is only assigned in onCreateOptionsMenu, so it is still null if this is
        // called before the menu exists.
        if ( null != searchMenuItem ) {
            searchMenuItem.collapseActionView();
        }
    }

    /**
     * Left empty; the picker takes no action on refresh.
     */
    @Override
    public void onRefresh() {
    }
}
