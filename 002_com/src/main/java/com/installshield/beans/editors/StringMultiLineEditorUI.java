/*
 * Edits a string property through a single-line text field plus a "..." button that opens a modal
 * dialog with a word-wrapping text area for longer text. readFromEditor and writeToEditor move the
 * value between a PropertyEditor and the field, and the dialog copies the field's text in each
 * time it opens and copies it back on OK. Registered listeners get the field's own action events
 * and events this panel fires when the field loses focus or the dialog closes. The dialogVisible
 * flag stops the focus loss caused by opening the dialog from notifying listeners early.
 */
package com.installshield.beans.editors;

import com.installshield.beans.tableview.JTableInlineEditor;
import com.installshield.swing.ModalDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyEditor;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class StringMultiLineEditorUI extends JPanel implements EditorUI, 
	JTableInlineEditor, ActionListener, FocusListener{

    public StringMultiLineEditorUI() {
        super();
	this.setLayout(new BorderLayout());
        addFocusListener(this);
        text.addFocusListener(this);
	this.add(text, BorderLayout.CENTER);
        browseButton.setPreferredSize(new Dimension(20,15));
        browseButton.addActionListener(this);
        // Clicking the button does not take focus from the field, so the click itself does not
        // trigger focusLost and an early notification.
        browseButton.setRequestFocusEnabled(false);
        browseButton.setMnemonic(' ');
	this.add(browseButton, BorderLayout.EAST);    
    }
    
    public void focusLost(FocusEvent e){
        if (e.getComponent() == text && !dialogVisible) { // skip while the modal dialog is up
            this.fireActionPerformed();
        }
    }
    
    public void focusGained(FocusEvent e){
        if (e.getComponent() == this) // forward focus to the text field
            text.requestFocus();
    }
    
    /**
     * Each listener is attached twice: to the field for Enter-key events and to actionListeners
     * for events fired here. Adding the same listener twice stores it twice.
     */
    public void addActionListener(ActionListener al){
	text.addActionListener(al);
        actionListeners.addElement(al);
    }
    
    public void removeActionListener(ActionListener al){
	text.removeActionListener(al);
        actionListeners.removeElement(al);
    }

    /**
     * Events carry this panel as source and a null command string.
     */
    protected void fireActionPerformed() {
        ActionEvent ae = new ActionEvent (this, ActionEvent.ACTION_PERFORMED, null);
        for (int i=0; i<actionListeners.size(); i++){
            ActionListener l = (ActionListener)actionListeners.elementAt(i);
            l.actionPerformed(ae);
        }
    }
    
    /**
     * A value that is not a String, including null, leaves the field's current text unchanged.
     */
    public void readFromEditor(PropertyEditor pe){
	    Object value = pe.getValue();
            if (value instanceof String){
                String strVal = (String)value;
                text.setText(strVal);
	    }
    }

    public void writeToEditor(PropertyEditor pe){
	pe.setValue(text.getText());
    }

    public String getTitle(){ return "MultiLine String"; }
    
    public boolean supportsCancel() { return true; }
    
    public Component getComponent(){
	return this;
    }

    /**
     * The dialog is built on the first click and reused afterwards; resetUI reloads the field's
     * current text before each showing.
     */
    public void actionPerformed(ActionEvent ae){
	if (ae.getSource().equals(browseButton)){
	    if(mlEditor == null)
		mlEditor = new MultiLineEditor(this, this);
	    mlEditor.resetUI();
            // The flag is true only while setVisible runs, so focusLost ignores the field losing
            // focus to the dialog. Focus then goes back to the field.
            dialogVisible = true;
	    ((ModalDialog)mlEditor).setVisible(true);
            dialogVisible = false;
            text.requestFocus();
	}
    }
    
    static class MultiLineEditor extends ModalDialog implements ActionListener {
        private final StringMultiLineEditorUI owner;
        private JTextArea textArea;
        private JScrollPane scroller;

        private JButton okButton;
        private JButton cancelButton;

        /**
         * The scroller and buttons stay null until createUI builds them. The text area exists from
         * the start so resetUI can fill it before the first display.
         */
        public MultiLineEditor(StringMultiLineEditorUI owner, Component c) {
            super (c);
            this.owner = owner;
            textArea = new JTextArea(4, 25);
            scroller = null;
            okButton = null;
            cancelButton = null;
            setTitle("Specify text");
        }

        public void createUI() {
            JPanel panel = new JPanel(new BorderLayout());
            getContentPane().add(panel);

            textArea.setLineWrap(true);
            textArea.setWrapStyleWord(true);
            textArea.setText(owner.text.getText());
            scroller = new JScrollPane(textArea);
            panel.add(scroller, BorderLayout.CENTER);

            JPanel p = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            getContentPane().add(p, BorderLayout.SOUTH);
            

            okButton = ModalDialog.createStandardButton("ok");
            okButton.addActionListener(this);
            okButton.setDefaultCapable(true);
            getRootPane().setDefaultButton(okButton);

            cancelButton = ModalDialog.createStandardButton("cancel");
            cancelButton.addActionListener(this);

            addButton (okButton);
            addButton (cancelButton);
            
            p.add(okButton);
            p.add(cancelButton);

            pack();

            setResizable(true);
        }

        public void resetUI() {
            textArea.setText(owner.text.getText());
        }

        /**
         * Only OK copies the text back. OK and Cancel both notify the owner's listeners and close
         * the dialog, so Cancel still fires an event with the text unchanged.
         */
        public void actionPerformed(ActionEvent ae) {
            if(ae.getSource().equals(okButton)){
                String str = textArea.getText();
                owner.text.setText(str);
            }
            owner.fireActionPerformed();
            dispose();
        }
        
        /**
         * This fixed 400 by 200 size replaces the size the 4-row, 25-column text area would give.
         */
        public Dimension getPreferredSize() {
            return new Dimension(400,200);
        }

    }
    
    private MultiLineEditor mlEditor = null;
	
    private JTextField text = new JTextField();
    private JButton browseButton = new JButton("...");
    
    private Vector actionListeners = new Vector();
    
    private boolean dialogVisible = false;
}
