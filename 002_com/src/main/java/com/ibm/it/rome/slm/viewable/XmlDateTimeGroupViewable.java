/*
 * Turns a DateTimeGroup model object into XML by composing other viewables. After writing the id,
 * label and tip text, doDOM renders the date group and the time group with
 * XmlTextFieldGroupViewable. When AM/PM is required, it also renders the AM/PM list with
 * XmlSelectionListViewable. Each is built into its own document, and each result's root is
 * deep-imported under this root. The child order is Label, TipText, date group, time group, then
 * the optional AM/PM list.
 */
package com.ibm.it.rome.slm.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.DateTimeGroup;
import com.ibm.it.rome.common.viewable.XmlViewable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public final class XmlDateTimeGroupViewable extends XmlViewable {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

    private static final String DATE_TIME_GROUP_ELEMENT_NAME = "DateTimeGroup";

    private static final String TEXT_FIELD_GROUP_LABEL_NAME = "Label";
    private static final String TEXT_FIELD_GROUP_TIP_TEXT_NAME = "TipText";

    private static final String WIDGET_ID_ATT = "Id";

    /**
     * Rejects any model that is not a DateTimeGroup; for an accepted model the root name is
     * DateTimeGroup.
     */
    protected final void handleSetModelObject() throws CmnException {
        if(modelObject instanceof DateTimeGroup) {
            rootName = DATE_TIME_GROUP_ELEMENT_NAME;
        } else {
            Object[] arg = { modelObject.getClass().getName(), DateTimeGroup.class.getName() };
            throw new CmnException("CODWI7900E", arg);
        }
    }

    public Document doDOM(Document doc) throws CmnException {
        Element dateTimeGroupRoot = doc.getDocumentElement();

        DateTimeGroup dateTimeGroup = (DateTimeGroup) modelObject;
        dateTimeGroupRoot.setAttribute(WIDGET_ID_ATT, dateTimeGroup.getId());

        Element labelTag = doc.createElement(TEXT_FIELD_GROUP_LABEL_NAME);
        Text text = doc.createTextNode(dateTimeGroup.getLabel());
        labelTag.appendChild(text);
        dateTimeGroupRoot.appendChild(labelTag);

        Element toolTipTag = doc.createElement(TEXT_FIELD_GROUP_TIP_TEXT_NAME);
        Text tipText = doc.createTextNode(dateTimeGroup.getTipText());
        toolTipTag.appendChild(tipText);
        dateTimeGroupRoot.appendChild(toolTipTag);

        // Each nested viewable builds a separate document. importNode with deep set to true copies
        // the subtree into doc, since DOM nodes cannot be appended to a different document.
        XmlViewable dateGroupViewable = new XmlTextFieldGroupViewable();
        dateGroupViewable.setModelObject(dateTimeGroup.getDateGroup());
        Document dateGroupDocument = (Document) dateGroupViewable.getOutput();
        Node dateGroupNode = doc.importNode(dateGroupDocument.getDocumentElement(), true);
        dateTimeGroupRoot.appendChild(dateGroupNode);

        // CustomIndex is an attribute, so setting it here does not change the order of the child
        // elements.
        dateTimeGroupRoot.setAttribute("CustomIndex", String.valueOf(dateTimeGroup.getCustomIndex()));

        XmlViewable timeGroupViewable = new XmlTextFieldGroupViewable();
        timeGroupViewable.setModelObject(dateTimeGroup.getTimeGroup());
        Document timeGroupDocument = (Document) timeGroupViewable.getOutput();
        Node timeGroupNode = doc.importNode(timeGroupDocument.getDocumentElement(), true);
        dateTimeGroupRoot.appendChild(timeGroupNode);

        // The AM/PM list is rendered only when isAmPmRequired is true; otherwise no element for it
        // is added.
        if(dateTimeGroup.isAmPmRequired()) {
            XmlViewable amPmViewable = new XmlSelectionListViewable();
            amPmViewable.setModelObject(dateTimeGroup.getAmPmList());
            Document amPmDocument = (Document) amPmViewable.getOutput();
            Node amPmNode = doc.importNode(amPmDocument.getDocumentElement(), true);
            dateTimeGroupRoot.appendChild(amPmNode);
        }

        return doc;
    }
}
