/*
 * Starts the bundle management wizard. In view mode, render creates one common bean holding shared
 * wizard state, then five panel beans (action, product, instance, target bundle, summary). Each
 * panel bean gets the user's locale and that common bean, so a choice made on one panel is visible
 * to the others. One BundleManagementListener receives all of the beans and serves as the
 * manager's state machine and as its cancel, commit, task action and action-selection listener.
 * Every bean gets the manager before invoke. Any Throwable is traced and replaced by the error
 * page, and other render modes only trace.
 */
package com.ibm.license.mgmt.ui.admin.bundlemgmt;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.error.ErrorPanel;
import com.ibm.ui.application.WebApplicationAdapter;
import com.ibm.ui.framework.DataBean;
import com.ibm.ui.framework.UserTaskManager;

import java.util.Locale;

public class BundleManagementApp extends WebApplicationAdapter
	implements BundleManagementElements
{
	private static TraceHandler.TraceFeeder trace =
		new TraceHandler.TraceFeeder(BundleManagementApp.class);
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
	/**
	 * Constructor for ApplicationAdapter.
	 */
	public BundleManagementApp()
	{
		super();
	}
	public void render(String renderMode)
	{
		trace.entry("render");
		UserTaskManager UTM;
		if ("view".equals(renderMode))
		{
            try {
                Locale locale = getUserContext().getLocale();
                BundleManagementCommonBean 			managementCommonBean 		= new BundleManagementCommonBean(locale);
                BundleManagementSelectActionBean 	panelActionBean 			= new BundleManagementSelectActionBean(locale, managementCommonBean);
                BundleManagementSelectProductBean 	panelProductBean 			= new BundleManagementSelectProductBean(locale, managementCommonBean);
                BundleManagementSelectInstanceBean 	panelInstanceBean 			= new BundleManagementSelectInstanceBean(locale, managementCommonBean);
                BundleManagementSelectTargetBundleBean panelTargetBundleBean 	= new BundleManagementSelectTargetBundleBean(locale, managementCommonBean);
                BundleManagementSummaryBean 		panelSummaryBean 			= new BundleManagementSummaryBean(locale, managementCommonBean);
    
                // All six beans, including the common one, are handed to the manager together.
                DataBean[] beans = new DataBean[] {      managementCommonBean, 
                								 panelActionBean, 
                								 panelProductBean, 
                								 panelInstanceBean,
                								 panelTargetBundleBean,
                								 panelSummaryBean
                };
                /*add listener */
                BundleManagementListener appWizardListener =
                					new BundleManagementListener(panelActionBean, 
                												 panelProductBean, 
                												 panelInstanceBean,
                												 panelTargetBundleBean, 
                												 panelSummaryBean,
                												 managementCommonBean,
                												 locale);
                // The first argument is the same string as BundleManagementElements.APP_FULL_NAME
                // and BUNDLE_LABELS_NAME; WIZARD_NAME comes from that interface too.
                UTM = new UserTaskManager("com.ibm.license.mgmt.ui.admin.bundlemgmt.BundleManagement", WIZARD_NAME, beans, getUserContext());
                UTM.setStateMachine (appWizardListener);
                UTM.addCancelListener(appWizardListener);
                UTM.addCommitListener(appWizardListener);
                UTM.addTaskActionListener(appWizardListener);
                // Of the selection groups, only RADIO_BUTTON_GROUP_SELECT_ACTION is registered
                // with the listener here.
                UTM.addTaskSelectionListener(appWizardListener, RADIO_BUTTON_GROUP_SELECT_ACTION);
                
                // The beans are linked before invoke; the common bean needs the manager for the
                // message it posts when saveBundling meets an unknown path.
                panelActionBean.setUtm(UTM);
                panelProductBean.setUtm(UTM);
                panelInstanceBean.setUtm(UTM);
                panelTargetBundleBean.setUtm(UTM);
                panelSummaryBean.setUtm(UTM);
                managementCommonBean.setUtm(UTM);
                
                UTM.invoke();
            } catch (Throwable e) {
                trace.jerror("render()", e);
                // The user sees a generic error page instead of a partly built wizard, and the
                // cause appears only in the trace.
                ErrorPanel.displayErrorPage(getUserContext());
            }
		}

		trace.exit("render");
	}
}
