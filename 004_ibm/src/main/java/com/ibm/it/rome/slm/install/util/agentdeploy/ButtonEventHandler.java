/*
 * Handles every button of the agent deployment panel, choosing the action from an integer read
 * from the event source's string form. Customers, runtimes and divisions are edited in the shared
 * Topology, and agents in the shared Agents list. After each change, the panel's lists or table
 * are redrawn and its selection handlers are fired again. Import reads agents from a user-chosen
 * XML file through AgentParser and reports file, I/O and parse errors in wizard dialogs.
 */
package com.ibm.it.rome.slm.install.util.agentdeploy;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.ibm.it.rome.slm.install.wizardx.panels.agentdeploy.AgentDeploySetupSwingImpl;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.service.WizardLog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import org.xml.sax.SAXException;

public class ButtonEventHandler implements ActionListener, MessagesInterface{
	
	private AgentDeploySetupSwingImpl ag=null;
	private String response=null;
	private Customer customer=null;
	/**
	 * Shared singleton, so edits made here are seen by every caller of Topology.getInstance.
	 */
	private Topology topology = Topology.getInstance();

	/**
	 * Static, so the last import directory is remembered across handler instances; it is null at
	 * first, which JFileChooser treats as the user's default directory.
	 */
	private static String currentDirectory=null;

	private WizardLog log=new WizardLog();
	
	public ButtonEventHandler(AgentDeploySetupSwingImpl ag){
		this.ag=ag;
	}
	
	/**
	 * The source of the event is a string consisting of an integer that identifies the action:
	 * source=1 => add customer, source=2 => remove customer, source=3 => add runtime, source=4 => remove runtime
	 * source=5 => add division, source=6 => remove division. source=7 => add agent, source=8 => remove agent
	 * source=9 => import XML
	 */
	
	public void actionPerformed(ActionEvent e) {
		
		// A source whose string is not an integer throws NumberFormatException out of this method;
		// a value outside 1 to 9 matches no case and does nothing.
		int n=Integer.parseInt(e.getSource().toString());
		int selCustomer=-1;
		
		// customer keeps its value from an earlier event when nothing is selected now, so cases 4
		// and 6 check the selection first.
		selCustomer=ag.customerList.getSelectedIndex();			
		if (selCustomer!=-1)
			customer=(Customer)(topology.get(selCustomer));
		
		switch (n){
			case 1:	if (addValue(LocalizedStringResolver.resolve("AgentDeployResources", "addCustomer"))){
						
						// The new customer goes to the end of the topology, with empty runtime and
						// division lists.
						topology.addElement(new Customer(this.response));
						ag.repaintLists();
						ag.fireCustomerSelection();
						
					}
					break;
	
			case 2:	
					if (selCustomer!=-1){
						// Removes by list index, relying on the customer list showing the topology
						// in the same order.
						topology.remove(selCustomer);
						ag.repaintLists();
						ag.fireCustomerSelection();
					}
					break;
	
			// Adding a runtime or a division needs a selected customer; otherwise a prompt is
			// shown and nothing else happens.
			case 3:	if (selCustomer==-1){
						JOptionPane.showMessageDialog(this.ag,LocalizedStringResolver.resolve("AgentDeployResources", "selectOrgRuntime"));
						break;
					}
					if (addValue(LocalizedStringResolver.resolve("AgentDeployResources", "addRuntime"))){
						customer.addRuntime(this.response);
						ag.repaintLists(customer);
						ag.fireRuntimeSelection();
						ag.fireDivisionSelection();				
					}
	
					break;
			case 4:
					if (selCustomer == -1)
						break;
					// Removes the first runtime equal to the selected value; if nothing matches,
					// the list is unchanged but still redrawn.
					customer.removeRuntime(ag.runtimeList.getSelectedValue());
					ag.repaintLists(customer);
					ag.fireRuntimeSelection();
					break;
					
			case 5:	if (selCustomer==-1){
						JOptionPane.showMessageDialog(this.ag,LocalizedStringResolver.resolve("AgentDeployResources", "selectOrgDivision"));
						break;
					}
					if (addValue(LocalizedStringResolver.resolve("AgentDeployResources", "addDivision"))){
						customer.addDivision(this.response);
						ag.repaintLists(customer);
						ag.fireDivisionSelection();
						ag.fireRuntimeSelection();
					}
					break;
			case 6:
					if (selCustomer == -1)
						break;
					customer.removeDivision(ag.divisionList.getSelectedValue());
					ag.repaintLists(customer);
					ag.fireDivisionSelection();
					break;
			// getSelectedTopology must report a complete selection first; the panel's selCustomer,
			// selDivision and selRuntime fields then seed the new agent, which addAgent numbers.
			case 7: if (ag.getSelectedTopology()){
						Agents.getInstance().addAgent(new Agent(ag.selCustomer,ag.selDivision,ag.selRuntime));
						ag.refreshTable();
					}
					else
						JOptionPane.showMessageDialog(this.ag,LocalizedStringResolver.resolve("AgentDeployResources", "selectTopology"));
					break;
			// With no row selected, getSelectedRow returns -1 and nothing is removed.
			case 8: if (ag.agentTable.getSelectedRow()!=-1){
						// The table row index is used as the Agents index, matching
						// AgentTableModel, which reads row i from Agents.get(i).
						Agents.getInstance().remove(ag.agentTable.getSelectedRow());
						ag.refreshTable();
					}
					break;
			case 9:
					JFileChooser chooser;
					
					// Opens in the directory remembered from the previous import.
					chooser = new JFileChooser(currentDirectory);
					chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
					
					SimpleFileFilter filter=new SimpleFileFilter("xml");
					chooser.addChoosableFileFilter(filter);
					
					File inputFile = null;					
					int returnVal = chooser.showOpenDialog(ag);
					if(returnVal == JFileChooser.APPROVE_OPTION) {
				       inputFile=chooser.getSelectedFile();
				       currentDirectory=chooser.getCurrentDirectory().toString();
				       AgentParser ap=new AgentParser();
				       try{
				    	   ap.init(inputFile);
				    	   // Parsed agents are appended to the existing list, so importing the
				    	   // same file twice adds its agents twice.
				    	   Agents.getInstance().addAll(ap.getAgents());
						   ag.repaintLists();
						   ag.refreshTable();
						   ag.fireCustomerSelection();
					   }catch (FileNotFoundException e1){
						   // This should never happen since the user selects the file from a dialog..
						   log.logEvent(this, "err", "FileNotFoundException - "+e1.getMessage());
						   String message=LocalizedStringResolver.resolve( "InstallMessageEWI", "improperFile");    
						   // dialog type 4: error message
						   ag.getPanel().getWizard().getUI().displayUserMessage(LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"),message,4); 

					   }catch (IOException e1){
						   log.logEvent(this, "err", "IOException - "+e1.getMessage());
						   String message=LocalizedStringResolver.resolve( "InstallMessageEWI", "internalXmlError");    
						   ag.getPanel().getWizard().getUI().displayUserMessage(LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"),message,4);   
					   }catch (SAXException e1) {
						   // checkError picks the message: 1 gives noXsd, 2 gives dtdSpecified, 4
						   // gives internalXmlError, and any other value gives invalidXmlFormat.
						   int errorType=ap.checkError();
						   log.logEvent(this, "err", "SAXException - "+e1.getMessage());
						   String message = null;
						   
					   	   if (errorType==1)
					   		   message=LocalizedStringResolver.resolve("InstallMessageEWI", "noXsd");
					   	   else if (errorType==2)
					   		   message=LocalizedStringResolver.resolve("InstallMessageEWI", "dtdSpecified");
					   	   else if (errorType==4)
					   		   message=LocalizedStringResolver.resolve("InstallMessageEWI", "internalXmlError");   
					   	   else
					   		   message=LocalizedStringResolver.resolve("InstallMessageEWI", "invalidXmlFormat");
					   	   ag.getPanel().getWizard().getUI().displayUserMessage(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"),message,4);

					   }
					}
				   break;
		}

	}

	
	/*true if the value is not empty*/

	private boolean addValue(String type){
			
		String s = JOptionPane.showInputDialog(this.ag,type);
		
		// The typed text is stored in response even when rejected; only null (cancel) or an empty
		// string fails, so an entry of spaces is accepted.
		if ((this.response=s)==null || this.response.equals(""))
			return false;
		else
			return true;
	}
	
	  class SimpleFileFilter extends FileFilter {
		    String[] extensions;
		    String description;
		    public SimpleFileFilter(String ext) { 
		       this(new String[] { ext }, null); 
		    }
		    
		    /**
		     * With no description given, the first extension plus ' files' is used, for example
		     * 'xml files'.
		     */
		    public SimpleFileFilter(String[] exts, String descr) {
		       // Clone and lowercase the extensions
		       extensions = new String[exts.length];
		       for (int i = 0; i < exts.length; i++)
		          extensions[i] = exts[i].toLowerCase();
		       // Make sure we have a valid (if simpleminded) description
		       description = (descr == null ? exts[0] + " files" : descr); 
		    }
		    
		    public boolean accept(File f) {
		       // We always allow directories, regardless of their extension
		       if (f.isDirectory()) return true;

		       // Ok, it's a regular file, so check the extension
		       String extension = f.getName().toLowerCase();
		       // Plain suffix test on the lowercased name, so 'Agents.XML' matches 'xml'.
		       for (int i = 0; i < extensions.length; i++)
		          if (extension.endsWith(extensions[i])) return true;
		       return false;
		    }

		    public String getDescription() { return description; }
	  }


		
}
