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

/**
 * <p> Title: ButtonEventHandler </p> <p> Description: This class is the event handler of all the buttons present in
 * the agent deployment panel. It contains all the actions that have to be executed when the user presses the
 * different buttons in the panel. It also contains the <CODE>SimpleFileFilter</CODE> implementation object used to
 * filter the extension of the files choosen by the user. </p>
 * 
 */

public class ButtonEventHandler implements ActionListener, MessagesInterface {
	private AgentDeploySetupSwingImpl ag = null;
	private String response = null;
	private Customer customer = null;
	private Topology topology = Topology.getInstance();
	private static String currentDirectory = null;
	private WizardLog log = new WizardLog();

	/**
	 * The constructor
	 * 
	 * @param ag
	 *            A reference to the main panel container object
	 */
	public ButtonEventHandler(AgentDeploySetupSwingImpl ag) {
		this.ag = ag;
	}

	/**
	 * This method implements the event handling of all the button events in the panels. It uses the
	 * <CODE>AgentDeploySetupSwingImpl</CODE> <code>table model</code> to refresh the values present in the panel
	 */
	public void actionPerformed(ActionEvent e) {
		// The button's toString must return its numeric action code; any other text throws
		// NumberFormatException.
		int listenerCode = Integer.parseInt(e.getSource().toString());
		int selectedIndex = ag.customerList.getSelectedIndex();
		if (selectedIndex != -1)
			customer = (Customer) topology.get(selectedIndex);
		switch (listenerCode) {

		/* ****************** CUSTOMERS **************** */
		case 1: // add customer
			boolean doAdd = addValue(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","addCustomer"));
			if (doAdd) {
				// The response field is set by addValue just above and is non-empty here.
				topology.addElement((new Customer(response)));
				ag.repaintLists();
				ag.fireCustomerSelection();
			}
			break;

		case 2: // delete customer
			if (selectedIndex != -1) {
				topology.remove(selectedIndex);
				ag.repaintLists();
				ag.fireCustomerSelection();
			}
			break;

			/* ****************** RUNTIME ***************** */
		case 3: // add runtime
			// Runtimes and divisions belong to a customer, so one must be selected first.
			if (selectedIndex == -1) {
			  JOptionPane.showMessageDialog(ag, LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","selectOrgRuntime"));
			  break;
			}
			doAdd = addValue(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","addRuntime"));
			if (doAdd) {
				customer.addRuntime(response);
				ag.repaintLists(customer);
				ag.fireRuntimeSelection();
				ag.fireDivisionSelection();
			}
			break;

		case 4: // delete runtime
		  	// A customer must be selected for its runtime to be removed.
		  	if (selectedIndex == -1)
		  		break;
		  	customer.removeRuntime(ag.runtimeList.getSelectedValue());
			ag.repaintLists(customer);
			ag.fireRuntimeSelection();
			break;

			/* ****************** DIVISION ***************** */
		case 5: // add division
			if (selectedIndex == -1) {
			  JOptionPane.showMessageDialog(ag, LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","selectOrgDivision"));
			  break;
			}
			doAdd = addValue(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","addDivision"));
			if (doAdd) {
				customer.addDivision(response);
				ag.repaintLists(customer);
				ag.fireDivisionSelection();
				ag.fireRuntimeSelection();
			}
			break;

		case 6: // delete division
		  if (selectedIndex == -1)
		    break;
		  customer.removeDivision(ag.divisionList.getSelectedValue());
			ag.repaintLists(customer);
			ag.fireDivisionSelection();
			break;

			/* ****************** ATTRIBUTES **************** */
		case 7: // add agent
			if (ag.getSelectedTopology()) {
				Agents.getInstance().addAgent(new Agent(ag.selCustomer,	ag.selDivision, ag.selRuntime));
				ag.refreshTable();
			} 
			else
			    JOptionPane.showMessageDialog(ag, LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.AgentDeployResources","selectTopology"));
			break;

		case 8: // remove agent
			Agents agents = Agents.getInstance();
			int selectedRow = ag.agentTable.getSelectedRow();
			if (selectedRow != -1)
				agents.remove(selectedRow);
			// Refreshed even when nothing was removed.
			ag.refreshTable();
			break;

		case 9: // import agents file
			JFileChooser fc = new JFileChooser(currentDirectory);
			fc.setFileSelectionMode(JFileChooser.FILES_ONLY);			
			fc.addChoosableFileFilter(new SimpleFileFilter(this, "xml"));
			if (fc.showOpenDialog(ag) == JFileChooser.APPROVE_OPTION) {
				File f = fc.getSelectedFile();
				// Remembered statically so the next import opens in the same directory.
				currentDirectory = fc.getCurrentDirectory().toString();
				AgentParser storyParser = new AgentParser();
				try {
					storyParser.init(f);
					// Imported customers are appended to the existing topology, not replacing it.
					Topology.getInstance().addAll(storyParser.getTempTopology());
					ag.repaintLists();
					ag.refreshTable();
				}
				catch (FileNotFoundException  fex) {
					log.logEvent(this, "err", "FileNotFoundException - " + fex.getMessage());
					String error = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "improperFile");
					ag.getPanel().getWizard().getUI().displayUserMessage(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources","UserInputPanel.title"), error, 4);
				} 
				catch (IOException iex) {
					log.logEvent(this, "err", "IOException - " + iex.getMessage());
					String error = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", "internalXmlError");
					ag.getPanel().getWizard().getUI().displayUserMessage(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources",	"UserInputPanel.title"), error, 4);
				} catch (SAXException sex) {
					log.logEvent(this, "err", "SAXException - " + sex.getMessage());
					String key = null;
					// The parser's error code selects the message; unlisted codes, including 3,
					// fall back to the generic invalid format text.
					switch (storyParser.checkError()) {
					case 1:
						key = "noXsd";
						break;
					case 2:
						key = "dtdSpecified";
						break;
					case 4:
						key = "internalXmlError";
						break;
					default:
						key = "invalidXmlFormat";
						break;
					}
					String error = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI", key);
					ag.getPanel().getWizard().getUI().displayUserMessage(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources",	"UserInputPanel.title"), error, 4);
				}
			}
			
			break;

			/* ****************** DEFAULT **************** */
		default:
		}
	}

	/**
	 * This method presents in a input dialog a message to insert service specific values (i.e. customer,
	 * runtime , diviosion).
	 * 
	 * @param message The message text to be presented to the user
	 * @return <code>true</code> if the value inserted is not empty and if the user has not clicked on the "exit"
	 *         button on the dialog
	 */
	private boolean addValue(String message) {
		response = JOptionPane.showInputDialog(ag, message);
		// Null means the dialog was cancelled; an empty entry is also rejected.
		if (response != null && !response.equals(""))
			return true;
		return false;
	}

	
	/**
	 * File filter accepting directories and files ending with one of the given extensions.
	 */
	static class SimpleFileFilter extends FileFilter {

		String[] extensions;

		String description;

		private final ButtonEventHandler handler;

		public SimpleFileFilter(ButtonEventHandler handler, String extension) {
			this(handler, new String[] { extension }, null);
		}

		public SimpleFileFilter(ButtonEventHandler handler, String[] filters, String description) {
			this.handler = handler;
			// Extensions are stored as lower case strings
			extensions = new String[filters.length];
			for (int i = 0; i < filters.length; i++)
				extensions[i] = filters[i].toLowerCase();

			// If no description is specified, a default is created.
			this.description = ((description == null) ? filters[0] + " files"
					: description);
		}

		public boolean accept(File f) {
			// Always accept directory names
			if (f.isDirectory()) {
				return true;
			}

			// Convert the file name to lower case,
			// and check if it ends with any of the set extensions.
			String name = f.getName().toLowerCase();
			for (int i = 0; i < extensions.length; i++) {
				// Only a suffix match: with "xml", a name like "fooxml" without a dot is also
				// accepted.
				if (name.endsWith(extensions[i])) {
					return true;
				}
			}
			return false;
		}

		public String getDescription() {
			return description;
		}
	}
}
