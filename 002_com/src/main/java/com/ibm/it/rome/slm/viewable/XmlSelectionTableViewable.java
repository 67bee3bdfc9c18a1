/*
 * Renders a SelectionTable model as DOM elements added under a document root that must already
 * exist, producing a paged table whose rows can be selected. doDOM delegates to doDOMImpl.
 * doDOMImpl writes a Page element with paging and error flags, then nests Page.model and a
 * SelectionTable element. That element holds the toolbar label, one imported XmlTableViewable
 * rendering per history entry, manager and target identifiers, the select column label, column
 * headers, an optional export section and one DataEntry per row. When the model reports an error,
 * its message is rendered by XmlSlmMessageViewable and placed on the root ahead of the Page.
 * handleSetModelObject accepts only SelectionTable models and fixes the root name, while doDOMImpl
 * casts modelObject without a check of its own.
 */
package com.ibm.it.rome.slm.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Iterator;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class XmlSelectionTableViewable extends XmlViewable {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	// constants
	// Page	- XmlSelectionTable
	private final static String PAGE_NAME = "Page";
	private final static String PAGE_INNER_MODEL = "Page.model";
	private final static String PAGE_NUMBER_ATT = "Number";
	private final static String HAS_ROWS_ATT = "HasRows";
	private final static String PAGE_HAS_ERROR_ATT = "HasError";
	private final static String PAGE_HAS_PAGE_ERROR_ATT = "HasPageError";
	private final static String PAGE_WRONG_NUMBER_ATT = "WrongNumber";
	private final static String PAGE_TOTAL_NUMBER_ATT = "Total";
	private final static String PAGE_HAS_PREVIOUS_ATT = "HasPrev";
	private final static String PAGE_HAS_NEXT_ATT = "HasNext";	
	
	// XmlSelectionTable - SelectionListImpl
	private final static String SEL_TABLE_NAME = "SelectionTable";
	private final static String SEL_TABLE_TITLE_ATT = "Title";
	private final static String SEL_TABLE_ID_ATT = "Id";
	/**
	 * Size is written twice: on the column names element it holds getColCount, and on the entries
	 * list it holds getRowCount.
	 */
	private final static String SEL_TABLE_SIZE_ATT = "Size";
	
	private final static String SEL_COL_WIDTH_ATT = "ColWidth";
	
	private final static String SEL_TABLE_IS_EMPTY_ATT = "IsEmpty";
	private final static String SEL_TABLE_IS_ENABLED_ATT = "IsEnabled";
	private final static String SEL_TABLE_MULTI_CHOICE_ATT = "MultipleChoice";
	private final static String SEL_TABLE_SELECT_REQ_ATT = "SelectionRequired";
	private final static String SEL_TABLE_DISP_ENTRIES_ATT = "DisplayedEntries";
	private final static String SEL_TABLE_TOTAL_ENTRIES_ATT = "TotalEntries";
	private final static String SEL_TABLE_SELECTED_ATT = "Selected";
	private final static String SEL_TABLE_COL_NAMES = "SelectionTable.colNames";
	
	// Export.xml
	private final static String EXPORT_XML_SECTION = "Export.xml";
	private final static String EXPORT_XML_ROOT_ATT = "Root";
	private final static String EXPORT_XML_TAG_ATT = "Tag";
	private final static String EXPORT_XML_TAG_NAMES = "XmlTagNames";
	/**
	 * Tag is both an attribute of Export.xml, holding getXmlTagElement, and the element name of
	 * each column tag under XmlTagNames.
	 */
	private final static String EXPORT_XML_TAG_VALUE = "Tag";
	private final static String EXPORT_XML_ENTRIES_ATT = "Entries";
	
	// value
	private final static String SEL_TABLE_DISPLAY_VALUE = "Value";
	
	// entries
	private final static String SEL_TABLE_DATA_ENTRY = "DataEntry";
	private final static String SEL_TABLE_DATA_ENTRY_LIST = "SelectionTable.entries";
	private final static String SEL_TABLE_DATA_ENTRY_VALUES = "DataEntry.values";
	private final static String TRUE_VALUE = "true";
	private final static String FALSE_VALUE = "false";
	private final static String SEL_TABLE_DATA_ENTRY_ENABLED = "IsEnabled";
	
	private final static String DATA_MODEL_TARGET_ID = "TargetId";
	private final static String DATA_MODEL_TARGET_ID_NAME_ATT = "Name";
	private final static String DATA_MODEL_TARGET_ID_VALUE_ATT = "Value";
	private final static String DATA_MODEL_MANAGER_ID = "ManagerId";
	// name for the manager id...
	private final static String DATA_MODEL_MANAGER_ID_NAME_ATT = "ManagerName";
	// value for the manager id...
	private final static String DATA_MODEL_MANAGER_ID_VALUE_ATT = "ManagerValue";
	
	private final static String SEL_TABLE_FOOTER_SX_ATT = "footerSx";
	private final static String SEL_TABLE_FOOTER_DX_ATT = "footerDx";
	
	private final static String SEL_TABLE_TOOLBAR_NAME = "Toolbar";
	private final static String SEL_TABLE_TOOLBAR_LABEL_NAME = "Label";
	
	private final static String SEL_TABLE_SELECT_COLUMN = "SelColLabel";
	
	// end selection table...

/**
 * Adds the selection table page to the given document.
 * @exception CmnException Thrown if the page cannot be built.
 */
public final Document doDOM(Document doc) throws CmnException { 

	tracer.entry("doDOM");
	doDOMImpl(doc);	
	tracer.exit("doDOM");
	return doc;
}
/**
 * Appends a Page element describing the selection table to the document root.
 * @return the document root element
 * @exception CmnException Thrown if the error message cannot be imported.
 */
protected final Element doDOMImpl(Document doc) throws CmnException {

	SelectionTable sel = (SelectionTable)modelObject;
	
	// getDocumentElement returns null on a document with no root, and the appends to root would
	// then throw NullPointerException, so callers pass a document whose root already exists.
	Element 		root = doc.getDocumentElement(); // must get this element ALREADY created...

	// creating the page element...
	Element thisPage = doc.createElement( PAGE_NAME );	
	// set the attributes for the page...
	thisPage.setAttribute( PAGE_NUMBER_ATT, Integer.toString( sel.getPageNumber() ));
	thisPage.setAttribute( PAGE_TOTAL_NUMBER_ATT, Integer.toString( sel.getTotalPageNumber() ));
	thisPage.setAttribute( PAGE_HAS_NEXT_ATT, 
		(sel.hasNextPage() ? TRUE_VALUE : FALSE_VALUE));
	thisPage.setAttribute( PAGE_HAS_PREVIOUS_ATT, 
		(sel.hasPreviousPage() ? TRUE_VALUE : FALSE_VALUE));
	// error attribute...
	thisPage.setAttribute( PAGE_HAS_ERROR_ATT,
		(sel.hasError() ? TRUE_VALUE : FALSE_VALUE));
	// pageError attribute
	thisPage.setAttribute( PAGE_HAS_PAGE_ERROR_ATT,
		(sel.hasPageError() ? TRUE_VALUE : FALSE_VALUE));
	// HasRows comes from the displayed row count, while the IsEmpty attribute on the entries list
	// comes separately from isEmpty.
	thisPage.setAttribute( HAS_ROWS_ATT, 
		(sel.getRowCount() > 0 ? TRUE_VALUE : FALSE_VALUE));
	
	// WrongNumber appears only when a page error is reported, so readers must treat it as
	// optional.
	if (sel.hasPageError())
		thisPage.setAttribute( PAGE_WRONG_NUMBER_ATT, sel.getWrongPageNumber());	
	
	// The message is rendered into its own Document without session data, and its root is
	// deep-copied with importNode because a node cannot be appended to a different document.
	if (sel.hasError()) {
		XmlViewable view = new XmlSlmMessageViewable();
		view.setUserSession(userSession);
		view.setIncludeSessionData(false);
		view.setModelObject(sel.getMessage());
		Element errorDoc = ((Document)view.getOutput()).getDocumentElement();
		Element error = null;
		try {
			error = (Element)doc.importNode(errorDoc, true);
			// The message goes straight onto the root, and the Page is appended only at the end,
			// so the message comes before the Page in document order.
			root.appendChild(error);
		}
		catch(DOMException domE) {
			// A DOMException from the import or the append becomes a CmnException naming the
			// SelectionTable class, and the original exception is not passed along.
			throw new CmnException( "CODWI7931E", new Object[] {SelectionTable.class.getName()} );
		}
	}
		
	Element pageModel = doc.createElement( PAGE_INNER_MODEL );
	thisPage.appendChild( pageModel );

	// Creating the aggregated table...
	Element table =  doc.createElement( SEL_TABLE_NAME );
	// setting attributes and value for the element TABLE.
	table.setAttribute( SEL_TABLE_ID_ATT, sel.getId());
	table.setAttribute( SEL_TABLE_TITLE_ATT, sel.getTitle());
	
	// Adding the toolbar data...
	Element toolbar = doc.createElement( SEL_TABLE_TOOLBAR_NAME );
	Element toolbarLabel = doc.createElement( SEL_TABLE_TOOLBAR_LABEL_NAME );
	toolbarLabel.appendChild(doc.createTextNode(sel.getToolbarLabel()));
	toolbar.appendChild(toolbarLabel);
	table.appendChild(toolbar);

	// Adding here all others sub tables for getting the history...
	Iterator oTableIterator;
	
	// Each history entry gets a new XmlTableViewable, so its table element is named HistoryTable,
	// and that entry may carry history of its own, which nests further. The flag is set before the
	// model object because XmlTableViewable.handleSetModelObject reads it to pick the root name.
	oTableIterator = sel.getPreviousSummaryData();
	while ( oTableIterator.hasNext() ) {
		XmlViewable view2 = new XmlTableViewable();	
		((XmlTableViewable)view2).setHistoryFlag(true);
		((XmlTableViewable)view2).setModelObject(oTableIterator.next());
		((XmlTableViewable)view2).setUserSession(userSession);
		// The sub rendering's whole document element, including its Page wrapper, is
		// deep-imported, so history pages sit after the Toolbar and before the identifier
		// elements.
		table.appendChild(doc.importNode(((Document)view2.getOutput()).getDocumentElement(), true));
	}
	
	// some additional attributes!!!
	table.setAttribute( SEL_TABLE_MULTI_CHOICE_ATT, 
		(sel.isMultipleChoice() ? TRUE_VALUE : FALSE_VALUE));
	table.setAttribute( SEL_TABLE_SELECT_REQ_ATT,
		(sel.isSelectionRequired() ? TRUE_VALUE : FALSE_VALUE));
	table.setAttribute( SEL_TABLE_IS_ENABLED_ATT,
		(sel.isEnabled() ? TRUE_VALUE : FALSE_VALUE));
	// DisplayedEntries is this page's row count and TotalEntries the model's overall total, so 10
	// rows shown out of 57 give 10 and 57.
	table.setAttribute( SEL_TABLE_DISP_ENTRIES_ATT, 
		Integer.toString(sel.getRowCount()));
	table.setAttribute( SEL_TABLE_TOTAL_ENTRIES_ATT, 
		Integer.toString(sel.getTotalEntriesNumber()));

	// footer
	table.setAttribute( SEL_TABLE_FOOTER_SX_ATT, sel.getFooterSx());
	table.setAttribute( SEL_TABLE_FOOTER_DX_ATT, sel.getFooterDx());
	
	// adding the manager!
	Element managerId = doc.createElement( DATA_MODEL_MANAGER_ID );
	managerId.setAttribute( DATA_MODEL_MANAGER_ID_NAME_ATT, "MANAGER_ID");
	managerId.setAttribute( DATA_MODEL_MANAGER_ID_VALUE_ATT, 
		sel.getManagerId());
	Element targetId = doc.createElement( DATA_MODEL_TARGET_ID );
	targetId.setAttribute( DATA_MODEL_TARGET_ID_NAME_ATT, "TARGET_ID");
	targetId.setAttribute( DATA_MODEL_TARGET_ID_VALUE_ATT,  sel.getTargetId());
		
	table.appendChild( managerId );
	table.appendChild( targetId );

	// select column Label...
	Element selColLabel = doc.createElement( SEL_TABLE_SELECT_COLUMN );	
	selColLabel.appendChild(doc.createTextNode(sel.getSelectColLabelValue()));
	table.appendChild( selColLabel );

	// selection table column names...
	Element colNames = doc.createElement( SEL_TABLE_COL_NAMES );
	// Size counts every column, hidden ones included, so with five columns and one hidden, Size is
	// 5 while only four Value children follow.
	colNames.setAttribute( SEL_TABLE_SIZE_ATT, Integer.toString(sel.getColCount()));
	colNames.setAttribute( SEL_COL_WIDTH_ATT, Integer.toString(sel.getColWidth()));
	table.appendChild( colNames );
	
	// Check for Export XML defined
	Element exportXml = null;
	// The export section is written only when the model names a per-row tag element. Entries then
	// repeats the displayed row count, and an empty XmlTagNames child is created to receive one
	// Tag per visible column.
	boolean exportXmlDefined = (sel.getXmlTagElement() != null);  	
	if (exportXmlDefined) {
		exportXml = doc.createElement( EXPORT_XML_SECTION );
		exportXml.setAttribute( EXPORT_XML_ROOT_ATT, sel.getXmlRootElement());
		exportXml.setAttribute( EXPORT_XML_TAG_ATT, sel.getXmlTagElement());
		 
		Element sizeAttribute= null;
		exportXml.setAttribute(EXPORT_XML_ENTRIES_ATT, Integer.toString(sel.getRowCount()));
		table.appendChild( exportXml );
		sizeAttribute = doc.createElement( EXPORT_XML_TAG_NAMES );
		exportXml.appendChild( sizeAttribute );
	}

	Element colValue = null;
	

	String[] aColumnNames   = sel.getColNames();
	String[] aColumnIds     = sel.getColIDs();
	String[] aXmlTagNames   = sel.getXmlTagNames();
	String   subLabelColumn = null;
	String   colId          = null;
	// Names, ids and export tag names share index j, so getColIDs, and getXmlTagNames when export
	// is on, must be at least as long as getColNames or an ArrayIndexOutOfBoundsException follows.
	for(int j = 0; j < aColumnNames.length; j++) {
		// 
		// here the Column Names
		//
		colId = aColumnIds[j];
		// The same hidden-id test runs here and in the row loop, which keeps headers, export tags
		// and row values aligned: with columns A, B, C and B hidden, the headers and each row get
		// values for positions 0 and 2 only.
		if(sel.isColumnHidden(colId)){
			continue;
		}
		colValue = doc.createElement( SEL_TABLE_DISPLAY_VALUE );

		subLabelColumn = aColumnNames[j];
		colValue.appendChild( doc.createTextNode( subLabelColumn ));
		colNames.appendChild( colValue );
		if (exportXmlDefined) {
			Element colXmlTag = doc.createElement( EXPORT_XML_TAG_VALUE );
			colXmlTag.appendChild(
				doc.createTextNode(aXmlTagNames[j]));
			// XmlTagNames is the only such descendant of exportXml, so item(0) is the element
			// created above.
			exportXml.getElementsByTagName( EXPORT_XML_TAG_NAMES ).item(0).appendChild( colXmlTag );
		}
	};

	// Now we continue with the rows...
	Element allEntries = doc.createElement( SEL_TABLE_DATA_ENTRY_LIST );
	allEntries.setAttribute( SEL_TABLE_IS_EMPTY_ATT, 
		(sel.isEmpty() ? TRUE_VALUE : FALSE_VALUE));
	allEntries.setAttribute( SEL_TABLE_SIZE_ATT, Integer.toString(sel.getRowCount()));
	int rowNumber = sel.getRowCount();
	long rowId;
	Element thisEntry = null;
	Element thisEntryValues = null;
	String[] thisRow = null;
	boolean selected = false;
	for(int i = 0; i < rowNumber; i++) {
		thisEntry = doc.createElement( SEL_TABLE_DATA_ENTRY );
		rowId = sel.getRowId(i);	// gets the row ID
		thisEntry.setAttribute( SEL_TABLE_ID_ATT, Long.toString(rowId));
		// Selected is written for every row whether or not the table allows multiple choice, so
		// several rows may be true.
		selected = sel.isSelected(i);
		thisEntry.setAttribute( SEL_TABLE_SELECTED_ATT, 
			(selected ? TRUE_VALUE : FALSE_VALUE));
		thisEntry.setAttribute( SEL_TABLE_DATA_ENTRY_ENABLED,
			(sel.isEntryEnabled(i) ? TRUE_VALUE : FALSE_VALUE));

		thisRow = sel.getRowAt(i);
		// Now we have to open a section for collecting
		// the single row, and then start to add the 
		// values
		
		// do before the creation of the node...
		thisEntryValues = doc.createElement( SEL_TABLE_DATA_ENTRY_VALUES );
		// This loop runs over the row's own length but indexes aColumnIds with it, so a row must
		// not be longer than the column id array.
		for(int j = 0; j < thisRow.length; j++) {

			colId = aColumnIds[j];
			if(sel.isColumnHidden(colId)){
				continue;
			}
			
			colValue = doc.createElement( SEL_TABLE_DISPLAY_VALUE );
			colValue.appendChild( doc.createTextNode( thisRow[j] ) );
			
			thisEntryValues.appendChild( colValue );
		}

		thisEntry.appendChild( thisEntryValues );
		allEntries.appendChild( thisEntry );
	}
	
	// add the entries in the table
	table.appendChild( allEntries );
	// add the table
	pageModel.appendChild( table );

	// Whe have finished the page, could add it to the document...
	root.appendChild( thisPage );
	return root;
} // END doDOMImpl(in)

/**
 * Rejects any model that is not a SelectionTable with an SlmException naming the actual and the
 * expected class. Otherwise the root name is always SelectionTableRoot, with no history variant.
 */
protected final void handleSetModelObject() throws CmnException {		
	
	if ( !( ( modelObject ) instanceof SelectionTable ) )
		throw new SlmException( "CODWI7900E", 
				new Object[] {
					modelObject.getClass().getName(),
					SelectionTable.class.getName()
				} );
				
	// We don't have another type of root for this viewable
						
	rootName = "SelectionTableRoot";
	return;
} // END handleSetModelObject()
}
