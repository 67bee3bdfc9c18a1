/*
 * Copies a DOM node unchanged onto an output stream through a JAXP Transformer created with no
 * stylesheet, and wraps factory and transform failures in CmnException. If the transform fails
 * with a SAXException that wraps a SocketException, the method returns quietly. It then skips the
 * exit trace and throws nothing. Any other transform failure is reported with the caller's context
 * string as its only argument.
 */
package com.ibm.it.rome.common.view;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.trace.TraceHandler;

import java.io.OutputStream;
import java.net.SocketException;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class HtmlSerializer {
  
  private final static String COPYRIGHT = "(C) Copyright Example Software Inc. 2001-2002. " +
                                          "All rights reserved.";

  private static final TraceHandler.TraceFeeder tracer =
    new TraceHandler.TraceFeeder(HtmlSerializer.class);

  /**
  * @param node
  * @param outputStream
  * @param context
  * @throws CmnException
  */
  public final static void serializeHTML(Node node, OutputStream outputStream, String context)
    throws CmnException {
    
    tracer.entry("serializeHTML");

    Transformer serializer = null;

    TransformerFactory tfactory = TransformerFactory.newInstance();

    try {
      // A Transformer built with no stylesheet performs an identity copy, so the node reaches the
      // stream as it is, using the factory's default output settings.
      serializer = tfactory.newTransformer();
    }
    catch (TransformerConfigurationException e) {
      tracer.debug("Cause of the TransformerConfigurationException: {0}", e.getCause());
      throw new CmnException("CODWI7942E", null, null);
    }

    DOMSource source = new DOMSource(node);
    StreamResult result = new StreamResult(outputStream);

    try {
      serializer.transform(source, result);
    }
    catch (TransformerException e) {
      tracer.trace("Cause of the TransformerException: {0}", e.getCause());
      Throwable ex = e.getException();
      // Only a SocketException nested inside a SAXException inside the TransformerException is
      // ignored; every other cause, including a bare SocketException, becomes an error with code
      // CODWI7943E.
      if (ex instanceof SAXException && 
          ((SAXException)ex).getException() instanceof java.net.SocketException)
        return;
      else {
        Object[] args = {context};
        throw new CmnException("CODWI7943E", null, args);  
      }  
    }
    tracer.exit("serializeHTML");
  }

}
