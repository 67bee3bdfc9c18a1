/*
 * Dispatches the wizard panel's add and remove buttons and an XML import button by reading each
 * event source's toString as an integer command from 1 to 9. Commands 1 to 6 edit the Topology
 * singleton of customers and each customer's runtimes and divisions, 7 and 8 add or remove Agent
 * rows in the Agents singleton, and 9 merges customers parsed from a chosen XML file into the
 * topology. After each change the panel's lists or table are redrawn. Text input comes from a
 * modal dialog through addValue, which leaves its result in the response field.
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

public class ButtonEventHandler implements ActionListener, MessagesInterface {
	private AgentDeploySetupSwingImpl ag;
	/**
	 * Last text entered through addValue; it is read right after a true return.
	 */
	private String response;
	/**
	 * Customer at the selected list index; it keeps an earlier value when nothing is selected.
	 */
	private Customer customer;
	private Topology topology;
	/**
	 * Static, so the last import directory is reused across handler instances and later imports.
	 */
	private static String currentDirectory = null;
	private WizardLog log;

	public ButtonEventHandler(AgentDeploySetupSwingImpl arg) {
		ag = null;
		response = null;
		customer = null;
		topology = Topology.getInstance();
		log = new WizardLog();
		ag = arg;
	}
	
	public void actionPerformed(ActionEvent e) 
	{
		// The source's toString must be a plain integer or parseInt throws NumberFormatException;
		// a number outside 1 to 9 reaches the empty default case.
		int src = Integer.parseInt(e.getSource().toString());
		int customerIndex = ag.customerList.getSelectedIndex();
		
		// The customer field keeps its previous value when nothing is selected, so cases 4 and 6
		// check the selection first.
		if ( customerIndex != -1 )
			customer = (Customer) topology.get( customerIndex );

		switch( src )
		{
			// add customer
			case 1:
			    // An empty or cancelled dialog adds nothing; a new customer starts with empty
			    // runtime and division lists.
			    if (addValue( LocalizedStringResolver.resolve("AgentDeployResources", "addCustomer") ) ) {
				    
				    topology.addElement ( new Customer( response ) );
					ag.repaintLists();
					
					ag.fireCustomerSelection();
				}
				break;
				
		   // remove customer
		   case 2:
			   // Nothing is removed when no customer is selected; otherwise the customer object at
			   // that index goes, together with its runtimes and divisions.
			   if( customerIndex != -1 ) {
				   topology.remove( customerIndex );
				   ag.repaintLists();
				   
				   ag.fireCustomerSelection();
			   }
			   break;
			   
		   // add runtime
		   case 3:
		   		// Unlike removal, adding a runtime with no customer selected shows a message
		   		// rather than silently doing nothing.
		   		if( customerIndex == -1 ) {
					JOptionPane.showMessageDialog( ag, LocalizedStringResolver.resolve("AgentDeployResources", "selectOrgRuntime") );
					break;
				}
				
				if( addValue(LocalizedStringResolver.resolve("AgentDeployResources", "addRuntime") ) ) {
					customer.addRuntime( response );
				    ag.repaintLists( customer );
					ag.fireRuntimeSelection();
					ag.fireDivisionSelection();
					}
			    break;
			   
			// remove runtime
			case 4:
				// A customer must be selected for its runtime to be removed.
				if( customerIndex == -1 )
					break;
				// Removes the first runtime equal to the selected value; if none matches, the list
				// is unchanged.
				customer.removeRuntime( ag.runtimeList.getSelectedValue() );
				ag.repaintLists( customer );
				
				ag.fireRuntimeSelection();

				break;
				
			// add division
			case 5:
				if( customerIndex == -1){
					JOptionPane.showMessageDialog( ag, LocalizedStringResolver.resolve("AgentDeployResources", "selectOrgDivision") );
					break;
					}
					
				if( addValue( LocalizedStringResolver.resolve("AgentDeployResources", "addDivision") ) ) {
					customer.addDivision( response );
					ag.repaintLists( customer );
					ag.fireDivisionSelection();
					 ag.fireRuntimeSelection();
					}

				break;
				
			// remove division
			case 6:
				if( customerIndex == -1 )
					break;
				customer.removeDivision( ag.divisionList.getSelectedValue() );
				ag.repaintLists( customer );
				
				ag.fireDivisionSelection();
				
				break;
			
			// add agent
			case 7:
				// check topology selection
				if (ag.getSelectedTopology()) {
				    // The new agent takes the panel's selected customer, division and runtime and
				    // receives its id inside addAgent.
				    Agents.getInstance().addAgent( new Agent(ag.selCustomer, ag.selDivision, ag.selRuntime) );
				    ag.refreshTable();
				} else {
					JOptionPane.showMessageDialog( ag, LocalizedStringResolver.resolve("AgentDeployResources", "selectTopology") );
				}
				break;

			// remove agent
			case 8:
				
				// With no selected row, getSelectedRow returns -1, and nothing is removed.
				if( ag.agentTable.getSelectedRow() != -1 ) {
					// The table's selected row index is used directly as the index into Agents, so
					// the two orders must match.
					Agents.getInstance().remove( ag.agentTable.getSelectedRow() );
					ag.refreshTable();
				}
				
				break;

			// import topology from an XML file
			case 9:
			    // Opens in the last used directory; on the first import the value is null and the
			    // chooser starts in its default directory.
			    JFileChooser chooser = new JFileChooser(currentDirectory);
			    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			    // Adds a filter that shows directories and names ending in "xml" in any case.
			    chooser.addChoosableFileFilter(new SimpleFileFilter(this, "xml"));
			    int option = chooser.showOpenDialog(ag);
			    if (option == JFileChooser.APPROVE_OPTION) {
			      File toParse = chooser.getSelectedFile();
			      // Stored before parsing, so a failed import still keeps the directory for next
			      // time.
			      currentDirectory = chooser.getCurrentDirectory().toString();
			        
			        AgentParser parser = new AgentParser();
			        try {
			        	parser.init(toParse);
					    // Parsed customers are appended to the existing topology rather than
					    // replacing it; nothing is added if init throws.
					    Topology.getInstance().addAll(parser.getTempTopology());
					    ag.repaintLists();
					    ag.refreshTable();
					} catch (FileNotFoundException e1) {
						// Each failure is logged and shown as a localized message, and the
						// topology is left as it was.
						log.logEvent(this, "err", "FileNotFoundException - " + e1.getMessage());
						String message = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "improperFile");
						ag.getPanel().getWizard().getUI().displayUserMessage(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"),
								message,
								4);
					} catch (IOException e2) {
						log.logEvent(this, "err", "IOException - " + e2.getMessage());
						String message = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "internalXmlError");
						ag.getPanel().getWizard().getUI().displayUserMessage(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"),
								message,
								4);
					} catch (SAXException e3) {
						log.logEvent(this, "err", "SAXException - " + e3.getMessage());
						String messageError = null;
						// The parser's error code picks the message key: 1, 2 and 4 have their own
						// keys, and any other value gives the generic invalid format message.
						int errorOccurred = parser.checkError();
						
						switch (errorOccurred) {
							case 1:
								messageError = "noXsd";
								break;
							case 2:
								messageError = "dtdSpecified";
								break;
							case 4:
								messageError = "internalXmlError";
								break;
							default:
								messageError = "invalidXmlFormat";
						}
						String message = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", messageError);
						ag.getPanel().getWizard().getUI().displayUserMessage(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"),
								message,
								4);
					}
			    }	
	    
			    break;
			default:

		}
	}

	/**
	 * Returns true only for non-empty text; a cancelled dialog gives null and is treated like an
	 * empty entry, while whitespace-only text counts as a value.
	 */
	private boolean addValue( String title )
	{
		response = JOptionPane.showInputDialog( ag, title );
		if( response == null || response.equals( "" ) )
			return false;

		return true;
	}
	
	/**
	 * Accepts directories and files whose lowercased name ends with one of the stored extensions.
	 */
	static class SimpleFileFilter extends FileFilter {
	 
	    // Stores extensions.
	    String[] extensions;
	    String description;
	    final ButtonEventHandler outer;
	 
	    // Create simple filter for a single extension.
	    public SimpleFileFilter(ButtonEventHandler outer, String extension) {
			// With no description given, one is built from the first extension, for example "xml
			// files".
			this(outer, new String[] {extension}, null);
	    }
	    
	    // Create simple filter for several extensions.
	    public SimpleFileFilter(ButtonEventHandler outer, String[] extensions, String description) {
	        this.outer = outer;
	    	// Extensions are lowercased once here to match the lowercased names in accept; with an
	    	// empty array and no description, extensions[0] would throw.
	    	this.extensions = new String[extensions.length];
	        // Put enabled file types into the filter and descriptions
		    for (int i = 0; i < extensions.length; i++) {
        		this.extensions[i] = extensions[i].toLowerCase();
    		}
	        this.description = (description == null ?
	        	extensions[0] + " files" : description);
	    }
	 
	    // Return true (accept) if passed file is matching to a filter.
	    public boolean accept(File f) {
	        // In case file is a directory - approve it for display.
	        if (f.isDirectory()) return true;
	 
	        // In case file has one of supported extensions - approve it.
	        String name = f.getName().toLowerCase();
	        for (int i = 0; i < extensions.length; i++) {
	            // Matching is by suffix only, without a dot, so "xml" also accepts a name such as
	            // "dataxml".
	            if (name.endsWith(extensions[i])) return true;
	        }
	        //other - deny it
	        return false;
	    }
	 
	    // Return description for a filter.
	    public String getDescription() {
	        return description;
	    }
	}
}
