package com.ibm.it.rome.common.view;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.trace.TraceHandler;

import java.io.OutputStream;

import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Node;

public class HtmlSerializer {
	private static final TraceHandler.TraceFeeder tracer =
		new TraceHandler.TraceFeeder(
			HtmlSerializer.class);

	// The HtmlSerializer serializes an XSL HTML DOM

	/***
	 * This inner package get a XSL 'translated' DOM document in input and serializes
	 * the relative HTML in the <code>OutputStream</code> provided by the caller.
	 * @param root: the document node where the transformation starts.
	 * @param stream: the caller's OutputStream.
	 * @param tPath: the template used to generate the HTML (e.g. BFE). 
	 */
	public static final void serializeHTML(
		Node root,
		OutputStream stream,
		String tPath)
		throws CmnException {

		// A Transformer from newTransformer() has no stylesheet, so it copies the DOM to the
		// stream unchanged; any XSL must already be applied to root.
		Transformer transformer = null; 
		TransformerFactory factory = TransformerFactory.newInstance();

		try {
			transformer = factory.newTransformer();
		} catch (TransformerConfigurationException e) {
			tracer.debug(
				"Cause of the TransformerConfigurationException: {0}",
				e.getCause());
			// Configuration failures map to code 9942 and transform failures to 9943 with tPath as
			// the argument; the cause is only traced.
			throw new CmnException(9942, null, null);
		}

		//
		// Perform the Transformation (assumes is a HTML Document)
		// The root document node to start the transformation with is extracted
		//
		DOMSource xslSource = new DOMSource(root);
		StreamResult serialResult = new StreamResult(stream);
		try {
			transformer.transform(xslSource, serialResult);
		} catch (TransformerException e) {
			tracer.debug(
				"Cause of the TransformerException: {0}",
				e.getCause());
			Object[] args = { tPath };
			throw new CmnException(9943, null, args);
		}

	}
}
