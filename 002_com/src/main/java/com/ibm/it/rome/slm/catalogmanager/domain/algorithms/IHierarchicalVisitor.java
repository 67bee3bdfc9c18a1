package com.ibm.it.rome.slm.catalogmanager.domain.algorithms;

import com.ibm.it.rome.slm.catalogmanager.domain.Component;
import com.ibm.it.rome.slm.catalogmanager.domain.Release;
import com.ibm.it.rome.slm.catalogmanager.domain.ReleaseComponentLink;
import com.ibm.it.rome.slm.catalogmanager.domain.ReleaseReleaseLink;

/**
 * This interface identifies the visit methods used for visiting
 * a hierarchical product structure, like the product hierarchy
 * or the branches.
 */
public interface IHierarchicalVisitor {
	/**
	 * @param pv the release being entered
	 * @return true if the visit was successful
	 */
	boolean visitEnter(Release pv);
    
	/**
	 * @param pv the release being left
	 * @return true if the visit was successful
	 */
	boolean visitLeave(Release pv);
	
    /**
     * @param pc the component
     * @return true if the visit was successful
     */
    boolean visit(Component pc);
	
    /**
     * @param l the release to release link
     * @return true if the visit was successful
     */
    boolean visit(ReleaseReleaseLink l);
	
	/**
	 * @param c the release to component link
	 * @return true if the visit was successful
	 */
	boolean visit(ReleaseComponentLink c);
}
