/*
 * Sets a member's status within one hunting plan by PUT to
 * huntingplan/v1/{huntingplanId}/huntingplanMember/{memberId}. The flag is sent as status=1 or
 * status=0, and the reply is wrapped in SetHuntingplanMemberStatusResponse.
 */
package com.obnefen.telenor.puremobile.mgw.req;

import com.obnefen.telenor.puremobile.mgw.MgwRequest;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONObject;

public class SetHuntingplanMemberStatusReq extends MgwRequest {

	private final String huntingplanId;
	private final String memberId;
	private final boolean status;

	public SetHuntingplanMemberStatusReq(String huntingplanId, String memberId, boolean status) {
		super(0);
		// The plan id goes through the same formatNumber call as the member id before it is placed
		// in the path.
		this.huntingplanId = formatNumber(huntingplanId);
		this.memberId = formatNumber(memberId);
		this.status = status;
	}
	
	@Override
	protected void addParams(android.net.Uri.Builder urlBuilder) {
		urlBuilder.appendPath("huntingplan").appendPath("v1").appendPath(huntingplanId).appendPath("huntingplanMember").appendPath(memberId);
		urlBuilder.appendQueryParameter("status", status?"1":"0");
	}
	
	@Override public String getHttpMethod() { return "PUT"; }

	@Override
	public MgwResponse createResponse(int responseCode, String message, JSONObject response) {
		return new SetHuntingplanMemberStatusResponse(responseCode, message, response);
	}
}
