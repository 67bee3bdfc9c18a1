package com.ibm.license.mgmt.ui.notification;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * The name of the WUIXML pages, table column names, menu ids, and field names
 * used in AddNotification;
 * 
 * 
 */
public interface AddNotificationElement 
{

  static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
    
     /** Action used to navigate back to the parent task */
    public final static String ACTION_NAVIGATE_TO_PARENT_TASK = "ButtonParentPanelLink";
    /**
     * These action names must match the button ids in the page definition, as the listener
     * compares the incoming command against them.
     */
    public final static String ACTION_BUTTON_OK_TASK          = "ButtonOK";
    public final static String ACTION_CANCEL_TASK             = "ButtonCancel";
    public final static String ACTION_SAVE_AND_ADD_ANOTHER_TASK = "ButtonSaveAndAddAnother";

    /** Name of the AUIML file */
    public final static  String AUIML_FILE       =
        "com.ibm.license.mgmt.ui.notification.AddNotification";

    public final static String MAIN_PANEL        =  "PanelMain";
    // Localization file and bundle	
    public final static String BUNDLE_NAME       =
        "com.ibm.license.mgmt.ui.notification.AddNotification";
    public final static String INPUT_NAME        =  "InputName";
    public final static String INPUT_EMAIL       =  "InputEmail";
    /**
     * Keys ending in .TEXT are looked up in the resource bundle; the others name page elements.
     */
    public final static String INVALID_EMAIL_INPUT = "InvalidEmailInput.TEXT";
    public final static String TITLE_EDIT        =  "TitleEdit.TEXT";
    public final static String TITLE_ADD         =  "TitleAdd.TEXT";
    public final static String GROUP_PANEL       =  "GroupPanel";
    /**
     * These option ids are what encodeSubscription maps to bits 2 and 4 and what
     * decodeSubscriptions writes back.
     */
    public final static String OPTION_SOFTWARE_SCANS = "OptionSoftwareScans";
    public final static String OPTION_AUDIT_REPORT = "OptionAuditReport";
    public final static String GROUP_NOTIFICATION_CHOICES = "GroupNotifications";

}
