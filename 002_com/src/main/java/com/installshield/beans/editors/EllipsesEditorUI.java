package com.installshield.beans.editors;

import com.installshield.beans.BeanEditor;
import com.installshield.beans.BeanEditorException;
import com.installshield.beans.tableview.JTableInlineEditor;
import com.installshield.swing.ModalDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/**
 * This is the User interface for property editors that depend on a modal
 * dialog.
 * 
 */
public class EllipsesEditorUI extends JPanel implements EditorUI 
	, JTableInlineEditor
	, ActionListener
	, FocusListener
{
	private Frame frame = null;
	private JTextField text = null;
	private JButton button = null;
	private	PropertyEditor editor = null;

	private	PropertyDescriptor pd = null;
	private	Object bean = null;
	private	TableCellEditor cellEditor = null;
	private PropertyDialog propertyDialog = null;
	private Vector actionListeners = new Vector();
	private boolean dialogVisible = false;

	 public EllipsesEditorUI() {
		setLayout(new BorderLayout());

		button = new JButton("...");
		button.setPreferredSize(new Dimension(20, 15));
		// The button never takes focus from the text field, so clicking it does not trigger
		// focusLost and an early commit.
		button.setRequestFocusEnabled(false);
		add(button, BorderLayout.EAST);

		text = new JTextField();
		text.setEditable(false);
		text.addFocusListener(this);
		text.setBackground(SystemColor.window);
		add(text, BorderLayout.CENTER);
		
		// Add an action listener to the button.
		button.addActionListener(this);
		
		setBackground(SystemColor.window);
	}
	
	public void focusLost(FocusEvent evt) {
		if (evt.getComponent() == text) {
			// Commit changes
			if (!dialogVisible)
				fireActionPerformed();
		}
	}
	
	public void focusGained(FocusEvent evt) {
		
	}
	
	/**
	  * Add action listener
	  */
	public void addActionListener(ActionListener listener) {
		actionListeners.addElement(listener);
	}

	/**
	  * Remove action listener
	  */
	public void removeActionListener(ActionListener listener) {
		actionListeners.removeElement(listener);
	}
	
	/**
	  * fire action performed
	  */
	protected void fireActionPerformed() {
		ActionEvent evt = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, text.getText());
		for (int i = 0; i < actionListeners.size(); i++) 
			((ActionListener)actionListeners.elementAt(i)).actionPerformed(evt);		
	}	

	/**
	 * Get the indicator of whether this UI supports cancel.
	 */
	public boolean supportsCancel() {
		return true;
	}

	/**
	 * Get the title to be used when showing this UI in a modal dialog.
	 */
	public String getTitle() {
		return "Edit Property";
	}
	
	/**
	  * Setup the cell editor.
	  */
	public void setup(Object inBean, PropertyDescriptor inPd, PropertyEditor inEditor, TableCellEditor inCellEditor) {
		bean = inBean;
		pd = inPd;
		editor = inEditor;
		cellEditor = inCellEditor;
	}	
	
	/**
	 * Action listener method to handle events on the button.
	 * Invokes the modal auxiliary UI for editing the property.
	 */
	public void actionPerformed(ActionEvent evt) {
		Component c;
		// Walks up the parents to the enclosing Frame, which owns the dialog. Without one, nothing
		// opens.
		for (c = this; c != null && !(c instanceof Frame); c = c.getParent());
		
		if (c == null) {
			return;
		}
		
		frame = (Frame)c;

		if (editor != null) {
			try {
				// Loads the current property value into the editor before its custom editor is
				// fetched.
				editor.setValue(BeanEditor.getPropertyValue(bean, pd));
				Component comp = editor.getCustomEditor();
				
				// A second click while the dialog is already showing does nothing.
				if ((propertyDialog != null) && propertyDialog.isVisible()) {
					return;
				}

				if (propertyDialog == null)
					propertyDialog = new PropertyDialog(frame);

				propertyDialog.setComponent(comp);
				if (comp instanceof EditorUI) {
					propertyDialog.setTitle(((EditorUI)comp).getTitle());
					propertyDialog.setCancelable(((EditorUI)comp).supportsCancel());
				}
				else {
					propertyDialog.setTitle("");
					propertyDialog.setCancelable(true);					
				}
				
				ModalDialog.center(propertyDialog, frame.getBounds());
				dialogVisible = true;
				propertyDialog.setVisible(true);
				dialogVisible = false;
				
				if (propertyDialog.getModalResult() == "ok") {
					// update the property editor
					if (comp instanceof EditorUI)
						((EditorUI)comp).writeToEditor(editor);
					
					// update the field
					text.setText(editor.getAsText());
					text.requestFocus();
					fireActionPerformed();
				}
				
				// cancel editing state of cell editor
				cellEditor.cancelCellEditing();
			}
			catch(BeanEditorException e) {
				// When reading the property fails, the stack trace is printed and no dialog opens.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Get the UI component
	 */
	public Component getComponent() {
		return this;
	}
	
	/**
	 * Set up the UI to reflect the specified property editor.
	 */
	public void readFromEditor(PropertyEditor editor) {
		text.setText(editor.getAsText());
	}
	
	/**
	 * Update the specified property editor with state from this UI.
	 */
	public void writeToEditor(PropertyEditor editor) {
		// This UI holds no state of its own; edits reach the editor through the dialog.
		editor.setValue(editor.getValue());
	}
}
