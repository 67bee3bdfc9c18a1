/*
 * Builds an install step that starts tag resolution on one tag file through a
 * StartTagResolverProductAction. The two-argument constructor loads the bundle, records the action
 * class and picks an admin or runtime description. It then stores the file path under
 * ConsumeTLMNLSResources.fileName. setActionProperties and getPreviewDetails read the path back
 * under the same key.
 */
package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.StartTagResolverProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;

import java.util.ResourceBundle;

public class ConsumeStartTagResolver extends ProductItem implements Consumable {

	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

   static Class actionClass = null;

	public ConsumeStartTagResolver() {
	   try {
	      iBundle = ResourceBundle.getBundle(ConsumeTLMNLSResources.STR);
	   } catch (RuntimeException e) {
	      exMsg = e.getMessage();
	   }
	}

	public ConsumeStartTagResolver(String _path, String _type) {
	   this();

	   if (actionClass == null) {
	      try {
	         actionClass = Class.forName("com.ibm.it.rome.slm.install.product.actions.StartTagResolverProductAction");
	      } catch (ClassNotFoundException e) {
	         throw new NoClassDefFoundError(e.getMessage());
	      }
	   }
	   options.setProperty("execclass",actionClass.getName());

	   String desc;
	   
	   // The trimmed type is matched exactly and with case against "admin"; any other value gives
	   // the runtime description, and a null type throws NullPointerException.
	   if ("admin".equals(_type.trim()))
	      desc = getString("step_tagResolverAdmin");
	   else
	      desc = getString("step_tagResolverRuntime");
	   
	   this.options.setProperty("description", desc);
	   this.options.put(ConsumeTLMNLSResources.fileName,_path);
	}

	public void setActionProperties() throws Exception {
	   
		try {
		   StartTagResolverProductAction cmd = (StartTagResolverProductAction) exec;
		   // An absent path reaches the action as "NONE"; a failed cast or setter call is rethrown
		   // unchanged.
		   cmd.setTagFileName((String)options.getProperty(ConsumeTLMNLSResources.fileName, "NONE"));
		} catch (Exception e) {
			throw e;
		}
	}

	public String[] getPreviewDetails() {
	   String[] varList = new String[1];
		varList[0] = getString(ConsumeTLMNLSResources.fileName)+ " = "
         + options.getProperty(ConsumeTLMNLSResources.fileName);
		return varList;
	}
	
}
