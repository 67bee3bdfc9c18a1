/*
 * Handles the actions of the scan schedule edit panel. On "ButtonOK" it takes the
 * SoftwareScanEditPanelBean from the task manager and folds the chosen time into the chosen date.
 * It then adds a division if the bean holds no DivisionSoftwareScanBean, or renames the division
 * and sets its schedule if it does. Success messages go to the parent task manager and the parent
 * task is shown, while failures stay on this panel. actionPerformed sets utm, which
 * saveNewScanGroup needs, so saving only runs through it.
 */
package com.ibm.license.mgmt.ui.swscan;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IDivisionService;
import com.ibm.license.mgmt.service.ISoftwareScanService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.DivisionSoftwareScanBean;
import com.ibm.license.mgmt.service.beans.LocalDate;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskInformation;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Calendar;

/**
 * Listener for the software scan edit panel.
 */
public class SoftwareScanEditListener implements TaskActionListener, SoftwareScanEditElement {
	///////////////////////////////////////////////////////////////////////////
	// JTrace support fields
	///////////////////////////////////////////////////////////////////////////
	private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(SoftwareScanEditListener.class);

	static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	/**
	 * Reassigned from the event source on every actionPerformed call and used by saveNewScanGroup
	 * for input and error messages.
	 */
	private UserTaskManager utm;
	/**
	 * Receives the success message, because this panel is left as soon as a save succeeds.
	 */
	private UserTaskManager utmParent;
	
	/**
	 * @param utmParent task manager of the parent panel, receives the result messages
	 */
	public SoftwareScanEditListener(UserTaskManager utmParent) {
		this.utmParent = utmParent;
	}

	public void actionPerformed(TaskActionEvent tae) {
		trace.entry("actionPerformed");

		String ac = tae.getActionCommand();
		utm = (UserTaskManager) tae.getSource();
		// Clears messages from an earlier action so only this action's results are shown.
		utm.removeAllTaskInformation();

		// OK button action - save collected data
		if (ac.equals("ButtonOK")) {
			trace.jtrace("actionPerformed", "saving new scan schedule...");
			saveNewScanGroup();
		} else if (ac.equals("CANCEL")) {
			// CANCEL button action
			trace.jtrace("actionPerformed", "closing change software scan schedule Panel");
			// CANCEL navigates back only when the event carries a current element; otherwise
			// nothing happens.
			if (tae.getCurrentElement() != null) {
				MultiTaskWebApplicationAdapter adapter = MultiTaskWebApplicationAdapter.getInstance(utm);
				adapter.displayParentTask();
			}
		} else if (ac.equals("LinkParentPanel")) {
			// Breadcrumb link action
			trace.jtrace("actionPerformed", "breadcrumb action - navigate to parent panel");
			MultiTaskWebApplicationAdapter adapter = MultiTaskWebApplicationAdapter.getInstance(utm);
			adapter.displayParentTask();
		} else {
			// Handle any other behaviour
			trace.jerror("actionPerformed",	new Throwable("Error occurred while parsing action command: " + ac));
			// An unrecognised command shows the generic error CODUI7003E on this panel and stays
			// here.
			TaskInformation ti = InlineMessageHelper.createTaskInformation("CODUI7003E", null, utm.getLocale());
			utm.addTaskInformation(ti);
		}
		trace.exit("actionPerformed");
	}

	/**
	 * Save new scan group - store changes and call service bean.
	 */
	private void saveNewScanGroup() {
		trace.entry("saveNewScanGroup");
		ISoftwareScanService softwareScansService = ServiceFactory.getSoftwareScanService();
		IDivisionService divisionService = ServiceFactory.getDivisionService();
		
		// Pushes the panel's input into its data beans before the bean is searched for and read
		// below.
		utm.storeAllElements();
		SoftwareScanEditPanelBean panelBean = null;
		for (Object obj : utm.getDataObjects()) {
			if (obj instanceof SoftwareScanEditPanelBean) {
				panelBean = (SoftwareScanEditPanelBean)obj;
				break;
			}
		}
		// Without the bean there is nothing to save, so the generic error is shown and no service
		// is called.
		if(panelBean == null){
			trace.jerror("saveNewScanGroup", new NullPointerException("ERROR - SoftwareScanEditPanelBean has not been found in UTM and is null ! "));
			utm.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI7003E", null, utm.getLocale()));
			return;
		}
		
		// The first selected option's key becomes the unit passed to the services; the panel bean
		// offers the keys "1", "2" and "3" for days, weeks and months.
		String selectedCalendarUnit = utm.getSelectedElementNames("RepeatCalendarUnit")[0];
		int repeatCalendarUnit = Integer.parseInt(selectedCalendarUnit);
		//we want to convert value of frequency to integer
		int repeatCalendarValue = new Double(panelBean.getFrequency()).intValue();
		// The frequency before this is truncated, so 2.9 becomes 2.
		Calendar nextScanDate = panelBean.getNextScanDate();
		Calendar nextScanTime = panelBean.getNextScanTime();
		// Copies only hour and minute from the time calendar into the date calendar, which is
		// changed in place. For example, a chosen day plus a time of 14:30 gives 14:30 on that
		// day, and the seconds still come from the date calendar.
		nextScanDate.set(Calendar.HOUR_OF_DAY, nextScanTime.get(Calendar.HOUR_OF_DAY));
		nextScanDate.set(Calendar.MINUTE, nextScanTime.get(Calendar.MINUTE));
		trace.jdata("saveNewScanGroup", "new scan date sent do BL", nextScanDate);

		//a new division is always added under the parent division ID = 1
		
		DivisionSoftwareScanBean divSoftSchedule = panelBean.getDivisionSoftwareScanBean();

		try {
			// A null schedule bean means the panel was opened to add a group, so a new division is
			// created under parent division 1. Otherwise the existing division is renamed and then
			// rescheduled in two separate calls.
			if(divSoftSchedule == null){
				//adding NEW division & software scan schedule
				trace.jlog("saveNewScanGroup", "calling BL to add division and software scan schedule");
				divisionService.addDivision(1L, panelBean.getScanGroupName(), LocalDate.parseDateAsLocal(nextScanDate.getTime()), repeatCalendarValue, repeatCalendarUnit);
			}else{
				//UPDATING EXISTING division schedule = call both services
				trace.jlog("saveNewScanGroup", "calling BL to update division and software scan schedule");
				//change division name
				divisionService.renameDivision(panelBean.getDivisionId(), panelBean.getScanGroupName());
				//change sw scan schedule data
				softwareScansService.setScanSchedule(panelBean.getDivisionId(), LocalDate.parseDateAsLocal(nextScanDate.getTime()), repeatCalendarValue, repeatCalendarUnit);
				trace.jlog("saveNewScanGroup", "scan has been successfully set");
			}
			
		} catch (ServiceException e) {
			trace.jerror("saveNewScanGroup", e);
			// Shows the service's own message code and parameters on this panel; returning keeps
			// the user here to correct the input.
			TaskInformation ti = InlineMessageHelper.createTaskInformation(e.getMessageCode(), e.getMessageParameters(), utm.getLocale());
			utm.addTaskInformation(ti);
			return;
		}

		// Drops the parent's old messages so only this save's result appears there.
		utmParent.removeAllTaskInformation();
		
		if(divSoftSchedule == null){
			// CODUI0037I reports an added group and CODUI0036I an updated one.
			utmParent.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI0037I", null, utm.getLocale()));
		}else{
			utmParent.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI0036I", null, utm.getLocale()));
		}
		trace.jlog("saveNewScanGroup", "returning to the parent panel");
		MultiTaskWebApplicationAdapter adapter = MultiTaskWebApplicationAdapter.getInstance(utm);
		adapter.displayParentTask();
		trace.exit("saveNewScanGroup");
	}

}
