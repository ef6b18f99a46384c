/*
 * Reads the SOAP response body. getData returns the LoginResponse element, or null when it is
 * absent, since that element is optional and unknown elements are skipped.
 */
package com.bravavik.avivasaacente.model.loginsoap;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "soap:Body", strict = false)
public class LoginSoapResponseBody {
    @Element(name = "LoginResponse", required = false)
    private LoginSoapResponseData loginResponseData;

    public LoginSoapResponseData getData() {
        return loginResponseData;
    }

    public void setData(LoginSoapResponseData loginResponseData) {
        this.loginResponseData = loginResponseData;
    }
}
