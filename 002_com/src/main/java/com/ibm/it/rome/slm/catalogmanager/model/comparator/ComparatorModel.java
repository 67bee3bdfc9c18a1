package com.ibm.it.rome.slm.catalogmanager.model.comparator;

import com.ibm.it.rome.slm.catalogmanager.domain.AbstractElement;
import com.ibm.it.rome.slm.catalogmanager.nls.CatalogManagerBundle;
import com.ibm.it.rome.slm.catalogmanager.nls.CatalogManagerResources;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * The TableModel showing a list of <code>ComparablePair</code>.
 * 
 */
public class ComparatorModel extends AbstractTableModel {

	static final String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	protected String[] cNames = null;
	/**
	 * Column order is new element, action, old element, matching getValueAt and the names built in
	 * the constructor.
	 */
	protected static Class[] cTypes = new Class[] { AbstractElement.class,
			ComparisonActionType.class, AbstractElement.class };

	/**
	 * List of <code>ComparablePair</code>
	 */
	private List comparablePairs = new Vector();

	public ComparatorModel() {
		super();

		CatalogManagerBundle cmb = CatalogManagerResources.getCatManBundle();

		cNames = new String[] { cmb.getResource("text.newelement"),
				cmb.getResource("text.action"), cmb.getResource("text.oldelement") }; 
	}

	/*
	 * Returns the number of column names.
	 * 
	 * @see
	 * javax.swing.table.TableModel#getColumnCount()
	 */
	public int getColumnCount() {
		return cNames.length;
	}

	/*
	 *
	 * @see
	 * javax.swing.table.TableModel#getRowCount()
	 */
	public int getRowCount() {
		return comparablePairs.size();
	}

	public Object getValueAt(int row, int column) {
		ComparablePair pair = (ComparablePair) comparablePairs.get(row);

		// Any column outside 0 to 2 yields null.
		switch (column) {
		case 0:
			return pair.getLeftElement();
		case 1:
			return pair.getAction();
		case 2:
			return pair.getRightElement();
		}
		return null;
	}

	/*
	 * Set the information on the matrix
	 */
	public void setValueAt(Object value, int row, int col) {
		ComparablePair pair = (ComparablePair) comparablePairs.get(row);

		// Only the action column is editable; values for the two element columns are ignored,
		// though an update event is still fired.
		switch (col) {
		case 0:
			break;
		case 1:
			pair.setAction((ComparisonActionType) value);
			break;
		case 2:
			break;
		}
		fireTableCellUpdated(row, col);
	}

	/*
	 * Returns the Name of the column.
	 * 
	 * @see javax.swing.table.TableModel#getColumnName(int)
	 */
	public String getColumnName(int columnIndex) {
		return cNames[columnIndex];
	}

	/*
	 * Returns the classes of object contained in the particular column
	 * 
	 * @see javax.swing.table.TableModel#getColumnClass(int)
	 */
	public Class getColumnClass(int columnIndex) {
		return cTypes[columnIndex];
	}


	/**
	 * defines if model is empty.
	 * 
	 * @return true if empty.
	 */
	public boolean isEmpty() {
		return comparablePairs.isEmpty();
	}

	/**
	 * addComparablePair in the model
	 * 
	 * @param pair
	 */
	public void addComparablePair(ComparablePair pair) {
		int oldSize = comparablePairs.size();

		comparablePairs.add(pair);

		// The new row is appended, so its index equals the size before the add.
		fireTableRowsInserted(oldSize, oldSize);

	}

	/**
	 * Remove the pair from List
	 * 
	 * @param pair
	 */
	public void removeComparablePair(ComparablePair pair) {
		// No table event is fired here, so listeners must be refreshed by the caller.
		comparablePairs.remove(pair);
	}

	public void getComparablePair(int index) {
		comparablePairs.get(index);
	}

	public List getComparablePairs() {
		return comparablePairs;
	}

	public void setComparablePairs(List comparePairs) {
		// The list is used as given, without a copy or a change event; it must hold only
		// ComparablePair objects.
		this.comparablePairs = comparePairs;
	}

	/**
	 * returns the number of elements that wont be imported nor skipped.
	 * @return int
	 */
	public int getUndeterminedActionsCount() {
		return countActions(ComparisonActionType.UNDETERMINED);
	}

	public int getImportActionsCount() {
		return countActions(ComparisonActionType.IMPORT);
	}

	public int getSkipActionsCount() {
		return countActions(ComparisonActionType.SKIP);
	}

	private int countActions(ComparisonActionType actionToCount) {
		int count = 0;
		for (Iterator iter = comparablePairs.iterator(); iter.hasNext();) {
			ComparablePair element = (ComparablePair) iter.next();
			// Throws NullPointerException if any pair's action was set to null.
			if (element.getAction().equals(actionToCount)) {
				count++;
			}
		}
		return count;
	}

}
