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
 * This class unsets the "active" flag of all the features except the core ones.
 */
public class UnsetFlagFeatures extends WizardAction implements MessagesInterface
	{
	/** Costants to define the core feature*/
	private static final String ADM_COMP_NAME = "adminComponent";	
	private static final String RTM_COMP_NAME = "runtimeComponent";
	private static final String AGT_COMP_NAME = "agent";
	
	/**
	 * Execute method.
	 * @param	wbe		the event.
	 */
	public void execute(WizardBeanEvent wbe)
		{
		this.logEvent(this,"msg2", "Start execute()");
		try		
			{
			// The tree and the children are both read from "/product.xml", the same resource the
			// flag is written to below.
			ProductService productService = (ProductService) getService("productService");
			
			/*
			Obtain the root feature (FEATURES node) of the product tree:
			*/
			String xmlResource = "/product.xml";
			ProductTree tree = productService.getSoftwareObjectTree(xmlResource, new String[] { "beanId" });
			String root = productService.getProductTreeRoot(xmlResource);

			/*
			Then get the children of the root from the product service
			*/
			String[] returnProperties = new String[] { "beanId", "displayName" };

			Properties filter = new Properties();
			// Only children of type ProductFeature are returned, which makes the cast inside the
			// loop match the filter.
			filter.put("filter.class", ProductFeature.class.getName());
			Properties[] properties = productService.getProductBeanChildren(xmlResource, root, returnProperties, filter);
			
			/*
			The returned children of the ProductFeature type are processed in a loop.
			*/
			ProductFeature productBean;
			String beanId;
			
			// Only the direct children of the root are visited, so nested subfeatures keep their
			// active flag.
			for (int i = 0; i < properties.length; i++)
				{
				/*
				Get the bean from the tree and its beanId:
				*/
				productBean = (ProductFeature)tree.getBean(properties[i].getProperty("beanId"));
				beanId = productBean.getBeanId();
				
				// if the feature is not the adminComponent, runtimeComponent or agent, ..
				if (	(!beanId.equalsIgnoreCase(this.ADM_COMP_NAME)) &&
						(!beanId.equalsIgnoreCase(this.RTM_COMP_NAME)) &&
						(!beanId.equalsIgnoreCase(this.AGT_COMP_NAME)))
					{
					/*
					..unset the active flag through the product service
					 */
					this.logEvent(this,"dbg", "Unset feature "+beanId);
					ServiceProvider.getProductService().setProductBeanProperty("/product.xml", beanId, "active", new Boolean(false));
					}
				}
			
			}
		catch (Exception ex)
			{
			// Any exception stops the loop, so features after the failing one keep their flag, and
			// the wizard goes on.
			this.logEvent(this,"err","Exception"+ ex);
			}
		this.logEvent(this,"msg2", "Stop execute()");
		return;
		}	
   	}
