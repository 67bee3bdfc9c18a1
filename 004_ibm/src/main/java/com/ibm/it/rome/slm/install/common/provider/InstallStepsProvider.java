/*
 * Builds an HTML summary of the steps an installation will perform, with lines joined by "<br>".
 * It starts with a localized title and a file-copy line. Lines for DB2 server install, WebSphere
 * install and backup/upgrade follow, chosen by resolving wizard and product properties. Last comes
 * one line per step label, found by walking the wizard tree below a root bean. The single shared
 * instance reuses one message buffer and one list of labels already added, and getStepsMessage
 * clears both first. Because the logger is taken from ServiceProvider at construction,
 * ServiceProvider must have executed before getInstance first runs.
 */
package com.ibm.it.rome.slm.install.common.provider;

import com.ibm.it.rome.slm.install.util.DisplayInstallSteps;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardTree;

import java.util.ArrayList;

public class InstallStepsProvider implements MessagesInterface
{
    public final static String CR = "(C) Copyright IBM Corporation 2003-2005. All rights reserved.";
    private static InstallStepsProvider instance = null;
    /**
     * Taken once, when the shared instance is created. A later execute of ServiceProvider does not
     * change it here.
     */
    private WizardBean logger = null;
    private StringBuffer msg = new StringBuffer ("");
    /**
     * Holds labels already appended, so a label shared by several beans produces only one line.
     */
    private ArrayList stepsList = new ArrayList();

    private InstallStepsProvider ()
    {
        logger = ServiceProvider.getLogger();
    }

    public static InstallStepsProvider getInstance ()
    {
        if (instance == null)
        {
            instance = new InstallStepsProvider();
        }
        return instance;
    }

    public String getStepsMessage (WizardBean rootBean)
    {
        logger.logEvent (this, "dbg", "Start of getStepsMessage(): the root bean is " + rootBean.getBeanId());
        try
        {
            // Reset the shared buffer and label list so that a repeated call does not carry over
            // text from an earlier one.
            msg.delete(0, msg.length());
            stepsList.clear();
            msg.append (LocalizedStringResolver.resolve("InstallMessage", "installSteps.title") +"<br>");
            msg.append ("- " + LocalizedStringResolver.resolve("InstallMessage", "installSteps.fileCopy") + "<br>");

            // True only when the adminDB or runtimeDB bean is active, the wizard found no DB2
            // ("No"), and this is not an upgrade. For example, runtimeDB active, db2.version "No"
            // and SLMRoot.upgrade "false" give true, while the same values with upgrade "true"
            // give false.
            boolean db2InstallWillTakePlace = ((rootBean.getServices().resolveString("$P(adminDB.active)").equalsIgnoreCase("true") == true) || (rootBean.getServices().resolveString("$P(runtimeDB.active)").equalsIgnoreCase("true") == true)) && ((rootBean.getServices().resolveString("$W(db2.version)").equalsIgnoreCase("No") == true) && (rootBean.getServices().resolveString("$W(SLMRoot.upgrade)").equalsIgnoreCase("false") == true));
            // Same pattern as DB2: no WebSphere found, not an upgrade, and the admin or runtime
            // bean active.
            boolean wasInstallWillTakePlace = (rootBean.getServices().resolveString("$W(websphere.version)").equalsIgnoreCase("No") == true) && (rootBean.getServices().resolveString("$W(SLMRoot.upgrade)").equalsIgnoreCase("false") == true) && ((rootBean.getServices().resolveString("$P(admin.active)").equalsIgnoreCase("true") == true) || (rootBean.getServices().resolveString("$P(runtime.active)").equalsIgnoreCase("true") == true));
            boolean backupWillBePerformed = rootBean.getServices().resolveString("$P(backupAndCleanup.active)").equalsIgnoreCase("true");

            if (db2InstallWillTakePlace == true)
                msg.append (LocalizedStringResolver.resolve("InstallMessage", "db2ServerWillBeInstalled") + "<br>");

            if (wasInstallWillTakePlace == true)
                msg.append (LocalizedStringResolver.resolve("InstallMessage", "wasWillBeInstalled") + "<br>");

            // One backup flag adds two lines, the backup line and the upgrade line.
            if (backupWillBePerformed == true)
            {
                msg.append (LocalizedStringResolver.resolve("InstallMessage", "backupWillBePerformed") + "<br>");
                msg.append (LocalizedStringResolver.resolve("InstallMessage", "upgradeWillBePerformed") + "<br>");
            }

            // Step labels of the root bean and its active descendants are appended after the fixed
            // lines above.
            this.getActiveActions (rootBean.getWizardTree(), rootBean.getBeanId());

            return msg.toString();
        }
        catch (Exception e)
        {
            logger.logEvent(this, "err", "Exception in getStepsMessage(): " + e);
            // Any failure, including one rethrown from the tree walk, returns an empty string
            // instead of a partial message.
            return "";
        }
    }

    /**
     * Walks the tree depth-first and pre-order, appending a bean's own label before visiting its
     * children. A child whose conditions are not met is skipped together with its whole subtree.
     * The root bean itself is processed without a condition check.
     */
    private void getActiveActions (WizardTree wizardTree, String beanId) throws Exception
    {
        try
        {
            /* the current leaf */
            WizardBean bean = null;
            /* the bean that is processed */
            WizardBean processedBean = wizardTree.getBean(beanId);

            try
            {
                // Only DisplayInstallSteps beans contribute a label. For any other bean the cast
                // throws, and that exception is ignored. Empty labels are skipped as well.
                String beanName = ((DisplayInstallSteps)processedBean).getStepLabel();
                if ((beanName.length() > 0) && (stepsList.contains(beanName) == false))
                {
                    // The label serves as the key into the InstallMessage resources.
                    msg.append ("- " + LocalizedStringResolver.resolve("InstallMessage", beanName) + "<br>");
                    stepsList.add (beanName);
                }
            }
            catch(java.lang.ClassCastException ex)
            { /* this is not a DisplayInstallSteps object */ }

            int childNumber = wizardTree.getChildCount(processedBean);

            if (childNumber != 0)
            {
                bean = processedBean;

                // Visits the children in order, the first child and then each following sibling,
                // childNumber times.
                for (int i = 0; i < childNumber; i++)
                {
                    if (i == 0)
                    {
                        bean = wizardTree.getFirstChild(bean);
                    }
                    else
                    {
                        bean = wizardTree.getNextSibling(bean);
                    }

                    if(bean.conditionsMet() == true)
                    {
                        this.getActiveActions(wizardTree, bean.getBeanId());
                    }
                }
            }
        }
        catch (Exception e)
        {
            logger.logEvent(this, "err", "Exception in getActiveActions(): " + e);
            // The wrapped exception rises through each recursive level, and every level logs it
            // and wraps it again.
            throw new Exception ("Errors in getActiveActions: " + e);
        }
    }
}
