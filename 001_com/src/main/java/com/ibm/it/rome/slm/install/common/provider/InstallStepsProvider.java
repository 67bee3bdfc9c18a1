package com.ibm.it.rome.slm.install.common.provider;

import com.ibm.it.rome.slm.install.util.DisplayInstallSteps;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardTree;

import java.util.ArrayList;

/**
 * Class that implements a provider of the information regarding the installation steps.
 */
public class InstallStepsProvider implements MessagesInterface
{

    //  Constants
    public static final String CR = "(C) Copyright IBM Corporation 2003-2005. All rights reserved.";

    /* Singleton instance */
    private static InstallStepsProvider instance = null;

    // private attributes
    private WizardBean	    logger = null;

    private StringBuffer    msg = new StringBuffer("");

    private ArrayList       stepsList = new ArrayList();

    /**
     * Constructor - made private (Singleton)
     */
    private InstallStepsProvider()
    {
        // The logger is read once, so ServiceProvider.execute() must already have run before the
        // first getInstance() call, or logger stays null for this singleton.
        logger = ServiceProvider.getLogger();
    }

    /**
     * get InstallStepsProvider 
     *
     * @return it returns an instance of the class
     */
    public static InstallStepsProvider getInstance()
    {
        // The null check is not synchronized, so two threads calling this at the same time could
        // each create an instance.
        if (instance==null)
        {
            instance = new InstallStepsProvider();
        }
        return instance;
    }

    /**
     * getStepsMessage
     *
     * @param rootBean - the wizard root bean
     *
     * @return it returns a message containing the list of the installation steps
     */
    public String getStepsMessage(WizardBean rootBean)
    {
        // rootBean is dereferenced outside the try block, so a null root bean throws instead of
        // producing the empty result.
        logger.logEvent(this,"dbg", "Start of getStepsMessage(): the root bean is "+rootBean.getBeanId());
        try
        {
            // initialize the data
            msg.delete(0,msg.length());
            stepsList.clear();
            // start of processing
            msg.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "installSteps.title")+"<br>");
            // the first action is always the file copy
            msg.append("- "+LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "installSteps.fileCopy")+"<br>");
            // check action management  
            // 1) DB2 installation
            boolean db2Server =  
               (rootBean.getServices().resolveString("$P(adminDB.active)").equalsIgnoreCase("true")  || rootBean.getServices().resolveString("$P(runtimeDB.active)").equalsIgnoreCase("true")) && 
               (rootBean.getServices().resolveString("$W(db2.version)").equalsIgnoreCase("No") &&
               (rootBean.getServices().resolveString("$W(SLMRoot.upgrade)").equalsIgnoreCase("false")));

            // 2) WebSphere installation (only for a fresh installation)
            boolean was =  
               (rootBean.getServices().resolveString("$W(websphere.version)").equalsIgnoreCase("No")&& 
               (rootBean.getServices().resolveString("$W(SLMRoot.upgrade)").equalsIgnoreCase("false"))) &&  
               	(rootBean.getServices().resolveString("$P(admin.active)").equalsIgnoreCase("true") || rootBean.getServices().resolveString("$P(runtime.active)").equalsIgnoreCase("true"));
            // 3) backup and upgrade
            boolean backupUpgrade =  
               rootBean.getServices().resolveString("$P(backupAndCleanup.active)").equalsIgnoreCase("true");
            
            if (db2Server)
            {
                msg.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "db2ServerWillBeInstalled")+"<br>");
            }
            if (was)
            {
                msg.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "wasWillBeInstalled")+"<br>");
            }
            if (backupUpgrade)
            {
                msg.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "backupWillBePerformed")+"<br>");
                msg.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", "upgradeWillBePerformed")+"<br>");
            }

            // get the list of all possible actions recursively 
            getActiveActions(rootBean.getWizardTree(),rootBean.getBeanId());
            if (was)
            {
            	msg.append("<br> <br>");
                msg.append(LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "requiredWASFixpackToBeInstalled")+"<br>");
            }
            return msg.toString();
        }
        catch (Exception ex)
        {
            // Any failure, including one rethrown by getActiveActions(), makes the whole message
            // empty instead of returning a partial list.
            logger.logEvent(this,"err","Exception in getStepsMessage(): "+ex);
            return "";
        }
        
    }

    /** Helper method to loop into a wizard tree starting from a specified node of the tree,
     *  adding the step labels of the active beans to the message
     * @param 	WizardTree the wizard tree
     *	    	String root node
     */
    private void getActiveActions(WizardTree tree, String root) throws Exception 
    {
        try
        {
            WizardBean currNode = tree.getBean(root);
            try
            {
                DisplayInstallSteps curr = (DisplayInstallSteps)currNode;
                String currLabel = curr.getStepLabel();
                // An empty label adds nothing. The list keeps each label from showing up twice
                // when several beans share a step.
                if (currLabel.length() > 0 && !stepsList.contains(currLabel))
                {
                    // only add if a step with the same label hasn't been defined already
                    msg.append("- "+LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage", currLabel)+"<br>");
                    stepsList.add(currLabel);
                }
            }
            catch (ClassCastException ex)
            {
                // do nothing: the cast works only for classes implementing DisplayInstallSteps
            }
            //Get the information about the children I have
            int childs = tree.getChildCount(currNode);
            if (childs != 0)
            {
                for (int i=0;i<childs;i++)
                {
                    //Set the current node to be the child I have to visit 
                    if (i==0)
                    {
                        currNode = tree.getFirstChild(currNode);
                    }
                    else
                    {
                        // Siblings are reached by chaining from the previous child, so the loop
                        // must visit them in order starting from the first child.
                        currNode = tree.getNextSibling(currNode);
                    }
                    //Condition met means in which category I put that item, this can be really
                    //done only here
                    if (! currNode.conditionsMet())
                    {
                        continue;
                    }
                    getActiveActions(tree, currNode.getBeanId());
                }
        	}
        }
        catch (Exception ex) 
        {
            logger.logEvent(this,"err","Exception in getActiveActions(): "+ex); 
            // The error is both logged and rethrown, so a failure deep in the recursion is logged
            // once at every level on the way up.
            throw new Exception("Errors in getActiveActions: "+ex);
        }
    }

}
