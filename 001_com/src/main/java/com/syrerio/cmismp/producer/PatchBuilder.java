package com.syrerio.cmismp.producer;

import com.installshield.util.FileUtils;
import com.installshield.util.StringUtils;
import com.installshield.wizard.WizardAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.product.consumables.ConsumeTMEProductUpdate;
import com.syrerio.cmismp.util.DescriptionStore;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.IndexDescription;
import com.syrerio.cmismp.util.UpgException;
import com.syrerio.cmismp.util.XmlObj;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

/**
 * This builder is in charge of processing the patch files.
 * This involves the processing of Package, Element and Actions elements.
 * It creates the right consumables and adds them to the step dependency list.
 */
public class PatchBuilder implements Produceable {

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-C06\n(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 *   Process the Patch files and generate consumables.
	 * 
	 *   @param wAction (input only)
	 *   @param stepType (input only)
	 *   @param appFileName (input only)
	 *   @param appFileFull (input only)
	 *   @param dependDict (input and output)
	 *   @param cdIdList (input only)
	 *   @param freshAppsTable (input only)
	 */
	public void process(WizardAction wAction,
						String stepType,
						String appFileName,
						String appFileFull,
						Hashtable dependDict,
						List cdIdList,
						Hashtable freshAppsTable) {

		wAction.logEvent(this, "dbg", "Enter PatchBuilder.process()");

		// Check if we are installing patches
		String doPatchInst = System.getProperty("cmismp.ispatchinstall", "");

		// Patch processing runs only when cmismp.ispatchinstall equals "true", ignoring case. Any
		// other value, or no value, does nothing.
		if ( !"true".equalsIgnoreCase(doPatchInst) ) {
			// We are not installing patches
			return;
		}

		// Find directory to look for patches
		String patchesDirStr = System.getProperty("cmismp.patchinstalldir", "");

		// A missing or blank patch directory property ends processing quietly.
		if ( StringUtils.isWhitespace(patchesDirStr) ) {
			return;
		}

		patchesDirStr = FileUtils.canonizePath(patchesDirStr);

		// Get patches list in this directory
		File patchesDir = new File(patchesDirStr);

		if (!patchesDir.isDirectory()) {
			return;
		}

		String[] fileList = patchesDir.list();

		for (int i = 0; i < fileList.length; i++) {
			if (fileList[i].endsWith(".xml")) {
				// Only files ending in ".xml" are treated as patch files. Each path is the
				// canonized directory plus the file name.
				String patchFile = (new StringBuffer(patchesDirStr))
										.append(File.separator)
										.append(fileList[i]).toString();

				processPatch(wAction,
							 patchFile,
							 dependDict);
			}
		}

		// List the directory again and process any patch file that was not in the first listing
		String[] newFileList = patchesDir.list();
		
		for (int i = 0; i < newFileList.length; i++) {
			if (newFileList[i].endsWith(".xml")
					&& !Arrays.asList(fileList).contains(newFileList[i])) {
				String patchFile = (new StringBuffer(patchesDirStr))
										.append(File.separator)
										.append(newFileList[i]).toString();
				processPatch(wAction,
							 patchFile,
							 dependDict);
			}
		}

		wAction.logEvent(this, "dbg", "Exit PatchBuilder.process()");
	}


	/**
	 *   Process the specified patch file and generate consumables.
	 * 
	 *   @param wAction (input only)
	 *   @param appFileFullPath (input only)
	 *   @param dependDict (input and output)
	 */
	public void processPatch(WizardAction wAction,
						String appFileFullPath,
						Hashtable dependDict) {
		
		wAction.logEvent(this, "dbg", "Enter PatchBuilder.processPatch()");
		
		int mNodesRange = 0;
		XmlObj[] plugObj;
		XmlObj[] packageObj;
		XmlObj[] listElements;
		XmlObj[] dependListObj;
		XmlObj[] patchIdsObj;
		XmlObj[] packagePreObj;
		XmlObj[] elementPreObj;
		XmlObj[] packagePostObj;
		XmlObj[] elementPostObj;
		
		// Get the Import Data (External Caller Data)
		TMFInstallInfo instInfo = TMFEngineStore.getInstallInfo();
		
		// Get the ProcessInfo obj
		TMFProcessInfo procInfo = TMFEngineStore.getProcessInfo();
		
		// Get the managed nodes list
		List mNodes = procInfo.getManagedNodes();
		if (mNodes != null) {
			mNodesRange = mNodes.size();
		}
		
		// Get the framework level
		String frameworkLevel = instInfo.getFrameworkLevel();
		wAction.logEvent(this, "dbg", "Framework Level: " + frameworkLevel);
		
		// Load the Application File
		wAction.logEvent(this, "dbg", 
						"Loading Application file: " + appFileFullPath);
		XmlObj appXmlObj = getAppFile(wAction, appFileFullPath);
		
		// An unreadable file, or one without Plugin or productPackage, produces nothing.
		if (appXmlObj == null) return;

		// Reads Plugin
		plugObj = appXmlObj.getElements("Plugin");
		if (plugObj == null) return;
		
		wAction.logEvent(this, "dbg", "Loading Application productPackage");
		// Reads productPackages
		packageObj = plugObj[0].getElements("Plugin.productPackage");
		if (packageObj == null) return;
		
		// Cycle through all ApplicationPackages
		wAction.logEvent(this, "dbg", "Cycling through ApplicationPackages");
		for (int i = 0; i < packageObj.length; i++) {
			wAction.logEvent(this, "dbg", "Working with Package #: " + 
															(i + 1) + 
															" on a total of " +
															packageObj.length);
			// These flags and the step list are reset for each package.
			boolean pkgPreActionExecuted = false;
			boolean executePkgPostAction = false;
			List packageElementsSteps = new ArrayList();
	
			// Reads productElement contents
			wAction.logEvent(this, "dbg", "Getting the productPackage elements");
			listElements = 
					packageObj[i].getElements("productPackage.productElement");
			wAction.logEvent(this, "dbg", "Entering listElements");
	
			if (listElements != null) {
				List stepDepend = new ArrayList();;
				wAction.logEvent(this, "dbg", "Entered listElements");
		
				// Cycles thru all manage nodes
				wAction.logEvent(this, "dbg", "Cycling through Managed Nodes");
				// mNodesRange stays 0 when there is no managed node list, so no elements are
				// processed and no package actions are generated.
				for (int j = 0; j < mNodesRange; j++) {
					wAction.logEvent(this, "dbg", "Getting Managed Node " + j);
					// Gets the managed node
					MNodeInfo manNode = (MNodeInfo )mNodes.get(j);
					wAction.logEvent(this, "dbg",
									"Working with MN: " + manNode.getName());
		
					// Cycle through elements
					wAction.logEvent(this, "dbg", "Cycling through Elements");
					for (int k = 0; k < listElements.length; k++) {
						wAction.logEvent(this, "dbg", "Working with element #: "+
															(k + 1) + 
															" on a total of " +
															listElements.length);

						// Clear global variables
						globalDependRef = null;
						// patchIds is shared state that genPatchStep reads, so it is reset for
						// each element and node pair. It must be filled (below) before
						// genPatchStep runs, or the new step gets recorded under the previous
						// element's patch IDs.
						patchIds.clear();
						stepDepend.clear();
		
						// Get and print Indfile if it exists
						String indFile = 
							listElements[k].getElementValue("productElement.indFile");
						if (indFile != null) {
							wAction.logEvent(this, "dbg", 
												"Ind File for this element: " + 
												indFile);
						}
		
						// Get and print Install Type
						String installType = 
							listElements[k].getElementValue("productElement.installType");
						if (installType != null) {
							wAction.logEvent(this, "dbg", 
												"installType for this element: " + 
												installType);
						}
		
						// Get and print elementType
						String elementType = 
							listElements[k].getElementValue("productElement.elementType");
						if (elementType != null) {
							wAction.logEvent(this, "dbg", 
												"elementType for this element: " + 
												elementType);
						}
		
						// Check if elementType is Patch
						if ( ! "Patch".equalsIgnoreCase(elementType) ) {
							// This is not a patch element.
							continue;
						}
	
						wAction.logEvent(this, "dbg", "Checking if MN need to install");
						// Checks if MN need to install
						if ( !manNode.needToInstall(wAction,
													instInfo.getGlobalConditions(),
													listElements[k]) ) {
							// No need to install on MN
							continue;
						}
						
						wAction.logEvent(this, "dbg", "MN need to install is TRUE");		
						wAction.logEvent(this, "dbg", "Loading Element Dependencies");
						// Get elements dependencies (if any)
						dependListObj = listElements[k].getElements("productElement.dependId");
						if (dependListObj != null) {
							for (int q = 0; q < dependListObj.length; q++) {
								// Check if we have this dependency in dependDict
								String dep = ((new StringBuffer(manNode.getName())
												.append(':'))
												.append(dependListObj[q].getValue())).toString();
								if (dependDict.containsKey(dep)) {
									List depList = (ArrayList)dependDict.get(dep);
									for (int g = 0; g < depList.size(); g++) {
										// This skips step keys already present, so a step reached
										// through several dependIds is added only once.
										if ( !stepDepend.contains(depList.get(g)) ) { 
											wAction.logEvent(this, "dbg", "Adding "+ dep +" to this step dependencies");
											stepDepend.add(depList.get(g));
										}
									}
								}
							}
						}
		
						// Generate the package level pre-actions
						if ( !pkgPreActionExecuted ) {
							packagePreObj = packageObj[i].getElements(
												"productPackage.packagePreActions");
							if (packagePreObj != null) {
								for (int q = 0; q < packagePreObj.length; q++) {
									XmlObj[] actions = packagePreObj[q].
										getElements(
									"packagePreActions.action");
									if (actions != null) {
										// A null node means the action arguments get no
										// managed-node variable resolution. Package actions are
										// not tied to one node.
										processAction(wAction,
														null,
														actions,
														stepDepend);
									}
								}
							}
						}
						// Package pre-actions are emitted at most once per package. They come just
						// before the first element that is a Patch and needs installing on some
						// node, and they carry that element's dependencies. Setting the flag here
						// also enables the package post-actions.
						pkgPreActionExecuted = true;
						executePkgPostAction = true;
		
						// Generate element level pre-actions
						elementPreObj = listElements[k].getElements(
											"productElement.elementPreActions");
						if (elementPreObj != null) {
							for (int q = 0; q < elementPreObj.length; q++) {
								XmlObj[] actions = elementPreObj[q].
									getElements(
										"elementPreActions.action");
								if (actions != null) {
									processAction(wAction,
													manNode,
													actions,
													stepDepend);
								}
							}
						}
		
						// Get Patches
						wAction.logEvent(this, "dbg", "Loading Element Patch IDs");
						patchIdsObj = listElements[k].getElements("productElement.patchId");
						if (patchIdsObj != null) {
							// The patch IDs are added to the node's attributes without duplicates,
							// and the list is stored back on the node.
							List mnAttrs = manNode.getAttributes();

							for (int q = 0; q < patchIdsObj.length; q++) {
								String patch = patchIdsObj[q].getValue();
								patchIds.add(patch);

								if ( !mnAttrs.contains(patch) ) {
									wAction.logEvent(this, "dbg",
												"Adding Patch ID " + patch +
												" to the ManagedNode "	+
												manNode.getName());
									mnAttrs.add(patch);
								}
							}

							manNode.setAttributes(mnAttrs);
						}
		
		
						wAction.logEvent(this, "dbg", "InstallType is Patch");
						wAction.logEvent(this, "dbg",
									 	"Launching the genPatchStep method");
		
						// Generate consumables
						genPatchStep(stepDepend, manNode, listElements[k], dependDict);
		
						// add it to our packageElements
						packageElementsSteps.add(ConsumerStore.getLastKey());
		
						// element post actions
						elementPostObj = listElements[k].getElements(
											"productElement.elementPostActions");
						if (elementPostObj != null) {
							// Element post-actions depend only on the patch step just created, not
							// on the element's own dependencies.
							List thisActionDependOn = new ArrayList();
							thisActionDependOn.add(ConsumerStore.getLastKey());
							for (int q = 0; q < elementPostObj.length; q++) {
								XmlObj[] actions = elementPostObj[q].
										getElements("elementPostActions.action");
								if (actions != null) {
									processAction(wAction,
												   manNode,
												   actions,
												   thisActionDependOn);
								}
							}
						}
					} // next listElement
				} // next MN
	
				// The dependency list is cleared once all nodes of the package are done.
				stepDepend.clear();
			}
	
			// Package post actions
			if (executePkgPostAction) {
				packagePostObj = packageObj[i].getElements(
									"productPackage.packagePostActions");
				if (packagePostObj != null) {
					for (int q = 0; q < packagePostObj.length; q++) {
						XmlObj[] actions = packagePostObj[q].
											getElements("packagePostActions.action");
						if (actions != null) {
							// Package post-actions depend on every patch step generated for this
							// package, across all nodes.
							processAction(wAction,
										   null,
										   actions,
										   packageElementsSteps);
						}
					}
				}
			}
		}

		wAction.logEvent(this, "dbg", "Exit PatchBuilder.processPatch()");
	}

	/**
	 *   Create an Xml object from the specified patch file name.
	 * 
	 *   @param action (input only)
	 *   @param fileName (input only)
	 * 
	 *   @return An Xml object for the patch file name.
	 */
	private XmlObj getAppFile(WizardAction action, String fileName) {
		// Returns null when the file cannot be parsed. An UpgException is logged as an error, and
		// any other Throwable is swallowed without logging.
		XmlObj appObj = null;

		try {
			try {
				appObj = XmlObj.makeXmlObj(fileName);
			} catch (UpgException ue) {
				appObj = null;
				action.logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ue));
			}
		} catch (Throwable t) {
			// Any other failure is ignored
		}

		return appObj;
	}

	/**
	 *   Create the step for the patch install defined in the application consumable.
	 * 
	 *   @param stepDepend (input and output)
	 *   @param mNode (input and output)
	 *   @param elementObj (input only)
	 *   @param dependDict (input and output)
	 * 
	 *   @return A return code (rc). Values:
	 *           rc = 0 means step generated successfully.
	 *           rc = 1 means error creating consumable.
	 */
	private int genPatchStep(List stepDepend,
							 MNodeInfo mNode,
							 XmlObj elementObj,
							 Hashtable dependDict) {
		// Returns 1 only when no consumable could be built, which happens when the element has no
		// indFile.
		int rc = 0;
		Consumable consumable;
		String stepKey;

		// Create the consumable: Consumable or derived
		consumable = createPatchCons(mNode.getName(), elementObj);
		if (consumable != null) {
			// stepDepend must really be an ArrayList, or this cast throws ClassCastException.
			ConsumerStore.add(consumable, (ArrayList)stepDepend);
			stepKey = ConsumerStore.getLastKey();
			if ((stepKey != null) && (!patchIds.isEmpty())) {
				// Update the dependencies Dictionary
				for (int i = 0; i < patchIds.size(); i++) {
					List depList = null;
					// Each patch ID of this element maps to a list of step keys, and this step key
					// is appended to it. Later elements that name the patch ID in a dependId will
					// then depend on every step that installs it on this node.
					String key = ((new StringBuffer(mNode.getName()).append(':')).append(patchIds.get(i))).toString();
					if (dependDict.containsKey(key)) {
						depList = (ArrayList)dependDict.get(key);
					} 
					else {
						depList = new ArrayList();
					}
					depList.add(stepKey);

					dependDict.put(key, (ArrayList) depList);

				}
			}
		}
		else {
			rc = 1;
		}

		return rc;
	}

	/**
	 *   Create the patch install consumable.
	 * 
	 *   @param nodeName (input only)
	 *   @param elementObj (input only)
	 * 
	 *   @return If the consumable creation is successful, return
	 *           the created consumable. Otherwise, return null.
	 */
	private Consumable createPatchCons(String nodeName,
									   XmlObj elementObj) {
		IndexDescription idesc;
		String indFile;
		String description;
		String abort = "false";
		String[] instVars = new String[0];
		Consumable consumable = null;;

		// Get indfile
		indFile = elementObj.getElementValue("productElement.indFile");
		// Without an indFile no consumable or description is created, and null is returned.
		if (indFile != null) {
			// Get description
			description = elementObj.
				getElementValue(
					"productElement.description");
			// Creates the index description
			idesc = new IndexDescription(indFile);
			if (description != null) {
				idesc.setProductDescription(description);
			} 
			else {
				// When there is no description, the ind file name is used as the product
				// description.
				idesc.setProductDescription(indFile);
 			}
			// The description is registered under the ind file so it can be looked up for this
			// update.
			DescriptionStore.addIndexDescription(idesc);

			// Create consumable.
			consumable =
				new ConsumeTMEProductUpdate("",
											indFile,
											instVars,
											nodeName,
											abort);
		}

		return consumable;
	}

	/**
	 *   Process a list of actions and generate the consumable(s).
	 * 
	 *   @param wAction (input only)
	 *   @param node (input only)
	 *   @param actions (input only)
	 *   @param stepDepend (input and output)
	 */
	private void processAction(WizardAction wAction,
							   MNodeInfo node,
							   XmlObj[] actions,
							   List stepDepend) {
		XmlObj[] argsObj;

		for (int n = 0; n < actions.length; n++) {
			String actionName = 
					actions[n].getElementValue("action.actionClass");

			if (actionName != null) {
				// Resolve variables in actionName.
				actionName = wAction.getServices().resolveString(actionName);
			}
			// Protect against any missig action
			if ((actionName == null) || 
				(StringUtils.isWhitespace(actionName))) {
				// Actions with no class name, or only whitespace, are skipped without any log
				// entry.
				continue;
			}

			// Get arguments
			List args = new ArrayList();
			argsObj = actions[n].getElements("action.arg");

			if (argsObj != null) {
				for (int m = 0; m < argsObj.length; m++) {
					String argStr = argsObj[m].getValue();

					// Protect yourself from any null arguments
					if (argStr != null) {
						// Resolve managed node variables in argStr.
						if (node != null) {
							// Managed-node variables are resolved first, and then the wizard
							// services resolve whatever remains.
							argStr = node.resString(argStr);
						}

						// Resolve all other variables.
						args.add(wAction.getServices().resolveString(argStr));
					}
					else {
						// A null argument value becomes "", so later arguments keep their
						// positions in the constructor call.
						args.add("");
					}
				}
			}

			// Instantiate Consumer class
			int argSize;
			Consumable consumable;

			// At this point actionName is never null, because the null case was skipped above.
			if (actionName != null) {
				try {
					// Get class definition.
					Class actionClass = Class.forName(actionName);

					// Create the parameter type array to fit our constructor signature.
					// All our arguments are of the String type.
					argSize = args.size();
					// The constructor is looked up with one String parameter per argument. For
					// example, two arg elements require a (String, String) constructor.
					Class[] parmTypes = new Class[argSize];
					for (int m = 0; m < argSize; m++) {
						parmTypes[m] = String.class;
					}

					// Get the construcor
					Constructor actionConst =
						actionClass.getConstructor(parmTypes);

					// Create the args array to fit in our constructor.
					// The construction of the class with the constructor
					// is performed (ionstance creation).
					consumable = (Consumable) actionConst.newInstance(args.toArray());

                    // Action consumables must also get ArrayList dependency lists.
                    ConsumerStore.add(consumable, (ArrayList)stepDepend);
				} 
				catch (ClassNotFoundException cnfe) {
					// Reflection failures are logged at debug level only, and the action is
					// dropped without adding a consumable.
					wAction.logEvent(this, 
									 "dbg", 
									 "We got a Class not found Exception. "+
										"Check that the "+ actionName +
										" name is correct.");
					wAction.logEvent(this,
									 "dbg", 
									 ExceptionHelper.
										convertStackTraceToString(cnfe));	
				}
				catch (NoSuchMethodException nsme) {
					wAction.logEvent(this, 
									 "dbg", 
									 "We got a no Method Exception. "+
										"Class "+ actionName +
										" must contain a constructor with "+
										"only String(s) as parameter types.");
					wAction.logEvent(this,
									 "dbg", 
									 ExceptionHelper.
										convertStackTraceToString(nsme));	
				}
				catch (IllegalAccessException iae) {
					wAction.logEvent(this, 
									 "dbg", 
									 "We got an Illegal Access Exception. "+
										"The "+ actionName +
										" class can not be instantiated.");
					wAction.logEvent(this,
									 "dbg", 
									 ExceptionHelper.
										convertStackTraceToString(iae));	
				}
				catch (InstantiationException ie) {
					wAction.logEvent(this, 
									 "dbg", 
									 "We got an Instantiation Exception. "+
										"The "+ actionName +
										" class can not be instantiated.");
					wAction.logEvent(this,
									 "dbg", 
									 ExceptionHelper.
										convertStackTraceToString(ie));	
				}
				catch (InvocationTargetException ite) {
					// The action class's constructor threw. The original exception is wrapped
					// inside ite.
					wAction.logEvent(this, 
									 "dbg", 
									 "We got an Invocation Target Exception. "+
										"The "+ actionName +
										" constructor threw an exception.");
					wAction.logEvent(this,
									 "dbg", 
									 ExceptionHelper.
										convertStackTraceToString(ite));	
				}
			}	
		}
	}

	// Private attributes
	private String globalDependRef = null;
	/**
	 * Holds the patch IDs of the element currently being processed. It is shared between
	 * processPatch and genPatchStep.
	 */
	private List patchIds = new ArrayList();

}
