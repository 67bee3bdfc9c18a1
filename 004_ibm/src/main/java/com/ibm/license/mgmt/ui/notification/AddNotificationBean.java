package com.ibm.license.mgmt.ui.notification;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.service.INotificationService;
import com.ibm.license.mgmt.service.ServiceException;
import com.ibm.license.mgmt.service.ServiceFactory;
import com.ibm.license.mgmt.service.beans.NotificationBean;
import com.ibm.license.mgmt.ui.util.InlineMessageHelper;
import com.ibm.ui.framework.Capabilities;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.IllegalUserDataException;
import com.ibm.ui.framework.TaskInformation;
import com.ibm.ui.framework.UserTaskManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Bean for Add/Edit Notification Settings panel.
 * 
 * 
 */
public class AddNotificationBean implements DataBean, AddNotificationElement {
  
  static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

  private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(AddNotificationBean.class);
  
  // add or edit
  private boolean editMode;
  
  private INotificationService service;

  private long notificationId;

  // Entry fields variables
  private String m_sInputName = "";

  private String m_sInputEmail = "";

  private String[] m_sGroupSubscriptionsSelection = new String[0];

  private List<TaskInformation> messageQueue = new ArrayList<TaskInformation>();
  
  private Locale locale;
  
  private String m_sLabelTitle;
  
  private UserTaskManager utm;
  
  private ResourceBundle bundle;
  
  public List<TaskInformation> getMessageQueue() {
    return messageQueue;
  }
  
  
  /**
   * Edit mode is fixed for the life of the bean; load() reads it to pick the title and whether to
   * fetch an existing record.
   */
  public AddNotificationBean(boolean editMode, Locale locale) {
    super();
    this.editMode = editMode;
    this.locale = locale;
    
    service = ServiceFactory.getNotificationService();
    
    // Labels come from the bundle named by AUIML_FILE, so a missing key there throws when load()
    // asks for a title.
    bundle = ResourceBundle.getBundle(AUIML_FILE, locale);
    
  }

  public void setNotificationId(long id) {
    notificationId = id;
  }

  public long getNotificationId() {
    return notificationId;
  }
  
  public boolean isEditMode() {
    return editMode;
  }

  /** Sets the data from the text field PanelMain.inputName.InputName */
  public void setInputName(String s_Value) throws IllegalUserDataException {

    m_sInputName = s_Value;
  }

  /** Retrieves the data for the text field PanelMain.inputName.InputName */
  public String getInputName() {
    return m_sInputName;
  }

  /** Sets the data from the text field PanelMain.inputEmail.InputEmail */
  public void setInputEmail(String s_Value) throws IllegalUserDataException {

    m_sInputEmail = s_Value;
  }

  /**
   * Retrieves the data for the text field PanelMain.inputEmail.InputEmail
   */
  public String getInputEmail() {
    return m_sInputEmail;
  }

  /** Retrieves the capabilities associated with this bean. */
  public Capabilities getCapabilities() {
    return null;
  }

  /**
   * This method performs edits to all user input and supports cross field
   * edits.
   */
  public void verifyChanges() throws IllegalUserDataException {
    return;
  }

  /** Sets the selection of the subscriptions checkbox group */
  public void setGroupSubscriptionsSelection(String[] saValue)
      throws IllegalUserDataException {
    m_sGroupSubscriptionsSelection = saValue;
  }

  /** Retrieves the selection of the subscriptions checkbox group */
  public String[] getGroupSubscriptionsSelection() {
    return m_sGroupSubscriptionsSelection;
  }

  public void setLabelTitle(String s_Value) throws IllegalUserDataException {
    m_sLabelTitle = s_Value;
  }

  /** Retrieves the data for the label LabelTitle */
  public String getLabelTitle() {
    return m_sLabelTitle;
  }

  /**
   * Code executed upon entry into the Web page of the full page task
   */
  public void load() {
    // Fields are cleared before the mode check, so in edit mode a failed lookup leaves the form
    // empty rather than showing stale values.
    final String methodName = "load";
    trace.entry(methodName);
    
    // reset entry fields
    m_sInputName = "";
    m_sInputEmail = "";
    m_sGroupSubscriptionsSelection = new String[0];
   
    String label = "";
    if (editMode) {
      // Only the add form keeps the "save and add another" button; utm must be set through setUtm
      // before load() runs, as it is dereferenced here and again below.
      utm.setShown(ACTION_SAVE_AND_ADD_ANOTHER_TASK, false);
      // edit mode
      label = bundle.getString(TITLE_EDIT);
      
      try {
        trace.jlog(methodName, "Invoking BL method to read information on subscriber id: " + notificationId);
        // The id must have been set through setNotificationId beforehand; otherwise the default 0
        // is looked up.
        NotificationBean notBean = service.findNotificationById(notificationId);
        m_sInputName = notBean.getName();
        m_sInputEmail = notBean.getEmail();
        decodeSubscriptions(notBean.getSubscriptions());
      }
      catch (ServiceException e) {
        trace.jerror(methodName, e);
        // Service errors are queued rather than thrown and are posted to the page further down, so
        // the panel still opens with its title.
        messageQueue.add(InlineMessageHelper.createTaskInformation(
            e.getMessageCode(), e.getMessageParameters(), locale));
      }
    }
    else {
      // add mode
      label = bundle.getString(TITLE_ADD);
    }
    
    // set title
    utm.setCaptionText(GROUP_PANEL, label);
    // set label title
    m_sLabelTitle = label;
    // show message
    if (utm != null) {
      // Previous messages are cleared first so that the queued ones are the only ones shown after
      // loading.
      utm.removeAllTaskInformation();
      InlineMessageHelper.addMessagesToUserTaskManager(utm, messageQueue);
    }
    // Refresh last, after title, fields and messages are set, so the page shows the new state in
    // one pass.
    utm.refreshAllElements();
    
    
    trace.exit(methodName);
  }
  
  public void save() {
    
  }
  
  /**
   * @param utm the utm to set
   */
  public void setUtm(UserTaskManager utm) {
    this.utm = utm;
  }

  // bit 4 = audit report, bit 2 = software scans
  void decodeSubscriptions(int s)
  {
     // Slot 0 holds the software scans option and slot 1 the audit report option; an unset bit
     // leaves its slot null. For example, 6 fills both slots, and 4 gives [null,
     // OPTION_AUDIT_REPORT].
     m_sGroupSubscriptionsSelection = new String[2];
     if( (s & 4) == 4 )
     {
        m_sGroupSubscriptionsSelection[1] =  AddNotificationElement.OPTION_AUDIT_REPORT;
     }
     if( (s & 2) == 2 )
     {
        m_sGroupSubscriptionsSelection[0]  =  AddNotificationElement.OPTION_SOFTWARE_SCANS;
     }
  }


}
