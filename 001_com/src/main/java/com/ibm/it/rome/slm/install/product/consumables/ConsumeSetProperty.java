/*
 * Builds an install step that writes one key and value into a properties file through a
 * SetPropertyProductAction. The three-argument constructor runs the bundle-loading no-argument
 * constructor first. It then records the action class under "execclass", sets a fixed description
 * and stores the key, file path and value in options. setActionProperties copies those three
 * options onto the action in exec, and getPreviewDetails lists them.
 */
package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.SetPropertyProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;

import java.util.ResourceBundle;

public class ConsumeSetProperty extends ProductItem implements Consumable {

	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

   static Class actionClass = null;

	public ConsumeSetProperty() {
	   try {
	      // A bundle-lookup failure only records its message in exMsg; the object is still
	      // constructed.
	      iBundle = ResourceBundle.getBundle(ConsumeTLMNLSResources.STR);
	   } catch (RuntimeException e) {
	      exMsg = e.getMessage();
	   }
	}

	public ConsumeSetProperty(String _key, String _path, String _value) {
	   this();

	   if (actionClass == null) {
	      try {
	         actionClass = Class.forName("com.ibm.it.rome.slm.install.product.actions.SetPropertyProductAction");
	      } catch (ClassNotFoundException e) {
	         throw new NoClassDefFoundError(e.getMessage());
	      }
	   }
	   options.setProperty("execclass",actionClass.getName());

	   // The description is the same for every instance; it does not include the key or the file.
	   String desc = getString("step_setProperty");
	   
	   this.options.setProperty("description", desc);
	   // The literals "key", "file.name" and "value" equal ConsumeTLMNLSResources.key, fileName
	   // and value, which the two methods below use to read them back.
	   this.options.put("key",_key);
	   this.options.put("file.name",_path);
	   this.options.put("value",_value);
	}

	public void setActionProperties() throws Exception {
	   SetPropertyProductAction cmd = (SetPropertyProductAction) exec;
	   // exec must be a SetPropertyProductAction; options that are absent are passed as "NONE".
	   cmd.setKey(options.getProperty(ConsumeTLMNLSResources.key, "NONE"));
	   cmd.setPropertiesFile(options.getProperty(ConsumeTLMNLSResources.fileName, "NONE"));
	   cmd.setValue(options.getProperty(ConsumeTLMNLSResources.value, "NONE"));
	}

	public String[] getPreviewDetails() {
	   String[] varList = new String[3];
	   // The lines come in a fixed order: key, file, value. An absent option prints as "null".
	   varList[0] = getString(ConsumeTLMNLSResources.key) + " = "+ options.getProperty(ConsumeTLMNLSResources.key);
	   varList[1] = getString(ConsumeTLMNLSResources.fileName) + " = "+ options.getProperty(ConsumeTLMNLSResources.fileName);
	   varList[2] = getString(ConsumeTLMNLSResources.value) + " = "+ options.getProperty(ConsumeTLMNLSResources.value);
	   return varList;
	}
}
