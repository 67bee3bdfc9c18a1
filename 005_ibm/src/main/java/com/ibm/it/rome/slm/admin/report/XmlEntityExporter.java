package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.report.AbstractEntityVisitor;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Abstract entity visitor for the export of the data to XML.
 */
public abstract class XmlEntityExporter extends AbstractEntityVisitor implements XmlExportTags {

    /** Document */
    protected Document xmlDocument = null;

    /** Parent node */
    protected Node parentXmlNode = null;

    /** Current node */
    protected Node currentXmlNode = null;

    /** Root node */
    protected Element documentRoot = null;

    /**
     * Each array is indexed by result depth and gives the element to create at that level; a null
     * entry means no element is created at that depth.
     */
    private static final String[] QUERY_IPLA_USAGE_TAGS = {USE_DATA_TAG, PRODUCT_LIST_TAG};

    /**
     * A depth beyond the end of an array throws ArrayIndexOutOfBoundsException in getTag, so an
     * array must be as long as the deepest result of its query.
     */
    private static final String[] QUERY_OOCOD_DATA_TAGS = {OOCOD_DATA_TAG, DAILY_PRODUCT_LIST_TAG, null};

    // array containing classes
    private static final Class[] QUERY_CLASSES = {
        QueryIBMReportPLicense.class,
        QueryIBMReportNodeUsage.class };

    // binding between query classes and tags
    private static final String[][] QUERY_TAGS_BINDING = {
        QUERY_IPLA_USAGE_TAGS,
        QUERY_OOCOD_DATA_TAGS };

    /** XSD uri */
    private static final String XSI_URI = "http://www.w3.org/2001/XMLSchema-instance";
    
    /** Map containing parameters for creating the XML. */
    protected XmlExportMap xmlExportMap = null;

//    Root tag of the xml file
    protected final String xmlRootTag;

//  XSD schema location
    protected final String xmlSchemaURI;

    /**
     * Trace feeder
     */
    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(XmlEntityExporter.class);

    /**
     * Initializes the fields of the class. The exported document is an xml file that has a root tag with the specified name; the value of the schemaLocation attribute of the root tag is equal to the
     * specified String.
     * 
     * @param xmlRootTag
     *            name of the the root tag
     * @param xmlSchemaURI
     *            String used a value for the schemaLocation attribute.
     */
    protected XmlEntityExporter(String xmlRootTag, String xmlSchemaURI) {
        this.xmlRootTag = xmlRootTag;
        this.xmlSchemaURI = xmlSchemaURI;
    }

    /**
     * Called on each node in depth-first order
     * 
     * @param result
     *            is the node that is visited
     * @exception com.ibm.it.rome.slm.system.SlmException
     *                if some problem occurs
     */
    public void doVisit(Result result) throws SlmException {

        // initialize must run first, because xmlDocument and documentRoot are created only there.
        if (xmlDocument == null) {
            throw new IllegalStateException("The exporter has been not initialized"); //$NON-NLS-1$
        }

        // Resets the cursors, so every visit starts again under the root and its elements are
        // added after those of earlier visits.
        parentXmlNode = documentRoot;
        currentXmlNode = documentRoot;

        traverse(result);
    }

    /**
     * Creates the header part of a document.
     * 
     * @throws SlmException
     */
    public void createHeader() throws SlmException {

        // Subclasses write header content beneath the root; documentRoot is null until initialize
        // has run.
        createHeader(documentRoot);
    }

    /**
     * Returns the document
     * 
     * @return the exported XML document
     */
    public final Document getXMLDocument() {
        
        if (xmlDocument == null) {
            
            throw new IllegalStateException("Document has not been created"); //$NON-NLS-1$
        }

        return xmlDocument;
    }

    /**
     * Sets a parameters map to insert data in the header of the XML.
     * 
     * Please note that the map's keys can assume only a restricted set of values listed in the class XMLExportMap.
     * 
     * @param xmlExportMap
     *            a map that contains data useful to create the header of the XML document
     */
    public void setExportMap(XmlExportMap xmlExportMap) {
        
        this.xmlExportMap = xmlExportMap;
    }
    
    /**
     * Initializes the document
     * 
     * @throws SlmException
     */
    public void initialize() throws SlmException {

        trace.entry("initialize");

        // create the document
        try {
            // Wrapped in try so a parser configuration failure surfaces as SlmException with a
            // message code.
            xmlDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            trace.debug("Failed to create a Document");
            throw new SlmException("CODWI7930E");
        }

        // load root element
        documentRoot = xmlDocument.createElement(xmlRootTag);

        // With no schema URI, the root carries no xsi attributes at all.
        if (hasXmlXchema()) {
            // set schema location
            documentRoot.setAttribute("xmlns:xsi", XSI_URI);
            // Set with the namespace-aware call so DOM binds the attribute to the XSI namespace;
            // the xmlns:xsi line above only writes the declaration.
            documentRoot.setAttributeNS(XSI_URI, "xsi:noNamespaceSchemaLocation", xmlSchemaURI);
        }

        xmlDocument.appendChild(documentRoot);

        currentXmlNode = documentRoot;
        parentXmlNode = documentRoot;

        trace.exit("initialize");
    }

    /**
     * Defines the visiting actions when going down in the query. When going down a new current node is created if required.
     * 
     * @param result
     *            the current result node
     */
    protected void notifyDown(Result result) {

        // Queries whose class is not in QUERY_CLASSES get a null tag, so their results add nothing
        // to the document.
        String tag = getTag(result);

        if (tag != null) {
            Element node = xmlDocument.createElement(tag);
            currentXmlNode.appendChild(node);
            currentXmlNode = node;
        }

        // The parent is moved down to the current node even when no element is created, so every
        // notifyDown is matched by a step up in notifyUp.
        parentXmlNode = currentXmlNode;
    }

    /**
     * Defines the visiting actions when going up in the query. When going up the current and parent nodes are re-calculated.
     * 
     * @param result
     *            the current result node
     */
    protected void notifyUp(Result result) {

        // One extra step up undoes the element that notifyDown created for this depth.
        if (getTag(result) != null) {
            parentXmlNode = parentXmlNode.getParentNode();
        }

        // Always runs, undoing the unconditional parent assignment made in notifyDown.
        parentXmlNode = parentXmlNode.getParentNode();
    }

    /**
     * Creates the header of the document.
     * 
     * @param root
     *            the root element of the xml document
     * @throws SlmException
     */
    protected abstract void createHeader(Node root) throws SlmException;

    /**
     * Returns <code>true</code> if the document has a XSD schema.
     */
    private boolean hasXmlXchema() {
        return this.xmlSchemaURI != null;
    }

    /**
     * Returns a tag used for creating an element in the XML document.
     */
    private static String getTag(Result result) {
        String[] queryTags = getQueryTags(result.getRoot().getQuery().getClass());
        // The tag is chosen by the class of the root query together with the result's depth within
        // it.
        return queryTags == null ? null : queryTags[result.getDepth()];
    }

    // returns the array that contains the tags to be used for exporting a query.
    // This array is searched in the binding structure using the query's class
    // to match the rights one
    private static String[] getQueryTags(Class qclass) {

        int i = 0;
        String[] queryTags = null;

        // Linear search over the matching positions in QUERY_CLASSES and QUERY_TAGS_BINDING; both
        // arrays must stay the same length and in the same order.
        while (i < QUERY_CLASSES.length) {
            // Exact class match only, so a subclass of a listed query class is not found and gets
            // no tags.
            if (QUERY_CLASSES[i].equals(qclass)) {
                queryTags = QUERY_TAGS_BINDING[i];
                break;
            }
            i++;
        }

        return queryTags;
    }
}
