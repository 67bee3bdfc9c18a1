package com.syrerio.cmismp.producer;

import com.installshield.util.StringUtils;
import com.installshield.wizard.WizardAction;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.producer.util.TMFAppInfo;
import com.syrerio.cmismp.product.consumables.ConsumeSPBLocalAction;
import com.syrerio.cmismp.product.consumables.ConsumeTMEProductInstall;
import com.syrerio.cmismp.product.consumables.ConsumeTMEProductUpdate;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.UpgException;
import com.syrerio.cmismp.util.XmlObj;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/** The Generic Install producer class
 * implements Produceable
 */
public class GenericInstall implements Produceable {

    public static final String COPYRIGHT =
            "Licensed Materials - Property of Example Corp\n" +
            "5724-C06\n" +
            "(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\n" +
            "US Government Users Restricted Rights - Use, duplication or\n" +
            "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

    /**
     * This method creates the steps for the application install.
     * It goes through the application model and creates a consumable list
     * for every application entry in the model.
     * Consumables list is added in to the ConsumeStore to be used during the
     * consumer jobs.
     *
     * @param wAction        The wizard action.
     * @param stepType       The type of step to created.
     * @param appFileName    The App FileName.
     * @param appFileFullPath
     *                       The full App file path where model XML resides.
     * @param dependDict     The dependndency dictionary for the install.
     * @param cdIdList       The cdlist for EnginePanel CD Panel.
     * @param freshAppsTable The fresh dictionary for the install.
     */
    public void process(WizardAction wAction,
            String stepType, String appFileName,
            String appFileFullPath, Hashtable dependDict,
            List cdIdList, Hashtable freshAppsTable) {

        wAction.logEvent (this, "dbg", "Enter GenericInstall.process()");

        XmlObj[]     packageObj       = null;      /* ApplicationPackage XML object             */
        XmlObj       appXmlObj        = null;      /* XML app object                            */
        XmlObj[]     plugObj          = null;      /* Plugin XML object                         */
        TMFInstallInfo     instInfo         = null;      /* Install Information object                */
        TMFProcessInfo       procInfo         = null;      /* Process object                            */
        boolean      pkgPreActionExecuted = false;     /* Flag for pre action execution             */
        boolean      executePkgPostAction = false;     /* Flag for post action execution            */
        int          mnodesRange      = 0;         /* Range for our loop through MN objects     */
        String       languages        = "";        /* Languages we need to inst into            */
        List         mNodes           = null;      /* MN list to be used for iteration          */
        int          instType         = -1;        /* Basic Backup or Upgrade                   */
        List         skippedSteps     = null;      /* Steps skipped cuz on outdated MN's        */
        boolean      upgradeFound     = true;      /* Flag to eliminate skipped steps if found  */
        String       pluginId         = null;      /* Plugin Id                                 */
        Hashtable    instTypeHt       = null;      /* Install type hashtable                    */
        List         indFileList      = null;      /* Reference file list                       */
        String       indRef           = "";        /* Reference file                            */
        XmlObj       indRefObj        = null;      /* XmlObject for the indRef                  */
        List         cdInfoDepFrom    = new ArrayList();
        /**
         * get the install info.
         */
        instInfo = TMFEngineStore.getInstallInfo();
        procInfo = TMFEngineStore.getProcessInfo();

        instTypeHt = procInfo.getInstTypePacksList();

        mNodes = procInfo.getManagedNodes();
        // With no managed nodes the range stays 0, so no element of any package produces a step;
        // package post actions also stay off because they depend on a step having been produced.
        if (mNodes != null) {
            mnodesRange = mNodes.size();
        }

        skippedSteps = new ArrayList();
        frameworkLevel = instInfo.getFrameworkLevel();

        wAction.logEvent (this, "dbg", "Framework Level: " + frameworkLevel);

        // Load the application xml
        wAction.logEvent (this, "dbg",
                "Loading Application file: " + appFileFullPath);
        // A model file that fails to load, or has no Plugin or productPackage elements, ends the
        // process with no steps; only the first Plugin element is used.
        appXmlObj = getAppFile(wAction, appFileFullPath);
        if (appXmlObj == null) {
            return;
        }
        plugObj = appXmlObj.getElements("Plugin");
        if (plugObj == null) {
            return;
        }

        // Get the Application package
        wAction.logEvent (this, "dbg", "Loading Application productPackage");
        packageObj = plugObj[0].getElements("Plugin.productPackage");
        if (packageObj == null) {
            return;
        }

        // Get the GlobalDepend value
        wAction.logEvent (this, "dbg", "Loading GlobalDepend");
        String globalDepend = plugObj[0].getElementValue("Plugin.GlobalDepend");
        if (globalDepend != null) {
            wAction.logEvent (this, "dbg",
                    "GlobalDepend value: " + globalDepend);
        }

        // Get the languages
        wAction.logEvent (this, "dbg", "Loading languages");
        languages = instInfo.getLanguages();
        if (languages != null) {
            wAction.logEvent (this, "dbg", "languages value: " + languages);
        }

        // Get the pluginId
        wAction.logEvent (this, "dbg", "Loading pluginId");
        pluginId = plugObj[0].getElementValue("Plugin.PluginID");
        if (pluginId != null) {
            wAction.logEvent (this, "dbg", "pluginId value: " + pluginId);
        }
        if ("Framework".equalsIgnoreCase(pluginId)) {
            wAction.logEvent (this, "dbg",
                    "Framework Plugin; setting fworkPlugin to TRUE");
            fworkPlugin = true;
        }

        // Start cyling through the application packages
        wAction.logEvent (this, "dbg", "Cycling through ApplicationPackages");
        for (int i = 0; i < packageObj.length; i++) {
            wAction.logEvent (this, "dbg",
                    "Working with Package #: " + String.valueOf(i+1) +
                    " on a total of " + String.valueOf (packageObj.length));
            /* reset Pre and Post */
            pkgPreActionExecuted = false;
            executePkgPostAction = false;
            List packageElementsSteps = new ArrayList();

            // Build the List of steps for the package
            // ind file section
            indFileList = procInfo.getIndFileNames();
            indRef = packageObj[i].getElementValue("productPackage.indRef");
            // A package whose indRef is missing or not in the process's ind file list is skipped
            // whole, including its pre and post actions.
            if (indRef == null || !indFileList.contains(indRef)) {
                if (indRef != null) {
                    wAction.logEvent (this, "dbg",
                            "The reference file " + indRef +
                            " does not appear in the model xml");
                }
                else {
                    wAction.logEvent (this, "dbg", "indRef is NULL!!");
                }
                continue;
            }
            wAction.logEvent (this, "dbg", "indRef is: " + indRef);

            // Get the cooresponding indRef section in the model.
            wAction.logEvent (this, "dbg",
                    "Getting the corresponding indRef section in the model");
            indRefObj = null;
            List regApps = procInfo.getApplications();
            if (!regApps.isEmpty()) {
                for (int k = 0; k < regApps.size(); k++) {
                    TMFAppInfo applications =
                            (TMFAppInfo )regApps.get(k);
                    List appProducts =
                            applications.getApplicationProducts();
                    if (!appProducts.isEmpty()) {
                        for (int h = 0; h < appProducts.size(); h++) {
                            XmlObj appProductObj =
                                    (XmlObj )appProducts.get(h);
                            String prodIndRef =
                                    appProductObj.getElementValue(
                                    "applicationProduct.productFileIND");
                            // The first application product with a matching productFileIND ends
                            // the inner loop only; a later application with a match overwrites
                            // indRefObj.
                            if (prodIndRef != null && indRef.equals(prodIndRef)) {
                                indRefObj = appProductObj;
                                break;
                            }
                        }
                    }
                }
            }

            // Get the productPackage elements
            wAction.logEvent (this, "dbg", "Getting the productPackage elements");
            XmlObj[] listElements = packageObj[i].getElements(
                    "productPackage.productElement");
            instType = -1; /* reset */
            upgradeFound = true;
            skippedSteps.clear();
            String packageId = null;
            wAction.logEvent (this, "dbg", "Getting the productPackage ID");
            packageId = packageObj[i].getElementValue("productPackage.packageId");
            if (packageId == null) {
                wAction.logEvent (this, "dbg", "Cannot determine Package ID");
            }
            else {
                if (instTypeHt.containsKey(packageId)) {
                    instType = ((Integer)instTypeHt.get(packageId)).intValue();
                }
            }
            /* 2 is the upgrade install type */
            if (instType == 2) {
                upgradeFound = false;
            }

            // Get the productPackage cdId
            wAction.logEvent (this, "dbg", "Getting the productPackage cdId");
            String baseCdId = packageObj[i].getElementValue("productPackage.cdID");
            if (baseCdId != null) {
                wAction.logEvent (this, "dbg",
                        "productPackage cdId: " + baseCdId);
            }

            // Start cycling through its elements
            List installExtras = new ArrayList();
            List appInstallExtras = new ArrayList();
            wAction.logEvent (this, "dbg", "Entering listElements");
            if (listElements != null) {
                MNodeInfo manNode = null;
                String indFile = null;
                String installType = null;
                String elementType = null;
                boolean weHaveTmrServer = false;
                String elemDesc = null;
                List stepDepend = new ArrayList();
                List processedNodes = new ArrayList();
                int rc = 0;                           /* Return code */
                wAction.logEvent (this, "dbg", "Entered listElements");

                // Start cycling through the MN list
                wAction.logEvent (this, "dbg", "Cycling through Managed Nodes");
                for (int j = 0; j < mnodesRange; j++) {
                    wAction.logEvent (this, "dbg",
                            "Getting Managed Node " + String.valueOf(j));
                    manNode = (MNodeInfo )mNodes.get(j);
                    wAction.logEvent (this, "dbg",
                            "Working with MN: " + manNode.getName());
                    // Nodes already handled by the Upgrade restart are skipped so their steps are
                    // not produced a second time.
                    if (processedNodes.contains(new Integer(j))) {
                        continue;
                    }
                    // Start cycling through every MN
                    wAction.logEvent (this, "dbg", "Cycling through Elements");
                    for (int k = 0; k < listElements.length; k++) {
                        wAction.logEvent (this, "dbg",
                                "Working with element #: " + String.valueOf(k+1) +
                                " on a total of " + String.valueOf(listElements.length));
                        // Get global conditions and dependencies for every step
                        globalDependRef = null;
                        // patchIds and globalDependRef are fields read by genInstallStep, so they
                        // must be reset per element before the patch IDs of this element are
                        // loaded.
                        patchIds.clear();
                        stepDepend.clear();
                        wAction.logEvent (this, "dbg",
                                "Checking Framework dependencies");
                        // Every step depends on the TMR server steps and on the steps recorded for
                        // this managed node, keyed as "name:MANAGEDNODE".
                        if (dependDict.containsKey("TMR:TMR")) {
                            stepDepend.addAll((ArrayList)dependDict.get(
                                    "TMR:TMR"));
                        }
                        String thisMnKey = manNode.getName() + ":MANAGEDNODE";
                        if (dependDict.containsKey(thisMnKey)) {
                            stepDepend.addAll((ArrayList)dependDict.get(thisMnKey));
                        }
                        indFile = listElements[k].getElementValue(
                                "productElement.indFile");
                        if (indFile != null) {
                            wAction.logEvent (this, "dbg",
                                    "Ind File for this element: " +
                                    indFile);
                        }
                        installType = listElements[k].getElementValue(
                                "productElement.installType");
                        if (installType != null) {
                            wAction.logEvent (this, "dbg",
                                    "installType for this element: " +
                                    installType);
                        }
                        elemDesc = listElements[k].getElementValue(
                                "productElement.shortDescription");
                        if (elemDesc == null) {
                            elemDesc = "";
                        }
                        elementType = listElements[k].getElementValue(
                                "productElement.elementType");
                        if (elementType != null) {
                            wAction.logEvent (this, "dbg",
                                    "elementType for this element: " +
                                    elementType);
                        }
                        cdId = listElements[k].getElementValue("productElement.cdID");
                        if (cdId != null) {
                            wAction.logEvent (this, "dbg",
                                    "cdId for this element: " +
                                    cdId);
                        }
                        // An element without its own cdID falls back to the package cdID, which
                        // may also be null; cdId is a field read later by genInstallStep.
                        if (cdId == null) {
                            cdId = baseCdId;
                        }

                        wAction.logEvent (this, "dbg",
                                "Checking if MN need to install");
                        if (manNode.needToInstall(wAction,
                                instInfo.getGlobalConditions(), listElements[k])) {
                            wAction.logEvent (this, "dbg",
                                    "MN need to install is TRUE");
                            if (!"tmf".equalsIgnoreCase(installType)) {
                                /* if upgrade verify this step should be taken (Product) */
                                if (instType == 2 &&
                                        !"Upgrade".equalsIgnoreCase(elementType)) {
                                    // In an upgrade package, a non-Upgrade element met before the
                                    // Upgrade element is produced only when some managed node,
                                    // deselected ones included, already has the product; otherwise
                                    // it is remembered as skipped and the element loop moves on.
                                    if (!upgradeFound) {
                                        if (!isProductInstalled(wAction, listElements[k])) {
                                            wAction.logEvent (this, "dbg",
                                                    "Skipping " + elemDesc);
                                            skippedSteps.add(elemDesc);
                                            /* we aint gonna install this, continue */
                                            continue;
                                        }
                                    }
                                    else {
                                        // A step skipped earlier on another node is taken off the
                                        // skipped list once the Upgrade element has been found, so
                                        // the final log reports only steps that were never
                                        // produced.
                                        if (skippedSteps.contains(elemDesc)) {
                                            skippedSteps.remove(elemDesc);
                                        }
                                    }
                                }
                                else if (instType == 2 &&
                                        "Upgrade".equalsIgnoreCase(elementType)) {
                                    /* we need this step no matter what MN it
                                    takes.. do only once */
                                    /* set found flag */
                                    upgradeFound = true;
                                    processedNodes.add(new Integer(j));
                                    // Finding the Upgrade element on a later node restarts the
                                    // node loop at index 0 (the for loop's ++ turns -1 into 0), so
                                    // product elements skipped on earlier nodes while upgradeFound
                                    // was false are looked at again; the node that held the
                                    // Upgrade element is recorded in processedNodes so the restart
                                    // does not produce it twice.
                                    if (j != 0) {
                                        /* restart from the first MN */
                                        j = 0 - 1; /* get a 0 index because we ++ at
                                        the end of for loop */
                                    }
                                }
                                /* end  step verification */
                            }
                            /* end no TMF installtype */

//              A list of steps needs to be built at this point for every groups type of requirements:
//              1 check the global conditions and create infratructure for requirement validation
//              2 (done earlier) check the eventual dependencies, link them into the list of steps
//              3 check the Pre-Actions and create steps according to them; make this
//                some PreAction steps depend from global conditions steps, etc.
//              4 do the same for all the other requirements: Patch, Error, Post
//~             5 create the effective step for the product

                            /* load the dependencies for this element and add them to the list */
                            wAction.logEvent (this, "dbg",
                                    "Loading Element Dependencies");
                            XmlObj[] dependListObj = listElements[k].getElements(
                                    "productElement.dependId");
                            if (dependListObj != null) {
                                for (int q = 0; q < dependListObj.length; q++) {
                                    // Dependencies are keyed "nodeName:dependId", the same form
                                    // genInstallStep uses for patch IDs, so a step waits only on
                                    // the matching patch on the same node.
                                    String dep = manNode.getName() + ':' +
                                            dependListObj[q].getValue();
                                    if (dependDict.containsKey(dep)) {
                                        List depList = (ArrayList )dependDict.get(dep);
                                        for (int g = 0; g < depList.size(); g++) {
                                            if (!stepDepend.contains(depList.get(g))) {
                                                wAction.logEvent (this, "dbg",
                                                        "Adding " + dep +
                                                        " to this step dependencies");
                                                stepDepend.add(depList.get(g));
                                            }
                                        }
                                    }
                                }
                            }

                            /* At this point check if PreActions are here to be executed */
                            /* load the package Pre Actions at beginning and Post Actions at end */
                            if (!pkgPreActionExecuted) {
                                XmlObj[] packagePreObj = packageObj[i].getElements(
                                        "productPackage.packagePreActions");
                                if (packagePreObj != null) {
                                    XmlObj[] actions = null;
                                    for (int q = 0; q < packagePreObj.length; q++) {
                                        actions = packagePreObj[q].getElements(
                                                "packagePreActions.action");
                                        if (actions != null) {
                                            processAction(wAction, null, actions,
                                                    stepDepend);
                                        }
                                    }
                                }
                            }
                            pkgPreActionExecuted = true;
                            executePkgPostAction = true;

                            // Load the element pre actions
                            XmlObj[] elementPreObj = listElements[k].getElements(
                                    "productElement.elementPreActions");
                            if (elementPreObj != null) {
                                XmlObj[] actions = null;
                                for (int q = 0; q < elementPreObj.length; q++) {
                                    actions = elementPreObj[q].getElements(
                                            "elementPreActions.action");
                                    if (actions != null) {
                                        processAction(wAction, manNode, actions, stepDepend);
                                    }
                                }
                            }
                            // load the Patch IDs and create dependencies
                            wAction.logEvent (this, "dbg",
                                    "Loading Element Patch IDs");
                            XmlObj[] patchIdsObj = listElements[k].getElements(
                                    "productElement.patchId");
                            if (patchIdsObj != null) {
                                String patch = null;
                                List mnAttrs = manNode.getAttributes();
                                for (int q = 0; q < patchIdsObj.length; q++) {
                                    patch = patchIdsObj[q].getValue();
                                    /* save the value for the DependFrom */
                                    patchIds.add(patch);
                                    // Patch IDs are added to the node attributes, skipping
                                    // duplicates, so later needToInstall checks on this node see
                                    // the patch as present.
                                    if (!mnAttrs.contains(patch)) {
                                        wAction.logEvent (this, "dbg",
                                                "Adding Patch ID " + patch +
                                                " to the ManagedNode " + manNode.getName());
                                        mnAttrs.add(patch);
                                    }
                                    // When this patch is the plugin's GlobalDepend, genInstallStep
                                    // records the produced step under ":" plus appFileName.
                                    if (globalDepend != null &&
                                            globalDepend.equalsIgnoreCase(patch)) {
                                        globalDependRef = appFileName;
                                    }
                                }
                                manNode.setAttributes(mnAttrs);
                            }

                            /* Now produce the consumables list for this element in this MN */

                            if ("tmf".equalsIgnoreCase(installType)) {
                                /* create the framework step */
                                wAction.logEvent (this, "dbg", "InstallType is TMF");
                                weHaveTmrServer = false;
                                // The first managed node is treated as the TMR server; when its
                                // framework step fails nothing else can be produced, so process
                                // returns at once and package post actions, fresh counters and
                                // dependency updates are skipped.
                                if (j == 0) {
                                    wAction.logEvent (this, "dbg",
                                            "This is the TMR Server");
                                    weHaveTmrServer = true;
                                }
                                /* create the corresponding step, pass the license key */
                                wAction.logEvent (this, "dbg",
                                        "Launching the Fwork process method");
                                rc = FrameworkProducer.process(wAction,
                                        "Framework", manNode,
                                        dependDict,
                                        procInfo.getLicenseKey(), weHaveTmrServer);
                                if (rc != 0) {
                                    if (weHaveTmrServer) {
                                        /* no more to do in this case */
                                        wAction.logEvent (this, "err",
                                                "The TMR Server creation step failed, "
                                                + "producer cannot continue.");
                                        return;
                                    }
                                    else {
                                        wAction.logEvent (this, "err",
                                                "The MN " + manNode +
                                                " creation step failed.");
                                    /* do nothing; at the moment we do not stop the producer */
                                    }
                                }
                                else {
                                    /* add ID to the CDlist */
                                    if (cdId != null) {
                                        cdIdList.add(cdId);
                                    }
                                }
                                /* end framework */
                            }
                            else if ("Product".equalsIgnoreCase(elementType) &&
                                "lang".equalsIgnoreCase(installType) == false) {
                              /* create the cli step */
                              wAction.logEvent (this, "dbg",
                                  "InstallType is Product");
                              // Elements whose indFile matches the package indRef take their
                              // install options from the application product model, loaded only
                              // once per package; other elements use their own options.
                              if (indFile.equalsIgnoreCase(indRef)) {
                                  if (appInstallExtras.isEmpty() && indRefObj != null) {
                                    appInstallExtras = addInstallXtras(wAction,
                                        "applicationProduct", indRefObj);
                                  }
                                  installExtras = appInstallExtras;
                              }
                              else {
                                  installExtras = addInstallXtras(wAction,
                                      "productElement", listElements[k]);
                              }
                              wAction.logEvent (this, "dbg",
                                  "Launching the genInstallStep method");
                              // Product elements of install type "lang" do not reach this branch
                              // and get no install options.
                              rc = genInstallStep(stepDepend, manNode, installType,
                                  elementType, listElements[k], dependDict,
                                  installExtras, cdIdList);
                            }
                            else {
                                /* create a local consumable */
                                wAction.logEvent (this, "dbg",
                                        "InstallType is not Product nor TMF");
                                wAction.logEvent (this, "dbg",
                                        "Launching the genInstallStep method");
                                rc = genInstallStep(stepDepend, manNode, installType,
                                        elementType,
                                        listElements[k], dependDict, null, cdIdList);
                            }

                            // Manage the manifestFresh tag
                            String manifestFresh =
                                    listElements[k].getElementValue(
                                    "productElement.manifestFresh");
                            // manifestFresh counters go up by one for each Product step and down
                            // by one for every other step; an unseen key starts at 1 for Product
                            // and at 0 otherwise, so a value of 0 for a non-Product first entry
                            // never goes negative.
                            if (manifestFresh != null && manifestFresh.length() > 0) {
                                if ("Product".equalsIgnoreCase(
                                        elementType)) {
                                    /* Product element: increase the counter */
                                    if (freshAppsTable.containsKey(manifestFresh)) {
                                        int freshCounter = ((Integer)freshAppsTable.get(
                                                manifestFresh)).intValue();
                                        freshAppsTable.put(manifestFresh,
                                                new Integer(freshCounter + 1));
                                    }
                                    else {
                                        freshAppsTable.put(manifestFresh,
                                                new Integer(1));
                                    }
                                    // Only the Product step on the first node is added to the
                                    // register step dependencies built after the package loop.
                                    if (j == 0) {
                                        cdInfoDepFrom.add(ConsumerStore.getLastKey());
                                    }
                                }
                                else {
                                    /* Other element: decrease the counter */
                                    if (freshAppsTable.containsKey(manifestFresh)) {
                                        int freshCounter = ((Integer)freshAppsTable.get(
                                                manifestFresh)).intValue();
                                        freshAppsTable.put(manifestFresh,
                                                new Integer(freshCounter - 1));
                                    }
                                    else {
                                        freshAppsTable.put(manifestFresh,
                                                new Integer(0));
                                    }
                                }
                            }
                            /* end manifest fresh */

                            packageElementsSteps.add(ConsumerStore.getLastKey());

                            // Load the element Post Actions
                            // after we have produced the step
                            XmlObj[] elementPostObj = listElements[k].getElements(
                                    "productElement.elementPostActions");
                            if (elementPostObj != null) {
                                XmlObj[] actions = null;
                                List thisActionDependOn = new ArrayList();
                                // Element post actions depend only on the step just produced, not
                                // on the element's dependency list.
                                thisActionDependOn.add(ConsumerStore.getLastKey());
                                for (int q = 0; q < elementPostObj.length; q++) {
                                    actions = elementPostObj[q].getElements(
                                            "elementPostActions.action");
                                    if (actions != null) {
                                        processAction(wAction, manNode, actions,
                                                thisActionDependOn);
                                    }
                                }
                            }
                        }
                        // end manNode.needToInstall
                        if (rc != 0) {
                            wAction.logEvent (this, "err",
                                    "Some step generation failed.");
                        }
                        /* Create the desktop install, if only TMF */
                        if ("tmf".equalsIgnoreCase(installType) && j == 0) {
                            /* create the framework step */
                            FrameworkProducer.process(wAction,
                                    "Desktop",
                                    manNode, null, "", false);
                        }
                    }
                    // end of elements cycling
                }
                // end of MN cycling
                stepDepend.clear();
                // load TMR dependencies
                if (dependDict.containsKey("TMR:TMR")) {
                    stepDepend.addAll((ArrayList)dependDict.get(
                            "TMR:TMR"));
                }
            }
            // end of listElements

            if (executePkgPostAction) {
                // Package post actions depend on every step produced for the package's elements.
                XmlObj[] packagePostObj = packageObj[i].getElements(
                        "productPackage.packagePostActions");
                if (packagePostObj != null) {
                    XmlObj[] actions = null;
                    for (int q = 0; q < packagePostObj.length; q++) {
                        actions = packagePostObj[q].getElements(
                                "packagePostActions.action");
                        if (actions != null) {
                            processAction(wAction, null, actions, packageElementsSteps);
                        }
                    }
                }
            }

            // Log the skipped steps
            if (!skippedSteps.isEmpty()) {
                for (int r = 0; r < skippedSteps.size(); r++) {
                    wAction.logEvent(this, "msg1",
                            "Skipped " + (String )skippedSteps.get(r) +
                            " because an older version is installed on a deselected Managed Node");
                }
            }
        }
        // end of Package cycling

        /* Remove dependency on framework */
        if (fworkPlugin) {
            Enumeration e = dependDict.keys();
            String key = null;
            while (e.hasMoreElements()) {
                key = (String )e.nextElement();
                if (key.indexOf(":") > 0) {
                    continue;
                }
                List filterList = new ArrayList();
                List depList = null;
                depList = (ArrayList )dependDict.get(key);
                for (int g = 0; g < depList.size(); g++) {
                    List stepDepOn =
                            ConsumerStore.getItemDependFrom((String )depList.get(g));
                    filterList.addAll(stepDepOn);
                }
                List newList = new ArrayList();
                for (int g = 0; g < depList.size(); g++) {
                    if (!filterList.contains(depList.get(g))) {
                        newList.add(depList.get(g));
                    }
                }
                dependDict.put(key, (ArrayList )newList);
            }
        }

        /* Update the register step with
        the needed dependencies to comply
        with distribuited installs */
        if (!cdInfoDepFrom.isEmpty()) {
            if (dependDict.containsKey(appFileName)) {
                List oldDeps = (ArrayList )dependDict.get(appFileName);
                oldDeps.addAll(cdInfoDepFrom);
                dependDict.put(appFileName, (ArrayList )oldDeps);
            }
            else {
                dependDict.put(appFileName, (ArrayList )cdInfoDepFrom);
            }
        }

        wAction.logEvent (this, "dbg", "Exit GenericInstall.process()");
    }


    /**********************************************************************************
     *            PRIVATES
     **********************************************************************************/
    private XmlObj getAppFile(WizardAction action, String fileName) {
        XmlObj appObj = null;

        try{
            appObj = XmlObj.makeXmlObj(fileName);
        }
        catch( UpgException ue ){
            action.logEvent (this, "err",
                    ExceptionHelper.convertStackTraceToString(ue));
            appObj = null;
        }

        return (appObj);
    }


    /**
     * Creates the installation options list for the consumables.
     * A list of params is passed: the "productElement" or "applicationProduct"
     * tags in the xml application model are used for this.
     *
     * @param wAction     The wizard action.
     * @param tagName     The tagName to search for.
     * @param indRefObj   The model xmlObj of the indRef file.
     *
     * @return the array of install options.
     */
    private ArrayList addInstallXtras(WizardAction wAction, String tagName,
            XmlObj indRefObj) {

        List extras = new ArrayList();
        List options = new ArrayList();
        String optionTag = new StringBuffer(String.valueOf(tagName)).append('.').append(
                "productInstallOption").toString();
        XmlObj[] optObj = indRefObj.getElements(optionTag);
        if (optObj != null) {
            String optionStr = null;
            String optionKey = null;
            String optionValue = null;
            for (int i = 0; i < optObj.length; i++) {
                optionKey = optObj[i].getElementValue(
                        "productInstallOption.installOptionKey");
                optionValue = optObj[i].getElementValue(
                        "productInstallOption.installOptionValue");
                // Options with no key are dropped; a key without a value is added alone, and a
                // value that is only whitespace drops the whole option. For key PATH and value
                // /opt the entry is PATH="/opt", with both parts resolved first.
                if (optionKey != null) {
                    optionKey = wAction.getServices().resolveString(optionKey);
                    if (optionValue == null) {
                        options.add(optionKey);
                    }
                    else if (!StringUtils.isWhitespace(optionValue)) {
                        optionValue =
                                    wAction.getServices().resolveString(optionValue);
                        optionStr = new StringBuffer(String.valueOf(optionKey)).
                                    append("=\"").
                                    append(optionValue).
                                    append('"').toString();
                        options.add(optionStr);
                    }
                }
            }
            extras.addAll(options);
        }
        return (ArrayList)extras;
    }

    /**
     * Gets called to generate the install step from
     * the data contained in elementObj.
     * Produces a consumable that will run the product install
     * calling tasklib routines.
     * The consumable is added to the local ConsumerStore.
     *
     * @param stepDepend    The dependency list for this step.
     * @param mNode         The MN to run step on.
     * @param installType   The type of step to create.
     * @param elementType   The type of product (Product or not)
     * @param elementObj    The xmlObj of this element.
     * @param dependDict    The dependency dictionary.
     * @param installXtras  The extra vars for INI file.
     * @param cdIdList      The list of cdIds.
     *
     * @return an int rc: 0 on success; !(0) otherwise.
     */
    private int genInstallStep(List stepDepend, MNodeInfo mNode,
            String installType,
            String elementType, XmlObj elementObj, Hashtable dependDict,
            List installXtras, List cdIdList) {

        Consumable consumable = null;
        String stepKey = null;
        int rc = 0;

        // "cli" and "lang" are matched case-sensitively here, while the caller compares install
        // types without case; any other type except SPB gives rc 1 and no step.
        if ("cli".equals(installType) || "lang".equals(installType)) {
                consumable = createProductCons(elementType,
                    mNode.getName(), elementObj, installXtras);
        }
        else if ("SPB".equalsIgnoreCase(installType)) {
            consumable = createSpbCons(elementObj, installXtras);
        }
        else {
            /* all other installType we cannot install; safe practice is to exit */
            rc = 1;
        }
        if (rc == 0) {
            if (consumable != null) {
                /* add to the store */
                ConsumerStore.add(consumable, (ArrayList )stepDepend);
            }
            else {
                rc = 1;
            }
        }
        /* if all was OK push the CDId into the vector CDIds */
        if (rc == 0) {
            // Only a step actually added to the store pushes its cdId and updates the dependency
            // dictionary.
            if (cdId != null) {
                cdIdList.add(cdId);
            }
            /* here we get back the step index we have just added */
            stepKey = ConsumerStore.getLastKey();
            /* now add the new step $stepIndex into dependdict */
            /* increase update the Dependency Dictionary */
            if (stepKey != null && !patchIds.isEmpty()) {
                /* since we can have multiple patch IDs
                   on a product element we cycle through the array */
                for (int i = 0; i < patchIds.size(); i++) {
                    List depList = null;
                    String key = null;
                    key = mNode.getName() + ':' + patchIds.get(i);
                    if (dependDict.containsKey(key)) {
                        depList = (ArrayList )dependDict.get(key);
                    }
                    else {
                        depList = new ArrayList();
                    }
                    depList.add(stepKey);
                    dependDict.put(key, (ArrayList)depList);
                }
            }
            // For the Framework plugin every produced step is also listed under the bare node
            // name; these are the keys filtered at the end of process.
            if (stepKey != null && fworkPlugin) {
                /* fworkPlugin is set to TRUE: this case is for the Framework plugin */
                List depList = null;
                if (dependDict.containsKey(mNode.getName())) {
                    depList = (ArrayList )dependDict.get(mNode.getName());
                }
                else {
                    depList = new ArrayList();
                }
                depList.add(stepKey);
                dependDict.put(mNode.getName(), (ArrayList)depList);
            }
            /* globalDependRef is set to the appFileName while loading
               the patch IDs */
            /* The one above is special Framework Plugin filtering,
               the one below is for Patch Deps on Framework Plugin */
            if (globalDependRef != null) {
                String key = null;
                List depList = null;
                key = ':' + globalDependRef;
                if (dependDict.containsKey(key)) {
                    depList = (ArrayList )dependDict.get(key);
                }
                else {
                    depList = new ArrayList();
                }
                depList.add(stepKey);
                dependDict.put(key, (ArrayList)depList);
            }
        }
        return rc;
    }

    /**
     * This procedure makes (if found)
     * available the actions list from the model.
     * This list will be traversed into.
     *
     * @param wAction        The wizard action.
     * @param node           The MN the actions refer to, or null.
     * @param actions        The XmlObj array with all the actions
     * @param stepDepend     The dependency list for this action
     */
    private void processAction(WizardAction wAction, MNodeInfo node,
            XmlObj[] actions, List stepDepend) {
        Consumable consumable = null;
        String execAction = null;
        String actionName = null;
        List args = null;
        // An executeAction that resolves to anything other than "true" (ignoring case) stops the
        // whole action list, not just this action.
        for (int n = 0; n < actions.length; n++) {
            actionName = actions[n].getElementValue("action.actionClass");
            if (actionName != null) {
                actionName = wAction.getServices().resolveString(actionName);
            }
            execAction = actions[n].getElementValue("action.executeAction");
            if (execAction != null) {
                boolean execIt = (Boolean.valueOf(
                        wAction.getServices().resolveString(execAction))).booleanValue();
                if (!execIt) {
                    return;
                }
            }
            if (actionName != null && !StringUtils.isWhitespace(actionName)) {
                args = parseActionArguments(wAction, actions[n], node);
                // Only a class with a public constructor taking exactly as many Strings as there
                // are arguments can be used; every failure is logged at debug level and the action
                // is dropped without stopping the rest.
                if (actionName != null) {
                    Class actionClass;
                    try {
                        actionClass = Class.forName(actionName);
                        int argSize = args.size();
                        Class parmTypes[] = new Class[argSize];
                        for (int m = 0; m < argSize; m++) {
                            parmTypes[m] = String.class;
                        }
                        Constructor actionConst =
                                actionClass.getConstructor(parmTypes);
                        consumable = (Consumable)actionConst.newInstance(args.
                                toArray());
                        // The new action step is stored with the given list as its dependencies.
                        ConsumerStore.add(consumable, (ArrayList )stepDepend);
                    }
                    catch (ClassNotFoundException cnfe) {
                        wAction.logEvent(this, "dbg",
                                "We got a Class not found Exception. Check that the " +
                                actionName + " name is correct.");
                        wAction.logEvent(this, "dbg",
                                ExceptionHelper.convertStackTraceToString(cnfe));

                    }
                    catch (NoSuchMethodException nsme) {
                        wAction.logEvent(this, "dbg",
                                "We got a no Method Exception. Class " + actionName +
                                " must contain a constructor with only String(s) as parameter types.");
                        wAction.logEvent(this, "dbg",
                                ExceptionHelper.convertStackTraceToString(nsme));
                    }
                    catch (IllegalAccessException iae) {
                        wAction.logEvent(this, "dbg",
                                "We got an Illegal Access Exception. The " + actionName +
                                " class can not be instantiated.");
                        wAction.logEvent(this, "dbg",
                                ExceptionHelper.convertStackTraceToString(iae));
                    }
                    catch (InstantiationException ie) {
                        wAction.logEvent(this, "dbg",
                                "We got an Instantiation Exception. The " + actionName +
                                " class can not be instantiated.");
                        wAction.logEvent(this, "dbg",
                                ExceptionHelper.convertStackTraceToString(ie));
                    }
                    catch (InvocationTargetException ite) {
                        wAction.logEvent(this, "dbg",
                                "We got an Invocation Target Exception. The " + actionName +
                                " constructor threw an exception.");
                        wAction.logEvent(this, "dbg",
                                ExceptionHelper.convertStackTraceToString(ite));
                    }
                }
                /* endif on actionClass presence */
            }
            /* endif on actionClass presence */
        }
        /* end of action cycle */
        return;
    }


    /**
     * This procedure makes (if found)
     * available the arguments list from the model.
     * This list will be passed to the action class constructor.
     *
     * @param wAction        The wizard action.
     * @param action         The XmlObj of the action.
     * @param node           The MN used to resolve the arguments, or null.
     *
     * @return the list of resolved arguments.
     */
    private ArrayList parseActionArguments(WizardAction wAction, XmlObj action,
            MNodeInfo node) {

        XmlObj[] argsObj = null;
        List args = new ArrayList();
        String argStr = null;

        argsObj = action.getElements("action.arg");
        if (argsObj != null) {
            for (int m = 0; m < argsObj.length; m++) {
                argStr = argsObj[m].getValue();
                // An empty arg element still takes its place as an empty string so the constructor
                // arity matches the number of arg elements; node-specific values are resolved
                // before the wizard variables.
                if (argStr != null) {
                    if (node != null) {
                        argStr = node.resString(argStr);
                    }
                    args.add(wAction.getServices().resolveString(argStr));
                }
                else {
                    /* At least we put here an empty string */
                    args.add("");
                }
            }
        }
        return (ArrayList )args;
    }

    /**
     * Creates a ConsumeTMEProduct*(Install/Update).
     * This class is in charge of running a task lib
     * routine for the install/update of the product.
     *
     * @param elementType  This can be Upgrade/Product.
     * @param nodeName     The name of the MN to work on.
     * @param elementObj   The xmlObj of the product element.
     * @param installXtras A list of extra vars to be added to the INI file.
     *
     * @return A Consumable representing this step.
     */
    private Consumable createProductCons(String elementType,
            String nodeName, XmlObj elementObj, List installXtras) {

        String indFile = null;
        String[] instVars = null;
        // The abort argument passed to the consumable is always "false".
        String abort = "false";
        Consumable consumable = null;

        indFile = elementObj.getElementValue("productElement.indFile");
        /*
         *  The abort param of the ConsumeXXX Consumable:
         *  place a "false" there
         */
        if (installXtras != null) {
            int varNum = installXtras.size();
            instVars = new String[varNum];
            System.arraycopy(installXtras.toArray(), 0, instVars, 0, varNum);
        }
        else {
            instVars = new String[0];
        }
        // Only Product elements produce an install consumable; any other type, such as Upgrade,
        // produces an update consumable.
        if ("Product".equalsIgnoreCase(elementType)) {
            consumable = new ConsumeTMEProductInstall("", indFile, instVars, nodeName, abort);
        }
        else {
            consumable = new ConsumeTMEProductUpdate("", indFile, instVars, nodeName, abort);
        }
        return consumable;
    }

    /**
     * Creates a ConsumeSPBLocalAction.
     *
     * @param elementObj   The xmlObj of the product element.
     * @param installXtras A list of extra vars to install SPB.
     *
     * @return A Consumable representing this step.
     */
    private Consumable createSpbCons(XmlObj elementObj, List installXtras) {

        String spbName = null;
        String[] spbVars = null;
        String spbOptions = null;
        String force = null;
        /* Tag map:
         * 1) spbName : productElement.indFile
         * 2) spbOptionsKeywords : productElement.spbOptions
         * 3) spbForce : productElement.spbForce
         * 4) options : the installXtras list param
         */
        /* build array var from the installXtras list */
        spbName = elementObj.getElementValue("productElement.indFile");
        if (installXtras != null) {
            spbVars = new String[installXtras.size()];
            System.arraycopy(installXtras.toArray(), 0, spbVars, 0, installXtras.size());
        }
        else {
            spbVars = new String[0];
        }
        spbOptions = elementObj.getElementValue("productElement.spbOptions");
        if (spbOptions == null) {
            spbOptions = "";
        }
        force = elementObj.getElementValue("productElement.spbForce");
        // A missing spbForce means force; missing spbOptions become an empty string.
        if (force == null) {
            /* default is force */
            force = "true";
        }
        return new ConsumeSPBLocalAction("", "spbPath", spbName, spbVars, spbOptions, force, "INSTALL");
    }

    /**
     * Check if the product is installed like indicated in the model.
     *
     * @param wAction     The wizard action object.
     * @param elementObj     The model object for the element.
     *
     * @return true if we have found a Manged Node with the element already installed.
     */
    private boolean isProductInstalled(WizardAction wAction,
            XmlObj elementObj) {
        boolean installed = false;

        TMFProcessInfo procInfo = TMFEngineStore.getProcessInfo();
        // All managed nodes are checked, not only the selected ones; the first node with the
        // product installed ends the search, and an empty list gives false.
        List nodes = procInfo.getAllManagedNodes();
        int nodeSize = nodes.size();
        MNodeInfo node = null;
        for (int i = 0; i < nodeSize; i++) {
            node = (MNodeInfo )nodes.get(i);
            installed = node.productIsInstalled(wAction, elementObj);
            if (installed) {
                break;
            }
        }
        return installed;
    }

    /**
     * The fields below carry per-element state from process into genInstallStep, so one instance
     * must not run process concurrently.
     */
    private String cdId = "";
    private String frameworkLevel = "";
    private String globalDependRef = null;
    private boolean fworkPlugin = false;
    private List patchIds = new ArrayList();
} // end class GenericInstall
