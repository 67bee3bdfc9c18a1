package com.ibm.it.rome.slm.util.export;

import org.w3c.dom.Node;

/**
 * Exports the inventory by agent: the agents that are not removed, each with the products that
 * are not removed, all without their IsRemoved flags.
 */
public class InventoryAgentFilterAlgorithm extends SimpleFilterAlgorithm
{
	public InventoryAgentFilterAlgorithm()
	{
		super();
	}

	protected void accept(Node node)
	{
		if( node.getNodeName().equals("Agent") && UsageThresholdFilterAlgorithm.isNotRemoved(node) )
			acceptedNodes.add(createCopy(node));
	}

	protected Node createCopy(Node node)
	{
		Node clone = node.cloneNode(true);
		// Drops the agent's first child, the IsRemoved flag that accept has already checked.
		clone.removeChild(clone.getFirstChild());
		Node child = clone.getFirstChild();
		while( child != null )
		{
			// next is taken before the child may be removed, so the walk continues from the right
			// sibling.
			Node next = child.getNextSibling();
			if( child.getNodeName().equals("Product") )
			{
				// A kept Product loses its first child, IsRemoved; a removed Product is dropped
				// whole.
				if( UsageThresholdFilterAlgorithm.isNotRemoved(child) )
					child.removeChild(child.getFirstChild());
				else
					clone.removeChild(child);
			}
			child = next;
		}
		return clone;
	}
}
