/*
 * At install time builds a DiskDescription from the resolved CD label and the index list and adds
 * it to the DescriptionStore. Nothing is registered when the label or the list does not qualify.
 */
package com.syrerio.cmismp.wizard.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.syrerio.cmismp.util.DescriptionStore;
import com.syrerio.cmismp.util.DiskDescription;

/**
 * A WizardAction that creates a DiskDescription object from its property data
 * and adds this object to the DescriptionStore. 
 * 
 */
public class RegisterDiskDescription extends WizardAction {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n" + "5724-C06\n" + "(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/** Property to set the CD label */
	public String getCdLabel() {
		return cdLabel;
	}
	public void setCdLabel(String cdl){
		cdLabel = cdl;
	}

	public String[] getIndexList() {
		return indexList;
	}
	public void setIndexList(String[] il){
		indexList = il;
	}
	public void execute(WizardBeanEvent event) {

		String rCdLabel = resolveString(cdLabel);
		if(rCdLabel==null)
			rCdLabel = "";

		// The label needs at least two characters, so an empty or one-character label is skipped,
		// and the list needs at least one entry.
		if( rCdLabel.length() > 1 && indexList!=null &&
		indexList.length > 0) {
		  logEvent(this, "dbg", "Creating DiskDescription into DescriptionStore" );

		  ddesc = new DiskDescription(rCdLabel);
		  for(int i=0; i<indexList.length; i++){
			// Null entries are dropped and the rest are added in list order. Each qualifying run
			// registers a new object.
			if(indexList[i]!=null)
			  ddesc.addIndElement(indexList[i]);
		  }
		  DescriptionStore.addDiskDescription(ddesc);
		}
	}
	private String 				   cdLabel = null;
	private String                 indexList[] = new String[0];
                                   
	private DiskDescription        ddesc;
}
