/*
 * Collects VUT entries and, alongside them, the distinct processor types those entries carry,
 * under an optional version date. addVutEntry feeds both maps at once, so the processor-type map
 * covers every entry added, and the getters hand out new list or map copies, so callers can't
 * change the stored collections through them; isEmpty looks at entries only.
 */
package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.common.trace.TraceHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MasterVUT {

        static final String COPYRIGHT = "(C) Copyright Example Corporation 2006. All rights reserved.";

        static final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(MasterVUT.class);

        private Date version;

        /**
         * Keyed and valued by the entry itself, so adding an entry equal to one already stored
         * replaces it rather than adding a second copy.
         */
        private Map vutEntries = new HashMap();

        // processor types without duplicates
        private Map procTypes = new HashMap();

        public MasterVUT()
        {
        }

        public MasterVUT(Date version) {
                this();
                this.version = version;
        }

        public Date getVersion() {
                return (this.version);
        }

        public void setVersion(Date version) {
                this.version = version;
        }

        public void addVutEntry(VUTEntry entry) {
                this.vutEntries.put(entry,entry);
                this.procTypes.put(entry.getProcessorType(),entry.getProcessorType());
        }

        public List getEntries() {
                return new ArrayList(this.vutEntries.values());
        }

        public List getProcessorTypes() {
                return new ArrayList(this.procTypes.values());
        }

        public Map getEntriesMap() {
           return new HashMap(this.vutEntries);
        }

        public Map getProcessorTypesMap() {
           return new HashMap(this.procTypes);
        }

        public boolean isEmpty() {
                return (this.vutEntries.size() == 0);
        }
}
