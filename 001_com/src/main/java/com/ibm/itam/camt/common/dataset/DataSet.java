package com.ibm.itam.camt.common.dataset;

import com.ibm.itam.camt.common.CopyRight;
import com.ibm.logging.icl.Logger;
import com.ibm.logging.icl.LoggerFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class implements a simple DataSet.  It holds a list of rows and
 * provides simplistic access to the data, with the metadata of each
 * column kept in a Map.
 *
 */
public class DataSet implements Serializable {
    private static final String COPYRIGHT = CopyRight.COPYRIGHT;

    private static final long serialVersionUID = 1L;
    private static final Logger logger = LoggerFactory.getLogger(
        DataSet.class.getPackage().getName());

    private List rows;
    private String name;
    private Map metaData;
    private Map metaDataIndex;
    private Map metaDataName;
    private Map rowIndex;

    public DataSet() {
        metaData = new HashMap();
        metaDataIndex = new HashMap();
        metaDataName = new HashMap();
        rows = new ArrayList();
    }

    public DataSet(String name) {
        this();
        this.name = name;
    }

    /**
     * Creates a dataset copy of the given one.
     * <p>
     * Both datasets will share the same column MetaData.
     * </p>
     *
     * @param dataSet dataset to copy
     */
    public DataSet(DataSet dataSet) {
        this(dataSet.getName(), dataSet, true);
    }

    /**
     * Creates a copy of the given dataset with a new name
     *
     * @param newName    name of new dataset
     * @param oldDataSet dataset to copy
     */
    public DataSet(String newName, DataSet oldDataSet) {
        this(newName, oldDataSet, true);
    }

    /**
     * Creates a dataset sharing the column metadata of the given one,
     * with a new name
     *
     * @param newName          name of new dataset
     * @param oldDataSet       dataset to copy
     * @param cloneRows        true if the rows from oldDataSet should
     *                         be copied, otherwise false
     */
    public DataSet(String newName, DataSet oldDataSet, boolean cloneRows) {
        name = newName;
        // The three metadata maps are shared, not copied, so adding a column to either dataset
        // changes both.
        metaData = oldDataSet.metaData;
        metaDataIndex = oldDataSet.metaDataIndex;
        metaDataName = oldDataSet.metaDataName;

        if (cloneRows == true) {
            rows = new ArrayList(oldDataSet.getRowCount());
            // Shallow copy: the list is new but the RowData objects are shared, so editing a row
            // affects both datasets.
            rows.addAll(oldDataSet.getRows());
        }
        else {
            rows = new ArrayList();
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * adds a new column definition to the dataset
     *
     * @param colName    name of column to add
     * @param colMetaData information about the column
     *                   colMetaData if not found in metaData.  if found, no action
     *                   is taken.  it is possible to define many columns in the metadata
     *                   and only add the ones desired in the rows.
     */
    public void addColumn(String colName, Map colMetaData) {
        // A duplicate name is ignored, which keeps the index-to-name maps consistent with
        // metaData.
        if ((Map)metaData.get(colName) == null) {
            metaData.put(colName, colMetaData);
            // The index is the insertion position, e.g. the third distinct column gets index 2;
            // this relies on metaData never shrinking.
            Integer index = new Integer(metaData.size() - 1);
            metaDataIndex.put(colName, index);
            metaDataName.put(index, colName);
        }
    }

    public void updateColumn(String colName, String key, Object value)
        throws ColumnNotFoundException {
        getColumnInfo(colName).put(key,value);
}

    /**
     * Returns the number of defined columns.
     *
     * @return number
     */
    public int getColumnCount() {
        return metaDataName.size();
    }

    /**
     * Returns the index of the column identified by name
     *
     * @param colName    name of the column to locate
     *
     * @return index location of column
     *
     * @exception ColumnNotFoundException
     */
    public int getColumnIndex(String colName)throws ColumnNotFoundException {
        Integer idx = (Integer)metaDataIndex.get(colName);
        if (idx == null) {
            throw new ColumnNotFoundException(colName);
        }
        return idx.intValue();
    }

    /**
     * Returns the name of the column identified by the index provided
     *
     * @param colIdx    index of column whose name is being returned
     *
     * @return name of column
     *
     * @exception ColumnNotFoundException
     */

    public String getColumnName(int colIdx) throws ColumnNotFoundException {
        String name = (String)metaDataName.get(new Integer(colIdx));
        if (name == null) {
            throw new ColumnNotFoundException(colIdx);
        }
        return name;
    }

    /**
     * Returns metadata for a column identified by its index in the dataset
     *
     * @param colIdx    index of column
     *
     * @return metadata for the column
     *
     * @exception ColumnNotFoundException
     */
    public Map getColumnInfo(int colIdx) throws ColumnNotFoundException {
        return getColumnInfo(getColumnName(colIdx));
    }

    /**
     * Returns metadata for the column identified by its name in the dataset
     *
     * @param colName    name of column
     *
     * @return metadata for the column
     *
     * @exception ColumnNotFoundException
     */
    public Map getColumnInfo(String colName) throws ColumnNotFoundException {
        Map m = (Map)metaData.get(colName);
        if (m == null) {
            throw new ColumnNotFoundException(colName);
        }
        return m;
    }

    /**
     * Returns the number of rows in the dataset
     *
     * @return number of rows
     */
    public int getRowCount() {
        return rows.size();
    }

    public List getRows() {
        return rows;
    }

    public RowData getRow(int idx) throws RowNotFoundException {
        try {
            return (RowData)rows.get(idx);
        }
        catch (IndexOutOfBoundsException iox) {
            throw new RowNotFoundException(idx);
        }
    }

    /**
     * creates a row in the DataSet having the same size as the
     * column metadata.
     *
     * @return newly created row
     */
    public RowData createRow() {
        // The new row gets one null slot per column defined at this moment; columns added later
        // are not reflected in it.
        RowData returnRow = new RowData(metaData.size());
        rows.add(returnRow);
        return returnRow;
    }

    public void addRow(RowData d) {
        rows.add(d);
    }

    public void deleteRow(int rowNumber) {
        rows.remove(rowNumber);
    }

    /**
     * Builds a lookup from the column's value to its row. Rows with equal keys overwrite each
     * other, so the last row wins. The index is not updated by later row changes.
     */
    public void indexByColumn(String columnName)
        throws ColumnNotFoundException
    {
        if (rows == null)
            return;
        int index = getColumnIndex(columnName);
        // The old index is replaced, so only one column is indexed at a time.
        rowIndex = new HashMap();
        Object keyObject;
        for (int i = 0; i < rows.size(); i++) {
            keyObject = ((RowData)rows.get(i)).get(index);
            rowIndex.put(keyObject, rows.get(i));
        }
    }

    /**
     * Returns null both when no index was built and when the key is absent.
     */
    public RowData getRowByPkey(Object primarykey) {
        if (rows == null || rowIndex == null) {
            return null;
        }
        return (RowData)rowIndex.get(primarykey);
    }

    /**
     *
     * Prints this dataset as an HTML table
     *
     * @return the HTML representation of this dataset
     */
    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append("Dataset ").append(getName());
        s.append("\n<table border=1>");
        // Any failure here is caught below, so the whole output collapses to a short error text.
        try {
            s.append("<tr>");
            for (int c = 0; c < this.getColumnCount(); c++) {
                s.append("<td>").append(getColumnName(c)).append("<br>"
                                                                 ).append(getColumnInfo(c)).append("</td>");
            }
            s.append("<td>").append("Row Status").append("</td>");
            s.append("</tr>\n");
            for (int r = 0; r < this.getRowCount(); r++) {
                s.append("<tr>\n");
                RowData row = this.getRow(r);
                for (int c = 0; c < this.getColumnCount(); c++) {
                    s.append("<td>").append(row.get(c)).append("</td>");
                }
                s.append("<td>").append(row.getStatus()).append("</td>");
                s.append("</tr>\n");
            }
            s.append("</table>");
        }
        catch(Exception x) { // Make sure toString does not throw an exception
            return "Exception : "+x;
        }
        return s.toString();
    }

    public Map getMetaData() {
        return metaData;
    }

    public Map getMetaDataIndex() {
        return metaDataIndex;
    }

    /**
     * @param metaData The metaData to set.
     */
    public void setMetaData(Map metaData) {
        // Only metaData is replaced; the index and name maps are left as they were and can fall
        // out of step with it.
        this.metaData = metaData;
    }

    /**
     * Returns the value in a particular row and column.
     *
     * @param rowIndex the row
     * @param columnName the column
     *
     * @return the object value
     *
     * @exception RowNotFoundException  Row was not found
     * @exception ColumnNotFoundException column was not found
     */
    public Object getRowValueByColumnName(int rowIndex, String columnName)
        throws RowNotFoundException, ColumnNotFoundException {
        return getRow(rowIndex).get(getColumnIndex(columnName));
    }

    /**
     * Returns the value in a particular row and column.
     *
     * @param rowIndex the row
     * @param columnIndex the column
     *
     * @return the object value
     * @exception RowNotFoundException  Row was not found
     * @exception ColumnNotFoundException column was not found
     */
    public Object getRowValueByColumnIndex(int rowIndex, int columnIndex)
        throws RowNotFoundException, ColumnNotFoundException {
        return getRow(rowIndex).get(columnIndex);
    }

    /**
     * Returns null both for a missing row or column and for a stored null, so the two cases cannot
     * be told apart.
     */
    public Object getValue(int rowIndex, String columnName) {
        try {
            return getRow(rowIndex).get(getColumnIndex(columnName));
        }
        catch (DataSetException dsex) {
            return null;
        }
    }

    /**
     * A missing row or column is silently ignored.
     */
    public void setValue(int rowIndex, String columnName, Object value) {
        try {
            getRow(rowIndex).set(getColumnIndex(columnName), value);
        }
        catch (DataSetException dsex) {}
    }

    public void setRowValue(int rowIndex, String colName, Object value)
        throws ColumnNotFoundException, RowNotFoundException {
        getRow(rowIndex).set(getColumnIndex(colName), value);
    }

    public void setRowValue(int rowIndex, int colIndex, Object value)
        throws ColumnNotFoundException, RowNotFoundException {
        getRow(rowIndex).set(colIndex, value);
    }
}
