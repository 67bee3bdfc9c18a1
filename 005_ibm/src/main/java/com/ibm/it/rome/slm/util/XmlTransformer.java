package com.ibm.it.rome.slm.util;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.io.OutputStream;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * This class defines the methods of a XML transformer. 
 * 
 * It provides the support for a full conversion using an XSL source.
 */
public final class XmlTransformer 
{
    private final static String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved.";

	/**
	 * Placeholder result that discards output, so a transformer built without a target can still
	 * run; every shown constructor replaces it.
	 */
	private Result result = new StreamResult(new NullOutputStream());
	private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(this.getClass());
	private final TransformerFactory factory = TransformerFactory.newInstance();
	private Source xslSource = null;

	/**
	 * XmlTransformer - The builder
	 * 
	 * @param outputStream a <code>java.io.OutputStream</code> instance
	 */
	public XmlTransformer(OutputStream outputStream) 
	{
		result = new StreamResult(outputStream);
	}

	/**
	 * XmlTransformer - The builder
	 * 
	 * @param document a <code>org.w3c.dom.Document</code> instance
	 */
	public XmlTransformer(Document document) 
	{
		result = new DOMResult(document);
	}
	/**
	 * XmlTransformer - The builder
	 * 
	 * @param n a generic <code>org.w3c.dom.Node</code> instance
	 */
	public XmlTransformer(Node n) 
	{
		result = new DOMResult(n);
	}


	/**
	 * setResult - allows you to dynamically set the result of the
	 * transformation.
	 * 
	 * @param result a <code>javax.xml.transform.Result</code> instance
	 */
	public void setResult(Result result) 
	{
		this.result = result;
	}

	/**
	 * setXslSource - Sets the XSL source used by the transformation.
	 * 
	 * @param xslSource a <code>javax.xml.transform.Source</code> instance
	 * holding the stylesheet; if null, an indenting identity transformation
	 * is used.
	 */
	public void setXslSource(Source xslSource) 
	{
		this.xslSource = xslSource;
	}


	/**
	 * transform - The effective XML transformation.
	 * 
	 * @param source a <code>javax.xml.transform.Source</code> instance
	 * @exception SlmException if the transformer cannot be created or the
	 * transformation fails.
	 */
	public void transform(Source source) throws SlmException 
	{
        tracer.trace("Entering the <transform> method.");
		
        Transformer transformer = null;
		try 
		{
			// A stylesheet, when set, wins; the factory compiles it anew on each call, so a
			// changed stylesheet takes effect at the next transform.
			if (xslSource != null) 
			{
				transformer = factory.newTransformer(xslSource);
			} 
			else 
			{
				// With no stylesheet this is the identity transformation: the source is copied to
				// the result unchanged except for layout.
				transformer = factory.newTransformer();
				transformer.setOutputProperty(OutputKeys.INDENT, "yes");
				// This property name is specific to the Apache/Xalan serializer; other transformer
				// implementations may ignore it, leaving indentation at their default.
				transformer.setOutputProperty(
					"{http://xml.apache.org/xslt}indent-amount",
					"2");
			}
		} 
		catch (TransformerConfigurationException tce) 
		{
            // The message pattern names two placeholders but only the class name is passed, so the
            // exception message is not traced.
            tracer.trace("An exception occurred while transforming an XML "
                                                                + "source. Exception:[{0}] "
                                                                + "Message:[{1}]",
                                                                tce.getClass().getName());
            
            // The cause is not chained into the SlmException; only the message code reaches the
            // caller.
            throw new SlmException("CODWI7940E", null, null);
		}

		try 
		{
		    // The transformer is created per call, so concurrent calls do not share a Transformer,
		    // but they do share the single result target.
		    transformer.transform(source, result);
		} 
		catch (TransformerException te) 
		{
            tracer.trace("An exception occurred while transforming an XML "
                                                                + "source. Exception:[{0}] "
                                                                + "Message:[{1}]",
                                                                te.getClass().getName());
            
            throw new SlmException("CODWI7941E", null, null);
		}
        
        
        tracer.trace("Leaving the <transform> method.");
        
        return;
	}
}
