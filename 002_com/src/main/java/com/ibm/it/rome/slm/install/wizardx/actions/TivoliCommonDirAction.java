/*
 * Installer wizard action that makes sure a common directory exists and records its path. At build
 * time it packs a DLL as a bean resource, a jar archive and an exec action class into the
 * installer. At run time execute calls getCommonDir, which on Windows first extracts that DLL from
 * the resource and copies it into the lib directory, then reads or defines the common directory.
 * The outcome is kept in returnValue and the directory path in tivoliCommonDir, and both are
 * exposed through getters.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.tivoli.svc.commondir.CommonDirNotDefinedException;
import com.ibm.tivoli.svc.commondir.CommonDirUtil;
import com.ibm.tivoli.svc.commondir.MissingWin32libTCDException;
import com.ibm.tivoli.svc.commondir.UnableToCreateDirException;
import com.installshield.archive.AllArchiveFilter;
import com.installshield.product.ProductException;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Resolve Tivoli Common Directory (if neeed it is also created)
 * On Windows this action need to copy the IBMTCD10.dll to the lib directory
 * 
 */
public class TivoliCommonDirAction extends WizardAction {
   /**
    * Empty until execute succeeds; a failed execute leaves whatever value was here before.
    */
   private String tivoliCommonDir = "";
   /**
    * Used both as the suffix of the resource key and as the file name of the copy in the lib
    * directory.
    */
   private String dllFileName = "IBMTCD10.dll";
   /**
    * Holds a wizard variable; build replaces the field with its resolved form before using it as
    * the source folder of the DLL.
    */
   private String dllRepository = "$A(SLM_ROOT)/tools/serviceability/tivolicommondir";
   private String jarFileName = "tivolicommondir.jar";
   private final String SEPARATOR = File.separator;
   private FileService fileService = null;
   /**
    * Starts true and is set false only when getCommonDir throws; nothing in this class sets it
    * back to true except the setter.
    */
   private boolean returnValue = true;
   
   /**
    * Resolves the three fields in place, so once build has run the getters return the resolved
    * strings, not the placeholders.
    */
   public void build(WizardBuilderSupport builder){
      try{
         dllFileName = resolveString(dllFileName);
         dllRepository = resolveString(dllRepository);
         jarFileName = resolveString(jarFileName);
             
         builder.logEvent(this, "msg1", "Adding " + dllFileName + " to the archive");
         // The resource is stored under beanId/dllFileName, and getCommonDir reads it back with
         // the same key, so both sides must change together.
         builder.putResource(dllRepository + SEPARATOR + dllFileName, getBeanId() + SEPARATOR + dllFileName);
         
         builder.logEvent(this, "msg1", "Adding " + jarFileName + " to the archive");
         builder.putArchive(jarFileName, new AllArchiveFilter());
         
         builder.putClass("com.installshield.product.actions.ExecAction");
         
      } catch(FileNotFoundException e){
         // Caught before IOException because it is a subclass of it; in both cases the failure is
         // only logged and build returns normally, skipping the remaining puts.
         builder.logEvent(this, "err", "Unable to find file " + dllFileName + " or achive " + jarFileName );
         
      } catch(IOException i){
         builder.logEvent(this, "err", "Unable to build " + getClass().getName());
      }
   }
   
   
   /**
    * Resolves the common directory and stores its path; a ProductException from getCommonDir
    * becomes returnValue false plus an error log entry, so the wizard goes on.
    */
   public void execute(WizardBeanEvent evt){
      super.execute(evt);
      logEvent(this, "msg2", "Start execute()");
      
      // Must be assigned before getCommonDir runs, because the Windows branch uses it for the
      // existence check and the copy.
      fileService = ServiceProvider.getFileService();
      
      try{
         tivoliCommonDir = getCommonDir().getPath();
         logEvent(this, "msg1", "Tivoli Common Dir is " + tivoliCommonDir);
         
         // Reached only when getCommonDir returned without throwing.
         logEvent(this, "msg1", "Common Dir creation was successful.");
         
      } catch(ProductException e){
         returnValue = false;
         logEvent(this, "err", "Unable to create Tivoli Common Dir:" + e.getMessage());
      }
      
      logEvent(this, "msg2", "Stop execute()");
   }
   
   
   /**
    * getCommonDir
    * 
    * @return Tivoli Common Dir
    */
   private File getCommonDir() throws ProductException {
      File result = null;
      String dllDest = null;
      
      // Every checked library or file service failure below is rethrown as ProductException with
      // code 601 and the cause text appended.
      try{
         if (CommonDirUtil.isWin()){
            dllDest = resolveString("$D(lib)");
            // Reads the DLL that build packed under the same beanId key and writes it to a
            // temporary file whose path becomes dllFrom.
            java.io.InputStream resourceDLL = getResource(getBeanId() + SEPARATOR + dllFileName);
            String dllFrom = FileUtils.createTempFile(resourceDLL, dllFileName);
            
            
            // The copy is made only when the target is absent, so a file of the same name already
            // in lib is left as it is.
            if (!fileService.fileExists(dllDest + SEPARATOR + dllFileName)){ 
               // The file service reports a failed copy through a non-zero result, which is turned
               // into a ProductException.
               if (fileService.copyFile(dllFrom, dllDest + SEPARATOR + dllFileName, true) != 0)
                  throw new ProductException(601, "Unable to copy DLL into " + dllDest);
               logEvent(this, "msg1", "DLL was copied into " + dllDest);
            }
         }
         
         // With no common directory registered, the default location is defined and must succeed;
         // otherwise the registered directory is used unchanged.
         if (!CommonDirUtil.isCommonDirDefined()){
            result = CommonDirUtil.getDefaultCommonDir();
            //try to create
            if(!CommonDirUtil.defineCommonDir(result))
               throw new ProductException(601, "Failed to set up common dir at: " + result);
         } else {
            result = CommonDirUtil.getCommonDir();
         }
         
      } catch(IOException i){
         throw new ProductException(601, "Exception when defining commonDir: " + i);
         
      } catch(UnableToCreateDirException u){
         throw new ProductException(601, "Unable to create Common Dir: " + u);
         
      } catch(MissingWin32libTCDException m){
         throw new ProductException(601, "Exception when loading IBMTCD10.dll: " + m);
         
      } catch(CommonDirNotDefinedException c){
         throw new ProductException(601, "Common directory not defined: " + c);
         
      } catch(ServiceException s){
         throw new ProductException(601, "DLL could not be copied: " + s);
      }
      
      // Applies only if the library returned null: a fixed default path is chosen by the same
      // Windows test.
      if (result == null)
         if (CommonDirUtil.isWin())
            result = new File("C:/Program Files/ibm/tivoli/common");
         else
            result = new File("/var/ibm/tivoli/common");
      
      return result;
   }
   
   
 /* ---- GETTER  SETTER ---- */
   public java.lang.String getDllFileName() {
      return dllFileName;
   }
  
   public java.lang.String getDllRepository() {
      return dllRepository;
   }
  
   public java.lang.String getJarFileName() {
      return jarFileName;
   }
   
   public java.lang.String getTivoliCommonDir() {
         return tivoliCommonDir;
   }

   public void setDllFileName(java.lang.String dllFileName) {
      this.dllFileName = dllFileName;
   }

   public void setDllRepository(java.lang.String dllRepository) {
      this.dllRepository = dllRepository;
   }
   public void setJarFileName(java.lang.String jarFileName) {
      this.jarFileName = jarFileName;
   }
   public void setTivoliCommonDir(java.lang.String tivoliCommonDir) {
      this.tivoliCommonDir = tivoliCommonDir;
   }
   public boolean isReturnValue() {
      return returnValue;
   }
   
   public void setReturnValue(boolean returnValue) {
      this.returnValue = returnValue;
   }

}
