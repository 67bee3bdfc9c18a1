/*
 * Holds the single shared list of Agent objects behind the agent table, together with the
 * localized column headers. The list is created lazily on the first getInstance call. addAgent
 * stamps each agent with the next number from a counter before appending it; agents added or
 * removed through plain Vector methods bypass that counter.
 */
package com.ibm.it.rome.slm.install.util.agentdeploy;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;

import java.util.Iterator;
import java.util.Vector;

public class Agents extends Vector implements MessagesInterface{

	private static Agents instance=null;
	public final static int NUMBER_OF_COLUMNS=14;
	private Vector columnNames=new Vector(NUMBER_OF_COLUMNS);
	/**
	 * Starts at -1 so the first id handed out is 0; ids only grow and are not reused after
	 * removals.
	 */
	private int agentID=-1;
	
	/**
	 * Header texts are resolved once, here, so they keep the locale that is active at the first
	 * getInstance call.
	 */
	private Agents(){
		columnNames.addElement(LocalizedStringResolver.resolve("AgentDeployResources", "column.Endpoints"));
		columnNames.addElement(LocalizedStringResolver.resolve("AgentDeployResources", "column.Division"));
		columnNames.addElement(LocalizedStringResolver.resolve("AgentDeployResources", "column.Runtime"));
		columnNames.addElement(LocalizedStringResolver.resolve("AgentDeployResources", "column.AgtInstallPath"));
		columnNames.addElement(LocalizedStringResolver.resolve("AgentDeployResources", "column.SecurLev"));
		columnNames.addElement(LocalizedStringResolver.resolve("AgentDeployResources", "column.OS"));
		columnNames.addElement(LocalizedStringResolver.resolve("AgentDeployResources", "column.UserName"));
		columnNames.addElement(LocalizedStringResolver.resolve("AgentDeployResources", "column.Password"));
		columnNames.addElement(LocalizedStringResolver.resolve("AgentDeployResources", "column.ProcessorType"));
		columnNames.addElement(LocalizedStringResolver.resolve("AgentDeployResources", "column.SharedPoolCapacity"));
		columnNames.addElement(LocalizedStringResolver.resolve("AgentDeployResources", "column.SystemActiveProcessors"));
		columnNames.addElement(LocalizedStringResolver.resolve("AgentDeployResources", "column.InstallOnDD"));
		columnNames.addElement(LocalizedStringResolver.resolve("AgentDeployResources", "column.PrivateCertificates"));
		columnNames.addElement(LocalizedStringResolver.resolve("AgentDeployResources", "column.CitDestinationPath"));
	}
	
	public int getNextAgentId(){
		this.agentID++;
		return this.agentID;
	}
	
	/**
	 * Creates the instance on first use; every later call returns the same list, so the headers
	 * and the id counter last for the whole run.
	 */
	public static Agents getInstance(){
		if (instance==null)
			instance = new Agents();
		return instance;		
	}
	
	public void addAgent(Agent agent){
		agent.setAgentId(getNextAgentId());
		this.add(agent);		
	}
	
	public Vector getColumns(){
		// Returns the live header vector, not a copy; AgentTableModel passes it straight to the
		// table.
		return this.columnNames;
	}
	
	//useful for debug
	public String toString(){
		StringBuffer returnString=new StringBuffer();
		// Reads the shared instance rather than this and treats each element as an iterable row,
		// ending every item with ':' and every row with the platform line separator.
		Iterator<Vector> elements = instance.iterator();
		Iterator<String> eachRow; 
		while (elements.hasNext()){
			eachRow=elements.next().iterator();
			while (eachRow.hasNext()){
				returnString.append(eachRow.next()+":");
			}
			returnString.append(System.getProperty("line.separator"));
		}
		return returnString.toString();
	}

	
}
