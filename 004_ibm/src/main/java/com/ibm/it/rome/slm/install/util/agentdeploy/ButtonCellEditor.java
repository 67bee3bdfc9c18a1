/*
 * Supplies a table cell editor made of a text field and a '...' button for picking a certificate
 * file. The text field's focus and key events go to the EventHandler given at construction, and a
 * chosen path reaches that handler's table through refreshSelectedTableCell. Browsing accepts only
 * an existing file named cert.arm; any other choice shows an error and leaves the field unchanged.
 * Focus requests are queued on the event dispatch thread so that they run after Swing finishes the
 * current editing step.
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
import java.io.File;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

class ButtonCellEditor extends AbstractCellEditor implements TableCellEditor, ActionListener {
	
	private JPanel panel;
 
	private JTextField locationPathField;  
	private JButton browseButton;
	/**
	 * Only a file with exactly this name passes the browse check.
	 */
	private static final String CERTIFICATE_FILE_NAME="cert.arm";

	AgentTable table=null;
	EventHandler handler=null;

	public ButtonCellEditor(EventHandler handler){			
		super();
 		this.handler=handler;
 		// The table is taken from the handler, so the handler must already hold it when the editor
 		// is built.
 		this.table=handler.getTable();

		this.locationPathField = new JTextField();
 		this.browseButton = new JButton();
 		this.panel = new JPanel();
 		panel.setLayout(new BorderLayout());
 		panel.setBackground(Color.WHITE);
 		
 		this.locationPathField.addFocusListener(handler);
 		this.locationPathField.addKeyListener(handler);

 		locationPathField.setPreferredSize(new Dimension(120,40));
 		locationPathField.setMinimumSize(new Dimension(120,40));
 		browseButton.setPreferredSize(new Dimension(50,40));

 		panel.add(locationPathField, BorderLayout.CENTER);
 		
 		browseButton=new JButton("...");
 		browseButton.addActionListener(this);
 		panel.add(browseButton,BorderLayout.EAST);
 		
	}

 
public Component getTableCellEditorComponent(JTable table, Object value,
  boolean isSelected, int row, int col) {

  	// Expects a non-null cell value; the colors follow the table's selection state so the editor
  	// matches its row.
  	locationPathField.setText(value.toString());
  	locationPathField.setBackground(
       isSelected ? table.getSelectionBackground() : table.getBackground());
  	locationPathField.setForeground(
       isSelected ? table.getSelectionForeground() : table.getForeground());
  	
  	doFocus(locationPathField);
    return this.panel;
}

/**
 * This method is called when the button is clicked in an editable cell.
 */
public void actionPerformed(ActionEvent ae) { 

	if (ae.getSource() == browseButton) {
				
		String oldPath = locationPathField.getText();
		DirectoryBrowser browser ;
		java.awt.Container parent = browseButton.getParent();
		// Climbs the container chain to the nearest Frame to parent the browser dialog; if none is
		// found, parent stays null.
		while( !(parent instanceof Frame) && (parent != null) ) {
			parent = parent.getParent();
		}
		
		browser = new DirectoryBrowser( ( Frame )parent,
                LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "DirectoryInputComponent.selectDirectory"), 
                null,
                ServiceProvider.getFileService(),
                LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "DirectoryBrowser.Folder"));

		// selection type 2: the browser selects files
		browser.setSelectionType(2);
		
        
        try {
            // A starting path the browser cannot use is ignored, and the browser opens with its
            // own default.
            browser.setInitialDirectory(locationPathField.getText());
        } catch (ServiceException e1) {
           // ignore
        }
        browser.run();
        // Null when the user cancels, in which case nothing happens.
        String s=browser.dirName();
        if (null!= s){
            File myFile=new File(s); 
            // For example, an existing '/keys/cert.arm' passes, while '/keys/cert.pem' or a
            // missing cert.arm shows the error dialog.
            if (myFile.exists() && myFile.getName().equals(CERTIFICATE_FILE_NAME) ){
                doFocus(locationPathField);

                // Picking the same path again only refocuses the field; a new path is written to
                // the field and pushed into the table's selected cell.
                if (!s.equals(oldPath)){
                    locationPathField.setText(browser.dirName());
                    locationPathField.setCaretPosition(0);
                    table.refreshSelectedTableCell(s);
                }
            }else{
                JOptionPane.showMessageDialog(null,
                        LocalizedStringResolver.resolve("InstallMessageEWI","sslCert.wrongFile"), 
                        LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources","UserInputPanel.title"), 
                        JOptionPane.ERROR_MESSAGE);
            }
        }
        
    }
}

public Object getCellEditorValue() {

  // The text field holds the editor's value, whether it was typed or filled in by the browser.
  return locationPathField.getText();
}

/**
 * The user has started editing another cell, or has clicked
 * outside the table.
 */
public boolean stopCellEditing() {

  // Focus goes back to the table before editing ends; because the request is queued, it runs after
  // the superclass has notified its listeners.
  doFocus(table);

  return super.stopCellEditing();
}

/**
 * The editor has been removed from the table.
 */
public void cancelCellEditing() {

  // Hands focus back the same way as stopCellEditing before the editor is dropped.
  doFocus(table);
  super.cancelCellEditing();
}


/**
 * Requests the focus for the given component on the event dispatch thread.
 */
private void doFocus(final Component component) {

  // A null component is ignored.
  if (component == null) {
    return;
  }

  SwingUtilities.invokeLater(new Runnable() {
    public void run() {
      component.requestFocus();
    }
  });
}

}
