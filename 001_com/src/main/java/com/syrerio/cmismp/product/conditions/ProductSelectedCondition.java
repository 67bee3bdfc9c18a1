package com.syrerio.cmismp.product.conditions;

import com.installshield.product.ProductBuilderSupport;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.ProductStateInterface;

/**
 * This class check if the product is selected.
 */
public class ProductSelectedCondition extends ProductStateCondition {
	
	public static final String CR = 
"Licensed Materials - Property of IBM\n"
+"5724-C06\n"
+"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n"
+"US Government Users Restricted Rights - Use, duplication or\n"
+"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"
+"\n";

	/**
	 * Actual logic to check the state of the product in the Evaluate condition call.  
	 * Confirms that the product is Selected (flag 1) without checking if installed.
	 */
	protected boolean isStateMatched(ProductStateInterface state) {
		// Only the SELECTED bit (1) is tested, so an installed product that is also selected still
		// matches.
		return (state.match(1L));
	}

	/**
	 * Default condition name shown in the condition builder for this condition.
	 * @return a descriptive String for the Current condition.
	 */
	public String defaultName() {
		return "Product Selected";
	}
	
	/**
	 * Description of the condition.
	 * @return a descriptive String for the Current condition.
	 */
	public String describe() {
		String desc = "SPB product " + this.getSpbProductName();
		// evaluate type 1: the condition must hold
		if (this.getEvaluate() == 1) {
			desc += " must ";
		} else {
			desc += " must not ";
		}
		desc += "be selected.";
		return desc;
	}
	
	/**
	 * Registers the classes used by this condition with the builder.
	 * @param aBuilder the builder support
	 */
	public void build(ProductBuilderSupport aBuilder) {
		super.build(aBuilder);
		
		try {
			/* === HERE: When adding any Class used in this class, adjust this section */
			Class cls ;
			// The class is loaded once and cached in a static field.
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
