/*
 * Builds an install step that looks up a tag value and hands the lookup settings to a
 * RetrieveTagValueProductAction. The five-argument constructor first runs the no-argument one,
 * which loads the message bundle named by ConsumeTLMNLSResources.STR into iBundle. It then records
 * the action class under "execclass" and stores the tag, keyword, file, component and default in
 * options. Later, setActionProperties copies those options onto the action held in exec.
 * getPreviewDetails shows the same five options as labelled lines.
 */
package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.RetrieveTagValueProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;

import java.util.ResourceBundle;

public class ConsumeRetrieveTagValue extends ProductItem implements Consumable {

	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";
   
   /**
    * Resolved by name on first use and then shared by every instance, so later constructions skip
    * the lookup.
    */
   static Class actionClass = null;

	public ConsumeRetrieveTagValue() {
	   // A RuntimeException from the bundle lookup does not stop construction; its message is kept
	   // in exMsg instead.
	   try {
	      iBundle = ResourceBundle.getBundle(ConsumeTLMNLSResources.STR);
	   } catch (RuntimeException e) {
	      exMsg = e.getMessage();
	   }
	}

	public ConsumeRetrieveTagValue(String _neededTag, String _searchKeyword, String _sourceFile, String _component, String _default) {
	   this();

	   if (actionClass == null) {
	      try {
	         // A ClassNotFoundException is turned into a NoClassDefFoundError, which is an Error
	         // and so escapes any RuntimeException handler.
	         actionClass = Class.forName("com.ibm.it.rome.slm.install.product.actions.RetrieveTagValueProductAction");
	      } catch (ClassNotFoundException e) {
	         throw new NoClassDefFoundError(e.getMessage());
	      }
	   }
	   options.setProperty("execclass",actionClass.getName());

	   // The tag name is appended with no separator, so tag "X" gives the localized step text
	   // followed directly by "X".
	   String desc = getString("step_tagRetrieving") + _neededTag;
	   
	   this.options.setProperty("description", desc);
	   // These literal keys equal the ConsumeTLMNLSResources constants read back below;
	   // "file.name" is the value of fileName, so renaming either side breaks the lookup.
	   this.options.put("neededTag", _neededTag);
	   this.options.put("searchKeyword", _searchKeyword);
	   this.options.put("file.name", _sourceFile);
	   this.options.put("component", _component);
	   this.options.put("defaultValue", _default);
	}

	public void setActionProperties() throws Exception {
	   // exec must be a RetrieveTagValueProductAction or this cast throws ClassCastException; any
	   // option that is absent reaches the action as "NONE".
	   RetrieveTagValueProductAction cmd = (RetrieveTagValueProductAction) exec;
	   cmd.setNeededTag(options.getProperty(ConsumeTLMNLSResources.neededTag, "NONE"));
	   cmd.setSearchKeyword(options.getProperty(ConsumeTLMNLSResources.searchKeyword, "NONE"));
	   cmd.setComponent(options.getProperty(ConsumeTLMNLSResources.component, "NONE"));
	   cmd.setSourceFile(options.getProperty(ConsumeTLMNLSResources.fileName, "NONE"));
	   cmd.setDefaultValue(options.getProperty(ConsumeTLMNLSResources.defaultValue, "NONE"));
	}

	public String[] getPreviewDetails() {
	   String[] varList = new String[5];
	   // An absent option has no default here, so string concatenation prints it as "null".
	   varList[0] = getString(ConsumeTLMNLSResources.neededTag) + " = "+ options.getProperty(ConsumeTLMNLSResources.neededTag);
	   varList[1] = getString(ConsumeTLMNLSResources.searchKeyword) + " = "+ options.getProperty(ConsumeTLMNLSResources.searchKeyword);
	   varList[2] = getString(ConsumeTLMNLSResources.component) + " = "+ options.getProperty(ConsumeTLMNLSResources.component);
	   varList[3] = getString(ConsumeTLMNLSResources.fileName) + " = "+ options.getProperty(ConsumeTLMNLSResources.fileName);
	   varList[4] = getString(ConsumeTLMNLSResources.defaultValue) + " = "+ options.getProperty(ConsumeTLMNLSResources.defaultValue);
	   return varList;
	}
}
