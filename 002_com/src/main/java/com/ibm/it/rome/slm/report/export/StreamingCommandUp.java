package com.ibm.it.rome.slm.report.export;

import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Iterator;

/**
 * Visits and opens only the nodes at or below the trigger depth of a gathered
 * query result, but closes the nodes of every level.
 */
public class StreamingCommandUp implements StreamingEntityVisitorCommand {

	/** The depth from which nodes are visited. */
	private int triggerDepth = 0;
	
	/**
	 * This command does not visit the levels
	 * above the depth parameter.
	 * 
	 * @param depth
	 */
	public StreamingCommandUp(int depth) {
		super();
		triggerDepth = depth;
	}
	
	public void traverse(AbstractEntityVisitor visitor, Result rootNode, int depth)
		throws SlmException {
		
		//if the passed element needs to be exported.
		if (depth >= triggerDepth) {
			// Only nodes at or below triggerDepth are visited and opened.
			rootNode.accept(visitor);
		}
		
		//stop before reaching the maximum depth in the tree
		if (!rootNode.isAtMaxDepth()) {
		
            // Depth counts from 0 at the node first passed in, not from the tree root.
            Iterator iterator = rootNode.getChildIterator();
            if (depth >= triggerDepth) {
            	visitor.notifyDown(rootNode);
            }
			while (iterator.hasNext()) {
	            // notifyUp runs at every level, even above the trigger, so it closes elements the
	            // caller opened earlier.
	            traverse(visitor, (Result)iterator.next(), depth+1);
	        }
			//close at every level
            visitor.notifyUp(rootNode);
		}

	}

}
