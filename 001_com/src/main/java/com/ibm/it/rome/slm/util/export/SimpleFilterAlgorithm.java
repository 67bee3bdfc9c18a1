/*
 * Base for filters that keep the nodes chosen by a subclass's accept, storing them in
 * acceptedNodes, and return them under a new element with the input root's name. handleFiltering
 * clears the list, records the owner document for subclasses, walks the tree with visit, appends
 * the collected nodes and clears the list again.
 */
package com.ibm.it.rome.slm.util.export;

import com.ibm.it.rome.common.CmnException;

import java.util.List;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class SimpleFilterAlgorithm extends AbstractFilterAlgorithm
{
	protected static final String IS_REMOVED_NODE_NAME = "IsRemoved";
	protected Document document = null;
	protected List acceptedNodes = new Vector();

	public SimpleFilterAlgorithm()
	{
		super();
	}

	protected abstract void accept(Node node);

	protected abstract Node createCopy(Node node);

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.util.export.AbstractFilterAlgorithm#handleFiltering(org.w3c.dom.Node)
	 */
	protected Node handleFiltering(Node inputRoot) throws CmnException
	{
		// The list is cleared both before and after, so each call starts empty even if an earlier
		// walk stopped with an exception.
		reset();
		this.document = inputRoot.getOwnerDocument();
		Element root = document.createElement(inputRoot.getNodeName());
		visit(inputRoot);
		int acceptedNodesSize = acceptedNodes.size();
		tracer.trace("Adding [{0}] nodes to root.", acceptedNodesSize);
		for(int i=0; i<acceptedNodesSize; i++)
		{
			Node node = (Node) acceptedNodes.get(i);
			if( node != null )
				root.appendChild(node);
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
		
		if( acceptedNodes != null )
			acceptedNodes.clear();		
	}
}
