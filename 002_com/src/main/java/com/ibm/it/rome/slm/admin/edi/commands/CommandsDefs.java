package com.ibm.it.rome.slm.admin.edi.commands;

/**
 * Commands flag and constant definitions
 */
public interface CommandsDefs {

    String COPYRIGHT = "(C) Copyright Example Vendor 2008. All rights reserved.";

    // types
    String XML_TYPE = "xml";
    String CSV_TYPE = "csv";

    // command flags
    String C_FLAG = "-c";   // "-c customer"
    /**
     * "-o" is the customer flag used by agtdel; "-c" is also defined for a customer.
     */
    String O_FLAG = "-o";   // "-o customer"
    String F_FLAG = "-f";   // "-f filename"
    String D_FLAG = "-d";   // "-d directory"
    String I_FLAG = "-i";   // "-i agent_id"
    /**
     * "-if" starts with "-i", so a prefix match on admitted flags cannot tell these two apart.
     */
    String IF_FLAG = "-if";   // "-if filename"

    String NODISTRIBUTION_FLAG = "-nodistribution";    // "-nodistribution"
    String FLAG = "-";

    /**
     * SimpleDateFormat pattern for day-level dates, such as 2010-03-15.
     */
    String DEFAULT_DATE_FORMAT = "yyyy-MM-dd";
    String DEFAULT_TZ = "GMT";

    // command names
    String EEIMPORT_CMD = "eeimport";
    String VUTIMPORT_CMD = "vutableimp";   // VU import
    String IMPORT_CMD = "import";   // import any entities files
    String EXPORT_CMD = "export";   // export entities
    String XML2CSV_CMD = "xml2csv";
    String CSV2XML_CMD = "csv2xml";

    String AGENTDEL_CMD = "agtdel"; // agent delete

}
