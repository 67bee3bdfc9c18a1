/*
 * Holds the on/off state of the five admin-side L3 components of a patch and maps each one to the
 * ISMP feature it belongs to. The static block fills the static l3IsmpRelationship map. The
 * constructor sets patch project type 0 on PatchProperties and records itself as the shared
 * instance. getL3ComponentActive and setL3ComponentActive turn an index into L3COMPONENTS into the
 * matching boolean field by comparing names.
 */
package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.installshield.wizard.WizardBeanEvent;

import java.util.HashMap;

public class PatchPropertiesServers extends PatchPropertiesImpl
{
	//	 Singleton object
	private static PatchPropertiesServers instance;
	private boolean admCli = false;
	private boolean admDb = false;
	private boolean admSetup = false;
	private boolean admEar = false;
	private boolean admTcd = false;

	/**
	 * This order fixes the positions used by the index-based accessors and the keys entered into
	 * l3IsmpRelationship.
	 */
	public static final String[] L3COMPONENTS = { "admCli", "admDb", "admSetup", "admEar",
			"admTcd" };
	
	static {
		// Four components map to the admin feature and admDb maps to adminDB; because the map is
		// static, loading this class replaces whatever map the field held before.
		l3IsmpRelationship = new HashMap( L3COMPONENTS.length );
		l3IsmpRelationship.put(L3COMPONENTS[0], "admin");
		l3IsmpRelationship.put(L3COMPONENTS[1], "adminDB");
		l3IsmpRelationship.put(L3COMPONENTS[2], "admin");
		l3IsmpRelationship.put(L3COMPONENTS[3], "admin");
		l3IsmpRelationship.put(L3COMPONENTS[4], "admin");
	}
	

	/**
	 * Pubblic Constructor. It sets the patch project type and initializes instance.
	 */
	public PatchPropertiesServers()
	{
		super();
		PatchProperties.setPatchProjectType( 0 );
		// Every construction overwrites instance, so getInstance returns the most recently built
		// object, not necessarily the first.
		instance = this;
	}// end PatchPropertiesServers

	public static PatchPropertiesServers getInstance()
	{
		// Building through getInstance also runs the constructor, so the project type is set to 0
		// even when no object was made before.
		if (null == instance)
			instance = new PatchPropertiesServers();

		return instance;
	}

	public void execute( WizardBeanEvent event )
	{
		logEvent( this, "msg2", "Start execute()" );
		super.execute( event );
		logEvent( this, "msg2", "Stop execute()" );
	}

	public boolean isAdmCli()
	{
		return admCli;
	}

	public boolean isAdmDb()
	{
		return admDb;
	}

	public boolean isAdmEar()
	{
		return admEar;
	}

	public boolean isAdmSetup()
	{
		return admSetup;
	}

	public boolean isAdmTcd()
	{
		return admTcd;
	}

	public void setAdmCli( boolean admCli )
	{
		this.admCli = admCli;
	}

	public void setAdmDb( boolean admDb )
	{
		this.admDb = admDb;
	}

	public void setAdmEar( boolean admEar )
	{
		this.admEar = admEar;
	}

	public void setAdmSetup( boolean admSetup )
	{
		this.admSetup = admSetup;
	}

	public void setAdmTcd( boolean admTcd )
	{
		this.admTcd = admTcd;
	}

	//	 returns a MAP<String,String> containing the same size of
	//  the array L3COMPONENTS contaning a (L3Component, Ismp_Features) tuple.
	public static HashMap getL3IsmpRelationship() {
		return l3IsmpRelationship;
	}
	
	public boolean getL3ComponentActive( int position )
	{
		// Dispatch is by name, not by index. Example: position 3 reads "admEar" and returns
		// admEar. An unmatched name returns false, and a position outside 0 to 4 throws
		// ArrayIndexOutOfBoundsException.
		if ( L3COMPONENTS[position].equals( "admCli" ) )
		{
			return admCli;
		}
		else if ( L3COMPONENTS[position].equals( "admDb" ) )
		{
			return admDb;
		}
		else if ( L3COMPONENTS[position].equals( "admEar" ) )
		{
			return admEar;
		}
		else if ( L3COMPONENTS[position].equals( "admSetup" ) )
		{
			return admSetup;
		}
		else if ( L3COMPONENTS[position].equals( "admTcd" ) )
		{
			return admTcd;
		}
		return false;
	}

	public void setL3ComponentActive( int position, boolean active )
	{
		// Same name dispatch as getL3ComponentActive; an unmatched name changes nothing.
		if ( L3COMPONENTS[position].equals( "admCli" ) )
		{
			admCli = active;
		}
		else if ( L3COMPONENTS[position].equals( "admDb" ) )
		{
			admDb = active;
		}
		else if ( L3COMPONENTS[position].equals( "admEar" ) )
		{
			admEar = active;
		}
		else if ( L3COMPONENTS[position].equals( "admSetup" ) )
		{
			admSetup = active;
		}
		else if ( L3COMPONENTS[position].equals( "admTcd" ) )
		{
			admTcd = active;
		}
	}
	

	/* (non-Javadoc)
	 * @see com.ibm.it.rome.slm.install.wizardx.actions.maintenance.PatchProperties#getL3Components()
	 */
	public String[] getL3Components()
	{
		return L3COMPONENTS;
	}

}// end class PatchPropertiesServers
