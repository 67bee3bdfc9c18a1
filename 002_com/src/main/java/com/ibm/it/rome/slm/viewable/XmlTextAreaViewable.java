package com.ibm.it.rome.slm.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.TextArea;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.system.SlmException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Text area viewable class objects.
 */
public class XmlTextAreaViewable extends XmlViewable {

	/** Copyright */
	static final String COPYRIGHT =
		"(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	// ----- UTILITY -----


	// ----- IViewable INTERFACE METHODS -----

	/**
	 * Sets the root name.
	 */
	protected void handleSetModelObject()
		throws CmnException
	{
		// Any other model type is rejected here, which guarantees the cast in doDOM.
		if (modelObject instanceof TextArea) {
			rootName = "TextArea";
		} else {
			throw new SlmException("CODWI7900E",
					new Object[] {modelObject.getClass().getName(),
						TextArea.class.getName()});
		}
	}

	/**
	 * Dynamically create the DOM document.
	 */
	public Document doDOM(Document doc)
		throws CmnException
	{
		TextArea modelObj = (TextArea)modelObject;
		Element root = doc.getDocumentElement();

		// set this components attributes
		root.setAttribute("Id",
				modelObj.getId());
		root.setAttribute("IsEnabled",
				String.valueOf(modelObj.isEnabled()));
		root.setAttribute("IsRequired",
				String.valueOf(modelObj.isRequired()));
		// Boolean and numeric values are written as their String.valueOf text, for example "true"
		// and "3".
		root.setAttribute("HasError",
				String.valueOf(modelObj.hasError()));
		root.setAttribute("Rows",
				String.valueOf(modelObj.getRows()));
		root.setAttribute("Cols",
				String.valueOf(modelObj.getCols()));
		
		root.setAttribute("CustomIndex",
				String.valueOf(modelObj.getCustomIndex()));
		

		Element node = null;
		// Now populate it's children
		node = doc.createElement("Label");
		node.appendChild(doc.createTextNode(modelObj.getLabel()));
		root.appendChild(node);

		// populate the tip text element (that could be empty)
		node = doc.createElement("TipText");
		// Text nodes are always created, so an empty tip or content still yields the element.
		node.appendChild(doc.createTextNode(modelObj.getTipText()));
		root.appendChild(node);

		// populate the content text element (that could be empty)
		node = doc.createElement("Content");
		node.appendChild(doc.createTextNode(modelObj.getContent()));
		root.appendChild(node);

		return doc;
	}

	// ----- LOCAL DATA -----

}
