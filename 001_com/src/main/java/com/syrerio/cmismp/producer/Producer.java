package com.syrerio.cmismp.producer;

import com.installshield.util.FileUtils;
import com.installshield.util.StringUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.Consumable;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.producer.util.ProducerTags;
import com.syrerio.cmismp.producer.util.TMFActionInfo;
import com.syrerio.cmismp.util.CMRefresh;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.UpgException;
import com.syrerio.cmismp.util.XmlObj;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.ResourceBundle;

/******************************************************************************
 * The Producer class is responsible for reading the
 * StepOrder.xml file and generating the list of consumable steps.
 * 
 * The pre and post install actions (TMFActionInfo) are each converted into a
 * consumable object and added to the ConsumerStore.
 */

public class Producer extends com.installshield.wizard.CancelableWizardAction {
    public static final String COPYRIGHT = "Licensed Materials - Property of Acme Software\n5724-C06\n(C)Copyright Acme Software 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";
  
    /*
     * The execute method is called as a "WizardAction" and builds the
     * consumable step list.
     */
    public void execute(WizardBeanEvent event) {
        logEvent(this, "dbg", "Enter Producer execute");
        successful = false;
        // The process and install info are fetched again on every run, so a repeated execute sees
        // the current values held in TMFEngineStore.
        procInfo = TMFEngineStore.getProcessInfo();
        instInfo = TMFEngineStore.getInstallInfo();
        // The bundle is loaded once and kept for later runs; the status text and the error message
        // both read from it.
        if (resBundle == null)
            resBundle = ResourceBundle.getBundle(
                    ProducerTags.TME_NLS_RESOURCE_FILE);
        getState().setStatusDescription(
                ProducerTags.getString(resBundle, "Producer_Working"));

        //Refresh the Install Info
        CMRefresh.refresh(event);
        //Reset the ConsumerStore every time execute is called
        ConsumerStore.resetStoreContent();
        //Reset the managed nodes of the processInfo bean so we get a proper
        //list rebuild
        procInfo.resetManagedNodes();
        //build the list
        successful = buildList();
        // successful is cleared at entry, so a run that throws inside buildList leaves it false
        // and sets this message.
        if (!successful)
            //if we didn't succeed, set error message
            errorMessage = ProducerTags.getString(resBundle,
                    "CMW2012E");
        logEvent(this, "dbg", "Exit Producer execute");
    }

    /*
     * The buildList method populates the ConsumerStore with the consumables
     * produced for each step builder of the step order file, and collects
     * the CD list, the processed applications and the fresh applications.
     */
   private boolean buildList() {
        // Stays false unless the StepOrder element is found and the whole step builder loop
        // finishes; any exception caught below returns false.
        boolean status = false;
        try {
            logEvent(this, "dbg", "init CDLists and Dependency Table");
            List completeCdList = new ArrayList(); //complete CD list
            List realCdList = new ArrayList(); //CD list without duplicates
            //list of applications already processed
            List processedApps = new ArrayList();
            
            //Fresh apps table maps application names to a value; a positive
            //value marks the application as fresh.
            Hashtable freshApps = new Hashtable();
            
            //The dependencies table maps keys to lists of dependency keys
            Hashtable dependTable = new Hashtable();
            

            //Now process the pre-step install actions
            processInstallActions(true);

            logEvent(this, "dbg", "Loading StepOrder.xml");
            // A null step order, or one without a StepOrder element, returns false without running
            // the post-step install actions.
            XmlObj stepOrder = retrieveStepOrder();
            
            if (stepOrder != null) {
                logEvent(this, "dbg", "Loading StepOrder Object");
                
                //This contains the Step elements in an order specified in the
                //xml file
                XmlObj[] stepOrderObj = stepOrder
                        .getElements("StepOrder");
                if (stepOrderObj != null) {
                    logEvent(this, "dbg", "Loading StepBuilders");
                    // Only the first StepOrder element is read; any others in the file are
                    // ignored.
                    XmlObj stepBuilderObj[] = stepOrderObj[0]
                            .getElements("StepOrder.StepBuilder");
                    if (stepBuilderObj != null) {
                        logEvent(this, "dbg", "Parsing StepBuilders");
                        //Each StepBuilder entry has a name, an optional
                        //cdInfo and an optional pclass (Produceable class name)
                        String stepBuilder = null;
                        // Steps are processed in file order, so a step whose pclass depends on a
                        // cdInfo must come after the step that installs that cdInfo.
                        for (int h = 0; h < stepBuilderObj.length; h++) {
                            // Cleared on every pass so a builder chosen for one step never carries
                            // over to the next.
                            stepBuilder = null;
                            String appFileFullPath=null;
                            String name = stepBuilderObj[h]
                                    .getElementValue("StepBuilder.name");
                            String cdInfo = stepBuilderObj[h]
                                    .getElementValue("StepBuilder.cdInfo");
                            String pClass = stepBuilderObj[h]
                                    .getElementValue("StepBuilder.pclass");

                            // An entry with no name is skipped entirely, even when it has a cdInfo
                            // or pclass.
                            if (name != null) {
                                //Found a step builder
                                logEvent(this, "dbg",
                                        "Producer is processing name: "
                                                + name);
                                appFileFullPath = null;
                                // Without a cdInfo no application file path is built, and the
                                // producer receives null.
                                if (cdInfo != null) {
                                    appFileFullPath = FileUtils
                                            .normalizeFileName(procInfo
                                                    .getApplicationsPath()
                                                    + "/" + cdInfo + ".xml");
                                }
                                if (pClass != null) {
                                    //Found a producer class name
                                    logEvent(this, "dbg",
                                            "Producer is processing pclass: "
                                                    + pClass);
                                    // A pclass tied to a cdInfo runs only if an earlier step
                                    // already added CD entries for that cdInfo; otherwise the step
                                    // is dropped.
                                    if (cdInfo == null
                                            || processedApps
                                                    .contains(cdInfo)) {
                                        stepBuilder = pClass;
                                    } else {
                                        logEvent(this, "dbg",
                                                "Parent Step was not performed");
                                        //stepBuilder remains null,
                                        //parent step not performed
                                    }
                                } else if (cdInfo != null) {
                                    //No pclass: use the generic install producer
                                    logEvent(this, "dbg",
                                            "Producer is processing cdInfo: "
                                                    + cdInfo);
                                    // An entry with neither pclass nor cdInfo gets no builder and
                                    // produces nothing.
                                    stepBuilder = GenericInstall.class.getName();
                                }
                                if (stepBuilder != null) {
                                    logEvent(this, "dbg",
                                            "Instantiating : " + stepBuilder
                                                    + ".process()");
                                    // The size is taken before process runs, so a growth
                                    // afterwards shows that this step added CD entries.
                                    int cdListSize = completeCdList.size();
                                    // The class must implement Produceable and have a public
                                    // no-argument constructor; otherwise the exception aborts the
                                    // whole list build.
                                    Class prodClass = Class
                                            .forName(stepBuilder);
                                    Produceable produce = (Produceable) prodClass
                                            .newInstance();
                                    produce.process(this, name, cdInfo,
                                            appFileFullPath, dependTable,
                                            completeCdList, freshApps);
                                    // if the producer added CD entries,
                                    //we can add the name to the 
                                    //processed applications list
                                    if (cdListSize != completeCdList.size()) {
                                        // Only steps with a cdInfo are recorded, each once, even
                                        // when several steps add CD entries for it.
                                        if (cdInfo != null
                                                && !processedApps
                                                        .contains(cdInfo)) {
                                            processedApps.add(cdInfo);
                                        }
                                    } 
                                }
                            }
                        }
                        //end of stepbuilder parsing loop
                    }
                    //post install action processing
                    processInstallActions(false);
                    // Set before the dump code below, but an exception thrown from that code skips
                    // the return here and the method returns false.
                    status = true;
                    // Copy the complete CD list on the real CD list by
                    //checking for duplicate entries
                    if (!completeCdList.isEmpty()) {
                        // Keeps the first occurrence of each label in order; for example A, B, A
                        // becomes A, B.
                        for (int q = 0; q < completeCdList.size(); q++) {
                            String cdLabel = (String) completeCdList
                                    .get(q);
                            if (!realCdList.contains(cdLabel)) {
                                realCdList.add(cdLabel);
                            }
                        }
                    }
                    // The cache is replaced when this run found fresh applications; an empty run
                    // clears it.
                    if (!freshApps.isEmpty()) {
                        //cache freshAppsList
                        freshAppsList = new Hashtable(freshApps);
                    } else {
                        freshAppsList = null;
                    }
                    //dump information about dependencies
                    logEvent(this, "dbg", "Dumping dependencies");
                    if (!dependTable.isEmpty()) {
                        Enumeration e = dependTable.keys();
                        while (e.hasMoreElements()) {
                            String key = (String) e.nextElement();
                            // Each value in the dependency table is cast to ArrayList, so
                            // producers must store ArrayList values there.
                            List depList = (ArrayList) dependTable.get(key);
                            StringBuffer keyValue = new StringBuffer();
                            for (int g=0; g<depList.size(); g++) {
                                String value = (String) depList.get(g);
                                keyValue.append(value);
                                keyValue.append(";");
                            }
                            logEvent(this, "dbg", "Dumping Key: " + key + " ---> " +  keyValue);
                        }
                    }
                    //Dump information about CDs used
                    logEvent(this, "dbg", "Dumping CD list");
                    if (!realCdList.isEmpty()) {
                        StringBuffer cdString = new StringBuffer();
                        cdString.append("CD List: ");
                        for (int g=0; g<realCdList.size(); g++) {
                            cdString.append((String)realCdList.get(g));
                            cdString.append(" - ");
                        }
                        logEvent(this, "dbg", cdString.toString());
                    }
                    logEvent(this, "dbg", "Dumping Processed Applications list");
                    if (!processedApps.isEmpty()) {
                        StringBuffer appsString = new StringBuffer();
                        appsString.append("Processed Applications List: ");
                        for (int g=0; g<processedApps.size(); g++) {
                            appsString.append((String)processedApps.get(g));
                            appsString.append(" - ");
                        }
                        logEvent(this, "dbg", appsString.toString());
                    }
                    logEvent(this, "dbg", "Dumping Fresh list");
                    if (!freshApps.isEmpty()) {
                        StringBuffer appString = new StringBuffer();
                        appString.append("Fresh Applications List: ");
                        Enumeration e = freshApps.keys();
                        while (e.hasMoreElements()) {
                        	String key = (String) e.nextElement();
                        	// Values must be Integer objects; only positive values are listed as
                        	// fresh.
                        	int value = ((Integer)freshApps.get(key)).intValue();
          					if (value > 0) {
                                appString.append(key);
                                appString.append(" - ");
            				}
                        	
                        }
                        logEvent(this, "dbg", appString.toString());
                        
                    }
                }
            }
        }
        catch (UpgException ue) {
            logEvent(this, "err", "We got an UpgException --> some XML problem");
            logEvent(this, "err",
                    ExceptionHelper.convertStackTraceToString(ue));
        }
        catch (ClassNotFoundException cnfe) {
            logEvent(
                    this, "err",
                    "We got a Class not found Exception. Check the pclass name in the stepOrder.xml file");
            logEvent(this, "err",
                    ExceptionHelper.convertStackTraceToString(cnfe));
        }
        catch (IllegalAccessException iae) {
            logEvent(this, "err",
                    "We got an Illegal Access Exception. The pclass can not be instantiated.");
            logEvent(this, "err",
                    ExceptionHelper.convertStackTraceToString(iae));
        }
        catch (InstantiationException ie) {
            logEvent(this, "err",
                    "We got an Instantiation Exception. The pclass can not be instantiated.");
            logEvent(this, "err",
                    ExceptionHelper.convertStackTraceToString(ie));
        }
        catch (Exception e) {
            logEvent(this, "err",
                    ExceptionHelper.convertStackTraceToString(e));
        }
        catch (Throwable e) 
        {

        }
        return status;
    }

    /*
     * The retrieveStepOrder method reads and parses the step order file
     * named by the process info and returns it as an XmlObj.
     */
    private XmlObj retrieveStepOrder() throws UpgException {
        // The step order file name comes from the process info, which was refreshed at the start
        // of execute.
        String stepOrderFile = FileUtils.normalizeFileName(procInfo
                .getStepOrderFileName());
        return XmlObj.makeXmlObj(stepOrderFile);
    }

    /*
     * The processInstallActions method is used to actually instantiate classes
     * that render Consumables, and add them to the ConsumerStore. All
     * arguments are assumed to be strings. This is a very generic blindly
     * attempted method of executing startup Consumables
     * 
     * 
     * isPreActionList identifies whether you are performing the pre-consumable
     * list, or the post-consumable list
     */
    private void processInstallActions(boolean isPreActionList) {
        //Here is a list of all the actions we need to perform, with each
        //Action being a TMFActionInfo object.
        List actionList = procInfo.getActions(isPreActionList);
        //first, check if we have any actions
        if (!actionList.isEmpty()) {
            for (int i = 0; i < actionList.size(); i++) {
                Consumable consumable = null;
                //Get the name of the Consumable Class and
                // its associated arguments
                TMFActionInfo actionInfo = (TMFActionInfo) actionList.get(i);
                //Resolve the class name
                String actionName = resolveString(actionInfo.getActionClass());
                
                // Actions whose resolved class name is null or blank are skipped without any log.
                if (actionName != null && !StringUtils.isWhitespace(
                        actionName)) {
                    //Here is a list of arguments.
                    List args = actionInfo.getActionArgs();
                    //need to resolve the parameters prior to packing them on
                    for (int j = 0; j < args.size(); j++) {
                        String argument = resolveString((String)
                                args.get(j));
                        // The resolved values replace the originals in the action's own argument
                        // list, so a second run resolves values that were already resolved.
                        args.set(j, argument);
                    }
                    try {
                        //GET THE  CLASS BY THE CLASS NAME
                        Class actionClass = Class.forName(actionName);
                        //GET THE CLASS CONSTRUCTOR BY THE PARAMETER TYPES
                        //(STRINGS)
                        int argSize = args.size();
                        // Every constructor parameter is String, one for each argument; for
                        // example two arguments need a (String, String) constructor.
                        Class[] parmTypes = new Class[argSize];
                        for (int m = 0; m < argSize; m++) {
                            parmTypes[m] = Class.forName(
                                    "java.lang.String");
                        }
                        Constructor actionConst = actionClass
                                .getConstructor(parmTypes);

                        //INSTANTIATE THE OBJECT WITH THE CLASS CONSTRUCTOR
                        //AND THE ARGUMENT LIST CONVERTED TO AN ARRAY

                        consumable = (Consumable) actionConst
                                .newInstance(args.toArray());
                        //Put the consumable on the list of consumables

                        ConsumerStore.add(consumable);

                    }
                    
                    catch (ClassNotFoundException cnfe) {
                        // A failure only logs and moves on to the next action, so one bad action
                        // neither stops the others nor changes the producer's result.
                        logEvent(this, "err", "Class not found Exception. Check that the "+actionName+" name is correct.");
                        logEvent(this, "err", ExceptionHelper.convertStackTraceToString(cnfe));
                    }
                    catch (NoSuchMethodException nsme) {
                        logEvent(this, "err", "No Method Exception. Class "+actionName+" must contain a constructor with only String(s) as parameter types.");
                        logEvent(this, "err", ExceptionHelper.convertStackTraceToString(nsme));
                    }
                    catch (IllegalAccessException iae) {
                        logEvent(this, "err", "Illegal Access Exception. The "+actionName+" class can not be instantiated.");
                        logEvent(this, "err", ExceptionHelper.convertStackTraceToString(iae));
                    }
                    catch (InstantiationException ie) {
                        logEvent(this, "err", "Instantiation Exception. The "+actionName+" class can not be instantiated.");
                        logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ie));
                    }
                    catch (InvocationTargetException ite) {
                        logEvent(this, "err", "Invocation Target Exception. The "+actionName+" constructor threw an exception.");
                        logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ite));
                    }
                }

            }
        }
    }

    /*
     * The isSuccessful method returns a bool indicating whether the producer
     * was successful or not in executing build.
     */
    public boolean isSuccessful() {
        return successful;
    }

    /*
     * The getFreshApplicationsList method returns a comma-separated list of
     * the applications marked as fresh.
     */
    public String getFreshApplicationsList() {
        StringBuffer freshApps = new StringBuffer();
        // Returns an empty string until a run has found fresh applications. Each name is followed
        // by a comma, the last one too; for example "A,B,".
        if (freshAppsList != null) {
            Enumeration e = freshAppsList.keys();
            while (e.hasMoreElements()) {
                String key = (String) e.nextElement();
                int value = ((Integer)freshAppsList.get(key)).intValue();
                if (value > 0) {
                    freshApps.append(key);
                    freshApps.append(",");
                }
            }
        }
        return freshApps.toString();
    }

    /*
     * The getErrorMessage method provides access to the error message
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    public void build(WizardBuilderSupport support) {
        super.build(support);
    }

    private TMFProcessInfo procInfo = null;    //Reference to TMFProcessInfo in TMFEngineStore

    private TMFInstallInfo instInfo = null;

    private boolean successful = false;    //Whether or not this succeeds

    private ResourceBundle resBundle = null;
    
    private Hashtable freshAppsList = null;

    private String errorMessage = "";
    
}
