package com.ibm.itam.camt.install.client.wizardx.actions;

import com.ibm.itam.camt.common.CopyRight;
import com.ibm.itam.camt.install.actions.Utility;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.platform.win32.Win32RegistryService;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.system.SystemUtilService;

/**
 * <p>
 * Title: CheckForPendingFiles
 * </p>
 * <p>
 * Description: This class interrogates the Windows Registry to detect files that have been marked for deletion
 * </p>
 * 
 */

public class CheckForPendingFiles
	extends WizardAction
{
	public static final String CR = CopyRight.COPYRIGHT;

	public static final String msgBundle = "com.ibm.itam.camt.install.resources.client.InstallMessage";

	public static final String ewiBundle = "com.ibm.itam.camt.install.resources.client.InstallMessageEWI";

	private String productName = "";

	private static final String PARENT_KEY = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall";

	private static final String PENDING_KEY = "SYSTEM\\CurrentControlSet\\Control\\Session Manager";

	private static final String PENDING_KEY_VALUE = "PendingFileRenameOperations";

	private boolean installing = true;

	private String message = "";

	private String ismpMode = "";

	public String getProductName()
	{
		return productName;
	}

	public void setProductName( String name )
	{
		this.productName = name;
	}

	/**
	 * Examines the Windows Registry under
	 * SYSTEM\\CurrentControlSet\\Control\\Session Manager\\PendingFileRenameOperations to determine if product
	 * files have been marked for deletion. If so, the user is informed and the wizard exits.
	 */
	public void execute( WizardBeanEvent event )
	{
		this.ismpMode = Utility.determineMode( event );
		this.logEvent( this, "dbg", "ismpMode=" + this.ismpMode );
		this.logEvent( this, "dbg", "productName=" + productName );

		if ( examineWindowsRegistry() )
		{
			// Both the wizard and the JVM are ended. A non-zero exit code reports that the install
			// does not proceed.
			getWizard().exit( 1 );
			System.exit( 1 );
		}
	}

	/**
	 * Method to retrieve the Registry values associated to the key noted in the Class overview.
	 * 
	 * @return true if a file pending deletion belongs to the product
	 */
	private boolean examineWindowsRegistry()
	{
		this.logEvent( this, "dbg", "Start examineWindowsRegistry()" );

		try
		{
			Win32RegistryService registryService = (Win32RegistryService)getService( "win32RegistryService" );
			SystemUtilService systemUtilService = (SystemUtilService)getService( "systemUtilService" );

			// PendingFileRenameOperations is a multi-string value. When it is absent, nothing is
			// pending and the check passes.
			if ( registryService.valueExists( 4, CheckForPendingFiles.PENDING_KEY,
				CheckForPendingFiles.PENDING_KEY_VALUE ) )
			{
				this.logEvent( this, "dbg", "examineWindowsRegistry has detected a Windows Registry entry for key "
					+ CheckForPendingFiles.PENDING_KEY_VALUE );

				String[] lockFiles = registryService.getMultiStringValue( 4,
					CheckForPendingFiles.PENDING_KEY, CheckForPendingFiles.PENDING_KEY_VALUE );

				for ( int i = 0; i < lockFiles.length; i++ )
				{
					this.logEvent( this, "dbg", "lock file=" + lockFiles[i] );

					// A match needs the product name after the first character; a hit at index 0
					// does not count. An empty productName gives indexOf 0, so it never matches.
					if ( lockFiles[i].indexOf( this.productName ) > 0 )
					{
						this.message = LocalizedStringResolver
							.resolve(
								ewiBundle,
								"winregistry.pendkey.warning",
								new String[]
								{
									"\\" + CheckForPendingFiles.PENDING_KEY + "\\" + CheckForPendingFiles.PENDING_KEY_VALUE,
									lockFiles[i], this.productName, ( this.installing ? "Install" : "Uninstall" )
								} );

						this.logEvent( this, "dbg", this.message );

						// The warning is shown before deciding on reboot, so the user sees it in
						// every mode that has a UI.
						getWizard().getUI().displayUserMessage(
							LocalizedStringResolver.resolve( "com.installshield.wizardx.i18n.WizardXResources",
								"UserInputPanel.title" ), this.message, 3 );

						// A reboot is requested only when uninstalling outside silent mode.
						if ( !this.installing )
						{
							if ( !this.ismpMode.equals( "silent" ) )
							{
								this.logEvent( this, "dbg", "Setting reboot required for uninstall and GUI mode" );
								systemUtilService.setRebootRequired( true );
							}
						}

						// The first matching entry ends the scan; later entries are only logged if
						// they come before it.
						return true;
					}
				}

				return false;
			}
			else
			{
				this.logEvent( this, "dbg",
					"examineWindowsRegistry has detected no entry in the Windows Registry for key "
						+ CheckForPendingFiles.PENDING_KEY_VALUE );
			}
		}
		catch ( ServiceException e )
		{
			this.logEvent( this, "err",
				"Caught an exception trying to interrogate the Windows Registry: " + e );
			// A registry failure is logged and treated as nothing pending, so the install
			// continues.
			this.logEvent( this, "err", Utility.getStackTrace( e ) );
		}

		return false;
	}

	/**
	 * This method is called by the ISMP builder.
	 */
	public void build( WizardBuilderSupport support )
	{
		try
		{
			// Only the registry service is declared here. Any failure to declare it is ignored at
			// build time.
			support.putRequiredService( "win32RegistryService" );
		}
		catch ( Exception e )
		{
			// Do nothing
		}
	}
}
