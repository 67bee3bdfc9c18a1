package com.ibm.it.rome.slm.install.common.provider;

import com.ibm.it.rome.slm.install.util.DisplayInstallSteps;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardTree;

import java.util.ArrayList;

/**
 * Builds the HTML summary of install steps shown to the user; one shared instance holds the buffer
 * and the list of labels already added.
 */
public class InstallStepsProvider implements MessagesInterface {

	public static final String CR ="(C) Copyright Example Vendor 2003-2005. All rights reserved.";

	private static InstallStepsProvider instance = null;

	private WizardBean logger = null;
	private StringBuffer msg = new StringBuffer("");
	private ArrayList stepsList = new ArrayList();



	private InstallStepsProvider() {
		// Takes whatever logger ServiceProvider holds at creation time, so ServiceProvider.execute
		// must have run before the first getInstance call or logging will fail.
		this.logger = ServiceProvider.getLogger();
	}


	/**
	 * Gets the instance attribute of the InstallStepsProvider class
	 *
	 * @return    The instance value
	 */
	public static InstallStepsProvider getInstance() {
		// Lazy creation with no locking; two threads calling at once could each build an instance.
		if (instance == null)  {
			instance = new InstallStepsProvider();
		}
		return instance;
	}



	public String getStepsMessage(WizardBean aBean) {

		logger.logEvent(this, "dbg", "Start of getStepsMessage(): the root bean is "+aBean.getBeanId() );

		try{
			// The buffer and the seen-label list are reused across calls, so both are emptied
			// first or earlier steps would repeat.
			msg.delete(0, msg.length());
			stepsList.clear();
			
			// Message 1  (Header)
			msg.append( LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","installSteps.title") + "<br>");

			// Message 2  (File Copy)
			msg.append( "- " + LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","installSteps.fileCopy") + "<br>");

			// Message 3 - a. DB2 installation/upgrade
			boolean showMsg = aBean.getServices().resolveString("$P(adminDB.active)").equalsIgnoreCase("true") || aBean.getServices().resolveString("$P(runtimeDB.active)").equalsIgnoreCase("true");
			// The DB2 line needs both no DB2 found and not an upgrade, on top of either database
			// feature being active.
			showMsg = showMsg && aBean.getServices().resolveString("$W(db2.version)").equalsIgnoreCase("No") && aBean.getServices().resolveString("$W(SLMRoot.upgrade)").equalsIgnoreCase("false");
			boolean db2Msg = showMsg;

			// Message 4 - b. Was installation - we don't upgrade WAS
			showMsg = aBean.getServices().resolveString("$W(websphere.version)").equalsIgnoreCase("No") && aBean.getServices().resolveString("$W(SLMRoot.upgrade)").equalsIgnoreCase("false");
			// The WAS line needs no WAS found, not an upgrade and either the admin or runtime
			// feature active.
			showMsg = (showMsg && ( aBean.getServices().resolveString("$P(admin.active)").equalsIgnoreCase("true") || aBean.getServices().resolveString("$P(runtime.active)").equalsIgnoreCase("true")) );
			boolean wasMsg = showMsg;

			// Message 5 - c. Backup and upgrade
			boolean backup = aBean.getServices().resolveString("$P(backupAndCleanup.active)").equalsIgnoreCase("true");

			if (db2Msg) {
				msg.append( LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","db2ServerWillBeInstalled") + "<br>");
			}
			if (wasMsg) {
				msg.append( LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","wasWillBeInstalled") + "<br>");
			}
			if (backup) {
				msg.append(LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","backupWillBePerformed") + "<br>");
				msg.append( LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage","upgradeWillBePerformed")+ "<br>");
			}

			// Messages 6  -- Cycle the bean tree and construct the message for the other active components
			getActiveActions( aBean.getWizardTree(), aBean.getBeanId() );

			// Message 9 if WAS
			if (wasMsg) {
				// The fixpack note is placed after the walk of the bean tree so it ends the
				// message.
				msg.append("<br> <br>");
				msg.append( LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessageEWI","requiredWASFixpackToBeInstalled")+ "<br>");
			}

		} catch (Exception e){
			logger.logEvent(this, "err", "Exception in getStepsMessage(): "+e );
			// Any failure yields an empty string rather than a partial message.
			return "";
		}

		return msg.toString();
	}


	/**
	 * Method to recursively cycle the beans tree from the WizardRoot
	 *
	 * @param wizT         Wizard Tree
	 * @param rootBean     id of the bean to start from
	 * @exception java.lang.Exception
	 */
	private void getActiveActions( WizardTree wizT, String rootBean ) throws Exception{
		try{
			// Walks depth-first from this bean, adding each localized step label once, in tree
			// order.
			WizardBean wb = wizT.getBean( rootBean );

			// add the step if it contains the label field
			String addMsg = null;
			try{
				// Beans that are not DisplayInstallSteps throw ClassCastException and are skipped;
				// an empty label is also skipped.
				addMsg = ((DisplayInstallSteps)wb).getStepLabel();
				// The duplicate check is on the resource key, so two beans sharing a key add one
				// line only.
				if (addMsg.length() > 0 && !stepsList.contains(addMsg)) {
					msg.append( "- " + LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.InstallMessage",addMsg) + "<br>");
					stepsList.add(addMsg);
				}

			}catch(ClassCastException cce){
				// the bean does not display an install step
			}

			// cycle all the children beans
			int childCount = wizT.getChildCount(wb);

			if (childCount != 0){
				for(int i=0; i<childCount; i++) {
					if (i == 0) {
						wb = wizT.getFirstChild(wb);
					}
					else {
						wb = wizT.getNextSibling(wb);
					}
					// Children whose conditions are not met are skipped together with their whole
					// subtree.
					if (wb.conditionsMet()){
						getActiveActions(wizT, wb.getBeanId() );
					}
				}
			}

		} catch (Exception e){
			logger.logEvent(this, "err", "Exception in getActiveActions(): "+e );
			// Rethrows so getStepsMessage returns an empty string instead of a partial list.
			throw new Exception("Errors in getActiveActions: "+e);
		}
	}



}
