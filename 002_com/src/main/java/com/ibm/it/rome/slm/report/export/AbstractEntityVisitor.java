package com.ibm.it.rome.slm.report.export;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.report.AgentData;
import com.ibm.it.rome.slm.admin.report.AgentTopologyData;
import com.ibm.it.rome.slm.admin.report.AvailableLicenseData;
import com.ibm.it.rome.slm.admin.report.AvailableLicenseDetailData;
import com.ibm.it.rome.slm.admin.report.ComponentData;
import com.ibm.it.rome.slm.admin.report.DeployedComponentData;
import com.ibm.it.rome.slm.admin.report.ManagedComponentData;
import com.ibm.it.rome.slm.admin.report.NodeData;
import com.ibm.it.rome.slm.admin.report.PlotData;
import com.ibm.it.rome.slm.admin.report.ProcuredLicenseData;
import com.ibm.it.rome.slm.admin.report.SWComponentData;
import com.ibm.it.rome.slm.admin.report.ScopeData;
import com.ibm.it.rome.slm.admin.report.UnlicensedEventData;
import com.ibm.it.rome.slm.admin.report.UnlicensedEventDetailsData;
import com.ibm.it.rome.slm.admin.report.VMData;
import com.ibm.it.rome.slm.report.Result;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Iterator;

/**
 * Base visitor with empty visit methods and a depth-first traversal of the Result tree.
 * 
 * @see com.ibm.it.rome.slm.report.Result#accept(EntityVisitor)
 */
public abstract class AbstractEntityVisitor implements EntityVisitor {

    static final String COPYRIGHT = "(C) Copyright Acme Ltd 2001-2005. All rights reserved.";

    protected long visitedResultNodes = 0;
    
    protected TraceHandler.TraceFeeder tracer = null;
    
    /** 
     * Traverse the entire Result tree starting from the provided root
     * node and for each node processed, notify down at first and notify up at the end.
     * @throws SlmException 
     */
    protected  final void traverse(Result rootNode) throws SlmException {
        rootNode.accept(this);
        // A progress line is logged every 1000 nodes, starting with the first node, because the
        // counter is checked before it is incremented.
        if (visitedResultNodes%1000 == 0) {
            // The tracer is never set in this class, so subclasses must assign it before traverse
            // runs, or this throws a NullPointerException.
            tracer.jlog("traverse", "Visited " + visitedResultNodes + " result nodes so far...");
        }
        visitedResultNodes++;
        // Leaf-level nodes get accept() but no notifyDown/notifyUp pair, so open and close calls
        // happen only around nodes that have children.
        if (!rootNode.isAtMaxDepth()) {
            Iterator iterator = rootNode.getChildIterator();
            // notifyDown must run before any child is visited, and notifyUp only after all
            // children are done. The XML nesting depends on this order.
            notifyDown(rootNode);
            while (iterator.hasNext()) {
                traverse((Result)iterator.next());
            }
            notifyUp(rootNode);
        }
    }
    
    /**
     * Called after the children of a node have been traversed.
     * @param rootNode
     * @throws SlmException
     */
    public abstract void notifyUp(Result rootNode) throws SlmException;
    
    /**
     * Called before the children of a node are traversed.
     * @param rootNode
     * @throws SlmException
     */
    public abstract void notifyDown(Result rootNode) throws SlmException;
    
    /** {@inheritDoc} */
	public void visit(ComponentData data) throws SlmException {
	}

	/** {@inheritDoc} */
	public void visit(ManagedComponentData data) throws SlmException {
	}

	/** {@inheritDoc} */
	public void visit(SWComponentData data) throws SlmException {
	}

	/** {@inheritDoc} */
	public void visit(AgentData data) throws SlmException {
	}

	/** {@inheritDoc} */
	public void visit(ProcuredLicenseData data) throws SlmException {
	}

    /** {@inheritDoc} */
	public void visit(AvailableLicenseData data) throws SlmException {
	}

    /** {@inheritDoc} */
	public void visit(AvailableLicenseDetailData data) throws SlmException {
	}
		
	/** {@inheritDoc} */
	public void visit(PlotData data) throws SlmException {
	}

	/** {@inheritDoc} */
	public void visit(NodeData data) throws SlmException {
	}
	
	/** {@inheritDoc} */
	public void visit(VMData data) throws SlmException {
	}
	
	/** {@inheritDoc} */
	public void visit(AgentTopologyData agentTopologyData) throws SlmException {
	}

	/** {@inheritDoc} */
	public void visit(DeployedComponentData deployedComponentData)
		throws SlmException {
	}
	
    /** {@inheritDoc} */
	public void visit(ScopeData data) throws SlmException {
	}
    
    /** {@inheritDoc} */
	public void visit(UnlicensedEventData data) throws SlmException {
	}
    
    /** {@inheritDoc} */
	public void visit(UnlicensedEventDetailsData data) throws SlmException {
	}
}
