package com.syrerio.cmismp.product.conditions;

import com.installshield.product.ProductBeanCondition;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.ProductInfo;
import com.syrerio.cmismp.util.ProductInfoList;
import com.syrerio.cmismp.util.ProductRegistryInterface;
import com.syrerio.cmismp.util.ProductStateInterface;
import com.syrerio.cmismp.util.SPBProductVersion;

/**
 * Generic Class for defining the Abstract Condition based on  having the product in a tested state.
 *
 */
public abstract class ProductStateCondition extends ProductBeanCondition {
	public static final String COPYRIGHT = 
"Licensed Materials - Property of IBM\n"
+"5724-C06\n"
+"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n"
+"US Government Users Restricted Rights - Use, duplication or\n"
+"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n"
+"\n";
	//
	// The type of version check to perform; 1 means the version is not checked.
	private int versionNumberMustBe = 1;
	// The Product name to check.
	private String spbProductName;

	// The Version string to check.
	private String spbProductVersion;
	
	/**
	 * abstract function to be overwritten in Sub-Classes for testing the expected product's state.
	 * @param state the current product state to test.
	 * @return the true or false state of the expected product state
	 */
	protected abstract boolean isStateMatched(ProductStateInterface state);

	/**
	 * Actual logic to check the state of the product in the Evaluate condition call.  
	 * Looks the product up through the ProductRegistryService, then checks its version and state.
	 * If no registry is available the condition is true.
	 * @return successful match of the product state and version comparison. 
	 */
	public boolean evaluateTrueCondition() {
		// Stays false when any exception is caught or the product is not found, so lookup errors
		// give false.
		boolean returnValue = false;

		try {
			logEvent(this, "dbg", "Getting the ProductRegistryService instance");
			GenericCustomService prodService = (GenericCustomService)this.getProductBean().getServices().getService("ProductRegistryService");
			logEvent(this, "dbg", "Got ProductRegistryService");
			
			ProductRegistryInterface prodReg = (ProductRegistryInterface)prodService.invokeMethod("getProductRegistry",new Class[0],new Object[0]);
			// With no registry available the condition is true, whatever the name, version or
			// state.
			if (prodReg == null) {
				returnValue = true;
			} else {
				// search for product name and state
				ProductInfoList infoLst = prodReg.getProductInfoList();				
				logEvent(this, "dbg", "Got products list obj: "+infoLst);
				logEvent(this, "dbg", "Products: "+prodReg.getProductsID());
				
				// A result of -1 means the product is not listed, and the condition stays false.
				int index = infoLst.indexOf(this.spbProductName);
				//
				if ( index > -1 ) {
					ProductInfo pi = (ProductInfo)infoLst.get( index );
					if ( pi != null ) {
						logEvent(this, "dbg", "Found product: "+pi.getName()+" (ver. "+pi.getVersion()+')');
						logEvent(this, "dbg", "comparing with version: "+spbProductVersion);
						// The version is checked first; isStateMatched runs only when the version
						// matches.
						returnValue = checkVersion(pi.getVersion(), this.versionNumberMustBe) && isStateMatched(pi.getState());
					}
				}
			}
		} catch (ServiceException se) {
			logEvent(this, "err", "Could not get the ProductRegistryService!");
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(se));
		} catch (Exception aEx) {
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(aEx));
		}
		logEvent( this, "dbg", "Product State Condition is "+ (returnValue ? "TRUE" : "FALSE" ) );
		return returnValue; 
	}
	
	/**
	 * Logic to check that the version of the product is correct for the given condition logic.
	 * If versionCheckType is 1, or no version is set, the compare is bypassed and true is returned.
	 * @param version the installed product version
	 * @param versionCheckType the compare to use
	 * @return successful match of the version checks
	 */
	private boolean checkVersion(String version, int versionCheckType) {
		// Starts true, so a version that cannot be parsed or compared is logged and still counts
		// as a match.
		boolean retVal = true;
		
		// If we can always match then we do not check the version
		if ( versionCheckType != 1 &&
		     ! ( 
		     	    this.spbProductVersion == null 
		     	    || 
		     		"".equals( this.spbProductVersion.trim() ) 
		     		) ) {
			try {
				SPBProductVersion ver = new SPBProductVersion(spbProductVersion);
				// The expected version is compared with the installed one, so the sign is read
				// from the expected side.
				int result = ver.compareTo(version);
				switch( this.versionNumberMustBe ) {
					case 2 :
						// A negative result, i.e. the expected version below the installed one,
						// passes for type 2.
						retVal = result < 0;
						break;
					case 3 : 
						// A positive result, i.e. the expected version above the installed one,
						// passes for type 3.
						retVal = result > 0;
						break;
					case 4 :
						// Type 4 passes only on an exact match.
						retVal = result == 0;
						break;
					default :
						// should never get here
						retVal = false;
						break;
				}
			} catch (Exception aEx) {
				logEvent(this, "err", ExceptionHelper.convertStackTraceToString(aEx));
			}
		}
		return retVal;
	}
	
	public void setSpbProductName( String name ) {
		this.spbProductName = name;
	}
	
	public String getSpbProductName() {
		return this.spbProductName;
	}

	public void setSpbProductVersion( String version ) {
		this.spbProductVersion = version;
	}
	
	public String getSpbProductVersion() {
		return this.spbProductVersion;
	}
	
	public void setVersionNumberMustBe(int type) {
		this.versionNumberMustBe = type;
	}
	
	public int getVersionNumberMustBe() {
		return this.versionNumberMustBe;
	}

	/**
	 * Registers the classes used by this condition with the builder.
	 * @param aBuilder the builder support
	 */
	public void build(ProductBuilderSupport aBuilder) {
		// Each class used at run time must be registered with the builder; when adding a new
		// class, extend this list in the same way.
		super.build(aBuilder);
		
		try {
			/* === HERE: When adding any Class used in this class, adjust this section */
			Class cls ;
			if ( exceptionHelperClass == null ){
				try{
					cls = exceptionHelperClass = Class.forName( "com.syrerio.cmismp.util.ExceptionHelper" );
				}
				catch ( ClassNotFoundException e ) { throw new NoClassDefFoundError(e.getMessage()); }
			}
			else
				cls = exceptionHelperClass;
			aBuilder.putClass(cls.getName() );
			
			
			if ( productStateConditionConstantsClass == null ){
				try{
					cls = productStateConditionConstantsClass = Class.forName( "com.syrerio.cmismp.util.ProductStateConditionConstants" );
				}
				catch ( ClassNotFoundException e ) { throw new NoClassDefFoundError(e.getMessage()); }
			}
			else
				cls = productStateConditionConstantsClass;
			aBuilder.putClass(cls.getName() );

			if ( productRegistryInterfaceClass == null) {
				try{
					cls = productRegistryInterfaceClass = Class.forName( "com.syrerio.cmismp.util.ProductRegistryInterface" );
				}
				catch ( ClassNotFoundException e ) { throw new NoClassDefFoundError(e.getMessage()); }
			}
			else
				cls = productRegistryInterfaceClass;
			aBuilder.putClass(cls.getName() );
				
			if ( productRegistryClass == null) {
				try{
					cls = productRegistryClass = Class.forName( "com.syrerio.cmismp.util.ProductRegistry" );
				}
				catch ( ClassNotFoundException e ) { throw new NoClassDefFoundError(e.getMessage()); }
			}
			else
				cls = productRegistryClass;
			aBuilder.putClass(cls.getName() );
			
			if ( productInfoUtilsClass == null) {
				try{
					cls = productInfoUtilsClass = Class.forName( "com.syrerio.cmismp.util.ProductInfoUtils" );
				}
				catch ( ClassNotFoundException e ) { throw new NoClassDefFoundError(e.getMessage()); }
			}
			else
				cls = productInfoUtilsClass;
			aBuilder.putClass(cls.getName() );

			if ( productInfoClass == null) {
				try{
					cls = productInfoClass = Class.forName( "com.syrerio.cmismp.util.ProductInfo" );
				}
				catch ( ClassNotFoundException e ) { throw new NoClassDefFoundError(e.getMessage()); }
			}
			else
				cls = productInfoClass;
			aBuilder.putClass(cls.getName() );

			if ( productInfoListClass == null) {
				try{
					cls = productInfoListClass = Class.forName( "com.syrerio.cmismp.util.ProductInfoList" );
				}
				catch ( ClassNotFoundException e ) { throw new NoClassDefFoundError(e.getMessage()); }
			}
			else
				cls = productInfoListClass;
			aBuilder.putClass(cls.getName() );
			
			/* === HERE: End of section to be changed */
			
		} catch (Exception e) {
			// A failure here leaves later classes unregistered and is only logged.
			this.logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
		}
	}

	/**
	 * Cached class references, loaded on first use.
	 */
	static Class exceptionHelperClass ;
	static Class productStateConditionConstantsClass ;
	static Class productRegistryInterfaceClass ;
	static Class productRegistryClass ;
	static Class productInfoUtilsClass ;
	static Class productInfoClass ;
	static Class productInfoListClass ;


}
