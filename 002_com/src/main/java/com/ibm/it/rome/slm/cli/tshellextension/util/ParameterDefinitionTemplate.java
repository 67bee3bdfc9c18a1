package com.ibm.it.rome.slm.cli.tshellextension.util;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.log.Level;

/**
 * This class will hold all of the needed information in order the process
 * a specific ITLMServerCLI flag
 */
public class ParameterDefinitionTemplate {

	/** the option represents the flag parameter of the CLI command (without the leading '-') */
	private String expectedFlag;
	/** the corresponding value of a flag */
	private String value;
	
	/** whether the flag is optional */
	private boolean isOptional = false;
	
	/** flag says if a passed flag (as a System param) has required another parameter or not*/
	private boolean requiresParameters = false;
	
	/** description of the flag */
	private String description = "see code for description";
	
	/** whether the flag has been parsed */
	private boolean hasBeenParsed = false;
	
	/** a list of options for this parameter which only the value passed for a specific parameter can match */
	private String[] allowedOptions;
	
	/** trace handler */
	private TraceHandler.TraceFeeder trace;
	/**
	 * Parameterized constructor
	 */
	public ParameterDefinitionTemplate (String expectedFlag, boolean isOptional, boolean requiresParameters, String description) {
		this.trace = new TraceHandler.TraceFeeder(ParameterDefinitionTemplate.class);
		this.expectedFlag = expectedFlag;
		this.isOptional = isOptional;
		this.requiresParameters = requiresParameters;
		this.description = description;
	}
	
	/**
	 * Parameterized constructor including also the allowed options of the parameter matched
	 * @param allowedOptions the options specify all the possible values of the parameter  
	 */
	public ParameterDefinitionTemplate(String expectedFlag, boolean isOptional, boolean requiresParameters, String description, String []allowedOptions){
		this(expectedFlag, isOptional, requiresParameters, description);
		this.allowedOptions = allowedOptions;
	}
	
	/**
	 * Simplified Parameterized Constructor
	 * @param expectedFlag
	 */
	public ParameterDefinitionTemplate (String expectedFlag) {
		this(expectedFlag,false,false,null);
	}
	
 	
	/**
	 * @param passedValue a value of a parameter to be recognized
	 */
	public void handle(String passedValue) throws EdiException {

		//if the value starts with '-'
		if (passedValue.length() > 0 && passedValue.charAt(0) == '-') {
			EdiBundle.printMessage("edi.WrongCommandArgs", //$NON-NLS-1$
                    new Object[] { String.valueOf(expectedFlag) }, Level.ERROR, getClass().getName(),
					"handle"); //$NON-NLS-1$
			trace.jlog("handle", " Argument value starts with '-' for flag "+String.valueOf(expectedFlag)); //$NON-NLS-1$ //$NON-NLS-2$
			throw new EdiException();
		}//---end of if ()---
			
			
		if (allowedOptions!=null) {
			
			// if the value matches correctly with allowedOptions
			if (!checkValueIsAllowedForSyntax(passedValue)) {
				EdiBundle.printMessage("confmanager.invalidProperty", //$NON-NLS-1$
                    new Object[] { passedValue, String.valueOf(expectedFlag) }, Level.ERROR, getClass().getName(),
					"handle"); //$NON-NLS-1$
				
				trace.jlog("handle", "A wrong option"+passedValue+" has been specified for the flag  "+getAbbreviation());  //$NON-NLS-1$ //$NON-NLS-2$
				throw new EdiException();
			}//---end of if()---
		}//---end of if()---
		
		setValue(passedValue);
	}//---end of handle()---
	
	/**
	 * Checks it the passed value of this parameter is correct somehow (is correctly allowable)
	 * @param passedValue the value passed for this parameter
	 * @return true if this passed value is correctful allowed, false otherwise
	 */
	private boolean checkValueIsAllowedForSyntax (String passedValue) {
		int allowedOptionsLength = allowedOptions.length;
		
		for (int i = 0; i < allowedOptionsLength; i++) {

			if (allowedOptions[i].equals(passedValue)) {
				return true;
			}//---end of if()---
		}//---end of for()---
		return false;
	}//---end of checkValueIsAllowedForSyntax()---
	
	/**
	 * returns the abbreviation trough which this flag should be passed to the command line
	 * @return the abbreviation of this flag
	 */
	public String getAbbreviation () {
		return "-"+expectedFlag; //$NON-NLS-1$
	}//---end of getAbbreviation()---
	
	
	
//	-------------------------------------- generated methods ------------------------------------
	
	/**
	 * @return Returns the expectedFlag.
	 */
	public String getExpectedFlag() {
		return expectedFlag;
	}
	/**
	 * @return Returns the isOptional.
	 */
	public boolean isOptional() {
		return isOptional;
	}
	/**
	 * @return Returns the requiresParameters.
	 */
	public boolean isRequiresParameters() {
		return requiresParameters;
	}
	/**
	 * @return Returns the value.
	 */
	public String getValue() {
		return value;
	}
	/**
	 * @param expectedFlag The expectedFlag to set.
	 */
	public void setExpectedFlag(String expectedFlag) {
		this.expectedFlag = expectedFlag;
	}
	/**
	 * @param isOptional The isOptional to set.
	 */
	public void setOptional(boolean isOptional) {
		this.isOptional = isOptional;
	}
	/**
	 * @param requiresParameters The requiresParameters to set.
	 */
	public void setRequiresParameters(boolean requiresParameters) {
		this.requiresParameters = requiresParameters;
	}
	/**
	 * @param value The value to set.
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * hasBeenParsed
	 * @returns boolean
	 */
	public boolean hasBeenParsed(){
		return hasBeenParsed;
	}

	/**
	 * setBeingParsed
	 * @param b
	 */
	public void setBeingParsed(boolean b){
		hasBeenParsed = b;
	}

}
