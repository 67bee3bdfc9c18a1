/*
 * Shared names and values for the sign-report panels. They include the action commands the
 * listeners match, the panel and label element names, the resource name, the comments length limit
 * and bundle keys. The classes implement this interface to use them unqualified.
 */
package com.ibm.license.mgmt.ui.pvu.sign;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * This interface encloses the constants needed for the SignReport panel.
 * 
 */
public interface SignReportElement {
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    final static String ACTION_SIGN_REPORT = "ButtonSign";
    final static String ACTION_CANCEL = "ButtonCancel";
    final static String ACTION_CANCEL_STATUS = "ButtonCancelSign";
    /**
     * The status listener matches this with contains, not equals. After the work reaches status 1
     * or 2, the same button is relabelled Close and leaves the panel.
     */
    final static String ACTION_REFRESH = "ButtonRefresh";
    final static String ACTION_NAVIGATE_TO_PARENT_TASK = "ButtonAuditReportSummary";
    /**
     * This action displays the ancestor task two levels up.
     */
    final static String ACTION_NAVIGATE_TO_GRANDPARENT_TASK = "ButtonAuditReportsList";

    final static String PANEL_STATUS = "SignReportStatus";
    final static String PANEL_SIGN_REPORT = "SignReport";

    /**
     * One name serves both as the resource bundle and as the AUIML panel definition.
     */
    final static String BUNDLE_NAME = "com.ibm.license.mgmt.ui.pvu.sign.SignReport";
    final static String AUIML_FILE = "com.ibm.license.mgmt.ui.pvu.sign.SignReport";

    final static String LABEL_STATUS = "LabelStatus";
    final static String LABEL_REPORTING_PERIOD = "LabelReportingPeriod";
    final static String LABEL_IN_PROGRESS = "LabelInProgress";
    final static String LABEL_SUCCESS = "LabelSignSuccessful";
    final static String LABEL_FAILED = "LabelSignFailed";
    final static String LABEL_CLOSE = "LabelClose";
    final static String LABEL_UNKNOWN = "LabelUnknown";
    
    final static String TEXTAREA_COMMENTS = "InputComments";
    /**
     * Upper bound on comment length, enforced by CommentsFormatter.parse.
     */
    final static int TEXTAREA_MAX_LENGTH = 2000;
    /**
     * Bundle key for the too-long message, whose pattern takes the limit and the excess count.
     */
    final static String INVALID_COMMENTS_INPUT = "CommentsInputToLong";
    
    /**
     * Bundle key whose text replaces the user name when the request carries no remote user.
     */
    final static String ANONYMOUS_USER_NAME = "SignReport.AnonymousUserName.TEXT";
}
