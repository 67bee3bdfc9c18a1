/*
 * Feature-selection wizard panel that lets the user leave only when at least one selected
 * component is not yet installed, as judged by a product registry. The registry comes from
 * ProductRegistryService through a reflective invokeMethod call and is cached in a field.
 * validateFields asks the registry for indexes matching flags 1 and 8 and passes as soon as one
 * product's state does not match 2; otherwise it shows an error taken from coreBundle. queryEnter
 * loads coreBundle, so entering must come before validation. exited reuses the cached registry to
 * build a summary of the same products, and build registers the registry helper classes, the NLS
 * bundle and productService.
 */
package com.syrerio.cmismp.wizard.panels;

import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.ProductInfo;
import com.syrerio.cmismp.util.ProductInfoList;
import com.syrerio.cmismp.util.ProductRegistryInterface;

import java.util.ResourceBundle;

/****************************************************************************************
* Common Features Panel
* Feature panel backed by the product registry; requires at least one selected
* component that is not installed yet.
*****************************************************************************************/

public class CommonFeaturesPanelRegistry extends CommonCorePanel 
{	public static final String COPYRIGHT = 
	"Licensed Materials - Property of Example Corp\n" +
	"5724-C06\n" +
	"(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	
  	
	
	
	/**
	 * Set by getRegistry. exited reads this field directly, so it depends on validateFields having
	 * already filled it.
	 */
	private ProductRegistryInterface registry = null;
	/**
	 * Log category used for this panel's flow messages.
	 */
	private static final String PANEL_FLOW = "CommonFeaturesPanelRegistry";

	protected ProductRegistryInterface getRegistry()
	{
		try 
		{
			// If the service call fails, the field stays null and the next call tries again.
			if(registry == null)
			{
			GenericCustomService regSvc = (GenericCustomService)getService("ProductRegistryService");
			//ask the service for an instance of the Registry.
			registry = (ProductRegistryInterface)regSvc.invokeMethod("getProductRegistry", new Class[0], new Object[0]);
			logEvent(this, "dbg", "Got registry instance: "+registry.toString());
			}
		}
		catch(ServiceException sEx)
		{
			logEvent(this, "err", "Could not get the ProductRegistryService!");
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(sEx));
		}
		catch(Exception ex)
		{
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex));
		}
		// Null when the service or the reflective call failed.
		return registry;
	}
	
	protected ProductService getProdService()
	{
		ProductService result = null;
		try{
			result = (ProductService)getService("productService");
		}catch(Exception ex){
			logEvent(this, "err", ex);
		}

		// Null when the productService lookup threw.
		return result;
	}

	public CommonFeaturesPanelRegistry()
   	{
   	}
   	

	
	public boolean queryEnter (WizardBeanEvent evt) 
	{
       logEvent(this, "dbg","CommonFeaturesPanelRegistry: queryEnter() entry");    
	   // coreBundle is reloaded on every entry; validateFields reads its error text from it.
	   coreBundle= ResourceBundle.getBundle(com.syrerio.cmismp.wizard.panels.CommonNLSResources.class.getName());
        return super.queryEnter(evt);
    }
	
	
	public void exited(WizardBeanEvent evt)
	{
		String msgSummary = getString("SUMMARY_InstallHeader");
		try
		{
			ProductInfoList pl = registry.getProductInfoList();
			// Same query as validateFields: indexes for flags 1 and 8 with the true option.
			int[] idxArr = registry.getIndexes(new long[]{1L, 8L}, true);
			//for the appropriate indexes, add the localized name of each product to the summary string
			for (int i = 0; i < idxArr.length; i ++)
			{
				ProductInfo pi = (ProductInfo)pl.get(idxArr[i]);
				// Only products whose state does not match 2 are listed; for example, 3 indexes
				// with one matching 2 add 2 lines.
				if(!pi.getState().match(2L))
				{
					// Each line is indented by three spaces and ends with a newline, and shows the
					// registry's display name for the product.
					msgSummary += ("   "+registry.getProductName(pi.getName()) + '\n');
				}
			}
		} catch (Exception e)
		{
			// A failure, including a null registry, is logged and exiting still completes.
			logEvent(this, "err", e);
		}
		logEvent(this, PANEL_FLOW, "EXITED()");
	}//end exited()
	
    public boolean queryExit (WizardBeanEvent evt)
    {
        logEvent(this, "dbg","CommonFeaturesPanelRegistry: queryExit() entry");    
        return super.queryExit(evt);
    }

    
	protected boolean validateFields(boolean silent) 
	{
		logEvent(this, "dbg","CommonFeaturesPanelRegistry: ValidateFields entry");
        // Starts as false, so any exception below counts as a failed check and shows the error
        // message.
        boolean result = false;
    
        try
        {
			// Stored in the field so that exited can reuse it.
			registry= getRegistry();
			ProductInfoList pl = registry.getProductInfoList();
			int[] idxArr = registry.getIndexes(new long[]{1L, 8L}, true);
			//check if any of the selected components are not installed yet.
			for (int i = 0; i < idxArr.length; i ++)
			{
				ProductInfo pi = (ProductInfo)pl.get(idxArr[i]);
				logEvent(this, "dbg","ValidateFields: prod[i] =" + pi.toString());
				// The first selected product not matching state 2 is enough to pass; the loop
				// stops there.
				if(!pi.getState().match(2L))
				{
					result = true;
					logEvent(this, PANEL_FLOW, "queryExit(): result=true-->there is a component to install");
					break;
				}
			}
			
		}catch (Exception ex)
		{   
        	logEvent(this, "err", ex);
        }
        
		if(result == false)//there are no selected components which are not currently installed
		{
			logEvent(this, PANEL_FLOW, "queryExit(): result=false-->there is no component selected to install");
			String resolvedStr = coreBundle.getString("ERROR_NoComponentToInstall");
			// The message is shown under the resolved wizard title, with message type 4.
			getWizard().getUI().displayUserMessage(resolveString(getWizard().getTitle()), resolvedStr, 4);
		}

		logEvent(this, PANEL_FLOW, "queryExit(): EXIT");
		return result;
    }
	
    //register the classes, bundles and services this panel needs at run time
   	public void build(WizardBuilderSupport support)
   	{
   		// Registers the classes and bundle that the registry code loads at run time, in addition
   		// to the parent's properties.
   		try
		{
			//put in props
			super.build(support);
			support.putClass(com.syrerio.cmismp.util.ProductInfo.class.getName());
			support.putClass(com.syrerio.cmismp.util.ProductInfoList.class.getName());
			support.putClass(com.syrerio.cmismp.util.ExceptionHelper.class.getName());

			//put in classes to run
			support.putClass(com.syrerio.cmismp.util.ProductRegistryInterface.class.getName());
			support.putClass(com.syrerio.cmismp.util.ProductRegistry.class.getName());
			support.putClass(com.syrerio.cmismp.util.ProductInfoUtils.class.getName());
			support.putClass(com.syrerio.cmismp.util.ProductStateResolver.class.getName());
			support.putClass(com.syrerio.cmismp.util.ProductStateInterface.class.getName());
			support.putClass(com.syrerio.cmismp.util.ProductState.class.getName());
			support.putClass(com.syrerio.cmismp.util.SPBProductState.class.getName());
			
			support.putClass(com.syrerio.cmismp.util.InvalidSWDPackageException.class.getName());
			support.putClass(com.syrerio.cmismp.util.InvalidProductStateException.class.getName());
			support.putClass(com.syrerio.cmismp.util.MalformedProductVersionException.class.getName());

			//put in required bundles
			support.putResourceBundles(com.syrerio.cmismp.wizard.panels.CommonNLSResources.class.getName());


			
			//put in required services to use
			support.putRequiredService("productService");
		}
		catch(Throwable t)
		{
			// Errors are logged and not rethrown, so a failed registration only shows up in the
			// log.
			support.logEvent(this, "err", t);
		}
	}

}
