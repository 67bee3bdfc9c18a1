/*
 * Swing table model that shows the items held in ConsumerStore, one row per stored item, with
 * columns for row number, description, target node and status text. Row count and each cell are
 * read from the static store on every call, so the table follows whatever the store holds when it
 * is painted.
 */
package com.syrerio.cmismp.consumer.engine;

import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.consumer.model.ItemHandle;

import javax.swing.table.AbstractTableModel;

public class ConsumerStepTableModel extends AbstractTableModel {
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n"
            + "5724-C06\n"
            + "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n"
            + "US Government Users Restricted Rights - Use, duplication or\n"
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    private static String[] columnNames = ConsumerSwingImpl.columnNames;
    /**
     * Status labels are looked up by the item's status code, so getStatus must return an index
     * within this array.
     */
    private static String[] itemStatus = ConsumerSwingImpl.statusNames;
    public static final int INDEX_NUMBER = 0;
    public static final int INDEX_DESCR = 1;
    public static final int INDEX_TARGET = 2;
    public static final int INDEX_STATUS = 3;

    public int getRowCount() {
        return ConsumerStore.getSize();
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public String getColumnName(int col) {
        return columnNames[col];
    }

    public Object getValueAt(int row, int col) {
        Object value = null;

        // An empty store gives null for every cell without calling getSpecific.
        if (ConsumerStore.getSize() == 0)
            value = null;
        else {

            ItemHandle step = ConsumerStore.getSpecific(row);

            // A null item, or a column outside the four indexes, leaves the cell null.
            if (step != null)
                switch (col) {
                case INDEX_NUMBER:
                    // The number column shows the zero-based row index rather than a value stored
                    // on the item, so the first row shows 0.
                    value = new Integer(row);
                    break;

                case INDEX_DESCR:
                    value = step.getDescription();
                    break;

                case INDEX_TARGET:
                    value = step.getTargetNode();
                    break;

                case INDEX_STATUS:
                    value = itemStatus[step.getStatus()];
                    break;
                }
        }
        return value;
    }
}
