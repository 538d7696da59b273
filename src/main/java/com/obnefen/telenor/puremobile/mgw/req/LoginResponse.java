/*
 * Reads the login reply during construction. loadFields first reads three mandatory strings (pni,
 * versionOfApp and token) through getMandatoryString, then the set of products marked as included.
 * Each getter returns the value captured at that point.
 */
package com.obnefen.telenor.puremobile.mgw.req;

import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponse extends MgwResponse {

	private Set appProducts;
	private String personalNumberId;
	private String appVersion;
	private String sessionToken;

	public LoginResponse(int httpStatusCode, String httpReason, JSONObject response) {
		super(httpStatusCode, httpReason, response);
		loadFields();
	}

	private void loadFields() {
		personalNumberId = getMandatoryString("pni");
		appVersion = getMandatoryString("versionOfApp");
		sessionToken = getMandatoryString("token");
		appProducts = parseAppProducts();
	}
	
	public Set getAppProducts() {
		return appProducts;
	}

	/** aka pni */
	public String getPersonalNumberId() {
		return personalNumberId;
	}

	public String getSessionToken() {
		return sessionToken;
	}

	public String getAppVersion() {
		return appVersion;
	}
	
	/**
	 * This method is public and reparses on every call, returning a new mutable set;
	 * getAppProducts returns the set built during construction. Only entries whose included value
	 * equals 1 are kept, and duplicate product names collapse into one. A missing array or field
	 * is rethrown as a RuntimeException.
	 */
	public Set parseAppProducts() {
		try {
			JSONArray appProductsArray = response.getJSONArray("appProduct");
			Set products = new HashSet();
			for (int i = 0; i < appProductsArray.length(); i++) {
				JSONObject jo = appProductsArray.getJSONObject(i);
				if (jo.getInt("included") == 1) {
					products.add(jo.getString("product"));
				}
			}

			return products;
		} catch (JSONException e) {
			throw new RuntimeException("Parsing appProduct", e);
		}
	}
}
