/*
 * Maps an integer target type to a DefaultTarget that wraps a report query. getTarget scans the
 * fixed table and returns whatever newCopy yields for the matching entry, so the stored entries
 * are never handed out directly. An unknown type throws IllegalArgumentException. The two checked
 * exceptions in the declaration can only come from newCopy.
 */
package com.ibm.it.rome.slm.admin.model;

import com.ibm.it.rome.slm.admin.report.QueryComplexInstalledTreeByAgent;
import com.ibm.it.rome.slm.admin.report.QueryInstalledTreeByAgent;
import com.ibm.it.rome.slm.admin.report.QueryInstalledTreeByProduct;
import com.ibm.it.rome.slm.admin.report.QueryProductTree;
import com.ibm.it.rome.slm.admin.report.QueryVMHierarchy;

//=============================================================================
// TargetSet.java - Concrete TargetSet for df directive to the relative target
//=============================================================================

class TargetSet {

    static final String COPYRIGHT="(C) Copyright Example Vendor 2005. " +
    "All rights reserved.";
    
    /**
     * Entries are found by their type number, not by position, so listing 5 before 3 does not
     * matter; types 1 to 5 each appear once.
     */
    private static final DefaultTarget[] targetSet = 
        {
          new DefaultTarget(1, new QueryInstalledTreeByProduct()),
          new DefaultTarget(2, new QueryInstalledTreeByAgent()),
          new DefaultTarget(5, new QueryComplexInstalledTreeByAgent()),  
          new DefaultTarget(3, new QueryProductTree()),
          new DefaultTarget(4, new QueryVMHierarchy())
        };
    
    public DefaultTarget getTarget(int targetType) 
            throws IllegalAccessException, InstantiationException {
        
        for (int i=0; i<targetSet.length; i++) {
            // The loop returns on the first match: getTarget(3) passes types 1, 2 and 5 and
            // returns from the fourth entry.
            if (targetSet[i].getTargetName() == targetType)
                return targetSet[i].newCopy();
        }
        
        // Reached for any number outside 1 to 5, for example 0 or 6.
        throw new IllegalArgumentException
            ("Target not found for targetIndex "+targetType);
    }
}
