package com.ibm.it.rome.slm.util.export;

import org.w3c.dom.Node;

/**
 * Exports the usage threshold products that are not removed, each without its IsRemoved flag.
 */
public class UsageThresholdFilterAlgorithm extends SimpleFilterAlgorithm
{
	public UsageThresholdFilterAlgorithm()
	{
		super();
	}

	protected void accept(Node node)
	{
		// Only Product nodes whose first child is IsRemoved "false" are copied.
		if( node.getNodeName().equals("Product") && isNotRemoved(node) )
			acceptedNodes.add(createCopy(node));
	}

	protected Node createCopy(Node node)
	{
		// The copy leaves the source document unchanged; its first child, IsRemoved, is dropped.
		Node clone = node.cloneNode(true);
		clone.removeChild(clone.getFirstChild());
		return clone;
	}

	/**
	 * True when the first child of the node is IsRemoved with the text "false".
	 */
	static boolean isNotRemoved(Node node)
	{
		// Position matters: IsRemoved must be the first child with the exact text "false"; any
		// other layout counts as removed.
		Node firstChild = node.getFirstChild();
		return firstChild != null && firstChild.getNodeName().equals("IsRemoved")
			&& firstChild.getFirstChild() != null
			&& Boolean.FALSE.toString().equals(firstChild.getFirstChild().getNodeValue());
	}
}
