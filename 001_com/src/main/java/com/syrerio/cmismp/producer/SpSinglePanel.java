package com.syrerio.cmismp.producer;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.wizard.panels.CommonCorePanel;

import java.util.ResourceBundle;

/**
 * This panel shows a single list of SPBs for the Spbspreader step. It is
 * used for the install, remove, commit, rollback, rollbackable and commit
 * prerequisite operations. The topmost description for this panel is pulled
 * from the resource file according to the panel type.
 */

public class SpSinglePanel extends CommonCorePanel {
  
    //The following constants are used to identify the associated panel type
    public static final int SPB_INSTALL = 0, SPB_REMOVE = 1, SPB_COMMIT = 2, SPB_ROLLBACK = 3;
    /**
     * The values from 0 to 5 pick the list in queryEnter, and any other value falls back to the
     * install list.
     */
    public static final int SPB_ROLLBACKABLE = 4, SPB_COMMITTPRERE = 5;
    //Instance variables
    private int panelType = 0; //default for  install
    /**
     * Starts empty, so getWorkList never returns null before queryEnter runs.
     */
    private String workList[] = new String[0];
    
    public static final String COPYRIGHT = "Licensed Materials - Property of Acme Software\n5724-C06\n(C)Copyright Acme Software 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Acme Software.\n\n";
  
    /**
     * The queryEnter is a method from WizardPanel Object, overridden here to
     * fill the work list for the panel type. The queryEnter method returns
     * true so long as we have a non-empty list of SPB names.
     * 
     * @return boolean true if list is not empty, false otherwise
     * 
     */
    public boolean queryEnter(WizardBeanEvent event) {
        logEvent(this, "dbg", "queryEnter() enter.");
        logEvent(this, "dbg", "panel type is " + String.valueOf(panelType));
        boolean returnValue = true;
        // The bundle is loaded again on each entry, before the getString calls in the switch
        // below.
        coreBundle = ResourceBundle.getBundle(SpbSpreaderNLSResources.class.getName());
        String selDescription = null;
        switch (panelType) {
            case SpSinglePanel.SPB_INSTALL:
                selDescription = getString("INSTALL_SELECTION_INSTRUCTIONS");
                workList = SpbEngineStore.getProcessInfo().getDescriptionList();
                break;

            case SpSinglePanel.SPB_REMOVE:
                selDescription = getString("REMOVE_SELECTION_INSTRUCTIONS");
                workList = SpbEngineStore.getProcessInfo().getRemoveList();
                break;
                
            case SpSinglePanel.SPB_COMMIT:
                selDescription = getString("COMMIT_SELECTION_INSTRUCTIONS");
                workList = SpbEngineStore.getProcessInfo().getCommitList();
                break;
            case SpSinglePanel.SPB_ROLLBACK:
                selDescription = getString("ROLLBACK_SELECTION_INSTRUCTIONS");
                workList = SpbEngineStore.getProcessInfo().getRollbackList();
                break;
            case SpSinglePanel.SPB_ROLLBACKABLE:
                selDescription = getString("ROLLBACKABLE_SELECTION_INSTRUCTIONS");
                workList = SpbEngineStore.getProcessInfo().getRollbackableList();
                break; 
            case SpSinglePanel.SPB_COMMITTPRERE:
                selDescription = getString("SPB_COMMITTPRERE_SELECTION_INSTRUCTIONS");
                workList = SpbEngineStore.getProcessInfo().getCommitPreReqList();                
                break;                               
            // An unknown panel type acts like SPB_INSTALL.
            default:
                selDescription = getString("INSTALL_SELECTION_INSTRUCTIONS");
                workList = SpbEngineStore.getProcessInfo().getDescriptionList();                
                
        }
        // A false result skips the panel when there is nothing to list, and the description is set
        // only when the panel will be shown.
        if (workList.length == 0) {
            returnValue = false;
        }
        else {
            setDescription(selDescription);
        }
        logEvent(this, "dbg", "queryEnter() exit." + returnValue);
        return returnValue;
    }
    public void build(WizardBuilderSupport support) {
        try {
            // Build failures are logged and not rethrown, so the wizard build goes on without this
            // panel's build data.
            super.build(support);
        }
        catch (Exception e) {
            logEvent(this, "err", 
                    ExceptionHelper.convertStackTraceToString(e));
        }
    }
    public String[] getWorkList() {
        return workList;
    }
    public void setWorkList(String[] wList) {
        this.workList = wList;
    }
    public int getPanelType() {
        return panelType;
    }
    public void setPanelType(int pType) {
        this.panelType = pType;
    }
}
