package com.installshield.beans.editors;

import com.installshield.isje.UI;
import com.installshield.isje.actions.ActionUtils;
import com.installshield.swing.ModalDialog;
import com.installshield.swing.PopupMenuHandler;
import com.installshield.wizard.swing.JFlowLabel;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyEditor;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;

/**
 * Editor for a list of string values shown as a one-column table. Add inserts a row and opens an
 * image dialog for it; rows can be deleted and moved as one contiguous block.
 */
public class BillboardProgressControlEditorUI 
	extends
		JPanel 
	implements 
		EditorUI,
		ActionListener,
		ListSelectionListener
{
	SimpleModel tableData;
	JTable table;
	Action addAction, deleteAction, moveUpAction, moveDownAction;
	private SATableCellEditor cellEditor = null;

	/**
	 * Type codes given to ArrayAction to choose what actionPerformed does.
	 */
	public static int
		ADD = 1,
		DELETE = 2,
		MOVEUP = 3, 
		MOVEDOWN = 4;

	public BillboardProgressControlEditorUI() {
		JPanel leftPanel = new JPanel(new BorderLayout());
		leftPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

		// create toolbar
		JToolBar toolbar = new JToolBar();
		toolbar.setFloatable(false);

		// create actions
		addAction = new ArrayAction("Add", ActionUtils.loadIcon("/com/installshield/images/add16.gif", 16), ADD);
		deleteAction = new ArrayAction("Delete", ActionUtils.loadIcon("/com/installshield/images/delete16m.gif", 16), DELETE);
		moveUpAction = new ArrayAction("Move Up", ActionUtils.loadIcon("/com/installshield/images/up16.gif", 16), MOVEUP);
		moveDownAction = new ArrayAction("Move Down", ActionUtils.loadIcon("/com/installshield/images/down16.gif", 16), MOVEDOWN);

		// Only Add shows a text label; the other buttons show just their icon.
		setToolbarButtonProperties(toolbar.add(addAction), "Add");	
		setToolbarButtonProperties(toolbar.add(deleteAction), "");	
		setToolbarButtonProperties(toolbar.add(moveUpAction), "");	
		setToolbarButtonProperties(toolbar.add(moveDownAction), "");	

		JFlowLabel message = new JFlowLabel("Click 'Add' to add a new value. Double-click an existing value to edit it.");

		JPanel p = new JPanel(new BorderLayout());


		p.add(toolbar, "South");
		
		p.add(message, "North");
		leftPanel.add(p, "North");

setLayout(new BorderLayout());

		// create a table model
		tableData = new SimpleModel();			
		table = new JTable(tableData); 
		
        // add cell editor
        cellEditor = new SATableCellEditor();
        // Column 0 is the only column, so this editor handles every cell edit.
        table.getColumnModel().getColumn(0).setCellEditor(cellEditor);

		// listen when selection changes
		table.getSelectionModel().addListSelectionListener(this);
		// Keeps the selected rows contiguous. removeValues and the move actions rely on this.
		table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);

		TableColumn col = table.getColumnModel().getColumn(0);
		col.setPreferredWidth(300);

		// when someone right clicks, show a popup menu with actions.
		table.addMouseListener(new PopupHandler());

		// create a scroller to put the table in
		JScrollPane scroller = new JScrollPane(table);
		scroller.setBorder(BorderFactory.createEtchedBorder());

		leftPanel.add(scroller, "Center");
		// Starts with delete and move disabled, since nothing is selected yet.
		refreshButtonStates(null);		
		add(leftPanel, "Center");
	
		table.clearSelection();
	}
	/**
	  * Notification of an action; nothing to do.
	  * @param evt An ActionEvent object describing the action.
  	  */
  	public void actionPerformed(ActionEvent evt) { 
  		
  	}

	/**
	  * Notification of selection change.
	  * @param evt A ListSelectionEvent object describing the selection change.
	  */
	public void valueChanged(ListSelectionEvent evt) {
		refreshButtonStates(table.getSelectedRows());
	}
	
	/**
	 * Enables buttons for the given ascending selection. A single -1 entry, as passed after a
	 * delete that empties the table, disables delete.
	 */
	void refreshButtonStates(int[] selectedRows) {
		if ((selectedRows == null) || (selectedRows.length == 0)) {
			// disable
			deleteAction.setEnabled(false);
			moveUpAction.setEnabled(false);
			moveDownAction.setEnabled(false);
		}
		else {
			// can move up unless the top row is selected
			moveUpAction.setEnabled(selectedRows[0] > 0);

			// can move down unless the bottom row is selected
			moveDownAction.setEnabled(selectedRows[selectedRows.length - 1] < (table.getRowCount() - 1));

			// if nothing is selected, disable delete
			if (selectedRows[0] == -1) {
				deleteAction.setEnabled(false);
			}
			else {
				deleteAction.setEnabled(true);
			}
		}
	}
	
	/**
	  * Swap two values in two rows.
	  */
	void swap(int inRow1, int inRow2) {
		// Swaps through the model so each changed cell fires its own update event.
		Object swap = tableData.getValueAt(inRow1, 0);
		tableData.setValueAt(tableData.getValueAt(inRow2, 0), inRow1, 0);
		tableData.setValueAt(swap, inRow2, 0);
	}
	
  	/** 
  	  * Set up the UI to reflect the specified property editor.
  	  */
  	public void readFromEditor(PropertyEditor editor) {
  		// clear old data
  		tableData.clear();
  		
		// get value from editor
		Object value = editor.getValue();
		if (value == null)
			return;
		
		// is it an array?
		if (value.getClass().isArray()) {
			// yup, cast it and add lines. Don't let it fall through to the last case
			Object[] arr = (Object[])value;
			for (int i = 0; i < arr.length; i++) {
				// Each element is stored as its toString() text, so writeToEditor always reads
				// back Strings.
				tableData.addText(arr[i].toString());
			  	table.tableChanged(new TableModelEvent(tableData));
			}
		}
		else
			System.out.println("Expected a string array.");
  	}
	
  	/**
  	  * Indicator of whether this user interface supports cancel.
  	  */
  	public boolean supportsCancel() {
  		return true;
  	}

  	/**
  	  * Title to be used when showing this UI in a modal dialog.
  	  */
  	public String getTitle() {
		return "List of Values";
  	}

  	/**
  	  * Update the specified property editor with state from this UI.
  	  */
  	public void writeToEditor(PropertyEditor editor) {
		// Pushes any in-place edit into the model first, so the array includes it.
		commitPendingChanges();
		
		// create a string array from the table
		String[] strs = new String[tableData.getRowCount()];
		for (int i = 0; i < tableData.getRowCount(); i++)
			strs[i] = (String)tableData.getValueAt(i, 0);
  		
  		editor.setValue(strs);
	}
	
	/**
	  * Get the UI component
	  */
	public Component getComponent() {
		return this;
	}
	
	public Dimension getPreferredSize() {
		// A fixed size, whatever the number of rows.
		return new Dimension(350, 300);
	}
		
	/**
	  * Add a line to the table after the current selection.
	  */
	protected void addLineToTable(String inValue) {
  		int pickRow = -1;

		int editRow = 0;
		
		// With no selection the new row is appended; otherwise it goes right after the first
		// selected row.
		if (table.getSelectedRow() < 0)
			editRow = tableData.addText(inValue);
		else
			editRow = tableData.addTextAfter(table.getSelectedRow(), inValue);
		
	  	// scroll it to view
	  	table.scrollRectToVisible(table.getCellRect(editRow, 0, true));
  
	  	// select it in the table
	  	table.setRowSelectionInterval(editRow, editRow);
	  	
	  	// edit it
		cellEditor.editCellAt(table, editRow);
  	}
  	
  	/**
  	 * Ends an in-place edit before the model is read or changed, so the edit is not lost or
  	 * applied to a moved row.
  	 */
  	void commitPendingChanges() {
		if (table.isEditing())
			cellEditor.stopEditing();
  	}
	
	/**
	  * PopupHandler
	  */
	class PopupHandler extends PopupMenuHandler {
		/**
		 * Builds a new menu on each popup. It shares the toolbar's Action objects, so enabled
		 * states match the toolbar.
		 */
		public JPopupMenu getPopupMenu(MouseEvent evt) {
			JPopupMenu retMenu = new JPopupMenu("Actions");
			retMenu.add(addAction);
			retMenu.addSeparator();
			retMenu.add(moveUpAction);
			retMenu.add(moveDownAction);
			retMenu.addSeparator();
			retMenu.add(deleteAction);
			retMenu.pack();
			return retMenu;
		}
	}
	
	/**
	  * SimpleModel
	  */
 	class SimpleModel extends AbstractTableModel {
 		protected Vector textData = new Vector();

		/**
		  * Clear the model.
		  */ 		
 		public void clear() {
			textData.removeAllElements();
			fireTableDataChanged();
		}
		
		/**
		  * Add text to the model.
		  */ 		
		public int addText(String inValue) {
			textData.addElement(inValue);

			// notify listeners
			fireTableRowsInserted(textData.size(), textData.size());				
			
			return (textData.size() - 1);
		}	
		
		/**
		  * Add text to the model after the specified row.
		  */ 		
		public int addTextAfter(int inRow, String inValue) {
			int retIndex = -1;
			
			// Inserting after the last row is the same as appending, so it reuses addText.
			if ((inRow < 0) || (inRow >= (textData.size() - 1)))
				// add to end
				retIndex = addText(inValue);
			else {
				// add after the given row
				int index = inRow + 1;
				textData.insertElementAt(inValue, index);
	  		
				// notify listeners
				fireTableRowsInserted(index, index);			
				
				retIndex = index;
			}
			
			return retIndex;
		}			
		
		/**
		  * Remove values in the array.
		  */ 		
	 	public void removeValues(int[] array) {
			if (array == null) return;
			if (array.length <= 0) 
				// there are no elements in the array
				return;
			if (array[array.length - 1] >= getRowCount())
				// it's out of bounds
				return;
			
			for (int i = 0; i < array.length; i++)
				textData.removeElementAt(array[0]);


			// notify listeners
			fireTableRowsDeleted(array[0], array[array.length - 1]);
		}		
		
		/**
		  * Remove value at the specified row.
		  */ 		
		public void removeValueAt(int inRow) {
			if ((inRow < 0) || (inRow >= getRowCount()))
				return;
				
			textData.removeElementAt(inRow);
				
			// notify listeners
			fireTableRowsDeleted(inRow, inRow);
		}
		
		/**
		  * Get row count.
		  */ 
		public int getRowCount() {
			return textData.size();
		}

		/**
		  * Get column count.
		  */ 
		public int getColumnCount() {
			return 1;
		}
		
		/**
		  * Get column name.
		  */ 
		public String getColumnName(int col) {
			if (col == 0) return "Value";	
			return "";
		}

		/**
		  * Get value at the specified row/col.
		  */ 
		public Object getValueAt(int row, int col) {
			return textData.elementAt(row);
		}
		
		/**
		  * Set value at the specified row/col.
		  */ 
		public void setValueAt(Object inValue, int inRow, int inCol) {
			if (inCol == 0) {
				textData.setElementAt(inValue, inRow);				
                // notify listeners
				fireTableCellUpdated(inRow, inCol);
			}			
		}
		
		/**
		  * Is the cell at the specified row/col editable?
		  */ 
		public boolean isCellEditable(int row, int col) {
			return (col == 0);
		}

 	}	

	/**
	 * Text field that fires its action when it loses focus. DefaultCellEditor listens for that
	 * action and stops editing, so clicking away commits the text.
	 */
	class SATextField extends JTextField {
		public SATextField() {
			enableEvents(AWTEvent.FOCUS_EVENT_MASK);
		}
		
		protected void processFocusEvent(FocusEvent evt) {
			super.processFocusEvent(evt);
		
			if (evt.getID() == FocusEvent.FOCUS_LOST)
				super.fireActionPerformed();
		}
	}
	
	class SATableCellEditor 
		extends 
			DefaultCellEditor
		implements
			ActionListener
	{
        // text field used for in-place editing
        private SATextField textField = null;
        
		private ImageSourceEditor imageEditor;
        private ImageSourceEditorUI imageEditorUI;
        private PropertyDialog dialog;

		/**
		  * Constructor.
		  */
		public SATableCellEditor() {
			super(new SATextField());
			// Editing starts on double-click, as the panel's message says.
			this.setClickCountToStart(2);
			imageEditor = new ImageSourceEditor();
			imageEditorUI = new ImageSourceEditorUI();
			dialog = new PropertyDialog(com.installshield.isje.UI.getUI());
			dialog.setComponent(imageEditorUI);
			dialog.setCancelable(true);
			dialog.setTitle("Billboard Image");
		}
		
		/**
		  * Implements getTableCellEditorComponent.
		  */
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			textField = (SATextField)super.getTableCellEditorComponent(table, value, isSelected, row, column);	
			return textField;
		}
		
		/**
		  * Edit cell at the specified row.
		  */
		public void editCellAt(JTable table, int row) {
			// table.editCellAt calls getTableCellEditorComponent, which sets textField, so that
			// call must come before textField is used.
			table.editCellAt(row, 0);
			textField.setCaretPosition(textField.getText().length());
			textField.requestFocus();
			showImageDialog(table, row);
		}
		
		/**
		  * Action event.
		  */
		public void actionPerformed(ActionEvent evt) {

		}
		
		///////////////////////////////////////////////////////////////////
		// internal methods
		///////////////////////////////////////////////////////////////////

        void showImageDialog(JTable table, int row) {
            // set up
            imageEditor.setValue(textField.getText());
            imageEditorUI.readFromEditor(imageEditor);

            // show dialog
            ModalDialog.center(dialog, com.installshield.isje.UI.getUI().getBounds());
            dialog.setVisible(true);
            if (dialog.getModalResult() == "ok") {
                // commit changes in dialog
                imageEditorUI.writeToEditor(imageEditor);

				String result = (String)imageEditor.getValue();
                if ((result != null) && (result.length() > 0)) {			
					// set the text
					textField.setText((String)imageEditor.getValue());
					tableData.setValueAt(result, row, 0);
	                // done editing
	                fireEditingStopped();
				}
				else {
					// editing cancelled
					fireEditingCanceled();
					
					// delete row we were working on
					int[] inserts = table.getSelectedRows();
					tableData.removeValues(inserts);
				}
            }
            else {
                // editing cancelled
                fireEditingCanceled();
				
				// if we added a new record, and the user cancelled the dialog, remove the blank value
				if ((imageEditor.getValue() == null) || ((String)imageEditor.getValue()).length() == 0) {
					// delete row we were working on
					int[] inserts = table.getSelectedRows();
					tableData.removeValues(inserts);
				}
            }
        }			

		/**
		 * Tries to commit the current edit. If the commit fails or throws, it beeps and discards
		 * the edit.
		 */
		public void stopEditing() {
			boolean doStop = false;

			try {
				doStop = this.stopCellEditing();
			}
			catch(Throwable e){
				JOptionPane.showMessageDialog(null, e.getMessage());
				if (System.getProperty("is.debug") != null)
					e.printStackTrace();
			}

			// if the edit could not be stopped, cancel it
			if (!doStop) {
				Toolkit.getDefaultToolkit().beep();
				cancelCellEditing();
			}
		}
		
	}
	
	
	
	/**
	  * ArrayAction
	  */
	class ArrayAction extends AbstractAction {
		/**
		 * One of ADD, DELETE, MOVEUP or MOVEDOWN; other values make actionPerformed do nothing.
		 */
		private int type = -1;
		
		/**
		  * Constructor.
		  */
		public ArrayAction(String name, Icon icon, int type) {
		    super(name, icon);
			this.type = type;
		}
		
		/**
		  * Perform the action.
		  */
		public void actionPerformed(ActionEvent evt) {
			// what kind of action?
			if (type == MOVEUP) {
				commitPendingChanges();
				// get the rows
				int[] rows = table.getSelectedRows();
				
				// moveUpAction is enabled only when the first selected row is above 0, so rows[i]
				// - 1 is a valid index.
				if (rows.length > 0) {
					// Ascending order carries the row above the block down past each selected row.
					// For example, with [2,3,4] selected, old row 1 ends at index 4 and rows 2..4
					// move to 1..3.
					for (int i = 0; i < rows.length; i++) {
						swap(rows[i] - 1, rows[i]);	
					}
					
					// update table UI
					table.setRowSelectionInterval(rows[0] - 1, rows[rows.length - 1] - 1);
					Rectangle inRect = table.getCellRect(rows[0] - 1, 0, true);
					table.scrollRectToVisible(new Rectangle(inRect.x, inRect.y, inRect.width, inRect.height * rows.length));
				}				
			}
			else if (type == MOVEDOWN) {
				commitPendingChanges();
				// get the rows
				int[] rows = table.getSelectedRows();
			
				// Relies on the action being disabled when nothing is selected; an empty selection
				// would make rows[rows.length - 1] fail.
				if (rows[rows.length - 1] < (table.getRowCount() - 1)) {				
					// Descending order, mirroring move up, so the row below the block ends above
					// it.
					for (int i = rows.length - 1; i >= 0; i--) {
						swap(rows[i] + 1, rows[i]);			
					}

					// update table UI
					table.setRowSelectionInterval(rows[0] + 1, rows[rows.length - 1] + 1);
					Rectangle inRect = table.getCellRect(rows[0] + 1, 0, true);
					table.scrollRectToVisible(new Rectangle(inRect.x, inRect.y, inRect.width, inRect.height * rows.length));
				}
			}
			else if (type == ADD) {
			  	commitPendingChanges();
				addLineToTable("");
			}
			else if (type == DELETE) {
			  	commitPendingChanges();

				// get rows
				int[] deletes = table.getSelectedRows();
				
				// remove items from model
				tableData.removeValues(deletes);				
				
				int returnRow = -1;
				
				{
					// pick the row to select after the removal: the first
					// deleted position, or the last remaining row
					returnRow = deletes[0];
					// For example, with 5 rows, deleting rows 3-4 leaves 3 rows, so 3 steps down
					// to 2. Deleting every row leaves -1.
					while ((returnRow >= tableData.getRowCount()) && (returnRow >= 0))
						returnRow--;
				}

				if (returnRow >= 0) {
					// scroll to row
			  		table.scrollRectToVisible(table.getCellRect(returnRow, 0, true));
	  			
					// select next row
		  			table.setRowSelectionInterval(returnRow, returnRow);
				}
				else {
					// select nothing
					table.clearSelection();
				}

				// update button states
				int[] selection = new int[1];
				selection[0] = returnRow;
				refreshButtonStates(selection);
			}
		}
	}	

	private void setToolbarButtonProperties(JButton button, String text) {
		button.setText(text);
            button.setHorizontalTextPosition(SwingConstants.RIGHT);
    }
        
}
