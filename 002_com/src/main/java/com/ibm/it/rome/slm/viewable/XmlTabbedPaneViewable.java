package com.ibm.it.rome.slm.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.TabbedPane;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Tabbed Pane viewable class objects.
 */
public class XmlTabbedPaneViewable extends XmlViewable {

	/** Copyright */
	static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	// ----- UTILITY -----


	// ----- IViewable INTERFACE METHODS -----

	/**
	 * Sets the root name.
	 */
	public void handleSetModelObject()
		throws SlmException
	{
		// Any other model type is rejected here, which lets doDOM cast without checking.
		if (modelObject instanceof TabbedPane) {
			rootName = ROOT_NAME;
		} else {
			// The expected class is used only for the error text.
			throw new SlmException("CODWI7900E",
					new Object[] {modelObject.getClass().getName(),
						TabbedPane.class.getName()});
		}
	}

	/**
	 * Dynamically create the DOM document.
	 */
	public Document doDOM(Document doc)
		throws CmnException
	{
		TabbedPane modelObj = (TabbedPane)modelObject;
		Element root = doc.getDocumentElement();

		// set this components attributes
		root.setAttribute(ID_LABEL,
				modelObj.getId());
		root.setAttribute(IS_ENABLED_LABEL,
				String.valueOf(modelObj.isEnabled()));
		// A null selected dialog id is written as an empty attribute, because setAttribute needs a
		// value.
		root.setAttribute(SELECTED_DIALOG_ID,
				modelObj.getSelectedDialogId() == null ? "" : modelObj.getSelectedDialogId());
	 	
		Element node = null;
		// Now populate it's children
		XmlHyperLinkViewable hyperLinkViewable = null;
		// Each button is rendered by its own hyperlink viewable into a separate document, then
		// deep-imported, because nodes cannot be appended across documents.
		for (Iterator hyperLinkIterator = modelObj.getButtonsIterator();
				hyperLinkIterator.hasNext();) {
			hyperLinkViewable = new XmlHyperLinkViewable();			
			hyperLinkViewable.setModelObject(hyperLinkIterator.next());
			hyperLinkViewable.setUserSession(userSession);
		
			root.appendChild(doc.importNode(
				((Document)hyperLinkViewable.getOutput()).getDocumentElement(),
				true));
		}

		return doc;
	}

	// ----- LOCAL DATA -----

	// class constants
	// the name of this XML viewable
	private static final String ROOT_NAME = "TabbedPane";
	// attributes
	private static final String ID_LABEL = "Id";
	private static final String IS_ENABLED_LABEL = "IsEnabled";
	private static final String SELECTED_DIALOG_ID = "SelectedDialogId";

}
