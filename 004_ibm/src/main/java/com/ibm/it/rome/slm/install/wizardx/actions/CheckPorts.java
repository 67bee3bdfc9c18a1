package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.util.InstallLog;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.log.Level;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.io.IOException;
import java.net.BindException;
import java.net.ServerSocket;

/**
 * Checks whether the given ports are available.
 */
public class CheckPorts extends WizardAction implements MessagesInterface {
    
	public static final String CR = "(C) Copyright Example Vendor Inc. 2007. All rights reserved.";

    //
    // ##### Changeable properties
    //

    /**
     * Specifies the list of the port numbers to check.
     */
    protected String[] ports = new String[0];

    //
    // ##### Output variables
    //

    /**
     * true if all the port numbers in ports are available.
     */
    protected boolean allPortsAvailable = true;

    /**
     * string containing all the ports number currently in use.
     * "" value means that all the ports are available.
     */
    protected String inUsePorts = new String();

   
    //
    // ##### Actions management
    //
    
    public void build(WizardBuilderSupport builder){
        builder.putRequiredService("fileService");
    }
    
    /**
     * The outputs are reset first, so results from an earlier run of this bean do not carry over.
     */
    public void execute(WizardBeanEvent event) {
		logEvent(this, "msg2", "Start execute()");
        allPortsAvailable = true;
        inUsePorts = "";

        testPortsAvailability();
        if (!allPortsAvailable) {
            // inUsePorts begins with a space, so the logged list reads like " 8080 9090".
            String[] logParams = {inUsePorts};
            InstallLog.getInstance().logMessage(Level.WARN, this, "execute", "checkPorts", logParams);
        }
        logEvent(this, "msg2", "Stop execute()");
    }
    
       
    // this method evaluate if ports are in use or not.
    private void testPortsAvailability() {
    	Integer lastInteger;
        for (int i = 0; i < ports.length; i++) {
        	// Any entry that is not a number throws NumberFormatException, which is not caught
        	// here and ends the whole check.
        	lastInteger = Integer.parseInt(ports[i]);
            try {
                ServerSocket sock = new ServerSocket(lastInteger.intValue());
                logEvent(this, "msg1", "The socket test bind succeeded for port " + lastInteger);
                sock.close();
            } catch (BindException bex) {
                logEvent(this, "err", "The socket test bind failed for port " + lastInteger);
                allPortsAvailable = false;
                inUsePorts = inUsePorts +" "+ lastInteger.toString();
            } catch (IOException ex) {
                logEvent(this, "err", "Unexpected error.\n" + ex.getMessage());
            }
        }
    }
    
    //
	// ##### Getters and setters
	//
    
    public String[] getPorts() {
		return ports;
	}

	public void setPorts(String[] ports) {
		this.ports = ports;
	}

	public boolean isAllPortsAvailable() {
		return allPortsAvailable;
	}

	public void setAllPortsAvailable(boolean allPortsAvailable) {
		this.allPortsAvailable = allPortsAvailable;
	}

	public String getInUsePorts() {
		return inUsePorts;
	}

	public void setInUsePorts(String inUsePorts) {
		this.inUsePorts = inUsePorts;
	}

}
