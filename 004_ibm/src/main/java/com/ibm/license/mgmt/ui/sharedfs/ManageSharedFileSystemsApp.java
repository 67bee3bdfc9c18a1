/*
 * Renders the shared file systems list when it receives the "view" key. It builds a report link
 * group with no parameters and loads a ManageSharedFileSystemsBean. It then wraps the bean in a
 * UserTaskManager, attaches ManageSharedFileSystemListener for row actions, copies queued bean
 * messages into the task, registers the task and invokes it. Any other key does nothing beyond
 * tracing.
 */
package com.ibm.license.mgmt.ui.sharedfs;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.error.ErrorPanel;
import com.ibm.license.mgmt.ui.report.ReportLinkGroup;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;

public class ManageSharedFileSystemsApp extends MultiTaskWebApplicationAdapter
{
    /**
     * Copyright info.
     */
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    /**
     * Tracing facility. 	
     */
    private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(ManageSharedFileSystemsApp.class);
    
    /**
     * Default constructor.
     */
    public ManageSharedFileSystemsApp()
    {
        // Do nothing.
    }
    
    /**
     * Render the web application.
     * 
     * @param key the input render key
     */
    public void render(String key)
    {
        tracer.entry("render");

        // Comparing from the literal means a null key simply falls through with no exception.
        if ("view".equals(key))
        {
    	    try
            {      
    		    ReportLinkGroup manageSharedFileSystemsRLG = 
        			new ReportLinkGroup("SharedFileSystemsReport", null, getUserContext().getLocale());
    		    
                ManageSharedFileSystemsBean bean = new ManageSharedFileSystemsBean(getUserContext().getLocale());
                // Unlike the details flow, the bean loads before any UserTaskManager exists, and
                // it receives one only after the task has been added.
                bean.load();

                bean.setReportLinkGroup(manageSharedFileSystemsRLG);
                
                
                DataBean[] dataBeans = { bean };
                UserTaskManager userTaskManager =
                        new UserTaskManager("com.ibm.license.mgmt.ui.sharedfs.ManageSharedFileSystems", 
                                manageSharedFileSystemsRLG.getUtmProperties(),
                                "PanelMain", dataBeans, getUserContext().getLocale(), getUserContext());
                
                // This listener opens the details task when a "ViewSharedFileSystemDetails::<id>"
                // action arrives.
                userTaskManager.addTaskActionListener(new ManageSharedFileSystemListener());   

                InlineMessageHelper.addMessagesToUserTaskManager(userTaskManager, bean.getMessageQueue());
                
                addTask(userTaskManager);
                
                bean.setUtm(userTaskManager);
                
                userTaskManager.invoke(); 
	        }
	        catch (Throwable th)
	        {
	            tracer.jerror("render()", th);
	            // Any Throwable while building or invoking the task shows the error page for this
	            // user context.
	            ErrorPanel.displayErrorPage(getUserContext());
	        }
        }
        
        tracer.exit("render");
    }
 

}
