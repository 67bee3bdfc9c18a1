// Stand-in for the application server's XML signature library (com.ibm.ws.wssecurity.xss4j), which can't be had here; it hands on to the com.ibm.xml.dsig stand-in.
package com.ibm.ws.wssecurity.xss4j.dsig;

import java.security.Key;

import org.w3c.dom.Element;

/** Verifies an XML signature (a ds:Signature element) with a public key. */
public class SignatureContext extends com.ibm.xml.dsig.SignatureContext {

    public Validity verify(Element signature, Key key) throws Exception {
        com.ibm.xml.dsig.Validity v = super.verify(signature, key);
        return new Validity(v.getCoreValidity(), v.getSignedInfoValidity(), v.getSignedInfoMessage());
    }
}
