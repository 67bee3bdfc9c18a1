/*
 * Reads a tag value from a source file and stores it in the master.tag file of a chosen component
 * under the install location. It does this by handing resolved paths and values to a
 * RetrieveAndStore and calling execute. install and exec both run executeCmd, and exec converts
 * its ProductException into return code 8. Each run resets the stdOut and stdErr buffers. A
 * failure is logged, copied into stdErr and rethrown as a ProductException.
 */
package com.ibm.it.rome.slm.install.product.actions;

import com.ibm.it.rome.slm.install.util.upgrade.RetrieveAndStore;
import com.installshield.product.ProductActionSupport;
import com.installshield.product.ProductBuilderSupport;
import com.installshield.product.ProductException;
import com.installshield.util.FileUtils;
import com.syrerio.cmismp.consumer.model.Executable;
import com.syrerio.cmismp.product.actions.CommonProductAction;
import com.syrerio.cmismp.util.ExceptionHelper;

/**
 * Retrieve tag value from a file and store it through the
 * master.tag file of the component under installation
 *  
 */
public class RetrieveTagValueProductAction extends CommonProductAction
        implements Executable {
	
	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	private StringBuffer stdOut = new StringBuffer();

	private StringBuffer stdErr = new StringBuffer();
	
	//components
	private final String ADMIN_COMPONENT 	= "admin";
	private final String RUNTIME_COMPONENT  = "runtime";
	
	private String neededTag 	= "";
	private String searchKeyword = "";
	/**
	 * Holds a placeholder that is resolved only in executeCmd, so by default the source is the
	 * install location itself unless setSourceFile replaces it.
	 */
	private String sourceFile 	= "$P(SLMRoot.installLocation)";
	private String tagValue 	= "";
	/**
	 * Subdirectory of the install location whose master.tag receives the value; admin unless
	 * setComponent changes it.
	 */
	private String component = ADMIN_COMPONENT;
	private String defaultValue = "";

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.installshield.product.ProductAction#install(ProductActionSupport)
	 */
	public void install(ProductActionSupport support) throws ProductException {
		logEvent(this, "dbg", "Enter install"); //$NON-NLS-1$

		executeCmd();

		logEvent(this, "dbg", "Exit install"); //$NON-NLS-1$
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ProductAction#uninstall(ProductActionSupport)
	 */
	public void uninstall(ProductActionSupport support)
			throws ProductException {
	}


	public void build(ProductBuilderSupport support) {
		super.build(support);
		try {
			support.putClass(ExceptionHelper.class.getName());
		} catch (Exception e) {
			logEvent(this, "err", ExceptionHelper
					.convertStackTraceToString(e));
		}
	}

	public int exec() {
		logEvent(this, "dbg", "Entering exec"); //$NON-NLS-1$

		int rc = 0;
		try {
			executeCmd();
			// Appended after executeCmd replaced stdOut, so the buffer holds only this run's
			// messages.
			stdOut.append('\n' + getString("MESSAGE_command_complete")); //$NON-NLS-1$
		} catch (Exception e) {
			stdOut.append('\n' + getString("ERROR_command_failed")); //$NON-NLS-1$
			rc = 8;
		} finally {
			logEvent(this, "dbg", "Exit exec"); //$NON-NLS-1$
			return rc;
		}
	}

	// Private method
	private void executeCmd() throws ProductException {
		  logEvent(this, "msg2", "Start executeCmd()");
		  stdErr = new StringBuffer();
		  stdOut = new StringBuffer();

		  // Records the tag name as set, unresolved.
		  registerInstallCommand("retrieve -tag "+neededTag);

		  try {
			// Only sourceFile, the install location and defaultValue go through resolveString;
			// neededTag, searchKeyword and component are used as set. With component runtime the
			// target is the canonized form of the install location followed by
			// /runtime/master.tag.
			RetrieveAndStore ras = new RetrieveAndStore(neededTag,
					searchKeyword,
					resolveString(sourceFile),
					FileUtils.canonizePath(resolveString("$P(SLMRoot.installLocation)")+"/"+component+"/master.tag"),
					resolveString(defaultValue));
			ras.execute();						
		} catch (Throwable e) {
			// Any Throwable from resolution, construction or execute ends here.
			logEvent(this, "err", ExceptionHelper
					.convertStackTraceToString(e));
			stdErr
					.append(getResourceBundleString("InstallMessageEWI",
							"unexpectedException"));//$NON-NLS-1$ //$NON-NLS-2$  
			stdErr.append('\n' + ExceptionHelper.convertStackTraceToString(e));
			
			throw new ProductException(601,
					"RetrieveTagValue executor threw an Exception"); //$NON-NLS-1$
		}
		logEvent(this, "msg2", "Stop executeCmd()");
	}
	
	public String getNeededTag() {
		return neededTag;
	}

	public String getSearchKeyword() {
		return searchKeyword;
	}

	public String getSourceFile() {
		return sourceFile;
	}

	public String getTagValue() {
		return tagValue;
	}
	
	public String getComponent() {
		return component;
	}

	public void setNeededTag(String string) {
		neededTag = string;
	}

	public void setSearchKeyword(String string) {
		searchKeyword = string;
	}

	public void setSourceFile(String string) {
		sourceFile = string;
	}

	public void setComponent(String string) {
		component = string;
	}

        public String getDefaultValue() {
                return defaultValue;
        }

	public void setDefaultValue(String string) {
		defaultValue = string;
	}

}
