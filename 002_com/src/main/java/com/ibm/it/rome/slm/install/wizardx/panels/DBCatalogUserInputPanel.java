/*
 * Wizard bean that handles the user input fields whose ids are listed, comma-separated, in
 * fieldsId. queryEnter blanks those fields when the condition expression resolves to "false".
 * execute resolves each listed field's value and checks it with Validator. On the first invalid
 * value it logs the problem and ends the process with code 1001. Both the field list and the
 * condition can be replaced through their setters before the panel runs.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.util.StringToArrayTokenizer;
import com.ibm.it.rome.slm.install.wizardx.conditions.Validator;
import com.ibm.it.rome.slm.install.wizardx.panels.base.BaseUserInputPanel;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizardx.panels.UserInputField;

/**
 * Provides an interface for the user to enter catalog information 
 */
public class DBCatalogUserInputPanel extends BaseUserInputPanel {
	/**
	 * Split on "," on every use. The dbInstOwner check in execute only runs if that id is added
	 * through setFieldsId.
	 */
	private String fieldsId = "portNum,hostName";
	private String condition = "$W(db2.serverInstalled)";
	/**
	 * Tests the entrance criteria of the panel. If the condition resolves to false
	 * the listed fields are proposed with empty values
	 */
	 public boolean queryEnter(WizardBeanEvent event) {
	    boolean enter = super.queryEnter(event);
	    if (enter) {
		    // Example: with the default condition resolving to "false", portNum and hostName are
		    // both set to ""; any other resolved value leaves the fields as they are.
		    if (resolveString(condition).equalsIgnoreCase("false")){
		    	String[] f = StringToArrayTokenizer.convert(fieldsId,",");
		    	for (int i =0; i < f.length; i++){
		    		UserInputField fie = super.getField(f[i]); 
		    		// Ids that name no field are skipped here.
		    		if (fie != null)
		    				fie.setValue("");
		    	}
		    }
	    }
	    return enter;
	 }
	
	/* 
	 * (non-Javadoc)
	 * @see com.installshield.wizard.WizardBean#execute(com.installshield.wizard.WizardBeanEvent)
	 */
	public void execute(WizardBeanEvent ev) {
		super.execute(ev);
		logEvent(this,"msg2","Start execute()");

		StringBuffer errorBuffer=new StringBuffer();
		boolean error=false;
		String[] f = StringToArrayTokenizer.convert(fieldsId,",");
		for (int i =0; i < f.length; i++) {
			String value,name,propertyValue;
			UserInputField field = super.getField(f[i]); 
			value = field.getValue();
            // The stored value may contain variables, so it is resolved before the name-specific
            // checks, which resolve it once more.
            value = resolveString(value);
			name = field.getName();
			if (name.equals("portNum")) {
                propertyValue=resolveString(value);
                // The literal "No" counts as a missing port; any other value must pass
                // Validator.checkPort, which appends its message to errorBuffer.
                if (propertyValue.equals("No")) {
					logEvent(this,"err","Missing port number.");
					error=true;
					// Each break stops at the first invalid field, so later fields are not checked
					// and errorBuffer holds only the messages gathered up to that point.
					break;
                } else if (!Validator.checkPort(propertyValue, errorBuffer)) {
                    logEvent(this, "err", "Wrong port number.");
                    error = true;
                    break;
                }
            }
            if (name.equals("hostName")) {
                propertyValue = resolveString(value);
                // The resolved value is passed as both arguments.
                if (!Validator.checkNotNullField(propertyValue, propertyValue, errorBuffer)) {
                    logEvent(this, "err", "Missing host name.");
                    error = true;
                    break;
                } else {
                    if (!Validator.checkHostName(propertyValue, errorBuffer)) {
                        logEvent(this, "err", "Wrong host number.");
                        error = true;
                        break;
                    }
                }
            }
            if (name.equals("dbInstOwner")) {
                propertyValue = resolveString(value);
                if (propertyValue.equals("No")||
                		!Validator.checkNotNullField(propertyValue, propertyValue, errorBuffer)) {
                    logEvent(this, "err", "Missing db instance owner.");
                    error = true;
                    break;
                }
            }
         }
        // The wizard exit is followed by System.exit with the same code 1001, so the process ends
        // even if the wizard exit returns.
        if (error) {
            logEvent(this, "err", "Fatal Error - Field(s) not valid for silent installation: " + errorBuffer);
            getWizard().exit(1001);
            System.exit(1001);
        }
	}
	/**
	 * @return Condition
	 */
	public String getCondition() {
		return condition;
	}

	/**
	 * @param condition
	 */
	public void setCondition(String condition) {
		this.condition = condition;
	}


	/**
	 * @return String
	 */
	public String getFieldsId() {
		return fieldsId;
	}

	/**
	 * @param fieldsId such as "portNumber,uid,userName"
	 */
	public void setFieldsId(String fieldsId) {
		this.fieldsId = fieldsId;
	}

}
