/*
 * Edits a string that may be null, with a text field for the text and a side button that clears it
 * and marks the value null. The isNull flag keeps null apart from an empty string. When the value
 * becomes null, a document listener is attached; the first edit turns the flag off and detaches
 * that listener. Pressing Enter in the field notifies the action listeners added through
 * addActionListener.
 */
package com.installshield.beans.editors;

import com.installshield.beans.tableview.JTableInlineEditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyEditor;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class NullableStringEditorUI extends JPanel implements
																													EditorUI,
																													JTableInlineEditor
{
	private JTextField text;
	private JButton nullable;
	private ArrayList listeners;
	/**
	 * Starts true, and typed text clears it only after setNull has attached the document listener.
	 */
	private boolean isNull = true;
	private MyDocListener docListener;

	public NullableStringEditorUI()
	{
		initGui();
		docListener = new MyDocListener();
		nullable.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent evt) {
				setNull();
			}
		});
		text.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent evt) {
				fireActionPerformed();
			}
		});
	}

	private void initGui()
	{
		listeners = new ArrayList();
		text = new JTextField();
		setupCancelButton();
		setLayout( new BorderLayout());
		add( text, BorderLayout.CENTER);
		add( nullable, BorderLayout.EAST);
	}

	private void setupCancelButton()
	{
		ImageIcon icon = null;
		// Falls back to a plain "X" button when the icon resource cannot be found.
		URL img = getClass()
										.getResource( "/com/installshield/images/delete16m.gif");
		if( img != null)
			icon = new ImageIcon( img);

		if( icon != null)
			nullable = new JButton( icon);
		else
			nullable = new JButton( "X");
		// Not focusable, so clicking it leaves keyboard focus in the text field.
		nullable.setFocusable( false);
		nullable.setPreferredSize( new Dimension( 20, 15));
	}

	//
	// EditorUI
	//

	public Component getComponent()
	{
		return this;
	}

	public String getTitle()
	{
		return "Nullable String";
	}

	public void readFromEditor( PropertyEditor e)
	{
		Object v = e.getValue();
		if( v == null)
			setNull();
		else
		{
			// Setting the text fires the document listener if setNull had attached it, and that
			// also detaches it.
			text.setText( (String)v);
			isNull = false;
		}
	}

	public boolean supportsCancel()
	{
		return true;
	}
	
	public void writeToEditor( PropertyEditor e)
	{
		if( isNull)
			e.setValue( null);
		else
			e.setValue( text.getText());
	}

	//
	// Managing listeners
	//

	public synchronized void addActionListener( ActionListener l)
	{
		listeners.add( l);
	}

	public synchronized void removeActionListener( ActionListener l)
	{
		listeners.remove( l);
	}

	private synchronized void fireActionPerformed()
	{
		ActionEvent evt = new ActionEvent( this, ActionEvent.ACTION_PERFORMED, "");
		// An exception from one listener is caught so the later listeners still run; it is printed
		// only when the is.debug system property is set.
		for( int i=0; i<listeners.size(); i++)
		{
			ActionListener l = (ActionListener)listeners.get(i);
			try {
			l.actionPerformed( evt);
			} catch( Exception e) {
				if( System.getProperty("is.debug") != null) {
					System.out.println("Caught exception informing listeners of action change " + e); 
					e.printStackTrace();
				}  
			}
		}
	}

	private synchronized void setNull()
	{
		// The text is cleared before the listener is attached, so this clearing does not count as
		// an edit.
		text.setText("");
		isNull = true;
		text.getDocument().addDocumentListener( docListener);
	}

	private synchronized void docChanged()
	{
		// Any insert, removal or attribute change ends the null state, even one that leaves the
		// field empty.
		isNull = false;
		text.getDocument().removeDocumentListener( docListener);
	}

	private class MyDocListener implements DocumentListener {
		public void changedUpdate( DocumentEvent e)
		{
			docChanged();
		}
		public void insertUpdate( DocumentEvent e)
		{
			docChanged();
		}
		public void removeUpdate( DocumentEvent e)
		{
			docChanged();
		}
	}
}
