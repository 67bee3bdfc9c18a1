/*
 * Handles actions from the manage-divisions page. A delete action removes the one selected
 * division through the division service and reloads the table bean. The add action opens the
 * add-division panel as a separate task and records the current task manager in the user context
 * under KEY_UTM, so the add listener can send its messages back. Unknown actions become an inline
 * error message, and any throwable during handling switches to the error page.
 */
package com.ibm.license.mgmt.ui.division;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IDivisionService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.error.ErrorPanel;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.ItemDescriptor;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskManagerException;
import com.ibm.ui.framework.UserTaskManager;

public class ManageDivisionsListener implements TaskActionListener, ManageDivisionsElement {

	final static String COPYRIGHT = Copyright.COPYRIGHT_2007;	
	private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(ManageDivisionsListener.class);
    private ManageDivisionsApp launcher;
    private ManageDivisionsPanelBean bean;

    public ManageDivisionsListener(ManageDivisionsApp launcher,ManageDivisionsPanelBean bean) {
        this.launcher = launcher;
		this.bean = bean;
    }

    public void actionPerformed(TaskActionEvent tae) {
    	UserTaskManager utm = (UserTaskManager) tae.getSource();
    	String actionCommand = tae.getActionCommand(); 
    	tracer.jtrace("actionPerformed()", "action name: " + actionCommand);
		// Messages from an earlier action are dropped so only this action's results are shown.
		utm.removeAllTaskInformation();
    	try {    		  
    		if (actionCommand.equals(ACTION_DELETE)) {
    			deleteDivision(utm);
    		} else if (actionCommand.equals(ACTION_ADD_DIVISION)) {
    			 addDivision(utm);
    		} else {
    			tracer.jlog("actionPerformed()", "action [" + actionCommand + "] not found");
    			utm.addTaskInformation(
    					InlineMessageHelper.createTaskInformation("CODUI7001E", 
    							new Object[] { actionCommand },
    							utm.getLocale())
    					);
    		}
    	} catch (Throwable t) {
    		tracer.jerror("render()", t);
    		ErrorPanel.displayErrorPage(utm);
    	}
    }


	/**
	 * The new task manager gets its own bean and listener and takes the current task manager as
	 * its last argument. The current one is stored as a preference before the new task is added
	 * and invoked, so AddDivisionListener.save can find it on OK.
	 */
	private void addDivision(UserTaskManager utm) throws TaskManagerException {
        AddDivisionPanelBean bean = new AddDivisionPanelBean(utm.getLocale());
        DataBean [] beans = { bean };
        
		// Creates UTM
        UserTaskManager userTaskManager = new UserTaskManager(
                AddDivisionElement.AUIML_FILE,
                null,
                AddDivisionElement.MAIN_PANEL, 
                beans, 
                utm.getLocale(),
                utm);
        userTaskManager.addTaskActionListener(new AddDivisionListener(bean));
        
        // Adds the message queue to UTM 
        InlineMessageHelper.addMessagesToUserTaskManager(
                userTaskManager, 
                bean.getMessageQueue());
                
        // Sets preference for the Initial UTM in the UserContext
        utm.getUserContext().setApplicationPreference(
                KEY_UTM, 
                utm);
        
        MultiTaskWebApplicationAdapter mtApp = MultiTaskWebApplicationAdapter.getInstance(utm);
        mtApp.addTask(userTaskManager);
        userTaskManager.invoke();
	}


	private void deleteDivision(UserTaskManager utm) {
		utm.removeAllTaskInformation();
		// Storing the panel elements first copies the user's current row selection into the bean
		// before it is read.
		utm.storeAllElements();
		long customerId = 1;
		int selectedRows[] = bean.getTableDivisionsSelection();
		// Only a single selected row triggers a delete; no selection or several selected rows
		// leave everything unchanged and post no message.
		if (selectedRows.length == 1) {
			ItemDescriptor row[] = bean.getTableDivisionsRowAt(selectedRows[0]);
			// createDivisionsTableRow puts the division id as a Long in the first cell's user
			// object, so the row index alone gives the id; a row built from division 42 yields 42
			// here.
			long divisionId = (Long) row[0].getUserObject();
			tracer.jtrace("deleteDivision()", "Deleting division (ID): " + divisionId);
			IDivisionService divisionService = ServiceFactory.getDivisionService();
			try {
				divisionService.deleteDivision(customerId,divisionId);
				//the table needs to be refreshed, since nothing is deleted directly from the table
				bean.load();
				bean.setTableDivisionsSelection(new int [0]);
				utm.refreshAllElements();
			} catch (ServiceException e) {
				// On failure the table is left as loaded, and the service's message code and
				// parameters are shown inline.
				tracer.jlog("deleteDivision()", "Error while deleting a division.");
				tracer.jerror("deleteDivision()", e);
				utm.addTaskInformation(InlineMessageHelper.createTaskInformation(
						e.getMessageCode(), e
								.getMessageParameters(), utm.getLocale()));
			}
		}

	}
}
