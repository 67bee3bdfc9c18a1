// Stand-in for the application server's XML signature library (com.ibm.ws.wssecurity.xss4j), which can't be had here; it hands on to the com.ibm.xml.dsig stand-in.
package com.ibm.ws.wssecurity.xss4j.dsig.util;

import org.w3c.dom.Document;

/** Resolves the same-document references of a signature by the Id attributes of the document. */
public class AdHocIDResolver extends com.ibm.xml.dsig.util.AdHocIDResolver {

    public AdHocIDResolver(Document document) {
        super(document);
    }
}
