package com.ibm.it.rome.slm.install.util.agentdeploy;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;

import java.util.Iterator;
import java.util.Vector;

/**
 * <p> Title: Agents </p>
 * <p> Description: This class contains all the agents shown in the agent deployment table </p>
 * 
 */

public class Agents extends Vector implements MessagesInterface {

	private static Agents instance = null;
	/**
	 * Must equal the number of column names added below and the number of values per row in
	 * AgentTableModel.refreshTable.
	 */
	private static final int NUMBER_OF_COLUMNS = 14;
	private Vector columnNames = null;
	// The  next agentID used for correlation between table and Agents object 
	private int agentID;

	private Agents() {
	    // Starts at -1 so the first id handed out by getNextAgentId is 0.
	    agentID = -1;
		columnNames = new Vector(NUMBER_OF_COLUMNS);
		columnNames.addElement(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","column.Endpoints"));
		columnNames.addElement(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","column.Customer"));
		columnNames.addElement(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","column.Division"));
		columnNames.addElement(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","column.Runtime"));
		columnNames.addElement(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","column.Port"));
		columnNames.addElement(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","column.SSLPort"));
		columnNames.addElement(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","column.AgtInstallPath"));
		columnNames.addElement(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","column.SecurLev"));
		columnNames.addElement(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","column.OS"));
		columnNames.addElement(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","column.Password"));
		columnNames.addElement(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","column.ProcessorType"));
		columnNames.addElement(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","column.SharedPoolCapacity"));
		columnNames.addElement(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","column.SystemActiveProcessors"));
		columnNames.addElement(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","column.PrivateCertificates"));
	}

	/**
	 * @return Returns the next agentId value to be used by an agent added to the Agents template
	 */
	public int getNextAgentId() {
		// Pre-increment: ids are 0, 1, 2, ... and are never reused after removal.
		return ++agentID;
	}

	
	/**
	 * This method implements the Singleton Design Pattern. It is used to avoid more than one
	 * instance of the Agents template object
	 * 
	 * @return the unique instance of this object
	 */
	public static Agents getInstance() {
		// Lazy creation without synchronization; callers are expected to use it from a single
		// thread.
		if (instance == null)
			instance = new Agents();
		return instance;
	}

	public void addAgent(Agent a) {
      // Each agent gets a new id before being stored, correlating table rows with Agents entries.
      a.setAgentId(getNextAgentId());
	  add(a);
	}
	
	/**
	 * 
	 * @return the ColumnNames vector 
	 */
	public Vector getColumns() {
		return columnNames;
	}
	
	
	/**
	 * Returns the elements as text, one per line, with values separated by colons
	 */
	public String toString() {
		Vector customer = null;
		StringBuffer sb = new StringBuffer();
		// Iterates the singleton, not this, and casts each element to Vector; every value is
		// followed by a colon, e.g. "a:b:" per line.
		Iterator iterator = instance.iterator();
		Iterator customerIterator = null;
		while (iterator.hasNext()) {
			customer = (Vector) iterator.next();
			customerIterator = customer.iterator();
			while (customerIterator.hasNext())
				sb.append(customerIterator.next() + ":");
			sb.append(System.getProperty("line.separator"));
		}
		return sb.toString();
	}
}
