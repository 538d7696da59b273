/*
 * Carries the gateway's reply to SetHuntingplanMemberStatusOnAllHuntingplansReq without adding
 * fields; status and JSON are read through MgwResponse.
 */
package com.obnefen.telenor.puremobile.mgw.req;

import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONObject;

public class SetHuntingplanMemberStatusOnAllHuntingplansResponse extends MgwResponse {
	
	public SetHuntingplanMemberStatusOnAllHuntingplansResponse(int responseCode, String message, JSONObject response) {
		super(responseCode, message, response);
	}

}
