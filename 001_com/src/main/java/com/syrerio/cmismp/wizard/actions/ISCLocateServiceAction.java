/*
 * Registers a fixed table of return codes and their messages in ISCRetCodeStore, then runs a
 * discovery action through the custom service registered as "ISCService". The setup location is
 * resolved and checked to be a directory; only then is "runISCDiscoveryAction" invoked by
 * reflection with the desired version and two fresh output buffers. The Integer the service
 * returns is kept as a string in iscActionExitValue. If the directory check fails or the service
 * or string resolution throws, the failure is only logged and the exit value keeps whatever it
 * held before.
 */
package com.syrerio.cmismp.wizard.actions;

import com.installshield.util.StringResolverException;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.FileHelper;
import com.syrerio.cmismp.util.ISCRetCodeStore;

import java.io.File;
import java.util.ResourceBundle;

/**
 *
 * This class is used by the Installer to provide ISC Discovery information.
 *
 */
public class ISCLocateServiceAction extends WizardAction {

	/**
	 * The setup location and desired version are the two properties the companion BeanInfo exposes
	 * to the builder; the location may hold variables resolved at execute time.
	 */
	public String getIscSetupLocation() {
		return iscSetupLocation;
	}

	public void setIscSetupLocation(String location) {
		iscSetupLocation = location;
	}

	/**
	 * Holds the decimal text of the service's Integer result, for example 0 becomes "0"; it stays
	 * "" until a discovery call completes.
	 */
	public String getIscActionExitValue() {
		return iscActionExitValue;
	}

	public String getDesiredISCVersion() {
		return desiredISCVersion;
	}

	public void setDesiredISCVersion(String vers) {
		desiredISCVersion = vers;
	}

	public void execute(WizardBeanEvent event) {

		logEvent(this, "dbg", "Enter execute");

		// The resource class is looked up by name once and cached in a static field shared by
		// every instance; a missing class becomes a NoClassDefFoundError that execute does not
		// catch.
		Class nlsClass = nlsResourcesClass;
		if(nlsClass == null) {
			try {
				nlsClass = Class.forName("com.syrerio.cmismp.wizard.panels.ISCNLSResources");
			} catch(ClassNotFoundException ex) { throw new NoClassDefFoundError(ex.getMessage()); }
				nlsResourcesClass = nlsClass;
			}
			// getBundle and the getString calls below throw MissingResourceException for a missing
			// bundle or key, and nothing here catches it, so every ISC_RET_n key must exist.
			ResourceBundle iscResBun =
					ResourceBundle.getBundle(nlsClass.getName());

		// Codes are registered again on every execute, before the service is touched, so messages
		// exist even when discovery fails. The flag is false for codes 0, 70 and 84 and true for
		// all the others.
		ISCRetCodeStore.addErrorMessage(0,
			iscResBun.getString("ISC_RET_0"), false);
		ISCRetCodeStore.addErrorMessage(1,
			iscResBun.getString("ISC_RET_1"), true);
		ISCRetCodeStore.addErrorMessage(2,
			iscResBun.getString("ISC_RET_2"), true);
		ISCRetCodeStore.addErrorMessage(3,
			iscResBun.getString("ISC_RET_3"), true);
		ISCRetCodeStore.addErrorMessage(4,
			iscResBun.getString("ISC_RET_4"), true);
		ISCRetCodeStore.addErrorMessage(10,
			iscResBun.getString("ISC_RET_10"), true);
		ISCRetCodeStore.addErrorMessage(70,
			iscResBun.getString("ISC_RET_70"), false);
		ISCRetCodeStore.addErrorMessage(71,
			iscResBun.getString("ISC_RET_71"), true);
		ISCRetCodeStore.addErrorMessage(81,
			iscResBun.getString("ISC_RET_81"), true);
		ISCRetCodeStore.addErrorMessage(84,
			iscResBun.getString("ISC_RET_84"), false);
		ISCRetCodeStore.addErrorMessage(100,
			iscResBun.getString("ISC_RET_100"), true);
		ISCRetCodeStore.addErrorMessage(101,
			iscResBun.getString("ISC_RET_101"), true);
		ISCRetCodeStore.addErrorMessage(102,
			iscResBun.getString("ISC_RET_102"), true);
		ISCRetCodeStore.addErrorMessage(104,
			iscResBun.getString("ISC_RET_104"), true);
		ISCRetCodeStore.addErrorMessage(105,
			iscResBun.getString("ISC_RET_105"), true);
		ISCRetCodeStore.addErrorMessage(106,
			iscResBun.getString("ISC_RET_106"), true);
		ISCRetCodeStore.addErrorMessage(108,
			iscResBun.getString("ISC_RET_108"), true);
		ISCRetCodeStore.addErrorMessage(200,
			iscResBun.getString("ISC_RET_200"), true);
		ISCRetCodeStore.addErrorMessage(201,
			iscResBun.getString("ISC_RET_201"), true);

		try {
			// Retrieve the service we'll need to use to talk to ISC & run an action
			GenericCustomService iscService = (GenericCustomService)getService("ISCService");
			logEvent(this,"dbg","Located ISC Service");

			// A StringResolverException from resolving the property skips the directory check and
			// the invocation.
			String setupLoc =
				FileHelper.fixFileSeparators(resolveStringWithValidation(getIscSetupLocation()));

			// Ensure that the setup location is a directory.
			File newFile = new File(setupLoc);
			// A location that is missing or is a plain file is only logged; the service is not
			// invoked and the exit value is left unchanged.
			if (!newFile.isDirectory())
			{
					logEvent(this,"err",
					"ISC setup dir is not a directory: " + setupLoc);
			} else {
				// New buffers on each run keep output from an earlier execute out of this call.
				stdOut = new StringBuffer();
				stdErr = new StringBuffer();

				// Types must match the service method's parameters in order (String, StringBuffer,
				// StringBuffer); the static caches are filled on first use.
				Class classParamArray[] =
				{
					stringClassCache != null
						? stringClassCache
						: (stringClassCache = loadClass("java.lang.String")),
					stringBufferClassCache != null
						? stringBufferClassCache
						: (stringBufferClassCache = loadClass("java.lang.StringBuffer")),
					stringBufferClassCache != null
						? stringBufferClassCache
						: (stringBufferClassCache = loadClass("java.lang.StringBuffer"))
				};
				// Values are positional and line up with classParamArray.
				Object objParamArray[] =
				{
					desiredISCVersion,
					stdOut,
					stdErr
				};
				// The result is cast to Integer and converted to text, for example 3 becomes "3".
				iscActionExitValue = ((Integer) iscService.invokeMethod("runISCDiscoveryAction", classParamArray, objParamArray)).toString();
			}
		} catch ( com.installshield.util.StringResolverException sre) {
			logEvent(this,"err",
				ExceptionHelper.convertStackTraceToString(sre));
		} catch (ServiceException se) {
			// The wrapped cause is logged, not the ServiceException that carries it.
			Throwable cause = ExceptionHelper.unwrap(se);
			logEvent(this,"err",
				ExceptionHelper.convertStackTraceToString(cause));
		}
		logEvent(this, "dbg", "Exit execute");
	} // End of Public execute

	/**
	 * Adds nothing to the superclass build step.
	 */
	public void build(WizardBuilderSupport support) { super.build(support); }

	// Resolves a class by name, failing the same way a missing class literal would
	private static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	private StringBuffer stdOut = new StringBuffer();
	private StringBuffer stdErr = new StringBuffer();
	private String iscSetupLocation     = "";
	private String iscActionExitValue = "";
	private String desiredISCVersion = "";
	/**
	 * These static caches are shared by all instances and filled lazily.
	 */
	static Class nlsResourcesClass = null;
	static Class stringClassCache = null;
	static Class stringBufferClassCache = null;
}
