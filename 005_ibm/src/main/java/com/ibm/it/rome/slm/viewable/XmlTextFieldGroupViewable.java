package com.ibm.it.rome.slm.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.common.model.TextFieldGroup;
import com.ibm.it.rome.common.viewable.XmlViewable;

import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 *  <code>XmlTextFieldGroupViewable</code> allows transforming an object of the
 *  the <code>TextFieldGroup</code> to XML data.
 */
public final class XmlTextFieldGroupViewable extends XmlViewable
{
    private static final String COPYRIGHT   = "(C) Copyright Example Vendor 2001-2002. All rights reserved.";

    public static final String USER_REFERENCE                   = "UserReference";
    public static final String CUSTOMER                         = "Customer";

    private static final String TEXT_FIELD_GROUP_ELEMENT_NAME   = "TextFieldGroup";
    private static final String TEXT_FIELD_GROUP_FIELDS_NAME    = "TextFieldGroup.fields";
    private static final String TEXT_FIELD_GROUP_LABEL_NAME     = "TextFieldGroup.label";
    private static final String TEXT_FIELD_ELEMENT_NAME         = "TextField";
    private static final String WIDGET_HAS_ERROR_ATT            = "HasError";
    private static final String TEXT_FIELD_LABEL_NAME           = "TextField.label";
    private static final String TEXT_FIELD_VALUE_NAME           = "TextField.value";
    private static final String WIDGET_ID_ATT                   = "Id";
    private static final String WIDGET_REQUIRED_ATT             = "IsRequired";
    private static final String WIDGET_ENABLED_ATT              = "IsEnabled";
    private static final String TEXT_FIELD_MAX_LENGTH_ATT       = "MaxLength";
    private static final String TEXT_FIELD_DISPLAY_SIZE_ATT     = "DisplaySize";
 
   
 
    private static final String TRUE_VALUE                      = "true";
    private static final String FALSE_VALUE                     = "false";

    /**
     * Called by the framework to set the model object to be
     * viewed as XML.
     *
     @exception CmnException exception thrown
     */
    protected final void handleSetModelObject() throws CmnException
    {
        // Unlike the other viewables, this one throws CmnException rather than SlmException for a
        // wrong model type.
        if (!(modelObject instanceof TextFieldGroup))
            throw new CmnException("CODWI7900E", null, new Object[] { modelObject.getClass().getName(), TextFieldGroup.class.getName()});

        // The root element is named TextFieldGroup, and doDOMImpl fills it in place.
        rootName = TEXT_FIELD_GROUP_ELEMENT_NAME;
    }

    /**
     * Creates the XML document associated with the TextFieldGroup model object.
     *
     * @param doc the xml document being created.
     * @return the document associated with the model object.
     * @exception CmnException exception thrown
     */
    public Document doDOM(Document doc) throws CmnException
    {
        tracer.entry("doDOM");

        // The returned element is ignored because the same nodes are already part of doc.
        doDOMImpl(doc);

        tracer.trace("Text field group root created.");
        tracer.exit("doDOM");

        return doc;
    }

    /**
     * Master method for the doDOM method
     * 
     * @param doc
     * @return the document element
     * @throws CmnException
     */
    protected final Element doDOMImpl(Document doc) throws CmnException
    {
        Element docElement                  = doc.getDocumentElement();
        TextFieldGroup tfgModel             = (TextFieldGroup) modelObject;
        
        // the text field group's id
        String textFieldGroupId;

        // the text field group's field key
        String fieldKey;

        // the text group XML field
        Element textFields, textField;

        // the text group XML field's label
        Element textFieldGroupLabel, textFieldLabel;

        // the text group XML field's value
        Element textFieldValue;

        // the field key iterator
        Iterator fieldKeysIter  = null;

        // a group's field
        TextField field         = null;

        // The group-level attributes are written on the root element itself, not on a child
        // element.
        textFieldGroupId  = tfgModel.getId();
        docElement.setAttribute(WIDGET_ID_ATT, textFieldGroupId);
        docElement.setAttribute(WIDGET_HAS_ERROR_ATT, (tfgModel.hasError() ? TRUE_VALUE : FALSE_VALUE));
        docElement.setAttribute(WIDGET_ENABLED_ATT, (tfgModel.isEnabled() ? TRUE_VALUE : FALSE_VALUE));
        docElement.setAttribute(WIDGET_REQUIRED_ATT, (tfgModel.isRequired() ? TRUE_VALUE : FALSE_VALUE));
        docElement.setAttribute("CustomIndex", String.valueOf(tfgModel.getCustomIndex()));

        textFieldGroupLabel = doc.createElement(TEXT_FIELD_GROUP_LABEL_NAME);
        textFieldGroupLabel.appendChild(doc.createTextNode(tfgModel.getLabel()));
        docElement.appendChild(textFieldGroupLabel);

        // The fields container is built completely and attached only after the loop, so the root
        // keeps the group label first and the fields second. If the group has no keys, an empty
        // TextFieldGroup.fields element is still added.
        textFields = doc.createElement(TEXT_FIELD_GROUP_FIELDS_NAME);
        textField  = null;
        fieldKeysIter = tfgModel.fieldKeys();
        
        // For each field... 
        while(fieldKeysIter.hasNext())
        {
            // Fields are emitted in the order given by fieldKeys.
            textField = doc.createElement(TEXT_FIELD_ELEMENT_NAME);
            textFields.appendChild(textField);

            fieldKey  = (String) fieldKeysIter.next();
            // Each key is expected to map to a field; a key with no field would fail on the next
            // line.
            field     = tfgModel.getTextField(fieldKey);
            textField.setAttribute(WIDGET_HAS_ERROR_ATT, (field.hasError() ? TRUE_VALUE : FALSE_VALUE));
            textField.setAttribute(WIDGET_ID_ATT, field.getId());
            textField.setAttribute(WIDGET_REQUIRED_ATT, (field.isRequired() ? TRUE_VALUE : FALSE_VALUE));
            textField.setAttribute(WIDGET_ENABLED_ATT, (field.isEnabled() ? TRUE_VALUE : FALSE_VALUE));
            // MaxLength and DisplaySize are written as decimal integers. For example, a max length
            // of 32 becomes "32".
            textField.setAttribute(TEXT_FIELD_MAX_LENGTH_ATT, Integer.toString(field.getMaxLength()));
            textField.setAttribute(TEXT_FIELD_DISPLAY_SIZE_ATT, Integer.toString(field.getSize()));
            
            textFieldLabel = doc.createElement(TEXT_FIELD_LABEL_NAME);
            textFieldLabel.appendChild(doc.createTextNode(field.getLabel()));
            textField.appendChild(textFieldLabel);
            
            textFieldValue = doc.createElement(TEXT_FIELD_VALUE_NAME);
            textFieldValue.appendChild(doc.createTextNode(field.getValue()));
            textField.appendChild(textFieldValue);
        } // while

        docElement.appendChild(textFields);
        
        return docElement;
    }

    // Lazily resolved class, used for the error message

} /* class XmlTextFieldGroupViewable */
