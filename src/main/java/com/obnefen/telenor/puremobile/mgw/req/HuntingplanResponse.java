/*
 * Parses the "huntingplans" array into an unmodifiable list of MemberGroup objects, then counts
 * how many of those groups list the current user's number. The constructor order matters:
 * countMatches iterates the list that parseHuntingPlans has just stored. It also reads the user's
 * number from the MgwModel singleton's status, so that status must be available before a reply is
 * parsed. Members within a plan are sorted by priority, and plans by label.
 */
package com.obnefen.telenor.puremobile.mgw.req;

import com.obnefen.telenor.puremobile.mgw.Member;
import com.obnefen.telenor.puremobile.mgw.MemberGroup;
import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import callforwarding.PhoneNumberFormatter;

public class HuntingplanResponse extends MgwResponse {

	private final List<MemberGroup> huntingPlans;
	/**
	 * Counts the plans that contain the user's number; enabledMatchCount counts those in which
	 * that member is also active. If two plans list the user and the user is active in one, they
	 * end as 2 and 1.
	 */
	private int matchCount = 0;
	private int enabledMatchCount = 0;

	public HuntingplanResponse(int httpStatusCode, String httpReason, JSONObject response) {
		super(httpStatusCode, httpReason, response);
		this.huntingPlans = parseHuntingPlans();
		countMatches();
	}

	private void countMatches() {
		String myNumber = MgwModel.getInstance().getStatus().getNumber();
		Iterator<MemberGroup> planIterator = huntingPlans.iterator();
		while (planIterator.hasNext()) {
			MemberGroup plan = planIterator.next();

			Iterator<Member> memberIterator = plan.members.iterator();
			while (memberIterator.hasNext()) {
				Member member = memberIterator.next();

				if (myNumber.equals(member.address)) {
					matchCount++;
					if (member.isActive()) {
						enabledMatchCount++;
					}
					// Stops at the first match, so a plan is counted at most once even if the
					// number appears twice in it.
					break;
				}
			}
		}
	}

	private List<MemberGroup> parseHuntingPlans() {
		try {
			JSONArray huntingplansArray = response.getJSONArray("huntingplans");
			List<MemberGroup> huntingPlans = new ArrayList<MemberGroup>();
			for (int i = 0; i < huntingplansArray.length(); i++) {
				JSONObject jo = huntingplansArray.getJSONObject(i);
				// A "+" is prepended to the plan number here, and to each member number below. The
				// comparison in countMatches uses these prefixed values.
				String phoneNumber = "+" + jo.getString("phonenumber");

				String name = jo.optString("name", null);

				// A plan without a name key is labelled with its number as formatted by
				// PhoneNumberFormatter.
				if (name == null) {
					name = PhoneNumberFormatter.format(phoneNumber);
				}

				MemberGroup group = new MemberGroup(phoneNumber, name);
				huntingPlans.add(group);

				JSONArray hpmems = jo.optJSONArray("huntingplanMembers");
				// A plan without a member array stays in the list with no members.
				for (int j = 0; hpmems != null && j < hpmems.length(); j++) {
					JSONObject mjson = hpmems.getJSONObject(j);
					String mphone = "+" + mjson.getString("phonenumber");

					// A member without firstName uses its number as the first part of its name.
					String mname = mjson.optString("firstName", mphone);
					String mname2 = mjson.optString("lastName");
					if (mname2 != null) {
						mname += " " + mname2;
					}

					// status and priority are both read with getInt, so a missing one aborts the
					// whole parse with the RuntimeException below.
					Member groupMember = new Member(mphone, mname, mjson.getInt("status"), mjson.getInt("priority"));
					group.addMember(groupMember);
				}

				// Sorting happens after all members are added, so the order in the reply does not
				// matter.
				Collections.sort(group.members, memberComparator);
			}

			Collections.sort(huntingPlans, planComparator);
			
			return Collections.unmodifiableList(huntingPlans);
		} catch (JSONException e) {
			throw new RuntimeException("Parsing Huntingplans", e);
		}
	}

	private final static Comparator memberComparator = new Comparator<Member>() {
		@Override
		public int compare(Member o1, Member o2) {
			// Sorts by ascending priority: a member with priority 1 comes before one with 3,
			// because 1 - 3 is negative.
			return o1.priority - o2.priority;
		}
	};

	private final static Comparator planComparator = new Comparator<MemberGroup>() {
		@Override
		public int compare(MemberGroup o1, MemberGroup o2) {
			// String.compareTo is case sensitive, so a label "Zeta" sorts before "alpha".
			return o1.label.compareTo(o2.label);
		}
	};

	public int getEnabledMatchCount() {
		return enabledMatchCount;
	}

	public List<MemberGroup> getHuntingPlans() {
		return huntingPlans;
	}

	public int getMatchCount() {
		return matchCount;
	}
}
