package com.ibm.it.rome.slm.report.export;

import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Iterator;

/**
 * Responsible for the tree traversal only at the specified level of a gathered query result,
 * and the below levels.
 */
public class StreamingCommandFromTrigger implements StreamingEntityVisitorCommand {

	/** The depth at which the view starts. */
	private int triggerDepth = 0;
	
	/**
	 * The depth. This command ignores the levels
	 * above the depth parameter.
	 * 
	 * @param startDepth
	 */
	public StreamingCommandFromTrigger(int startDepth) {
		super();
		triggerDepth = startDepth;
	}

	/** {@inheritDoc} */
	public void traverse(AbstractEntityVisitor visitor, Result rootNode, int depth)
		throws SlmException {
		
		//if the current element needs to be exported.
		if (depth >= triggerDepth) {
			// Nodes above triggerDepth are skipped, but the traversal still goes down through them
			// to reach deeper levels.
			rootNode.accept(visitor);
		}
		
		//stop before reaching the maximum depth in the tree
		if (!rootNode.isAtMaxDepth()) {
		
            Iterator iterator = rootNode.getChildIterator();
            // Opens and closes use the same depth test, so they always stay paired.
            if (depth >= triggerDepth) {
            	visitor.notifyDown(rootNode);
            }
			while (iterator.hasNext()) {
	            traverse(visitor, (Result)iterator.next(), depth+1);
	        }
			
            if (depth >= triggerDepth) {
            	visitor.notifyUp(rootNode);
            }

		}

	}

}
