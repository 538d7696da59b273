package model;

import org.json.JSONObject;

/**
 * What the voicemail list answer says about the list as a whole.
 */
public class VoicemailListInfo {

    public final JSONObject info;

    public VoicemailListInfo(JSONObject info) {
        this.info = info;
    }
}
