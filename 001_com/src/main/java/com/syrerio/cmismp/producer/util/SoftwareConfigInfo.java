package com.syrerio.cmismp.producer.util;

/**
 *
 * Holds configuration info needed to set up and push a software repository.
 *
 */
public class SoftwareConfigInfo
{
  /** Copyright */
  public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-C06\n(C)Copyright Example Vendor 2001, 2002. All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor\n\n";

  /** Types of software */
  public static final String PATCH = "Patch";
  /**
   * The valid values for swType, compared as exact strings.
   */
  public static final String PRODUCT = "Product";

  /** A block of simple ctors */
  public SoftwareConfigInfo()
  {
    // Starts every field as an empty string rather than null, so getters never return null unless
    // a caller passes null in.
    this( "", "", "", "" );
  }

  /**
   * Stores the strings as given. patchIDs is held as one string and is not split.
   */
  public SoftwareConfigInfo( String hName,
                             String type,
                             String description,
                             String patchIDs )
  {
    hostName = hName;
    swType = type;
    swDescription = description;
    swPatchIDs = patchIDs;
  }

  /** Various setters and getters ... */
  public void setSwType( String type )
  {
    swType = type;
  }

  public String getSwType()
  {
    return swType;
  }

  public void setHostName( String hName )
  {
    hostName = hName;
  }

  public String getHostName()
  {
    return hostName;
  }

  public void setSwDescription( String description )
  {
    swDescription = description;
  }

  public String getSwDescription()
  {
    return swDescription;
  }

  public void setSwPatchIDs( String patchIDs )
  {
    swPatchIDs = patchIDs;
  }

  public String getSwPatchIDs()
  {
    return swPatchIDs;
  }

  /** The host name for the machine which wew scanned for this TMR */
  private String hostName = "";

  /** The SW package type */
  private String swType = "";

  /** The SW package description */
  private String swDescription = "";

  /** The patch IDs */
  private String swPatchIDs = "";

} // EoC
