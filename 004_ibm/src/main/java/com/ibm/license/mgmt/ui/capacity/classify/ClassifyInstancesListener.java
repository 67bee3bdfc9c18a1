package com.ibm.license.mgmt.ui.capacity.classify;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.IProductService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.AnalyzeCapacityClassifyInstancesBean;
import com.ibm.license.mgmt.service.beans.ClassificationBean;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.admin.classification.ClassifyProductInstancesSelectClassificationBean;
import com.ibm.license.mgmt.ui.capacity.instances.InstancesPanelBean;
import com.ibm.license.mgmt.ui.error.ErrorPanel;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskNotifyCompleteEvent;
import com.ibm.ui.framework.TaskNotifyCompleteListener;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Locale;

/**
 * Listener responsible for handling actions in the Confirm Instances and 
 * Select Classification panels of the Analyze Product Capacity task. 
 *
 */
public class ClassifyInstancesListener implements TaskActionListener, 
		                                          ClassifyInstancesElement, 
		                                          TaskNotifyCompleteListener {
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    /** class name for tracing. */
    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder (ClassifyInstancesListener.class);
    
    /** reference to User Task Manager */
    private UserTaskManager utm;
    /** stores locale */
    private Locale locale;
    
    /**
     * Fixed at 1 and never reassigned; every include or exclude call is sent for this customer id.
     */
    private long customerId = 1L;
    
    private long offeringId;
    
    /**
     * Filled by openSelectClassificationPanel and read by submitNewClassification. The same
     * listener instance must handle both panels, or this stays null.
     */
    AnalyzeCapacityClassifyInstancesBean selectedBeans[];
    
    InstancesPanelBean instancesPanelBean;
    
    
    /**
     * Constructor 
     * @param offeringId id of the offering whose instances are classified
     * @param instancesPanelBean bean of the instances panel
     */
    public ClassifyInstancesListener (long offeringId, InstancesPanelBean instancesPanelBean)  {
        this.offeringId = offeringId;
        this.instancesPanelBean = instancesPanelBean;
    }
    
    /**
     * Method called, when user clicks one of the links or buttons in the Confirm Instances or Select Classification panel
     * @param event bean with command executed in panel 
     */
    public void actionPerformed (TaskActionEvent event) {
        trace.entry ("actionPerformed");
        
        String command = event.getActionCommand ();
        trace.jlog ("actionPerformed", "Command " + command + " was performed");
        
        // The source is the task manager of whichever panel fired the event, so utm is reassigned
        // on every action and later calls work on that panel.
        utm = (UserTaskManager)event.getSource();
        locale = utm.getLocale();
        //clean current messages
        utm.removeAllTaskInformation();
        
        
        if (PANEL_CONFIRM_ACTION_OPEN_OFFERINGS_PANEL.equals (command) ||
            PANEL_SELECT_CLASSIFICATION_ACTION_OPEN_OFFERINGS_PANEL.equals (command)) {
            trace.jtrace ("actionPerformed", "breadcrumb action - opening offerings panel");
            MultiTaskWebApplicationAdapter.getInstance(utm).displayRootTask();
        } else 
        if (PANEL_CONFIRM_ACTION_OPEN_SERVERS_PANEL.equals (command)) {
            trace.jtrace ("actionPerformed", "breadcrumb action - opening servers panel");
            // The ancestor depth depends on which panel fires the event. The Confirm panel goes up
            // 2 levels to reach the servers panel, while the Select Classification panel, being
            // one level deeper, uses 3.
            MultiTaskWebApplicationAdapter.getInstance(utm).displayAncestorTask(2);
        } else 
        if (PANEL_CONFIRM_ACTION_OPEN_INSTANCES_PANEL.equals (command)) {
            trace.jtrace ("actionPerformed", "breadcrumb action - opening instances panel");
            MultiTaskWebApplicationAdapter.getInstance(utm).displayParentTask();
        } else
        if (PANEL_SELECT_CLASSIFICATION_ACTION_OPEN_SERVERS_PANEL.equals (command)) {
            trace.jtrace ("actionPerformed", "breadcrumb action - opening server panel");
            MultiTaskWebApplicationAdapter.getInstance(utm).displayAncestorTask(3);
        } else
        if (PANEL_SELECT_CLASSIFICATION_ACTION_OPEN_INSTANCES_PANEL.equals (command)) {
            trace.jtrace ("actionPerformed", "cancel action - opening instances panel");
            // From Select Classification, going up 2 levels reaches the instances panel, the same
            // target as displayParentTask from the Confirm panel.
            MultiTaskWebApplicationAdapter.getInstance(utm).displayAncestorTask(2);
        } else
        if (PANEL_SELECT_CLASSIFICATION_ACTION_OPEN_CONFIRM_PANEL.equals (command)) {
            trace.jtrace ("actionPerformed", "cancel action - opening confirm panel");
            MultiTaskWebApplicationAdapter.getInstance(utm).displayParentTask();
        } else 
        if (BUTTON_CANCEL.equals (command)) {
            trace.jtrace ("actionPerformed", "cancel action - opening instances panel");
            MultiTaskWebApplicationAdapter.getInstance(utm).displayParentTask();
        } else if (BUTTON_INSTANCES_NEXT.equals (command)) {
            trace.jtrace ("actionPerformed", "next action");
            
            openSelectClassificationPanel();
        } else if (BUTTON_CLASSIFICATION_OK.equals (command)) {
            trace.jtrace ("actionPerformed", "submitting new classification ");
    
            submitNewClassification();
            
        } else if (BUTTON_CANCEL_IN_SELECT_CLASSIFICATION_PANEL.equals (command)) {
            trace.jtrace ("actionPerformed", "cancel action - opening instances panel");
            
            MultiTaskWebApplicationAdapter.getInstance(utm).displayAncestorTask(2);
        } else {
            // Any unrecognised command is logged and shown as a generic error; it is not ignored.
            trace.jerror ("actionPerformed", new Throwable ("action "+command+" not found"));
            // Display unexpected technical error message 
            utm.addTaskInformation(
                InlineMessageHelper.createTaskInformation("CODUI7003E", null, locale)
            );
        } 
        
        trace.exit ("actionPerformed");
    }
    
    /**
     * This method is called when the selected reason of exclusion is changed
     * @param event {@link com.ibm.ui.framework.TaskNotifyCompleteEvent} fired event 
     */
    public void taskCompleted (TaskNotifyCompleteEvent event) {
        trace.entry ("taskCompleted");
        //Get element name
        String elementName = event.getElementName ();
        trace.jtrace ("taskCompleted()", "element changed:" + elementName);
        //Get specified Task Manager instance
        utm = (UserTaskManager)event.getSource ();
        //refresh data from panel's bean
        onClassificationChanged();
        
        trace.exit ("taskCompleted");
    }
    
    /**
     * gets currently selected reason of exclusion
     * @return {@link java.lang.String} name of selected classification reason 
     */
    private String getClassificationReasonName() {
        // The initial value is always overwritten on the next line.
        String classificationName = "";
        //there is only one selected classification name because it is combo box
        classificationName = utm.getSelectedElementNames(CLASSIFY_COMBO_BOX_REASON_SELECTION)[0];
        trace.jlog("getClassificationReasonName", "selected exclude classification name: " 
                + classificationName);
        return classificationName;
    }
    
    /**
     * called when user changes selected reason of exclusion from instances.
     * If the reason "other" is selected, comment is enabled and mandatory,
     * otherwise comment is disabled and not mandatory
     */
    private void onClassificationChanged() {
        trace.entry("onClassificationChanged");
        // Compared by element name, not display text, so this is independent of locale.
        boolean commentIsMandatory = getClassificationReasonName().equals("REASON_OTHER");
        utm.setMandatory(CLASSIFY_COMMENT_FIELD, commentIsMandatory);
        utm.setEnabled(GROUP_COMMENTS, commentIsMandatory);
        trace.jtrace("onClassificationChanged", "mandatory of field comment is now set to " + commentIsMandatory);
        // Needed so the new mandatory and enabled states appear in the panel.
        utm.refreshAllElements();
        trace.exit("onClassificationChanged");
    }
    
    
    /**
     * goes through all objects stored in UserTaskManager and returns Select Classification panel bean when found.
     * @return restored Select Classification panel bean. returns null if panel bean has not been found
     */
    private ClassifyProductInstancesSelectClassificationBean getClassifyInstancesPanelBean() {
        Object[] dataObjects = utm.getDataObjects();
        for (int i = 0; i < dataObjects.length; i++) {
            if (dataObjects[i] instanceof ClassifyProductInstancesSelectClassificationBean) {
                trace.jtrace ("getClassifyInstancesPanelBean", "panel bean has been found in the UserTaskManager");
                return (ClassifyProductInstancesSelectClassificationBean)dataObjects[i];
            }
        }
        // The exception is created only for the trace and is never thrown; callers must check for
        // null.
        trace.jerror ("getClassifyInstancesPanelBean", new NullPointerException ("Select Classification panel bean has " +
                                                        "NOT been found in User Task Manager!"));
        return null;
    }
    
    /**
     * Submits changes in classification to business logic layer when OK button is pressed.
     * Information about each selected instance, operation on it and classification reason are pushed
     * to the product service, then the Select Classification panel is closed.
     * 
     */
    private void submitNewClassification() {
        trace.entry ("submitNewClassification");
        
        // saving comment displayed in the panel into the bean
        utm.storeElement(CLASSIFY_COMMENT_FIELD);
        // getting backup of bean from UTM
        ClassifyProductInstancesSelectClassificationBean classifyProductBean
            = getClassifyInstancesPanelBean();
        // if panel bean I received is null, there is a serious problem with trying to restore bean (like no such Object stored in UTM)
        if (classifyProductBean == null) {
            //get information panel from messages properties file
            utm.addTaskInformation(
                    InlineMessageHelper.createTaskInformation("CODUI7003E", new Object[0], locale)
                );
            return;
        }
        // check if new classification does not leave instances excluded with no reason selected
        String reasonName = utm.getSelectedElementNames(CLASSIFY_COMBO_BOX_REASON_SELECTION)[0];
        // Holds the name of the selected radio button, compared against the CLASSIFY_*_SELECTION
        // constants.
        String anActionName =utm.getSelectedElementNames(CLASSIFY_BUTTON_GROUP_CLASSIFICATION)[0];
        // Excluding without a reason is rejected here, so when exclusion is submitted reasonId is
        // never -1 for the "REASON_SELECT" case.
        if (anActionName.equals(CLASSIFY_EXCLUDE_SELECTION)&& ((reasonName.equals("REASON_SELECT")))) {
            trace.jlog("submitNewClassification", 
                    "user hasn't selected any reason. Action canceled");
            utm.addTaskInformation(
                    InlineMessageHelper.createTaskInformation("CODUI4009W", new Object[0], locale)
                );
            return;
        }
        //getting service for product reclassification
        IProductService productService = ServiceFactory.getProductService ();
        // creating an array of classification beans
        ClassificationBean[] classificationBeans = new ClassificationBean[selectedBeans.length];
        // getting Reason ID from classification name. 
        // "REASON_SELECT" and unknown reasons are transformed to (-1)
        short reasonId = getReasonId();
        trace.jtrace ("submitNewClassification", "converting BL beans ");
        
        // filling classification beans with information about instances, 
        // action to be done on them, and reason of exclusion
        for (int i=0; i < selectedBeans.length; i++) {
            classificationBeans[i] = new ClassificationBean();
            classificationBeans[i].setProdId(offeringId);
            classificationBeans[i].setTargetId(selectedBeans[i].getAgentId());
            // reason and comment are set only when instances are excluded
            if (classifyProductBean.getClassificationPath() == 2) {
                classificationBeans[i].setReason(reasonId);
                classificationBeans[i].setComment(classifyProductBean.getStringComments());
            }
            trace.jdebug ("submitNewClassification", "new Classification bean has been created", classificationBeans[i]);
         }
        if (classifyProductBean.getClassificationPath() == 2) {
            try {
                trace.jtrace ("submitNewClassification", "excluding instances");
                // All instances are sent in one call; if it fails, the task stays open and shows
                // the service's own message.
                productService.excludeProductOnAgent(classificationBeans, customerId);
                trace.jlog("submitNewClassification", "instances have been successfully excluded");
            } catch (ServiceException exception) {
                trace.jerror ("submitNewClassification", exception);
                
                utm.addTaskInformation (InlineMessageHelper.createTaskInformation
                    (exception.getMessageCode(), exception.getMessageParameters(), locale));
                return;
            }
        } else if (classifyProductBean.getClassificationPath() == 1) {
            try {
                trace.jtrace ("submitNewClassification", "including instances");
                productService.includeProductOnAgent(classificationBeans, customerId);
                trace.jlog("submitNewClassification", "instances have been successfully included");
            } catch (ServiceException exception) {
                trace.jerror ("submitNewClassification", exception);
                utm.addTaskInformation (InlineMessageHelper.createTaskInformation(exception.getMessageCode(), 
                                                                                  exception.getMessageParameters(), 
                                                                                  locale));
                return;
            }
        } else { // cannot be exclude or include operation
            trace.jlog("submitNewClassification", "unknown operation: " + classifyProductBean.getClassificationPath() 
                    + ". Neither include nor exclude.");
            utm.addTaskInformation(InlineMessageHelper.createTaskInformation("CODUI4009W", new Object[0], locale));
            return;
        }
        
        // clearing selection in Classify Instances Panel
        instancesPanelBean.setTableSelection(new int[0]);
        trace.jlog("submitNewClassification", "returning to the Analyze Product Capacity Instances panel");
        // closing Select Classification Panel and returning to the Classify Instances panel
        MultiTaskWebApplicationAdapter.getInstance(utm).displayAncestorTask(2);
        
        trace.exit ("submitNewClassification");
    }
    
    /**
     * Opens Select Classification page where the reason for the exclude or include of saved instances
     * is confirmed. Saved instances and their parameters (action to be performed, reason descripiton)
     * will be passed to the Select Classificaiton panel 
     */
    private void openSelectClassificationPanel() {
        trace.entry("openSelectClassificationPanel");
        
        // saving current selection in beans passed to UTM
        utm.storeElement(TABLE_INSTANCES);
        // retriving current selection
        selectedBeans = getPanelSelection();
        // handling Next button when instance was not selected
        if (selectedBeans.length == 0) {
            trace.jlog("openSelectClassificationPanel", "no rows have been selected." +
                        " Panel Select Classification will not be shown ");
            
            utm.addTaskInformation(
                        InlineMessageHelper.createTaskInformation("CODUI4001W", new Object[0], locale)
            );
            return;
        }
        // if it has come to here, there is instance(s) selected
        // panel Select Classification will be shown
        try {
            trace.jtrace("openSelectClassificationPanel", selectedBeans.length + " selected rows have been found");
            // create new panel bean
            ClassifyProductInstancesSelectClassificationBean classificationBean 
                = new ClassifyProductInstancesSelectClassificationBean(locale);
            classificationBean.load();
            //create new DataBeans because panel has a bean
            DataBean[] dataBeans = {classificationBean};
            //Create user task manager
            UserTaskManager utm = new UserTaskManager(APP_FULL_PATH, null, 
                    PANEL_CLASSIFICATION, dataBeans, locale, this.utm);
            trace.jtrace("openSelectClassificationPanel", "User Task manager successfully created");
            //Add action listener
            utm.addTaskActionListener(this);
            //Add notify listener
            utm.addTaskNotifyCompleteListener(this, CLASSIFY_COMBO_BOX_REASON_SELECTION);
            
            
            // prepopulating panel Select Classification with data
            // sets by default "include" as action to be performed on instance
            classificationBean.setSelectClassificationSelection
                                        (new String[]{CLASSIFY_INCLUDE_SELECTION});
            // sets disabled state of Comments fields
            utm.setEnabled(GROUP_COMMENTS, false);
            // passing user task manager to multitask manager to open task
            MultiTaskWebApplicationAdapter.getInstance (this.utm).addTask (utm);
            // invoking Select Classification Task
            utm.invoke ();
            trace.jtrace("openSelectClassificationPanel", "user task manager successfylly invoked");
            
            MultiTaskWebApplicationAdapter.getInstance (this.utm).proccessFlow ();
        } catch (Throwable t) {
            trace.jerror ("openSelectClassificationPanel", t);
            // Inside this method, utm refers to the field, the Confirm panel's manager, because
            // the local variable exists only inside the try block.
            ErrorPanel.displayErrorPage (utm);
        }
        //Exiting 
        trace.exit("openSelectClassificationPanel");
    }
    
    /**
     * Retrieves current Classify Instances Panel state 
     * 
     * @return AnalyzeCapacityClassifyInstancesBean
     */
    private AnalyzeCapacityClassifyInstancesBean[] getPanelSelection () {
        ClassifyInstancesPanelBean returnedBean = null;
        Object[] dataBeans = utm.getDataObjects ();
        // looking for Classify Instance Panel bean
        for (int i = 0; i < dataBeans.length; i++) {
            if (dataBeans[i] instanceof ClassifyInstancesPanelBean) {
                returnedBean = (ClassifyInstancesPanelBean)dataBeans[i];
                break;
            }
        }
        /* panel Classify Instances always should be a bean in UTM
           if I don't get it, something is very wrong*/
        if (returnedBean == null) { 
            // The trace label says "setPanelSelection" although the trace is written from this
            // method.
            trace.jerror ("setPanelSelection", new NullPointerException ("ClassifyInstances panel bean has not been found in UTM. " +
                                                                         "user selection will not be saved"));
            // returning empty collection
            return new AnalyzeCapacityClassifyInstancesBean[0]; 
        }
        // Classify Instances panel bean found: returning its selected instances
        return returnedBean.getSelectedInstancesBeans();
    }
    
    /**
     * Maps the selected combo element name to the service reason code. "REASON_SELECT" and
     * unrecognised names both give -1; an unrecognised name is also traced as an error.
     */
    private short getReasonId() {
        String classificationName = utm.getSelectedElementNames(CLASSIFY_COMBO_BOX_REASON_SELECTION)[0];
        trace.jlog("getReasonId", "selected reason: " + classificationName);
        if (classificationName.equals("REASON_BACKUP")) {
            return IProductService.REASON_BACKUP;
        } else if (classificationName.equals("REASON_BETA")) {
            return IProductService.REASON_BETA;
        } else if (classificationName.equals("REASON_COMPATIBLE")) {
            return IProductService.REASON_COMPATIBLE;
        } else if (classificationName.equals("REASON_COMPONENT")) {
            return IProductService.REASON_COMPONENT;
        } else if (classificationName.equals("REASON_EVALUATION")) {
            return IProductService.REASON_EVALUATION;
        } else if (classificationName.equals("REASON_LICENSING")) {
            return IProductService.REASON_LICENSING;
        } else if (classificationName.equals("REASON_OTHER")) {
            return IProductService.REASON_OTHER;
        } else if (classificationName.equals("REASON_SELECT")) {
            trace.jlog("getReasonId", "User has chosen exclude but has not selected any reason");
            return -1; // TODO: bring a constant
        } else {
            trace.jerror("getReasonId()", new Throwable("unknown reason of exclusion: " + classificationName));
            return -1; // TODO: bring a constant
        }
    }
    
}
