package com.bravavik.avivasaacente.model.loginsoap;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

/**
 * SOAP 1.1 envelope around the Login request body. The soap prefix is declared here and written
 * literally in the element names.
 */
@Root(name = "soap:Envelope")
@NamespaceList({
        @Namespace(prefix = "xsi", reference = "http://www.w3.org/2001/XMLSchema-instance"),
        @Namespace(prefix = "xsd", reference = "http://www.w3.org/2001/XMLSchema"),
        @Namespace(prefix = "soap", reference = "http://schemas.xmlsoap.org/soap/envelope/")
})
public class LoginSoapRequestEnvelope {
    @Element(name = "soap:Body", required = false)
    private LoginSoapRequestBody body;

    public LoginSoapRequestBody getBody() {
        return body;
    }

    public void setBody(LoginSoapRequestBody body) {
        this.body = body;
    }
}
