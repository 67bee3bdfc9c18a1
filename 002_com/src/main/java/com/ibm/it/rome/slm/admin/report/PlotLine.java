package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.slm.system.SqlUtility;

import java.util.Arrays;

/**
* Container class for line data associated to a graph.
*/
public class PlotLine
{
static final String COPYRIGHT =
      "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";


  /**
  * Simple number coordinates arrays whose length is related to the size of the plot.
  * Required a constructor taking size as a parameter.
  */
  private final Number[] xCoordinates, yCoordinates;


  /** Size of coordinates arrays. */
  private final int size;


  /** Scale for reported data. */
  private final double yScale;


  /** Average of related object. */
  private Number yAverage;


  /** Maximum of X coodinate. */
  private Number xMax;


  /** Maximum of Y coodinate. */
  private Number yMax;


  /** Minimum of X coodinate. */
  private Number xMin;


  /** Minimum of Y coodinate. */
  private Number yMin;


  /** Higher water mark value. */
  private Number hwmValue;


  /** Lower water mark value. */
  private Number lwmValue;


  /** Higher water mark coordinate. */
  private Number hwmX;


  /** Lower water mark coordinate. */
  private Number lwmX;


  /** Number of samples. */
  private int numSamples;


  /** Array of sampled x coordinates. */
  private Number[] sampledXCoordinates;


  /** Array of sampled y coordinates. */
  private Number[] sampledYCoordinates;


  /**
  * Constructor of the class. The line starts not sampled.
  * @param s the number of expected points
  * @param y the scale factor used for Y coordinate
  */
  public PlotLine(int s, double y)
  {
    // Initialize arrays
    xCoordinates = new Number[s];
    yCoordinates = new Number[s];
    size = s;
    yScale = y;

    hwmValue = null;
    lwmValue = null;
    hwmX = null;
    lwmX = null;
    numSamples = 0;

    // Until sample is called, the sampled getters return the raw arrays, shared rather than
    // copied.
    sampledXCoordinates = xCoordinates;
    sampledYCoordinates = yCoordinates;
  } // PlotLine Constructor


  /**
  * Add a point to current graph trace.
  * @param x the x coordinate
  * @param y the y coordinate
  * @param index the position of the point, ignored if not below size
  */
  public void addPoint (Number x, Number y, int index)
  {
    // An index at or above size is silently dropped; a negative index still throws.
    if (index < size)
    {
      xCoordinates[index] = x;
      yCoordinates[index] = y;
    }
  } // addPoint


  /** @return the xCoordinates array. */
  public Number[] getXCoordinates ()
  {
    return xCoordinates;
  } // getXCoordinates


  /** @return the yCoordinates array. */
  public Number[] getYCoordinates ()
  {
    return yCoordinates;
  } // getYCoordinates


  /**
  * Accordingly to yScale, calculated scaled coordinates.
  * @return Scaled YCoordinates array or yCoordinates in case of scale = 1.0
  */
  public Number[] getScaledYCoordinates ()
  {
    // With a scale of 1 the live array is returned, so writes to it change this line.
    if (yScale == 1.0)
      return yCoordinates;
    else
    {
      Number[] sy = new Number[yCoordinates.length];
      for (int i=0; i < yCoordinates.length; i++)
        sy[i] = new Double (yCoordinates[i].doubleValue() / yScale);
      return sy;
    }
  } // getScaledYCoordinates


  /** @return the size of coordinates arrays. */
  public int getSize ()
  {
    return size;
  } // getSize


  /** @return the y scale factor. */
  public double getYScale ()
  {
    return yScale;
  } // getYScale


  /** @return the xMax. */
  public Number getXMax ()
  {
    return xMax;
  } // getXMax


  /** @return the yMax. */
  public Number getYMax ()
  {
    return yMax;
  } // getYMax


  /** @return the xMin. */
  public Number getXMin ()
  {
    return xMin;
  } // getXMin


  /** @return the yMin. */
  public Number getYMin ()
  {
    return yMin;
  } // getYMin


  /** @return the Higher water mark value. */
  public Number getHwmValue()
  {
    return hwmValue;
  } // getHwmValue


  /** @return the Higher water mark Coordinate. */
  public Number getHwmX()
  {
    return hwmX;
  } // getHwmX


  /** @return the Lower water mark value. */
  public Number getLwmValue()
  {
    return lwmValue;
  } // getLwmValue


  /** @return the Lower water mark Coordinate. */
  public Number getLwmX()
  {
    return lwmX;
  } // getLwmX


  /** @return the Plot Average. */
  public Number getYAverage ()
  {
    return yAverage;
  } // getYAverage


  /**
  * Fills sampled arrays accordingly to the desired number of samples.
  * Max / min coordinates are set the first and last values in the line.
  * @param n the desired number of samples, 0 means not sampled, 1 is invalid
  * @exception IllegalStateException if coordinate
  * values have not been supplied
  */
  public void sample (int n)
  {
    // Sampling covers the range from the first to the last raw abscissa; a size of zero throws
    // here.
    sample (n, xCoordinates[0], xCoordinates [xCoordinates.length-1]);
  } // sample


  /**
  * Fills sampled arrays accordingly to the desired number of samples.
  * Max / min coordinates are set as user specified.
  * @param n the desired number of samples, 0 means not sampled, 1 is invalid
  * @param minX the minimum desired abscissa
  * @param maxX the maximum desired abscissa
  * @exception IllegalArgumentException if n is negative or 1
  * @exception IllegalStateException if coordinate
  * values have not been supplied
  */
  public void sample (int n, Number minX, Number maxX)
  {
    // One sample would make numSamples-1 zero in fillSampledX, a division by zero.
    if (n < 0 || n == 1)
      throw new IllegalArgumentException("Incorrect numSamples in input: " + n);

    // Only the two ends are checked; a null in between fails later with an exception.
    if (xCoordinates[0] == null || xCoordinates [xCoordinates.length-1] == null)
      throw new IllegalStateException("Data are not yet filled");

    numSamples = n;

    // Zero turns sampling off: the sampled arrays are the raw arrays themselves, not copies.
    if (n == 0)
    {
      sampledXCoordinates = xCoordinates;
      sampledYCoordinates = yCoordinates;
    }
    else
    {
        fillSampledX (minX, maxX);
        fillSampledY ();
    }
  } // sample


  /** @return the number of samples. */
  public int getNumSamples ()
  {
    return numSamples;
  } // getNumSamples


  /** @return the sampledXCoordinates. */
  public Number[] getSampledXCoordinates ()
  {
    return sampledXCoordinates;
  } // getSampledXCoordinates


  /** @return the sampledYCoordinates. */
  public Number[] getSampledYCoordinates ()
  {
    return sampledYCoordinates;
  } // getSampledYCoordinates


  /**
  * Accordingly to yScale, calculated scaled coordinates.
  * @return Scaled smapled YCoordinates array or yCoordinates in case of scale = 1.0
  */
  public Number[] getScaledSampledYCoordinates ()
  {
    // With a scale of 1, this is the same array held in sampledYCoordinates.
    if (yScale == 1.0)
      return sampledYCoordinates;
    else
    {
      Number[] sy = new Number[sampledYCoordinates.length];
      for (int i=0; i < sampledYCoordinates.length; i++)
        sy[i] = new Double (sampledYCoordinates[i].doubleValue() / yScale);
      return sy;
    }
  } // getScaledSampledYCoordinates


  /**
  * Calculates boundaries used to scale the line on screen.
  * In particular, calculates:
  * - xMax, the maximum of the domain
  * - yMax, the maximum of the codomain
  * - xMin, the minimum of the domain
  * - yMin, the minimum of the codomain
  * - yAverage, the average of the f(x) values, as if f(x) were stairs function
  */
  public void calculateBoundaries()
  {
    // Nothing to calculate for an empty line
    if (size == 0)
      return;

    // Area under the stairs function
    double cumulatedArea = 0;
    // Every entry up to size must be filled by then, since a null coordinate fails with an
    // exception here.
    double prevY = yCoordinates[0].doubleValue();
    double prevX = xCoordinates[0].doubleValue();
    double currX;

    hwmValue = yCoordinates[0];
    lwmValue = yCoordinates[0];
    hwmX = xCoordinates[0];
    lwmX = xCoordinates[0];

    for( int i=1; i<xCoordinates.length; i++)
    {
      currX = xCoordinates[i].doubleValue();
      // Stairs function: each y holds until the next x, so its area is the width times the
      // previous y.
      cumulatedArea += (currX-prevX)*prevY;
      prevY = yCoordinates[i].doubleValue();
      prevX = currX;

      // Strict comparisons keep the first x that reaches a tie, for both water marks.
      if( hwmValue.doubleValue() < yCoordinates[i].doubleValue())
      {
        hwmValue = yCoordinates[i];
        hwmX = xCoordinates[i];
      }
      if( lwmValue.doubleValue() > yCoordinates[i].doubleValue())
      {
        lwmValue = yCoordinates[i];
        lwmX = xCoordinates[i];
      }
    }

    // The loop adds each step's area only up to the next point, so the last point's value is still
    // pending here; the average below adds it over one mean step width.
    xMax = xCoordinates[xCoordinates.length-1];
    xMin = xCoordinates[0];
    // The minimum is pinned at zero rather than at the lowest sample; lwmValue holds the real
    // lowest value.
    yMin = new Long (0);

    // Higher Water Mark
    yMax = hwmValue;

    // A single point, or equal first and last abscissae, would make xdelta zero and divide by zero
    // below.
    if (xCoordinates[xCoordinates.length-1].equals(xCoordinates[0]))
      /* First and last abscissa coincide: there is no range to average on,
       * so the maximum is used as average
       */
      yAverage = yMax;
    else
    {
      // Step between two events
      double xdelta = (xCoordinates[xCoordinates.length-1].doubleValue()-xCoordinates[0].doubleValue());
      // Mean spacing between points. Example: x = 0, 10, 30 gives xdelta 30 and a mean step of 15.
      double deltaOfDeltas = xdelta/(xCoordinates.length-1);
      // area calculation: appending last component and also computing average on it
      yAverage = new Double ((cumulatedArea + prevY*deltaOfDeltas)/(xdelta + deltaOfDeltas));
    }
  } // calculateBoundaries


  /**
  * Textual description for debug or trace.
  *
  * @return a textual description of the object
  */
  public String toString()
  {
    StringBuffer sb = new StringBuffer();

    sb.append ("{yScale=")
      .append (yScale);

    sb.append (", size=").append (size);
    sb.append (", yAverage=").append (yAverage);
    sb.append (", numSamples=").append (numSamples);

    // X values are formatted as dates, which assumes they are millisecond timestamps.
    if (xCoordinates.length > 0)
    {
      sb.append (", fullEvents=");
      for (int i=0; i < xCoordinates.length; i++)
      {
        sb.append ("(")
        .append (SqlUtility.formatDate (new java.util.Date (xCoordinates[i].longValue())))
        .append (", ")
        .append (yCoordinates[i])
        .append ("), ");
      }

      // Remove the trailing ", "
      sb.delete (sb.length()-2, sb.length());
    }

    // Shown only when sampling is active; when it is off the sampled arrays equal the raw ones.
    if (numSamples > 0)
    {
      sb.append (", sampledEvents=");

      for (int i=0; i < sampledXCoordinates.length; i++)
      {
        sb.append ("(")
        .append (SqlUtility.formatDate (new java.util.Date (sampledXCoordinates[i].longValue())))
        .append (", ")
        .append (sampledYCoordinates[i])
        .append ("), ");
      }

      // Remove the trailing ", "
      sb.delete (sb.length()-2, sb.length());
    }

    sb.append("}");

    return sb.toString();
  } // toString


  /**
  * Fills sampledXCoordinates array with user specified coordinates.
  * @param startX the initial abscissa
  * @param endX the final abscissa
  */
  private void fillSampledX (Number startX, Number endX)
  {
    // The type of the first raw abscissa picks the sampled array type, so binarySearch in
    // fillSampledY compares like types.
    if (xCoordinates[0] instanceof Long)
    {
      sampledXCoordinates = new Long[numSamples];
      long startLong = startX.longValue();
      long endLong = endX.longValue();

      // Integer division floors the step, so the last slot is set to endLong directly. Example: 0
      // to 10 with 4 samples gives a step of 3 and 0, 3, 6, 10.
      long diff = (endLong - startLong) / (numSamples -1 );
      for (int i=0; i < numSamples -1; i++)
        sampledXCoordinates[i] = new Long (startLong + diff * i);

      // Unrounded last coordinate
      sampledXCoordinates [numSamples -1 ] = new Long (endLong);
    }
    else
    {
      sampledXCoordinates = new Double[numSamples];
      double startDouble = startX.doubleValue();
      double endDouble = endX.doubleValue();
      double diff = (endDouble - startDouble) / (numSamples - 1);

      for (int i=0; i < numSamples -1; i++)
        sampledXCoordinates[i] = new Double (startDouble + diff * i);

      // Unrounded last coordinate
      sampledXCoordinates [numSamples -1 ] = new Double (endDouble);
    }
  } // fillSampledX


  /** Fills sampledYCoordinates array. */
  private void fillSampledY ()
  {
    sampledYCoordinates = new Number [numSamples];
    int fromIndex, toIndex;

    // Picking first sample
    toIndex = getIndex (sampledXCoordinates[0], xCoordinates);
    sampledYCoordinates [0] = yCoordinates [toIndex];

    for (int i=1; i < numSamples; i++)
    {
      fromIndex = toIndex;
      toIndex = getIndex (sampledXCoordinates[i], xCoordinates);
      // Each later sample is the peak over the points from the previous sample's interval to its
      // own, so a short spike is never lost by sampling.
      sampledYCoordinates [i] = getMax (fromIndex, toIndex, yCoordinates);
    }
  } // fillSampledY


  /**
  * In which interval is x.
  * @param x the coordinate
  * @param coordinates an array of coordinates spanning the interval
  * @return the index
  */
  private int getIndex (Number x, Number[] coordinates)
  {
    int index;
    // binarySearch requires xCoordinates to be sorted ascending and of one mutually comparable
    // Number type; a Long key against Double entries fails.
    index = Arrays.binarySearch (coordinates, x);
    if (index >= 0)
      return index;
    else // x is not precisely present in an array of samples
      return Math.max (-index - 2, 0);
  } // getIndex


  /**
  * Extremely simple utility.
  * @param fromIndex the beginning of the interval
  * @param toIndex the ending of the interval
  * @return the max value, if values has more elements it does not consider them
  */
  private Number getMax (int fromIndex, int toIndex, Number[] values)
  {
    Number max = values[fromIndex];
    // Both bounds are inclusive; if toIndex is below fromIndex, values[fromIndex] alone is
    // returned.
    for (int j = fromIndex + 1; j <= toIndex; j++)
      if (values [j].doubleValue() > max.doubleValue())
        max = values[j];
    return max;
  } // getMax

} // PlotLine
