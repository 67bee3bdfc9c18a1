/*
 * Short constants for threshold units. Session values run from 0 to 2 and capacity type values
 * from 3 to 7, so no two constants share a number.
 */
package com.ibm.it.rome.slm.admin.model;

public interface ThresholdUnit {
    // session values
    public static final Short SESSION_ALL = new Short((short) 0);
    public static final Short SESSION_UNLICENSED = new Short((short) 1);
    public static final Short SESSION_LICENSED = new Short((short) 2);
    
    
    // capacity type values
    public static final Short CAPACITY_TYPE_DISKS = new Short((short) 3);
    public static final Short CAPACITY_TYPE_MEMORY = new Short((short) 4);
    public static final Short CAPACITY_TYPE_PROCESSOR_ON_LINE = new Short((short) 5);
    public static final Short CAPACITY_TYPE_PROCESSOR_CONF = new Short((short) 6);
    public static final Short CAPACITY_TYPE_USER = new Short((short) 7);
}
