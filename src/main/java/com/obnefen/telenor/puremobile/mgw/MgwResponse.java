/*
 * Base for parsed server replies: holds the status code, message and optional response object, and
 * gives subclasses strict reads of required string fields.
 */
package com.obnefen.telenor.puremobile.mgw;

import org.json.JSONObject;

public abstract class MgwResponse {
	public final int code;
	public final String message;
	public final JSONObject response;

	public MgwResponse(final int code, final String message, final JSONObject response) {
		this.code = code;
		this.message = message;
		this.response = response;
	}

	/**
	 * optString yields an empty string for a missing key, so absence surfaces as the "empty"
	 * exception; a null response object throws NullPointerException first.
	 */
	protected String getMandatoryString(final String fieldname) {
		final String result = response.optString(fieldname);
		if (result == null) {
			throw new IllegalStateException("Mandatory field " + fieldname + " is null");
		}
		if (result.length() == 0) {
			throw new IllegalStateException("Mandatory field " + fieldname + " is empty");
		}
		return result;
	}

	@Override
	public String toString() {
		return "code=" + code + ", message=" + message + ", response=" + response;
	}
}
