/*
 * Maps each report query parameter code to the Java class its value is read as and to a
 * description string. The codes are public Integer constants numbered 0 to 103 with no gaps, and
 * each number is also the index into two private parallel arrays. Neither array exists until the
 * first call to getClassType or getDescriptionName, which builds both through buildClassType while
 * holding the class lock and then reads one slot by index. A null code or one outside 0–103
 * reaches the caller as IllegalArgumentException from either lookup.
 */
package com.ibm.it.rome.slm.report;

import com.ibm.license.mgmt.copyright.Copyright;

/**
 * Holds only static members and keeps no instance state, so callers use the class directly and
 * never need an object of it.
 */
public class QueryParameterType {
    static final String COPYRIGHT = Copyright.COPYRIGHT_2001;

    /**
     * Stays null until the first lookup; after buildClassType it has 104 slots, and slot n holds
     * the class for the code whose intValue is n. Every slot from 0 to 103 is filled, so a lookup
     * of a listed code never returns null. It is read and written only inside the two synchronized
     * lookups.
     */
    static private Class[] classType = null;
    /**
     * Runs parallel to classType on the same index. Most entries equal the constant's own name,
     * but codes 76, 77, 78 and 80 are stored with a PROGRAM_ prefix, so callers matching on the
     * string see that spelling.
     */
    static private String[] descriptionName = null;



    /**
     * Each code is created with new Integer, so it is a distinct object: equals and intValue
     * compare it by value, but == against an autoboxed 0 or Integer.valueOf(0) is false. The value
     * doubles as an array index, so codes must stay unique and within the table size.
     */
    public static final Integer CUSTOMER_ID = new Integer(0);
    public static final Integer DIVISION_ID = new Integer(1);
    /**
     * Most _LIST codes are read as arrays of the single-value type, e.g. DIVISION_ID is Long and
     * DIVISION_ID_LIST is Long[]. GROUP_NAME_LIST, COMPONENT_OS_NAME_LIST and SWCOMPONENT_LIST use
     * other types, as noted at their codes.
     */
    public static final Integer DIVISION_ID_LIST = new Integer(2);
    public static final Integer DIVISION_NAME = new Integer(3);

    public static final Integer AGENT_ID = new Integer(4);
    public static final Integer AGENT_ID_LIST = new Integer(5);
    public static final Integer AGENT_NAME = new Integer(6);
    /**
     * Read as String[], whereas the similar COMPONENT_OS_NAME_LIST (29) is read as
     * SelectionData[].
     */
    public static final Integer AGENT_OS_NAME_LIST = new Integer(7);

    public static final Integer SERVER_ID = new Integer(8);
    public static final Integer SERVER_NAME = new Integer(9);

    public static final Integer NODE_ID = new Integer(10);
    public static final Integer NODE_TAG = new Integer(11);
    public static final Integer NODE_LINKING_TYPE = new Integer(12);
    /**
     * Read as Long[], the same type as the other ID lists.
     */
    public static final Integer NODE_LIST = new Integer(13);  // Lista di Nodi associata ad un nodo gruppo

    public static final Integer USER_ID_LIST = new Integer(14);
    public static final Integer USER_LOGON_NAME = new Integer(15);
    public static final Integer USER_LOGON_NAME_LIST = new Integer(16);
    public static final Integer USER_LAST_NAME = new Integer(17);
    public static final Integer USER_EMPLOYEE_NUMBER = new Integer(18);

    public static final Integer ADMIN_ID = new Integer(19);
    public static final Integer ADMIN_LOGON_NAME = new Integer(20);

    public static final Integer IS_ADMINISTERED = new Integer(21);

    public static final Integer COMPONENT_ID = new Integer(22);
    public static final Integer COMPONENT_ID_LIST = new Integer(23);
    public static final Integer COMPONENT_NAME = new Integer(24);

    /**
     * Read as Short, while LICENSE_TYPE (35) is Integer and LICENSE_TYPE_LIST (36) is Integer[];
     * values for these codes must be boxed to the matching width.
     */
    public static final Integer COMPONENT_LIC_TYPE = new Integer(25);

    public static final Integer COMPONENT_TREE_LEVEL = new Integer(26);

    public static final Integer VENDOR_ID = new Integer(27);
    public static final Integer VENDOR_ID_LIST = new Integer(28);

    public static final Integer COMPONENT_OS_NAME_LIST = new Integer(29);

    /**
     * Read as Boolean, like the other IS_ flags.
     */
    public static final Integer IS_IBM = new Integer(30);

    public static final Integer LICENSE_ID = new Integer(31);
    public static final Integer LICENSE_ID_LIST = new Integer(32);

    public static final Integer LICENSE_REF = new Integer(33);
    public static final Integer PROCURED_LICENSE_ID = new Integer(34);

    public static final Integer LICENSE_TYPE = new Integer(35);
    public static final Integer LICENSE_TYPE_LIST = new Integer(36);

    public static final Integer LICENSE_OWNER = new Integer(37);
    public static final Integer CONTRACT_REF = new Integer(38);
    public static final Integer ORDER_REF = new Integer(39);
    /**
     * Both delivery bounds are read as java.util.Date, as are the validity bounds, TIME,
     * START_TIME, END_TIME and BATCH_REPORT_REQUEST_MIN_DATE.
     */
    public static final Integer DELIVERY_START_TIME = new Integer(40);
    public static final Integer DELIVERY_END_TIME = new Integer(41);

    public static final Integer COMPONENT_SETTED = new Integer(42);
    public static final Integer LICENSE_VERIFIED = new Integer(43);
    public static final Integer PLICENSE_REPORT = new Integer(44);
    public static final Integer PLICENSE_EE_CREATED = new Integer(45);

    // contract
    public static final Integer CONTRACT_NUMBER = new Integer(46);
    public static final Integer CONTRACT_TYPE_LIST = new Integer(47);

    public static final Integer CONTRACT_SUPPLIER = new Integer(48);
    public static final Integer VALIDITY_START_TIME = new Integer(49);
    public static final Integer VALIDITY_END_TIME = new Integer(50);
    public static final Integer CONTRACT_STATUS_LIST = new Integer(51);

    // generics
    public static final Integer TIME = new Integer(52);
    /**
     * Read as Integer; the neighbouring TIME, START_TIME and END_TIME are Date.
     */
    public static final Integer HOUR_RANGE = new Integer(53);

    public static final Integer START_TIME = new Integer(54);
    public static final Integer END_TIME = new Integer(55);

    // threshold
    public static final Integer THRESHOLD_MIN = new Integer(56);
    /**
     * THRESHOLD_MIN and THRESHOLD_MAX are Integer, while THRESHOLD_TYPE is Short.
     */
    public static final Integer THRESHOLD_MAX = new Integer(57);
    public static final Integer THRESHOLD_TYPE = new Integer(58);
    public static final Integer INCLUDE_NEVER_USED_COMPONENTS = new Integer(59);

    // entitlement
    public static final Integer ENTITLEMENT_ENFORCEMENT_LEVEL = new Integer(60);
    /**
     * Read as Short, whereas ENTITLEMENT_RUN_OFFLINE is Boolean and ENTITLEMENT_ENFORCEMENT_LEVEL
     * is Integer.
     */
    public static final Integer ENTITLEMENT_ACTIVE = new Integer(61);
    public static final Integer ENTITLEMENT_RUN_OFFLINE = new Integer(62);


    //trend
    public static final Integer PLOT_TYPE = new Integer(63);
    /**
     * Its value is itself a Class object, since the table registers Class.class for this code.
     */
    public static final Integer PERSISTENCE_CLASS = new Integer(64);

    //orders
    public static final Integer ORDER_TYPE = new Integer(65);

    /**
     * Read as Boolean, like INVENTORY_BY_COMPONENT and INVENTORY_FULL.
     */
    public static final Integer CONFIDENCE_LEVEL_ENABLED = new Integer(66);
    
    // Inventory
    public static final Integer INVENTORY_BY_COMPONENT = new Integer(67);

    //Advanced Inventory
    public static final Integer INVENTORY_FULL = new Integer(68);
    
    //Batch Request
    public static final Integer BATCH_REPORT_REQUEST_ID = new Integer(69);
    /**
     * The batch request codes 69–73 read the id as Long, type, status and user as String, and the
     * minimum date as Date.
     */
    public static final Integer BATCH_REPORT_REQUEST_TYPE = new Integer(70);
    public static final Integer BATCH_REPORT_REQUEST_STATUS = new Integer(71);
    public static final Integer BATCH_REPORT_REQUEST_USER = new Integer(72);
    public static final Integer BATCH_REPORT_REQUEST_MIN_DATE = new Integer(73);
    
    //Report saved
    public static final Integer REPORT_ID = new Integer(74);
    //Customer comment
    public static final Integer CUSTOMER_COMMENT_ID = new Integer(75);
    
    // Filtro del tipo di prodotti
    public static final Integer PRODUCT_IS_LICENSED = new Integer(76);
    /**
     * The three PRODUCT_IS_ flags are Boolean, and their descriptions start with PROGRAM_ rather
     * than PRODUCT_.
     */
    public static final Integer PRODUCT_IS_INSTALLED = new Integer(77);
    public static final Integer PRODUCT_IS_DEPLOYED = new Integer(78);
    
    // Filtro sugli swComponent
    public static final Integer SWCOMPONENT_LIST = new Integer(79);
    
    /**
     * Read as Short, with description "PROGRAM_TYPE".
     */
    public static final Integer PRODUCT_TYPE = new Integer(80);
    public static final Integer IS_CHARGE = new Integer(81);
    
    /**
     * Read as Long, while SWCOMPONENT_LIST (79) holds SWComponentData objects from the
     * admin.report package.
     */
    public static final Integer SWCOMPONENT_ID=new Integer(82);
    
    public static final Integer INSTALLED_COMPONENTS = new Integer(83);
    
    public static final Integer SHOW_MULTIPLE_INSTALL = new Integer(84);
    public static final Integer PRODUCT_DISCOVERY_STATUS = new Integer(85);
    public static final Integer MULTI_INSTANCE_STATUS = new Integer(86);
    public static final Integer SHOW_REPLACED_PRODUCTS = new Integer(87);
    public static final Integer BRANCH_ID_LIST = new Integer(88);
    /**
     * Read as Short, like the other status codes 85 and 86.
     */
    public static final Integer AGENT_STATUS = new Integer(89);
    /**
     * Registered as Boolean, so a value for this code is a flag, not a row count.
     */
    public static final Integer FILTER_MAX_ROWS = new Integer(90);
    public static final Integer MANUFACTURER = new Integer(91);
    public static final Integer PROCESSOR_FAMILY = new Integer(92);
    public static final Integer PROCESSOR_TYPE = new Integer(93);
    /**
     * Read as Long[], placed in buildClassType next to codes 66–68 rather than in numeric order.
     */
    public static final Integer GENERIC_ID_LIST = new Integer(94);
    public static final Integer PARTIAL_IPLA = new Integer(95);
    /**
     * Registered as java.util.ArrayList exactly, not as an array or the List interface, unlike the
     * other name lists.
     */
    public static final Integer GROUP_NAME_LIST = new Integer(96);
    public static final Integer NODE_NAME = new Integer(97);
    public static final Integer AGENT_MAPPING_UNMAPPED = new Integer(98);
    public static final Integer AGENT_MAPPING_AUTOMATIC = new Integer(99);
    public static final Integer DEFAULT_SCHEDULE = new Integer(100);
    public static final Integer TOPOLOGY_TYPE = new Integer(101);
    public static final Integer OUTAGE_SERVER_ID = new Integer(102);
    /**
     * Highest code; read as Integer.
     */
    public static final Integer OOCOD_FLAG = new Integer(103);
    

    /**
     * Fills both tables in one pass, writing each code's class and description into the slot named
     * by its intValue, so the order of statements does not matter. It is not synchronized itself
     * but is called only from the two synchronized lookups. A code added without an entry here
     * would leave null in its slot, and the lookup would return that null instead of throwing. A
     * repeated call would replace both arrays wholesale.
     */
    private static void buildClassType() {
    	// Both tables are sized from the highest code, OOCOD_FLAG (103). A new code above it must
    	// replace OOCOD_FLAG here and in the line below.
    	classType = new Class[OOCOD_FLAG.intValue() + 1];
    	descriptionName = new String[OOCOD_FLAG.intValue() + 1];

        classType[CUSTOMER_ID.intValue()] = Long.class;
        descriptionName[CUSTOMER_ID.intValue()] = "CUSTOMER_ID";
  

        classType[DIVISION_ID.intValue()] = Long.class;
        descriptionName[DIVISION_ID.intValue()] = "DIVISION_ID";

        classType[DIVISION_ID_LIST.intValue()] = Long[].class;
        descriptionName[DIVISION_ID_LIST.intValue()] = "DIVISION_ID_LIST";

        classType[DIVISION_NAME.intValue()] = String.class;
        descriptionName[DIVISION_NAME.intValue()] = "DIVISION_NAME";

        classType[AGENT_ID.intValue()] = Long.class;
        descriptionName[AGENT_ID.intValue()] = "AGENT_ID";

        classType[AGENT_ID_LIST.intValue()] = Long[].class;
        descriptionName[AGENT_ID_LIST.intValue()] = "AGENT_ID_LIST";

        classType[AGENT_NAME.intValue()] = String.class;
        descriptionName[AGENT_NAME.intValue()] = "AGENT_NAME";
        
        classType[AGENT_OS_NAME_LIST.intValue()] = String[].class;
        descriptionName[AGENT_OS_NAME_LIST.intValue()] = "AGENT_OS_NAME_LIST";

        // Writes the description before the class for these two codes; the order within a pair
        // makes no difference.
        descriptionName[SERVER_ID.intValue()] = "SERVER_ID";
        classType[SERVER_ID.intValue()] = Long.class;
        descriptionName[SERVER_NAME.intValue()] = "SERVER_NAME";
        classType[SERVER_NAME.intValue()] = String.class;

        classType[NODE_ID.intValue()] = Long.class;
        descriptionName[NODE_ID.intValue()] = "NODE_ID";

        classType[NODE_TAG.intValue()] = String.class;
        descriptionName[NODE_TAG.intValue()] = "NODE_TAG";
        
        // The node linking type is read as Short, not Integer.
        classType[NODE_LINKING_TYPE.intValue()] = Short.class;
        descriptionName[NODE_LINKING_TYPE.intValue()] = "NODE_LINKING_TYPE";

        classType[NODE_LIST.intValue()] = Long[].class;
        descriptionName[NODE_LIST.intValue()] = "NODE_LIST";

        classType[USER_ID_LIST.intValue()] = Long[].class;
        descriptionName[USER_ID_LIST.intValue()] = "USER_ID_LIST";
        
        classType[USER_LOGON_NAME.intValue()] = String.class;
        descriptionName[USER_LOGON_NAME.intValue()] = "USER_LOGON_NAME";
        
        classType[USER_LOGON_NAME_LIST.intValue()] = String[].class;
        descriptionName[USER_LOGON_NAME_LIST.intValue()] = "USER_LOGON_NAME_LIST";
        
        classType[USER_LAST_NAME.intValue()] = String.class;
        descriptionName[USER_LAST_NAME.intValue()] = "USER_LAST_NAME";
        
        classType[USER_EMPLOYEE_NUMBER.intValue()] = String.class;
        descriptionName[USER_EMPLOYEE_NUMBER.intValue()] = "USER_EMPLOYEE_NUMBER";
        
        classType[ADMIN_ID.intValue()] = Long.class;
        descriptionName[ADMIN_ID.intValue()] = "ADMIN_ID";
        
        classType[ADMIN_LOGON_NAME.intValue()] = String.class;
        descriptionName[ADMIN_LOGON_NAME.intValue()] = "ADMIN_LOGON_NAME";
        
        classType[IS_ADMINISTERED.intValue()] = Boolean.class;
        descriptionName[IS_ADMINISTERED.intValue()] = "IS_ADMINISTERED";
        
        classType[COMPONENT_ID.intValue()] = Long.class;
        descriptionName[COMPONENT_ID.intValue()] = "COMPONENT_ID";
     
        classType[COMPONENT_ID_LIST.intValue()] = Long[].class;
        descriptionName[COMPONENT_ID_LIST.intValue()] = "COMPONENT_ID_LIST";
        
        classType[COMPONENT_NAME.intValue()] = String.class;
        descriptionName[COMPONENT_NAME.intValue()] = "COMPONENT_NAME";
        
        classType[COMPONENT_LIC_TYPE.intValue()] = Short.class;
        descriptionName[COMPONENT_LIC_TYPE.intValue()] = "COMPONENT_LIC_TYPE";
        
        classType[VENDOR_ID.intValue()] = Long.class;
        descriptionName[VENDOR_ID.intValue()] = "VENDOR_ID";
        
        classType[VENDOR_ID_LIST.intValue()] = Long[].class;
        descriptionName[VENDOR_ID_LIST.intValue()] = "VENDOR_ID_LIST";
        
        // An array of SelectionData objects from this package, unlike the String[] used for agent
        // OS names.
        classType[COMPONENT_OS_NAME_LIST.intValue()] = com.ibm.it.rome.slm.report.SelectionData[].class;
        descriptionName[COMPONENT_OS_NAME_LIST.intValue()] = "COMPONENT_OS_NAME_LIST";

        classType[COMPONENT_TREE_LEVEL.intValue()] = Integer.class;
        descriptionName[COMPONENT_TREE_LEVEL.intValue()] = "COMPONENT_TREE_LEVEL";

        classType[IS_IBM.intValue()] = Boolean.class;
        descriptionName[IS_IBM.intValue()] = "IS_IBM";
        
        classType[LICENSE_ID.intValue()] = Long.class;
        descriptionName[LICENSE_ID.intValue()] = "LICENSE_ID";
        
        classType[LICENSE_ID_LIST.intValue()] = Long[].class;
        descriptionName[LICENSE_ID_LIST.intValue()] = "LICENSE_ID_LIST";
        
        classType[PROCURED_LICENSE_ID.intValue()] = Long.class;
        descriptionName[PROCURED_LICENSE_ID.intValue()] = "PROCURED_LICENSE_ID";
        
        classType[LICENSE_TYPE.intValue()] = Integer.class;
        descriptionName[LICENSE_TYPE.intValue()] = "LICENSE_TYPE";
        
        // Integer[], matching the Integer single value of LICENSE_TYPE above.
        classType[LICENSE_TYPE_LIST.intValue()] = Integer[].class;
        descriptionName[LICENSE_TYPE_LIST.intValue()] = "LICENSE_TYPE_LIST";
        
        classType[LICENSE_REF.intValue()] = String.class;
        descriptionName[LICENSE_REF.intValue()] = "LICENSE_REF";
        
        classType[LICENSE_OWNER.intValue()] = String.class;
        descriptionName[LICENSE_OWNER.intValue()] = "LICENSE_OWNER";
        
        classType[CONTRACT_REF.intValue()] = String.class;
        descriptionName[CONTRACT_REF.intValue()] = "CONTRACT_REF";
        
        classType[ORDER_REF.intValue()] = String.class;
        descriptionName[ORDER_REF.intValue()] = "ORDER_REF";
        
        classType[DELIVERY_START_TIME.intValue()] = java.util.Date.class;
        descriptionName[DELIVERY_START_TIME.intValue()] = "DELIVERY_START_TIME";
        
        classType[DELIVERY_END_TIME.intValue()] = java.util.Date.class;
        descriptionName[DELIVERY_END_TIME.intValue()] = "DELIVERY_END_TIME";

        classType[COMPONENT_SETTED.intValue()] = Boolean.class;
        descriptionName[COMPONENT_SETTED.intValue()] = "COMPONENT_SETTED";

        classType[LICENSE_VERIFIED.intValue()] = Boolean.class;
        descriptionName[LICENSE_VERIFIED.intValue()] = "LICENSE_VERIFIED";

        classType[PLICENSE_REPORT.intValue()] = Boolean.class;
        descriptionName[PLICENSE_REPORT.intValue()] = "PLICENSE_REPORT";
        
        classType[PLICENSE_EE_CREATED.intValue()] = Boolean.class;
        descriptionName[PLICENSE_EE_CREATED.intValue()] = "PLICENSE_EE_CREATED";

        classType[CONTRACT_NUMBER.intValue()] = String.class;
        descriptionName[CONTRACT_NUMBER.intValue()] = "CONTRACT_NUMBER";

        classType[CONTRACT_TYPE_LIST.intValue()] = Integer[].class;
        descriptionName[CONTRACT_TYPE_LIST.intValue()] = "CONTRACT_TYPE_LIST";

        classType[CONTRACT_SUPPLIER.intValue()] = String.class;
        descriptionName[CONTRACT_SUPPLIER.intValue()] = "CONTRACT_SUPPLIER";

        classType[VALIDITY_START_TIME.intValue()] = java.util.Date.class;
        descriptionName[VALIDITY_START_TIME.intValue()] = "VALIDITY_START_TIME";
        
        classType[VALIDITY_END_TIME.intValue()] = java.util.Date.class;
        descriptionName[VALIDITY_END_TIME.intValue()] = "VALIDITY_END_TIME";

        // Integer[], the same element type as CONTRACT_TYPE_LIST.
        classType[CONTRACT_STATUS_LIST.intValue()] = Integer[].class;
        descriptionName[CONTRACT_STATUS_LIST.intValue()] = "CONTRACT_STATUS_LIST";

        classType[TIME.intValue()] = java.util.Date.class;
        descriptionName[TIME.intValue()] = "TIME";
        
        classType[HOUR_RANGE.intValue()] = Integer.class;
        descriptionName[HOUR_RANGE.intValue()] = "HOUR_RANGE";
        
        classType[START_TIME.intValue()] = java.util.Date.class;
        descriptionName[START_TIME.intValue()] = "START_TIME";
        
        classType[END_TIME.intValue()] = java.util.Date.class;
        descriptionName[END_TIME.intValue()] = "END_TIME";

        //threshold

        classType[THRESHOLD_MIN.intValue()] = Integer.class;
        descriptionName[THRESHOLD_MIN.intValue()] = "THRESHOLD_MIN";
        
        classType[THRESHOLD_MAX.intValue()] = Integer.class;
        descriptionName[THRESHOLD_MAX.intValue()] = "THRESHOLD_MAX";
        
        classType[THRESHOLD_TYPE.intValue()] = Short.class;
        descriptionName[THRESHOLD_TYPE.intValue()] = "THRESHOLD_TYPE";
        
        classType[INCLUDE_NEVER_USED_COMPONENTS.intValue()] = Boolean.class;
        descriptionName[INCLUDE_NEVER_USED_COMPONENTS.intValue()] = "INCLUDE_NEVER_USED_COMPONENTS";

        //entitlement

        classType[ENTITLEMENT_ENFORCEMENT_LEVEL.intValue()] = Integer.class;
        descriptionName[ENTITLEMENT_ENFORCEMENT_LEVEL.intValue()] = "ENTITLEMENT_ENFORCEMENT_LEVEL";
        
        classType[ENTITLEMENT_ACTIVE.intValue()] = Short.class;
        descriptionName[ENTITLEMENT_ACTIVE.intValue()] = "ENTITLEMENT_ACTIVE";
        
        classType[ENTITLEMENT_RUN_OFFLINE.intValue()] = Boolean.class;
        descriptionName[ENTITLEMENT_RUN_OFFLINE.intValue()] = "ENTITLEMENT_RUN_OFFLINE";
        
        //trend
        classType[PLOT_TYPE.intValue()] = Short.class;
        descriptionName[PLOT_TYPE.intValue()] = "PLOT_TYPE";

        // Class.class makes the parameter value a Class instance.
        classType[PERSISTENCE_CLASS.intValue()] = Class.class; 
        descriptionName[PERSISTENCE_CLASS.intValue()] = "PERSISTENCE_CLASS";
        
        classType[ORDER_TYPE.intValue()] = Short.class; 
        descriptionName[ORDER_TYPE.intValue()] = "ORDER_TYPE";
        
        classType[CONFIDENCE_LEVEL_ENABLED.intValue()] = Boolean.class; 
        descriptionName[CONFIDENCE_LEVEL_ENABLED.intValue()] = "CONFIDENCE_LEVEL_ENABLED";        
        
        classType[GENERIC_ID_LIST.intValue()] = Long[].class; 
        descriptionName[GENERIC_ID_LIST.intValue()] = "GENERIC_ID_LIST";
        
        // Registered as the concrete ArrayList class; a caller comparing classes exactly would not
        // accept another List implementation.
        classType[GROUP_NAME_LIST.intValue()] = java.util.ArrayList.class;
        descriptionName[GROUP_NAME_LIST.intValue()] = "GROUP_NAME_LIST";

        classType[INVENTORY_BY_COMPONENT.intValue()] = Boolean.class; 
        descriptionName[INVENTORY_BY_COMPONENT.intValue()] = "INVENTORY_BY_COMPONENT";
        
        classType[INVENTORY_FULL.intValue()] = Boolean.class; 
        descriptionName[INVENTORY_FULL.intValue()] = "INVENTORY_FULL";
        
        // Batch request
        
        classType[BATCH_REPORT_REQUEST_ID.intValue()] = Long.class;
        descriptionName[BATCH_REPORT_REQUEST_ID.intValue()] = "BATCH_REPORT_REQUEST_ID";
        
        classType[BATCH_REPORT_REQUEST_TYPE.intValue()] = String.class;
        descriptionName[BATCH_REPORT_REQUEST_TYPE.intValue()] = "BATCH_REPORT_REQUEST_TYPE";
        
        classType[BATCH_REPORT_REQUEST_STATUS.intValue()] = String.class;
        descriptionName[BATCH_REPORT_REQUEST_STATUS.intValue()] = "BATCH_REPORT_REQUEST_STATUS";
        
        classType[BATCH_REPORT_REQUEST_USER.intValue()] = String.class;
        descriptionName[BATCH_REPORT_REQUEST_USER.intValue()] = "BATCH_REPORT_REQUEST_USER";
        
        classType[BATCH_REPORT_REQUEST_MIN_DATE.intValue()] = java.util.Date.class;
        descriptionName[BATCH_REPORT_REQUEST_MIN_DATE.intValue()] = "BATCH_REPORT_REQUEST_MIN_DATE";
        
        // Report 
        classType[REPORT_ID.intValue()] = Long.class;
        descriptionName[REPORT_ID.intValue()] = "REPORT_ID";
        classType[CUSTOMER_COMMENT_ID.intValue()] = String.class;
        descriptionName[CUSTOMER_COMMENT_ID.intValue()] = "CUSTOMER_COMMENT_ID";
        
        classType[PRODUCT_IS_LICENSED.intValue()] = Boolean.class; 
        // The description deliberately differs from the constant name; callers that look up by
        // this string must use "PROGRAM_IS_LICENSED".
        descriptionName[PRODUCT_IS_LICENSED.intValue()] = "PROGRAM_IS_LICENSED";
        classType[PRODUCT_IS_INSTALLED.intValue()] = Boolean.class; 
        descriptionName[PRODUCT_IS_INSTALLED.intValue()] = "PROGRAM_IS_INSTALLED";
        classType[PRODUCT_IS_DEPLOYED.intValue()] = Boolean.class; 
        descriptionName[PRODUCT_IS_DEPLOYED.intValue()] = "PROGRAM_IS_DEPLOYED";
        classType[PRODUCT_TYPE.intValue()] = Short.class;
        descriptionName[PRODUCT_TYPE.intValue()] = "PROGRAM_TYPE";
        classType[IS_CHARGE.intValue()] = Boolean.class;
        descriptionName[IS_CHARGE.intValue()] = "IS_CHARGE";
        
        // The element type lives in com.ibm.it.rome.slm.admin.report, another package than
        // SelectionData.
        classType[SWCOMPONENT_LIST.intValue()] = com.ibm.it.rome.slm.admin.report.SWComponentData[].class;
        descriptionName[SWCOMPONENT_LIST.intValue()] = "SWCOMPONENT_LIST";
        classType[SWCOMPONENT_ID.intValue()] = Long.class; 
        descriptionName[SWCOMPONENT_ID.intValue()] = "SWCOMPONENT_ID";
        
        classType[INSTALLED_COMPONENTS.intValue()] = Boolean.class; 
        descriptionName[INSTALLED_COMPONENTS.intValue()] = "INSTALLED_COMPONENTS";
        
        classType[SHOW_MULTIPLE_INSTALL.intValue()] = Boolean.class; 
        descriptionName[SHOW_MULTIPLE_INSTALL.intValue()] = "SHOW_MULTIPLE_INSTALL";
        
        classType[PRODUCT_DISCOVERY_STATUS.intValue()] = Short.class; 
        descriptionName[PRODUCT_DISCOVERY_STATUS.intValue()] = "PRODUCT_DISCOVERY_STATUS";
        
        classType[MULTI_INSTANCE_STATUS.intValue()] = Short.class; 
        descriptionName[MULTI_INSTANCE_STATUS.intValue()] = "MULTI_INSTANCE_STATUS";
        classType[SHOW_REPLACED_PRODUCTS.intValue()] = Boolean.class; 
        descriptionName[SHOW_REPLACED_PRODUCTS.intValue()] = "SHOW_REPLACED_PRODUCTS";
        
        // Boolean, so the parameter is a flag despite its name.
        classType[FILTER_MAX_ROWS.intValue()] = Boolean.class; 
        descriptionName[FILTER_MAX_ROWS.intValue()] = "FILTER_MAX_ROWS";
        
        classType[BRANCH_ID_LIST.intValue()] = Long[].class;
        descriptionName[BRANCH_ID_LIST.intValue()] = "BRANCH_ID_LIST";
        
        
        classType[AGENT_STATUS.intValue()] = Short.class;
        descriptionName[AGENT_STATUS.intValue()] = "AGENT_STATUS";
        
        // MANUFACTURER, PROCESSOR_FAMILY and PROCESSOR_TYPE each take one SelectionData, not an
        // array.
        classType[MANUFACTURER.intValue()] = com.ibm.it.rome.slm.report.SelectionData.class;
        descriptionName[MANUFACTURER.intValue()] = "MANUFACTURER";
        classType[PROCESSOR_FAMILY.intValue()] = com.ibm.it.rome.slm.report.SelectionData.class;
        descriptionName[PROCESSOR_FAMILY.intValue()] = "PROCESSOR_FAMILY";
        classType[PROCESSOR_TYPE.intValue()] = com.ibm.it.rome.slm.report.SelectionData.class;
        descriptionName[PROCESSOR_TYPE.intValue()] = "PROCESSOR_TYPE";
        
        classType[PARTIAL_IPLA.intValue()] = Boolean.class; 
        descriptionName[PARTIAL_IPLA.intValue()] = "PARTIAL_IPLA";
        
        classType[NODE_NAME.intValue()] = String.class;
        descriptionName[NODE_NAME.intValue()] = "NODE_NAME";
        
        classType[AGENT_MAPPING_UNMAPPED.intValue()] = Boolean.class; 
        descriptionName[AGENT_MAPPING_UNMAPPED.intValue()] = "AGENT_MAPPING_UNMAPPED";
        
        classType[AGENT_MAPPING_AUTOMATIC.intValue()] = Boolean.class; 
        descriptionName[AGENT_MAPPING_AUTOMATIC.intValue()] = "AGENT_MAPPING_AUTOMATIC";
        
        classType[DEFAULT_SCHEDULE.intValue()] = Boolean.class; 
        descriptionName[DEFAULT_SCHEDULE.intValue()] = "DEFAULT_SCHEDULE";

        classType[TOPOLOGY_TYPE.intValue()] = Short.class;
        descriptionName[TOPOLOGY_TYPE.intValue()] = "TOPOLOGY_TYPE";
        classType[OUTAGE_SERVER_ID.intValue()] = Long.class;
        descriptionName[OUTAGE_SERVER_ID.intValue()] = "OUTAGE_SERVER_ID";
        // Last slot, index 103, which the table size must cover.
        classType[OOCOD_FLAG.intValue()] = Integer.class;
        descriptionName[OOCOD_FLAG.intValue()] = "OOCOD_FLAG";
        
        


        
    }

    /**
     * Metodo utilizzato per conoscere il tipo da utilizzare per la lettura del parametro indicato.
     * Ritorna un tipo di dato oggetto per i tipi primitivi
     */
    static public synchronized Class getClassType( Integer type ) {

    	// Returns the boxed class for a code, building both tables on first use. Because the
    	// method holds the class lock, two first callers cannot both build or see half-filled
    	// arrays. After either lookup has run once, both arrays are set, so this check is true
    	// only for the first call overall.
    	if( classType == null )   // Caricamento dati al primo uso
    		buildClassType();

        // A null type throws NullPointerException, and a code below 0 or above 103 throws
        // ArrayIndexOutOfBoundsException. Both are RuntimeExceptions, so the catch below turns
        // them into one uniform IllegalArgumentException.
        try {
            // Example: getClassType(DIVISION_ID_LIST) reads index 2 and returns Long[].class;
            // getClassType(new Integer(2)) gives the same result because only the value is used.
            return classType[type.intValue()];
        } 
        catch( RuntimeException exc ) {
            throw new IllegalArgumentException( "parameter type not valid: " + type );
        }
    }

    /**
     * Metodo utilizzato per conoscere il nome della query costruita sulla base del tipo di parametro
     */
    static public synchronized String getDescriptionName( Integer type ) {

    	// Tests descriptionName rather than classType, but buildClassType sets both, so an earlier
    	// getClassType call means no rebuild here.
    	if( descriptionName == null )   // Caricamento dati al primo uso
    		buildClassType();

        try {
            // Example: COMPONENT_LIC_TYPE reads index 25 and returns "COMPONENT_LIC_TYPE";
            // PRODUCT_TYPE reads index 80 and returns "PROGRAM_TYPE".
            return descriptionName[type.intValue()];
        } 
        catch( RuntimeException exc ) {
            // A null code or one outside 0–103 fails the index read and is rethrown here; e.g. new
            // Integer(104) gives "parameter type not valid: 104", and null gives "parameter type
            // not valid: null".
            throw new IllegalArgumentException( "parameter type not valid: " + type );
        }

    }


}
