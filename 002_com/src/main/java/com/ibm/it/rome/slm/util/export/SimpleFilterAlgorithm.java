package com.ibm.it.rome.slm.util.export;

import com.ibm.it.rome.common.CmnException;

import java.util.List;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * A <code>SimpleFilterAlgorithm</code> provides a generic, template-like implementation
 * of a <code>FilterAlgorithm</code> class.
 *
 * <p>It implements the <code>FilterAlgorithm. filter()</code> method and provide a set
 * of abstract methods to be implemented from derived classes.
 *
 */
public abstract class SimpleFilterAlgorithm
  extends AbstractFilterAlgorithm
{

  /**
   * Abstract method that is responsible for a single Node object to be accepted by the
   * implementor for successive re-filtering.
   *
   * <p>The method is called by the visitors while parsing the document: in case the node 
   * received as input is not rejected,it will be explicitly accepted by this object for
   * further re-filtering.
   *
   * @param visitedNode the Node object to be accepted by the implementor of the filtering
   * algorithm.
   */
  protected abstract void accept(Node visitedNode);

  /**
   * Clones and creates a copy of the input node and assures that no other node will be affected
   * by costitiuent objects or nodes.
   *
   * @param originalNode the Node object which shall be cloned.
   */
  protected abstract Node createCopy(Node originalNode);

  /**
   * Template method that actually implement the Node filtering: see the <code>#filter</code>
   * method for details.
   */
  protected Node handleFiltering(Node nodeToFilter)
    throws CmnException
  {
    reset();

    // New elements must be created by the owner document of the input node, or appending them
    // would fail. If the input node is itself a Document, getOwnerDocument returns null and this
    // fails.
    document = nodeToFilter.getOwnerDocument();

    // The new root has only the name of the input; its attributes are not copied.
    Node filteredNode = document.createElement(nodeToFilter.getNodeName());

    // The visit calls accept for every node, and implementations add the nodes they keep to
    // acceptedNodes.
    visit(nodeToFilter);

    int size = acceptedNodes.size();
    tracer.trace("Adding [{0}] nodes to root.", size);
    Node currentNode = null;
    for(int i = 0; i < size; i++)
    {
      currentNode = (Node)acceptedNodes.get(i);
      if(currentNode == null)
        continue;
      // appendChild moves a node that is already in the tree, so accepted nodes should be copies
      // (see createCopy) if the original must stay intact.
      filteredNode.appendChild(currentNode);
    }

    // The list is cleared again afterwards, so nodes are not held between calls. The shared list
    // makes concurrent calls on one instance interfere with each other.
    reset();

    return filteredNode;
  }

  /**
   * Resets the list of accepted nodes; the method is called before and after each
   * filtering.
   */
  public final void reset()
    throws CmnException
  {
    if(acceptedNodes != null)
      acceptedNodes.clear();
  }

  /**
   * Reference to a Document object which hides all the other utitily methods to peek over XML
   * Elements.
   */
  protected Document document = null;

  /**
   * A Vector object which contains the list of accepted Nodes after filtering. See the
   * <code>#accept</code> method for details.
   */
  protected List acceptedNodes = new Vector();

  //reference to the XML node name meaning that the isRemoved flag has to be set. See accepted
  //nodes for details.
  protected static final String IS_REMOVED_NODE_NAME = "IsRemoved";
}
