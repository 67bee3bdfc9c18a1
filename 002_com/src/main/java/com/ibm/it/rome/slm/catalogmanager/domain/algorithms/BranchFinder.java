package com.ibm.it.rome.slm.catalogmanager.domain.algorithms;

import java.util.List;

/**
 * Finder interface for Branches management. The finder implementations will
 * search the branches of a structure among the persisted branches.
 */
public interface BranchFinder {

	/**
	 * Finds the branch with the given oid
	 * @param branchOID the internal oid of the branch
	 * @return the Branch object
	 */
    Branch findByLocalOID(Long branchOID);

	/**
	 * Finds the branch with the given oid
	 * @param branchOID the internal oid of the branch
	 * @return the Branch object
	 */
    Branch findByLocalOID(long branchOID);

	/**
	 * Finds branches including the provided oid in the nodes list.
	 * @param releaseOID the oid of the release to search the branches in.
	 * @return a list of Branch object
	 */
    List findByRelease(Long releaseOID);

}
