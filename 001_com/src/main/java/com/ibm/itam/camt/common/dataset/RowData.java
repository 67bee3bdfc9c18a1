package com.ibm.itam.camt.common.dataset;

import com.ibm.itam.camt.common.CopyRight;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Is nothing more than a list of objects that represent the data in a row.
 *
 */
public class RowData implements Serializable {
    private static final String COPYRIGHT = CopyRight.COPYRIGHT;

    private static final long serialVersionUID = 1L;

    public static final char STATUS_NEW = 'N';
    public static final char STATUS_DELETE = 'D';
    public static final char STATUS_UPDATE = 'U';

    private List row;

    /**
     * Defaults to the char value zero until it is set; the STATUS constants are not enforced.
     */
    private char status;

    /**
     * Constructor allocates row large enough to hold metadata
     *
     * @param length number of columns, each initialized to null
     */
    public RowData(int length) {
        this.row = new ArrayList(length);
        for(int i = 0; i < length; i ++) {
            this.row.add(i, null);
        }
    }

    /**
     * Set value in row.
     *
     * @param index index of column to receive obj
     * @param obj   value to set
     *
     * @exception ColumnNotFoundException
     */
    public void set(int index, Object obj) throws ColumnNotFoundException {
        // When index equals size this appends. When it is larger, ArrayList.add throws
        // IndexOutOfBoundsException, which is unchecked and not converted to
        // ColumnNotFoundException.
        if (row.size() <= index) {
            row.add(index, obj);
        }
        else {
            row.set(index, obj);
        }
    }

    public Object get(int index) throws ColumnNotFoundException {
        try {
            return row.get(index);
        }
        catch (IndexOutOfBoundsException ioobx) {
            throw new ColumnNotFoundException(index);
        }
    }

    public int size() {
        return row.size();
    }

    /**
     * @return Returns the status.
     */
    public char getStatus() {
        return status;
    }
    /**
     * @param status The status to set.
     */
    public void setStatus(char status)
    {
        this.status = status;
    }
  /**
   * This row starts empty, so values must be set in index order beginning at 0.
   */
  public RowData() {
    super();
    this.row = new ArrayList();

  }
  public Object getValueByColumnIndex(int columnIndex)
  throws ColumnNotFoundException {
    return get(columnIndex);
  }

  /**
   * ColumnNotFoundException is swallowed, but an index larger than the size still throws
   * IndexOutOfBoundsException.
   */
  public void setValueByColumnIndex(int columnIndex, Object value) {
    try {
      set(columnIndex, value);
    }
    catch (ColumnNotFoundException ex) {
    }
  }
}
