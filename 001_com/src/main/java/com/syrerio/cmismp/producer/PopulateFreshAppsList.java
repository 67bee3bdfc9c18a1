package com.syrerio.cmismp.producer;

import com.installshield.util.FileUtils;
import com.installshield.util.StringUtils;
import com.installshield.wizard.CancelableWizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.producer.util.ProducerTags;
import com.syrerio.cmismp.util.CMRefresh;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.UpgException;
import com.syrerio.cmismp.util.XmlObj;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

/**
 *
 * This Class gathers the applications that will be installed fresh and
 * the install type of each product package.
 *
 */


public class PopulateFreshAppsList extends CancelableWizardAction {

    /**
    Copyright notice.
    */
    public static final String COPYRIGHT     = 
    "Licensed Materials - Property of IBM\n5724-C06\n(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

    /**
     * Rebuilds the package install-type table from scratch on every run, so values from an earlier
     * pass never carry over. The managed node list is reset both before and after the scan.
     */
    public void execute(WizardBeanEvent evt) {

        logEvent(this, "dbg", "Enter PopulateFreshAppsList execute");

        procInfo       = TMFEngineStore.getProcessInfo();
        instInfo       = TMFEngineStore.getInstallInfo();

        //
        // Make sure the instTypeHt is cleared
        //
        procInfo.resetInstTypePacksList();
        // A fresh table is needed because processFreshApps reads back the -1 it stores per
        // packageId. A stale entry would skip the first-type step.
        instTypeHt = new Hashtable();

       // Initialize the NLS utilities
        if (resBundle == null) {
          resBundle  = ResourceBundle.getBundle(ProducerTags.TME_NLS_RESOURCE_FILE);
        }

        // setp status description in gui
        getState().setStatusDescription(ProducerTags.getString(resBundle, "Producer_Working"));

        CMRefresh.refresh(evt);

        // The reset on each side of findFreshApps keeps this scan from changing the node state
        // that later wizard steps see.
        procInfo.resetManagedNodes();

        findFreshApps();

        procInfo.resetManagedNodes();

        logEvent(this, "dbg", "Exit PopulateFreshAppsList execute");

    } //execute()

    /**
     * Reads StepOrder.xml and calls processFreshApps for each StepBuilder that has a cdInfo and no
     * pclass. A missing file or missing StepOrder tag returns early, leaving freshAppsList and the
     * stored install-type list unchanged.
     */
    private void findFreshApps() {

      Hashtable freshApps = new Hashtable();

      try {

        XmlObj[]   stepOrderObj    = null;
        XmlObj     stepOrder       = null;
        XmlObj[]   stepBuilderObj  = null;

        logEvent(this, "dbg", "Loading StepOrder.xml");

        // Get (Load as an XmlObj) the StepOrder.xml file

        String stepOrderFile = FileUtils.normalizeFileName(procInfo.getStepOrderFileName());

        stepOrder = XmlObj.makeXmlObj(stepOrderFile);
        // Only the first StepOrder element is used below, so a second one is ignored.
        if (stepOrder == null) return;

        // Verify that the parent tag ("StepOrder") exists...
        stepOrderObj = stepOrder.getElements("StepOrder");
        if (stepOrderObj == null) return;

        // Get the list of StepBuilders under the StepOrder tag
        stepBuilderObj = stepOrderObj[0].getElements("StepOrder.StepBuilder");

        //
        // Cycle through the StepBuilders under StepOrder
        //
        if (stepBuilderObj != null) {
          logEvent(this, "dbg", "Parsing StepBuilders");
          for (int h = 0; h < stepBuilderObj.length; h++) {

            String appFileFullPath = null;
            String cdInfo          = null;
            String pClass          = null;

            // Get cdInfo element's value
            cdInfo = stepBuilderObj[h].getElementValue("StepBuilder.cdInfo");
            pClass = stepBuilderObj[h].getElementValue("StepBuilder.pclass");

            // A StepBuilder with a pclass is skipped even when it has a cdInfo. For example,
            // cdInfo "X" resolves to "<applicationsPath>/X.xml".
            if ((cdInfo != null) && (pClass == null)) {
              //
              // Look for the <cdInfo>.xml file in the applications path.
              //
              appFileFullPath = FileUtils.normalizeFileName(new StringBuffer()
                                                        .append(procInfo.getApplicationsPath())
                                                        .append('/')
                                                        .append(cdInfo)
                                                        .append(".xml")
                                                        .toString());

              logEvent(this, "dbg", new StringBuffer().append("Gotta cdInfo: ").append(cdInfo).toString());
              processFreshApps(appFileFullPath, freshApps);
            }
          }
        }

        
        //
        // Save this
        //
        if (!freshApps.isEmpty() ) {
          // Counters are copied only when at least one was recorded. If nothing is found,
          // freshAppsList is cleared to null.
          freshAppsList = new Hashtable(freshApps);
        } else {
          freshAppsList = null;
        }

        //
        // Save this
        //
        procInfo.setInstTypePacksList(instTypeHt);


      } catch (UpgException ue) {
        // XML failures are logged and swallowed. In that case setInstTypePacksList is never
        // reached.
        logEvent(this, "dbg", "We got an UpgException --> some XML problem" );
        logEvent(this, "dbg", ExceptionHelper.convertStackTraceToString(ue));
      } // catch (UpgException ue)

    } // findFreshApps

    //----------------------------------------------------------------------
    /**
     * The fresh applications are tracked in the Hashtable structure named freshApps. This
     * is done on a per-application basis because some applications can show up in many
     * ProductPackage stanzas.
     */
    private void processFreshApps(String appFileFullPath, Hashtable freshApps) {

      // Copies the managed node list before walking it. With no nodes, the application file is
      // never even loaded.
      List mNodes = new ArrayList(procInfo.getAllManagedNodes());
      if (mNodes == null || mNodes.isEmpty()) return;

      String   indRef   = null;
      String   elementType    = null;

      XmlObj appXmlObj = null;

      logEvent(this, "dbg",  new StringBuffer().append("Loading Application file: ").append(appFileFullPath).toString());
      //
      // Load the contents of the Application XML file that was passed in
      //
      try {
        appXmlObj = XmlObj.makeXmlObj(appFileFullPath);
      } catch (UpgException ue) {
         logEvent(this, "dbg", ExceptionHelper.convertStackTraceToString(ue));
         return;
      }
      if (appXmlObj == null) return;

      // Verify that the parent tag ("Plugin") exists...
      XmlObj[] plugObj = appXmlObj.getElements("Plugin");

      // If Plugin tag doesn't exist return with no results
      if (plugObj == null) return;

      logEvent(this, "dbg", "Loading Application productPackage");
      // Get the list of productPackage under the Plugin tag
      XmlObj[] packageObj = plugObj[0].getElements("Plugin.productPackage");

      // If productPackage tag doesn't exist return with no results
      if (packageObj == null) return;

      logEvent(this, "dbg", "Cycling through ApplicationPackages");

      //
      // Cycle through the productPackages under Plugin
      //

      for (int i = 0; i < packageObj.length; i++) {

        //
        // Get the indRef element and verify that
        // a) not null
        // b) matches one of the .ind names in the list

        List indFileList = procInfo.getIndFileNames();

        indRef = packageObj[i].getElementValue("productPackage.indRef");

        // Packages are considered only when their indRef appears exactly in the selected .ind file
        // list.
        if (indRef == null || !indFileList.contains(indRef)) continue;

        logEvent(this, "dbg", new StringBuffer().append("indRef is: ").append(indRef).toString());

        //
        // We have a match on the .ind file --> content should be comprised
        // of a list of productElement stanzas.
        //
        String packageId = null;

        //
        // Determine the packageId for this TMFPackage
        //  This value will be held in a hastable which is called instTypeHt.
        //  An entry will be created for the packageId and an (Integer) indicator
        //  will be included in the entry...(-1, 0, 1 or 2)...

        logEvent(this, "dbg", "Getting the productPackage ID");
        packageId     = packageObj[i].getElementValue("productPackage.packageId");
        if (packageId != null) {
          // -1 marks a package seen but with no matching element yet. A duplicate packageId in a
          // later stanza resets it to -1, losing the earlier type.
          instTypeHt.put(packageId, new Integer(-1));
        } else {
          logEvent(this, "dbg", "Cannot determine Package ID");
          // An empty id makes the whitespace check below skip the instTypeHt update. This avoids
          // unboxing a missing entry.
          packageId     = "";
        }

        logEvent(this, "dbg", "Getting the productPackage elements");
        XmlObj[] listElements = packageObj[i].getElements("productPackage.productElement");

        logEvent(this, "dbg", "Entering listElements");

        if (listElements != null) {

          List<String> patchIds = new ArrayList<String>();

          //
          // Need to cycle through all of the managed nodes and
          // look for something to install...
          //

          MNodeInfo manNode;
          // Counters are bumped once per node per matching element. So three nodes that each need
          // one Product element give a count of 3.
          for (int j = 0; j < mNodes.size(); j++) {

            logEvent(this, "dbg", "Cycling through Managed Nodes");

            manNode  = (MNodeInfo) mNodes.get(j);
            logEvent(this, "dbg", new StringBuffer().append("Working with MN: ").append(manNode.getName()).toString());

            //
            // For each element of the TMFPackage, check to see if this
            // MN needs to install
            //
            for (int k = 0; k < listElements.length; k++) {

              logEvent(this, "dbg", "Cycling through Elements");
              // patchIds is refilled for each element but never read afterwards.
              patchIds.clear();

              elementType = listElements[k].getElementValue("productElement.elementType");
              if (elementType != null) {
                logEvent(this, "dbg", new StringBuffer().append("elementType for this element: ").append(elementType).toString());
              }

              logEvent(this, "dbg", "Checking if MN need to install");
              if (manNode.needToInstall(this, instInfo.getGlobalConditions(), listElements[k])) {

                logEvent(this, "dbg", "MN need to install is TRUE");
                //
                // Patch IDs are added to the Managed Node attributes,
                //  without duplicating existing attributes.
                //

                logEvent(this, "dbg", "Loading Element Patch IDs");
                XmlObj[] patchIdsObj = listElements[k].getElements("productElement.patchId");
                if (patchIdsObj != null) {
                  List<String> mnAttrs = manNode.getAttributes();
                  for (int q = 0; q < patchIdsObj.length; q++) {
                    String patch = patchIdsObj[q].getValue();
                    patchIds.add(patch);
                    if (!mnAttrs.contains(patch)) {
                      // Keeps node attributes free of duplicate patch ids. PristineConfigProducer
                      // later checks these attributes for "apm_4.2.2" and "ccm_4.2.2".
                      mnAttrs.add(patch);
                    }
                  }
                  manNode.setAttributes(mnAttrs);

                }

                //
                // Get the manifestFresh information...
                //

                String manifestFresh = listElements[k].getElementValue("productElement.manifestFresh");
                if (manifestFresh != null && manifestFresh.length() > 0) {
                  logEvent(this, "dbg", new StringBuffer().append("manifestFresh for this element: ").append(manifestFresh).toString());
                  //
                  //  The value in the HashTable is represented by an integer value.
                  //  This value is determined by the "type" of product element.  If the
                  //  productElement's elementType is a Product, we add 1 to the existing
                  //  value (or start at 1).  If the productElement's elementType is an
                  //  Upgrade, we subtract 1 from the existing value (or start at 0).
                  //

                  if ("Product".equalsIgnoreCase(elementType)) {
                    // Add Product counter
                    if (freshApps.containsKey(manifestFresh)) {
                      // Worked example: two Product hits and one Upgrade hit for the same manifest
                      // give 1+1-1 = 1, which is listed as fresh. Upgrade first, then Product,
                      // gives 0+1 = 1.
                      int freshCounter = ((Integer)freshApps.get(manifestFresh)).intValue();
                      freshApps.put(manifestFresh, new Integer(freshCounter+1));
                    }
                    else {
                      freshApps.put(manifestFresh, new Integer(1));
                    }
                  } else if ("Upgrade".equalsIgnoreCase(elementType)) {

                    // Subtract Upgrades counter
                    if (freshApps.containsKey(manifestFresh)) {
                      int freshCounter = ((Integer)freshApps.get(manifestFresh)).intValue();
                      freshApps.put(manifestFresh, new Integer(freshCounter-1));
                    }
                    else {
                      // An Upgrade seen first starts at 0, not -1. Elements of any other type
                      // leave the counter untouched.
                      freshApps.put(manifestFresh, new Integer(0));
                    }

                  } // if ("Product".equalsIgnoreCase(elementType))
                }


                //
                // Update the entry for the packageId in the instTypeHt HashTable.  It gets
                // value 0 if only products exist, 1 if only upgrades exist and 2 if
                // the package has both products and upgrades.
                //
                if (!StringUtils.isWhitespace(packageId)) {
                  // The state machine runs -1 to 0 (Product) or 1 (Upgrade), then to 2 once both
                  // types have been seen. 2 is final.
                  int instType = ((Integer)instTypeHt.get(packageId)).intValue();
                  if ("Product".equalsIgnoreCase(elementType)) {
                    if (instType == 1) {
                      instTypeHt.put(packageId, new Integer(2)); // some upgrades exist; some products exist
                    } else if (instType == -1) {
                      instTypeHt.put(packageId, new Integer(0)); // only products exist
                    }
                  } else if ("Upgrade".equalsIgnoreCase(elementType)) {
                    if (instType == 0) {
                      instTypeHt.put(packageId, new Integer(2)); // some upgrades exist; some products exist
                    } else if (instType == -1) {
                      instTypeHt.put(packageId, new Integer(1)); // only upgrades exist
                    }
                  }
                }
              }
            }
          }
        }
      }

      logEvent(this, "dbg", "Exit PopulateFreshAppsList.processFreshApps()");

    } // processFreshApps

     
    /**
     * Return a string (comma-separated list) of the applications whose fresh count is positive.
     * @return String
     */
    public String getFreshApplicationsList() {
        // Only strictly positive counts are listed. Every key, including the last, gets a trailing
        // comma, and an empty string means none. Hashtable order is unspecified.
        StringBuffer freshApps = new StringBuffer();
        if (freshAppsList != null) {
          Enumeration e = freshAppsList.keys();
          while (e.hasMoreElements()) {
            String key = (String)e.nextElement();
            int value  = ((Integer)freshAppsList.get(key)).intValue();
            if (value > 0) {
              freshApps.append(key);
              freshApps.append(",");
            }
          }
        }
        return freshApps.toString();
    } 

    /**
    * {@inheritDoc}
    */
    public void build(WizardBuilderSupport builder) {
        super.build(builder);

    } //build()

    private TMFProcessInfo procInfo		= null;
    private TMFInstallInfo instInfo		= null;
    private ResourceBundle resBundle            = null;
    private Hashtable freshAppsList             = null;
    private Hashtable instTypeHt                = null;
} //class
