package com.ibm.it.rome.slm.install.common.provider;

import com.ibm.it.rome.slm.install.util.DisplayInstallSteps;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardTree;

import java.util.ArrayList;

/**
 * Lazily created singleton that builds an HTML fragment listing the install steps, one
 * "<br>"-terminated line per step.
 */
public class InstallStepsProvider implements MessagesInterface{
  
  private static InstallStepsProvider instance=null;
  private WizardBean logger=null;
  private StringBuffer msg=new StringBuffer("");
  private ArrayList stepsList = new ArrayList();
  
  private InstallStepsProvider(){
    super();
    logger = ServiceProvider.getLogger(); 
  }  
  
  public static InstallStepsProvider getInstance(){
    if (instance == null) instance=new InstallStepsProvider();
    return(instance) ;
  } // end getInstance()     

  public String getStepsMessage(WizardBean rootBean){
    logger.logEvent(this,"dbg","Start of getStepsMessage(): the root bean is " + rootBean.getBeanId());
    
    try{
      // Buffer and list live on the shared instance, so they are emptied before each build, or
      // earlier results would leak in.
      msg.delete(0,msg.length());
      stepsList.clear();
      // A standard title
      msg.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","installSteps.title")).append("<br>");
      // The File Copy always done! And this step is NOT into the properties file
      msg.append("- ").append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","installSteps.fileCopy")).append("<br>");
      // Now check which is the active DB2's install steps and WAS's install steps
      boolean db2ServerNeeded=false;
      boolean db2ClientNeeded=false;
      boolean wasNeeded=false;
      // db2ServerNeeded: it is true if:
      // - db2.version is "No"
      // - one of admin or runtime db is active
      db2ClientNeeded=rootBean.getServices().resolveString("$W(db2.version)").equalsIgnoreCase("No");
      // The server step requires the client condition plus an active admin or runtime DB. When
      // shown, it replaces the client line.
      db2ServerNeeded=db2ClientNeeded;
      db2ServerNeeded=db2ServerNeeded && ((rootBean.getServices().resolveString("$P(adminDB.active)").equalsIgnoreCase("true")) || 
                                          (rootBean.getServices().resolveString("$P(runtimeDB.active)").equalsIgnoreCase("true")));
      // WAS is listed only when websphere.version is "No" and the admin or runtime component is
      // active.
      wasNeeded=rootBean.getServices().resolveString("$W(websphere.version)").equalsIgnoreCase("No");
      wasNeeded=wasNeeded && ((rootBean.getServices().resolveString("$P(admin.active)").equalsIgnoreCase("true")) || 
                              (rootBean.getServices().resolveString("$P(runtime.active)").equalsIgnoreCase("true")));
      if (db2ServerNeeded){
        msg.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","db2ServerWillBeInstalled")).append("<br>");
      } else if (db2ClientNeeded) {
        msg.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","db2ClientWillBeInstalled")).append("<br>");
      } // end if
      if (wasNeeded) msg.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","wasWillBeInstalled")).append("<br>");
      // Now look for others active steps. Use a Tree function
      getActiveActions(rootBean.getWizardTree(),rootBean.getBeanId());
      return(msg.toString());
    } catch (Exception e) {
      logger.logEvent(this,"err","Exception in getStepsMessage(): " + e);
      // Any failure yields an empty string rather than a partial list.
      return("");
    }
    
    
  } // end getStepsMessage()
  
  /**
   * Depth-first walk from the named bean. Children whose conditions are not met are skipped with
   * their whole subtree. Labels already in stepsList are not repeated.
   */
  private void getActiveActions(WizardTree wTree,String rootBeanName) throws Exception {
    try{
      WizardBean subBean=wTree.getBean(rootBeanName);
      // Is root an action?
      try { 
        // Beans that are not DisplayInstallSteps throw ClassCastException, caught below and
        // treated as plain nodes.
        String actionLabel=((DisplayInstallSteps)subBean).getStepLabel() ;
        if (actionLabel.length()>0){
          if (!stepsList.contains(actionLabel)){
            msg.append("- ").append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage",actionLabel)).append("<br>");
            stepsList.add(actionLabel);
          } // end if
        } // end if
      } catch (ClassCastException e) {
        // Is not an action
      } // end try
      // Add the subActions (recursive)
      int count=wTree.getChildCount(subBean);
      if (count==0) return;
      // The first pass takes the first child and later passes take the next sibling, so the loop
      // walks the children in tree order.
      for (int i=0 ; i < count ;++i){
	    if (i==0){
	      subBean = wTree.getFirstChild(subBean);
        } else {
	      subBean = wTree.getNextSibling(subBean);
        } // end if
        if(subBean.conditionsMet()){
          getActiveActions(wTree,subBean.getBeanId());
          
        } // end if

      } // end for   
    } catch (Exception e) {
      logger.logEvent(this,"err","Exception in getActiveActions(): " + e);
      // Each recursion level logs and rewraps, so a deep failure is logged once per level.
      throw new Exception("Errors in getActiveActions: " + e);
    } // end try
  } //end getActiveActions()  
  
    


}
