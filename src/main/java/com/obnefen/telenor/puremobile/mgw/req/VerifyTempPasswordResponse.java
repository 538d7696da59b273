/*
 * Carries the gateway's reply to VerifyTempPasswordReq and reads the mandatory permanentPassword
 * field once, in the constructor, for later retrieval through getPermanentPassword.
 */
package com.obnefen.telenor.puremobile.mgw.req;

import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONObject;

public class VerifyTempPasswordResponse extends MgwResponse {

	private final String permanentPassword;

	public VerifyTempPasswordResponse(int statusCode, String message, JSONObject jsonObject) {
		super(statusCode, message, jsonObject);
		this.permanentPassword = getMandatoryString("permanentPassword");
	}
	
	public String getPermanentPassword() {
		return permanentPassword;
	}
}
