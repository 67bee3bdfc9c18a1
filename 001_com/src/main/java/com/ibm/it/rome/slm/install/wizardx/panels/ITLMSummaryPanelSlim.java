package com.ibm.it.rome.slm.install.wizardx.panels;

import com.ibm.it.rome.slm.install.common.provider.BeanProvider;
import com.ibm.it.rome.slm.install.common.provider.ServiceProvider;
import com.installshield.product.GenericSoftwareObject;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;

import java.io.IOException;

/**
 * The final and summary panel for the installation.
 */
public class ITLMSummaryPanelSlim extends com.installshield.wizard.WizardPanel implements com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface
{
	public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";

	private String installMessage  = "";
	private String installSuccess = "";
	private String cancelPoint = ""; 

	//the server's host name:
	private static final String HOST_NAME = "$W(localhost.name)";

	/**
	 * Holds value of property startBrowser.
	 */
	private boolean startBrowser = false;

	/**
	 * No extra checks are added, so entering this panel is never vetoed here.
	 */
	public boolean queryEnter(com.installshield.wizard.WizardBeanEvent evt)
	{
		return super.queryEnter(evt);
	}

	public boolean entered(com.installshield.wizard.WizardBeanEvent evt)
	{
		super.entered(evt);
		logEvent(this, "msg2", "Start entered()");

		logEvent(this, "msg2", "Stop entered()");
		return true;
	}

	
	/**
	 * The browser opens only after the panel is left and only if the check box left startBrowser
	 * true. A failure to launch is logged and does not stop the wizard.
	 */
	public void exited( com.installshield.wizard.WizardBeanEvent evt )
	{
		logEvent(this, "msg2", "Start Exited()");

		if( startBrowser == true )
		{
			try {
				com.installshield.util.BrowserLauncher.openURL( this.getBrowserURL() );
				logEvent(this, "msg1", "Launching browser:"+this.getBrowserURL());
			} catch( IOException e ) {
				logEvent(this, "err", "Error launching browser:"+this.getBrowserURL());
			}
		}

		logEvent(this, "msg2", "Stop Exited()");
	}

	/**
		Removes the tmp directory under the install location.
	*/
	private void removeTempDir()
	{
		final String TMP_DIR = this.resolveString( 
									((GenericSoftwareObject)BeanProvider.getRoot()).getInstallLocation()
									+ "/tmp");
		
		try
		{
			FileService fs = ServiceProvider.getFileService();
			logEvent(this, "msg1", "Temp dir: " + TMP_DIR );
			if( fs.fileExists( TMP_DIR ) )
			{
				logEvent(this, "msg1", "Deleted=0 or Deferred=1: " +
									fs.deleteDirectory( TMP_DIR, false, true) );
			}

		} 
		catch (ServiceException se)
		{
			logEvent(this, "err", se);
		}
	}

	private boolean adminFeatureActive = false;
	private boolean runtimeFeatureActive = false;

	/**
	 * Admin takes precedence over runtime. When neither flag is set the result is null, so a
	 * caller that opens a browser must first make sure one feature is active.
	 */
	private String getBrowserURL()
	{
		String url = null;

		if( adminFeatureActive )
		{
			url = "http://"+resolveString(HOST_NAME)+
					"/slmadmin/login";
		}
		else
		{
			// runtimeFeatureActive is never set in this class, so this branch can only be reached
			// if it is set elsewhere.
			if( runtimeFeatureActive )
			{
				url = "http://"+resolveString(HOST_NAME)+
					  "/slmruntime/login";
			}
		}
		return url;
	}


	/**
	 * Whether the check box for opening the browser is to be shown.
	 *
	 * @return true to show the check box
	 */
	public boolean showBrowserCheckBox()
	{
		// This also refreshes adminFeatureActive, which getBrowserURL reads later in exited(), so
		// this method must run before the panel exits.
		adminFeatureActive = Boolean.valueOf(resolveString("$P(admin.active)" )).booleanValue();

		// The check box stays hidden when either J2 security check returned "25", on either
		// platform.
		boolean j2securityEnabled = resolveString("$W(checkJ2secWin.returnValue)").equals("25") ||
									resolveString("$W(checkJ2secUnix.returnValue)").equals("25");

		boolean result = (adminFeatureActive && isSuccessful() && !isCancelled() && !j2securityEnabled );

		logEvent( this, "dbg", "adminFeatureActive = " + adminFeatureActive + 
						" Success = " + isSuccessful() +
						" Cancelled = " + isCancelled() +
						" ShowBrowser = " + result );

		return result;
	}

	/**
	 * Is the installation cancelled?
	 */
	protected boolean isCancelled()
	{
		boolean wasCancel = false;
		// An empty or whitespace-only resolved value counts as not cancelled. Only the exact
		// lower-case "true" counts as cancelled.
		String biko = resolveString(this.getCancelPoint() ).trim();
		if(biko.length() > 0)
		{
			if( "true".equals(biko) )
				wasCancel = true;
		}

		return wasCancel;

	}

	/**
	 * Returns i18n message to show to the client
	 */
	public String showInstallMessage()
	{
		String biko = resolveString(this.getInstallMessage());
		return biko;
	}

	/**
	 * Is the installation successful?
	 */
	public boolean isSuccessful()
	{
		// Unlike isCancelled, this match ignores case. The raw property is trimmed before it is
		// resolved, not after.
		return "true".equalsIgnoreCase( resolveString(getInstallSuccess().trim()));
	}

	/**
	 * Getter for property installMessage.
	 * @return Value of property installMessage.
	 */
	public String getInstallMessage()
	{
		return this.installMessage;
	}

	/**
	 * Setter for property installMessage.
	 * @param installMessage New value of property installMessage.
	 */
	public void setInstallMessage(String installMessage)
	{
		this.installMessage = installMessage;
	}

	/**
	 * Getter for property startBrowser.
	 * @return Value of property startBrowser.
	 */
	public boolean isStartBrowser()
	{
		return this.startBrowser;
	}

	/**
	 * Setter for property startBrowser.
	 * @param startBrowser New value of property startBrowser.
	 */
	public void setStartBrowser(boolean startBrowser)
	{
		this.startBrowser = startBrowser;
	}

	/**
	 * Getter for property installSuccess.
	 * @return Value of property installSuccess.
	 */
	public String getInstallSuccess()
	{
		return this.installSuccess;
	}

	/**
	 * Setter for property installSuccess.
	 * @param installSuccess New value of property installSuccess.
	 */
	public void setInstallSuccess(String installSuccess)
	{
		this.installSuccess = installSuccess;
	}

	/**
	 * Getter for property cancelPoint.
	 * @return Value of property cancelPoint.
	 */
	public String getCancelPoint()
	{
		return this.cancelPoint;
	}

	/**
	 * Setter for property cancelPoint.
	 * @param cancelPoint New value of property cancelPoint.
	 */
	public void setCancelPoint(String cancelPoint)
	{
		this.cancelPoint = cancelPoint;
	}

}
