package com.ibm.it.rome.slm.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.admin.model.ErrorReportTable;
import com.ibm.it.rome.slm.system.SlmException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** This <code>XmlErrorReportTableViewable</code> is used to display an error report table.
 * In particular, it handles error report tables that are shown inside the extended 
 * pager.
 */
public final class XmlErrorReportTableViewable extends XmlViewable
{
    static final String COPYRIGHT = "(C) Copyright Example Software Ltd 2010. "
        + "All rights reserved.";
    
    public static final String USER_REFERENCE = 
        "UserReference";
    public static final String CUSTOMER =
        "Customer";

    private static final String PAGE_NAME =
        "Page";
    private static final String PAGE_INNER_MODEL =
        "Page.model";
    private static final String PAGE_NUMBER_ATT =
        "Number";
    private static final String PAGE_HAS_PAGE_ERROR_ATT =
        "HasPageError";
    private static final String PAGE_WRONG_NUMBER_ATT =
        "WrongNumber";
    private static final String PAGE_TOTAL_NUMBER_ATT =
        "Total";
    private static final String PAGE_HAS_PREVIOUS_ATT =
        "HasPrev";
    private static final String PAGE_HAS_NEXT_ATT =
        "HasNext";
    private static final String TABLE_NAME =
        "ErrorReportTable";
    private static final String TABLE_ID_ATT =
        "Id";
    private static final String TABLE_TITLE_ATT =
        "Title";
    private static final String TABLE_SIZE_ATT =
        "Size";
    private static final String TABLE_IS_EMPTY_ATT = 
        "IsEmpty";
    private static final String TABLE_IS_ENABLED_ATT =
        "IsEnabled";
    private static final String TABLE_DISP_ENTRIES_ATT =
        "DisplayedEntries";
    private static final String TABLE_TOTAL_ENTRIES_ATT =
        "TotalEntries";
    private static final String TABLE_COL_NAMES =
        "ErrorReportTable.colNames";
    private static final String TABLE_DISPLAY_VALUE =
        "Value";
    private static final String TABLE_ERROR_TYPE_ATT =
        "ErrorType";
    private static final String TABLE_DATA_ENTRY =
        "DataEntry";
    private static final String TABLE_DATA_ENTRY_LIST =
        "ErrorReportTable.entries";
    private static final String TABLE_DATA_ENTRY_VALUES =
        "DataEntry.values";
    private static final String TRUE_VALUE = 
        "true";
    private static final String FALSE_VALUE =
        "false";
    private static final String TABLE_DATA_ENTRY_ENABLED =
        "IsEnabled";
    private static final String DATA_MODEL_TARGET_ID =
        "TargetId";
    private static final String DATA_MODEL_TARGET_ID_NAME_ATT =
        "Name";
    private static final String DATA_MODEL_TARGET_ID_VALUE_ATT =
        "Value";
    private static final String SEL_TABLE_FOOTER_SX_ATT =
        "footerSx";
    private static final String SEL_TABLE_FOOTER_DX_ATT =
        "footerDx";
    private static final String TABLE_TOOLBAR_NAME =
        "Toolbar";
    private static final String TABLE_TOOLBAR_LABEL_NAME =
        "Label";
    
    /** This method transforms the internal model object associated with this viewable 
     * into a DOM object.
     * 
     * @param xmldoc the document element where the table will be stored.
     * @return the <code>Document</code> containing the error report table representation.
     * @throws CmnException if any error occurs during the transformation task.
     */
    public final Document doDOM(Document xmldoc) throws CmnException
    {
        tracer.trace("Entering the <doDOM> method.");
        doDOMImpl(xmldoc);
        tracer.trace("Leaving the <doDOM> method.");
        return xmldoc;
    }
    
    /** This method is the real implementation of the viewable DOM export phase. 
     * It generates a DOM containing information about the error table transformed
     * into internal model object
     * so as to allow viewable retrieving it at DOM creation time.
     * 
     * @param xmldoc the document element where the error table will be stored.
     * @return the <code>Element</code> containing the error table representation.
     * @throws CmnException in case any error occurs during the transformation task.
     */
    protected final Element doDOMImpl(Document xmldoc) throws CmnException
    {
        // The cast is safe only because handleSetModelObject already rejected any model that is
        // not an ErrorReportTable.
        ErrorReportTable model = (ErrorReportTable) modelObject;
    
        // Everything is appended under the existing document element, so the caller must supply a
        // document that already has a root.
        Element root = xmldoc.getDocumentElement();
        
        /* Root node: Page */
        Element pageElement = xmldoc.createElement(PAGE_NAME);
        pageElement.setAttribute(PAGE_NUMBER_ATT, 
            Integer.toString(model.getPageNumber()));
        pageElement.setAttribute(PAGE_TOTAL_NUMBER_ATT, 
            Integer.toString(model.getTotalPageNumber()));
        pageElement.setAttribute(
            PAGE_HAS_NEXT_ATT, model.hasNextPage() ? TRUE_VALUE : FALSE_VALUE);
        pageElement.setAttribute(
            PAGE_HAS_PREVIOUS_ATT, model.hasPreviousPage() ? TRUE_VALUE : FALSE_VALUE);
        pageElement.setAttribute(
            PAGE_HAS_PAGE_ERROR_ATT, model.hasPageError() ? TRUE_VALUE : FALSE_VALUE);
        // WrongNumber is written only when there is a page error, so consumers must treat its
        // absence as "no wrong page".
        if (model.hasPageError())
        {
            pageElement.setAttribute(PAGE_WRONG_NUMBER_ATT, model.getWrongPageNumber());
        }
        // The table is nested inside Page.model rather than directly under Page, so the page
        // attributes and the table stay in separate levels.
        Element innerModelElement = xmldoc.createElement(PAGE_INNER_MODEL);
        pageElement.appendChild(innerModelElement);
        
        Element tableElement = xmldoc.createElement(TABLE_NAME);
        tableElement.setAttribute(TABLE_ID_ATT, model.getId());
        tableElement.setAttribute(TABLE_TITLE_ATT, model.getTitle());
        
        Element toolbarElem = xmldoc.createElement(TABLE_TOOLBAR_NAME);
        Element subLabelElem = xmldoc.createElement(TABLE_TOOLBAR_LABEL_NAME);
        subLabelElem.appendChild(xmldoc.createTextNode(model.getToolbarLabel()));
        
        toolbarElem.appendChild(subLabelElem);
        tableElement.appendChild(toolbarElem);
        
        tableElement.setAttribute(TABLE_IS_ENABLED_ATT, 
            model.isEnabled() ? TRUE_VALUE : FALSE_VALUE);
        // DisplayedEntries is the row count of this page, while TotalEntries counts all entries,
        // e.g. 10 shown out of 57.
        tableElement.setAttribute(TABLE_DISP_ENTRIES_ATT, 
            Integer.toString(model.getRowCount()));
        tableElement.setAttribute(TABLE_TOTAL_ENTRIES_ATT, 
            Integer.toString(model.getTotalEntriesNumber()));
        tableElement.setAttribute(SEL_TABLE_FOOTER_SX_ATT,
            model.getFooterSx());
        tableElement.setAttribute(SEL_TABLE_FOOTER_DX_ATT,
            model.getFooterDx());
        /* Populates the data model target id of the selection. */
        Element targetIdElement =
            xmldoc.createElement(DATA_MODEL_TARGET_ID);
        // The Name attribute is a fixed literal, so only the Value changes with the model.
        targetIdElement.setAttribute(DATA_MODEL_TARGET_ID_NAME_ATT,
            "TARGET_ID");
        targetIdElement.setAttribute(DATA_MODEL_TARGET_ID_VALUE_ATT,
            model.getTargetId());
        tableElement.appendChild(targetIdElement);
        
        /* Column names section */
        Element colNamesElement = 
            xmldoc.createElement(TABLE_COL_NAMES);
        // Size comes from getColCount while the loop below walks getColNames, so the two are
        // expected to agree.
        colNamesElement.setAttribute(TABLE_SIZE_ATT, 
            Integer.toString(model.getColCount()));
        tableElement.appendChild(colNamesElement);
        String[] colNames = model.getColNames();
        String colName = null;
        // Read once outside the row loop; a value matching no column index, such as a negative
        // one, simply means no cell gets an ErrorType.
        int errorColIndex = model.getErrorColumnIndex();
        for (int i = 0; i < colNames.length; i++)
        {
            Element colElement = xmldoc.createElement(TABLE_DISPLAY_VALUE);
            colName = colNames[i];
            colElement.appendChild(xmldoc.createTextNode(colName));
            colNamesElement.appendChild(colElement);
        }
        
        /* Table entries section. */
        Element tableEntriesElement = xmldoc.createElement(TABLE_DATA_ENTRY_LIST);
        tableEntriesElement.setAttribute(TABLE_IS_EMPTY_ATT,
            model.isEmpty() ? TRUE_VALUE : FALSE_VALUE);
        tableEntriesElement.setAttribute(TABLE_SIZE_ATT, 
            Integer.toString(model.getRowCount()));
        // Rows are walked by index from 0 to getRowCount() - 1, and every per-row getter below
        // takes the same index.
        int rowCount = model.getRowCount();
        Element entryElement = null;
        Element valuesElement = null;
        Element valueElement = null;
        String[] rowEntries = null;
        String entryValue = null;
        for (int k = 0; k < rowCount; k++)
        {
            entryElement = xmldoc.createElement(TABLE_DATA_ENTRY);
            entryElement.setAttribute(TABLE_ID_ATT, 
                Long.toString(model.getRowId(k)));
            entryElement.setAttribute(TABLE_DATA_ENTRY_ENABLED, 
                model.isEntryEnabled(k) ? TRUE_VALUE : FALSE_VALUE);
            rowEntries = model.getRowAt(k);
            valuesElement = xmldoc.createElement(TABLE_DATA_ENTRY_VALUES);
            for (int m = 0; m < rowEntries.length; m++)
            {
                valueElement = xmldoc.createElement(TABLE_DISPLAY_VALUE);
                // Only the cell in the error column carries ErrorType, and its value is looked up
                // per row, e.g. row 3 uses getErrorType(3).
                if (m == errorColIndex)
                {
                    valueElement.setAttribute(TABLE_ERROR_TYPE_ATT, model.getErrorType(k));
                }
                entryValue = rowEntries[m];
                valueElement.appendChild(xmldoc.createTextNode(entryValue));
                valuesElement.appendChild(valueElement);
            }
            entryElement.appendChild(valuesElement);
            tableEntriesElement.appendChild(entryElement);
        }
        tableElement.appendChild(tableEntriesElement);
        innerModelElement.appendChild(tableElement);
        
        // Page is attached to the root last, after the whole subtree is built.
        root.appendChild(pageElement);
        return root;
    }

    /** This method, being an abstract method of the parent class, is used to check that the passed model object itself
     * can really be handled by this viewable itself.
     *
     * @throws CmnException if an error is found checking the model object.
     */
    protected final void handleSetModelObject() throws CmnException
    {
        // Any other model type is rejected here, before doDOMImpl casts it.
        if (!(modelObject instanceof ErrorReportTable))
        {
            throw new SlmException("CODWI7900E", new Object[]
            {
                modelObject.getClass().getName(),
                ErrorReportTable.class.getName()
            }
            );
        }
        else
        {
            // The root element name is set only after the model type is accepted.
            rootName = "ErrorReportTableRoot";
        }
    }
}
