package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.util.AbstractCheckPrereq;
import com.ibm.it.rome.slm.install.util.CheckPrereqFactory;
import com.ibm.it.rome.slm.install.util.OSInfo;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.Service;
import com.installshield.wizard.service.ServiceException;

/**
 * Checks the WebSphere and DB2 prerequisites through the
 * checker for the running platform.
 *
 */
public class CheckPrereq extends WizardAction 
					   	 implements MessagesInterface {
	
	private AbstractCheckPrereq CheckPrereq;
	
	public void execute(WizardBeanEvent event) {
		try{
			logEvent( this, "msg2", "Start execute()" );
			// The base action runs before the checks; any failure in them is only logged and never
			// stops the wizard.
			super.execute(event);
			int os = OSInfo.getInstance().getInterpType();
			// The checker is chosen by the interpreter type, the same value AgentSetup uses to
			// pick its platform.
			CheckPrereq = CheckPrereqFactory.getPrereq(os);
			CheckPrereq.setServiceOriginator(this);
			CheckPrereq.checkWebSphere();
			CheckPrereq.checkDB2();
			logEvent( this, "msg2", "Stop execute()" );}
		catch (Exception e){
			logEvent( this, "err", "Exception: "+e.getMessage());
		}
	}
	
	/**
	 * Registers the services and the class needed at run time
	 */
	public void build(WizardBuilderSupport builder) {
		try{
	        builder.putRequiredService( "win32RegistryService" );
	        builder.putClass(getClass().getName());
            builder.putRequiredService( "registryService" );        
		}
		catch(Exception e){
			builder.logEvent( this, "err", "Unable to build "+ getClass().getName());
		}
	}
    
    /**
     * Returns an instance of a service. <br>
     * 
     * @param name the name of the service
     * @return an instance of a service
     * @throws ServiceException thrown if an error occurs retrieving the service
     */
    public Service getService(String name) throws ServiceException {
        return super.getService(name);
    }	
}
