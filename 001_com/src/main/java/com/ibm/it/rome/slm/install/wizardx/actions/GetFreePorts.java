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
 * ATTENTION The content of this asset is not subjected to translation
 */
public class GetFreePorts extends WizardAction implements MessagesInterface {

	private final String WIN_SCRIPT_NAME = "tlmshell.bat";
	private final String UNIX_SCRIPT_NAME = "tlmshell.sh";
	/**
	 * The script output is expected to have at least four lines; extra lines are ignored.
	 */
	private final int PORT_SIZE = 4;
	private final int ADMIN_PORT_INDEX = 0;
	private final int RUNTIME_PORT_INDEX = 2;

	private int adminPort = 0;
	private int runtimePort = 0;
    String scriptLocation = "$P(installLocation)/tmp"; 
	
	@Override
	public void execute(WizardBeanEvent arg0) {
		super.execute(arg0);
		
		logEvent(this, "msg2", "Start execute()");

		char slash = File.separatorChar;
        boolean isUnix = false;
        String scriptName = WIN_SCRIPT_NAME;        
        // Any non-zero interpreter type selects the shell script and Unix mode.
        if (osStatus() != 0) {
            isUnix = true;
            scriptName = UNIX_SCRIPT_NAME;
        }
        
        String resolvedScriptLocation = resolveString(scriptLocation); 
        
        StringBuffer cmd = new StringBuffer();
        // The script path is quoted so an install location with spaces stays one argument, e.g.
        // "C:\Program Files\tmp\tlmshell.bat" transports.
        cmd.append("\"").append(resolvedScriptLocation).append(slash).append(scriptName).append("\" transports");
        logEvent(this, "dbg", cmd.toString());

        ScriptingProcessWrapper proc = null;
	   
        //execute the command
        try {
            proc = new ScriptingProcessWrapper(cmd.toString(), isUnix);
        } catch (Exception e) {
        	logEvent(this, "err", "An error has occurred executing the command" + cmd.toString());
            return;
        }

        BufferedReader reader = new BufferedReader(new StringReader(proc.getOutputString()));
        String line = null;

        int[] ports = new int[PORT_SIZE];
        int cnt = 0;

        try {
            while ((line = reader.readLine()) != null && cnt < PORT_SIZE) {
                // The port is the last space-separated token of a line; a line without spaces is
                // parsed whole, and a non-numeric token throws NumberFormatException, which is logged
                // as an invalid port number.
                int index = line.lastIndexOf(' ');
                ports[cnt] = Integer.parseInt(line.substring(index + 1));
                cnt++;
            }
        } catch (IOException io) {
        	logEvent(this, "err", "IOException, Invalid port number value.");
            return;
        } catch (NumberFormatException e) {
        	logEvent(this, "err", "NumberFormatException, Invalid port number value.");
            return;
        }

        // Admin port comes from the first line and runtime port from the third; slots not filled
        // by fewer output lines stay 0.
        adminPort = ports[ADMIN_PORT_INDEX];
        runtimePort = ports[RUNTIME_PORT_INDEX];

        // Zero only logs an error; execution continues and the zero values remain readable.
        if (adminPort == 0 || runtimePort == 0) {
        	logEvent(this, "err", "An error was occurred retrieving the ports number.");
        }
        
        logEvent(this, "msg1", "adminPort = " + adminPort + " runtimePort = " + runtimePort);

        logEvent(this, "msg2", "Stop execute()");
	}

    /**
     * Return what kind of O.S. the installer is running on; 0 means Windows,
     * any other value is treated as unix-like.
     */
    public int osStatus() {
        return OSInfo.getInstance().getInterpType();
    }

	/**
	 * @return the adminPort
	 */
	public int getAdminPort() {
		return adminPort;
	}

	/**
	 * @return the runtimePort
	 */
	public int getRuntimePort() {
		return runtimePort;
	}

	/**
	 * @return the scriptLocation
	 */
	public String getScriptLocation() {
		return scriptLocation;
	}

	/**
	 * @param scriptLocation the scriptLocation to set
	 */
	public void setScriptLocation(String scriptLocation) {
		this.scriptLocation = scriptLocation;
	}
}
