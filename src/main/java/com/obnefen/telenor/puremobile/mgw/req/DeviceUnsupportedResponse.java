package com.obnefen.telenor.puremobile.mgw.req;

import com.obnefen.telenor.puremobile.mgw.MgwRequest;

/** Error response telling that the device is unsupported.
 *
 */
public class DeviceUnsupportedResponse extends ErrorResponse {

    public DeviceUnsupportedResponse(int code, String message, MgwRequest request) {
        super(code, message, request);
    }
}
