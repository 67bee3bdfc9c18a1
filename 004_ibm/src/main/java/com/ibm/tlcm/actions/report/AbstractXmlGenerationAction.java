package com.ibm.tlcm.actions.report;

import com.ibm.license.mgmt.system.SlmException;
import com.ibm.tlcm.actions.AbstractAction;
import com.ibm.tlcm.constants.XMLSchema;

import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public abstract class AbstractXmlGenerationAction extends AbstractAction implements
        XMLSchema {

    static final String COPYRIGHT =
            "(C) Copyright IBM Corporation 2001,2008. All rights reserved.";

    /** TransformerHandler for XML file generation */
    protected TransformerHandler handler;

    /** StringWriter for buffering whole XML content */
    protected StringWriter sw;

    @Override
    protected void doAction() throws SlmException {
        trace.entry("doAction");
        // The handler must exist before its result is set, and the result must be set before
        // subclasses write any SAX events.
        prepareTransformerHandler();
        sw = new StringWriter();
        // result XML file is saved in StringWriter
        StreamResult sResult = new StreamResult(sw);
        handler.setResult(sResult);
        // Subclasses write into handler; the buffered text is read afterwards through
        // generateXmlContent.
        doXmlGenerationAction();
        trace.exit("doAction");

    }

    /**
     * This method is responsible for most of XML Generation action In
     * transformer hander is possible to get name of each XML node like:
     * <XmlSectionName> e.g.:
     * <pre>
     * &lt;AgreementCompliance&gt; 
     * &lt;/AgreementCompliance&gt;
     * </pre>
     * <p>or to get value of node including it's XML node name like:</p>
     * <pre> 
     * &lt;Status&gt; unlimited &lt;/Status&gt;
     * </pre>
     * <p>Retrieve XML subsection name: </p>
     * <pre>
     * String name = "AgreementCompliance";
     * handler.startElement("", "", name, null);
     * </pre>
     * <p>Retrieve XML subsection name: </p>
     * <pre>
     * String name="Status";
     * String value=" unlimited ";
     * handler.startElement("", "", name, null);
     * handler.characters(value.toCharArray(), 0, value.length());
     * handler.endElement("", "", name);
     * </pre>
     * 
     * @throws SlmException -
     *             in case of any error (e.g. XML Generation failure,
     *             communication failure with the DB)
     */
    protected abstract void doXmlGenerationAction() throws SlmException;

    /**
     * Method prepare XML TransformerHandler that is used in all actions that
     * generates XML output It creates transformer, sets properties, such as
     * method of generating XML file and formating XML content of file
     * 
     * @throws SlmException -
     *             if there is error during TransformerHandler creation
     */
    private void prepareTransformerHandler() throws SlmException {
        trace.entry("prepareTransformerHandler");
        try {
            SAXTransformerFactory factory =
                    (SAXTransformerFactory) SAXTransformerFactory.newInstance();
            handler = factory.newTransformerHandler();
            Transformer transformer = handler.getTransformer();
            // Output is indented XML; callers receive the formatted text, not a compact stream.
            transformer.setOutputProperty(OutputKeys.METHOD, "xml");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");

        } catch (TransformerConfigurationException e) {
            // Both configuration failures map to the same error code, and the original cause is
            // not attached.
            throw new SlmException("CODWI7932E");
        } catch (TransformerFactoryConfigurationError e) {
            throw new SlmException("CODWI7932E");
        }
        trace.exit("prepareTransformerHandler");
    }

    /**
     * Only valid after doAction has run; before that sw is null and this throws
     * NullPointerException.
     */
    protected String generateXmlContent() {
        return sw.toString();
    }

    /**
     * Wrapper for startElement(String,AttributesImpl)
     * 
     * @param elementName -
     *            new xml section name
     * @throws SAXException
     */
    protected void startElement(final String elementName) throws SAXException {
        // Empty namespace URI and local name, so only the qualified name identifies the element. A
        // null attribute set is passed through as is.
        handler.startElement("", "", elementName, null);
    }

    /**
     * Wrapper for startElement(String,AttributesImpl)
     * 
     * @param elementName -
     *            new xml section name
     * @param attributes -
     *            new xml section attributes
     * @throws SAXException
     */
    protected void startElement(final String elementName,
            final AttributesImpl attributes) throws SAXException {
        handler.startElement("", "", elementName, attributes);
    }

    /**
     * Wrapper for endElement(String)
     * 
     * @param elementName -
     *            new xml section name
     * @throws SAXException
     */
    protected void endElement(final String elementName) throws SAXException {
        handler.endElement("", "", elementName);
    }

    /**
     * Writes text content of the current xml section, if not null
     * 
     * @param elementText -
     *            text content of xml section
     * @throws SAXException
     */
    protected void setTextContent(final String elementText)
            throws SAXException {
        // A null text writes nothing, producing an empty element rather than failing.
        if (elementText != null) {
            handler
                    .characters(elementText.toCharArray(), 0, elementText
                            .length());
        }
    }

    /**
     * Creates and sets single attribute of xml section
     * 
     * @param attributeName -
     *            attribute name
     * @param attributeValue -
     *            attribute value
     * @return - created AttributesImpl
     */
    protected AttributesImpl createAttribute(final String attributeName,
            final String attributeValue) {
        AttributesImpl attributes = new AttributesImpl();
        // The clear is a no-op on a freshly created instance.
        attributes.clear();
        addAttribute(attributes, attributeName, attributeValue);
        return attributes;
    }

    /**
     * Adds new attribute to existing AttributesImpl
     * 
     * @param attributes -
     *            AttributesImpl to set
     * @param attributeName -
     *            attribute name
     * @param attributeValue -
     *            attribute value
     */
    protected void addAttribute(final AttributesImpl attributes,
            final String attributeName, final String attributeValue) {
        // Every attribute is typed CDATA with no namespace.
        attributes.addAttribute("", "", attributeName, "CDATA", attributeValue);
    }

    /**
     * Creates XML content according to given XML section name and it's content
     * 
     * @param sectionName -
     *            XML section name
     * @param sectionVal -
     *            XML section value
     * @throws SAXException -
     *             if something goes wrong during XML content genaration
     */
    protected void createElement(String sectionName, String sectionVal)
            throws SAXException {
        this.startElement(sectionName);
        this.setTextContent(sectionVal);
        this.endElement(sectionName);
    }

    /**
     * Creates XML section content according to given XML section name and it's
     * content
     * 
     * @param sectionName -
     *            XML section name
     * @param attributes -
     *            XML section attributes
     * @throws SAXException -
     *             if something goes wrong during XML content genaration
     */
    protected void createElement(String sectionName, AttributesImpl attributes)
            throws SAXException {
        // Produces an element with attributes and no text content.
        this.startElement(sectionName, attributes);
        this.endElement(sectionName);
    }

    /**
     * Creates XML section content according to given XML section name and it's
     * content
     * 
     * @param sectionName -
     *            XML section name
     * @param sectionVal -
     *            XML section value
     * @param attributes -
     *            XML section attributes
     * @throws SAXException -
     *             if something goes wrong during XML content genaration
     */
    protected void createElement(String sectionName, String sectionVal,
            AttributesImpl attributes) throws SAXException {
        this.startElement(sectionName, attributes);
        this.setTextContent(sectionVal);
        this.endElement(sectionName);
    }

    /**
     * Produces an element with neither attributes nor text.
     */
    protected void createEmptyElement(String sectionName) throws SAXException {
        this.startElement(sectionName);
        this.endElement(sectionName);
    }

}
