/*
 * Checks how LoginResponse reads a login reply body: the personal number id, token and app version
 * are taken from the JSON, only products whose included field is 1 are kept, and a body without a
 * token makes the constructor throw IllegalStateException.
 */
package com.obnefen.telenor.puremobile.mgw.req;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginResponseTest {

    @Test
    public void keepsOnlyIncludedProductsAndReadsTheSession() throws Exception {
        JSONObject body = new JSONObject("{\"pni\":\"4510\",\"versionOfApp\":\"Light\",\"token\":\"t1\","
                + "\"appProduct\":[{\"product\":\"VoiceMailGo\",\"included\":1},"
                + "{\"product\":\"Presence notification\",\"included\":0}]}");

        LoginResponse response = new LoginResponse(200, "OK", body);

        assertEquals("4510", response.getPersonalNumberId());
        assertEquals("t1", response.getSessionToken());
        assertEquals("Light", response.getAppVersion());
        // Of the two products, the one with included 0 is dropped, so the set holds exactly one
        // element.
        assertEquals(Collections.singleton("VoiceMailGo"), response.getAppProducts());
    }

    @Test
    public void refusesALoginWithoutToken() throws Exception {
        JSONObject body = new JSONObject("{\"pni\":\"4510\",\"versionOfApp\":\"Light\",\"appProduct\":[]}");

        assertThrows(IllegalStateException.class, () -> new LoginResponse(200, "OK", body));
    }
}
