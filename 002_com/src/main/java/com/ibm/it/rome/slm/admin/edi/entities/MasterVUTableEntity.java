package com.ibm.it.rome.slm.admin.edi.entities;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.bl.MasterVUT;
import com.ibm.it.rome.slm.admin.bl.VUTHandler;
import com.ibm.it.rome.slm.admin.bl.ValueUnitTableParser;
import com.ibm.it.rome.slm.system.SlmException;

/*******************************************************************************************************************************
 * Entity to handle the import/export for the Value Unit Table
 * 
 *******************************************************************************************************************************/
public class MasterVUTableEntity {

    static String COPYRIGHT = "(C) Copyright IBM Corporation 2006. All rights reserved.";

    /**
     * Trace feeder for this class.
     */
    private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(getClass());

    /**
     * The INPUT VUT which is going to be imported
     */
    private MasterVUT vutToBeImported = null;

    /**
     * The the string representing the VUT imported
     */
    private String vutString = null;

    /**
     * MasterVUTableEntity constructor
     * 
     * @param vutString
     *            Value Unit Table data to be imported (the parser will process)
     */
    public MasterVUTableEntity(String vutString) {

        // Only stores the raw text here; parsing waits for buildVUTFromVUTString.
        trace.entry("MasterVUTableEntity");

        this.vutString = vutString;

        trace.exit("MasterVUTableEntity");
    }

    /**
     * Saves the VUT
     * 
     * @throws SlmException
     */
    public void save() throws SlmException {
        trace.entry("save");

        // Saves the parsed table, so buildVUTFromVUTString must run first; otherwise null is
        // passed.
        VUTHandler.masterCreateVUT(this.vutToBeImported);

        trace.exit("save");
    }


    /**
     * Creates vutToBeImported by parsing vutString.
     * 
     * @throws SlmException
     */
    public void buildVUTFromVUTString() throws SlmException {
        trace.entry("buildVUTFromVUTString");

        // Replaces any table parsed before; parse failures come through as SlmException.
        vutToBeImported = new ValueUnitTableParser().createFromVUT(vutString);

        trace.exit("buildVUTFromVUTString");
    }


}
