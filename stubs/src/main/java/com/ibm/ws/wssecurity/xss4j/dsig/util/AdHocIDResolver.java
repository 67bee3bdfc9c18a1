// Stand-in for the application server's XML signature library (com.ibm.ws.wssecurity.xss4j), which can't be had here; it verifies with the JDK's javax.xml.crypto.dsig.
package com.ibm.ws.wssecurity.xss4j.dsig.util;

import org.w3c.dom.Document;

/** Resolves the same-document references of a signature by the Id attributes of the document. */
public class AdHocIDResolver {

    private final Document document;

    public AdHocIDResolver(Document document) {
        this.document = document;
    }

    public Document getDocument() {
        return document;
    }
}
