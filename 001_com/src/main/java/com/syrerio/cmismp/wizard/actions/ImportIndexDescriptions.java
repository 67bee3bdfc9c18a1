/*
 * Loads index descriptions alone from an XML file whose root is IndexDescriptions. The path in
 * indexXmlFile is resolved and parsed, and each named Ind element becomes an IndexDescription
 * added to DescriptionStore. A null path does nothing, and a parse failure is logged at debug
 * level.
 */
package com.syrerio.cmismp.wizard.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.syrerio.cmismp.util.DescriptionStore;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.IndexDescription;
import com.syrerio.cmismp.util.UpgException;
import com.syrerio.cmismp.util.XmlObj;

/**
 *
 * This class is used by the Installer to collect Index definition
 * from an XML file.
 */

public class ImportIndexDescriptions extends WizardAction {

	public static final String COPYRIGHT = 
		"Licensed Materials - Property of IBM\n" +
		"5724-C06\n" +
		"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
		"\n";
		
	public  String getIndexXmlFile()                { return indexXmlFile; }
	public  void setIndexXmlFile(String iName)              { indexXmlFile = iName; }

	public void execute(WizardBeanEvent event) {

		// A null path skips the whole action.
		if(indexXmlFile != null) {

			try {
				logEvent(this, "dbg", "Loading index descriptions from xml");
				// An UpgException from parsing adds nothing to the store.
				XmlObj xmlObject = XmlObj.makeXmlObj(resolveString(indexXmlFile));
				processIndexList(xmlObject);
			} catch(UpgException ue) {
				logEvent(this, "dbg", "We got an UpgException --> some XML problem");
				logEvent(this, "dbg", ExceptionHelper.convertStackTraceToString(ue));
			}
		}
	}

	private  void processIndexList(XmlObj xObject) {

		String        iName;

		// Expects IndexDescriptions as the root, not nested under Descriptions as in the combined
		// import.
		XmlObj xmlArray[] = xObject.getElements("IndexDescriptions.Ind");
		if(xmlArray != null && xmlArray.length > 0) {
			for(int i = 0; i < xmlArray.length; i++) {
				iName = xmlArray[i].getElementValue("Ind.IndexName");
				// Entries without an IndexName are dropped. The optional fields are passed through
				// even when absent.
				if(iName != null && iName.length() > 0) {
					IndexDescription idesc = new IndexDescription(iName);
					idesc.setFileName(xmlArray[i].getElementValue("Ind.FileName"));
					idesc.setProductDescription(xmlArray[i].getElementValue("Ind.ProductDescription"));
					idesc.setDiskName(xmlArray[i].getElementValue("Ind.DiskName"));
					idesc.setSearchString(xmlArray[i].getElementValue("Ind.SearchString"));
					idesc.setOptFileName(xmlArray[i].getElementValue("Ind.OptFileName"));
					idesc.setOptSearchString(xmlArray[i].getElementValue("Ind.OptSearchString"));
					DescriptionStore.addIndexDescription(idesc);
				}
			}
		}
	}

	/**
	 * Null by default, so the action does nothing unless the property is set.
	 */
	private String             indexXmlFile = null;

}
