/*
 * Renders a Table model as a Page element added under a document root that must already exist. The
 * table is rendered either at top level or, when the history flag is set, as a history sub table
 * whose table element is HistoryTable and whose root name is HistoryTableRoot. doDOMImpl writes
 * paging flags on the Page, then under Page.model a table element with the toolbar label, one
 * nested rendering per previous summary entry, manager and target identifiers, column headers, an
 * optional export section and one DataEntry per row. History entries are rendered by new instances
 * of this class, so nesting goes as deep as the model's history, and XmlSelectionTableViewable
 * uses this class for its own history entries.
 */
package com.ibm.it.rome.slm.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.admin.model.Table;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class XmlTableViewable extends XmlViewable {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

	public final static String USER_REFERENCE = "UserReference";
	public final static String CUSTOMER = "Customer";
	
	// constants
	// Page	- XmlTable
	private final static String PAGE_NAME = "Page";
	private final static String PAGE_INNER_MODEL = "Page.model";
	private final static String PAGE_NUMBER_ATT = "Number";
	private final static String PAGE_HAS_PAGE_ERROR_ATT = "HasPageError";
	private final static String PAGE_WRONG_NUMBER_ATT = "WrongNumber";
	private final static String PAGE_TOTAL_NUMBER_ATT = "Total";
	private final static String PAGE_HAS_PREVIOUS_ATT = "HasPrev";
	private final static String PAGE_HAS_NEXT_ATT = "HasNext";	
	private final static String HAS_ROWS_ATT = "HasRows";
	
	// XmlTable - SelectionListImpl
	private final static String TABLE_NAME = "Table";
	private final static String HISTORY_TABLE_NAME = "HistoryTable";
	private final static String TABLE_ID_ATT = "Id";
	private final static String TABLE_TITLE_ATT = "Title";
	private final static String TABLE_SIZE_ATT = "Size";
	
	private final static String TABLE_IS_EMPTY_ATT = "IsEmpty";
	private final static String TABLE_IS_ENABLED_ATT = "IsEnabled";
	private final static String TABLE_DISP_ENTRIES_ATT = "DisplayedEntries";
	private final static String TABLE_TOTAL_ENTRIES_ATT = "TotalEntries";
	private final static String TABLE_COL_NAMES = "Table.colNames";
	
	// Export.xml
	private final static String EXPORT_XML_SECTION = "Export.xml";
	private final static String EXPORT_XML_ROOT_ATT = "Root";
	private final static String EXPORT_XML_TAG_ATT = "Tag";
	private final static String EXPORT_XML_TAG_NAMES = "XmlTagNames";
	private final static String EXPORT_XML_TAG_VALUE = "Tag";
	private final static String EXPORT_XML_ENTRIES_ATT = "Entries";
	
	// value
	private final static String TABLE_DISPLAY_VALUE = "Value";
	
	// entries
	private final static String TABLE_DATA_ENTRY = "DataEntry";
	private final static String TABLE_DATA_ENTRY_LIST = "Table.entries";
	private final static String TABLE_DATA_ENTRY_VALUES = "DataEntry.values";
	private final static String TRUE_VALUE = "true";
	private final static String FALSE_VALUE = "false";
	private final static String TABLE_DATA_ENTRY_ENABLED = "IsEnabled";
	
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
	
	private final static String TABLE_TOOLBAR_NAME = "Toolbar";
	private final static String TABLE_TOOLBAR_LABEL_NAME = "Label";
	
	// end selection table...

	// true when this table is rendered as a history sub table
	private boolean isHistoricalTable = false;

	/**
	 * The flag must be set before handleSetModelObject runs, the only place that assigns rootName,
	 * or a history table keeps TableRoot. doDOMImpl reads the flag again to name the table
	 * element.
	 */
	protected void setHistoryFlag(boolean b) {
		isHistoricalTable = b;
	}

public final Document doDOM(Document doc) throws CmnException {

	tracer.trace("Entering the <doDOM> method.");
	doDOMImpl(doc);
	tracer.trace("Leaving the <doDOM> method.");
	// The document is changed in place and returned, and the root element that doDOMImpl returns
	// is dropped here.
	return doc;
}
/**
 * Appends a Page element describing the table to the document root.
 * @return the document root element
 * @exception CmnException Thrown if a history sub table cannot be built.
 */
protected final Element doDOMImpl(Document doc) throws CmnException {

	Table sel = (Table)modelObject;
	
	// getDocumentElement returns null when the document has no root, and the final append would
	// then throw NullPointerException.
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
	// pageError attribute
	thisPage.setAttribute( PAGE_HAS_PAGE_ERROR_ATT,
		(sel.hasPageError() ? TRUE_VALUE : FALSE_VALUE));
	// WrongNumber appears only alongside HasPageError=true. This page has no HasError attribute
	// and imports no error message.
	if (sel.hasPageError())
		thisPage.setAttribute( PAGE_WRONG_NUMBER_ATT, sel.getWrongPageNumber());	
	thisPage.setAttribute( HAS_ROWS_ATT, 
		(sel.getRowCount() > 0 ? TRUE_VALUE : FALSE_VALUE));
		
	Element pageModel = doc.createElement( PAGE_INNER_MODEL );
	thisPage.appendChild( pageModel );

	// Creating the aggregated table...
	Element table;
	// Only the element name differs between the two modes: the attributes and children written
	// below are the same.
	if ( isHistoricalTable )
		table = doc.createElement( HISTORY_TABLE_NAME );
	else 
		table =  doc.createElement( TABLE_NAME );
	// setting attributes and value for the element TABLE.
	table.setAttribute( TABLE_ID_ATT, sel.getId());
	table.setAttribute( TABLE_TITLE_ATT, sel.getTitle());

	// Adding the toolbar data...
	Element toolbar = doc.createElement( TABLE_TOOLBAR_NAME );
	Element toolbarLabel = doc.createElement( TABLE_TOOLBAR_LABEL_NAME );
	toolbarLabel.appendChild(doc.createTextNode(sel.getToolbarLabel()));
	toolbar.appendChild(toolbarLabel);
	table.appendChild(toolbar);

	// Adding here all others sub tables for getting the history...
	Iterator oTableIterator;
	
	// Each history entry gets a new instance with the flag set before the model object. Its whole
	// output document element, Page wrapper included, is deep-imported after the Toolbar, so a
	// history table can hold further history tables.
	oTableIterator = sel.getPreviousSummaryData();
	while ( oTableIterator.hasNext() ) {
		XmlViewable view2 = new XmlTableViewable();	
		((XmlTableViewable)view2).setHistoryFlag(true);
		((XmlTableViewable)view2).setModelObject(oTableIterator.next());
		((XmlTableViewable)view2).setUserSession(userSession);
		table.appendChild(doc.importNode(((Document)view2.getOutput()).getDocumentElement(), true));
	}
	
	table.setAttribute( TABLE_IS_ENABLED_ATT,
		(sel.isEnabled() ? TRUE_VALUE : FALSE_VALUE));
	// DisplayedEntries is this page's row count and TotalEntries the model total, for example 10
	// and 57.
	table.setAttribute( TABLE_DISP_ENTRIES_ATT, 
		Integer.toString(sel.getRowCount()));
	table.setAttribute( TABLE_TOTAL_ENTRIES_ATT, 
		Integer.toString(sel.getTotalEntriesNumber()));
	// footer
	table.setAttribute( SEL_TABLE_FOOTER_SX_ATT, sel.getFooterSx());
	table.setAttribute( SEL_TABLE_FOOTER_DX_ATT, sel.getFooterDx());
	
	// adding the manager!
	Element managerId = doc.createElement( DATA_MODEL_MANAGER_ID );
	// The Name attributes are fixed labels; only the Value attributes come from the model.
	managerId.setAttribute( DATA_MODEL_MANAGER_ID_NAME_ATT, "MANAGER_ID");
	managerId.setAttribute( DATA_MODEL_MANAGER_ID_VALUE_ATT, 
		sel.getManagerId());
	Element targetId = doc.createElement( DATA_MODEL_TARGET_ID );
	targetId.setAttribute( DATA_MODEL_TARGET_ID_NAME_ATT, "TARGET_ID");
	targetId.setAttribute( DATA_MODEL_TARGET_ID_VALUE_ATT,  sel.getTargetId());
		
	table.appendChild( managerId );
	table.appendChild( targetId );

	// TABLE column names...
	Element colNames = doc.createElement( TABLE_COL_NAMES );
	// Size counts hidden columns too, so with four columns and one hidden, Size is 4 while three
	// Value children follow. No ColWidth is written here.
	colNames.setAttribute( TABLE_SIZE_ATT, Integer.toString(sel.getColCount()));
	table.appendChild( colNames );

	// Check for Export XML defined
	Element exportXml = null;
	// The export section is written only when getXmlTagElement is non-null. An empty XmlTagNames
	// child is then added to collect one Tag per visible column.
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
	// getColIDs, and getXmlTagNames when export is on, are read at index j, so both must be at
	// least as long as getColNames or an ArrayIndexOutOfBoundsException follows.
	for(int j = 0; j < aColumnNames.length; j++) {
		// 
		// here the Column Names
		//
		colId = aColumnIds[j];
		// The same hidden-id test runs in the row loop, so with columns A, B, C and B hidden, the
		// headers and every row carry values for positions 0 and 2 only.
		if(sel.isColumnHidden(colId)){
			continue;
		}
		colValue = doc.createElement( TABLE_DISPLAY_VALUE );

		subLabelColumn = aColumnNames[j];
		colValue.appendChild( doc.createTextNode( subLabelColumn ));
		colNames.appendChild( colValue );
		if (exportXmlDefined) {
			Element colXmlTag = doc.createElement( EXPORT_XML_TAG_VALUE );
			colXmlTag.appendChild(
				doc.createTextNode(aXmlTagNames[j]));
			// The XmlTagNames element created above is exportXml's only descendant with that name,
			// so item(0) returns it.
			exportXml.getElementsByTagName( EXPORT_XML_TAG_NAMES ).item(0).appendChild( colXmlTag );
		}
	};

	// Now we continue with the rows...
	Element allEntries = doc.createElement( TABLE_DATA_ENTRY_LIST );
	allEntries.setAttribute( TABLE_IS_EMPTY_ATT, 
		(sel.isEmpty() ? TRUE_VALUE : FALSE_VALUE));
	allEntries.setAttribute( TABLE_SIZE_ATT, Integer.toString(sel.getRowCount()));
	int rowNumber = sel.getRowCount();
	long rowId;
	Element thisEntry = null;
	Element thisEntryValues = null;
	String[] thisRow = null;
	// Each DataEntry carries only the row id and the enabled flag, with no Selected attribute.
	for(int i = 0; i < rowNumber; i++) {
		thisEntry = doc.createElement( TABLE_DATA_ENTRY );
		rowId = sel.getRowId(i);	// gets the row ID
		thisEntry.setAttribute( TABLE_ID_ATT, Long.toString(rowId));
		thisEntry.setAttribute( TABLE_DATA_ENTRY_ENABLED,
			(sel.isEntryEnabled(i) ? TRUE_VALUE : FALSE_VALUE));

		thisRow = sel.getRowAt(i);
		// Now we have to open a section for collecting
		// the single row, and then start to add the 
		// values
		
		// do before the creation of the node...
		thisEntryValues = doc.createElement( TABLE_DATA_ENTRY_VALUES );
		// The loop bound is the row's length while aColumnIds is indexed with it, so a row must
		// not be longer than the column id array.
		for(int j = 0; j < thisRow.length; j++) {

			colId = aColumnIds[j];
			if(sel.isColumnHidden(colId)){
				continue;
			}
			
			colValue = doc.createElement( TABLE_DISPLAY_VALUE );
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
 * Rejects any model that is not a Table with an SlmException naming the actual and the expected
 * class. Otherwise the root name follows the history flag as it stands at this call.
 */
protected final void handleSetModelObject() throws CmnException {		
	
	if ( !( ( modelObject ) instanceof Table ) )
		throw new SlmException( "CODWI7900E", 
				new Object[] {
					modelObject.getClass().getName(),
					Table.class.getName()
				} );
				
	// history tables get their own root
	if ( isHistoricalTable )
		rootName = "HistoryTableRoot";
	else
		rootName = "TableRoot";					
	return;
} // END handleSetModelObject()
}
