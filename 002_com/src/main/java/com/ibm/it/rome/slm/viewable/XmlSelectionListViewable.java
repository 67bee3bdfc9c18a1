/*
 * Renders a SelectionList model as XML DOM content. handleSetModelObject accepts only a
 * SelectionList model and sets the root name, and throws for any other model. doDOM traces entry
 * and exit around doDOMImpl. doDOMImpl writes the list's state as attributes on the document's
 * existing root element. It then appends Label and TipText and, for a non-empty list, an entries
 * element with one Entry per item. The model must be validated before doDOM, because doDOMImpl
 * casts it without checking.
 */
package com.ibm.it.rome.slm.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.viewable.XmlViewable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class XmlSelectionListViewable extends XmlViewable
{
	static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2005. All rights reserved.";

	// Elements and attributes of the XML DOM	
	private static final String SEL_LIST_ELEMENT_NAME = "SelectionList";
	private static final String SEL_LIST_LABEL_NAME = "Label";
	private static final String SEL_LIST_TIP_TEXT_NAME = "TipText";

	// Root element attributes
	private static final String SEL_LIST_ID_ATT = "Id";	
	private static final String SEL_LIST_MULTIPLE_ATT = "Multiple";
	private static final String SEL_LIST_SIZE_ATT = "Size";
	private static final String SEL_LIST_HAS_ERROR_ATT = "HasError";
	private static final String SEL_LIST_EMPTY_ATT = "IsEmpty";
	private static final String SEL_LIST_REQUIRED_ATT = "IsRequired";
	private static final String SEL_LIST_ENABLED_ATT = "IsEnabled";
	private static final String SEL_LIST_ABOVE_MAX_SIZE_ATT = "IsAboveMaxSize";
	private static final String SEL_LIST_DISPLAY_SIZE_ATT = "DisplaySize";

	// <SelectionList.entries> element
	private static final String SEL_LIST_ENTRIES_ELEMENT = "SelectionList.entries";
	private static final String SEL_LIST_ENTRY_ELEMENT = "Entry";
	private static final String SEL_LIST_NAME_ATT = "Name";
	private static final String SEL_LIST_SELECTED_ATT = "Selected";
	
	
    /**
     * Rejects any model that is not a SelectionList with CODWI7900E, carrying the actual and
     * expected class names, so the cast in doDOMImpl can rely on this check.
     */
    protected final void handleSetModelObject() throws CmnException
    {
        if (modelObject instanceof SelectionList)
        {
            rootName = SEL_LIST_ELEMENT_NAME;
        }
        else
        {
            throw new CmnException("CODWI7900E", new Object[] {modelObject.getClass().getName(), SelectionList.class.getName()});
        }
    }
	/**
	 * Dom creation phases
	 */
	public Document doDOM(Document doc) throws CmnException
	{
		tracer.entry("doDOM");
		// The Element returned by doDOMImpl is discarded, and the caller gets back the same doc it
		// passed in, now filled.
		doDOMImpl(doc);		
		tracer.exit("doDOM");
		return doc;
	}

	protected final Element doDOMImpl(Document doc) throws CmnException
	{
		// Entry point		
        SelectionList list = (SelectionList)modelObject;
			
		// Attributes and children go onto the document's existing root element; no new root is
		// created here.
		Element docRoot = doc.getDocumentElement();
		Element elem = null;

		// Root element attributes
		docRoot.setAttribute(SEL_LIST_ID_ATT, list.getId());
		// Booleans are written as the literal strings "true" or "false", and counts use
		// Integer.toString, so a three-entry list gives Size="3".
		docRoot.setAttribute(SEL_LIST_MULTIPLE_ATT, list.isMultiple() ? "true" : "false");
		docRoot.setAttribute(SEL_LIST_SIZE_ATT, Integer.toString(list.size()));
		docRoot.setAttribute(SEL_LIST_HAS_ERROR_ATT, list.hasError() ? "true" : "false");
		docRoot.setAttribute(SEL_LIST_REQUIRED_ATT, list.isRequired() ? "true" : "false");
		docRoot.setAttribute(SEL_LIST_ENABLED_ATT, list.isEnabled() ? "true" : "false");
		docRoot.setAttribute(SEL_LIST_EMPTY_ATT, list.isEmpty() ? "true" : "false");		
		docRoot.setAttribute(SEL_LIST_ABOVE_MAX_SIZE_ATT, list.isAboveMaxSize() ? "true" : "false");
		docRoot.setAttribute(SEL_LIST_DISPLAY_SIZE_ATT, Integer.toString(list.getDisplaySize()));
		
		// Label
		String label = list.getLabel();
		elem = doc.createElement(SEL_LIST_LABEL_NAME);
		// A null label becomes an empty text node, so the Label element is present even without a
		// label.
		elem.appendChild(doc.createTextNode(label == null ? "" : label));
		docRoot.appendChild(elem);
		
		// Tip text element
		elem = doc.createElement(SEL_LIST_TIP_TEXT_NAME);
		elem.appendChild(doc.createTextNode(list.getTipText()));
		docRoot.appendChild(elem);		

		int size = 0;
		Element entries_el = null;
		// For an empty list no SelectionList.entries element is appended at all, so consumers must
		// read its absence as zero entries; the root's IsEmpty attribute reports the same state.
		if (!list.isEmpty())
		{
			// <SelectionList.entries> element
			entries_el = doc.createElement(SEL_LIST_ENTRIES_ELEMENT);
			docRoot.appendChild(entries_el);
			
			// Selection entries
			size = list.size();
			for (int i = 0; i < size; i++) 
			{
				elem = doc.createElement(SEL_LIST_ENTRY_ELEMENT);
				// Each Entry reuses the root's Id attribute name for its own per-item id.
				elem.setAttribute(SEL_LIST_ID_ATT, list.getIdAt(i));
				elem.setAttribute(SEL_LIST_NAME_ATT, list.getNameAt(i));
				
				// Only selected entries carry Selected="true", and unselected ones omit the
				// attribute. For entries 0, 1 and 2 with only 1 selected, only the second Entry
				// gets it.
				if (list.isSelected(i))
					elem.setAttribute(SEL_LIST_SELECTED_ATT, "true");
				
				entries_el.appendChild(elem);
			}
		}
		return docRoot;
	}
}
