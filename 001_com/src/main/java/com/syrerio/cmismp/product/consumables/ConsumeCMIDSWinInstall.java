package com.syrerio.cmismp.product.consumables;

import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;
import com.syrerio.cmismp.product.actions.CMIDSWinInstall;
import com.syrerio.cmismp.util.DescriptionStore;

/**
 * This class is a wrapper class for the CMIDSWinInstall action.
 *
 * @see com.syrerio.cmismp.product.actions.CMIDSWinInstall
 */

public class ConsumeCMIDSWinInstall extends ProductItem implements Consumable {

    public static final String CR = "Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     *  constructs an instance of this class.
     */


    public ConsumeCMIDSWinInstall() {
    }

    /**
     *  constructs an instance of this class. 
     *   
     *  @param setupPath Setup Path name
     *  @param setupFileName File name for the setup exe
     *	@param dswinInstallLocation - desktop installation location
     */

    public ConsumeCMIDSWinInstall(String setupPath, String setupFileName, String dswinInstallLocation) {

	this();
	options.setProperty( "execclass", CMIDSWinInstall.class.getName());

	options.put("setupP", setupPath);
	options.put("setupFN", setupFileName);
	options.put("dswinInstallLocation", dswinInstallLocation);

	// indexkey and indexpath tie this item to the DESKTOP entry, and setActionProperties reads the
	// setup path back from indexpath rather than from setupP.
	options.put("indexkey", "DESKTOP");
	options.put("indexpath", setupPath);
	String productDesc = DescriptionStore.getIndexDescription("DESKTOP").getProductDescription();
   	// A null, empty or " ? " product description falls back to the fixed install text; the
   	// fallback key includes a trailing space as written.
   	String mydes = ((productDesc != null) && !productDesc.equals(" ? ") && (productDesc.length() != 0) ) ? getString("Consume_Install", new Object[] {productDesc}) : getString("Install_Tivoli_Desktop ");
	options.setProperty("description", mydes);
    }
    
    /**
     *  Implemented method from the Consumable interface.
     *   
     */

    public void setActionProperties() throws Exception {

	try {
	   CMIDSWinInstall exe = (CMIDSWinInstall)exec;
	   // Missing properties are passed on as the literal "NONE" instead of null.
	   exe.setSetupPath(options.getProperty("indexpath", "NONE"));
	   exe.setSetupFileName(options.getProperty("setupFN", "NONE"));
	   exe.setDswinInstallLocation(options.getProperty("dswinInstallLocation", "NONE"));

	} catch (Exception e) {
		throw e;
	}
    }

    /**
     *  Implemented method from the Consumable interface.
     *
     */

    public String[] getPreviewDetails() {

	String[] varList = new String[1];
	varList[0] = getString("dswinInstallLocation") + " = " + options.getProperty("dswinInstallLocation");
	return varList;
    }

}
