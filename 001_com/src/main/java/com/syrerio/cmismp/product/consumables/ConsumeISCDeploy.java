package com.syrerio.cmismp.product.consumables;

import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ProductItem;
import com.syrerio.cmismp.product.actions.ISCDeployAction;

/**
 * Deploys a war file or removes a component by CompUid, depending on the operation type.
 */
public class ConsumeISCDeploy extends ProductItem implements Consumable
{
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
	public ConsumeISCDeploy(){
	}
	
    /**
     * This method initializes the properties in the Options list for later properties injection
     * into the Exec class.
     * @param opType Operation type either DEPLOY or REMOVE
     * @param warFileName Name of the war file when deploy operation is chosen
     * @param warFilePath Path of the war file when deploy operation is chosen
     * @param compUid The CompUid to be removed when remove option is chosen
     * @param userName ISC UserName
     * @param password ISC Password
     */
	public ConsumeISCDeploy(String opType, String warFileName, String warFilePath, String compUid, String userName, String password){
	    this();

	    if (actionClass == null) {
            Class tempActionClass = null;
            try
            {
             tempActionClass = Class.forName("com.syrerio.cmismp.product.actions.ISCDeployAction");
            } catch (ClassNotFoundException x) 
            {
                throw new NoClassDefFoundError(x.getMessage());
            }
            actionClass = tempActionClass;
        }
        String execClassName = actionClass.getName();
	    options.setProperty("execclass", execClassName);
            
        // Any operation type other than exactly "DEPLOY", null included, is handled as a removal.
        if( "DEPLOY".equals(opType) ) {
            options.setProperty("description", getString("DEPLOYISCCOMPONENT",new Object[] { warFileName }) );
		} else {
            options.setProperty("description", getString("REMOVEISCCOMPONENT",new Object[] { compUid }) );
		}

        if ( "DEPLOY".equals(opType) ) {
	        // Only a deploy sets the index entries, so a removal has no "indexpath" and the action
	        // gets "NONE" for the war path.
	        options.put("indexkey", warFileName);
	        options.put("indexpath", warFilePath);
		}

	    options.put("ISCOPTYPE", opType);
        if ( "DEPLOY".equals(opType) ) {
	        options.put("ISCWARFILENAME", warFileName);
        } else {        
	        options.put("ISCCOMPUID", compUid);
        }
	    options.put("ISCADMINUSER", userName);
	    // The admin password is kept in the secured properties.
	    secured.put("ISCADMINPWD", password);
	    
	}

   /**
    * In this method the action's properties are populated by properties from
    * the consumable's options.
    * <br>Being properties of options object :
    *   <p><li>ISCOPTYPE - operation type, DEPLOY by default</li></p>
    *   <p><li>indexpath - path of the war file</li></p>
    *   <p><li>ISCWARFILENAME - name of the war file</li></p>
    *   <p><li>ISCCOMPUID - CompUid to be removed</li></p>
    *   <p><li>ISCADMINUSER - ISC UserName</li></p>
    *   <p><li>secured ISCADMINPWD - ISC Password</li></p>
    *   @throws Exception
    */
	public void setActionProperties() throws Exception{
	    try
        {
	        ISCDeployAction iscDep = (ISCDeployAction)exec;
            // When "ISCOPTYPE" is missing the operation defaults to "DEPLOY"; a null opType given
            // to the constructor is described as a removal.
            iscDep.setOperationType(options.getProperty("ISCOPTYPE","DEPLOY"));
		    iscDep.setWarFilePath(options.getProperty("indexpath","NONE"));
        	iscDep.setWarFileName(options.getProperty("ISCWARFILENAME","NONE"));
        	// Only one of war file name and CompUid is stored, so the other always reaches the
        	// action as "NONE".
        	iscDep.setCompUid(options.getProperty("ISCCOMPUID","NONE"));
	       	iscDep.setIscUser(options.getProperty("ISCADMINUSER","NONE"));
	        iscDep.setIscPwd(secured.getProperty("ISCADMINPWD", "NONE"));
   	    } catch (Exception e)
        {
        	throw e;
        }
	}
}
