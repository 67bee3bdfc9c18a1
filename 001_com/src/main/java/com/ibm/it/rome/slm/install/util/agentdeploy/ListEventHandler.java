/*
 * Reacts to selection changes in the customer list by redrawing the panel's lists for the chosen
 * customer from the Topology singleton, which requires list indexes to match topology order.
 */
package com.ibm.it.rome.slm.install.util.agentdeploy;

import com.ibm.it.rome.slm.install.wizardx.panels.agentdeploy.AgentDeploySetupSwingImpl;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ListEventHandler implements ListSelectionListener {
	private AgentDeploySetupSwingImpl agentDeploySetup;
	
	private Topology topology;

	public ListEventHandler(AgentDeploySetupSwingImpl arg) {
		agentDeploySetup = null;
		topology = Topology.getInstance();
		agentDeploySetup = arg;
	}
	
	public void valueChanged(ListSelectionEvent e) {
		int selectedCustomer = ((JList)e.getSource()).getSelectedIndex();
		
		// A cleared selection gives -1 and leaves the lists as they are.
		if( selectedCustomer != -1 ) {
			agentDeploySetup.repaintLists( (Customer)topology.get( selectedCustomer ) );
		}
	}
}
