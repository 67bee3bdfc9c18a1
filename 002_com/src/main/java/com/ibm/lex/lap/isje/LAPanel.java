/*
 * Wizard panel bean that records whether the user accepts or declines the license and decides when
 * the wizard may enter or leave it. Its AWT view first calls createLicenseManager and then
 * setCurrentLocale, and it reports the user's choice through setSelectedOption. queryExit reads
 * that choice. On a decline it raises a displayConfirm property change instead of leaving.
 * setSharedDir turns on group install mode in LAStatus, which queryEnter later reads to skip the
 * panel once the license has been accepted.
 */
package com.ibm.lex.lap.isje;

import com.ibm.lex.lap.archive.IJARArchiveHandler;
import com.ibm.lex.lap.lapimport.LAPConstants;
import com.ibm.lex.lap.lapimport.LAStatus;
import com.ibm.lex.lap.lapimport.LicenseManager;
import com.ibm.lex.lap.lapimport.LocaleManager;
import com.ibm.lex.lap.lapimport.ResourceManager;
import com.installshield.archive.index.ArchiveIndexAccessor;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.WizardPanel;
import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class LAPanel extends WizardPanel
{
	// Default screen width.
	private int _screenWidth = 600;

	// Default font width.
	private int _fontWidth = 18;
	  
	// set once the console has been initialized
	private boolean beanInitialized = false;
	// Destination Directory.
	public String sharedDir;
	public static String BEAN_ID = "lapanel";
	// user selections
	private int iSelectedOption = -1;

	/**
	 * The bean id set here is replaced with BEAN_ID when build completes.
	 */
	public LAPanel()
	{
		setTitle( "License Acceptance Panel" );
		setBeanId( "LAPanel" );
	}
   

	public void build( WizardBuilderSupport builderSupport )
	{
		try
		{
		  	// An IOException from any of these calls is logged and skips the setBeanId(BEAN_ID)
		  	// below, so the bean keeps the id set in the constructor.
		  	builderSupport.putPackage( "com.ibm.lex.lap.awt" );
		  	builderSupport.putPackage( "com.ibm.lex.lap.lapimport" );
			builderSupport.putPackage( "com.ibm.lex.lap.isje" );
			builderSupport.putPackage( "com.ibm.lex.lap.system" );
			builderSupport.putPackage( "com.ibm.lex.lap.archive" );
			
	   		// put resource bundles in the installer zip
			builderSupport.putResourceBundles (
				"com.ibm.lex.lap.res.LapResource",
		   		com.ibm.lex.lap.lapimport.LocaleManager.getSupportedLocales()	);
		   		
	   		// now set this bean_ID to lapanel so that the  
	   		// MixedConfigurationPanel knows we have placed it in the installer
	   		setBeanId(BEAN_ID);		   		
		   		
		}
	   catch (IOException e)
	   {
	      logEvent(this, "err", e);
	   }	   
   }

	public void consoleInitialize( WizardBeanEvent event )
	{
    	beanInitialized = true;
  	}

	public void setSelectedOption( int s )
	{
       iSelectedOption = s;
	}


protected int getSelectedOption()
{
   return iSelectedOption;
}

	private static final String scopyright_notice =
		"Licensed Materials - Property of ExampleCo (c) Copyright ExampleCo. YEAR     All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with ExampleCo.";

	/* license manager for getting the text of the license */
	private LicenseManager _licenseManager = null;

	
	/**
	 * Builds the license manager once and caches it, so later calls return the same instance. The
	 * IJAR offset and length come first from the product service's product.xml entry for the
	 * LAFiles bean. If that service fails, they come from the wizard bean "lafiles" instead. Any
	 * other failure is printed and leaves the field null, so callers can receive null.
	 */
	public LicenseManager createLicenseManager() {
	if ( _licenseManager == null ) 
		{
			  try							
			  {
  				  ArchiveIndexAccessor archiveIndexAccessor = getServices().getArchiveIndexAccessor();
				  Integer ijarOffset = null;
				  Integer ijarLength = null;
				  boolean externalFiles = false;
				  try
				  {
				  	// get IJAR metadata from product.xml.	
				  	ProductService productService = (ProductService) getService ("productService");
				  	ijarLength =(Integer)productService.getProductBeanProperty (
					  	"/product.xml", LAFiles.BEAN_ID, "ijarLength");
				  	ijarOffset =(Integer)productService.getProductBeanProperty (
					  	"/product.xml", LAFiles.BEAN_ID, "ijarOffset");			  
					// see if there were external files
					Object temp = productService.getProductBeanProperty (
						"/product.xml", LAFiles.BEAN_ID, "ExternalFiles");
					// Any non-null ExternalFiles value, whatever its content, marks external files
					// as present.
					if ( temp != null )
						externalFiles = true;

					  _licenseManager = LicenseManager.createInstance(
					  	  new IJARArchiveHandler(
					  	  	  archiveIndexAccessor, getServices(), ijarOffset, ijarLength),
					  	  	  externalFiles);
				  }
				  catch (ServiceException se)
				  {
					  try{
						  // get IJAR metadata from wizard bean.
						  LAFilesWA lafileswa = (LAFilesWA) getWizardTree().findWizardBean("lafiles");
						  // Same rule as the product.xml path: a non-null external file list means
						  // external files are present.
						  if ( lafileswa.getExternalFiles() != null )
						  	  externalFiles = true;
						  _licenseManager = LicenseManager.createInstance(
						  	  new IJARArchiveHandler(
						  	  	  archiveIndexAccessor, getServices(),  
								  lafileswa.getIjarOffset(), lafileswa.getIjarLength()),
								  	  externalFiles);
					  }
					  catch (Exception e)
					  { 
						  e.printStackTrace();
					  }
				  }
			  }
			  catch (IOException e) 
			  {
				  e.printStackTrace();
			  }
			  catch (ServiceException e) 
			  {
				  e.printStackTrace();
			  }
		 }
		return _licenseManager;
	}
  
  
	public void setCurrentLocale()
	{
		// Needs createLicenseManager to have set _licenseManager first. The JVM default locale is
		// kept only when a license text exists for it.
		if ( _licenseManager.isLicenseAvailable( Locale.getDefault() ) )
	  	{
	  		LocaleManager.setCurrentLocale( Locale.getDefault() );
	  	}
	  	else
	  	{
	  		// set current locale to default if the current locale is not supported
	  		LocaleManager.setCurrentLocale(LAPConstants.DEFAULT_LOCALE);
	  	}
	}
	  
	public String getSharedDir() 
	{ 
		return sharedDir; 
	}

	public boolean isInitializedForConsole() 
	{ return beanInitialized; 
	}

	public boolean queryEnter( WizardBeanEvent event )
	{
		// In a group install the panel is entered only while LAStatus shows no earlier acceptance;
		// in any other install it is always entered.
		if ( LAStatus.isGroupInstall() )
			return !LAStatus.getInstance().hasAccepted();
		else
			return true;
	  }

	public boolean entered(WizardBeanEvent event) {
		// The AWT view listens for this property to disable Next again when nothing is selected
		// yet.
		propertyChanged("enteredPanel");
		return true;
	}

	/**
	 * Leaving is allowed for a console run and for accept (0). With no choice (-1) it is blocked.
	 * On decline (1) it is also blocked, and the view is asked to show the confirmation dialog,
	 * which can itself end the wizard.
	 */
	public boolean queryExit( WizardBeanEvent event )
	{
		new ResourceManager();
	
		// if console then always return true - console does not support nav
		if (event.getUserInterface() == null )
			return true;
	
		if ( iSelectedOption == -1 )
			// no option is selected
			return false;
		
		if ( iSelectedOption == 1 )
		{
		   // raise a propertyChanged event
		   propertyChanged("displayConfirm");
		   return false;
		}
	  
		return true;
	}
  	  
	public void setSharedDir( String str )
	{
		// A null or non-directory path is ignored. An existing directory becomes the destination
		// and turns on group install mode, which changes what queryEnter returns.
		if ( str != null ) 
		{
		   File f = new File( str );
	
	       if ( f.exists() && f.isDirectory() )
	       {
    	       this.sharedDir = str;
        	   LAStatus.setDestination(sharedDir);
			   LAStatus.setGroupInstall( true );
	       }
	       else
	       {
	       	  System.out.println("Group directory does not exist:"+str);
		   }
		}
	}
}
