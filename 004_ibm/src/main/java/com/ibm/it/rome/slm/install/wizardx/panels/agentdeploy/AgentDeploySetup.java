/*
 * Checks the agent table when the user leaves the agent deploy panel. queryExit gets the Swing
 * implementor, runs checkParameters and, if any error text was collected, shows it in a user
 * message dialog. checkParameters runs three checks in a fixed order: row completeness, duplicate
 * certificates, then host addresses. It stops at the first one that fails, appends one localized
 * message to the shared buffer and returns false. An empty table passes every check.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.agentdeploy;

import com.ibm.it.rome.slm.install.util.agentdeploy.AgentTableModel;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardPanel;

import java.util.HashSet;
import java.util.Iterator;

/**
 *	<p>Description: Agent deploy panel.
 */
public class AgentDeploySetup 
	extends WizardPanel 
	implements MessagesInterface
	{	
	private AgentDeploySetupImpl getUIImplementor() 
		{ 
	    // The cast assumes the wizard pairs this panel with an AgentDeploySetupImpl, such as the
	    // Swing implementation; any other implementation type throws ClassCastException here.
	    return (AgentDeploySetupImpl) getWizardPanelImpl(); 
	    }
		    
	/**
	 * Validates the agent table and shows the collected errors, if any.
	 */
	public boolean queryExit(WizardBeanEvent event) 
		{
	    logEvent(this, "msg2", "Start queryExit()");
	    boolean ret = true;
	    AgentDeploySetupImpl panelImpl = getUIImplementor();
		StringBuffer errors = new StringBuffer("");
	    
	    // The initial true is always overwritten; the result comes only from checkParameters.
	    ret = checkParameters(panelImpl,errors);
	    
	    // Text is appended only on a failing check, so the dialog appears only when the method is
	    // about to return false.
	    if (errors.length() != 0) 
	    	{
			getWizard().getUI().displayUserMessage(  LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources","UserInputPanel.title"),
									errors.toString(),
									4);
			}
	    
	    logEvent(this, "msg2", "Stop queryExit()");
	    return ret;
	    } 
	    
	private boolean checkParameters(AgentDeploySetupImpl panelImpl, StringBuffer errors)
		{
		AgentTableModel model = panelImpl.getTableModel();
		// With no rows, every check is skipped and the method falls through to return true.
		if (model.getRowCount() != 0)
			{
			if (! model.checkRowsValidity())
				{
				errors.append(LocalizedStringResolver.resolve("InstallMessageEWI","agentTable.Incomplete"));
				return false;
				}
			//check certificates duplicats
			if (model.checkDuplicateCertificates())
				{
				errors.append(LocalizedStringResolver.resolve("InstallMessageEWI","errAgtDuplicatePrivateCertificate"));
				return false;
				}
			//check addresses validity
			HashSet invalidHosts = new HashSet();
			if (! model.checkAddresses(invalidHosts))
				{
				String errorMsg = "";
				Iterator iter = invalidHosts.iterator();
				while (iter.hasNext())
					{
					// Each host gets a leading space, so hosts a and b give " a b"; the order
					// follows HashSet iteration and is not fixed.
					errorMsg += " "+(String)iter.next();
					}
				errors.append(LocalizedStringResolver.resolve("InstallMessageEWI","invalidAddresses.error",new String[] {errorMsg}));
				return false;
				}
			}
		logEvent(this, "dbg","checkParameters return: true");	
		return true;
		}

	}
