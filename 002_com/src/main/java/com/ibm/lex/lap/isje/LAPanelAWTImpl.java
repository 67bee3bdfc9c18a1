/*
 * AWT view for LAPanel that builds an LAView, fills it with localized labels and the license text,
 * and turns user actions into panel state. initialize runs first: it creates the license manager
 * and picks the locale before any text is loaded. Checkbox events store the choice on the panel
 * and enable Next. The language button swaps locales and reloads every label and the text. The
 * panel signals back through propertyChanged, which either disables Next again on entry or shows
 * the decline confirmation dialog.
 */
package com.ibm.lex.lap.isje;

import com.ibm.lex.lap.awt.ConfirmDialog;
import com.ibm.lex.lap.lapimport.LAView;
import com.ibm.lex.lap.lapimport.LicenseManager;
import com.ibm.lex.lap.lapimport.LocaleManager;
import com.ibm.lex.lap.lapimport.ResourceManager;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.awt.AWTWizardUI;
import com.installshield.wizard.awt.DefaultAWTWizardPanelImpl;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Awt implementation of a simple license agreement panel.
 */
public class LAPanelAWTImpl extends DefaultAWTWizardPanelImpl
{
	/**
	 * Inner class to process the itemStateChanged event.<BR>
	 */
	public class ItemHandler implements ItemListener
	{
		/**
		 * Only checkbox events are passed on; accept and decline share this one handler.
		 */
		public void itemStateChanged(ItemEvent ie)
		{
			if( ie.getSource() instanceof Checkbox ) {
				onCheckboxChanged( ie );
			}
		}
	}

	/**
	 * Inner class to process the action event of the language button.
	 */
	public class LanguageHandler implements ActionListener
	{
		public void actionPerformed(ActionEvent ie)
		{
			// Reacts only to the language button, switching between the current and the
			// alternative locale.
			if( ie.getSource().equals(laView.getLanguageBtn()) ) {
				doChangeLanguage();
			}
		}
	}


	/**
	 * These fields are transient, so they are left out of serialization; initialize creates the
	 * view, and the dialog is created on each decline.
	 */
	private transient LAView laView = null;
	private transient ConfirmDialog confirmDlg = null;
	private transient AWTWizardUI ui;

	private static final String copyright_notice =
		"Licensed Materials - Property of ExampleCo (c) Copyright ExampleCo. YEAR     All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleCo.";

   public void initialize(WizardBeanEvent evt)
   {	
      
      super.initialize(evt);     
      // get handle to user interface
      ui = (AWTWizardUI)evt.getUserInterface();
      
      // create a license manager for this install
      getLAPanel().createLicenseManager();
      // Must follow createLicenseManager, because setCurrentLocale checks license availability
      // through that manager. It must also come before doLoadComponents, so the text loads in the
      // chosen locale.
      getLAPanel().setCurrentLocale();
		     
      getContentPane().setLayout(new BorderLayout());      

      // setup the view
      laView = new LAView();

      // disable the next button
      ui.getNavigationController().next().setEnabled(false);
      
      // add item listeners to checkbox group
      ItemHandler ih = new ItemHandler();
      // Next stays disabled until one of these checkboxes triggers onCheckboxChanged.
      laView.getAcceptCb().addItemListener(ih);
      laView.getDeclineCb().addItemListener(ih);

      laView.getLanguageBtn().addActionListener(new LanguageHandler());

      doLoadComponents();
      
      getContentPane().add(laView);
      
      laView.getAccessibleContext().setAccessibleName("Software License Agreement");
      
      ui.setDefaultCursor();
   }
  	    	  
  	private void doChangeLanguage()
  	{
      // Exchanges the current and alternative locale, so a new ResourceManager then returns text
      // in the other language.
      LocaleManager.doSwapLocales();

      ResourceManager ResourceManager = new ResourceManager();
      getLAPanel().setTitle(ResourceManager.getText("title"));
  	
      // The components are invalidated and then refilled, so labels, license text and the button
      // label all follow the new locale.
      laView.doInvalidateComponents();
 	  
  	  doLoadComponents();
  	  
  	  // Moving the caret to 1 and then to 0 forces a change of position, which brings the text
  	  // area back to the start of the reloaded license.
  	  laView.getLicenseText().setCaretPosition(1);
  	  laView.getLicenseText().setCaretPosition(0);
  	  
  	  laView.validate();
  	}

    
    private void doDisplayConfirmDlgAWT()
    {
		ResourceManager ResourceManager = new ResourceManager();

      // use the current frame if possible
      Frame f = ui.getFrame();
      // With no wizard frame, a hidden Frame given a native peer through addNotify serves as the
      // owner of the modal dialog.
      if (f == null)
      {
         f = new Frame();
         f.addNotify();
         f.setVisible(false);
      }

      confirmDlg = new ConfirmDialog(f, ResourceManager.getText("title"), true);
      confirmDlg.setMessage(
      	new String[]{
      		ResourceManager.getText("declinedMsgA"),
      		" ",
      		ResourceManager.getText("declinedMsgB")
      	});

      confirmDlg.setContentInsets(new java.awt.Insets(5,10,5,10));
      confirmDlg.setButtonLabels(
			ResourceManager.getText("yes"),
			ResourceManager.getText("no"));


      // find dimensions of screen
      Dimension screenDimension = f.getToolkit().getScreenSize();

      // find the dimensions of the parent panel
      Rectangle rectLAP = laView.getBounds();

      // calculate the new bounding rectangle
	  // use fixed dimensions
      Rectangle r = new Rectangle((screenDimension.width - 360)/2,
           (screenDimension.height - 250)/2,
           360,
           250);

      // The dialog has a fixed size of 360 by 250 and is centered on the screen. For a 1024 by 768
      // screen it is placed at x = (1024-360)/2 = 332 and y = (768-250)/2 = 259.
      confirmDlg.setBounds(r);
      // The dialog is modal, so this call blocks until the user answers. A response of 1 ends the
      // wizard with exit code 0. Any other answer returns to the panel with decline still
      // selected.
      confirmDlg.setVisible(true);

      if (confirmDlg.getResponse() == 1)
      {
         // exit wizard using exit code 0.
         getWizard().exit(0);
      }
  }


	/**
	 * Load the components to the default resource bundle language.
	 */
	private void doLoadComponents()
	{
		int fntSize = 10;
		
		ResourceManager ResourceManager = new ResourceManager();

      // Get the font size for this locale
      try {
      		// The font size key depends on the platform. A non-numeric value is printed and the
      		// default of 10 is kept.
      		if (System.getProperty("os.name").startsWith("Win")) {
      			fntSize = Integer.parseInt(ResourceManager.getText("winfontSize"));
      		} else {
      			fntSize = Integer.parseInt(ResourceManager.getText("unixfontSize"));
      		}
      } catch ( NumberFormatException nfe ) {
      		nfe.printStackTrace();
      }

      	laView.getAcceptCb().setLabel(ResourceManager.getText("iswi_accept_key"));
       	laView.getDeclineCb().setLabel(ResourceManager.getText("iswi_decline_key"));

	    	try {
				// Errors here are printed rather than thrown; the length check below then catches
				// missing or empty text.
				laView.reloadLicensePanel();				
				laView.getLicenseText().setText(
					LicenseManager.getInstance().getLicense(LocaleManager.getCurrentLocale()).toString());			
	    		} catch( Exception e) {
	    		System.out.println(e);
	     	}
	    // Text shorter than 10 characters counts as a failed load. A fixed message replaces it and
	    // Accept is disabled, so only Decline is left.
	    if (laView.getLicenseText().getText().length() < 10 )
		{
			laView.getLicenseText().setText("The License Agreement could not be properly loaded.");
			laView.getAcceptCb().setEnabled(false);
		}

      laView.getLicenseText().getAccessibleContext().setAccessibleName("License Agreement Text");


		// set the language button to the alternative language
      LocaleManager.doSwapLocales();
		ResourceManager toggleResourceManager = new ResourceManager();
	    laView.getLanguageBtn().setLabel(toggleResourceManager.getText("language.toggle"));
      // swap it back
      LocaleManager.doSwapLocales();
		
	    laView.getLaTitle().setBackground(SystemColor.activeCaption);
	    laView.getLaTitle().setForeground(SystemColor.activeCaptionText);
	    laView.getLaTitle().setText(ResourceManager.getText("title"));

      laView.getHeader().setText(ResourceManager.getText("iswi_heading_key"));
	}
   	  
	/**
	 * Receives the enteredPanel and displayConfirm properties raised by LAPanel; displayConfirm is
	 * sent by queryExit on a decline.
	 */
	public void propertyChanged(String property)
	{
		super.propertyChanged(property);
		
      // On entry with nothing selected, Next is disabled again; a choice made earlier keeps Next
      // as it was.
      if (property.equals("enteredPanel"))
      {
      	// get the panel and see if an option has been selected
     	if (getLAPanel().getSelectedOption() == -1)
     	{ 
            ((AWTWizardUI)getWizard().getUI()).getNavigationController().next().setEnabled(false);
        } 	
       }            
       else if (property.equals("displayConfirm") )
           doDisplayConfirmDlgAWT();

    }
     
    /**
     * Accept stores 0 and decline stores 1 on the panel. Both enable Next, because queryExit
     * handles a decline by asking for confirmation.
     */
    private void onCheckboxChanged( ItemEvent event ) {
    	if ( laView.getCheckboxGroup().getSelectedCheckbox().equals( laView.getAcceptCb()) )
    	{	
    		getLAPanel().setSelectedOption(0);
    	  	((AWTWizardUI)getWizard().getUI()).getNavigationController().next().setEnabled(true);
    	}
	    else if ( laView.getCheckboxGroup().getSelectedCheckbox().equals( laView.getDeclineCb()) )
	    {
	    	getLAPanel().setSelectedOption(1);
	    	((AWTWizardUI)getWizard().getUI()).getNavigationController().next().setEnabled(true);
    	}
    	//if the event is caught when neither radio button is checked, do not modify Next button
    }

	/**
	 * Returns the panel bean this view belongs to, which holds the selection and the license
	 * manager.
	 */
	private LAPanel getLAPanel(){
		return (LAPanel)getPanel();
	}
}
