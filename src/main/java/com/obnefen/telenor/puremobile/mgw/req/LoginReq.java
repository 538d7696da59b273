/*
 * POST request that logs a member in at user/v2/<number>. addParams sends everything as query
 * parameters: the formatted number (which also appears in the path), the permanent password, a
 * fixed os value of "android" and the supplied OS version. getTimeout returns 16000, and the reply
 * is parsed by LoginResponse.
 */
package com.obnefen.telenor.puremobile.mgw.req;

import android.net.Uri;

import com.obnefen.telenor.puremobile.mgw.MgwRequest;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONObject;

public class LoginReq extends MgwRequest {
	
	protected final String encodedPhoneNumber;
	protected final String permanentPassword;
	protected final String osVersion;

	public LoginReq(String phoneNumber, String permanentPassword, String osVersion) {
		super(0);
		this.permanentPassword = permanentPassword;
		this.encodedPhoneNumber = formatNumber(phoneNumber);
		this.osVersion = osVersion;
	}

	@Override
	protected void addParams(Uri.Builder builder) {
		builder.appendPath("user").appendPath("v2").appendPath(encodedPhoneNumber);
		builder.appendQueryParameter("memberPhoneNumber", encodedPhoneNumber);
		builder.appendQueryParameter("permanentPassword", permanentPassword);
		builder.appendQueryParameter("os", "android");
		builder.appendQueryParameter("osVersion", osVersion);
	}

	@Override
	public String getHttpMethod() {
		return "POST";
	}

	@Override
	public int getTimeout() {
		return 16000;
	}

	@Override
	public MgwResponse createResponse(int httpStatusCode, String httpReason, JSONObject response) {
		return new LoginResponse(httpStatusCode, httpReason, response);
	}
}
