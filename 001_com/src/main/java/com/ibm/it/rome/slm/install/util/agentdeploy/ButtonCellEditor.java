/*
 * Cell editor that shows a text field plus a "..." button for a path column; the button opens a
 * directory browser and pushes the chosen path into the table. Keystrokes and focus loss on the
 * text field go to the shared EventHandler, which lets the table track and end edits. Focus
 * requests are posted to the Swing event queue so they run after the current event, moving focus
 * into the field when editing starts and back to the table when editing stops or is cancelled.
 */
package com.ibm.it.rome.slm.install.util.agentdeploy;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizardx.ui.DirectoryBrowser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

class ButtonCellEditor extends AbstractCellEditor implements TableCellEditor, ActionListener {
	private JPanel panel;
	private JTextField locationPathField;
	private JButton browseButton;
	AgentTable table = null;
	EventHandler handler = null;
	
	public ButtonCellEditor (EventHandler handler) {
		super();
		this.handler = handler;
		// The table comes from the handler, so the editor and the key and focus listeners act on
		// the same AgentTable.
		table = handler.getTable();
		
		locationPathField = new JTextField();
		browseButton = new JButton();
		panel = new JPanel();
		panel.setLayout(new BorderLayout());
		panel.setBackground(Color.WHITE);
		
		locationPathField.addFocusListener(handler);
		locationPathField.addKeyListener(handler);
		locationPathField.setPreferredSize(new Dimension(120, 40));
		locationPathField.setMinimumSize(new Dimension(120, 40));
		browseButton.setPreferredSize(new Dimension(50, 40));
		
		panel.add(locationPathField, BorderLayout.CENTER);
		browseButton = new JButton("...");
		browseButton.addActionListener(this);
		panel.add(browseButton, BorderLayout.EAST);
	}

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
    	// The cell value must not be null, since toString is called on it.
    	locationPathField.setText(value.toString());
    	// Colors follow the table's selection state so the editor matches the row it covers.
    	locationPathField.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
    	locationPathField.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
    	doFocus(locationPathField);
	    return panel;
    }
    
    public void actionPerformed(ActionEvent e) {
		if (e.getSource() == browseButton) {
			String oldValue = locationPathField.getText();
		    // Walks up the parents to the nearest Frame to own the browser dialog; if none is
		    // found, the owner passed is null.
		    Container container = browseButton.getParent();
	        while ((container != null) && !(container instanceof Frame)) 
	            container = container.getParent();
			DirectoryBrowser directoryBrowser = new DirectoryBrowser((Frame)container, LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "DirectoryInputComponent.selectDirectory"), null, ServiceProvider.getFileService(), LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "DirectoryBrowser.Folder"));
			
			directoryBrowser.setSelectionType(2);
	        // A ServiceException from setting the start directory is ignored and the browser opens
	        // anyway.
	        try {
				directoryBrowser.setInitialDirectory(locationPathField.getText());
			} catch (ServiceException e2) {}
			directoryBrowser.run();
			String fileName = directoryBrowser.dirName();
			// A null name means no choice was returned; the field is updated and the table cell
			// refreshed only when the chosen name differs from the text the field held before the
			// browser opened.
			if (fileName != null) {
				doFocus(locationPathField);
				if (!fileName.equals(oldValue)) {
					locationPathField.setText(directoryBrowser.dirName());
					// Caret at 0 shows the start of a long path.
					locationPathField.setCaretPosition(0);
				    table.refreshSelectedTableCell(fileName);
				}
			}
		}
    }
	
    /**
     * The field's text becomes the cell value when editing stops.
     */
    public Object getCellEditorValue() {
    	return locationPathField.getText();
    }
    
    /**
     * Queues the return of focus to the table, which runs after the superclass has ended the edit.
     */
    public boolean stopCellEditing() {
    	doFocus(table);
    	return super.stopCellEditing();
    }
    
    public void cancelCellEditing() {
    	doFocus(table);
    	super.cancelCellEditing(); 
    }
	
	/**
	 * A null component is ignored; otherwise requestFocus runs later on the event thread.
	 */
	private void doFocus(final Component c) {
		if (c == null) {
			return;
		}
		SwingUtilities.invokeLater(new Runnable(){
								public void run() {
								    c.requestFocus();
								}});
	}
}
