/*
 * Shows a read-only summary before installation: a localized text built from the install location
 * and the required disk space, above a disabled agent table. initialize builds the widgets once.
 * entering recomputes the text and refreshes the table each time the panel is shown.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.agentdeploy;

import com.ibm.it.rome.slm.install.common.provider.BeanProvider;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.util.agentdeploy.AgentTable;
import com.ibm.it.rome.slm.install.util.agentdeploy.Agents;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.RequiredBytesTable;
import com.installshield.product.service.product.ProductService;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;
import com.installshield.wizard.swing.SwingText;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JScrollPane;

public class AgentDeploySummaryPanelSwingImpl extends DefaultSwingWizardPanelImpl implements MessagesInterface

{
	private SwingText text = null;
	private Agents agents = null;
	private AgentTable agentTable = null;
	public void initialize(WizardBeanEvent event)
	{
		logEvent(this, "msg2", "Start initialize");
		
		super.initialize(event);
		agents = Agents.getInstance();
		text = new SwingText("", 1, true);

		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
    	
		JScrollPane scrollPane = new JScrollPane();
		agentTable = new AgentTable();
		// Disabling the table makes the summary view-only, so agents cannot be edited here.
		agentTable.setEnabled(false);
		scrollPane.getViewport().add(agentTable);
		
		contentPane.add(text, BorderLayout.NORTH);
		contentPane.add(scrollPane, BorderLayout.CENTER);
	  		    		  	
		logEvent(this, "msg2", "Stop initialize");
	}

	public void entering(WizardBeanEvent event)
	{
		logEvent(this, "msg2", "Start entering");		
		
		ProductService ps = ServiceProvider.getProductService();
		String beanID = BeanProvider.getRoot().getBeanId();
		// Both placeholders start empty, so the message still resolves if the size lookup fails.
		String args[] = {"", ""};
		
		args[0] = resolveString("$PATH($P(absoluteInstallLocation))");
		
		try {
        	RequiredBytesTable sizeReqByInstaller = ps.getRequiredBytes( "/product.xml", beanID );
        	// Integer division by 1024 twice gives whole megabytes rounded down; e.g. 5,767,168
        	// bytes gives 5.
        	args[1] = Long.toString(sizeReqByInstaller.getTotalBytes() / 1024 / 1024);
      	} catch (ServiceException e) {
      		// On failure args[1] stays empty, and the message shows no size.
      		logEvent(this, "err", e);
      	}
		
		// Refreshed on every entry rather than once in initialize, so the table is rebuilt each
		// time the panel is shown.
		agentTable.refreshTable();
      	
		// The install path and size in megabytes fill the first and second placeholders of the
		// localized text.
		String fullMessage = LocalizedStringResolver.resolve("AgentDeployResources", "preInstSummaryPanel.text1", args);
		text.setText(fullMessage);
		
		logEvent(this, "msg2", "Stop entering");
	}
  
}
