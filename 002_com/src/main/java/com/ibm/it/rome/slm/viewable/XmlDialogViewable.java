/*
 * Turns a Dialog model object into a WebPage XML document by handing each part to another
 * viewable. doDOM writes the dialog's id and task-assistant reference. It then renders each
 * top-level visible widget with the viewable that selectViewable picks for its type, then each
 * message with XmlSlmMessageViewable, then the dialog properties when there are any. Every nested
 * viewable gets this viewable's user session and builds its own document, whose root is
 * deep-imported and appended in that order.
 */
package com.ibm.it.rome.slm.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.CheckGroup;
import com.ibm.it.rome.common.model.DateTimeGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.FileUpload;
import com.ibm.it.rome.common.model.HyperLink;
import com.ibm.it.rome.common.model.MoneyField;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.common.model.SelectableTree;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TabbedPane;
import com.ibm.it.rome.common.model.TextArea;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.common.model.TextFieldGroup;
import com.ibm.it.rome.common.model.Tree;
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
import org.w3c.dom.Node;

public class XmlDialogViewable extends XmlViewable {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

    private Locale userLocale = null;

    // ***** SETUP MODEL OBJECT *****
    // We need to make sure that the object provided to us is a Dialog, otherwise we cannot proceed.

    public void handleSetModelObject() throws SlmException {
        if(modelObject instanceof Dialog) {
            rootName = "WebPage";
        } else {
            Object[] parms = { modelObject.getClass().getName(), Dialog.class.getName() };
            throw new SlmException("CODWI7900E", parms);
        }
    }

    
    
    
    // ***** DOM METHODS *****

    public Document doDOM(Document doc) throws CmnException {
        Dialog page = (Dialog) modelObject;
        Element root = doc.getDocumentElement();
        root.setAttribute("Id", page.getId());

        // A null task-assistant reference is written as an empty attribute, so TAReference is
        // always present.
        root.setAttribute("TAReference",(page.getTaskAssistantReference()==null)?"":page.getTaskAssistantReference()); 

        Document rootDocument = null;
        Node rootNode = null;

        XmlViewable viewable = null;

        // Filter out hidden widgets
        Iterator widgetsIterator = page.getWidgetsIterator();
        // Widgets are emitted in the order the dialog's iterator returns them.
        while(widgetsIterator.hasNext()) {
            Widget widget = (Widget) widgetsIterator.next();
            // Widgets that have a parent or are hidden are skipped, so only visible top-level
            // widgets appear directly under WebPage.
            if(widget.hasParent() || widget.isHidden()) {
                continue;
            }

            viewable = selectViewable(widget);
            viewable.setModelObject(widget);
            // The session is passed on so each nested viewable renders with the same user session
            // as the page.
            viewable.setUserSession(userSession);
            rootDocument = (Document) viewable.getOutput();
            // importNode copies the nested document's root deeply into doc, because a node owned
            // by another document cannot be appended here.
            rootNode = doc.importNode(rootDocument.getDocumentElement(), true);
            root.appendChild(rootNode);
        }

        // Do the same for messages
        Iterator messagesIterator = page.getMessagesIterator();
        while(messagesIterator.hasNext()) {
            // A fresh viewable is created for each message, and messages are rendered after all
            // widgets.
            viewable = new XmlSlmMessageViewable();
            viewable.setModelObject(messagesIterator.next());
            viewable.setUserSession(userSession);
            rootDocument = (Document) viewable.getOutput();
            rootNode = doc.importNode(rootDocument.getDocumentElement(), true);
            root.appendChild(rootNode);
        }

        // The properties element is added only when the dialog has at least one property.
        if(page.getDialogProperties().size() > 0) {
            XmlPropertiesViewable propertiesViewable = new XmlPropertiesViewable();
            propertiesViewable.setModelObject(page.getDialogProperties());
            propertiesViewable.setUserSession(userSession);
            rootDocument = (Document) propertiesViewable.getOutput();
            rootNode = doc.importNode(rootDocument.getDocumentElement(), true);
            root.appendChild(rootNode);
        }

        return doc;
    }

    // ***** DOM HELPER METHODS *****
    // Select a viewable object

    private static final XmlViewable selectViewable(Object widget) throws SlmException {
        // Anything that is not a Widget is rejected with the same type-mismatch error used by
        // handleSetModelObject.
        if(!(widget instanceof Widget)) {
            Object[] arg = { widget.getClass().getName(), Widget.class.getName() };
            throw new SlmException("CODWI7900E", arg);
        }

        // The tests run top to bottom and the first match wins, so a type that passes several
        // tests gets the earliest matching viewable. The position of any new branch therefore
        // matters.
        if(widget instanceof Button) {
            return new XmlButtonViewable();
        } else if(widget instanceof TextArea) {
            return new XmlTextAreaViewable();
        } else if(widget instanceof RadioGroup) {
            return new XmlRadioGroupViewable();
        } else if(widget instanceof CheckGroup) {
            return new XmlCheckGroupViewable();
        } else if(widget instanceof SelectionList) {
            return new XmlSelectionListViewable();
        } else if(widget instanceof FileUpload) {
            return new XmlFileUploadViewable();
        } else if(widget instanceof TextField) {
            return new XmlTextFieldViewable();
        } else if(widget instanceof TextFieldGroup) {
            return new XmlTextFieldGroupViewable();
        } else if(widget instanceof SelectionTable) {
            return new XmlSelectionTableViewable();
        } else if(widget instanceof ErrorReportTable) {
            return new XmlErrorReportTableViewable();
        } else if(widget instanceof Table) {
            return new XmlTableViewable();
        } else if(widget instanceof TabbedPane) {
            return new XmlTabbedPaneViewable();
        } else if(widget instanceof DateTimeGroup) {
            return new XmlDateTimeGroupViewable();
        } else if(widget instanceof ChartTable) {
            return new XmlChartTableViewable();
        } else if(widget instanceof MoneyField) {
            return new XmlMoneyFieldViewable();
        } else if(widget instanceof Dialog) {
            // A nested Dialog widget is rendered by another XmlDialogViewable, which walks its own
            // widgets the same way.
            return new XmlDialogViewable();
        } else if(widget instanceof SelectableTree) {
            return new XmlSelectableTreeViewable();
        } else if(widget instanceof Tree) {
            return new XmlTreeViewable();
        } else if(widget instanceof HyperLink) {
            return new XmlHyperLinkViewable();
        } else {
            // A Widget whose type matches no branch above raises a separate error.
            throw new SlmException("CODIF1503E");
        }
    }

    public final void setUserLocale(Locale locale) {
        userLocale = locale;
    }

}
