/*
 * Parses the list reply in its constructor: each element of the voicemails array becomes a Message
 * in the same order in the raw list voicemails, while parseResult is built from a new empty
 * JSONObject, not from the reply.
 */
package app.voicemail;

import com.obnefen.telenor.puremobile.mgw.MgwResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import voicemail.Message;
import model.VoicemailListInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListVoicemailsResponse extends MgwResponse {

    public final VoicemailListInfo parseResult;
    public List voicemails;

    public ListVoicemailsResponse(int statusCode, String reason, JSONObject response) {
        super(statusCode, reason, response);
        parseResult = parseVoicemails();
    }

    /**
     * Sets voicemails as a side effect before returning. A reply without a voicemails array throws
     * JSONException, rethrown unchecked, so no response object is built. For example, three array
     * entries give a three-item list.
     */
    private VoicemailListInfo parseVoicemails() {
        try {
            JSONArray values = response.getJSONArray("voicemails");
            if (values != null) {
                voicemails = new ArrayList();
                for (int i = 0; i < (values.length()); i++) {
                    JSONObject value = values.getJSONObject(i);
                    voicemails.add(new Message(value));
                }
            } else {
                voicemails = Collections.emptyList();
            }
            return new VoicemailListInfo(new JSONObject());
        } catch (JSONException e) {
            throw new RuntimeException("Parsing VoiceMailListResponse", e);
        }
    }
}
