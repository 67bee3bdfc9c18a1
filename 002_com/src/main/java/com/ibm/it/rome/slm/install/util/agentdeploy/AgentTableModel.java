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

/**
 * <p> Title: AgentTableModel </p>
 * <p> Description: This is the table model implementation for the agent table shown in agent deployment panel </p>
 * 
 * 
 */


public class AgentTableModel extends DefaultTableModel implements MessagesInterface {

	//This is a reference to the agent table
	private AgentTable table;
	//This boolean indicates if duplicated private certificates path have been found in agent table
	private boolean duplicatesFound = false;
	
	/**
	 * The constructor of the table model
	 * 
	 * @param table This the agent table
	 */
	public AgentTableModel(AgentTable table) {
		// The model keeps no rows of its own: it starts empty with the shared column names, and
		// row count and cell values are read from the Agents singleton.
		super(Agents.getInstance().getColumns(), 0);
		this.table = table;
	}
	
	/**
	 * Returns the number of agents present in agent table
	 * 
	 * @return the number of agents
	 */
	public int getRowCount() {
		// Row count follows the Agents singleton rather than the inherited data vector, so adding
		// or removing agents there changes the table size without a refresh.
		return Agents.getInstance().size();
	}
	
	/**
	 * Processor type, shared pool capacity and system active processors are editable only
	 * for linux390 agents; all other cells are always editable.
	 */
	public boolean isCellEditable(int row, int column) {
		if (column == AgentTable.processorTypeIndex ||
			column == AgentTable.sharedPoolCapacytyIndex ||
			column == AgentTable.systemActiveProcessorsIndex) {
	    // The os comparison is case sensitive here, while setValueAt matches "linux390" ignoring
	    // case.
	    Agent selected = (Agent) Agents.getInstance().get(row);
	    if (selected == null)
	      return false;
	    return selected.getOs().equals("linux390");
		}
		return true;
	}
	
	/**
	 * This method has to be invoked at the end of agent deploy panel installation phase.
	 * It verifies the current values in agent table and it detect duplicated attributes 
	 * or null attributes.
	 *  
	 * @return <code>false</code> if an agent has missing attributes
	 */
	public boolean checkRowsValidity() {
		boolean result = true;
		// Reset on every call so checkDuplicateCertificates reports only the latest pass.
		duplicatesFound = false;
		Set certs = new HashSet();
		int numberOfRows = getRowCount();
		for (int row = 0; row < numberOfRows; row++) {
			Agent currentAgent = (Agent) Agents.getInstance().get(row);
			// Check null attributes
			if (!currentAgent.checkAllAttributesAvailable()) {
				result = false;
				// Stops at the first incomplete agent; duplicate detection for later rows is then
				// skipped, so duplicatesFound can be false even when duplicates exist.
				break;
			}
			// Check duplicate private certificates
			String certPath = currentAgent.getPrivateCertificatePath();
			// Empty certificate paths are not counted, so several agents may leave the path blank
			// without being reported as duplicates.
			if (!certPath.equals("")) {
				// Set.add returns false when the path is already present, e.g. two rows with the
				// same path mark the second as a duplicate.
				boolean add = certs.add(certPath);
				if (!add)
					duplicatesFound = true;
			}
		}
		return result;
	}
	
	/**
	 * This method has to be called after checkRowsValidity. It indicates if the check found duplicated values
	 * in attributes.
	 * 
	 * @return <code>true</code> if duplicated private certificate paths were found
	 */
	public boolean checkDuplicateCertificates() {
		return duplicatesFound;
	}
	
	/**
	 * Rebuilds the table data from the agents currently present in the Agents object.
	 */
	public void refreshTable() {
		Agents agents = Agents.getInstance();
		
		Vector colNames = agents.getColumns();		
		Vector data = new Vector();
		Vector tmpV = null;
		Iterator iterator = agents.iterator();
		while (iterator.hasNext()) {
			Agent currAgent = (Agent) iterator.next();
			// Element order must match the column order built in Agents, endpoint first and
			// private certificate last.
			tmpV = new Vector(colNames.size());
		    tmpV.addElement(currAgent.getEndpoint());	
			tmpV.addElement(currAgent.getCustomer());
			tmpV.addElement(currAgent.getDivision());
			tmpV.addElement(currAgent.getRuntime());
			tmpV.addElement(String.valueOf(currAgent.getPort()));	
			tmpV.addElement(String.valueOf(currAgent.getSslPort()));		
			tmpV.addElement(currAgent.getAgtInstallPath());
			tmpV.addElement(currAgent.getSecurityLevelString());
			tmpV.addElement(currAgent.getOs());
			tmpV.addElement(currAgent.getPassword());
			tmpV.addElement(currAgent.getProcessorType());
			tmpV.addElement(currAgent.getSharedPoolCapacityString());
			tmpV.addElement(currAgent.getSystemActiveProcessorsString());
			tmpV.addElement(currAgent.getPrivateCertificatePath());
			data.add(tmpV);
		}
		this.setDataVector(data, colNames);
		// Repaint is skipped when there are no agents.
		if (!data.isEmpty())
		  table.repaintTable();
	}
	
	/**
	 *  
	 * @return Object The value at the row and column specified
	 */
	public Object getValueAt(int row, int column) {
		Agent currentAgent = (Agent) Agents.getInstance().get(row);
		return currentAgent.getValue(column);
	}
	
	/**
	 * This method is called when the user changes the value of an attribute in the table. 
	 * This change is forwarded to the Agents object. If a NumberFormatException is raised 
	 * the method shows an error dialog. 
	 *  
	 */
	public void setValueAt(final Object value, int row, int column) {
	  Agent currentAgent = (Agent) Agents.getInstance().get(row);
	  Object valueToReturn = value;
	  try {
	    // Reference comparison, not equals: an equal but distinct value is still forwarded to the
	    // agent.
	    if (getValueAt(row, column) != value) {
	    	currentAgent.setValue(column, value);
	    	// When the operating system changes, reset processor type, shared pool capacity
	    	// and system active processors: empty for linux390, not available otherwise
	    	if (column == AgentTable.osIndex) {
	    	  // Each recursive call re-enters this method for the dependent columns; they are not
	    	  // osIndex, so the recursion stops after one level.
	    	  if (value.toString().equalsIgnoreCase("linux390")) {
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
	  catch (NumberFormatException nfe) {
	    JOptionPane.showMessageDialog(new AgentDeploySetupSwingImpl(), LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "insertNumber"));
	    // A non-numeric entry is replaced by "0" both in the agent and in the cell.
	    valueToReturn = "0";
	    try {
	    	currentAgent.setValue(column, valueToReturn);
	    } catch (FileNotFoundException fne) {
	      // do nothing... this should never happen...
	    }
	  }
	  catch(FileNotFoundException fne) {
		JOptionPane.showMessageDialog(new AgentDeploySetupSwingImpl(), LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "wrongPrivateCertFile"));
		// A certificate path that cannot be found is cleared in the agent and in the cell.
		valueToReturn ="";
		try {
			currentAgent.setValue(column, valueToReturn);
		} catch (FileNotFoundException fnfex) {
			// Do nothing... this should never happen...
		}
	  }
	  // The cell shows the value actually kept, which may be the fallback set in a catch block.
	  super.setValueAt(valueToReturn, row, column);
	}
}
