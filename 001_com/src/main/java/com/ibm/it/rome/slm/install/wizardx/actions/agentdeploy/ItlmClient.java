/*
 * Deploys the agent to a remote host and returns the install's return code. deploy first calls
 * init on an ItlmSshClient; if that throws UnableToConnectException, it calls init on an
 * ItlmRshClient instead. It then runs checkPlatformType, copyFiles and performInstall on the
 * chosen client, in that order, and writes progress lines to the caller's log collection.
 * interrupt sets a flag that deploy checks only between steps. A static counter hands out numbered
 * ids for auxiliary file names, and ItlmClientBase shares this counter.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Collection;

import javax.xml.transform.TransformerException;

public class ItlmClient 
{

	public static final String COPYRIGHT = 
	  "(C) Copyright IBM Corporation 2002-2005. All rights reserved.";

    /**
     * Starts at -1, so the first id handed out is 0. It is static, so all instances and
     * ItlmClientBase draw from one sequence.
     */
    private static int   count    = -1;

    /**
     * Holds the client that deploy chose. It is null until deploy runs and is reset at the start
     * of each deploy.
     */
    private ItlmClientInterface client=null;
    /**
     * deploy never clears this flag, so once it is set every later deploy on this instance returns
     * -999 after connecting.
     */
    private  boolean interrupted=false;
    
	/**
	 * Names are built as prefix + id + extension; for example, id 3 gives tryRsh_3.bat and
	 * agent_3.txt.
	 */
	private static final String BATCH_FILE           = "tryRsh_";
	private static final String BATCH_FILE_Extension = ".bat";
	private static final String CONFIG_FILE          = "agent_";
	private static final String CONFIG_FILE_EXTENSION= ".txt";
    

    //Return the two files (the bat file (tryRsh_n.bat) and the config
    //file(agent_n.txt) for the next file number n.
    //The interesed user can retrieve the files name and use the to perform an
    //auxiliary action.
	public static final String [] getAuxiliaryFileNames() {

		// Each call uses up a new id, so two calls give different name pairs.
		int fileId = getNextFileId();

		String batchFileName =  
					new StringBuffer(BATCH_FILE).append(String.valueOf(fileId)).append(BATCH_FILE_Extension).toString(); 
		String  confFileName = CONFIG_FILE.concat(String.valueOf(fileId)).concat(CONFIG_FILE_EXTENSION);

		// The batch file name comes first and the config file name second.
		return new String [] {batchFileName,confFileName};
	}
    
    //When the interrupt method is called the next invokation of the deploy method 
    //return a error code.
    public void interrupt()
    {
        // A step that is already running is not stopped; the flag takes effect at the next check
        // in deploy.
        interrupted=true;
    }
    /**
        The deploy steps are the following:
        1)try the ssh connection, if fail ,try with rsh.
        2)check the platform type.
        3)copy the files.
        4)install.
        @param  localRep , the local repository
    **/
   	public int deploy(String localRep, String target,
                       String pwd, String os, 
                       String customer, String division, 
                       String runtime, int port, 
                       int securePort, int secureLevel,
                       String processorType, int sharedPoolCapacity, 
                       int systemActiveProcessors, String privateCertificatePath,
                       String agtInstallPath,Collection log)
                       throws UnknownHostException,
                              AuthenticationException, 
                              UnsupportedPlatformException,
                              UnableToConnectException,
                              UnableToCopyException,
                              UnableToExecuteException
    {
        // The String path is only wrapped in a File; every other argument is passed through
        // unchanged.
        return deploy(new File(localRep),target,pwd,os,customer,division,runtime,
                      port,securePort,secureLevel,processorType,sharedPoolCapacity,
                      systemActiveProcessors,privateCertificatePath,agtInstallPath,log);

                         
    }
    
    /**
     * Synchronized and static, so concurrent callers get distinct ids. The pre-increment makes the
     * first result 0.
     */
    public static synchronized int getNextFileId() {
        return ++count;
    }
    
    /**
     * Returns null before the first deploy. After a deploy it returns the chosen client, even if a
     * later step threw.
     */
    public ItlmClientInterface getClientInterface(){
        return this.client;
    }
    
    public int deploy(File localRep, String target,
                       String pwd, String os, 
                       String customer, String division, 
                       String runtime, int port, 
                       int securePort, int secureLevel,
                       String processorType, int sharedPoolCapacity,
                       int systemActiveProcessors, String privateCertificatePath,
                       String agtInstallPath,Collection log)
                       throws UnknownHostException,
                              AuthenticationException, 
                              UnsupportedPlatformException,
                              UnableToConnectException,
                              UnableToCopyException,
                              UnableToExecuteException
    {
        client = null; 
        ItlmSshClient ssh = new ItlmSshClient();
        ItlmRshClient rsh = new ItlmRshClient();
                            
        try
        {
            log.add("Trying SSH connection");
            // client is set before init, so if the SSH init throws UnknownHostException or
            // AuthenticationException, client stays the SSH one when the exception reaches the
            // caller.
            client=ssh;
           
            ssh.init(localRep, target,pwd); 
            log.add("SSH connection established");
        } 
        catch(UnableToConnectException e)
        {
            // Only UnableToConnectException triggers the fallback. Any exception from the RSH init
            // reaches the caller.
            client=rsh;
            
            log.add("Unable to estabilish a ssh connection : "+e.getMessage());
            log.add("Trying RSH connection");
            rsh.init(localRep, target,pwd); 
            log.add("RSH connection established");
        }

       //User interrupt
       if(interrupted)
           return -999;

        try 
        {
            // UnsupportedPlatformException and UnableToExecuteException pass through unchanged.
            // TransformerException and IOException are mapped to UnableToCopyException, and their
            // message goes only into the log.
            client.checkPlatformType(os);
        }
        catch(TransformerException e){
            log.add("An error occurred when performing the xsl transformation : "+e.getMessage());
            throw new UnableToCopyException();
        }
        catch(IOException ex1){
            log.add("An error occurred when trying to copy the files : "+ex1.getMessage());
            throw new UnableToCopyException();
        }
        // This line is logged before the interrupt check, so an interrupted run still records it.
        log.add("Copying files");
         //User interrupt
       if(interrupted)
           return -999;
        //copy the files
         
        try{
                // UnsupportedPlatformException from copyFiles passes through. Only IOException is
                // turned into UnableToCopyException.
                client.copyFiles(privateCertificatePath);
        }
        catch(IOException e)
        {
            log.add("An error occurred when trying to copy the files : "+e.getMessage());
                throw new UnableToCopyException();
        }

        try
        {
            // Logged before the interrupt check. The -999 return inside this try is a normal
            // return, not an exception.
            log.add("Performing install");
            //User interrupt
            if(interrupted)
                return -999;
        
            // The install's own return code becomes deploy's result without any change.
            int retCode= client.performInstall(customer,division,runtime,
                                                port,securePort, secureLevel, processorType, sharedPoolCapacity, 
                                                systemActiveProcessors, privateCertificatePath, agtInstallPath);
        
            return retCode;
        } 
        catch(Exception e) {
			// Every exception from performInstall, including UnableToExecuteException and runtime
			// exceptions, is rewrapped with this prefix added to its message.
			throw new UnableToExecuteException("an error occurred when trying to deploy the agent: " + e.getMessage());
        } 
	}

}
