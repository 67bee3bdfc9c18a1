package com.installshield.beans.editors;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyEditor;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
* The InsetsEditorUI class defines the UI for the InsetsEditor.
*/
public class InsetsEditorUI extends JPanel implements EditorUI {
	
	private JTextField top = null;
	private JTextField left = null;
	private JTextField bottom = null;
	private JTextField right = null;
	
	/** 
	* InsetsEditorUI - constructor
	*/
	public InsetsEditorUI() {
		// call the super
		super(new BorderLayout(4, 4));

		// build UI and register listeners
		createUI();

		// fill in data
		initialize();
	}
	
	// build UI
	private void createUI() {
		JPanel panel;

		// content panel
		setLayout(new BorderLayout(4, 4));
		panel = new JPanel(new GridBagLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		GridBagConstraints c = new GridBagConstraints();

		c.insets.left = 5;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;

		c.gridy = 0;
		panel.add(new JLabel("Top:"), c);
 		c.insets.right = 5;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		top = new JTextField();
		panel.add(top, c);

		c.insets.right = 0;
		c.fill = GridBagConstraints.NONE;
		c.gridy++;
		c.weightx = 0;
		panel.add(new JLabel("Left:"), c);
		c.insets.right = 5;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		left = new JTextField();
		panel.add(left, c);
			
		c.insets.right = 0;
		c.fill = GridBagConstraints.NONE;
		c.gridy++;
		c.weightx = 0;
		panel.add(new JLabel("Bottom:"), c);
		c.insets.right = 5;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		bottom = new JTextField();
		panel.add(bottom, c);

		c.insets.right = 0;
		c.fill = GridBagConstraints.NONE;
		c.gridy++;
		c.weightx = 0;
		panel.add(new JLabel("Right:"), c);
		c.insets.right = 5;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.weightx = 1;
		right = new JTextField();
		panel.add(right, c);

		add(panel);

		setPreferredSize(new Dimension(200, 100));
	}
	
	// initialize the UI
	private void initialize() {
		top.requestDefaultFocus();
	}
	
	/** 
	* getComponent - implements EditorUI.getComponent() 
	* @return Component - the component for this EditorUI 
	*/ 
	public Component getComponent() {
		return this;
	}
	
	/** 
	* readFromEditor - implements EditorUI.readFromEditor() 
	* @param editor PropertyEditor - the editor to read from
	*/ 
	public void readFromEditor(PropertyEditor editor) {
		// An empty value leaves all four fields blank, so writing back straight away saves "0, 0,
		// 0, 0".
		if ((editor.getAsText() != null) && !editor.getAsText().equals("")) {
			Insets insets = convertInsetsFromString(editor.getAsText());
			try {
				top.setText(Integer.toString(insets.top));
			} catch (Throwable t){}
			try {
				left.setText(Integer.toString(insets.left));
			} catch (Throwable t){}
			try {
				bottom.setText(Integer.toString(insets.bottom));
			} catch (Throwable t){}
			try {
				right.setText(Integer.toString(insets.right));
			} catch (Throwable t){}
		}
	}
	
	/** 
	* writeToEditor - implements EditorUI.writeToEditor() 
	* @param editor PropertyEditor - the editor to write to
	*/ 
	public void writeToEditor(PropertyEditor editor) {
		editor.setAsText(convertInsetsToString(getCurrentInsets()));
	}
	
	// create insets from UI fields
	private Insets getCurrentInsets() {
		// A field that is blank or not a number falls back to 0 instead of failing the write.
		Insets insets = new Insets(0, 0, 0, 0);
		try{
			insets.top = Integer.parseInt(top.getText());
		} catch (Throwable t){}
		try{
			insets.left = Integer.parseInt(left.getText());
		} catch (Throwable t){}
		try{
			insets.bottom = Integer.parseInt(bottom.getText());
		} catch (Throwable t){}
		try{
			insets.right = Integer.parseInt(right.getText());
		} catch (Throwable t){}
		
		return insets;
	}

	/** 
	* getTitle - implements EditorUI.getTitle() 
	* @return String - the title of the EditorUI window 
	*/ 
	public String getTitle() {
		return "Specify Insets";
	}
	
	/** 
	* supportsCancel - implements EditorUI.supportsCancel() 
	* @return boolean if cancel is supported
	*/ 
	public boolean supportsCancel() {
		return true;
	}
	
	// get the Insets as a string 
	private String convertInsetsToString(Insets insets) {
		// Written as "top, left, bottom, right", the order convertInsetsFromString reads. For
		// example, Insets(1,2,3,4) becomes "1, 2, 3, 4".
		return 
			""	+insets.top+", "+
			insets.left+", "+
			insets.bottom+", "+
			insets.right;
	}
	
	// create an Insets object out of a string
	private Insets convertInsetsFromString(String data) {
		Insets insets = new Insets(0, 0, 0, 0);
		
		if ((data != null) && (data.length() > 0)) {
			try{
				// Tokens are split on commas and trimmed. Missing trailing values stay 0, and
				// extra tokens are ignored.
				StringTokenizer st = new StringTokenizer(data, ",", false);
				if (st.hasMoreElements()) {
					String next = st.nextToken();
					int index = Integer.parseInt(next.trim());
					insets.top = index;
				}
				if (st.hasMoreElements()) {
					String next = st.nextToken();
					int index = Integer.parseInt(next.trim());
					insets.left = index;
				}
				if (st.hasMoreElements()) {
					String next = st.nextToken();
					int index = Integer.parseInt(next.trim());
					insets.bottom = index;
				}
				if (st.hasMoreElements()) {
					String next = st.nextToken();
					int index = Integer.parseInt(next.trim());
					insets.right = index;
				}
			} catch (Throwable t){}
		}
			
		return insets;
	}
}
