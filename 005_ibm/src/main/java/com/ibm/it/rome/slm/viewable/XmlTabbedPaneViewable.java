/*
 * Turns a TabbedPane model into XML: the root element gets the pane's id, enabled flag and
 * selected dialog id as attributes, and each button becomes a child element. handleSetModelObject
 * checks the model type and sets the root name, and doDOM relies on that check when it casts. Each
 * button is rendered by its own XmlHyperLinkViewable into a separate document. The root of that
 * document is then copied into this one, so hyperlink markup is built only in that viewable.
 */
package com.ibm.it.rome.slm.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.TabbedPane;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** <code>TabbedPane</code> dialog viewable (view).
 */
public class XmlTabbedPaneViewable extends XmlViewable
{
    private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved.";

    private static final String ROOT_NAME        = "TabbedPane";
    private static final String ID_LABEL         = "Id";
    private static final String IS_ENABLED_LABEL = "IsEnabled";
    private static final String SELECTED_DIALOG_ID = "SelectedDialogId";

    /**
     * Any model that is not a TabbedPane is rejected with error CODWI7900E, which names the actual
     * and the expected class. The unchecked cast in doDOM depends on this check.
     */
    public void handleSetModelObject() throws SlmException
    {
        if (modelObject instanceof TabbedPane)
            rootName = ROOT_NAME;
        else
            throw new SlmException("CODWI7900E", null, new Object[] { modelObject.getClass().getName(), TabbedPane.class.getName()});
    } 

    public Document doDOM(Document doc) throws CmnException
    {
        // the model object, properly cast
        TabbedPane tabbedPaneModelObject = (TabbedPane) modelObject;
        Element documentElement = doc.getDocumentElement();
        
        // set the attributes
        String id               = tabbedPaneModelObject.getId();
        boolean isEnabled       = tabbedPaneModelObject.isEnabled();
        String selectedDialogId = tabbedPaneModelObject.getSelectedDialogId();

        documentElement.setAttribute(ID_LABEL        , id);
        documentElement.setAttribute(IS_ENABLED_LABEL, String.valueOf(isEnabled));
        //                                                  ?: null or empty string
        documentElement.setAttribute(SELECTED_DIALOG_ID, selectedDialogId == null ? "" : selectedDialogId);

        Element      activeHyperLink;   // a hyper link element
        Iterator     buttonsIterator;   // tabbed pane's buttons iterator

        buttonsIterator = tabbedPaneModelObject.getButtonsIterator();
        
        while(buttonsIterator.hasNext())
        {
            // TabbedPane/HyperLink
            XmlHyperLinkViewable xmlHl = new XmlHyperLinkViewable();
            // A new hyperlink viewable is made for each button and given the same user session, so
            // every button is rendered with this pane's session.
            xmlHl.setModelObject(buttonsIterator.next());
            xmlHl.setUserSession(userSession);
            Document ddoc = (Document) xmlHl.getOutput();
            activeHyperLink = ddoc.getDocumentElement();
            // importNode with deep set to true copies the whole hyperlink subtree into this
            // document. Appending a node owned by another Document directly is refused by DOM.
            // Children follow the buttons iterator's order.
            documentElement.appendChild(doc.importNode(activeHyperLink, true));
        }
        
        return doc;
       
    } // doDOM


} /* class XmlTabbedPaneViewable */
