/*
 * Runs a JAXP transformation from a caller-given source into one output target. Each constructor
 * sets that target as a stream or DOM result, and setResult can replace it. When setXslSource has
 * supplied a stylesheet, transform applies it. Otherwise the factory's identity transformer copies
 * the source to the result unchanged.
 */
package com.ibm.it.rome.slm.util;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.SlmException;

import java.io.OutputStream;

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

public final class XmlTransformer
{
	private Result result = new StreamResult(new NullOutputStream());
	private final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(getClass());
	/**
	 * One factory per instance, and a new Transformer is built from it on every transform call, so
	 * a stylesheet set between calls takes effect on the next one.
	 */
	private final TransformerFactory factory = TransformerFactory.newInstance();
	private Source xslSource = null;
	
	/***
	 * @param out
	 */
	public XmlTransformer(OutputStream out)
	{
		this.result = new StreamResult(out);
	}

	/***
	 * @param resultDoc
	 */
	public XmlTransformer(Document resultDoc)
	{
		this.result = new DOMResult(resultDoc);		
	}

	/***
	 * @param resultRoot
	 */
	public XmlTransformer(Node resultRoot)
	{
		this.result = new DOMResult(resultRoot);
	}
	
	/***
	 * @param result
	 */
	public void setResult(Result result)
	{
		this.result = result;
	}

	/***
	 * @param xslSource
	 */
	public void setXslSource(Source xslSource)
	{
		this.xslSource = xslSource;
	}
	
	/***
	 * @param xmlSource
	 * @throws SlmException
	 */
	public void transform(Source xmlSource) throws SlmException
	{
		tracer.trace("Entering the <transform> method.");
		Transformer transformer = null;

		try
		{
			if( xslSource != null )
				transformer = factory.newTransformer(xslSource);
			else
				transformer = factory.newTransformer();
		}
		catch(TransformerConfigurationException tce)
		{
			tracer.trace("An exception occurred while transforming an XML source. Exception:[{0}] Message:[{1}]", tce.getClass().getName());
			// Code 9940 marks a failure to build the transformer, for example from a bad
			// stylesheet. Code 9941 below marks a failure while writing the result.
			throw new SlmException(9940, null, null);
		}
		
		try
		{
			transformer.transform(xmlSource, result);
		}
		catch(TransformerException te)
		{
			tracer.trace("An exception occurred while transforming an XML source. Exception:[{0}] Message:[{1}]", te.getClass().getName());			
			throw new SlmException(9941, null, null);			
		}
		
		tracer.trace("Leaving the <transform> method.");
	}
}
