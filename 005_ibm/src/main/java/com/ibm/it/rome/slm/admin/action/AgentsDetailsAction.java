package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.StorableAction;
import com.ibm.it.rome.common.model.Button;
import com.ibm.it.rome.common.model.Dialog;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.AbstractModelManager;
import com.ibm.it.rome.slm.admin.model.AdminDialogFactory;
import com.ibm.it.rome.slm.admin.model.AdminModelManager;
import com.ibm.it.rome.slm.admin.model.Table;
import com.ibm.it.rome.slm.admin.report.AgentTopologyData;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.system.SlmException;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * This class represents the controller that builds the report
 * with the details of the selected agent.
 * 
 */
public class AgentsDetailsAction extends DialogAction implements StorableAction {
	
	public AgentsDetailsAction() {super(ACTION_ID, VERIFY_WIDGETS);}
	
	/**
	 * This method perform the business logic of display details for a single
	 * agent. If the agent has been deleted meanwhile, a message and a button
	 * back to the <code>AgentsFirstAction</code> are shown.
	 * 
	 * @throws CmnException if the execution of this action degenerates
	 */
	protected void execute() throws CmnException {
		Locale userLocale = userSession.getLocale();
		Dialog dialog = AdminDialogFactory.getInstance().createDefaultAdministrationDialog(ACTION_ID, userLocale);
		AdminDialogFactory.getInstance().setButtonReply(dialog, "close", "HtmlBack", true, false);

		AdminModelManager manager = (AdminModelManager)AbstractModelManager.getManager(userSession);
		// The "Agents" model must be selected before reading the selection, otherwise the selected
		// entities may belong to another model.
		manager.selectModel("Agents");
		// Only the first selected entity is shown; it is assumed to be agent topology data.
		AgentTopologyData model = (AgentTopologyData)manager.getSelectedEntities()[0];
		try {
			// The data is reloaded so that an agent deleted after the summary was built is
			// detected here rather than shown from stale data.
			model.forceLoad();
		} catch (SlmException se) {
			// This error code means the agent no longer exists: the dialog keeps only a warning
			// and a button back to the agents summary, and no tables are built.
			if (se.getErrorCode().equals("CODDB2002E")){
				tracer.debug("The selected agent has been deleted.");
				Object[] arg = new Object[] {DisplayNamesBundle.getStringFromBundle(userLocale, "agent")};
				SlmMessage message = new SlmMessage("CODWI8961W", arg, arg);
				dialog.addMessage(message);
				dialog.addWidget(new Button("back", "HtmlAgentsFirst", true));
				modelObject = dialog;
				tracer.exit("execute");
				return;								
			}
			// Any other load failure is passed on to the caller.
			throw se;
		}
		dialog.addWidget(buildAgentInfo(model));
		dialog.addWidget(buildSystemInfo(model));
		dialog.addWidget(buildNodeInfo(model));
		modelObject = dialog;	
	}

	/**
	 * Generates the table that display some informations about the agent.
	 * 
	 * @param summaryModel
	 * @return the table that displays the agent informations.
	 */
	private Table buildAgentInfo(AgentTopologyData summaryModel) {
		Locale currentLocale = userSession.getLocale();
		Table result = new Table(new String[]{"agentName", "agentVersion", "agentServerName", "agentDivisionName", "lastScanTime"});
		//create the table and set the title of the section
		result.setId(AGENT_INFO_TABLE_ID);
		result.setTitle("viewAgentsAgentInfo", null);
		result.newEntry();
		result.addValue("agentName", getValue(summaryModel.getHostname()));
		result.addValue("agentVersion", getValue(summaryModel.getVersion()));
		result.addValue("agentServerName", getValue(summaryModel.getServerName()));
		result.addValue("agentDivisionName", getValue(summaryModel.getDivisionName()));
		// The last scan time is shown in the user's locale but always in GMT; see the date
		// overload of getValue.
		result.addValue("lastScanTime", getValue(summaryModel.getLastScanDate(), currentLocale));
		
		return result;		
	}

	/**
	 * Generates the table containing the informations about the 
	 * node of the agent.
	 * 
	 * @param summaryModel
	 * @return the table with the node informations
	 */
	private Table buildNodeInfo(AgentTopologyData summaryModel) {
		Locale currentLocale = userSession.getLocale();
		Table result = new Table(new String[]{"agentNodeName", "nodeTag", "hwPlatform", "agentNodeCapacity"});
		//set the table id and its title
		result.setId(NODE_INFO_TABLE_ID);
		result.setTitle("viewAgentsNodeInfo", null);
		result.newEntry();
		//put values in the table
		result.addValue("agentNodeName", getValue(summaryModel.getNodeName()));
		// When the node tag is unassigned, the localized word "unassigned" is shown instead of the
		// stored tag.
		result.addValue("nodeTag", getValue(summaryModel.isNodeTagUnassigned()?
				DisplayNamesBundle.getStringFromBundle(currentLocale, "unassigned"):
				summaryModel.getNodeTag()));
		result.addValue("hwPlatform", getValue(summaryModel.getHwPlatform()));
		result.addValue("agentNodeCapacity", getValue(summaryModel.getNodeCapacityToShow()));
		
		return result;		
	}

	/**
	 * Builds the table that represents the information about the
	 * agent associated system.
	 * 
	 * @param summaryModel
	 * @return the table with the system informations
	 */
	private Table buildSystemInfo(AgentTopologyData summaryModel) {
		Table result = new Table(new String[]{"hostname" , "ipAddress", "osName", "ramInstalled", 
			"hardDiskDrives", "agentProcessors", "lparName", "lparCapacity", "sharedPoolName", "sharedPoolCapacity"});
		//set table id and title
		result.setId(SYSTEM_INFO_TABLE_ID);
		result.setTitle("viewAgentsSystemInfo", null);
		result.newEntry();
		//build values
		result.addValue("hostname", getValue(summaryModel.getHostname()));
		result.addValue("ipAddress", getValue(summaryModel.getIpAddress()));
		result.addValue("osName", getValue(summaryModel.getOsVersion()));
		result.addValue("ramInstalled", getValue(summaryModel.getMemory()));
		result.addValue("hardDiskDrives", getValue(summaryModel.getDisks()));
		// One grouping number format in the user's locale is shared by the processor count and
		// both capacity fields.
		NumberFormat nf = NumberFormat.getNumberInstance(userSession.getLocale());
		nf.setGroupingUsed(true);
		// The processor count is formatted directly, without the "-" placeholder used by the other
		// fields.
		result.addValue("agentProcessors", nf.format(summaryModel.getProcessorsToShow()));
		result.addValue("lparName", getValue(summaryModel.getLparName()));
		result.addValue("lparCapacity", getValue(summaryModel.getLparCapacityToShow(), nf));
		result.addValue("sharedPoolName", getValue(summaryModel.getSharedpoolName()));
		result.addValue("sharedPoolCapacity", getValue(summaryModel.getSharedpoolCapacityToShow(), nf));
		
		return result;
	}
	
	/**
	 * The getValue overloads turn a missing value into "-": null for strings, dates and numbers,
	 * and any negative int.
	 */
	private static final String getValue(String value){ return value == null ? "-" : value;}
	private static final String getValue(Date value, Locale locale){
		DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale);
		// The time zone is fixed to GMT, so the shown time does not depend on the server's zone.
		df.setTimeZone(TimeZone.getTimeZone("GMT"));
		return value == null ? "-" : df.format(value);
	}
	/**
	 * A negative int counts as unknown; zero is shown as "0".
	 */
	private static final String getValue(int value){ return value < 0 ? "-" : String.valueOf(value);}
	private static final String getValue(Number number, NumberFormat nf){ return number == null ? "-" : nf.format(number);}
	
	private static final String COPYRIGHT = ""
								   + "(C) Copyright Example Vendor 2001-2002. All rights reserved.";
	private static final String ACTION_ID = "ad_v_a_dt";
	private static final String [] VERIFY_WIDGETS = new String [] {"SelectionTable"};
	private static final String AGENT_INFO_TABLE_ID = "AgentInfoTable";
	private static final String NODE_INFO_TABLE_ID = "NodeInfoTable";
	private static final String SYSTEM_INFO_TABLE_ID = "SystemInfoTable";
}
