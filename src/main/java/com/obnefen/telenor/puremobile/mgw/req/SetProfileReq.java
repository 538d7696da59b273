/*
 * Sets a member's profile number by PUT to member/v1/{memberId}/profile, sending the number as the
 * profile query parameter. The reply is wrapped in SetProfileResponse.
 */
package com.obnefen.telenor.puremobile.mgw.req;

import com.obnefen.telenor.puremobile.mgw.MgwRequest;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONObject;

public class SetProfileReq extends MgwRequest {

	protected final String memberId;
	private int profile;

	public SetProfileReq(String memberId, int profile) {
		super(0);
		this.memberId = formatNumber(memberId);
		this.profile = profile;
	}

	@Override
	protected void addParams(android.net.Uri.Builder urlBuilder) {
		urlBuilder.appendPath("member").appendPath("v1").appendPath(memberId).appendPath("profile");
		// The profile value is passed through without checks, so any int is sent as given.
		urlBuilder.appendQueryParameter("profile", String.valueOf(profile));
	}

	@Override
	public String getHttpMethod() {
		return "PUT";
	}

	@Override
	public MgwResponse createResponse(int responseCode, String message, JSONObject response) {
		return new SetProfileResponse(responseCode, message, response);
	}
}
