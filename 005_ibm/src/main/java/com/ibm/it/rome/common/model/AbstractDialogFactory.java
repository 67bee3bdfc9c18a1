package com.ibm.it.rome.common.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.UserSessionMemento;
import com.ibm.it.rome.slm.action.DialogAction;
import com.ibm.it.rome.slm.admin.model.SelectionTable;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.report.QueryParameterMap;
import com.ibm.it.rome.slm.report.QueryParameterType;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * 
 * Base class for dialog creation factories.
 *
 */
public abstract class AbstractDialogFactory 
{
	/** 
	 * Dialog IDs (do not reuse the same ID for dialogs that are related to different request
	 * or action ids).
	 */
	private static final String PRODUCT_SELECTION_ID     = "PRODUCT_SELECTION_DIALOG";
	private static final String DIVISION_SELECTION_ID     = "DIVISION_SELECTION_DIALOG";
	private static final String AGENT_SELECTION_ID     = "AGENT_SELECTION_DIALOG";
	private static final String USER_SELECTION_ID    = "USER_SELECTION_DIALOG"; 
    protected final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(getClass());
  
    /**
	 * Factory method for the creation of a default dialog of the report application.
	 * 
	 * @param id The dialog UD.
	 * @param locale The dialog locale.
	 * @return The new default dialog.
	 */
	public Dialog createDefaultReportDialog(String id, Locale locale)
	{
		Dialog dialog = new Dialog(id);
		dialog.addWidget(new Button("back", "HtmlBack", false, locale));
		dialog.addWidget(new Button("next", null, false, locale));
		dialog.addWidget(new Button("cancel", "HtmlHome", true, locale));
		dialog.addWidget(new Button("close", null, false, locale));
		dialog.addWidget(new Button("generateReport", null, false, locale));
		return dialog;
	}

	/**
	 * Factory method for the creation of a default dialog of the administration application.
	 * 
	 * @param id The dialog UD.
	 * @param locale The dialog locale.
	 * @return The new default dialog.
	 */
	public Dialog createDefaultAdministrationDialog(String id, Locale locale)
	{
		Dialog dialog = new Dialog(id);
		fillDefaultAdministrationDialog(dialog, locale);
		return dialog;
	}
	
	public void fillDefaultAdministrationDialog(Dialog dialog, Locale locale) 
	{
		dialog.addWidget(new Button("back", "HtmlBack", false, locale));
		dialog.addWidget(new Button("next", null, false, locale));
		dialog.addWidget(new Button("cancel", "HtmlHome", true, locale));
		dialog.addWidget(new Button("close", null, false, locale));
		dialog.addWidget(new Button("finish", null, false, locale));
	}
	
	/**
	 * Factory method for a dialog that must allow an operator to select some users.
	 * 
	 * @param session The user session.
	 * @param tableId ID of the selection table to be built by the dialog.
	 * @return The new user selection dialog.
	 */
	public Dialog createUserSelectionDialog(UserSession session, String tableId) throws CmnException {
		// The user dialog reuses the report button bar, adding a search button, the search
		// criteria and an initially empty results table.
		Dialog dialog = createDefaultReportDialog(USER_SELECTION_ID, session.getLocale());

		SelectionListFactory listFactory = createSelectionListFactory(session);
		listFactory.setAllEntry();
		
		RadioGroup radioGroup = new RadioGroup("usersSelection");
		radioGroup.addRadioButton("usersByLogonName");
		radioGroup.addRadioButton("usersByLastName");
		// Index 0 selects search by logon name as the default.
		radioGroup.select(0);
		
		// Create the textfield.
		TextField textField = new TextField("userName");
		int usernamelen = 40;
		textField.setMaxLength(usernamelen);
		textField.setRequired(false);

		// Add widgets to dialog 
		dialog.addWidget(radioGroup);
    	dialog.addWidget(textField);
    	dialog.addWidget(new Button("search", null));
		
		// For a multiple-choice table, an empty model means that all users are selected, not that
		// none are.
		SelectionTable table = createEmptyTable(session, tableId);
		if (table.isMultipleChoice()) {
			table.setEmptyModelMark("allUsersSelected");
		}
		table.setTitle("filteredUsers", null);
		dialog.addWidget(table);
		
		return dialog;
	}

	/**
	 * Factory method for a dialog that must allow an operator to select some agents.
	 * 
	 * @param session The user session.
	 * @param tableId ID of the selection table to be built by the dialog.
	 * @return The new agent selection dialog.
	 */
	public Dialog createAgentSelectionDialog(UserSession session, String tableId) throws CmnException {
		Dialog dialog = createDefaultReportDialog(AGENT_SELECTION_ID, session.getLocale());

		SelectionListFactory listFactory = createSelectionListFactory(session);
		listFactory.setAllEntry();

   		// Operating systems selected earlier in the same session determine how the platform list
   		// and the agent table are set up.
   		QueryParameterMap map = DialogAction.getQueryParameterMap(session);
   		String[] selectedOS = (String[]) map.get(QueryParameterType.COMPONENT_OS_NAME_LIST);
   		UserSessionMemento.getMemento(session);
   		boolean possibleMix = isJVMSelected(selectedOS);
   		// True only when JVM is the sole selected platform; a null list never reaches the length
   		// check because possibleMix is false first.
   		boolean selectedJVMOnly = (possibleMix) && (selectedOS.length == 1); 

  		// With no agents at all, only a message is shown and none of the filter widgets are added.
  		if (isAgentTableEmpty(session)) {
  			dialog.addMessage(getEmptyAgentTableMessage(selectedOS));
  		} else {
   			// Create the division list.
  			SelectionList divList = listFactory.createDivisionList("division", new Integer(25));
  			divList.setDefaultSelection();
  			divList.setEnabled(true); // For multiple divisions selection must be always enabled: true;
  			divList.setRequired(true);
  			divList.setMultiple(true);
  			divList.setDisplaySize(4);
  			// Remove the old parameter related to the previously selected single division.
  			map.remove("division");
  			map.put(QueryParameterType.DIVISION_ID_LIST, null);

  			// Create the agent name.
  			TextField textField = new TextField("agentName");
  			int maxLength = 60;
  			textField.setMaxLength(maxLength);
  			textField.setRequired(false);
  			textField.setEnabled(true);
  			
  			// Create the platform list.
  			SelectionList osList = listFactory.createAgentOSList("agentPlatform");
  			
  			// Create the agents table.
  			SelectionTable table;
  			if (selectedOS != null) 
  			{
  				// Without JVM, the platform choice is fixed by the earlier selection and the table
  				// is filled immediately with matching agents.
  				if (!possibleMix) {
  					osList.setEnabled(false);
  		   	  		osList.setSelectedValues(selectedOS);

  		   	  		map.put(QueryParameterType.AGENT_OS_NAME_LIST, selectedOS);
  					table = createTable(session, tableId, map);
  				} else {
  					osList.setEnabled(true);
  					
  					// With only JVM selected, no OS filter applies, so the table starts empty and
  					// the user refines the search.
  					if (selectedJVMOnly)
  					{
  						osList.setDefaultSelection();  // enable what is already selected

  						table = createEmptyTable(session, tableId);
  						if (table.isMultipleChoice()) {
  							table.setEmptyModelMark("allAgentsSelected");
  	  					} 	  					
  					} else {
  						// JVM mixed with other platforms: filter on the other platforms only
  						ArrayList squote = new ArrayList(Arrays.asList(selectedOS));
  						// Removes only the first "JVM" entry; for example, {"JVM","AIX"} becomes
  						// {"AIX"}, and that list is used both for the list selection and for the
  						// query.
  						squote.remove("JVM");
  						String[] oslist = new String[squote.size()];
  						squote.toArray(oslist);
  	  					osList.setSelectedValues(oslist);
  	  
  	  					map.put(QueryParameterType.AGENT_OS_NAME_LIST, oslist);
  	  					table = createTable(session, tableId, map);  						
  					}
  				}
  			} else {
  				// With no earlier OS selection the user picks freely, and an empty multiple-choice
  				// table means all agents.
  				osList.setEnabled(true);
  				osList.setDefaultSelection();
  				table = createEmptyTable(session, tableId);
  		
  				if (table.isMultipleChoice()) {
  					table.setEmptyModelMark("allAgentsSelected");
  				}
  			}
  			osList.setMultiple(true); // For OS list selection must be always enabled: true;
  			osList.setDisplaySize(4);

  			table.setTitle("filteredAgents", null);
  			// Add widgets to dialog
  			dialog.addWidget(textField);
  			dialog.addWidget(osList);
  			dialog.addWidget(divList);
  			dialog.addWidget(table);
  		}
		return dialog;
	}   
  
   /**
    * Returns true if any entry equals "JVM"; null or empty arrays return false, while a null
    * element throws.
    */
   protected boolean isJVMSelected(String[] selOS) 
   {
	   if (selOS != null)
	   {
		   int i=0;
		   boolean possibleMix=false;
		   
		   while (i<selOS.length && !possibleMix) {
			   possibleMix = selOS[i].equals("JVM");
			   i++;
		   }
		   return possibleMix;
	   } else {
		   return false;
	   }
   }

	/**
	 * Factory method for a dialog that must allow an operator to select some divisions.
	 * 
	 * @param session The user session.
	 * @param tableId ID of the selection table to be built by the dialog.
	 * @param checkAgentTable true iff an empty agent table must be reported.
	 * @return The new division selection dialog.
	 */
	public Dialog createDivisionSelectionDialog(UserSession session, String tableId, boolean checkAgentTable) throws CmnException {
		Dialog dialog = createDefaultReportDialog(DIVISION_SELECTION_ID, session.getLocale());

		// The agent check runs first, so with no agents the division message is never shown even
		// if divisions are also missing.
		if (checkAgentTable && isAgentTableEmpty(session)) {
			// There are no agents!
			dialog.addMessage(new SlmMessage("CODWI8705W", null));
		} else if (isDivisionTableEmpty(session)) {
			// There are no divisions!
			dialog.addMessage(new SlmMessage("CODWI8942W", null));
		} else {
			
			// Create the textfield.
			TextField textField = new TextField("divisionName");
			int maxLength = 40;
			textField.setMaxLength(maxLength);
			textField.setRequired(false);
			
			// Create the divisions table.
			SelectionTable table = createEmptyTable(session, tableId);
			if (table.isMultipleChoice()) {
				table.setEmptyModelMark("allDivisionsSelected");
			}
			table.setTitle("filteredDivisions", null);
			
			dialog.addWidget(table);
			dialog.addWidget(textField);
		}
		return dialog;
	}

	/**
	 * Factory method for a dialog that must allow an operator to select some divisions.
	 * 
	 * @param session The user session.
	 * @param tableId ID of the selection table to be built by the dialog.
	 * @return The new division selection dialog.
	 */
	public Dialog createDivisionSelectionDialog(UserSession session, String tableId) throws CmnException {
		return createDivisionSelectionDialog(session, tableId, true);
	}


	/** 
	 * Adds the widgets that allow an operator to select some products.
	 * 
	 * @param session The user session. 
	 * @param dialog The dialog where the widgets are to be added.
	 */
	public void addProductFilterWidgets(UserSession session, Dialog dialog) throws CmnException {
		addProductFilterWidgets(session, dialog, null);
	}
	
	/** 
	 * Adds the widgets that allow an operator to select some products.
	 * 
	 * @param session The user session. 
	 * @param dialog The dialog where the widgets are to be added.
	 */
	public void addProductFilterWidgets(UserSession session, Dialog dialog, Boolean usePvendors) throws CmnException {

		SelectionListFactory listFactory = createSelectionListFactory(session);
		listFactory.setAllEntry();
		
		// Create products tree level radio group.
		RadioGroup treeLevelButtonGroup = new RadioGroup("componentTreeLevel");
		treeLevelButtonGroup.addRadioButton("productComponentLevel");
		treeLevelButtonGroup.addRadioButton("versionComponentLevel");
		treeLevelButtonGroup.addRadioButton("releaseComponentLevel");
		// Index 1 preselects the version level, the second of the three buttons.
		treeLevelButtonGroup.select(1);
		dialog.addWidget(treeLevelButtonGroup);

		// Create the vendors list.
		SelectionList vencdorsList = listFactory.createVendorList("vendors", new Integer(25), usePvendors);
		vencdorsList.setEnabled(true); // For multiple vendors selection must be always enabled: true;
		vencdorsList.setRequired(true);
		vencdorsList.setMultiple(true);
		vencdorsList.setDisplaySize(4);
		vencdorsList.setDefaultSelection();
		dialog.addWidget(vencdorsList);

		// Create the product platform list.
		SelectionList productPatformsList = listFactory.createProductPlatformList("productPlatform");
		productPatformsList.setEnabled(true); // For multiple platforms selection must be always enabled: true;
		productPatformsList.setRequired(true);
		productPatformsList.setMultiple(true);
		productPatformsList.setDisplaySize(4);
		productPatformsList.setDefaultSelection();
		dialog.addWidget(productPatformsList);
				
		// Create the product name textfield.
		TextField productSearchField = new TextField("productName");
		productSearchField.setEnabled(true);
		productSearchField.setRequired(false);
		int prodnamelen = 80;
		productSearchField.setMaxLength(prodnamelen);
		dialog.addWidget(productSearchField);
	}
  
	/**
	 * Factory method for a dialog that must allow an operator to select some products.
	 * 
	 * @param session The user session.
	 * @param tableId ID of the selection table to be built by the dialog.
	 * @return The new product selection dialog.
	 */
	public Dialog createProductSelectionDialog(UserSession session, String tableId) throws CmnException {
		return createProductSelectionDialog(session, tableId, null);
	}

	/**
	 * Factory method for a dialog that must allow an operator to select some products.
	 * 
	 * @param session The user session.
	 * @param tableId ID of the selection table to be built by the dialog.
	 * @return The new product selection dialog.
	 */
	public Dialog createProductSelectionDialog(UserSession session, String tableId, Boolean usePvendors) throws CmnException {
		// The search button goes in before the filter widgets, so it precedes them in the dialog.
		Dialog dialog = createDefaultReportDialog(PRODUCT_SELECTION_ID, session.getLocale());
		// A search button is added
		dialog.addWidget(new Button("search", null));
		addProductFilterWidgets(session, dialog, usePvendors);
		SelectionTable table = createEmptyTable(session, tableId);
		if (table.isMultipleChoice()) {
			table.setEmptyModelMark("allVersionsSelected");
		}
		table.setTitle("filteredProducts", null);
		dialog.addWidget(table);
		return dialog;
	}
  
	/**
	 * Sets a button reply.
	 * Used by dialog actions.
	 * 
	 * @param dialog The dialog that contains the button.
	 * @param buttonId The button ID among the request parameters.
	 * @param buttonName The button name displayed in the buttons bar and used for further purpose.
	 * @param enabled true iff the button must be enabled at the end of this step.
	 * @param hidden true iff the button must not be displayed.
	 */
	public final void setButtonReply(Dialog dialog, String buttonId, String buttonName, boolean enabled, boolean hidden) {
		// A button missing from the dialog is created and added so that callers can always set its
		// state; the name passed in overrides the constructor name.
		Button button = (Button) dialog.getWidget(buttonId);
		if (button == null) {
			button = new Button(buttonId, buttonName, true);
			dialog.addWidget(button);
		}
		button.setName(buttonName);
		button.setEnabled(enabled);
		button.setHidden(hidden);
	}

	/**
	 * Sets a button reply.
	 * Used by dialog actions.
	 * 
	 * @param dialog The dialog that contains the button.
	 * @param buttonId The button ID among the request parameters.
	 * @param buttonName The button name displayed in the buttons bar and used for further purpose.
	 */
	public final void setButtonReply(Dialog dialog, String buttonId, String buttonName) {
		setButtonReply(dialog, buttonId, buttonName, true, false);
	}

	/**
	 * Sets the button "back" as a "back to bookmark".
	 * 
	 * @param dialog The dialog where the button "back" appears.
	 */
	public final void setBackButtonToBookmarked(Dialog dialog) {
		// If back is missing, a new button is created but never added to the dialog, so the change
		// has no visible effect.
		Button backButton = (Button) dialog.getWidget("back");
		if (backButton == null) {
			backButton = new Button("back", "HtmlBack");
		}
		backButton.setEnabled(true);
		backButton.setName("HtmlBackToBookmark");
	}
	
	/**
	 * Adds the wait message to a dialog.
	 * 
	 * @param dialog The dialog.
	 */
	public final void addWaitMessage(Dialog dialog) {
		// Added hidden so that the page can reveal it while a long request is running.
		SlmMessage msg = new SlmMessage("CODWI9902I", null);
		msg.setVisible(false);
		dialog.addMessage(msg);
	}
	
	/**
	 * Factory method for the selection list factory related to the implementation of the factory.
	 * 
	 * @param session The user session of the list objects built by the factory.
	 */
	protected abstract SelectionListFactory createSelectionListFactory(UserSession session);
  
	/**
	 * Factory method for an empty (but dinamically built) selection table related to the implementation of the factory.
	 * 
	 * @param session The user session of the table objects built by the factory.
	 * @param tableId ID of the selection table.
	 */
	protected abstract SelectionTable createEmptyTable(UserSession session, String tableId) throws SlmException;  

	/**
	 * Factory method for a selection table related to the implementation of the factory.
	 * The method creates a selection table and fills it with the queried rows resulting 
	 * from applying the given parameters.
	 * 
	 * @param session The user session of the table objects built by the factory.
	 * @param tableId ID of the selection table.
	 * @param map The query parameters.
	 */
	protected abstract SelectionTable createTable(UserSession session, String tableId, QueryParameterMap map) throws SlmException;  
   
	/**
	 * Checks whether the agent table corresponding to the implementation of the factory is empty.
	 *  
	 * @param session The source for locale and connection information.
	 * @throws SlmException
	 */
	public abstract boolean isAgentTableEmpty(UserSession session) throws SlmException;

	/**
	 * Returns the message shown when the agent table is empty.
	 *  
	 * @param selectedOS The selected operating systems, possibly null.
	 */
	protected abstract SlmMessage getEmptyAgentTableMessage(String[] selectedOS);

	/**
	 * Checks whether the division table corresponding to the implementation of the factory is empty.
	 *  
	 * @param session The source for locale and connection information.
	 * @throws SlmException
	 */
	public abstract boolean isDivisionTableEmpty(UserSession session) throws SlmException;
}
