/*
 * Names the resource keys of informational messages; each value is only a key, and its text lives
 * in the property file named in the interface comment. Every value has one shape, a "COD" prefix,
 * a two-letter group, four digits and a trailing "I", and no two constants share a value. As
 * compile-time String constants they are copied into each class that uses them when it is
 * compiled, so a changed value reaches those callers only after they are recompiled.
 */
package com.ibm.license.mgmt.message;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * This class defines the keys used for resources in SlmInformationMessages property file.
 * The respective strings are also defined 
 */
public interface SlmInformationCodes {

    public static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

    /**
     * The CODIN pair stands apart from the CODWI block; 0909 and 0910 are consecutive.
     */
    public static final String AGENT_REGISTRATION_IN_PROGRESS   = "CODIN0909I";
    public static final String AGENT_REGISTERED                 = "CODIN0910I";

    /**
     * Numbers in the CODWI block rise with gaps between groups, for example 9907 to 9909 and 9914
     * to 9916 are unused; a new constant may take a free number but must not reuse a listed one,
     * or two names would reach the same entry.
     */
    public static final String XML_DATA_GENERATED               = "CODWI9900I";
    public static final String PASSWORD_UPDATED                 = "CODWI9901I";
    public static final String PROCESSING_REQUEST_NOTIFY        = "CODWI9902I";
    public static final String IBM_REPORT_DELETED               = "CODWI9903I";
    public static final String IBM_REPORT_COMMENTED             = "CODWI9904I";
    public static final String IBM_REPORT_EXPORTED              = "CODWI9905I";
    public static final String IBM_REPORT_GENERATED             = "CODWI9906I";

    public static final String PROCURED_LICENSE_UPDATED             = "CODWI9910I";
    public static final String PROCURED_LICENSE_DELETED             = "CODWI9911I";
    public static final String PROCURED_LICENSE_CREATED             = "CODWI9912I";
    public static final String PROCURED_LICENSE_CREATED_NOT_ASSIGNED = "CODWI9913I";
 
    
    /**
     * Distributed license keys run created, updated, deleted, while the procured group above runs
     * updated, deleted, created.
     */
    public static final String DISTRIBUTED_LICENSE_CREATED      = "CODWI9917I";
    public static final String DISTRIBUTED_LICENSE_UPDATED      = "CODWI9918I";
    public static final String DISTRIBUTED_LICENSE_DELETED      = "CODWI9919I";

    public static final String TECHNICAL_LICENSE_UPDATED        = "CODWI9920I";
    public static final String TOTAL_QUANTITY_DISTRIBUTED       = "CODWI9921I";
    
    /**
     * 9922 and 9923 are skipped here, as is 9926 before the next group.
     */
    public static final String TARGET_TYPE_ENTERPRISE_SELECTED  = "CODWI9924I";
    public static final String ALL_AVAILABLE_TARGETS_ALREADY_LINKED = "CODWI9925I";

    public static final String EVERY_USER_IS_ALLOWED            = "CODWI9927I";
    public static final String DISTRIBUTION_SELECTED_TARGETS    = "CODWI9928I";
    public static final String DISTRIBUTION_SELECTED_USERS      = "CODWI9929I";
    
    public static final String PRODUCT_ENFORCEMENT_DEFINED      = "CODWI9930I";
    
    public static final String INVENTORY_SCHEDULE_SENT		    = "CODWI9935I";
    
    /**
     * Updates take 9940 to 9942, deletions 9943 to 9945 and creations 9946 to 9948, in the same
     * division, node, user order each time.
     */
    public static final String DIVISION_UPDATED    = "CODWI9940I";
    public static final String NODE_UPDATED        = "CODWI9941I";
    public static final String USER_UPDATED        = "CODWI9942I";
    public static final String DIVISION_DELETED    = "CODWI9943I";
    public static final String NODE_DELETED        = "CODWI9944I";
    public static final String USER_DELETED        = "CODWI9945I";
    public static final String DIVISION_CREATED    = "CODWI9946I";
    public static final String NODE_CREATED        = "CODWI9947I";
    public static final String USER_CREATED        = "CODWI9948I";
    public static final String NO_AGENTS_BELONGING_TO_DIVISION = "CODWI9949I";
    public static final String NO_AGENTS_RUNNING_ON_NODE = "CODWI9950I";
    public static final String NO_AGENTS_CONNECTED_TO_SERVER = "CODWI9951I";
    
    public static final String COMPLEX_PRODUCT_DEPLOYMENT_UPDATED = "CODWI9952I";
    
    public static final String SERVER_UPDATED = "CODWI9955I";
    public static final String SERVER_DELETED = "CODWI9956I";
    public static final String AGENT_DELETED = "CODWI9957I";
    public static final String SERVER_CREATED = "CODWI9958I";
    
    /**
     * Contract keys 9960 to 9963 and maintenance status keys 9964 to 9967 share one unbroken run.
     */
    public static final String CONTRACT_UPDATED = "CODWI9960I";
    public static final String CONTRACT_DELETED = "CODWI9961I";
    public static final String CONTRACT_CREATED = "CODWI9962I";
    public static final String CONTRACT_NO_LICENSES = "CODWI9963I";
    public static final String MAINTENANCE_STATUS_PLANNED = "CODWI9964I";
    public static final String MAINTENANCE_STATUS_NOT_PLANNED = "CODWI9965I";
    public static final String MAINTENANCE_STATUS_READY = "CODWI9966I";
    public static final String MAINTENANCE_STATUS_RETURNING = "CODWI9967I";
    
    public static final String CUSTOMER_UPDATED = "CODWI9970I";
    public static final String CUSTOMER_DELETED = "CODWI9971I";
    public static final String CUSTOMER_CREATED = "CODWI9972I";
    public static final String ROLE_TO_LDAP_GROUP_MAPPING_ADDED = "CODWI9973I";
    public static final String ROLES_TO_LDAP_GROUPS_MAPPINGS_REMOVED = "CODWI9974I";
    
    public static final String ACCOUNT_UPDATED = "CODWI9980I";
    public static final String ACCOUNT_DELETED = "CODWI9981I";
    public static final String ACCOUNT_CREATED = "CODWI9982I";
    
    public static final String PROFILE_UPDATED = "CODWI9990I";    
    public static final String PROFILE_REMOVED = "CODWI9991I";
    
    /**
     * 9997 is the highest CODWI number listed.
     */
    public static final String CUSTOM_FIELDS_CONFIRM = "CODWI9995I";
    public static final String CUSTOM_FIELDS_NOCHANGE = "CODWI9996I";
    public static final String CUSTOM_FIELDS_NOTIFY	  = "CODWI9997I";
    
    /**
     * After the lone footer key, mail keys come in pairs, the topic on an even number and its
     * content on the next odd one, such as 0002 and 0003.
     */
    public static final String MAIL_FOOTER = "CODIF0001I";
    public static final String MAIL_DISCOVERY_TOPIC = "CODIF0002I";
    public static final String MAIL_DISCOVERY_CONTENT = "CODIF0003I";
    public static final String MAIL_SCAN_TOPIC = "CODIF0004I";
    public static final String MAIL_SCAN_CONTENT = "CODIF0005I";
    public static final String MAIL_REPORT_READY_TOPIC = "CODIF0006I";
    public static final String MAIL_REPORT_READY_CONTENT = "CODIF0007I";
    public static final String MAIL_REPORT_GRACE_EXPIRED_TOPIC = "CODIF0008I";
    public static final String MAIL_REPORT_GRACE_EXPIRED_CONTENT = "CODIF0009I";
    public static final String MAIL_REPORT_NOT_SIGNED_FOR_THREE_MONTHS_TOPIC = "CODIF0010I";
    public static final String MAIL_REPORT_NOT_SIGNED_FOR_THREE_MONTHS_CONTENT = "CODIF0011I";
    public static final String MAIL_SCANNING_AGENT_UNMOUNTED_TOPIC = "CODIF0012I";
    public static final String MAIL_SCANNING_AGENT_UNMOUNTED_CONTENT = "CODIF0013I";
    
    /**
     * PVU import keys below continue at 0011 instead of restarting, so catalog and PVU keys share
     * one CODIC number space.
     */
    public static final String CATALOG_IMPORT_STARTED = "CODIC0001I";
    public static final String CATALOG_IMPORT_SUCCESSFUL = "CODIC0002I";
    public static final String CATALOG_IMPORT_CANCELLED = "CODIC0003I";
    public static final String CATALOG_IMPORTING_PLATFORMS = "CODIC0004I";
    public static final String CATALOG_IMPORTING_VENDORS = "CODIC0005I";
    public static final String CATALOG_IMPORTING_SIGNATURES = "CODIC0006I";
    public static final String CATALOG_IMPORTING_COMPONENTS = "CODIC0007I";
    public static final String CATALOG_IMPORTING_PIDS = "CODIC0008I";
    public static final String CATALOG_IMPORTING_PART_NUMBERS = "CODIC0009I";
    public static final String CATALOG_IMPORTING_PRODUCTS = "CODIC0010I";
    
    public static final String PVU_IMPORT_STARTED = "CODIC0011I";
    public static final String PVU_IMPORT_SUCCESSFUL = "CODIC0012I";
    public static final String PVU_IMPORT_CANCELLED = "CODIC0013I";
    public static final String PVU_VERSION_COMPARING = "CODIC0014I";
    public static final String PVU_READING_FILE = "CODIC0015I";
    public static final String PVU_DOWNLOADING_FILE = "CODIC0016I";
    public static final String PVU_IMPORTING_FILE = "CODIC0017I";
    
    /**
     * CODIF numbering resumes at 0017, leaving 0014 to 0016 free; each time unit has its plural
     * key followed by its singular one.
     */
    public static final String MAIL_DAYS = "CODIF0017I";
    public static final String MAIL_DAY = "CODIF0018I";
    public static final String MAIL_WEEKS = "CODIF0019I";
    public static final String MAIL_WEEK = "CODIF0020I";
    public static final String MAIL_MONTHS = "CODIF0021I";
    public static final String MAIL_MONTH = "CODIF0022I";

    /**
     * These two end the CODIF run at 0024.
     */
    public static final String STATUS_COMPLETED = "CODIF0023I";
    public static final String STATUS_NOT_COMPLETED = "CODIF0024I";
}
