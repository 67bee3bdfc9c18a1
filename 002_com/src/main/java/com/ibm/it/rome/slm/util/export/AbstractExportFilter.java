package com.ibm.it.rome.slm.util.export;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.trace.TraceHandler;

import org.w3c.dom.Node;

/**
 * A <code>AbstractExportFilter</code> is in charge of managing the process of exporting a Node object
 * static of: <ul>
 * <li>Filtering the node to be exported : effectively only select the set of attributes and nodes that
 * participate in the overall result; the excluded ones can refer to strategic data that are considered
 * sensitive for their meaning and have to be ignored. The filtering operation is delegated to a
 * FilterAlgorithm object. </li>
 * <li>Serializing the filtered object to the specified storage unit. The serializing process is delegated
 * to a ExportSerializer object.</li>
 * </ul>
 *
 */
public abstract class AbstractExportFilter
  implements ExportFilter
{

  /**
   * Default constructor.
   */
  public AbstractExportFilter()
  {
  }

  /**
   * Constructor which sets the <code>filterAlgorithm</code> instance to use when filtering Nodes.
   *
   * @param filterAlgorithm the <code>FilterAlgorithm</code> instance to use when filtering Nodes.
   */
  public AbstractExportFilter(FilterAlgorithm filterAlgorithm)
  {
    algorithm = filterAlgorithm;
  }

  /**
   * @see com.ibm.it.rome.slm.util.export.ExportFilter#export()
   */
  public final Node export(Node originalNode) throws CmnException
  {
    tracer.trace("Enter the <export> method.");

    Node exportedNode = null;

    // Without an algorithm the original node is exported as it is; the same instance is passed on,
    // not a copy.
    FilterAlgorithm currentAlgorithm = getAlgorithm();
    if(currentAlgorithm == null)
      exportedNode = originalNode;
    else
      exportedNode = currentAlgorithm.filter(originalNode);

    // A filter that returns null fails here with a NullPointerException when it is traced.
    tracer.trace("Filtering complete. Filtered node name [{0}]", exportedNode.getNodeName());

    // Subclasses hook in after filtering, for example to serialize the node; the result of that
    // hook is what export returns.
    return filteringComplete(exportedNode);
  }

  /**
   * Template method called once the filtering is complete.
   *
   * @param nodeExported the Node obejct representing the filtered object.
   *
   * @return a new Node object that represents the <code>nodeExported</code> at a given
   * state (e.g: serialized).
   */
  protected Node filteringComplete(Node nodeExported) throws CmnException
  {
    // By default the filtered node is returned unchanged, which is how SimpleExportFilter and
    // VoidExportFilter behave.
    return nodeExported;
  }

  /**
   * Gets the <code>FilterAlgorithm</code> instance to use when filtering Nodes.
   *
   * @return the <code>FilterAlgorithm</code> instance to use when filtering Nodes.
   */
  final public FilterAlgorithm getAlgorithm()
  {
    return algorithm;
  }

  /**
   * Sets the <code>FilterAlgorithm</code> instance to use when filtering Nodes.
   *
   * @param newFilterAlgorithm the <code>FilterAlgorithm</code> instance to use when filtering Nodes.
   */
  final public void setAlgorithm(FilterAlgorithm newFilterAlgorithm)
  {
    algorithm = newFilterAlgorithm;
  }

  /**
   * <code>FilterAlgorithm</code> attribute that represents an algorithm that allow to filter the node
   * before it is passe to the specific serialization implementor.
   */
  protected FilterAlgorithm algorithm = null;

  /**
   * The tracer is built from getClass(), so trace output is labelled with the concrete subclass.
   */
  protected final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(getClass());
}
