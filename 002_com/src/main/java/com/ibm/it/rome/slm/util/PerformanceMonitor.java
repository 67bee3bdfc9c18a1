package com.ibm.it.rome.slm.util;

import java.util.Vector;

/**
 * PerformanceMonitor. Singleton class that provides information about JVM
 * system resources (i.e. memory) for performance analysis.
 */
public final class PerformanceMonitor {

    /**
     * Value of x (time) and y (memory percentage) for one recorded sample; both start at zero when
     * the no-argument constructor is used.
     */
    static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";
    class Point {
        /**
         * Creates a <code>Point</code> instance.
         */
        public Point() {
            x = y = 0L;
        }
        /**
         * Creates a <code>Point</code> instance.
         * @param x long
         * @param y long
         */
        public Point(long x, long y) {
            this.x = x;
            this.y = y;
        }
        /** x */
        public long x = 0L;
        /** y */
        public long y = 0L;
    }

    /**
     * Singleton instance of PerformanceMonitor
     */
    private static PerformanceMonitor monitor = null;
    /**
     * Default points store capacity
     */
    private static final int STORAGE_CAPACITY = 100;
    /**
     * maximum number of points recorded
     */
    private int storageCapacity = STORAGE_CAPACITY;
    /**
     * Points store
     */
    private final Vector store = new Vector(this.storageCapacity);

    /**
     * Creates a PerformanceMonitor instance.
     */
    private PerformanceMonitor() {
    }

    /**
     * Return the percentage of the total JVM memory that is in use
     * 
     * @return long percentage value of used memory
     */
    public final long getAvailableMemoryPercentage() {
        final Runtime rt = Runtime.getRuntime();
        final long total = rt.totalMemory();
        return Math
                .round((100.0 * (total - rt.freeMemory())) / (double) total);
    }

    /**
     * Return the percentage of the total JVM memory that is in use and can record it as a point
     * 
     * @param record save point in store <tt>true</tt>
     * @return long percentage value of used memory
     */
    public final long getAvailableMemoryPercentage(final boolean record) {
        // Without recording, this is the same computation as the no-argument form, with no side
        // effect on the store.
        if (!record)
            return getAvailableMemoryPercentage();
        final Runtime rt = Runtime.getRuntime();
        final long total = rt.totalMemory();
        final long percentage = Math.round((100.0 * (total - rt.freeMemory())) / (double) total) ;
        final long time = System.currentTimeMillis();        
        // Drops the oldest point so the store holds at most storageCapacity points. After the
        // limit is lowered, each recording removes one and adds one, so the size stays the same
        // and never drops.
        if(this.store.size() >= this.storageCapacity)
            this.store.remove(0);
        this.store.addElement(new Point(time, percentage));
        return percentage;
    }

    /**
     * Get free memory for JVM
     * 
     * @return long
     */
    public final long getFreeMemory() {
        final Runtime rt = Runtime.getRuntime();
        return rt.freeMemory();
    }

    /**
     * Return the singleton instance of PerformanceMonitor. 
     * 
     * @return PerformanceMonitor instance of the object
     */
    public final static PerformanceMonitor getInstance() {
        if (PerformanceMonitor.monitor == null) {
            synchronized (PerformanceMonitor.class) {
                if (monitor == null)
                    PerformanceMonitor.monitor = new PerformanceMonitor();
            }
        }
        return monitor;
    }

    /**
     * Return all the recorded point in store.
     * 
     * @param timeArray
     *            output time array
     * @param memoryArray
     *            output memory array
     * @throws IllegalArgumentException
     *             if time or memory array is invalid or null or they have mismatching length
     */
    public final void getPoints(final long[] timeArray, final long[] memoryArray)
            throws IllegalArgumentException {
        // Both arrays must exist and have equal length, because they are filled in parallel by
        // index.
        if (timeArray == null || memoryArray == null
                || timeArray.length != memoryArray.length)
            throw new IllegalArgumentException(
                    "The specified array of time or memory points is not valid.");
        Point point = null;
        synchronized (store) {
            // Copies min(store size, array length) points, oldest first. For example, 100 stored
            // points and arrays of 10 give the first 10. Array slots past the stored count are
            // left untouched.
            final int length = store.size() > timeArray.length ? timeArray.length : store.size();
            for (int i = 0; i < length; i++) {
                point = (Point)this.store.get(i);
                timeArray[i] = point.x;
                memoryArray[i] = point.y;
            }
        }
    }

    /**
     * Get total memory reserved by JVM
     * 
     * @return long
     */
    public final long getTotalMemory() {
        final Runtime rt = Runtime.getRuntime();
        return rt.totalMemory();
    }

    /**
     * Return points number in store.
     * 
     * @return int number of points
     */
    public final int points() {
        return this.store.size();
    }

    /**
     * Set number of points stored in vector 
     * 
     * @param storageCapacity
     */
    public final void setStorageCapacityMemory(final int storageCapacity) {
        synchronized (store) {
            this.storageCapacity = storageCapacity;
        }
    }
}
