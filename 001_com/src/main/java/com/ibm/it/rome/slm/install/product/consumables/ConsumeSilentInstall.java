/*
 * Builds a silent-install step for a SilentInstallProductAction. The four-argument constructor
 * runs the bundle-loading no-argument constructor first. It then records the action class, uses
 * the trimmed command text as the description and stores the installer path, an OS-specific index
 * key, the response file and the install target in options. setActionProperties passes the path,
 * target and response file to the action in exec. The preview shows only the response file.
 */
package com.ibm.it.rome.slm.install.product.consumables;

import com.ibm.it.rome.slm.install.product.actions.SilentInstallProductAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;
import com.syrerio.cmismp.util.OSInfo;

import java.util.ResourceBundle;

public class ConsumeSilentInstall extends ProductItem implements Consumable {

	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";
	
	static Class bundleClass = null;
	static Class actionClass = null;

	public ConsumeSilentInstall() {

		try {
		    if (bundleClass == null) {
	           try {
	              // If the class is missing, the NoClassDefFoundError passes through the
	              // RuntimeException catch below.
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

	public ConsumeSilentInstall(String _cmd, String respFile, String what2Install, String path) {
		this();

		if (actionClass == null) {
		   try {
		      actionClass = Class.forName("com.ibm.it.rome.slm.install.product.actions.SilentInstallProductAction");
		   } catch (ClassNotFoundException e) {
		      throw new NoClassDefFoundError(e.getMessage());
		   }
		}
		options.setProperty("execclass",actionClass.getName());
		// _cmd serves only as the step description; a null value throws NullPointerException at
		// trim.
		this.options.setProperty("description", _cmd.trim());
		this.options.put("indexpath", path);

		// The key is the trimmed target plus an OS suffix: "agent" gives "agent-WIND" on Windows
		// and "agent-UNIX" on any other platform. setActionProperties does not read indexkey.
		String ridx = what2Install.trim() + "-UNIX" ;
		if (OSInfo.getInstance().isWindows()) ridx = what2Install.trim() + "-WIND" ;
		this.options.put("indexkey", ridx);
		this.options.put("responseFileName", respFile);
		// Unlike the index key, the target is stored untrimmed, and the action receives it in this
		// form.
		this.options.put("what2install", what2Install);
	}

	public void setActionProperties() throws Exception {
		try {
			SilentInstallProductAction cmd = (SilentInstallProductAction) exec;
			// The "indexpath" option becomes the installer directory; any option that is absent is
			// passed as "NONE".
			cmd.setInstallerDir(options.getProperty("indexpath", "NONE"));
			cmd.setWhat2Install(options.getProperty("what2install", "NONE"));
			cmd.setResponseFile(options.getProperty("responseFileName", "NONE"));
		} catch (Exception e) {
			throw e;
		}
	}

	public String[] getPreviewDetails() {
	   String[] varList = new String[1];
		varList[0] = this.getString("responseFileName") + " = "
         + options.getProperty("responseFileName");
		return varList;
	}

}
