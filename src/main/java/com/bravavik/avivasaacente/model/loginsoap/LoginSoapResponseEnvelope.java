package com.bravavik.avivasaacente.model.loginsoap;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * SOAP 1.1 envelope of the Login response. Elements are matched by local name, so the soap prefix
 * is left out here; anything besides Body is skipped.
 */
@Root(name = "Envelope", strict = false)
public class LoginSoapResponseEnvelope {
    @Element(name = "Body", required = false)
    private LoginSoapResponseBody body;

    public LoginSoapResponseBody getBody() {
        return body;
    }

    public void setBody(LoginSoapResponseBody body) {
        this.body = body;
    }
}
