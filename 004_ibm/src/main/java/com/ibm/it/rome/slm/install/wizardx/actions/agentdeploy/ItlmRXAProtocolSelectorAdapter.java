package com.ibm.it.rome.slm.install.wizardx.actions.agentdeploy;

import com.ibm.tivoli.remoteaccess.BaseProtocol;
import com.ibm.tivoli.remoteaccess.RSHProtocol;
import com.ibm.tivoli.remoteaccess.RemoteAccess;
import com.ibm.tivoli.remoteaccess.SSHProtocol;
import com.ibm.tivoli.remoteaccess.UNIXProtocol;
import com.ibm.tivoli.remoteaccess.WindowsProtocol;

import java.io.File;
import java.net.ConnectException;

/**
 * Picks the first remote access protocol that can open a session for the given credentials.
 */
public class ItlmRXAProtocolSelectorAdapter extends Thread {

    private static final String EMPTY_STRING = "";

    /**
     * Copyright statement to be included in the final product.
     */
    public static String COPYRIGHT_2006 = "(C) Copyright IBM Corporation 2006. All rights reserved.";
    
    private RemoteAccess[] protocols = null;
    private Exception[] exceptions = null;
    
    private static final int INTERNAL_TIMEOUT = 30000;
    
    /**
     * Get the array of protocols used in the selection process.
     *
     * @return The protocols used in the selection process, in order.
     */
    RemoteAccess[] getProtocols() {
        return this.protocols;
    }

    /**
     * Get the array of exceptions thrown during the selection process.
     *
     * @return The exceptions thrown during the selection process, in order.
     */
    Exception[] getExceptions() {
        return this.exceptions;
    }

    /**
     * Try to connect to a server using a list of known protocols, and select
     * the first one (in the list) who offers a suitable connection.
     *
     * @param credentials  These credentials should contain either TheHost/TheUser/ThePassword
     *                     or TheHost/TheUser/ThePrivateKey/ThePassphrase or TheHost/TheUser/TheLocalUser.
     * @param timeout      The timeout for single remote access operation. 
     * @return A connected RemoteAccess instance.
     * @throws ConnectException If unable on connect using known protocols.
     */
    public RemoteAccess selectProtocol(ItlmCredentials credentials, int timeout) throws ConnectException {

        String hostName = credentials.getHost();
        String userName = credentials.getUser();
        byte[] passwd = credentials.getPassword();
        
        // A blank password is treated as no password
        if (passwd != null && new String(passwd).trim().equals(EMPTY_STRING)) {
        	passwd = null; 
        }
        
        String privateKeyAbsolutePathName = credentials.getPrivateKey();
        byte[] passphrase = credentials.getPassphrase();
        String localUserName = credentials.getLocalUser();
        
        // Credential precedence: private key (SSH) first, then local user (RSH), then no password
        // (RSH), and finally a password, which tries Windows, SSH and RSH in that order.
        if (privateKeyAbsolutePathName != null) {
            this.protocols = new RemoteAccess[1];
            this.protocols[0] = new SSHProtocol(new File(privateKeyAbsolutePathName), userName, passphrase, hostName);
        } 
        else if (localUserName != null) {
            this.protocols = new RemoteAccess[1];
            this.protocols[0] = new RSHProtocol(localUserName, userName, hostName);  
        } 
        else if (passwd == null) {
            this.protocols = new RemoteAccess[1];
            this.protocols[0] = new RSHProtocol(userName, hostName);  
        } 
        else {
            // If we have passwd, order protocols correctly.
            this.protocols = new RemoteAccess[3];
            this.protocols[0] = new WindowsProtocol(userName, passwd, hostName);
            this.protocols[1] = new SSHProtocol(userName, passwd, hostName);
            this.protocols[2] = new RSHProtocol(userName, hostName);
        }

        // Allocate the space for Exception instances.
        this.exceptions = new Exception[this.protocols.length];

        for (int i = 0; i < this.protocols.length; i++) {
            try {
            	protocols[i].setTimeout(timeout);
            	                
                // The internal run timeout of 30000 ms applies only to UNIX-type protocols.
                if((this.protocols[i]) instanceof UNIXProtocol) {
                    (this.protocols[i]).setInternalRunTimeout(INTERNAL_TIMEOUT);
                }
                
                this.protocols[i].beginSession();
                
                // Turn logging on.
                BaseProtocol.startLogging();
                
                // Stops at the first session that opens; later protocols are never tried, so their
                // exceptions entries stay null.
                return this.protocols[i];
            } catch (Exception e) {
                this.exceptions[i] = e;
            }
        }
        
        StringBuffer msg = new StringBuffer();
        
        // Reached only when all attempts failed, so every entry is filled in and no null is
        // dereferenced.
        for (int i = 0; i < this.exceptions.length; i++) {
            msg.append(Thread.currentThread().getName()
                       + " "
                       + hostName
                       + ": could not connect with "
                       + this.baseName(this.protocols[i].getClass())
                       + "\n"
                       + "  "
                       + this.baseName(this.exceptions[i].getClass())
                       + ": "
                       + this.exceptions[i].getMessage()
                       + "\n");
        }

        throw new ConnectException(msg.toString());
    }

    private String baseName(Class c) {
        String name = c.getName();
        int index = name.lastIndexOf('.');
        if (index != -1) {
            name = name.substring(index + 1);
        }
        return name;
    }

} // end of ItlmRXAProtocolSelectorAdapter class
