/*
 * Constants shared by the reporting-period bean and listener: the label bundle name, panel element
 * names that action commands and element lookups are compared against, label keys, and the
 * calendar unit choices.
 */
package com.ibm.license.mgmt.ui.pvu;

import com.ibm.license.mgmt.copyright.Copyright;

public interface ReportingPeriodElement {

    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    String APP_FULL_NAME = "com.ibm.license.mgmt.ui.pvu.ReportingPeriod";
    String PANEL_NAME = "PanelReportingPeriod";

    // Bundles
    String BUNDLE_LABELS_NAME = "com.ibm.license.mgmt.ui.pvu.ReportingPeriod";
    
    // Include panels
    String INCLUDE_PANEL_ADVANCED_OPTIONS = "IncludePanelAdvancedOptions";
    
    // Buttons
    String BUTTON_OK = "ButtonOk";
    String BUTTON_CANCEL = "ButtonCancel";
    String BUTTON_TOGGLE_ADVANCED_OPTION_PANEL = "ButtonAdvancedConfigurationOptionsToggle";

    // Labels
    String LABEL_NEXT_SCHEDULED_REPORT_PERIOD = "PanelReportingPeriod.NextScheduledReportPeriod";
    String LABEL_SUCCESSIVE_REPORT_PERIOD = "PanelReportingPeriod.SuccessiveReportPeriod";
    String LABEL_CHANGE_SCHEDULE_TIME = "PanelReportingPeriod.StringChangeScheduleTimeToLabel";
    String LABEL_REPEAT_EVERY = "PanelReportingPeriod.StringRepeatEveryLabel";
    
    // ComboBoxes
    String COMBOBOX_CALENDAR_UNIT = "ComboboxCalendarUnit";
    /**
     * Matches the three entries the bean builds, in months, weeks, days order.
     */
    final int COMBO_BOX_CALENDAR_UNIT_NUMBER = 3;
    /**
     * Each unit appears in three forms: the combobox element name, the bundle key for its
     * localized title, and the upper-case string the report service stores. The bean translates
     * between the first and the last.
     */
    String COMBOBOX_CALENDAR_UNIT_DAYS            = "COMBOBOX_CALENDAR_UNIT_DAYS";
    String CALENDAR_UNIT_DAYS                     = "Calendar.Unit.Days";
    String CALENDAR_UNIT_DB_DAYS                 = "DAYS";//This is value used to save in DB
    String COMBOBOX_CALENDAR_UNIT_WEEKS           = "COMBOBOX_CALENDAR_UNIT_WEEKS";
    String CALENDAR_UNIT_WEEKS                    = "Calendar.Unit.Weeks";
    String CALENDAR_UNIT_DB_WEEKS                 = "WEEKS";//This is value used to save in DB
    String COMBOBOX_CALENDAR_UNIT_MONTHS          = "COMBOBOX_CALENDAR_UNIT_MONTHS";
    String CALENDAR_UNIT_MONTHS                   = "Calendar.Unit.Months";
    String CALENDAR_UNIT_DB_MONTHS               = "MONTHS";//This is value used to save in DB
}
