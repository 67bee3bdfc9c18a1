package com.ibm.it.rome.slm.admin.blaggregation;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.LicenseVUTEntry;
import com.ibm.it.rome.slm.admin.bl.VUTEntry;
import com.ibm.it.rome.slm.admin.bl.VUTHandler;
import com.ibm.it.rome.slm.system.ProcessorValue;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Holds the processor values of the master value unit table that are valid at one reference date,
 * so procured licenses can be linked to them. All state is static and shared by every caller.
 */
final class IPLAValueUnitsTableHandler {

    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2006. All rights reserved.";

    private static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(IPLAValueUnitsTableHandler.class);

    private static IPLAValueUnitsTableHandler instance;
    /**
     * Keyed and valued by the same ProcessorValue, so a lookup with a partial key returns the
     * stored object that carries the real value units.
     */
    private static Map refDateProcFromMasterVUT; //reference date processor entry from the master value unit table
    private static Map refDateVUTEntry; //reference date entry from the master value unit table
    /**
     * Stamped as the creation date of every link entry written by findAndUpdate until the next
     * buildVUTAtDate call.
     */
    private static Date refDate;

    /**
     * Constructor
     */
    private IPLAValueUnitsTableHandler() {
        refDateProcFromMasterVUT = new HashMap();
        refDateVUTEntry = new HashMap();
    }


    /**
     * Gets the singleton instance, creating it on the first access.
     *
     * @return the value unit table instance
     */
    static synchronized IPLAValueUnitsTableHandler getInstance() {
        if (instance == null) {
            instance = new IPLAValueUnitsTableHandler();
        }
        return instance;
    } //getInstance()


    /**
     * Cleanup the hash maps of the referenceDate by the master value unit table entries and by a
     * pointer to the VUT entry
     */
    public void cleanup() {
        refDateProcFromMasterVUT.clear();
        refDateVUTEntry.clear();
    } //cleanUp()


    /**
     * Cleanup data loaded in memory discarding every hash map element and filling the table with
     * the new refDateProcFromMasterVUT and refDateVUTEntry data
     *
     * @param rDate the reference date
     * @throws SlmException when something goes wrong during the table setup
     */
    void buildVUTAtDate(Date rDate) throws SlmException {
        trace.entry("buildVUTAtDate(Date)");
        // Clears both maps first, so entries valid only at a previous reference date cannot match.
        // This goes through the static instance, so getInstance must have run before this method
        // is called.
        instance.cleanup();

        // set up the reference date
        java.sql.Date sqld = new java.sql.Date(rDate.getTime());
        refDate = rDate;
        // Oids of the value unit table entries whose validity includes the reference date; entries
        // missing from this list are skipped below.
        List vutOids = VUTHandler.findVUTByIncludingDate(sqld);

        // loops through the master VUT entries keeping all the oids in the reference Date
        for (Iterator iter = VUTHandler.getCachedMasterVUT().getEntries().iterator(); iter.hasNext();) {
            VUTEntry entry = (VUTEntry) iter.next();
            // remove returns true only once per oid, so a master entry whose oid occurs twice is
            // mapped only once. It also makes the loop consume the list as it goes.
            if (vutOids.remove(new Long(entry.getOid()))) { // then the VUT entry is already in the reference date

                ProcessorValue proc = new ProcessorValue(entry.getProcessorType().getVendorInternalValue(), entry
                        .getProcessorType().getBrandInternalValue(), entry.getProcessorType()
                        .getTypeInternalValue(), entry.getProcessorType().getModelInternalValue(), new Long(entry
                        .getValueUnits()));
                // If two entries build equal processor values, the later one in master order
                // replaces the earlier in both maps.
                refDateProcFromMasterVUT.put(proc, proc);
                refDateVUTEntry.put(proc, entry);
            }
        }
        trace.exit("buildVUTAtDate(Date)");
    } //buildVUTAtDate()


    /**
     * Wrapper of findAndUpdate(PV). It only searches the table and updates the entries, but cannot
     * add entries that are not present in the VUT at the reference date.
     *
     * @param v The vendor string
     * @param b The brand string
     * @param t The type string
     * @param m The model string
     * @param pl The procured license that will be linked to the matching processor value object
     * @return The matching ProcessorValue object, or null if none matches
     * @throws SlmException if the link entry cannot be stored
     */
    public static ProcessorValue findAndUpdate(String v, String b, String t, String m, ProcuredLicense pl)
            throws SlmException {
        // Builds a lookup key with value units -1; the match depends on ProcessorValue equality,
        // and the result returned is the stored object.
        return findAndUpdate(new ProcessorValue(v, b, t, m, new Long(-1)), pl);
    } //findAndUpdate(String)


    /**
     * Version without model
     *
     * @param v The vendor string
     * @param b The brand string
     * @param t The type string
     * @param pl The procured license that will be linked to the matching processor value object
     * @return The processor value object, or null if none matches
     * @throws SlmException if the link entry cannot be stored
     */
    public static ProcessorValue findAndUpdate(String v, String b, String t, ProcuredLicense pl) throws SlmException {
        // The model is null here, so only a stored entry built from a null model internal value
        // can equal this key.
        return findAndUpdate(new ProcessorValue(v, b, t, null, new Long(-1)), pl);
    } //findAndUpdate(String)


    /**
     * Version without type and model
     *
     * @param v The vendor string
     * @param b The brand string
     * @param pl The procured license that will be linked to the matching processor value object
     * @return The processor value object, or null if none matches
     * @throws SlmException if the link entry cannot be stored
     */
    public static ProcessorValue findAndUpdate(String v, String b, ProcuredLicense pl) throws SlmException {
        // Type and model are both null in the key.
        return findAndUpdate(new ProcessorValue(v, b, null, null, new Long(-1)), pl);
    } //findAndUpdate(String)


    /**
     * Find a processor value ID, set it into a procured license to allow further operations
     *
     * @param pv The processor value object to update
     * @param pl The procured license that is used to match this processor value
     * @return The matched processor value, or null if it is not in the reference date VUT
     * @throws SlmException if the link entry cannot be stored
     */
    private static ProcessorValue findAndUpdate(ProcessorValue pv, ProcuredLicense pl) throws SlmException {

        // Returns null when buildVUTAtDate has not run or the processor is not valid at the
        // reference date; in that case nothing is written and pl is left unchanged.
        ProcessorValue matchingpv = (ProcessorValue) refDateProcFromMasterVUT.get(pv);
        if (matchingpv != null) { // then the processor value is in the reference date VUT
            // Read with the same key as the map above; buildVUTAtDate fills both maps together, so
            // this entry is present whenever matchingpv is.
            VUTEntry matchingEntry = (VUTEntry) refDateVUTEntry.get(pv);
            trace.jdata("findAndUpdate(ProcessorValue)", "The entry matched the VUT table: "
                    + matchingEntry);

            // Only add the link entry
            LicenseVUTEntry entry = new LicenseVUTEntry();
            entry.setVUTID(matchingEntry.getOid());
            entry.setCreationDate(refDate);
            entry.setPlicenseId(pl.getId());
            try {
                // The link row is stored before the processor value is added to the license, so on
                // failure pl is left unchanged and the exception is traced and rethrown.
                VUTHandler.licaddEntriesToVUT(new LicenseVUTEntry[] { entry });
                pl.addProcessorValue(matchingpv);
            } catch (SlmException se) {
                trace.jerror("findAndUpdate(ProcessorValue)", se);
                throw se;
            }
        } // if (matchingpv != null)
        return matchingpv;
    } //findAndUpdate(ProcessorValue, ...)
} //IPLAValueUnitsTableHandler()
