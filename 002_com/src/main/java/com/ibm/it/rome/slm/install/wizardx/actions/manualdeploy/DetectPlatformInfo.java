/*
 * Finds the check script that matches the current OS, runs it, and keeps the first line of its
 * output as a result shared by the whole class. execute() sets osInfo, isUnix and sourcePath
 * first, because retrievePrerequisiteFileName() and execScript() both read them. The script name
 * comes from agent_install.properties under the deploy install location, looked up by the
 * interpreter name. execScript() makes the script executable on Unix, writes a one-line wrapper
 * script into the wizard's temp directory, runs the wrapper through sh or cmd.exe, deletes it and
 * parses the captured output; each failure becomes a WizardException that execute() logs with the
 * summary message key.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.manualdeploy;

import com.ibm.it.rome.common.io.FileUtils;
import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.util.commondeploy.ItlmAgentPropertiesRepository;
import com.ibm.it.rome.slm.install.util.commondeploy.UnableToParseException;
import com.ibm.log.Level;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardException;
import com.syrerio.cmismp.util.ProcessOutputReader;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DetectPlatformInfo extends WizardAction  
{
	public static final String COPYRIGHT_2005 = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	private static final String EXEC_FILE_NAME   = "commandExec";
	private static final String WINDOWS_EXTENSION = ".bat";
	private static final String UNIX_EXTENSION = ".sh";

	/**
	 * Static, so the last detected value is shared across instances and read through
	 * getOperationResult(). Only a successful execScript() call or setOperationResult() assigns
	 * it; otherwise it stays null.
	 */
	private static String operationResult = null;
	private boolean isUnix = false;
	/**
	 * Message key logged at ERROR level when execute() fails; it is empty unless the setter
	 * supplies one.
	 */
	private String onFailSummaryMessageKey = ""; 
	private OSInfo osInfo = null;
	private String sourcePath = null;

	/**
	 * @see com.installshield.wizard.WizardAction#execute(com.installshield.wizard.WizardBeanEvent)
	 */
	public void execute(WizardBeanEvent evt) {
		logEvent(this, "msg2", "Start execute()");
		super.execute(evt);
		
		try
		{
			// These three fields must be filled before the calls below, which read all of them.
			osInfo = OSInfo.getInstance();
		    isUnix = !osInfo.isWindows();
		    // The install location is joined to the script name with no separator added, so it has
		    // to end with one for the script path to be right.
		    sourcePath =  resolveString("$P(agentDeploy.installLocation)");
		    // If the lookup or the run throws, this assignment is skipped and the shared result
		    // keeps its earlier value.
		    operationResult = execScript(retrievePrerequisiteFileName());

		} catch(WizardException e)
		{
			logEvent(this, "err", "Unable to detect the platform info : " + e);
		    InstallLog.getInstance().logMessage(Level.ERROR, this, "execute", getOnFailSummaryMessageKey());
		}
		logEvent(this, "msg2", "Stop execute()");
	}
	
	/**
	 * Wraps input in double quotes without escaping quotes already inside it; for example C:\a
	 * b\x.bat becomes "C:\a b\x.bat", so cmd.exe treats a path with spaces as one token.
	 */
	public static String encloseInQuotes(String input)
  {
        StringBuffer sb = new StringBuffer("\"");
        sb.append(input);
        sb.append("\"");
      return sb.toString();
  }
  
  /**
   * Returns a copy of path with every backslash turned into a forward slash, so C:\tmp\x becomes
   * C:/tmp/x; a null path throws NullPointerException from toCharArray().
   */
  public static String  dos2Unix(String path)
  {
        char[] tmpStr = path.toCharArray();
        String ret = null;

        for (int i = 0; i < tmpStr.length; i++)
          if (tmpStr[i] == '\\')
            tmpStr[i] = '/';
        
        ret = new String(tmpStr);
    
        return ret;
  }
    
  private String retrievePrerequisiteFileName() throws WizardException  {
      String interp = osInfo.getInterpName();
      
      // Interpreter "sun" on arch "x86" becomes the key "sun_x86", which gives that pair its own
      // entry apart from other "sun" machines.
      if(interp.equals("sun") && osInfo.getArch().equals("x86"))
          interp += "_" + osInfo.getArch();

	  ItlmAgentPropertiesRepository rep = null;
      String scriptName = null;
      
      try {
	      rep = ItlmAgentPropertiesRepository.getInstance();
	      // The properties are loaded from the deploy install location before each lookup; a parse
	      // failure is turned into WizardException with code 200.
	      rep.loadAgentConfigurationProperties("agent_install.properties", sourcePath);
	      scriptName = rep.getPrerequisiteFileName(interp);
	  } catch (UnableToParseException e) {
	      throw new WizardException(200, "Failed to parse the properties" +
	          " file since an exception occurred: " + e);
	  }
	  // A missing entry for the key is a failure rather than a script path that is only the
	  // install location.
	  if (scriptName == null) {
	      throw new WizardException(200, "Failed to detect the platform info" +
	          " for the interp: " + interp);
	  }
	  
      String checkScript = (sourcePath.concat(scriptName));  

  	  logEvent(this, "msg1", "The retrieved script used to detect platform info is   " + checkScript);
      return checkScript;
  }
  	
   public String execScript( String command ) throws WizardException
   {
  // Change the permission of the script	 	  
	 if(isUnix)
	 {  	 
	  	  try 
	  	  {
	     	// The target script gets read and execute rights for all users. The path is passed as
	     	// its own array element, so spaces do not split it, and waitFor() makes sure the mode
	     	// is set before the wrapper runs.
	     	Process chmodProcess = Runtime.getRuntime().exec(new String[] {"chmod", "a+rx", command});
			chmodProcess.waitFor();	     	
	  	  }catch(IOException e)
	      {
	    	 throw new WizardException(200, "Unable to change auxiliary " +
	    		 	"script permission an IO Exception occurred : " + e);
	      } catch(InterruptedException ex)
	      {
	    	throw new WizardException(200, "Unable to change auxiliary " +
		 	"script permission, the process was interrupted : " + ex);  
	      }
	 }
	 	  
   Process process = null;   
   
   // Creation of a supporting script containing the command that should be executed
   command = createWrappedCommandFile(command);
   if(command == null)
       throw new WizardException(200, "operation interrupted when creating the file." );
   
   // cmd.exe gets the quoted wrapper path, while sh -c gets the bare path as the command to run.
   String[] windowsCmds = new String[] {"cmd.exe", "/c", encloseInQuotes(command)};	   
   String[] unixCmds = new String[] {"sh", "-c", command};

   String[] cmds = ( isUnix ? unixCmds : windowsCmds);
   StringBuffer output = new StringBuffer();
   try
   {
	   // Both output streams are read while the script runs, so the script cannot block on a
	   // full pipe before exiting.
	   process = Runtime.getRuntime().exec(cmds);   
	   // A non-zero return is treated as failure. The output buffer is what gets parsed below; the
	   // other buffer is never read afterward.
	   if (ProcessOutputReader.collectOutput(process, output, new StringBuffer()) != 0)
	   {
	     throw new WizardException(200, "An error occurred while executing the " +
	     		"detect plaform info check script: ");
	   }
   } catch(IOException e)
   {
 	 throw new WizardException(200, "Unable to change exec script permission an IO Exception occurred : " + e);  	  
   } catch(InterruptedException ex)
   {
	 throw new WizardException(200, "Unable to change exec script permission, the process was interrupted : " + ex);	  
   }
   
  (new File(command)).delete();
  
  // Only the first line of the captured output becomes the result; the text goes through the
  // platform default charset both ways.
  return parseReturnCodeAsString(new ByteArrayInputStream(output.toString().getBytes()));
}

/**
 * Returns the first line of the stream, or null when the stream is empty, and closes the reader
 * after a successful read.
 */
protected String parseReturnCodeAsString(InputStream inpStream) throws WizardException
  {
    BufferedReader br = null;
    String ret = null;

    br = new BufferedReader(new InputStreamReader(inpStream));
    try
    {
      ret = br.readLine();
      br.close();
    } catch (IOException e)
    {
      throw new WizardException(200, "Unable to read the process's output stream" + e);
    }
    return ret;
  }
  
  private final String createWrappedCommandFile(String command) throws WizardException 
  { 
      // the string containing the line that will be executed
	  // in the file, quoted so that paths with spaces stay intact on every platform
      String line = encloseInQuotes(command);
      
     if(command == null)
	    throw new WizardException(200, "Unable to create null command ");	  
      
      osInfo.getInterpName();
      String tmpDir = resolveString("$V(tmpDir)");

      // FileName is osTmpDir/commandExecNNN.xxx where xxx = .bat or .sh
      // and NNN is a unique suffix chosen when the file is created
      // osTmpDir is a path provided by resolving the $V(tmpDir) command
      String fileName = null;
           
      BufferedOutputStream bos = null;
	   try 
	   {
		// createTempFile picks the unique part of the name and throws IOException if tmpDir does
		// not exist or cannot be written.
		File fileToCreate = File.createTempFile(EXEC_FILE_NAME, (isUnix ? UNIX_EXTENSION : WINDOWS_EXTENSION), new File(tmpDir));
		fileName = fileToCreate.getPath();
		bos = new BufferedOutputStream(new FileOutputStream(fileToCreate));
		if(!isUnix)	     	
		{
		   bos.write("@echo off".getBytes());
		   bos.write((System.getProperty("line.separator")).getBytes());
		}
		bos.write(line.getBytes());
		if(!isUnix)	     		
		{
		   bos.write((System.getProperty("line.separator")).getBytes());
		   bos.write("exit %ERRORLEVEL%".getBytes());
		}
		 	   	
	   } 
	   catch(IOException e)
       {
    	 throw new WizardException(200, "Unable to create auxiliary exec script: " + e);
       }
       finally
       {
           // Closed in finally, so the stream is released even when a write fails.
           FileUtils.closeStream(bos);
       }
           
 	  // Change the permission of the script	 	  
      if(isUnix)
      {  	 
     	  try 
     	  {
        	// The owner gets rwx on the wrapper, and the call waits so the mode is in place before
        	// execScript() starts sh.
        	Process chmodProcess = Runtime.getRuntime().exec("chmod u+rwx " + fileName);
   			chmodProcess.waitFor();	     	
     	  }catch(IOException e)
          {
        	 throw new WizardException(200, "Unable to change exec script " +
        	 		"permission an IO Exception occurred : " + e);
          } catch(InterruptedException ex)
          {
        	throw new WizardException(200, "Unable to change exec script" +
        	 		" permission, the process was interrupted : " + ex);  
          }
      }

      
	  return fileName;
  }
  

  /**
   * Lets other code overwrite the result shared by all instances.
   */
  public static void setOperationResult(String operationResult)
  {
    DetectPlatformInfo.operationResult = operationResult;
  }
  /**
   * Getter Method for this property. 
   * <br>
   *
   * @see #setOnFailSummaryMessageKey
   * @return String
   */
  public String getOnFailSummaryMessageKey() {
	return onFailSummaryMessageKey;
  }
  
  /**
   * Setter Method for this property. 
   * <br>
   *
   * @see #getOnFailSummaryMessageKey
   * @param s String
   */
  public void setOnFailSummaryMessageKey(String s) {
	onFailSummaryMessageKey = s;
  }


  /**
   * Returns the first output line of the last successful detection, or whatever
   * setOperationResult() stored last.
   */
  public static String getOperationResult()
  {
    return operationResult;
  }

}
