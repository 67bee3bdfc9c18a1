/*
 * Turns a CheckGroup model object into XML inside a DOM the caller supplies. handleSetModelObject
 * accepts only a CheckGroup and sets rootName to "CheckGroup". doDOM writes the group's id and
 * flags as attributes of the document element, adds Label and TipText children, and then adds one
 * CheckBox child per box, in index order.
 */
package com.ibm.it.rome.slm.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.CheckGroup;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.system.SlmException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XmlCheckGroupViewable extends XmlViewable 
{
	private final static String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved.";
    
    /**
     * handleSetModelObject method
     *
     * @see com.ibm.it.rome.common.viewable.XmlViewable#handleSetModelObject()
     */
    protected void handleSetModelObject() throws CmnException 
    {
		// A null modelObject fails instanceof and reaches getClass() in the else branch, which
		// throws NullPointerException.
		if (modelObject instanceof CheckGroup)
		{
			rootName = "CheckGroup";
		}
		else
		{
			// The actual class name comes first and the expected CheckGroup class name second, for
			// message CODWI7900E.
			Object[] args = {modelObject.getClass().getName(), 
							CheckGroup.class.getName()
							};
							
			throw new SlmException("CODWI7900E", null, args );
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
		tracer.entry("doDOM");
		// The cast throws ClassCastException unless modelObject is a CheckGroup.
		CheckGroup checkGroup = (CheckGroup)modelObject;
		Element root = document.getDocumentElement();
		Node node = null, item = null;

		// set check group attributes on root...
		root.setAttribute("Id", checkGroup.getId());
		// Each boolean becomes the text "true" or "false".
		root.setAttribute("IsEnabled", "" + checkGroup.isEnabled());
		root.setAttribute("HasError", "" + checkGroup.hasError());

		// set check group label
		node = document.createElement("Label");
		node.appendChild(document.createTextNode(checkGroup.getLabel()));
		root.appendChild(node);

		// set check group tip text
		node = document.createElement("TipText");
		node.appendChild(document.createTextNode(checkGroup.getTipText()));
		root.appendChild(node);

		// set up checkboxes...
		for (int i = 0; i < checkGroup.size(); i++)
		{
			// Position records the zero-based index i, so the third box gets Position "2". If
			// size() is 0, no CheckBox elements are added.
			node = document.createElement("CheckBox");
			((Element)node).setAttribute("Id", checkGroup.getCheckBoxId(i));
			((Element)node).setAttribute("Position", String.valueOf(i));
			
			item = document.createElement("DisplayValue");
			item.appendChild(document.createTextNode(checkGroup.getCheckBoxDisplayValue(i)));
			node.appendChild(item);					

			// Unlike the group's own flags, each box's enabled and checked states are child
			// elements with text content, not attributes.
			item = document.createElement("IsEnabled");
			item.appendChild(document.createTextNode(String.valueOf(checkGroup.isCheckBoxEnabled(i))));
			node.appendChild(item);					

			item = document.createElement("Checked");
			item.appendChild(document.createTextNode(String.valueOf(checkGroup.isCheckBoxChecked(i))));
			node.appendChild(item);					
			
			// Boxes are appended after Label and TipText, in index order.
			root.appendChild(node);
		}

		tracer.exit("doDOM");

		// The same document passed in is returned, now holding the added nodes.
		return document;
    } 
     
}
