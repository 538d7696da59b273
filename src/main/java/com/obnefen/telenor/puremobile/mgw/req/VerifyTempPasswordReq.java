/*
 * Checks a temporary password by GET to user/v1/{memberId}/pwd, with the password as the
 * tempPassword query parameter. The reply is wrapped in VerifyTempPasswordResponse, which extracts
 * the permanent password. It shares its path with SendTempPasswordReq and differs from it in HTTP
 * method and query parameter.
 */
package com.obnefen.telenor.puremobile.mgw.req;

import com.obnefen.telenor.puremobile.mgw.MgwRequest;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONObject;

public class VerifyTempPasswordReq extends MgwRequest {

	protected final String memberId;
	private String tempPassword;

	public VerifyTempPasswordReq(String memberId, String tempPassword) {
		super(0);
		this.tempPassword = tempPassword;
		this.memberId = formatNumber(memberId);
	}

	@Override
	protected void addParams(android.net.Uri.Builder urlBuilder) {
		urlBuilder.appendPath("user").appendPath("v1").appendPath(memberId).appendPath("pwd");
		urlBuilder.appendQueryParameter("tempPassword", tempPassword);
	}

	@Override
	public String getHttpMethod() {
		return "GET";
	}

	@Override
	public int getTimeout() {
		return 24000;
	}

	@Override
	public MgwResponse createResponse(int responseCode, String message, JSONObject response) {
		return new VerifyTempPasswordResponse(responseCode, message, response);
	}
}
