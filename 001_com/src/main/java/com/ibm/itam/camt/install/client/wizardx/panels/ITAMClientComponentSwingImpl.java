/*
 * Builds and runs the Swing page of an install wizard that shows client components as checkboxes,
 * with a help area that describes whichever checkbox the pointer or keyboard focus is on.
 * initialize lays out a title, a scrollable list of checkboxes and the help area below it.
 * entering then loads each checkbox's state from the ITAMClientComponent model through
 * setDefaults, and entered turns the help listeners on. The shared enableListeners flag controls
 * the help display and is cleared by disableListeners or by a Back button press caught in
 * actionPerformed. Public getters and setters expose each checkbox's selection.
 */
package com.ibm.itam.camt.install.client.wizardx.panels;

import com.ibm.itam.camt.common.CopyRight;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardUI;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.ColumnConstraints;
import com.installshield.wizard.awt.ColumnLayout;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ITAMClientComponentSwingImpl extends DefaultSwingWizardPanelImpl implements ITAMClientComponentImpl,
																							   ActionListener
{
	public static final String CR				= CopyRight.COPYRIGHT;

	public static final String mesgClass 			= "com.ibm.itam.camt.install.resources.client.InstallMessage";
	/**
	 * Platform line separator; initHelpArea puts it between the quoted label and the description.
	 */
	private static final	String		lineSeparator = System.getProperty( "line.separator");

	private String titleText = LocalizedStringResolver.resolve( 
							mesgClass, "clientComponent.descr");
	private String helpTitleText = LocalizedStringResolver.resolve( 
							mesgClass, "clientComponent.helpTitle");
	private String helpDesc = LocalizedStringResolver.resolve( 
							mesgClass, "help.desc");

    private String   setMainUIText		= LocalizedStringResolver.resolve( mesgClass, "clientComponent.mainUILabel");
	private String   setMainUIDesc		= LocalizedStringResolver.resolve( mesgClass, "clientComponent.mainUIHelp");

	private JCheckBox		mainUICheckbox	= new JCheckBox( setMainUIText);

    private String   setAdminToolText		= LocalizedStringResolver.resolve( mesgClass, "clientComponent.adminToolLabel");
	private String   setAdminToolDesc		= LocalizedStringResolver.resolve( mesgClass, "clientComponent.adminToolHelp");

	private JCheckBox		adminToolCheckbox	= new JCheckBox( setAdminToolText);

    private String   setCustToolText		= LocalizedStringResolver.resolve( mesgClass, "clientComponent.custToolLabel");
	private String   setCustToolDesc		= LocalizedStringResolver.resolve( mesgClass, "clientComponent.custToolHelp");

	private JCheckBox		custToolCheckbox	= new JCheckBox( setCustToolText);

    private String   setImportCliText		= LocalizedStringResolver.resolve( mesgClass, "clientComponent.importCliLabel");
	private String   setImportCliDesc		= LocalizedStringResolver.resolve( mesgClass, "clientComponent.importCliHelp");

	private JCheckBox		importCliCheckbox	= new JCheckBox( setImportCliText);

    private String   setMigToolText		= LocalizedStringResolver.resolve( mesgClass, "clientComponent.migToolLabel");
	private String   setMigToolDesc		= LocalizedStringResolver.resolve( mesgClass, "clientComponent.migToolHelp");

	private JCheckBox		migToolCheckbox	= new JCheckBox( setMigToolText);

    private String   setCcmComponentText		= LocalizedStringResolver.resolve( mesgClass, "clientProduct.ccmProductLabel");
	private String   setCcmComponentDesc		= LocalizedStringResolver.resolve( mesgClass, "clientProduct.ccmProductHelp");

	/**
	 * Public, unlike the other checkboxes, so other code can reach this component directly as well
	 * as through its getter and setter.
	 */
	public JCheckBox		ccmComponentCheckbox	= new JCheckBox( setCcmComponentText);

	private JLabel		titleLabel			= new JLabel( titleText);
	
	JPanel  checkPanel11	    = new JPanel();
	JPanel  checkPanel21	    = new JPanel();
	JPanel  checkPanel31	    = new JPanel();
	JPanel  checkPanel41	    = new JPanel();

	/**keep help panel title*/
	private JLabel	helpTitleLabel		= new JLabel( helpTitleText);

	/**keep help panel text*/
	JTextArea   helpArea	      = new JTextArea("", 5, 1);
	/**
	 * The help text area sits at the top of this BorderLayout panel, and the panel is wrapped in
	 * scrollHelpPanel so long descriptions can scroll.
	 */
	JPanel	    helpPanel	      = new JPanel( new BorderLayout());
	JScrollPane	scrollHelpPanel   = new JScrollPane( helpPanel); 

	/**
	 * @return com.ibm.itam.camt.install.client.wizardx.panels.ITAMClientComponent
	 */
	private ITAMClientComponent getITAMClientComponent()
	{
		// The cast throws ClassCastException if the panel bean behind this implementation is not
		// an ITAMClientComponent; setDefaults depends on it.
		return (ITAMClientComponent)getPanel();
	}

	/**
	 * Initialize the panel
	 * @param event
	 */
	public void initialize(final WizardBeanEvent event)
	{
		logEvent( this, "dbg", "****Start initialize()");

		super.initialize(event);

		Container						cr = getContentPane();

		GridBagConstraints	gblc;

		cr.setLayout(new ColumnLayout());

		JPanel ContentPane = new JPanel(new BorderLayout());

		/*
		 * Client Component JPanel
		 */
		JPanel ClientComponentPanel = new JPanel();
		// One GridBagLayout instance is shared by several panels. This works because
		// setConstraints stores a copy of the constraints for each component, so later edits to
		// gblc do not change constraints already set.
		GridBagLayout gblClientComponentPanel = new GridBagLayout();
		ClientComponentPanel.setLayout(gblClientComponentPanel);
		
		/*
		 * JScrollPanel with a help title to put keep panels
		 * containing description of each component  
		 */
		JPanel helpTitlePanel = new JPanel();
		helpTitlePanel.setLayout(gblClientComponentPanel);
		helpPanel.add( helpArea, BorderLayout.NORTH);

		JPanel pp = new JPanel(new BorderLayout());
		// weightx, weighty and anchor are set once here and carried into every later
		// setConstraints call, because only insets and gridwidth are changed afterwards.
		gblc = new GridBagConstraints();
		gblc.weightx = 1.0;
		gblc.weighty = 1.0;
		gblc.gridwidth = GridBagConstraints.REMAINDER;
		gblc.anchor = GridBagConstraints.NORTHWEST; 

		// Read-only, with a background matching the content pane and word wrapping, so the help
		// area reads like wrapped label text rather than an input field.
		helpArea.setEditable(false);
		Color col = ContentPane.getBackground();
		helpArea.setBackground(col);
		helpArea.setLineWrap(true);
		helpArea.setWrapStyleWord(true);

		/*
		 * create the subpanels for the client components
		 */
		JPanel labelMainUIPanel		= new JPanel();
		labelMainUIPanel.setLayout(gblClientComponentPanel);
		JPanel checkMainUIPanel		= new JPanel();
		checkMainUIPanel.setLayout(gblClientComponentPanel);
		JPanel labelAdminToolPanel	= new JPanel();
		labelAdminToolPanel.setLayout(gblClientComponentPanel);
		JPanel checkAdminToolPanel	= new JPanel();
		checkAdminToolPanel.setLayout(gblClientComponentPanel);
		/**
		 * initialize all JCheckBox subpanels
		 */
		initCheckBoxPanel(checkPanel11, gblClientComponentPanel, gblc, mainUICheckbox, setMainUIDesc, false);
		initCheckBoxPanel(checkPanel21, gblClientComponentPanel, gblc, adminToolCheckbox, setAdminToolDesc, false);
		createHelpTitlePanel(helpTitlePanel, gblClientComponentPanel, gblc, helpTitleLabel);
		// pp receives helpTitlePanel in its centre and the scrolling help area at its bottom,
		// despite the parameter names of createHelpPanel.
		createHelpPanel(pp, helpTitlePanel, scrollHelpPanel);

		// add JCheckBox with its subpanel  
		gblc.insets = new Insets(0, 0, 0, 0);
		gblc.gridwidth = GridBagConstraints.RELATIVE;
		gblClientComponentPanel.setConstraints(mainUICheckbox, gblc);
		// A Swing component has only one parent, so this add moves mainUICheckbox out of
		// checkPanel11. The mouse and focus listeners stay on the checkbox.
		labelMainUIPanel.add(mainUICheckbox);

		gblc.insets = new Insets(0, 0, 0, 0);
		gblc.gridwidth = GridBagConstraints.REMAINDER;
		gblClientComponentPanel.setConstraints(labelMainUIPanel, gblc);
		ClientComponentPanel.add(labelMainUIPanel);

		// The 10-pixel top inset spaces the admin tool checkbox below the main UI row.
		gblc.insets = new Insets(10, 0, 0, 0);
		gblc.gridwidth = GridBagConstraints.RELATIVE;
		gblClientComponentPanel.setConstraints(adminToolCheckbox, gblc);
		labelAdminToolPanel.add(adminToolCheckbox);

		gblc.insets = new Insets(0, 0, 0, 0);
		gblc.gridwidth = GridBagConstraints.REMAINDER;
		gblClientComponentPanel.setConstraints(labelAdminToolPanel, gblc);
		ClientComponentPanel.add(labelAdminToolPanel);

		/*
		 * draw panel with all client components and put it into the  
		 * scroll panel
		 */
		JPanel p = new JPanel(new BorderLayout());
		// Placing the list at NORTH of a BorderLayout keeps the rows packed at the top of the
		// scroll pane instead of stretched over its height.
		p.add(ClientComponentPanel, BorderLayout.NORTH);

		JScrollPane sp= new JScrollPane( p);

		ContentPane.add(titleLabel, BorderLayout.NORTH);
		ContentPane.add(sp, BorderLayout.CENTER);
		// Layout on screen: title on top, scrollable component list in the middle, help title and
		// text at the bottom.
		ContentPane.add(pp, BorderLayout.SOUTH);
		
		cr.add(ContentPane, ColumnConstraints.createBothFill());
		
		// This has to run during initialize so that Back presses reach actionPerformed.
		registerWizardButtonsListener();

		logEvent( this, "dbg", "****Stop initialize()");
	}

	/**
	 * Called when entering the panel; loads the default values
	 * @param event
	 */
	public void entering(final WizardBeanEvent event)
	{
		logEvent( this, "dbg", "****Stare entering()");
		super.entering(event);
		// setDefaults runs on every entry, so each visit resets the help text and reloads the
		// checkbox states from the model.
		setDefaults();
		logEvent( this, "dbg", "****Stop entering()");
	}

    /**
     * Starts false, so hovering or focusing a checkbox shows nothing until entered() sets it. It
     * is cleared again by disableListeners or by the Back button.
     */
    private boolean	enableListeners	= false;
	/**
	 * Stays null if the wizard UI is not an AWTWizardUI; actionPerformed then never matches it.
	 */
	private JButton	backWizardButton= null;
    
	/**
	 * Called after the panel has been entered; enables the help listeners
	 * @param event com.installshield.wizard.WizardBeanEvent
	 */
	public void entered(final WizardBeanEvent event) 
	{
		logEvent( this, "dbg", "****Start entered()");

		super.entered(event);

		enableListeners = true;
		logEvent( this, "dbg", "Listeners enabled");

		logEvent( this, "dbg", "****Stop entered()");
	}

	/**
	 * Disable JCheckBox listeners
	 */
	public void disableListeners()
	{
		logEvent( this, "dbg", "****Start disableListeners()");

		enableListeners = false;
		logEvent( this, "dbg", "Listeners disabled");

		logEvent( this, "dbg", "****Stop disableListeners()");
	}

	/**
	 * Register wizard button reference
	 */
	public void registerWizardButtonsListener()
	{
		logEvent( this, "dbg", "****Start registerWizardButtonsListener()");

		WizardUI ui = getWizard().getUI();

		// Registration happens only for the AWT/Swing wizard UI; with any other UI type, no
		// navigation listener is added.
		if( ui instanceof AWTWizardUI)
		{
			// The cast assumes the navigation controller's back control is a JButton; otherwise a
			// ClassCastException is thrown.
			backWizardButton = 
				(JButton)((AWTWizardUI)ui).getNavigationController().back();
			((AWTWizardUI)ui).getNavigationController().addActionListener( this);
		}
	
		logEvent( this, "dbg", "****Stop registerWizardButtonsListener()");
	}

	/**
	 * Wizard Back button listener
	 */
	public void actionPerformed(ActionEvent ae) 
	{
		// The listener is on the whole navigation controller, so events from other navigation
		// buttons also arrive here. Only the Back button's source clears the flag.
		if ( ae.getSource() == backWizardButton)
		{
			enableListeners = false;
			logEvent( this, "dbg", "Listeners disabled!");
		}
	}

	/**
	 * Set dialog with default values
	 */
	private void setDefaults()
	{
		logEvent( this, "dbg", "****Start setDefaults()");
		// Restores the generic help text, replacing any component description left from an earlier
		// visit.
		helpArea.setText( helpDesc);


		ITAMClientComponent itamClientComp = getITAMClientComponent();

		// setParameters runs before evalComponentStatus, and both run before the isXxxInstalled
		// and isXxx queries below read the model.
		itamClientComp.setParameters();
		itamClientComp.evalComponentStatus();

		checkPanel11.setVisible( true);
		mainUICheckbox.setVisible( true);
		// An installed component is shown checked and disabled, so the user cannot deselect it.
		// Otherwise the checkbox reflects the model's current choice and stays editable.
		if( itamClientComp.isMainUIInstalled())
		{
			setMainUICheckbox(true);
			mainUICheckbox.setSelected(true);
			mainUICheckbox.setEnabled(false);
			checkPanel11.setEnabled( false);
		}
		else
		{
			setMainUICheckbox( itamClientComp.isMainUI());
			mainUICheckbox.setSelected( itamClientComp.isMainUI());
			mainUICheckbox.setEnabled(true);
			checkPanel11.setEnabled( true);
		}

		checkPanel21.setVisible( true);
		adminToolCheckbox.setVisible( true);
		if( itamClientComp.isAdminToolInstalled())
		{
			setAdminToolCheckbox(true);
			adminToolCheckbox.setSelected(true);
			adminToolCheckbox.setEnabled(false);
			checkPanel21.setEnabled( false);
		}
		else
		{
			setAdminToolCheckbox( itamClientComp.isAdminTool());
			adminToolCheckbox.setSelected( itamClientComp.isAdminTool());
			adminToolCheckbox.setEnabled(true);
			checkPanel21.setEnabled( true);
		}
		logEvent( this, "dbg", "****Stop setDefaults()");
	}

	/**
	 * Initialize panel with JCheckBox and the listeners showing its description
	 * @param checkPanel
	 * @param panelGridBag
	 * @param gridBagConstraints
	 * @param checkBox
	 * @param helpDescription
	 * @param labelAlignLeft
	 */
	private void initCheckBoxPanel(final JPanel			checkPanel,
								   final GridBagLayout	panelGridBag,
								   final GridBagConstraints gridBagConstraints, 
								   final javax.swing.JCheckBox		checkBox,
								   String			helpDescription,
								   final boolean		labelAlignLeft)
	{
		// Final copies let the anonymous listeners capture these values. The label is read once
		// here, so a later change to the checkbox text does not reach the help area.
		final String helpText = helpDescription;
		final String fieldLabel = checkBox.getText();

		// Mutates the caller's shared constraints object; the caller must reset insets and
		// gridwidth before reusing it.
		gridBagConstraints.insets = new Insets(13, 6, 0, 0);
		gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
		panelGridBag.setConstraints(checkBox, gridBagConstraints);

		// Mouse hover and keyboard focus both show the same help, so either way of reaching the
		// checkbox updates the area, but only while enableListeners is true.
		checkBox.addMouseListener
		( 
			new MouseAdapter()
			{
				 public void mouseEntered(MouseEvent event)
				 {
					 if ( enableListeners)
					 {
						 initHelpArea( fieldLabel, helpText);
				     }
				}
			}
		);
		
		checkBox.addFocusListener
		(
			new FocusAdapter()
			{
				public void focusGained(FocusEvent event)
				{
					if ( enableListeners)
					{
						initHelpArea( fieldLabel, helpText);
					}
				}
			}
		);

		checkPanel.add(checkBox);
	}

	/**
	 * Initialize help title panel
	 * @param titlePanel
	 * @param panelGridBag
	 * @param gridBagConstraints
	 * @param helpTitleTextExt
	 */
	private void createHelpTitlePanel(final JPanel			titlePanel, 
									  final GridBagLayout	panelGridBag,
									  final GridBagConstraints gridBagConstraints, 
									  final JLabel				helpTitleTextExt)
	{
		// Also mutates the shared constraints; initialize resets insets and gridwidth right after
		// this call.
		gridBagConstraints.insets = new Insets(13, 0, 0, 0);
		gridBagConstraints.gridwidth = GridBagConstraints.RELATIVE;
		panelGridBag.setConstraints( helpTitleTextExt, gridBagConstraints);
		titlePanel.add( helpTitleTextExt);
	}

	/**
	 * Initialize help areas
	 * @param helpTitlePannel
	 * @param helpTextPannel
	 * @param helpScrollPannel
	 */
	private void createHelpPanel( final JPanel	 helpTitlePannel,
								  final JPanel	 helpTextPannel,
								  final JScrollPane	 helpScrollPannel)
	{
		helpTitlePannel.add( helpTextPannel, BorderLayout.CENTER);
		helpTitlePannel.add( helpScrollPannel, BorderLayout.SOUTH);
	}

	/**
	 * Set help text with field label and description
	 * @param label
	 * @param help
	 */
	private void initHelpArea( String label, String help)
	{
		// For a label Foo and help Bar, the area reads "Foo" in quotes on the first line and Bar
		// on the next. setText replaces any previous content before append adds the description.
		helpArea.setText( "\""+label+"\""+lineSeparator);
		helpArea.append( help);
		// Moving the caret to 0 scrolls the help view back to the top; otherwise a long earlier
		// description could leave the view scrolled down.
		helpArea.setCaretPosition( 0);
	}

	/**
	 * Return AdminTool Panel checkbox
	 * @return boolean
	 */
	public boolean getAdminToolCheckbox()
	{
		// The getters and setters read and write only the checkbox selection. Pushing values into
		// the model is left to the calling code.
		return adminToolCheckbox.isSelected();
	}

	/**
	 * Set AdminTool Panel checkbox
	 * @param box
	 */
	public void setAdminToolCheckbox( boolean box)
	{
		adminToolCheckbox.setSelected( box);
	}

	/**
	 * Return CustTool Panel checkbox
	 * @return boolean
	 */
	public boolean getCustToolCheckbox()
	{
		return custToolCheckbox.isSelected();
	}

	/**
	 * Set CustTool Panel checkbox
	 * @param box
	 */
	public void setCustToolCheckbox( boolean box)
	{
		custToolCheckbox.setSelected( box);
	}

	/**
	 * Return ImportCli Panel checkbox
	 * @return boolean
	 */
	public boolean getImportCliCheckbox()
	{
		return importCliCheckbox.isSelected();
	}

	/**
	 * set ImportCli Panel checkbox
	 * @param box
	 */
	public void setImportCliCheckbox( boolean box)
	{
		importCliCheckbox.setSelected( box);
	}

	/**
	 * Return MainUI Panel checkbox
	 * @return boolean
	 */
	public boolean getMainUICheckbox()
	{
		return mainUICheckbox.isSelected();
	}

	/**
	 * set MainUI Panel checkbox
	 * @param box
	 */
	public void setMainUICheckbox( boolean box)
	{
		mainUICheckbox.setSelected( box);
	}

	/**
	 * Return MigTool Panel checkbox
	 * @return boolean
	 */
	public boolean getMigToolCheckbox()
	{
		return migToolCheckbox.isSelected();
	}

	/**
	 * set MigTool Panel checkbox
	 * @param box
	 */
	public void setMigToolCheckbox( boolean box)
	{
		migToolCheckbox.setSelected( box);
	}

	/**
	 * Return CcmComponent Panel checkbox
	 * @return boolean
	 */
	public boolean getCcmComponentCheckbox()
	{
		// Same pattern as the other getters: it returns the live selection state of the checkbox.
		return ccmComponentCheckbox.isSelected();
	}

	/**
	 * set CcmComponent Panel checkbox
	 * @param box
	 */
	public void setCcmComponentCheckbox( boolean box)
	{
		ccmComponentCheckbox.setSelected( box);
	}
}
