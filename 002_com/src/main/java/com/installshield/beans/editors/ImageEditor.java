/*
 * A property editor for an image file path. Its custom panel has a text field and a Browse button
 * that opens an AliasFileChooser limited to .gif and .jpg files. The path lives in currentString:
 * setAsText and setValue push it into the field, while a document listener copies each edit of the
 * field back and fires a property change. Alias support, chosen at construction, makes the chooser
 * use the application's alias repository.
 */
package com.installshield.beans.editors;

import com.installshield.isje.ISJE;
import com.installshield.util.AliasRepository;
import com.installshield.util.FileUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyEditorSupport;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * This class implements a PropertyEditor for selecting a filename representing
 * an image
 */
public class ImageEditor
    extends PropertyEditorSupport
    implements ActionListener, FocusListener, DocumentListener {

    private String currentString = null;
    private JTextField stringField = new JTextField("");
    private JPanel fileSelectorPanel = new JPanel();
    private JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    private JButton browseButton = new JButton("Browse...");
    private AliasFileChooser fileChooser = null;
    private JButton closeImageButton = new JButton("OK");
    private JPanel imagePanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
    private String imageName = "";
    /**
     * Fixed at construction, since it is read only when the chooser is built.
     */
    private boolean supportAlias = false;
    
    public ImageEditor() {
	this(false);
    }

    /**
     * The source argument is not stored; PropertyEditorSupport keeps its default source.
     */
    public ImageEditor(Object source) {
	this(false);
    }
    
    public ImageEditor(boolean supportAlias) {
	this.supportAlias = supportAlias;
	initFileSelectorPanel();
	initFileChooserDialog();
    }

    public ImageEditor(Object source, boolean supportAlias) {
	super(source);

	// A String source also becomes the initial path, though the text field is left empty.
	if (source instanceof String)
	    currentString = (String) source;
	
	this.supportAlias = supportAlias;
	initFileSelectorPanel();
	initFileChooserDialog();
    }

    private void initFileSelectorPanel() {
	fileSelectorPanel.setLayout(new BorderLayout());
	stringField.addActionListener(this);
	stringField.setBackground(SystemColor.window);
	stringField.getDocument().addDocumentListener(this);

	browseButton.addActionListener(this);
	browseButton.setMnemonic('B');

	fileSelectorPanel.add(stringField, BorderLayout.CENTER);

	buttonPanel.add(browseButton);
	fileSelectorPanel.add(buttonPanel, BorderLayout.SOUTH);

	fileSelectorPanel.addFocusListener(this);
    }

    private void initFileChooserDialog() {
	AliasRepository aliasRepository = null;
	
	if (supportAlias)
	    aliasRepository = ISJE.getISJE().getAliasRepository();

	fileChooser = new AliasFileChooser(aliasRepository);

	fileChooser.setDialogTitle("Select Image");
	fileChooser.setMultiSelectionEnabled(false);
	fileChooser.addChoosableFileFilter(new FileFilter() {
		public String getDescription() {
		    return " Images(*.jpg, *.gif)";
		}
		// Directories are accepted so the user can navigate. Names are lower-cased first, so
		// "Logo.JPG" passes.
		public boolean accept(File f) {
		    boolean accepted = false;
		    String path = FileUtils.getName(f.getAbsolutePath());
		    path = path.toLowerCase();
		    if (f.isDirectory()
			|| path.endsWith(".gif")
			|| path.endsWith(".jpg")) {
			accepted = true;
		    }
		    return accepted;
		}
	    });
	// Removing the accept-all filter leaves the image filter as the only choice.
	fileChooser.removeChoosableFileFilter(
	    fileChooser.getAcceptAllFileFilter());
    }

    public Component getCustomEditor() {
	return fileSelectorPanel;
    }

    public String getAsText() {
	if (currentString == null)
	    return "";
	else
	    return currentString;
    }

    public Object getValue() {
	return currentString;
    }

    public void setAsText(String text) {
	// A null path is kept as null here, while the field shows an empty string.
	currentString = text;
	if (text == null)
	    text = "";
	// setText raises document events, so changedUpdate also runs and may reassign currentString
	// from the field's contents before the explicit fire below.
	stringField.setText(text);
	firePropertyChange();
	imageName = getFileName(text);
	setBackgrounds();
	
    }

    public String getFileName(String filePath) {
	// For example, "images/logo.gif" gives "logo.gif" on a system using '/' as the separator.
	File f = new File(filePath);
	String name = f.getName();
	if (name == null)
	    name = "";
	return name;
    }

    public void setValue(Object obj) {
	if (obj instanceof String)
	    setAsText((String) obj);
	else if (obj == null)
	    setAsText(null);
	else
	    throw new IllegalArgumentException(
		"Value set must be of type String.");
    }

    // match the panel backgrounds to the parent's background,
    // if the panel has a parent yet
    private void setBackgrounds() {
	Container panelParent = fileSelectorPanel.getParent();
	if (panelParent != null) {
	    Color bg = panelParent.getBackground();
	    fileSelectorPanel.setBackground(bg);
	    buttonPanel.setBackground(bg);
	}
	else {
	    fileSelectorPanel.setBackground(SystemColor.window);
	    buttonPanel.setBackground(SystemColor.window);
	}
    }

    public boolean supportsCustomEditor() {
	return true;
    }

    private void launchBrowseDialog() {
	int ok = -1;
	fileChooser.rescanCurrentDirectory();

	// Shown relative to the panel; cancel or error leaves the path unchanged.
	ok = fileChooser.showOpenDialog(fileSelectorPanel);

	if (ok != fileChooser.APPROVE_OPTION)
	    return;

	String fileName = fileChooser.getSelectedFileAsString();
	if (fileName != null)
	    setAsText(fileName);
    }

    public void actionPerformed(ActionEvent evt) {
	Object source = evt.getSource();
	if (stringField.equals(source)) {
	    String text = stringField.getText();
	    // Enter on an empty field with no path set does nothing, so null is not turned into an
	    // empty string.
	    if ("".equals(text) && currentString == null)
		return;
	    setAsText(text);
	}
	else if (browseButton.equals(source)) {
	    launchBrowseDialog();
	}
    }

    public void requestFocus() {
	browseButton.requestFocus();
    }

    public void focusGained(FocusEvent e) {
	// Focus given to the panel is passed to the Browse button.
	browseButton.requestFocus();
    }

    public void focusLost(FocusEvent e) {
    }

    public void changedUpdate(DocumentEvent evt) {
	Document doc = evt.getDocument();
	int length = doc.getLength();
	try {
	    String text = doc.getText(0, length);
	    imageName = getFileName(text);

	    // An empty field with no path set keeps currentString null but still fires a change.
	    if ("".equals(text) && currentString == null) {
		firePropertyChange();
	    }
	    else {
		currentString = text;
		firePropertyChange();
	    }
	}
	catch (BadLocationException e) {
	}
    }

    public void insertUpdate(DocumentEvent evt) {
	// Insert and remove events share the same handling, so each keystroke updates the path.
	changedUpdate(evt);
    }

    public void removeUpdate(DocumentEvent evt) {
	changedUpdate(evt);
    }

    /**
     * Walks parent links recursively and returns the first Frame above the component, or null at
     * the top; the component itself is never tested.
     */
    public Frame getParentFrame(Component component) {
	if (component == null)
	    throw new IllegalArgumentException(
		"Cannot get the parent frame of a null component.");
	Container parent = component.getParent();
	if (parent == null)
	    return null;
	if (parent instanceof Frame)
	    return (Frame) parent;
	return getParentFrame(parent);
    }
}
