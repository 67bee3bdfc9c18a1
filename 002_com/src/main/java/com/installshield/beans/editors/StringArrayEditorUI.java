/*
 * Edits a string array in a one-column JTable through Add, Delete, Move Up and Move Down actions
 * that a toolbar and a right-click popup share. readFromEditor fills the SimpleModel from the
 * editor's value, the actions reshape the rows, and writeToEditor copies the rows back as a new
 * String[]. Every action first commits any open cell edit. The table allows only one contiguous
 * selection, which the move and delete code relies on. Button enabled states follow the selection
 * through valueChanged.
 */
package com.installshield.beans.editors;

import com.installshield.isje.actions.ActionUtils;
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

public class StringArrayEditorUI 
	extends JPanel
	implements	EditorUI, 
				ActionListener,
                ListSelectionListener
{
	private SimpleModel tableData;
	private JTable table;
    private Action addAction, deleteAction, moveUpAction, moveDownAction;
    private PopupHandler popupHandler;
	
	private SATableCellEditor cellEditor = null;

	/**
	 * Action type codes that ArrayAction.actionPerformed compares against to pick its branch.
	 */
	public static int ADD = 1, DELETE = 2, MOVEUP = 3, MOVEDOWN = 4;
    
	class SATableCellEditor 
		extends DefaultCellEditor
	{
		private SATextField textField = null;

		/**
		 * Editing starts on a double-click, as the banner text tells the user.
		 */
		public SATableCellEditor() {
			super( new SATextField() );
			setClickCountToStart( 2 );
		}
        
        public Component getTableCellEditorComponent( JTable table,
				Object value, boolean isSelected, int row, int column ) {
            textField = (SATextField)super.getTableCellEditorComponent( table, value,
                isSelected, row, column );
            return textField;
        }
        
        /**
         * Opens the editor on column 0 of the row, then puts the caret at the end of its text and
         * focuses it, so typing goes straight into the new or existing value.
         */
        public void editCellAt( JTable table, int row ) {
            table.editCellAt( row, 0 );
            textField.setCaretPosition( textField.getText().length() );
            textField.requestFocus();
        }
        
        /**
         * A failed or throwing commit sounds a beep and cancels the edit, so the cell goes back to
         * its old text. The stack trace is printed only when the is.debug system property is set.
         */
        public void stopEditing() {
            boolean success = false;
            
            try {
                success = stopCellEditing();
            }
            catch ( Throwable t ) {
                if ( System.getProperty( "is.debug" ) != null )
                    t.printStackTrace();
            }

            if ( !success ) {
                Toolkit.getDefaultToolkit().beep();
                cancelCellEditing();
            }
        }
    }
    
    class PopupHandler
        extends PopupMenuHandler
    {
        /**
         * Builds a fresh menu on each popup from the same Action objects the toolbar uses, so both
         * show the same enabled states.
         */
        public JPopupMenu getPopupMenu(MouseEvent evt) {
            JPopupMenu popup = new JPopupMenu( "Actions" );
            
            popup.add( addAction );
            popup.addSeparator();
            popup.add( moveUpAction );
            popup.add( moveDownAction );
            popup.addSeparator();
            popup.add( deleteAction );
            popup.pack();
            
            return popup;
        }
    }
    
    class ArrayAction 
        extends AbstractAction 
    {
        private int type = -1;
        
        public ArrayAction( String name, Icon icon, int actionType ) {
            super( name, icon );
            type = actionType;
        }
        
        public void actionPerformed( ActionEvent evt ) {
            // Swapping each selected row with the one above, in ascending order, moves the row
            // above the block to its bottom: with rows 2 and 3 selected, swap(1,2) then swap(2,3)
            // puts old row 1 at row 3. Move Up is enabled only when sel[0] > 0.
            if ( type == MOVEUP ) {
                commitPendingChanges();
                
                int sel[] = table.getSelectedRows();
                if ( sel.length > 0 ) {
                    for ( int i = 0; i < sel.length; i++ )
                        swap( sel[i] - 1, sel[i] );
                    
                    table.setRowSelectionInterval( sel[0] - 1, sel[ sel.length - 1 ] - 1 );
                    Rectangle r = table.getCellRect( sel[0] - 1, 0, true );
                    table.scrollRectToVisible( new Rectangle( r.x, r.y, r.width, r.height * sel.length ) );
                }
            }
            else if ( type == MOVEDOWN ) {
                commitPendingChanges();
                
                int sel[] = table.getSelectedRows();
                // Rows are swapped from the bottom up, the mirror of Move Up, and only when the
                // block's last row is not the table's last row.
                if ( sel[ sel.length - 1 ] < table.getRowCount() - 1 ) {
                    for ( int i = sel.length - 1; i >= 0; i-- )
                        swap( sel[i] + 1, sel[i] );

                    table.setRowSelectionInterval( sel[0] + 1, sel[ sel.length - 1 ] + 1 );
                    Rectangle r = table.getCellRect( sel[0] + 1, 0, true );
                    table.scrollRectToVisible( new Rectangle( r.x, r.y, r.width, r.height * sel.length ) );
                }
            }
            else if ( type == ADD ) {
                commitPendingChanges();
				addLineToTable();
            } 
			else if ( type == DELETE ) {
                commitPendingChanges();
                int sel[] = table.getSelectedRows();
				
				tableData.removeValues( sel );
				
				// Picks the nearest remaining row at or above the first deleted one: deleting rows
				// 3 and 4 of 5 leaves 3 rows, so index 3 is skipped and row 2 is selected. If no
				// rows remain, newSel stays -1.
				int newSel = -1;
				for ( int i = sel[0]; newSel < 0 && i >= 0; i-- )
					if ( i < tableData.getRowCount() )
						newSel = i;
				
                if ( newSel >= 0 ) {
                    table.scrollRectToVisible( table.getCellRect( newSel, 0, true ) );
                    table.setRowSelectionInterval( newSel, newSel );
                }
                else
                	table.clearSelection();

                // Passing {-1} disables Delete, and with an empty table it disables the move
                // actions as well.
                refreshButtonStates( new int[] { newSel } );
            }
        }
    }

    public void actionPerformed( ActionEvent evt ) {
    }
    
	class SimpleModel 
		extends AbstractTableModel
	{
		protected Vector textData = new Vector();
		
		public SimpleModel() {
		}
		
		public void clear() {
			textData.removeAllElements();
			fireTableDataChanged();
		}
		
		/**
		 * Appends at the end and returns the new row's index, which is size - 1.
		 */
		public int addText(String txt) {
			textData.addElement(txt);
			fireTableRowsInserted(textData.size(), textData.size());
			return textData.size() - 1;
		}
		
		public int addTextAfter( int rowIndex, String txt ) {
			int position = -1;
			
			// A rowIndex on the last row or outside the list appends instead; with 3 rows,
			// rowIndex 1 inserts at 2, and rowIndex 2 appends at 3.
			if ( rowIndex < 0 || rowIndex >= textData.size() - 1 )
				position = addText( txt );
			else {
				position = rowIndex + 1;
				textData.insertElementAt( txt, position );
				fireTableRowsInserted( position, position );
			}
			
			return position;
		}
		
		public void removeValues( int indices[] ) {
            // Returns without change when there are no indices or the last index is past the end.
            if ( indices == null || indices.length == 0 || indices[ indices.length - 1 ] >= getRowCount() )
                return;
            
            // Removing at indices[0] once per index works because the selection is one contiguous
            // block, and each removal shifts the next selected row into that spot.
            for ( int i = 0; i < indices.length; i++ ) {
                textData.removeElementAt( indices[0] );
            }
            
            fireTableRowsDeleted( indices[0], indices[ indices.length - 1 ] );
		}
        
        public void removeValueAt( int which ) {
            if ( which < 0 || which >= getRowCount() )
                return;
            
			textData.removeElementAt( which );
			fireTableRowsDeleted( which, which );
        }
		
		public int getRowCount() {
			return textData.size();
		}
		
		public int getColumnCount() {
			return 1;
		}
		
		public String getColumnName( int column ) {
			if ( column == 0 )
				return "Value";
			else 
				return "";
		}
		
		public Object getValueAt(int row, int col) {
			return textData.elementAt(row);
		}

		public void setValueAt(Object value, int row, int col) {
			if (col == 0) {
				textData.setElementAt((String) value, row);
				fireTableCellUpdated(row, col);
			}
		}

		public boolean isCellEditable( int row, int col ) {
			return col == 0;
		}
	}

    class SATextField
        extends JTextField
    {
        /**
         * Turning on focus events makes processFocusEvent run for this field.
         */
        public SATextField() {
            enableEvents( AWTEvent.FOCUS_EVENT_MASK );
        }
        
        protected void processFocusEvent(FocusEvent evt) {
            super.processFocusEvent(evt);

            // Losing focus fires an action event, which DefaultCellEditor treats as the end of
            // editing, so clicking away commits the typed text.
            if ( evt.getID() == FocusEvent.FOCUS_LOST )
                super.fireActionPerformed();
        }
    }

	private void setToolbarButtonProperties(JButton button,
			String buttonName) {

		button.setText(buttonName);
		button.setHorizontalTextPosition(SwingConstants.RIGHT);
	}
    
	public StringArrayEditorUI () {
		JPanel main = new JPanel(new BorderLayout());
		main.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		JToolBar toolbar = new JToolBar();
		toolbar.setFloatable(false);
        
		// One ArrayAction object backs each toolbar button and popup item, so setEnabled on it
		// updates both.
		addAction = new ArrayAction("Add", ActionUtils.loadIcon("/com/installshield/images/add16.gif", 16), ADD);
		deleteAction = new ArrayAction("Delete", ActionUtils.loadIcon("/com/installshield/images/delete16m.gif", 16), DELETE);
		moveUpAction = new ArrayAction("Move Up", ActionUtils.loadIcon("/com/installshield/images/up16.gif", 16), MOVEUP);
		moveDownAction = new ArrayAction("Move Down", ActionUtils.loadIcon("/com/installshield/images/down16.gif", 16), MOVEDOWN);
		
                // Only Add shows a label next to its icon; the other buttons get empty text and
                // show just their icons.
                setToolbarButtonProperties(toolbar.add(addAction),"Add");
		setToolbarButtonProperties(toolbar.add(deleteAction),"");
		setToolbarButtonProperties(toolbar.add(moveUpAction),"");
		setToolbarButtonProperties(toolbar.add(moveDownAction),"");

		JFlowLabel taskDescription =
			new JFlowLabel("Click 'Add' to add a new value. "
				+"Double-click an existing value to edit it.");

		JPanel bannerPanel = new JPanel(new BorderLayout());
		bannerPanel.add(toolbar, BorderLayout.SOUTH);
		bannerPanel.add(taskDescription, BorderLayout.NORTH);

		main.add(bannerPanel, BorderLayout.NORTH);
		
                setLayout( new BorderLayout() );
				
		tableData = new SimpleModel();
		
		table = new JTable( tableData );
		cellEditor = new SATableCellEditor();
        table.getColumnModel().getColumn( 0 ).setCellEditor( cellEditor );
        // Selection changes call valueChanged, which refreshes the enabled state of the actions.
        table.getSelectionModel().addListSelectionListener( this );
        // A single contiguous selection is required by removeValues and by the move actions.
        table.setSelectionMode( ListSelectionModel.SINGLE_INTERVAL_SELECTION );
        
        table.getColumnModel().getColumn( 0 ).setPreferredWidth( 300 );
        
        table.addMouseListener( new PopupHandler() );
        
        JScrollPane scrollPane = new JScrollPane( table );
        scrollPane.setBorder( BorderFactory.createEtchedBorder() );
        
        main.add( scrollPane, BorderLayout.CENTER );
        // Called with null after the table exists, so Delete and both moves start disabled.
        refreshButtonStates( null );
        
        add( main, BorderLayout.CENTER );
        
        table.clearSelection();
	}
    
    public void valueChanged( ListSelectionEvent evt ) {
        refreshButtonStates( table.getSelectedRows() );
    }
    
    /**
     * Move Up needs a row above the block, Move Down needs a row below it, and Delete needs a real
     * index.
     */
    private void refreshButtonStates( int sel[] ) {
        if ( table.getRowCount() == 0 || sel == null || sel.length == 0 ) {
            deleteAction.setEnabled( false );
            moveUpAction.setEnabled( false );
            moveDownAction.setEnabled( false );
            return;
        }
        
        moveUpAction.setEnabled( sel[0] > 0 );
        moveDownAction.setEnabled( sel[ sel.length - 1 ] < table.getRowCount() - 1 );
        deleteAction.setEnabled( sel[0] != -1 );
    }
	
	/**
	 * Exchanges two column-0 values through setValueAt, which fires a cell update for each row.
	 */
	private void swap( int rowIndex1, int rowIndex2 ) {
		Object val = tableData.getValueAt( rowIndex1, 0 );
		tableData.setValueAt( tableData.getValueAt( rowIndex2, 0 ), rowIndex1, 0 );
		tableData.setValueAt( val, rowIndex2, 0 );
	}
    
    /**
     * Always clears the rows first; a null value leaves the table empty, and each element of an
     * object array is shown through its toString.
     */
    public void readFromEditor(PropertyEditor editor) {
        tableData.clear();
		
        Object value = editor.getValue();
        if ( value == null )
            return;
        if ( value.getClass().isArray() ) {
            Object text[] = (Object[])value;
            for ( int i = 0; i < text.length; i++ ) {
                tableData.addText( text[i].toString() );
				table.tableChanged( new TableModelEvent( tableData ) );
            }
        }
        else
            System.out.println( "Expected a string array." );
    }
    
    public boolean supportsCancel() {
        return true;
    }

    public String getTitle() {
        return "List of Values";
    }
    
    /**
     * Commits an open cell edit first so its text is included, then sends the rows in table order
     * to the editor as a new String[].
     */
    public void writeToEditor(PropertyEditor editor) {
        commitPendingChanges();
        
		String value[] = new String[ tableData.getRowCount() ];
		
		for ( int i = 0; i < tableData.getRowCount(); i++ )
			value[i] = (String)tableData.getValueAt( i, 0 );
		
        editor.setValue( value );
    }

    public Component getComponent() {
        return this;
    }
	
	public Dimension getPreferredSize() {
		return new Dimension(350, 300);
	}
	
	/**
	 * With nothing selected, the empty row goes at the end; otherwise it goes after the selected
	 * row. It is then selected, scrolled into view and opened for editing.
	 */
	protected void addLineToTable() {
		int position = -1;
		
		if ( table.getSelectedRow() < 0 )
			position = tableData.addText( "" );
		else
			position = tableData.addTextAfter( table.getSelectedRow(), "" );
		
		table.scrollRectToVisible( table.getCellRect( position, 0, true ) );
		table.setRowSelectionInterval( position, position );
				
		cellEditor.editCellAt( table, position );
	}
    
    /**
     * Runs before every action so an open edit is saved or cancelled before row indices shift.
     */
    private void commitPendingChanges() {    
        // commit any pending edit in the table
        if ( table.isEditing() )
            cellEditor.stopEditing();
    }
}
