/*
 * Lists the software packages known to SWD by running the wdlssp command through the SWDCLIService
 * custom service and parsing its text output into a set of SWDSoftwarePackage objects. The output
 * is scanned token by token: name and version values are remembered, and each state value
 * completes a package. When useRegistry is on, the registry from ProductRegistryService is
 * consulted, and each product whose name and version match a found package gets two state values
 * set. The parsed set replaces packages only after a full successful run, and
 * getInstalledSoftwarePackages turns the installed ones into a quoted, comma-separated string.
 * build registers the helper classes, the resource bundle and both services with the builder.
 */
package com.syrerio.cmismp.wizard.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.syrerio.cmismp.util.CMRefresh;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.MalformedProductVersionException;
import com.syrerio.cmismp.util.ProductInfo;
import com.syrerio.cmismp.util.ProductInfoList;
import com.syrerio.cmismp.util.ProductRegistryInterface;
import com.syrerio.cmismp.util.SPBProductVersion;
import com.syrerio.cmismp.util.SWDSoftwarePackage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashSet;
import java.util.Iterator;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;

public class SWDDiscoverSoftwarePackagesAction extends WizardAction
{
  public static final String COPYRIGHT =
    "Licensed Materials - Property of Sample Vendor Inc.\n" +
    "5724-C06\n" +
    "(C)Copyright Sample Vendor Inc. 2001, 2002. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Sample Vendor Inc.\n\n";

  
  /**
   * Standard bean property
   */
  public String getInstalledSoftwarePackages()
  {
    // Reads the set from the last successful execute; before any such run the set is empty and the
    // result is the empty string.
    StringBuffer buff = new StringBuffer();
    Iterator it = packages.iterator();
    
    int count = 0;
    while( it.hasNext() )
    {
      SWDSoftwarePackage pack = (SWDSoftwarePackage)it.next();
      // Packages not marked installed are skipped entirely, so they add no separator.
      if( pack.isInstalled() )
      {
        // A comma goes before every entry but the first. For two installed packages whose toString
        // gives A and B, the result is 'A','B'. HashSet has no fixed order, so the entries may
        // come out in either order.
        if( count > 0 )
        {
          buff.append( "," );
        }
        buff.append( "'" );
        buff.append( pack.toString() );
        buff.append( "'" );
        ++count;
      }
    }
    
    return( buff.toString() );
  }
 

  /**
   * Action property
   */
  public boolean isSuccessful()
  {
    return( successful );
  }  
  
  
  /**
   * Installshield execute method
   */
  public void execute( WizardBeanEvent event ) 
  {
    logEvent( this, "dbg", "Enter execute" );
    
    // Reset at the start so a failure anywhere below leaves the action reporting false.
    successful = false;
    BufferedReader rd = null;
    try
    {
      ProductRegistryInterface registry = null;
      
      // A missing bundle or key throws MissingResourceException, caught below, which ends the run
      // before the command is executed.
      ResourceBundle bundle = ResourceBundle.getBundle( WizardNLSResource.class.getName() );
      
      // Update the text
      getState().setStatusDescription( bundle.getString("STATUS_sw_packages_discovery") );
      // and force a visual refresh
      CMRefresh.refresh( event );
      
      // A ServiceException from this lookup or from runCommand is caught below, leaving packages
      // unchanged.
      GenericCustomService service = (GenericCustomService)getService("SWDCLIService");
      
      logEvent( this, "dbg", "Located SWD CLI Service" );
      
      String cmd = "wdlssp";
      
      StringBuffer stdOut = new StringBuffer();
      StringBuffer stdErr = new StringBuffer();
      
      // The parameter types for the reflective call are taken from the arguments, String and
      // StringBuffer, and must match runCommand's declared signature in the service.
      Class cmdClass = cmd.getClass();
      Class strBuffClass = stdOut.getClass();
      
      // runCommand fills both buffers; only stdOut is parsed below.
      service.invokeMethod( "runCommand", 
                            new Class[] { cmdClass, strBuffClass, strBuffClass }, 
                            new Object[] { cmd, stdOut, stdErr } 
                          );
      
      // The registry is fetched once per run, before parsing. obtainProductRegistry may switch
      // useRegistry off, and that also skips the per-package lookups below.
      if( useRegistry )
      {
        registry = obtainProductRegistry();
      }
      
      // Packages are parsed into a fresh set so the current set stays intact if parsing fails.
      Set list = new HashSet();
      rd = new BufferedReader( new StringReader(stdOut.toString()) );
      String line = null;
      
      // These values carry over from line to line. A state keyword completes a package with the
      // most recent name and version seen, even if they came on earlier lines, and a package
      // without its own version reuses the previous one.
      String name = "";
      String version = "";
      String state = "";
      
      while( (line=rd.readLine()) != null )
      {
        logEvent( this, "dbg", "Stdout line contents: " + line );
        
        // Spaces and colons are both delimiters, so "Name: pkg" gives the tokens Name and pkg. A
        // keyword at the end of a line has no value and is skipped.
        StringTokenizer st = new StringTokenizer( line, " :" );
        
        while( st.hasMoreTokens() )
        {
          String token = st.nextToken();
          // Keywords are matched without regard to case, so Name, NAME and name all work; every
          // other token is passed over.
          if( "name".equalsIgnoreCase(token) && st.hasMoreTokens() )
          {
            name = st.nextToken();
          }
          else if( "version".equalsIgnoreCase( token) && st.hasMoreTokens() )
          {
            version = st.nextToken();
          }
          else if( "state".equalsIgnoreCase(token) && st.hasMoreTokens() )
          {
            // A state value is what creates a package. For the lines "Name: pkgA", "Version: 1.0"
            // and "State: X", one package is built from pkgA, 1.0 and X.
            state = st.nextToken();
            
            try
            {
              SWDSoftwarePackage pack = new SWDSoftwarePackage( name, version, state );
              logEvent( this, "dbg", "Software package detected: " + pack );
              // Added to a HashSet, a package equal to one already present, by
              // SWDSoftwarePackage's equality, is not added again.
              list.add( pack );
              
              // registry is not null here, because obtainProductRegistry leaves useRegistry true
              // only when it returns a registry.
              if( useRegistry )
              {
                ProductInfoList prodList = registry.getProductInfoList();
                if( prodList != null )
                {
                  // The product is looked up by the package name; an index of -1 means no match,
                  // and nothing is changed.
                  int idx = prodList.indexOf( name );
                  if( idx > -1 )
                  {
                    ProductInfo product = (ProductInfo)prodList.get( idx );
                    // Only an equal version, where compareVersion returns 0, updates the product;
                    // a package at 1.0 leaves a product at 1.1 untouched.
                    if( SPBProductVersion.compareVersion(version,product.getVersion()) == 0 )
                    {
                      product.getState().set( 1L );
                      product.getState().set( 2L );
                    }
                  }
                }
              }
            }
            catch( MalformedProductVersionException mpvEx )
            {
              // The bad version is reported and parsing goes on with the next token, so the other
              // packages are still collected.
              logEvent( this, "err", "Software package error: version '" +
                                         version + "' is not valid. Package ignored" );
              logEvent( this, "dbg", ExceptionHelper.convertStackTraceToString(mpvEx) );
            }
          }
        }
      }
      
      // Only if everything was Ok reset our packages list
      packages = list;
      successful = true;
    }
    catch( ServiceException ex )
    {
      // The trace of the unwrapped throwable is logged in place of the service wrapper.
      Throwable th = ExceptionHelper.unwrap( ex );
      logEvent( this, "err", ExceptionHelper.convertStackTraceToString(th) );
    }
    catch( IOException ex )
    {
      logEvent( this, "err", ExceptionHelper.convertStackTraceToString(ex) );
    }
    catch( MissingResourceException ex )
    {
      logEvent( this, "err", ExceptionHelper.convertStackTraceToString(ex) );
    }
    finally
    {
      // rd stays null when the failure came before parsing, so only a reader that was opened is
      // closed; a failure to close is not reported.
      if( rd != null )
      {
        try
        {
          rd.close();
        }
        catch( Exception ex )
        {
          ex.getMessage();
        }
      }
    }
    
    logEvent( this, "dbg", "Exit execute" );
  }
  
  
  /**
   * Installshield build method
   */
  public void build( WizardBuilderSupport support )
  {
    // Tells the builder which classes, resource bundle and custom services this action needs at
    // install time, each named by its fully qualified class name.
    super.build( support );
    
    try
    {
      // Each class is loaded by name once and kept in a static cache field. A name that cannot be
      // loaded raises NoClassDefFoundError, which is an Error and so passes through the Exception
      // catch at the end of this method.
      Class exceptionHelperClass = exceptionHelperClassCache;
      if( exceptionHelperClass == null )
      {
        try
        {
          exceptionHelperClass = Class.forName( "com.syrerio.cmismp.util.ExceptionHelper" );
        }
        catch( ClassNotFoundException ex )
        {
          throw new NoClassDefFoundError( ex.getMessage() );
        }
        exceptionHelperClassCache = exceptionHelperClass;
      }
      support.putClass( exceptionHelperClass.getName() );
      
      Class swdPackageClass = swdPackageClassCache;
      if( swdPackageClass == null )
      {
        try
        {
          swdPackageClass = Class.forName( "com.syrerio.cmismp.util.SWDSoftwarePackage" );
        }
        catch( ClassNotFoundException ex )
        {
          throw new NoClassDefFoundError( ex.getMessage() );
        }
        swdPackageClassCache = swdPackageClass;
      }
      support.putClass( swdPackageClass.getName() );
      
      Class spbVersionClass = spbVersionClassCache;
      if( spbVersionClass == null )
      {
        try
        {
          spbVersionClass = Class.forName( "com.syrerio.cmismp.util.SPBProductVersion" );
        }
        catch( ClassNotFoundException ex )
        {
          throw new NoClassDefFoundError( ex.getMessage() );
        }
        spbVersionClassCache = spbVersionClass;
      }
      support.putClass( spbVersionClass.getName() );
      
      Class cliExecutorClass = cliExecutorClassCache;
      if( cliExecutorClass == null )
      {
        try
        {
          cliExecutorClass = Class.forName( "com.syrerio.cmismp.util.CLIExecutor" );
        }
        catch( ClassNotFoundException ex )
        {
          throw new NoClassDefFoundError( ex.getMessage() );
        }
        cliExecutorClassCache = cliExecutorClass;
      }
      support.putClass( cliExecutorClass.getName() );
      
      Class registryInterfaceClass = registryInterfaceClassCache;
      if( registryInterfaceClass == null )
      {
        try
        {
          registryInterfaceClass = Class.forName( "com.syrerio.cmismp.util.ProductRegistryInterface" );
        }
        catch( ClassNotFoundException ex )
        {
          throw new NoClassDefFoundError( ex.getMessage() );
        }
        registryInterfaceClassCache = registryInterfaceClass;
      }
      support.putClass( registryInterfaceClass.getName() );
      
      Class registryClass = registryClassCache;
      if( registryClass == null )
      {
        try
        {
          registryClass = Class.forName( "com.syrerio.cmismp.util.ProductRegistry" );
        }
        catch( ClassNotFoundException ex )
        {
          throw new NoClassDefFoundError( ex.getMessage() );
        }
        registryClassCache = registryClass;
      }
      support.putClass( registryClass.getName() );
      
      Class infoUtilsClass = infoUtilsClassCache;
      if( infoUtilsClass == null )
      {
        try
        {
          infoUtilsClass = Class.forName( "com.syrerio.cmismp.util.ProductInfoUtils" );
        }
        catch( ClassNotFoundException ex )
        {
          throw new NoClassDefFoundError( ex.getMessage() );
        }
        infoUtilsClassCache = infoUtilsClass;
      }
      support.putClass( infoUtilsClass.getName() );
      
      Class productInfoClass = productInfoClassCache;
      if( productInfoClass == null )
      {
        try
        {
          productInfoClass = Class.forName( "com.syrerio.cmismp.util.ProductInfo" );
        }
        catch( ClassNotFoundException ex )
        {
          throw new NoClassDefFoundError( ex.getMessage() );
        }
        productInfoClassCache = productInfoClass;
      }
      support.putClass( productInfoClass.getName() );
      
      Class productInfoListClass = productInfoListClassCache;
      if( productInfoListClass == null )
      {
        try
        {
          productInfoListClass = Class.forName( "com.syrerio.cmismp.util.ProductInfoList" );
        }
        catch( ClassNotFoundException ex )
        {
          throw new NoClassDefFoundError( ex.getMessage() );
        }
        productInfoListClassCache = productInfoListClass;
      }
      support.putClass( productInfoListClass.getName() );
      
      Class stateResolverClass = stateResolverClassCache;
      if( stateResolverClass == null )
      {
        try
        {
          stateResolverClass = Class.forName( "com.syrerio.cmismp.util.ProductStateResolver" );
        }
        catch( ClassNotFoundException ex )
        {
          throw new NoClassDefFoundError( ex.getMessage() );
        }
        stateResolverClassCache = stateResolverClass;
      }
      support.putClass( stateResolverClass.getName() );
      
      Class stateInterfaceClass = stateInterfaceClassCache;
      if( stateInterfaceClass == null )
      {
        try
        {
          stateInterfaceClass = Class.forName( "com.syrerio.cmismp.util.ProductStateInterface" );
        }
        catch( ClassNotFoundException ex )
        {
          throw new NoClassDefFoundError( ex.getMessage() );
        }
        stateInterfaceClassCache = stateInterfaceClass;
      }
      support.putClass( stateInterfaceClass.getName() );
      
      Class stateClass = stateClassCache;
      if( stateClass == null )
      {
        try
        {
          stateClass = Class.forName( "com.syrerio.cmismp.util.ProductState" );
        }
        catch( ClassNotFoundException ex )
        {
          throw new NoClassDefFoundError( ex.getMessage() );
        }
        stateClassCache = stateClass;
      }
      support.putClass( stateClass.getName() );
      
      Class invalidPackageClass = invalidPackageClassCache;
      if( invalidPackageClass == null )
      {
        try
        {
          invalidPackageClass = Class.forName( "com.syrerio.cmismp.util.InvalidSWDPackageException" );
        }
        catch( ClassNotFoundException ex )
        {
          throw new NoClassDefFoundError( ex.getMessage() );
        }
        invalidPackageClassCache = invalidPackageClass;
      }
      support.putClass( invalidPackageClass.getName() );
      
      Class invalidStateClass = invalidStateClassCache;
      if( invalidStateClass == null )
      {
        try
        {
          invalidStateClass = Class.forName( "com.syrerio.cmismp.util.InvalidProductStateException" );
        }
        catch( ClassNotFoundException ex )
        {
          throw new NoClassDefFoundError( ex.getMessage() );
        }
        invalidStateClassCache = invalidStateClass;
      }
      support.putClass( invalidStateClass.getName() );
      
      Class malformedVersionClass = malformedVersionClassCache;
      if( malformedVersionClass == null )
      {
        try
        {
          malformedVersionClass = Class.forName( "com.syrerio.cmismp.util.MalformedProductVersionException" );
        }
        catch( ClassNotFoundException ex )
        {
          throw new NoClassDefFoundError( ex.getMessage() );
        }
        malformedVersionClassCache = malformedVersionClass;
      }
      support.putClass( malformedVersionClass.getName() );
      
      Class cmRefreshClass = cmRefreshClassCache;
      if( cmRefreshClass == null )
      {
        try
        {
          cmRefreshClass = Class.forName( "com.syrerio.cmismp.util.CMRefresh" );
        }
        catch( ClassNotFoundException ex )
        {
          throw new NoClassDefFoundError( ex.getMessage() );
        }
        cmRefreshClassCache = cmRefreshClass;
      }
      support.putClass( cmRefreshClass.getName() );
      
      Class nlsResourceClass = nlsResourceClassCache;
      if( nlsResourceClass == null )
      {
        try
        {
          nlsResourceClass = Class.forName( "com.syrerio.cmismp.wizard.actions.WizardNLSResource" );
        }
        catch( ClassNotFoundException ex )
        {
          throw new NoClassDefFoundError( ex.getMessage() );
        }
        nlsResourceClassCache = nlsResourceClass;
      }
      // The NLS class is added as a resource bundle rather than a class, matching the
      // ResourceBundle.getBundle lookup in execute.
      support.putResourceBundles( nlsResourceClass.getName() );
      
      Class registryServiceClass = registryServiceClassCache;
      if( registryServiceClass == null )
      {
        try
        {
          registryServiceClass = Class.forName( "com.syrerio.cmismp.services.ProductRegistryService" );
        }
        catch( ClassNotFoundException ex )
        {
          throw new NoClassDefFoundError( ex.getMessage() );
        }
        registryServiceClassCache = registryServiceClass;
      }
      // These service names are the ones execute and obtainProductRegistry pass to getService, so
      // the two must stay in step.
      support.putCustomService( "ProductRegistryService",  registryServiceClass.getName() );
      
      Class cliServiceClass = cliServiceClassCache;
      if( cliServiceClass == null )
      {
        try
        {
          cliServiceClass = Class.forName( "com.syrerio.cmismp.services.SWDCLIService" );
        }
        catch( ClassNotFoundException ex )
        {
          throw new NoClassDefFoundError( ex.getMessage() );
        }
        cliServiceClassCache = cliServiceClass;
      }
      support.putCustomService( "SWDCLIService", cliServiceClass.getName() );
    }
    catch( Exception ex )
    {
      // Any exception during registration is only logged, and the registrations after the failing
      // step are skipped.
      logEvent( this, "err", ExceptionHelper.convertStackTraceToString(ex) );
    }
  }
  
  
  /**
   * Turning this off skips both the registry lookup and the product updates in execute.
   */
  public void setUseRegistry( boolean value )
  {
    useRegistry = value;
  }
  
  
  public boolean getUseRegistry()
  {
    return( useRegistry );
  }
  

  /**
   * Returns the shared registry from ProductRegistryService, asking the service to create one when
   * none exists yet. When neither call yields a registry, or the service fails, useRegistry is
   * switched off and null is returned. The flag then stays off for later runs of this instance
   * until the setter turns it back on.
   */
  private ProductRegistryInterface obtainProductRegistry()
  {
    ProductRegistryInterface registry = null;

    try
    {
      GenericCustomService regSvc = (GenericCustomService)getService( "ProductRegistryService" );
      logEvent( this, "dbg", "Got ProductRegistryService" );
    
      // Both service methods take no arguments, so empty type and argument arrays are passed.
      Class[] classes = new Class[0];
      Object[] sargs = new Object[0];
      
      registry = (ProductRegistryInterface)regSvc.invokeMethod( "getProductRegistry", classes, sargs );
      if( registry != null )
      {
        logEvent( this, "dbg", "Got registry instance: " + registry.toString() );
      }
      else
      {
        logEvent( this, "dbg", "Creating registry" );
        registry = (ProductRegistryInterface)regSvc.invokeMethod( "createRegistry", classes, sargs );
        if( registry != null )
        {
          logEvent( this, "dbg", "Created registry instance: " + registry.toString() );
        }
        else
        {
          useRegistry = false;
        }
      }
    }
    catch( ServiceException se )
    {
      useRegistry = false; // we don't have a registry service available
      logEvent( this, "dbg", ExceptionHelper.convertStackTraceToString(se) );
    }
    
    return( registry );
  }
    
  
  /**
   * Result of the last successful discovery; it is replaced as a whole by execute and only read
   * elsewhere.
   */
  private Set packages = new HashSet();
  private boolean successful = false;
  /**
   * True by default, so the registry is used unless the builder or a caller turns it off, or a
   * failed lookup does.
   */
  private boolean useRegistry = true;
    
  /**
   * Class caches used by build; they are static, so each class is looked up once and shared by all
   * instances.
   */
  static Class nlsResourceClassCache;
  static Class exceptionHelperClassCache;
  static Class swdPackageClassCache;
  static Class spbVersionClassCache;
  static Class cliExecutorClassCache;
  static Class registryInterfaceClassCache;
  static Class registryClassCache;
  static Class infoUtilsClassCache;
  static Class productInfoClassCache;
  static Class productInfoListClassCache;
  static Class stateResolverClassCache;
  static Class stateInterfaceClassCache;
  static Class stateClassCache;
  static Class invalidPackageClassCache;
  static Class invalidStateClassCache;
  static Class malformedVersionClassCache;
  static Class cmRefreshClassCache;
  static Class registryServiceClassCache;
  static Class cliServiceClassCache;  
}
