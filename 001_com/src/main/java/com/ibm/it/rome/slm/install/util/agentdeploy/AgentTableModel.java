/*
 * Presents the shared Agents singleton as an editable Swing table. Row count, cell reads and cell
 * writes all go straight to the Agent objects in that list, while refreshTable rebuilds the
 * superclass's data vector from the same list so the inherited storage mirrors it. Writes convert
 * the entered value through Agent.setValue, and a change to the OS column resets the three
 * processor-related columns. checkRowsValidity must run before checkDuplicateCertificates, since
 * only it recomputes the duplicate flag that the latter reports.
 */
package com.ibm.it.rome.slm.install.util.agentdeploy;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.it.rome.slm.install.wizardx.panels.agentdeploy.AgentDeploySetupSwingImpl;
import com.installshield.util.LocalizedStringResolver;

import java.io.FileNotFoundException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

public class AgentTableModel extends DefaultTableModel implements MessagesInterface {
    private AgentTable table;
    /**
     * Set by checkRowsValidity when two agents share a non-empty private certificate path; it
     * stays false until that method runs.
     */
    private boolean duplicatesFound = false;

    public AgentTableModel(AgentTable agentTable) {
        // Starts with zero rows and takes its headers from Agents, whose order is the order
        // refreshTable uses when it builds each row.
        super(Agents.getInstance().getColumns(), 0);

        table = agentTable;
	}

    public int getRowCount() {
    	// Counts rows from the singleton list rather than the inherited data vector, so the table
    	// sees agents added before refreshTable runs.
    	Agents agents = Agents.getInstance();
		return agents.size();
	}

	/**
	 * The three processor columns are editable only for agents whose OS is exactly "linux390", a
	 * case-sensitive test unlike the one in setValueAt; every other column is always editable.
	 */
	public boolean isCellEditable(int row, int col) {
       // note that the data/cell address is constant,
		// no matter where the cell appears onscreen.
		if (col != AgentTable.processorTypeIndex && col != AgentTable.sharedPoolCapacytyIndex && col != AgentTable.systemActiveProcessorsIndex) { 
			return true;
		} else {
			Agent selectedAgent = (Agent) Agents.getInstance().get(row);
			if (selectedAgent == null) {
				return false;
			} else {
				return (selectedAgent.getOs().equals("linux390"));
			}
		}
	}
	
	/**
	 * Returns false as soon as an agent lacks a required attribute, leaving duplicatesFound as
	 * computed for the rows before it; otherwise it returns true. A HashSet of seen paths flags a
	 * repeat: with paths "a", "", "a", the second "a" fails add and sets the flag, while empty
	 * paths are never compared.
	 */
	public boolean checkRowsValidity() {
		duplicatesFound = false;
		Set s = new HashSet();
		int size = this.getRowCount();
		
		for (int j = 0; j < size; j++)
        {
        	Agent agent = (Agent) Agents.getInstance().get(j);
        	
        	if (!agent.checkAllAttributesAvailable()) return false;
        	
        	String privateCertPath = agent.getPrivateCertificatePath();
        	if (!privateCertPath.equals(""))
        		if (!s.add(privateCertPath)) duplicatesFound = true; 
        }
		return true;
	}
	
	public boolean checkDuplicateCertificates() {
		return duplicatesFound;		
	}
	
	/**
	 * Copies each agent into a row vector whose 14 entries follow the column order built in
	 * Agents, with the ports turned into strings, then replaces the inherited data and columns in
	 * one call.
	 */
	public void refreshTable() {
        Agents agents = Agents.getInstance();
        Vector cols = agents.getColumns();
        //the row is a vector, then we add a vector of vectors <- the rows
		Vector rows = new Vector();
		Vector viewrow = null;
		Agent agent = null;
		Iterator iter = agents.iterator();
		
				
		while(iter.hasNext())
		{
			agent = (Agent)iter.next();
			viewrow = new Vector(cols.size());
			viewrow.addElement (agent.getEndpoint());
			viewrow.addElement(agent.getCustomer());
			viewrow.addElement(agent.getDivision());
			viewrow.addElement(agent.getRuntime());
			viewrow.addElement(String.valueOf(agent.getPort()));
			viewrow.addElement(String.valueOf(agent.getSslPort()));
			viewrow.addElement(agent.getAgtInstallPath());
			viewrow.addElement(agent.getSecurityLevelString());
			viewrow.addElement(agent.getOs());
			viewrow.addElement(agent.getPassword());
			viewrow.addElement(agent.getProcessorType());
			viewrow.addElement(agent.getSharedPoolCapacityString());
			viewrow.addElement(agent.getSystemActiveProcessorsString());
			viewrow.addElement(agent.getPrivateCertificatePath());			
			
			rows.add(viewrow);
		}
		setDataVector (rows, cols);
		if (!rows.isEmpty()) {
			table.repaintTable();	   
		}
	}
	
	/**
	 * Reads through Agent.getValue by column index instead of the inherited data vector, so the
	 * shown value always comes from the agent object.
	 */
	public Object getValueAt(int row, int col) {
		Agent agent = (Agent)Agents.getInstance().get(row);
		return agent.getValue(col);
	}
	
	/**
	 * Writes into the agent first, then mirrors the final value into the inherited data vector.
	 * Setting the OS to "linux390" in any case blanks the three processor columns, and any other
	 * OS sets them to Agent.NOT_AVAILABLE, each through a recursive call on the same row.
	 */
	public void setValueAt (Object aValue, int row, int col) {
		Agent agent = (Agent)Agents.getInstance().get(row);
		try
		{
			// Compares references, so an equal but distinct string still goes through setValue.
			if (getValueAt(row, col) != aValue) {
				agent.setValue(col, aValue);
				if (col == AgentTable.osIndex) {
					if (aValue.toString().equalsIgnoreCase("linux390")) {
						this.setValueAt("", row, AgentTable.processorTypeIndex);
						this.setValueAt("", row, AgentTable.sharedPoolCapacytyIndex);
						this.setValueAt("", row, AgentTable.systemActiveProcessorsIndex);
					} else {
						this.setValueAt(Agent.NOT_AVAILABLE, row, AgentTable.processorTypeIndex);
						this.setValueAt(Agent.NOT_AVAILABLE, row, AgentTable.sharedPoolCapacytyIndex);		
						this.setValueAt(Agent.NOT_AVAILABLE, row, AgentTable.systemActiveProcessorsIndex);
					}
				}
			}
		}
		catch (NumberFormatException e)
		{
			// A NumberFormatException from setValue shows a localized prompt to enter a number,
			// and "0" is stored in both the agent and the table cell instead.
			JOptionPane.showMessageDialog (new AgentDeploySetupSwingImpl(),
										   LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "insertNumber"));
			aValue = "0";
			try {
				agent.setValue(col, aValue);
			} catch (FileNotFoundException e1) {}
		} catch (FileNotFoundException fnf)
		{
			// A FileNotFoundException from setValue shows the localized wrongPrivateCertFile
			// message, and the cell is cleared to an empty string in the agent and the table.
			JOptionPane.showMessageDialog (new AgentDeploySetupSwingImpl(),
										   LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "wrongPrivateCertFile"));
			aValue = "";
			try {
				agent.setValue(col, aValue);
			} catch (FileNotFoundException e1) {}
		}
		super.setValueAt(aValue, row, col);
	}

}
