package com.ibm.it.rome.slm.admin.edi.commands;

/**
 * This interface contains the commands definitions used in the application.<BR> It is created for improve
 * readability and maintanability thus reducing the number of constants present in the code.
 */
public interface CommandsDefs {
    String XML_TYPE = "xml";
    String CSV_TYPE = "csv";
                            
    /**
     * Prefix for flags with an attached value; FLAG is the prefix any switch starts with.
     */
    String C_FLAG = "-c:";
    String FLAG = "-";

    /**
     * SimpleDateFormat pattern: yyyy-MM-dd renders 5 March 2003 as 2003-03-05.
     */
    String DEFAULT_DATE_FORMAT = "yyyy-MM-dd";
    
    String IMPORT_CMD = "import";
    String EXPORT_CMD = "export";
    String XML2CSV_CMD = "xml2csv";
    String CSV2XML_CMD = "csv2xml";
}
