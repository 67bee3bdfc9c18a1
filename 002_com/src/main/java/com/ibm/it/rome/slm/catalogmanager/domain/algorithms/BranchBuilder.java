/*
 * Walks a product hierarchy and records one Branch per visited component, made of the entered
 * release oids plus the component oid. A stack of BranchState values tracks the flags along the
 * current path. Each accepted link pushes a state derived from the top one. A component visit pops
 * the state its link pushed, and leaving a release pops the state its link pushed. So each link
 * must be visited before its target.
 */
package com.ibm.it.rome.slm.catalogmanager.domain.algorithms;

import com.ibm.it.rome.slm.catalogmanager.domain.Component;
import com.ibm.it.rome.slm.catalogmanager.domain.Release;
import com.ibm.it.rome.slm.catalogmanager.domain.ReleaseComponentLink;
import com.ibm.it.rome.slm.catalogmanager.domain.ReleaseReleaseLink;
import com.ibm.it.rome.slm.catalogmanager.domain.enums.ProductComponentRelationType;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Visitor that builds the Branches of a product hierarchy.
 */
public class BranchBuilder extends NodeVisitor {

	private Branch currentBranch;

	private List branches = null;

    private Stack branchState = null;
	
	/**
	 * Flags accumulated along the path; the copy constructor lets a child state start from its
	 * parent's values.
	 */
	private class BranchState {
	    boolean isCharged;
	    boolean isManaged;
	    boolean isDeleted;
	    BranchState() {
	        isCharged = true;
	        isManaged = false;
	        isDeleted = false;
	    }
	    BranchState(BranchState old) {
	        isCharged = old.isCharged;
	        isManaged = old.isManaged;
	        isDeleted = old.isDeleted;
	    }
	}
	
	public BranchBuilder() {
		super();
		branches = new ArrayList();
		branchState = new Stack();
        branchState.push(new BranchState());
	}
	
    public boolean visit(ReleaseComponentLink l) {
        if (isToSkip(l.isCharged(), l.isManaged())) {
            return false;
        }
        BranchState oldState = (BranchState)branchState.peek();
        // Charged survives only while every link is charged, and managed sticks once any link is
        // managed; e.g. a charged state plus an uncharged, unmanaged link gives charged=false,
        // managed=false.
        BranchState state = new BranchState(oldState);
        state.isCharged &= l.isCharged();
        state.isManaged |= l.isManaged();
        branchState.push(state);
        return true;
    }

    public boolean visit(ReleaseReleaseLink l) {
        if (isToSkip(l.isCharged(), l.isManaged())) {
            return false;
        }
        BranchState oldState = (BranchState)branchState.peek();
        BranchState state = new BranchState(oldState);
        state.isCharged &= l.isCharged();
        state.isManaged |= l.isManaged();
        branchState.push(state);
        return true;
    }

    public boolean visit(Component c) {
		//Gets relation type
        BranchState ps = (BranchState)branchState.peek();
		// Managed takes precedence over charged, and a path that is neither yields FREE.
		currentBranch = new Branch();
        //Sets the type of the branch
		if (ps.isManaged) {
			currentBranch.setType(ProductComponentRelationType.MANAGED);
		} else if (ps.isCharged) {
			currentBranch.setType(ProductComponentRelationType.CHARGED);
		} else {
			currentBranch.setType(ProductComponentRelationType.FREE);
		}
        //Add nodes
        currentBranch.addNodes(branchNodes);
        currentBranch.addNode(c.getLocalOID());
        //Sets the deleted status
        currentBranch.setDeleted(ps.isDeleted || c.isDeleted());
        //Adds the branch to the branches list
        branches.add(currentBranch);
        currentBranch = null;
        // Drops the state pushed by the ReleaseComponentLink that led to this component.
        branchState.pop();
		return true;
    }
	
	public List getBranches() {
		return branches;
	}
	
    
    public boolean visitEnter(Release r) {
        super.visitEnter(r);
        //Sets the deleted status
        BranchState ps = (BranchState)branchState.peek();
        // Changes the top state in place, so every state pushed beneath this release copies its
        // deleted flag.
        ps.isDeleted |= r.isDeleted();
        return true;
    }

    public boolean visitLeave(Release r) {
        super.visitLeave(r);
        branchState.pop();
        return true;
    }
    
    public boolean isToSkip(boolean isCharged, boolean isManaged) {
        boolean ret = false;
        if (branchState.size() > 1 ) {
            // Index 1 counts from the bottom, so this reads the state pushed by the first accepted
            // link, not the top; if that state is managed, an uncharged or managed link is
            // skipped, otherwise only managed links are.
            BranchState oldState = (BranchState)branchState.get(1);
            if (oldState.isManaged) {
                ret = !isCharged || isManaged;
            } else {
                ret = isManaged;
            }
        }
        return ret;
    }
    
}
