/*
 * Reads and edits the inventory scan schedule of one division through a Division that this object
 * owns. Getters read the division's loaded schedule, while setters put values under the keys
 * inv_rate_type, inv_rate_value and inv_start_date. Save names those same keys as the division's
 * key filter before it saves. Load and save turn the database errors CODDB2002E and CODDB2004E
 * into warning messages kept in the inherited message field, and rethrow any other error.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.model.ModelObject;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.Division;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class ScheduleModelObject extends ModelObject {
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2010. All rights reserved.";

    public static final short SCAN_ONCE     = 0x0000;

    public static final short SCAN_MONTLY     = 0x0003;
    public static final short SCAN_WEEKLY     = 0x0002;
    public static final short SCAN_DAILY     = 0x0001;


    private Division division = null;

    public ScheduleModelObject() {
        super();
        // The inherited tracer is replaced by one for the runtime class, so trace output names a
        // subclass when there is one.
        tracer = new TraceHandler.TraceFeeder(getClass());
        division = new Division();        
    }

    public String getDivisionName() {
        return division.getName();
    }

    public short getScheduleFrequencyType() {
        return division.getDivParameter().getSchedule().getRateType();
    }

    public void setScheduleFrequencyType(short frequencyType) {
        division.getDivParameter().setParameter("inv_rate_type",frequencyType);
    }

    public int getScheduleFrequencyValue() {
        return division.getDivParameter().getSchedule().getRateValue();
    }

    public void setScheduleFrequencyValue(int frequencyValue) {
        division.getDivParameter().setParameter("inv_rate_value",frequencyValue);
    }

    public Date getStartScanDate() {
        return division.getDivParameter().getSchedule().getStart();
    }

    public void setStartSchedule(String calendarDate) {
        division.getDivParameter().setParameter("inv_start_date",calendarDate);
    }

    public void load(long oid) throws SlmException {
        try {
            division.load(oid);
        } catch (SlmException slmException) {
            message = buildWarningMessage(slmException);
            if (message == null) {
                throw slmException;
            }
        }
    }

    public void load() throws SlmException {
        tracer.entry("load");
        try {
            // Unlike load(long), this takes the oid from the inherited id field, which must hold a
            // Long; null or another type throws before the database is reached.
            division.load(((Long)id).longValue());
        } catch (SlmException slmException) {
            tracer.trace("Transaction with database failed.");
            message = buildWarningMessage(slmException);
            if (message == null) {
                throw slmException;
            }
        }
        tracer.exit("load");
    }

    public void delete() throws CmnException {
        tracer.entry("delete");
        // Always throws, and no exit trace is written for the entry above.
        throw new java.lang.UnsupportedOperationException("Schedule model object cannot be deleted.");
    }

    public void save() throws SlmException {
        tracer.entry("save");
        try {
            // The filter names the same three keys that the setters write.
            Set set = new HashSet();
            set.add("inv_rate_type");
            set.add("inv_rate_value");
            set.add("inv_start_date");
            division.setKeyFilterSet(set);
            division.save();
        } catch (SlmException slmException) {
            tracer.trace("Transaction with database failed.");
            message = buildWarningMessage(slmException);
            if (message == null) {
                throw slmException;
            }
        }

        // A warning from the catch block, or one left in message earlier because save does not
        // clear it, keeps this success message from being set.
        if (message == null) {
            tracer.trace("Transaction with database succesfully executed.");
            message = new SlmMessage("CODWI9935I", new Object[] { division.getName() });
        }
        tracer.exit("save");
    }

    public Object getId() {
        // The id comes from the division's oid, not from the id field that load() reads.
        return new Long(division.getOid());
    }

    /**
     * A null result tells the caller to rethrow the original exception; a null error code would
     * make equals throw a NullPointerException here.
     */
    private SlmMessage buildWarningMessage(SlmException slmException) {
        if (slmException.getErrorCode().equals("CODDB2002E"))
            return new SlmMessage("CODWI8940W", null);
        if (slmException.getErrorCode().equals("CODDB2004E"))
            return new SlmMessage("CODWI8941W", null);
        return null;
    }
}
