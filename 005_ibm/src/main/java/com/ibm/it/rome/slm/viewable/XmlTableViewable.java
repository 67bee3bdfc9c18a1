package com.ibm.it.rome.slm.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.admin.model.Table;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Iterator;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * XmlTableViewable is the viewable class for the <code>Table</code> data
 * object, turning it into an XML document.
 */
public final class XmlTableViewable extends XmlViewable
{
    public static final String USER_REFERENCE           = "UserReference";
    public static final String CUSTOMER                 = "Customer";
    
    /* <code>Page</code> element constant. */
    private static final String PAGE_NAME               = "Page";
    /* <code>Page.model</code> element constant. */
    private static final String PAGE_INNER_MODEL        = "Page.model";
    /* <code>Number</code> attribute constant. */
    private static final String PAGE_NUMBER_ATT         = "Number";
    /* <code>HasPageError</code> attribute constant. */
    private static final String PAGE_HAS_PAGE_ERROR_ATT = "HasPageError";
    /* <code>WrongNumber</code> attribute constant. */
    private static final String PAGE_WRONG_NUMBER_ATT   = "WrongNumber";
    /* <code>Total</code> attribute constant. */
    private static final String PAGE_TOTAL_NUMBER_ATT   = "Total";
    /* <code>HasPrev</code> attribute constant. */
    private static final String PAGE_HAS_PREVIOUS_ATT   = "HasPrev";
    /* <code>HasNext</code> attribute constant. */
    private static final String PAGE_HAS_NEXT_ATT       = "HasNext";
    /* <code>HasRows</code> attribute constant. */
    private static final String HAS_ROWS_ATT            = "HasRows";

    /* <code>Table</code> element constant. */
    private static final String TABLE_NAME              = "Table";
    /* <code>HistoryTable</code> element constant. */
    private static final String HISTORY_TABLE_NAME      = "HistoryTable";
    /* <code>Id</code> attribute constant. */
    private static final String TABLE_ID_ATT            = "Id";
    /* <code>Title</code> attribute constant. */
    private static final String TABLE_TITLE_ATT         = "Title";
    /* <code>Size</code> attribute constant. */
    private static final String TABLE_SIZE_ATT          = "Size";
    /* <code>IsEmpty</code> attribute constant. */
    private static final String TABLE_IS_EMPTY_ATT      = "IsEmpty";
    /* <code>IsEnabled</code> attribute constant. */
    private static final String TABLE_IS_ENABLED_ATT    = "IsEnabled";
    /* <code>DisplayedEntries</code> attribute constant. */
    private static final String TABLE_DISP_ENTRIES_ATT  = "DisplayedEntries";
    /* <code>TotalEntries</code> attribute constant. */
    private static final String TABLE_TOTAL_ENTRIES_ATT = "TotalEntries";
    /* <code>Selected</code> attribute constant. */
    private static final String TABLE_SELECTED_ATT      = "Selected";
    /* <code>Table.colNames</code> element constant. */
    private static final String TABLE_COL_NAMES         = "Table.colNames";

    /* <code>Export.xml</code> element constant. */
    private static final String EXPORT_XML_SECTION        = "Export.xml";
    /* <code>Root</code> attribute constant. */
    private static final String EXPORT_XML_ROOT_ATT       = "Root";
    /* <code>Tag</code> attribute constant. */
    private static final String EXPORT_XML_TAG_ATT        = "Tag";
    /* <code>XmlTagNames</code> element constant. */
    private static final String EXPORT_XML_TAG_NAMES      = "XmlTagNames";
    /* <code>Tag</code> element constant. */
    private static final String EXPORT_XML_TAG_VALUE      = "Tag";
    /* <code>Entries</code> attribute constant. */
    private static final String EXPORT_XML_ENTRIES_ATT    = "Entries";

    /* <code>Value</code> element constant name. */
    private static final String TABLE_DISPLAY_VALUE     = "Value";
    /* <code>DataEntry</code> element constant name. */
    private static final String TABLE_DATA_ENTRY        = "DataEntry";
    /* <code>Table.entries</code> element constant name. */
    private static final String TABLE_DATA_ENTRY_LIST   = "Table.entries";
    /* <code>DataEntry.values</code> element constant name. */
    private static final String TABLE_DATA_ENTRY_VALUES = "DataEntry.values";
    /* <code>True</code> value constant name. */
    private static final String TRUE_VALUE              = "true";
    /* <code>False</code> value constant name. */
    private static final String FALSE_VALUE             = "false";
    /* <code>IsEnabled</code> attribute constant name. */
    private static final String TABLE_DATA_ENTRY_ENABLED = "IsEnabled";
    /* <code>TargetId</code> element constant name. */
    private static final String DATA_MODEL_TARGET_ID     = "TargetId";
    /* <code>Name</code> attribute constant name. */
    private static final String DATA_MODEL_TARGET_ID_NAME_ATT = "Name";
    /* <code>Value</code> attribute constant name. */
    private static final String DATA_MODEL_TARGET_ID_VALUE_ATT  = "Value";
    /* <code>ManagerId</code> element constant name. */
    private static final String DATA_MODEL_MANAGER_ID           = "ManagerId";
    /* <code>ManagerName</code> attribute constant name. */
    private static final String DATA_MODEL_MANAGER_ID_NAME_ATT  = "ManagerName";
    /* <code>ManagerValue</code> attribute constant name. */
    private static final String DATA_MODEL_MANAGER_ID_VALUE_ATT = "ManagerValue";
    /* SEL table footer sx constant name */
    private static final String SEL_TABLE_FOOTER_SX_ATT    = "footerSx";
    /* SEL table footer dx constant name */
    private static final String SEL_TABLE_FOOTER_DX_ATT    = "footerDx";

    /* table toolbar constants name */
    private static final String TABLE_TOOLBAR_NAME       = "Toolbar";
    /* table toolbar label constants name */
    private static final String TABLE_TOOLBAR_LABEL_NAME = "Label";

    /* historical table flag */
    private boolean isHistoricalTable;

    /**
     * Creates an XmlTableViewable object.
     */
    public XmlTableViewable()
    {
        super();
        isHistoricalTable = false;
    }

    /**
     * @param flag whether this viewable renders a history table
     */
    protected void setHistoryFlag(boolean flag)
    {
        isHistoricalTable = flag;
    }

    /**
     * Extracts info from the model and constructs the document.
     *
     * @param doc the document to be created
     * @return the filled document
     * @exception CmnException exception thrown
     */
    public final Document doDOM(Document doc) throws CmnException
    {
        tracer.trace("Entering the <doDOM> method.");

        doDOMImpl(doc);

        tracer.trace("Leaving the <doDOM> method.");

        return doc;
    }

    /**
     * Will do the doDOM process
     * 
     * @param doc
     * @return the document element
     * @throws CmnException
     */
    protected final Element doDOMImpl(Document doc) throws CmnException
    {
        // Layout built here: root, then Page, then Page.model, then Table, and the Table holds the
        // toolbar, history tables, ids, column names, optional Export.xml, and entries. The Page
        // is attached to the root only at the end.
        Table       tm              = (Table) modelObject;
        
        Element     docElement      = doc.getDocumentElement();

        /*
         * <Page>
         */
        Element page        = doc.createElement(PAGE_NAME);
        page.setAttribute(PAGE_NUMBER_ATT, Integer.toString(tm.getPageNumber()));
        page.setAttribute(PAGE_TOTAL_NUMBER_ATT, Integer.toString(tm.getTotalPageNumber()));
        page.setAttribute(PAGE_HAS_NEXT_ATT, (tm.hasNextPage() ? TRUE_VALUE : FALSE_VALUE));
        
        page.setAttribute(PAGE_HAS_PREVIOUS_ATT, (tm.hasPreviousPage() ? TRUE_VALUE : FALSE_VALUE));
        page.setAttribute(PAGE_HAS_PAGE_ERROR_ATT, (tm.hasPageError() ? TRUE_VALUE : FALSE_VALUE));

        if (tm.hasPageError())
        {
            // WrongNumber is written only when a page error exists, so readers must treat it as
            // optional.
            page.setAttribute(PAGE_WRONG_NUMBER_ATT, tm.getWrongPageNumber());
        }

        // HasRows, DisplayedEntries, Entries and Table.entries Size all come from getRowCount,
        // which is the rows on this page. TotalEntries comes from getTotalEntriesNumber instead.
        page.setAttribute(HAS_ROWS_ATT, tm.getRowCount() > 0 ? TRUE_VALUE : FALSE_VALUE);

        Element pageModel   = doc.createElement(PAGE_INNER_MODEL);
        page.appendChild(pageModel);

        /*
         * <Table>
         */
        Element table;
        if (isHistoricalTable)
        {
            table   = doc.createElement(HISTORY_TABLE_NAME);
        }
        else
        {
            table   = doc.createElement(TABLE_NAME);
        }
        
        table.setAttribute(TABLE_ID_ATT, tm.getId());
        table.setAttribute(TABLE_TITLE_ATT, tm.getTitle());
        
        Element toolbarLabel;
        Element toolbar = doc.createElement(TABLE_TOOLBAR_NAME);
        toolbarLabel    = doc.createElement(TABLE_TOOLBAR_LABEL_NAME);
        toolbarLabel.appendChild(doc.createTextNode(tm.getToolbarLabel()));
        toolbar.appendChild(toolbarLabel);
        table.appendChild(toolbar);
        

        /*
         * Add the history of the table to the complete table element
         */
        Iterator _i = tm.getPreviousSummaryData();
        XmlTableViewable viewable;
        // Each earlier summary is rendered recursively by a new viewable with the history flag
        // set. The flag must be set before setModelObject, because handleSetModelObject picks the
        // root name from it. The result lands inside this Table as a HistoryTable.
        while (_i.hasNext())
        {
            viewable    = new XmlTableViewable();
            viewable.setHistoryFlag(true);
            viewable.setModelObject(_i.next());
            viewable.setUserSession(userSession);
            table.appendChild(doc.importNode(((Document) viewable.getOutput()).getDocumentElement(), true));      
        }
        
        table.setAttribute(TABLE_IS_ENABLED_ATT, (tm.isEnabled() ? TRUE_VALUE
                : FALSE_VALUE));
        table.setAttribute(TABLE_DISP_ENTRIES_ATT, Integer.toString(tm.getRowCount()));
        //sets the total number of rows from the model, should not be extracted from table.entries
        table.setAttribute(TABLE_TOTAL_ENTRIES_ATT, Integer.toString(tm.getTotalEntriesNumber()));
        table.setAttribute(SEL_TABLE_FOOTER_SX_ATT, tm.getFooterSx());
        table.setAttribute(SEL_TABLE_FOOTER_DX_ATT, tm.getFooterDx());

        Element oManagerIdElemento = doc.createElement(DATA_MODEL_MANAGER_ID);
        oManagerIdElemento.setAttribute(DATA_MODEL_MANAGER_ID_NAME_ATT, "MANAGER_ID");
        oManagerIdElemento.setAttribute(DATA_MODEL_MANAGER_ID_VALUE_ATT, tm.getManagerId());
        Element oTarget = doc.createElement(DATA_MODEL_TARGET_ID);
        oTarget.setAttribute(DATA_MODEL_TARGET_ID_NAME_ATT, "TARGET_ID");
        oTarget.setAttribute(DATA_MODEL_TARGET_ID_VALUE_ATT, tm.getTargetId());
        
        table.appendChild(oManagerIdElemento);
        table.appendChild(oTarget);

        /*
         * <Table.colNames>
         */
        Element dispCols   = doc.createElement(TABLE_COL_NAMES);
        dispCols.setAttribute(TABLE_SIZE_ATT, Integer.toString(tm.getColCount()));
        table.appendChild(dispCols);

        /*
         * <Export.xml>
         */
        boolean hasXmlTagInfo   = false;
        Element xmlTagElem      = null;
        Node    xmlTagNames     = null;
        // Verify the xml tag element of the table
        if (null != tm.getXmlTagElement())
        {
            hasXmlTagInfo   = true;
            table.appendChild(xmlTagElem = doc.createElement(EXPORT_XML_SECTION));
            xmlTagElem.setAttribute(EXPORT_XML_ROOT_ATT, tm.getXmlRootElement());
            xmlTagElem.setAttribute(EXPORT_XML_TAG_ATT, tm.getXmlTagElement());
            xmlTagElem.setAttribute(EXPORT_XML_ENTRIES_ATT, Integer.toString(tm.getRowCount()));
            xmlTagNames = doc.createElement(EXPORT_XML_TAG_NAMES);
            xmlTagElem.appendChild(xmlTagNames);
        }

        /*
         * Column elements. prepare tag names and id in order
         */
        String[] columns        = tm.getColNames();
        // getColNames, getColIDs and getXmlTagNames are indexed in parallel by j. They must be at
        // least as long as the names array, or the loop throws ArrayIndexOutOfBoundsException.
        String[] columnIds      = tm.getColIDs();
        String[] xmlTagNameAttr = tm.getXmlTagNames();

        Element dispVal;
        String colName = null;

        // For each column
        for (int j = 0; j < columns.length; j++)
        {
            colName    = columns[j];

            // add the column only if not hidden
            if (!tm.isColumnHidden(columnIds[j]))
            {
                /*
                 * The Column Content.
                 * <Value>
                 */
                dispVal = doc.createElement(TABLE_DISPLAY_VALUE);
                dispVal.appendChild(doc.createTextNode(colName));
                dispCols.appendChild(dispVal);

                // add column names for xml
                if (hasXmlTagInfo)
                {
                    xmlTagElem = doc.createElement(EXPORT_XML_TAG_VALUE);
                    // Export tag names are emitted only for visible columns, in the same order as
                    // the header Values.
                    xmlTagElem.appendChild(doc.createTextNode(xmlTagNameAttr[j]));
                    xmlTagNames.appendChild(xmlTagElem);
                }
            }
        }

        /*
         * Here the DataEntry Elements.
         *
         * create the <Table.entries> element.
         */
        Element entries        = doc.createElement(TABLE_DATA_ENTRY_LIST);
        entries.setAttribute(TABLE_IS_EMPTY_ATT, tm.isEmpty() ? TRUE_VALUE : FALSE_VALUE);
        entries.setAttribute(TABLE_SIZE_ATT, Integer.toString(tm.getRowCount()));

        Element dataEntry;
        int row;
        int rowCount = tm.getRowCount();
        String[] entryData;
        Element dataEntryValues;
        Element entryDataValue;

        // For each <DataEntry> element
        for (row = 0; row < rowCount; row++)
        {
            dataEntry       = doc.createElement(TABLE_DATA_ENTRY);
            // The row id is a long and is written in decimal as the entry's Id attribute.
            dataEntry.setAttribute("Id", Long.toString(tm.getRowId(row)));
            dataEntry.setAttribute(TABLE_DATA_ENTRY_ENABLED, (tm.isEntryEnabled(row) ? TRUE_VALUE
                    : FALSE_VALUE));

            // Retrieve a row of the table model.
            entryData = tm.getRowAt(row);

            // Now add it to the <DataEntry.values> element
            dataEntryValues = doc.createElement(TABLE_DATA_ENTRY_VALUES);

            // Obtain an individual value from the row of the model and
            //add it to the document element
            for (int i = 0; i < entryData.length; i++)
            {
                // add the entry only if the column is not hidden
                if (!tm.isColumnHidden(columnIds[i]))
                {
                    entryDataValue = doc.createElement(TABLE_DISPLAY_VALUE);
                    entryDataValue.appendChild(doc.createTextNode(entryData[i]));
                    dataEntryValues.appendChild(entryDataValue);
                }
            }

            dataEntry.appendChild(dataEntryValues);

            // Append the <DataEntry> element to the <Table.entries> element
            entries.appendChild(dataEntry);

        } // for row

        // Append the <Table.entries> element to the table
        table.appendChild(entries);

        /*
         * Append the table to the page model
         */
        pageModel.appendChild(table);

        /*
         * Once done append the page to the document
         */
        docElement.appendChild(page);

        return docElement;
    } // doDOM ends

    /**
     * Set the root tag based on the fact that we are dealing with a
     * history table
     */
    protected final void handleSetModelObject() throws CmnException
    {
        // The history flag must already be set when the model object is assigned, since it decides
        // between HistoryTableRoot and TableRoot here.
        if (!(modelObject instanceof Table))
        {
            throw new SlmException("CODWI7900E", null, new Object[] { modelObject.getClass().getName(), Table.class.getName()});
        }
        if (isHistoricalTable)
        {
            rootName    = "HistoryTableRoot";
        }
        else
        {
            rootName    = "TableRoot";
        }
    }
    
    
}
