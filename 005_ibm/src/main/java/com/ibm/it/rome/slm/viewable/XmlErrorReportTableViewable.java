/*
 * Renders an ErrorReportTable model as XML for the XSLT step. handleSetModelObject checks the
 * model type and names the root ErrorReportTableRoot. doDOMImpl then appends to that root one Page
 * element carrying paging attributes. The Page element wraps a Page.model element, which holds the
 * ErrorReportTable element with its toolbar label, state attributes, TargetId, column headers and
 * one DataEntry per row. In each row, the cell at the table's error column also carries an
 * ErrorType attribute taken from that row.
 */
package com.ibm.it.rome.slm.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.admin.model.ErrorReportTable;
import com.ibm.it.rome.slm.system.SlmException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Rappresenta la vista specifica per il componente di tipo <code>ErrorReportTable</code>.
 */
public final class XmlErrorReportTableViewable extends XmlViewable 
{
	/*
	 * The user reference
	 */
    public static final String USER_REFERENCE 		= "UserReference";
    /**
     * Public names, presumably for other classes; doDOMImpl itself does not read these two
     * constants.
     */
    public static final String CUSTOMER             = "Customer";
    
    // the PAGE section
    private static final String PAGE_NAME = "Page";
    private static final String PAGE_INNER_MODEL = "Page.model";
    private static final String PAGE_NUMBER_ATT = "Number";
    private static final String PAGE_HAS_PAGE_ERROR_ATT = "HasPageError";
    /**
     * Written only when the table reports a page error; otherwise the Page element has no
     * WrongNumber attribute.
     */
    private static final String PAGE_WRONG_NUMBER_ATT = "WrongNumber";
    private static final String PAGE_TOTAL_NUMBER_ATT = "Total";
    private static final String PAGE_HAS_PREVIOUS_ATT = "HasPrev";
    private static final String PAGE_HAS_NEXT_ATT = "HasNext";
    
    // the TABLE namespace and attributes
    private static final String TABLE_NAME = "ErrorReportTable";
    private static final String TABLE_ID_ATT = "Id";
    private static final String TABLE_TITLE_ATT = "Title";
    private static final String TABLE_SIZE_ATT = "Size";
    private static final String TABLE_IS_EMPTY_ATT = "IsEmpty";
    
    private static final String TABLE_IS_ENABLED_ATT = "IsEnabled";
    private static final String TABLE_DISP_ENTRIES_ATT = "DisplayedEntries";
    private static final String TABLE_TOTAL_ENTRIES_ATT = "TotalEntries";
    private static final String TABLE_SELECTED_ATT = "Selected";
    /**
     * Element holding one Value child per column header, with the column count in its Size
     * attribute.
     */
    private static final String TABLE_COL_NAMES = "ErrorReportTable.colNames";
    
    // the EXPORT XML section attributes
    private static final String EXPORT_XML_SECTION = "Export.xml";
    private static final String EXPORT_XML_ROOT_ATT = "Root";
    private static final String EXPORT_XML_TAG_ATT = "Tag";
	private static final String EXPORT_XML_TAG_NAMES = "XmlTagNames";
	
    private static final String EXPORT_XML_TAG_VALUE = "Tag";
    
    
    // the TABLE_ENTRIES section
    private static final String EXPORT_XML_ENTRIES_ATT = "Entries";
    private static final String TABLE_DISPLAY_VALUE = "Value";
    /**
     * Attribute set only on the cell whose index equals the table's error column index.
     */
    private static final String TABLE_ERROR_TYPE_ATT = "ErrorType";
    
    private static final String TABLE_DATA_ENTRY = "DataEntry";
    private static final String TABLE_DATA_ENTRY_LIST = "ErrorReportTable.entries";
    private static final String TABLE_DATA_ENTRY_VALUES = "DataEntry.values";
    /**
     * Boolean attributes on the table and its entries are written as these lowercase literals.
     */
    private static final String TRUE_VALUE  = "true";
    private static final String FALSE_VALUE = "false";
    private static final String TABLE_DATA_ENTRY_ENABLED = "IsEnabled";
    
    // the DATA_MODEL_TARGET_ID 
	private static final String DATA_MODEL_TARGET_ID =  "TargetId";
 	/**
 	 * TargetId is written as a Name/Value pair with the name fixed to TARGET_ID.
 	 */
 	private static final String DATA_MODEL_TARGET_ID_NAME_ATT = "Name";
 	private static final String DATA_MODEL_TARGET_ID_VALUE_ATT = "Value";
 	
 	private static final String SEL_TABLE_FOOTER_SX_ATT = "footerSx";
 	private static final String SEL_TABLE_FOOTER_DX_ATT = "footerDx";
 	
 	// the TABLE_TOOLBAR Name
	private static final String TABLE_TOOLBAR_NAME =  "Toolbar";
 	private static final String TABLE_TOOLBAR_LABEL_NAME = "Label";
        						    
	/**
	 * Rappresenta la fase di trasformazione XSLT.
	 * @param document		Il <code>Document</code> creato dal <code>Model</code>.
	 * @return				Il <code>Document</code> utilizzato dalla trasformazione.
	 * @throws CmnException  
	 */
    public final Document doDOM(Document document) throws CmnException {

		// doDOMImpl appends everything to the given document, so the element it returns is not
		// needed here and the same document is returned.
		tracer.trace("Entering the <doDOM> method.");

		doDOMImpl(document);

		tracer.trace("Leaving the <doDOM> method.");

		return document;
	}
    
    
    protected final Element doDOMImpl(Document document) throws CmnException 
	{
        Element tableElement;
        
        final ErrorReportTable eTab = (ErrorReportTable)modelObject;
        // This is the document's root element; the Page element created next is a separate child
        // appended to it at the end.
        final Element pageElement = document.getDocumentElement();

 		Element page_Element = document.createElement(PAGE_NAME);
 		page_Element.setAttribute(PAGE_NUMBER_ATT, Integer.toString(eTab.getPageNumber()));
 		page_Element.setAttribute(PAGE_TOTAL_NUMBER_ATT, Integer.toString(eTab.getTotalPageNumber()));
 		page_Element.setAttribute(PAGE_HAS_NEXT_ATT, eTab.hasNextPage() ? "true" : "false");
 		page_Element.setAttribute(PAGE_HAS_PREVIOUS_ATT, eTab.hasPreviousPage() ? "true" : "false");
 		page_Element.setAttribute(PAGE_HAS_PAGE_ERROR_ATT, eTab.hasPageError() ? "true" : "false");
 		// Only the page-error case adds WrongNumber, so a stylesheet must cope with it being
 		// absent.
 		if (eTab.hasPageError())
 		{
 			page_Element.setAttribute(PAGE_WRONG_NUMBER_ATT, eTab.getWrongPageNumber());
 		}		
		// Page.model is attached to Page before it is filled; later appends to it still show
		// because DOM nodes are live references.
		Element page_innerModel_Element = document.createElement(PAGE_INNER_MODEL);
		page_Element.appendChild((Element)page_innerModel_Element);
    			
		//append the table element to the page_innerModel_Element body element
		tableElement = document.createElement(TABLE_NAME);
		// id attribute
		tableElement.setAttribute(TABLE_ID_ATT, eTab.getId());
		tableElement.setAttribute(TABLE_TITLE_ATT, eTab.getTitle());
                
        // Append Toolbar node
        Element toolbarTagElement = document.createElement(TABLE_TOOLBAR_NAME);
        Element labelTagElement= document.createElement(TABLE_TOOLBAR_LABEL_NAME);
        Text txtLabel = document.createTextNode(eTab.getToolbarLabel());
        labelTagElement.appendChild(txtLabel);
        toolbarTagElement.appendChild(labelTagElement);
        tableElement.appendChild(toolbarTagElement);
        
        // append the data attributes
		tableElement.setAttribute(TABLE_IS_ENABLED_ATT, eTab.isEnabled() ? TRUE_VALUE : FALSE_VALUE);
        // DisplayedEntries uses the same row count that later sizes the entries list and bounds
        // the row loop, while TotalEntries comes separately from getTotalEntriesNumber.
        tableElement.setAttribute(TABLE_DISP_ENTRIES_ATT, Integer.toString(eTab.getRowCount()));
        tableElement.setAttribute(TABLE_TOTAL_ENTRIES_ATT, Integer.toString(eTab.getTotalEntriesNumber()));

        tableElement.setAttribute(SEL_TABLE_FOOTER_SX_ATT, eTab.getFooterSx());
        tableElement.setAttribute(SEL_TABLE_FOOTER_DX_ATT, eTab.getFooterDx());
        
		// Append TargetId node
		Element targetIdTagElement = document.createElement(DATA_MODEL_TARGET_ID);
		targetIdTagElement.setAttribute(DATA_MODEL_TARGET_ID_NAME_ATT, "TARGET_ID");
		targetIdTagElement.setAttribute(DATA_MODEL_TARGET_ID_VALUE_ATT, eTab.getTargetId());
        tableElement.appendChild(targetIdTagElement);
	        
        // append table column NAMES to body element 
        Element colNamesElement = document.createElement (TABLE_COL_NAMES);
        // Size comes from getColCount but the Value children come from the length of getColNames;
        // the two are written independently.
        colNamesElement.setAttribute (TABLE_SIZE_ATT, Integer.toString (eTab.getColCount()));
        tableElement.appendChild(colNamesElement);
            
        Element singleColNameElement = null;
        Text txtColName = null;
        String[] colNames = eTab.getColNames();
        eTab.getColIDs();
        String value = null;
        // Read once for all rows. An index outside 0 to one less than a row's length, such as -1,
        // matches no cell, so no ErrorType attribute is written.
        final int errorColumnIndex = eTab.getErrorColumnIndex();
        
        for (int s = 0; s < colNames.length; s++)
        {
        
            singleColNameElement = document.createElement (TABLE_DISPLAY_VALUE);
            value = colNames[s];
            txtColName = document.createTextNode (value);
        
            singleColNameElement.appendChild(txtColName);
            colNamesElement.appendChild (singleColNameElement);
        }
        
		Element entriesTab_Element = document.createElement(TABLE_DATA_ENTRY_LIST);
		entriesTab_Element.setAttribute(TABLE_IS_EMPTY_ATT, eTab.isEmpty() ? TRUE_VALUE : FALSE_VALUE);
		entriesTab_Element.setAttribute( TABLE_SIZE_ATT, Integer.toString(eTab.getRowCount()) );
		
        int rCount = eTab.getRowCount();
        String rowId = null;
        Element entryRepTable = null;
        String[] singleEntries = null;
        Element singleEntriesElement = null;
        Element singleElement = null;
        
        // Example: with 2 rows of 3 cells and an error column index of 1, each DataEntry holds a
        // DataEntry.values element with three Value children, and the second one carries ErrorType
        // set to getErrorType(j) for that row.
        for (int j = 0; j < rCount; j++)
        {
            entryRepTable = document.createElement( TABLE_DATA_ENTRY );
            // The row id is a long, written in decimal as the entry's Id attribute.
            rowId = Long.toString(eTab.getRowId(j));
            entryRepTable.setAttribute ("Id", rowId);
            entryRepTable.setAttribute(TABLE_DATA_ENTRY_ENABLED, 
            		eTab.isEntryEnabled(j) ? TRUE_VALUE : FALSE_VALUE);

			singleEntries = eTab.getRowAt(j);
			singleEntriesElement = document.createElement( TABLE_DATA_ENTRY_VALUES );

			// The cell count is taken per row, so a row may hold more or fewer Value elements than
			// there are column headers.
			int col_lenght = singleEntries.length;
			for (int k = 0; k < col_lenght; k++)
            {
				singleElement = document.createElement( TABLE_DISPLAY_VALUE );
				// check if the selected column index is the error column
				if (k == errorColumnIndex)
				{
					singleElement.setAttribute(TABLE_ERROR_TYPE_ATT,
							eTab.getErrorType(j));
				}
				
                value = singleEntries[k];            
                Text txtSingleEntry = document.createTextNode( value );
				singleElement.appendChild( txtSingleEntry );              
                singleEntriesElement.appendChild(singleElement);
            } 
            
			entryRepTable.appendChild(singleEntriesElement);
			entriesTab_Element.appendChild(entryRepTable);
        }
		// The table goes into Page.model, and Page is appended to the root last, so the whole
		// subtree joins the document in a single step.
		tableElement.appendChild(entriesTab_Element);

		page_innerModel_Element.appendChild(tableElement);
		pageElement.appendChild(page_Element);
        
        // Returns the root element, not the new Page element.
        return pageElement;

	} // doDOMImpl
	
	
	/**
	 * Setta l'oggetto modello e ne controlla il tipo.
	 * @throws CmnException  
	 */
	protected final void handleSetModelObject() throws CmnException {

		// Runs when the model is set; a model of another type fails with CODWI7900E carrying the
		// actual and expected class names, so doDOMImpl can cast it.
		if (!(modelObject instanceof ErrorReportTable)) {
			Object[] args = { modelObject.getClass().getName(),
					ErrorReportTable.class.getName() };
			throw new SlmException("CODWI7900E", null, args);
		}

		rootName = "ErrorReportTableRoot";
	}
	
}
