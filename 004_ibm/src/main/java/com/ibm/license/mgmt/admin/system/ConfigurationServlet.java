/*
 * Starts the license management system when the servlet container calls init and shuts it down in
 * destroy. init sets up the root path and system state, then the log manager, then hands it to the
 * logging handler. It then registers two lists of periodic task class names with the core and
 * recalculation task managers and starts the work scheduler. Failures are logged or printed rather
 * than rethrown, so the servlet still comes up. destroy stops both task managers before
 * terminating the system.
 */
package com.ibm.license.mgmt.admin.system;

import com.ibm.it.rome.itam.utils.logging.impl.LoggingHandler;
import com.ibm.it.rome.slm.system.SlmInit;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.license.mgmt.scheduler.CoreTasksManager;
import com.ibm.license.mgmt.scheduler.RecalcTasksManager;
import com.ibm.license.mgmt.scheduler.WorkScheduler;
import com.ibm.license.mgmt.access.ItlmLogManager;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.system.SlmException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

/**
 * Initializes the system and its periodic tasks when the servlet starts
 * and terminates the system when it is destroyed.
 */
public class ConfigurationServlet extends HttpServlet {

	private static final long serialVersionUID = -3935097373057421416L;
	private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(getClass());

	/**
	 * Passed as plain strings to CoreTasksManager.initializeTasks, so a misspelled class name is
	 * not caught by the compiler.
	 */
	private String periodicTasks[]={
			"com.ibm.license.mgmt.scheduler.tasks.AgentCheckTask",
			"com.ibm.license.mgmt.scheduler.tasks.AggregateUsageTask",
			"com.ibm.license.mgmt.scheduler.tasks.CleanServiceTask",
			"com.ibm.license.mgmt.scheduler.tasks.InactivateDuplicatedAgentsTask",
			"com.ibm.license.mgmt.scheduler.tasks.InventoryBuilderTask",
			"com.ibm.license.mgmt.scheduler.tasks.FindInactiveAgentsTask",
			"com.ibm.license.mgmt.scheduler.tasks.ReportGenerationTask",
			"com.ibm.license.mgmt.scheduler.tasks.CleanUnmountedSharedDisksTask",
			"com.ibm.license.mgmt.scheduler.tasks.NotificationTask",
	};

	/**
	 * Kept apart from periodicTasks because this list goes to RecalcTasksManager instead.
	 */
	private String recalcPeriodicTasks[] = {
			"com.ibm.license.mgmt.scheduler.tasks.RecalculationTask",
			"com.ibm.license.mgmt.scheduler.tasks.GenerateDeltaReportTask",
	};

	public void init() throws ServletException {
		super.init();
		// Must run first: the next steps read the log and configuration folders from
		// SlmRoot.getInstance().
		SlmRoot.initialize(getServletContext().getRealPath(""));
		SlmInit.initialize();
		try {
			// The license management classes trace through their own log manager.
			ItlmLogManager.createInstance(SlmRoot.getInstance().getLogFileLocation() + "trace",
				SlmRoot.getInstance().getLogFileLocation() + "message", SlmRoot.getInstance().getConfFileLocation(), 0, null);
			// If createInstance throws, this line is skipped and the exception is only printed;
			// init carries on to the task setup.
			LoggingHandler.getInstance().initExternal(ItlmLogManager.getInstance().getTraceLogger(), ItlmLogManager.getInstance().getMessageLogger());
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// An SlmException here skips every later step in this block, including the scheduler
			// start.
			CoreTasksManager.getInstance().initialize();
			CoreTasksManager.getInstance().initializeTasks(periodicTasks);
			RecalcTasksManager.getInstance().initialize();
			RecalcTasksManager.getInstance().initializeTasks(recalcPeriodicTasks);
			WorkScheduler.getInstance().initialize();
		} catch (SlmException e) {
			trace.jlog("init", "Unable to initialize application's periodic tasks");
			trace.jerror("init", e);
		}
		// A non-zero SlmInit error is only traced; the servlet still finishes init.
		if (SlmInit.checkError()!=0)
			trace.jlog("init",
					"Error during system initialization... The system will be available only for problem determination purposes");
		trace.exit("init");
	}
	public void destroy() {
		trace.entry("destroy");
		try {
			// An exception here skips the later terminate calls, but super.destroy still runs.
			CoreTasksManager.getInstance().terminate();
			RecalcTasksManager.getInstance().terminate();
			SlmInit.terminate();
		} catch (Exception e) {
			trace.jerror("destroy", e);
			e.printStackTrace();
		}
		super.destroy();
		trace.exit("destroy");
	}
}
