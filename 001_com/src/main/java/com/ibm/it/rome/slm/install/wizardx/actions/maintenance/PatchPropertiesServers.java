package com.ibm.it.rome.slm.install.wizardx.actions.maintenance;

import com.installshield.wizard.WizardBeanEvent;

import java.util.HashMap;

/**
 * Beans.
 */
public class PatchPropertiesServers extends PatchPropertiesImpl
{
  
  /**
   * Static Property.
   */
  private static PatchPropertiesServers instance= null;
  
  
  /**
   * Properties.
   */
  private boolean admCli = false;
  private boolean admDb = false;
  private boolean admSetup = false;
  private boolean admEar = false;
  private boolean admTcd = false;
  
  private boolean rtmCli = false;
  private boolean rtmDb = false;
  private boolean rtmSetup = false;
  private boolean rtmEar = false;
  private boolean rtmEarAgent = false;
  private boolean rtmEarWasAgent = false;
  private boolean rtmTcd = false;
  

  /**
   * Order matters: positions used by getL3ComponentActive and setL3ComponentActive, and the keys
   * of the static map, all rely on these indices.
   */
  public static final String[] L3COMPONENTS = {
    "admCli",
    "admDb",
    "admSetup",
    "admEar",
    "admTcd",
    "rtmCli",
    "rtmDb",
    "rtmSetup",
    "rtmEar",
    "rtmEarAgent",
    "rtmEarWasAgent",
    "rtmTcd"
  };
  
  /**
   * Maps components to features. For example, index 1 "admDb" maps to "adminDB", and indices 5 to
   * 11 map to "runtime" or "runtimeDB". Runs when the class loads and overwrites the shared map.
   */
  static
  {
    l3IsmpRelationship = new HashMap( L3COMPONENTS.length );
    l3IsmpRelationship.put( L3COMPONENTS[ 0 ], "admin" );
    l3IsmpRelationship.put( L3COMPONENTS[ 1 ], "adminDB" );
    l3IsmpRelationship.put( L3COMPONENTS[ 2 ], "admin" );
    l3IsmpRelationship.put( L3COMPONENTS[ 3 ], "admin" );
    l3IsmpRelationship.put( L3COMPONENTS[ 4 ], "admin" );
    l3IsmpRelationship.put( L3COMPONENTS[ 5 ], "runtime" );
    l3IsmpRelationship.put( L3COMPONENTS[ 6 ], "runtimeDB" );
    l3IsmpRelationship.put( L3COMPONENTS[ 7 ], "runtime" );
    l3IsmpRelationship.put( L3COMPONENTS[ 8 ], "runtime" );
    l3IsmpRelationship.put( L3COMPONENTS[ 9 ], "runtime" );
    l3IsmpRelationship.put( L3COMPONENTS[ 10 ], "runtime" );
    l3IsmpRelationship.put( L3COMPONENTS[ 11 ], "runtime" );
  }
  
  /**
   * Default constructor.
   */
  public PatchPropertiesServers()
  {
    // Any construction registers the servers project type and becomes the shared instance, even
    // when created outside getInstance.
    PatchProperties.setPatchProjectType( PatchProperties.SERVERS_PROJECT );
    instance= this;
  }
  
  /**
   * Returns the shared instance, creating it if needed.
   */
  public static PatchPropertiesServers getInstance()
  {
    // Lazy creation without synchronization; concurrent first calls could build two instances.
    if( instance == null )
    {
      instance= new PatchPropertiesServers();
    }
    return instance;
  }
  
  public void execute( WizardBeanEvent event )
  {
    logEvent(this, "msg2", "Start execute()");
    super.execute( event );
    logEvent(this, "msg2", "Stop execute()");
  }

  /**
   * Returns the admCli property value.
   *
   * @return boolean the admCli property value.
   */
  public boolean isAdmCli()
  {
    return admCli;
  }

  /**
   * Returns the admDb property value.
   *
   * @return boolean the admDb property value.
   */
  public boolean isAdmDb()
  {
    return admDb;
  }

  /**
   * Returns the admEar property value.
   *
   * @return boolean the admEar property value.
   */
  public boolean isAdmEar()
  {
    return admEar;
  }

  /**
   * Returns the admSetup property value.
   *
   * @return boolean the admSetup property value.
   */
  public boolean isAdmSetup()
  {
    return admSetup;
  }
  
  /**
   * Returns the admTcd property value.
   *
   * @return boolean the admTcd property value.
   */
  public boolean isAdmTcd()
  {
    return admTcd;
  }

  /**
   * Returns the rtmDb property value.
   *
   * @return boolean the rtmDb property value.
   */
  public boolean isRtmDb()
  {
    return rtmDb;
  }

  /**
   * Returns the rtmEar property value.
   *
   * @return boolean the rtmEar property value.
   */
  public boolean isRtmEar()
  {
    return rtmEar;
  }

  /**
   * Returns the rtmEarAgent property value.
   *
   * @return boolean the rtmEarAgent property value.
   */
  public boolean isRtmEarAgent()
  {
    return rtmEarAgent;
  }

  /**
   * Returns the rtmEarWasAgent property value.
   *
   * @return boolean the rtmEarWasAgent property value.
   */
  public boolean isRtmEarWasAgent()
  {
    return rtmEarWasAgent;
  }

  /**
   * Returns the rtmSetup property value.
   *
   * @return boolean the rtmSetup property value.
   */
  public boolean isRtmSetup()
  {
    return rtmSetup;
  }
  
  /**
   * Returns the rtmTcd property value.
   *
   * @return boolean the rtmTcd property value.
   */
  public boolean isRtmTcd()
  {
    return rtmTcd;
  }

  /**
   * Sets the admCli property value.
   *
   * @param  boolean value The value of admCli.
   */
  public void setAdmCli( boolean value )
  {
    this.admCli = value;
  }

  /**
   * Sets the admDb property value.
   *
   * @param  boolean value The value of admDb.
   */
  public void setAdmDb( boolean value )
  {
    this.admDb = value;
  }

  /**
   * Sets the admEar property value.
   *
   * @param  boolean value The value of admEar.
   */
  public void setAdmEar( boolean value )
  {
    this.admEar = value;
  }

  /**
   * Sets the admSetup property value.
   *
   * @param  boolean value The value of admSetup.
   */
  public void setAdmSetup( boolean value )
  {
    this.admSetup = value;
  }
  
  /**
   * Sets the admTcd property value.
   *
   * @param  boolean value The value of admTcd.
   */
  public void setAdmTcd( boolean value )
  {
    this.admTcd = value;
  }

  /**
   * Sets the rtmCli property value.
   *
   * @param  boolean value The value of rtmCli.
   */
  public void setRtmCli( boolean value )
  {
    this.rtmCli = value;
  }

  /**
   * Sets the rtmDb property value.
   *
   * @param  boolean value The value of rtmDb.
   */
  public void setRtmDb( boolean value )
  {
    this.rtmDb = value;
  }

  /**
   * Sets the rtmEar property value.
   *
   * @param  boolean value The value of rtmEar.
   */
  public void setRtmEar( boolean value )
  {
    this.rtmEar = value;
  }

  /**
   * Sets the rtmEarAgent property value.
   *
   * @param  boolean value The value of rtmEarAgent.
   */
  public void setRtmEarAgent( boolean value )
  {
    this.rtmEarAgent = value;
  }

  /**
   * Sets the rtmEarWasAgent property value.
   *
   * @param  boolean value The value of rtmEarWasAgent.
   */
  public void setRtmEarWasAgent( boolean value )
  {
    this.rtmEarWasAgent = value;
  }

  /**
   * Sets the rtmSetup property value.
   *
   * @param  boolean value The value of rtmSetup.
   */
  public void setRtmSetup( boolean value )
  {
    this.rtmSetup = value;
  }
  
  /**
   * Sets the rtmTcd property value.
   *
   * @param  boolean value The value of rtmTcd.
   */
  public void setRtmTcd( boolean value )
  {
    this.rtmTcd = value;
  }

  /**
   * Hides the base static method and returns the same shared map.
   */
  public static HashMap getL3IsmpRelationship()
  {
    return l3IsmpRelationship;
  }

  public String[] getL3Components()
  {
    return L3COMPONENTS;
  }
    
  /**
   * Position must be between 0 and 11, otherwise an ArrayIndexOutOfBoundsException is thrown. Each
   * entry is compared with a fixed index, so index 2 reads admSetup and index 7 reads rtmSetup.
   * The test order differs from the array order, but every position still reaches its own flag.
   */
  public boolean getL3ComponentActive( int position )
  {
    boolean active = false ;
    if( L3COMPONENTS[ position ].equals( L3COMPONENTS[ 0 ] ) )
    {
      active = admCli ;
    }
    else if( L3COMPONENTS[ position ].equals( L3COMPONENTS[ 1 ] ) )
    {
      active = admDb;
    }
    else if( L3COMPONENTS[ position ].equals( L3COMPONENTS[ 3 ] ) )
    {
      active = admEar ;
    }
    else if( L3COMPONENTS[ position ].equals( L3COMPONENTS[ 2 ] ) )
    {
      active = admSetup;
    }
    else if( L3COMPONENTS[ position ].equals( L3COMPONENTS[ 4 ] ) )
    {
      active = admTcd;
    }
    else if( L3COMPONENTS[ position ].equals( L3COMPONENTS[ 5 ] ) )
    {
      active = rtmCli;
    }
    else if( L3COMPONENTS[ position ].equals( L3COMPONENTS[ 6 ] ) )
    {
      active = rtmDb;
    }
    else if( L3COMPONENTS[ position ].equals( L3COMPONENTS[ 8 ] ) )
    {
      active = rtmEar ;
    }
    else if( L3COMPONENTS[ position ].equals( L3COMPONENTS[ 9 ] ) )
    {
      active = rtmEarAgent;
    }
    else if( L3COMPONENTS[ position ].equals( L3COMPONENTS[ 10 ] ) )
    {
      active = rtmEarWasAgent ;
    }
    else if( L3COMPONENTS[ position ].equals( L3COMPONENTS[ 7 ] ) )
    {
      active = rtmSetup;
    }
    else if( L3COMPONENTS[ position ].equals( L3COMPONENTS[ 11 ] ) )
    {
      active = rtmTcd;
    }
    return active;
   } 
  /**
   * Same position rule and mapping as getL3ComponentActive; an out-of-range position throws before
   * any flag is changed.
   */
  public void setL3ComponentActive( int position, boolean value )
  {
    if( L3COMPONENTS[ position ].equals( L3COMPONENTS[ 0 ] ) ) 
    {
      this.admCli = value ;
    }
    else if( L3COMPONENTS[ position ].equals( L3COMPONENTS[ 1 ] ) ) 
    {
      this.admDb = value ;
    }
    else if( L3COMPONENTS[ position ].equals( L3COMPONENTS[ 3 ] ) ) 
    {
      this.admEar = value ;
    }
    else if( L3COMPONENTS[ position ].equals( L3COMPONENTS[ 2 ] ) ) 
    {
      this.admSetup = value ;
    }  
    else if( L3COMPONENTS[ position ].equals( L3COMPONENTS[ 4 ] ) ) 
    {
      this.admTcd = value ;
    }
    else if( L3COMPONENTS[ position ].equals( L3COMPONENTS[ 5 ] ) ) 
    {
      this.rtmCli = value ;
    }
    else if( L3COMPONENTS[ position ].equals( L3COMPONENTS[ 6 ] ) ) 
    {
      this.rtmDb = value ;
    } 
    else if( L3COMPONENTS[ position ].equals( L3COMPONENTS[ 8 ] ) ) 
    {
      this.rtmEar = value ;
    }
    else if( L3COMPONENTS[ position ].equals( L3COMPONENTS[ 9 ] ) ) 
    {
      this.rtmEarAgent = value ;
    }
    else if( L3COMPONENTS[ position ].equals( L3COMPONENTS[ 10 ] ) ) 
    {
      this.rtmEarWasAgent = value ;
    }
    else if( L3COMPONENTS[ position ].equals( L3COMPONENTS[ 7 ] ) ) 
    {
      this.rtmSetup = value ;
    }
    else if( L3COMPONENTS[ position ].equals( L3COMPONENTS[ 11 ] ) ) 
    {
      this.rtmTcd = value ;
    }
  }

}
