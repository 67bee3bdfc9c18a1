/*
 * Renders a TextFieldGroup model object as XML in a DOM document. handleSetModelObject accepts
 * only a TextFieldGroup and sets rootName to "TextFieldGroup"; any other model type raises
 * CmnException. doDOM wraps doDOMImpl in tracer entry and exit calls. doDOMImpl does not create a
 * root element: it writes the group's attributes onto the document's existing root, appends the
 * group label, then builds one TextField element per field key inside a TextFieldGroup.fields
 * container. The cast in doDOMImpl succeeds only when the model object is a TextFieldGroup.
 */
package com.ibm.it.rome.slm.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.common.model.TextFieldGroup;
import com.ibm.it.rome.common.viewable.XmlViewable;

import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class XmlTextFieldGroupViewable extends XmlViewable
{

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
	
	// Global elements names
	public static final String USER_REFERENCE = "UserReference";
	public static final String CUSTOMER = "Customer";
	
	// "root" element name
	private static final String TEXT_FIELD_GROUP_ELEMENT_NAME = "TextFieldGroup";

	// group details names
	private static final String TEXT_FIELD_GROUP_FIELDS_NAME = "TextFieldGroup.fields";
	private static final String TEXT_FIELD_GROUP_LABEL_NAME = "TextFieldGroup.label";
	
	// field details names
	private static final String TEXT_FIELD_ELEMENT_NAME = "TextField";
	private static final String TEXT_FIELD_LABEL_NAME = "TextField.label";
	private static final String TEXT_FIELD_VALUE_NAME = "TextField.value";
	
	// common attribute names
	private static final String WIDGET_ID_ATT = "Id";
	private static final String WIDGET_HAS_ERROR_ATT = "HasError";
	private static final String WIDGET_REQUIRED_ATT = "IsRequired";
	private static final String WIDGET_ENABLED_ATT = "IsEnabled";
	
	// field specific attribute names
	private static final String TEXT_FIELD_MAX_LENGTH_ATT = "MaxLength";
	private static final String TEXT_FIELD_DISPLAY_SIZE_ATT = "DisplaySize";
	
	// attributes management
	private static final String TRUE_VALUE = "true";
	private static final String FALSE_VALUE = "false";
	
	
	protected final void handleSetModelObject() throws CmnException
	{
	    // The rejection carries the model's actual class name and the expected TextFieldGroup
	    // class name as message inserts.
	    if (modelObject instanceof TextFieldGroup)
	        rootName = TEXT_FIELD_GROUP_ELEMENT_NAME;
	    else
	    {
			Object[] inserts = {modelObject.getClass().getName(), TextFieldGroup.class.getName() };
			throw new CmnException("CODWI7900E", inserts);  
		}
	}
	
	public Document doDOM(Document document) throws CmnException {
		tracer.entry("doDOM");
		doDOMImpl(document);
		tracer.trace("Text field group root created.");
		tracer.exit("doDOM");
		return document;
	}
	
	protected final Element doDOMImpl(Document document) throws CmnException 
	{
		TextFieldGroup group = (TextFieldGroup) modelObject;
		
		Element root = document.getDocumentElement();
		root.setAttribute(WIDGET_ID_ATT, group.getId());
		// Boolean flags are written as the literal strings "true" or "false", so readers of the
		// XML compare text, not booleans.
		root.setAttribute(WIDGET_HAS_ERROR_ATT, group.hasError() ? TRUE_VALUE : FALSE_VALUE);
		root.setAttribute(WIDGET_ENABLED_ATT, group.isEnabled() ? TRUE_VALUE : FALSE_VALUE);
		root.setAttribute(WIDGET_REQUIRED_ATT, group.isRequired() ? TRUE_VALUE : FALSE_VALUE);
		root.setAttribute("CustomIndex", String.valueOf(group.getCustomIndex()));
		
		Element label = document.createElement(TEXT_FIELD_GROUP_LABEL_NAME);
			label.appendChild(document.createTextNode(group.getLabel()));	
			root.appendChild(label);
			
		Element fields = document.createElement(TEXT_FIELD_GROUP_FIELDS_NAME);
		Element field = null;
		TextField textField = null;
		// Fields are emitted in the order fieldKeys yields them, and each key is cast to String
		// before lookup. A group with no fields still gets an empty TextFieldGroup.fields element.
		for (Iterator i = group.fieldKeys(); i.hasNext(); ) {
			field = document.createElement(TEXT_FIELD_ELEMENT_NAME);
				textField = group.getTextField((String) i.next());
				field.setAttribute(WIDGET_HAS_ERROR_ATT, textField.hasError() ? TRUE_VALUE : FALSE_VALUE);
				field.setAttribute(WIDGET_ID_ATT, textField.getId());
				field.setAttribute(WIDGET_REQUIRED_ATT, textField.isRequired() ? TRUE_VALUE : FALSE_VALUE);
				field.setAttribute(WIDGET_ENABLED_ATT, textField.isEnabled() ? TRUE_VALUE : FALSE_VALUE);
				// Numeric limits are written in decimal, so a maximum length of 20 becomes
				// MaxLength="20".
				field.setAttribute(TEXT_FIELD_MAX_LENGTH_ATT, Integer.toString(textField.getMaxLength()));
				field.setAttribute(TEXT_FIELD_DISPLAY_SIZE_ATT, Integer.toString(textField.getSize()));

				// The label variable, first used for the group label, is reused here for each
				// field's own label element.
				label = document.createElement(TEXT_FIELD_LABEL_NAME);
					label.appendChild(document.createTextNode(textField.getLabel()));
					field.appendChild(label);

				Element value = document.createElement(TEXT_FIELD_VALUE_NAME);
					value.appendChild(document.createTextNode(textField.getValue()));	
					field.appendChild(value);
				
				// Each field is attached to the container only after its attributes, label and
				// value are filled in. The container itself joins the root once, after the loop.
				fields.appendChild(field);
		}
		root.appendChild(fields);
		
		// The returned element is the document's existing root, now carrying the added attributes
		// and children.
		return (Element) root;
	}

}
