/*
 * Builds and runs a RetrieveAndStore step from configured properties, as an install step reached
 * either through install() or through exec(). executeCmd empties the buffers and registers the
 * command text. It then passes neededTag and searchKeyword as set, sourceFile and defaultValue
 * after resolveString, and a master.tag path under the resolved install location and the chosen
 * component directory. Any failure becomes ProductException 601, which install propagates and exec
 * maps to return code 8.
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

public class RetrieveTagValueProductAction
	extends CommonProductAction
	implements Executable
{
	/*****************************************************************
	 * FILE: RetrieveTagValueProductAction.java
	 */
	public static final String CR =  "(C) Copyright Example Software 2005. All rights reserved.";

	/**
	 * Reset at the start of every executeCmd; exec appends the completion or failure message
	 * afterwards.
	 */
	private StringBuffer stdOut = new StringBuffer();
	private StringBuffer stdErr = new StringBuffer();

	private final String ADMIN_COMPONENT    = "admin";
	private final String RUNTIME_COMPONENT  = "runtime";

	/**
	 * Used unresolved both in the registered command text and as the first RetrieveAndStore
	 * argument.
	 */
	private String neededTag   = "";
	private String searchKeyword = "";
	/**
	 * Stored with the variable unresolved; executeCmd resolves it at run time, so by default the
	 * install location itself is passed as the source.
	 */
	private String sourceFile  = "$P(SLMRoot.installLocation)";
	private String tagValue    = "";
	/**
	 * Names the subdirectory of the target master.tag; the default admin gives
	 * <installLocation>/admin/master.tag unless setComponent changes it.
	 */
	private String component   = ADMIN_COMPONENT;
	/**
	 * Variables in it are resolved at run time before it is passed on.
	 */
	private String defaultValue   = "";

	/**
	 * Static, so the lookup in build runs once for all instances.
	 */
	private static Class exceptionHelperClass;

	//-----------------------------------------------------------------
	public void install(ProductActionSupport pas) throws ProductException
	{
		logEvent(this, "dbg", "Enter install");
		executeCmd();
		logEvent(this, "dbg", "Exit install");
	} // end install


	//-----------------------------------------------------------------
	// Nothing to do on uninstall.
	public void uninstall(ProductActionSupport pas) throws ProductException
	{
	} // end uninstall


	//-----------------------------------------------------------------
	// Prepare the storage of objects needed by this product action.
	public void build(ProductBuilderSupport pbs)
	{
		super.build(pbs);
		try
		{
			if (exceptionHelperClass == null)
			{
				// A missing class raises NoClassDefFoundError, which the catch(Exception) below
				// does not catch; other exceptions are only logged.
				try { exceptionHelperClass = Class.forName("com.syrerio.cmismp.util.ExceptionHelper"); }
				catch(ClassNotFoundException ex) {
				throw new NoClassDefFoundError(ex.getMessage());
				}
			}
			pbs.putClass(exceptionHelperClass.getName());
		}
		catch( Exception e )
		{
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(e));
		}
	} // build

	//****************************************************************
	public int exec()
	{
		logEvent(this, "dbg", "Entering exec");
		int rc = 0;
		try
		{
			try
			{
				executeCmd();
				stdOut.append('\n' + getString("MESSAGE_command_complete"));
			}
			catch(Exception exc)
			{
				stdOut.append('\n' + getString("ERROR_command_failed"));
				// Any exception from executeCmd maps to 8; success leaves 0.
				rc=8;
			}
		}
		catch(Throwable t)
		{
			// any other failure is ignored
		}
		logEvent(this, "dbg", "Exit exec");
		return(rc);
	} // end exec

	//-----------------------------------------------------------------
	private void executeCmd() throws ProductException
	{
		logEvent(this, "msg2", "Start executeCmd()");

	    // make the StringBuffers empty
		stdErr = new StringBuffer();
		stdOut = new StringBuffer();

		// First of all: show the command
		registerInstallCommand("retrieve -tag " + neededTag);

		// Prepare the command
		try
		{
			// Example: if the install location resolves to /opt/slm and component is runtime, the
			// fourth argument is /opt/slm/runtime/master.tag after FileUtils.canonizePath. The
			// path is joined with a forward slash before canonizing.
			RetrieveAndStore rst = new RetrieveAndStore(neededTag
				,searchKeyword
				,resolveString(sourceFile)
				,FileUtils.canonizePath(resolveString("$P(SLMRoot.installLocation)") + "/" + component + "/master.tag")
				,resolveString(defaultValue));

			rst.execute();

		}
		catch( Throwable exc)
		{
			// Catching Throwable means errors from the constructor or from execute are also
			// logged, copied into stdErr and rethrown as ProductException 601.
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(exc));
			stdErr.append(getResourceBundleString("com.ibm.it.rome.slm.install.resources.InstallMessageEWI", "unexpectedException"));
			stdErr.append('\n' + ExceptionHelper.convertStackTraceToString(exc));
			throw new ProductException(601,  "RetrieveTagValue executor threw an Exception");
		}
		logEvent(this, "msg2", "Stop executeCmd()");
	} // end executeCmd

	//-----------------------------------------------------------------
	public String getNeededTag()
	{
		return(neededTag);
	} // end getNeededTag

	//-----------------------------------------------------------------
	public String getSearchKeyword()
	{
		return(searchKeyword);
	} // end getSearchKeyword

	//-----------------------------------------------------------------
	public String getSourceFile()
	{
		return(sourceFile);
	} // end getSourceFile

	//-----------------------------------------------------------------
	public String getTagValue()
	{
		return(tagValue);
	} // end getTagValue

	//-----------------------------------------------------------------
	public String getComponent()
	{
		return(component);
	} // end getComponent

	//-----------------------------------------------------------------
	public void setNeededTag(String neededTag)
	{
		this.neededTag = neededTag;
	} // end setNeededTag

	//-----------------------------------------------------------------
	public void setSearchKeyword(String keyword)
	{
		this.searchKeyword = keyword;
	} // end setSearchKeyword

	//-----------------------------------------------------------------
	public void setSourceFile(String sourceFile)
	{
		this.sourceFile = sourceFile;
	} // end setSourceFile

	//-----------------------------------------------------------------
	public void setComponent(String component)
	{
		// Changes only the directory of the target master.tag path, not the source.
		this.component = component;
	} // end setComponent

	public String getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(String value) {
		defaultValue = value;
	}

}
