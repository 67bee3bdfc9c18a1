/*
 * Renders a SelectionList model as XML. handleSetModelObject accepts only a SelectionList and sets
 * the root name to "SelectionList". doDOM wraps doDOMImpl in tracing. doDOMImpl writes the list's
 * flags and sizes as attributes on the document element, adds Label and TipText children, and, for
 * a non-empty list, adds a SelectionList.entries element that holds one Entry per item. All
 * element and attribute names come from the constants below, so changing one changes the XML that
 * is emitted.
 */
package com.ibm.it.rome.slm.viewable;

import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.viewable.XmlViewable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class XmlSelectionListViewable extends XmlViewable {
	
	private static final String COPYRIGHT = "(C) Copyright Example Software 2001-2002. All rights reserved.";
	/**
	 * These are the names written by doDOMImpl. SEL_LIST_ID_ATT serves both the root's Id and each
	 * Entry's Id.
	 */
	private static final String SEL_LIST_ELEMENT_NAME = "SelectionList";
	private static final String SEL_LIST_LABEL_NAME = "Label";
	private static final String SEL_LIST_TIP_TEXT_NAME = "TipText";
	private static final String SEL_LIST_ID_ATT = "Id";
	private static final String SEL_LIST_MULTIPLE_ATT = "Multiple";
	private static final String SEL_LIST_SIZE_ATT = "Size";
	private static final String SEL_LIST_HAS_ERROR_ATT = "HasError";
	private static final String SEL_LIST_EMPTY_ATT = "IsEmpty";
	private static final String SEL_LIST_REQUIRED_ATT = "IsRequired";
	private static final String SEL_LIST_ENABLED_ATT = "IsEnabled";
	private static final String SEL_LIST_ABOVE_MAX_SIZE_ATT = "IsAboveMaxSize";
	private static final String SEL_LIST_DISPLAY_SIZE_ATT = "DisplaySize";
	private static final String SEL_LIST_ENTRIES_ELEMENT = "SelectionList.entries";
	private static final String SEL_LIST_ENTRY_ELEMENT = "Entry";
	private static final String SEL_LIST_NAME_ATT = "Name";
	private static final String SEL_LIST_SELECTED_ATT = "Selected";

/**
 * handler for the implementation of this.setModelObject().
 * @exception   com.ibm.it.rome.common.CmnException in case this.modelObject 
 * is not a valid instances of com.ibm.it.rome.common.model.SelectionList.
 */
protected final void handleSetModelObject()	throws com.ibm.it.rome.common.CmnException 
{
	// Any other type is rejected with CmnException CODWI7900E, carrying the actual and the
	// expected class names as arguments.
	if (modelObject instanceof SelectionList) 
	{
		this.rootName = XmlSelectionListViewable.SEL_LIST_ELEMENT_NAME;
	} 
	else 
	{
		Object[] args = { modelObject.getClass().getName(), SelectionList.class.getName() };
		throw new com.ibm.it.rome.common.CmnException("CODWI7900E", null, args);
	}
}

public Document doDOM(Document doc) throws com.ibm.it.rome.common.CmnException 
{
	/* tracing */
	tracer.entry("doDOM");

	// The returned root element is not used, because doDOMImpl has already filled doc's document
	// element in place.
	doDOMImpl(doc);

	tracer.exit("doDOM");
	return doc;
}

protected final Element doDOMImpl(Document doc) throws com.ibm.it.rome.common.CmnException 
{
	/* cast modelObject to SelectionList */
	SelectionList selList = (SelectionList) modelObject;

	/* the root object: a SelectionList */

	Element root = doc.getDocumentElement();

	/* setting the attributes */

	root.setAttribute(SEL_LIST_HAS_ERROR_ATT, (selList.hasError() ? "true" : "false"));
	// Booleans are spelled out as "true" or "false". Size and DisplaySize are written as decimal
	// integers, so a list of 12 items gives Size="12".
	root.setAttribute(SEL_LIST_ID_ATT, selList.getId());
	root.setAttribute(SEL_LIST_REQUIRED_ATT, (selList.isRequired() ? "true" : "false"));
	root.setAttribute(SEL_LIST_ENABLED_ATT, (selList.isEnabled() ? "true" : "false"));
	// IsEmpty and Size are both written on the root, even though the entries below are emitted
	// only when IsEmpty is false.
	root.setAttribute(SEL_LIST_EMPTY_ATT, (selList.isEmpty() ? "true" : "false"));
	root.setAttribute(SEL_LIST_SIZE_ATT, Integer.toString(selList.size()));
	root.setAttribute(SEL_LIST_MULTIPLE_ATT, (selList.isMultiple() ? "true" : "false"));
	root.setAttribute(SEL_LIST_ABOVE_MAX_SIZE_ATT, (selList.isAboveMaxSize() ? "true" : "false"));
	root.setAttribute(SEL_LIST_DISPLAY_SIZE_ATT, Integer.toString(selList.getDisplaySize()));

	/* the label */

	String label = selList.getLabel();
	Node labelEle = doc.createElement(SEL_LIST_LABEL_NAME);
	// A null label becomes an empty Label element instead of being passed to createTextNode.
	labelEle.appendChild(doc.createTextNode((label == null) ? "" : label));
	root.appendChild(labelEle);

	/* the tipText */
	
	Node tipTextEle = doc.createElement(SEL_LIST_TIP_TEXT_NAME);
	tipTextEle.appendChild(doc.createTextNode(selList.getTipText()));
	root.appendChild(tipTextEle);

	Element entriesEle = null;
	// The entries wrapper is added only when the list has items. An empty list therefore produces
	// no SelectionList.entries element at all, while its root still carries IsEmpty="true".
	if (!selList.isEmpty()) 
	{
		entriesEle = doc.createElement(SEL_LIST_ENTRIES_ELEMENT);
		root.appendChild(entriesEle);

		Element temp = null;
		// The size is read once, and the loop indexes items 0 to count-1 through the getIdAt,
		// getNameAt and isSelected accessors.
		int count = selList.size();

		// Three items with only item 1 selected produce three Entry elements in order, and only
		// the second one carries Selected="true".
		for (int i = 0; i < count; i++) 
		{
			temp = doc.createElement(SEL_LIST_ENTRY_ELEMENT);

			/* set its proper attributes */
			temp.setAttribute(SEL_LIST_ID_ATT, selList.getIdAt(i));
			temp.setAttribute(SEL_LIST_NAME_ATT, selList.getNameAt(i));
			// Selected is written only for selected items and never as "false", so a missing
			// attribute means the item is not selected.
			if (selList.isSelected(i)) 
			{
				temp.setAttribute(SEL_LIST_SELECTED_ATT, "true");
			}

			/* append to entriesEle */
			entriesEle.appendChild(temp);
		}
	}

	/* Everything's OK */
	return root;
}
        
       /** Loads the named class, reporting a missing class as NoClassDefFoundError. */
        static Class class$(String className) {
          try {
            return Class.forName(className);
          } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
          }
        }

}
