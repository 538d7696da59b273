/*
 * GET request to huntingplan/v1/huntingplanMember, with one query parameter for each number held
 * in the set.
 */
package com.obnefen.telenor.puremobile.mgw.req;

import android.net.Uri;

import com.obnefen.telenor.puremobile.mgw.MgwRequest;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;

public class GetHuntingplanMembersReq extends MgwRequest {
	
	/**
	 * A HashSet keeps each number once and iterates in no fixed order, so the order of the query
	 * parameters can differ between requests.
	 */
	private Set<String> huntingPlanPhoneNumbers = new HashSet<String>();
	
	public GetHuntingplanMembersReq() {
		super(-1000);
	}

	@Override
	protected void addParams(Uri.Builder builder) {
		builder.appendPath("huntingplan").appendPath("v1").appendPath("huntingplanMember");
		
		for (Iterator<String> it = huntingPlanPhoneNumbers.iterator(); it.hasNext();) {
			String hp = it.next();
			
			// The parameter name repeats, giving for example
			// ?huntingPlanPhoneNumber=a&huntingPlanPhoneNumber=b. An empty set adds no query
			// string.
			builder.appendQueryParameter("huntingPlanPhoneNumber", formatNumber(hp));
		}
	}

	@Override
	public String getHttpMethod() {
		return "GET";
	}
	
	@Override
	public MgwResponse createResponse(int httpStatusCode, String httpReason, JSONObject response) {
		return new HuntingplanResponse(httpStatusCode, httpReason, response);
	}
}
