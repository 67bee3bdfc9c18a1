/*
 * Wizard input panel for database catalog settings. On entry it blanks the configured fields when
 * the condition expression resolves to "false". During silent execution it validates those same
 * fields and stops the installer with code 1001 at the first invalid one. Both steps read the
 * comma-separated field names in fieldsId, which can be replaced through its setter.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.panels.base.BaseUserInputPanel;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizardx.panels.UserInputField;

public class DBCatalogUserInputPanel extends BaseUserInputPanel {
	/**
	 * Names of the UserInputFields handled by queryEnter and execute. On entry, names that
	 * getField does not find are skipped.
	 */
	private String fieldsId = "portNum,hostName";
	private String condition="$W(db2.serverInstalled)";

	public DBCatalogUserInputPanel() {
	  	super();
   }
	
	
    public boolean queryEnter(WizardBeanEvent event) {
    	boolean retCode=super.queryEnter(event);
    	if(retCode==true){
    		// Fields are cleared only when the base panel allows entry and the condition resolves
    		// to "false", ignoring case. For example, db2.serverInstalled set to false empties
    		// portNum and hostName.
    		if(resolveString(condition).equalsIgnoreCase("false")){
 				String[] fieldsArray=StringToArrayTokenizer.convert(fieldsId, ",");
    			for(int i=0;i<fieldsArray.length;i++){
    				UserInputField field=super.getField(fieldsArray[i]);
    				if(field!=null)
    					field.setValue("");
    			}	
    		}			
    	}	
    	return retCode;
    }

    public void execute(WizardBeanEvent event) {
   	super.execute(event);
 	logEvent(this, "msg2", "Start execute()");
    boolean error=false;
    StringBuffer badFields=new StringBuffer();
	String[] fieldsArray=StringToArrayTokenizer.convert(fieldsId, ",");
 	for(int i=0;i<fieldsArray.length;i++){
		UserInputField field=super.getField(fieldsArray[i]);
		// Resolved twice, so a value that itself resolves to another wizard expression is expanded
		// as well.
		String val=resolveString(resolveString(field.getValue()));
		if(field.getName().equals("portNum")){
			// A port of "No" counts as missing. Each failure breaks the loop, so fields after the
			// first bad one are not checked.
			if(val.equals("No")){
				logEvent(this, "err", "Missing port number.");
				error=true;
				break;				
			}
			else
			if(!Validator.checkPort(val, badFields)){
				logEvent(this, "err", "Wrong port number.");
				error=true;
				break;
			} 
		}
		if(field.getName().equals("hostName")){
			if(!Validator.checkNotNullField(val, val,badFields)){
				logEvent(this, "err", "Missing host name.");
				error=true;
				break;
			}	
			else
			if(!Validator.checkHostName(val, badFields)){
				logEvent(this, "err", "Wrong host number.");
				error=true;
				break;
			}
		}
			
		if(field.getName().equals("dbInstOwner")){
			if(val.equals("No")){
				logEvent(this, "err", "Missing db instance owner.");
				error=true;
				break;
			}	
			else
			if(!Validator.checkNotNullField(val, val,badFields)){
				logEvent(this, "err", "Missing db instance owner.");
				error=true;
				break;
			}
		}
	}	
		if(error==true){		
			logEvent(this, "err", "Fatal Error - Field(s) not valid for silent installation: " + badFields);
			// Exits through the wizard and then the JVM, both with code 1001.
			getWizard().exit(1001);
			System.exit(1001); 
		}	
   }
  
    public String getCondition() {
    	return condition;
    }

    public void setCondition(String condition) {
    	this.condition=condition; 
    }	
	public String getFieldsId() {
		return fieldsId;
	}
	public void setFieldsId(String fieldsId) {
		this.fieldsId = fieldsId;
	}
}
