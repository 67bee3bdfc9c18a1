// Stand-in for the maker's XML signature library (com.ibm.xml.dsig), which can't be had here; it verifies with the JDK's javax.xml.crypto.dsig.
package com.ibm.xml.dsig;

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
