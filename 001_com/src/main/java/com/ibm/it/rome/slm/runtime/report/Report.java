/*
 * Forms a tree of IDs that describes what a report contains: each node has a root ID and children
 * kept both in insertion order and by ID. ReportBuilder grows it row by row, looking up a child by
 * ID before adding one, and ContentLoader walks it by index. split cuts a wide node into several
 * nodes with the same root ID.
 */
package com.ibm.it.rome.slm.runtime.report;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Report {
    
    
    private long    rootID;
    private Map     subReportMap; // Map of <Long, Report>, kept in step with subReportList
    private List    subReportList; // List of <Report> in insertion order

            //--------------------//
            //    Constructors    //
            //--------------------//

    public Report(long ID) {
        this.rootID = ID;
        subReportMap = new HashMap();
        subReportList = new ArrayList();
    }

            //-----------------//
            //    Selectors    //
            //-----------------//

    public long getRootID() {
        return rootID;
    }

    public Report getSubReport(int index) {
        return (Report) subReportList.get(index);
    }

    /**
     * Returns null when no child has this ID; ReportBuilder relies on that to decide whether to
     * create a child.
     */
    public Report getSubReport(long ID) {
        return (Report) subReportMap.get(new Long(ID));
    }

            //----------------//
            //    Services    //
            //----------------//

    public void print(PrintStream out){
        recursivePrint(out, "");
    }

    public void putSubReport(Report subReport) {
        if (subReport != null) {
            subReportList.add(subReport);
            // A second child with the same ID is appended to the list but replaces the first in
            // the map, so size() counts both while lookup by ID finds only the later one.
            subReportMap.put(new Long(subReport.rootID), subReport);
        }
    }

            //------------------------//
            //    Private services    //
            //------------------------//

    private void recursivePrint(PrintStream out, String indent) {
        out.println(new StringBuffer().append(indent).append("ID=").append(rootID).toString());
        for (int i = 0; i < subReportList.size(); i++) {
            ((Report) subReportList.get(i)).recursivePrint(out, new StringBuffer().append(indent).append("    ").toString());
        }
    }

            //-------------------------------//
            //    Observers for Composition  //
            //-------------------------------//

    public int size() {
        return subReportList.size();
    }
    
    public Report[]  split(int maxSubReportCount){
        int          count = subReportList.size(); // number of sub-reports being split
        // Example: 5 sub-reports with a maximum of 2 give ceil(2.5) = 3 blocks holding 2, 2 and 1;
        // with no sub-reports the array is empty.
        int reportCount = (int) Math.ceil((double) count / maxSubReportCount);
        Report[]     subSplit = new Report[reportCount]; // one block per group of sub-reports
        int                  begin, end;
        Report                   aux;

        for (int k = 0; k < reportCount; k++) {
            subSplit[k] = new Report(rootID);
            begin = k * maxSubReportCount;
            end = (k + 1) * maxSubReportCount;
            // The i != count test ends the last, shorter block at the end of the list.
            for (int i = begin; i < end && i != count; i++) {
                aux = (Report) subReportList.get(i);
                subSplit[k].subReportList.add(aux);
                subSplit[k].subReportMap.put(new Long(aux.rootID), aux);
            }
        }
        return subSplit;
    }

    
}
