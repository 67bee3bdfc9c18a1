package com.ibm.license.mgmt.ui.notification;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.INotificationService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.ui.MultiTaskWebApplicationAdapter;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.TaskActionEvent;
import com.ibm.ui.framework.TaskActionListener;
import com.ibm.ui.framework.TaskInformation;
import com.ibm.ui.framework.UserTaskManager;

/**
 * Action listener for Add/Edit Notification Settings panel.
 * 
 * 
 */
public class AddNotificationListener implements TaskActionListener, AddNotificationElement {

  static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
      
  private AddNotificationBean bean;
  
  private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(AddNotificationListener.class);

  private UserTaskManager utmParent;
  
  public AddNotificationListener(AddNotificationBean bean, UserTaskManager utm) {
    super();
    this.bean = bean;
    this.utmParent = utm;
  }

  public void actionPerformed(TaskActionEvent event) {

    final String methodName = "actionPerformed";
    tracer.entry(methodName);

    String strActionCommand = event.getActionCommand();
    // The event source is the task manager of this panel; utmParent is kept separately for posting
    // results after returning to the root task.
    UserTaskManager utm = (UserTaskManager) event.getSource();
    tracer.jtrace(methodName + "()", "action name: " + strActionCommand);

    // we delete any existing errors from utm task
    utm.removeAllTaskInformation();
    
    if (strActionCommand.equals(ACTION_NAVIGATE_TO_PARENT_TASK)) {
      MultiTaskWebApplicationAdapter.getInstance(utm).displayRootTask();

    }
    else if (strActionCommand.equals(ACTION_CANCEL_TASK)) {
      MultiTaskWebApplicationAdapter.getInstance(utm).displayRootTask();

    }
    else if (strActionCommand.equals(ACTION_BUTTON_OK_TASK)) {
      // OK saves and leaves; "save and add another" saves and stays on a cleared form.
      save(utm, true);
    }
    else if (strActionCommand.equals(ACTION_SAVE_AND_ADD_ANOTHER_TASK)) {
      save(utm, false);
    }
    else {
      String msg = "Action performed has not been found: " + strActionCommand;
      tracer.jlog(methodName, msg);
      
      // add error
      utm.addTaskInformation(
          InlineMessageHelper.createTaskInformation(
              "CODUI7003E", null, utm.getLocale()));
    }

    tracer.exit(methodName);
  }

  /**
   * Encodes the selected options as a bit mask (2 = software scans, 4 = audit report).
   */
  private int encodeSubscription(String[] selections) {
    // Each option sets its bit only once, so a repeated selection changes nothing. For example,
    // both options give 2 | 4 = 6; null entries or unknown ids add nothing, and an empty array
    // gives 0.
    int s = 0;
    for (int i=0; i<selections.length; i++) {
      if (OPTION_SOFTWARE_SCANS.equals(selections[i])) {
        s |= 2;
      }
      if (OPTION_AUDIT_REPORT.equals(selections[i])) {
        s |= 4;
      }
    }    
    return s;
  }

  private void save(UserTaskManager utm, boolean exit) {
    final String methodName = "save";
    tracer.entry(methodName);
    
    INotificationService service = ServiceFactory.getNotificationService();
    
    // refresh after save if save and add another was clicked
    boolean refresh = !exit;
    
    
    // update the state of the selections,
    // so that aue is aware of them
    utm.storeAllElements();

    // keep message here
    TaskInformation ti = null;
    
    // encode subscriptions
    int s = encodeSubscription(
              utm.getSelectedElementNames(AddNotificationElement.GROUP_NOTIFICATION_CHOICES));
    
    // check # subscriptions
    // check if any selection were provided
    if (s == 0) {
      
      // No subscription selected: nothing is saved and the panel stays open with an error.
      utm.addTaskInformation(
          InlineMessageHelper.createTaskInformation(
              "CODVS0004E", null, utm.getLocale()));
      
      // invalid subscription
      exit = false;
      refresh = false;
    }
    else {
      // check done - process info
      try {
        if (bean.isEditMode()) {
          tracer.jtrace(methodName + "()",
              "Updating notification: " + bean.getInputEmail() + ", "
              + bean.getInputName() + ", " + s);
        
          // update info
          service.updateNotification2(bean.getNotificationId(), bean.getInputEmail(), 
            bean.getInputName(), s);
        }
        else {
          tracer.jtrace(methodName + "()",
              "Adding notification: " + bean.getInputEmail() + ", "
              + bean.getInputName() + ", " + s);
          
          // add info
          service.addNotification(1L, bean.getInputEmail(), 
              bean.getInputName(), s);       
        }
        // good button task information
        ti =  InlineMessageHelper.createTaskInformation(
            "CODUI0040I", new Object[0], utm.getLocale());
      }
      catch (ServiceException ex) {
        tracer
            .jlog(methodName + "()", "Error while adding a notification to the database.");
        tracer.jerror(methodName + "()", ex);
        
        // add other error for offending field - last one
        ti =  InlineMessageHelper.createTaskInformation(
            ex.getMessageCode(), ex.getMessageParameters(), utm.getLocale());
        
        // so we don't ever exit
        exit = false;
        refresh = false;
      }
    }
    
    // decide what we should do
    // exit - deselect and go back to parent
    if (exit) {
      // Parent table selections are cleared before going back so no stale row is left selected
      // there.
      clearParentSelection();
      MultiTaskWebApplicationAdapter.getInstance(utm).displayRootTask();
      
      // information was added - post to utm parent
      if(ti != null) {
        // The success message goes to the parent panel, since this panel is no longer shown.
        utmParent.addTaskInformation(ti);
      }
    }
    else {
      
      if (refresh) {
        if (ti != null) {
          utm.addTaskInformation(ti);
        }
        
        // Only the bean is cleared here; refreshAllElements then pushes the empty values to the
        // page.
        bean.setGroupSubscriptionsSelection(new String[0]);
        // email field
        bean.setInputEmail("");
        // name field
        bean.setInputName("");
                
        tracer.jtrace("save", "refreshing all panel elements");
        utm.refreshAllElements();
      }
      else {
        if(ti != null) {
          utm.addTaskInformation(ti);
        }
      }
    }
    
    tracer.exit(methodName);
    
  }
  
  /**
   * clears selection in parent panel
   */
  private void clearParentSelection() {
    // deselect audit report table
    utmParent.setSelectedRows("PanelAuditReportNotifications.TableAuditReportSubscribers", new int[0]);
    
    // deselect software scans table
    utmParent.setSelectedRows("PanelSoftwareScansNotifications.TableSoftwareScansSubscribers", new int[0]);
    
    // update beans
    utmParent.storeElement("PanelAuditReportNotifications.TableAuditReportSubscribers");
    utmParent.storeElement("PanelSoftwareScansNotifications.TableSoftwareScansSubscribers");
  }

}
