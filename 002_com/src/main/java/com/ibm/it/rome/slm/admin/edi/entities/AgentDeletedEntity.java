/*
 * Holds the outcome of deleting one agent, namely its id, host name and a status text, and writes
 * it as a CSV row. It is filled only through the load overloads; setAttribute accepts any tag and
 * ignores it.
 */
package com.ibm.it.rome.slm.admin.edi.entities;

import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.csv.CSVEntity;

public final class AgentDeletedEntity extends Entity 
                                       implements EntityDefs, CSVEntity {

    /**
     * The copyright statement.
     */
    static final String COPYRIGHT =
            "(C) Copyright IBM Corporation 2006. All rights reserved.";

   private String hostname = "";
   /**
    * Stays "Unknown" when only load(long) is used, because that overload sets just the id.
    */
   private String deletionStatus = "Unknown";
   private long oid;

    /** 
     * getName method.
     * 
     * @return a string
     */
    public String getName() {
        return "AgentDeleted";
    }

    /** 
     * getNames method.
     * 
     * @return a string
     */
    public String getNames() {
        return "AgentsDeleted";
    }

    /** 
     * load method.
     * 
     * @param id long
     */
    public void load(long id) {
        oid = id;
    }
    public void load(long id, String host, boolean delRes) {
        oid = id;
        hostname=host;
        // true gives the status "Deleted" and false gives "Deletion Failed".
        if (delRes){
        	deletionStatus = "Deleted";
        }
        else
        	deletionStatus = "Deletion Failed";
        }
        
    
    public void setAttribute(String tag, String value) throws EdiException {
    	
    }
    public String toCSVHeader() {
        StringBuffer sb = new StringBuffer("AgentId");
        sb.append(',').append("Hostname");
        sb.append(',').append("Result");
        return sb.toString();
    }

    /** 
     * toCSV method.
     * 
     * @return a String
     */
    public String toCSV() {
        trace.entry("toCSV (" + oid +")");
        // Each row ends with a comma after the status, for example "42,h1,Deleted,".
        StringBuffer sb = new StringBuffer(Long.toString(oid));
        sb.append(',').append(hostname);
        sb.append(',').append(deletionStatus);
        sb.append(',');
      trace.exit("toCSV (" + oid +")");
        return sb.toString();
    }


}
