/*
 * Finds a node's TMF installation directory by running the winstdir command through the wizard's
 * TMEService custom service and cutting the trailing bin directory from its output. When no host
 * name is set, it asks the same service for the TMR server name first. The result lands in
 * installDir for other beans to read; on a ServiceException the error is only logged and
 * installDir keeps its prior value.
 */
package com.syrerio.cmismp.wizard.actions;

import com.installshield.util.StringUtils;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.syrerio.cmismp.util.ExceptionHelper;

/**
* Wizard Action used to get the TMF installation directory of a node
*/

public class GetInstallLocationAction extends WizardAction 
{
	public static final String COPYRIGHT =
	"Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\n"
	+ "US Government Users Restricted Rights - Use, duplication or\n"
	+ "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
    
    private String installDir = "";
    private String hostName = "";
    
    public GetInstallLocationAction()
    {
    }
	
	/**
	 * execute
	 * 
	 * executes the WizardAction
	 * 
	 * @param - WizardBeanEvent e -- WizardBeanEvent
	 */
	public void execute(WizardBeanEvent e)
	{
        try 
        {
            // get the TMF service
			GenericCustomService tmeService = (GenericCustomService)getService("TMEService");
            logEvent( this, "dbg", "Located TME Service" );
            
            // A blank resolved host name makes the service supply the TMR server name instead.
            String hName = resolveString( getHostName() );
            if ( StringUtils.isWhitespace( hName ) )
                    hName = (String)tmeService.invokeMethod("getTMRServerName", null, null);
            
            String cmd = "winstdir " + hName;

            // run the winstdir command            
            StringBuffer out=new StringBuffer();
            StringBuffer err=new StringBuffer();
            // runCommand is called by reflection, with parameter types taken from the argument
            // objects; standard output fills out, and err is not read afterwards.
            tmeService.invokeMethod( "runCommand", new Class[] { cmd.getClass(), out.getClass(), err.getClass() }, new Object[] { cmd, out, err } );
            
            String instDir = out.toString().trim();
            
            // Strip the last bin directory from the reported path
            // Unix
            String unixBinDir = "/bin";
            int index = instDir.lastIndexOf( unixBinDir );
            // Example: "/opt/Tivoli/bin/aix4-r1" is cut at the last "/bin" to "/opt/Tivoli"; a
            // match at position 0 is left as is, because the index must be above zero.
            if ( index > 0 )
            {
            	instDir = instDir.substring( 0, index );
            }
            
            // Windows
            index = 0;
            String winBinDir = "\\bin";
            // Example: "C:\Tivoli\bin\w32-ix86" becomes "C:\Tivoli"; both cuts run in turn, so a
            // path holding both forms is cut by each.
            index = instDir.lastIndexOf( winBinDir );
            if ( index > 0 )
            {
            	instDir = instDir.substring( 0, index );
            }
            
            // Set only after both cuts, so installDir never holds a partly trimmed path.
            setInstallDir(instDir);
            logEvent( this, "dbg", "Install location =  " +  installDir   );
        }
        catch( ServiceException se )
        {
        	logEvent(this, "err", ExceptionHelper.convertStackTraceToString( se ));			      
        }
	}
	
	
	
//---------------------------------------------------------------------------------------	
	
	public String getInstallDir() 
	{
		return installDir;
	}

//----------------------------------------------------------------------------------
	   	
	public void setInstallDir( String dir ) 
	{
		installDir = dir;
	}
	
//---------------------------------------------------------------------------------------	
	
	public String getHostName() 
	{
		return hostName;
	}

//----------------------------------------------------------------------------------
	   	
	public void setHostName( String host ) 
	{
		hostName = host;
	}

//----------------------------------------------------------------------------------		
	
	public void build( WizardBuilderSupport support ) 
	{
		super.build( support );
	}		   			   	
}
