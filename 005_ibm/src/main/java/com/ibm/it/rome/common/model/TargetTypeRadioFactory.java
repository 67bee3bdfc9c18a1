/*
 * Builds the radio group for choosing a target type and converts between numeric target types and
 * radio-button ids, using one shared instance. createRadioGroup builds a new group on each call
 * and selects the button that getIdSelected picks. getSelectedTargetType maps a button id back to
 * its number from TargetTypeEnumeration. Both lookups save their answer in instance fields, so an
 * unrecognised input returns whatever the last recognised input set.
 */
package com.ibm.it.rome.common.model;

/**
 * TargetTypeRadioFactory. It's a Singleton class.
 */
public class TargetTypeRadioFactory {
    
    private static final String COPYRIGHT
    = "(C) Copyright IBM Corporation 2001-2002. All rights reserved.";

    /**
     * Created on the first getInstance call; the private constructor leaves getInstance as the
     * only way to obtain it.
     */
    protected static TargetTypeRadioFactory uniqueInstance = null;
	private RadioGroup radioGroupTargetType = null;
    /**
     * getSelectedTargetType returns this for an unknown id until a known id arrives; it starts at
     * 1, the enterprise value.
     */
    private int targetSelected = 1;
    /**
     * Starts empty, so an unknown target type passed before any known one selects the empty id.
     */
    private String idToSelect = "";
	
    
	public static final TargetTypeRadioFactory getInstance() {       
        if (uniqueInstance == null) {
            uniqueInstance = new TargetTypeRadioFactory();
        }
        return uniqueInstance;
    }
    
	private TargetTypeRadioFactory() {		        
    }

    public final synchronized RadioGroup createRadioGroup (int targetType) {
    	
    	String groupId = "targetType";
    	
		radioGroupTargetType = new RadioGroup (groupId);
		radioGroupTargetType.addRadioButton ("targetTypeOrganization");
    	radioGroupTargetType.addRadioButton ("targetTypeDivision");
    	radioGroupTargetType.addRadioButton ("targetTypeNode");
		
		radioGroupTargetType.addRadioButton ("targetTypeAgent");
		
        
		// Example: targetType 3 selects targetTypeNode, while 7 reuses the id chosen by the
		// previous call.
		radioGroupTargetType.select(getIdSelected(targetType));		
        
        return radioGroupTargetType;
    }
    
    // An unknown target type keeps the previously selected id.
    private String getIdSelected(int targetType){
    	switch (targetType) {
				        case 1:
				            idToSelect = "targetTypeOrganization";
				            break;
				        case 2:
				            idToSelect = "targetTypeDivision";
				            break;
				        case 3:
				            idToSelect = "targetTypeNode";
				            break;
				        case 4:
				            idToSelect = "targetTypeAgent";
				            break;
				        default:
				            break;
    	}
    	return idToSelect;
    }
    public int getSelectedTargetType(String idSelected) {    	
    	if ( idSelected.equals("targetTypeAgent") ) {
    		targetSelected = TargetTypeEnumeration.AGENT.intValue(); 
    	}
    	else {
    		if ( idSelected.equals("targetTypeDivision") )
    			targetSelected = TargetTypeEnumeration.DIVISION.intValue();
    		else {
    			if ( idSelected.equals("targetTypeOrganization") )
    				targetSelected = TargetTypeEnumeration.ENTERPRISE.intValue();
                else {
						if ( idSelected.equals("targetTypeNode") )
							targetSelected = TargetTypeEnumeration.NODE.intValue(); 
				}
    		}
    		
    	}
    	return targetSelected;
    }
}
