package com.ibm.license.mgmt.ui.admin.classification;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * This interface defines the specific identifiers of the application
 * such as the name, the panel ids, etc. This interface exists to 
 * allow all of the specifics of the application to be contained in a single
 * useful location.
 */
public interface ClassifyProductInstancesElements {

    /**
     * Product Copyright
     */
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    /**
     * Full name of the application, used to look up the application files.
     */
    String APP_FULL_NAME =
        "com.ibm.license.mgmt.ui.admin.classification.ClassifyProductInstances";

    // Name of wizard in the XML file
    String WIZARD_NAME = "WizardClassifyProductInstances";

    /**
     * Name of the bundle file that contains the messages that the
     * UIFW application manager requires.
     */
    String BUNDLE_NAME = APP_FULL_NAME;

    // Panel names for the six panels that we arrive at throughout the
    // wizard
    String PANEL_NAME_SELECT_ACTION = "PanelClassifyProductInstancesSelectAction";
    /**
     * The panel names are the prefixes of the component ids below; renaming one here changes every
     * id built from it and must match the XML file.
     */
    String PANEL_NAME_SELECT_OFFERING = "PanelClassifyProductInstancesSelectProduct";
    String PANEL_NAME_SELECT_SERVER = "PanelClassifyProductInstancesSelectServer";
    String PANEL_NAME_SELECT_INSTANCE = "PanelClassifyProductInstancesSelectInstance";
    String PANEL_NAME_SELECT_CLASSIFICATION = "PanelClassifyProductInstancesSelectClassification";
    String PANEL_NAME_SUMMARY = "PanelClassifyProductInstancesSummary";

    // Action values to use when determining the user's choice
    String ACTION_ACTIVATED = "ACTIVATED";
    /**
     * These values are compared against user choices, so they must stay the same as the values the
     * framework sends.
     */
    String ACTION_CANCEL = "CANCEL";
    String ACTION_COMPLETE = "COMPLETE";

    // Static fields used for constructing dialogs of plain text
    String NEW_LINE = "</br>";
    /**
     * This is an HTML bullet followed by a non-breaking space, put in front of each item of a
     * plain text list.
     */
    String DOT = "&#149;&nbsp;";

    /**
     * Tags used to construct HTML strings that will be inserted into the JFW
     * components for proper rendering (explicit string)
     */
    String HTML_BEGIN = "<html>";
    /**
     * Text wrapped in these tags is rendered as HTML by the components.
     */
    String HTML_END = "</html>";

    // Number of beans panels in use so that we can initialize an array
    int BEANS_NUMBER = 6;
    
    // Defined indexes of the panels we are using, panel should be zero based
    int PANEL_INTRO_ID = 0;
    /**
     * The ids start at 0 with an intro panel, so the six wizard panels use 1 to 6 and the summary
     * is 6, equal to BEANS_NUMBER.
     */
    int PANEL_SELECT_ACTION_ID = 1;
    int PANEL_SELECT_OFFERING_ID = 2;
    int PANEL_SELECT_SERVER_ID = 3;
    int PANEL_SELECT_INSTANCE_ID = 4;
    int PANEL_CLASSIFICATION_ID = 5;
    int PANEL_SUMMARY_ID = 6;

    // Defined values so that we can tell whether the user would like to search
    // offerings or servers first
    int PATH_SEARCH_OFFERINGS = 0;
    /**
     * Search paths start at 0, while the classification paths below start at 1; the two sets must
     * not be mixed up.
     */
    int PATH_SEARCH_SERVERS = 1;

    // Defined values to express how a user would like to classify a set of
    // instances
    int CLASSIFICATION_PATH_INCLUDE = 1;
    /**
     * Include is 1 and exclude is 2, so a value of 0 matches neither choice.
     */
    int CLASSIFICATION_PATH_EXCLUDE = 2;

    // Names for filter ids from the XML file used for components
    String RADIO_BUTTON_GROUP_SELECT_ACTION =
        PANEL_NAME_SELECT_ACTION + ".ButtonGroupActions";
    /**
     * These ids are the action panel name, a dot and the component name, for example
     * "PanelClassifyProductInstancesSelectAction.RadioButtonSearchForServer".
     */
    String RADIO_BUTTON_NAME_SEARCH_OFFERING =
        PANEL_NAME_SELECT_ACTION + ".RadioButtonSearchForProduct";
    String RADIO_BUTTON_NAME_SEARCH_SERVER =
        PANEL_NAME_SELECT_ACTION + ".RadioButtonSearchForServer";
    String RADIO_BUTTON_GROUP_SELECT_CLASSIFICATION =
        PANEL_NAME_SELECT_CLASSIFICATION + ".ButtonGroupSelectClassification";
    String RADIO_BUTTON_NAME_EXCLUDE =
        PANEL_NAME_SELECT_CLASSIFICATION + ".RadioButtonExcludeFromPVUCalculation";
    String RADIO_BUTTON_NAME_INCLUDE =
        PANEL_NAME_SELECT_CLASSIFICATION + ".RadioButtonIncludeInPVUCalculation";
    /**
     * The listener is registered on this combo box, so renaming it in the XML file stops reason
     * updates.
     */
    String COMBOBOX_CLASSIFICATION_REASON =
        PANEL_NAME_SELECT_CLASSIFICATION + ".ComboBoxReasonSelection";

    // Names for object fields that are used on the summary and instance
    // selection panels from the XML file
    String WIZARD_GROUP_SUMMARY = "GroupSummary";
    String WIZARD_GROUP_ACTION = "GroupAction";

    // Names for tables that are used by different panels from the XML file
    String TABLE_SELECT_OFFERING = "TableProducts";
    String TABLE_SELECT_INSTANCE = "TableInstances";
    String TABLE_SELECT_SERVER = "TableServers";
    String TABLE_SUMMARY = "TableSummary";

    // Defined column number in each of the panels corresponding to the number
    // of columns for each of the tables used in the application and defined by
    // the filter ids from the XML file.
    int PANEL_SELECT_OFFERING_COLUMN_NUMBER = 1;
    /**
     * These counts must agree with the columns defined for each table in the XML file: 1 product,
     * 2 server, 5 instance and 3 summary.
     */
    int PANEL_SELECT_SERVER_COLUMN_NUMBER = 2;
    int PANEL_SELECT_INSTANCE_COLUMN_NUMBER = 5;
    int PANEL_SUMMARY_COLUMN_NUMBER = 3;

    // Names for the columns that are displayed on Panel 2
    String PANEL_SELECT_OFFERING_COLUMN_NAME_OFFERING = "ColumnOffering";

    String PANEL_SELECT_OFFERING_COLUMN_FULL_NAME_OFFERING =
        PANEL_NAME_SELECT_OFFERING + "." + PANEL_SELECT_OFFERING_COLUMN_NAME_OFFERING;

    // Names for the columns that are displayed on Panel 3
    String PANEL_SELECT_SERVER_COLUMN_NAME_SERVER_ID = "ColumnServerID";
    String PANEL_SELECT_SERVER_COLUMN_NAME_NETWORK_ADDRESS_ID = "ColumnNodeNetworkAddress";

    String PANEL_SELECT_SERVER_COLUMN_FULL_NAME_SERVER =
        PANEL_NAME_SELECT_SERVER + "." + PANEL_SELECT_SERVER_COLUMN_NAME_SERVER_ID;

    String PANEL_SELECT_SERVER_COLUMN_FULL_NAME_NETWORK_ADDRESS =
        PANEL_NAME_SELECT_SERVER + "." + PANEL_SELECT_SERVER_COLUMN_NAME_NETWORK_ADDRESS_ID;

    // Names for the columns that are displayed on Panel 4
    String PANEL_SELECT_INSTANCE_SELECTED_SERVERS =
            PANEL_NAME_SELECT_INSTANCE + ".LabelSelectedServers";

    String PANEL_SELECT_INSTANCE_SELECTED_SERVERS_LIST =
        PANEL_NAME_SELECT_INSTANCE  + ".LabelSelectedServersList";

    String PANEL_SELECT_INSTANCE_COLUMN_NAME_NETWORK_ADDRESS =
        "ColumnNetworkAddress";
    String PANEL_SELECT_INSTANCE_COLUMN_NAME_OFFERING =
        "ColumnOfferingName";
    String PANEL_SELECT_INSTANCE_COLUMN_NAME_INSTANCE =
        "ColumnInstances";
    String PANEL_SELECT_INSTANCE_COLUMN_NAME_GROUP =
        "ColumnDivision";
    String PANEL_SELECT_INSTANCE_COLUMN_NAME_CLASSIFICATION =
        "ColumnCurrentClassification";

    /**
     * The full column ids are the panel name, a dot and the short column name; the short names
     * alone are not unique across panels.
     */
    String PANEL_SELECT_INSTANCE_COLUMN_NAME_FULL_NETWORK_ADDRESS =
        PANEL_NAME_SELECT_INSTANCE + "." + PANEL_SELECT_INSTANCE_COLUMN_NAME_NETWORK_ADDRESS;
    String PANEL_SELECT_INSTANCE_COLUMN_NAME_FULL_OFFERING =
        PANEL_NAME_SELECT_INSTANCE + "." + PANEL_SELECT_INSTANCE_COLUMN_NAME_OFFERING;
    String PANEL_SELECT_INSTANCE_COLUMN_NAME_FULL_INSTANCE =
        PANEL_NAME_SELECT_INSTANCE + "." + PANEL_SELECT_INSTANCE_COLUMN_NAME_INSTANCE;
    String PANEL_SELECT_INSTANCE_COLUMN_NAME_FULL_GROUP =
        PANEL_NAME_SELECT_INSTANCE + "." + PANEL_SELECT_INSTANCE_COLUMN_NAME_GROUP;
    String PANEL_SELECT_INSTANCE_COLUMN_NAME_FULL_CLASSIFICATION =
        PANEL_NAME_SELECT_INSTANCE
        + "." + PANEL_SELECT_INSTANCE_COLUMN_NAME_CLASSIFICATION;

    // Names for the specific instances of the column values that we
    // can have (included or excluded)
    String PANEL_SELECT_INSTANCE_CLASSIFICATION_INCLUDED =
        PANEL_NAME_SELECT_INSTANCE + ".ClassificationIncluded";
    String PANEL_SELECT_INSTANCE_CLASSIFICATION_EXCLUDED =
        PANEL_NAME_SELECT_INSTANCE + ".ClassificationExcluded";
    String PANEL_SELECT_INSTANCE_CLASSIFICATION_EXCLUDED_REASON_OTHER =
        PANEL_SELECT_INSTANCE_CLASSIFICATION_EXCLUDED + ".ReasonOther";

    // Group name on the instance selection panel
    String PANEL_SELECT_INSTANCE_GROUP =
        PANEL_NAME_SELECT_INSTANCE + ".GroupSelectInstances";

    // Name values used for determining which concept of instances
    // to display on panel four
    String PANEL_SELECT_INSTANCE_GROUP_NAME_PATH_OFFERING =
        PANEL_NAME_SELECT_INSTANCE + ".GroupSelectInstancesOfOffering.VALUE";
    /**
     * The offering path ends in ".VALUE" and the server path in ".TEXT", so the two keys use
     * different suffixes.
     */
    String PANEL_SELECT_INSTANCE_GROUP_NAME_PATH_SERVER =
        PANEL_NAME_SELECT_INSTANCE + ".GroupSelectInstancesOfServer.TEXT";

    // Combo box names, pre-defined string value constants and element index,
    // used to correctly perform the translation using the XML file.
    short REASON_SELECT = 7;
    /**
     * REASON_NUMBER counts the eight combo values below, with the select prompt as the last one;
     * REASON_SELECT, 7, is its zero based index.
     */
    int REASON_NUMBER = 8;
    String COMBOVALUE_REASON_EVALUATION = "REASON_EVALUATION";
    String COMBOVALUE_REASON_BACKUP = "REASON_BACKUP";
    String COMBOVALUE_REASON_BETA = "REASON_BETA";
    String COMBOVALUE_REASON_COMPONENT = "REASON_COMPONENT";
    String COMBOVALUE_REASON_LICENSING = "REASON_LICENSING";
    String COMBOVALUE_REASON_COMPATIBLE = "REASON_COMPATIBLE";
    String COMBOVALUE_REASON_OTHER = "REASON_OTHER";
    String COMBOVALUE_REASON_SELECT = "REASON_SELECT";

    // Defined field for the ID of the comments field on the classification
    // panel
    String PANEL_CLASSIFICATION_COMMENTS_GROUP =
        PANEL_NAME_SELECT_CLASSIFICATION + ".GroupComments";
    /**
     * This field id is also the key used in the app to attach the text formatter to the comments
     * field.
     */
    String PANEL_CLASSIFICATION_COMMENTS_FIELD =
        PANEL_NAME_SELECT_CLASSIFICATION + ".StringComments";

    // Names of combo box values contained on the classification panel that
    // correspond to the list of reasons that we are able to exclude a product
    // instance from PVU calculation
    String PANEL_CLASSIFICATION_REASON_BACKUP =
            PANEL_NAME_SELECT_CLASSIFICATION  + ".ReasonBackup" + ".VALUE";
    /**
     * Every reason key is the classification panel name plus a reason name plus ".VALUE", and must
     * match an entry in the XML file.
     */
    String PANEL_CLASSIFICATION_REASON_BETA =
            PANEL_NAME_SELECT_CLASSIFICATION  + ".ReasonBeta"  + ".VALUE";
    String PANEL_CLASSIFICATION_REASON_COMPATIBBLE =
            PANEL_NAME_SELECT_CLASSIFICATION  + ".ReasonCompatible"  + ".VALUE";
    String PANEL_CLASSIFICATION_REASON_COMPONENT =
            PANEL_NAME_SELECT_CLASSIFICATION  + ".ReasonComponent"  + ".VALUE";
    String PANEL_CLASSIFICATION_REASON_EVALUATION =
            PANEL_NAME_SELECT_CLASSIFICATION  + ".ReasonEvaluation"  + ".VALUE";
    String PANEL_CLASSIFICATION_REASON_LICENSING =
            PANEL_NAME_SELECT_CLASSIFICATION + ".ReasonLicensing" + ".VALUE";
    String PANEL_CLASSIFICATION_REASON_OTHER  =
            PANEL_NAME_SELECT_CLASSIFICATION   + ".ReasonOther"  + ".VALUE";
    String PANEL_CLASSIFICATION_REASON_SELECT  =
            PANEL_NAME_SELECT_CLASSIFICATION   + ".SelectReason"  + ".VALUE";

    // Names for the columns that are displayed on the summary panel
    String PANEL_SUMMARY_COLUMN_NAME_NETWORK_ADDRESS =
        "SummaryColumnNetworkAddress";
    String PANEL_SUMMARY_COLUMN_NAME_OFFERING =
        "SummaryColumnOffering";
    String PANEL_SUMMARY_COLUMN_NAME_INSTANCE =
        "SummaryColumnInstance";

    // Defined ids for use of the columns that are displayed on the summary
    // panel
    String PANEL_SUMMARY_COLUMN_NAME_FULL_NETWORK_ADDRESS =
        PANEL_NAME_SUMMARY + "." + PANEL_SUMMARY_COLUMN_NAME_NETWORK_ADDRESS;
    String PANEL_SUMMARY_COLUMN_NAME_FULL_OFFERING =
        PANEL_NAME_SUMMARY + "." + PANEL_SUMMARY_COLUMN_NAME_OFFERING;
    String PANEL_SUMMARY_COLUMN_NAME_FULL_INSTANCE =
        PANEL_NAME_SUMMARY + "." + PANEL_SUMMARY_COLUMN_NAME_INSTANCE;

    // Status index of each column on the summary panel
    int PANEL_SUMMARY_COLUMN_NAME_NETWORK_ADDRESS_STATUS_INDEX = 0;
    /**
     * These status indexes 0 to 2 follow the order of the three summary columns set by
     * PANEL_SUMMARY_COLUMN_NUMBER.
     */
    int PANEL_SUMMARY_COLUMN_NAME_OFFERING_STATUS_INDEX = 1;
    int PANEL_SUMMARY_COLUMN_NAME_INSTANCE_STATUS_INDEX = 2;

    // IDs for the classification information on the summary panel
    String PANEL_SUMMARY_CLASSIFICATION_INCLUDE_INFO =
        PANEL_NAME_SUMMARY + ".StringLabelClassificationInclude" + ".VALUE";
    String PANEL_SUMMARY_CLASSIFICATION_EXCLUDE_INFO =
        PANEL_NAME_SUMMARY + ".StringLabelClassificationExclude" + ".VALUE";

    // IDs for fields that are on the summary panel
    String PANEL_SUMMARY_CLASSIFICATION_INFO_GROUP =
        PANEL_NAME_SUMMARY + ".GroupClassificationSummary";
    String PANEL_SUMMARY_CLASSIFICATION_SERVERS_LABEL =
        PANEL_NAME_SUMMARY + ".StringLabelServersInfo";
    String PANEL_SUMMARY_CLASSIFICATION_SERVERS_LIST =
        PANEL_NAME_SUMMARY + ".StringServers";

    // IDs for fields that the summary panel may show depending on
    // the choice between either including or excluding of the instances from
    // the calculation
    String PANEL_SUMMARY_CLASSIFICATION_REASON_OF_EXCLUSION =
        PANEL_NAME_SUMMARY + ".StringReasonOfExclusion";
    /**
     * The reason and comment fields hold the details of an exclusion.
     */
    String PANEL_SUMMARY_CLASSIFICATION_REASON_LABEL =
        PANEL_NAME_SUMMARY + ".StringLabelReason";
    String PANEL_SUMMARY_CLASSIFICATION_COMMENTS_LABEL =
        PANEL_NAME_SUMMARY + ".StringLabelComment";
    String PANEL_SUMMARY_CLASSIFICATION_COMMENTS =
        PANEL_NAME_SUMMARY + ".StringComments";

    // Defined message keys and message value used when generating the cancel
    // confirmation dialog
    String MESSAGE_CONFIRMATION_CANEL_WIZARD_YES =
          WIZARD_NAME + ".CancelConfirmation.Yes";
    /**
     * These keys are built from the wizard name, so they change if WIZARD_NAME changes.
     */
    String MESSAGE_CONFIRMATION_CANEL_WIZARD_NO =
          WIZARD_NAME + ".CancelConfirmation.No";
    
}
