/*
 * Builds a company-directory search as a GET whose searchString is assembled from free-text terms.
 * The reply is parsed into a MembersResponse that keeps a reference back to this request.
 */
package com.obnefen.telenor.puremobile.mgw.req;

import com.obnefen.telenor.puremobile.mgw.MgwModel;
import com.obnefen.telenor.puremobile.mgw.MgwRequest;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONObject;

public class SearchReq extends MgwRequest {

	private final String[] terms;
	private int maxRows;

	public SearchReq(String[] terms) {
		super(-1000);
		this.terms = terms;
		this.maxRows = 100;
	}

	/**
	 * Terms that start with a digit go to the front behind a "%", and terms that start with a plus
	 * go to the front without it. Other terms are appended as "% term", empty terms are skipped,
	 * and a final "%" closes the string. Example: {"12", "anna"} gives "%12", then "%12% anna",
	 * then "%12% anna%".
	 */
	private String buildSearchString() {
		StringBuilder searchString = new StringBuilder();
		for (int i = 0; i < terms.length; i++) {
			String term = terms[i];
			if (term.length() == 0)
				continue;
			if (Character.isDigit(term.charAt(0)))
				searchString = new StringBuilder("%").append(term).append(searchString.toString());
			else if ('+' == term.charAt(0))
				searchString = new StringBuilder(term.substring(1)).append(searchString.toString());
			else
				searchString.append("% ").append(term);
		}
		searchString.append("%");
		return searchString.toString();
	}

	@Override
	protected void addParams(android.net.Uri.Builder urlBuilder) {
		// The company path segment is read from the shared MgwModel status each time the URL is
		// built.
		urlBuilder.appendPath("company").appendPath("v1").appendPath(MgwModel.getInstance().getStatus().getPni()).appendPath("search");
		urlBuilder.appendQueryParameter("searchString", buildSearchString());
		urlBuilder.appendQueryParameter("maxRowCount", ""+maxRows);
	}

	@Override public String getHttpMethod() { return "GET"; }
	@Override public int getTimeout() { return 16000; }

	@Override
	public MgwResponse createResponse(int responseCode, String message, JSONObject response) {
		return new MembersResponse(responseCode, message, response, false, this);
	}
	
	public void setMaxRows(int count) {
		maxRows = count;
	}
}
