/*
 * Base visitor that keeps the oids of the releases entered so far, from the root down, so
 * subclasses can read the current path when they visit links and components.
 */
package com.ibm.it.rome.slm.catalogmanager.domain.algorithms;

import com.ibm.it.rome.slm.catalogmanager.domain.Component;
import com.ibm.it.rome.slm.catalogmanager.domain.Release;
import com.ibm.it.rome.slm.catalogmanager.domain.ReleaseComponentLink;
import com.ibm.it.rome.slm.catalogmanager.domain.ReleaseReleaseLink;

import java.util.Stack;

/**
 * Generic visitor to implement specific calculation algorithms on a
 * product hierarchy.
 */
public abstract class NodeVisitor implements IHierarchicalVisitor {
    
    /**
     * Pushed on each visitEnter and popped on each visitLeave, so enter and leave calls must be
     * paired.
     */
    protected Stack branchNodes = new Stack();
    
    public NodeVisitor() {
        super();
    }
    
    public abstract boolean visit(ReleaseComponentLink l);
    public abstract boolean visit(ReleaseReleaseLink l);
    public abstract boolean visit(Component c);
    
    public boolean visitEnter(Release pv) {
        branchNodes.add(pv.getLocalOID());
        return true;
    }

    public boolean visitLeave(Release pv) {
        branchNodes.pop();
        return true;
    }
    
}
