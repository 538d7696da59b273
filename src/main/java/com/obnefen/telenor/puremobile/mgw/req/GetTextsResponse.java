package com.obnefen.telenor.puremobile.mgw.req;

import android.annotation.SuppressLint;

import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the list of texts, each with an int key and a string value.
 */
@SuppressLint("UseSparseArrays")
public class GetTextsResponse extends MgwResponse {

	private Map texts;

	public GetTextsResponse(int httpStatusCode, String httpReason, JSONObject response) {
		super(httpStatusCode, httpReason, response);
		loadTexts();
	}

	private void loadTexts() {
		texts = parseTexts();
	}

	private Map parseTexts() {
		Map texts = new HashMap();
		try {
			JSONArray textsArray = response.getJSONArray("texts");
			for (int i = 0; i < textsArray.length(); i++) {
				JSONObject jo = textsArray.getJSONObject(i);
				int key = jo.getInt("key");
				String value = jo.getString("value");
				texts.put(Integer.valueOf(key), value);
			}
		} catch (JSONException e) {
			throw new RuntimeException("Parsing appProduct", e);
		}

		return Collections.unmodifiableMap(texts);
	}

	/**
	 * Retrieve all available keys and their texts
	 * 
	 * @return an unmodifiable Map of Integer/String id/texts
	 */
	public Map getTexts() {
		return texts;
	}
}
