/*
 * Extracts the voicemail number from the reply during construction.
 */
package com.obnefen.telenor.puremobile.mgw.req;

import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONObject;

public class GetVoiceMailPhoneNumberResponse extends MgwResponse {

	private String voiceMailNumber;

	public GetVoiceMailPhoneNumberResponse(int httpStatusCode, String httpReason, JSONObject response) {
		super(httpStatusCode, httpReason, response);
		parseVoiceMailNumber();
	}

	private void parseVoiceMailNumber() {
		voiceMailNumber = response.optString("voiceMailNumber");
		// A missing key gives "" from optString. Any value under 10 characters, such as a 9-digit
		// one, becomes null; otherwise a "+" is prepended.
		if (voiceMailNumber != null && voiceMailNumber.length() >= 10) {
			voiceMailNumber = "+" + voiceMailNumber;
		} else {
			voiceMailNumber = null;
		}
	}

	public String getVoiceMailNumber() {
		return voiceMailNumber;
	}

}
