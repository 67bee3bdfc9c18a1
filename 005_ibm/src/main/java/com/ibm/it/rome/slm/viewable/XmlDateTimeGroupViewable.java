package com.ibm.it.rome.slm.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.DateTimeGroup;
import com.ibm.it.rome.common.viewable.XmlViewable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Specific viewable producing the XML data representation of a
 * <code>DateTimeGroup</code>.
 */
public final class XmlDateTimeGroupViewable extends XmlViewable
{
    private final static String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved.";

    // The DateTimeGroup element tag name.
    private static final String DATE_TIME_GROUP_ELEMENT_NAME = "DateTimeGroup";

    // The label attribute for a text field group and for a selection list.
    private static final String TEXT_FIELD_GROUP_LABEL_NAME = "Label";

    // The tip text attribute for a text field group and for a selection list.
    private static final String TEXT_FIELD_GROUP_TIP_TEXT_NAME = "TipText";

    // The widget's id.
    private static final String WIDGET_ID_ATT = "Id";

    static Class dateTimeGroupClass;

    /**
     * handleSetModelObject method
     *
     * @see com.ibm.it.rome.common.viewable.XmlViewable#handleSetModelObject()
     */
    protected final void handleSetModelObject()
        throws CmnException
    {
        if (modelObject instanceof DateTimeGroup)
        {
            rootName = DATE_TIME_GROUP_ELEMENT_NAME;
        }
        else
        {
            Object[] args = {modelObject.getClass().getName(),
                             ((dateTimeGroupClass == null) ?
                                     (dateTimeGroupClass = loadClass(
                                                "com.ibm.it.rome.common.model.DateTimeGroup")) :
                                                 dateTimeGroupClass ).getName()
            };

            // This class throws CmnException where the sibling viewables throw SlmException with
            // the same message code.
            throw new CmnException("CODWI7900E", null, args );
        }
    }

    /**
     * doDOM method
     *
     * @see com.ibm.it.rome.common.viewable.XmlViewable#doDOM(Document)
     */
    public Document doDOM( Document document )
        throws CmnException
    {
        Element documentElement = document.getDocumentElement();

        DateTimeGroup modelObject = (DateTimeGroup)this.modelObject;

        // This widget named by its id.
        documentElement.setAttribute(WIDGET_ID_ATT, modelObject.getId());

        // Adds the label name.
        Element labelNode = document.createElement(TEXT_FIELD_GROUP_LABEL_NAME);
        labelNode.appendChild(document.createTextNode(modelObject.getLabel()));
        documentElement.appendChild(labelNode);

        // Adds the tip text name.
        Element tipTextNode =
                    document.createElement(TEXT_FIELD_GROUP_TIP_TEXT_NAME);
        tipTextNode.appendChild(
                        document.createTextNode(modelObject.getTipText()));
        documentElement.appendChild(tipTextNode);


        // Each nested group is rendered into its own document by a separate viewable, then
        // deep-copied into this document.
        XmlTextFieldGroupViewable textFieldGroupViewable =
            new XmlTextFieldGroupViewable();

        // Date field group first.
        textFieldGroupViewable.setModelObject(modelObject.getDateGroup());
        Document dateFieldDocuement = (Document)textFieldGroupViewable.getOutput();
        Element dateElement = dateFieldDocuement.getDocumentElement();
        // importNode with true copies the whole subtree; a node from another document cannot be
        // appended directly.
        documentElement.appendChild(document.importNode(dateElement, true));

        // Saves the custom index.
        documentElement.setAttribute("CustomIndex",
                String.valueOf(
                        modelObject.getCustomIndex()));

        // Time field group then.
        XmlTextFieldGroupViewable timeFieldGroupViewable =
            new XmlTextFieldGroupViewable();
        // A new viewable is used instead of reusing the date one, so no model state carries over.
        timeFieldGroupViewable.setModelObject(modelObject.getTimeGroup());
        Document timeFieldDocuement = (Document)timeFieldGroupViewable.getOutput();
        Element timeElement = timeFieldDocuement.getDocumentElement();
        documentElement.appendChild(document.importNode(timeElement, true));

        // The ampm list is optional.
        if (modelObject.isAmPmRequired())
        {
            XmlSelectionListViewable selectionListViewable =
                                                new XmlSelectionListViewable();

            // AM /PM selection list.
            selectionListViewable.setModelObject(modelObject.getAmPmList());
            Document selectionListDocuement =
                                (Document)selectionListViewable.getOutput();
            Element selectionElment=selectionListDocuement.getDocumentElement();
            documentElement.appendChild(document.importNode(selectionElment,
                                                                         true));
        }

        return document;
    }

    /**
     * Loads the named class, reporting a missing class as a
     * <code>NoClassDefFoundError</code>.
     */
    static Class loadClass(String className)
    {
        Class theClass = null;

        try
        {
            theClass = Class.forName(className);
        }
        catch (ClassNotFoundException cnfe)
        {
            // The checked lookup failure becomes an Error, and the cause is not attached.
            throw new NoClassDefFoundError( cnfe.getMessage() );
        }

        return theClass;
    }
}
