package com.ibm.it.rome.slm.install.product.actions;

import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.product.actions.CommonProductAction;
import com.syrerio.cmismp.util.ExceptionHelper;

/**
* RestoreConfFiles product action
* <br> 
*/
public class RestoreConfFilesProductAction extends CommonProductAction implements Executable {
  
  // Variables-Properties-Instances----------------------------------------
  
  public static final String CR="(C) Copyright IBM Corporation 2005. All rights reserved.";
 
  private StringBuffer stdOut = new StringBuffer();
  private StringBuffer stdErr = new StringBuffer();
   
  /**
   * Comma-separated source paths; each is paired by position with an entry in toFilesList.
   */
  private String fromFilesList = "";
  private String toFilesList = "";


  // Constructors----------------------------------------------------------------
  
  /**
* Constructor for RestoreConfFilesProductAction.
*/
  public RestoreConfFilesProductAction() {
    super();
  }
  
  // InstallShield Interface Method -------------------------------------
  
  /**
*
* @param pas ProductActionSupport object
* @exception com.installshield.product.ProductException
* @see com.installshield.product.ProductActionSupport
*/
  public void install(ProductActionSupport pas) throws ProductException {
    
    String methodName = "install";
    logEvent(this,"dbg","Enter "+methodName);
    
    // Run command and populate stdOut and stdErr
    executeCmd();
    
    logEvent(this,"dbg","Exit "+methodName);
    return;
  }
  
  
  //------------------------------------
  
  /**
* @param pas ProductActionSupport object
* @exception com.installshield.product.ProductException
*/
  public void uninstall(ProductActionSupport pas) throws ProductException {
    return;
  }
  
  // other Methods -------------------------------------------
  
  /**
* All the stuff which is required by the family specific subclasses
* installed on top of this common stuff is built here.
* <br>
* @param pbs ProductBuilderSupport object
*/
  public void build(ProductBuilderSupport pbs) {
    
    super.build(pbs);
    
    try {
      // Bundles ExceptionHelper into the built installer; the class is loaded once and cached in
      // exceptionHelperClass.
      pbs.putClass((exceptionHelperClass == null ? (exceptionHelperClass = loadClass("com.syrerio.cmismp.util.ExceptionHelper")) : exceptionHelperClass).getName());
    } catch (Exception e) {
      logEvent(this,"err",ExceptionHelper.convertStackTraceToString(e));
      
    }
    
    return;
  }
  
  
  /**
* Consumer interface
* Executes the ProductAction and returns the execution status
* <br>
* @return returnCode
*/
  public int exec() {
    
    String methodName = "exec";
    logEvent(this,"dbg","Entering "+methodName);
    
    // Both stdOut and stdErr are reset in executeCmd, so messages only reflect the latest run.
    int returnCode = 0; // zero on success, 8 on failure
    
    try {
      
      // Run command and populate stdOut and stdErr
      executeCmd();
      
      // This goes out at the end
      // (if there were errors, the exceptionHelper message would have gone out)
      stdOut.append(new StringBuffer().append('\n').append(getString("MESSAGE_command_complete")).toString());
      
    } catch (Exception e) {
      
      // Output this if the command failed
      stdOut.append(new StringBuffer().append('\n').append(getString("ERROR_command_failed")).toString());
      // Any exception from executeCmd maps to 8; the return inside finally means no exception ever
      // leaves exec.
      returnCode = 8;
      
    } finally {
      
      logEvent(this,"dbg","Exit "+methodName);
      return returnCode;
      
    }
    
  }
  
  
  //----------------------------------------------
  
  private void executeCmd() throws ProductException {
    
    String methodName = "executeCmd()";
    logEvent(this,"msg2","Start " + methodName);
    
    // Fresh buffers each run so output from an earlier install or exec does not accumulate.
    stdErr = new StringBuffer();
    stdOut = new StringBuffer();
    
    String tmpCmd;
    
    tmpCmd = "restore conf files";
    
    // Record the command to be executed in the install log
    registerInstallCommand(tmpCmd);
	
	try{
		restoreFiles(fromFilesList, toFilesList);
		  
     }catch (Throwable t){
        
        logEvent(this,"err",ExceptionHelper.convertStackTraceToString(t));
        stdErr.append(getResourceBundleString("com.installshield.wizardx.i18n.InstallMessageEWI", "unexpectedException"));
        stdErr.append('\n' + ExceptionHelper.convertStackTraceToString(t));
 
        // Every failure, including Errors, is rethrown as a ProductException with code 601 after
        // its stack trace goes to the log and stdErr.
        throw new ProductException(601, "RestoreConfFiles executor threw an Exception");
     }
    
    logEvent(this,"msg2","Stop " + methodName);


  } // end executeCmd

  
  private void restoreFiles(String fromString, String toString) throws Exception{
  	
  	String[] fromFilesArray;
  	String[] toFilesArray;
  	int arraysLength = 0;
  	int i = 0;
  	
  	FileService fs; 
  	
  	logEvent(this,"dbg", "Original file "+ fromString + "\t" + "Destination file "+ toString);
  	
  	fromFilesArray = StringToArrayTokenizer.convert(fromString, ",");
  	toFilesArray = StringToArrayTokenizer.convert(toString, ",");
  	
  	// Only the length of the source list is checked; a shorter target list throws
  	// ArrayIndexOutOfBoundsException, which is reported like a copy failure.
  	arraysLength = fromFilesArray.length;
  	for (i = 0; i < arraysLength; i++){
  		try {
  			fs = (FileService)getService("fileService");
  			// The third argument asks copyFile to overwrite; any nonzero result stops the loop, so
  			// files already copied stay in place.
  			if (fs.copyFile(fromFilesArray[i], toFilesArray[i], true) != 0){
  				logEvent(this,"err","Could not copy original file.\nSource: " + fromFilesArray[i]
  				                       + "\nTarget: " + toFilesArray[i]);
  				throw new ProductException(601, "Error copying file: " + fromFilesArray[i] + " to " + toFilesArray[i]);
  			}
  		}catch (Exception e){
  			logEvent(this,"err",ExceptionHelper.convertStackTraceToString(e));
  			throw e;
  		}
  	}
  }

  // Accessors---------------------------------------------------------------
  

  public String getFromFilesList(){
  	
  	return fromFilesList;
  	
  }

  public String getToFilesList(){
  	
  	return toFilesList;
  	
  }

  public void setFromFilesList(String FromFilesListParameter){
  	
  	fromFilesList = FromFilesListParameter;
  	
  }

  public void setToFilesList(String ToFilesListParameter){
  	
  	toFilesList = ToFilesListParameter;
  	
  }

  static Class exceptionHelperClass;
// Utilities-------------------------------------------------------------
  
/**
 * Use as a replacement for Class.forName()
 */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException cnfe) {
      // Turns the checked ClassNotFoundException into an Error, which build's catch of Exception
      // does not catch.
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
  
  
} // End RestoreConfFilesProductAction
