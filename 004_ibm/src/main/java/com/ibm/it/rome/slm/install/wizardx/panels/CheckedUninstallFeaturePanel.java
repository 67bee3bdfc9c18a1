/*
 * Extends the uninstall feature panel so that the activeForUninstall flags in /product.xml stay
 * consistent, and lets the user choose whether to drop the database. queryExit runs
 * checkAndSetFeatures(false). That method walks the root's top-level features and their child
 * features, sets features that are not installed to true, and derives each parent's flag from its
 * children through uninsFatherComponent. It derives the root's flag from those results plus the
 * agent feature. If that pass finds a database case, queryExit asks Yes/No/Cancel and keeps the
 * answer in dbDropping. execute repeats the walk after the base uninstall step, and queryEnter
 * caches the productService that disableParentIfNeeded needs.
 */
package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.common.provider.BeanProvider;
import com.ibm.it.rome.slm.install.product.consumables.ConsumeTLMNLSResources;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductFeature;
import com.installshield.product.ProductTree;
import com.installshield.product.ProductTreeIterator;
import com.installshield.product.ProductTreeIteratorFactory;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.wizardbeans.UninstallFeaturePanel;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.util.UserInputRequest;
import com.installshield.wizard.OptionsTemplateEntry;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.swing.SwingWizardUI;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;

public class CheckedUninstallFeaturePanel extends UninstallFeaturePanel implements MessagesInterface
{
//	Undefined state for any feature  
	private final static int UNDEF = 0;     
	
//	Feature active for uninstall
	private final static int UNINST = 1;     
	
//	Feature Not active for uninstall
	private final static int NOT_UNINST = 2;     
	
 	/**
 	 * Set from the answer in queryExit: Yes gives true, No gives false, and Cancel leaves it
 	 * unchanged. It is read back through getDbDropping and written as the
 	 * uninstallFeature.dbDropping options entry.
 	 */
 	private boolean dbDropping = false;   
 	/**
 	 * True after a checkAndSetFeatures(false) pass finds a top-level feature whose second child is
 	 * installed and selected. queryExit asks about the database only then, and clears this flag
 	 * when nothing is selected.
 	 */
 	private boolean dbUninstalling = false;
 	/**
 	 * Prompt text for the database question, resolved from db.drop in the same pass that sets
 	 * dbUninstalling; it stays null until then.
 	 */
 	private String msg = null;

 	/**
 	 * Localized button labels; queryExit matches the user's response against these same strings
 	 * with equals.
 	 */
 	private String DROP_YES = LocalizedStringResolver.resolve("InstallMessage", "yes");
 	private String DROP_NO = LocalizedStringResolver.resolve("InstallMessage", "no");
 	private String DROP_CANCEL = LocalizedStringResolver.resolve("InstallMessage", "cancel");

 	/**
 	 * Bean id of the agent feature, compared case-insensitively; this feature is handled on its
 	 * own instead of through the child walk.
 	 */
 	private final static String AGT_COMP_NAME = "agent";

 	/**
 	 * Bean id of the one top-level feature whose children disableParentIfNeeded counts.
 	 */
 	private final static String ADM_COMP_NAME = "adminComponent";
 	/**
 	 * Assigned in queryEnter and read by disableParentIfNeeded; it is null until queryEnter has
 	 * run.
 	 */
 	private ProductService productService;

public void build(WizardBuilderSupport support) {

	super.build(support);
	// Declares the service so that getService("productService") resolves at run time in the other
	// methods.
	support.putRequiredService("productService");
	// A failure to register classes is only logged, so build itself does not throw.
	try{
		support.putClass(this.getClass().getName());
		support.putClass("com.installshield.product.wizardbeans.UninstallFeaturePanel");
	}catch(Exception e){
		support.logEvent(this, "err", "Unable to build " + this.getClass().getName());
	}
}

public boolean queryExit(WizardBeanEvent event) {
	logEvent(this, "msg2", "Start queryExit()" );
	
	// The result is true when at least one installed child feature is selected, or when the
	// installed agent is; this pass also sets dbUninstalling and msg.
	boolean result = checkAndSetFeatures(false);
	int dbDrop = UNDEF;
	
	// With nothing selected, the user is told, no database question is asked, and returning false
	// keeps the wizard on this panel.
	if (!result) {
		logEvent(this, "wrn", "No feature is active.");
        String msg2 = LocalizedStringResolver.resolve("InstallMessageEWI", "noFeatureActive");
		getWizard().getUI().displayUserMessage(
			LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"),
			msg2.toString(),
			4);
		dbUninstalling = false;
	}
	
	logEvent(this, "msg2", "Stop queryExit()" );	

	if (dbUninstalling) {
		
		// No is preselected, so the database is kept unless the user picks Yes.
		String[] choices = {	DROP_YES, 
								DROP_NO,
								DROP_CANCEL
		};
		String defaultChoice = DROP_NO;

		UserInputRequest request = new UserInputRequest(
			LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources", "UserInputPanel.title"),
			msg.toString(),
			2,
			choices,
			defaultChoice
		);

		Object response = getWizard().getUI().userInputRequested(request).getResponse();

		// Cancel returns false and keeps the panel; any answer other than Cancel or Yes is treated
		// as No.
		if (response.equals(DROP_CANCEL)) {
			result = false;
		}
		else if (response.equals(DROP_YES)) {
			dbDropping = true;
			result =  true;
		}
		else {
			dbDropping = false;
			result =  true;
		}

	}
	
	return result;
}

public void execute(WizardBeanEvent event) {

	logEvent(this, "msg2", "Start execute()" );
	// The base class runs first; the second walk, with exec true, then rewrites the parent and
	// root flags without touching dbUninstalling or msg.
	super.execute(event);

	checkAndSetFeatures(true);
	
	logEvent(this, "msg2", "Stop execute()" );
}

public boolean getDbDropping() {
	return dbDropping;
}

public void setDbDropping(boolean dbDropping) {
	this.dbDropping = dbDropping;
}

/**
 * Folds two child states into the parent's flag. The first child decides unless it is UNDEF, in
 * which case the second must be UNINST. For example, {UNDEF, UNINST} and {UNINST, UNDEF} give
 * true, while {UNINST, NOT_UNINST}, {UNDEF, UNDEF} and any first value of NOT_UNINST give false.
 */
private boolean uninsFatherComponent(int[] state) {
		
	boolean result = false;
	
	switch ( state[0] ){
		case UNDEF:
			if ( state[1] == UNINST)
				result = true;
			else
				result = false;
			break;
		case UNINST:
			if ( state[1] != NOT_UNINST)
				result = true;
			else
				result = false;
			break;
		default:
			break;
	}
	return result;
}
/**
 * Walks /product.xml from the root over two levels and writes activeForUninstall back through the
 * product service. An exception is logged and the result reached so far is returned, so a failed
 * walk reads as nothing selected unless an earlier step had set result.
 */
private boolean checkAndSetFeatures(boolean exec) {	

	boolean result = false;
	// Stays true unless the agent is installed and deselected; in that case the root cannot be set
	// active.
	boolean agent = true;
	boolean firstFeature = false;	
	boolean secondFeature = false;	

	try {
		
		ProductService service = (ProductService)getService("productService");
		String path = "/product.xml";
		ProductTree tree = service.getSoftwareObjectTree(path);
		
		// Get tree root
		String root = service.getProductTreeRoot(path);
					
		// Properties to read for each child bean
		String[] propNames = { "beanId", "displayName" };	

		// Filters for requesting feature
		Properties filterProps = new Properties();
		// Limits both child queries to ProductFeature beans, which the casts below rely on.
		filterProps.put("filter.class", ProductFeature.class.getName());

		Properties[] featProps = service.getProductBeanChildren(path, root, propNames, filterProps);

		ProductFeature feature = null;			
		ProductFeature subFeature = null;
		// States of the top-level features, indexed by each feature's position i, later folded
		// into the root's flag.
		int[] rootfeat = {UNDEF, UNDEF};
		int i;
		int j;
		
		for (i = 0; i < featProps.length; i++) {

			feature = (ProductFeature) tree.getBean( featProps[i].getProperty("beanId") );

			// install status 3: feature is installed
			if ( (feature.getInstallStatus() == 3) && 
				 (!feature.getBeanId().equalsIgnoreCase(AGT_COMP_NAME)) ) {

				Properties[] serviceProps = service.getProductBeanChildren(path, feature.getBeanId(), propNames, filterProps);

				// Child states for this feature, indexed by the child's position j;
				// uninsFatherComponent reads only slots 0 and 1.
				int[] component = {UNDEF, UNDEF};
				for (j = 0; j < serviceProps.length; j++) {

					subFeature = (ProductFeature) tree.getBean( serviceProps[j].getProperty("beanId") );

					if (subFeature.getInstallStatus() == 3) {
						
						if (subFeature.isActiveForUninstall()) {

							logEvent(this, "msg1", "The feature " + subFeature + " is active for uninstall.");
							
							component[j] = UNINST;
							
							if (exec == false) {
								
								result = true;

								// In the check pass, any selected child leads to a look at this
								// feature's second child. If that child is also installed and
								// selected, the database prompt is prepared and the top-level
								// position (first or other) is recorded.
								subFeature = (ProductFeature) tree.getBean( serviceProps[1].getProperty("beanId") );
								
								if (subFeature.isActiveForUninstall() && 
									subFeature.getInstallStatus() == 3) {
									
									msg = LocalizedStringResolver.resolve("InstallMessageEWI", "db.drop");	

									if (i == 0) {
										firstFeature = true;
									}
									else {
										secondFeature = true;
									}
								}
							}

						}
						else {
							component[j] = NOT_UNINST;		
						}

					}
					else {

						// A child that is not installed counts as selected, so it never stops its
						// parent from being active.
						service.setProductBeanProperty(path, subFeature.getBeanId(), "activeForUninstall", "true");
						component[j] = UNINST;		

					}

				}

				boolean fatherCompState = uninsFatherComponent(component);
				service.setProductBeanProperty(path, feature.getBeanId(), "activeForUninstall", new Boolean(fatherCompState));
				if ( fatherCompState ) {

					rootfeat[i] = UNINST;		
				}
				else {
					rootfeat[i] = NOT_UNINST;		
				}
			}
			else if ( feature.getBeanId().equalsIgnoreCase(AGT_COMP_NAME) ) {
				
				if (feature.getInstallStatus() == 3) {
					
					if (feature.isActiveForUninstall()) {
						agent = true;
						result = true;
					}	
					else {
						agent = false;
					}
				}
				else {
					service.setProductBeanProperty(path, feature.getBeanId(), "activeForUninstall", "true");
				}	
			}
		}

		// Only the check pass sets dbUninstalling, so the execute pass keeps the state that
		// queryExit worked with.
		if (exec == false) {
			dbUninstalling = (firstFeature)||(secondFeature) ? true : false;
		}

		// The root is active only if the top-level states fold to true and the agent is not
		// deselected.
		boolean rootState = uninsFatherComponent(rootfeat) && agent;

		service.setProductBeanProperty(path, root, "activeForUninstall", new Boolean(rootState));
	
	}
	catch(Exception e) {
		logEvent(this, "err", "Exception: " + e);
	}

	return result;
}

/**
 * Builds the options-file entries: one -P beanId.activeForUninstall line per visible feature, then
 * a -W uninstallFeature.dbDropping line. When type is 1, the values are a resolved placeholder
 * text and false; otherwise they are the current feature flags and dbDropping. A service failure
 * yields an empty array, including no dbDropping entry.
 */
public OptionsTemplateEntry[] getOptionsTemplateEntries(int type) {

    ProductTree tree = null;
	try {
        tree = ((ProductService)getService("productService")).getSoftwareObjectTree("/product.xml", new String[] { "activeForUninstall", "displayName", "visible", "active" });
    }
    catch (ServiceException e) {
        logEvent(this, "err", e);
        return new OptionsTemplateEntry[0];
    }

    Vector oteElements = new Vector();
    ProductTreeIterator iterator = ProductTreeIteratorFactory.createFeatureIterator(tree.getRoot());

    ProductBean theBean = iterator.begin();
	    // Iteration starts at the bean after the one returned by begin() and stops at end().
	    for (theBean = iterator.getNext(theBean); theBean != iterator.end(); theBean = iterator.getNext(theBean)) {
   
		ProductFeature feature = (ProductFeature)theBean;
        String visible = resolveString("$P(" + feature.getBeanId() + ".visible)");

		// Features whose resolved visible property is not "true" get no entry.
		if (visible.equalsIgnoreCase("true")) {
		
			String name  = resolveString("$P(" + feature.getBeanId() + ".displayName)");
        	String title = LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", "UninstallProductPanel.oteTitle", new String[]{name});
        	String doc   = LocalizedStringResolver.resolve("com.installshield.product.i18n.ProductResources", "UninstallProductPanel.oteDoc", new String[]{name, feature.getBeanId()});

        	String templateString = null;
        	String preamble = "-P " + feature.getBeanId() + ".activeForUninstall=";
        	if (type == 1) {
	        	String none = LocalizedStringResolver.resolve("com.installshield.wizard.i18n.WizardResources", "WizardBean.valueStr");
	        	templateString = preamble + none;
        	}
        	else {
	        	templateString = preamble + feature.isActiveForUninstall();
        	}

			oteElements.addElement(new OptionsTemplateEntry(title, doc, templateString));
		}
   	}

	String dbDropping = "-W uninstallFeature.dbDropping=";
	if (type == 1) {
		dbDropping = dbDropping + "false";
    }
    else {
		dbDropping = dbDropping + getDbDropping();
    }

			oteElements.addElement( new OptionsTemplateEntry(
				ConsumeTLMNLSResources.getSTRString("droppingDB.oteTitle"),
				ConsumeTLMNLSResources.getSTRString("droppingDB.oteDoc"),
				dbDropping)
			);

    OptionsTemplateEntry[] templateElements = new OptionsTemplateEntry[oteElements.size()];
    oteElements.copyInto(templateElements);
    return templateElements;

}


	/**
	 * Called prior to entering the panel.  This method is where code
	 * to initialize the state of the panel should be placed.
	 *
	 * @param event the wizard bean event.
	 */
	public boolean queryEnter(WizardBeanEvent event) {

		try {
			productService = (ProductService)getService("productService");

		} catch(ServiceException e) {
			logEvent(this, "err", "Exception: " + e);
		}

		return super.queryEnter(event);
	}

/**
 * This method is used to disable 'adminComponent' if it has no child selected
 */
public void disableParentIfNeeded() {

	logEvent(this, "msg2", "Start disableParentIfNeeded()" );

// Initial enable NEXT button
	enableNext(true);

	// Only the adminComponent feature among the root's children is examined. Next was re-enabled
	// above, so it ends up disabled only when none of that feature's children is selected.
	Enumeration theChildren;
	try {
		theChildren = BeanProvider.getProductTree().children(BeanProvider.getRoot());
		while(theChildren.hasMoreElements()) {
			ProductBean theChild = (ProductBean)theChildren.nextElement();
			if(theChild instanceof ProductFeature) {
				String beanId = theChild.getBeanId(); 

				if(beanId.equalsIgnoreCase(ADM_COMP_NAME)) {
					Enumeration serviceComponents = BeanProvider.getProductTree().children(theChild);
					int childrenSelected = 0;
					while(serviceComponents.hasMoreElements()) {
						ProductBean serviceComp = (ProductBean)serviceComponents.nextElement();
						if (serviceComp instanceof ProductFeature) {
							String serviceCompBeanId = ((ProductFeature)serviceComp).getBeanId();
			 
							Object active = productService.getProductBeanProperty("/product.xml", serviceCompBeanId, "activeForUninstall");
							// The property is compared as text, so a Boolean true and the string
							// "true" both count.
							if (active.toString().equalsIgnoreCase("true")) {
								childrenSelected++;
							}
						}		
					}

					// A count of 0 deactivates adminComponent and blocks Next; 2 activates it and
					// its parent; any other count leaves the current state.
					switch (childrenSelected) {
						case 0:
								setBeanActive(beanId,false);
			
			// disable Next button
								enableNext(false);
								break;
						case 2:		// All children selected.
								setBeanActive(beanId,true);
								
								// enable father component
								setBeanActive(theChild.getProductTree().getParent(theChild).getBeanId(), true);
									break;
						default:
							 	 break;
					}
				}
			}
		}
	} catch (Exception e) {
		logEvent(this, "err", "Exception: " + e);
	}
}

private void enableNext(boolean what) {

	// When the UI or its Next button is null, the call does nothing.
	SwingWizardUI ui = (SwingWizardUI)getWizard().getUI();

	if (ui!=null) {
		JButton next = (JButton)ui.getNavigationController().next();
		if (next!=null) 
			next.setEnabled(what);
		}
}
}
