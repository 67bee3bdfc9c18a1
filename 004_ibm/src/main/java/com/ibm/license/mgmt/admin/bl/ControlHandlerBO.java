/*
 * Reads and writes named control values. Both getValue forms go through query, which turns a
 * missing row into CODDB2002E, and the int and day readers parse that text with toInt or
 * DB2Utility.parseDay. setValue writes a customer value by trying an UPDATE first and inserting
 * only when no row matched.
 */
package com.ibm.license.mgmt.admin.bl;

import com.ibm.it.rome.itam.utils.integration.dao.db2.DB2Utility;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.system.SlmException;

import java.util.Date;

/**
 * Named control values of the server (adm.control) and of a customer (adm.customer_control).
 * Days are kept as "yyyy-mm-dd" in GMT. Reading a name that has no value throws CODDB2002E.
 */
public class ControlHandlerBO {

    private static TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(ControlHandlerBO.class);

    public String getValue(String name) throws SlmException {
        return query("SELECT value FROM adm.control WHERE name = ?", new Object[] { name });
    }

    /**
     * Private, so customer values are read from outside only as integers, through
     * getIntValue(Long, String).
     */
    private String getValue(Long customerId, String name) throws SlmException {
        return query("SELECT value FROM adm.customer_control WHERE customer_id = ? AND name = ?", new Object[] { customerId, name });
    }

    public int getIntValue(String name) throws SlmException {
        return toInt(name, getValue(name));
    }

    public int getIntValue(Long customerId, String name) throws SlmException {
        return toInt(name, getValue(customerId, name));
    }

    public Date getDayValue(String name) throws SlmException {
        return DB2Utility.parseDay(getValue(name));
    }

    public void setValue(long customerId, String name, String value) throws SlmException {
        Long customer = Long.valueOf(customerId);
        // An UPDATE count of 0 means the customer has no row under that name yet, and only then is
        // a row inserted; an existing row keeps its place and just gets the new value.
        if (BOSupport.update("UPDATE adm.customer_control SET value = ? WHERE customer_id = ? AND name = ?", new Object[] { value, customer, name }) == 0) {
            BOSupport.update("INSERT INTO adm.customer_control (customer_id, name, value) VALUES (?, ?, ?)", new Object[] { customer, name, value });
        }
    }

    public void setDayValue(Long customerId, String name, Date day) throws SlmException {
        setValue(customerId.longValue(), name, DB2Utility.formatDay(day));
    }

    private static int toInt(String name, String value) throws SlmException {
        try {
            // trim lets padded text through, so " 30 " gives 30; text that still is no number is
            // traced and reported as CODIF8027E carrying the raw value.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            trace.jlog("toInt", "control value " + name + " is not a number: " + value);
            throw new SlmException("CODIF8027E", new Object[] { value });
        }
    }

    private static String query(String sql, Object[] parameters) throws SlmException {
        Object value = BOSupport.queryValue(sql, parameters);
        if (value == null) {
            // The name is the last parameter in both query forms, so the trace shows which name
            // had no value.
            trace.jlog("query", "no control value " + parameters[parameters.length - 1]);
            throw new SlmException("CODDB2002E");
        }
        return value.toString();
    }
}
