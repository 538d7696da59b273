/*
 * Checks MgwRequest on its own, with no server: number normalization, and parseResponse turning a
 * JSON body into a response. The parse helper feeds a string to parseResponse, where the
 * envelope's returnStatus.responseCode decides between the request's typed response and an
 * ErrorResponse, and a body without returnStatus throws JSONException.
 */
package com.obnefen.telenor.puremobile.mgw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.obnefen.telenor.puremobile.mgw.req.ErrorResponse;
import com.obnefen.telenor.puremobile.mgw.req.GetHuntingplanMembersReq;
import com.obnefen.telenor.puremobile.mgw.req.GetTextsReq;
import com.obnefen.telenor.puremobile.mgw.req.GetTextsResponse;
import com.obnefen.telenor.puremobile.mgw.req.HuntingplanResponse;
import com.obnefen.telenor.puremobile.mgw.req.LoginReq;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MgwRequestTest {

    /**
     * The body is encoded as UTF-8 bytes; the request is passed both as the receiver and as the
     * last argument.
     */
    private static MgwResponse parse(MgwRequest request, String body) throws Exception {
        return request.parseResponse(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)), 0, request);
    }

    @Test
    public void numbersGoOnTheWireWithoutPlusAndWithTheDanishPrefix() {
        // A plus is stripped, an eight-digit local number gets the 45 prefix, and the short number
        // "101" stays as it is.
        assertEquals("4520000001", MgwRequest.normalizeNumber("+4520000001"));
        assertEquals("4520000001", MgwRequest.normalizeNumber("20000001"));
        assertEquals("101", MgwRequest.normalizeNumber("101"));
    }

    @Test
    public void theEnvelopeGivesTheTypedResponseOrAnErrorWithItsCode() throws Exception {
        MgwResponse texts = parse(new GetTextsReq(), "{\"returnStatus\":{\"responseCode\":200,\"message\":\"OK\"},"
                + "\"response\":{\"texts\":[{\"key\":1,\"value\":\"+4511111111\"}]}}");
        // Texts are looked up by their integer key, here key 1.
        assertEquals("+4511111111", ((GetTextsResponse) texts).getTexts().get(1));

        MgwResponse refused = parse(new LoginReq("+4520000001", "x", "1"),
                "{\"returnStatus\":{\"responseCode\":401,\"message\":\"Wrong password\"}}");
        // A 401 status gives an ErrorResponse that keeps the code, whatever request it answers.
        assertTrue(refused instanceof ErrorResponse);
        assertEquals(401, refused.code);

        // A body without returnStatus has no envelope, and parsing fails rather than returning a
        // response.
        assertThrows(JSONException.class, () -> parse(new GetTextsReq(), "{\"response\":{}}"));
    }

    @Test
    public void aHuntingPlanWithoutNameOrMembersIsListedUnderItsNumber() throws Exception {
        MgwResponse plans = parse(new GetHuntingplanMembersReq(), "{\"returnStatus\":{\"responseCode\":200,\"message\":\"OK\"},"
                + "\"response\":{\"huntingplans\":[{\"phonenumber\":\"4520000004\"}]}}");
        MemberGroup plan = ((HuntingplanResponse) plans).getHuntingPlans().get(0);
        // With no name, the plan's label is its number, grouped with a +45 prefix.
        assertEquals("+45 20 00 00 04", plan.label);
        assertTrue(plan.members.isEmpty());
    }
}
