/*
 * Runs a password-generation command and saves the passwords it prints into a master.tag file.
 * exec derives the tag file path from the command text and reads existing passwords from that
 * file, adding them as quoted arguments. It then runs the command, parses its standard output and
 * writes the new values back to the same file. Commands whose text contains 'runtime' pass and
 * expect three passwords; all others pass and expect one. exec returns 0 only when every step
 * succeeds, and 8 otherwise.
 */
package com.ibm.it.rome.slm.install.product.actions;

import com.ibm.it.rome.slm.install.util.upgrade.RetrieveAndStore;
import com.installshield.product.ProductException;
import com.installshield.util.FileUtils;
import com.installshield.util.Log;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.product.actions.RunGenericCommandProductAction;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.OSInfo;

import java.io.BufferedReader;
import java.io.Reader;
import java.io.StringReader;
import java.util.HashMap;

/**
 *  This class runs the password generation command and stores the
 *  passwords it prints in the master.tag file.  
 */

public class GeneratePasswordProductAction extends RunGenericCommandProductAction 
        implements Executable {

    public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

    private StringBuffer stdOut = new StringBuffer();

    private StringBuffer stdErr = new StringBuffer();

    /**
     * Created anew in each exec call and shared by retrieveTagValue and processOutput, both of
     * which need its source and target file to be set first.
     */
    private RetrieveAndStore rst  = null;
    
    /**
     * ADMIN_DB_PWD_TAG and RUNTIME_DB_PWD_TAG hold the same tag name, so the admin case and the
     * first runtime password read and write the same tag.
     */
    private final String ADMIN_DB_PWD_TAG   = "TLM_TLMSRV_PASSWD";
    private final String RUNTIME_DB_PWD_TAG = "TLM_TLMSRV_PASSWD";
    private final String RUNTIME_RTM_PWD_TAG = "TLM_R2A_PASSWD";
    private final String RUNTIME_TRUST_PWD_TAG = "TLM_TRUST_PASSWD";
    
    public int exec() {
        logEvent(this,Log.DBG,"Entering exec");
        // Stays 8 unless every step, including parsing and storing the output, completes.
        int retVal  = 8;
        stdOut = new StringBuffer();
        stdErr = new StringBuffer();
        
        try{
            rst = new RetrieveAndStore();
            
            //sets the same file as source and target for holding admin and runtime tag files
            String masterFileName = retrieveMasterTagFile();
            rst.setSourceFile(masterFileName);
            // The same file is read for the old passwords and written with the new ones.
            rst.setTargetFile(masterFileName);
            
            //forges the actual command to be run
            forgeRealCommand();
            
            // forgeRealCommand has already rewritten the generic command, so the command
            // registered and run here carries the password arguments.
            this.setStopOnError(true);
            registerInstallCommand(createLoggingCommand());
            executeCmd();
            
            //re-reads the command output (stdOut) and interprets it.
            processOutput(new StringReader(super.getStdOut()));
            
            stdOut.append(this.getString("MESSAGE_command_complete"));
            retVal = 0;
        }catch (ProductException pe){
            stdOut.append(this.getString("ERROR_command_failed"));
            // The exit code is appended only when it is non-zero, for example ' RC:  2'.
            if (super.getExitValue() != 0) {
                stdOut.append(" RC:  " + super.getExitValue());
            }
        }catch (Throwable x){
            // Other failures, such as an undeterminable tag path or a wrong output line count, are
            // logged with their stack trace and kept in stdErr, while retVal stays 8.
            logEvent(this, Log.ERR, ExceptionHelper.convertStackTraceToString(x) );
            stdErr.append(getResourceBundleString("InstallMessageEWI", "unexpectedException"));
            stdErr.append('\n' + ExceptionHelper.convertStackTraceToString(x) );
        }
        logEvent(this,Log.DBG,"Exiting exec");
        return retVal;
    }

    public String getStdOut() {
        return stdOut.toString();
    }

    public String getStdErr() {
        // Joins this action's error text and the parent's captured error output with a newline.
        return stdErr.toString() + '\n' + super.getStdErr();
    }
    
    /*
     * ******************************************************************* 
     * Private 
     *******************************************************************
     */
    
    private void forgeRealCommand(){
        StringBuffer sb = new StringBuffer();
        sb.append(this.getGenericCommand());
        if (this.getGenericCommand().indexOf("runtime") >= 0){
            // In the runtime case each value is trimmed, so a tag that is not found makes this
            // throw, and exec counts that as a failure; the admin branch appends its value
            // untrimmed.
            sb.append(" \"" + retrieveTagValue(ADMIN_DB_PWD_TAG).trim() + '"');
            sb.append(" \"" + retrieveTagValue(RUNTIME_RTM_PWD_TAG).trim() + '"');
            sb.append(" \"" + retrieveTagValue(RUNTIME_TRUST_PWD_TAG).trim() + '"');
        }else{
            sb.append(" \"" + retrieveTagValue(RUNTIME_DB_PWD_TAG) + '"');
        }
        // On Windows the whole command line is wrapped in one more pair of quotes. Example: x.bat
        // with password p becomes "x.bat "p"".
        if ( OSInfo.getInstance().isWindows() ){
            sb.insert(0,'"');
            sb.append('"');
        }  
        // the password arguments are kept out of the log
        logEvent(this,Log.DBG,"Forged Command:" + this.getGenericCommand() + " [passwords hidden]");
        // This replaces the generic command itself, so a second exec on the same instance starts
        // from the already forged command.
        this.setGenericCommand(sb.toString());
    }
    
    private String retrieveTagValue(String tagName){
        String retVal = null;
        logEvent(this,Log.DBG,"Retrieve Tag: " + tagName);
        // The keyword and the needed tag are both set to the tag name; if retrieveOnly returns
        // false, the result stays null.
        rst.setSearchKeyword(tagName);
        rst.setNeededTag(tagName);
        if (rst.retrieveOnly()) {
            retVal = rst.getTagValue();
        }
        logEvent(this,Log.DBG,"Retrieve Val: " + (retVal == null ? "not found" : "found"));
        return retVal;
    }

    private String retrieveMasterTagFile(){
        String command = this.getGenericCommand();
        String masterFile = null;
        int startPos = 0;
        // A leading quote is skipped so the path prefix starts at the first real character.
        if (command.charAt(0) == '"'){
            startPos=1;
        }
        // The path is the command text before the first 'admin' or 'runtime', plus
        // /admin/master.tag or /runtime/master.tag; when both words occur, the runtime check runs
        // second and wins. Example: "C:/tlm/admin/gen.bat" gives C:/tlm/ plus /admin/master.tag,
        // which then goes through resolveString and FileUtils.canonizePath.
        if (command.indexOf("admin") >= 0) {
            masterFile = FileUtils.canonizePath(resolveString(command.substring(startPos, command.indexOf("admin") ) + "/admin/master.tag"));
        } 
        if (command.indexOf("runtime") >= 0) {
            masterFile = FileUtils.canonizePath(resolveString(command.substring(startPos,command.indexOf("runtime") ) + "/runtime/master.tag"));
        }
        // When neither word occurs, no path can be built; this exception makes exec return 8.
        if (masterFile == null){
            throw new RuntimeException("Could Not Determine TAG file path");
        }
        
        logEvent(this,Log.DBG,"TagFile is: " + masterFile);
        return masterFile;
    }

    private void processOutput(Reader reader) throws Throwable{
        try {
            BufferedReader reader1 = new BufferedReader(reader);
            String line1 = null;
            int size=0;
            // Only the first three lines are kept, but every line is counted, so extra output
            // fails the size check.
            String[] passwds = new String[3];
            while ((line1 = reader1.readLine()) != null) {
                logEvent(this,Log.DBG,"Processing Output line: " + (size + 1));
                if (size <3){
                    passwds[size]=line1;
                }
                size ++;
            }
            reader1.close();
            HashMap map = new HashMap();
            if (getGenericCommand().indexOf("runtime") >= 0) {
                // Runtime output must be exactly three lines, taken in order as the admin DB, RTM
                // and trust passwords.
                if (size != 3){
                  throw new RuntimeException("Invalid Output Received for Runtime: " + size);
                }else{
                    map.put(ADMIN_DB_PWD_TAG, passwds[0]);  
                    map.put(RUNTIME_RTM_PWD_TAG, passwds[1]);
                    map.put(RUNTIME_TRUST_PWD_TAG, passwds[2]);
                }
            } else {
                // Every other command must print exactly one line.
                if (size != 1){
                    throw new RuntimeException("Invalid Output Received for Admin: " + size);
                }else{
                    map.put(RUNTIME_DB_PWD_TAG, passwds[0]);
                }
            }
            rst.setAllTagsMap(map);
            // Writes the collected tags into the target file, the same master.tag that was read
            // earlier.
            rst.storeAllTagsIntoTargetFile();
        }catch (Throwable t){
            logEvent(this,Log.DBG,"Exception while parsing Output");
            // Rethrown after logging so that exec reports the failure.
            throw t;
        }
    }
}
