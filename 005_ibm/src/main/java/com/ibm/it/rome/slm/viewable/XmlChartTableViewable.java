package com.ibm.it.rome.slm.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.admin.model.ChartTable;
import com.ibm.it.rome.slm.graphics.ChartImageHandler;
import com.ibm.it.rome.slm.system.SlmException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * This class defines a <code>Viewable</code> for a <code>ChartTable
 * </code>.
 */
public class XmlChartTableViewable extends XmlViewable
{
    // Attribute tag name for page.
    private static final String PAGE_NAME                = "Page";

    // Attribute tag name for page model.
    private static final String PAGE_INNER_MODEL         = PAGE_NAME + ".model";

    // Attibute tag name for page nuber attibute.
    private static final String PAGE_NUMBER_ATT          = "Number";

    // Attribute name for page error presence attibute.
    private static final String PAGE_HAS_PAGE_ERROR_ATT  = "HasPageError";

    // Attribute name for page error wrong number attibute.
    private static final String PAGE_WRONG_NUMBER_ATT    = "WrongNumber";

    // Attibute tag name for total page nuber attibute.
    private static final String PAGE_TOTAL_NUMBER_ATT    = "Total";

    // Attibute tag name for previous page presence attibute.
    private static final String PAGE_HAS_PREVIOUS_ATT    = "HasPrev";

    // Attibute tag name for next page presence attibute.
    private static final String PAGE_HAS_NEXT_ATT        = "HasNext";

    // Attibute tag name for detecting wether the page has data.
    private static final String HAS_ROWS_ATT             = "HasRows";

    // Intro tag element for a ChartTable.
    private static final String CHART_TABLE_NAME        = "ChartTable";

    // Id attribute for a ChartTable.
    private static final String CHART_TABLE_ID_ATT      = "Id";

    // Title attribute for a ChartTable.
    private static final String CHART_TITLE_ATT         = "Title";

    // Size attribute for a ChartTable.
    private static final String CHART_TABLE_SIZE_ATT    = "Size";

    // Is Empty attribute for a ChartTable.
    private static final String CHART_TABLE_IS_EMPTY_ATT= "IsEmpty";

    // Displayed entries attribute for a ChartTable.
    private static final String CHART_TABLE_DISP_ENTRIES_ATT = "DisplayedEntries";

    // Total entries attribute for a ChartTable.
    private static final String CHART_TABLE_TOTAL_ENTRIES_ATT= "TotalEntries";
    
    // Model Object Tag Name for contained column headers.
	private static final String CHART_TABLE_COL_NAMES = "ChartTable.colNames";
	
    // Model Object Tag Name for contained column data entry.
	private static final String CHART_TABLE_DISPLAY_VALUE = "Value";
    
    // Model Object Tag Name for contained table data entries.
	private static final String CHART_TABLE_DATA_ENTRY = "DataEntry";

	/**
	 * Element name for the list of data rows, holding one DataEntry per row.
	 */
	private static final String CHART_TABLE_DATA_ENTRY_LIST =
								"ChartTable.entries";

    // Model Object Tag Name for contained data entry values.
	private static final String CHART_TABLE_DATA_ENTRY_VALUES =
								"DataEntry.values";

	// The 'TRUE' value.
	private static final String TRUE_VALUE = "true";
	
	// The 'FALSE' value.
	private static final String FALSE_VALUE = "false";
    
    // Attribute name for the enabled flag.
    private static final String SEL_TABLE_DATA_ENTRY_ENABLED = "IsEnabled";

    // Attribute name for dataModel TargetId
    private static final String DATA_MODEL_TARGET_ID = "TargetId";

    // Attribute name for dataModel TargetId name
    private static final String DATA_MODEL_TARGET_ID_NAME_ATT = "Name";

    // Attribute name for dataModel TargetId value
    private static final String DATA_MODEL_TARGET_ID_VALUE_ATT = "Value";

    // Attribute name for dataModel ManagerId
    private static final String DATA_MODEL_MANAGER_ID = "ManagerId";

    // Attribute name for dataModel ManagerId name
    private static final String DATA_MODEL_MANAGER_ID_NAME_ATT = "ManagerName";

    // Attribute name for dataModel ManagerId value
    private static final String DATA_MODEL_MANAGER_ID_VALUE_ATT = "ManagerValue";
    
    // Attribute name for ChartImageHandler width
    private static final String CHART_IMAGE_WIDTH_ATT = "Width";
    
    // Attribute name for ChartImageHandler height
    private static final String CHART_IMAGE_HEIGHT_ATT = "Height";

	// Sx footer attribute name.
	private static final String SEL_TABLE_FOOTER_SX_ATT = "footerSx";
	
	// Dx footer attribute name.
	private static final String SEL_TABLE_FOOTER_DX_ATT = "footerDx";

	// Attribute name for dataModel toolbar name
	private static final String CHART_TABLE_TOOLBAR_NAME = "Toolbar";
	
	// Attribute name for dataModel toolbar label
	private static final String CHART_TABLE_TOOLBAR_LABEL_NAME = "Label";
	
    /**
     * Cached only for the error message. The name loaded is SelectionTable, not ChartTable, so the
     * message names that class as the expected type.
     */
    static Class selectionTableClass;

    /**
     * doDOM method used to produce a DOM for a model object given in input.
     *
     * @param document the input DOM which has to be enriched with a valued model object
     * representation.
     * @return a <code>Document</code> containing the input <code>document</code>
     * enriched with the output XML structure derived from an internally defined model object.
     *
     * @exception CmnException automatically incapsulates any internal error.
     */
    public final Document doDOM( Document document )
        throws CmnException
    {
        tracer.trace("Entering the <doDOM> method.");

        // The returned element is ignored here; the document is changed in place.
        doDOMImpl( document );

        tracer.trace("Leaving the <doDOM> method.");
        return document;
    }
    
    /**
     * doDOMImpl method used to produce a DOM for a model object given in input.
     *
     * @param document the input DOM which has to be enriched with a valued model object
     * representation.
     * @return a <code>Element</code> containing the input <code>document</code>
     * enriched with the output XML structure derived from an internally defined model object.
	 * with a <i>Page</i> structure element.
     *
     * @exception CmnException automatically incapsulates any internal error.
     */
    protected final Element doDOMImpl( Document document )
        throws CmnException
    {

        ChartTable chartTable = (ChartTable)modelObject;
        Element documentElement = document.getDocumentElement();

        Element pageElement = document.createElement(PAGE_NAME);
        pageElement.setAttribute(PAGE_NUMBER_ATT,
                                 String.valueOf(chartTable.getPageNumber()));
        pageElement.setAttribute(PAGE_TOTAL_NUMBER_ATT,
                                 String.valueOf(chartTable.getTotalPageNumber()));
        pageElement.setAttribute(PAGE_HAS_NEXT_ATT,
                                 chartTable.hasNextPage()? TRUE_VALUE : FALSE_VALUE );
        pageElement.setAttribute(PAGE_HAS_PREVIOUS_ATT,
                                 chartTable.hasPreviousPage()? TRUE_VALUE : FALSE_VALUE );
        pageElement.setAttribute(PAGE_HAS_PAGE_ERROR_ATT,
                                 chartTable.hasPageError()? TRUE_VALUE : FALSE_VALUE );
        // WrongNumber appears only when hasPageError is true, so consumers must treat it as
        // optional.
        if (chartTable.hasPageError())
        {
            pageElement.setAttribute(PAGE_WRONG_NUMBER_ATT,
                                     chartTable.getWrongPageNumber());
        }
        // HasRows reflects only the rows on the current page, not the total entry count.
        pageElement.setAttribute(HAS_ROWS_ATT,
                                 chartTable.getRowCount()>0? TRUE_VALUE : FALSE_VALUE );
        // The chart table is nested as Page > Page.model > ChartTable; the Page element is
        // attached to the root last, at the end of the method.
        Node pageModelObject = document.createElement(PAGE_INNER_MODEL);
        pageElement.appendChild(pageModelObject);

        Element chartTableElement  = document.createElement(CHART_TABLE_NAME);
        chartTableElement.setAttribute(CHART_TABLE_ID_ATT, 
                                       chartTable.getId());
        chartTableElement.setAttribute(CHART_TITLE_ATT,
                                       chartTable.getTitle());
        chartTableElement.setAttribute(CHART_TABLE_DISP_ENTRIES_ATT,
                                       String.valueOf(chartTable.getRowCount()));
        chartTableElement.setAttribute(CHART_TABLE_TOTAL_ENTRIES_ATT,
                                       String.valueOf(chartTable.getTotalEntriesNumber()));
		chartTableElement.setAttribute(SEL_TABLE_FOOTER_SX_ATT, chartTable.getFooterSx());
		chartTableElement.setAttribute(SEL_TABLE_FOOTER_DX_ATT, chartTable.getFooterDx());
	
        //TOOL BAR
        Node toolbar = document.createElement(CHART_TABLE_TOOLBAR_NAME);
        Node toolbarLabel = document.createElement(CHART_TABLE_TOOLBAR_LABEL_NAME);
        toolbarLabel.appendChild(document.createTextNode(chartTable.getToolbarLabel()));
        toolbar.appendChild(toolbarLabel);
        chartTableElement.appendChild(toolbar);

        Element dataModelId = document.createElement(DATA_MODEL_MANAGER_ID);
        // The Name attributes hold fixed literal keys, and the Value attributes hold the table's
        // own ids.
        dataModelId.setAttribute(DATA_MODEL_MANAGER_ID_NAME_ATT,"MANAGER_ID");
        dataModelId.setAttribute(DATA_MODEL_MANAGER_ID_VALUE_ATT,chartTable.getManagerId());
        Element dataTargetId = document.createElement(DATA_MODEL_TARGET_ID);
        dataTargetId.setAttribute(DATA_MODEL_TARGET_ID_NAME_ATT,"TARGET_ID");
        dataTargetId.setAttribute(DATA_MODEL_TARGET_ID_VALUE_ATT,chartTable.getTargetId());
        chartTableElement.appendChild(dataModelId);
        chartTableElement.appendChild(dataTargetId);

        // Graft the colNames list.
        Element colNamesElement = document.createElement(CHART_TABLE_COL_NAMES);
        // Size comes from getColCount while the loop below follows the colNames array, so the two
        // can differ if the model is inconsistent.
        colNamesElement.setAttribute(CHART_TABLE_SIZE_ATT,
                                     String.valueOf(chartTable.getColCount()));
        chartTableElement.appendChild(colNamesElement);

        String[] colNames = chartTable.getColNames();
        Element colNamesValue = null;
        for (int i=0; i < colNames.length; i++)
        {
            colNamesValue = document.createElement(CHART_TABLE_DISPLAY_VALUE);
            colNamesValue.appendChild(document.createTextNode(colNames[i]));
            colNamesElement.appendChild(colNamesValue);
        }

        // Graft the entries list.
        Element entriesElement = document.createElement(CHART_TABLE_DATA_ENTRY_LIST);
        // IsEmpty comes from the model, and Size from the row count of the current page.
        entriesElement.setAttribute(CHART_TABLE_IS_EMPTY_ATT,
                                    chartTable.isEmpty()? TRUE_VALUE : FALSE_VALUE);
        entriesElement.setAttribute(CHART_TABLE_SIZE_ATT,
                                    String.valueOf(chartTable.getRowCount()));

        // Graft all the entries.
        Element entryElement = null;
        Element entryValuesElement = null;
        Element entryValue = null;
		ChartImageHandler imageHandler = null;
        int entriesNumber = chartTable.getRowCount();

        // Every entry has a set of values.
        Object[] rowValues = null;

		// One DataEntry per displayed row; with zero rows the entries element stays empty but is
		// still appended.
		for (int row=0; row < entriesNumber; row++)
		{
            entryElement =  document.createElement(CHART_TABLE_DATA_ENTRY);
            entryElement.setAttribute(CHART_TABLE_ID_ATT,
                                      String.valueOf(chartTable.getRowId(row)));

            // Graft the list of values.
            rowValues = chartTable.getRowAt(row);
            entryValuesElement = document.createElement(CHART_TABLE_DATA_ENTRY_VALUES);
            // Graft every single value.
            for (int col = 0; col < rowValues.length; col++)
            {
                entryValue = document.createElement(CHART_TABLE_DISPLAY_VALUE);
                // Every cell must be a ChartImageHandler; any other value throws
                // ClassCastException, and a null value gives a NullPointerException at the next
                // call.
                imageHandler = (ChartImageHandler)rowValues[col];
                //serialize the image dimension
				entryValue.setAttribute(CHART_IMAGE_WIDTH_ATT,
										String.valueOf(imageHandler.getImage().getWidth()));
				entryValue.setAttribute(CHART_IMAGE_HEIGHT_ATT,
										String.valueOf(imageHandler.getImage().getHeight()));
				//serialize the image url
                entryValue.appendChild(document.createTextNode(imageHandler.getImage().getRelativeUrlPathName().toString()));
                entryValuesElement.appendChild(entryValue);
            }

            entryElement.appendChild(entryValuesElement);
            entriesElement.appendChild(entryElement);
        }

        chartTableElement.appendChild(entriesElement);

        pageModelObject.appendChild(chartTableElement);
        documentElement.appendChild(pageElement);

        return documentElement;
    }

    /**
     * handleSetModelObject method
     *
     * @see com.ibm.it.rome.common.viewable.XmlViewable#handleSetModelObject()
     */
    protected void handleSetModelObject() throws CmnException 
    {
		if (modelObject instanceof ChartTable)
		{
			rootName = "ChartTableRoot";
		}
		else
		{
			// Arguments are the actual class name and the expected class name.
			Object[] args = {modelObject.getClass().getName(), 
							((selectionTableClass == null) ? (selectionTableClass = loadClass(
																"com.ibm.it.rome.slm.admin.model.SelectionTable")) : selectionTableClass
															  ).getName()
							};
							
			throw new SlmException("CODWI7900E", null, args );
		}
    }
    
	/**
	 * Loads the named class, reporting a missing class as a
	 * <code>NoClassDefFoundError</code>.
	 */
	static Class loadClass(String className) 
	{
		Class theClass = null;

		try 
		{
			theClass = Class.forName(className);

		} 
		catch (ClassNotFoundException cnfe) 
		{
			throw new NoClassDefFoundError( cnfe.getMessage() );
		}

		return theClass;
	}    
  
}
