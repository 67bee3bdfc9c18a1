/*
 * Collects copies of every Product element whose first child is an IsRemoved element holding the
 * text false, and returns them under a new element named like the input root. handleFiltering
 * clears the list and walks the tree through the inherited visit, which calls accept on each node.
 * It then appends the stored copies and clears the list again.
 */
package com.ibm.it.rome.slm.util.export;

import com.ibm.it.rome.common.CmnException;

import java.util.List;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class InventoryProductFilterAlgorithm extends AbstractFilterAlgorithm
{
	private List acceptedNodes = new Vector();
	private Document document = null;

	public InventoryProductFilterAlgorithm()
	{
		super();
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.util.export.AbstractFilterAlgorithm#accept(org.w3c.dom.Node)
	 */
	protected void accept(Node node)
	{
		if( !node.getNodeName().equals("Product") )
			return;
		Node firstChild = node.getFirstChild();
		if( firstChild != null && firstChild.getNodeName().equals("IsRemoved") )
		{
			// Expects IsRemoved to have a text child. The value is compared case-sensitively with
			// "false", so "FALSE" or "true" drops the product.
			String isRemovedValue = firstChild.getFirstChild().getNodeValue();
			if( isRemovedValue.equals(Boolean.FALSE.toString()) )
				acceptedNodes.add(createProductCopy(node));
		}
	}

	/***
	 * Creates a clone of current product element, removing the
	 * IsRemoved element.
	 *
	 * @return
	 */
	private final Node createProductCopy(Node node)
	{
		// A deep clone, so the input tree keeps its Product. The clone belongs to the same
		// document but has no parent until it is appended to the new root.
		Node clone = node.cloneNode(true);
		Node firstChild = clone.getFirstChild();
		if( firstChild != null )
			clone.removeChild(firstChild);
		return clone;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.util.export.AbstractFilterAlgorithm#handleFiltering(org.w3c.dom.Node)
	 */
	protected Node handleFiltering(Node inputRoot) throws CmnException
	{
		reset();
		this.document = inputRoot.getOwnerDocument();
		Element root = document.createElement(inputRoot.getNodeName());
		visit(inputRoot);
		int acceptedNodesSize = acceptedNodes.size();
		tracer.trace("Adding [{0}] nodes to root.", acceptedNodesSize);
		for(int i=0; i<acceptedNodesSize; i++)
		{
			Node product = (Node) acceptedNodes.get(i);
			if( product != null )
				root.appendChild(product);
		}
		reset();
		return root;
	}

	/**
	 * Resets cache.
	 * @throws CmnException
	 */
	public final void reset() throws CmnException
	{
		
		if( this.acceptedNodes != null )
			this.acceptedNodes.clear();		
	}
}
