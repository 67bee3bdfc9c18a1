/*
 * Drives the component selection panel, which has two radio buttons. On display it enables Next
 * only when one of them is selected and disables Back, and each check listener enables Next and
 * records the choice in a system property. On exit it sets itccm_install.component to client or
 * server from the selected buttons. It blocks leaving the panel, with a localized error, when only
 * the ccm button is selected. A separate handler writes the v_cltCompSelected and
 * v_ccmCompSelected variables as -V options-file entries.
 */
package com.installshield.initialitccmdesign.event.dialog.swing;

import com.installshield.event.ISOptionsContext;
import com.installshield.event.ui.ISControlContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.ui.controls.ISButton;
import com.installshield.ui.controls.ISFrame;
import com.installshield.ui.controls.ISPanel;
import com.installshield.ui.controls.ISRadioButton;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.Wizard;

import java.util.Vector;

public class PanelCompSelectDialog 
{
	private static final String CAMT_CLIENT_BUTTON_VARIABLE = "v_cltCompSelected";
	private static final String CCM_CLIENT_BUTTON_VARIABLE = "v_ccmCompSelected";
	private static final String CAMT_CLIENT_BUTTON = "camtClientButton";
	private static final String CCM_CLIENT_BUTTON = "ccmClientButton";
    private static final String NEXT_BUTTON = "next";
	private static final String BACK_BUTTON = "back";
	
	/**
	 * E.g. with neither button selected, Next is disabled until a check listener enables it again;
	 * Back is disabled in every case.
	 */
	public void initializeUICompSelectDialog(ISDialogContext context) {
		ISFrame isf = context.getISFrame();
		ISButton nextButton = isf.getButton("next");
		ISButton backButton = isf.getButton("back");

		ISRadioButton camtClientButton =
			context.getISPanel().getRadioButton("camtClientButton");

		ISRadioButton ccmClientButton =
			context.getISPanel().getRadioButton("ccmClientButton");
		    

		if (camtClientButton != null && camtClientButton.isSelected() ||
			ccmClientButton != null && ccmClientButton.isSelected()) 
		{
		  if (camtClientButton.isSelected())
			{
				//camt client button selected, do nothing
			}
			if (ccmClientButton.isSelected())
			{
			}
			nextButton.setEnabled(true);
		}
		else
		{
			nextButton.setEnabled(false);
		}
		    backButton.setEnabled(false);
	}
	
	
	/**
	 * Adds two entries such as -V v_cltCompSelected="<value>". When getValueType() is 1, both
	 * carry the localized WizardBean.valueStr text; otherwise they take the stored variable
	 * values. A ServiceException while reading ends the method with no entries added.
	 */
	public void generateOptionsEntriesCompSelectDialog(ISOptionsContext context) {
		
		System.out.println("generateOptions Entries ...");
		String firstEntry,secondEntry;
		String nl = null;
		String camtClientValue=null; 
		String ccmClientValue=null; 

		String description = 
			"The initial state of the component panel.  The client and server " +
			"option states are stored " +
			"as Variables and must be set with -V";
		String name = context.getPanel().getName();
		Vector v = context.getOptionEntries();
		try {
			if ( context.getValueType() == 1 ) 
			{
				camtClientValue = nl = LocalizedStringResolver.resolve( "com.installshield.wizard.i18n.WizardResources", "WizardBean.valueStr" );
				ccmClientValue = nl;
			}
			else 
			{				
				camtClientValue = context.getWizard().getServices().getISDatabase().getVariableValue(CAMT_CLIENT_BUTTON_VARIABLE);
				ccmClientValue =  context.getWizard().getServices().getISDatabase().getVariableValue(CCM_CLIENT_BUTTON_VARIABLE);
                System.out.println("camtClientValue=" + camtClientValue + " " + "ccmClientValue=" + ccmClientValue);				
			}

			firstEntry = "-V " + CAMT_CLIENT_BUTTON_VARIABLE + "=" + "\"" +camtClientValue+ "\"";			
			v.addElement(
				new OptionsTemplateEntry("Custom Dialog: "+ name, description, firstEntry));

			secondEntry = "-V " + CCM_CLIENT_BUTTON_VARIABLE + "=" + "\"" +ccmClientValue+ "\"";			
			v.addElement(
				new OptionsTemplateEntry("Custom Dialog: "+ name, description, secondEntry));
		}
		catch ( com.installshield.wizard.service.ServiceException se )
		{ 
		}
	}


   /**
    * Reads the buttons again instead of relying on the listeners' properties. If both are
    * selected, the ccm check runs second and leaves itccm_install.component as server. Setting the
    * return value to false keeps the user on the panel; otherwise no return value is set.
    */
   public void queryExitCompSelectDialog(ISDialogQueryContext context)
   {
	   System.out.println("queryExitCompSelectDialog");
	   ISPanel clickedPanel;
	   ISRadioButton camtClientButton;
	   ISRadioButton ccmClientButton;
	   boolean camtClientSelected = false;
	   boolean ccmClientSelected = false;

	   clickedPanel = context.getISPanel();

		    
	   camtClientButton =
		   clickedPanel.getRadioButton("camtClientButton");
		       
	   ccmClientButton =
		   clickedPanel.getRadioButton("ccmClientButton");
		       
		
	   if (camtClientButton != null && camtClientButton.isSelected()) {
		   System.out.println("saving camt client component value in System property");
		   System.setProperty("itccm_install.component","client");
	  	   camtClientSelected = true;
	   }
	   
	   if (ccmClientButton != null && ccmClientButton.isSelected()) {
		   System.out.println("saving ccm client component value in System property");
		   System.setProperty("itccm_install.component","server");
		   ccmClientSelected=true;
	   }
	  
	   // the ccm component alone is rejected; the camt client must be selected
	   if ( ccmClientSelected == true && camtClientSelected == false)
	   {
		   showErrorMsg( context.getWizard(), context.getServices().resolveString("$L(MyStrings,ITCCMtitle)"), "ITCCMINSTALLMSG001: "+ context.getServices().resolveString("$L(MyStrings,cltCompSelectError)"), 4 );			
		   context.setReturnValue( false );
		   return;		   
	   }
	}
	
	/**
	 * Same as in the WAS ping panel: any exception from the display call becomes an Error with no
	 * message.
	 */
	private void showErrorMsg( Wizard panel, String title, String message, int messageType ) {
		try 
		{
			panel.getServices().displayUserMessage(title, message, messageType);
		} 
		catch ( Exception e ) 
		{
			throw new Error();
		}
	}

// listeners

	public void checkedcamtClientButton(ISControlContext context)
	{
		ISButton nextButton;
		// Finds Next through the control's container, cast to ISPanel, and that panel's frame,
		// then writes itccm_install.component=client, the same key the exit handler sets.
		ISPanel panel =  (ISPanel)context.getISContainer();
		ISFrame isf = panel.getISFrame();
		nextButton = isf.getButton("next"); 
		//set the camt client component value in system property
		System.out.println("saving camt client component value in System property");
		System.setProperty("itccm_install.component","client");
		nextButton.setEnabled(true);
		System.out.println("checkedcamtClientButton");		   		
	}
	public void checkedccmClientButton(ISControlContext context)
	{
		ISButton nextButton;
		ISPanel panel =  (ISPanel)context.getISContainer();
		ISFrame isf = panel.getISFrame();
		nextButton = isf.getButton("next");
		//set the ccm client component value in system property
		System.out.println("saving ccm client component value in System property");
		// This key is itccm_install.ccm_component, separate from itccm_install.component;
		// queryExitCompSelectDialog sets itccm_install.component itself from the buttons.
		System.setProperty("itccm_install.ccm_component","server");
		nextButton.setEnabled(true);
		System.out.println("checkedccmClientButton");	
	}	
	
}
