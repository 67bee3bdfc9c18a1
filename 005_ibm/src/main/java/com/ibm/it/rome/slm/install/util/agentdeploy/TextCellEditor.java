/*
 * Table cell editor that edits text through one shared text field, which may be a password field,
 * given by the caller; each edit loads the cell's string into that field, restyles it to the
 * table's selection colors, and hands it back as the editor component.
 */
package com.ibm.it.rome.slm.install.util.agentdeploy;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellEditor;

class TextCellEditor extends AbstractCellEditor implements TableCellEditor {

    private JTextField passwd;
    private Border m_noFocusBorder = new EmptyBorder(1, 1, 1, 1);
    private Border m_focusBorder = UIManager.getBorder("Table.focusCellHighlightBorder");

    /**
     * Constructor.
     */
    public TextCellEditor(JTextField passwd) {
        this.passwd = passwd;
    }

    /**
     * Configure the component to match the cell's contents
     * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent(JTable, Object, boolean, int, int)
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        passwd.setOpaque(true);
        // The cell value must be a String or null, since it is cast directly.
        passwd.setText((String) value);
        passwd.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
        passwd.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
		passwd.setBorder(m_focusBorder);
        return passwd;
    }

    /**
     * @see javax.swing.CellEditor#getCellEditorValue()
     */
    public Object getCellEditorValue() {
        // A password field's text is read from its character array, so masked entries come back as
        // a plain String.
        if (passwd instanceof JPasswordField) return new String(((JPasswordField) passwd).getPassword());
        else return passwd.getText();
    }

}
