/*
 * Uninstall feature panel that checks and adjusts the activeForUninstall state of the product's
 * features through the product service. checkAndSetFeatures walks the root's feature children and
 * their children, marks features not in install status 3 for uninstall, and derives each parent's
 * and the root's state from its children with uninsFatherComponent. queryExit runs it
 * interactively: when no feature is selected it warns and stays, and when a database feature is
 * selected it asks whether to drop databases, storing the answer in dbDropping. execute reruns it
 * silently after the base panel's work.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.ProductFeature;
import com.installshield.product.ProductTree;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.wizardbeans.UninstallFeaturePanel;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.UserInputRequest;
import com.installshield.util.UserInputResponse;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.util.Properties;

/**
 * This class overloads the default UninstallFeaturePanel.
 * It allows the user to select the SLM features to be uninstalled.
 */
public class CheckedUninstallFeaturePanel extends UninstallFeaturePanel implements MessagesInterface {

    /**
     * Set from the user's answer in queryExit and exposed through getDbDropping and setDbDropping.
     */
    private boolean dbDropping = false;
    /**
     * True after an interactive check finds a selected database feature; it decides whether
     * queryExit asks the drop question.
     */
    private boolean dbUninstalling = false;
    /**
     * Text of the drop question, set in the same branch that makes dbUninstalling true, so it is
     * non-null whenever the question is asked.
     */
    private String msg = null;

    /**
     * Answer labels resolved once per panel instance; the response is compared to them with equals
     * to pick the branch.
     */
    private String DROP_YES = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage",
            "yes");
    private String DROP_NO = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessage",
            "no");
    private String DROP_CANCEL = LocalizedStringResolver.resolve(
            "com.ibm.it.rome.slm.install.resources.InstallMessage", "cancel");

    /**
     * Parameters to check what has to be dropped
     */
    private static final int UNDEF = 0;
    /**
     * Per-child states for uninsFatherComponent; UNDEF (0) is also the default of a new int array,
     * marking a slot that no child filled.
     */
    private static final int UNINST = 1;
    private static final int NOT_UNINST = 2;

    /**
     * The agent component is handled on its own in checkAndSetFeatures, without looking at its
     * children, and it can keep the root from being marked.
     */
    private static final String AGT_COMP_NAME = "agent";

    /**
     * Method build.
     * 
     * @param support
     */
    public void build(WizardBuilderSupport support) {
        super.build(support);
        support.putRequiredService("productService");
        try {
            // Registers this class and the base panel class with the builder; a failure is only
            // logged.
            support.putClass(this.getClass().getName());
            support.putClass("com.installshield.product.wizardbeans.UninstallFeaturePanel");
        }
        catch (Exception ex) {
            support.logEvent(this, "err", "Unable to build " + this.getClass().getName());
        }

    }

    /**
     * @param event
     * @return boolean
     * @see com.installshield.wizard.WizardPanel#queryExit(WizardBeanEvent)
     */
    public boolean queryExit(WizardBeanEvent event) {

        logEvent(this, "msg2", "Start queryExit()");

        boolean canExit = false;

        // Interactive check: besides the result it also sets msg and dbUninstalling.
        canExit = checkAndSetFeatures(false);

        if (!canExit) {
            logEvent(this, "wrn", "No feature is active.");
            String message = LocalizedStringResolver.resolve("com.ibm.it.rome.slm.install.resources.InstallMessageEWI",
                    "noFeatureActive");
            // Message boxes appear in order to warn the user
            getWizard().getUI().displayUserMessage(
                    LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources",
                            ("UserInputPanel.title")), message.toString(), 4);
            // Clearing the flag skips the drop question when nothing can be uninstalled.
            dbUninstalling = false;

        }

        logEvent(this, "msg2", "Stop queryExit()");

        if (dbUninstalling) {

            String options[] = { DROP_YES, DROP_NO, DROP_CANCEL };
            String defaultOption = DROP_NO;
            UserInputRequest request = new UserInputRequest(LocalizedStringResolver.resolve(
                    "com.installshield.wizardx.i18n.WizardXResources", ("UserInputPanel.title")), msg.toString(),
                    2, options, defaultOption);
            UserInputResponse response = getWizard().getUI().userInputRequested(request);

            Object res = response.getResponse();
            // Cancel keeps canExit false; Yes allows exit and sets dbDropping; any other answer,
            // including No, allows exit and clears it.
            if (res.equals(DROP_CANCEL)) {
                canExit = false;
            }
            else if (res.equals(DROP_YES)) {
                dbDropping = true;
                canExit = true;
            }
            else {
                dbDropping = false;
                canExit = true;
            }

        }

        return canExit;

    }

    public void execute(WizardBeanEvent event) {
        logEvent(this, "msg2", "Start execute()");
        super.execute(event);

        // Silent pass: reapplies the activeForUninstall properties without changing
        // dbUninstalling; its result is ignored.
        checkAndSetFeatures(true);

        logEvent(this, "msg2", "Stop execute()");
    }

    public boolean getDbDropping() {
        return dbDropping;
    }

    public void setDbDropping(boolean dbDropping) {
        this.dbDropping = dbDropping;
    }

    /**
     * Decides a parent's activeForUninstall from its two child slots. Traced: [UNDEF, UNINST],
     * [UNINST, UNDEF] and [UNINST, UNINST] give true; [UNINST, NOT_UNINST], [UNDEF, UNDEF],
     * [UNDEF, NOT_UNINST] and any first slot of NOT_UNINST give false.
     */
    private boolean uninsFatherComponent(int[] uninsFather) {

        boolean retVal = false;

        switch (uninsFather[0]) {
            case UNDEF:
                if (uninsFather[1] == UNINST) {
                    retVal = true;
                }
                break;
            case UNINST:
                if (uninsFather[1] != NOT_UNINST) {
                    retVal = true;
                }
                break;
            default:
                // the configuration is not permitted and retVal is already false.
        }

        return retVal;

    }

    private boolean checkAndSetFeatures(boolean isSilent) {

        boolean dbAdminUninstalling = false;
        boolean dbRuntimeUninstalling = false;
        // Stays true unless the agent is in install status 3 and not selected for uninstall, which
        // keeps the root from being marked.
        boolean uninsAgent = true;
        boolean canExit = false;

        try {

            ProductService productService = (ProductService) getService("productService");
            String productSource = "/product.xml";
            // Retrives the product tree
            ProductTree tree = productService.getSoftwareObjectTree(productSource);
            // Retrives the product tree root
            String rootID = productService.getProductTreeRoot(productSource);

            // Children of the tree root
            String[] returnProperties = { "beanId", "displayName" };
            Properties filter = new Properties();
            filter.put("filter.class", ProductFeature.class.getName());

            Properties[] properties = productService.getProductBeanChildren(productSource, rootID, returnProperties,
                    filter);

            // One slot per root child index; children that are skipped, such as the agent, stay
            // UNDEF.
            int[] uninsRoot = new int[2];

            for (int i = 0; i < properties.length; i++) {

                // Bean Id
                ProductFeature feature = (ProductFeature) tree.getBean((String) properties[i].getProperty("beanId"));

                // Components in install status 3, other than the agent, have their children
                // evaluated.
                if ((feature.getInstallStatus() == 3)
                        && !feature.getBeanId().equalsIgnoreCase(AGT_COMP_NAME)) {

                    Properties[] nestedProp = productService.getProductBeanChildren(productSource,
                            feature.getBeanId(), returnProperties, filter);

                    // Two slots, one per child index j; index 1 is read below as the group's
                    // database feature.
                    int[] uninsGroupFather = new int[2];
                    for (int j = 0; j < nestedProp.length; j++) {

                        ProductFeature nestedFeature = (ProductFeature) tree.getBean((String) nestedProp[j]
                                .getProperty("beanId"));

                        // A child in status 3 gives UNINST or NOT_UNINST from the user's
                        // selection; a child in any other status is forced to activeForUninstall
                        // "true" and counts as UNINST.
                        if (nestedFeature.getInstallStatus() == 3) {

                            if (nestedFeature.isActiveForUninstall()) {
                                logEvent(this, "msg1", "The feature " + nestedFeature + " is active for uninstall.");
                                uninsGroupFather[j] = UNINST;
                                // Only the interactive pass records that exit is allowed and
                                // checks the group's second child, the database feature, to
                                // prepare the drop question.
                                if (!isSilent) {
                                    canExit = true;

                                    ProductFeature featureDb = (ProductFeature) tree.getBean((String) nestedProp[1]
                                            .getProperty("beanId"));
                                    if (featureDb.isActiveForUninstall()
                                            && (featureDb.getInstallStatus() == 3)) {
                                        msg = LocalizedStringResolver.resolve(
                                                "com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "db.drop");
                                        // The first root child (i == 0) is counted as the admin
                                        // group; any other is counted as runtime.
                                        if (i == 0) {
                                            dbAdminUninstalling = true;
                                        }
                                        else {
                                            dbRuntimeUninstalling = true;
                                        }
                                    }

                                }
                            }
                            else {
                                uninsGroupFather[j] = NOT_UNINST;
                            }

                        }
                        else {

                            productService.setProductBeanProperty(productSource, nestedFeature.getBeanId(),
                                    "activeForUninstall", "true");
                            uninsGroupFather[j] = UNINST;
                        }
                    }

                    // if all fathers are uninstalled cannot occur otherwise the configuration is not permitted.
                    boolean uninsComponent = uninsFatherComponent(uninsGroupFather);

                    // Example: admin selected and adminDB not in status 3 gives [UNINST, UNINST],
                    // so the component is set true and its root slot becomes UNINST.
                    productService.setProductBeanProperty(productSource, feature.getBeanId(), "activeForUninstall",
                            new Boolean(uninsComponent));
                    if (uninsComponent) {
                        uninsRoot[i] = UNINST;
                    }
                    else {
                        uninsRoot[i] = NOT_UNINST;
                    }

                }
                else if (feature.getBeanId().equalsIgnoreCase(AGT_COMP_NAME)) {

                    // A selected agent in status 3 allows exit; an unselected one blocks the root;
                    // an agent in any other status is forced to activeForUninstall "true".
                    if (feature.getInstallStatus() == 3) {
                        if (feature.isActiveForUninstall()) {
                            canExit = true;
                        }
                        else {
                            uninsAgent = false;
                        }
                    }
                    else {
                        productService.setProductBeanProperty(productSource, feature.getBeanId(), "activeForUninstall",
                                "true");
                    }

                }
            }

            // Only the interactive pass updates dbUninstalling, so the silent pass in execute
            // leaves the answered question alone.
            if (!isSilent) {
                dbUninstalling = (dbAdminUninstalling || dbRuntimeUninstalling);
            }
            // The root is marked only when its slots pass uninsFatherComponent and the agent did
            // not block it.
            boolean uninsRootValue = uninsFatherComponent(uninsRoot) && uninsAgent;
            productService.setProductBeanProperty(productSource, rootID, "activeForUninstall", new Boolean(
                    uninsRootValue));

            return canExit;

        }
        catch (Exception e) {
            // On failure canExit holds whatever value was reached before the exception.
            logEvent(this, "err", "Exception: " + e);
            return canExit;

        }

    }

}
