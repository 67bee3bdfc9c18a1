package com.syrerio.cmismp.wizard.producers;

import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.product.consumables.ConsumeDSWinInstall;

/**
 ** This class gathers the desktop installation information and constructs
 ** a new consumer consumable. It's the GUI and extra installation interface 
 ** between this installer and the DSWin installer.
 **
 **/
public class DSWinInstallProducer extends CommonWizardProducer
{

	public static final String CR
	= "Licensed Materials - Property of Example Vendor\n"
		+ "5724-C06\n"
		+ "(C)Copyright Example Vendor 2001, 2002. All Rights Reserved.\n"
		+ "US Government Users Restricted Rights - Use, "
		+ "duplication or\ndisclosure restricted by GSA ADP Schedule "
		+ "Contract with Example Vendor.\n\n";

	/**
	 ** Perform the special processing required by this producer and then put
	 ** the resulting consumable object in the global consumer store.
	 **
	 ** @param evt the event that <code>execute</code> is handling
	 **/
	public void execute( WizardBeanEvent evt )
	{
		// Steps must stay in this order: initVars fills the resolved fields that the consumable
		// constructor reads.
		logEvent( this, "dbg", "DSWinInstallProducer execute Enter." );

		initVars();

		// The consumable gets resolved values only, never the raw bean properties, so variables in
		// them are already expanded here.
		consumable = new ConsumeDSWinInstall(
			resolvedSetupPath, resolvedSetupFileName, resolvedLocation );
		addToConsumerStore();

		logEvent( this, "dbg", "DSWinInstallProducer execute Exit." );
	}

	/**
	 ** Initialize variables used in this producer.
	 **/
	private void initVars()
	{
		resolvedSetupFileName = resolveString( setupFileName );
		// A resolved name of zero or one character, such as "" or "x", is treated as unset and
		// falls back to "setup.exe".
		if ( resolvedSetupFileName == null || resolvedSetupFileName.length() <= 1)
		{
			resolvedSetupFileName = "setup.exe";
		}
		// An unset path or location becomes "", so the consumable never receives null for either.
		resolvedSetupPath = resolveString( setupPath );
		if ( resolvedSetupPath == null )
		{
			resolvedSetupPath = "";
		}
		resolvedLocation = resolveString( dswinInstallLocation );
		if ( resolvedLocation == null )
		{
			resolvedLocation = "";
		}
	}

	/**
	 ** Set the path to the setup.exe file. Default = null. 
	 **
	 ** @param s the setup.exe path
	 **/
	public void setSetupPath( String s )
	{
		setupPath = s;
	}

	/**
	 ** Return the setup.exe file's path.
	 **
	 ** @return the setup.exe file's path.
	 **/
	public String getSetupPath()
	{
		return( setupPath );
	}

	/**
	 ** Set the installation location for the product being installed. 
	 ** Default = null.
	 **
	 ** @param s the installation target directory
	 **/
	public void setDswinInstallLocation( String s )
	{
		dswinInstallLocation = s;
	}

	/**
	 ** Return the installation location for the product being installed.
	 **
	 ** @return the installation location for the DSWIN product
	 **/
	public String getDswinInstallLocation()
	{
		return( dswinInstallLocation );
	}

	/**
	 ** Set the name of the setup.exe file. Default = "setup.exe".
	 **
	 ** @param s the name of the setup.exe file
	 **/
	public void setSetupFileName( String s )
	{
		setupFileName = s;
	}

	/**
	 ** Return the name of the setup.exe file. Default = "setup.exe".
	 **
	 ** @return the name of the setup.exe file
	 **/
	public String getSetupFileName()
	{
		return( setupFileName );
	}

	/**
	 * called by the wizard builder to configure the wizard bean.
	 *
	 * @param builderSupport wizard engine services.
	 */
	public void build( WizardBuilderSupport builderSupport )
	{
		try
		{
			// Class lookups are cached in static fields, so each one is done once per JVM. A
			// missing class is rethrown as NoClassDefFoundError. That is an Error, so the catch
			// below does not stop it and the build fails.
			super.build( builderSupport );

			String thisClass = "com.syrerio.cmismp.product.consumables" +
				".ConsumeDSWinInstall";
			if ( consumeDSWinInstallClass == null )
			{
				try
				{
					consumeDSWinInstallClass = Class.forName( thisClass );
				}
				catch ( ClassNotFoundException exc )
				{
					throw( new NoClassDefFoundError( exc.getMessage() ) );
				}
			}
			// The consumable and action classes are registered with the builder so they are
			// packaged with the wizard.
			builderSupport.putClass( consumeDSWinInstallClass.getName() );

			thisClass = "com.syrerio.cmismp.product.actions.DSWinInstall";
			if ( dswinInstallActionClass == null )
			{
				try
				{
					dswinInstallActionClass = Class.forName( thisClass );
				}
				catch ( ClassNotFoundException exc )
				{
					throw( new NoClassDefFoundError( exc.getMessage() ) );
				}
			}
			builderSupport.putClass( dswinInstallActionClass.getName() );
		}
		catch ( Exception e )
		{
			// Only exceptions, for example from super.build, are logged here; building goes on
			// without the classes that were not registered.
			logEvent( this, "err", e.toString() );
		}
	}

	private String setupPath                 = null;
	/**
	 * This default applies only until a setter runs. A null or one-character value set later is
	 * replaced again in initVars.
	 */
	private String setupFileName             = "setup.exe";
	private String dswinInstallLocation      = null;
	private String resolvedSetupPath         = null;
	private String resolvedSetupFileName     = null;
	private String resolvedLocation          = null;

	static Class consumeDSWinInstallClass;
	static Class dswinInstallActionClass;

} // DSWinInstallProducer
