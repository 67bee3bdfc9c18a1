/*
 * Renders a TextField model object into an XML DOM. handleSetModelObject accepts a model that is a
 * TextField and sets the root element name to "TextField"; any other model is rejected with a
 * CmnException. doDOM wraps doDOMImpl in tracer entry and exit calls. doDOMImpl writes the field's
 * flags and sizes as attributes on the document's existing root element, then appends Label,
 * TipText and TextField.value child elements holding its texts.
 */
package com.ibm.it.rome.slm.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.common.viewable.XmlViewable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This is the XML viewable for a Text Field element.
 */
public final class XmlTextFieldViewable extends XmlViewable {
    static final String COPYRIGHT= "(C) Copyright Example Corporation 2010. All rights reserved.";

    /**
     * "UserReference"
     */
    public static final String USER_REFERENCE= "UserReference";
    /**
     * "Customer"
     */
    public static final String CUSTOMER= "Customer";

    /*
     * "TextField" root element.
     */
    private static final String TEXT_FIELD_ELEMENT_NAME = "TextField";
    /**
     * Child element names, appended under the root in this order: label, tip text, then current
     * value.
     */
    private static final String TEXT_FIELD_LABEL_NAME = "Label";
    private static final String TEXT_FIELD_TIP_TEXT_NAME = "TipText";
    private static final String TEXT_FIELD_VALUE_NAME = "TextField.value";

    private static final String TEXT_FIELD_ID_ATT = "Id";
    private static final String TEXT_FIELD_REQUIRED_ATT= "IsRequired";
    private static final String TEXT_FIELD_ENABLED_ATT= "IsEnabled";
    private static final String TEXT_FIELD_PASSWD_ATT = "Password";
    private static final String TEXT_FIELD_HAS_ERROR_ATT= "HasError";
    private static final String TEXT_FIELD_MAX_LENGTH_ATT = "MaxLength";
    private static final String TEXT_FIELD_DISPLAY_SIZE_ATT = "DisplaySize";

    /**
     * Every boolean flag is written as one of these two strings, so a field whose hasError() is
     * false gets HasError="false" rather than no attribute.
     */
    private static final String TRUE_VALUE = "true";
    private static final String FALSE_VALUE = "false";

    /**
     * Inherited.
     */
    protected final void handleSetModelObject() throws CmnException
    {
        if (modelObject instanceof TextField)
            rootName= TEXT_FIELD_ELEMENT_NAME;
        else
        {
    		// The message arguments are the rejected model's class name followed by the expected
    		// TextField class name.
    		Object args[]= new Object[] {modelObject. getClass().getName(), TextField.class.getName()};
            throw new CmnException("CODWI7900E", args);
        }
    }


    /**
     * Inherited.
     */
    public Document doDOM(Document document) throws CmnException {
        tracer.entry("doDOM");
        doDOMImpl(document);
        tracer.exit("doDOM");
        return document;
    }

    protected final Element doDOMImpl(Document document) throws CmnException {
        TextField field= (TextField)modelObject;
        // Fills the root element already present in the document rather than creating one, so the
        // document must have a document element before this is called.
        Element textFieldElem = document.getDocumentElement();
        Element elem = null;

        textFieldElem.setAttribute(TEXT_FIELD_HAS_ERROR_ATT, field.hasError() ? TRUE_VALUE : FALSE_VALUE);
        textFieldElem.setAttribute(TEXT_FIELD_ID_ATT, field.getId());
        textFieldElem.setAttribute(TEXT_FIELD_REQUIRED_ATT, field.isRequired() ? TRUE_VALUE : FALSE_VALUE);
        textFieldElem.setAttribute(TEXT_FIELD_ENABLED_ATT, field.isEnabled() ? TRUE_VALUE : FALSE_VALUE);
        
        // Numeric settings become decimal strings, e.g. a maximum length of 20 gives
        // MaxLength="20".
        textFieldElem.setAttribute(TEXT_FIELD_MAX_LENGTH_ATT, Integer.toString(field.getMaxLength()));
        textFieldElem.setAttribute(TEXT_FIELD_DISPLAY_SIZE_ATT, Integer.toString(field.getSize()));
        textFieldElem.setAttribute(TEXT_FIELD_PASSWD_ATT, field.isPassword() ? TRUE_VALUE : FALSE_VALUE);
        textFieldElem.setAttribute("CustomIndex", String.valueOf(field.getCustomIndex()));
       
        
        // Each text element gets a single text node child built from the matching field getter.
        elem = document.createElement(TEXT_FIELD_LABEL_NAME);
        elem.appendChild(document.createTextNode(field.getLabel()));
        textFieldElem.appendChild(elem);

        elem = document.createElement(TEXT_FIELD_TIP_TEXT_NAME);
        elem.appendChild(document.createTextNode(field.getTipText()));
        textFieldElem.appendChild(elem);

        elem= document.createElement(TEXT_FIELD_VALUE_NAME);
        elem.appendChild(document.createTextNode(field.getValue()));
        textFieldElem.appendChild(elem);

        // The returned element is the document's own root, now holding all attributes and the
        // three children.
        return textFieldElem;
    }

}
