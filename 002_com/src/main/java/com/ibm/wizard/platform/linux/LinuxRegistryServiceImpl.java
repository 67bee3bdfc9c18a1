/*
 * Extends the pure-Java registry so that lookups missing from its own records fall back to the RPM
 * database. A key maps to an RPM name of the form UID-major.minor-maintenance. A zero exit from
 * "rpm -q" marks the package as installed, and object fields are filled from "rpm -q
 * --queryformat" output. getSystemCompatibility returns 5 when the platform check passes and RPM 3
 * or RPM 4 is reported supported, and 0 otherwise.
 */
package com.ibm.wizard.platform.linux;

import com.ibm.wizard.platform.linux390.utils.RPM;
import com.ibm.wizard.platform.linux.utils.SimpleLinuxPPKLogger;
import com.installshield.product.GenericSoftwareObject;
import com.installshield.product.SoftwareObject;
import com.installshield.product.SoftwareObjectKey;
import com.installshield.product.service.registry.PureJavaRegistryServiceImpl;
import com.installshield.product.service.registry.RegistryServiceImplementor;
import com.installshield.util.CommandResult;
import com.installshield.util.CommandUtils;
import com.installshield.wizard.service.ServiceException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

public class LinuxRegistryServiceImpl extends PureJavaRegistryServiceImpl	implements RegistryServiceImplementor
{

	private final static String copyright = "(C) Copyright Sample Corp 2000.";

	private static String SH="sh";
	private static String C="-c";
	private static String RPMQ="rpm -q ";
	private static String RPMQUERY="rpm -q --queryformat ";
	/**
	 * Query-format tags passed to getPackageInfo. NAME yields the full name-version-release
	 * string.
	 */
	private static String NAME="%{NAME}-%{VERSION}-%{RELEASE}";
	private static String VENDOR="%{VENDOR}";
	private static String URL="%{URL}";
	private static String DESCRIPTION="%{DESCRIPTION}";
		GenericLinuxCommands commandLineInterface;
	public LinuxRegistryServiceImpl()throws ServiceException 
	{
		commandLineInterface = new GenericLinuxCommands();
	}

//----------------------------------------
	private void debug(String dbg_msg){
		// Output appears only when the system property is.debug.linux.registry is set.
		if( System.getProperty("is.debug.linux.registry") != null )
		{
			System.out.println( dbg_msg );
		}	
	}

//-----------------------------------------------
	private String [] getCommandArray(String queryString)
	{
		String[] strArr = new String[3];
		strArr[0] = SH;
		strArr[1] = C;
		strArr[2] = queryString;
		
		return strArr;
	}
//-----------------------------------------------
	private String getRpmPackageName(SoftwareObjectKey key)
	{
		// Example: UID "app" with version 2.1.3 gives "app-2.1-3". Unlike the product service,
		// spaces are kept and no defaults or parent values are used.
		return key.getUID()+"-"+key.getVersion().getMajor()+"."+key.getVersion().getMinor()+"-"+key.getVersion().getMaintenance();
	}
//-----------------------------------------------
	private String [] getQueryArray(SoftwareObjectKey key)
	{
		// The "--" ends rpm's option parsing, so a name starting with '-' is read as a package
		// name.
		return new String[]{"rpm", "-q", "--", getRpmPackageName(key)};
	}
//-----------------------------------------------
/**
	* Returns the specific instance of a SoftwareObject to the key or -1
	*/
     	public int getInstalledInstance(SoftwareObjectKey key, String installLocation) throws ServiceException
		{
		
		// The base registry is consulted first, and rpm is queried only when it reports -1.
		int iInstance =super.getInstalledInstance(key, installLocation);
		if (iInstance == -1)
		{
			CommandLineListener ct = new CommandLineListener();
			String[] arrFile = getQueryArray(key);
			JProcessCommand pc = new JProcessCommand (ct,arrFile,null,true);

			// A zero return code from the rpm query is taken as the package being present and is
			// reported as instance 1.
			if (ct.getReturnCode() == 0){
				// key found in RPM DB
				iInstance = 1;

			}
		}
		return iInstance;
     }
/**
	@return The name of this service implementor.
*/
	public String getName()
        {
		return "LinuxRegistryServiceImpl";
         }
//---------------------------------------------------------------
	public int getNewestInstance (SoftwareObjectKey key) throws ServiceException
      	{
		// If any instance is found, including one found through RPM, instance numbers above the
		// key's are probed in the base registry until one is missing. Example: key instance 1 with
		// 1 and 2 recorded probes 2 (hit) and 3 (miss), and returns 2.
		int iInst = getInstalledInstance(key, "");
		if (iInst != -1) 
		{
			SoftwareObjectKey next = (SoftwareObjectKey)key.clone();
			do
			{
				next.setInstance(next.getInstance()+1);
			}
 			while (super.getInstalledInstance(next, "") != -1);
			iInst = next.getInstance()-1;
      		}
		return iInst;
      	}
//--------------------------------------------------------------
      	private String getPackageInfo( SoftwareObjectKey key, String info ) throws ServiceException
      	{
		
		String rpmQuery;
		CommandResult queryResult;
		int returnCode;
		String stdOut;
		
		String pkgName = getRpmPackageName(key);
		// This command string is only logged. The real call below passes the arguments as an
		// array, without a shell.
		rpmQuery = RPMQUERY+info;
		rpmQuery += " "+pkgName;
			
		debug( "rpmQuery = "+rpmQuery );	
		try
		{
		
		// A CommandUtils failure is rethrown as a ServiceException with the original exception as
		// its cause.
		queryResult = CommandUtils.executeCommand("rpm",new String[]{"-q","--queryformat",info,"--",pkgName});
		}
		catch (Exception e){ debug( "rpmQuery failed: "+e.getMessage() ); throw new ServiceException(e ); } 

		returnCode = queryResult.getExitCode();	
		stdOut = queryResult.getStdout();
		// A nonzero exit becomes ServiceException 315 carrying rpm's stdout. On success the raw
		// stdout is returned as is.
		if ( returnCode != 0 )
		{
			if ( stdOut != null )
			{
			debug( "process return code = "+returnCode+" stdOut = "+stdOut );
			}

			String err = queryResult.getStderr();
			if ( err != null )
			{
			debug( "process return code = "+returnCode+" err =  "+err );
			}

			// Report the failure together with the output of rpm
			throw new ServiceException( 315, stdOut );
		}
		else
		{
			String resolvedInfo = stdOut;
		
			return resolvedInfo;
		}

	}
//-----------------------------------------------------------------------------------
	public SoftwareObject getSoftwareObject(SoftwareObjectKey key) throws ServiceException
      	{
		SoftwareObject swobj;		
	
		// The base registry's object wins when it has one.
		swobj = super.getSoftwareObject(key);
		if ( swobj != null ) return swobj;
	
		Process process;
		String[] commandArr =getQueryArray(key);
	
		try
		{
			process = Runtime.getRuntime().exec(commandArr);
			BufferedReader  pInStr = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String rawAttrs= null;
			rawAttrs = pInStr.readLine();
			// All output is read until end of stream before waitFor, so the child cannot block on
			// a full pipe.
			while(rawAttrs != null)
			{
				rawAttrs = pInStr.readLine();
			}
			process.waitFor();
			
			// A nonzero exit from rpm means the package is not installed, so null is returned.
			if (process.exitValue() !=0) return null;
		}
		catch (IOException e){
       	 		System.out.println("Error in rpm query process in getSoftwareObject");
       		}
		catch (InterruptedException ine){
       	 		System.out.println("Error in process.waitFor().");
       		}
		// Each field costs a separate rpm query, and any failing query throws a ServiceException
		// out of this method.
		GenericSoftwareObject sw = new GenericSoftwareObject();
		sw.setKey(key);
		sw.setDisplayName(key.getUID());
		sw.setName(getPackageInfo(key, NAME));
		sw.setVendor(getPackageInfo(key, VENDOR));
		sw.setVendorWebsite(getPackageInfo(key, URL));
		sw.setDescription(getPackageInfo(key, DESCRIPTION));

		return sw; 

	}
//-----------------------------------------------

	public int getSystemCompatibility()
	{
		int compatible = 0;
		// Checks RPM major versions 3 and 4; support for either one gives 5.
		RPM rpm3 = new RPM(Integer.toString(3),"");
		RPM rpm4 = new RPM(Integer.toString(4),"");
		if(LinuxPlatform.isCompatibleWith(1,0))
		{
			if (commandLineInterface.isHostRPMSupported(rpm3))
			{
				compatible = 5;
			}
			else if (commandLineInterface.isHostRPMSupported(rpm4))
			{
				compatible = 5;
			}
		}

		SimpleLinuxPPKLogger.log("rpmspec.debug - registry service - returning system compatability "+compatible);
		return compatible;	
	}
//--------------------------------------------

	private String getToken(String inputStr,String delim, int count)
	{
		// Returns the count-th token, or null when count is 0. It throws NoSuchElementException if
		// there are fewer tokens.
		StringTokenizer str = new StringTokenizer(inputStr,delim);
		String token = null;
		for(int i=0;i<count;i++)
		{
			token=str.nextToken();
		}
		return token;
	}

}
