/*
 * Parameterless GET request to conferencephone/v1; the reply is parsed by
 * GetConferencePhoneSettingsResponse. The constructor passes -1000 to the MgwRequest constructor.
 */
package com.obnefen.telenor.puremobile.mgw.req;

import android.net.Uri;

import com.obnefen.telenor.puremobile.mgw.MgwRequest;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONObject;

public class GetConferencePhoneSettingsReq extends MgwRequest {
	public GetConferencePhoneSettingsReq() {
		super(-1000);
	}

	@Override
	protected void addParams(Uri.Builder builder) {
		builder.appendPath("conferencephone").appendPath("v1");
	}

	@Override
	public String getHttpMethod() {
		return "GET";
	}

	@Override
	public MgwResponse createResponse(int httpStatusCode, String httpReason, JSONObject response) {
		return new GetConferencePhoneSettingsResponse(httpStatusCode, httpReason, response);
	}
}
