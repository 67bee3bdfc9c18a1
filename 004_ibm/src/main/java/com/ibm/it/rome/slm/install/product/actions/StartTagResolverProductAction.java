package com.ibm.it.rome.slm.install.product.actions;

import com.ibm.it.rome.common.resolver.TagResolver;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.product.actions.CommonProductAction;
import com.syrerio.cmismp.util.ExceptionHelper;

import java.io.FileNotFoundException;

/**
 * Starts the tag resolver on the configured tag file.
 */
public class StartTagResolverProductAction extends CommonProductAction
 implements Executable {

    public final static String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    private String tagFileName = null;
    private StringBuffer stdOut = new StringBuffer();
    private StringBuffer stdErr = new StringBuffer(); 
                   
/**
     * Runs the tag resolver on install.
     *
     * @throws ProductException
     */
  public void install(ProductActionSupport action) throws ProductException 
   {
      logEvent(this, "dbg", "Enter install");
      executeCmd();
      logEvent(this, "dbg", "Exit install");
  }

  
/**
   * Does nothing.
   *
   * @param action ProductActionSupport
   * @throws ProductException
   */
  public void uninstall(ProductActionSupport action) throws ProductException {
  }

/**
     * Runs the install command as defined for this object.
     *
     * @throws ProductException
     */
    private void executeCmd() throws
   ProductException {
     // Both buffers are replaced on every run, so getStdOut and getStdErr report only the most
     // recent execution.
     stdOut = new StringBuffer();            // Reset the output stream
     stdErr = new StringBuffer();            // Reset the error stream

     // The recorded command is only a description that getCommand hands back; the resolver itself
     // runs in-process on the next lines, not as an external program.
     String command = "tag -f " + resolveString(tagFileName);
     registerInstallCommand(command);
     try {
        // The file name is resolved a second time here, so whatever placeholders it holds are
        // expanded again at the moment the resolver starts.
        new TagResolver(resolveString(tagFileName)).start();
     }
     catch (FileNotFoundException e) {
       logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
       // The message shows the unresolved tagFileName, as it was set, not the path after
       // resolution.
       stdErr.append(getResourceBundleString("InstallMessageEWI",
         "fileNotFound", new Object[]{tagFileName}));
       // Both failure paths throw the same code 601; the two cases can be told apart only by the
       // message text and by stdErr.
       throw new ProductException(601,
         "StartTagResolver executor threw a FileNotFoundException");
     }
     catch (Throwable e) {
        logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
        stdErr.append(getResourceBundleString("InstallMessageEWI", "unexpectedException"));
        // The stack trace goes into stdErr as well as the log, so whoever calls getStdErr sees the
        // full cause.
        stdErr.append('\n' + ExceptionHelper.convertStackTraceToString(e));
        throw new ProductException(601,
          "StartTagResolver executor threw an Exception");
    }
  }

  

  public void build(ProductBuilderSupport bs) {
    super.build(bs);
    try {
       // ExceptionHelper is packaged with the built installer because executeCmd and the catch
       // blocks here call it at install time.
       bs.putClass(ExceptionHelper.class.getName());
    } catch (Exception e) {
      logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
    }
  }

/**
  * Executes the action.
  *
  * @return 0 - command ran successfully
  *         8 - command failed with an exception
  */
public int exec() {
  logEvent(this, "dbg", "Entering exec");
  // Starts at 0, so an Error caught by the outer block still returns 0, even though the command
  // did not finish.
  int returnValue = 0;
  try {
    try {
      executeCmd();
      // This runs only when executeCmd returns normally, so stdOut holds either the completion
      // message or the failure message, never both.
      stdOut.append('\n' + getString("MESSAGE_command_complete"));
    }
    catch (Exception e) {
      stdOut.append('\n' + getString("ERROR_command_failed"));
      // ProductException is caught here and becomes return code 8; exec never throws it to the
      // caller.
      returnValue = 8;
    }
  }
  catch (Throwable e) {
    // Any other failure keeps the current return value
  }
  logEvent(this, "dbg", "Exit exec");
  return returnValue;
}

  

  
  /**
   * Method getCommand.
   */
  public java.lang.String getCommand() {
    return getInstallCommand();
  }

  
  /**
   * Method getStdErr.
   */
  public java.lang.String getStdErr() {
    return stdErr.toString();
  }

  
  /**
   * Method getStdOut.
   */
  public java.lang.String getStdOut() {
    return stdOut.toString();
  }

  /**
   * Returns the tagFileName.
   * @return String
   */
  public String getTagFileName() {
    return tagFileName;
  }

  /**
   * Sets the tagFileName.
   * @param tagFileName The tagFileName to set
   */
  public void setTagFileName(String tagFileName) {
    this.tagFileName = tagFileName;
  }

}
