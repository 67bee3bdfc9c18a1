package com.ibm.it.rome.slm.runtime.servlets.util;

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

/**
 * <br><br>
 * <code>SlmTransformer</code> applies an optional XSL transformation to a source and writes it to the configured result.
 */
public final class SlmTransformer {
    
    //------------------------------------------- private fields ----------------------------------
   
    private Result								result			= new StreamResult(System.out);
    
    /**
     * Shared across instances; a TransformerFactory is not guaranteed to be thread safe when used
     * concurrently.
     */
    private final TraceHandler.TraceFeeder			tracer			= new TraceHandler.TraceFeeder(SlmTransformer.class);
    
    private static final TransformerFactory factory		= TransformerFactory.newInstance();
    
    /**
     * Null means the identity transformation, which copies the source to the result unchanged.
     */
    private Source								xslSource		= null;
    
	//----------------------------------------------------------------------------------------------
	
    
    /**
     * <code>SlmTransformer</code> ctor.
     */
    public SlmTransformer(final OutputStream out) {
        // Each constructor replaces the default System.out result with the given target.
        this.result = new StreamResult(out);
    }// ctor
    

    /**
     * <code>SlmTransformer</code> ctor.
     */
    public SlmTransformer(final Document document) {
        this.result = new DOMResult(document);
    }// ctor
    

    /**
     * <code>SlmTransformer</code> ctor.
     */
    public SlmTransformer(final Node outNode) {
        this.result = new DOMResult(outNode);
    }// ctor
    

    /**
     * Sets the output result for this <code>Transformer</code>.
     * @param result the <code>Result</code> for this <code>Trsnsformer</code> to manage.
     */
    public void setResult(final Result result) {
        // The result is used by the next transform call; a result passed in is not closed here.
        this.result = result;
    }// setResult
    

    /**
     * Sets the xslSource for this transformer.
     * @param xslSource the XSL description to be used to transform.
     */
    public void setXslSource(final Source xslSource) {
        this.xslSource = xslSource;
    }// setXslSource
    

    /**
     * Performs the transformation according to this transformer abilities.
     * @throws SlmException if the transformer cannot be created or the transformation fails.
     */
    public void transform(final Source source) throws SlmException {
        
        tracer.trace("Entering the <transform> method of {0}.", getClass().getName());

        Transformer serializer	= null;
        
        /*
         * first we create the template instance plus the transformer
         */
        try {
            
            // A new Transformer is built on every call, so transform can be called repeatedly
            // after setXslSource changes the stylesheet.
            if (xslSource != null) 
                serializer = factory.newTransformer(xslSource);
            else
                serializer = factory.newTransformer();
            
        }// try
        
        catch (final TransformerConfigurationException exc) {
            
            final TransformerException cause = exc;
            
            tracer.error(cause);
            // Error 9940 marks a stylesheet that could not be compiled, distinct from 9941 for a
            // failed transformation.
            throw new SlmException("CODWI7940E", null, null);
                       
        }// catch
        
        /*
         * than we setupt the transformation operation
         */
        try {
            // Output goes straight to the result; on failure the result may hold partial output.
            serializer.transform(source, result);
        }// try
        
        catch (final TransformerException exc) {
            
            final TransformerException cause = exc;
            
            tracer.error(cause);
            throw new SlmException("CODWI7941E", null, null);
                       
        }// catch

        /*
         * that's it, don't close output streams or anything else.
         * we must leave the tool clean
         */
		
        tracer.trace("Leaving the <transform> method of {0}.", getClass().getName());
		
    }// transform
	
}// class SlmTransformer
