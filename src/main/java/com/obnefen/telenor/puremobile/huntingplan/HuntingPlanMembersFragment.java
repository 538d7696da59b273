/*
 * Lists the members of one hunting plan and lets the current user switch their own active state in
 * that plan. The plan number comes from the "PlanNumber" argument or saved state. onCreateView
 * takes the plans cached by MgwModel, builds the adapter and the toggle, and calls requestMembers,
 * which finds the matching plan, requests member details and binds the plan state to the view.
 * While resumed, the fragment listens to MgwModel: a hunting-plan response reloads the plans and
 * members, and a members response redraws the rows. The parent fragment must be a
 * HuntingPlansOverviewFragment, because it is cast to that type and told about the current adapter
 * and about scrolling.
 */
package com.obnefen.telenor.puremobile.huntingplan;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obnefen.telenor.puremobile.R;
import com.obnefen.telenor.puremobile.mgw.Contact;
import com.obnefen.telenor.puremobile.mgw.MemberGroup;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;
import com.obnefen.telenor.puremobile.mgw.Member;
import com.obnefen.telenor.puremobile.mgw.req.GetMemberReq;
import com.obnefen.telenor.puremobile.mgw.req.HuntingplanResponse;
import com.obnefen.telenor.puremobile.mgw.req.MembersResponse;
import com.obnefen.telenor.puremobile.mgw.req.SetHuntingplanMemberStatusReq;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import binding.MemberStateBinder;
import logging.AppLog;
import presence.PresenceIconProvider;
import callforwarding.CallManager;
import callforwarding.ContactActionHandler;
import callforwarding.PhoneNumberFormatter;
import util.SmsIntents;

/**
 * Lists details for huntingplan members plus a selector to set the state of the current user. 
 *
 */
public class HuntingPlanMembersFragment extends Fragment implements MgwModel.Listener {
    /**
     * Created in onCreateView; requestMembers does nothing while it is still null.
     */
    private MembersAdapter membersAdapter;
    /**
     * Replaced whenever a HuntingplanResponse arrives; stays null until MgwModel has one.
     */
    private List plans; // of MemberGroup
    private String planNumber; // The currently selected plan
    private CompoundButton activeToggle;
    private View rootView;

    /**
     * Active state of the selected plan, as last reported by MemberStateBinder; the toggle snaps
     * back to it on release, and toggle changes that equal it send no request.
     */
    private boolean pending;

    /*
     * Presence images
     */
    private PresenceIconProvider presenceImages;

    /**
     * Scroll listener that notifies the overview when the user starts scrolling.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Only a finger-driven scroll start is reported; flings and returns to idle are
            // ignored.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                ((HuntingPlansOverviewFragment) getParentFragment()).onContentChanged();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // not needed here
        }
    };
    /**
     * Addresses of the selected plan's members, collected in a HashSet so duplicate addresses are
     * sent only once; stays empty until a plan matches.
     */
    private Collection memberIds = Collections.emptyList();

    /**
     * Stores the plan number under "PlanNumber", the same key that onCreateView reads and
     * onSaveInstanceState writes.
     */
    public static HuntingPlanMembersFragment newInstance(String planNumber) {
        HuntingPlanMembersFragment f = new HuntingPlanMembersFragment();
        Bundle args = new Bundle();
        args.putString("PlanNumber", planNumber);
        f.setArguments(args);
        return f;
    }

    /**
     * Updates the selected active state of the current user and provides the members list to the adapter for display.  
     * @param members The members of the selected plan.
     */
    private void updateActiveState(List members) {
        // Set the user state checkbox.
        String ownAddress = MgwModel.getInstance().getStatus().getNumber();
        // The toggle is enabled only if the user's own number is among the members; otherwise it
        // keeps its earlier checked and enabled state. The own number must be non-null, since
        // equals is called on it.
        for (Iterator iterator = members.iterator(); iterator.hasNext();) {
            Member element = (Member) iterator.next();
            if (ownAddress.equals(element.address)) {
                // Take the active state of the current user from the list of members
                activeToggle.setChecked(element.isActive());
                activeToggle.setEnabled(true);
                break;
            }
        };

        // Update the list of members and associated data
        membersAdapter.setMembers(members);

    }

    /**
     * Passing null on pause detaches this fragment's adapter from the overview until onResume
     * passes it again.
     */
    private void notifyOverview(MembersAdapter adapter) {
        ((HuntingPlansOverviewFragment) getParentFragment()).setCurrentAdapter(adapter);
    }

    /**
     * Requests a MembersResponse corresponding to the currently selected
     * plan/member group.
     */
    @SuppressWarnings("unchecked")
    private void requestMembers() {
        // Plans can still be null when no hunting plan has been loaded; a later
        // HuntingplanResponse calls this method again through handleResponse.
        if (membersAdapter == null || plans == null) {
            // We are not initialized yet.
            return;
        }

        // If no plan name equals planNumber, the empty list is shown, which clears the rows and
        // leaves the toggle unchanged.
        List members = Collections.emptyList();
        for (Iterator iterator = plans.iterator(); iterator.hasNext();) {
            MemberGroup element = (MemberGroup) iterator.next();
            if (!planNumber.equals(element.name)) {
                continue;
            }
            members = element.members;

            memberIds = new HashSet();
            for (Iterator iterator2 = members.iterator(); iterator2.hasNext();) {
                Member member = (Member) iterator2.next();
                memberIds.add(member.address);
            }

            GetMemberReq request = new GetMemberReq();
            request.addPhoneNumbers(memberIds);
            // An empty plan sends no request.
            if (!request.hasNoPhoneNumbers()) {
                MgwModel.getInstance().sendRequest(request);
            }
            MemberStateBinder bind = new MemberStateBinder(element);
            // pending is read from the binder before bind() updates the view, so the toggle
            // listener compares later changes against this plan's state.
            pending = bind.isActive();
            bind.bind(rootView);
            break;
        }

        updateActiveState(members);
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This callback runs after onCreateView, so a saved plan number replaces the argument
        // value for later requests and saves.
        if (savedInstanceState != null && savedInstanceState.containsKey("PlanNumber")) {
            planNumber = savedInstanceState.getString("PlanNumber");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Used by the adapter's bindPresence to choose each row's presence icon.
        presenceImages = new PresenceIconProvider(getActivity());
    }

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Plans survive view recreation and are taken from the model's cache only while they are
        // still null.
        if (plans == null) {
            HuntingplanResponse response = MgwModel.getInstance().getHuntingPlan();
            if (response != null) {
                plans = response.getHuntingPlans();
            }
        }

        rootView = inflater.inflate(R.layout.huntingplan_members, container, false);

        if (getArguments() != null && getArguments().containsKey("PlanNumber")) {
            planNumber = getArguments().getString("PlanNumber");
        }

        membersAdapter = new MembersAdapter(inflater);

        ListView listView = rootView.findViewById(android.R.id.list);
        listView.setAdapter(membersAdapter);
        listView.setOnScrollListener(scrollListener);

        activeToggle = rootView.findViewById(R.id.toggle_active_member);

        activeToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a change away from pending sends a request; for example, with pending
                // false, switching on sends setActive(true), while setChecked(false) from the
                // touch listener sends nothing.
                if (isChecked != pending) {
                    AppLog.log("HuntingPlanMembersFragm", "Active changed, new value=" + isChecked);
                    setActive(isChecked);
                }
            }
        });

        // Restore the toggle to the pending state when the user lets go of it
        activeToggle.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View view, MotionEvent event) {
                // Returning false leaves the event to the toggle's own touch handling, which runs
                // after this listener.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    AppLog.log("HuntingPlanMembersFragm", "Let go of toggle, value=" + pending);
                    activeToggle.setChecked(pending);
                }
                return false;
            }
        });

        // Returns early when plans are not loaded yet; the rows then fill in once a
        // HuntingplanResponse arrives.
        requestMembers();

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Listener and adapter are detached while paused; onResume attaches both again.
        notifyOverview(null);
        MgwModel.getInstance().removeListener(this);
    }

    @Override
    public final void onResponse(final MgwResponse response) {
        // Responses that arrive after the fragment is detached are dropped, so getActivity() is
        // not used without a host; others are posted to the UI thread because they touch views.
        if (isAdded()) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    handleResponse(response);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MgwModel.getInstance().addListener(this);
        notifyOverview(membersAdapter);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only when known, so a restore without it keeps the argument value.
        if (planNumber != null) {
            outState.putString("PlanNumber", planNumber);
        }
    }

    @Override
    public void onContactsChanged() {
        // Not interesting to know in this Fragment
    }

    @SuppressWarnings("unchecked")
    protected void handleResponse(MgwResponse response) {
        // A new plan list repeats the member lookup, while a members response only redraws,
        // because rows read contact and presence data from MgwModel each time they are bound.
        if (response instanceof HuntingplanResponse) {
            plans = ((HuntingplanResponse) response).getHuntingPlans();
            requestMembers();
        } else if (response instanceof MembersResponse) {
            if (membersAdapter != null) {
                membersAdapter.notifyDataSetChanged();
            }
        }
    }

    protected void openMemberDetail(Member member) {
        Context context = getActivity();
        // Starts the SMS intent built for the member's address from this fragment's activity.
        Intent intent = SmsIntents.createSmsIntent(context, member.address, null);
        context.startActivity(intent);
    }

    protected void setActive(boolean active) {
        MgwModel model = MgwModel.getInstance();
        String ownAddress = model.getStatus().getNumber();
        // Sends the change for the selected plan and the user's own number; the toggle only
        // follows when pending is later refreshed by a HuntingplanResponse.
        SetHuntingplanMemberStatusReq req = new SetHuntingplanMemberStatusReq(planNumber, ownAddress, active);
        model.sendRequest(req);
    }

    /**
     * Adapter holding the hunting plan data.
     *
     */
    class MembersAdapter extends BaseAdapter {
        /**
         * Starts empty so getCount returns 0 before the first setMembers.
         */
        private List members = Collections.emptyList();
        private LayoutInflater inflater;

        /**
         * Create a new adapter
         *
         * @param inflater LayoutInflater
         */
        public MembersAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        /**
         * Binds the contact to the presence image view
         *
         * @param view View holding the presence image
         * @param phoneNumber The phone number to find contact for
         */
        private void bindPresence(View view, String phoneNumber) {
            MgwModel model = MgwModel.getInstance();
            Contact c = model.getContactByNumber(phoneNumber);

            ImageView presence = view.findViewById(R.id.contact_presence_background);
            // The icon is shown only when contacts are enabled, a contact exists for the number
            // and its presence is visible; INVISIBLE keeps the row layout unchanged.
            if (model.isContactsEnabled() && c != null && c.presence != Contact.PresenceState.NO_PRESENCE_VISIBLE) {
                presence.setImageDrawable(presenceImages.iconFor(c));
                presence.setVisibility(View.VISIBLE);
            } else {
                presence.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public Member getItem(int position) {
            return (Member) members.get(position);
        }

        public void setMembers(List members) {
            this.members = members;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return members.size();
        }

        /**
         * Positions serve as ids, which is why hasStableIds returns false: ids shift whenever
         * setMembers replaces the list.
         */
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so click listeners
            // are always bound to the current member.
            View v = inflater.inflate(R.layout.hp_group_member_row, parent, false);

            final Member member = getItem(position);

            View memberGroupRow = v.findViewById(R.id.muliselect_allmembers_fullrow);
            memberGroupRow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    openMemberDetail(member);
                }
            });

            View.OnClickListener startActionListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Context context = v.getContext();
                    // The contact is looked up at click time: an unknown number is dialled
                    // directly, and a known contact is passed to ContactActionHandler.
                    Contact contact = MgwModel.getInstance().getContactByNumber(member.address);
                    if (contact == null) {
                        CallManager.getInstance().dial(context, member.address);
                    } else {
                        ContactActionHandler handler = new ContactActionHandler();
                        handler.handleMember(getActivity(), contact);
                    }
                }
            };

            View callBtn = v.findViewById(R.id.contact_phone_icon_fullrow);
            callBtn.setOnClickListener(startActionListener);

            Resources resources = v.getResources();
            // The status text follows the member's own active flag, not the user's toggle.
            String active = member.isActive() ? resources.getString(R.string.active) : resources
                    .getString(R.string.inactive);

            TextView memberNameView = v.findViewById(R.id.name);
            memberNameView.setText(member.name);

            String phoneNumber = PhoneNumberFormatter.format(member.address);
            ((TextView) v.findViewById(R.id.number)).setText(phoneNumber);

            TextView statusTV = v.findViewById(R.id.status);
            statusTV.setText(active);

            bindPresence(v, member.address);
            return v;
        }
    }
}
