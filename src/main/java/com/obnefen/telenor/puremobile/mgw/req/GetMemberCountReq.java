/*
 * GET request for the member count of one company at company/v1/<companyId>/count. Unlike the
 * phone-number requests, the id is appended unchanged rather than passed through formatNumber.
 * getTimeout is overridden to return 40000.
 */
package com.obnefen.telenor.puremobile.mgw.req;

import android.net.Uri;

import com.obnefen.telenor.puremobile.mgw.MgwRequest;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONObject;

public class GetMemberCountReq extends MgwRequest {

	private final String companyId;

	public GetMemberCountReq(String companyId) {
		super(0);
		this.companyId = companyId;
	}

	@Override
	protected void addParams(Uri.Builder builder) {
		builder.appendPath("company").appendPath("v1").appendPath(companyId).appendPath("count");
	}

	@Override
	public String getHttpMethod() {
		return "GET";
	}

	@Override
	public int getTimeout() {
		return 40000;
	}

	@Override
	public MgwResponse createResponse(int httpStatusCode, String httpReason, JSONObject response) {
		return new GetMemberCountResponse(httpStatusCode, httpReason, response);
	}
}
