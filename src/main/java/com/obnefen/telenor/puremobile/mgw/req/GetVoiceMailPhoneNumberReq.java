/*
 * GET request for the voicemail number of one phone number at member/v1/<number>/voicemail. The
 * number goes through formatNumber once in the constructor, and the reply is parsed by
 * GetVoiceMailPhoneNumberResponse.
 */
package com.obnefen.telenor.puremobile.mgw.req;

import android.net.Uri;

import com.obnefen.telenor.puremobile.mgw.MgwRequest;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONObject;

public class GetVoiceMailPhoneNumberReq extends MgwRequest {
	private String encodedPhoneNumber;

    public GetVoiceMailPhoneNumberReq(String phoneNumber) {
        super(-1000);
        this.encodedPhoneNumber = formatNumber(phoneNumber);
    }

	@Override
	protected void addParams(Uri.Builder builder) {
		builder.appendPath("member").appendPath("v1").appendPath(encodedPhoneNumber);
		builder.appendPath("voicemail");
	}

	@Override
	public String getHttpMethod() {
		return "GET";
	}

	@Override
	public MgwResponse createResponse(int httpStatusCode, String httpReason, JSONObject response) {
		return new GetVoiceMailPhoneNumberResponse(httpStatusCode, httpReason, response);
	}
}
