/*
 * Extends the pure-Java product service so that, on a Linux host with RPM, each installed product
 * component is also recorded as a package in the RPM database. RPM work happens only when three
 * things hold: the user is an administrator (set by initialized()), the host supports RPM (set by
 * getSystemCompatibility()), and the active registry implementor is the Linux one. Before each
 * component installs, a spec file is written into a shared temporary directory, and its path is
 * queued in a static list. After the whole product installs, each queued spec is built into a
 * package and registered, unless a package with that name is already present. On uninstall, the
 * same name-version-release string is rebuilt from the component, and the package is removed if
 * the RPM query finds it.
 */
package com.ibm.wizard.platform.linux;

import com.ibm.wizard.platform.linux390.utils.RPM;
import com.installshield.product.GenericSoftwareObject;
import com.installshield.product.ProductAction;
import com.installshield.product.ProductActionEvent;
import com.installshield.product.ProductActionListener;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductComponent;
import com.installshield.product.ProductException;
import com.installshield.product.ProductTree;
import com.installshield.product.SoftwareVersion;
import com.installshield.product.service.product.ProductServiceImplementor;
import com.installshield.product.service.product.PureJavaProductServiceImpl;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.util.FileUtils;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.ServiceFactory;
import com.installshield.wizard.service.security.SecurityService;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class LinuxProductServiceImpl extends PureJavaProductServiceImpl
		implements
		ProductServiceImplementor,
		ProductActionListener
{
	/**
	 * Shared by all instances and created lazily by preInstallProductComponent. It ends with a
	 * separator so file names can be appended directly, and it stays null if creation fails.
	 */
	private static String specFileDir = null;
	private static String SPEC = ".spec";
	/**
	 * Overwritten by every getComponentInfo call with the last component's name-version-release.
	 * createSpecFile then uses it as the spec file name, so getComponentInfo must run first.
	 */
	private static String packageName = new String();
	private static String SUCCESS = "The installation completed without errors.";
	/**
	 * Spec file paths queued by createSpecFile and consumed by postInstallProduct. Because it is
	 * static, paths from every instance in the run collect here.
	 */
	private static Vector specFiles = new Vector();
	/**
	 * Set only by getSystemCompatibility, so it stays false, and RPM work stays off, until that
	 * method has run.
	 */
	private boolean isHostRPMSupported = false;
	GenericLinuxCommands commandLineInterface;
	private boolean isCurrentUserAdmin=false;

	
	public LinuxProductServiceImpl()
	{
		commandLineInterface = new GenericLinuxCommands();
		
	}
//--------------------------------------------------

	private static String createSpecFileDir()
	{
		try
		{
			// Reserves a unique name by creating a temp file, then deletes it and makes a
			// directory of the same name. The method returns null if the delete, the mkdir or the
			// temp-file creation fails.
			File dir = File.createTempFile("specFile", "");
			if (!dir.delete() || !dir.mkdir())
				return null;
			return dir.getAbsolutePath() + File.separator;
		}
		catch (IOException ioe)
		{
			return null;
		}
	}

	private void createSpecFile(ProductComponent pc)
	{
		
		// getComponentInfo also sets packageName, so calling it before the path is built makes the
		// file carry this component's name, for example "<dir>/My_App-2.1-1.spec".
		Vector pcVec = getComponentInfo(pc);
		try
                {
			File packageFile = new File(packageName);
		
			FileWriter fwtr = new FileWriter(specFileDir+packageFile+SPEC);
			// The spec holds one header line per vector entry, with the description last, and then
			// an empty %files section.
			for(int i=0;i<pcVec.size();i++)
			{
				fwtr.write((String)pcVec.elementAt(i));
				fwtr.write("\n");
			} 
			fwtr.write("\n%files\n");
	        	fwtr.close();
                }
               
	       	catch (IOException ioe)
	        {
			getServices().logEvent(this,"wrn","Could not create SPEC File");
	       	}
		// The path is queued after the try block, so it is queued whether or not the write above
		// succeeded.
		specFiles.addElement(specFileDir+packageName+SPEC);
	}
//------------------------------------------------
	private Vector getComponentInfo(ProductComponent pc)
	{
		// Takes the "linux" extended property if it holds a LinuxProductComponentExtra. Otherwise
		// the defaults of a freshly built one supply every field below.
		Dictionary props = pc.getExtendedProperties();
		LinuxProductComponentExtra pce = new LinuxProductComponentExtra();
		
		for (Enumeration e = props.keys() ; e.hasMoreElements() ;)
		{
			  Object oKey = e.nextElement(); 
			  Object oValue = props.get(oKey);
			 
			  if ((oKey.equals("linux")) && (oValue instanceof LinuxProductComponentExtra))
			  {
				 pce = (LinuxProductComponentExtra)oValue; 
			  } 
		}
		
		// For example, UID "My App" with version 2.1 and no maintenance value on the component or
		// its ancestors gives "My_App-2.1-1".
		packageName = getFullPackageName(pc)+"-"+getPackageVersion(pc)+"-"+getPackageRelease(pc);
		String pcVendor = getPackageVendor(pc);
		String pcURL = getPackageWebsite(pc);
		
		
		Vector pcVec = new Vector();
		pcVec.addElement(
		"Name: "+
		getFullPackageName(pc));
		pcVec.addElement(
		"Version: "+
		getPackageVersion(pc));
		pcVec.addElement(
		"Release: "+
		getPackageRelease(pc));
		
		// Summary, License and Group fall back to "NA" when the value is null, empty or the
		// literal "Required".
		if (pce.getSummary() != null && !(pce.getSummary().equals("")) && 
			(!pce.getSummary().equals("Required")))
		{
			pcVec.addElement("Summary: "+pce.getSummary());
		}
		else
		{
			pcVec.addElement("Summary: NA");
		}
		if(pce.getCopyright() != null && !(pce.getCopyright().equals("")) && 
			(!pce.getCopyright().equals("Required")))
		{
			pcVec.addElement("License: "+pce.getCopyright());
		}
		else
		{
			pcVec.addElement("License: NA");
		}
		if (pce.getGroup() != null && !(pce.getGroup().equals("")) &&
			(!pce.getGroup().equals("Required")))
		{
			pcVec.addElement("Group: "+pce.getGroup());
		}
		else
		{
			pcVec.addElement("Group: NA");
		}
		// getPackageVendor and getPackageWebsite return "" rather than null, so Vendor and URL
		// lines appear only when a value was found.
		if (!pcVendor.equals("") || pcVendor == null)
		{
			pcVec.addElement("Vendor: "+getPackageVendor(pc));
		}
		if (!pcURL.equals("") || pcURL == null)
		{
			pcVec.addElement("URL: "+getPackageWebsite(pc));
		}
		// Distribution, Packager, Provides, Source and Patch lines are written only when
		// non-empty. AutoReqProv is always written, as Yes or No.
		if (!pce.getDistribution().equals("") && pce.getDistribution() != null )
		{
			pcVec.addElement("Distribution: "+pce.getDistribution());
		}
		if (!pce.getPackager().equals("")&& pce.getPackager() != null)
		{
			pcVec.addElement("Packager: "+pce.getPackager());
		}
		if (!pce.getProvides().equals("") && pce.getProvides() != null)
		{
			pcVec.addElement("Provides: "+pce.getProvides());
		}
		if (pce.getAutoReqProv())
		{
			pcVec.addElement("AutoReqProv: Yes");
		}
		else if (!pce.getAutoReqProv())
		{
			pcVec.addElement("AutoReqProv: No");
		}
		if (!pce.getSource().equals("") && pce.getSource() != null)
		{
			pcVec.addElement("Source: "+pce.getSource());
		}
		if (!pce.getPatch().equals("") && pce.getPatch()!= null)
		{
			pcVec.addElement("Patch: "+pce.getPatch());
		}
                   		
		// The description goes last, after a blank line and a %description marker, so the %files
		// section written by createSpecFile follows it.
		pcVec.addElement("\n%description\n"+pce.getDescription());

		return pcVec;
	}	
//-------------------------------------------------
	private String getFullPackageName(ProductComponent pc)
	{
		
		Dictionary props = pc.getExtendedProperties();  
		LinuxProductComponentExtra pce = new LinuxProductComponentExtra();

		for (Enumeration e = props.keys() ; e.hasMoreElements() ;)
		{
			  Object oKey = e.nextElement(); 
			  Object oValue = props.get(oKey);

			  if ((oKey.equals("linux")) && (oValue instanceof LinuxProductComponentExtra))
			  {
				pce = (LinuxProductComponentExtra)oValue;
			  }
		}
		getPackageVersion(pc);
		// The name is the component UID with spaces turned into underscores.
		String pkgName = getPackageName(pc);
		getPackageRelease(pc);
		return pkgName;
	}

        /**
        @return The name of this service implementor.
        */

        public String getName()
        {
                return "LinuxProductServiceImpl";
        }

//-------------------------------------

	private String getPackageName(ProductComponent pc)
	{
		// Only spaces are replaced. For example, "My App v2" becomes "My_App_v2", and other
		// characters pass through unchanged.
		String pkgName = pc.getKey().getUID();
		StringBuffer pn = new StringBuffer(pkgName);
		
		for (int i=0;i<pn.length();i++)
		{
			if (pn.charAt(i) == ' ')
			{
				pn.setCharAt(i, '_');
			}
		}
		return pn.toString();
	}
	
	

//--------------------------------------

	private String getPackageRelease(ProductComponent pc)
	{
		// Uses the first non-empty maintenance value from the component, then its parent, then its
		// grandparent, and defaults to "1". The parent is cast and used without a null check; only
		// the grandparent is checked. Example: component "" with parent "3" gives "3".
		SoftwareVersion sv = pc.getKey().getVersion();
		String release = null;
		
		if (sv.getMaintenance().equals(""))
		{
			GenericSoftwareObject gsoParent = (GenericSoftwareObject)pc.getParent();
			SoftwareVersion svParent = gsoParent.getKey().getVersion();
	
			if (svParent.getMaintenance().equals(""))
			{
				GenericSoftwareObject gsoGrandParent = (GenericSoftwareObject)gsoParent.getParent();
				if (gsoGrandParent != null) 
				{
					SoftwareVersion svGrandParent = gsoGrandParent.getKey().getVersion();
	
					if (!svGrandParent.getMaintenance().equals("")) 
						release = svGrandParent.getMaintenance();	
				}
			}
			else
			{
				release = svParent.getMaintenance();
			}
		}
		else
		{
			release = sv.getMaintenance();
		}

		if ((release == null ) || (release.equals("")))
		{
			release = "1"; 
		}
		return release;
	}
   	
//---------------------------------------------
	
	private String getPackageVendor(ProductComponent pc)
	{
		// Looks at the component's vendor, then the parent's, then the grandparent's, and stops at
		// the first non-null value. Installer variables in it are resolved, and "" is returned if
		// none is set.
		String str = pc.getVendor();
	
		if (str == null) 
		{
			GenericSoftwareObject gsoParent = (GenericSoftwareObject)pc.getParent();
			str = gsoParent.getVendor();
			if (str == null) 
			{
				GenericSoftwareObject gsoGrandParent= (GenericSoftwareObject)gsoParent.getParent();
				if (gsoGrandParent != null ) 
					str = gsoGrandParent.getVendor();
			}
		}

		if (str == null) 
			str ="";
		else 
			str = getServices().resolveString(str);
	
		return (str);
	}
 
//-----------------------------------------

	private String getPackageVersion(ProductComponent pc)
	{

		// Takes "major.minor" from the component or its parent when either part is non-empty
		// there; the grandparent is used only when both parts are non-empty. Otherwise it defaults
		// to "1.0". Example: major "2" with minor "" on the component gives "2.".
		SoftwareVersion sv = pc.getKey().getVersion();
		String version = null;

		if (sv.getMajor().equals("") && sv.getMinor().equals(""))
		{
			GenericSoftwareObject gsoParent = (GenericSoftwareObject) pc.getParent();
			SoftwareVersion svParent = gsoParent.getKey().getVersion();
			if (svParent.getMajor().equals("") && svParent.getMinor().equals(""))
			{
				GenericSoftwareObject gsoGrandParent= (GenericSoftwareObject)gsoParent.getParent();
				if (gsoGrandParent != null ) 
				{
					SoftwareVersion svGrandParent = gsoGrandParent.getKey().getVersion();
			
					if (!svGrandParent.getMajor().equals("") && !svGrandParent.getMinor().equals(""))
						version = svGrandParent.getMajor()+"."+svGrandParent.getMinor();
				}
			}
			else
			{
				version = svParent.getMajor()+"."+svParent.getMinor();
			}
		}
		else
		{
			version = sv.getMajor()+"."+sv.getMinor();
		}
		
		if ((version == null) || (version.equals("")))
		{
			version = "1.0"; // in case we haven't set it.
		}
		return version;
	}


//------------------------------------


	private String getPackageWebsite(ProductComponent pc)
	{
		// Same lookup as getPackageVendor, applied to the vendor website.
		String str = pc.getVendorWebsite();
		
		if (str == null) 
		{
			GenericSoftwareObject gsoParent = (GenericSoftwareObject)pc.getParent();
			str = gsoParent.getVendorWebsite();		
			if (str == null) 
			{
				GenericSoftwareObject gsoGrandParent= (GenericSoftwareObject)gsoParent.getParent();
				if (gsoGrandParent != null ) 
					str = gsoGrandParent.getVendorWebsite();
  			}
		}

		if (str == null) 
			str ="";
		else str = getServices().resolveString(str);	
	
		return str;
	}
//------------------------------------

	public int getSystemCompatibility()
	{
		// Returns 5 only when the platform check passes and the host supports RPM, and 0
		// otherwise. As a side effect it caches the RPM flag that the install hooks read.
		int compatible = 0;
		
		if(LinuxPlatform.isCompatibleWith(1,0))
		{
			isHostRPMSupported = RPM.isHostRPMSupported();
			if(isHostRPMSupported)
			{
				compatible = 5;
			}	
		}
		GenericLinuxCommands.linuxPPKDebugPrint("linux product service - host supports RPM. Returning system compatibility-"+compatible);
		return compatible;

		
	
	}
   	
//------------------------------------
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

/**
	* Records whether the current user is an administrator.
*/
	protected void initialized()
	{
		try{
			// If the security service cannot be obtained, the flag stays false and all RPM
			// integration is skipped.
			isCurrentUserAdmin = ((SecurityService)getServices().getService("securityService")).isCurrentUserAdmin();
		}catch(ServiceException se) {se.printStackTrace();}
	
	}


/**
	* Installs the specified action.
	*/
  protected void installProductAction( ProductAction action, ProductActionSupport actionService )
      throws ProductException
  {
 		try {
      	// Any failure here, including the Linux extra being missing, is swallowed so the base
      	// install still runs.
      	Class.forName(com.installshield.product.actions.DesktopIcon.class.getName());
     			
     			// Matches when the action's class is DesktopIcon or one of its superclasses. The
     			// terminal setting is stored in the service values before the base install runs.
     			if(action.getClass().isAssignableFrom(com.installshield.product.actions.DesktopIcon.class))	{
     				Object o = action.getExtendedProperties().get("linux.desktop.extra");
     			 if(o != null && o.getClass().isAssignableFrom(LinuxDesktopIconExtra.class)){
     					boolean bTerminal = ((LinuxDesktopIconExtra)o).getShowTerminal();
     					action.getServices().setValue("linux.desktop.extra.showTerminal", new Boolean(bTerminal));
     			 }
 				}
 		} catch(Throwable t) {}

		super.installProductAction(action ,actionService );
	}
	
  private boolean integrateWithRPM()
  {
  	try { 
  	// True only when the current registry implementor's type name ends with
  	// "LinuxRegistryServiceImpl". A ServiceException counts as false.
  	return (ServiceFactory.getCurrentImplementorType((RegistryService)getServices().getService("registryService")).endsWith("LinuxRegistryServiceImpl")); 
  	} 
 		catch (ServiceException se) { 
 		return false;
 	} 
  }
//--------------------------------------------

	protected void postInstallProduct(ProductTree pt, ProductActionSupport pas) throws ServiceException
	{
		// The base post-install always runs first. The RPM steps follow only for an administrator
		// using the Linux registry.
		super.postInstallProduct(pt,pas);
		
		
		if(!isCurrentUserAdmin || !integrateWithRPM()) return;
			int  index=0;

			try { 
			if (isHostRPMSupported == true)
			{
				
				// One temporary path is reused as the package output for every spec. It is deleted
				// after each confirmed registration.
				String pktPath = FileUtils.createTempFile();
				String outputString=null;
					
				String productDir = null;
				String spec = null;
				
				for (int j = 0;j < specFiles.size();j++)
				{
					spec = (String)specFiles.elementAt(j);
					// The package file name is the text between the last '/' and the last '.', so
					// "<dir>/a-1.0-1.spec" gives "a-1.0-1"; a version containing a dot is
					// kept because only the final ".spec" is cut.
					productDir = spec.substring(spec.lastIndexOf('/')+1,spec.lastIndexOf('.'));
				
					// Search the RPM Database for the package first
				
					if (!(RPM.queryRPMDB(productDir)).startsWith(productDir))
					{
						// Builds the spec into a package at pktPath and registers it, then queries
						// again. A prefix match of that query output with the name is taken as
						// confirmation.
						RPM.createRPMPackage(spec,pktPath);
						RPM.registerRPMPackage(pktPath);
						outputString = RPM.queryRPMDB(productDir);
			
						if (outputString.startsWith(productDir))
						{
							GenericLinuxCommands.linuxPPKDebugPrint("The RPM package "+productDir+" entered into RPM Db");	
							FileUtils.deleteTempFile(pktPath);
						}
						else
						{
							getServices().logEvent(this,"wrn","The installer could not successfully add the product information into the RPM database. Installation will continue as this is not critical to the installation of the product.");
						}
					}
					else
					{
						GenericLinuxCommands.linuxPPKDebugPrint("The RPM Package "+productDir+ " is already present in the RPM DB. Duplicates can not be entered.");
					}
				}
				// Spec files are kept on disk when the is.debug property is set, so they can be
				// inspected.
				if(System.getProperty("is.debug") == null) 
					for (Enumeration enumFiles = specFiles.elements() ; enumFiles.hasMoreElements() ;)
					{
						String deleteFile = (String)enumFiles.nextElement();
						(new File(deleteFile)).delete();
					}
 			}
			else
			{
				GenericLinuxCommands.linuxPPKDebugPrint("The RPM Package is not entered into RPM DB. RPM is not installed or not supported.");
			}
		 } catch (Exception e) { if(System.getProperty("is.debug") != null) e.printStackTrace(); }
	}

//------------------------------------
	
	protected boolean preInstallProductComponent(ProductBean pb, ProductActionSupport pas) throws ServiceException
	{
		// A spec is written only if the base pre-install returned true and every RPM condition
		// holds. The directory is created once and then shared by all later components.
		boolean ret = super.preInstallProductComponent(pb,pas);
		
		if ((ret == true) && isCurrentUserAdmin && integrateWithRPM() && (pb instanceof ProductComponent) && isHostRPMSupported)
		{
				if (specFileDir == null)
					specFileDir = createSpecFileDir();
				if (specFileDir != null)
				{
					// Runs even when the directory already exists, before each spec file is
					// written into it.
					commandLineInterface.makeDirectory(specFileDir);
					createSpecFile((ProductComponent)pb);
				}
				else
				{
					getServices().logEvent(this,"wrn","Could not create SPEC File");
				}
		}
		return ret;
	}
		
		
	
// --------------------------------------------------------------------
/**
	No action is taken on product action events.
*/
public void productActionPerformed( ProductActionEvent event )
{
}
   	
//------------------------------------------------------
// Uninstall section
//------------------------------------------------------
/**
	* Uninstalls the specified product component. 
	*/
	protected void uninstallProductComponent(ProductBean pb, ProductActionSupport pas, int uninstall_level) throws ServiceException
	{
		ProductComponent pc = null;
		// The base uninstall runs first. RPM removal follows only for the Linux registry and an
		// administrator, and only for ProductComponent beans.
		super.uninstallProductComponent(pb,pas,uninstall_level);

		if(!integrateWithRPM() || !isCurrentUserAdmin) return;  


		if ((pb instanceof ProductComponent))
		{
			pc = (ProductComponent)pb;
		}
		else
		{
		return ;
		}
		// Rebuilds the same name-version-release that getComponentInfo used at install time, so it
		// matches the Name, Version and Release written to the spec.
		String pc_pkg_name = getFullPackageName(pc)+"-"+getPackageVersion(pc)+"-"+getPackageRelease(pc);

		GenericLinuxCommands.linuxPPKDebugPrint("querying the RPM DB for package "+pc_pkg_name);

		String pc_program_out = RPM.queryRPMDB(pc_pkg_name); 

		// Removal is attempted only when the query output starts with the package name. A second
		// query then checks that the package is gone.
		if (pc_program_out.startsWith(pc_pkg_name))
		{
			RPM.removeRPMPackage(pc_pkg_name);
			pc_program_out = RPM.queryRPMDB(pc_pkg_name);

		
			if (!pc_program_out.startsWith(pc_pkg_name))
			{
				GenericLinuxCommands.linuxPPKDebugPrint("removed the package "+pc_pkg_name+" from RPM DB");	
			}
			else
			{
				getServices().logEvent(this,"wrn", "The RPM package "+pc_pkg_name+" could not be removed from RPM");
			}
		}
		else
		{
			GenericLinuxCommands.linuxPPKDebugPrint("query result = "+pc_program_out+" doesn't match "+pc_pkg_name);
		}
	}

	
//------------------------------------
}
