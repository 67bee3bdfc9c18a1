package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.system.SqlUtility;

import java.util.Arrays;
import java.util.Date;

/**
 * A line of points whose X values must be in ascending order, because sampling runs binary
 * searches on them. Every position up to size must be filled before the statistics or the sampling
 * are used.
 */
public class PlotLine {
	private static final String COPYRIGHT = "(C) Copyright IBM Corporation 2001-2002.  All rights reserved.";
	
	//raw data
	private final Number[] xCoordinates;
	private final Number[] yCoordinates;
	private final int size;
	private final double yScale;
	
	//statistics
	private Number yAverage;
	private Number xMax;
	private Number yMax;
	private Number xMin;
	private Number yMin;
	private Number hwmValue;
	private Number lwmValue;
	private Number hwmX;
	private Number lwmX;
	
	//data samples
	private int numSamples;
	private Number[] sampledXCoordinates;
	private Number[] sampledYCoordinates;
	
	
	public PlotLine(int size, double yScale) {
		this.xCoordinates = new Number[size];
		this.yCoordinates = new Number[size];
		this.size = size;
		this.yScale = yScale;

		//initializes statistics
		this.hwmValue = null;
		this.lwmValue = null;
		this.hwmX = null;
		this.lwmX = null;
		
		this.numSamples = 0;
		// sampled values are equal to original ones.
		sampledXCoordinates = xCoordinates;
		sampledYCoordinates = yCoordinates;
	}
	
	public void addPoint(Number x, Number y, int pos) {
		// A pos at or above size is silently dropped. A negative pos is not checked.
		if (pos<size) {
			this.xCoordinates[pos] = x;
			this.yCoordinates[pos] = y;
		}
	}
	
	
	public Number[] getXCoordinates() {
		return this.xCoordinates;
	}
	
	public Number[] getYCoordinates() {
		return this.yCoordinates;
	}
	
	public Number[] getScaledYCoordinates() {
		// When the scale is exactly 1 the internal array itself is returned, not a copy. Otherwise
		// every value becomes a Double, for example 500 with scale 100 gives 5.0.
		if (this.yScale==1)
			return this.yCoordinates;
		
		Number[] scaledYCoordinates = new Number[yCoordinates.length];
		for (int i=0; i<yCoordinates.length; i++) 
			scaledYCoordinates[i] = new Double(yCoordinates[i].doubleValue()/this.yScale);
		
		return scaledYCoordinates;
	}
	
	public int getSize() {
		return this.size;
	}
	
	public double getYScale() {
		return this.yScale;
	}

	public Number getXMax() {
		return xMax;
	}

	public Number getYMax() {
		return yMax;
	}

	public Number getXMin() {
		return xMin;
	}

	public Number getYMin() {
		return yMin;
	}

	public Number getHwmValue() {
		return hwmValue;
	}

	public Number getHwmX() {
		return hwmX;
	}
	
	public Number getLwmValue() {
		return lwmValue;
	}

	public Number getLwmX() {
		return lwmX;
	}

	public Number getYAverage() {
		return yAverage;
	}
	
	/**
	 * Sets the number of samples of the line, using the first and last xCoordinates
	 * as starting and ending sampled X coords
	 * @param numSamples the number of sampledXCoordinates and sampledYCoordinates.
	 */
	public void sample(int numSamples) {
		sample(numSamples, xCoordinates[0], xCoordinates[xCoordinates.length-1]);
	}
	
	/**
	 * Sets the number of samples of the line, copying xCoordinates and yCoordinates nearest to startX and endX. 
	 * @param numSamples the number of sampledXCoordinates and sampledYCoordinates.
	 * @param startX the value for the first sampled X coord
	 * @param endX the value for the last sampled X coord
	 */
	public void sample(int numSamples, Number startX, Number endX) {
		// A single sample is rejected, because the step between samples divides by numSamples-1.
		if (numSamples<0 || numSamples==1)
			throw new IllegalArgumentException("Incorrect numSamples in input: " + numSamples);
			
		// Only the first and last points are checked; a null in between fails later.
		if (xCoordinates[0]==null || xCoordinates[xCoordinates.length-1]==null)
			throw new IllegalStateException("Data are not yet filled");
		
		this.numSamples = numSamples;
		
		//if no samples were requested, exhaustive listing of coords will be used
		if (this.numSamples==0) {
			sampledXCoordinates = xCoordinates;
			sampledYCoordinates = yCoordinates;
			return;
		}
		
		//fill sampled x from startX to endX with numSamples points
		fillSampledX(startX, endX);
		
		//fill sampled y with max points on subranges defined by sampled x
		fillSampledY();
	}

	/**
	 * @return Returns the numSamples.
	 */
	public int getNumSamples() {
		return this.numSamples;
	}

	/**
	 * @return Returns the sampledXCoordinates.
	 */
	public Number[] getSampledXCoordinates() {
		return this.sampledXCoordinates;
	}

	public Number[] getSampledYCoordinates() {
		return this.sampledYCoordinates;
	}
	
	public Number[] getScaledSampledYCoordinates() {
		if (this.yScale==1)
			return sampledYCoordinates;
		
		Number[] sampledScaledYCoordinates = new Number[sampledYCoordinates.length];
		for (int i=0; i<sampledYCoordinates.length; i++) 
			sampledScaledYCoordinates[i] = new Double(sampledYCoordinates[i].doubleValue()/this.yScale);
		
		return sampledScaledYCoordinates;
	}

	/** This function gets boundaries of the PlotLine:
	 * yAverage
	 * xMax
	 * yMax
	 * xMin
	 * yMin
	 * hwmValue
	 * hwmX
	 * lwmValue
	 * lwmX
	 * 
	 * This should be called after all the points have been filled in.
	 */
	public void calculateBoundaries() {
		// The average is the area under a step function, where each y holds until the next x,
		// divided by the whole x span. For example, the points (0,2), (10,4), (20,0) give (10*2 +
		// 10*4) / 20 = 3. When all x values are equal the average is 0.
		if (this.size == 0)
			return;
		
		//Calculate the average. Calculate the area under a piecewise constant function.
		double areaUnder = 0.0;
		double prevX = xCoordinates[0].doubleValue();
		double prevY = yCoordinates[0].doubleValue();
		hwmValue = yCoordinates[0];
		lwmValue = yCoordinates[0];
		hwmX = xCoordinates[0];
		lwmX = xCoordinates[0];
		
		for (int i = 1; i < xCoordinates.length; i++) {
			double currentX = xCoordinates[i].doubleValue();
			areaUnder += ((currentX - prevX) * prevY);
			prevY = yCoordinates[i].doubleValue();
			prevX = currentX;
			
			// The strict comparisons keep the first x at which a maximum or minimum is reached.
			if (hwmValue.doubleValue() < yCoordinates[i].doubleValue()) {
				hwmValue = yCoordinates[i];
				hwmX = xCoordinates[i];
			}
			
			if (lwmValue.doubleValue()>yCoordinates[i].doubleValue()) {
				lwmValue = yCoordinates[i];
				lwmX = xCoordinates[i];				
			}
		}

		//sets boundaries
		xMax = xCoordinates[xCoordinates.length-1];
		xMin = xCoordinates[0];
		// The lowest y bound is always 0, whatever the data; the low-water mark is kept apart in
		// lwmValue.
		yMin = new Long(0);
		yMax = hwmValue;
		
		//calculates average usage
		double totalInterval = xCoordinates[xCoordinates.length-1].doubleValue()-xCoordinates[0].doubleValue();
		yAverage = (totalInterval==0) ? new Double(0) : (new Double(areaUnder/totalInterval));
	}
	
	
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("{");
		buffer.append("yScale=" + yScale);
		buffer.append(", size=" + size);
		buffer.append(", yAverage=" + yAverage);
		buffer.append(", numSamples=" + numSamples);
		if (xCoordinates.length>0) {
			buffer.append(", fullEvents=");
			for (int i=0; i<xCoordinates.length; i++) { 
				buffer.append("(").append(SqlUtility.formatDate(new Date(xCoordinates[i].longValue()))).append(", ").append(yCoordinates[i]).append("), ");
			}
			
			//removes last chars
			buffer.delete(buffer.length()-2, buffer.length());
		}
			
		if (numSamples>0) {
			buffer.append(", sampledEvents=");
			for (int i=0; i<sampledXCoordinates.length; i++) { 
				buffer.append("(").append(SqlUtility.formatDate(new Date(sampledXCoordinates[i].longValue()))).append(", ").append(sampledYCoordinates[i]).append("), ");
			}
				
			//removes last chars
			buffer.delete(buffer.length()-2, buffer.length());
		}
		
		buffer.append("}");
		
		return buffer.toString();
	}


	/**
	 * Fills sampledXCoordinates from startX to endX with numSamples points
	 */
	private void fillSampledX(Number startX, Number endX) {
		// The type of the first raw x decides whether the samples are Long or Double. With Long
		// values the step is rounded down, for example 0 to 10 with 4 samples gives 0, 3, 6, 10,
		// because the last value is forced to endX.
		if (xCoordinates[0] instanceof Long) {
			sampledXCoordinates = new Long[numSamples];
			
			long longStartX = startX.longValue();
			long longEndX = endX.longValue();
			long step = (longEndX-longStartX)/(numSamples-1);
			
			for (int i=0; i<numSamples-1; i++) 
				sampledXCoordinates[i] = new Long(longStartX + step*i);
			
			//assures last coord to be equal to longEndX
			sampledXCoordinates[numSamples-1] = new Long(longEndX);
		}
		else {
			sampledXCoordinates = new Double[numSamples];
			
			double doubleStartX = startX.doubleValue();
			double doubleEndX = endX.doubleValue();
			double step = (doubleEndX-doubleStartX)/(numSamples-1);
			
			for (int i=0; i<numSamples-1; i++) 
				sampledXCoordinates[i] = new Double(doubleStartX + step*i);
			
			//assures last coord to be equal to doubleEndX
			sampledXCoordinates[numSamples-1] = new Double(doubleEndX);
		}
		
	}

	/**
	 * fill sampled Y with max points on subranges defined by sampled x
	 */
	private void fillSampledY() {
		sampledYCoordinates = new Number[numSamples];
		
		int fromIndex;
		// Each sampled y is the maximum raw y between the indexes of the previous and the current
		// sampled x, both included. The first one is the raw y at or before the first sampled x.
		int toIndex = getIndex(sampledXCoordinates[0], xCoordinates);
		sampledYCoordinates[0] = yCoordinates[toIndex];
		
		for (int i=1; i<numSamples; i++) {
			fromIndex = toIndex;
			toIndex = getIndex(sampledXCoordinates[i], xCoordinates);
			
			sampledYCoordinates[i] = getMax(fromIndex, toIndex, yCoordinates);
		}
	}


	/**
	 * When lValue is not found, binarySearch returns -(insertion point)-1, so -r-2 is the
	 * insertion point minus 1, the last element below lValue. When lValue is below every element,
	 * the first element's index 0 is returned.
	 */
	private int getIndex(Number lValue, Number[] coords) {
		//retrieve the index of the last element of coords not greater than lValue
		int coordsIndex = Arrays.binarySearch(coords, lValue);
		
		if(coordsIndex>=0)
			return coordsIndex;
		else
			return Math.max((-coordsIndex) - 2, 0);
	}
	
	private Number getMax(int fromIndex, int toIndex, Number[] items) {
		Number max = items[fromIndex];
		
		for (int i=fromIndex+1; i<=toIndex; i++) {
			if (items[i].doubleValue()>max.doubleValue())
				max = items[i];
		}
		
		return max;
		
	}
}
