/*
 * LoginResult values from the SOAP login reply: cookie name, error code and timeout. All three
 * stay raw strings, so callers must parse the timeout and compare the error-code text themselves.
 * Any missing element leaves its field null.
 */
package com.bravavik.avivasaacente.model.loginsoap;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "LoginResult", strict = false)
public class LoginSoapResponseInfo {

    @Element(name = "CookieName", required = false)
    String cookieName;
    @Element(name = "ErrorCode", required = false)
    String errorCode;
    /**
     * The timeout is kept as text, so a value such as "1800" needs Integer.parseInt before it is
     * used as a number.
     */
    @Element(name = "TimeoutSeconds", required = false)
    String timeoutSeconds;

    public String getCookieName() {
        return cookieName;
    }

    public void setCookieName(String cookieName) {
        this.cookieName = cookieName;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public void setTimeoutSeconds(String timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }
}
