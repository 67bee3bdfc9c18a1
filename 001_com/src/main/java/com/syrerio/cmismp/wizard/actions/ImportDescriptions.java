/*
 * Loads index and disk descriptions from one XML file into DescriptionStore. execute resolves the
 * xmlFile property and parses it. It then reads every Ind element under IndexDescriptions and
 * every Disk element under DiskDescriptions, building an IndexDescription or DiskDescription for
 * each named entry. A null path does nothing, and a parse failure is logged at debug level without
 * adding anything.
 */
package com.syrerio.cmismp.wizard.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.syrerio.cmismp.util.DescriptionStore;
import com.syrerio.cmismp.util.DiskDescription;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.IndexDescription;
import com.syrerio.cmismp.util.UpgException;
import com.syrerio.cmismp.util.XmlObj;

/**
 *
 * This class is used by the Installer to collect Disk & Index definitions
 * from an XML file.
 */

public class ImportDescriptions extends WizardAction {

	public static final String COPYRIGHT = 
		"Licensed Materials - Property of IBM\n" +
		"5724-C06\n" +
		"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n" +
		"\n";
		
	public  String getXmlFile()                { return xmlFile; }
	public  void setXmlFile(String iName)              { xmlFile = iName; }

	public void execute(WizardBeanEvent event) {

		// With no file configured the action does nothing and raises no error.
		if(xmlFile != null) {

			try {
				logEvent(this, "dbg", "Loading descriptions from xml");
				// resolveString expands variables in the path before parsing; an UpgException from
				// here skips both lists.
				XmlObj xmlObject = XmlObj.makeXmlObj(resolveString(xmlFile));
				// Indexes are added before disks.
				processIndexList(xmlObject);
				processDiskList(xmlObject);
			} catch(UpgException ue) {
				// The failure is only logged at debug level; the wizard goes on with the store
				// unchanged.
				logEvent(this, "dbg", "We got an UpgException --> some XML problem");
				logEvent(this, "dbg", ExceptionHelper.convertStackTraceToString(ue));
			}
		}
	}

	private  void processDiskList(XmlObj xObject) {
		String        dName;
		XmlObj        xmlList[];

		// Paths are dotted element names starting from the document's root element.
		XmlObj xmlArray[] = xObject.getElements("Descriptions.DiskDescriptions.Disk");
		if(xmlArray != null && xmlArray.length > 0) {
			for(int i = 0; i < xmlArray.length; i++) {
				dName = xmlArray[i].getElementValue("Disk.DiskName");
				// A Disk without a DiskName is skipped together with its IndexKey entries.
				if(dName != null && dName.length() > 0) {
					DiskDescription dDesc = new DiskDescription(dName);
					// Each IndexKey text is added in document order; a disk with no keys is still
					// stored.
					xmlList = xmlArray[i].getElements("Disk.IndexKey");
					if(xmlList != null && xmlList.length > 0) {
						for(int j = 0; j < xmlList.length; j++) {
							dDesc.addIndElement(xmlList[j].getValue());
						}
					}
					DescriptionStore.addDiskDescription(dDesc);
				}
			}
		}
	}
			
	private  void processIndexList(XmlObj xObject) {

		String        iName;

		// The index list sits under the Descriptions root, unlike the standalone index file.
		XmlObj xmlArray[] = xObject.getElements("Descriptions.IndexDescriptions.Ind");
		if(xmlArray != null && xmlArray.length > 0) {
			for(int i = 0; i < xmlArray.length; i++) {
				iName = xmlArray[i].getElementValue("Ind.IndexName");
				// Unnamed entries are skipped. The other fields are set to whatever
				// getElementValue returns, even when the element is absent.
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
	 * Stays null until the property is set, which makes execute do nothing.
	 */
	private String             xmlFile = null;

}
