package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.net.InetAddress;
import java.util.StringTokenizer;

/**
 * <p>
 * Questa classe estrae i dati relativi all'host locale al fine di valorizzare 
 * qualche property degli altri bean
 * </p> 
 * 
 */
public class SetLocalHost extends WizardAction implements MessagesInterface {
    public static final String CR = "(C) Copyright IBM Corporation 2001-2005. All rights reserved."; //$NON-NLS-1$
    
    private String name = null;
    private String ip = null;
    private String fullHostname = null;

    /**
     * Called when the installer runs this action.
     */
    public void execute(WizardBeanEvent event) {
    	try {
    	    logEvent(this, "msg2", "Start execute()");  //$NON-NLS-1$
    		// getLocalHost() is called twice. If the lookup fails, the fields keep their earlier
    		// values, which are null on the first run.
    		this.fullHostname = InetAddress.getLocalHost().getCanonicalHostName();

    		this.ip = InetAddress.getLocalHost().getHostAddress();

			// Utilizza il nome simbolico localhost solo nel caso in cui la classe restituisce l'ip
			// cioe fullHostname == ip.

			if (fullHostname.equals(ip)) {
				logEvent(this, "msg1", "Full host name(canonical) equals ip use localhost string instead");
				this.name = "localhost";
			} else
				name = new StringTokenizer(fullHostname, ".").nextToken();


            logEvent(this, "msg1", "Full host name(canonical): " + fullHostname); 
            logEvent(this, "msg1", "Host name: " + this.name); //$NON-NLS-1$
            logEvent(this, "msg1", "Host IP: " + this.ip); //$NON-NLS-1$
            logEvent(this, "msg2", "Stop execute()");   //$NON-NLS-1$
    	} catch (Exception e) {
    		logEvent(this, "err", "Exception Unknown host " + e ); //$NON-NLS-0$
    		
    		
    	}       
    }
    
    public String getIp() {
    	return this.ip;
    }
    
    public String getName() {
    	return this.name;
    }



    public String getFullHostname() {
        return this.fullHostname;
    }
}
