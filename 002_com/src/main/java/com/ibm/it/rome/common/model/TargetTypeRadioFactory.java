/*
 * Maps the numeric target types 1 to 4 to the ids of a four-button radio group and back again. One
 * lazily created shared instance builds a new RadioGroup on each createRadioGroup call and selects
 * the button for the given number, while getSelectedTargetType turns a submitted button id into
 * its number. Both directions keep their last result in instance fields, so an unrecognised input
 * gets whatever the shared instance last produced.
 */
package com.ibm.it.rome.common.model;

public class TargetTypeRadioFactory {

    static final String COPYRIGHT = "(C) Copyright Example Company 2010. All rights reserved.";

	protected static TargetTypeRadioFactory uniqueInstance = null;
	private RadioGroup radioGroupTargetType = null;
	private int targetSelected = 1;
	private String idToSelect = "";

	public static final TargetTypeRadioFactory getInstance(){
		if(uniqueInstance == null){
			uniqueInstance = new TargetTypeRadioFactory();
		}
		return uniqueInstance;
	}

	private TargetTypeRadioFactory(){

	}

	public final synchronized RadioGroup createRadioGroup(int targetType){
	  	this.radioGroupTargetType = new RadioGroup("targetType");
	  	radioGroupTargetType.addRadioButton("targetTypeOrganization");
	  	radioGroupTargetType.addRadioButton("targetTypeDivision");
	  	radioGroupTargetType.addRadioButton("targetTypeNode");
	  	radioGroupTargetType.addRadioButton("targetTypeAgent");
	  	// For example, 3 selects targetTypeNode, while 7 selects the id chosen on the previous
	  	// call, or the empty string if none was set yet.
	  	radioGroupTargetType.select(getIdSelected(targetType));
	  	return radioGroupTargetType;
	}

	private String getIdSelected(int targetType) {
		// unknown target types keep the previously selected id
		switch (targetType) {
		  case  1:
		  	idToSelect = "targetTypeOrganization";
		    break;
		  case  2:
		  	idToSelect = "targetTypeDivision";
		    break;
		  case  3:
		  	idToSelect = "targetTypeNode";
		    break;
		  case  4:
		    idToSelect = "targetTypeAgent";
		    break;
		}
		return idToSelect;
	}

	/**
	 * A null id throws NullPointerException; an unknown id returns the last number found, which is
	 * 1 before any match.
	 */
	public int getSelectedTargetType(String s) {
		if(s.equals("targetTypeAgent"))
	  	{
	  		targetSelected = 4;
	  	} else
	  	if(s.equals("targetTypeDivision"))
	  	{
	  		targetSelected = 2;
	  	} else
	  	if(s.equals("targetTypeOrganization"))
	  	{
	  		targetSelected = 1;
	  	} else
	  	if(s.equals("targetTypeNode"))
	  	{
	  		targetSelected = 3;
	  	}
		return targetSelected;
	}

}
