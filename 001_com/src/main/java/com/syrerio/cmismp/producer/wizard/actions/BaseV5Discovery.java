package com.syrerio.cmismp.producer.wizard.actions;

import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.MalformedProductVersionException;
import com.syrerio.cmismp.util.SPBProductVersion;

/**
 * Discovers a WebSphere Application Server base installation on the local
 * machine, using the Windows registry and a search of the file system.
 */

public class BaseV5Discovery extends MiddlewareDiscovery
{
	public static final String CR =
		"Licensed Materials - Property of IBM"+
		"\n5724-C06"+
		"\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved."+
		"\nUS Government Users Restricted Rights - Use, duplication or"+
		"\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp."+
		"\n"+
		"\n";
	
	/**
	 * Runs the discovery and, if an installation path was found, stores it
	 * in the leo.was.installhome system property.
	 * 
	 **/
	public void execute(WizardBeanEvent event)
	{
		// The installation path is only known after the inherited discovery has run, so the
		// property is set afterwards.
		super.execute(event);
		if (getInstallationPath()!=null)
			System.setProperty("leo.was.installhome", getInstallationPath().trim());
	}
	
    /**
	 * Initializes the product to discover with data that all WAS versions will 
	 * share.
	 */
	protected void initMwToDiscover()
	{
		// Set name.
		setName("WebSphere Application Server");
		
		// Set iSMP ids.
		setIsmpUids(new String[]{"WSBAA", "WSBAA51", "WSBAA60"});
		
		// Set Windows searches to be done.
		setWinDiscoveryHKey(4);
		setWinDiscoveryKey("SOFTWARE\\IBM\\WebSphere Application Server");
		setWinVersionKey("SOFTWARE\\IBM\\WebSphere Application Server\\5.1.0.0");
		setWinVersionValue("MajorVersion");
		setWinLocationKey("SOFTWARE\\IBM\\WebSphere Application Server\\5.1.0.0");
		setWinLocationValue("InstallLocation");
		
		// Set Linux search to be done.
		setLinuxDiscoveryRpms(new String[] {"WSBAA"});
		// Same relative path as the signature file set below.
		setLinuxLocationSubStrings(new String[] {"/properties/version/BASE.product"});
		
		// Set all platform file searches to be done.
		setUnixDirectoriesToSearch(new String[] {"$D(install)/WebSphere", "/IBM", "/opt/IBM", "/usr/local",
			"/var", "/WebSphere", "/usr/WebSphere"});
		// Windows entries other than the first have no leading slash, unlike the Unix list.
		setWinDirectoriesToSearch(new String[] {"$D(install)/WebSphere", "IBM", "program files/IBM", "WebSphere"});

		// Set signature file.
		setSignatureFile("/properties/version/BASE.product");
	}
	
	/**
	 * Do some customized processing, if necessary.
	 * 
	 * @return boolean True if product discovered, otherwise false.
	 */
	protected boolean productSpecializedDiscovery()
	{
		// Returning false makes the inherited discovery rely on the registry and file searches
		// only.
		return false;
	}
    
	/**
	 * Attempts to find a product in the Windows registry.
	 * 
	 * @return boolean True if product discovered, otherwise false.
	 */
	protected boolean windowsBasedDiscovery()
	{
		// Set discovered to true if the product is discovered
		// using Windows Based Discovery.
		boolean discovered = false;
		// The outer catch keeps any unexpected failure, such as a missing registry service or a
		// null from getSubkeyNames, from aborting the wizard; the method then returns whatever was
		// found so far.
		try
		{
			try
			{
				// Get the key where the discovery is to be performed.
				int winDiscoveryHKey = getWinDiscoveryHKey();
				String winDiscoveryKey = getWinDiscoveryKey();
				if (winDiscoveryKey!=null)
				{
					// Get the versions installed and locations.
					Win32RegistryService regService = (Win32RegistryService) getService("win32RegistryService");	
					if (regService.keyExists(winDiscoveryHKey, winDiscoveryKey))
					{
						String[] subKeys = regService.getSubkeyNames(winDiscoveryHKey, winDiscoveryKey);
						// Every valid subkey overwrites the version and path, so when several
						// versions are installed the last one listed wins.
						for (int i = 0; i < subKeys.length; i++)
						{
							if (checkValidVersion(subKeys[i]))
							{
								String wholeKey = new StringBuffer(winDiscoveryKey).append('\\')
									.append(subKeys[i]).toString();
								// A subkey that passed checkValidVersion is parsed again here; a
								// MalformedProductVersionException still ends the loop and is
								// logged.
								setVersion(new SPBProductVersion(subKeys[i]));
								setInstallationPath(regService.getStringValue(winDiscoveryHKey, wholeKey,
									"InstallLocation", false));
								logEvent(this, "dbg", "\n\nREGISTRY DISCOVERED WAS "+getVersion().toString()+" installed in "+getInstallationPath()+"\n\n");
								discovered = true;
							}
						}
					}
				}
			}
			catch (ServiceException se)
			{
				logEvent(this, "err", ExceptionHelper.convertStackTraceToString(se));
			}
			catch (MalformedProductVersionException mpve)
			{
				logEvent(this, "err", ExceptionHelper.convertStackTraceToString(mpve));
			}
		}
        catch (Throwable t)
        {
        	// ignored; discovery simply reports not found
        }
		return(discovered);
	}
    
	/**
	 * File system discovery for WAS V5.
	 * 
	 * @return boolean True if product discovered, otherwise false.
	 */
	protected boolean fileSystemDiscovery()
	{
		boolean discovered = super.fileSystemDiscovery();
		try
		{
			try
			{
				if (discovered)
				{
					// Stays empty if the signature file is missing, unreadable or has no version
					// tag, so the log line then shows no version.
					String version = "";
					
					// Read the .product file and get the version of the application.

					String file = getSignatureFile();
					String versionFile = FileUtils.
						normalizeFileName(FileUtils.appendSeparator(getInstallationPath()) + file);
					FileService fs = (FileService) getService("fileService");
					if (fs.fileExists(versionFile) && fs.isFile(versionFile) && fs.canRead(versionFile))
					{
						String[] contents = fs.readAsciiFile(versionFile);
						for (int i = 0; i < contents.length; i++)
						{
							// Only a line holding both tags parses; the last such line wins. For
							// "<version>5.1.0</version>" the result is 5.1.0.
							if (contents[i].indexOf("<version>")>=0)
							{
								String versionLine = contents[i].trim();
								version = versionLine.substring(versionLine.indexOf("<version>")+"<version>".length(),
									versionLine.indexOf("</version>"));
							}
						}
					}
					// The version read here is only logged; getVersion is not updated by the file
					// search.
					logEvent(this, "dbg", "\n\nFILE SEARCH DISCOVERED WAS "+version+" installed in "+getInstallationPath()+"\n\n");
				}
			}
			catch (Exception e)
			{
				logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
			}
			catch (Throwable t)
			{
				logEvent(this, "err", ExceptionHelper.convertStackTraceToString(t));
			}
		}
		catch (Throwable t)
		{
			// ignored; the result of the file search is kept
		}
		// Errors while reading the version never change the result of the inherited file search.
		return(discovered);
	}
    
	/**
	 * Checks that a version string has non-empty major, minor and maintenance
	 * parts (e.g. 5.1.0.0).
	 * 
	 * @return boolean True if valid, otherwise false.
	 */
	private boolean checkValidVersion(String ver)
	{
		boolean valid = false;
		try
		{
			try
			{
				SPBProductVersion version = new SPBProductVersion(ver);
				if (!"".equals(version.getMajorVersion().trim()) && !"".equals(version.getMinorVersion().trim())
					&& !"".equals(version.getMaintenanceVersion().trim()))
				{
					valid = true;
				}
			}
			catch (MalformedProductVersionException mpve)
			{
				logEvent(this, "err", ExceptionHelper.convertStackTraceToString(mpve));
			}
		}
        catch (Throwable t)
        {
        	// ignored; the version is treated as invalid
        }
		return(valid);
	}

	public void build(WizardBuilderSupport builder) 
	{
	  super.build(builder);
	}
} //-----------------------------  END CLASS  ------------------------------------------------------------//
