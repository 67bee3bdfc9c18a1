/*
 * Handles the buttons and links of the add-division panel. actionPerformed clears the panel's
 * messages, then either returns to the root task or calls save. save copies panel input into the
 * shared AddDivisionPanelBean and asks the division service to add a division with that name. It
 * then either closes the panel, handing its messages to the manage-divisions task manager found in
 * the user context, or clears the name and redraws the panel for another entry. Unrecognised
 * actions produce an inline error message naming the action.
 */
package com.ibm.license.mgmt.ui.division;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IDivisionService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskInformation;
import com.ibm.ui.framework.UserTaskManager;

public class AddDivisionListener implements TaskActionListener, AddDivisionElement, ManageDivisionsElement {
	
	final static String COPYRIGHT = Copyright.COPYRIGHT_2007;
	private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(AddDivisionListener.class);
	
    /**
     * The same bean is bound to the panel; save reads the entered name from it and empties it on
     * the save-and-add-another path.
     */
    AddDivisionPanelBean bean;
    
    public AddDivisionListener(AddDivisionPanelBean bean) {
        super();
        this.bean = bean;
    }
    
    /* (non-Javadoc)
     * @see com.ibm.ui.framework.TaskActionListener#actionPerformed(com.ibm.ui.framework.TaskActionEvent)
     * It catches the task action, do the appropriate change in the bean & update the content of the panel
     */
    public void actionPerformed(TaskActionEvent event) {
        String actionName = event.getActionCommand();
        UserTaskManager utm = (UserTaskManager)event.getSource();
        tracer.jtrace("actionPerformed()", "action name: " + actionName);
        // Clearing first stops messages from an earlier action showing beside the result of this
        // one.
        utm.removeAllTaskInformation();
        // When navigated from parent
        if(actionName.equals(ACTION_NAVIGATE_TO_PARENT_TASK)){
            MultiTaskWebApplicationAdapter mt = MultiTaskWebApplicationAdapter.getInstance(utm); 
            mt.displayRootTask();
        }
        // When saved changes
        else if(actionName.equals(ACTION_BUTTON_OK_TASK)){
           save(utm, true);
        }
        // When canceled changes
        else if(actionName.equals(ACTION_CANCEL_TASK)){
            MultiTaskWebApplicationAdapter mt = MultiTaskWebApplicationAdapter.getInstance(utm);
            mt.displayRootTask();
        }
        else if(actionName.equals(ACTION_SAVE_AND_ADD_ANOTHER_TASK)){
            save(utm, false);
        }
        else
        { 
            tracer.jlog("actionPerformed", "Action performed has not been found: " + actionName); 
            utm.addTaskInformation(
	          InlineMessageHelper.createTaskInformation("CODUI7001E", 
	                   new Object[] { actionName },
	                   utm.getLocale())
	        );
        }

    }

	/**
	 * closeAfterSave is true for OK and false for save-and-add-another.
	 */
	private void save(UserTaskManager utm, boolean closeAfterSave) {
		IDivisionService divisionService = ServiceFactory.getDivisionService();
        // Saves AUIML info to bean
        utm.storeAllElements();
		try {
			tracer.jtrace("save()", "Adding division: " + bean.getScanGroupName() + " .");
			long customerId = 1; // fixed customer id
			divisionService.addDivision(customerId, bean.getScanGroupName());
		} catch (ServiceException e) {
			// A failed add does not stop the rest of save: the error is posted on this task
			// manager, so OK still closes the panel and carries the error back, and
			// save-and-add-another still clears the name.
			tracer.jlog("save()","Error while adding a division to the database.");
			tracer.jerror("save()", e);
			utm.addTaskInformation(
                    InlineMessageHelper.createTaskInformation(e.getMessageCode(), 
                                                              e.getMessageParameters(), 
                                                              utm.getLocale())
              );
		}
		
        if(closeAfterSave) {
            // Gets the initial task manager
        	UserTaskManager mainUtm = (UserTaskManager) MultiTaskWebApplicationAdapter.getInstance(utm)
        			.getUserContext().getApplicationPreference(KEY_UTM);
            // Adds to main UTM any TaskInformation that has been posted from AddDivision UTM
            TaskInformation[] infos = utm.getTaskInformation();
            // ManageDivisionsListener stores its task manager under KEY_UTM before opening this
            // panel; copying every message there keeps any error visible after this task is left.
            for(int ctr = 0; ctr < infos.length; ctr++)
                mainUtm.addTaskInformation(infos[ctr]);
            
            // Navigates back to calling panel
            MultiTaskWebApplicationAdapter mt = MultiTaskWebApplicationAdapter.getInstance(utm);
            mt.displayRootTask();
        }else {
            //Refresh the page
        	this.bean.setScanGroupName("");
            // The refresh runs after the name was emptied, so the field is redrawn blank for the
            // next division while any error from this attempt stays shown.
            utm.refreshAllElements();
        }	
	}

}
