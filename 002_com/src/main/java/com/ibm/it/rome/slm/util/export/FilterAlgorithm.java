package com.ibm.it.rome.slm.util.export;

import com.ibm.it.rome.common.CmnException;

import org.w3c.dom.Node;

/**
 * A <code>FilterAlgorithm</code> class is a generic representation of a  class able to
 * filter the received Node object.
 *
 * The algorithm used for filtering is up to the implementor; s/he can decide to filter
 * on specific elements or attributes (as we are dealing with XML here).... s/he can follow
 * the Document Visitor object pattern... 
 *
 */
public interface FilterAlgorithm
{

  /**
   * Processes the input DOM with the filtering algorithm.
   *
   * @param node the DOM node to filter.
   * @return the filtered Node.
   *
   * @throws CmnException if there is at least an error (wrapped in this Exception) when processing
   * the Node instance.
   */
  public Node filter(Node node) throws CmnException;
}
