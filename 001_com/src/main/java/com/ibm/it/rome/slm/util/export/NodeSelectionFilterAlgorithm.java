/*
 * Gathers every node whose name equals the configured tag and moves it under a new element named
 * by rootName, which defaults to XMLExport. handleFiltering creates that element in the input's
 * document and copies the inherited attribute map onto it. It then walks the tree through visit so
 * accept can record matches, appends them, and clears the list for the next call.
 */
package com.ibm.it.rome.slm.util.export;

import com.ibm.it.rome.common.CmnException;

import java.util.List;
import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class NodeSelectionFilterAlgorithm extends AbstractFilterAlgorithm
{
	private final String nodeTag;
	private String rootName = "XMLExport";
	private List selectedNodes = new Vector();

	/***
	 * @param nodeTag The nodeTag to set.
	 */
	public NodeSelectionFilterAlgorithm(String nodeTag)
	{
		// A null rootName keeps the XMLExport default.
		this(nodeTag, null);
	}

	/***
	 * @param nodeTag The nodeTag to set.
	 * @param rootName
	 */
	public NodeSelectionFilterAlgorithm(String nodeTag, String rootName)
	{
		super();
		this.nodeTag = nodeTag;
		if( rootName != null )
			this.rootName = rootName;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.util.export.AbstractFilterAlgorithm#accept(org.w3c.dom.Node)
	 */
	protected final void accept(Node node)
	{
		if( node.getNodeName().equals(nodeTag) )
			selectedNodes.add(node);
	}

	/**
	 * @return Returns the rootName.
	 */
	public final String getRootName()
	{
		return rootName;
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.util.export.AbstractFilterAlgorithm#handleFiltering(org.w3c.dom.Node)
	 */
	protected Node handleFiltering(Node inputRoot) throws CmnException
	{
		// Attributes from setAttributes are set before any children are added. A null or empty map
		// adds none.
		Element root = inputRoot.getOwnerDocument().createElement( getRootName() );
		addAttributes(root);
				
		tracer.trace("Retrieving all the nodes with name [{0}] from current document.", nodeTag);
		visit(inputRoot);
		int selectedNodesSize = selectedNodes.size();
		tracer.trace("Adding [{0}] nodes to root.", selectedNodesSize);
		for(int i=0; i<selectedNodesSize; i++)
		{
			Node node = (Node) selectedNodes.get(i);
			// Selected nodes are not cloned, so appendChild detaches each one from its place in
			// the input tree.
			if( node != null )
				root.appendChild(node);
		}
		reset();
		return root;
	}
	
	/**
	 * Resets cache values.
	 * 
	 * @throws CmnException
	 */
	public final void reset() throws CmnException
	{
		
		if( this.selectedNodes != null )
			this.selectedNodes.clear();		
	}

	/**
	 * @param rootName The rootName to set.
	 */
	public final void setRootName(String rootName)
	{
		this.rootName = rootName;
	}
}
