/*
 * Turns a gateway JSON reply into a read-only list of Contact objects. The list is parsed once, in
 * the constructor, from the "members" array of the JSON held by the base class. The four-argument
 * constructor must call super first, because parsing reads that inherited JSON. The five-argument
 * constructor chains to it and stores the originating request only after parsing, so getRequest
 * returns null when the shorter constructor was used.
 */
package com.obnefen.telenor.puremobile.mgw.req;

import com.obnefen.telenor.puremobile.mgw.Contact;
import com.obnefen.telenor.puremobile.mgw.MgwRequest;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MembersResponse extends MgwResponse {

	private List members;
	private MgwRequest request;
	public final boolean includeSelf;
	
	public MembersResponse(int responseCode, String message, JSONObject response, boolean includeSelf) {
		super(responseCode, message, response);
		this.includeSelf = includeSelf;
		loadMembers();
	}
	
	private void loadMembers() {
		members = parseMembers();
	}
	
	/**
	 * Parses the team members from the response.
	 * 
	 * @return unmodifiable list of Contact objects.
	 */
	private List parseMembers() {
		List members = new ArrayList();
		try {
			final JSONArray jMembers = response.getJSONArray("members");
			for (int jMemberIndex = 0; jMemberIndex < jMembers.length(); jMemberIndex++) {
				final JSONObject jMember = jMembers.getJSONObject(jMemberIndex);
				String msisdnEnc = jMember.getString("phoneNumber");
				// The phone number arrives without a leading plus, so one is prepended: "123"
				// becomes "+123".
				String msisdn = "+" + msisdnEnc;

				// A missing members array, phoneNumber or memberType raises JSONException, which
				// fails the whole constructor as a RuntimeException. An empty array yields an
				// empty list.
				int memberType = jMember.getInt("memberType");

				if (memberType != 2) { // members of type 2 are not listed

					// Optional fields fall back to defaults: -1 for profile and presence, empty
					// strings for names, location and absence times, null for shortNumber, and
					// true for locationPrivacy.
					int profileNumber = jMember.optInt("profile", -1);
					int presenceState = jMember.optInt("presence", -1);
					String firstname = jMember.optString("firstName", "");
					String lastname = jMember.optString("lastName", "");
					String shortNumber = jMember.optString("shortNumber", null);
					boolean locationPrivacy = jMember.optBoolean("locationPrivacy", true);
					String location = jMember.optString("location", "");
					String absenceStart = jMember.optString("absenceStart", "");
					String absenceEnd = jMember.optString("absenceEnd", "");
					Contact member = new Contact(msisdn, firstname, lastname, location, locationPrivacy,
							memberType, presenceState, profileNumber, shortNumber,
							absenceStart, absenceEnd, 0);

					members.add(member);
				}
			}
		} catch (JSONException e) {
			throw new RuntimeException("Parsing appProduct", e);
		}
		return Collections.unmodifiableList(members);
	}

	public List<Contact> getMembers() {
		return members;
	}

	public MgwRequest getRequest() {
		return request;
	}

	public MembersResponse(int statusCode, String message, JSONObject jsonObject, boolean includeSelf, MgwRequest request) {
		this(statusCode, message, jsonObject, includeSelf);
		this.request = request;
	}
}
