/*
 * Defines the steps ItlmClient.deploy calls on a chosen client: init, then checkPlatformType,
 * copyFiles and performInstall, in that order. ItlmClient never calls cleanupEnvironment.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;

import javax.xml.transform.TransformerException;

public interface ItlmClientInterface
{

    /**
     * If this throws UnableToConnectException, deploy falls back to the second client. Other
     * exceptions reach deploy's caller.
     */
    void init(File localRep, String target,
                String pwd) throws UnknownHostException,
						                           UnableToConnectException,
                                                           AuthenticationException;

    void copyFiles(String privateCertificatePath)throws UnsupportedPlatformException,
                                                                                    IOException;
	

	/**
	 * The result becomes deploy's return value.
	 */
	int performInstall(String customer,
             String division,
             String runtime,
             int port,
             int securePort,
             int secureLevel,
             String processorType, 
             int sharedPoolCapacity,
             int systemActiveProcessors,
             String privateCertificatePath,
			 String agtInstallPath)
							throws UnableToExecuteException;

	void cleanupEnvironment();	  



    /**
     * deploy maps TransformerException and IOException from this method to UnableToCopyException.
     */
    void checkPlatformType(String os)throws UnsupportedPlatformException,
                                     IOException,
                                     UnableToExecuteException,
									 TransformerException;
    
}
