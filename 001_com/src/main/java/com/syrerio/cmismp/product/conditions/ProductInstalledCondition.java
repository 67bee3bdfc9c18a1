package com.syrerio.cmismp.product.conditions;

import com.installshield.product.ProductBuilderSupport;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.ProductStateInterface;

/**
 * This class check if the Product is installed.
 */

public class ProductInstalledCondition extends ProductStateCondition {

	public static final String CR = 
"Licensed Materials - Property of IBM\n"
+"5724-C06\n"
+"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n"
+"US Government Users Restricted Rights - Use, duplication or\n"
+"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"
+"\n";

	/**
	 * To be TRUE, the ProductState must have INSTALLED flag (2).
	 */
	protected boolean isStateMatched(ProductStateInterface state) {
		// Only the INSTALLED bit (2) is tested; the SELECTED bit does not affect the result.
		return state.match(2L);
	}
	

	/**
	 * Bean name in Condition Builder.
	 */
	public String defaultName() {
		return "Product Installed";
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
		desc += "be installed.";
		return desc;
	}
	
	/**
	 * Registers ProductStateCondition with the builder in addition to the parent's classes.
	 */
	public void build(ProductBuilderSupport aBuilder) {
		super.build(aBuilder);
		
		try {
			/* === HERE: When adding any Class used in this class, adjust this section */
			Class cls ;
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
			
			/* === HERE: End of section to be changed */
			
		} catch (Exception e) {
			// Failures are only logged; the build goes on.
			this.logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
		}
	}

	/**
	 * Cached class reference, loaded on first use.
	 */
	static Class productStateConditionClass ;


}
