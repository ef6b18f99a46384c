/*
 * The LoginResponse element in the declared namespace, holding the LoginResult. Callers reach it
 * through LoginSoapResponseBody.getData().getData(), and either step can return null because both
 * elements are optional.
 */
package com.bravavik.avivasaacente.model.loginsoap;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://schemas.microsoft.com/sharepoint/soap/")
@Root(name = "LoginResponse", strict = false)
public class LoginSoapResponseData {
    @Element(name = "LoginResult", required = false)
    private LoginSoapResponseInfo loginResult;

    public LoginSoapResponseInfo getData() {
        return loginResult;
    }

    public void setData(LoginSoapResponseInfo loginResult) {
        this.loginResult = loginResult;
    }
}
