package com.ibm.itam.camt.install.client.wizardx.panels;

import com.ibm.it.rome.slm.install.common.provider.BeanProvider;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.ProductFeature;
import com.installshield.product.ProductTree;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.wizardbeans.UninstallFeaturePanel;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;

import java.util.Properties;

/**
 * Uninstall feature panel that marks features active for uninstall and blocks leaving the page
 * when no installed feature is selected.
 */
public class ITAMUninstallFeaturePanel extends UninstallFeaturePanel  implements MessagesInterface {

	/**
	 * Per-component states read by uninsFatherComponent: index 0 and index 1 of its array each
	 * hold one of these.
	 */
	private static final int UNDEF = 0;
	private static final int UNINST = 1;
	private static final int NOT_UNINST = 2;


	private static final String ADM_COMP_NAME = "adminComponent";
	private static final String RTM_COMP_NAME = "runtimeComponent";

	String[] featureNames = { "mainUI", "adminTool", "custTool", "importCli"};

	private boolean mainUIUninstalling   = false;
	private boolean adminToolUninstalling    = false;
	private boolean custToolUninstalling    = false;
	private boolean importCliUninsgtalling    = false;
	
	/**
	 * @param event
	 * @return always true
	 */
	
	public boolean queryEnter(WizardBeanEvent event) {

		logEvent(this,  "msg2", "Start queryEnter()");
		super.queryEnter(event);

		try {
			ProductService ps = (ProductService) getService("productService");
			// get the product tree
			String productSource = "/product.xml";

			// get operator root of the product tree
			String rootID = ps.getProductTreeRoot(productSource);
			String[] props = new String[] { "beanId", "displayName" };

			// filter label for products
			Properties filter = new Properties();
			// Caches the ProductFeature class in a static field on first use so later lookups skip
			// Class.forName.
			filter.put( "filter.class", ( productFeatureClass == null ? ( productFeatureClass = classForName( "com.installshield.product.ProductFeature" ) ) : productFeatureClass ).getName() );
			
			//get the array of children
			Properties[]  children = ps.getProductBeanChildren( productSource, rootID, props, filter );
			
			for( int i=0; i<children.length; i++ ){

				// Get the ID of the entry in the array of children.
				final String child = children[i].getProperty("beanId");

				// Get reference to the feature bean itself.
				ProductTree productTree = BeanProvider.getProductTree();
				final ProductFeature featureBean = (ProductFeature)productTree.getBean(child);
				String featureId = featureBean.getBeanId();
				
				logEvent(this,  "msg2", "featureId = " + featureId);
				
				// Reads the feature's alreadyInstalled wizard variable; any value other than
				// "true" (ignoring case) gives false. The result is only logged.
				String fAreadyInstall = resolveString("$W(" + featureId + ".alreadyInstalled)");
				boolean isFeatureActive = new Boolean(fAreadyInstall).booleanValue();
				logEvent(this,  "msg2", "isFeatureActive = " + isFeatureActive);
	
				// Verifico se lo stato e' INSTALLED
				int installStatus = featureBean.getInstallStatus();
				// Install status 3 is treated as installed, per the comment in
				// checkAndSetFeatures.
				if ( installStatus == 3) {
					logEvent(this,  "msg2", "visible and enabled for " + featureId);
					ServiceProvider.getProductService()
				    .setProductBeanProperty("/product.xml", featureId,
									  "setEnabled", "true");
	
					ServiceProvider.getProductService()
				    .setProductBeanProperty("/product.xml", featureId,
									  "setVisible", "true");		
				}
			}
		} catch (Exception e) {			
			logEvent(this,  "err", "Exception: " + e);
		}
		logEvent(this,  "msg2", "Stop queryEnter()");

		// Always allows entry, even after an exception, which is only logged.
		return true;
}

	/**
	 * @param paramWizardBuilderSupport
	 */
	public void build(WizardBuilderSupport paramWizardBuilderSupport)
	{
		super.build(paramWizardBuilderSupport);
		// put the productService required by this bean ...
		paramWizardBuilderSupport.putRequiredService("productService");

		try {
			paramWizardBuilderSupport.putClass(getClass().getName());
			paramWizardBuilderSupport.putClass(UninstallFeaturePanel.class.getName());

		} catch (Exception e) {
			paramWizardBuilderSupport.logEvent(this, "err", "Unable to build " + getClass().getName());
		}

	}
	

	
	public boolean queryExit(final WizardBeanEvent event) {

		logEvent(this,  "msg2", "Start queryExit()");

		// return true if at least one feature is active for uninstall.
		boolean isOneActive = false;
		// Runs the same marking pass as execute(); it also writes activeForUninstall properties,
		// not just checks them.
		isOneActive = checkAndSetFeatures(false);	

		if (!isOneActive) {
			logEvent(this,  "wrn", "No feature is active.");

			final String mesgClass = "com.ibm.it.rome.slm.install.resources.InstallMessageEWI";
			
			String title = LocalizedStringResolver.resolve("com.installshield.wizardx.i18n.WizardXResources","UserInputPanel.title");
			String mesg = LocalizedStringResolver.resolve(mesgClass, "noFeatureActive");
			// 4: warning dialog
			(getWizard().getUI()).displayUserMessage(title, mesg.toString(), 4);
		}

		logEvent(this,  "msg2", "Stop queryExit()");
		// Returning false keeps the wizard on this page.
		return isOneActive;
	}

	
	public void execute(final WizardBeanEvent event) {
		logEvent(this,  "msg2", "Start execute()");
		super.execute(event);

		checkAndSetFeatures(true);
		
		logEvent(this,  "msg2", "Stop execute()");
	}

	
	/**
	 * Decides whether a parent is uninstalled from the states of two children. UNDEF parent
	 * uninstalls only when child 1 is UNINST; UNINST parent uninstalls unless child 1 is
	 * NOT_UNINST; NOT_UNINST never does. Example: {UNDEF, UNINST} gives true, {UNINST, UNDEF}
	 * gives true, {UNINST, NOT_UNINST} gives false. Needs at least two elements.
	 */
	private boolean uninsFatherComponent(int[] comptState) {
		boolean doUninstall = false;
		switch (comptState[0]) {
		case UNDEF: {
			if (comptState[1] == UNINST) {
				doUninstall = true;
			}
			break;
		}
		case UNINST: {
			if (comptState[1] == NOT_UNINST) {
				doUninstall = false;
			}else
			{
				doUninstall = true;
			}
			break;
		}

		default:
			break;
		}
		return doUninstall;
	}



/**
 * Checks all features and marks the installed ones selected for uninstall,
 * and the ones not installed, as active for uninstall.
 * @param doProcess
 * @return true if at least one installed feature is active for uninstall
 */
private boolean checkAndSetFeatures(final boolean doProcess) {

	boolean isOneActive = false;

	try {
		ProductService ps = (ProductService) getService("productService");
		
		// get the product tree
		String productSource = "/product.xml";
		logEvent(this,  "msg2", "productSource = " + productSource);
		
		ProductTree featureTree = ps.getSoftwareObjectTree(productSource);

		// get operator root of the product tree
		String rootID = ps.getProductTreeRoot(productSource);
		logEvent(this,  "msg2", "rootID = " + rootID);

		String[] props = new String[] { "beanId", "displayName" };

		// filter label for products
		Properties filter = new Properties();
		String featureClassName = (productFeatureClass == null ? ( productFeatureClass = classForName( "com.installshield.product.ProductFeature" ) ) : productFeatureClass ).getName();
		logEvent(this,  "msg2", "featureClassName = " + featureClassName);

		filter.put( "filter.class", ( productFeatureClass == null ? ( productFeatureClass = classForName( "com.installshield.product.ProductFeature" ) ) : productFeatureClass ).getName() );

		//get the array of children
		Properties[]  children = ps.getProductBeanChildren( productSource, rootID, props, filter );
	
		// The root is marked only when every child is counted as active: for example, 4 children
		// of which 4 are active (installed and selected, or not installed) mark the root, and 3 of
		// 4 do not.
		int childCnt = children.length;
		logEvent(this,  "msg2", "number child under rootID = " + childCnt);
		int childUnsel = 0;		
		
		for( int i=0; i<children.length; i++ ){
			
			boolean isActive = true;
			
			// Get the ID of the entry in the array of children.
			final String child = children[i].getProperty("beanId");
			logEvent(this,  "msg2", "child = " + child);
			
			// Get reference to the feature bean itself.
			final ProductFeature featureBean = (ProductFeature)featureTree.getBean(child);
			String featureId = featureBean.getBeanId();
			logEvent(this,  "msg2", "featureBean = " + featureId);
			
			// Verifico se lo stato e' INSTALLED
			if ( featureBean.getInstallStatus() == 3) {
				if (featureBean.isActiveForUninstall())
				{
					logEvent(this,  "msg1", "The feature " + featureBean + " is active for uninstall.");
					isActive = true;
					isOneActive = true;
				}
				else{
					logEvent(this,  "msg1", "The feature " + featureBean + " is inactive for uninstall.");
					isActive = false;
				}
			}
			else
			{
				logEvent(this,  "msg2", "the feature "+ featureBean  + " is not installed.");
				// Not installed counts as active, so only installed but deselected features keep
				// the root unmarked; these do not set isOneActive.
				isActive = true;
			}

			if( isActive )
			{
				childUnsel ++;
				ps.setProductBeanProperty( productSource, featureId, "activeForUninstall", "true" );
			}			
		}		
		if (childCnt==childUnsel)
		{
			ps.setProductBeanProperty( productSource, rootID, "activeForUninstall", "true" );
		}
		

	} catch (Exception e) {			
		// On any failure the result so far is returned, so a failure before the loop gives false
		// and blocks queryExit.
		logEvent(this,  "err", "Exception: " + e);
	}
		
	return isOneActive;
}

	static Class productFeatureClass;

	/**
	 * @param paramString 
	 * @return Class
	 * @see Class#forName(String)
	 */
	static Class classForName( String paramString ) {
		try {
			return Class.forName( paramString );
		}
		catch ( final ClassNotFoundException e ) {
			// Turns the checked exception into an Error carrying the cause, so callers need no try
			// block.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause( e );
		}
	}


	/**
	 * @return Returns the adminToolUninstalling.
	 */
	public boolean isAdminToolUninstalling() {
		return adminToolUninstalling;
	}

	
	/**
	 * @param adminToolUninstalling The adminToolUninstalling to set.
	 */
	public void setAdminToolUninstalling(boolean adminToolUninstalling) {
		this.adminToolUninstalling = adminToolUninstalling;
	}

	
	/**
	 * @return Returns the custToolUninstalling.
	 */
	public boolean isCustToolUninstalling() {
		return custToolUninstalling;
	}

	
	/**
	 * @param custToolUninstalling The custToolUninstalling to set.
	 */
	public void setCustToolUninstalling(boolean custToolUninstalling) {
		this.custToolUninstalling = custToolUninstalling;
	}

	
	/**
	 * @return Returns the importCliUninsgtalling.
	 */
	public boolean isImportCliUninsgtalling() {
		return importCliUninsgtalling;
	}

	
	/**
	 * @param importCliUninsgtalling The importCliUninsgtalling to set.
	 */
	public void setImportCliUninsgtalling(boolean importCliUninsgtalling) {
		this.importCliUninsgtalling = importCliUninsgtalling;
	}

	
	/**
	 * @return Returns the mainUIUninstalling.
	 */
	public boolean isMainUIUninstalling() {
		return mainUIUninstalling;
	}

	
	/**
	 * @param mainUIUninstalling The mainUIUninstalling to set.
	 */
	public void setMainUIUninstalling(boolean mainUIUninstalling) {
		this.mainUIUninstalling = mainUIUninstalling;
	}
}
