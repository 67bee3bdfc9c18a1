package com.syrerio.cmismp.wizard.conditions;

import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.producer.SpbEngineStore;
import com.syrerio.cmismp.producer.SpbInstallInfo;
import com.syrerio.cmismp.util.SWDSoftwarePackage;

import java.util.List;

/**
 * True when the named software package is found with an installed state code.
 */
public class SpbInstalledCondition extends WizardBeanCondition {
    private String spName = "";
public SpbInstalledCondition() {
    super();
}
/** 
* Checks whether the named software package is in an installed state.
* @return <code>true</code> if the package state is IC--- or ICU--.
*/
public boolean evaluateTrueCondition() {
    logEvent(this, "dbg", "Enter evaluateTrueCondition");
    boolean result = false;
    SWDSoftwarePackage sPack = null;

    // get package list from engine
    SpbInstallInfo sInfo = SpbEngineStore.getInstallInfo();
    List sPacks = sInfo.getSwdPacks();

    // spName may hold wizard placeholders, so it is resolved before the package names are
    // compared.
    String spResolvedName = getWizardBean().getServices().resolveString(spName);
    // The first package whose name matches and whose state is installed ends the search. A
    // same-named package in any other state is skipped.
    for(int i=0; i<sPacks.size(); i++) {
        sPack = (SWDSoftwarePackage) sPacks.get(i);
        if(sPack.toString().equals(spResolvedName)) {
            // Only these two exact state strings count as installed. Any other code makes the
            // result false.
            if("IC---".equals(sPack.getState()) || "ICU--".equals(sPack.getState())) {
                result = true;
                break;
            }
        }
    }
    logEvent(this, "dbg", "Exit evaluateTrueCondition");
    return result;
}
public void build(WizardBuilderSupport builder) {
    super.build(builder);
}
/**
 * Return a default name for tree display
 */
public String defaultName() {
    return "Check SPB Installed";
}
/**
 * Return a brief description of what this condition checks.
 */
public String describe() {
    // The name is resolved here too, so the description shows the actual package name.
    String spResolvedName = getWizardBean().getServices().resolveString(spName);
    String msg = "SPB " + spResolvedName;
    if(getEvaluate() == 1)
        msg += " must ";
    else
        msg += " must not ";
    msg += "be installed";
    return msg;
}
public void setSpName( String value) {
    spName = value;
}
public String getSpName () {
    return spName;
}
}
