/*
 * Shows the summary panel before installation: a localized text at the top and a read-only agent
 * table in a scroll pane below it. initialize builds the components once. entering runs each time
 * the panel is shown: it resolves the install location, computes the required space in megabytes,
 * refreshes the table and sets the message text. If the size query fails, that value stays empty
 * and the message is still displayed.
 */
package com.ibm.it.rome.slm.install.wizardx.panels.agentdeploy;

import com.ibm.it.rome.slm.install.common.provider.BeanProvider;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.util.agentdeploy.AgentTable;
import com.ibm.it.rome.slm.install.util.agentdeploy.Agents;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.service.product.ProductService;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.swing.DefaultSwingWizardPanelImpl;
import com.installshield.wizard.swing.SwingText;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.JScrollPane;

/**
 *	<p>Description: Agent deploy summary panel.<br>
 */
public class AgentDeploySummaryPanelSwingImpl 
    extends DefaultSwingWizardPanelImpl
    implements MessagesInterface 
    {
    private SwingText text = null;
    private Agents agents = null;
    private AgentTable agentTable = null;
    
    /**
     * Initialize the wizard panel.
     * 
     * @param event The event that fired this initialize.
     */
    @Override
    public void initialize( WizardBeanEvent event ) {
        logEvent(this, "msg2", "Start initialize");
        super.initialize( event );
        agents = Agents.getInstance();
        text = new SwingText("", 1, true);
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());
        JScrollPane scrolling = new JScrollPane();
        //insert the table
        agentTable = new AgentTable();
        // Disabling the table makes the summary read-only.
        agentTable.setEnabled(false);
        scrolling.getViewport().add(agentTable);
        contentPane.add( text, BorderLayout.NORTH );
        contentPane.add(scrolling,BorderLayout.CENTER);
        logEvent(this, "msg2", "Stop initialize");
    }
    
    /**
     * This panel is entered.  Set the text for the panel.
     *
     */
    @Override
    public void entering( WizardBeanEvent event ) 
    	{
    	logEvent(this,"msg2","Start entering");
        ProductService productService = ServiceProvider.getProductService();
    	String rootId = BeanProvider.getRoot().getBeanId();
        // Both values start empty, so if the size query throws, the message is still formatted
        // with an empty size.
        String[] messageValues = { "","" };
        // resolveString expands the wizard expression for the absolute install location.
        messageValues[0] = resolveString("$PATH($P(absoluteInstallLocation))");
    	
	    try
	    	{
			long totalBytes = productService.getRequiredBytes( "/product.xml", rootId ).getTotalBytes();
			// Two integer divisions truncate: 5,000,000 bytes gives 4882 KB and then 4 MB.
			totalBytes = (totalBytes / 1024)/1024;
			messageValues[1] = Long.toString( totalBytes );
	    	}
	    	
		catch (ServiceException e) 
			{
			logEvent(this, "err", e);
	    	}
	    	
	    	// The table is refreshed on every entry, not only in initialize.
	    	agentTable.refreshTable();
	    	
            String message = LocalizedStringResolver.resolve( "AgentDeployResources", "preInstSummaryPanel.text1", messageValues );
			
	    	text.setText( message );	
	    	logEvent(this,"msg2","Stop entering");
    	}
    }
