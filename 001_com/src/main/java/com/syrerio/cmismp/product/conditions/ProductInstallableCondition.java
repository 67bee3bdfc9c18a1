package com.syrerio.cmismp.product.conditions;

import com.installshield.product.ProductBuilderSupport;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.ProductStateInterface;

/**
 * This class check if the Product is installable.
 * The condition will be true only if the product is flagged as SELECTED in the panel and still NOT INSTALLED. 
 */

public class ProductInstallableCondition extends ProductStateCondition {

	public static final String CR = 
"Licensed Materials - Property of IBM\n"
+"5724-C06\n"
+"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n"
+"US Government Users Restricted Rights - Use, duplication or\n"
+"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"
+"\n";

	/**
	 * To be TRUE, the ProductState must have SELECTED flag (1) and must NOT HAVE INSTALLED flag (2).
	 */
	protected boolean isStateMatched(ProductStateInterface state) {
		// Both bits are tested separately: a state with both SELECTED (1) and INSTALLED (2) set
		// gives false.
		if (state.match(1L) && !state.match(2L)) {
			return true;
		} else {
			return false;
		}
	}
	

	/**
	 * Bean name in Condition Builder.
	 */
	public String defaultName() {
		return "Product Installable";
	}
	
	
	/**
	 * Description in the Condition Builder.
	 */
	public String describe() {
		String desc = "SPB product " + this.getSpbProductName();
		// evaluate type 1: the condition must hold
		if (this.getEvaluate() == 1){
			desc += " must ";
		} else {
			desc += " must not ";
		}
		desc += "be installable.";
		return desc;
	}
	
	/**
	 * Registers the classes this condition needs at run time with the builder, after the parent's
	 * own set.
	 */
	public void build(ProductBuilderSupport aBuilder) {
		super.build(aBuilder);
		
		try {
			/* === HERE: When adding any Class used in this class, adjust this section */
			Class cls ;
			// The class is loaded once and cached in a static field, then shared by later builds.
			if ( productStateConditionClass == null ) {
				try {
					cls = productStateConditionClass = Class.forName( "com.syrerio.cmismp.product.conditions.ProductStateCondition" );
				} catch ( ClassNotFoundException e ){ 
					throw new NoClassDefFoundError( e.getMessage() ); 
				}
			}
			else
				cls = productStateConditionClass;
				
            aBuilder.putClass( cls.getName() );
			// The resolver is added here in addition to the classes the parent registers.
			if ( productStateResolverClass == null ) {
            	try {
                	cls = productStateResolverClass = Class.forName( "com.syrerio.cmismp.util.ProductStateResolver" );
				} catch ( ClassNotFoundException e ){ 
					throw new NoClassDefFoundError( e.getMessage() ); 
				}
				} else
					cls = productStateResolverClass;
			
			aBuilder.putClass( cls.getName() );
			
			/* === HERE: End of section to be changed */
			
		} catch (Exception e) {
			// Any failure is only logged, so the build continues without these classes.
			this.logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
		}
	}

	/**
	 * Cached class references, loaded on first use.
	 */
	static Class productStateConditionClass ;
	static Class productStateResolverClass ;


}
