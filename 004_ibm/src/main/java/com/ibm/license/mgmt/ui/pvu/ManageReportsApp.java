/*
 * Builds and shows the manage reports task for the current user. render loads a ManageReportsBean
 * and a CreateNewReportBean, and then builds a UserTaskManager over both beans. It wires one
 * listener to the task's actions and to selection in the report list, starts with the
 * create-report subpanel hidden, and attaches any queued messages. Finally it registers and
 * invokes the task; any Throwable on the way is traced and replaced by the error page.
 */
package com.ibm.license.mgmt.ui.pvu;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.error.ErrorPanel;
import com.ibm.license.mgmt.ui.util.CommonMessages;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;

/**
 * Takes care of managing the manage reports application. Aggregates ManageReportsBean,
 * ManageReportsListener and CreateNewReportBean, which implement an extracted logic.
 */
public class ManageReportsApp extends MultiTaskWebApplicationAdapter implements ManageReportsElement{

    /**
     * copyright statement
     */
    final static String COPYRIGHT = Copyright.COPYRIGHT_2007;

    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(ManageReportsApp.class);

    /**
     * @see com.ibm.ui.framework.WebApplicationAdapter#render(java.lang.String)
     */
    public void render(String name){
    	
        trace.entry("render");
        try {
        	trace.entry("render");
            
        	
        	ManageReportsBean bean = null;
            // The bean is built for the user's locale and loaded before the listener receives it.
            bean= new ManageReportsBean(getUserContext().getLocale());
            bean.load();
            
            trace.jtrace("render", "manage reports panel bean created and loaded successfully");

            ManageReportsListener pvul= new ManageReportsListener(bean, getUserContext().getLocale());
            trace.jtrace("render", "manage reports listener created successfully");
            CreateNewReportBean newBean= new CreateNewReportBean();
            // load fills in the start and end dates of the new-report form before the task manager
            // is built.
            newBean.load();
            trace.jtrace("render", "create new Report panel bean created and loaded successfully");
            DataBean [] beans = {
                    bean, 
                    newBean};

            UserTaskManager utm = null;
            
            trace.jtrace("render", "creating new UTM");
            // The task manager is built from the application path, the main panel name and both
            // beans; the bean then keeps a reference to it so it can work with the report table.
            utm = new UserTaskManager(APP_FULL_PATH, PANEL_MAIN_REPORT, beans, getUserContext());
            
        	// store the UTM in the bean to allow manipulations with the report table.
        	bean.setUTM(utm);
        	
        	trace.jtrace("render", "hiding create new report subpanel");
        	// The create-report subpanel starts hidden, so the show button gets the collapsed
        	// arrow image and the matching hint text.
        	utm.setShown(INCLUDE_PANEL_NEW_REPORT, false);
        	
        	utm.setCaptionImageSrc(BUTTON_SHOW_CREATE_PANEL, "images/arrow_collapsed.gif");
        	utm.setHintText(BUTTON_SHOW_CREATE_PANEL, 
        	        CommonMessages.getMessage("CollapsedIcon", getUserContext().getLocale()));
        	
            // One listener handles both task actions and selection changes in the report list
            // table.
            utm.addTaskActionListener(pvul);
            utm.addTaskSelectionListener(pvul, TABLE_REPORT_LIST);	
            
            // check if there are any messages in the bean to display and add them
            // to the panel
            trace.jtrace("render", "add messages to the pane (if exists)");
            // Messages queued in the bean during load are attached before invoke, so they appear
            // on the first rendering.
            InlineMessageHelper.addMessagesToUserTaskManager(utm, bean.getMessageQueue());
            
            addTask(utm);
            trace.jlog("render", "invoking UTM");
            utm.invoke();
            trace.jlog("render", "UTM successfully invoked...");
         }
         catch (Throwable t) {
            // Catching Throwable means any failure, errors included, ends on the generic error
            // page instead of propagating.
            trace.jerror("render", t);
            ErrorPanel.displayErrorPage(getUserContext());
         }   
        
        trace.exit("render");
    }// end render
    

} // end class
