package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.common.was.util.ScriptingProcessWrapper;
import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;

/**
 * This class executes tlmshell.bat/sh command to get the list of transports. It reads the adminPort and runtimePort values from its output.
 */
public class GetFreePorts extends WizardAction implements MessagesInterface {

	private final String WIN_SCRIPT_NAME = "tlmshell.bat";
	private final String UNIX_SCRIPT_NAME = "tlmshell.sh";	
	private final int PORT_SIZE = 4;
	private final int ADMIN_PORT_INDEX = 0;
	private final int RUNTIME_PORT_INDEX = 2;

	private int adminPort = 0;  
	private int runtimePort = 0;  
	
    String scriptLocation = "$P(installLocation)/tmp"; //default value   

    /**
     * @see com.installshield.wizard.WizardAction#execute(com.installshield.wizard.WizardBeanEvent)
     */    
    public void execute(WizardBeanEvent evt) {

        super.execute(evt); 
        
    	logEvent(this, "msg2", "Start execute()");
        char fileSeparator = File.separatorChar;
        boolean unixOS = false;

        String command = WIN_SCRIPT_NAME;
        // A nonzero interpreter type is treated as Unix and selects the .sh script.
        if (osStatus() != 0){
            unixOS = true;
            command = UNIX_SCRIPT_NAME;
        }
        
        String location = resolveString(scriptLocation);

        StringBuffer buff = new StringBuffer();
        // Quotes the script path so a location containing spaces stays one token, e.g.
        // "/opt/x/tmp/tlmshell.sh" transports.
        buff.append('\"');
        buff.append(location);
        buff.append(fileSeparator);
        buff.append(command);
        buff.append('\"');
       
        buff.append(" transports");
        
        logEvent(this, "dbg", buff.toString());

        ScriptingProcessWrapper sp = null;
        try{
            sp = new ScriptingProcessWrapper(buff.toString(), unixOS);
        }catch (Exception ex){
            logEvent(this, "err", "An error has occurred executing the command"+buff.toString() );
            return;
        }
        
        BufferedReader bufReader = new BufferedReader(new StringReader(sp.getOutputString()));
        
        int index = 0;
        String line = null;
        int ports[] = new int[PORT_SIZE];
        
        try {
            // At most PORT_SIZE lines are parsed; each port is the text after the last space of
            // its line. A non-numeric value throws NumberFormatException, which is logged as an
            // invalid port number.
            while((line = bufReader.readLine()) != null && index < PORT_SIZE){
                int space;
                space = line.lastIndexOf(' ');
                ports[index++] = Integer.parseInt(line.substring(space+1));
            }
        } catch (IOException e) {
            logEvent(this, "err", "IOException, Invalid port number value."); 
            return;
        } catch (NumberFormatException e) {
            logEvent(this, "err", "NumberFormatException, Invalid port number value."); 
            return;
        }
        // Only the first and third values are kept; fewer output lines leave those entries at 0,
        // which is reported below.
        adminPort= ports[ADMIN_PORT_INDEX];
        runtimePort = ports[RUNTIME_PORT_INDEX];
        
        if (adminPort == 0 || runtimePort == 0) 
            logEvent(this, "err", "An error was occurred retrieving the ports number.");     
       
        logEvent(this, "msg1", "adminPort = " + adminPort + " runtimePort = " + runtimePort);

        logEvent(this, "msg2", "Stop execute()");
    } //end main method


    public int osStatus() { 
        OSInfo oi = OSInfo.getInstance();
        return oi.getInterpType();
    }



    /**
     * Returns the adminPort.
     * @return int
     */
    public int getAdminPort() {
        return adminPort;
    }

    /**
     * Returns the runtimePort.
     * @return int
     */
    public int getRuntimePort() {
        return runtimePort;
    }

    /**
     * Returns the scriptLocation.
     * @return String
     */
    public String getScriptLocation() {
        return scriptLocation;
    }

    /**
     * Sets the scriptLocation.
     * @param scriptLocation The scriptLocation to set
     */
    public void setScriptLocation(String scriptLocation) {
        this.scriptLocation = scriptLocation;
    }

}
