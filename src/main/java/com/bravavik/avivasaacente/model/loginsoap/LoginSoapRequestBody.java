/*
 * Simple XML model of the "soap:Body" element that wraps the Login request. With strict = false,
 * unknown elements are ignored when reading, and with required = false, the Login element may be
 * absent.
 */
package com.bravavik.avivasaacente.model.loginsoap;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soap:Body", strict = false)
public class LoginSoapRequestBody {
    @Element(name = "Login", required = false)
    private LoginSoapRequestData loginSoapRequestData;

    public LoginSoapRequestData getLoginSoapRequestData() {
        return loginSoapRequestData;
    }

    public void setLoginSoapRequestData(LoginSoapRequestData loginSoapRequestData) {
        this.loginSoapRequestData = loginSoapRequestData;
    }
}
