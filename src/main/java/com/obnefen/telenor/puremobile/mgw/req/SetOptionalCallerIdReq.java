/*
 * Updates a member's optional caller-id settings by PUT to member/v1/{memberId}/optionalCallerId.
 * Both query values are read from the given MutableCallerIdEvent while the URL is built, and the
 * reply is wrapped in SetOptionalCallerIdResponse.
 */
package com.obnefen.telenor.puremobile.mgw.req;

import com.obnefen.telenor.puremobile.mgw.MgwRequest;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import callerid.MutableCallerIdEvent;

import org.json.JSONObject;

public class SetOptionalCallerIdReq extends MgwRequest {

	protected final String memberId;
   private final MutableCallerIdEvent settings;
	
	public SetOptionalCallerIdReq(String memberId, MutableCallerIdEvent settings) {
		super(0);
		this.settings = settings;
		this.memberId = formatNumber(memberId);
   }
	
	@Override
   protected void addParams(android.net.Uri.Builder urlBuilder) {
		urlBuilder.appendPath("member").appendPath("v1").appendPath(memberId).appendPath("optionalCallerId");
		urlBuilder.appendQueryParameter("showNumberInsideOutsideHuntingplan", String.valueOf(settings.getVisibility()));
		// aNumber is sent only when it is non-null and non-empty, passed through formatNumber like
		// the member id; otherwise the parameter is left out.
		if (settings.getANumber() != null && settings.getANumber().length() > 0)
			urlBuilder.appendQueryParameter("aNumber", formatNumber(settings.getANumber()));
   }
	
	@Override public String getHttpMethod() { return "PUT"; }

	@Override
   public MgwResponse createResponse(int responseCode, String message, JSONObject response) {
		return new SetOptionalCallerIdResponse(responseCode, message, response);
   }
}
