/*
 * GET request for the call forwarding currently set on one number, addressed at
 * member/v1/<number>/callForwarding. The number is run through formatNumber once in the
 * constructor, and the reply goes to GetCurrentCallforwardingResponse.
 */
package com.obnefen.telenor.puremobile.mgw.req;

import android.net.Uri;

import com.obnefen.telenor.puremobile.mgw.MgwRequest;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONObject;

public class GetCurrentCallforwardingReq extends MgwRequest {
	
    private String encodedPhoneNumber;
	
	public GetCurrentCallforwardingReq(String phoneNumber) {
		super(0);
		this.encodedPhoneNumber = formatNumber(phoneNumber); 
	}

	@Override
	protected void addParams(Uri.Builder builder) {
		builder.appendPath("member").appendPath("v1");
		builder.appendPath(encodedPhoneNumber);
		builder.appendPath("callForwarding");
	}

	@Override
	public String getHttpMethod() {
		return "GET";
	}
	
	@Override
	public MgwResponse createResponse(int httpStatusCode, String httpReason, JSONObject response) {
		return new GetCurrentCallforwardingResponse(httpStatusCode, httpReason, response);
	}

}
