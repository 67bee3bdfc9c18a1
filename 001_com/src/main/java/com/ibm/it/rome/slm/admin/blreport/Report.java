package com.ibm.it.rome.slm.admin.blreport;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Report data structure: it contains the oids of a set of elements, organized
 * as a tree.
 * A Report instance has its own root ID and a related list of Reports, accessable with 
 * the position in the list or by the rootID of its elements. 
 */
public class Report implements Comparable {
    private static final String COPYRIGHT = "(C) Copyright Acme Holdings 2001-2002.  All rights reserved.";
    private long rootID;
    private Map subReportMap;
    private List subReportList;

    
    /** 
     * Creates an instance.
     * @param rootID the identifier of the root element of this Report.
     */
    public Report(long rootID) {

        this.rootID = rootID;
        // The map and list must stay in step; putSubReport and split always update both.
        this.subReportMap = new HashMap();
        this.subReportList = new ArrayList();
    }

    /**
     * Two Reports are compared using the rootID of the first sub Report.
     * @param o the Report to be compared with the current Report.
     * @return -1, 0, or 1 respectively if the first sub Report's rootID of this Report is greater than,
     * equal to, or less than the one of the specified object.
     */
    public int compareTo(Object o) {

        Report report = (Report)o;
        
        // Throws if either report has no sub-reports. Order is descending: a larger first rootID
        // sorts earlier.
        long thisFirstRootID = ((Report)subReportList.get(0)).getRootID();
        long otherFirstRootID = ((Report)report.getSubReportList().get(0)).getRootID();
        
        // E.g. 9 against 4 gives -1, so the report with 9 comes first.
        return (thisFirstRootID> otherFirstRootID ? -1 : (thisFirstRootID == otherFirstRootID ? 0 : 1));
    }

    /**
     * @return the rootID.
     */
    public long getRootID() {
        return rootID;
    }

    /**
     * Gets the sub Report in the position specified.
     * The first sub Report is in position 0.
     * @param i the sub Report's position.
     * @return the sub Report at the position specified.
     */
    public Report getSubReport(int i) {
        return (Report)subReportList.get(i);
    }
    
    /**
     * Gets the sub Report by rootID.
     * @param rootID rootID of the sub Report.
     * @return the sub Report with the specified rootID.
     */
    public Report getSubReport(long rootID) {
        // Returns null if absent; with duplicate rootIDs the last added wins while the list keeps
        // all of them.
        return (Report)subReportMap.get(new Long(rootID));
    }


    /**
     * Returns the List of sub reports of the current report.
     * @return The list of all the sub reports.
     */
    public List getSubReportList() {
        return subReportList;
    }

    /**
     * Prints in a user readable way the details of this Report to the PrintStream specified.
     * @param ps the PrintStream to print on.
     */
    public void print( PrintStream ps) {
        recursivePrint(ps, "");
    }

    /**
     * Adds the sub Report specified.
     * If sub is null, nothing happens (this method allows to filter null-references).
     * If the insertion succeeds, the sub Report is accessable by rootID, too.
     * @param sub the sub Report to be added.
     */
    public void putSubReport(Report sub) {
        // Nulls are dropped, matching recursiveLoad which also skips missing children.
        if(sub!=null) {
            subReportList.add(sub);
            subReportMap.put(new Long(sub.rootID), sub);
        }
    }

    /**
     * Recursively prints in a user readable way the details of this Report to the PrintStream specified.
     * @param ps the PrintStream to print on.
     * @param offset a prefix written at each node to helps the reader to understand the structure of the tree it is viewing.
     */
    private void recursivePrint( PrintStream ps, String offset) {
        ps.println(offset+"ID="+rootID);
        for(int i=0; i<subReportList.size(); i++) {
           ((Report)subReportList.get(i)).recursivePrint(ps, offset+"    ");
        }
    }

    /**
     * Return the size of the list of sub-Reports.
     * @return the size of the list of sub-Reports.
     */
    public int size() {
        return subReportList.size();
    }
    


    /**
     * Splits this Report into several Reports with the same rootID, each holding a part
     * of the sub Reports.
     * @param pieceSize the desired size of every partition of the original list of sub-Reports stored in this Report. 
     * Of course, the last sub list will eventually have a size smaller than the specified one. 
     * @return an array of Report partitioning the list of sub Reports of the original Report.  
     */
    public Report[] split(int pieceSize) {
        
        int size = subReportList.size();
        // E.g. 10 subs with pieceSize 4 gives 3 pieces of 4, 4 and 2; pieceSize must be positive,
        // and no subs gives an empty array.
        int reportQuantity = (int)Math.ceil( (double)size / (double)pieceSize);            
        Report[] array = new Report[reportQuantity];
        
        for(int i=0 ; i<array.length; i++) {
            
            array[i] = new Report(rootID);
            int first = i*pieceSize;
            int last = (i+1)*pieceSize;
            
            // The j!=size check stops the last piece at the end of the list.
            for(int j=first; j<last&&j!=size; j++) {
                
                Report sub = (Report)subReportList.get(j);
                
                // Sub-reports are shared with this Report, not copied.
                array[i].subReportList.add(sub);
                array[i].subReportMap.put(new Long(sub.rootID), sub);
            }
        }
        return array;
    }
}
