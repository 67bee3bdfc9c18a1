/*
 * Base class for checks that detect an installed prerequisite product. Subclasses fill path,
 * drive, name, version and the two flags from a given path and then store them into the JVM or the
 * target bean. The shared helpers log through wizardBean, so setServiceOriginator must be called
 * before checkVersion or execProcess. execProcess runs a shell command and returns its first
 * output line, and build registers the services and class the wizard needs.
 */
package com.ibm.it.rome.slm.install.util.prerequisites;

import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.util.VersionTokenizer;
import com.ibm.it.rome.slm.install.wizardx.actions.prerequisites.PrerequisiteInfo;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.WizardLog;

import com.syrerio.cmismp.util.ProcessOutputReader;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public abstract class AbstractPrerequisite  
						extends WizardLog
						implements MessagesInterface
{

	protected WizardBeanEvent  wizardEvent;
	protected WizardBean       wizardBean;
	protected PrerequisiteInfo targetBean;
	
	protected String           path;
	protected String		   drive;
	protected String		   name;
	protected String           version;
	protected boolean          installed;
	protected boolean   	   versionSupported;
	
	/**
	 * Strings start empty and flags false, so getters return no null until a subclass or
	 * setVersion assigns one.
	 */
	public AbstractPrerequisite()
	{
		super();
		
		path               = "";
		drive              = "";
		name               = "";
		version            = "";
		installed          = false;
		versionSupported   = false;
	}
	
	public abstract void gatherInfoFromPath( String path );
	
	public abstract void storeInfoIntoJVM();
	
	public abstract void storeInfoIntoBean();
	
	public void setServiceOriginator( WizardBean bean )
	{

		wizardBean = bean;
	}

	public void setWizardEvent( WizardBeanEvent evt )
	{
		
		wizardEvent = evt;
	}

	public void setTargetBean( PrerequisiteInfo bean )
	{
		
		targetBean = bean;
	}
	
	public boolean isInstalled()
	{
		
		return installed;
	}
	
	public boolean isVersionSupported()
	{
		 
		return versionSupported;
	}
	
	/*
	 * Returns true if version has the same major digit as minVersion
	 * and is greater or equal to minVersion
	 */
	protected boolean checkVersion( String version, String minVersion )
	{

		boolean result = false;
		wizardBean.logEvent( this, "msg1", "version=" + version + "; Min. version=" + minVersion );
		// Only the first character counts as the major part. With minVersion "6.0.2", "6.1" goes
		// on to the full comparison and "7.0" fails at once. An empty minVersion would throw.
		String major = minVersion.substring( 0, 1 );
		wizardBean.logEvent( this, "dbg", "Major version is " + major );
		if (version.startsWith( major ))
		{
			VersionTokenizer verToken = new VersionTokenizer(version);
			VersionTokenizer minVerToken = new VersionTokenizer(minVersion);
			// Lower gives false; equal or higher gives true.
			if (verToken.isLowerThan(minVerToken))
			{
				result = false;
			}
			else
			{
				result = true;
			}
		}
		wizardBean.logEvent( this, "msg1", "version check is " + result );
		return result;
	}
	
	public String execProcess( String cmdStr ) throws InterruptedException
	{
		
		String       line   = null;
		Runtime      rt     = null;
		Process      p      = null;
		// Any interpreter type other than 0 runs commands with "/bin/ksh -c".
		String		 shell	= "/bin/ksh",
		             opts   = "-c";
		
	    final int intInterpackage = OSInfo.getInstance().getInterpType(); 
		// interpreter type 0 runs commands through cmd
		if( intInterpackage == 0)
		{
			shell = "cmd";
			opts = "/c";
		}

		try 
		{
			wizardBean.logEvent( this, "msg1", "Executing command: " + cmdStr );
			rt = Runtime.getRuntime();
			// Passing an array hands the whole command string to the shell as one argument,
			// leaving the shell to split and interpret it.
			String[] array = { shell, opts, cmdStr };
			p = rt.exec( array );
			// Standard error is drained and the rest of standard output is read before the
			// process is awaited, so output large enough to fill a pipe cannot block it.
			new ProcessOutputReader(p.getErrorStream(), new StringBuffer()).start();
			BufferedReader is = new BufferedReader( new InputStreamReader(p.getInputStream()));       
			// Only the first line is kept as the result; the loop just consumes the rest.
			line = is.readLine();
			while (line != null && is.readLine() != null) {
			}
			is.close();
			p.waitFor();
			// The exit code is only logged and does not change the returned line.
			wizardBean.logEvent( this, "dbg", "Process rc " + p.exitValue() );
		}
		catch (IOException e) 
		{
			wizardBean.logEvent( this, "err", "Exception in execProcess(): " + e );
		}
		// line stays null when the command prints nothing or an IOException occurs before the
		// first read.
		wizardBean.logEvent( this, "msg1", "Command result: " + line );

		return line;
	}
	
	public void build( WizardBuilderSupport support )
	{

		try
		{
			// A failure while registering is logged and swallowed, so build never throws.
			support.putRequiredService( "registryService" );
			support.putRequiredService( "productService" );
			support.putRequiredService( "win32RegistryService" );
			// The runtime subclass name is registered, not this abstract class.
			support.putClass( this.getClass().getName() );
		}
		catch (Exception e)
		{
			support.logEvent( this, "err", "Unable to build " + this.getClass().getName() );
		}
	}
        
	public String getDrive()
	{
		return drive;
	}
	public String getName()
	{
		return name;
	}
	public String getPath()
	{
		return path;
	}
	public String getVersion()
	{
		return version;
	}
	public void setVersion( String version )
	{
	    this.version = version;
	}
	
}
