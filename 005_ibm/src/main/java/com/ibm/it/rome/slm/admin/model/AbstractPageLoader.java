/*
 * Base class for page loaders that fill a DataModel from a query Result. The public load call
 * hands straight to the subclass's loadImpl. The static helpers turn possibly-null values into
 * display strings, putting "-" in place of missing data, and they format dates in GMT using the
 * caller's locale. handleRtEntityLoad loads a single entity; for one specific error code it
 * records a failed entry in the model instead of aborting the whole page.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public abstract class AbstractPageLoader implements PageLoader {

    private static final String COPYRIGHT = "(C) Copyright Example Vendor 2001-2002. All rights reserved.";
    /**
     * Built with getClass(), so trace output is labelled with the concrete subclass rather than
     * this base class.
     */
    protected final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(getClass());
    /**
     * Null when the no-argument constructor is used, so callers of getEntityClasses must allow for
     * null.
     */
    protected final Class[] entityClasses;
    protected static final String NOT_DEFINED_TAG = "-";

    protected AbstractPageLoader() {
        entityClasses = null;
    }

    protected AbstractPageLoader(Class[] entityClasses) {
        this.entityClasses = entityClasses;
    }

    public void load(DataModel dataModel, Result result, int level, int index, Locale locale) throws SlmException {
        loadImpl(dataModel, result, level, index, locale);
    }

    public Class[] getEntityClasses() {
        return entityClasses;
    }

    protected abstract void loadImpl(DataModel dataModel, Result result, int level, int index, Locale locale) throws SlmException;

    /**
     * Object.clone gives a shallow copy, so the copy shares the entityClasses array and tracer
     * with the original; if cloning is refused the error is traced and null is returned.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException cnse) {
            tracer.error(cnse);
            return null;
        }
    }

    /**
     * Blank strings also map to "-": "  " gives "-", while " a " is returned as is, untrimmed.
     */
    protected static final String getValue(String value) {
      return value == null || value.trim().equals("") ? NOT_DEFINED_TAG : value;
    }

    protected static final String getValue(Date value, Locale locale) {
      if (value == null) return NOT_DEFINED_TAG;
      DateFormat	dateFormat = DateFormat.getDateTimeInstance(
        DateFormat.SHORT,
        DateFormat.SHORT, 
        locale);
      // Fixing the zone to GMT makes the shown time independent of the server's default zone; the
      // locale only picks the SHORT date/time pattern.
      dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
      return dateFormat.format(value);
    }

    protected static final String getDateValue(Date value, Locale locale) {
      if (value == null) return NOT_DEFINED_TAG;
      DateFormat	dateFormat = DateFormat.getDateInstance(
        DateFormat.MEDIUM, 
        locale);
      dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
      return dateFormat.format(value);
    }

    /**
     * numberFormat is only used, and so must be non-null, when value is non-null.
     */
    protected static final String getValue(Number value, NumberFormat numberFormat) {
      return value == null ? 
        NOT_DEFINED_TAG : numberFormat.format(value);
    }

    protected static final String getValue(Integer value) {
      return value == null ? 
        NOT_DEFINED_TAG : String.valueOf(value);
    }

    /**
     * Returns true when the entity loads. On SlmException code CODDB2002E it adds a failed entry
     * to addData and returns false, so the caller can skip this row. Any other SlmException is
     * logged and rethrown.
     */
    protected final boolean handleRtEntityLoad(EntityData entityData, DataModel addData) throws SlmException {
        try {
            entityData.load();
        } catch (SlmException sle) {
            if (sle.getErrorCode().equals("CODDB2002E"))
                addData.newFailedEntry();
            else {
                tracer.log("DB Error occurred while loading the entity data");
                throw (sle);
            }
            tracer.debug("Fail to load the Entity Data");
            return false;
        }

        return true;
    }

    /**
     * Grouping off, at most two decimals, no forced zeros: with Locale.US, 1234.567 gives
     * "1234.57" and 5.0 gives "5".
     */
    public static final NumberFormat createNumberFormat(Locale locale) {
      NumberFormat nf = NumberFormat.getNumberInstance(locale);
      nf.setGroupingUsed(false);
      nf.setMinimumFractionDigits(0);
      nf.setMaximumFractionDigits(2); //No more than 2 digits after the decimal point
      return nf;
    }
}
