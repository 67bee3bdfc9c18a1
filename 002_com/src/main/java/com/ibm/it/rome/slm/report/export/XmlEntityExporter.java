package com.ibm.it.rome.slm.report.export;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.ProcessingInstruction;

/**
 * Abstract base visitor to export XML files in a DOM Document. Derived classes will fill this document.
 * 
 * @see com.ibm.it.rome.slm.report.export.AbstractXmlEntityVisitor
 */
public abstract class XmlEntityExporter extends AbstractXmlEntityVisitor {

    static final String COPYRIGHT = "(C) Copyright Acme Ltd 2001-2005. All rights reserved.";

    /** The document to be exported */
    protected Document xmlDocument = null;
    /** Each entity will have a parent */
    protected Node parentXmlNode = null;
    /** The node to be passed as parent for the next tag lookup */
    protected Node currentXmlNode = null;
    /** The root of the whole document, created by initialize() */
    protected Element documentRoot = null;
    
    /**
     * Main constructor.
     * @param xmlRootTag
     * @param xmlSchemaURI
     * @param xslStylesheetURI
     */
    protected XmlEntityExporter(String xmlRootTag, String xmlSchemaURI, String xslStylesheetURI) {
    	// The tracer must be set here, because traverse() uses it for progress logging.
    	tracer = new TraceHandler.TraceFeeder(this.getClass());
    	this.xmlRootTag = xmlRootTag;
    	this.xmlSchemaURI = xmlSchemaURI;
    	this.xslStylesheetURI = xslStylesheetURI;
    }
    
    /** {@inheritDoc} */
    public void doVisit(Result rootNode) throws SlmException {
        // initialize() must be called first, because it creates the document and documentRoot.
        if(xmlDocument == null) {
        	throw new IllegalStateException("The exporter has been not initialized");    
        }
        // Both cursors are reset to the root, so each doVisit appends under documentRoot.
        parentXmlNode = documentRoot;
        currentXmlNode = documentRoot;
        
        traverse(rootNode);
    }
    
    /**
     * Creates the header entities under the given parent node.
     * @throws SlmException
     */
    protected abstract void createHeader(Node parent) throws SlmException;
    
    /** {@inheritDoc} */
    public void createHeader() throws SlmException {
    	createHeader(documentRoot);
    }

    /**
     * Exposes this DOM document to exploiters.
     * 
     * @return the DOM document containing the results of the report
     */
    public final Document getXMLDocument() {
        if(xmlDocument == null) {
            throw new IllegalStateException("Document has not been created");
        }
        return xmlDocument;
    }
    
    /** Initializes the DOM root. */
    public void initialize() throws SlmException {
    	tracer.entry("initialize");
    	try{
			xmlDocument = DocumentBuilderFactory
				.newInstance()
				.newDocumentBuilder().newDocument();
    	}
    	catch(ParserConfigurationException e) {
    		tracer.debug("Failed to create a Document");
			// The parser error is replaced by this message code, and the cause is not kept.
			throw new SlmException("CODWI7930E");
    	}
		
    	//create the root tag
		documentRoot = xmlDocument.createElement(xmlRootTag);
		
		if (hasXmlSchema()) {
			// The xsi prefix is declared explicitly so the schema-location attribute below is
			// bound to it on serialization.
			documentRoot.setAttribute("xmlns:xsi", XSI_URI);
			documentRoot.setAttributeNS(XSI_URI, "xsi:noNamespaceSchemaLocation", xmlSchemaURI);
		}
		if (hasXslTemplate()) {
			// The stylesheet instruction must be appended before the root element so it comes
			// before it in the document.
			ProcessingInstruction pi = xmlDocument.createProcessingInstruction("xml-stylesheet",
				"type=\"text/xsl\" href=\"" + xslStylesheetURI + "\"");
			xmlDocument.appendChild(pi);
		}
		xmlDocument.appendChild(documentRoot);
		currentXmlNode = documentRoot;
		parentXmlNode = documentRoot;
		tracer.exit("initialize");
    }
    
    /** {@inheritDoc} */
    public void shutDown() throws SlmException {
    	//nothing to do
    }
    
    /** Creates a DOM element. */
    public void notifyDown(Result result) throws SlmException {
        String tag = getTag(result);
        if (tag != null) {
            Element element = xmlDocument.createElement(tag);
            
           	// Nodes with a null tag add no element, and their children attach to the current
           	// element instead.
           	currentXmlNode.appendChild(element);
            currentXmlNode = element;
        }
        // parentXmlNode always follows currentXmlNode after an open.
        parentXmlNode = currentXmlNode;
    }
    
    /** Rearrange the parentXmlNode and then exit. */
    public void notifyUp(Result result) throws SlmException {

        // Two steps up are taken when an element was opened and one step up otherwise, mirroring
        // notifyDown. Only parentXmlNode moves here; currentXmlNode is not restored.
        if(getTag(result) != null) {
            parentXmlNode = parentXmlNode.getParentNode();
        }
        parentXmlNode = parentXmlNode.getParentNode();
    }
}
