package com.ibm.it.rome.slm.install.util.agentdeploy;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableCellEditor;

/**
 * Table cell editor that reuses one caller-supplied text field for every cell, so only one cell
 * can be edited at a time.
 */
class TextCellEditor
	extends AbstractCellEditor
	implements TableCellEditor
{

	private JTextField passwd;
	private Border m_focusBorder = UIManager.getBorder("Table.focusCellHighlightBorder");
	/**
	* Creates a new <code>TextCellEditor</code>.
	* 
	* 
	*/
	public TextCellEditor(JTextField passwd)
	{
		super();
		this.passwd = passwd;
	}

	/**
	* Prepares the editor with the cell value and the table colors.
	* 
	*/
	public Component getTableCellEditorComponent(
		JTable table,
		Object value,
		boolean isSelected,
		int row,
		int column)
	{

		// First configure the component as appropriate for this cell
		passwd.setOpaque(true);
		// The cell value must be a String or null; any other type fails with a ClassCastException
		// here.
		passwd.setText((String) value);
		passwd.setBackground(
			isSelected ? table.getSelectionBackground() : table.getBackground());
		passwd.setForeground(
			isSelected ? table.getSelectionForeground() : table.getForeground());
		// The focus border is read from the look and feel once, when the editor is created, not
		// per cell.
		passwd.setBorder(m_focusBorder);
		return passwd;
	}

	/**
	* Returns the value contained in the editor.
	* 
	*/
	public Object getCellEditorValue()
	{
		// A password field's text is read through getPassword so the value comes back as a char
		// array first.
		if (passwd instanceof JPasswordField){
			return new String(((JPasswordField) passwd).getPassword());
		}
		else
		return passwd.getText();
	}

}
