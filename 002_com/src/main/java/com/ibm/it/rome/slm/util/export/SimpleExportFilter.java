package com.ibm.it.rome.slm.util.export;

/**
 *
 * A <code>SimpleExportFilter</code> is the simplest implementor of the <code>AbstractExportFilter</code>
 * class which will keep the same behaviour.
 *
 */
public class SimpleExportFilter extends AbstractExportFilter
{

  /**
   * Default constructor.
   */
  public SimpleExportFilter()
  {
    // This adds no behaviour: with no algorithm set, export returns the input node as it is.
    super();
  }

}
