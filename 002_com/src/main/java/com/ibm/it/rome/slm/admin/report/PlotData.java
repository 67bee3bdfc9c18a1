package com.ibm.it.rome.slm.admin.report;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.report.EntityData;
import com.ibm.it.rome.slm.report.export.EntityVisitor;
import com.ibm.it.rome.slm.system.SlmException;

/**
* Container class for data associated to a graph. It is important to notice
* that an addPoint utility is NOT provided: points are added to the
* contained PlotLine.<br>
* <br>
* A PlotData is identified by an id and an &quot;explicit&quot; scale
* factor is kept rather than converting raw data so that
* the validity of scale factor related info (maxima and minima)
* is preserved.
*/
public class PlotData extends EntityData
{
static final String COPYRIGHT =
      "(C) Copyright IBM Corporation 2001-2005. All rights reserved.";

private static final TraceHandler.TraceFeeder trace =
  new TraceHandler.TraceFeeder(PlotData.class);

  /**
  * PlotLine object container of related data.
  */
  private PlotLine plotLine = null;


  /**
  * Scale accordingly to which data are reported.
  */
  private int scale = 1;


  /**
  * Constructor of the class.
  * @param id the identifier for these data
  */
  public PlotData (long id)
  {
    // The id identifies the plot data; the scale starts at 1 and the plot line starts null.
    super (id);
  } // PlotData Constructor


  /** Default Constructor */
  public PlotData ()
  {
  } // PlotData Constructor


  /**
  * Getter method.
  * @return the plot line
  */
  public PlotLine getPlotLine()
  {
      return plotLine;
  } // getPlotLine


  /**
  * Getter method.
  * @return the scale
  */
  public int getScale()
  {
      return scale;
  } // getScale


  /**
  * Setter method.
  * @param l the plot line
  */
  public void setPlotLine(PlotLine l)
  {
      plotLine = l;
  } // setPlotLine


  /**
  * Setter method.
  * @param s the scale
  */
  public void setScale(int s)
  {
      scale = s;
  } // setScale


  /**
  * Loads the data.
  * @exception SlmException any error from any data access layer
  */
  public void load()
    throws SlmException
  {
    trace.debug("Loading plot data");
    // fillEntity runs only on the first call; later calls just log. containerResult must be set by
    // then.
    if (!this.isLoaded) {
      trace.debug("Filling entity...");
      this.containerResult.getRoot().getQuery().fillEntity (this);
      trace.debug("Entity filled");
    }
    // The flag is set only if fillEntity returns without an exception, so a failed load is tried
    // again on the next call.
    this.isLoaded = true;
    trace.debug("Plot data loaded");
  } // load


  /**
  * Textual description for debug or trace.
  *
  * @return a textual description of the object
  */
  public String toString()
  {
    // The plot line is included through its own toString, which may be long.
    StringBuffer sb = new StringBuffer();

    sb.append ("[id=")
      .append (id)
      .append (", scale = ")
      .append (scale)
      .append (", plotLine=")
      .append (plotLine)
      .append ("]");

    return sb.toString();
  } // toString

/**
 * Visitor double dispatch: the overload for PlotData is chosen at compile time.
 */
public void accept(EntityVisitor visitor) throws SlmException
{
  visitor.visit(this);
}

} // PlotData
