/*
 * Builds a command-running install step whose action class depends on an optional function code.
 * The constructors chain from five arguments to four, then two, then none. The two-argument
 * constructor sets RunGenericCommandProductAction, the description, waitOut "true" and the
 * command. The auto-taking constructors overwrite waitOut. For a non-blank code, the four-argument
 * constructor stores it in upper case as "fcode" and replaces execclass. setActionProperties later
 * branches on that stored code to decide which action type exec is cast to and which settings it
 * receives.
 */
package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.GeneratePasswordProductAction;
import com.ibm.it.rome.slm.install.product.actions.RunAndProbeRCCommandProductAction;
import com.ibm.it.rome.slm.install.product.actions.RunAndStoreResultCommandProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;
import com.syrerio.cmismp.product.actions.RunGenericCommandProductAction;

import java.util.ResourceBundle;

public class ConsumeRunTLMGenericCommand extends ProductItem implements Consumable{

	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	static Class bundleClass = null;
	/**
	 * Each action class has its own lazily filled cache, so a class is looked up only when a code
	 * first selects it.
	 */
	static Class genPasswordClass = null;
	static Class tagJvmClass = null;
	static Class probeClass = null;
	static Class runGenericClass = null;
	
	public ConsumeRunTLMGenericCommand() {

		try {
			if (bundleClass == null) {
			   try {
			      bundleClass = Class.forName("com.syrerio.cmismp.product.consumables.ConsumeNLSResources");
			   } catch (ClassNotFoundException e) {
			      throw new NoClassDefFoundError(e.getMessage());
			   }
			}
      	  
			iBundle = ResourceBundle.getBundle(bundleClass.getName());
		} catch (RuntimeException e) {
			exMsg = e.getMessage();
		}
	}

	/**
	 * The password goes into secured, not options, so the preview never shows it; only the RTMREG
	 * branch of setActionProperties reads it back.
	 */
	public ConsumeRunTLMGenericCommand(String _cmd, String _desc, String fCode, String psw, boolean auto) {
		this(_cmd, _desc, fCode, auto);
		secured.setProperty("tlmreg",psw);
	}
	
	public ConsumeRunTLMGenericCommand(String _cmd, String _desc, String fCode, boolean auto) {
		this(_cmd, _desc);
		// This string flag replaces the "true" that the two-argument constructor already stored.
		if (auto == false) {
		   options.setProperty("waitOut","false");
		} else{ 
		   options.setProperty("waitOut","true");
		}
		// A null or blank code stores no fcode and leaves the generic action in place, so
		// setActionProperties reads "NONE" and takes its last branch. For example, "genpwd" is
		// stored as "GENPWD" and selects GeneratePasswordProductAction.
		if ((fCode != null) && (fCode.trim().length() > 0)) {
			options.setProperty("fcode", fCode.toUpperCase());
			if ("GENPWD".equals(fCode.toUpperCase())) {
			   if (genPasswordClass == null) {
			      try {
			         genPasswordClass = Class.forName("com.ibm.it.rome.slm.install.product.actions.GeneratePasswordProductAction");
			      } catch (ClassNotFoundException e) {
			         throw new NoClassDefFoundError(e.getMessage());
			      }
			   }
				options.setProperty("execclass", genPasswordClass.getName());
			} else if ("TAGJVM".equals(fCode.toUpperCase())) {
			   if (tagJvmClass == null) {
			      try {
			         tagJvmClass = Class.forName("com.ibm.it.rome.slm.install.product.actions.RunAndStoreResultCommandProductAction");
			      } catch (ClassNotFoundException e) {
			         throw new NoClassDefFoundError(e.getMessage());
			      }
			   }
		      options.setProperty("execclass", tagJvmClass.getName());
		   } else {
               if (probeClass == null) {
                  try {
                     probeClass = Class.forName("com.ibm.it.rome.slm.install.product.actions.RunAndProbeRCCommandProductAction");
                  } catch (ClassNotFoundException e) {
                     throw new NoClassDefFoundError(e.getMessage());
                  }
               }
               options.setProperty("execclass", probeClass.getName());
			}
		}
	}

	public ConsumeRunTLMGenericCommand(String _cmd, String _desc, boolean auto) {
		this(_cmd, _desc);
		if (auto == false) {
		   options.setProperty("waitOut","false");
		} else{ 
		   options.setProperty("waitOut","true");
		}
	}
	
	public ConsumeRunTLMGenericCommand(String _cmd, String _desc) {
		this();
		
		if (runGenericClass == null) {
		   try {
		      runGenericClass = Class.forName("com.syrerio.cmismp.product.actions.RunGenericCommandProductAction");
		   } catch (ClassNotFoundException e) {
		      throw new NoClassDefFoundError(e.getMessage());
		   }
		}
		
		options.setProperty("execclass",runGenericClass.getName());
		if ((_desc != null) && (_desc.trim().length() != 0)) {
			this.options.setProperty("description", _desc.trim());
		} else {
			this.options.setProperty("description", getString("Execute_TME_command"));
		}

		// This is the default; the constructors that take auto overwrite it after this returns.
		this.options.setProperty("waitOut","true");
		this.options.put("tmeCommand", _cmd);
		
	}

	public void setActionProperties() throws Exception {
	   
		try {
		    // Each branch casts exec to one action type, so it must stay in step with the
		    // execclass chosen for that code in the four-argument constructor. GENPWD uses the
		    // password action; AUTO and RTMREG use the probe action; TAGJVM uses the store-result
		    // action. Any other value, including "NONE", uses the generic action.
		    String fc = options.getProperty("fcode", "NONE");
			if ("GENPWD".equals(fc)) {
				GeneratePasswordProductAction cmd = (GeneratePasswordProductAction) exec;
				cmd.setGenericCommand(options.getProperty("tmeCommand", "NONE"));
				cmd.setStopOnError(true);
			} else if ("AUTO".equals(fc)) {
				RunAndProbeRCCommandProductAction cmd = (RunAndProbeRCCommandProductAction) exec;
				cmd.setGenericCommand(options.getProperty("tmeCommand", "NONE"));
				// The probe receives the function code itself, "AUTO" or "RTMREG".
				cmd.setProbe(fc);
				cmd.setStopOnError(true);
			} else if ("RTMREG".equals(fc)) {
				RunAndProbeRCCommandProductAction cmd = (RunAndProbeRCCommandProductAction) exec;
				cmd.setGenericCommand(options.getProperty("tmeCommand", "NONE"));
				// If the four-argument constructor was used, no password was stored, so "NONE" is
				// passed.
				cmd.setPassw(secured.getProperty("tlmreg", "NONE"));
				cmd.setProbe(fc);
				cmd.setStopOnError(true);
			} else if ("TAGJVM".equals(fc)) {
				RunAndStoreResultCommandProductAction cmd = (RunAndStoreResultCommandProductAction) exec;
				cmd.setGenericCommand(options.getProperty("tmeCommand", "NONE"));
				cmd.setStopOnError(true);
			} else {
				RunGenericCommandProductAction cmd = (RunGenericCommandProductAction) exec;
				cmd.setGenericCommand(options.getProperty("tmeCommand", "NONE"));
				cmd.setStopOnError(true);
				// Only the generic action receives the waitOut flag; it is passed as the stored
				// string "true" or "false".
				cmd.setWaitOutput(options.getProperty("waitOut"));
			}
		} catch (Exception e) {
			throw e;
		}
	}

	public String[] getPreviewDetails() {
	   String[] varList = new String[1];
		varList[0] = this.getString("tmeCommand") + " = "
         + options.getProperty("tmeCommand");
		return varList;
	}

}
