package com.obnefen.telenor.puremobile.mgw;

import android.net.Uri;
import android.util.Log;

import com.obnefen.telenor.puremobile.logging.RequestLogFragment;
import com.obnefen.telenor.puremobile.mgw.req.ErrorResponse;

import logging.AppLog;
import requestlog.RequestLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MgwRequest {

	public MgwRequest(final int reserved) {
		
	}

	/**
	 * Telephone numbers are stripped of any leading plus sign.
	 * 
	 * Eight-digit numbers without a plus sign are assumed to be in the danish format.
	 */
	public final static String normalizeNumber(String number) {
		if (number.startsWith("+")) {
			number = number.substring(1);
		} else if (number.length() == 8) {
			number = "45" + number;
		}
		return number;
	}

	public final static String formatNumber(final String number) {
		return normalizeNumber(number);
	}

	/**
	 * Builds and returns a Uri builder for this request, based on the configured base Uri.
	 * 
	 * @return A Uri builder for this request.
	 */
	public final Uri.Builder buildUri() {
		final Uri.Builder builder = PureMobileConfig.baseUri.buildUpon();
		addParams(builder);
		return builder;
	}

	/***
	 * Add the given request's params to the given uri builder
	 * 
	 * @param builder
	 *            the builder
	 */
	protected abstract void addParams(final Uri.Builder builder);

	/** The HTTP method of the request. */
	public abstract String getHttpMethod();

	public void closeStream() {
		try {
			body.close();
		} catch (final IOException ex) {
			ex.printStackTrace();
		}
	}
	private String readBody(final InputStream inputStream) throws IOException {
		byte[] buf = new byte[500];
		int offset = 0;
		while (true) {
			final int len = inputStream.read(buf, offset, buf.length - offset);
			if (len <= 0) {
				break;
			}
			offset += len;
			if (offset == buf.length) {
				final byte[] old = buf;
				buf = new byte[old.length * 2];
				System.arraycopy(old, 0, buf, 0, offset);
			}
		}
		return new String(buf, 0, offset, "UTF-8");
	}
	protected InputStream body;

	public JSONObject toJson() throws JSONException {
		return null;
	}

	public InputStream getBodyStream() {
		try {
			final JSONObject object = toJson();
			if (object != null) {
				final String string = object.toString();
				final byte[] buf = string.getBytes("UTF-8");
				body = new ByteArrayInputStream(buf);
				return body;
			}
		} catch (final JSONException ex) {
			ex.printStackTrace();
		} catch (final UnsupportedEncodingException ex) {
			ex.printStackTrace();
		}
		return null;
	}

	public String getContentType() {
		return "application/json";
	}

	/**
	 * Create a response object that models this server response.
	 * 
	 * @param responseCode
	 *            The response code.
	 * @param errorMessage
	 *            The message returned by the server.
	 * @param response
	 *            A JSONObject containing the "response" key of the returned JSON message, if any.
	 * @return The response object.
	 */
	public abstract MgwResponse createResponse(int responseCode, String errorMessage, final JSONObject response);

	public int getTimeout() {
		return 8000;
	}

	public MgwResponse parseResponse(final InputStream inputStream, final long before, final MgwRequest mgwRequest) throws IOException, JSONException {
		final String inputString = readBody(inputStream);
		MgwResponse result;
		AppLog.debug("MgwHandler", "response: " + inputString);
		final JSONObject inputObject = new JSONObject(inputString);
		final JSONObject status = inputObject.getJSONObject("returnStatus");
		final int code = status.getInt("responseCode");
		final String message = status.getString("message");
				
		if (code >= 200 && code < 300) {
			RequestLog.addSuccess(mgwRequest, inputString.length()); 
			result = mgwRequest.createResponse(code, message, inputObject.optJSONObject("response"));
			if (PureMobileConfig.requestLogEnabled) {
				RequestLogFragment.notifyLogChanged();
			}
		} else {
			if (PureMobileConfig.requestLogEnabled) {
				Log.e("MgwHandler", "Request for Uri " + mgwRequest.buildUri().build().toString() + " returned responseCode=" + code + ", message=" + message);
				RequestLogFragment.notifyLogChanged();
			}
			result = new ErrorResponse(code, message, mgwRequest);
			RequestLog.addFailure(mgwRequest, inputString);
		}
		return result;
	}
}
