/*
 * The Login element in the namespace given by @Namespace, holding the username and password. Set
 * both and place it in LoginSoapRequestBody, and Simple XML writes them as <username> and
 * <password> child elements.
 */
package com.bravavik.avivasaacente.model.loginsoap;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://schemas.microsoft.com/sharepoint/soap/")
@Root(name = "Login", strict = false)
public class LoginSoapRequestData {
    /**
     * With required = false, a null value is left out instead of failing serialization.
     */
    @Element(name = "username", required = false)
    private String username;
    @Element(name = "password", required = false)
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
