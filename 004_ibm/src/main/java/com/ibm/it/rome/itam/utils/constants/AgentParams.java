/*
 * String keys that name the agent configuration parameters, each a lowercase, underscore-separated
 * name. The keys cover inventory scheduling, hardware scan switches, update scheduling, remote
 * scan and the periods for pinging, uploads, downloads and checks.
 */
package com.ibm.it.rome.itam.utils.constants;

public interface AgentParams {

    /**
     * The inventory start date, rate type and rate value keys form one group, and the HW_INV keys
     * repeat the same three settings for hardware inventory.
     */
    String INV_START_DATE = "inv_start_date";
    String INV_RATE_TYPE = "inv_rate_type";
    String INV_RATE_VALUE = "inv_rate_value";
    String UPDATE_ENABLED = "update_enabled";
    String PINGPERIOD = "ping_period";
    String DOWN_PARMS_PERIOD = "down_parms_period";
    String UPLOAD_USAGE_PERIOD = "upload_usage_period";
    String UPLOAD_UNK_PERIOD = "upload_unk_period";
    String UPDATE_PERIOD = "update_period";
    String RESEND_TIMES = "resend_times";

    String PROC_LIST_PERIOD =  "proc_list_period";
    String SYS_UPDATE_PERIOD = "sys_update_period";
    String WAS_CHECK_PERIOD = "was_check_period";
    
    String HW_SCAN_ENABLED = "hw_scan_enabled";
    String VIRTUAL_HW_SCAN_DISABLED = "virtual_hw_scan_disabled";

    String HW_INV_START_DATE = "hw_inv_start_date";
    String HW_INV_RATE_TYPE =  "hw_inv_rate_type";
    String HW_INV_RATE_VALUE = "hw_inv_rate_value";
    
    String UPDATE_START = "update_start";
    String UPDATE_INTERVAL = "update_interval";
    
    String REMOTE_SCAN_ENABLED = "remote_scan_enabled";
    
    
}
