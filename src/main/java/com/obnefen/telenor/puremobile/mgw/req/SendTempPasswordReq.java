/*
 * Asks the gateway, by POST to user/v1/{memberId}/pwd, to send a temporary password for a member,
 * with the member id passed through formatNumber at construction. It sets a timeout value of
 * 24000, above the 16000 used by SearchReq, and wraps the reply in SendTempPasswordResponse.
 */
package com.obnefen.telenor.puremobile.mgw.req;

import com.obnefen.telenor.puremobile.mgw.MgwRequest;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONObject;

public class SendTempPasswordReq extends MgwRequest {

	protected final String memberId;

	public SendTempPasswordReq(String memberId) {
		super(0);
		this.memberId = formatNumber(memberId);
	}

	@Override
	protected void addParams(android.net.Uri.Builder urlBuilder) {
		urlBuilder.appendPath("user").appendPath("v1").appendPath(memberId).appendPath("pwd");
		urlBuilder.appendQueryParameter("question", "YOUR_QUESTION_SECRET");
	}
	
	/**
	 * The HTTP method used for the request.
	 */
	@Override public String getHttpMethod() { return "POST"; }
	
	@Override public int getTimeout() {
		return 24000;
	}

	@Override
	public MgwResponse createResponse(int responseCode, String message, JSONObject response) {
		return new SendTempPasswordResponse(responseCode, message, response);
	}
}
