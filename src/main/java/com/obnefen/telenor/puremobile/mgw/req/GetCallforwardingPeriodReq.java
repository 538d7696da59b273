/*
 * Describes a GET request for the scheduled call forwardings of one phone number. The constructor
 * runs the number through formatNumber once and keeps the date-type flag. addParams turns both
 * into the path member/v1/<number>/callForwarding/future plus a dateType query parameter, and
 * createResponse wraps the reply in GetCallforwardingPeriodResponse.
 */
package com.obnefen.telenor.puremobile.mgw.req;

import android.net.Uri;

import com.obnefen.telenor.puremobile.mgw.MgwRequest;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONObject;

public class GetCallforwardingPeriodReq extends MgwRequest {

    private boolean useDateTypeFlag;
    private String encodedPhoneNumber;
    
	public GetCallforwardingPeriodReq(String callforwardingPhoneNumber, boolean useDateTypeFlag) {
		super(0);
		this.useDateTypeFlag = useDateTypeFlag;
        this.encodedPhoneNumber = formatNumber(callforwardingPhoneNumber);
	}

	@Override
	protected void addParams(Uri.Builder builder) {
		builder.appendPath("member").appendPath("v1");
		builder.appendPath(encodedPhoneNumber);
		builder.appendPath("callForwarding");
		builder.appendPath("future");
		// The flag maps to "1" when true and "0" when false, so true ends the URL with
		// ?dateType=1.
		builder.appendQueryParameter("dateType", useDateTypeFlag ? "1" : "0");
	}

	@Override
	public String getHttpMethod() {
		return "GET";
	}

	@Override
	public MgwResponse createResponse(int httpStatusCode, String httpReason, JSONObject response) {
		return new GetCallforwardingPeriodResponse(httpStatusCode, httpReason, response);
	}

}
