/*
 * Presents the shared Agents list as an editable Swing table: row count, cell reads and cell
 * writes all go to the Agent objects, while DefaultTableModel's own data vector is refilled by
 * refreshTable and updated on each write. Whether the processor and install-on-DD columns can be
 * edited depends on each agent's OS string. Changing the OS cell triggers further setValueAt calls
 * that reset those columns and fill in a default install path and user name. checkRowsValidity
 * must run before checkDuplicateCertificates, which only reports the flag left by the last scan.
 */
package com.ibm.it.rome.slm.install.util.agentdeploy;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.it.rome.slm.install.wizardx.panels.agentdeploy.AgentDeploySetupSwingImpl;
import com.installshield.util.LocalizedStringResolver;

import java.io.FileNotFoundException;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

public class AgentTableModel extends DefaultTableModel implements MessagesInterface{

	private AgentTable table=null;
	private boolean duplicatesFound=false;
	
	public AgentTableModel (AgentTable table){
		// The superclass starts with 0 rows; the real row count comes from getRowCount, which
		// reads the size of the Agents list.
		super(Agents.getInstance().getColumns(),0);
		this.table=table;
	}

	public int getRowCount() {
		return Agents.getInstance().size();
	}
	
	//'InstallOnDD' is editable only for sun, processorType, sharedPoolCapacyty and systemActiveProcessors only for linux390
	public boolean isCellEditable(int row, int column) {
		if (column==AgentTable.installOnDDIndex)
			return isSelectedFollowingOS(row,"sun");
		else if (column==AgentTable.processorTypeIndex || column==AgentTable.sharedPoolCapacytyIndex || column==AgentTable.systemActiveProcessorsIndex)
			return isSelectedFollowingOS(row,"linux390");
		else
			return true;
	}
	
	private boolean isSelectedFollowingOS(int row, String os) {

		// Returns false for a null agent; the OS match is a case-sensitive substring test, so an
		// OS string such as 'sunos' counts as 'sun'.
		Agent currAgent=(Agent)Agents.getInstance().get(row);
		if (currAgent==null) 
			return false;
		String currOs=currAgent.getOs();
		
		return currOs.contains(os);
	}

	public boolean checkRowsValidity() {
		int rows=this.getRowCount();
		duplicatesFound=false;
		HashSet<String> certs=new HashSet<String>();
		for (int i=0;i<rows;i++){
			Agent agent=(Agent)Agents.getInstance().get(i);
			// Stops at the first agent with a missing attribute, so duplicatesFound then covers
			// only the agents scanned before it.
			if (!agent.checkAllAttributesAvailable())
				return false;
			String cert=agent.getPrivateCertificatePath();
			// Empty paths are skipped; HashSet.add returns false for a repeat, so two agents with
			// the same certificate path set the flag on the second one, yet the method still
			// returns true.
			if (!cert.equals("")){
				if (!certs.add(cert))
					/*duplicate values*/
					duplicatesFound=true;
			}
		}
		return true;
	}
	
	public boolean checkDuplicateCertificates(){
		return duplicatesFound;
	}
	
	/*checks the address of every agent against the given set;
	 * return false if the check fails for at least one agent
	 */
	public boolean checkAddresses(HashSet<String> profileFullURLs) {
		boolean result=true;
		int rows=this.getRowCount();
		for (int i=0;i<rows;i++){
			Agent agent=(Agent)Agents.getInstance().get(i);
			// Every agent is checked, even after one has failed.
			if (!agent.checkAdress(profileFullURLs))
				result=false;
		}
		
		return result;
	}

	/*rebuilds the table data from the current agents*/
	public void refreshTable(){
		
		Agents agents=Agents.getInstance();
		Vector columns=agents.getColumns();

		Vector data=new Vector();		
		Vector myRow=null;
		for (Agent agent:(Iterable<Agent>)agents){
			myRow=new Vector(columns.size());
			myRow.addElement(agent.getEndpoint());
			myRow.addElement(agent.getDivision());
			myRow.addElement(agent.getRuntime());
			myRow.addElement(String.valueOf(agent.getPort()));
			myRow.addElement(String.valueOf(agent.getSslPort()));
			myRow.addElement(agent.getAgtInstallPath());
			myRow.addElement(agent.getSecurityLevelString());
			myRow.addElement(agent.getOs());
			myRow.addElement(agent.getPassword());
			myRow.addElement(agent.getProcessorType());
			myRow.addElement(agent.getSharedPoolCapacityString());
			myRow.addElement(agent.getSystemActiveProcessorsString());
			myRow.addElement(agent.getInstallOnDD());
			myRow.addElement(agent.getPrivateCertificatePath());
			myRow.addElement(agent.getCitDestinationDirectory());
			data.add(myRow);
		}

		// Replaces the model's own data and header vectors; the repaint is skipped when there are
		// no agents.
		setDataVector(data, columns);
		
		if (!data.isEmpty())
			table.repaintTable();

	}
	
	public Object getValueAt(int row, int column) {
		Agent agent=(Agent)Agents.getInstance().get(row);
		
		// Cell values come from the Agent itself, not from the vector that setDataVector filled.
		return agent.getValue(column);
	}
	
	public void setValueAt(Object aValue, int aRow, int aColumn) {
		Agent myData = (Agent)Agents.getInstance().get(aRow);
		try{
			
			// Reference comparison: only the identical object counts as unchanged, so each new
			// edit of the OS cell runs the cascade below.
			if (getValueAt(aRow,aColumn)!=aValue){
				myData.setValue(aColumn, aValue);
				// Changing the OS re-enters setValueAt for the dependent columns, and each nested
				// call also updates the agent and the model cell. For 'linux390' (any case) the
				// three processor fields become empty and editable, while install-on-DD gets
				// NOT_AVAILABLE. An OS containing 'sun' gets the reverse, and any other OS marks
				// all four NOT_AVAILABLE.
				if (aColumn==AgentTable.osIndex){
					if (aValue.toString().equalsIgnoreCase("linux390")){
						setValueAt("",aRow,AgentTable.processorTypeIndex);
						setValueAt("",aRow,AgentTable.sharedPoolCapacytyIndex);
						setValueAt("",aRow,AgentTable.systemActiveProcessorsIndex);
						setValueAt(Agent.NOT_AVAILABLE,aRow,AgentTable.installOnDDIndex);
					}else{
						if (aValue.toString().contains("sun")){
							setValueAt("",aRow,AgentTable.installOnDDIndex);
							setValueAt(Agent.NOT_AVAILABLE,aRow,AgentTable.processorTypeIndex);
							setValueAt(Agent.NOT_AVAILABLE,aRow,AgentTable.sharedPoolCapacytyIndex);
							setValueAt(Agent.NOT_AVAILABLE,aRow,AgentTable.systemActiveProcessorsIndex);
						}else{
							setValueAt(Agent.NOT_AVAILABLE,aRow,AgentTable.processorTypeIndex);
							setValueAt(Agent.NOT_AVAILABLE,aRow,AgentTable.sharedPoolCapacytyIndex);
							setValueAt(Agent.NOT_AVAILABLE,aRow,AgentTable.systemActiveProcessorsIndex);
							setValueAt(Agent.NOT_AVAILABLE,aRow,AgentTable.installOnDDIndex);
						}
					}
					// Independently of the branch above, 'win32' (any case) gets the Windows
					// install path and user name defaults; every other OS gets '/var/itlm' and
					// 'root'.
					if (aValue.toString().equalsIgnoreCase("win32")){
						setValueAt("c:/windows/itlm",aRow,AgentTable.agtInstallPathIndex);
						setValueAt("administrator",aRow,AgentTable.userNameIndex);
					}else{
						setValueAt("/var/itlm",aRow,AgentTable.agtInstallPathIndex);
						setValueAt("root",aRow,AgentTable.userNameIndex);
					}
			
				}
			}
		}catch (NumberFormatException e) {
			// Reached when a non-numeric entry is rejected during setValue; after the message,
			// both the agent and the cell are set to '0'.
			JOptionPane.showMessageDialog(new AgentDeploySetupSwingImpl(), LocalizedStringResolver.resolve("InstallMessageEWI", "insertNumber"));
			aValue="0";
			try {
				myData.setValue(aColumn, aValue);
			} catch (FileNotFoundException e2) {
				//not expected, the value is reset to "0"
			}
		}catch (FileNotFoundException e) {
			// Reached when setValue rejects a certificate path; the agent and the cell are both
			// set back to empty.
			JOptionPane.showMessageDialog(new AgentDeploySetupSwingImpl(), LocalizedStringResolver.resolve("InstallMessageEWI", "wrongPrivateCertFile"));
			aValue="";
			try {
				myData.setValue(aColumn, aValue);
			} catch (FileNotFoundException e2) {
				//not expected, the cell is set to empty
			}
		}
		// Runs on every path, including when the value was unchanged, so the model's data vector
		// receives the final, possibly reset, value.
		super.setValueAt(aValue, aRow, aColumn);
	}

}
