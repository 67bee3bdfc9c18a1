package com.ibm.it.rome.slm.report.export;

import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Iterator;

/**
 * Traverses the whole tree of a gathered query result, closing only the nodes
 * at or below the trigger depth.
 */
public class StreamingCommandDown implements StreamingEntityVisitorCommand {

	/** The depth from which nodes are closed. */
	private int triggerDepth = 0;
	
	/**
	 * @param startDepth the trigger depth
	 */
	public StreamingCommandDown(int startDepth) {
		super();
		triggerDepth = startDepth;
	}
	
	/** {@inheritDoc} */
	public void traverse(AbstractEntityVisitor visitor, Result rootNode, int depth)
		throws SlmException {
		// Every node is visited, whatever its depth.
		rootNode.accept(visitor);
		//stop before reaching the maximum depth in the tree
		if (!rootNode.isAtMaxDepth()) {
			
            Iterator iterator = rootNode.getChildIterator();
            // Every node that has children is opened, including nodes above the trigger depth.
            visitor.notifyDown(rootNode);
			while (iterator.hasNext()) {
	            traverse(visitor, (Result)iterator.next(), depth+1);
	        }
			
			// Only nodes at or below triggerDepth are closed, so the opens above the trigger are
			// left for the caller to balance.
			if (depth >= triggerDepth) {
	            visitor.notifyUp(rootNode);
	        }

		}

	}

}
