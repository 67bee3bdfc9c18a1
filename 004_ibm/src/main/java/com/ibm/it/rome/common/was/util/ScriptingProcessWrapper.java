package com.ibm.it.rome.common.was.util;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Runs a command through a temporary script whose output is redirected to a temporary file, then
 * keeps that output in memory.
 */
public class ScriptingProcessWrapper
{
    private Process theProcess = null;
    private ByteArrayInputStream bis = null;
    private String output = null;
    private int exitValue;
    
    protected static final String lineSeparator = System.getProperty("line.separator");
    
    /**
     * Runs the command through a temporary script and captures its output.
     *
     * @param command the command to issue.
     * @param isUnix true to run the command through a shell script, false for a batch file.
     *
     * @exception Exception in case of any kind of error executing the command.
     */
    public ScriptingProcessWrapper(String command, boolean isUnix) throws Exception
    {
        Runtime runtime = Runtime.getRuntime();
        
        // Create our temp files.
        
        File scriptFile = null;
        File outputFile = null;
        Process process = null;
        
        try
        {
            // The extension decides how the system runs the script: ".sh" through sh, ".bat"
            // directly on Windows.
            scriptFile = File.createTempFile("TLM", (isUnix) ? ".sh" : ".bat");
            
            // For unix we need to chmod the file before invocation.
            
            if (isUnix)
            {
                // Waits for chmod to end before the script is written and run, so its permissions
                // are set by the time it executes.
                process = runtime.exec("chmod +x " + scriptFile.getCanonicalPath());
                
                process.waitFor();
            }
            
            outputFile = File.createTempFile("TLM", ".out");
            
            FileWriter writer = new FileWriter(scriptFile);
            
            // Only standard output goes to the file; standard error is not redirected. The output
            // path is quoted so paths with spaces still work.
            writer.write(command + " > \"" + outputFile.getCanonicalPath() + "\"");
            
            // Close the script; it is executed next.
            
            writer.flush();
            writer.close();
            
            // Now execute the command (NOTE: on windows if the path has spaces
            // in the filename then it MUST be surrounded by quotes!!).
            
            String scriptPath = ((isUnix) ? "" : "\"") + scriptFile.getCanonicalPath() + ((isUnix) ? "" : "\"");
            
            // On Unix the script runs through "sh", so it is executed even if chmod did not take
            // effect.
            this.theProcess = Runtime.getRuntime().exec(((isUnix) ? "sh " : "") + scriptPath);
            
            // Standard error is not redirected, so read and discard it until the process closes it.
            
            InputStream es = this.theProcess.getErrorStream();
            byte[] errBuf = new byte[4096];
            while (es.read(errBuf) != -1)
            {
            }
            es.close();
            
            // Wait for completion of above.
            
            this.exitValue = this.theProcess.waitFor();
            
            // The file is no longer needed so delete it ASAP.
            
            scriptFile.delete();
            
            // Read the redirected output of the process here, so the caller
            // does not depend on the process still being alive.
            
            InputStream is = null;
            // Decoded with the platform default charset, and each line is rejoined with the
            // platform line separator, so the original line endings are not preserved.
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(outputFile)));
            
            String line = null;
            StringBuffer sb = new StringBuffer();
            
            while ((line = br.readLine()) != null)
            {
                sb.append(line).append(lineSeparator);
            }
            
            br.close();
            
            this.output = sb.toString();
            
            // Also offer the output as a ByteArrayInputStream based on the
            // byte array of the output, so it can be read as characters or bytes.
            
            this.bis = new ByteArrayInputStream(this.output.getBytes());
            
            // The output has been read, so the temporary file is no longer needed.
            
            outputFile.delete();
        }
        catch (Exception e)
        {
            // If anything at all happens then kill them both!
            
            if (scriptFile != null && scriptFile.exists())
            {
                // On any failure both temporary files are removed before the exception is rethrown
                // unchanged.
                scriptFile.delete();
            }
            
            if (outputFile != null && outputFile.exists())
            {
                outputFile.delete();
            }
            
            // Complain loudly!
            
            throw e;
        }
    }
    
    /**
     * @return an InputStream representing the output of the command just executed.
     *
     * NOTE: Each call to this object will return the SAME InputStream.
     */
    public InputStream getInputStream()
    {
        // Shared and never reset, so once a caller has consumed it, later calls return an
        // exhausted stream.
        return this.bis;
    }
    
    /**
     * @return a String representing the output of the command just executed.
     *
     * NOTE: Each call to this object will return the SAME String.
     */
    public String getOutputString()
    {
        return this.output;
    }
    
    public int getExitValue()
    {
        return this.exitValue;
    }
}
