/*
 * Walks the feature children of the product root in /product.xml and sets the "active" property to
 * false on each one whose bean id is not adminComponent, runtimeComponent or agent. The children
 * list and the tree come from the "productService" service, while the write that deactivates a
 * feature goes through ServiceProvider's product service. Any exception ends the walk, is logged,
 * and the stop message is still logged.
 */
package com.ibm.it.rome.slm.install.wizardx.actions;

import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.ProductFeature;
import com.installshield.product.ProductTree;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;

import java.util.Properties;

/**
 * UnsetFlagFeatures
 * Deactivates every product feature except the admin, runtime and agent components.
 */

public class UnsetFlagFeatures extends WizardAction
                               implements MessagesInterface	
{

    /**
     * These three ids are the features left untouched; matching ignores case, so "Agent" or
     * "ADMINCOMPONENT" are kept too.
     */
    private static final String ADM_COMP_NAME = "adminComponent";
    
    private static final String RTM_COMP_NAME = "runtimeComponent";
        
    private static final String AGT_COMP_NAME = "agent";

	//-----------------------------------------------------------------------------
	/**
	 * execute()
	 *
	 * @param evt - the wizard bean event
	 *------------------------------------------------------------------------------
	 */
	public void execute(WizardBeanEvent evt)
	{
		logEvent(this, "msg2", "Start execute()");
	    try {
        	ProductService productService = (ProductService) getService("productService");
        	
        	// The same path is hard-coded again in the setProductBeanProperty call below, so both
        	// must change together.
        	String productFilePath = "/product.xml";
        	// The tree is loaded with the beanId attribute so that getBean below can map each
        	// child's beanId property back to its bean.
        	ProductTree productTree = 
        		productService.getSoftwareObjectTree(productFilePath, new String[] 
        		                                         {"beanId"});
        	    	        	
        	
        	String productTreeRoot = 
                productService.getProductTreeRoot(productFilePath);
	        
	        String[] attributeNames = { "beanId",
	        		                    "displayName" 
	        }; 

	        // Filtering on the ProductFeature class keeps other bean types out of the children
	        // list, which is what lets the loop cast each bean to ProductFeature.
	        Properties props = new Properties();
	        props.put("filter.class", ProductFeature.class.getName());
        	
        	// get a set of the feature of the product
        	Properties componentProps[] = productService.getProductBeanChildren(
        			productFilePath,  // path of the Java XML representation 
                                      // of the product bean
        			productTreeRoot,  // id of the product bean get children for
        			attributeNames,   // attributes to select
        			props             // search criteria
        			);                
        	
        	int size = componentProps.length;
        	for (int i=0; i<size; i++) {
        		// The id is read back from the bean in the tree rather than used straight from the
        		// property.
        		String featureId = 
        			((ProductFeature)productTree.
        					getBean(componentProps[i].
        							getProperty("beanId"))
        			).getBeanId();
        	    
        		if ( !( featureId.equalsIgnoreCase(ADM_COMP_NAME) ||
        				featureId.equalsIgnoreCase(RTM_COMP_NAME) ||
        				featureId.equalsIgnoreCase(AGT_COMP_NAME)
        			  )
        		)  
        		{
        			// Already inactive features are written again; the call only ever sets false.
        			logEvent(this, "dbg", "Unset feature "+featureId);
        			ServiceProvider.getProductService().
        			                setProductBeanProperty(
        			                		"/product.xml", featureId, 
        			                		"active", Boolean.valueOf(false)
        			                );
         		}
        	}

	    }

	    catch (Exception e){
	         // The catch sits outside the loop, so a failure on one feature leaves every later
	         // feature with its current active value, and nothing is rethrown to the wizard.
	         logEvent(this, "err", "Exception" + e);
	    }
	    logEvent(this, "msg2", "Stop execute()");
	}

}
