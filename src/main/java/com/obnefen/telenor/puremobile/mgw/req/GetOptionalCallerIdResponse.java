/*
 * Parses the "optionalCallerId" object of a reply into a caller number and two settings, mapping
 * each setting from its integer code to an enum. Parsing runs in the constructor. A missing object
 * or a missing setting code therefore surfaces there as a RuntimeException, and no instance is
 * created.
 */
package com.obnefen.telenor.puremobile.mgw.req;

import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOptionalCallerIdResponse extends MgwResponse {
	
	public enum OptionalCallingIdSettingType {
		OWN_NUMBER(1),
	    SECRET_NUMBER(2),
	    OPTIONAL_NUMBER(3),
	    HUNTING_PLAN_NUMBER(4),
	    ;
	    
	    private int code;
	    
	    private OptionalCallingIdSettingType(int code) {
	        this.code = code;
	    }
	    
	    /**
	     * Searches values() in order. For example, 3 yields OPTIONAL_NUMBER, but a code the enum
	     * lacks, such as 5, yields null, so callers of the getter must handle null.
	     */
	    public static OptionalCallingIdSettingType fromCode(int stateCode) {
	        OptionalCallingIdSettingType[] states = OptionalCallingIdSettingType.values();
	        for (int i = 0; i < states.length; i++) {
	            if (stateCode == states[i].getCode())
	                return states[i];
	        }

	        return null;
	    }

	    public int getCode() {
	        return this.code;
	    }
	    
	}
	
	public enum ShowNumberInsideOutsideHuntingPlanType {
		ONLY_OWN_NUMBER(0),
		BOTH(1),
	    EXTERNALLY_ONLY(2),
	    INTERNALLY_ONLY(3),
	    ;
	    
	    private int code;
	    
	    private ShowNumberInsideOutsideHuntingPlanType(int code) {
	        this.code = code;
	    }
	    
	    /**
	     * Codes here start at 0, unlike the other enum. For example, 2 yields EXTERNALLY_ONLY, and
	     * an unknown code yields null.
	     */
	    public static ShowNumberInsideOutsideHuntingPlanType fromCode(int stateCode) {
	    	ShowNumberInsideOutsideHuntingPlanType[] states = ShowNumberInsideOutsideHuntingPlanType.values();
	        for (int i = 0; i < states.length; i++) {
	            if (stateCode == states[i].getCode())
	                return states[i];
	        }

	        return null;
	    }

	    public int getCode() {
	        return this.code;
	    }
	    
	}

	private OptionalCallingIdSettingType optionalCallingIdSetting;
	private ShowNumberInsideOutsideHuntingPlanType showNumberSetting;
	private String callerId;

	public GetOptionalCallerIdResponse(int httpStatusCode, String httpReason, JSONObject response) {
		super(httpStatusCode, httpReason, response);
		parseOptionalCallerId();
	}

	private void parseOptionalCallerId() {
		try {
			JSONObject optionalCallerIdObject = response.getJSONObject("optionalCallerId");
			callerId = optionalCallerIdObject.optString("aNumber");
			// The literal text "null" counts as no number. A value of at least 10 characters gets
			// a "+" prefix, so "1234567890" becomes "+1234567890". Anything shorter becomes null,
			// including the "" that optString returns for a missing key.
			if (callerId != null && (!"null".equals(callerId)) && callerId.length() >= 10) {
				callerId = "+" + callerId;
			} else {
				callerId = null;
			}
			// getInt throws when a code is missing or not numeric, and the catch below rethrows
			// that. A code that is present but unknown instead leaves the setting null.
			optionalCallingIdSetting = OptionalCallingIdSettingType.fromCode(optionalCallerIdObject.getInt("optionalCallerIdSetting"));
			showNumberSetting = ShowNumberInsideOutsideHuntingPlanType.fromCode(optionalCallerIdObject.getInt("showNumberInsideOutsideHuntingplan"));
		} catch (JSONException e) {
			throw new RuntimeException("Parsing optionalCallerId", e);
		}
	}
	
	public OptionalCallingIdSettingType getOptionalCallingIdSetting() {
		return optionalCallingIdSetting;
	}
	
	public ShowNumberInsideOutsideHuntingPlanType getShowNumberSetting() {
		return showNumberSetting;
	}

	public String getCallerId() {
		return callerId;
	}
}
