/*
 * Builds a fixed list of desktop software packages for an install or a removal, registers a
 * localized description for each, and queues one local package action per entry in the shared
 * consumer store. execute first calls initVars, which settles the operation and the package
 * directory, then fills parallel arrays slot by slot. It walks those arrays forward for INSTALL or
 * backward for REMOVE. build registers the consumable and action classes with the wizard builder.
 * Class lookups are cached in static fields shared by all instances.
 */
package com.syrerio.cmismp.wizard.producers;

import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.product.consumables.ConsumeSPBLocalAction;
import com.syrerio.cmismp.util.DescriptionStore;
import com.syrerio.cmismp.util.IndexDescription;

import java.util.ArrayList;
import java.util.ResourceBundle;

/**
 ** This class gathers information on the desktop software packages being
 ** installed or removed and constructs a new consumer consumable for each.
 **
 **/
public class DesktopSuperProducer extends CommonWizardProducer
{

	public static final String CR
	= "Licensed Materials - Property of Example Vendor\n"
		+ "5724-C06\n"
		+ "(C)Copyright Example Vendor 2001, 2002. All Rights Reserved.\n"
		+ "US Government Users Restricted Rights - Use, "
		+ "duplication or\ndisclosure restricted by GSA ADP Schedule "
		+ "Contract with Example Vendor.\n\n";
	/**
	 ** Maximum number of software packages handled by this producer.
	 **/
	private static final int MAXSPBNUMBER = 50;

	/**
	 ** Build a consumable for each software package and put it in the
	 ** global consumer store.
	 **
	 ** @param evt the event that <code>execute</code> is handling
	 **/
	public void execute( WizardBeanEvent evt )
	{
		logEvent( this, "dbg", "DesktopSuperProducer execute Enter." );

		initVars();

		// spNumber is both the next free slot and, at the end, the count of filled slots. Each
		// block writes slot spNumber, and the postfix increment in its last statement moves on to
		// the next slot.
		int spNumber = 0;

		// The bundle class is looked up once and cached in a static field. If it is missing, the
		// failure surfaces as NoClassDefFoundError, not as a checked exception.
		Class pnbc = productNameBundleClass;
		if (pnbc == null) {
			try {
				pnbc = Class.forName("com.syrerio.cmismp.util.ProductName");
			} catch (ClassNotFoundException e) {
				throw (new NoClassDefFoundError(e.getMessage()));
			}
			productNameBundleClass = pnbc;
		}
		// Package descriptions are read from this bundle by key. A missing key makes getString
		// throw MissingResourceException, which aborts execute before anything is stored.
		ResourceBundle pn = ResourceBundle.getBundle(pnbc.getName());

		// These system properties are copied into the package variable strings. An unset property
		// becomes the text null through string concatenation.
		String desktopInstallDir = System.getProperty("desktop.install.dir");
		String lcf_bindir = System.getProperty("LCF_BINDIR");
		String lcf_libdir = System.getProperty("LCF_LIBDIR");
		String lcf_datdir = System.getProperty("LCF_DATDIR");
		String lcf_cachedir = System.getProperty("LCF_CACHEDIR");
		// Parallel arrays in which slot n of each describes the same package. The largest count
		// reached is 24, on removal: 3 base entries, 4 removal-only, 11 common, 4 more
		// removal-only and 2 editor entries. That is well under the capacity of 50; going past it
		// would throw ArrayIndexOutOfBoundsException.
		String[] contentProduct = new String[MAXSPBNUMBER];
		String[] contentSpbDir = new String[MAXSPBNUMBER];
		String[] contentDependencies = new String[MAXSPBNUMBER];
		ArrayList[] contentVars = new ArrayList[MAXSPBNUMBER];
		IndexDescription[] indexDescription = new IndexDescription[MAXSPBNUMBER];
		int y = 0;
		// Every slot is given the package directory, no dependency and an empty variable list up
		// front. Later blocks then set only what differs, and the install loop can call size and
		// toArray on any slot. spbDir must already be set here, which is why initVars runs first.
		while (y < MAXSPBNUMBER)
		{
			contentSpbDir[y] = spbDir;
			contentDependencies[y] = "";
			contentVars[y] = new ArrayList();
			y++;
		}

		// The first three entries are queued in every mode. The third declares a dependency on the
		// second entry's index file.
		contentProduct[spNumber] = "Tivoli_DSWIN.4.1.1";
		indexDescription[spNumber] = new IndexDescription(
			"Tivoli_variables.spb" );
		indexDescription[spNumber++].setProductDescription(
			pn.getString( "TIVOLI_VARS" ) );

		contentProduct[spNumber] = "Tivoli_JRE_NT.1.3.0";
		indexDescription[spNumber] = new IndexDescription(
			"Tivoli_JRE_NT.spb" );
		indexDescription[spNumber++].setProductDescription(
			pn.getString( "FEATURES_Tivoli_JAVA1" ) );

		contentProduct[spNumber] = "Tivoli_JHelp.4.1";
		contentDependencies[spNumber] = "Tivoli_JRE_NT.spb";
		indexDescription[spNumber] = new IndexDescription(
			"Tivoli_JHelp.spb" );
		indexDescription[spNumber++].setProductDescription(
			pn.getString( "FEATURES_Tivoli_JAVA2" ) );

		// These removal-only entries carry lower version numbers and sit before the common
		// entries. The reverse walk therefore removes them after the common ones.
		if( "REMOVE".equals( operation ) )
		{
			contentProduct[spNumber] = "Tivoli_JCF.4.1";
			indexDescription[spNumber] = new IndexDescription(
				"Tivoli_JCF.spb" );
			indexDescription[spNumber++].setProductDescription(
				pn.getString( "FEATURES_Tivoli_JAVA3" ) );

			contentProduct[spNumber] = "Tivoli_JRIM.4.1";
			indexDescription[spNumber] = new IndexDescription(
				"Tivoli_JRIM.spb" );
			indexDescription[spNumber++].setProductDescription(
				pn.getString( "FEATURES_Tivoli_JAVA4" ) );

			contentProduct[spNumber] = "Tivoli_MD2GUI.4.1";
			indexDescription[spNumber] = new IndexDescription(
				"Tivoli_MD2GUI.spb" );
			indexDescription[spNumber++].setProductDescription(
				pn.getString( "FEATURES_Tivoli_MD2" ) );

			contentProduct[spNumber] = "Tivoli_MD2GUI_L10N.4.1";
			indexDescription[spNumber] = new IndexDescription(
				"Tivoli_MD2GUI_L10N.spb" );
			indexDescription[spNumber++].setProductDescription(
				pn.getString( "FEATURES_Tivoli_MD2" ) +
					pn.getString( "NAT_LANG_SUP" ) );
		}

		// Each common entry passes the desktop install directory as a variable and names one index
		// file it depends on. This forms chains: the first depends on the runtime entry, the
		// second on the first, and each localized entry depends on its base package.
		contentProduct[spNumber] = "Tivoli_JCF_411.4.1.1";
		contentVars[spNumber].add( "DSWIN_DIR= " + desktopInstallDir );
		contentDependencies[spNumber] = "Tivoli_JRE_NT.spb";
		indexDescription[spNumber] = new IndexDescription(
			"Tivoli_JCF.spb" );
		indexDescription[spNumber++].setProductDescription(
			pn.getString( "FEATURES_Tivoli_JAVA3" ) );

		contentProduct[spNumber] = "Tivoli_JRIM_411.4.1.1";
		contentVars[spNumber].add( "DSWIN_DIR= " + desktopInstallDir );
		contentDependencies[spNumber] = "Tivoli_JCF.spb";
		indexDescription[spNumber] = new IndexDescription(
			"Tivoli_JRIM.spb" );
		indexDescription[spNumber++].setProductDescription(
			pn.getString( "FEATURES_Tivoli_JAVA4" ) );

		contentProduct[spNumber] = "Tivoli_MD2GUI.4.1.1";
		contentVars[spNumber].add( "DSWIN_DIR= " + desktopInstallDir );
		contentDependencies[spNumber] = "Tivoli_JRIM.spb";
		indexDescription[spNumber] = new IndexDescription(
			"Tivoli_MD2GUI.spb" );
		indexDescription[spNumber++].setProductDescription(
			pn.getString( "FEATURES_Tivoli_MD2" ) );

		contentProduct[spNumber] = "Tivoli_MD2GUI_Fix.v4.1.1.FP01";
		contentVars[spNumber].add( "DSWIN_DIR= " + desktopInstallDir );
		contentDependencies[spNumber] = "Tivoli_MD2GUI.spb";
		indexDescription[spNumber] = new IndexDescription(
			"Tivoli_MD2GUI_Fix.v4.1.1.FP01.spb" );
		indexDescription[spNumber++].setProductDescription(
			pn.getString( "FEATURES_Tivoli_MD2_Fix" ) );

		contentProduct[spNumber] = "Tivoli_MD2GUI_L10N.4.1.1";
		contentVars[spNumber].add( "DSWIN_DIR= " + desktopInstallDir );
		contentDependencies[spNumber] = "Tivoli_MD2GUI.spb";
		indexDescription[spNumber] = new IndexDescription(
			"Tivoli_MD2GUI_L10N.spb" );
		indexDescription[spNumber++].setProductDescription(
			pn.getString( "FEATURES_Tivoli_MD2" ) +
				pn.getString( "NAT_LANG_SUP" ) );

		contentProduct[spNumber] = "Tivoli_APM_GUI.4.2.2";
		contentVars[spNumber].add( "DSWIN_DIR= " + desktopInstallDir );
		contentDependencies[spNumber] = "Tivoli_JRIM.spb";
		indexDescription[spNumber] = new IndexDescription(
			"Tivoli_APM_GUI.spb" );
		indexDescription[spNumber++].setProductDescription(
			pn.getString( "FEATURES_Tivoli_APM" ) );

		contentProduct[spNumber] = "Tivoli_APM_GUI_L10N.4.2.2";
		contentVars[spNumber].add( "DSWIN_DIR= " + desktopInstallDir );
		contentDependencies[spNumber] = "Tivoli_APM_GUI.spb";
		indexDescription[spNumber] = new IndexDescription(
			"Tivoli_APM_GUI_L10N.spb" );
		indexDescription[spNumber++].setProductDescription(
			pn.getString( "FEATURES_Tivoli_APM" ) +
				pn.getString( "NAT_LANG_SUP" ) );

		contentProduct[spNumber] = "Tivoli_CCM_GUI.4.2.2";
		contentVars[spNumber].add( "DSWIN_DIR= " + desktopInstallDir );
		contentDependencies[spNumber] = "Tivoli_JRIM.spb";
		indexDescription[spNumber] = new IndexDescription(
			"Tivoli_CCM_GUI.spb" );
		indexDescription[spNumber++].setProductDescription(
			pn.getString( "FEATURES_Tivoli_CCM" ) );

		contentProduct[spNumber] = "Tivoli_CCM_GUI_L10N.4.2.2";
		contentVars[spNumber].add( "DSWIN_DIR= " + desktopInstallDir );
		contentDependencies[spNumber] = "Tivoli_CCM_GUI.spb";
		indexDescription[spNumber] = new IndexDescription(
			"Tivoli_CCM_GUI_L10N.spb" );
		indexDescription[spNumber++].setProductDescription(
			pn.getString( "FEATURES_Tivoli_CCM" ) +
				pn.getString( "NAT_LANG_SUP" ) );

		contentProduct[spNumber] = "Tivoli_INV_GUI.4.2.2";
		contentVars[spNumber].add( "DSWIN_DIR= " + desktopInstallDir );
		contentDependencies[spNumber] = "Tivoli_JRIM.spb";
		indexDescription[spNumber] = new IndexDescription(
			"Tivoli_INV_GUI.spb" );
		indexDescription[spNumber++].setProductDescription(
			pn.getString( "FEATURES_Tivoli_INV" ) );

		contentProduct[spNumber] = "Tivoli_INV_GUI_L10N.4.2.2";
		contentVars[spNumber].add( "DSWIN_DIR= " + desktopInstallDir );
		contentDependencies[spNumber] = "Tivoli_INV_GUI.spb";
		indexDescription[spNumber] = new IndexDescription(
			"Tivoli_INV_GUI_L10N.spb" );
		indexDescription[spNumber++].setProductDescription(
			pn.getString( "FEATURES_Tivoli_INV" ) +
				pn.getString( "NAT_LANG_SUP" ) );

		// Four more removal-only entries. Their index names have no .spb suffix.
		if( "REMOVE".equals( operation ) )
		{
			contentProduct[spNumber] = "Tivoli_SWDEP_NT.4.2";
			indexDescription[spNumber] = new IndexDescription(
				"Tivoli_SWDEP_NT.4.2" );
			indexDescription[spNumber++].setProductDescription(
				pn.getString( "FEATURES_Tivoli_SPE" ) + " 4.2" );

			contentProduct[spNumber] = "Tivoli_SWDEP_L10N.4.2";
			indexDescription[spNumber] = new IndexDescription(
				"Tivoli_SWDEP_L10N.4.2" );
			indexDescription[spNumber++].setProductDescription(
				pn.getString( "FEATURES_Tivoli_SPE" ) + " 4.2 " +
					pn.getString( "NAT_LANG_SUP" ) );

			contentProduct[spNumber] = "Tivoli_SWDEP_NT.4.2.1";
			indexDescription[spNumber] = new IndexDescription(
				"Tivoli_SWDEP_NT.4.2.1" );
			indexDescription[spNumber++].setProductDescription(
				pn.getString( "FEATURES_Tivoli_SPE" ) + " 4.2.1" );

			contentProduct[spNumber] = "Tivoli_SWDEP_L10N.4.2.1";
			indexDescription[spNumber] = new IndexDescription(
				"Tivoli_SWDEP_L10N.421" );
			indexDescription[spNumber++].setProductDescription(
				pn.getString( "FEATURES_Tivoli_SPE" ) + " 4.2.1 " +
					pn.getString( "NAT_LANG_SUP" ) );
		}

		// The two editor packages are included on removal, and on install only when
		// install.speditor is exactly "true". They receive the four endpoint directory variables
		// instead of the desktop directory.
		if ("true".equals(System.getProperty("install.speditor")) ||
			"REMOVE".equals( operation ) )
		{
			contentProduct[spNumber] = "Tivoli_SWDEP_NT.4.2.2";
			contentVars[spNumber].add( "LCF_LIBDIR= " + lcf_libdir );
			contentVars[spNumber].add( "LCF_BINDIR= " + lcf_bindir );
			contentVars[spNumber].add( "LCF_DATDIR= " + lcf_datdir );
	        contentVars[spNumber].add( "LCF_CACHEDIR= " + lcf_cachedir );
			contentDependencies[spNumber] = "Tivoli_JRE_NT.spb";
			indexDescription[spNumber] = new IndexDescription(
				"Tivoli_SWDEP_NT.spb" );
			indexDescription[spNumber++].setProductDescription(
				pn.getString( "FEATURES_Tivoli_SPE" ) );

			contentProduct[spNumber] = "Tivoli_SWDEP_L10N.4.2.2";
			contentVars[spNumber].add( "LCF_LIBDIR= " + lcf_libdir );
			contentVars[spNumber].add( "LCF_BINDIR= " + lcf_bindir );
			contentVars[spNumber].add( "LCF_DATDIR= " + lcf_datdir );
			contentVars[spNumber].add( "LCF_CACHEDIR= " + lcf_cachedir );
			contentDependencies[spNumber] = "Tivoli_SWDEP_NT.spb";
			indexDescription[spNumber] = new IndexDescription(
				"Tivoli_SWDEP_L10N.spb" );
			indexDescription[spNumber++].setProductDescription(
				pn.getString( "FEATURES_Tivoli_SPE" ) +
				pn.getString( "NAT_LANG_SUP" ) );
		}

		// Descriptions are registered for every filled slot whatever the operation. An operation
		// other than INSTALL or REMOVE still registers them but queues no actions.
		int i = 0;
		while (i < spNumber)
		{
			DescriptionStore.addIndexDescription( indexDescription[i] );
			i++;
		}

		if( "INSTALL".equals( operation ) )
		{
			// drop any previously stored SPE entries
			ConsumerStore.remove( "Tivoli_SWDEP_NT.4.2.2" );
			ConsumerStore.remove( "Tivoli_SWDEP_L10N.4.2.2" );

			// Forward walk: each slot becomes a check-install action keyed by its product name,
			// built from the description's file name and the slot's variables. The runtime index
			// file gets a consume time of 120, and any index name containing the SWDEP substring
			// gets 90.
			i = 0;
			while (i < spNumber)
			{
				consumable = new ConsumeSPBLocalAction(
					contentProduct[i], contentSpbDir[i],
					indexDescription[i].getFileName(),
					(String[])contentVars[i].toArray(new String[contentVars[i].size()]),
					"",force,"CHECK_INSTALL");
				// extra consume time for the JRE package
				if ("Tivoli_JRE_NT.spb".equals(indexDescription[i].getIndexName()))
					consumable.setConsumeTime("120");
				// and for the SPE packages
				if (indexDescription[i].getIndexName().indexOf("Tivoli_SWDEP")!=-1)
					consumable.setConsumeTime("90");
				ConsumerStore.add(contentProduct[i], consumable );
				// A dependency is recorded by index name only when the slot has one, since an
				// empty string marks no dependency.
				if (!"".equals(contentDependencies[i]))
					ConsumerStore.addToItemDependFrom(indexDescription[i].getIndexName(), contentDependencies[i]);
				i++;
			}
		}

		if( "REMOVE".equals( operation ) )
		{
			// The store is cleared first, so a removal queues only these actions, last slot first.
			// With 24 slots, for example, i runs from 23 down to 0: the editor packages are queued
			// first and the variables package last. Removal actions take the index name and no
			// variables.
			ConsumerStore.resetStoreContent();
			i = spNumber-1;
			while (i >= 0)
			{
				// the idea is to uninstall in reverse order
				consumable = new ConsumeSPBLocalAction(contentProduct[i],
					"", indexDescription[i].getIndexName(), "", "",force,"CHECK_REMOVE");
				if ("Tivoli_JRE_NT.spb".equals(indexDescription[i].getIndexName()))
					consumable.setConsumeTime("120");
				if (indexDescription[i].getIndexName().indexOf("Tivoli_SWDEP")!=-1)
					consumable.setConsumeTime("90");
				ConsumerStore.add(contentProduct[i], consumable );
				i--;
			}
		}

		logEvent( this, "dbg", "DesktopSuperProducer execute Exit." );
	}

	/**
	 ** Initialize variables used in this producer.
	 **/
	private void initVars()
	{
		// A null resolved operation defaults to INSTALL. Any other value is kept and compared
		// case-sensitively against INSTALL and REMOVE in execute.
		operation = resolveString( operation );
		if (operation == null)
			operation = "INSTALL";

		String sourceImage = System.getProperty("is.external.home");

		// The package directory is derived from is.external.home, and spbDir fills every slot's
		// directory in execute.
		spbDir = FileUtils.canonizePath( sourceImage + "/SPB" );
		spbCompDir = FileUtils.canonizePath( sourceImage + "/SPB-COMP" );

		// Every consumable built in execute is given this force value.
		force = "true";
	}

	/**
	 ** Return the installation location for the product being installed.
	 **
	 ** @return the target directory
	 **/
	public String getTargetDir()
	{
		return( targetDir );
	}

	/**
	 ** Set the installation location for the product being installed. Default
	 ** = null.
	 **
	 ** @param s the installation target directory
	 **/
	public void setTargetDir( String s )
	{
		targetDir = s;
	}

	public String getOperation()
	{
		return( operation );
	}

	public void setOperation( String s )
	{
		operation = s;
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
			// Failures from the parent build or from putClass are logged and swallowed.
			// NoClassDefFoundError is an Error, not an Exception, so a missing class escapes this
			// catch and fails the build.
			super.build( builderSupport );

			String thisClass = "com.syrerio.cmismp.product.consumables" +
				".ConsumeSPBLocalAction";
			// Each Class object is resolved once and cached in a static field; only its name is
			// handed to putClass.
			if ( consumeSPBLocalActionClass == null )
			{
				try
				{
					consumeSPBLocalActionClass = Class.forName( thisClass );
				}
				catch ( ClassNotFoundException exc )
				{
					throw( new NoClassDefFoundError( exc.getMessage() ) );
				}
			}
			builderSupport.putClass( consumeSPBLocalActionClass.getName() );

			thisClass = "com.syrerio.cmismp.product.actions" +
				".SWDSoftwarePackageAction";
			if ( swdSoftwarePackageActionClass == null )
			{
				try
				{
					swdSoftwarePackageActionClass = Class.forName( thisClass );
				}
				catch ( ClassNotFoundException exc )
				{
					throw( new NoClassDefFoundError( exc.getMessage() ) );
				}
			}
			builderSupport.putClass( swdSoftwarePackageActionClass.getName() );
		}
		catch ( Exception e )
		{
			logEvent( this, "err", e.toString() );
		}
	}

	private String targetDir = null;
	private String operation = null;
	private String spbDir = null;
	private String spbCompDir = null;
	private String force = null;

	static Class productNameBundleClass;
	static Class consumeSPBLocalActionClass;
	static Class swdSoftwarePackageActionClass;
} // DesktopSuperProducer
