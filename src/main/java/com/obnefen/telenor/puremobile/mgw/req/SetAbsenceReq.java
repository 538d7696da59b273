/*
 * Records a member's absence by PUT to member/v1/{memberId}/absence, sending the reason's numeric
 * code and the duration as query parameters. The reply is wrapped in SetAbsenceResponse.
 */
package com.obnefen.telenor.puremobile.mgw.req;

import com.obnefen.telenor.puremobile.mgw.MgwRequest;
import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import org.json.JSONObject;

public class SetAbsenceReq extends MgwRequest {

	/**
	 * Reason codes.
	 *
	 */
	public enum ReasonCodeType {
		LUNCH(1),
		BUSY(2),
		NOT_AT_WORK(4),
		SICK(7);

		private int code;

		ReasonCodeType(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}

		/**
		 * Maps a numeric code back to its reason. The codes are not contiguous, so a value such as
		 * 3 or 5 returns null.
		 */
		public static ReasonCodeType fromCode(int code) {
			for (ReasonCodeType type : ReasonCodeType.values())
				if (code == type.getCode())
					return type;
			return null;
		}
	}

	protected final String memberId;
	private ReasonCodeType reasonCode;
	private int duration;

	public SetAbsenceReq(String memberId, ReasonCodeType reasonCode, int duration) {
		super(0);
		this.memberId = formatNumber(memberId);
		this.reasonCode = reasonCode;
		this.duration = duration;
	}

	@Override
	protected void addParams(android.net.Uri.Builder urlBuilder) {
		urlBuilder.appendPath("member").appendPath("v1").appendPath(memberId).appendPath("absence");
		// reasonCode must not be null here, since its code is read while the URL is built.
		// duration is sent unchanged.
		urlBuilder.appendQueryParameter("reasonCode", String.valueOf(reasonCode.getCode()));
		urlBuilder.appendQueryParameter("duration", String.valueOf(duration));
	}

	@Override
	public String getHttpMethod() {
		return "PUT";
	}

	@Override
	public MgwResponse createResponse(int responseCode, String message, JSONObject response) {
		return new SetAbsenceResponse(responseCode, message, response);
	}
}
