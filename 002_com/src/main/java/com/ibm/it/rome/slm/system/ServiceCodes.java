/*
 * Integer codes naming the content a message carries; all fifteen values are distinct, so each
 * maps back to one constant.
 */
package com.ibm.it.rome.slm.system;

public interface ServiceCodes {
	
		/**
		 * Interface fields are implicitly public, static and final, so every implementer sees this
		 * constant.
		 */
		static final String COPYRIGHT = "(C) Copyright Example Software Ltd. 2010. All rights reserved.";
		
        //the message content
        public final static int SERVER_PLUGIN=0;
        public final static int UPDATE_AGENT_INVENTORY=1;
        public final static int UPDATE_AGENT_INFO=2;
        public final static int DOWNLOAD_TOPOLOGY=3;
        public final static int AGENT_INACTIVE_WARNING=4;
        public final static int DOWNLOAD_PARAMETERS = 5;
        public final static int DOWNLOAD_ENTITLEMENT = 6;
        public final static int UPDATE_USAGE_INFORMATION = 7;
        public final static int UPDATE_UNKNOWN_FILES = 8;
        public final static int DOWNLOAD_CATALOG = 9;   
        public final static int VM_UPDATE = 10;   
        /**
         * The codes are not contiguous: 11 is skipped here and 20 and 22 follow, so don't treat
         * them as a range.
         */
        public final static int UPDATE_MEASURE_SERVER = 12; 
        public final static int UPDATE_MEASURE_INFORMATION = 13;
        public final static int UPDATE_MESSAGE = 20; 
        public final static int UPDATE_REGISTRY_SCAN = 22;
        
    }
