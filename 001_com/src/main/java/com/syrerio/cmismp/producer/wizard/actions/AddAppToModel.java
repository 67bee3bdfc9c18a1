/*
 * Adds an application to the shared process model, or marks it for removal only. The application's
 * description is read from an XML file named after it in the model's applications directory.
 * execute builds and checks the file path. addAppToDeploy then parses the file, picks the Plugin
 * entry for the configured version and keeps the Product elements that install by default. It
 * rewrites each kept element as an applicationProduct node and hands the resulting TMFAppInfo to
 * addApplication with a remove-only flag taken from operationType. execute must run first, because
 * it stores the process model in the field that addAppToDeploy reads.
 */
package com.syrerio.cmismp.producer.wizard.actions;

import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.producer.TMFEngineStore;
import com.syrerio.cmismp.producer.TMFProcessInfo;
import com.syrerio.cmismp.producer.util.TMFAppInfo;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.UpgException;
import com.syrerio.cmismp.util.XmlObj;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddAppToModel extends WizardAction
{
   public static final String COPYRIGHT =
      "Licensed Materials - Property of IBM\n5724-C06\n" +
      "(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";


	/**
	 * Execute
	 */
	 
    public void execute( WizardBeanEvent event )
    {
       //
       // Build the app xml file name
       //
       logEvent(this, "dbg", "Enter Execute");
       String appXmlFileName = null;
       
       // Kept in a field rather than a local variable because addAppToDeploy reads it.
       procInfo = TMFEngineStore.getProcessInfo();
       
       String appsPath = procInfo.getApplicationsPath();
       // For appName "inventory" and applications path "/apps", this gives "/apps/inventory.xml"
       // before FileUtils normalizes it.
       appXmlFileName = FileUtils.normalizeFileName(appsPath + '/' + appName + ".xml");
       
       File appXml = new File(appXmlFileName);
       
       // A missing path, or a path that is a directory, leaves the model untouched; only a debug
       // message is logged.
       if (appXml.exists() && appXml.isFile())
       {
           // The application file exists, add the application to the deploy model.
           addAppToDeploy(appXmlFileName);
           logEvent(this, "dbg", "Exit Execute");
       }
       else
       {
           // The application file does not exist, log the event and return.
           logEvent(this, "dbg", "Cannot find file " + appXmlFileName);
       } 
    }
    
    /**
     * Adds an application to the model
     */
    private void addAppToDeploy(String appXmlFileName) 
    {

       logEvent(this, "dbg", "Enter addAppToDeploy");
       XmlObj appObj = null;
       XmlObj pluginObj = null;
       XmlObj tmpObj = null;
       XmlObj appProductObj = null;
       boolean rmOnly = false;
       int i,j,q;
      
       // The comparison ignores case, so "rmv" also sets remove-only; "ADD", an empty string or
       // any other value leaves it false.
       if ("RMV".equalsIgnoreCase(operationType))
       	   rmOnly = true;
       
       try
       {
          appObj = XmlObj.makeXmlObj(appXmlFileName);

          // Find the correct plugin for the specified version
          XmlObj [] pluginTmpObj = appObj.getElements("Plugin");
          
          if (pluginTmpObj != null)
          {
              // With several plugins, the one whose AppVersion equals appVersion is chosen. The
              // loop does not stop at the first match, so if two plugins share that version the
              // later one wins. If none matches, pluginObj stays null.
              if (pluginTmpObj.length > 1)
              {
              	  for (i=0;i<pluginTmpObj.length;i++)
                  {
                      String appVer = pluginTmpObj[i].getElementValue("Plugin.AppVersion"); 
                      if (appVer.equals(appVersion))
                      {
                          // This is what we are looking for
                          pluginObj = pluginTmpObj[i];
                      }
                  }
              }
              else
              {
         	     // Plugin has only one, use this.  The user will not be able to select
         	     // a different version.
         	     pluginObj = pluginTmpObj[0];	  
              }
          }
          
          // Reached when the file has no Plugin element or no plugin matches the version; nothing
          // is added to the model.
          if (pluginObj == null)
          {
              logEvent(this, "dbg", "No plugin found for version " + appVersion + " in " + appXmlFileName);
              logEvent(this, "dbg", "Exit addAppToDeploy");
              return;
          }

          TMFAppInfo applicationInfo = new TMFAppInfo();
          String pluginId = pluginObj.getElementValue("Plugin.PluginID");
          
          applicationInfo.setPluginId(pluginId);
          String name = pluginObj.getElementValue("Plugin.AppName");
          applicationInfo.setApplicationName(name);
          String version = pluginObj.getElementValue("Plugin.AppVersion");
          applicationInfo.setApplicationVersion(version);                    
          
          // Collects qualifying productElement entries across every productPackage of the chosen
          // plugin.
          List goodElements = new ArrayList();
          XmlObj [] prodPackages = pluginObj.getElements("Plugin.productPackage");
          
          if (prodPackages != null)
          {
              for ( i=0; i<prodPackages.length;i++)
              {
          	      XmlObj [] prodElements = (prodPackages[i]).getElements("productPackage.productElement");
          	      
          	      if (prodElements != null)
          	      {
                      for (j=0; j<prodElements.length;j++)	
                      {
                  	      String elemType = (prodElements[j]).getElementValue("productElement.elementType");
                  	      
                  	      // When we get to other element types this must change.
                  	      XmlObj [] noDefElement = (prodElements[j]).getElements("productElement.NoDefaultInstallation");
                  	      
                  	      // Keeps only elements of type "Product" that have no
                  	      // NoDefaultInstallation child. For example, a package holding a plain
                  	      // Product, a Product marked NoDefaultInstallation and an element of
                  	      // another type contributes only the first.
                  	      if ( "Product".equals(elemType) && noDefElement == null)
                  	          goodElements.add(prodElements[j]);                  	      
                      }
          	      }	  
              }	  
          }
          
          List elementsToAdd = new ArrayList();
          
          for (i = 0; i < goodElements.size(); i++)
          {
              // Each kept element becomes one applicationProduct node. Its children are added in
              // this order: IND file, product id, description, short description, then the
              // optional targets and the install options.
              appProductObj = new XmlObj();
              appProductObj.tagName = "applicationProduct";
              XmlObj thisElementObj = (XmlObj)goodElements.get(i);
              
              tmpObj = new XmlObj();
              tmpObj.tagName = "productFileIND";
              tmpObj.value = thisElementObj.getElementValue("productElement.indFile");
              appProductObj.add(tmpObj);
              
              tmpObj = new XmlObj();
              tmpObj.tagName = "productId";
              tmpObj.value = thisElementObj.getElementValue("productElement.productId");
              appProductObj.add(tmpObj);

              tmpObj = new XmlObj();
              tmpObj.tagName = "productDescription";
              tmpObj.value = thisElementObj.getElementValue("productElement.description");
              appProductObj.add(tmpObj);	  

              tmpObj = new XmlObj();
              tmpObj.tagName = "productShortDescription";
              tmpObj.value = thisElementObj.getElementValue("productElement.shortDescription");
              appProductObj.add(tmpObj);	  
              
              XmlObj [] targets = thisElementObj.getElements("productElement.targets");
              
              if (targets != null)
              {
                  tmpObj = new XmlObj();
                  // Within each targets block, DefinedTarget entries come before
                  // InstallationTarget entries, and the entries from every block are merged into
                  // one productTargets node. That node is attached whenever a targets block
                  // exists, even if it gathers no entries.
                  tmpObj.tagName = "productTargets";              	  
                  for (j=0; j<targets.length;j++)
                  {
                      XmlObj [] defTargetObj = targets[j].getElements("targets.DefinedTarget");
                      
                      if (defTargetObj != null)
                      {
                      	  for (q=0; q<defTargetObj.length;q++)
                          {
                              tmpObj.add(defTargetObj[q]);
                          }
                      }
                      
                      XmlObj [] instTargetObj = targets[j].getElements("targets.InstallationTarget");
                      
                      if (instTargetObj != null)
                      {
                          for (q=0; q<instTargetObj.length;q++)
                          {	  
                              tmpObj.add(instTargetObj[q]);
                          }
                      }
                  }
                  appProductObj.add(tmpObj);
              }

              // Next the product install options
              XmlObj [] instOpts = thisElementObj.getElements("productElement.productInstallOption");
              
              if (instOpts != null)
              {
              	  for (j = 0; j < instOpts.length; j++)
              	  {
              	  	  // Install options are attached directly to applicationProduct in source
              	  	  // order, with no wrapper element.
              	  	  appProductObj.add(instOpts[j]);
              	  }
              }
              
              elementsToAdd.add(appProductObj);
          }

          // The cast holds because elementsToAdd was created as an ArrayList.
          applicationInfo.setApplicationProducts((ArrayList)elementsToAdd);
          // This is the last step of the try block, so an UpgException raised earlier means
          // nothing is added.
          procInfo.addApplication(applicationInfo, rmOnly);
       }
       catch(UpgException ue)
       {
          // XML problems are logged, not rethrown, so the wizard goes on past this action.
          logEvent(this, "dbg", "We got an UpgException --> some XML problem");
          logEvent(this, "dbg", ExceptionHelper.convertStackTraceToString(ue));
       }
       
       logEvent(this, "dbg", "Exit addAppToDeploy");
    }
        
    /**
     * Set the Application Name
     */
    public void setAppName(String name)
    {
        appName = name;
    }

    /**
     * Get the Application Name
     */
	public String getAppName()
	{
	    return appName;
	}

    /**
     * Set the Application Version
     */
    public void setAppVersion(String version) 
    {
        appVersion = version;
    }

    /**
     * Get the Application Version
     */
	public String getAppVersion()
	{
	    return appVersion;
	}

    /**
     * Set the Operation Type
     */
    public void setOperationType(String operation) 
    {
        operationType = operation;
    }

    /**
     * Get the Operation Type
     */
	public String getOperationType()
	{
	    return operationType;
	}
    
    /**
     * Prepares the action for execution, and builds the set of factories, resource descriptors,
     * beans, wizard parts, etc. required to encapsulate it.
     */
    public void build( WizardBuilderSupport support )
    {
        super.build( support );
    }

    /** Name of the Application */
    private String appName = "";
    /**
     * Compared exactly with Plugin.AppVersion only when the file lists more than one plugin;
     * ignored when it lists one.
     */
    private String appVersion = "";
    /**
     * "RMV" in any case means remove only; AddAppToModelBeanInfo offers ADD and RMV as choices.
     */
    private String operationType = "";
    /**
     * Set by execute and read by addAppToDeploy.
     */
    private TMFProcessInfo procInfo = null;
}
