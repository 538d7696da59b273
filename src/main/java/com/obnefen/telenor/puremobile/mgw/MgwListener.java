/*
 * Callback contract for receivers of parsed responses and session tokens; MgwModel implements it.
 */
package com.obnefen.telenor.puremobile.mgw;

public interface MgwListener {
	void onResponse(final MgwResponse response);

	void onSessionToken(String sessionToken);
}
