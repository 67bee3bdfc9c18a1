package com.syrerio.cmismp.wizard.panels;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.awt.Spacing;
import com.installshield.wizard.swing.SwingWizardUI;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Panel for entering the TMA configuration values: destination directory, gateway port,
 * endpoint port and endpoint options.
 */
public class TMAConfigPanelSwingImpl extends CommonCorePanelSwingImpl implements ActionListener
{

	public static final String	COPYRIGHT	= "Licensed Materials - Property of Sample Vendor\n5724-C06\n(C)Copyright Sample Vendor 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

	private JTextField			tDirectory, tGWPort, tEPPort, tOptions;

	private JLabel				lDirectory, lGWPort, lEPPort, lOptions;

	private JButton				browse;

	// Top inset of the column holding the browse button
	private static final int	EMPTYBORDER		= 14;

	private static final int	SPACEHEIGHT		= 7;

	private static final int	COLUMNSPACING	= 30;

	/**
	 * Constructor, creates TMA Configuration panel.
	 */
	public TMAConfigPanelSwingImpl()
	{
		super();
	}

	/**
	 * Initializes the panel. It is called only the first time the panel is entered.
	 */
	public void initialize( WizardBeanEvent event ) {

		// Runs once per panel, so the controls below are built only on the first entry.
		logEvent(this,"dbg","TMAConfigPanelSwingImpl: initialize() entry");
		super.initialize( event );

		// The bundle name comes from the class, so a missing TWGNLSResources fails here with
		// NoClassDefFoundError.
		implBundle = ResourceBundle.getBundle( (bundleClass != null ? bundleClass
				: (bundleClass = classForName( "com.syrerio.cmismp.wizard.panels.TWGNLSResources" )))
				.getName() );

		// Strings that need to be setup
		getTMAConfigPanel().setDirectory( resolveString( getTMAConfigPanel().getDirectory() ) );
		lDirectory = new JLabel( getString( "DESTINATION_DIRECTORY" ) );
		tDirectory = new JTextField( getTMAConfigPanel().getDirectory(), 30 );
		browse = new JButton( getString( "BROWSE" ) );
		browse.setToolTipText( "BROWSE" );
		try
		{
			// The mnemonic must be stored as an Integer under "BROWSE_mn"; a missing or mistyped
			// entry is only logged and the button keeps no mnemonic.
			browse.setMnemonic( ((Integer) getObject( "BROWSE" + "_mn" )).intValue() );
		}
		catch ( Exception e )
		{
			logEvent(this,"dbg","setMnemonic Exception: " + e.getMessage());
		}
		browse.addActionListener( this );

		lGWPort = new JLabel( getString( "GATEWAY_PORT" ) );
		tGWPort = new JTextField( resolveString( getTMAConfigPanel().getGatewayPort() ), 10 );

		lEPPort = new JLabel( getString( "ENDPOINT_PORT" ) );
		tEPPort = new JTextField( resolveString( getTMAConfigPanel().getEndpointPort() ), 10 );

		lOptions = new JLabel( getString( "ENDPOINT_OPTIONS" ) );
		tOptions = new JTextField( resolveString( getTMAConfigPanel().getOptions() ), 30 );
	
		JPanel dirPanel = createDirectoryPanel( lDirectory, tDirectory, browse );
		JPanel mainPanel = new JPanel( new ColumnLayout() );
		ColumnConstraints cons = new ColumnConstraints( 1, 1 );
		mainPanel.add( lGWPort, cons );
		mainPanel.add( tGWPort, cons );
		mainPanel.add( Spacing.createVerticalSpacing( SPACEHEIGHT ), cons );

		mainPanel.add( lEPPort, cons );
		mainPanel.add( tEPPort, cons );
		mainPanel.add( Spacing.createVerticalSpacing( SPACEHEIGHT ), cons );

		mainPanel.add( lOptions, cons );
		mainPanel.add( tOptions, cons );

		// Directory row first, then the port and options column, each followed by 5 pixels of
		// vertical space.
		getContentPane().setLayout( new ColumnLayout() );
		getContentPane().add( dirPanel, cons );
		getContentPane().add( Spacing.createVerticalSpacing( 5 ) );
		getContentPane().add( mainPanel, cons );
		getContentPane().add( Spacing.createVerticalSpacing( 5 ) );
	}
   /**
    * This method creates the two main panels that are used to display the
    * components on this panel.
    * <p>
    * Inputs: 
	* @param directory JLabel
	* @param tDirectory JTextField
	* @param browse JButton
    * @return JPanel dirPanel
    */
   private JPanel createDirectoryPanel( JLabel directory, JTextField tDirectory, JButton browse) {

		logEvent( this,"dbg", "createDirectoryPanel(): Entry");

		// Create a new column layout
		JPanel leftColumnPanel = new JPanel(new ColumnLayout());

		// Set the column layout constraints
		ColumnConstraints cons = new ColumnConstraints(1,1);
		leftColumnPanel.add(directory,cons);
		leftColumnPanel.add(tDirectory,cons);

	  // The browse button sits in its own column so it can be pushed down to line up with the text
	  // field.
	  ColumnLayout colLayout = new ColumnLayout();
	  JPanel rightColumnPanel = new JPanel(colLayout);

	  // Set the column layout constraints
	  ColumnConstraints cons2 = new ColumnConstraints(1,1);
	  rightColumnPanel.add(browse,cons2);
	  // The 14-pixel top inset drops the button below the label height so it aligns with the
	  // directory field.
	  rightColumnPanel.setBorder(new EmptyBorder(EMPTYBORDER,3,0,0));

	  // Create a new gridbagconstraints object
	  GridBagConstraints gbc = new GridBagConstraints();

		//Create a gridbag layout
		GridBagLayout layout = new GridBagLayout();
		JPanel dirPanel = new JPanel( layout );

	  // Both columns share one default constraints object, so they are laid out side by side in
	  // one row.
	  layout.setConstraints(leftColumnPanel,gbc);
	  dirPanel.add(leftColumnPanel);
	  layout.setConstraints(rightColumnPanel,gbc);
	  dirPanel.add(rightColumnPanel);

	  logEvent( this,"dbg", "createDirectoryPanel(): Exit");

	  return dirPanel;

   }// createDirectoryPanel()
  
    /**
   * @return TMAConfigPanel
   */
  private TMAConfigPanel getTMAConfigPanel() {
      return (TMAConfigPanel)getPanel();
  }

	/**
	 * Sets property changes in the installer panel. This method will be called whenever
	 * any of the properties shown on this panel change their value in the Wizard.
	 */
	public void propertyChanged(String name)
	{
		logEvent(this,"dbg","TMAConfigPanelSwingImpl: propertyChanged() entry");
		super.propertyChanged( name );
		// Only options and the two ports are refreshed here; a change to directory does not update
		// its text field.
		if ( "options".equals( name ) )
		{
			// Appending "" shows a null value as the text "null" rather than failing.
			tOptions.setText( getTMAConfigPanel().getOptions() + "" );
		}
		
		if ( "gatewayPort".equals( name ) )
		{
			tGWPort.setText( getTMAConfigPanel().getGatewayPort() + "" );
		}
		
	    if ( "endpointPort".equals( name ) )
	    {
			tEPPort.setText( getTMAConfigPanel().getEndpointPort() + "" );
	    }
			
	}

	/**
	 * Focuses the specified field and selects its whole text.
	 */
	public void selectField(String field)
	{
		logEvent(this,"dbg","TMAConfigPanelSwingImpl: selectField() entry");
		super.selectField( field );
		// Each matching field gets focus with its whole text selected, so typing replaces the old
		// value; options is never selected.
		if ( "directory".equals( field ) )
		{
			tDirectory.requestFocus();
			tDirectory.setSelectionStart( 0 );
			tDirectory.setSelectionEnd( tDirectory.getText().length() );
		}

		if ( "gatewayPort".equals( field ) )
		{
			tGWPort.requestFocus();
			tGWPort.setSelectionStart( 0 );
			tGWPort.setSelectionEnd( tGWPort.getText().length() );
		}

		if ( "endpointPort".equals( field ) )
		{
			tEPPort.requestFocus();
			tEPPort.setSelectionStart( 0 );
			tEPPort.setSelectionEnd( tEPPort.getText().length() );
		}

	}

	/**
	 * Called by the Wizard framework to notify a Wizard bean that it is about to be entered.
	 * The event contains an interface that allows the Wizard bean to confirm or cancel the
	 * action.
	 */
	public void entering(WizardBeanEvent event)
	{
		logEvent(this,"dbg","TMAConfigPanelSwingImpl: entering() entry");
		
		super.entering( event );
	}

	/**
	 * Called by the Wizard framework to notify a Wizard bean that it has entered.
	 */
	public void entered(WizardBeanEvent event)
	{
		logEvent(this,"dbg","TMAConfigPanelSwingImpl: entered() entry");
		super.entered( event );
	}

	/**
	 * Called by the Wizard framework to notify a Wizard bean that it is about to be exited.
	 * Stores the values entered on this panel.
	 */
	public void exiting(WizardBeanEvent ev)
	{
		logEvent(this,"dbg","TMAConfigPanelSwingImpl: exiting() entry");
		
		// The fields are copied back unchecked on every exit, so invalid port text is passed on as
		// typed.
		getTMAConfigPanel().setUserSpecifiedGatewayPort( tGWPort.getText() ); // Set Gateway port
		getTMAConfigPanel().setUserSpecifiedEndpointPort( tEPPort.getText() ); // Set Endpoint port
		getTMAConfigPanel().setUserSpecifiedOptions( tOptions.getText() ); // Set Options
		// Directory goes through the plain setter, unlike the ports and options, which use the
		// user-specified setters.
		getTMAConfigPanel().setDirectory( tDirectory.getText() );
	}

	public void actionPerformed(ActionEvent ae)
	{
		if ( ae.getSource().equals( browse ) )
		{
			// The cast fails if the wizard UI is not Swing; a null UI only skips the colour
			// changes.
			SwingWizardUI wiz_ui = (SwingWizardUI) getPanel().getWizard().getUI();
						
			if ( wiz_ui != null )
			{
				// Default colours are restored while the file chooser is open and the wizard
				// colours put back after it closes.
				wiz_ui.restoreDefaultColors();
			}
						
			// BrowseDirectory
			JFileChooser fc = new JFileChooser();
			fc.setDialogTitle( getString( "WININFO_BrowserTitle" ) );
			
			fc.setFileSelectionMode( JFileChooser.DIRECTORIES_ONLY );
			// The size is read before the selected file is set and then fixed, so a long path
			// cannot make the dialog resize.
			Dimension prefSize = fc.getPreferredSize();
			fc.setSelectedFile( new File( tDirectory.getText() ) );
			fc.setPreferredSize( prefSize );
			
			if ( fc.showOpenDialog( this ) == JFileChooser.APPROVE_OPTION )
			{
				// The chosen path is only put into the field; the panel value changes when the
				// panel is exited.
				tDirectory.setText( fc.getSelectedFile().getPath() );
				tDirectory.requestFocus();
				tDirectory.selectAll();
			}
			
			if ( wiz_ui != null )
			{
				wiz_ui.setWizardColors();
			}
		}
	}

	/*<REFLECTION>*/
	static Class	bundleClass;

	// Loads a class by name, turning a missing class into a NoClassDefFoundError
	private static Class classForName( String name )
	{
		try
		{
			return Class.forName( name );
		}
		catch ( ClassNotFoundException e )
		{
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}

	/*</REFLECTION>*/
}
