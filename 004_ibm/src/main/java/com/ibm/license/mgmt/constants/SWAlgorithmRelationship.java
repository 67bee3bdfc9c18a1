package com.ibm.license.mgmt.constants;


/**
 * Values of adm.algorithm_relationship: the kind of target a software inventory algorithm is
 * enabled for, as the text of the target_type column (the target types of the licenses).
 */
public interface SWAlgorithmRelationship {

    /** The organization (customer, enterprise target type 1). */
    String TARGET_TYPE_ORGANIZATION = "1";
}
