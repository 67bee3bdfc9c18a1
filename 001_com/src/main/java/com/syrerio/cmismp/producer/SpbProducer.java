package com.syrerio.cmismp.producer;

import com.installshield.util.StringUtils;
import com.installshield.wizard.CancelableWizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.swing.SwingWizardUI;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.producer.util.ProducerTags;
import com.syrerio.cmismp.producer.util.SpbPackageInfo;
import com.syrerio.cmismp.product.consumables.ConsumeSPBLocalAction;
import com.syrerio.cmismp.util.CMRefresh;
import com.syrerio.cmismp.util.SPBProductState;
import com.syrerio.cmismp.util.SWDSoftwarePackage;
import com.syrerio.cmismp.util.XmlObj;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 * This wizard action runs the producer method.
 */
public class SpbProducer extends CancelableWizardAction
{

  public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n" + "5724-C06\n" + "(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n" + "\n";

  // var added for single variable support
  private boolean singleVarMode = false;
  /**
   * Holds option key to value pairs chosen in single variable mode. The first value recorded for a
   * key wins, so later elements reuse it instead of prompting again. The table is cleared at the
   * start of each execute.
   */
  private Hashtable resVarTable = new Hashtable();

  private boolean successful = false;

  private String errMsg = "";

  /**
   * Patch ids of the element currently being processed in apply. genInstallStep reads this field
   * to register the new step as the provider of these ids, so it must be filled before that call.
   */
  private List patchIds = new ArrayList();

  private int operationMode = APPLY;

  private String operationStr = "";

  private String winTitle = "";

  private ResourceBundle resBundle = null;

  public static final int APPLY = 0;

  public static final int ROLLBACK = 1;

  public static final int COMMIT = 2;

  public static final int REMOVE = 3;

  /**
   * Invoked by the wizard to run this action.
   *
   * @param event The event used internally by the wizard engine. This parameter should not be
   *        modified by the action.
   */
  public void execute(WizardBeanEvent event)
  {
    logEvent(this, "dbg", "Enter SpProducer execute");
    // Result and message are reset on every run, so a wizard that re-executes this action never
    // sees a stale outcome from the previous pass.
    successful = false;
    errMsg = "";
	resBundle = ResourceBundle.getBundle(ProducerTags.SPB_NLS_RESOURCE_FILE);
    // clear hash table containing the single var mode variable name/value pairs
    resVarTable.clear();
    // set status description
    getState().setStatusDescription(ProducerTags.getString(resBundle,
                                                           "Producer_Working"));

    // set window title
    if (!StringUtils.isWhitespace(winTitle))
    {
      getWizard().setTitle(winTitle);
    }

    // Refresh some common information
    CMRefresh.refresh(event);

    // get operation to perform
    String operationToPerform = resolveString(getOperation());
    // The operation string is matched case-insensitively after wizard variable resolution.
    // Anything other than ROLLBACK, COMMIT or REMOVE, including an empty or null result, falls
    // back to APPLY.
    if ("ROLLBACK".equalsIgnoreCase(operationToPerform))
    {
      operationMode = ROLLBACK;
    }
    else if ("COMMIT".equalsIgnoreCase(operationToPerform))
    {
      operationMode = COMMIT;
    }
    else if ("REMOVE".equalsIgnoreCase(operationToPerform))
    {
      operationMode = REMOVE;
    }
    else
    {
      // default to the apply operation
      operationMode = APPLY;
    }

    // reset the store file in any case
    ConsumerStore.resetStoreContent();

    // launch the main builder method
    successful = buildList();
    logEvent(this, "dbg", "Exit SpProducer execute");
  }

  /**
   * Dispatches on operationMode as set by execute. Every mode reads the same installable package
   * list from the engine store, and an unknown mode cannot reach here because execute maps any
   * unrecognised string to APPLY.
   */
  private boolean buildList()
  {
    boolean status = false;

    List instPackList = SpbEngineStore.getProcessInfo().getInstallablePacksList();
    if (operationMode == APPLY)
    {
      status = apply(instPackList);
    }
    else if (operationMode == ROLLBACK)
    {
      status = undo(instPackList);
    }
    else if (operationMode == COMMIT)
    {
      status = commit(instPackList);
    }
    else if (operationMode == REMOVE)
    {
      status = remove(instPackList);
    }

    return status;
  }

  /**
   * Builds the consumer store steps for an apply. It fails early when no selected package is
   * installable, and also when a dependency or a parent SPB is in an error state. Packages and
   * elements are walked in list order, because a step can only depend on steps created before it.
   */
  private boolean apply(List installablePacks)
  {
    logEvent(this, "dbg", "Enter apply()");

    // This is a hash table used to store the dependencies key and all the
    // steps keys that depend on it. The key for the hash table is the
    // patch id.
    Hashtable dependContainer = new Hashtable();
    // This is a hash table used to store the Accept Consumables per step.
    Hashtable acceptedElements = new Hashtable();
    // determine if there is something to do
    boolean installable = false;
    for (int i = 0; i < installablePacks.size(); i++)
    {
      SpbPackageInfo spi = (SpbPackageInfo)(installablePacks.get(i));
      if (spi.getSelected() && (spi.isInstallable()))
      {
        installable = true;
        break;
      }
    }
    // at least one installable package must be found
    if (!installable)
    {
      errMsg = ProducerTags.getString(resBundle,
                                      "Nothing_To_Do");
      return false;
    }
    // Pull the install information from the engine store.
    SpbInstallInfo installInfo = SpbEngineStore.getInstallInfo();
    // Attributes are cleared once per apply and then accumulate the patch ids of every element
    // chosen for install, across all packages, without duplicates.
    installInfo.resetAttributes();
    int rc = 0;
    logEvent(this, "dbg", "Cycling through ApplicationPackages");
    // Cycle through the installable packages.
    for (int i = 0; i < installablePacks.size(); i++)
    {
      logEvent(this, "dbg", new StringBuffer("Working with Package #: ").append(String.valueOf(i))
        .append(" on a total of ").append(String.valueOf(installablePacks.size()))
        .toString());
      SpbPackageInfo packageInfo = (SpbPackageInfo)(installablePacks.get(i));
      if (packageInfo.getSelected())
      {

        // Pull the elements from the package info.
        // This is used for determining if we need to install the component.
        List listElements = packageInfo.getPackElements();
        List acceptElements = packageInfo.getAcceptElements();

        List stepDepend = new ArrayList();
        logEvent(this, "dbg", "Entered listElements");

        // cycle thru the elements list
        logEvent(this, "dbg", "Cycling through Elements");
        for (int k = 0; k < listElements.size(); k++)
        {
          logEvent(this, "dbg", new StringBuffer("Working with element #: ").append(String
            .valueOf((k + 1))).append(" on a total of ").append(String
            .valueOf((listElements.size()))).toString());

          // get the product element
          XmlObj element = (XmlObj)(listElements.get(k));

          // clear the step dependencies table
          patchIds.clear();
          // Both are reset per element. Otherwise dependencies or patch ids from the previous
          // element would leak into this element's step.
          stepDepend.clear();

          // pick up values for future use
          String indFile = element.getElementValue("productElement.indFile");
          if (indFile != null)
          {
            logEvent(this, "dbg", new StringBuffer("Ind File for this element: ").append(
              indFile).toString());
          }

          String installType = element.getElementValue("productElement.installType");
          if (installType != null)
          {
            logEvent(this, "dbg", new StringBuffer("installType for this element: ").append(
              installType).toString());
          }

          String elementType = element.getElementValue("productElement.elementType");
          if (elementType != null)
          {
            logEvent(this, "dbg", new StringBuffer("elementType for this element: ").append(
              elementType).toString());
          }

          // Get the Element Name (product id without version).
          // This is used to match the element against the accept elements.
          String elementName = element.getElementValue("productElement.productId");
          if (elementName != null)
          {
            // The version is stripped at the first dot, but only when the dot is not at index 0.
            // For example "abc.1.2" becomes "abc", while ".x" is left unchanged.
            int versionStartAt = elementName.indexOf(".");
            if (versionStartAt > 0)
            {
              elementName = elementName.substring(0, versionStartAt);
            }
          }
          else
          {
            elementName = "";
          }

          // Check if the component needs to be installed.
          logEvent(this, "dbg", "Checking if need to install");
          if (installInfo.needToInstall(element))
          {
            logEvent(this, "dbg", "Need to install is TRUE");
            // Pull out the dependIds
            // This is used as the steps dependencies for the element.
            // dependId ::= name.version
            logEvent(this, "dbg", "Loading Element Dependencies");
            XmlObj[] dependListObj = element.getElements("productElement.dependId");
            if (dependListObj != null)
            {
              for (int q = 0; q < dependListObj.length; q++)
              {
                String dep = dependListObj[q].getValue();
                String depName = dep;
                int depVersionStartAt = depName.indexOf(".");
                if (depVersionStartAt > 0)
                {
                  depName = depName.substring(0, depVersionStartAt);
                }

                // Check the Dependency Hash Table save a list
                // of the steps that this element will now need
                // to depend upon.
                if (dependContainer.containsKey(dep))
                {
                  List depList = (ArrayList)(dependContainer.get(dep));
                  for (int g = 0; g < depList.size(); g++)
                  {
                    if (!stepDepend.contains(depList.get(g)))
                    {
                      logEvent(this, "dbg",
                               new StringBuffer("Adding ").append(dep).append(
                                 " to this step dependencies").toString());
                      stepDepend.add(depList.get(g));
                    }
                  }
                }

                // Check that the dependencies are not in error.
                logEvent(this, "dbg", "Check that the dependencies are not in error.");
                List discPacks = installInfo.getSwdPacks();
                for (int j = 0; j < discPacks.size(); j++)
                {
                  SWDSoftwarePackage discPack = (SWDSoftwarePackage)(discPacks.get(j));
                  String discName = discPack.getName();
                  // Only the first installed package with a matching name is checked; the loop
                  // breaks whether or not that package is in error.
                  if (discName.equals(depName))
                  {
                    String discState = discPack.getState();
                    if (SPBProductState.isInError(discState))
                    {
                      errMsg = ProducerTags.getString(resBundle,
                                                      "SPB_In_Error",
                                                      new Object[] {discPack.getPatchId()});
                      return false;
                    }
                    else
                    {
                      // break from the for loop
                      break;
                    }
                  }
                }
              } // end of for; dependencies traversal
            }

            // Pull out the patchIds and add them to the attributes list.
            logEvent(this, "dbg", "Loading Element Patch IDs");
            XmlObj[] patchIdsObj = element.getElements("productElement.patchId");
            if (patchIdsObj != null)
            {
              List attrs = installInfo.getAttributes();
              for (int q = 0; q < patchIdsObj.length; q++)
              {
                String patch = patchIdsObj[q].getValue();
                patchIds.add(patch);
                if (!attrs.contains(patch))
                {
                  logEvent(this, "dbg",
                           new StringBuffer("Adding Patch ID ").append(patch).append(
                             " to the Attributes list").toString());
                  attrs.add(patch);
                }
              }
              installInfo.setAttributes(attrs);
            }

            // Check if the SPB being installed needs to be accepted because
            //  it is a child SPB
            if ("spb".equalsIgnoreCase(installType))
            {
              logEvent(this, "dbg", "InstallType is SPB!!");
              for (int q = 0; q < acceptElements.size(); q++)
              {
                SWDSoftwarePackage acceptingSpb = (SWDSoftwarePackage)(acceptElements.get(q));
                if (acceptingSpb.getName().equals(elementName))
                {
                  // If the parent SPB was already accepted by an earlier element, this step
                  // depends on that existing ACCEPT step instead of creating a second one.
                  if (acceptedElements.containsValue(acceptingSpb))
                  {
                    Enumeration elem = acceptedElements.keys();
                    while (elem.hasMoreElements())
                    {
                      String key = (String)(elem.nextElement());
                      SWDSoftwarePackage value =
                        (SWDSoftwarePackage)(acceptedElements.get(key));
                      if (value.equals(acceptingSpb))
                      {
                        stepDepend.add(key);
                        break;
                      }
                    }
                  }
                  else
                  {
                    // Check that this element's parent is not in error.
                    logEvent(this, "dbg", "Check that the parent is not in error.");
                    String acceptingState = acceptingSpb.getState();
                    if (SPBProductState.isInError(acceptingState))
                    {
                      errMsg =
                        ProducerTags.getString(resBundle,
                                               "SPB_In_Error",
                                               new Object[] {acceptingSpb.getPatchId()});
                      return false;
                    }
                    else
                    {
                      // Create the XMLObj for the accept, and pass it on.
                      XmlObj acceptElemObj = new XmlObj();
                      acceptElemObj.tagName = "productElement";
                      XmlObj pidObj =
                        new XmlObj("productId", acceptingSpb.getPatchId());
                      acceptElemObj.add(pidObj);

                      // Create Accept Consumable
                      genInstallStep(stepDepend, acceptElemObj, null, null, "ACCEPT");
                      stepDepend.add(ConsumerStore.getLastKey());
                      acceptedElements.put(ConsumerStore.getLastKey(),
                                           acceptingSpb);
                    }
                  }
                  // Only the first accept element whose name matches is handled.
                  break;
                }
              }

              String operation = "INSTALL";
              if (packageInfo.getInstallUndoable())
              {
                operation = "INSTALLUNDO";
              }
              List installExtras = new ArrayList();
              // A non-zero return means the user cancelled a variable prompt, and errMsg has
              // already been set. The install step's own return code is not checked.
              rc = addInstallXtras(installExtras, element);
              if (rc != 0)
              {
                return false;
              }
              logEvent(this, "dbg", "Launching the genInstallStep method");
              // Create the Consumable object for a SPB.
              rc =
                genInstallStep(stepDepend,
                               element,
                               dependContainer,
                               installExtras,
                               operation);
            }
          }
        }
        // clear the step dependencies temporary List
        stepDepend.clear();
      }
    }
    logEvent(this, "dbg", "Exit apply()");
    return true;
  }

  /**
   * Emits UNDO steps, visiting packages and their components last to first. Only undoable
   * components are included, each at most once even if several packages list it. Fails with
   * Nothing_To_Do when no step was created.
   */
  private boolean undo(List installablePacks)
  {
    logEvent(this, "dbg", "Enter undo()");
    boolean status = false;
    boolean done = false;
    int rc = 0;
    List processed = new ArrayList();

    logEvent(this, "dbg", "Cycling through ApplicationPackages");
    // Cycle through the installable packages, last to first.
    for (int j = installablePacks.size() - 1; j >= 0; j--)
    {
      SpbPackageInfo packageInfo = (SpbPackageInfo)(installablePacks.get(j));
      if (packageInfo.getSelected())
      {
        // dependencies are ignored for now
        List stepDepend = new ArrayList();
        List swdPackages = packageInfo.getEligibleSwdPackages();
        for (int i = swdPackages.size() - 1; i >= 0; i--)
        {
          SWDSoftwarePackage swdPack = (SWDSoftwarePackage)(swdPackages.get(i));
          // create Undo Consumables, ONLY for remaining undoable components
          // (to avoid duplicates)
          if (swdPack.isUndoable() && (!processed.contains(swdPack)))
          {
            XmlObj swdPackObj = swdPack.swdPackageToXml();
            rc = genInstallStep(stepDepend, swdPackObj, null, null, "UNDO");
            if (rc != 0)
            {
              errMsg = ProducerTags.getString(resBundle,
                                              "SPB_Undo_Error",
                                              new Object[] {swdPack.getName()});
              return status;
            }
            processed.add(swdPack);
            done = true;
          }
        }
      }
    }

    // everything processed fine so far
    if (!done)
    {
      errMsg = ProducerTags.getString(resBundle,
                                      "Nothing_To_Do");
      return status;
    }
    else
    {
      status = true;
    }
    logEvent(this, "dbg", "Exit undo()");
    return status;
  }

  /**
   * Emits ACCEPT steps in forward order for undoable components, each at most once. Fails with
   * Nothing_To_Do when nothing qualifies.
   */
  private boolean commit(List installablePacks)
  {
    logEvent(this, "dbg", "Enter commit()");
    boolean status = false;
    boolean done = false;
    int rc = 0;
    List processed = new ArrayList();

    logEvent(this, "dbg", "Cycling through ApplicationPackages");
    // Cycle through the installable packages.
    for (int j = 0; j < installablePacks.size(); j++)
    {
      SpbPackageInfo packageInfo = (SpbPackageInfo)(installablePacks.get(j));
      if (packageInfo.getSelected())
      {
        // dependencies are ignored for now
        List stepDepend = new ArrayList();
        List swdPackages = packageInfo.getEligibleSwdPackages();
        for (int i = 0; i < swdPackages.size(); i++)
        {
          SWDSoftwarePackage swdPack = (SWDSoftwarePackage)(swdPackages.get(i));
          // create Accept Consumables, ONLY for remaining undoable components
          // (to avoid duplicates)
          if (swdPack.isUndoable() && (!processed.contains(swdPack)))
          {
            XmlObj swdPackObj = swdPack.swdPackageToXml();
            rc = genInstallStep(stepDepend, swdPackObj, null, null, "ACCEPT");
            if (rc != 0)
            {
              errMsg = ProducerTags.getString(resBundle,
                                              "SPB_Commit_Error",
                                              new Object[] {swdPack.getName()});
              return status;
            }
            processed.add(swdPack);
            done = true;
          }
        }
      }
    }

    // everything processed fine so far
    if (!done)
    {
      errMsg = ProducerTags.getString(resBundle,
                                      "Nothing_To_Do");
      return status;
    }
    else
    {
      status = true;
    }
    logEvent(this, "dbg", "Exit commit()");
    return status;
  }

  /**
   * Emits REMOVE steps in reverse order for every eligible component, whether undoable or not,
   * each at most once.
   */
  private boolean remove(List installablePacks)
  {
    logEvent(this, "dbg", "Enter remove()");
    boolean status = false;
    boolean done = false;
    int rc = 0;
    List processed = new ArrayList();

    logEvent(this, "dbg", "Cycling through ApplicationPackages");
    // Cycle through the installable packages, last to first.
    for (int j = installablePacks.size() - 1; j >= 0; j--)
    {
      SpbPackageInfo packageInfo = (SpbPackageInfo)(installablePacks.get(j));
      if (packageInfo.getSelected())
      {
        // dependencies are ignored for now
        List stepDepend = new ArrayList();
        List swdPackages = packageInfo.getEligibleSwdPackages();
        for (int i = swdPackages.size() - 1; i >= 0; i--)
        {
          SWDSoftwarePackage swdPack = (SWDSoftwarePackage)(swdPackages.get(i));
          // create Remove Consumables, for remaining undoable OR committed components (to avoid duplicates)
          if (!processed.contains(swdPack))
          {
            XmlObj swdPackObj = swdPack.swdPackageToXml();
            rc = genInstallStep(stepDepend, swdPackObj, null, null, "REMOVE");
            if (rc != 0)
            {
              errMsg = ProducerTags.getString(resBundle,
                                              "SPB_Remove_Error",
                                              new Object[] {swdPack.getName()});
              return status;
            }
            processed.add(swdPack);
            done = true;
          }
        }
      }
    }

    // everything processed fine so far
    if (!done)
    {
      errMsg = ProducerTags.getString(resBundle,
                                      "Nothing_To_Do");
      return status;
    }
    else
    {
      status = true;
    }
    logEvent(this, "dbg", "Exit remove()");
    return status;
  }

  /**
   * Appends key="value" strings built from the element's install options and returns 1 when the
   * user cancels a prompt. Keys that are null or resolve to whitespace are skipped. A missing
   * value is treated as "" before prompting.
   */
  private int addInstallXtras(List installExtras, XmlObj elementObj)
  {
    String optionStr;
    String message;

    XmlObj[] optObj = elementObj.getElements("productElement.productInstallOption");
    String productId = elementObj.getElementValue("productElement.productId");
    if (optObj != null)
    {
      for (int i = 0; i < optObj.length; i++)
      {
        String optionKey = optObj[i].getElementValue("productInstallOption.installOptionKey");
        String optionValue =
          optObj[i].getElementValue("productInstallOption.installOptionValue");

        if (optionKey != null)
        {
          // option key could be a var defined on the wizard, so resolve it
          optionKey = resolveString(optionKey);

          // Empty option is not allowed
          if (!StringUtils.isWhitespace(optionKey))
          {
          	// if in "single variable mode" load value if variable defined in the map
            if (singleVarMode)
            {
              if (optionValue == null)
              {
                // In single variable mode a value stored in resVarTable is marked with disc: so
                // that, when defaults are shown, it is used without asking the user again.
                optionValue = (String)resVarTable.get(optionKey);
                if ((optionValue != null) && !optionValue.startsWith("disc:"))
                {
                  optionValue = new StringBuffer("disc:").append(
                    optionValue).toString();
                }
              }
              else if ((SpbEngineStore.processInfo.getShowDefaultVariables()) &&
                       !optionValue.startsWith("disc:") &&
                       (resVarTable.containsKey(optionKey)))
              {
                optionValue = (String)resVarTable.get(optionKey);
                if (!optionValue.startsWith("disc:"))
                {
                  optionValue = new StringBuffer("disc:").append(
                    optionValue).toString();
                }
              }
            }

            // Get default value defined in the backpack.
            // When default variables are shown, a value starting with 'disc:' is used
            // without asking; any other value (or a missing one) is asked to the user.
            boolean askValue = true;
            if (optionValue != null)
            {
              optionValue = resolveString(optionValue);
              if (SpbEngineStore.processInfo.getShowDefaultVariables())
              {
                // Strips the 5-character prefix, so "disc:/opt" becomes "/opt".
                if (optionValue.startsWith("disc:"))
                {
                  // strip the "disc:" prefix
                  optionValue =
                    optionValue.substring(5, optionValue
                      .length());
                  askValue = false;
                }
              }
              else
              {
                askValue = false;
              }
            }
            else
            {
              optionValue = "";
            }

            if (askValue)
            {
              message =
                optObj[i].getElementValue("productInstallOption.installOptionDescription");
              optionValue = askMissingVariable(productId, optionKey, optionValue, message);
              if (optionValue == null)
              {
                errMsg = ProducerTags.getString(resBundle,
                                                "SPB_Missing_Variable",
                                                new Object[] {optionKey, productId});
                successful = false;
                return 1;
              }
              else
              {
                // update XMLObj with user-entered value, as this may
                // have to be stored as part of the consumable object
                String userDefinedValue = optionValue;
                String oldValue =
                  optObj[i].getElementValue("productInstallOption.installOptionValue");
                if (oldValue != null)
                {
                  // The user's value is written back into the option element so it can be stored
                  // with the consumable.
                  optObj[i].setElementValue("productInstallOption.installOptionValue",
                                            userDefinedValue);
                }
                else
                {
                  XmlObj newValue =
                    new XmlObj("installOptionValue", userDefinedValue);
                  optObj[i].add(newValue);
                }
                // if variable not defined in single variable mode, add to hashtable
                if (singleVarMode)
                {
                  if (!resVarTable.containsKey(optionKey))
                  {
                    resVarTable.put(optionKey, userDefinedValue);
                  }
                }
              }
            }
            else if (singleVarMode)
            {
              // update value in hash table
              if (!resVarTable.containsKey(optionKey))
              {
                resVarTable.put(optionKey, optionValue);
              }
            }

            // For example, key DIR with value /opt gives the string DIR="/opt".
            optionStr = new StringBuffer(optionKey).append("=\"").append(optionValue).append(
              '"').toString();

            installExtras.add(optionStr);
          }
        }
      }
      return 0;
    }
    else
    {
      return 0;
    }
  }

  /**
   * Returns 1 when no consumable could be built, which happens when the element has no productId.
   * When dependDict is given, the new step key is appended under each patch id in patchIds.
   */
  private int genInstallStep(List stepDepend,
                              XmlObj elementObj,
                              Hashtable dependDict,
                              List installXtras,
                              String operation)
  {
    Consumable consumable = null;
    String stepKey = null;
    int rc = 0;

    consumable = createSpbCons(elementObj, installXtras, operation);
    if (consumable != null)
    {
      ConsumerStore.add(consumable, (ArrayList)stepDepend);
      if (dependDict != null)
      {
        // Record this step as a provider of each patchId of the element,
        // so that later steps depending on them wait for it.
        stepKey = ConsumerStore.getLastKey();
        if ((stepKey != null) && (!patchIds.isEmpty()))
        {
          for (int i = 0; i < patchIds.size(); i++)
          {
            // Gen the List of dependent steps for this patchId.
            List depList = null;
            String key = (String)patchIds.get(i);
            if (dependDict.containsKey(key))
            {
              depList = (ArrayList)(dependDict.get(key));
            }
            else
            {
              depList = new ArrayList();
            }
            depList.add(stepKey);
            // Now write it back out to the dependency dictionary.
            dependDict.put(key, (ArrayList)depList);
          }
        }
      }
    }
    else
    {
      rc = 1;
    }
    return rc;
  }

  /**
   * Returns null without a productId. A missing indFile or spbOptions becomes "", and a missing
   * spbForce defaults to "true".
   */
  private Consumable createSpbCons(XmlObj elementObj, List installXtras, String operation)
  {
    ConsumeSPBLocalAction consumable = null;
    String spbName;
    String[] spbVars;
    String spbOptions;
    String force;

    String spName = elementObj.getElementValue("productElement.productId");
    if (spName != null)
    {
      spbName = elementObj.getElementValue("productElement.indFile");
      if (spbName == null)
      {
        spbName = "";
      }

      // Now get the spbVars, if any.
      if (installXtras != null)
      {
        spbVars = new String[installXtras.size()];
        System.arraycopy(installXtras.toArray(), 0, spbVars, 0, installXtras.size());
      }
      else
      {
        spbVars = new String[0];
      }

      // Pull the SPB Options.
      spbOptions = elementObj.getElementValue("productElement.spbOptions");
      if (spbOptions == null)
      {
        spbOptions = "";
      }

      // Now pull the spbForce
      // If it is null then set it to true to make
      // sure we can install/rollback.
      force = elementObj.getElementValue("productElement.spbForce");
      if (force == null)
      {
        force = "true";
      }

      // Pull the consume dest time.
      String timeToInstall = elementObj.getElementValue("productElement.timeToInstall");

      // Now create the SPB consumable.
      consumable =
        new ConsumeSPBLocalAction(spName, "", spbName, spbVars, spbOptions, force, operation);
      if (timeToInstall != null)
      {
        consumable.setConsumeTime(timeToInstall);
      }
    }
    return consumable;
  }
  
  private String askMissingVariable(String elementName, 
                                    String varName, 
                                    String defaultValue, 
                                    String message)
  {
    String varValue = null;
    // set dialog message
    String msg;

    if ((message == null) || StringUtils.isWhitespace(message))
    {
      msg = ProducerTags.getString(resBundle,
                                   "Unresolved_Var_Msg",
                                   new Object[] {varName, elementName});
    }
    else
    {
      msg = message;
    }
    String title = ProducerTags.getString(resBundle,
                                          "Unresolved_Var_Title",
                                          new Object[] {elementName});
    // Returns null when the dialog is cancelled, and the caller treats that as a missing variable.
    String retValue = (String)JOptionPane.showInputDialog(((SwingWizardUI)getWizard()
      .getUI()).getFrame(),
                                                          msg,
                                                          title,
                                                          JOptionPane.PLAIN_MESSAGE,
                                                          null,
                                                          null,
                                                          defaultValue);

    // user pressed cancel?
    if (retValue != null)
    {
      varValue = retValue;
    }
    return varValue;
  }

  public String getOperation()
  {
    return operationStr;
  }

  public void setOperation(String operation)
  {
    operationStr = operation;
  }

  public String getProducerTitle()
  {
    return winTitle;
  }

  public void setProducerTitle(String title)
  {
    winTitle = title;
  }

  public String getErrMsg()
  {
    return errMsg;
  }

  public void setErrMsg(String msg)
  {
    errMsg = msg;
  }

  public boolean getSingleVarMode()
  {
    return singleVarMode;
  }

  public void setSingleVarMode(boolean mode)
  {
    singleVarMode = mode;
  }

  public boolean isSuccessful()
  {
    return successful;
  }

  public void build(WizardBuilderSupport support)
  {
    super.build(support);
  }

}
