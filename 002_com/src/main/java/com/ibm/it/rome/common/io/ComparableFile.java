/*
 * Holds a file's name, last-modified time and size as a fixed snapshot so that arrays of them can
 * be sorted oldest to newest. Ordering looks only at the time stamp, while equality also needs the
 * same name and size. CyclingFileOutputStream sorts these snapshots and takes the last element as
 * the most recently written log file.
 */
package com.ibm.it.rome.common.io;

//***********************************************************************          
// ComparableFile
//***********************************************************************
public class ComparableFile implements Comparable {
    // File time stamp
    private long timeStamp;
    // File name
    private String name;
    // File size
    private long fileSize;

    //***********************************************************************
    // getName
    //***********************************************************************
    public String getName() {
        return name;
    }   
    
    //***********************************************************************
    // getTimeStamp
    //***********************************************************************
    public long getTimeStamp() {
        return timeStamp;
    }       

    //***********************************************************************
    // getSize
    //***********************************************************************
    public long getSize() {
        return fileSize;
    }       
    
    //***********************************************************************
    // Constructor from timeStamp
    //***********************************************************************    
    public ComparableFile(String fileName, long timeStamp, long fileSize) {
        super();
        this.timeStamp = timeStamp;
        this.name = fileName;
        this.fileSize=fileSize;
    }

    //***********************************************************************
    // compareTo    
    //***********************************************************************
    final public int compareTo(Object obj) {
        // Caller's time stamp
        long timeStamp1 = timeStamp;
        // Passed object's time stamp
        long timeStamp2 = ((ComparableFile)obj).timeStamp;
        
        // The argument must be a ComparableFile or the cast above throws ClassCastException.
        // Comparing with == and < keeps the result within -1..1 for any pair of long time stamps;
        // for example, 1000 against 2000 gives -1, so the older file sorts first.
        if (timeStamp1 == timeStamp2) return 0;

        if (timeStamp1 < timeStamp2) return -1;
        else return 1;
    }


    public boolean equals(Object obj) {
            if (!(obj instanceof ComparableFile)) return false;
            
            ComparableFile cfRef = (ComparableFile)obj;
            
            // Two files with equal time stamps compare as 0 but are equal only if their name and
            // size also match. name must be non-null, because name.equals is called on it.
            return ((name.equals(cfRef.getName())) && (timeStamp == cfRef.getTimeStamp()) && (fileSize == cfRef.getSize()));
    }
}
