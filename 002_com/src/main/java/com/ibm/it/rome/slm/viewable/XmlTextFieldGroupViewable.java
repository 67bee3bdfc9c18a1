/*
 * Renders a TextFieldGroup as XML. handleSetModelObject must accept the model first, since
 * doDOMImpl casts it without checking. doDOMImpl writes the group's attributes on the document
 * root, then adds a label element and a fields container that holds one TextField element per key
 * from fieldKeys. doDOM only wraps doDOMImpl in trace calls.
 */
package com.ibm.it.rome.slm.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.common.model.TextFieldGroup;
import com.ibm.it.rome.common.viewable.XmlViewable;

import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Text field group viewable class objects.
 */
public final class XmlTextFieldGroupViewable extends XmlViewable {

	/** Copyright */
	static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.common.viewable.XmlViewable#doDOM(org.w3c.dom.Document)
	 */
	public Document doDOM(Document document)
		throws CmnException
	{
		tracer.entry("doDOM");
		// The root element that doDOMImpl returns is not used here. The same document is extended
		// in place and returned.
		doDOMImpl(document);
		tracer.trace("Text field group root created.");
		tracer.exit("doDOM");
		return(document);
	}

	/**
	 * Populates the DOM document with the text field group.
	 *
	 * @param document the DOM document to extend
	 * @return the root element of the document
	 * @exception  CmnException  thrown when an error occurs
	 */
	protected final Element doDOMImpl(Document document)
		throws CmnException
	{
		TextFieldGroup textFieldGrp = (TextFieldGroup)modelObject;
		Element rootElement = document.getDocumentElement();

		// Set this components attributes
		rootElement.setAttribute(WIDGET_ID_ATT,
				textFieldGrp.getId());
		// Each boolean attribute is written through TRUE_VALUE or FALSE_VALUE, giving the text
		// true or false.
		rootElement.setAttribute(WIDGET_HAS_ERROR_ATT,
				textFieldGrp.hasError() ? TRUE_VALUE : FALSE_VALUE);
		rootElement.setAttribute(WIDGET_ENABLED_ATT,
				textFieldGrp.isEnabled() ? TRUE_VALUE : FALSE_VALUE);
		rootElement.setAttribute(WIDGET_REQUIRED_ATT,
				textFieldGrp.isRequired() ? TRUE_VALUE : FALSE_VALUE);
		rootElement.setAttribute("CustomIndex",
				String.valueOf(textFieldGrp.getCustomIndex()));
		
		// Now populate it's children
		Element node = document.createElement(TEXT_FIELD_GROUP_LABEL_NAME);
		node.appendChild(document.createTextNode(textFieldGrp.getLabel()));
		rootElement.appendChild(node);

    	// The container is created before the loop and appended after it. A group with no keys
    	// therefore still gets an empty TextFieldGroup.fields element.
    	Element fieldSetRootElement = document.createElement(TEXT_FIELD_GROUP_FIELDS_NAME);
		Element fieldElem = null;
		Element fieldValueNode = null;
		Element fieldLabelNode = null;
    	// loop through all the internal text fields
    	for (Iterator fieldKeys = null, i = textFieldGrp.fieldKeys();
    			i.hasNext();) {
    		fieldElem = document.createElement(TEXT_FIELD_ELEMENT_NAME);
    		// Each key is cast to String and resolved through getTextField. Fields appear in the
    		// order the key iterator yields them.
    		TextField field = textFieldGrp.getTextField((String)i.next());
    		fieldElem.setAttribute(WIDGET_HAS_ERROR_ATT,
    				field.hasError() ? TRUE_VALUE : FALSE_VALUE);
    		fieldElem.setAttribute(WIDGET_ID_ATT,
    				field.getId());
    		fieldElem.setAttribute(WIDGET_REQUIRED_ATT,
    				field.isRequired() ? TRUE_VALUE : FALSE_VALUE);
    		fieldElem.setAttribute(WIDGET_ENABLED_ATT,
    				field.isEnabled() ? TRUE_VALUE : FALSE_VALUE);
    		// Both sizes are written as decimal integers. For example, max length 20 and size 10
    		// give MaxLength="20" and DisplaySize="10".
    		fieldElem.setAttribute(TEXT_FIELD_MAX_LENGTH_ATT,
    				Integer.toString(field.getMaxLength()));
       		fieldElem.setAttribute(TEXT_FIELD_DISPLAY_SIZE_ATT,
       				Integer.toString(field.getSize()));
    		// Inside each TextField, the label child always comes before the value child.
    		fieldLabelNode = document.createElement(TEXT_FIELD_LABEL_NAME);
    		fieldLabelNode.appendChild(document.createTextNode(field.getLabel()));
    		fieldElem.appendChild(fieldLabelNode);
			fieldValueNode = document.createElement(TEXT_FIELD_VALUE_NAME);
			fieldValueNode.appendChild(document.createTextNode(field.getValue()));
			fieldElem.appendChild(fieldValueNode);
    		fieldSetRootElement.appendChild(fieldElem);
    	}
		// Appended after the label element, so the root's children are ordered label, then fields.
		rootElement.appendChild(fieldSetRootElement);

		return(rootElement);
	}
	
	// ----- IViewable INTERFACE METHODS -----

	/**
	 * Checks the model object type and sets the root name.
	 */
	protected final void handleSetModelObject()
		throws CmnException
	{
		// Subclasses of TextFieldGroup also pass this check.
		if (modelObject instanceof TextFieldGroup) {
			rootName = TEXT_FIELD_GROUP_ELEMENT_NAME;
		} else {
			Object[] params = new Object[] {modelObject.getClass().getName(),
					TextFieldGroup.class.getName()};
					// The parameters hold the actual class name first, then the expected one.
					throw new CmnException("CODWI7900E",params);
		}
	}
	
	// ----- LOCAL DATA -----

	// class constants
	public static final String USER_REFERENCE = "UserReference";
 	public static final String CUSTOMER = "Customer";

	// the element name supported by this viewable class
	private static final String TEXT_FIELD_GROUP_ELEMENT_NAME = "TextFieldGroup";
	/**
	 * The dotted names mark child containers of the group and of each field.
	 */
	private static final String TEXT_FIELD_GROUP_FIELDS_NAME = "TextFieldGroup.fields";
	private static final String TEXT_FIELD_GROUP_LABEL_NAME = "TextFieldGroup.label";

	private static final String TEXT_FIELD_ELEMENT_NAME = "TextField";
	private static final String WIDGET_HAS_ERROR_ATT = "HasError";
	private static final String TEXT_FIELD_LABEL_NAME = "TextField.label";
	private static final String TEXT_FIELD_VALUE_NAME = "TextField.value";

	// supported text field attributes
	private static final String WIDGET_ID_ATT = "Id";
	private static final String WIDGET_REQUIRED_ATT = "IsRequired";
	private static final String WIDGET_ENABLED_ATT = "IsEnabled";
	private static final String TEXT_FIELD_MAX_LENGTH_ATT = "MaxLength";
	private static final String TEXT_FIELD_DISPLAY_SIZE_ATT = "DisplaySize";

	/**
	 * These two constants give the text of every boolean attribute written in doDOMImpl.
	 */
	private static final String TRUE_VALUE = "true";
	private static final String FALSE_VALUE = "false";

}
