package com.ibm.it.rome.slm.util.export;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.trace.TraceHandler;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class AbstractFilterAlgorithm implements FilterAlgorithm
{
	private Map attributes = new TreeMap();
	protected final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(getClass());
	
	public AbstractFilterAlgorithm() { super(); }

	/***
	 * Sub classes have to implement this method to decide whether to
	 * accept or not current node.
	 *
	 * @param node
	 * */
	protected abstract void accept(Node node);

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.util.export.FilterAlgorithm#addAttributes(org.w3c.dom.Element)
	 */
	public final void addAttributes(Element element)
	{
		Map attributes = getAttributes();
		// A null element or an empty or null attribute map leaves the element untouched.
		if( element == null || attributes == null || attributes.isEmpty() )
			return;

		Object key = null;
		Object value = null;
		String stringKey = null;
		String stringValue = null;
		for( Iterator it = attributes.keySet().iterator(); it.hasNext(); )
		{
			key = it.next();
			if( key == null )
				continue;
			value = attributes.get(key);
			stringKey = key.toString();
			stringValue = (value == null) ? "NULL" : value.toString();
			element.setAttribute(stringKey, stringValue);
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.util.export.FilterAlgorithm#filter(org.w3c.dom.Node)
	 */
	public final Node filter(Node root) throws CmnException
	{
		tracer.trace("Entering the <filter> method.");
		Node out = handleFiltering(root);
		tracer.trace("Leaving the <filter> method.");
		return out;
	}

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.util.export.FilterAlgorithm#getAttributes()
	 */
	public Map getAttributes()
	{
		return this.attributes;
	}

	/***
	 * @param inputRoot
	 * @return
	 * @throws CmnException
	 */
	protected abstract Node handleFiltering(Node inputRoot) throws CmnException;
	
	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.util.export.FilterAlgorithm#setAttributes(java.util.Map)
	 */
	public void setAttributes(Map attributes)
	{
		this.attributes = attributes;
	}
	
	/**
	 * Visit the node passed as formal parameter; the <b>filtering</b>
	 * logic is defined into method {@link AbstractFilterAlgorithm#accept(Node)} which 
	 * has to be implemented from sub-classes.
	 * This method looks for nodes which are filtered, using the logic provided
	 * by {@link AbstractFilterAlgorithm#accept(Node)}.
	 * 
	 * @param node
	 */
	public void visit(Node node)
	{
		NodeList list = node.getChildNodes();
		// The node is offered to accept before its children are, so matches are collected in
		// document pre-order.
		accept(node);
		if( list == null || list.getLength() == 0 )
			return;

		Node child = null;
		// The length is read once, so child nodes that accept moves during the walk can shift the
		// list and be skipped.
		int length = list.getLength();
		for(int i=0; i<length; i++)
		{
			child = list.item(i);
			if( child != null )
				visit(child);
		}
	}
}
