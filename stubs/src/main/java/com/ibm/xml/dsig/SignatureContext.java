// Stand-in for the maker's XML signature library (com.ibm.xml.dsig), which can't be had here; it verifies with the JDK's javax.xml.crypto.dsig.
package com.ibm.xml.dsig;

import com.ibm.xml.dsig.util.AdHocIDResolver;

import java.security.Key;

import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMValidateContext;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** Verifies an XML signature (a ds:Signature element) with a public key. */
public class SignatureContext {

    private AdHocIDResolver idResolver;

    public void setIDResolver(AdHocIDResolver idResolver) {
        this.idResolver = idResolver;
    }

    /** The algorithms come from the JDK's providers, whatever provider the factory names. */
    public void setAlgorithmFactory(AlgorithmFactory algorithmFactory) {
    }

    public Validity verify(Element signature, Key key) throws Exception {
        DOMValidateContext context = new DOMValidateContext(key, signature);
        if (idResolver != null)
            registerIds(context, idResolver.getDocument().getDocumentElement());
        XMLSignature sig = XMLSignatureFactory.getInstance("DOM").unmarshalXMLSignature(context);
        boolean core = sig.validate(context);
        boolean signedInfo = sig.getSignatureValue().validate(context);
        return new Validity(core, signedInfo, signedInfo ? "valid" : "the signature value does not match the signed info");
    }

    /** Lets same-document references find the elements by their Id attributes. */
    private static void registerIds(DOMValidateContext context, Element e) {
        NamedNodeMap attrs = e.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++) {
            String n = attrs.item(i).getLocalName() != null ? attrs.item(i).getLocalName() : attrs.item(i).getNodeName();
            if (n.equals("Id") || n.equals("ID") || n.equals("id"))
                context.setIdAttributeNS(e, attrs.item(i).getNamespaceURI(), n);
        }
        NodeList children = e.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            if (children.item(i).getNodeType() == Node.ELEMENT_NODE)
                registerIds(context, (Element) children.item(i));
        }
    }
}
