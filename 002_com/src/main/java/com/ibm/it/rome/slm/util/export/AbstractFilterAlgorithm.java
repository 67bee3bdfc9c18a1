package com.ibm.it.rome.slm.util.export;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.trace.TraceHandler;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A <code>AbstractFilterAlgorithm</code> class is an abstract base implementor of a
 * generic filtering algorithm.
 *
 */
public abstract class AbstractFilterAlgorithm
  implements FilterAlgorithm
{
  /**
   * Called for each Node reached while visiting the document.
   *
   * @param visitedNode the visited Node object.
   */
  protected abstract void accept(Node visitedNode);

  /**
   * Abstract method which actually implements the filtering algorithm on the received
   * Node object.
   *
   * @param nodeToFilter the Node object to filter.
   * @return the filtered Node object.
   */
  protected abstract Node handleFiltering(Node nodeToFilter) throws CmnException;

  /**
   * Performs the given Node filtering: the template method is charged in charging derived
   * classes to actually filter nodes; the method documents the operation that has been
   * executed and encapsulates the details.
   * 
   * @param nodeToFilter the Node to be filtered.
   * @return the filtered Node.
   */
  public final Node filter(Node nodeToFilter) throws CmnException
  {
    tracer.trace("Entering the <filter> method.");
    Node filteredNode = handleFiltering(nodeToFilter);
    tracer.trace("Leaving the <filter> method.");
    return filteredNode;
  }

  /**
   * Writes the common attributes to the given element; a null value is written
   * as "NULL".
   *
   * See also: <code>#getAttributes</code> for more infos.
   *
   * @param element the Element instance to get the attributes for.
   */
  final public void addAttributes(Element element)
  {
    // getAttributes can be overridden, so the map is read through it and not from the field.
    Map attributes = getAttributes();
    if((element == null) || (attributes == null) || attributes.isEmpty())
      return;

    Iterator iterator = null;
    String key = null;
    String value = null;
    Object object = null;
    Object attributeValue = null;
    for(iterator = attributes.keySet().iterator(); iterator.hasNext();)
    {
      object = iterator.next();
      // Null keys are skipped, since setAttribute needs a name. The default TreeMap does not
      // accept null keys anyway, but a map supplied through setAttributes might.
      if(object == null)
        continue;
      key = object.toString();

      attributeValue = attributes.get(object);
      // Null values are written as the literal "NULL" so that the attribute still appears in the
      // output.
      value = attributeValue == null ? "NULL" : attributeValue.toString();

      element.setAttribute(key, value);
    }
  }

  /**
   * Defines the attributes required for the filtered item to be printed out. These attributes are
   * those from the original item that are transferred to the output document.
   *
   * @return the Maps of attributes to query for.
   */
  public Map getAttributes()
  {
    return attributes;
  }

  /**
   * Sets the <code>attributes</code> attribute.
   *
   * @see #getAttributes
   */
  public void setAttributes(Map attributes)
  {
    this.attributes = attributes;
  }

  /**
   * Template method for the visitor pattern that gets visits the document node associated
   * to the input node.
   *
   * @param parentNode the Node object to begin and complete visitations from.
   */
  public void visit(Node parentNode)
  {
    // The visit is pre-order and depth-first: accept runs on a node before any of its children.
    // The recursion depth equals the depth of the tree.
    NodeList childNodes = parentNode.getChildNodes();
    Node node;

    accept(parentNode);
    if(childNodes == null || childNodes.getLength() == 0)
    {
      return;
    }

    // The length is read once, so children that accept adds during the visit are not visited.
    for (int i = 0, len = childNodes.getLength(); i < len; i++)
    {
      node = childNodes.item(i);

      if ( node != null )
      {
        visit(node);
      }
    }
  }

  /**
   * The set of attributes written to the filtered output elements.
   *
   * See also: <code>#getAttributes</code> for more infos.
   *
   */
  private Map attributes = new TreeMap();
  protected final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(this.getClass());
}
