// Stand-in for the application server's XML signature library (com.ibm.ws.wssecurity.xss4j), which can't be had here; it hands on to the com.ibm.xml.dsig stand-in.
package com.ibm.ws.wssecurity.xss4j;

/** Names the JCE provider of the signature algorithms. */
public class AlgorithmFactory extends com.ibm.xml.dsig.AlgorithmFactory {

    public AlgorithmFactory(String provider) {
        super(provider);
    }
}
