/*
 * Shows hunting plans either as a list with per-plan toggles and enable-all and disable-all
 * buttons, or, when created with the "swipeMode" argument, as a pager with one member fragment per
 * plan. Both modes take their data from HuntingplanResponse messages passed to updateUi. In list
 * mode these go through updateFromResponse into the list adapter and the count text. In pager mode
 * they replace the pager's plan list and move to the requested page once. Toggles and the
 * all-buttons send status requests whose responses call requestMembers again, and inactiveUntil,
 * pushed forward by onContentChanged, decides whether performSync keeps requesting data.
 */
package com.obnefen.telenor.puremobile.huntingplan;

import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.activity.BackgroundSyncActivity;
import com.obnefen.telenor.puremobile.mgw.MemberGroup;
import com.obnefen.telenor.puremobile.mgw.MgwBaseFragment;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;
import com.obnefen.telenor.puremobile.mgw.req.GetHuntingplanMembersReq;
import com.obnefen.telenor.puremobile.mgw.req.GetMemberReq;
import com.obnefen.telenor.puremobile.mgw.req.HuntingplanResponse;
import com.obnefen.telenor.puremobile.mgw.req.SetHuntingplanMemberStatusOnAllHuntingplansReq;
import com.obnefen.telenor.puremobile.mgw.req.SetHuntingplanMemberStatusOnAllHuntingplansResponse;
import com.obnefen.telenor.puremobile.mgw.req.SetHuntingplanMemberStatusReq;
import com.obnefen.telenor.puremobile.mgw.req.SetHuntingplanMemberStatusResponse;

import logging.AppLog;

import binding.MemberStateBinder;

import java.util.Collections;
import java.util.List;

public class HuntingPlansOverviewFragment extends MgwBaseFragment {

	private static final String TAG = "HuntingPlansOverview";

	/**
	 * A finger-driven scroll of the list calls setActiveSync(true), which also moves inactiveUntil
	 * a minute ahead through onContentChanged.
	 */
	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			switch (scrollState) {
			// Only touch scrolling counts; fling and idle states leave sync unchanged.
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL: {
				setActiveSync(true);
			}
				break;
			}

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
	};

	private TextView countText;

	private View hintView;

	private PlanListAdapter planAdapter;

	private PlanPagerAdapter pagerAdapter;

	private ViewPager viewPager;

	/**
	 * Set in onCreateView from the arguments; it chooses the pager layout and changes how updateUi
	 * and performSync behave.
	 */
	private boolean swipeMode;

	/**
	 * Deadline in elapsedRealtime milliseconds; once the clock passes it, performSync only redraws
	 * and sends no request.
	 */
	private long inactiveUntil;
	/**
	 * Page to show when plans first arrive in pager mode; -1 means nothing is pending, and it is
	 * reset to -1 after use.
	 */
	private int swipePosition;

	/**
	 * Adapter redrawn by refreshAdapter; onResume sets it to the list adapter, setCurrentAdapter
	 * to a member adapter.
	 */
	BaseAdapter currentAdapter;
	/**
	 * True from a pager ACTION_MOVE until the next ACTION_UP or ACTION_CANCEL; while set, plan
	 * responses are dropped and performSync sends nothing.
	 */
	private boolean touching;

	/**
	 * Empties and drops both adapters so an old view still attached shows no rows; runs before a
	 * new adapter is built and when the view is torn down.
	 */
	private void clearLists() {
		List<MemberGroup> emptyList = Collections.emptyList();
		if (pagerAdapter != null) {
			pagerAdapter.setPlans(emptyList);
			pagerAdapter = null;
		}
		if (planAdapter != null) {
			planAdapter.setItems(emptyList);
			planAdapter = null;
		}
	}

	private View createListView(final LayoutInflater inflater, ViewGroup container) {
		View page = inflater.inflate(R.layout.hunting_plans, container, false);
		hintView = page.findViewById(R.id.click_hunting_plan_hint);
		countText = page.findViewById(R.id.plan_count_text);
		countText.setText("");
		clearLists();
		((ListView) page.findViewById(R.id.planList)).setAdapter(planAdapter = new PlanListAdapter(inflater));

		page.findViewById(R.id.enable_all).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						sendAllHuntingplansStatus(true);
					}
				});

		page.findViewById(R.id.disable_all).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						sendAllHuntingplansStatus(false);
					}
				});

		((ListView) page.findViewById(R.id.planList))
				.setOnScrollListener(scrollListener);
		// Fills the list at once from the plan response cached in the model; if it is null, the
		// counts show zero of zero.
		updateFromResponse(MgwModel.getInstance().getHuntingPlan());
		return page;
	}

	private View createPagerView(final LayoutInflater inflater,
			ViewGroup container) {
		View page = inflater.inflate(R.layout.hunting_plans_pager, container,
				false);
		viewPager = page.findViewById(R.id.planPager);
		clearLists();
		pagerAdapter = new PlanPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// Returns false so the pager still handles the gesture; the listener only records whether
		// a drag is under way.
		viewPager.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_MOVE)
					touching = true;
				if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
					touching = false;
				return false;
			}
		});
		return page;
	}

	/**
	 * Replaces the first two "%%d" sequences in the resource with enabled, then total; with a
	 * resource holding "%%d of %%d", enabled=2 and total=5 give "2 of 5".
	 */
	private String formatCountText(int enabled, int total) {
		String format = getResources().getString(
				R.string.huntingplan_enabled_count_text);
		return format.replaceFirst("%%d", String.valueOf(enabled)).replaceFirst(
				"%%d", String.valueOf(total));
	}

	private void refreshAdapter() {
		if (currentAdapter != null)
			currentAdapter.notifyDataSetChanged();
	}

	/**
	 * List-mode rows: a click opens the pager at that row's position, and the toggle sends a
	 * status change for the plan.
	 */
	private class PlanListAdapter extends BaseAdapter {

		private List<MemberGroup> items = Collections.emptyList();
		private LayoutInflater inflater;
		private String ownNumber = MgwModel.getInstance().getStatus().getNumber();

		PlanListAdapter(LayoutInflater inflater) {
			this.inflater = inflater;
		}
		
		@Override
		public MemberGroup getItem(int position) {
			return items.get(position);
		}

		void setItems(List<MemberGroup> items) {
			this.items = items;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the id, and hasStableIds is false, because each response
			// replaces the whole list.
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup container) {
			// A fresh row is inflated on every call and the recycled view is ignored, so no two
			// positions share listeners.
			view = inflater.inflate(R.layout.hunting_plans_list_item,
					container, false);
			final MemberGroup item = getItem(position);
			
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					openSwipePage(position);
				}
			});
			final MemberStateBinder state = new MemberStateBinder(item);

			state.bind(view);
			final CompoundButton toggle = view
					.findViewById(R.id.active_toggle);
			toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton button,
						boolean checked) {
					// A request is sent only when the toggle differs from the bound state, so
					// setting the toggle back to that state sends nothing.
					if (checked != state.isActive()) {
						AppLog.log(TAG, "Active changed, new value=" + checked
								+ " for plan=" + item.name);
						setPlanActive(item, checked);
					}
				}
			});
			toggle.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						AppLog.log(TAG, "Let go of toggle"
								+ ", value=" + state.isActive() + " for plan="
								+ item.name);
						// On release the toggle is reset to the bound state; returning false still
						// passes the event on to the button.
						toggle.setChecked(state.isActive());
					}
					return false;
				}
			});
			return view;
		}

		

		@Override
		public boolean hasStableIds() {
			return false;
		}
	}

	/**
	 * One request sets this user's status on every plan; its response makes updateUi call
	 * requestMembers.
	 */
	private void sendAllHuntingplansStatus(boolean enable) {
		MgwModel model = MgwModel.getInstance();
		String number = model.getStatus().getNumber();
		model.sendRequest(new SetHuntingplanMemberStatusOnAllHuntingplansReq(
				number, enable));
	}

	private void requestMembers() {
		MgwModel.getInstance().sendRequest(new GetHuntingplanMembersReq());
	}

	/**
	 * Each view is null-checked, so this does nothing harmful before the list view exists; the
	 * hint shows only when at least one plan is present.
	 */
	private void updateFromResponse(HuntingplanResponse response) {
		AppLog.log(TAG, "Updating HuntingPlan list");
		
		if (response != null) {
			List<MemberGroup> plans = response.getHuntingPlans();
			if (planAdapter != null) {
				planAdapter.setItems(plans);
			}
			if (countText != null) {
				int total = response.getMatchCount();
				int enabled = response.getEnabledMatchCount();
				String countTxt = formatCountText(enabled, total);
				countText.setText(countTxt);
			}
			if (hintView != null) {
				boolean hasPlans = plans.size() > 0;
				hintView.setVisibility(hasPlans ? View.VISIBLE : View.GONE);
			}
		} else if (countText != null) {
			String countTxt = formatCountText(0, 0);
			countText.setText(countTxt);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Bundle args = getArguments();
		// With no arguments or swipeMode false the list layout is used, and a page view is logged.
		if (args != null && args.getBoolean("swipeMode", false)){
			swipeMode = true;
			touching = false;
			// -1 when absent means no page to jump to.
			swipePosition = args.getInt("swipePosition", -1);
			return createPagerView(inflater, container); 
		} else {
			swipeMode = false;
			BackgroundSyncActivity.trackPageView("Hunting plans");
			return createListView(inflater, container); 
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		clearLists();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restarts the one-minute activity window before fresh plans are requested.
		onContentChanged(); // Temporarily keep active
		requestMembers();
		// In pager mode planAdapter is null here, so refreshAdapter does nothing until
		// setCurrentAdapter supplies an adapter.
		currentAdapter = planAdapter;
	}

	@Override
	protected void updateUi(MgwResponse response) {

		if (response instanceof HuntingplanResponse) {
			// Skip updates while the user is dragging the pager
			if(touching)
				return;
			
			HuntingplanResponse hres = (HuntingplanResponse) response;

			// Each plan name is added to a member request, which is sent only if at least one
			// number ended up in it.
			if (!hres.getHuntingPlans().isEmpty()) {
				// Get members
				GetMemberReq req = new GetMemberReq();
				for (MemberGroup plan : hres.getHuntingPlans()) {
					req.addPhoneNumber(plan.name);
				}
				if (!req.hasNoPhoneNumbers()) {
					mgwModel.sendRequest(req);
				}
			}

			if (swipeMode) {
				if (pagerAdapter != null) {
					pagerAdapter.setPlans(hres.getHuntingPlans());
					// The jump happens only once the requested page exists; with swipePosition=3
					// and two plans it waits for a later response, and clearing it afterwards
					// keeps later responses from moving the pager back.
					if (swipePosition != -1
							&& swipePosition < pagerAdapter.getCount()) {
						if (viewPager.getCurrentItem() != swipePosition) {
							viewPager.setCurrentItem(swipePosition);
						}
						swipePosition = -1;
					}
				}
			} else {
				updateFromResponse(hres);
			}
		} else if (response instanceof SetHuntingplanMemberStatusOnAllHuntingplansResponse) {
			// Both status responses re-fetch the plans so the toggles show the server's new state.
			requestMembers();
		} else if (response instanceof SetHuntingplanMemberStatusResponse) {
			requestMembers();
		}
	}

	@Override
	public void onContentChanged() {
		AppLog.log(TAG, "postponeInactive");
		// 1 * 60 * 1000 = 60,000 ms from now.
		inactiveUntil = SystemClock.elapsedRealtime() + 1 * 60 * 1000;
	}

	@Override
	public void setActiveSync(boolean active) {
		// Any change to sync activity also extends the window.
		onContentChanged();
		super.setActiveSync(active);
	}

	@Override
	public synchronized void performSync() {
		// After the window ends, only the current adapter is redrawn from data already held.
		if (SystemClock.elapsedRealtime() > inactiveUntil) {
			AppLog.log(TAG,
					"App was inactive for too long, don't update");
			refreshAdapter();
		} else {
			// In pager mode, request a data update unless the user is dragging
			if (swipeMode && !touching) {
				// In list mode nothing is requested here, even while active.
				requestMembers();
			}
		}
	}

	/**
	 * A null adapter falls back to the list adapter.
	 */
	public void setCurrentAdapter(HuntingPlanMembersFragment.MembersAdapter adapter) {
		if (adapter != null) {
			currentAdapter = adapter;
		} else {
			currentAdapter = planAdapter;
		}
	}

	/**
	 * Builds one HuntingPlanMembersFragment per plan from the plan name; only the visible page's
	 * fragment is resumed.
	 */
	public static class PlanPagerAdapter extends FragmentPagerAdapter {

		private List<MemberGroup> plans = Collections.emptyList();

		PlanPagerAdapter(FragmentManager manager) {
			super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		}

		@Override
		public Fragment getItem(int position) {
			MemberGroup group = plans.get(position);
			return HuntingPlanMembersFragment.newInstance(group.name);
		}

		
		@Override
		public int getCount() {
			return plans.size();
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			// Positions past the current list, for example after it shrank, log an error and get a
			// null title.
			if(position < plans.size()){
				MemberGroup plan = plans.get(position);
				return plan.label;
			} else {
				Log.e(TAG, "Attempted to get title for non-existing huntingplan");
				return null;
			}
			
		}

		void setPlans(List<MemberGroup> plans) {
			this.plans = plans;
			notifyDataSetChanged();
		}
	}

	/**
	 * Sends this user's status for the given plan; the response leads to a fresh plan request.
	 */
	protected void setPlanActive(MemberGroup group, boolean checked) {
		MgwModel model = MgwModel.getInstance();
		String number = model.getStatus().getNumber();
		model.sendRequest(new SetHuntingplanMemberStatusReq(group.name, number,
				checked));
	}

	/**
	 * Replaces main_frame with a new pager-mode instance and adds it to the back stack, so Back
	 * returns to the list.
	 */
	protected void openSwipePage(int position){
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		Fragment newFragment = new HuntingPlansOverviewFragment();
		Bundle args = new Bundle();
		args.putBoolean("swipeMode", true);
		args.putInt("swipePosition", position);
		newFragment.setArguments(args);

		ft.addToBackStack(null);
		ft.replace(R.id.main_frame, newFragment);
		ft.commit();
	}
}
