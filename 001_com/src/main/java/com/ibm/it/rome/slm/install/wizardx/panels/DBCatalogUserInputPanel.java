/*
 * Clears the port and host fields on entry when the condition resolves to "false", and in execute
 * checks each listed field in order, stopping at the first bad one and ending the run with code
 * 1001. Both methods split the same comma-separated id list, so setFieldsId changes which fields
 * are cleared and checked.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

public class DBCatalogUserInputPanel extends com.ibm.it.rome.slm.install.wizardx.panels.base.BaseUserInputPanel{
	
	private String fieldsId = "portNum,hostName";
	private String condition = "$W(db2.serverInstalled)";
	
	
	public boolean queryEnter(com.installshield.wizard.WizardBeanEvent evt){
		
		boolean entering = super.queryEnter(evt);
		if(entering)
			if(resolveString(condition).equalsIgnoreCase("false")){
				String[] fields = com.ibm.it.rome.slm.install.util.StringToArrayTokenizer.convert(fieldsId, ",");
				int sizei = fields.length;
				for(int i = 0; i < sizei; i++){
					com.installshield.wizardx.panels.UserInputField field = super.getField(fields[i]);
					if(field != null)
						field.setValue("");
				}

				return entering;
			}			
			return entering;
	}


	/** execute this instance.
     * Actions to be performed when activating a wizard bean.
     * 
     * @param com.installshield.wizard.WizardBeanEvent evt - the event object
     */
    public void execute(com.installshield.wizard.WizardBeanEvent evt){
		super.execute(evt);
		
		logEvent(this, "msg2", "Start execute()");
		
		boolean isError = false;
	
		StringBuffer message = new StringBuffer();
		
		String[] fields = com.ibm.it.rome.slm.install.util.StringToArrayTokenizer.convert(fieldsId, ",");
		int sizei = fields.length;
		for(int i = 0; i < sizei; i++){
			com.installshield.wizardx.panels.UserInputField field = super.getField(fields[i]);
			// Resolved twice, so a value that yields another variable expression is expanded too.
			String value = resolveString(resolveString(field.getValue()));
			if(field.getName().equals("portNum")){
				// "No" counts as a missing port and fails before the range check.
				if(value.equals("No")){
					logEvent(this, "err", "Missing port number.");
					isError = true;
					break;
				}	
				if(!com.ibm.it.rome.slm.install.wizardx.conditions.Validator.checkPort(value, message)){
					logEvent(this, "err", "Wrong port number.");
					isError = true;
					break;
				}	
			}	
			if(field.getName().equals("hostName")){
				if(!com.ibm.it.rome.slm.install.wizardx.conditions.Validator.checkNotNullField(value, value, message)){
					logEvent(this, "err", "Missing host name.");
					isError = true;
					break;				
				}
				else if(!com.ibm.it.rome.slm.install.wizardx.conditions.Validator.checkHostName(value, message)){
					logEvent(this, "err", "Wrong host number.");
					isError = true;
					break;				
				}
			}	
			// Runs only if setFieldsId adds dbInstOwner, since the default list holds just portNum
			// and hostName.
			if(field.getName().equals("dbInstOwner"))
				if((value.equals("No")) || (!com.ibm.it.rome.slm.install.wizardx.conditions.Validator.checkNotNullField(value, value, message))){
					logEvent(this, "err", "Missing db instance owner.");
					isError = true;
					break;				
				}
			
		}
		// Any failure ends both the wizard and the JVM with exit code 1001.
		if(isError){
			logEvent(this, "err", new StringBuffer("Fatal Error - Field(s) not valid for silent installation: ").append(message).toString());
			getWizard().exit(1001);
			System.exit(1001);
		}
	}
	
	public String getCondition(){
		return condition;
	}
	
	public void setCondition(String cd){
		condition = cd;
	}
	
	public String getFieldsId(){
		return fieldsId;
	}
	
	public void setFieldsId(String id){
		fieldsId = id;
	}
}
