// Stand-in for the application server's XML signature library (com.ibm.ws.wssecurity.xss4j), which can't be had here; it verifies with the JDK's javax.xml.crypto.dsig.
package com.ibm.ws.wssecurity.xss4j.dsig;

/** The result of a signature check: the whole signature, and the signed info alone. */
public class Validity {

    private final boolean coreValidity;
    private final boolean signedInfoValidity;
    private final String signedInfoMessage;

    public Validity(boolean coreValidity, boolean signedInfoValidity, String signedInfoMessage) {
        this.coreValidity = coreValidity;
        this.signedInfoValidity = signedInfoValidity;
        this.signedInfoMessage = signedInfoMessage;
    }

    public boolean getCoreValidity() {
        return coreValidity;
    }

    public boolean getSignedInfoValidity() {
        return signedInfoValidity;
    }

    public String getSignedInfoMessage() {
        return signedInfoMessage;
    }
}
