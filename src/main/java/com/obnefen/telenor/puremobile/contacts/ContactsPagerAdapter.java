/*
 * Supplies the contacts screen's tab pager with list fragments: four tabs, or five when the model
 * reports voicemail support at construction time. Positions map to a fixed order of favorites,
 * recent calls, all contacts, device contacts and voicemails, used by both getPageTitle and
 * getItem. instantiateItem records the pager container so that getItem can first reuse a fragment
 * the FragmentManager already holds under the pager's tag. Each new fragment is wired to the
 * owning search fragment's listeners.
 */
package com.obnefen.telenor.puremobile.contacts;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.obnefen.telenor.puremobile.PureMobileApplication;
import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.voicemailgo.VoiceMailListFragment;

import category.ContactCategory;

class ContactsPagerAdapter extends FragmentPagerAdapter {
    private final FragmentManager fragmentManager;
    /**
     * Fixed when the adapter is built, so a later change in voicemail support does not change the
     * number of pages.
     */
    final int tabCount;
    /**
     * Null until the first instantiateItem call; until then getItem always builds a new fragment.
     */
    private ViewGroup container;
    private ContactsSearchFragment searchFragment;

    ContactsPagerAdapter(ContactsSearchFragment fragment, FragmentManager fm) {
        // With this behavior only the visible page is resumed; the other pages stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        tabCount = MgwModel.getInstance().hasVoiceMailGo() ? 5 : 4;
        searchFragment = fragment;
        this.fragmentManager = fm;
    }

    /**
     * Matches the tag format FragmentPagerAdapter gives to the fragments it adds, e.g. container
     * id 42 and item id 2 give "android:switcher:42:2", so a fragment restored after recreation
     * can be found again.
     */
    private String makeFragmentTag(int containerViewId, long id) {
        return "android:switcher:" + containerViewId + ":" + id;
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any position outside 0..4 gets an empty title instead of an exception.
        if (position == 0)
        {
            return PureMobileApplication.getAppContext().getResources().getString(R.string.fragment_tab_title_favorites);
        } else if (position == 1) {
            return PureMobileApplication.getAppContext().getResources().getString(R.string.fragment_tab_title_recent_calls);
        }  else if (position == 2) {
            return PureMobileApplication.getAppContext().getResources().getString(R.string.fragment_tab_title_all_contacts);
        } else if (position == 3) {
            return PureMobileApplication.getAppContext().getResources().getString(R.string.fragment_tab_title_device_contacts);

        } else if (position == 4) {
            return PureMobileApplication.getAppContext().getResources().getString(R.string.fragment_tab_title_voicemails);

        } else return "";
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Kept for getItem, which is called from inside super.instantiateItem and has no container
        // parameter.
        this.container = container;
        return super.instantiateItem(container, position);
    }

    @Override
    public Fragment getItem(int position) {
        // The default getItemId is the position, so this finds the fragment already attached for
        // this page, if any.
        if (container != null) {
            long itemId = getItemId(position);
            String name = makeFragmentTag(container.getId(), itemId);
            Fragment fragment = fragmentManager.findFragmentByTag(name);

            if (fragment != null) return fragment;

        }

        // The four contact tabs differ only in category and use contactActionListener; the
        // voicemail tab uses contactDetailsListener instead.
        if (position == 0) {
            BaseListFragment frg = ContactsListFragment.newInstance(ContactCategory.FAVORITE, true, true, false, true);
            frg.setSelectionListener(searchFragment.contactActionListener);
            frg.setListener(searchFragment);
            return frg;
        } else if (position == 1) {
            BaseListFragment frg = ContactsListFragment.newInstance(ContactCategory.LOG, true, true, false, true);
            frg.setSelectionListener(searchFragment.contactActionListener);
            frg.setListener(searchFragment);
            return frg;
        } else if (position == 2) {
            BaseListFragment frg = ContactsListFragment.newInstance(ContactCategory.PNI,true, true, false, true);
            frg.setSelectionListener(searchFragment.contactActionListener);
            frg.setListener(searchFragment);
            return frg;
        } else if (position == 3) {
            BaseListFragment frg = ContactsListFragment.newInstance(ContactCategory.LOCAL,true,true,false, true);
            frg.setSelectionListener(searchFragment.contactActionListener);
            frg.setListener(searchFragment);
            return frg;
        } else if (position == 4) {
            BaseListFragment frg = VoiceMailListFragment.newInstance(ContactCategory.VOICEMAIL, true,false);
            frg.setSelectionListener(searchFragment.contactDetailsListener);
            frg.setListener(searchFragment);
            return frg;
        }
        // Only reached for a position of 5 or more, which the pager does not request while
        // getCount is at most 5.
        return null;
    }
}
