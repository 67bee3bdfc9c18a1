package com.syrerio.cmismp.product.consumables;

import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;
import com.syrerio.cmismp.product.actions.CreateGateway;

/**
 * This class is used to create a gateway from within InstallShield.<br> 
 * Please reference the CreateGateway for further details. 
 */
public class ConsumeGatewayCreation extends ProductItem implements Consumable{
    public static final String CR = 
        "Licensed Materials - Property of Example Corp" + "\n" + 
        "5724-C06" + "\n" + 
        "(C)Copyright Example Corp. 2001, 2002. All Rights Reserved." + "\n" + 
        "US Government Users Restricted Rights - Use, duplication or" + "\n" + 
        "disclosure restricted by GSA ADP Schedule Contract with Example Corp." + "\n" + "\n";

    // our action
    static Class actionClass = null;

    /**
     * Default constructor
     */
	public ConsumeGatewayCreation(){
	}

    /** 
     * Constructor.
     * Sets the options of the consumable; targetnode is only set when host
     * is longer than two characters.
     *
     * @param host                  Node on which the Gateway is to be created.
     * @param name                  Name of the Gateway to be created.
     * @param port                  Port of the Gateway to be created.
     */
	public ConsumeGatewayCreation(String host, String name, String port){
	    // Sets no fields itself; everything is set up below.
	    this();

	    if (actionClass == null) {
            Class tempActionClass = null;
            try
            {
             tempActionClass = Class.forName("com.syrerio.cmismp.product.actions.CreateGateway");
            } catch (ClassNotFoundException x) 
            {
                throw new NoClassDefFoundError(x.getMessage());
            }
            actionClass = tempActionClass;
        }
        String execClassName = actionClass.getName();
	    options.setProperty("execclass", execClassName);
	    options.setProperty("description", getString("Create_Gateway"));
	    // And add the other attributes
	    options.put("gatewayName", name);
        options.put("gatewayPort", port);
        // Host values of two characters or fewer, and null, leave "targetnode" unset.
        if ((host != null) && (host.length() > 2)) {
            options.put("targetnode", host);
        }
	}

    /**
     * This property sets CreateGateway's properties with values from consumable.
     */	
	public void setActionProperties() throws Exception{
	    try{
		    CreateGateway cg = (CreateGateway)exec;
		    cg.setGatewayName(options.getProperty("gatewayName", "NONE"));
		    cg.setGatewayPort(options.getProperty("gatewayPort", "NONE"));
		    // No default is given, so the node name is null when "targetnode" was never stored.
		    cg.setNodeName(options.getProperty("targetnode"));
		} catch (Exception e)
	    {
	        throw e;
	    }
	}

    /**  overriding the method of class ProductItem
     *   gets a String array of details of this Product-Item 
     *   to be dispayed on the preview panel.
     */
	public String[] getPreviewDetails(){
		String[] varList = new String[2];
		int i=0;
		varList[i++] = getString("gatewayName") + " = " + options.getProperty("gatewayName");
		// The host is not shown in the preview.
		varList[i] = getString("gatewayPort") + " = " + options.getProperty("gatewayPort");
		return varList;
    }
}
