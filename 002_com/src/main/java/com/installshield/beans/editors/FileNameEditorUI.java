/*
 * Provides a text field plus a browse button for entering a file name, in a dialog or inline in a
 * table. Typed text, or a file picked in an AliasFileChooser, is held only in the text field;
 * readFromEditor and writeToEditor copy it to and from a PropertyEditor. Registered listeners get
 * an action event when the browse dialog is approved or the field loses focus. The dialogVisible
 * flag stops focus moves caused by the dialog from firing early.
 */
package com.installshield.beans.editors;

import com.installshield.beans.tableview.JTableInlineEditor;
import com.installshield.isje.ISJE;
import com.installshield.util.AliasRepository;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyEditor;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.filechooser.FileFilter;

public class FileNameEditorUI extends JPanel implements ActionListener, EditorUI, JTableInlineEditor, FocusListener {

    private JTextField text = new JTextField();
    private JButton browseButton = new JButton("...");
    private FileFilter fileFilter = null;
    /**
     * True while the file chooser is set up or shown; focusLost skips firing during that time.
     */
    private boolean dialogVisible = false;
    /**
     * These listeners are also registered on the text field, so pressing Enter reaches them
     * directly from the field.
     */
    private Vector actionListeners = new Vector();
    /**
     * Used for the next browse dialog only; initializeFileChooser resets it to null.
     */
    protected String startLocation = null;
    
    // set while the browse dialog is being launched, so repeated
    // clicks on the button are ignored
    private boolean secondClick = false;
    
    private boolean supportAlias = false;

    public FileNameEditorUI() {
	setLayout(new BorderLayout());
	addFocusListener(this);

	text.setBackground(SystemColor.window);
	text.addFocusListener(this);

	browseButton.setPreferredSize(new Dimension(20, 15));
	browseButton.addActionListener(this);
	// The button does not take focus when clicked, so the text field keeps it.
	browseButton.setRequestFocusEnabled(false);
	browseButton.setMnemonic(' ');

	add(browseButton, BorderLayout.EAST);
	add(text, BorderLayout.CENTER);
    }
    
    public String getTitle() {
	return "File Name";
    }
    
    public boolean supportsCancel() {
	return true;
    }
    
    public void setFileFilter(FileFilter fileFilter) {
	this.fileFilter = fileFilter;
    }

    public void addActionListener(ActionListener l) {
	text.addActionListener(l);
	actionListeners.addElement(l);
    }

    public void removeActionListener(ActionListener l) {
	text.removeActionListener(l);
	actionListeners.removeElement(l);
    }

    public String getAsText() {
	return text.getText();
    }

    public Object getValue() {
	return getAsText();
    }

    public void setAsText(String s) {
	if (s == null)
	    text.setText("");
	else
	    text.setText(s);
    }

    public void setValue(Object o) {
        if (o == null) {
	   setAsText(null); 
	}
        else {
	    if (o instanceof String) {
		setAsText((String) o);
	    }
	    else {
		throw new IllegalArgumentException("Value set must be of type String.");
	    }
	}
    }
    
    protected void setStartLocation(String startLocation) {
	this.startLocation = startLocation;
    }
    
    protected void initializeFileChooser(AliasFileChooser fileChooser) {
	fileChooser.setDialogTitle("Select File");
	fileChooser.setMultiSelectionEnabled(false);
	fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
	
	dialogVisible = true;
	// Without a start location, the chooser opens at whatever the field currently holds.
	if (startLocation == null)
	    fileChooser.setCurrentDirectory(text.getText());
	else
	    fileChooser.setCurrentDirectory(new File(startLocation));
	dialogVisible = false;
	startLocation = null;
    }
    
    protected AliasFileChooser createAliasFileChooser(AliasRepository aliasRepository) {
	return new AliasFileChooser(aliasRepository);
    }

    protected void launchBrowseDialog() {
	String fileName = null;
	int ret = -1;
	AliasRepository aliasRepository = null;
	
	if (supportAlias)
	    aliasRepository = ISJE.getISJE().getAliasRepository();

	// createAliasFileChooser and initializeFileChooser are hooks that subclasses override, for
	// example to allow directories.
	AliasFileChooser fileChooser = createAliasFileChooser(aliasRepository);
	initializeFileChooser(fileChooser);
	fileChooser.rescanCurrentDirectory();

	if (fileFilter != null) {
	    fileChooser.addChoosableFileFilter(fileFilter);
	}

	dialogVisible = true;
	ret = fileChooser.showOpenDialog(this);
	// Focus returns to the field while dialogVisible is still true, so that move does not fire an
	// event of its own.
	text.requestFocus();
	dialogVisible = false;

	// Cancel leaves the text unchanged and fires nothing; approve fires even if no file name came
	// back.
	if (ret == fileChooser.APPROVE_OPTION) {
	    fileName = fileChooser.getSelectedFileAsString();

	    if (fileName != null)
		setAsText(fileName);

	    fireActionPerformed();
	}
    }

    public void actionPerformed(ActionEvent e) {
	if ((browseButton == e.getSource()) && (!secondClick)) {
	    secondClick = true;
	    launchBrowseDialog();
	    secondClick = false;
	}
    }

    public void focusLost(FocusEvent e) {
	// Only the text field's own focus loss counts, so tabbing out of the field commits the typed
	// name.
	if ((e.getComponent() == text) && (!dialogVisible))
	    fireActionPerformed();
    }

    public void focusGained(FocusEvent e) {
	// Focus given to the panel is passed on to the text field.
	if (e.getComponent() == this)
	    text.requestFocus();
    }

    protected void fireActionPerformed() {
	// The command string carries the current text, so listeners can read the file name from the
	// event.
	ActionEvent e =
	    new ActionEvent(this, ActionEvent.ACTION_PERFORMED, text.getText());

	for (int ii = 0; ii < actionListeners.size(); ii++) {
	    ActionListener al = (ActionListener)actionListeners.elementAt(ii);
	    al.actionPerformed(e);
	}
    }

    public void readFromEditor(PropertyEditor editor) {
	text.setText(editor.getAsText());
    }

    public void writeToEditor(PropertyEditor editor) {
	// Writes the raw text, so an empty field reaches the editor as an empty string, not null.
	editor.setValue(text.getText());
    }

    public Component getComponent() {
	return this;
    }
    
    /**
    <code>supportAlias</code> determines whether the user can
    choose a directory that corresponds to an alias. The default
    is <code>false</code>.
    @param supportAlias <code>true</code> if alias
    support is required.
    */
    public void setAliasSupport(boolean supportAlias) {
	this.supportAlias = supportAlias;
    }
}
