package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.RootAllowedAction;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.AbstractDialogFactory;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.ControllerRadioGroup;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.common.model.DialogProperties;
import com.ibm.it.rome.common.model.RadioGroup;
import com.ibm.it.rome.common.model.SelectionList;
import com.ibm.it.rome.common.model.TextField;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminSelectionListFactory;
import com.ibm.it.rome.slm.admin.model.CustomerModelObject;

public class CustomerCreateFirstAction extends DialogAction
	implements RootAllowedAction, StorableAction, DialogProperties
{
	private static final String COPYRIGHT = ""
    + "(C) Copyright Example Vendor 2001-2002. All rights reserved.";
    
	public CustomerCreateFirstAction()
	{
		super(ACTION_ID, VERIFY_WIDGETS);
	}


	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.action.DialogAction#execute()
	 */
	public void execute() throws CmnException
	{
		// Dialog builder
		AbstractDialogFactory dialogFactory = AdminDialogFactory.getInstance();

		// Create first capture data dialog
		Dialog dialog = dialogFactory.createDefaultAdministrationDialog(
			ACTION_ID,
			userSession.getLocale() );


		// Prepare widget Name for requests
		TextField name = new TextField( "Name" );
		name.setRequired( true );
		name.setMaxLength( 40 );
		
		// Prepare widget Account Id for requests
		TextField accountId = new TextField( "AccountId" );
		// The account id is optional and limited to 21 characters; the name is required and
		// limited to 40.
		accountId.setMaxLength( 21 );
		accountId.setRequired( false );

		// Create and add the radio group for country selection
		ControllerRadioGroup countryGroup =
			new ControllerRadioGroup( "customerCountryOption" );
		// Disable the controlled widgets when the first option is selected
		countryGroup.setDisablementPosition( 0 );
		countryGroup.addRadioButton( "doNotSelectCountry" );
		countryGroup.addRadioButton( "selectCountry" );
		// Select option "Do not select country" 
		countryGroup.select( 0 );

		// Create country selection list
		AdminSelectionListFactory selectionListFactory =
			new AdminSelectionListFactory( userSession );
		SelectionList countryList = selectionListFactory.createCountryList( "Country" );
		// Set the default selection
		countryList.setDefaultSelection();
		// The country list is required, but the radio group disables it while no country is
		// chosen.
		countryList.setRequired( true );
		countryList.setMultiple( false );
		countryList.setEnabled( false );
		countryList.setDisplaySize( 1 );

		// Link country selection list to the radio button
		countryGroup.addControlledWidget( countryList );

		// Security level option
		RadioGroup securityGroup = new RadioGroup( "securityLevel" );
		securityGroup.setRequired( true );
		securityGroup.addRadioButton("securityDisabled", true);
		securityGroup.addRadioButton("securityEnabled", true);
		// Select option "Security disabled" 
		securityGroup.select( 0 );
		
		dialog.addWidget( name );
		dialog.addWidget( accountId );
		dialog.addWidget( countryGroup );
		dialog.addWidget( countryList );
		dialog.addWidget( securityGroup );

		// Set name for buttons
		dialogFactory.setButtonReply( 
			dialog, 
			"finish", 
			"HtmlCustomerCreateSecond", 
			true,
			false );
		dialogFactory.setButtonReply( 
			dialog,
			"close", 
			"HtmlBack", 
			true,
			false );
		dialog.addWidget(
			new Button(
				"clear",
				null,
				true ) );
		
		// When no customer exists yet, the portfolio is hidden and a cancel button back to home is
		// added; once a customer exists, the portfolio is shown and no cancel button is added.
		if( !CustomerModelObject.isAny() )
		{
			dialog.setDialogProperty( "ShowPortfolio", String.valueOf( Boolean.FALSE ) );
			dialogFactory.setButtonReply( 
				dialog, 
				"cancel", 
				"HtmlHome", 
				false,
				false );
		}
		else
		{
			dialog.setDialogProperty( "ShowPortfolio", String.valueOf( Boolean.TRUE ) );
		}
		
		modelObject = dialog;
	}

	private static final String ACTION_ID = "ad_m_c_c_01";
	
	// No extra verify instruction.
	private static final String VERIFY_WIDGETS[] = null; 
}
