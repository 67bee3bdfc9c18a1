package com.ibm.it.rome.slm.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.common.viewable.XmlViewable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class implements a text field in XML format.
 */
public final class XmlTextFieldViewable extends XmlViewable { 
	
	private static final String COPYRIGHT = 
		"(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

	public static final String USER_REFERENCE = "UserReference";
	public static final String CUSTOMER = "Customer";
	
	/** Name of the TextField element. */
	private static final String TEXT_FIELD_ELEMENT_NAME = "TextField";
	
	/** Name of the TextField's Label element. */
	private static final String TEXT_FIELD_LABEL_NAME = "Label";
	
	/** Name of the TextField's TipText element. */
	private static final String TEXT_FIELD_TIP_TEXT_NAME = "TipText";
	
	/** Name of the TextField's value element. */
	private static final String TEXT_FIELD_VALUE_NAME = "TextField.value";
	
	/** Id attribute of the TextField. */
	private static final String TEXT_FIELD_ID_ATT = "Id";
	
	/** IsRequired attribute of the TextField. */
	private static final String TEXT_FIELD_REQUIRED_ATT = "IsRequired";
	
	/** IsEnabled attribute of the TextField. */
	private static final String TEXT_FIELD_ENABLED_ATT = "IsEnabled";
	
	/** Password attribute of the TextField. */
	private static final String TEXT_FIELD_PASSWD_ATT = "Password";
	
	/** HasError attribute of the TextField. */
	private static final String TEXT_FIELD_HAS_ERROR_ATT = "HasError";
	
	/** MaxLength attribute of the TextField. */
	private static final String TEXT_FIELD_MAX_LENGTH_ATT = "MaxLength";
	
	/** DisplaySize attribute of the TextField. */
	private static final String TEXT_FIELD_DISPLAY_SIZE_ATT = "DisplaySize";
	
	/** Boolean true value. */
	private static final String TRUE_VALUE = "true";
	
	/** Boolean false value. */
	private static final String FALSE_VALUE = "false";
	
	/**
	 * Executes any specialized behavior when setting the text field object.
	 * @exception CmnException if the Java object is not of the expected type.
	 */
	protected final void handleSetModelObject() throws CmnException {
		// The cast in doDOMImpl relies on this check, so a TextField model is the only kind that
		// ever gets a root name.
		if (modelObject instanceof TextField)
			rootName = TEXT_FIELD_ELEMENT_NAME;
		else {
			// The message arguments are the actual class name and then the expected class name.
			Object o[] = new Object[2];
			o[0] = modelObject.getClass().getName();
			// o[1] briefly holds the expected Class object and is replaced by its name on the next
			// line.
			o[1] = TextField.class;
			o[1] = ((Class)o[1]).getName();
			// The message key is passed through unchanged; the two names in o fill in its
			// arguments.
			throw new CmnException("CODWI7900E", null, o);
		}
	}
	
	/**
	 * Produces as output a formatted XML Document object from the text field object.
	 * @param docTemplate the document template.
	 * @return the resulting Document object.
	 * @exception CmnException if an error occurs.
	 */
	public Document doDOM(Document docTemplate) throws CmnException {
		// The template is changed in place and returned, so callers get back the same Document
		// they passed in.
		tracer.entry("doDOM");
		doDOMImpl(docTemplate);
		tracer.exit("doDOM");
		return docTemplate;
	}
		
	/**
	 * Adds the text field attributes and elements to the document root.
	 * @param document the document template.
	 * @return the text field root element.
	 * @exception CmnException if an error occurs.
	 */
	protected final Element doDOMImpl(Document document) throws CmnException {
	  	// Safe only after handleSetModelObject has accepted a TextField model.
	  	TextField textField = (TextField)modelObject;
		Element root = document.getDocumentElement();
		
		// Set attributes.
		root.setAttribute(TEXT_FIELD_HAS_ERROR_ATT, ((textField.hasError()) ? TRUE_VALUE : FALSE_VALUE));
		// Attributes go on the template's existing document element; this method creates no new
		// root.
		root.setAttribute(TEXT_FIELD_ID_ATT, textField.getId());
		root.setAttribute(TEXT_FIELD_REQUIRED_ATT, ((textField.isRequired()) ? TRUE_VALUE : FALSE_VALUE));
		root.setAttribute(TEXT_FIELD_ENABLED_ATT, ((textField.isEnabled()) ? TRUE_VALUE : FALSE_VALUE));
		root.setAttribute(TEXT_FIELD_MAX_LENGTH_ATT, Integer.toString(textField.getMaxLength()));
		root.setAttribute(TEXT_FIELD_DISPLAY_SIZE_ATT, Integer.toString(textField.getSize()));
		root.setAttribute(TEXT_FIELD_PASSWD_ATT, ((textField.isPassword()) ? TRUE_VALUE : FALSE_VALUE));
		
		// Custom index attribute used to build the GUI.
		root.setAttribute("CustomIndex", String.valueOf(textField.getCustomIndex()));
		
		// Generate label element.
		Node label = document.createElement(TEXT_FIELD_LABEL_NAME);
		// One Node variable is reused for the three child elements. Each element is finished and
		// appended before the variable is reassigned.
		Node text = (Node)document.createTextNode(textField.getLabel());
		label.appendChild(text);
		root.appendChild(label);

		// Generate tipText element.
		label = document.createElement(TEXT_FIELD_TIP_TEXT_NAME);
		text = (Node)document.createTextNode(textField.getTipText());
		label.appendChild(text);
		root.appendChild(label);
		
		// Generate text field value element.
		label = document.createElement(TEXT_FIELD_VALUE_NAME);
		// The value is always written as a child element, even for password fields. The Password
		// attribute only marks the field.
		text = (Node)document.createTextNode(textField.getValue());
		label.appendChild(text);
		root.appendChild(label);		
		
		// Returned so that callers can add more content under the same root.
		return root;
	}	
	
	// Cached class object.
}
