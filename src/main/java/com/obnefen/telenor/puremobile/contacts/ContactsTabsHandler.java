/*
 * Keeps the activity's ActionBar tabs and a ViewPager of contact pages in step, and remembers the
 * chosen page per mode in shared preferences. initialize builds four tabs (favorites, call log,
 * business, personal), adds a fifth voicemail tab only when voicemail is available outside
 * call-transfer mode, and then attaches the adapter. Swiping runs the page-change listener, which
 * marks one fragment active, saves the index and selects the matching tab. Tapping a tab runs
 * onTabSelected, which moves the pager. The host must call onResume and onPause: page changes are
 * ignored until onResume, and onResume restores the saved page through selectPage.
 */
package com.obnefen.telenor.puremobile.contacts;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import logging.AppLog;
import app.voicemail.ListVoicemailsRequest;

import com.obnefen.telenor.puremobile.PureMobileApplication;
import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.activity.BackSyncHost;
import com.obnefen.telenor.puremobile.activity.BackgroundSyncActivity;
import com.obnefen.telenor.puremobile.activity.NavigationDrawerActivity;
import com.obnefen.telenor.puremobile.mgw.MgwBaseFragment;
import com.obnefen.telenor.puremobile.mgw.MgwModel;

public class ContactsTabsHandler implements ActionBar.TabListener {
    
    private ActionBar actionBar;
    private ViewPager pager;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Indexed by tab position 0 to 4, where position 4 is the voicemail tab.
     */
    private Drawable[] selectedIcons;
    private Drawable[] unselectedIcons;
    /**
     * Index of the current page. saveSelectedTab writes it and restoreSelectedTab reloads it from
     * preferences.
     */
    private int selectedTab;
    private TabSelectionListener tabListener;

    private boolean voiceMailEnabled = false;
    /**
     * False from construction until onResume and again after onPause. The page-change listener
     * does nothing while it is false.
     */
    private boolean resumed = false;
    /**
     * Chooses which preferences key stores the last tab and suppresses the voicemail tab.
     * initialize overwrites this default.
     */
    private boolean callTransferMode = true;
    /**
     * Kept so refreshFragments can reapply the query after reloading every page.
     */
    private String searchQuery = "";
    /**
     * True only while onResume switches the action bar into tab mode, so onTabSelected can tell
     * side-effect selections from user taps.
     */
    private boolean restoringTab = false;
    
    public ContactsTabsHandler(ViewPager pager, final FragmentPagerAdapter pagerAdapter, TabSelectionListener tabListener) {
        initialize(pager, pagerAdapter, tabListener, false);
    }
    
    public ContactsTabsHandler(ViewPager pager, final FragmentPagerAdapter pagerAdapter, TabSelectionListener tabListener, boolean callTransferMode) {
        initialize(pager, pagerAdapter, tabListener, callTransferMode);
    }
    
    private ActionBar.Tab createTab(final AppCompatActivity activity,
			int textId, int iconId, boolean voicemailBadge) {
		// Each tab uses the custom tab view, whose text, icon and badge are set here. The badge is
		// visible only when voicemailBadge is true, which happens only for the voicemail tab.
		ActionBar.Tab tab = activity.getSupportActionBar().newTab();        
        tab.setCustomView(R.layout.custom_tab_view);
        tab.setTabListener(this);
        TextView tabTextView = (TextView)tab.getCustomView().findViewById(R.id.tab_text);
        tabTextView.setText(activity.getResources().getText(textId));
        ImageView icon = (ImageView)tab.getCustomView().findViewById(R.id.tab_icon);
        icon.setImageDrawable(activity.getResources().getDrawable(iconId));
        icon = (ImageView)tab.getCustomView().findViewById(R.id.tab_badge);
        icon.setVisibility(voicemailBadge ? View.VISIBLE : View.INVISIBLE);
		return tab;
	}
    
    
    private void restoreSelectedTab() {
    	selectedTab = getLastSelectedTab(callTransferMode);
    }
    
    /**
     * The default of 1 selects the call log page when nothing has been saved. Call-transfer mode
     * and normal mode use separate keys, so each remembers its own page.
     */
    public static int getLastSelectedTab(boolean callTransferMode) {
    	if (callTransferMode) {
    		return PureMobileApplication.getPreferences().getInt(
    				"KEY_LAST_SELECTED_TAB_INDEX_CALL_TRANSFER", 1);
    	} else {
    		return PureMobileApplication.getPreferences().getInt("KEY_LAST_SELECTED_TAB_INDEX", 1);
    	}    	
    }
    
    private void initialize(ViewPager pager, FragmentPagerAdapter pagerAdapter,
    		TabSelectionListener tabListener, boolean callTransferMode) {
        this.pager = pager;
        this.pagerAdapter = pagerAdapter;
        this.tabListener = tabListener;
        this.callTransferMode = callTransferMode;
        restoreSelectedTab();
        
        // The pager must belong to an AppCompatActivity, because its support action bar hosts the
        // tabs. The listener below also casts it to BackSyncHost.
        if (!(pager.getContext() instanceof AppCompatActivity)) {
        	throw new RuntimeException("no context");
        }
        final AppCompatActivity activity = (AppCompatActivity) pager.getContext();
        actionBar = activity.getSupportActionBar();
        selectedIcons = new Drawable[] {
            activity.getResources().getDrawable(R.drawable.tab_selected_favorites),
            activity.getResources().getDrawable(R.drawable.tab_selected_call_log),
            activity.getResources().getDrawable(R.drawable.tab_selected_work),
            activity.getResources().getDrawable(R.drawable.tab_selected_personal),
            activity.getResources().getDrawable(R.drawable.tab_selected_voice_mail)};
        unselectedIcons = new Drawable[] {
            activity.getResources().getDrawable(R.drawable.tab_unselected_favorites),
            activity.getResources().getDrawable(R.drawable.tab_unselected_call_log),
            activity.getResources().getDrawable(R.drawable.tab_unselected_work),
            activity.getResources().getDrawable(R.drawable.tab_unselected_personal),
            activity.getResources().getDrawable(R.drawable.tab_unselected_voice_mail)};
        // Keeps up to three pages on either side of the current one attached.
        pager.setOffscreenPageLimit(3);
        AppLog.log("ContactsTabsHandler", "added page change listener");
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
        	@Override
        	public void onPageSelected(int position) {
        		// Selections made while paused are ignored; onResume restores the page itself.
        		if (resumed == false) {
        			return;
        		}
        		AppLog.log("ContactsTabsHandler", "onPageSelected startPosition="+position);
                //Update Voicemail
                if (position == 1 || position == 4) {
                    MgwModel model = MgwModel.getInstance();
                    if (model.hasVoiceMailGo()) {
                        model.sendRequest(new ListVoicemailsRequest(model.getStatus().getNumber()));
                    }
                }
                updateFragmentsActive(position);
                ((BackSyncHost)activity).wakeBackSync();
                
                if (activity instanceof NavigationDrawerActivity && ((NavigationDrawerActivity)activity).isDrawerLocked()) {
                	((NavigationDrawerActivity)activity).closeDrawer();
                }
                // Records a page view under a fixed name for positions 0 to 4. Any other position
                // is not tracked.
                if (position == 0) {
                	BackgroundSyncActivity.trackActivityPageView(activity, "Favorites");
                } else if (position == 1) {
                	BackgroundSyncActivity.trackActivityPageView(activity, "Call log");
                } else if (position == 2) {
                	BackgroundSyncActivity.trackActivityPageView(activity, "Business");
                } else if (position == 3) {
                	BackgroundSyncActivity.trackActivityPageView(activity, "Personal");
                } else if (position == 4) {
                	BackgroundSyncActivity.trackActivityPageView(activity, "VoiceMail");
                }
                // Saves the page and then selects the matching tab. That selection runs
                // onTabSelected, whose setCurrentItem targets the page already shown.
                saveSelectedTab(position);
                actionBar.setSelectedNavigationItem(position);  
                tabListener.onPageSelected(position);
        	}
        });
        // Clears tabs already on the action bar before adding new ones in page order. Tab
        // positions must equal pager positions, because both listeners pass indexes between them.
        actionBar.removeAllTabs();
        actionBar.addTab(createTab(activity, R.string.contacts_favorites, R.drawable.tab_selected_favorites, false));
        actionBar.addTab(createTab(activity, R.string.contacts_calllog, R.drawable.tab_selected_call_log, false));
        actionBar.addTab(createTab(activity, R.string.contacts_business, R.drawable.tab_selected_work, false));
        actionBar.addTab(createTab(activity, R.string.contacts_personal, R.drawable.tab_selected_personal, false));
        voiceMailEnabled = MgwModel.getInstance().hasVoiceMailGo();
        if (voiceMailEnabled && !callTransferMode) {
            actionBar.addTab(createTab(activity, R.string.main_tab_voice, R.drawable.tab_selected_voice_mail, true));
        }
        // Tells the current page's fragment that its content changed on every touch. Returning
        // false leaves the event to the pager, so swiping still works.
        pager.setOnTouchListener(new View.OnTouchListener() { 
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Fragment fragment = pagerAdapter.getItem(selectedTab);
				if (fragment instanceof MgwBaseFragment) {
					((MgwBaseFragment)fragment).onContentChanged();
				}
				return false;
			}
		});
        // The adapter is attached last, after the tabs and listeners are in place.
        pager.setAdapter(pagerAdapter);
    }
    
    
	/**
	 * Turns active sync on for the fragment at activePageNr and off for every other
	 * MgwBaseFragment page. For example, with page 2 active, pages 0, 1, 3 and 4 get false.
	 */
	private void updateFragmentsActive(int activePageNr) {
		for (int i = 0; i < pagerAdapter.getCount(); i++) {
			Fragment fragment = pagerAdapter.getItem(i);
			if (fragment instanceof MgwBaseFragment) {
				((MgwBaseFragment)fragment).setActiveSync(i == activePageNr);
			}
		}
	}

    /**
     * Updates the field and writes the index synchronously with commit, under the current mode's
     * key, so getLastSelectedTab sees the new value at once.
     */
    private void saveSelectedTab(int selectedTab) {
    	 this.selectedTab = selectedTab;
    	 if (callTransferMode) {
         	PureMobileApplication.getPreferences().edit().putInt("KEY_LAST_SELECTED_TAB_INDEX_CALL_TRANSFER", selectedTab).commit();
    	 } else {
    		 PureMobileApplication.getPreferences().edit().putInt("KEY_LAST_SELECTED_TAB_INDEX", selectedTab).commit();
    	 }
    }
    
    /**
     * Leaving the tab at position 4 ends voice mail mode in the listener before the tab's icon is
     * swapped.
     */
    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
        Drawable icon = selectedIcons[tab.getPosition()];
        if (tab.getPosition() == 4) {
        	//Voice is unselected, leave voice mail mode.
        	tabListener.setVoiceMailMode(false);
        }
        ((ImageView)tab.getCustomView().findViewById(R.id.tab_icon)).setImageDrawable(icon);
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }

	/**
	 * During the restore window in onResume, a tab other than the saved one is replaced by the tab
	 * at the pager's current page, and nothing else happens. Otherwise the pager follows the tab,
	 * and position 4 enters voice mail mode.
	 */
	@Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
    	if (pager != null) {
    		if (restoringTab == true) {
    			if (tab.getPosition() != selectedTab) {
    				actionBar.selectTab(actionBar.getTabAt(pager.getCurrentItem()));
    				return;
    			}
    		}
	        pager.setCurrentItem(tab.getPosition());
	        Drawable icon = unselectedIcons[tab.getPosition()];
	        if (tab.getPosition() == 4) {
	        	//Voice is selected, set voice mail mode.
	        	tabListener.setVoiceMailMode(true);
	        }
	        ((ImageView)tab.getCustomView().findViewById(R.id.tab_icon)).setImageDrawable(icon);
    	}
    }

    public boolean isVoiceMailEnabled() {
        return voiceMailEnabled;
    }

	/**
	 * Standard navigation hides the tabs while the screen is paused.
	 */
	public void onPause() {
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		resumed = false;
	}

	/**
	 * Reloads the saved index and enables page handling. It shows the tabs with the restore guard
	 * set, then moves the pager to the saved page.
	 */
	public void onResume() {
		restoreSelectedTab();
		AppLog.log("ContactsTabsHandler", "onResume startPosition="+selectedTab);
		resumed = true;
		restoringTab = true;
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		restoringTab = false;
		selectPage(selectedTab, false);
	}

	/**
	 * Only the current page's fragment, cast to BaseListFragment, receives the query here. Other
	 * pages get it when refreshFragments runs.
	 */
	public void setSearchQuery(String searchQuery) {
		this.searchQuery = searchQuery;
		((BaseListFragment)pagerAdapter.getItem(selectedTab)).setSearchQuery(searchQuery);
	}

	/**
	 * Re-enters voice mail mode when the saved page is the voicemail tab at position 4.
	 */
	void restoreVoiceMailState() {
		if (selectedTab == 4) {
			tabListener.setVoiceMailMode(true);
		}
	}
	
	public interface TabSelectionListener {
		public void setVoiceMailMode(boolean voiceMode);
		
		public void onPageSelected(int position);
	}

	/**
	 * Saves the index at once but posts the pager move to the pager's message queue.
	 * setCurrentItem is skipped when the pager already shows the page, and active sync is updated
	 * in either case.
	 */
	public void selectPage(final int page, final boolean smooth) {
		saveSelectedTab(page);
		AppLog.log("ContactsTabsHandler", "showFragmentPage startPosition="+selectedTab);
		if (pager != null) {
			pager.post(new Runnable() {
				public void run() {
					AppLog.log("ContactsTabsHandler", "showFragmentPage pager.getCurrentItem()="+pager.getCurrentItem()+" : "+page);
					if (pager.getCurrentItem() != page) {
						pager.setCurrentItem(page, smooth);
					}
					updateFragmentsActive(page);
				}});
		}
	}

	/**
	 * Every page is cast to BaseListFragment, reloaded, and then given the stored query again, so
	 * filtering survives the reload.
	 */
	public void refreshFragments() {
		if (pagerAdapter != null) {
			for (int i = 0; i < pagerAdapter.getCount(); i++) {
				BaseListFragment fragment = ((BaseListFragment)pagerAdapter.getItem(i));
				fragment.reload();
				fragment.setSearchQuery(searchQuery);
			}
		}
	}
}
