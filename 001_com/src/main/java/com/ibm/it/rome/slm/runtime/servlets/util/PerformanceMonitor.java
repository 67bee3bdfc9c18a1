package com.ibm.it.rome.slm.runtime.servlets.util;

import java.util.Vector;

/**
 * <br><br>
 * This class contains method for performance monitoring:
 * percentage of used memory, free memeory, total memory, etc...
 * Data are acquired as percentage and storage for future use.
 *
 */
public final class PerformanceMonitor  {
	
	//----------------------------------- inner class ---------------------------------------
	
	/**
	 * <br><br>
	 * This class contains a point for the graph. It represents a memory snapshot at a specific time.
	 *
	 */
	class Point {
		
		//--------------------------------- public fields -------------------------------------
		
		public long x		= 0;
		
		public long y		= 0;
		//-------------------------------------------------------------------------------------
		
		/**
		 * <br><br>
		 * It sets the <code>x</code> and <code>y</code> member to zero.
		 */
		public Point() {
			
			super();
			
			this.x		= 0;
			this.y		= 0;
			
		}//Point
		
		
		/**
		 * <br><br>
		 * It sets the <code>x</code> and <code>y</code> member to the specified values.
		 *
		 * @param time The value used to set the <code>x</code> member. It represents the instant of time.
		 * @param memory The value used to set the <code>y</code> member. It represents the memory percentage at the specified instant of time.
		 */
		public Point(final long time, final long memory) {
			
			super();
			
			this.x		= time;
			this.y		= memory;
			
		}//Point
		
	}//class Point
	//---------------------------------------------------------------------------------------
	
	//------------------------------------ private fields -----------------------------------
	
	private static PerformanceMonitor		monitor					= null;
	
	/**
	 * Default number of samples kept before the oldest ones are dropped.
	 */
	private static final int						STORAGE_CAPACITY 			= 100;
	
	private int										storageCapacity		= PerformanceMonitor.STORAGE_CAPACITY;
	
	/**
	 * The Vector gets its initial size from the default capacity; a later capacity change does not
	 * resize it, it only moves the drop point.
	 */
	private final Vector							store					= new	Vector(storageCapacity);
	
	//---------------------------------------------------------------------------------------
	
	/**
	 * <br><br>
	 * Void constructor with private qualifier to avoid instantiation.
	 */
	private PerformanceMonitor() {
		super();
	}//PerformanceMonitor
	
	
	/**
	 * <br><br>
	 * This method returns the percentage of used memory of the virtual machine.
	 * 
	 * @return A long representing the percentage of used memory of the virtual machine.
	 */
	public final long getAvailableMemoryPercentage() {
		
		// Returns used memory as a percentage of the current heap, not of the maximum heap. For
		// example 30 MB used of 120 MB total gives 25.
		Runtime r = Runtime.getRuntime();
		
		long totMemory		= r.totalMemory();
		long usedMemory	= totMemory - r.freeMemory();
		// The cast to double keeps the division from truncating before rounding.
		long percent			= Math.round(100 * (double)usedMemory / totMemory);
		
		return percent;
		
	}//getAvailableMemoryPercentage
	
	
	/**
	 * <br><br>
	 * This method returns the percentage of used memory of the virtual machine.
	 * If a point is to be stored, it will be added to the graph point data.
	 * 
	 * @param store Indicates a Point with the percentage of used memory and the time stamp of the acquired percentage will be stored  in a graph point list if set to <code>true</code>.
	 * @return The percentage of used memory of the virtual machine.
	 */
	public final long getAvailableMemoryPercentage(final boolean store) {
		
		if ( !store )
			return getAvailableMemoryPercentage();
		
		Runtime r = Runtime.getRuntime();
		
		long totMemory		= r.totalMemory();
		long usedMemory	= totMemory - r.freeMemory();
		long percent			= Math.round(100 * (double)usedMemory / totMemory);
		long milliTime		= System.currentTimeMillis(); 
		
		// At capacity, the oldest sample is dropped before the new one is added, so the store
		// keeps the newest samples in time order. This check and add are not done under the store
		// lock, unlike getPoints and setStorageCapacityMemory.
		if (this.store.size() >= this.storageCapacity)
			this.store.remove(0);
		
		this.store.addElement(new Point(milliTime, percent));
		
		return percent;
		
	}//getAvailableMemoryPercentage
	
	
	/**
	 * <br><br>
	 * This method returns the amount of free memory available for the virtual machine.
	 * 
	 * @return The amount of free memory available for the virtual machine.
	 */
	public final long getFreeMemory() {
		
		Runtime r = Runtime.getRuntime();
		
		return r.freeMemory();
		
	}//getFreeMemory
	
	
	/**
	 * <br><br>
	 * This method returns the unique instance of the PerformanceMonitor class.
	 * 
	 * @return The unique instance of the PerformaneMonitor class.
	 */
	public static final PerformanceMonitor getInstance() {
		
		// Double-checked lazy creation of the single instance; the field is not volatile.
		if ( monitor == null )
			
			synchronized ( PerformanceMonitor.class ) {
				
				if ( monitor == null )
					monitor   = new PerformanceMonitor();
				
			}//synchronized
			
			return monitor;
			
	}//getInstance
	
	
	/**
	 * <br><br>
	 * This method returns the two list corresponding to the available points in this performance monitor.
	 * If the number of available points is greter then the values that can be stored in the specified buffer,
	 * only the first of them will be returned.
	 *
	 * @param t The array to which will be assigned the time values.
	 * @param m The array to which will be assigned the momory values.
	 * @exception IllegalArgumentException If the specified arrays are null or have different size.  
	 */
	public final void getPoints(final long[] t, final long[] m) throws IllegalArgumentException {
		
		//if null values are specified or the arrays have different size
		if ( (t == null) || (m == null) || (t.length != m.length) )
			throw new IllegalArgumentException("The specified array of time or memory points is not valid.");
		
		synchronized (this.store) {
			
			// Copies at most as many samples as the arrays can hold, oldest first. Array slots
			// beyond the number of stored samples are left unchanged.
			int  howMuch=   store.size() > t.length ? t.length : store.size();
			Point	p = null;

			for (int i = 0; i < howMuch; i++) {
				
				p		= (Point)store.get(i);
				t[i]	= p.x;
				m[i]	= p.y;
				
			}//for
			
		}//synchronized
		
	}//getPoints
	
	
	/**
	 * <br><br>
	 * This method returns the total amount of memory available for the virtual machine.
	 * 
	 * @return The total amount of memory available for the virtual machine.
	 */
	public final long getTotalMemory() {
		
		Runtime r = Runtime.getRuntime();
		
		return r.totalMemory();
		
	}//getTotalMemory
	

	/**
	 * <br><br>
	 * This method returns the number of points actually stored in this monitor.
	 * 
	 * @return int The number of points actually stored in this monitor.
	 */
	public final int points() {
		
		return store.size();
		
	}//points
	
	
	/**
	 * <br><br>
	 * This method sets the maximum number of samples that can be stored in this monitor.
	 * 
	 * @param c The maximum number of samples that can be stored in this monitor.
	 */
	public final void setStorageCapacityMemory(final int c) {
		
		synchronized (this.store) {
			// A smaller capacity does not trim the store at once; it shrinks by one sample per
			// later stored point.
			this.storageCapacity = c;
		}//synchronized
		
	}//setStorageCapacityMemory
	
}//class PerformanceMonitor
