/*
 * Turns the "callforwarding" array of a reply into a list with one CallForwardingResponse per
 * element. Parsing happens once, in the constructor.
 */
package com.obnefen.telenor.puremobile.mgw.req;

import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCallforwardingPeriodResponse extends MgwResponse {
	
	public final List callForwardings;
	
	public GetCallforwardingPeriodResponse(int httpStatusCode, String httpReason, JSONObject response) {
		super(httpStatusCode, httpReason, response);
		this.callForwardings = parseCallForwardings();
	}
	
	private List parseCallForwardings() {
		try {
			// The key is all lower case, unlike the callForwarding path segment used by the
			// request.
			JSONArray callForwardingsArray = response.optJSONArray("callforwarding");
			if (callForwardingsArray != null) {
				List res = new ArrayList();
				for (int i = 0; i < callForwardingsArray.length(); i++) {
					JSONObject cfObject = callForwardingsArray.getJSONObject(i);
					CallForwardingResponse callForwarding = new CallForwardingResponse(cfObject);
					res.add(callForwarding);
				}
				return res;
			}
		} catch (JSONException x) {
		}
		
		// An absent array gives an immutable empty list. So does any element that is not a JSON
		// object, and then the entries parsed before it are dropped too.
		return Collections.emptyList();
	}
}
