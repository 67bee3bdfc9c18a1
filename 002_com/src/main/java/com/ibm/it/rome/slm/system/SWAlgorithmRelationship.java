/*
 * Two boxed Short constants, both valued 1, for a relationship's type and target type.
 */
package com.ibm.it.rome.slm.system;

public interface SWAlgorithmRelationship {


    //type 
    public final static Short TYPE_APPLY_TO = new Short((short) 1);

	//target_type
	public final static Short TARGET_TYPE_ORGANIZATION = new Short((short) 1);

}
