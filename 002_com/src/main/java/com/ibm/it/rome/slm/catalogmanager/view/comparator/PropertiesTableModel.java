package com.ibm.it.rome.slm.catalogmanager.view.comparator;

import com.ibm.it.rome.slm.catalogmanager.nls.CatalogManagerBundle;
import com.ibm.it.rome.slm.catalogmanager.nls.CatalogManagerResources;

import java.util.Iterator;
import java.util.Properties;

import javax.swing.table.AbstractTableModel;

/**
 * Class defining the table model to be used in the table
 * component visualizing structural properties (as keys and
 * values) of the selected component/signature.
 * The properties are held as java.util.Properties.
 * @see javax.swing.table.AbstractTableModel
 */
public class PropertiesTableModel extends AbstractTableModel {

	private Properties props = null;
	private String[] columnNames = null;
	
	private Object[][] elementsMatrix;

	
	/**
	 * Constructor.
	 * Create a table model with no Properties automatically set.
	 * You must get properties and use them by using the setProperties() method.
	 */
	public PropertiesTableModel() {
		super();
		
		CatalogManagerBundle cmb = CatalogManagerResources.getCatManBundle();
		// Column headers are localized once at construction; later locale changes are not picked
		// up.
		this.columnNames = new String[] {cmb.getResource("text.property"), cmb.getResource("text.value")};
	}

	/**
	 * Constructor.
	 * Create a table model using Properties objects set by the params.
	 * @param props the java.util.Properties objects to be included in the model.
	 */
	public PropertiesTableModel(Properties props) {
		this();
		this.setProperties(props);
	}

	/**
	 * Setting the given Properties object as the one to be included in
	 * this table model.
	 * @param props the java.util.Properties to be set
	 */
	public void setProperties(Properties props) {
		this.props = props;
		// The matrix is a snapshot; later changes to the same Properties object are not shown
		// until setProperties is called again.
		this.createElementsMatrix();	// update the matrix of Objects
		this.fireTableDataChanged();
	}
	/**
	 * @return Returns the props.
	 */
	public Properties getProperties() {
		return props;
	}

	/**
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	public int getColumnCount() {
		// Always two columns: property key and its value.
		return 2;
	}

	/**
	 * @see javax.swing.table.AbstractTableModel#getColumnName(int)
	 */
	public String getColumnName(int column) {
		// Only column 0 or 1 is valid; any other index throws.
		return columnNames[column];
	}

	/**
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	public int getRowCount() {
		return countProperties();
	}

	/**
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		// With no properties every cell is null, although the row count is then zero anyway.
		if(props == null) return null;
		return elementsMatrix[rowIndex][columnIndex];
	}
	
	/**
	 * @return the number of properties managed by this table model.
	 */
	private int countProperties() {
		if(props != null)
			return props.size();
		else
			return 0;
	}
	
	/**
	 *  elementsMatrix cells: first column are keys, second ones are values
	 */
	private void createElementsMatrix() {
		// Rows follow the properties' key iteration order, which is not sorted; with null
		// properties the matrix is empty.
		this.elementsMatrix = new Object[this.countProperties()][2];
		if(props == null) return;
		int rowIndex = 0;
		// The row index advances in the loop header, so each key fills exactly one row.
		for (Iterator keys = props.keySet().iterator(); keys.hasNext(); rowIndex++) {
			// The cast assumes every key is a String; a non-String key put into the Properties
			// throws ClassCastException.
			String key = (String)keys.next();
			this.elementsMatrix[rowIndex][0] = key;
			Object element = props.get(key);
			this.elementsMatrix[rowIndex][1] = element;
		}
	}
}
