package com.syrerio.cmismp.producer;

import com.installshield.wizard.WizardBean;
import com.syrerio.cmismp.producer.util.ProducerTags;
import com.syrerio.cmismp.producer.util.SpbPackageInfo;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.MalformedProductVersionException;
import com.syrerio.cmismp.util.SPBProductState;
import com.syrerio.cmismp.util.SPBProductVersion;
import com.syrerio.cmismp.util.SWDSoftwarePackage;
import com.syrerio.cmismp.util.UpgException;
import com.syrerio.cmismp.util.XmlObj;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

/**
 * A class to process all the element that are in the input definitionFile and
 * to compare with what is currently installed in the targeted machine.
 */
public class SpbProcessInfo {
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 * The ProcessInfo constructor. Compare the list of products installed with
	 * the list found in the definition file.
	 *
	 * @param action The WizardBean used for logging and services
	 * @param appFileFullPath The full path of the definition file
	 * @param showValues A boolean stating if the show value check box has been set to true.
	 */
	public SpbProcessInfo(WizardBean action, String appFileFullPath, boolean showValues) {
		wbAction = action;

		showDefValue
			= showValues;

		errorMessage
			= "";

		resBundle =
			ResourceBundle.getBundle(
		ProducerTags.SPB_NLS_RESOURCE_FILE);

		// get the discovered installation data
		SpbInstallInfo installInfo = SpbEngineStore.getInstallInfo();

		XmlObj appXmlObj = null;

		// Load Application data
		action.logEvent(
			this,
	"dbg",
	"Loading Application file: " + appFileFullPath);

		// Any early return below leaves installablePacksData empty and errorMessage set; callers
		// should check getErrorMessage before using the lists.
		try {
			appXmlObj = XmlObj.makeXmlObj(appFileFullPath);
		} catch (UpgException ue) {
			int excCode = ue.getExceptionCode();

			// Handle predictable file exceptions.
			if (excCode == 3)
		errorMessage
			= ProducerTags.getString(resBundle,
				"File_Not_Found",
				new Object[] { appFileFullPath });

			else if (excCode == 4)
		errorMessage
			= ProducerTags.getString(resBundle,
				"File_Not_Readable",
				new Object[] { appFileFullPath });

			else {
				errorMessage
			= ProducerTags.getString(resBundle,
				"File_Xml_Error",
				new Object[] { appFileFullPath });
			}

			action.logEvent(this,
					"err",
					ExceptionHelper.convertStackTraceToString( ue ));

			return;
		}

		if (appXmlObj == null) {
			errorMessage
				= ProducerTags.getString(resBundle,
		"File_Is_Empty",
		new Object[] { appFileFullPath });

			action.logEvent(this,
		"err",
		appFileFullPath + " is empty.");

			return;
		}

		XmlObj[] plugObj = appXmlObj.getElements("Plugin");

		if (plugObj == null) {
			errorMessage
				= ProducerTags.getString(resBundle,
		"File_XML_Tag_Missing",
		new Object[] { appFileFullPath, "<Plugin>" });

			action.logEvent(this, "err", "<Plugin> tag is missing.");

			return;
		}

		// Load application packages
		action.logEvent(this, "dbg", "Loading Application productPackage");

		// Only the first Plugin element is read; later ones are ignored.
		XmlObj[] packageObj = plugObj[0].getElements("Plugin.productPackage");

		if (packageObj == null) {
			errorMessage
				= ProducerTags.getString(resBundle,
		"File_XML_Tag_Missing",
		new Object[] {
			appFileFullPath,
			"<productPackage>" });

			action.logEvent(this,
		"err",
		"<productPackage> tag is missing.");

			return;
		}

		// This allows for multiple productPackage in one file.
		action.logEvent(this, "dbg", "Cycling through ApplicationPackages");

		for (int i = 0; i < packageObj.length; i++) {
			// Assign values to SpbPackageInfo object
			String packDescription
				= packageObj[i].getElementValue("productPackage.Description");

			// If the description is null then it is not the data we want!
			if (packDescription != null) {
		String packFlagToReport
			= packageObj[i].getElementValue("productPackage.flagToReport");

		if (packFlagToReport == null)
			packFlagToReport = "";

		XmlObj[] rollbackable
			= packageObj[i].getElements("productPackage.Rollbackable");

		// Load the list of elements
		action.logEvent(this, "dbg", "Getting the productPackage elements");

		XmlObj[] listElements
			= packageObj[i].getElements("productPackage.productElement");

		action.logEvent(this, "dbg", "Entering listElements");

		if (listElements != null) {
			List patchIds
			= new ArrayList();

			for (int k = 0; k < listElements.length; k++) {
			action.logEvent(this, "dbg", "Cycling through Elements");

			// One list is reused for every element, so it is cleared at the start of each element.
			patchIds.clear();

			String elementType = listElements[k].getElementValue("productElement.elementType");
			if (elementType != null) {
				action.logEvent(this, "dbg", "elementType for this element: " + elementType);
			}

			// Retrieve the data for the files list
			String spbName
				= listElements[k].getElementValue("productElement.indFile");

			// Check if it needs to be installed. If yes then will also
			// load the patch ids
			action.logEvent(this, "dbg", "Checking if need to install");

			if (installInfo.needToInstall(listElements[k])) {
				action.logEvent(this, "dbg", "Need to install is TRUE");

				action.logEvent(this, "dbg", "Loading Element Patch IDs");

				XmlObj[] patchIdsObj
				= listElements[k].getElements("productElement.patchId");

				// add the patch ids to the currently listed config
				// attributes
				if (patchIdsObj != null) {
				List attrs
					= installInfo.getAttributes();

				for (int q = 0; q < patchIdsObj.length; q++) {
					String patch
					= patchIdsObj[q].getValue();

					patchIds.add(patch);

					// Patch ids are merged into the shared attribute list without duplicates, then
					// written back.
					if (attrs.contains(patch) == false)
					attrs.add(patch);
				}

				installInfo.setAttributes(attrs);
				}

				// check for any option variable in the given element
				resolveVariables(installInfo, listElements[k]);

				// Only add the element to the current list of installable
				// pack.
				SpbPackageInfo spi
				= getSpecificPack(packDescription);

				if (spi != null)
				spi
					.addPackElement(listElements[k]);

				else {
				spi
					= new SpbPackageInfo("");

				spi
					.setDescription(packDescription);

				spi
					.setRollbackable(rollbackable != null);

				spi
					.setInstallUndoable(rollbackable != null);

				spi
					.setFlagToReport(packFlagToReport);

				spi
					.addPackElement(listElements[k]);

				installablePacksData
					.add(spi);
				}
			}

			// Check if there is a version of it already installed
			// and if so add it to the eligible list
			SWDSoftwarePackage installedPackage
				= installInfo.isInstalled(listElements[k]);

			// This should insure the delivery of the right name of the
			// spb file.
			if (installedPackage != null) {
				// Overwrites the discovered package's file name with the one from the definition
				// file.
				installedPackage.setSpbFileName(spbName);

				SpbPackageInfo spi
				= getSpecificPack(packDescription);

				if (spi != null)
				spi.addEligiblePack(installedPackage);

				else {
				spi
					= new SpbPackageInfo("");

				spi
					.setDescription(packDescription);

				spi
					.setRollbackable(rollbackable != null);

				spi
					.setInstallUndoable(rollbackable != null);

				spi
					.setFlagToReport(packFlagToReport);

				spi
					.addEligiblePack(installedPackage);

				installablePacksData
					.add(spi);
				}
			}
			}
		}
		}
	}

		// We will do another pass, only on the installable elements, for
		// sorting everything
		fillInElementsToAccept();

		for (int i = 0; i < installablePacksData.size(); i
	++) {
		SpbPackageInfo spi
			= (SpbPackageInfo) installablePacksData.get(i);

		String key
			= spi.getDescription();

		String dumpString
			= spi.dump();

		action.logEvent(this, "dbg", '\n' + key + " DUMP:\n" + dumpString);
		}
	}

	// Method for sorting all the SPB that can be handled by the patch
	public void fillInElementsToAccept() {
		SpbInstallInfo installInfo
			= SpbEngineStore.getInstallInfo();

		List discoveredPacks
			= installInfo.getSwdPacks();

		for (int i = 0; i < installablePacksData.size(); i++) {
			SpbPackageInfo packageInfo
		= (SpbPackageInfo) installablePacksData.get(i);

			List listElements
		= packageInfo.getPackElements();

			// Accumulates the list of elements that need to be installed.
			for (int k = 0; k < listElements.size(); k++) {
		XmlObj elemObj
			= (XmlObj) listElements.get(k);

		String productId
			= elemObj.getElementValue("productElement.productId");

		// Assumes productId holds "name.version" and splits at the first dot, e.g. "PKG.1.2.0"
		// gives name "PKG" and version "1.2.0". With no dot, indexOf returns -1 and substring
		// throws; a null productId throws too.
		int versionStartAt
			= productId.indexOf(".");

		String elemName
			= productId.substring(0, versionStartAt);

		String elemVersion
			= productId.substring(versionStartAt
			+ 1,
			productId.length());

				// Search into the discovered SPB list if one has the same name as
				// the current spb and if it's version corresponds, just need
				// to add this one into the accept packages. And accept only
				// the ones that are ICU candidate.
				for (int j = 0; j < discoveredPacks.size(); j
			++) {
			SWDSoftwarePackage discPack
				= (SWDSoftwarePackage) discoveredPacks.get(j);

			if (elemName.equals(discPack.getName()) == true
				) {
				String discVersion
				= discPack.getVersion();

				try {
				// A discovered package is accepted only when its version is strictly lower than
				// the element's and its state matches "ICU-*"; the contains check keeps each
				// package listed once.
				if (SPBProductVersion.compareVersion(discVersion,
					elemVersion) < 0
					&& SPBProductState.equals(discPack.getState(),
						"ICU-*")) {
					List acceptPacks
					= packageInfo.getAcceptElements();

					if (acceptPacks.contains(discPack) == false)
					acceptPacks.add(discPack);

					packageInfo.setAcceptElements((ArrayList) acceptPacks);
				}
				} catch (MalformedProductVersionException mpve) {
				wbAction.logEvent(this,
					"dbg",
					ExceptionHelper.convertStackTraceToString( mpve ));
				}
			}
				}
			}
		}
	}

	/**
	 * Private method to resolve any variables existing in the installOptionValue
	 * fields of local element file and check if any spb has exported similar variables
	 * in which case use these values and display messages.
	 */
	private void resolveVariables(SpbInstallInfo installInfo, XmlObj element) {
		XmlObj[] optionsObj
		= element
			.getElements("productElement.productInstallOption");

		if (optionsObj == null)
		return;

		String elementName
		= element.getElementValue("productElement.productId");

		if (elementName == null)
		return;

		// Create the set of spb to look for, this is the element + patches if
		// existing + dependIds
		List spbToLookFor
		= new ArrayList();

		try {
		spbToLookFor
			.add(new SWDSoftwarePackage(elementName));

		XmlObj[] patchIdsObj
			= element.getElements("productElement.patchId");

		if (patchIdsObj != null) {
			for (int q = 0; q < patchIdsObj.length; q++) {
		String patch
			= patchIdsObj[q].getValue();

		spbToLookFor
			.add(new SWDSoftwarePackage(patch));
			}
		}

		XmlObj[] dependIdsObj
			= element.getElements("productElement.dependId");

		if (dependIdsObj != null) {
			for (int q = 0; q < dependIdsObj.length; q++) {
		String depend
			= dependIdsObj[q].getValue();

		spbToLookFor
			.add(new SWDSoftwarePackage(depend));
			}
		}
		} catch (MalformedProductVersionException mpve) {
		wbAction.logEvent(this,
				"dbg",
				ExceptionHelper.convertStackTraceToString( mpve ));

		return;
		}

		List discPacks
		= installInfo.getSwdPacks();

		for (int i = 0; i < optionsObj.length; i++) {
		String optionKey
			= optionsObj[i]
		.getElementValue("productInstallOption.installOptionKey");

		if (optionKey == null)
			continue;

		// Resolve any value for this xml field
		optionKey
			= wbAction.getServices()
		.resolveString(optionKey);

		wbAction.logEvent(this, "dbg", "Option Key to find: " + optionKey);

		String optionValue
			= optionsObj[i]
		.getElementValue("productInstallOption.installOptionValue");

		boolean keyFound
			= false;

		for (int q = 0; q < spbToLookFor.size(); q++) {
			String spbNameToCheck
		= ((SWDSoftwarePackage) spbToLookFor.get(q)).getName();

			for (int k = 0; k < discPacks.size(); k
		++) {
		if (((SWDSoftwarePackage) discPacks.get(k)).getName()
			.equals(spbNameToCheck)
			== false
			)
			continue;

		wbAction.logEvent(this,
				"dbg",
				"Found same package... " + spbNameToCheck);

		Hashtable discVars
			= ((SWDSoftwarePackage) discPacks.get(k)).getVariables();

		if (discVars.isEmpty())
			continue;

		wbAction.logEvent(this,
				"dbg",
				"Dumping variables: " + discVars.toString());

		// The first match wins: the inner break ends the discovered scan and keyFound ends the
		// outer scan.
		if (discVars.containsKey(optionKey) == false)
			continue;

		// Use this value for this field.
		optionValue
			= (String) discVars.get(optionKey);

		keyFound
			= true;

		break;
			}

			if (keyFound == true)
		break;
		}

		// No value from the file and none discovered leaves the option untouched.
		if (optionValue == null)
			continue;

		// set a mask on this value
		if (showDefValue == true
			&& keyFound == true)
			optionValue
			= "disc:" + optionValue;

		wbAction.logEvent(this,
					"dbg",
					"New Option value: " + optionValue);

				// Set the new value for this xml field
				String oldValue
			= optionsObj[i]
					.getElementValue("productInstallOption.installOptionValue");

				if (oldValue != null) {
			optionsObj[i]
						  .setElementValue("productInstallOption.installOptionValue",
			optionValue);
				} else {
			XmlObj newValue
						= new XmlObj("installOptionValue",
			optionValue);

			optionsObj[i]
						  .add(newValue);
				}
		}
	}

	/**
	 * Set the selected flag for a packageInfo object found in the passed list.
	 *
	 * @param desc A String representing the description of one of the packages
	 * 		in the given list.
	 */
	public void setPackSelected(String desc, boolean state) {
		SpbPackageInfo refSpi
			= new SpbPackageInfo(desc);

		int index
			= installablePacksData.indexOf(refSpi);

		if (index != -1) {
			SpbPackageInfo spi
			= (SpbPackageInfo) installablePacksData.get(index);

			spi
			.setSelected(state);
		}
	}

	/**
	 * Set the installUndoable flag in a packageInfo object for a given list and
	 * at the index of the found element.
	 *
	 * @param desc A String representing the description of one of the packages
	 * 		in the given list.
	 */
	public void setPackUndoable(String desc, boolean state) {
		SpbPackageInfo refSpi
			= new SpbPackageInfo(desc);

		int index
			= installablePacksData.indexOf(refSpi);

		if (index != -1) {
			SpbPackageInfo spi
			= (SpbPackageInfo) installablePacksData.get(index);

			spi
			.setInstallUndoable(state);
		}
	}

	/**
	 * Gets the SpbPackageInfo object corresponding to the description from a given list. If not
	 * found then return null.
	 *
	 * @param description A String representing the description of one of the packages
	 * 		in the given list.
	 * @return A SpbPackageInfo object found in the given array with a corresponding description.
	 * 		Returns null if not found.
	 */
	public SpbPackageInfo getSpecificPack(String description) {
		SpbPackageInfo spi
			= null;

		SpbPackageInfo refSpi
			= new SpbPackageInfo(description);

		int index
			= installablePacksData.indexOf(refSpi);

		if (index != -1) {
			spi
		= (SpbPackageInfo) installablePacksData.get(index);
		}

		return spi;
	}

	/**
	 * Gets the list of products generated after the comparison of installed
	 * products and the list found in the definition file.
	 *
	 * @return A List of all the installable packages.object
	 */
	public List getInstallablePacksList() {
		return installablePacksData;
	}

	/**
	 * Gets the list of Description of all the installable packs in the list of installable
	 * packages.
	 *
	 * @return A String array of all the installable packages descriptions.
	 */
	public String[] getDescriptionList() {
		List descList
			= new ArrayList();

		for (int i = 0; i < installablePacksData.size(); i++) {
			SpbPackageInfo spi
			= (SpbPackageInfo) installablePacksData.get(i);

			if (spi.isInstallable() == true
			) {
			descList.add(spi.getDescription());
			}
		}

		String[] descArray
			= new String[descList.size()];

		// Only packs reporting isInstallable are listed.
		System.arraycopy(descList.toArray(), 0, descArray, 0, descList.size());

		return descArray;
	}

	/**
	 * Gets the list of Description of all the rollbackable packs.
	 *
	 * @return A String array of all the rollbackable packages descriptions.
	 */
	public String[] getRollbackList() {
		List descList
			= new ArrayList();

		for (int j = 0; j < installablePacksData.size(); j++) {
			SpbPackageInfo packInfo
			= (SpbPackageInfo) installablePacksData.get(j);
			List instPackList
			= packInfo.getEligibleSwdPackages();

			for (int i = 0; i < instPackList.size(); i++) {
			SWDSoftwarePackage swdPack
				= (SWDSoftwarePackage) instPackList.get(i);

			// A pack is listed once, as soon as any of its eligible installed packages is
			// undoable.
			if (swdPack.isUndoable() == true
				) {
				descList.add(packInfo.getDescription());

				break;
			}
			}
		}

		String[] descArray
			= new String[descList.size()];

		System.arraycopy(descList.toArray(), 0, descArray, 0, descList.size());

		return descArray;
	}

	/**
	 * Gets the list of Description of all the rollbackable packs that
	 * will become commitable.
	 *
	 * @return A String array of all the rollbackable packages descriptions.
	 */
	public String[] getRollbackableList() {
		List descList
			= new ArrayList();

		for (int i = 0; i < installablePacksData.size(); i++) {
			SpbPackageInfo packInfo
			= (SpbPackageInfo) installablePacksData.get(i);

			if (packInfo.isInstallable() == true
			&& packInfo.getSelected() == true
			&& packInfo.getRollbackable() == true) {
			descList.add(packInfo.getDescription());
			}
		}

		String[] descArray
			= new String[descList.size()];

		System.arraycopy(descList.toArray(), 0, descArray, 0, descList.size());

		return descArray;
	}

	/**
	 * Gets the list of descriptions of all commitable packages.
	 *
	 * @return A String array of all the commit packages descriptions.
	 */
	public String[] getCommitList() {
		List descList
			= new ArrayList();

		for (int j = 0; j < installablePacksData.size(); j++) {
			SpbPackageInfo packInfo
			= (SpbPackageInfo) installablePacksData.get(j);
			List instPackList
			= packInfo.getEligibleSwdPackages();

			for (int i = 0; i < instPackList.size(); i++) {
			SWDSoftwarePackage swdPack
				= (SWDSoftwarePackage) instPackList.get(i);

			if (swdPack.isUndoable() == true
				) {
				descList.add(packInfo.getDescription());

				break;
			}
			}
		}

		String[] descArray
			= new String[descList.size()];

		System.arraycopy(descList.toArray(), 0, descArray, 0, descList.size());

		return descArray;
	}

	/**
	 * Gets the list of Pre-Requisites to be commiteed for all commitable packages.
	 *
	 * @return A String array of all the commit packages descriptions.
	 */
	public String[] getCommitPreReqList() {
		List descList
			= new ArrayList();

		for (int j = 0; j < installablePacksData.size(); j++) {
			SpbPackageInfo packInfo
			= (SpbPackageInfo) installablePacksData.get(j);

			if (packInfo.getSelected() == true
			) {
			List toAccept
				= packInfo.getAcceptElements();

			for (int i = 0; i < toAccept.size(); i++) {
				SWDSoftwarePackage acceptSpb
			= (SWDSoftwarePackage) toAccept.get(i);

				// Patch ids are collected across all selected packs without duplicates.
				if (descList.contains(acceptSpb.getPatchId()) == false)
			descList.add(acceptSpb.getPatchId());
			}
			}
		}

		String[] descArray
			= new String[descList.size()];

		System.arraycopy(descList.toArray(), 0, descArray, 0, descList.size());

		return descArray;
	}

	/**
	 * Gets the list of Description of all the removable packs.
	 *
	 * @return A String array of all the removable packages descriptions.
	 */
	public String[] getRemoveList() {
		List descList
			= new ArrayList();

		for (int i = 0; i < installablePacksData.size(); i++) {
			SpbPackageInfo packInfo
			= (SpbPackageInfo) installablePacksData.get(i);
			List instPackList
			= packInfo.getEligibleSwdPackages();

			if (instPackList.isEmpty() == false
			) {
			descList.add(packInfo.getDescription());
			}
		}

		String[] descArray
			= new String[descList.size()];

		System.arraycopy(descList.toArray(), 0, descArray, 0, descList.size());

		return descArray;
	}

	/**
	 * Returns the error message string generated by the constructor.
	 *
	 * @return String error message.
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Returns the given initial value for the show default variable option.
	 *
	 * @return boolean indicating true to mask the fact that a value for a option variable
	 * is not displayed by the panel.
	 */
	public boolean getShowDefaultVariables() {
		return showDefValue;
	}

	// The variable that will contain a SpbPackageInfo object for
	// every installable products.
	private List installablePacksData
		= new ArrayList();

	// The variable that will have the Wizard Action reference.
	private WizardBean wbAction
		= null;

	// The variable that will have any error message generated by the
	// constructor.
	private String errorMessage
		= "";

	// The show default variable option given by user.
	private boolean showDefValue
		= false;

	// the resource
	private ResourceBundle resBundle
		= null;
}
