package com.ibm.it.rome.slm.util.export;

import com.ibm.it.rome.common.CmnException;

import org.w3c.dom.Node;

/**
 * A <code>ExportFilter</code> is in charge of managing the process of exporting a Node object
 * static of: <ul>
 * <li>Filtering the node to be exported : effectively only select the set of attributes and nodes that
 * participate in the overall result; the excluded ones can refer to strategic data that are considered
 * sensitive for their meaning and have to be ignored. The filtering operation is delegated to a
 * FilterAlgorithm object. </li>
 * <li>Serializing the filtered object to the specified storage unit. The serializing process is delegated
 * to a SerializeStrategy object.</li>
 * </ul>
 *
 */
public interface ExportFilter
{
  /**
   * Realizes the exporting action for the Node <code>node</code>.
   *
   * @param node the Node object to be exported
   * @return the exported Node
   *
   * @throws CmnException if there is at least an error (wrapped in this Exception) when processing
   * the Node instance.
   */
  public Node export(Node node) throws CmnException;
}
