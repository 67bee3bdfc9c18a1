package com.syrerio.cmismp.product.consumables;

import com.installshield.util.StringUtils;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;
import com.syrerio.cmismp.product.actions.CheckRimRunScript;

import java.util.StringTokenizer;

/**
 * This class is a wrapper class for the CheckRimRunScript action.
 *
 * @see com.syrerio.cmismp.product.actions.CheckRimRunScript
 */

public class ConsumeCheckRimRunScript extends ProductItem implements Consumable {

    public static final String CR = "Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" +
	"disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     *  constructs an instance of this class.
     */

    public ConsumeCheckRimRunScript() {
    }
    
    /**
     *  constructs an instance of this class. 
     *   
     *  @param rimName Name of the RIM
     *  @param regProduct	Registering product id
     *	@param scriptDir	Directory in which the script resides
     *	@param script		The script to be run
     */

    public ConsumeCheckRimRunScript(String rimName, String regProduct, String scriptDir, String script) {
	// All single value constructors wrap their arguments in one element arrays and delegate to the
	// array constructor, so the joining and description logic lives in one place.
	this(new String[] {rimName}, "", "", regProduct, scriptDir, new String[] {script});
    }

	/**
	*  constructs an instance of this class. 
	*   
	*  @param rimName    	Name of the RIM
	*  @param productDesc   The description of the product
	*  @param regProduct	Registering product id
	*  @param scriptDir	Directory in which the script resides
	*  @param script	The script to be run
	*/

    public ConsumeCheckRimRunScript(String rimName, String productDesc, String regProduct, String scriptDir, String script) {
	this(new String[] {rimName}, productDesc, "", regProduct, scriptDir, new String[] {script});
    }

        
	/**
	*  constructs an instance of this class. 
	*   
	*  @param rimName    		Name of the RIM
	*  @param productDesc   	The description of the product
	*  @param registeringDesc   The description of the registering product
	*  @param regProduct		Registering product id
	*  @param scriptDir		Directory in which the script resides
	*  @param script			The script to be run
	*/

    public ConsumeCheckRimRunScript(String rimName, String productDesc, String registeringDesc, String regProduct, String scriptDir, String script) {
		this(new String[] {rimName}, productDesc, registeringDesc, regProduct, scriptDir, new String[] {script});
    }

	/**
	*  constructs an instance of this class.
	*
	*  @param rimNameList Array of RIM names that need to be checked 
	*  @param regProduct  Name of the product that needs to register
	*  @param scriptDir   Directory containing the script
	*  @param scriptsList Array of scripts that need to be run
	*/

	public ConsumeCheckRimRunScript(String[] rimNameList, String regProduct, String scriptDir, String[] scriptsList) {
		this(rimNameList, "", "", regProduct, scriptDir, scriptsList);
	}


	/**
	*  constructs an instance of this class.
	*
    *  @param rimNameList  Array of RIM names that need to be checked 
    *  @param productDesc  The description of the product
    *  @param registeringDesc The description of the registering product
    *  @param regProduct   Name of the product that needs to register
    *  @param scriptDir    Directory containing the script
    *  @param scriptsList  Array of scripts that need to be run
	 */
	
	public ConsumeCheckRimRunScript(String[] rimNameList, String productDesc, String registeringDesc, String regProduct, String scriptDir, String[] scriptsList) {
		this();
		options.setProperty( "execclass", CheckRimRunScript.class.getName());

		String temp = ""; 
		for(int i = 0; i < rimNameList.length; i++) {
			// Names are joined with commas and no trailing comma, so {"r1","r2"} becomes "r1,r2".
			// The == "" test compares references and holds only while temp is still the literal
			// assigned above; an empty first name therefore sends the next name through the ""
			// branch as well.
			temp = temp == "" ? rimNameList[i] : temp + "," + rimNameList[i]; 
		}
		options.put("rimN", temp);
		options.put("regP", regProduct);
		options.put("scriptDir", scriptDir);
	
		temp = "";
		for(int i = 0; i < scriptsList.length; i++) {
			// Scripts are joined the same way; a script name containing a comma splits into two
			// scripts when read back.
			temp = temp == "" ? scriptsList[i] : temp + "," + scriptsList[i];
		}
		options.put("scriptsList", temp);
		// If no product description is given, the registering product id names the RIM check; if
		// only the registering description is missing, the product description is used; both
		// present produce the complete message.
		if(StringUtils.isWhitespace(productDesc)) {
			options.setProperty("description", getString("Check_for_RIM", new Object[] {regProduct}));
		}
		else if(StringUtils.isWhitespace(registeringDesc)) {
    	    options.setProperty("description", getString("Check_for_RIM", new Object[] {productDesc}));
		}
		else {
	    	options.setProperty("description", getString("Check_Rim_Complete", new Object[] {productDesc, registeringDesc}));
		}
	}
    
    /**
     *  Implemented method from the Consumable interface.
	 */

    public void setActionProperties() throws Exception {

	try {

	    CheckRimRunScript exe = (CheckRimRunScript)exec;

		String property = options.getProperty("rimN");
	    // The RIM list is split on commas into an exactly sized array, and empty entries are
	    // dropped.
	    StringTokenizer tokenizer = new StringTokenizer(property, ",");
	    String[] list = new String[tokenizer.countTokens()];
	    int index = 0;
	    while(tokenizer.hasMoreTokens()) {
		list[index] = tokenizer.nextToken();
		index++;
	    }
		exe.setRimNameList(list);
		// These two properties are passed through unchanged and may be null if never set.
		exe.setRegisteringProduct(options.getProperty("regP"));
		exe.setScriptDir(options.getProperty("scriptDir"));
	
		property = options.getProperty("scriptsList");
		tokenizer = new StringTokenizer(property, ",");
		String[] list2 = new String[tokenizer.countTokens()];
		index = 0;
	
		while(tokenizer.hasMoreTokens()) {
			list2[index] = tokenizer.nextToken();
			index++;
		}
	    exe.setScriptsList(list2);
	}
	catch (Exception e) {
		throw e;
	}
    }
}
