/*
 * Turns a ChartTable whose cells hold chart images into XML for one page of a paged table.
 * handleSetModelObject rejects any other model type and sets the root name to ChartTableRoot.
 * doDOM delegates to doDOMImpl, which builds a Page element carrying the paging state. Inside it,
 * a Page.model element holds the ChartTable element with its toolbar, manager and target ids,
 * column names and rows, and Page is appended to the document root. The private constants fix
 * every element and attribute name in that output.
 */
package com.ibm.it.rome.slm.viewable;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.viewable.XmlViewable;
import com.ibm.it.rome.slm.admin.model.ChartTable;
import com.ibm.it.rome.slm.graphics.ChartImageHandler;
import com.ibm.it.rome.slm.system.SlmException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class XmlChartTableViewable extends XmlViewable {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

    /**
     * The Page element and its paging attributes; boolean attributes are written as the strings
     * true and false.
     */
    private static final String PAGE_NAME = "Page";

    private static final String PAGE_INNER_MODEL = "Page.model";

    private static final String PAGE_NUMBER_ATT = "Number";

    private static final String PAGE_HAS_PAGE_ERROR_ATT = "HasPageError";

    private static final String PAGE_WRONG_NUMBER_ATT = "WrongNumber";

    private static final String PAGE_TOTAL_NUMBER_ATT = "Total";

    private static final String PAGE_HAS_PREVIOUS_ATT = "HasPrev";

    private static final String PAGE_HAS_NEXT_ATT = "HasNext";

    private static final String HAS_ROWS_ATT = "HasRows";

    private static final String CHART_TABLE_NAME = "ChartTable";

    private static final String CHART_TABLE_ID_ATT = "Id";

    private static final String CHART_TITLE_ATT = "Title";

    private static final String CHART_TABLE_SIZE_ATT = "Size";

    private static final String CHART_TABLE_IS_EMPTY_ATT = "IsEmpty";

    private static final String CHART_TABLE_DISP_ENTRIES_ATT = "DisplayedEntries";

    private static final String CHART_TABLE_TOTAL_ENTRIES_ATT = "TotalEntries";

    /**
     * Dotted names such as ChartTable.colNames are container elements that group child elements.
     */
    private static final String CHART_TABLE_COL_NAMES = "ChartTable.colNames";

    private static final String CHART_TABLE_DISPLAY_VALUE = "Value";

    private static final String CHART_TABLE_DATA_ENTRY = "DataEntry";

    private static final String CHART_TABLE_DATA_ENTRY_LIST = "ChartTable.entries";

    private static final String CHART_TABLE_DATA_ENTRY_VALUES = "DataEntry.values";

    private static final String TRUE_VALUE = "true";

    private static final String FALSE_VALUE = "false";

    /**
     * The TargetId and ManagerId elements each get a fixed name attribute and a value taken from
     * the table.
     */
    private static final String DATA_MODEL_TARGET_ID = "TargetId";

    private static final String DATA_MODEL_TARGET_ID_NAME_ATT = "Name";

    private static final String DATA_MODEL_TARGET_ID_VALUE_ATT = "Value";

    private static final String DATA_MODEL_MANAGER_ID = "ManagerId";

    private static final String DATA_MODEL_MANAGER_ID_NAME_ATT = "ManagerName";

    private static final String DATA_MODEL_MANAGER_ID_VALUE_ATT = "ManagerValue";

    private static final String CHART_IMAGE_WIDTH_ATT = "Width";

    private static final String CHART_IMAGE_HEIGHT_ATT = "Height";

    private static final String SEL_TABLE_FOOTER_SX_ATT = "footerSx";

    private static final String SEL_TABLE_FOOTER_DX_ATT = "footerDx";

    private static final String CHART_TABLE_TOOLBAR_NAME = "Toolbar";

    private static final String CHART_TABLE_TOOLBAR_LABEL_NAME = "Label";

    // Recover the class.

    public final Document doDOM(Document doc) throws CmnException {
        // The element returned by doDOMImpl is not needed here; the same document, now holding the
        // Page subtree, is returned.
        tracer.trace("Entering the doDOM method.");
        doDOMImpl(doc);
        tracer.trace("Leaving the doDOM method.");
        return doc;
    }

    protected final Element doDOMImpl(Document doc) throws CmnException {
        // The cast relies on handleSetModelObject having already accepted the model as a
        // ChartTable.
        ChartTable table = (ChartTable) modelObject;
        Element root = doc.getDocumentElement();
        Element page = doc.createElement(PAGE_NAME);
        Element chartTable, chartTableModel;

        page.setAttribute(PAGE_NUMBER_ATT, Integer.toString(table.getPageNumber()));
        page.setAttribute(PAGE_TOTAL_NUMBER_ATT, Integer.toString(table.getTotalPageNumber()));
        page.setAttribute(PAGE_HAS_NEXT_ATT, table.hasNextPage() ? TRUE_VALUE : FALSE_VALUE);
        page.setAttribute(PAGE_HAS_PREVIOUS_ATT, table.hasPreviousPage() ? TRUE_VALUE : FALSE_VALUE);
        page.setAttribute(PAGE_HAS_PAGE_ERROR_ATT, table.hasPageError() ? TRUE_VALUE : FALSE_VALUE);
        // WrongNumber is written only when a page error is flagged, so readers must treat it as
        // optional.
        if(table.hasPageError()) {
            page.setAttribute(PAGE_WRONG_NUMBER_ATT, table.getWrongPageNumber());
        }
        // HasRows reflects the rows on this page, the same count written as DisplayedEntries. A
        // page with 0 displayed rows yields false even when TotalEntries is larger.
        page.setAttribute(HAS_ROWS_ATT, table.getRowCount() > 0 ? TRUE_VALUE : FALSE_VALUE);

        // The chart table is wrapped in Page.model; the wrapper is attached to Page now and filled
        // at the end.
        chartTableModel = doc.createElement(PAGE_INNER_MODEL);
        page.appendChild(chartTableModel);

        chartTable = doc.createElement(CHART_TABLE_NAME);
        chartTable.setAttribute(CHART_TABLE_ID_ATT, table.getId());
        chartTable.setAttribute(CHART_TITLE_ATT, table.getTitle());
        chartTable.setAttribute(CHART_TABLE_DISP_ENTRIES_ATT, Integer.toString(table.getRowCount()));
        chartTable.setAttribute(CHART_TABLE_TOTAL_ENTRIES_ATT, Integer.toString(table.getTotalEntriesNumber()));
        chartTable.setAttribute(SEL_TABLE_FOOTER_SX_ATT, table.getFooterSx());
        chartTable.setAttribute(SEL_TABLE_FOOTER_DX_ATT, table.getFooterDx());

        // The toolbar carries only a Label child holding the toolbar label text.
        Element toolbar = doc.createElement(CHART_TABLE_TOOLBAR_NAME);
        Element toolbarLabel = doc.createElement(CHART_TABLE_TOOLBAR_LABEL_NAME);
        toolbarLabel.appendChild(doc.createTextNode(table.getToolbarLabel()));
        toolbar.appendChild(toolbarLabel);
        chartTable.appendChild(toolbar);

        Element managerId = doc.createElement(DATA_MODEL_MANAGER_ID);
        Element targetId = doc.createElement(DATA_MODEL_TARGET_ID);
        // The Name and ManagerName attributes hold fixed strings; only the value attributes come
        // from the table.
        managerId.setAttribute(DATA_MODEL_MANAGER_ID_NAME_ATT, "MANAGER_ID");
        managerId.setAttribute(DATA_MODEL_MANAGER_ID_VALUE_ATT, table.getManagerId());
        targetId.setAttribute(DATA_MODEL_TARGET_ID_NAME_ATT, "TARGET_ID");
        targetId.setAttribute(DATA_MODEL_TARGET_ID_VALUE_ATT, table.getTargetId());
        chartTable.appendChild(managerId);
        chartTable.appendChild(targetId);

        Element colNames = doc.createElement(CHART_TABLE_COL_NAMES);
        // Size comes from getColCount, while one Value child is written per entry of getColNames.
        colNames.setAttribute(CHART_TABLE_SIZE_ATT, Integer.toString(table.getColCount()));
        chartTable.appendChild(colNames);

        String[] colNameArray = table.getColNames();
        for(int i = 0; i < colNameArray.length; i++) {
            Element displayValue2 = doc.createElement(CHART_TABLE_DISPLAY_VALUE);
            Text value = doc.createTextNode(colNameArray[i]);
            displayValue2.appendChild(value);
            colNames.appendChild(displayValue2);
        }

        Element tableEntries = doc.createElement(CHART_TABLE_DATA_ENTRY_LIST);
        // IsEmpty comes from isEmpty, while Size is the displayed row count.
        tableEntries.setAttribute(CHART_TABLE_IS_EMPTY_ATT, table.isEmpty() ? TRUE_VALUE : FALSE_VALUE);
        tableEntries.setAttribute(CHART_TABLE_SIZE_ATT, Integer.toString(table.getRowCount()));

        Object[] tableRow = null;
        Element entry = null;
        Element values = null;
        int i = 0;

        // Each row becomes a DataEntry with its row id and a DataEntry.values list. For example, 3
        // rows of 2 charts yield 3 DataEntry elements with 2 Value children each.
        for(int numRows = table.getRowCount(); i < numRows; i++) {
            entry = doc.createElement(CHART_TABLE_DATA_ENTRY);
            entry.setAttribute(CHART_TABLE_ID_ATT, Long.toString(table.getRowId(i)));
            tableRow = table.getRowAt(i);
            values = doc.createElement(CHART_TABLE_DATA_ENTRY_VALUES);

            // Each cell holds a chart image handler rendered as an image reference
            for(int j = 0; j < tableRow.length; j++) {
                Element value = doc.createElement(CHART_TABLE_DISPLAY_VALUE);
                // Every cell must be a ChartImageHandler; any other object makes this cast throw
                // ClassCastException.
                ChartImageHandler val1 = (ChartImageHandler) tableRow[j];
                value.setAttribute(CHART_IMAGE_WIDTH_ATT, String.valueOf(val1.getImage().getWidth()));
                value.setAttribute(CHART_IMAGE_HEIGHT_ATT, String.valueOf(val1.getImage().getHeight()));
                // The element text is the image's relative URL path, and the image's width and
                // height go in attributes.
                Text valText = doc.createTextNode(val1.getImage().getRelativeUrlPathName().toString());
                value.appendChild(valText);
                values.appendChild(value);
            }

            entry.appendChild(values);
            tableEntries.appendChild(entry);
        }

        // Assembly order: the entries go into ChartTable, ChartTable into Page.model, and Page
        // into the document root, which is also returned.
        chartTable.appendChild(tableEntries);
        chartTableModel.appendChild(chartTable);
        root.appendChild(page);
        return root;
    }

    // ***** SETUP MODEL OBJECT *****
    // We need to make sure that the object provided to us is a ChartTable, otherwise we cannot proceed.
    protected void handleSetModelObject() throws CmnException {
        if(!(modelObject instanceof ChartTable)) {
            Object[] arg = { modelObject.getClass().getName(), com.ibm.it.rome.slm.admin.model.SelectionTable.class.getName() };
            throw new SlmException("CODWI7900E", arg);
        } else {
            rootName = "ChartTableRoot";
        }
    }
}
