// Stand-in for the application server's XML signature library (com.ibm.ws.wssecurity.xss4j), which can't be had here; it hands on to the com.ibm.xml.dsig stand-in.
package com.ibm.ws.wssecurity.xss4j.dsig;

/** The result of a signature check: the whole signature, and the signed info alone. */
public class Validity extends com.ibm.xml.dsig.Validity {

    public Validity(boolean coreValidity, boolean signedInfoValidity, String signedInfoMessage) {
        super(coreValidity, signedInfoValidity, signedInfoMessage);
    }
}
