/*
 * Feeds a contact picker's pager with four tabs (favorites, recent, PNI, local). Each tab is a
 * ContactsListFragment that reports picks back to the owning ContactSelectFragment.
 * instantiateItem records the pager container, so getItem can first look in the FragmentManager
 * for a fragment under the pager's tag and only build a new one if none is found.
 */
package com.obnefen.telenor.puremobile.call_transfer.contact_picker;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obnefen.telenor.puremobile.PureMobileApplication;
import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.contacts.ContactsListFragment;

import category.ContactCategory;

class ContactPagerAdapter extends FragmentPagerAdapter {
    private final ContactSelectFragment contactSelectFragment;
    private final FragmentManager fm;
    /**
     * Set by instantiateItem; while it is still null, getItem skips the tag lookup.
     */
    private ViewGroup container;

    ContactPagerAdapter(ContactSelectFragment parent, FragmentManager fm) {
        // Only the visible page is resumed; the others stay at most started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.contactSelectFragment = parent;
        this.fm = fm;
    }

    private String switcherTag(int viewPagerId, long id) {
        // Same tag the pager adapter gives the fragments it adds
        return "android:switcher:" + viewPagerId + ":" + id;
    }

    @Override
    public int getCount() {
        // Fixed at four, so the pager asks getItem and getPageTitle only for positions 0 to 3.
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return PureMobileApplication.getInstance().getResources().getString(R.string.tab_favorites);
        } else if (position == 1) {
            return PureMobileApplication.getInstance().getResources().getString(R.string.tab_recent);
        } else if (position == 2) {
            return PureMobileApplication.getInstance().getResources().getString(R.string.tab_pni);
        } else if (position == 3) {
            return PureMobileApplication.getInstance().getResources().getString(R.string.tab_local);
        } else if (position == 4) {
            return PureMobileApplication.getInstance().getResources().getString(R.string.tab_settings);
        }
        // Any position without a title gets an empty string.
        return "";
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Stored before delegating, because the superclass may call getItem, and that lookup needs
        // the container id.
        this.container = container;
        return super.instantiateItem(container, position);
    }

    @Override
    public androidx.fragment.app.Fragment getItem(int position) {
        if (container != null) {
            // getItemId isn't overridden, so the id equals the position: page 2 in a pager whose
            // view id is 7 is looked up as "android:switcher:7:2".
            long id = getItemId(position);
            String name = switcherTag(container.getId(), id);
            Fragment f = fm.findFragmentByTag(name);
            if (f != null) {
                // An existing fragment is returned as it is; its listeners are not set again here.
                return f;
            }
        }
        if (position == 0) {
            // All four tabs use the same flags and differ only in category; each gets the parent's
            // onSelectContact as selection listener and the parent itself as listener.
            ContactsListFragment contactsListFragment = ContactsListFragment.newInstance(ContactCategory.FAVORITE, false, true, false, true);
            contactsListFragment.setSelectionListener(contactSelectFragment.onSelectContact);
            contactsListFragment.setListener(contactSelectFragment);
            return contactsListFragment;
        } else if (position == 1) {
            ContactsListFragment contactsListFragment = ContactsListFragment.newInstance(ContactCategory.LOG, false, true, false, true);
            contactsListFragment.setSelectionListener(contactSelectFragment.onSelectContact);
            contactsListFragment.setListener(contactSelectFragment);
            return contactsListFragment;
        } else if (position == 2) {
            ContactsListFragment contactsListFragment = ContactsListFragment.newInstance(ContactCategory.PNI, false, true, false, true);
            contactsListFragment.setSelectionListener(contactSelectFragment.onSelectContact);
            contactsListFragment.setListener(contactSelectFragment);
            return contactsListFragment;
        } else if (position == 3) {
            ContactsListFragment contactsListFragment = ContactsListFragment.newInstance(ContactCategory.LOCAL, false, true , false, true);
            contactsListFragment.setSelectionListener(contactSelectFragment.onSelectContact);
            contactsListFragment.setListener(contactSelectFragment);
            return contactsListFragment;
        }
        // Positions beyond 3 produce no fragment.
        return null;
    }
}
