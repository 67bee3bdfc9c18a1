/*
 * Queues up to two database steps for one install step: an admin step, then a schema step. Each is
 * configured from system properties named by the step name followed by "_Admin." or "_Schema.".
 * process chooses the dependency list inherited from depend and adds the admin step to
 * ConsumerStore. When that step was added, it appends the store's last key, so the schema step
 * depends on it. Each create method returns null, and its step is not queued, when the DB_Service
 * vendor or home is whitespace per StringUtils.isWhitespace, when its fileName property is null or
 * whitespace, or when its userName property is unset.
 */
package com.syrerio.cmismp.producer;

import com.installshield.util.StringUtils;
import com.installshield.wizard.WizardAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.product.consumables.ConsumeDBAdminInstall;
import com.syrerio.cmismp.product.consumables.ConsumeDBSchemaInstall;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

     public class DbAdminSchemaProducer implements Produceable {
	
		  public static final String COPYRIGHT =
			  "Licensed Materials - Property of Example Company" + "\n" + "5724-C06" + "\n" + 
			  "(C)Copyright Example Company 2001, 2002. All Rights Reserved." + "\n" +
			  "US Government Users Restricted Rights - Use, duplication or" + "\n" +
			  "disclosure restricted by GSA ADP Schedule Contract with Example Company." + "\n\n";
	
	public DbAdminSchemaProducer() {
					}

	public void process(WizardAction action,
						String stepName,
						String appFileName,
						String appFileFull,
						Hashtable depend,
						List cdIdList,
						Hashtable freshAppsTable) {

		int rc = 0;		
		List stepDepend = null;
					
		String cdInfo = "";
		if(appFileName != null){					
				// Example: "cd1.xml" becomes "cd1", and "cd1" stays "cd1"; that form is the second
				// key tried in depend.
				cdInfo = (appFileName.endsWith(".xml") ? 
				appFileName.substring(0, appFileName.length() - ".xml".length()) :
					appFileName);		
		}
		
		// Dependencies keyed by step name win over those keyed by the file name. The ArrayList
		// copy keeps the admin key added below out of the list stored in depend. The cast requires
		// the stored value to be an ArrayList.
		if (depend != null && stepName != null && depend.containsKey(stepName)) {
			stepDepend = new ArrayList((ArrayList)depend.get(stepName));
		} else if (depend != null && appFileName != null && depend.containsKey(cdInfo)) {					
			stepDepend = new ArrayList((ArrayList)depend.get(cdInfo));					
		} else {
			stepDepend = new ArrayList();
		}					

		// rc is 1 when createDbAdminCons returned null, because the admin properties were
		// incomplete; the schema step then gets no admin dependency.
		rc = genDbAdminStep(stepName, stepDepend);
		if (rc == 0) {
			// Read right after genDbAdminStep's add, with nothing added in between, so this is the
			// admin step's key.
			String lastKey = ConsumerStore.getLastKey();
			stepDepend.add(lastKey);					
		}

		// The schema step is queued with the same list: the inherited steps plus the admin step
		// when it was queued. Its return code is not examined.
		genDbSchemaStep(stepName, stepDepend);				
		
		return;
	}

	//Create the Consumable
	private int genDbAdminStep(String stepType, List stepDepend) {
							
		int rc = 0;
		Consumable consumable = null;
				
		consumable = createDbAdminCons(stepType);	

		if (consumable != null) {
			ConsumerStore.add(consumable, (ArrayList)stepDepend);
		} else {
			rc = 1;
		}				
		
		return rc;			
	}

	//Create the Consumable
	private int genDbSchemaStep(String stepType, List stepDepend) {
							
		int rc = 0;
		Consumable consumable = null;
				
		consumable = createDbSchemaCons(stepType);
		
		if (consumable != null) {
			ConsumerStore.add(consumable, (ArrayList)stepDepend);
		} else {
			rc = 1;
		}			
		
		return rc;			
	}
		
	//Get a configured consumable
	private static Consumable createDbAdminCons(String stepType) {	
			
		Consumable consumable = null;
		boolean consumeIt = true;
		
		String dbNameVal = "";
		String userNameVal = "";
		String userPwdVal = "";
		
		//To see if the RDBMS stuff got setup.
		String rdbmsType = System.getProperty("DB_Service.RdbmsVendor", "");
		String rdbmsHome = System.getProperty("DB_Service.RdbmsHome", "");

		if(StringUtils.isWhitespace(rdbmsType) || StringUtils.isWhitespace(rdbmsHome)){
			consumeIt = false;
		}		

		// Example: for step name "X" this reads "X_Admin.fileName"; every later property follows
		// the same prefix.
		String sqlFileName = System.getProperty(stepType + "_Admin.fileName");
						
		if (sqlFileName == null || StringUtils.isWhitespace(sqlFileName)) {
			consumeIt = false;
		}
		
		String userName = System.getProperty(stepType + "_Admin.userName");
		
		// Only presence is checked here, so an empty user name still lets the step be built.
		if (userName == null) {
			consumeIt = false;
		}
		
		if(consumeIt){			
									
			String serverName = System.getProperty(stepType + "_Admin.serverId", "");
			String dbName = System.getProperty(stepType + "_Admin.databaseName", "");
			String userPwd = System.getProperty(stepType + "_Admin.userPassword", "");
			String dbInstance = System.getProperty(stepType + "_Admin.db2Instance", "");
			String storeDir = System.getProperty(stepType + "_Admin.dbStoreDir", "");
			String errorCheck = System.getProperty(stepType + "_Admin.errorCheck", "");
																
			// The validate values are read only when errorCheck is "true" in any case. Any other
			// value, unset included, is replaced by "false"; a variant such as "TRUE" is passed on
			// as it was read.
			if("true".equalsIgnoreCase(errorCheck)){
				dbNameVal = System.getProperty(stepType + "_Admin.databaseNameValidate", "");
				userNameVal = System.getProperty(stepType + "_Admin.userNameValidate", "");
				userPwdVal = System.getProperty(stepType + "_Admin.userPasswordValidate", "");
			}
			else{
				errorCheck = "false";
			}

			// The "_Description.appName" property is shared by the admin and schema steps of the
			// same step name.
			String appName = System.getProperty(stepType + "_Description.appName", "");		
			
			// The eleventh argument is the literal "false" here and "true" in createDbSchemaCons.
			// The last four are the validate values, empty when error checking is off, and the
			// application name.
			consumable = new ConsumeDBAdminInstall(rdbmsHome,
												   rdbmsType,
													sqlFileName,
												    serverName,
													dbName,
													userName,
													userPwd,
													dbInstance,
													errorCheck,
													storeDir,
													"false",
													dbNameVal,
													userNameVal,
													userPwdVal,
													appName);							
		}
		return consumable;				
	}

	//Get a configured consumable
	private static Consumable createDbSchemaCons(String stepType) {	
			
		Consumable consumable = null;
		boolean consumeIt = true;
		
		String tableVal = "";
		String viewVal = "";
		String triggerVal = "";
		
		//To see if the RDBMS stuff got setup.
		String rdbmsType = System.getProperty("DB_Service.RdbmsVendor", "");
		String rdbmsHome = System.getProperty("DB_Service.RdbmsHome", "");

		if(StringUtils.isWhitespace(rdbmsType) || StringUtils.isWhitespace(rdbmsHome)){
			consumeIt = false;
		}		

		String sqlFileName = System.getProperty(stepType + "_Schema.fileName");
						
		// Same gating as the admin step, but read from the "_Schema." properties, so either step
		// can be built without the other.
		if (sqlFileName == null || StringUtils.isWhitespace(sqlFileName)) {
			consumeIt = false;
		}
		
		String userName = System.getProperty(stepType + "_Schema.userName");
		
		if (userName == null) {
			consumeIt = false;
		}
		
		if(consumeIt){			
									
			String serverName = System.getProperty(stepType + "_Schema.serverId", "");
			String dbName = System.getProperty(stepType + "_Schema.databaseName", "");
			String userPwd = System.getProperty(stepType + "_Schema.userPassword", "");
			String dbInstance = System.getProperty(stepType + "_Schema.db2Instance", "");
			String storeDir = System.getProperty(stepType + "_Schema.dbStoreDir", "");
			String errorCheck = System.getProperty(stepType + "_Schema.errorCheck", "");
																
			// With error checking on, the schema step takes table, view and trigger validate
			// values instead of the admin step's database, user and password ones.
			if("true".equalsIgnoreCase(errorCheck)){
				tableVal = System.getProperty(stepType + "_Schema.tableValidate", "");
				viewVal = System.getProperty(stepType + "_Schema.viewValidate", "");
				triggerVal = System.getProperty(stepType + "_Schema.triggerValidate", "");
			}
			else{
				errorCheck = "false";
			}

			String appName = System.getProperty(stepType + "_Description.appName", "");		
			
			consumable = new ConsumeDBSchemaInstall(rdbmsHome,
													rdbmsType,
													sqlFileName,
													serverName,
													dbName,
													userName,
													userPwd,
													dbInstance,
													errorCheck,
													storeDir,
													"true",
													tableVal,
													viewVal,
													triggerVal,
													appName);							
		}
		return consumable;				
	}
}
