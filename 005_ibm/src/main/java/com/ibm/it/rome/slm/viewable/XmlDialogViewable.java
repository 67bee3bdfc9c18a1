/*
 * Renders a Dialog model as an XML DOM tree under a root element named WebPage.
 * handleSetModelObject rejects any model that is not a Dialog and sets the root name. doDOM then
 * stamps the dialog id and task-assistant reference on the root and appends three kinds of subtree
 * in order: the visible top-level widgets, then the messages, then the dialog properties. Each
 * subtree is built by its own viewable in a separate Document and imported into this one;
 * selectViewable picks that viewable for each widget type.
 */
package com.ibm.it.rome.slm.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.CheckGroup;
import com.ibm.it.rome.common.model.DateTimeGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.MoneyField;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TabbedPane;
import com.ibm.it.rome.common.model.TextArea;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.common.model.TextFieldGroup;
import com.ibm.it.rome.common.model.Widget;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.admin.model.ChartTable;
import com.ibm.it.rome.slm.admin.model.ErrorReportTable;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.admin.model.Table;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Iterator;
import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XmlDialogViewable extends XmlViewable {

	private final static String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved.";

	private Locale userLocale = null;

	/**
	 * Runs when the model is set. A non-Dialog model fails here with CODWI7900E, carrying the
	 * actual and the expected class names, so doDOM can cast the model to Dialog.
	 */
	public void handleSetModelObject() throws SlmException {

		if (!(modelObject instanceof Dialog)) {
			Object[] args = { modelObject.getClass().getName(),
					Dialog.class.getName() };
			throw new SlmException("CODWI7900E", null, args);
		}

		rootName = "WebPage";
	}

	public Document doDOM(Document document) throws CmnException {
		Dialog modelDialog = (Dialog) modelObject;
		Element dialogElement = document.getDocumentElement();
		dialogElement.setAttribute("Id", modelDialog.getId());
		// A null task-assistant reference is written as an empty string, so the TAReference
		// attribute is present on every rendered dialog.
		dialogElement.setAttribute("TAReference", (modelDialog.getTaskAssistantReference() != null) ? modelDialog.getTaskAssistantReference()
				: "");
		Widget widget = null;
		XmlViewable viewable = null;
		Iterator widgetIter = modelDialog.getWidgetsIterator();
		while (widgetIter.hasNext()) {
			widget = (Widget) widgetIter.next();
			// Only widgets with no parent and not marked hidden are rendered here; a widget that
			// has a parent is skipped by this loop even though it is in the dialog's widget list.
			if ((!widget.hasParent()) && !(widget.isHidden())) {
				// A fresh viewable is created per widget and given this viewable's user session
				// before its output is built.
				viewable = selectViewable(widget);
				viewable.setModelObject(widget);
				viewable.setUserSession(userSession);
				Element widgetElement = ((Document) viewable.getOutput()).getDocumentElement();
				// The widget element belongs to the child viewable's own Document, so it is
				// deep-copied with importNode(..., true); DOM rejects appending a node owned by
				// another document.
				Element importedWidgetElement = (Element) document.importNode(widgetElement, true);
				dialogElement.appendChild(importedWidgetElement);
			}
		}

		Iterator messageIter = modelDialog.getMessagesIterator();
		XmlSlmMessageViewable messageViewable = null;
		while (messageIter.hasNext()) {
			messageViewable = new XmlSlmMessageViewable();
			messageViewable.setModelObject(messageIter.next());
			messageViewable.setUserSession(userSession);
			Element messageElement = ((Document) messageViewable.getOutput()).getDocumentElement();
			Element messageNode = (Element) document.importNode(messageElement, true);
			dialogElement.appendChild(messageNode);
		}

		// Properties are rendered only when there is at least one; with zero properties no
		// properties subtree is appended.
		if (modelDialog.getDialogProperties().size() > 0) {
			XmlPropertiesViewable propertiesViewable = new XmlPropertiesViewable();
			propertiesViewable.setModelObject(modelDialog.getDialogProperties());
			propertiesViewable.setUserSession(userSession);
			Element propertiesElement = ((Document) propertiesViewable.getOutput()).getDocumentElement();
			Element propertyNode = (Element) document.importNode(propertiesElement, true);
			dialogElement.appendChild(propertyNode);
		}
		return document;
	}

	/**
	 * Returns a new viewable for the widget's type. The checks run top to bottom and the first
	 * instanceof match wins, so an object matching several listed types gets the earliest one, and
	 * reordering the checks can change which viewable renders it. A non-Widget fails with
	 * CODWI7900E; a Widget matching none of the types fails with CODIF1503E.
	 */
	private static final XmlViewable selectViewable(Object widget) throws SlmException {
		if (!(widget instanceof Widget)) {
			Object[] args = { widget.getClass().getName(),
					Widget.class.getName() };
			throw new SlmException("CODWI7900E", null, args);
		}
		if (widget instanceof Button) {
			return new XmlButtonViewable();
		}
		if (widget instanceof TextArea) {
			return new XmlTextAreaViewable();
		}
		if (widget instanceof RadioGroup) {
			return new XmlRadioGroupViewable();
		}
		if (widget instanceof CheckGroup) {
			return new XmlCheckGroupViewable();
		}
		if (widget instanceof SelectionList) {
			return new XmlSelectionListViewable();
		}
		if (widget instanceof TextField) {
			return new XmlTextFieldViewable();
		}
		if (widget instanceof TextFieldGroup) {
			return new XmlTextFieldGroupViewable();
		}
		if (widget instanceof SelectionTable) {
			return new XmlSelectionTableViewable();
		}
		if (widget instanceof ErrorReportTable) {
			return new XmlErrorReportTableViewable();
		}
		if (widget instanceof Table) {
			return new XmlTableViewable();
		}
		if (widget instanceof TabbedPane) {
			return new XmlTabbedPaneViewable();
		}
		if (widget instanceof DateTimeGroup) {
			return new XmlDateTimeGroupViewable();
		}
		if (widget instanceof ChartTable) {
			return new XmlChartTableViewable();
		}
		if (widget instanceof MoneyField) {
			return new XmlMoneyFieldViewable();
		}
		// A nested Dialog is rendered by another XmlDialogViewable, so dialogs inside dialogs go
		// back through this class.
		if (widget instanceof Dialog) {
			return new XmlDialogViewable();
		}
		throw new SlmException("CODIF1503E");
	};

    /**
     * This setter allow to set the valid locale for the User in session
     * 
     * @param userLocale This is a valid <code>Locale</code> object corresponding to
     * 		the <code>User</code> in Session
     */
    public final void setUserLocale(Locale userLocale) {
		this.userLocale = userLocale;
	}
}
