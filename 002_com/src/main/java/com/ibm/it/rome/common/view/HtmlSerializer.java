/*
 * Writes a DOM node to an output stream through a JAXP transformer that has no stylesheet, so the
 * node is copied as it is rather than transformed again; callers pass a tree that has already been
 * rendered. Setup and transform failures become CmnException, except a dropped client connection,
 * which ends the call quietly.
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

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	
	private static final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder (HtmlSerializer.class);
	
	public final static void serializeHTML(Node outputNode, OutputStream response, String templateName) throws CmnException {		
    tracer.entry ("serializeHTML");
		StreamResult stream = null;
    
    TransformerFactory factory = TransformerFactory.newInstance();
    Transformer transformer = null;
    try {
      // A transformer made without a stylesheet performs an identity copy; a new factory and
      // transformer are created on each call, so no transformer is shared between calls.
      transformer = factory.newTransformer();   
    } catch (TransformerConfigurationException e) {
      tracer.debug ("Cause of the TransformerConfigurationException: {0}", e.getCause());
      throw new CmnException ("CODWI7942E");
    }
    DOMSource domSource = new DOMSource (outputNode);
    stream = new StreamResult (response);
		
    try {
      transformer.transform(domSource, stream);
    } catch (TransformerException e) {
      tracer.trace("Cause of the TransformerException: {0}", e.getCause());
      // The wrapped exception is unwrapped once more; only a SAXException carrying a
      // SocketException is swallowed, and any other cause is reported with the template name as
      // the message argument.
      Throwable excp = e.getException();
      // the client closed the connection: nothing more to write
      if (excp instanceof SAXException && ((SAXException) excp).getException() instanceof SocketException) {
        return;
      }
      Object [] args = { templateName };
      throw new CmnException ("CODWI7943E", args);
    }
    tracer.exit("serializeHTML");		
	}	
}
