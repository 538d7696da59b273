/*
 * Reads the two conference dial-in numbers from the reply's "denmark" and "foreign" fields during
 * construction and exposes them through getters.
 */
package com.obnefen.telenor.puremobile.mgw.req;

import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONObject;

public class GetConferencePhoneSettingsResponse extends MgwResponse {
	private String denmarkNumber;
	private String foreignNumber;

	public GetConferencePhoneSettingsResponse(int httpStatusCode, String httpReason, JSONObject response) {
		super(httpStatusCode, httpReason, response);
		loadNumbers();
	}

	private void loadNumbers() {
		// A "+" is prepended to each value as received, so "1234567890" becomes "+1234567890"; the
		// value is not otherwise checked.
		denmarkNumber = "+" + getMandatoryString("denmark");
		foreignNumber = "+" + getMandatoryString("foreign");
	}

	public String getForeignNumber() {
		return foreignNumber;
	}

	public String getDenmarkNumber() {
		return denmarkNumber;
	}
}
