/*
 * Reads from adm.measure the measures of one target, given as an id plus a type code, into a map
 * keyed by metric id, and answers metric queries from that map. load must run first; before it
 * every lookup finds nothing. getMeasure derives dedicated and shared processor or core counts
 * from the totals when they are missing, and getProcessorTypeHolder matches the stored
 * processor-type qualifier against the processor types cached from the master VUT.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.admin.db.DbAccess;
import com.ibm.it.rome.slm.system.Metric;
import com.ibm.it.rome.slm.system.ProcessorValue;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SqlUtility;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Iterator;

public class MeasureLoader extends DbAccess {

    static final String COPYRIGHT = "(C) Copyright Example Corporation 2005. All rights reserved.";

    /**
     * Only rows whose end_time equals the timestamp literal rendered by
     * SqlUtility.printMaxTimestamp() are read; load binds target id first, then target type.
     */
    private static final String SQL_LOAD_BY_TGTID_AND_TGTTYPE =
        "SELECT metric_id, quantity, qualifier FROM adm.measure"
            + " WHERE target_id = ? AND target_type = ? AND end_time = "
            + SqlUtility.printMaxTimestamp();

    /**
     * Metric id as Integer to Measure; load adds to it and never clears it, so a second load keeps
     * older entries and replaces only metric ids that come back again.
     */
    private HashMap quantityValues = null;

    private long targetId;

    /**
     * Also drives getMeasure's shared-count defaults; 1 and 2 are the codes MeasureUploadHandler's
     * lookup gives to adm.vm and adm.node rows.
     */
    private int targetType;

    /**
     * Create a MeasureLoader instance
     */
    public MeasureLoader() {
        quantityValues = new HashMap();
        targetId  = 0;
        targetType = 0;
    }

    /**
     * Takes measures for sys with given targetId and targetType from DB
     *
     * @param tgtId
     * @param tgtType
     * @throws SlmException
     */
    public void load(long tgtId, int tgtType) throws SlmException {
        trace.jtrace("load", new StringBuffer().append("targetId = ").append(tgtId).append(", targetType = ").append(tgtType).toString());
        this.targetId  = tgtId;
        this.targetType = tgtType;

        // sqlBegin, sqlCommit or sqlRollback, and sqlEnd from DbAccess frame the query; a
        // SQLException is rethrown as the exception sqlRollback builds, and rows read before the
        // failure stay in the map.
        sqlBegin();

        try {
            PreparedStatement stmt = conn.prepareStatement(SQL_LOAD_BY_TGTID_AND_TGTTYPE);
            SqlUtility.setLong(stmt, 1, targetId);
            SqlUtility.setInt(stmt, 2, targetType);
            ResultSet rs = stmt.executeQuery();

            while (rs.next()) {
                short metricId = rs.getShort(1);
                int quantity = rs.getInt(2);
                String qualifier = rs.getString(3);
                trace.jdebug("load", new StringBuffer().append("Loaded metric (id=").append(metricId).toString(), new StringBuffer().append(", quantity=").append(quantity).append(", qualifier=").append(qualifier).toString());
                // The short id is boxed to Integer so it matches getMeasure's lookups; a repeated
                // metric id replaces the earlier Measure.
                quantityValues.put(new Integer(metricId), new Measure(quantity,qualifier));

            }

            sqlCommit();
        } catch (SQLException e) {
            throw sqlRollback(e, "load");
        } finally {
            sqlEnd();
        }

        trace.exit("load");
    }

    /**
     * Divides the measure's quantity, as a float, by the metric's RATIO, or returns null when
     * getMeasure yields nothing; a quantity of 250 with a RATIO of 100 gives 2.5.
     */
    public Float getProcessorCapacityToShow(short id) {
        Measure value = getMeasure(id);
        Float ret = null;
        if (value != null) {
            ret = new Float(value.getQuantity().floatValue() / Metric.getMetric(id).getRATIO());
        }
        return ret;
    }


    /**
     * With no PROCESSOR_TYPE measure the holder comes back with no processor type set. Otherwise
     * the qualifier is parsed into vendor, brand, type and model and compared with each cached
     * processor type: the first match supplies display values, sets matched to true and ends the
     * search. Cached types matching the all-unknown type give fallback display values on the way,
     * the last one seen winning, and the holder keeps them with matched false when nothing else
     * matches.
     */
    public ProcessorTypeHolder getProcessorTypeHolder() throws SlmException {
           trace.entry("getProcessorType()");
           ProcessorTypeHolder      typeHolder = new ProcessorTypeHolder();
           Measure measure = getMeasure(Metric.PROCESSOR_TYPE.getId());
           if (measure != null) {
               String typeQualif = measure.getQualifier();
               trace.jdata("getProcessorType()", "Found metric processor type with qualifier " + typeQualif);
               // we have the metric now we have to do a real match with the
               // toDISPLAY value in order to get the right processortype

               typeHolder.setProcessorType(new ProcessorType());
               // An SlmException from parsing the qualifier or reading the cache is traced and
               // rethrown unchanged.
               try {
                       ProcessorValue procValues = ProcessorValue.parseQualifier(typeQualif);
                       typeHolder.getProcessorType().setInternalValues(procValues.getVendor(),
                                                        procValues.getBrand(),
                                                        procValues.getType(),
                                                        procValues.getModel());
                       trace.jdata("getProcessorType()", "Search from the stored a processor type that matches " + typeHolder);
                       Iterator iter = VUTHandler.getCachedMasterVUTProcTypes().iterator();
                       ProcessorType baseProcType = new ProcessorType();
                       baseProcType.setInternalValues(ProcessorValue.UNKVALUE.getVendor(),
                                                      ProcessorValue.UNKVALUE.getBrand(),
                                                      ProcessorValue.UNKVALUE.getType(),
                                                      ProcessorValue.UNKVALUE.getModel());
                       while (iter.hasNext()) {
                           ProcessorType dbproctype = (ProcessorType)iter.next();
                           if (dbproctype.match(typeHolder.getProcessorType())) {
                               trace.jdata("getProcessorType()", "Found a processor type that matches: " + dbproctype);
                               typeHolder.getProcessorType().setDisplayValues(dbproctype.getVendorDisplayValue(),
                                                                              dbproctype.getBrandDisplayValue(),
                                                                              dbproctype.getTypeDisplayValue(),
                                                                              dbproctype.getModelDisplayValue());
                               typeHolder.setMatchedWithPVU(true);
                               return typeHolder;
                           }
                           if (dbproctype.match(baseProcType)) {
                               typeHolder.getProcessorType().setDisplayValues(dbproctype.getVendorDisplayValue(),
                                                                              dbproctype.getBrandDisplayValue(),
                                                                              dbproctype.getTypeDisplayValue(),
                                                                              dbproctype.getModelDisplayValue());
                           }
                       }
                       typeHolder.setMatchedWithPVU(false);
                       trace.jdata("getProcessorType()", "No match has been found the result is : " + typeHolder.getProcessorType());
                       return typeHolder;
               }
               catch (SlmException e) {
                       trace.jerror("getProcessorType()", e);
                       throw e;
               }
           }
           // if we have not found a value simply return the empty holder
           return typeHolder;
    }

    /**
     * Returns the loaded Measure for the id; for a missing dedicated or shared processor or core
     * count it returns a default derived from the totals, and any other missing id, the totals
     * included, gives null.
     */
    public Measure getMeasure(short id) {
        Measure value=null;
        if (quantityValues.containsKey(new Integer(id))) {

            value = (Measure)quantityValues.get(new Integer(id));
        } else if ( ( id != Metric.TOTAL_PROCESSORS.getId() ) && ( id != Metric.TOTAL_CORES.getId() ) ) {
            trace.jdebug("getMeasure", "The metric with id " + id + " for target with id=" + targetId
                                        + " and type=" + targetType + " is not available. Return default");

            // These ids are the two excluded above, so these recursive calls return a stored value
            // or null without recursing again.
            Measure tot  = getMeasure(Metric.TOTAL_PROCESSORS.getId());
            Measure totC = getMeasure(Metric.TOTAL_CORES.getId());
            // Dedicated counts become a zero Measure with null qualifier when the matching total
            // exists. Shared counts depend on targetType: 1 returns the total Measure itself, 2 a
            // zero Measure, any other type null. Example: targetType 1 with TOTAL_PROCESSORS
            // loaded as 8 and no SHARED_PROCESSORS row returns that quantity-8 Measure; targetType
            // 2 returns quantity 0.
            if (id == Metric.DEDICATED_PROCESSORS.getId()) {
                value = (tot == null) ? null : new Measure(0,null);
            } else if (id == Metric.DEDICATED_CORES.getId()) {
                value = (totC == null) ? null : new Measure(0,null);
            } else if (id == Metric.SHARED_PROCESSORS.getId()) {
                if (targetType == 1) {
                    value = tot;
                } else if (targetType == 2) {
                    value = (tot == null) ? null : new Measure(0,null);
                }
            } else if (id == Metric.SHARED_CORES.getId()) {
                if (targetType == 1) {
                    value = totC;
                } else if (targetType == 2) {
                    value = (totC == null) ? null : new Measure(0,null);
                }
            }
        }
        return value;
    }

    }
