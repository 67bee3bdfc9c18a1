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

/** 
/* Description: -------------------------------------------------------------- 
 * This WizardAction is responsible to get the actual platform info through 
 * the pre-requisities script (bat or sh). 
 * The scripts properties are read from agent_install.properties file
 * 
 * Output members: ----------------------------------------------------------
 * <ul>
 * <li> N.A.
 * <ul>
 * 
 * Member C.R.C.s : ---------------------------------------------------------
 * <ul>
 * 
 * <li> resolveString: -  used to resolve the $P(...) wizard property. 
 * 
 * <ul>
 */
public class DetectPlatformInfo extends WizardAction {

    public static final String COPYRIGHT_2005 = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    private static final String EXEC_FILE_NAME = "commandExec";
    private static final String WINDOWS_EXTENSION = ".bat";
    private static final String UNIX_EXTENSION = ".sh";

    /**
     * The result is static, so it is shared by all instances and read after execute through the
     * static getter.
     */
    private static String operationResult = null;
    private boolean isUnix = false;
    private String onFailSummaryMessageKey = "";
    
    private OSInfo osInfo = null;
    private String  sourcePath = null;
    
    /** 
    * Execute method: entry point of the DetectPlatformInfo.
    * This method runs the script that detects the platform info.
    * 
    */
    public void execute( WizardBeanEvent evt )
   {
      logEvent( this, "msg2",  "Start execute()" );
      super.execute( evt );

      try
      {
         osInfo   = OSInfo.getInstance();
         isUnix   = !osInfo.isWindows();
         sourcePath = resolveString("$P(agentDeploy.installLocation)");
         // now execute the check commands 
         operationResult = execScript(retrievePrerequisiteFileName());
         
      }
      catch ( WizardException e ) {
         logEvent(this, "err","Unable to detect the platform info : " + e);  
         InstallLog.getInstance().logMessage( Level.ERROR, this, "execute", getOnFailSummaryMessageKey() );
      }
      logEvent( this, "msg2",  "Stop execute()" );
   }
    
    public static String encloseInQuotes(String commandString)
    {
       StringBuffer buf = new  StringBuffer("\"");
       buf.append(commandString);
       buf.append("\"");
       return buf.toString();
    }

    public static String dos2Unix(String str)
    {
       return str.replace('\\','/');
    }
    
    /**
     * This operation returns the name of the script that is used to detect the agent platform info.
     * @return the script path, prefixed with the install location
     * @throws WizardException 
     */
    private String retrievePrerequisiteFileName() throws WizardException {
       
       String interpName = osInfo.getInterpName();
       
       // Some platforms need a suffixed interp name as the key in agent_install.properties, for
       // example sun on x86 becomes sun_x86.
       if (interpName.equals("sun") && osInfo.getArch().equals("x86"))
          interpName+="_"+osInfo.getArch();
       if (interpName.toLowerCase().equals("hpux"))
          if (osInfo.getArch().toLowerCase().startsWith("ia64"))
          interpName+="_ia64";

       ItlmAgentPropertiesRepository propRepository = null;
       String prerequisiteFileName = null;
       try {
          propRepository = ItlmAgentPropertiesRepository.getInstance();
          propRepository.loadAgentConfigurationProperties("agent_install.properties",sourcePath);
          prerequisiteFileName = propRepository.getPrerequisiteFileName(interpName);
       } catch ( UnableToParseException e ) {
          throw new WizardException( 200, "Failed to parse the properties file since an exception occurred: " + e);   
       }

       if ( prerequisiteFileName == null ) {
          throw new WizardException( 200, "Failed to detect the platform info for the interp: " + interpName );      
       }

       // The file name from the properties is appended directly, so the install location must
       // already end with a separator.
       prerequisiteFileName = sourcePath.concat(prerequisiteFileName);
       logEvent(this, "msg1", "The retrieved script used to detect platform info is   " + prerequisiteFileName);
       
       return prerequisiteFileName;
    }

     
    /** 
    * this method is used to execute the install prerequisities check script
    * it accepts as input the command string
    * 
    * @param command The command to run as a string
    * @return the first line written by the script
    */
    public String execScript( String command ) throws WizardException
    {
       // firstly set the exec command permissions
       if (isUnix) {

          try
          {
             // Makes the script executable before it is wrapped.
             Runtime.getRuntime().exec(new String[] { "chmod", "a+rx", command }).waitFor(); // execute
          }
          catch ( IOException e )
          {
             throw new WizardException( 200, "Unable to change auxiliary script permission an IO Exception occurred : " + e );
          }
          catch ( InterruptedException e )
          {
             throw new WizardException( 200, "Unable to change auxiliary script permission, the process was interrupted : " + e );
          }
       }

       String cmd = createWrappedCommandFile(command);
       
       if (cmd == null)
       {
          throw new WizardException( 200, "operation interrupted when creating the file." );
       }
       // On Windows the wrapper path is quoted for cmd.exe; on Unix it is passed unquoted to sh
       // -c.
       String winPath[] = { "cmd.exe", "/c", encloseInQuotes(cmd) };
       String unixPath[] = { "sh", "-c", cmd };


       String cmdArray[] = isUnix ? unixPath : winPath;

       Process p = null;
       StringBuffer output = new StringBuffer();
      
       try {
          p = Runtime.getRuntime().exec( cmdArray );
          // Both output streams are read while the script runs, so the script cannot block on a
          // full pipe before exiting.
          if (ProcessOutputReader.collectOutput(p, output, new StringBuffer()) != 0)
          {
             // A nonzero exit code fails the step and leaves the wrapper file in the temp folder,
             // since the delete below is skipped.
             throw new WizardException(200, "An error occurred while executing the detect plaform info check script: " );
          }

       } catch (IOException e)
       {
          throw new WizardException(200, "Unable to change exec script permission an IO Exception occurred : " + e);
       } catch (InterruptedException e)
       {
          throw new WizardException( 200, "Unable to change exec script permission, the process was interrupted : " + e );
      
       }
       // once the operation is completed, then remove the file
       new File(cmd).delete();
       // return the string written by the detect platform info script
       return parseReturnCodeAsString( new ByteArrayInputStream(output.toString().getBytes()) );
    }

    /**
     * Reads the first line of the given process output.
     * 
     * @param input the process output stream
     * @return the first line, or null if there is none
     * @throws WizardException
     */
    protected String parseReturnCodeAsString(InputStream input) throws WizardException {
       
       BufferedReader reader = new BufferedReader ( new InputStreamReader ( input ) );
       String stringReturnCode = null;
       try
       {
          // now read the first line only from the process reader and return it
          stringReturnCode = reader.readLine();
          reader.close();
       }
       catch ( IOException e )
       {
          throw new WizardException(200, "Unable to read the process's output stream" + e);
       }
       return stringReturnCode;
    }
    
    private final String createWrappedCommandFile(String command) throws WizardException {
        if ( command == null )
            throw new WizardException(200,  "Unable to create null command ");

        String commandToWrite = encloseInQuotes(command);
        String os = osInfo.getInterpName();
        String tmpFolder = resolveString("$D(temp)");
        File cmdFile = null;
        try {
            // A unique temp file is created in the wizard temp folder so concurrent runs do not
            // share a wrapper.
            cmdFile = File.createTempFile(EXEC_FILE_NAME, (isUnix ? UNIX_EXTENSION : WINDOWS_EXTENSION), new File(tmpFolder));
        } catch (IOException e) {
            throw new WizardException(200,"Unable to create auxiliary exec script: " + e);
        }
        String filePath = cmdFile.getPath();
        
		BufferedOutputStream bufStream = null;
        try {
            bufStream = new BufferedOutputStream(new FileOutputStream(cmdFile));
            if (!isUnix) {
                bufStream.write("@echo off".getBytes());
                bufStream.write(System.getProperty("line.separator").getBytes());
                // The Windows wrapper ends with exit %ERRORLEVEL% so the script's exit code
                // reaches waitFor.
            }

            bufStream.write(commandToWrite.getBytes());

            if (!isUnix) {
                bufStream.write(System.getProperty("line.separator").getBytes());
                bufStream.write("exit %ERRORLEVEL%".getBytes());
            }

        } catch (IOException e) {
            throw new WizardException(200,"Unable to create auxiliary exec script: " + e);
        } finally {
            FileUtils.closeStream(bufStream);
        }
        
        // set permission on the unix command file
        if (isUnix) {

            try {
                // The array form of exec keeps a temp path containing spaces as one argument; mode
                // 700 limits the wrapper to its owner.
                Runtime.getRuntime().exec(
                        new String[] { "chmod", "700", filePath }).waitFor(); // execute
            } catch (IOException e) {
                throw new WizardException(
                        200,
                        "Unable to change exec script permission an IO Exception occurred : "+ e);
            } catch (InterruptedException e) {
                throw new WizardException(
                        200,
                        "Unable to change exec script permission, the process was interrupted : "
                                + e);
            }
        }

        return filePath;
    }

    /**
     * Sets the operation result.
     * 
     * @param varValue the variable status
     */
    public static void setOperationResult(String varValue) {
       operationResult = varValue;
    }

   public String getOnFailSummaryMessageKey() {
      return this.onFailSummaryMessageKey;
   }

    /**
     * @param string The onFailSummaryMessageKey to set.
     */
    public void setOnFailSummaryMessageKey(String string) {
       this.onFailSummaryMessageKey = string;
    }

   /**
    * @return Returns the operationResult.
    */
   public static String getOperationResult() {
      return operationResult;
   }
}
