/*
 * Checks the host name and port stored in the v_wasHostName and v_wasPortNumber variables when the
 * panel is exited. It then tries an HTTP connection to that host and port and records the outcome
 * as text in the client_was_status system property. Validation failures show a localized error and
 * keep the user on the panel. URL or connection failures only update the property, so the exit
 * still proceeds. A separate handler writes the two variables as -V options-file entries.
 */
package com.installshield.initialitccmdesign.event.dialog.swing;

import com.installshield.event.ISOptionsContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.Wizard;

import java.net.URL;
import java.util.Vector;

public class PanelClntPingWAS {

    private static final String WAS_HOST_NAME_VAR = "v_wasHostName";
	private static final String WAS_PORT_NUMBER_VAR = "v_wasPortNumber";

    /**
     * Exit-query handler; the steps run in order: host check, port check, URL build, connect. Each
     * failure returns early, and only the two validation failures set the return value to false.
     * If reading either variable throws ServiceException, the method returns with no message and
     * no status property.
     */
    public void queryExitClntPingWAS(ISDialogQueryContext context) {
		URL url = null;
		String was_host_name,was_port_number;    
		try 
		{
			was_host_name = context.getServices().getISDatabase().getVariableValue(WAS_HOST_NAME_VAR);
			if ( !validateHostName(context, was_host_name) )
			{			
				showErrorMsg( context.getWizard(), context.getServices().resolveString("$L(MyStrings,ITCCMtitle)"), "ITCCMINSTALLMSG001: "+ context.getServices().resolveString("$L(MyStrings,nullStringHostName)"), 4 );			
				context.setReturnValue( false );
				return;
			}
			System.out.println("was_host_name = " + was_host_name);
		}
		catch ( com.installshield.wizard.service.ServiceException se )
		{  
			return;
		}
		try 
		{
			was_port_number = context.getServices().getISDatabase().getVariableValue(WAS_PORT_NUMBER_VAR);
			if ( !validatePortNumber(context, was_port_number) )
			{			
				showErrorMsg( context.getWizard(), context.getServices().resolveString("$L(MyStrings,ITCCMtitle)"), "ITCCMINSTALLMSG001: "+ context.getServices().resolveString("$L(MyStrings,invalidPortNumber)"), 4 );			
				context.setReturnValue( false );
				return;
			}
			System.out.println("was_port_number = " + was_port_number);
			new Integer(was_port_number);
		}
		catch ( com.installshield.wizard.service.ServiceException se )
		{  
			return;
		}

		// validatePortNumber has already parsed this string and accepted it only within 1..65000,
		// so this conversion does not throw here.
		Integer was_port = new Integer (was_port_number);

		try {
			url = new URL("http",was_host_name,was_port.intValue(),"");
		}
		catch (java.net.MalformedURLException muex) {
			String errmsg = "Failed to construct URL object - " + muex.getMessage();
			System.setProperty("client_was_status", errmsg);
			return;
		}
		// Open URL object with a HTTP connection
		try {
			// Only the connection attempt is made and no response is read, so any reply from the
			// server counts as success.
			url.openConnection().connect();
		}
		catch (java.io.IOException ioe){ 
			String errmsg = "Failed to open URL connection - " + ioe.getMessage();
			System.err.println("Exception: " + ioe.getMessage());
			System.setProperty("client_was_status", errmsg);
			return;
		}
		System.setProperty("client_was_status", "Successfully connected to Server");
	}


   	/**
   	 * Adds two entries to the shared option list, e.g. -V v_wasHostName="appsrv" and -V
   	 * v_wasPortNumber="9080". When getValueType() is 1, both values are the localized
   	 * WizardBean.valueStr text instead of the stored values. A ServiceException is swallowed with
   	 * nothing reported.
   	 */
   	public void generateOptionsEntriesClntPingWAS(ISOptionsContext context) {
		System.out.println("generateOptionsEntriesClntPingWAS ...");

		String firstEntry,secondEntry;
		String hostValue=null; 
		String portValue=null; 
		String description = 
			"The initial state of the WAS Connection Panel." +
			"The option states of WAS host name and port number are stored as Variables and must be set with -V";
		String name = context.getPanel().getName();
		Vector v = context.getOptionEntries();

		try 
		{
			if ( context.getValueType() == 1 ) {
				portValue = LocalizedStringResolver.resolve( "com.installshield.wizard.i18n.WizardResources", "WizardBean.valueStr" );
				hostValue = portValue;
			}
			else {				
				hostValue = context.getWizard().getServices().getISDatabase().getVariableValue(WAS_HOST_NAME_VAR);
				portValue = context.getWizard().getServices().getISDatabase().getVariableValue(WAS_PORT_NUMBER_VAR);
				System.out.println("hostNameValue="+hostValue+" portNumberValue="+portValue);
			}

			firstEntry = "-V " + WAS_HOST_NAME_VAR + "=" + "\"" + hostValue + "\"";			
			v.addElement(
				new OptionsTemplateEntry("Custom Dialog: "+ name, description, firstEntry));

			secondEntry = "-V " + WAS_PORT_NUMBER_VAR + "=" + "\"" + portValue + "\"";			
			v.addElement(
				new OptionsTemplateEntry("Custom Dialog: "+ name, description, secondEntry));

		}
		catch ( com.installshield.wizard.service.ServiceException se )
		{ 
		}
	}

	
	/**
	 * Accepts any non-null, non-empty string without checking its format; e.g. "x y" passes.
	 */
	private boolean validateHostName(ISDialogQueryContext context, String hostName) 
	{    
		if ( hostName == null || hostName.length() == 0 )
		{
			System.out.println("id is null - generating error message");
			return false;
		} 				   
		return true;
	}

	/**
	 * Null or empty input is mapped to 0 so it fails the range test below. E.g. "" gives 0 and
	 * false, "8080" gives true, "70000" gives false, and "80a" throws NumberFormatException and
	 * gives false.
	 */
	private boolean validatePortNumber(ISDialogQueryContext context, String portNumber) 
	{    
		Integer wasPortNumber;
		if ( portNumber == null || portNumber.length() == 0 )
		{
			wasPortNumber = new Integer("0");
		}
		else
		{
			try
			{
				wasPortNumber = new Integer(portNumber);
			}
			catch ( NumberFormatException nfe )
			{
				return false;
			}
		}
		int iPortNumber = wasPortNumber.intValue();
		if ( iPortNumber < 1 || iPortNumber > 65000 )
		{
			return false;
		}
		return true;
	}

	
	/**
	 * Shows the message through the wizard services; any exception from that call becomes an Error
	 * with no message, which propagates out of the calling handler.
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
}
