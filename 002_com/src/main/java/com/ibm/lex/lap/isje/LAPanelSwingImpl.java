package com.ibm.lex.lap.isje;

import com.ibm.lex.lap.awt.JConfirmDialog;
import com.ibm.lex.lap.lapimport.JLAView;
import com.ibm.lex.lap.lapimport.LicenseManager;
import com.ibm.lex.lap.lapimport.LocaleManager;
import com.ibm.lex.lap.lapimport.ResourceManager;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;
import com.installshield.wizard.swing.SwingWizardPanelImpl;
import com.installshield.wizard.swing.SwingWizardUI;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

/**
 * This class allows the user to view the license agreement and accept or
 * decline it. For wizard display, we will use JLAView to present the file.
 */

public class LAPanelSwingImpl extends DefaultSwingWizardPanelImpl
{	
	/**
	 * Transient because these Swing objects are rebuilt in initialize and are not meant to be
	 * serialized with the panel.
	 */
	private transient JLAView jlaView = null;
	private transient JConfirmDialog confirmDlg = null;
	private transient SwingWizardUI ui;
	private static final String copyright_notice = "Licensed Materials - Property of Acme Software (c) Copyright Acme Software. YEAR     All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Software.";

	public class SelectionHandler implements ActionListener {
		public void actionPerformed (ActionEvent e) {
			onCheckboxChanged(e);
		}					
	}	
	public class LanguageHandler implements ActionListener
	{
		public void actionPerformed(ActionEvent e) 
		{
			Object eventSrc = e.getSource();
			
			// Only the language button switches language. Other sources of events are ignored.
			if (eventSrc.equals(jlaView.getLanguageBtn())) {
				doChangeLanguage();			
			}					
		}					
	}

	/**
	 * Initialize the wizard panel
	 * @param evt
	 */
	public void initialize(WizardBeanEvent evt) {
		super.initialize(evt);
		
		ui = (SwingWizardUI) evt.getUserInterface();
		
		getLAPanel().createLicenseManager();
		getLAPanel().setCurrentLocale();
		
		this.getContentPane().setLayout(new BorderLayout());
		jlaView = new JLAView();
		
		((AWTWizardUI)ui).getNavigationController().next().setEnabled(false);
		
		SelectionHandler selectionHandler = new SelectionHandler();
		jlaView.getAcceptCb().addActionListener(selectionHandler);
		jlaView.getDeclineCb().addActionListener(selectionHandler);
		jlaView.getLanguageBtn().addActionListener(new LanguageHandler());
		
		doLoadComponents();
		
		this.getContentPane().add(jlaView);

		// set the cursor back to default.
		((AWTWizardUI)ui).setDefaultCursor();
	}
	
	/**
	 * Handle change language
	 */
	private void doChangeLanguage()
	{
		// The locale must be swapped before creating the ResourceManager, so that the title and
		// components load in the new language.
		LocaleManager.doSwapLocales();
		ResourceManager resourceManager = new ResourceManager();		
		((WizardPanel)getLAPanel()).setTitle(resourceManager.getText("title"));		
		
		jlaView.doInvalidateComponents();
		doLoadComponents();

		// set the selected license text at top
		jlaView.getLicenseText().setCaretPosition(0);
		jlaView.validate();
	}
	
	/**
	 * Display the confirm dialog
	 */
	private void doDisplayConfirmDlgSwing()
	{
		ResourceManager resourceManager = new ResourceManager();
		
		JFrame parentFrame = (JFrame)((AWTWizardUI)ui).getFrame();
		// if there is no wizard frame, use a hidden one as the dialog's owner
		if (parentFrame == null) {
			parentFrame = new JFrame();
			parentFrame.addNotify();
			parentFrame.setVisible(false);
		}		
		// a 360x250 dialog
		confirmDlg = new com.ibm.lex.lap.awt.JConfirmDialog(parentFrame, resourceManager.getText("title"), true);

		// Set the message for the dialog
		String[] sMessage = new String[3];
		sMessage[0] 		= resourceManager.getText("declinedMsgA");
		sMessage[1] 		= " ";
		sMessage[2] 		= resourceManager.getText("declinedMsgB");
		confirmDlg.setMessage(sMessage);
		confirmDlg.setTheBorder(0x5, 0xa, 0x5, 0xa);
		confirmDlg.setButtonLabels(resourceManager.getText("yes"), resourceManager.getText("no"));	
		
		Dimension parentSize = parentFrame.getToolkit().getScreenSize();
		Rectangle parentBounds = jlaView.getBounds();

		// center on the screen
		int offsetX = (parentSize.width - 360) / 2;
		int offsetY = (parentSize.height - 250) / 2;
		Rectangle newBounds = new Rectangle(offsetX, offsetY, 360, 250);
		confirmDlg.setBounds(newBounds);
		
		// The dialog is modal, so this call blocks until the user answers.
		confirmDlg.setVisible(true);

		int response = confirmDlg.getResponse();
		// A response of 1 (yes, decline) exits the wizard with status 0. Any other answer returns
		// to the panel.
		if (response == 1)
		{
			((SwingWizardPanelImpl)this).getWizard().exit(0);
		}	
	}
		
	/**
	 * Load the components
	 */
	private void doLoadComponents()
	{		
		ResourceManager resourceManager = new ResourceManager();		
		int fontSize = 10;
		try 
		{
			if (System.getProperty("os.name").startsWith("Win"))
			{
				// A non-numeric size in the resources raises NumberFormatException and keeps the
				// default of 10.
				fontSize = Integer.parseInt(resourceManager.getText("winfontSize"));
			}
			else
			{
				fontSize = Integer.parseInt(resourceManager.getText("unixfontSize"));
			}
		} 
		catch (NumberFormatException nfe) 
		{
			nfe.printStackTrace(); // use default font size
		}		
		// set string to accept/decline buttons
		jlaView.getAcceptCb().setText(resourceManager.getText("iswi_accept_key"));
		jlaView.getDeclineCb().setText(resourceManager.getText("iswi_decline_key"));		
		
		// load the license text
		try
		{
			jlaView.reloadLicensePanel();			

			// Word-boundary wrapping is turned off for DBCS locales, so their text wraps at any
			// character.
			if (LocaleManager.isDBCSLocale(LocaleManager.getCurrentLocale()))
			{
				jlaView.getLicenseText().setWrapStyleWord(false);
			}
			else
			{
				jlaView.getLicenseText().setWrapStyleWord(true);
			}
			jlaView.getLicenseText().setText(
				LicenseManager.getInstance().getLicense(LocaleManager.getCurrentLocale()).toString());
		}
		catch (Exception e)
		{
			System.out.println(e);
		}	
		
		// the toggle button is labelled in the other language
		LocaleManager.doSwapLocales();
		ResourceManager resourceManager2 = new ResourceManager();		
		jlaView.getLanguageBtn().setText(resourceManager2.getText("language.toggle"));	
		LocaleManager.doSwapLocales();
		
		// set the background, foreground and text for the title
		jlaView.getLaTitle().setBackground(SystemColor.activeCaption);
		jlaView.getLaTitle().setForeground(SystemColor.activeCaptionText);
		jlaView.getLaTitle().setText(resourceManager.getText("title"));		

		// set the heading
		jlaView.getHeader().setText(resourceManager.getText("iswi_heading_key"));				
	}
	
	/**
	 * Respond to property changed
	 * @param anID
	 */
	public void propertyChanged(String anID) {
		super.propertyChanged(anID);
		// When the panel is entered and no option is selected yet,
		// disable Next.
		if (anID.equals("enteredPanel")) {
			// -1 means no option has been chosen yet. Re-entering the panel after a choice keeps
			// Next in whatever state the choice left it.
			if (getLAPanel().getSelectedOption() == -1) {
				((SwingWizardUI)getWizard().getUI()).getNavigationController().next().setEnabled(false);
			}
		}
		
		if (anID.equals("displayConfirm"))
		{
			// The "displayConfirm" property triggers the modal decline confirmation.
			doDisplayConfirmDlgSwing();			
		}
		
	}
	
	/**
	 * Store the selected option and enable the Next button when the user
	 * clicks on the option buttons.
	 * 
	 * @param evt
	 *            The java.awt.event.ActionEvent object representing the event to
	 *            process.
	 */
	private void onCheckboxChanged(ActionEvent evt) 
	{
		// Accept maps to option 0 and decline to option 1. Either choice enables Next.
		if (jlaView.getCheckboxGroup().getSelection().equals(jlaView.getAcceptCb().getModel()))
		{
			getLAPanel().setSelectedOption(0);
			((SwingWizardUI)getWizard().getUI()).getNavigationController().next().setEnabled(true);
		} 
		else if (jlaView.getCheckboxGroup().getSelection().equals(jlaView.getDeclineCb().getModel()))
		{
			getLAPanel().setSelectedOption(1);
			((SwingWizardUI)getWizard().getUI()).getNavigationController().next().setEnabled(true);	
		}
	}

	/*
	 * Get the Java bean this Swing implementation represents.
	 */
	private LAPanel getLAPanel() {
		return (LAPanel) getPanel();
	}
	
}
