/*
 * Parameterless GET request for the text table at generic/v1/texts, answered by GetTextsResponse.
 * The constructor passes -1000 to the superclass.
 */
package com.obnefen.telenor.puremobile.mgw.req;

import android.net.Uri;

import com.obnefen.telenor.puremobile.mgw.MgwRequest;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONObject;

public class GetTextsReq extends MgwRequest {

	public GetTextsReq() {
		super(-1000);
	}

	@Override
	protected void addParams(Uri.Builder builder) {
		builder.appendPath("generic").appendPath("v1").appendPath("texts");
	}

	@Override
	public String getHttpMethod() {
		return "GET";
	}

	@Override
	public MgwResponse createResponse(int httpStatusCode, String httpReason, JSONObject response) {
		return new GetTextsResponse(httpStatusCode, httpReason, response);
	}

}
