// Stand-in for the application server's XML signature library (com.ibm.ws.wssecurity.xss4j), which can't be had here; it verifies with the JDK's javax.xml.crypto.dsig.
package com.ibm.ws.wssecurity.xss4j;

/** Names the JCE provider of the signature algorithms. */
public class AlgorithmFactory {

    private final String provider;

    public AlgorithmFactory(String provider) {
        this.provider = provider;
    }

    public String getProvider() {
        return provider;
    }
}
