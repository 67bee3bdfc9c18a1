/*
 * Edits a string in a text field that reads and writes the editor's text form and fires an action
 * event on focus loss.
 */
package com.installshield.beans.editors;

import com.installshield.beans.tableview.JTableInlineEditor;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.beans.PropertyEditor;

import javax.swing.JTextField;

/**
 * The UI for string editors.
 */
public class StringEditorUI 
	extends JTextField 
	implements	EditorUI,JTableInlineEditor
{
	public StringEditorUI() {
		// Turns on focus events so processFocusEvent runs and can fire an action event.
		enableEvents( AWTEvent.FOCUS_EVENT_MASK );
	}

	public Component getComponent() {
		return this;
	}

	public void readFromEditor(PropertyEditor editor) {
		setText(editor.getAsText());
	}

	public void writeToEditor(PropertyEditor editor) {
		// If setAsText throws NumberFormatException, the field text is not reported and the
		// exception goes no further.
		try {
			editor.setAsText(getText());
		} catch (NumberFormatException e) {
			// invalid number input is ignored
		}
	}
	
	public void addActionListener(ActionListener listener) {
            super.addActionListener(listener);
    }
    
	public void removeActionListener(ActionListener listener) {
            super.removeActionListener(listener);
    }
    
    public String getTitle() {
        return "String";
    }

	public boolean supportsCancel() {
		return true;
	}
    
    protected void processFocusEvent(FocusEvent evt) {
        super.processFocusEvent(evt);
        
        // Losing focus fires an action event, so listeners added through addActionListener hear
        // about the edit even when Enter is never pressed.
        if ( evt.getID() == FocusEvent.FOCUS_LOST )
            fireActionPerformed();
    }
	
	/**
	 * Made public so code outside the class can fire the action event.
	 */
	public void fireActionPerformed() {
		super.fireActionPerformed();
	}
}
