package com.ibm.it.rome.slm.report;

import com.ibm.it.rome.slm.admin.report.ComponentData;
import com.ibm.it.rome.slm.admin.report.DayData;
import com.ibm.it.rome.slm.admin.report.NodeData;
import com.ibm.it.rome.slm.admin.report.OOCODData;
import com.ibm.it.rome.slm.admin.report.ProcuredLicenseData;
import com.ibm.it.rome.slm.system.SlmException;

import java.util.Iterator;

/**
 * Abstract class for report data visitors.
 */
public abstract class AbstractEntityVisitor implements EntityVisitor {

	/**
	 * Traverse the tree rooted on the passed Result and call the accept method on each node.
	 * Uses recursion.
	 * @throws SlmException
	 */
	protected final void traverse(final Result rootResult) throws SlmException {
		//this call visit for rootResult.getEntityData() (none for the root)
		final EntityData data = rootResult.getEntityData();
		if (data instanceof OOCODData) visit((OOCODData) data);
		else if (data instanceof DayData) visit((DayData) data);
		else if (data instanceof NodeData) visit((NodeData) data);
		else if (data instanceof ProcuredLicenseData) visit((ProcuredLicenseData) data);
		else if (data instanceof ComponentData) visit((ComponentData) data);

		// A leaf is visited but never gets notifyDown or notifyUp. These are called only around
		// nodes that are not at maximum depth, and they wrap all of that node's children, even
		// when there are none.
		if (!rootResult.isAtMaxDepth()) {
			Iterator it = rootResult.getChildIterator();
			this.notifyDown(rootResult);
			while (it.hasNext()) {
				// The recursion depth equals the depth of the tree.
				traverse((Result) it.next());
			}//.while
			this.notifyUp(rootResult);
		}//.if
	}//traverse

	protected abstract void notifyUp(final Result rootResult);
	protected abstract void notifyDown(final Result rootResult);

	public abstract void doVisit(final Result rootResult) throws SlmException;

	public abstract void visit(final OOCODData data) throws SlmException;
	public abstract void visit(final DayData data) throws SlmException;
	public abstract void visit(final NodeData data) throws SlmException;
	public abstract void visit(final ProcuredLicenseData data) throws SlmException;
	public abstract void visit(final ComponentData data) throws SlmException;
}//AbstractEntityVisitor
