/*
 * Sends a future call-forwarding period for a member by PUT to
 * member/v1/{memberId}/callForwarding/future. The JSON body is produced entirely by the given
 * CallForwardingRequestBody. It differs from SetCurrentCallforwardingReq in the trailing future
 * segment and in its response class.
 */
package com.obnefen.telenor.puremobile.mgw.req;

import com.obnefen.telenor.puremobile.mgw.MgwRequest;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class SetCallforwardingPeriodReq extends MgwRequest {
	private final String memberId;
	private final CallForwardingRequestBody body;

	public SetCallforwardingPeriodReq(String memberId, CallForwardingRequestBody body) {
		super(0);
		this.body = body;
		this.memberId = formatNumber(memberId);
	}

	@Override
	protected void addParams(android.net.Uri.Builder urlBuilder) {
		urlBuilder.appendPath("member").appendPath("v1").appendPath(memberId).appendPath("callForwarding").appendPath("future");
	}
	
	@Override
	public JSONObject toJson() throws JSONException {
		return body.toJson();
	}

	@Override public String getHttpMethod() { return "PUT"; }

	@Override
	public MgwResponse createResponse(int responseCode, String message, JSONObject response) {
		return new SetCallforwardingPeriodResponse(responseCode, message, response);
	}

}
