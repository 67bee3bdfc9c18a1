/*
 * Keeps the single list of Agent objects shared by the table model and the button handlers,
 * together with the localized column headers of the agent table and a counter that gives each
 * added agent its own id. The instance is created lazily on the first getInstance call and
 * returned unchanged on every later call.
 */
package com.ibm.it.rome.slm.install.util.agentdeploy;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;

import java.util.Iterator;
import java.util.Vector;

public class Agents extends Vector implements MessagesInterface {
    private static Agents instance = null;

    private Vector columnNames;
    /**
     * Last id handed out; it starts at -1 so the first agent gets 0.
     */
    private int agentID;
    
    private static final int NUMBER_OF_COLUMNS = 14;

private Agents() {
		agentID = -1;
		
		// Header order here fixes the column indexes used when the table model builds rows, so
		// inserting a name shifts every later column.
		columnNames = new Vector(NUMBER_OF_COLUMNS);
        columnNames.addElement(LocalizedStringResolver.resolve("AgentDeployResources", "column.Endpoints"));
        columnNames.addElement(LocalizedStringResolver.resolve("AgentDeployResources", "column.Customer"));
        columnNames.addElement(LocalizedStringResolver.resolve("AgentDeployResources", "column.Division"));
        columnNames.addElement(LocalizedStringResolver.resolve("AgentDeployResources", "column.Runtime"));
        columnNames.addElement(LocalizedStringResolver.resolve("AgentDeployResources", "column.Port"));
        columnNames.addElement(LocalizedStringResolver.resolve("AgentDeployResources", "column.SSLPort"));
        columnNames.addElement(LocalizedStringResolver.resolve("AgentDeployResources", "column.AgtInstallPath"));
        columnNames.addElement(LocalizedStringResolver.resolve("AgentDeployResources", "column.SecurLev"));
        columnNames.addElement(LocalizedStringResolver.resolve("AgentDeployResources", "column.OS"));
        columnNames.addElement(LocalizedStringResolver.resolve("AgentDeployResources", "column.Password"));
        columnNames.addElement(LocalizedStringResolver.resolve("AgentDeployResources", "column.ProcessorType"));
        columnNames.addElement(LocalizedStringResolver.resolve("AgentDeployResources", "column.SharedPoolCapacity"));
        columnNames.addElement(LocalizedStringResolver.resolve("AgentDeployResources", "column.SystemActiveProcessors"));
        columnNames.addElement(LocalizedStringResolver.resolve("AgentDeployResources", "column.PrivateCertificates"));


	}
	
	/**
	 * Pre-increments, so ids run 0, 1, 2 and are not reused after an agent is removed.
	 */
	public int getNextAgentId() {
		return ++agentID;
	}
	
    public static Agents getInstance() {
		if (instance == null) 
			instance = new Agents();
			
        return instance;
	}

	/**
	 * The id is assigned before the agent is appended, so it already carries it once it is in the
	 * list.
	 */
	public void addAgent(Agent ag) {
		ag.setAgentId(getNextAgentId());
		Agents.getInstance().add(ag);
	}
	
	/**
	 * Returns the live vector rather than a copy, so a caller that changes it alters the headers
	 * for every user.
	 */
	public Vector getColumns() {
		return columnNames;
	}
	
	/**
	* Dump utility
	* 
	*/
	public String toString() {
		// Treats each element as a Vector and writes its entries, each followed by a colon, one
		// element per line using the platform line separator.
		StringBuffer sb = new StringBuffer();
		Iterator iter = Agents.getInstance().iterator();

		Vector element = null;
		Iterator i = null;
		while (iter.hasNext()) {
			element = (Vector) iter.next();
			i = element.iterator();
			while (i.hasNext()) {
				sb.append(i.next() + ":");
				}

			sb.append(System.getProperty("line.separator"));
			}

		return sb.toString();
		}
	}
