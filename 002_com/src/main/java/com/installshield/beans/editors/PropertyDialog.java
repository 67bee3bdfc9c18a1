package com.installshield.beans.editors;

import com.installshield.swing.ModalDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.JButton;

/**
 * Convenience dialog whose purpose is to host the editor.
 */
public class PropertyDialog extends ModalDialog
{
	private JButton
		ok = null,
		cancel = null;
	
	private Component component = null;
	private boolean cancelable = true;

	/**
	 * Creates the dialog.
	 *
	 * @param owner The frame that is the owner or null.
	 */
	public PropertyDialog( Frame owner ) { super( owner ); }

	protected void resetUI() {}
	
	protected void createUI()
	{
		setButtonOrientation( 2 );
		
		addButton( ok = createStandardButton( "ok" ) );
		addButton( cancel = createStandardButton( "cancel" ) );
		ok.setDefaultCapable( true );
		getRootPane().setDefaultButton( ok );
		ok.requestDefaultFocus();
	}

	/**
	 * Sets the editor component to be hosted by the dialog.
	 */
	public void setComponent( Component c )
	{
		// Forces lazy initialization so the buttons and content pane exist before they are used.
		if ( ! isInitialized() ) initialize();

		if ( component != null ) getContentPane().remove( component );

		component = c;
		getContentPane().add( component, BorderLayout.CENTER );
		// Repacks after each swap so the dialog fits the new editor.
		pack();
	}

	/**
	 * Returns the component currently displayed in the dialog or null if none.
	 */
	public Component getComponent() { return component; }

	/**
	 * Sets whether the property data can be cancelled.
	 */
	public void setCancelable( boolean value )
	{
		if ( ! isInitialized() ) initialize();
	
		cancelable = value;

		if ( value )
		{
			/* add the cancel button if necessary */
			
			if ( cancel.getParent() == null ) ok.getParent().add( cancel );
			ok.setText( "OK" );
		}
		else
		{
			/* remove the cancel button */
			
			if ( cancel.getParent() != null ) ok.getParent().remove( cancel );
			ok.setText( "Close" );
		}
	
		// Hiding and showing the button panel again makes the added or removed Cancel button
		// appear or disappear at once.
		ok.getParent().setVisible( false );
		ok.getParent().setVisible( true );
	}

	/**
	 * Moves the dialog upward and to the left of the specified position.
	 */
	public void moveToPoint( Point pt )
	{
		if ( ! isInitialized() ) initialize();
	
		/* offset the top-left of the dialog so that the bottom-right is the point pt */
	
		Dimension d = getSize();
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// Puts the bottom-right corner at pt, clamped so the dialog stays on screen. For example,
		// a 300x200 dialog at pt (100, 900) on a 1080-high screen gets x = max(-200, 0) = 0 and y
		// = min(900, 880) = 880.
		setLocation( Math.max( pt.x - d.width, 0 ), Math.min( pt.y, screen.height - d.height ) );
	}

	/**
	 * Reports whether the data editing can be cancelled.
	 */
	public boolean isCancelable() { return cancelable; }

	protected void buttonClicked( ActionEvent evt )
	{
		boolean close = true;
	
		// Only OK runs validation; Cancel always closes. If the validating editor returns false,
		// the dialog stays open.
		if ( ( evt.getSource() == ok ) &&
			component instanceof ValidatingEditorUI )
		{
			close = ( ( ValidatingEditorUI )component ).validateData();
		}
	
		if ( close ) super.buttonClicked( evt );
	}
}
