package com.obnefen.telenor.puremobile.mgw.req;

import android.net.Uri;

import com.obnefen.telenor.puremobile.mgw.MgwRequest;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONObject;

public class GetMemberReq extends MgwRequest {
	
	private Set<String> phoneNumbers = new HashSet<String>();

	public GetMemberReq() {
		super(-1000);
	}

	@Override
	protected void addParams(Uri.Builder builder) {
		builder.appendPath("member").appendPath("v1").appendPath("members");
		
		for (Iterator<String> it = phoneNumbers.iterator(); it.hasNext();) {
			String phoneNumber = it.next();
			
			builder.appendQueryParameter("phoneNumber", formatNumber(phoneNumber));
		}
	}
	
	@Override
	public String getHttpMethod() {
		return "GET";
	}

	@Override
	public int getTimeout() {
		return 16000;
	}

	@Override
	public MgwResponse createResponse(int httpStatusCode, String httpReason, JSONObject response) {
		return new MembersResponse(httpStatusCode, httpReason, response, false);
	}
	
	/**
	 * Add a phone number to this request.<br/>
	 * 
	 * Will ignore empty or invalid numbers
	 */
	public void addPhoneNumber(String number) {
		// Sanity check before sending ...
		int len = number.length();
		if (number.startsWith("+"))
			len--;
		if (len >= 3 && len <= 10)
			phoneNumbers.add(number);
	}

	/** Convenience method that will call {@link #addPhoneNumber(String)} for all elements in the collection */
	public void addPhoneNumbers(Collection<String> numbers) {
		for (Iterator<String> it = numbers.iterator(); it.hasNext();) {
			String phoneNumber = it.next();

			// Use wrapper to add
			addPhoneNumber(phoneNumber);
		}
	}

	public boolean hasNoPhoneNumbers() {
		return phoneNumbers.isEmpty();
	}

    /** Convenience constructor to add one initial phone number */
    public GetMemberReq(String phoneNumber) {
        this();
        addPhoneNumber(phoneNumber);
    }
}
