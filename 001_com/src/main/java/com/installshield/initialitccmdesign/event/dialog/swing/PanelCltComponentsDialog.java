/*
 * Mirrors the state of three client check boxes into the system properties client_ui,
 * client_adm_tool and client_cust_tool, each holding selected or unselected. The initialize
 * handler takes a snapshot of all three when the panel is shown. The checked and unchecked
 * listeners then update one property each as the user toggles a box, so the properties match the
 * panel when it is left, and the summary panel reads them later. A separate handler writes the
 * three v_cltComp variables as -V options-file entries; those values come from the installer
 * variables, not from these properties.
 */
package com.installshield.initialitccmdesign.event.dialog.swing;

import com.installshield.event.ISOptionsContext;
import com.installshield.event.ui.ISControlContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.ui.controls.ISCheckBox;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.OptionsTemplateEntry;

import java.util.Vector;

public class PanelCltComponentsDialog {

	private static final String UI_CHK_BOX_VAR = "v_cltCompClientUI";
	private static final String ADM_CHK_BOX_VAR = "v_cltCompAdmTool";
	private static final String CUSTOM_CHK_BOX_VAR = "v_cltCompCustTool";
	private static final String UI_CHK_BOX = "clientUIChkBox";
	private static final String ADM_CHK_BOX = "admToolChkBox";
	private static final String CUSTOM_CHK_BOX = "custToolChkBox";

	/**
	 * A box missing from the panel is recorded as unselected, so after this call all three
	 * properties are set whatever the panel contains.
	 */
	public void initializeUICltComponentsDialog(ISDialogContext context) 
	{
		ISCheckBox uiChkBox;
		ISCheckBox admChkBox;
		ISCheckBox custChkBox;

		uiChkBox=context.getISPanel().getCheckBoxControl(UI_CHK_BOX);
		if (uiChkBox != null) 
		{
			if (uiChkBox.isSelected() )
				System.setProperty("client_ui","selected");
			else
				System.setProperty("client_ui","unselected");
		} 
		else 
		{
			System.setProperty("client_ui","unselected");
		}

		admChkBox=context.getISPanel().getCheckBoxControl(ADM_CHK_BOX);
		if (admChkBox != null) 
		{
			if (admChkBox.isSelected() ) 
			{
				System.setProperty("client_adm_tool","selected");
			}
			else 
			{
				System.setProperty("client_adm_tool","unselected");
			}
		} 
		else 
		{
			System.setProperty("client_adm_tool","unselected");
		}

		custChkBox=context.getISPanel().getCheckBoxControl(CUSTOM_CHK_BOX);
		if (custChkBox != null) 
		{
			if (custChkBox.isSelected()) 
			{
				System.setProperty("client_cust_tool","selected");
			}
			else 
			{
				System.setProperty("client_cust_tool","unselected");
			}
		} 
		else 
		{
			System.setProperty("client_cust_tool","unselected");
		}     
	}
    /**
     * Re-reads isSelected() and writes only when the box really is selected, so an event that does
     * not match the box state leaves the property unchanged.
     */
    public void checkedclientUIChkBox(ISControlContext context) {
		ISCheckBox uiChkBox;
		System.out.println("UIChkBox selected");
		uiChkBox=((ISCheckBox)context.getISControl());
		if (uiChkBox.isSelected()) 
			System.setProperty("client_ui","selected");
	}


    /**
     * Counterpart of the checked listener: it writes unselected only if the box is now clear.
     */
    public void uncheckedclientUIChkBox(ISControlContext context) {
		ISCheckBox uiChkBox;
		System.out.println("UIChkBox unselected");
		uiChkBox=((ISCheckBox)context.getISControl());
		if (!uiChkBox.isSelected()) 
			System.setProperty("client_ui","unselected");
	}


	/**
	 * Same pattern as the UI box listeners, applied to client_adm_tool.
	 */
	public void checkedadmToolChkBox(ISControlContext context) {
		ISCheckBox admChkBox;
		System.out.println("ADMToolChkBox selected");
		admChkBox=((ISCheckBox)context.getISControl());
		if (admChkBox.isSelected()) 
			System.setProperty("client_adm_tool","selected");
	}
   
    public void uncheckedadmToolChkBox(ISControlContext context) {
		ISCheckBox admChkBox;
		System.out.println("ADMToolChkBox unselected");
		admChkBox=((ISCheckBox)context.getISControl());
		if (!admChkBox.isSelected()) 
			System.setProperty("client_adm_tool","unselected");
	}

    /**
     * Same pattern again, applied to client_cust_tool.
     */
    public void checkedcustToolChkBox(ISControlContext context) {
		ISCheckBox custChkBox;
		System.out.println("CustToolChkBox selected");
		custChkBox=((ISCheckBox)context.getISControl());
		if (custChkBox.isSelected()) 
			System.setProperty("client_cust_tool","selected");
	}

    public void uncheckedcustToolChkBox(ISControlContext context) {
		ISCheckBox custChkBox;
		System.out.println("CustToolChkBox unselected");
		custChkBox=((ISCheckBox)context.getISControl());
		if (!custChkBox.isSelected()) 
			System.setProperty("client_cust_tool","unselected");
	}

 
    /**
     * Adds three entries, one per v_cltComp variable, e.g. -V v_cltCompClientUI="<value>". When
     * getValueType() is 1, all three get the localized WizardBean.valueStr text; otherwise each
     * takes the variable's current value.
     */
    public void generateOptionsEntriesCltComponentsDialog(ISOptionsContext context) {
		String firstEntry,secondEntry,thirdEntry;
		String nl = null;
		String description = 
			"The initial state of the Client Component panel." +
			"The UI, Administration and Customization Check Box states are stored as Variables" +
			"and must be set with -V";
		String name = context.getPanel().getName();
		String uiChkValue=null; 
		String admChkValue=null; 
		String custChkValue=null;

		Vector v = context.getOptionEntries();
		try {
			if ( context.getValueType() == 1 ) 
			{
				nl = LocalizedStringResolver.resolve( "com.installshield.wizard.i18n.WizardResources", "WizardBean.valueStr" );
				uiChkValue = nl;
				admChkValue = nl;
				custChkValue = nl;
			}
			else 
			{				
				uiChkValue = context.getWizard().getServices().getISDatabase().getVariableValue(UI_CHK_BOX_VAR);
				admChkValue = context.getWizard().getServices().getISDatabase().getVariableValue(ADM_CHK_BOX_VAR);
				custChkValue = context.getWizard().getServices().getISDatabase().getVariableValue(CUSTOM_CHK_BOX_VAR);
			}
          
			// All reads happen before the first append, so a ServiceException while reading adds
			// none of the three entries. Otherwise the entries are appended in the order UI,
			// administration, customization.
			firstEntry = "-V " + UI_CHK_BOX_VAR + "=" + "\"" + uiChkValue + "\"";			
			v.addElement(
				new OptionsTemplateEntry("Custom Dialog: "+ name, description, firstEntry));

			secondEntry = "-V " + ADM_CHK_BOX_VAR + "=" + "\"" + admChkValue + "\"";			
			v.addElement(
				new OptionsTemplateEntry("Custom Dialog: "+ name, description, secondEntry));

			thirdEntry = "-V " + CUSTOM_CHK_BOX_VAR + "=" + "\"" + custChkValue + "\"";			
			v.addElement(
				new OptionsTemplateEntry("Custom Dialog: "+ name, description, thirdEntry));
		}
		catch ( com.installshield.wizard.service.ServiceException se )
		{  
		}
	}
}
