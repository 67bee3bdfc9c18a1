/*
 * Records an applied patch in the product.xml file under the installation directory. install and
 * exec both call executeCmd, which calls updateProdXmlFile and turns a true "failed" result or any
 * thrown error into ProductException 601; exec maps that to 8. The update loads the file and sets
 * the new version and, when integration is "true", the flags of the admin features found active in
 * the product tree. It sets the install and backup directories and adds patch and superseded fix
 * entries for each patching component, then writes the file back. Superseded names come from
 * wizard values, and patch type and name come from PatchProperties.
 */
package com.ibm.it.rome.slm.install.product.actions;

import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.ibm.it.rome.slm.install.util.maintenance.ProductXml;
import com.ibm.it.rome.slm.install.wizardx.actions.maintenance.ActivatePatchingIsmpFeatures;
import com.ibm.it.rome.slm.install.wizardx.actions.maintenance.PatchProperties;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.product.ProductFeature;
import com.installshield.product.ProductTree;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.service.ServiceException;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.product.actions.CommonProductAction;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.io.IOException;
import java.util.List;

public class UpdateProdXmlProductAction
extends CommonProductAction
implements Executable{

    public static final String CR =
        "(C) Copyright IBM Corporation 2005. All rights reserved.";

    private StringBuffer stdOut = new StringBuffer();
    private StringBuffer stdErr = new StringBuffer();

    /**
     * Base path of product.xml; it is passed through resolveString both to locate the file and as
     * the install directory written into it.
     */
    private String installationDirectory = "";
    /**
     * Extra text logged as an error on each failure path of updateProdXmlFile; the empty default
     * suppresses it.
     */
    private String onFailSummaryMessage = "";
    private String newProductVersion = "";
    /**
     * Only the exact string "true" turns on the integration update; null or any other value skips
     * it.
     */
    private String integrationEnabled = "";
    /**
     * Product tree URL that setActiveFeatures queries; it is not the file path built from
     * installationDirectory.
     */
    private static final String PRODUCT_URL = "/product.xml";
    private ProductService service = null;
    /**
     * Set only by setActiveFeatures; both stay false while integration is off or when the tree
     * query fails before they are read.
     */
    private boolean adminFeatureActive = false;
    private boolean adminDBFeatureActive = false;

    public void install(ProductActionSupport ps) throws ProductException{
        logEvent(this, "dbg", "Enter install");
        executeCmd();
        logEvent(this, "dbg", "Exit install");
    }

    public void uninstall(ProductActionSupport ps) throws ProductException{
    }

    public void build(ProductBuilderSupport ps){
        super.build(ps);
        try{
            ps.putClass( ExceptionHelper.class.getName() );
        }
        catch (Exception e) {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
        }
    }

    //////////////////////
    // API required by Executable
    //////////////////////
    public int exec(){
        logEvent(this, "dbg", "Entering exec");
        int iRet = 0;

        try{
            executeCmd();
            stdOut.append('\n' + getString ("MESSAGE_command_complete"));
        }catch (Exception p) {
            stdOut.append('\n' + getString("ERROR_command_failed"));
            iRet = 8;
        }
        finally{
            logEvent(this, "dbg", "Exit exec");
            return iRet;
        }
    }

    public String getStdOut() {
        return (stdOut.toString());
    }

    public String getStdErr() {
        return (stdErr.toString());
    }

    public void setInstallationDirectory(String id) {
        installationDirectory = id;
    }

    public String getInstallationDirectory() {
        return (installationDirectory);
    }

    public void setOnFailSummaryMessage(String osm) {
        onFailSummaryMessage = osm;
    }

    public String getOnFailSummaryMessage() {
        return (onFailSummaryMessage);
    }

    private void executeCmd() throws ProductException{
        logEvent(this, "msg2", "Start executeCmd()");
        stdErr = new StringBuffer();
        stdOut = new StringBuffer();
        // The registered command is a fixed label.
        registerInstallCommand("Update fix registry file");
        // A true result throws a 601 inside this try, and the catch below catches it too, so every
        // failure ends as a second 601 with the unexpected-exception text in stdErr.
        try{
            boolean err = updateProdXmlFile();
            if (err){
                throw new ProductException(601, "An Error Occurred during product.xml update");
            }
        }
        catch (Throwable t) {
            logEvent(this, "err", ExceptionHelper.convertStackTraceToString(t));
            stdErr.append(getResourceBundleString("com.installshield.wizardx.i18n.InstallMessageEWI", "unexpectedException"));
            stdErr.append('\n' + ExceptionHelper.convertStackTraceToString(t) );
            // Force return code 601
            throw new ProductException(601, "Exception trown updateing the product.xml file");
        }

        logEvent(this, "msg2", "Stop executeCmd()");
    }

    /**
     * Updates the product.xml file.
     *  Sets the product version, the integration flags and the install and
     *  backup directories, adds missing TLM components to the component
     *  branch together with their fix entries. Persists the changed xml data
     *  back to the file
     *
     *  @return boolean indicating failure in update
     */
    private boolean updateProdXmlFile() {
        boolean failed = false;
        String productXMLDirNew = null;
        ProductXml productXMLFile = null;

        logEvent(this, "msg1", "installationDirectory = " + installationDirectory);
        // Path is installationDirectory plus "/product.xml", passed through resolveString and
        // trimmed before loading.
        String productXMLDir = resolveString("$N(" + installationDirectory+"/product.xml)");
        logEvent(this, "msg1", "productXMLDirNew = " + productXMLDir);
        productXMLDirNew = productXMLDir.trim();

        try {
          productXMLFile = ProductXml.getInstance(productXMLDirNew);
          logEvent(this, "msg1", productXMLDirNew);
        } catch (Exception e) {
            logEvent(this, "err", productXMLDirNew+"  error open productXml");
            failed = true;
            // Both load failures return true before anything changes, and log onFailSummaryMessage
            // only when it is non-empty.
            if (!onFailSummaryMessage.equals(""))
              logEvent(this, "err", onFailSummaryMessage);
            return failed;
        }

        //If the file could not be loaded return error.
        if (productXMLFile == null) {
            logEvent(this, "err", "productXml not found ");
            failed = true;
            if (!onFailSummaryMessage.equals(""))
              logEvent(this, "err", onFailSummaryMessage);
            return failed;
        }
        //Set the "new" product version.
        productXMLFile.updateProductVersion(newProductVersion);
        logEvent(this,"dbg"," integrationEnabled value="+integrationEnabled);
        // Each flag is written with the value "true", and only for a feature that
        // setActiveFeatures found active.
        if (integrationEnabled != null && integrationEnabled.equals("true"))
        {
            logEvent(this,"dbg","Integration is "+integrationEnabled);
            setActiveFeatures();
            if (adminFeatureActive)
            {
                logEvent(this,"dbg","adminFeatureActive");
                productXMLFile.updateIntegration("AdminIntegrated",integrationEnabled);
            }
            if (adminDBFeatureActive)
            {
                logEvent(this,"dbg","adminDBFeatureActive");
                productXMLFile.updateIntegration("AdminDbIntegrated",integrationEnabled);
            }
        }
        //Set the location to the "new" directory.
        productXMLFile.updateInstallDirectory(resolveString(installationDirectory));
        //Set the "new" backup location.
        productXMLFile.updateBackupDirectory(resolveString("$W(backupDirectoryPanel.backupDir)"));

        // Each patching component gets entries of the type PatchProperties reports: "InterimFix"
        // adds interim fix names, and any other type adds fix pack names, with superseded names
        // added before the patch itself.
        List l = ActivatePatchingIsmpFeatures.getPatchingL3Components();
        int size = l.size();
        for (int i=0;i<size;i++) {
          String componentName = (String) l.get(i);
          logEvent(this,"dbg","Patch type "+PatchProperties.getInstance().getPatchType());
          // if the component exists add FixPackName or IntFixName
          if (productXMLFile.compNameFound(componentName)) {
              if (PatchProperties.getInstance().getPatchType().equals("InterimFix")){
                  applySupersededPatches(componentName,productXMLFile,false);
                  productXMLFile.addIntFixName(componentName, PatchProperties.getInstance().getPatchName());
              } else {
                  // A fix pack first clears the component's interim fixes, then adds the missing
                  // superseded fix packs, then its own name.
                  productXMLFile.removeAllInterimFix(componentName);

                  //Apply each one of the superseded patches
                  applySupersededPatches(componentName,productXMLFile,true);
                  productXMLFile.addFixPackName(componentName, PatchProperties.getInstance().getPatchName());
              }
          }
          // otherwise add the component to the product.xml with its IntFixName or FixPackName
          else {
            // A component not yet in the file is added before its entries; removeAllInterimFix is
            // not called on this path.
            productXMLFile.addTLMComponent(componentName);
            if (PatchProperties.getInstance().getPatchType().equals("InterimFix")){
                applySupersededPatches(componentName,productXMLFile,false);
                productXMLFile.addIntFixName(componentName, PatchProperties.getInstance().getPatchName());
            } else {
                //Apply each one of the superseded patches
                applySupersededPatches(componentName,productXMLFile,true);
                productXMLFile.addFixPackName(componentName, PatchProperties.getInstance().getPatchName());
            }
          }
        }

        //Write file to persistant registry
        try {
              // Exceptions from the update calls above are not caught in this method and reach
              // executeCmd's catch; only the write's IOException becomes a true result.
              productXMLFile.writeXMLFile();
        } catch (IOException e) {
              failed = true;
              if (!onFailSummaryMessage.equals(""))
                logEvent(this, "err", onFailSummaryMessage);
              logEvent(this, "err", "Error writing product.xml");
              return failed;
        }
        return failed;
    }

    private void applySupersededPatches(String componentName, ProductXml productXMLFile, boolean fixPack){
      // Reads the comma list from the wizard value <component>.supersededPatches; for example,
      // "P1,P2" with P1 already recorded adds only P2.
      String supersededPatches = resolveString("$W("+componentName+".supersededPatches)");
      String[] supersededPatchesArray = StringToArrayTokenizer.convert(supersededPatches, ",");
      int supersededPatchesArraySize = supersededPatchesArray.length;

      String tmpPatchName = null;

      for (int j =0; j<supersededPatchesArraySize; j++){
          tmpPatchName = supersededPatchesArray[j];
          // The fixPack flag chooses which list is checked and extended; entries are only added,
          // never removed.
          if (fixPack){
              //If that fixPack is not already applied, apply it
              if (!productXMLFile.fixPackNameFound(componentName, tmpPatchName)) {
                  productXMLFile.addFixPackName(componentName, tmpPatchName);
              }
          } else {
              if (!productXMLFile.intFixNameFound(componentName, tmpPatchName)) {
                  productXMLFile.addIntFixName(componentName, tmpPatchName);
              }
          }
      }
    }

    /**
     * Retrieves the ADMIN and ADMINDB feature active status
     *
     */
    private void setActiveFeatures()
    {
      Object node = null;
      try
      {
          ProductTree productTree = null;
          String[] TREE_PROPERTIES = new String[] {"active"};
          // Only the active property is requested for the tree's beans.
          productTree = getProductService().getSoftwareObjectTree( PRODUCT_URL, TREE_PROPERTIES );
          ProductFeature pf = (ProductFeature)productTree.getBean("admin");
          adminFeatureActive = pf.isActive();
          pf= (ProductFeature)productTree.getBean("adminDB");
            adminDBFeatureActive = pf.isActive();
        }
        catch (ServiceException e)
        {
            // On a ServiceException the flags keep their earlier values and only the error is
            // logged.
            logEvent(this,"err",e);
        }
        logEvent(this,"msg1","adminFeatureActive value = "+adminFeatureActive+
          " adminDBFeatureActive value = "+adminDBFeatureActive);
    }

      private ProductService getProductService()
      {
          // The service is looked up once and cached; a failed lookup is logged, leaves it null
          // and is retried on the next call.
          if (service == null)
          {
              try
              {
                  service = (ProductService)getService("productService");
              }catch(ServiceException e)
              {
                  logEvent(this,"err","errorOccured running getService"+e);
              }
          }
          return service;
      }

      public String getIntegrationEnabled()
      {
          return integrationEnabled;
      }

      public void setIntegrationEnabled(String integrationEnabled)
      {
          this.integrationEnabled = integrationEnabled;
      }
    public String getNewProductVersion(){
      return newProductVersion;
    }
    public void setNewProductVersion(String newVersion){
      newProductVersion = newVersion;
    }

}
