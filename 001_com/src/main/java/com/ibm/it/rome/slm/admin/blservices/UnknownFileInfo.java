package com.ibm.it.rome.slm.admin.blservices;

/**
 * The unknown file information class.
 */

public class UnknownFileInfo extends BlServiceInfo
{
  /** Copyright statement. */
  private final static String COPYRIGHT = "(C) Copyright Sample Software Ltd 2001-2002.  All rights reserved.";
  
  /** File name. */
  public String name;
  /** File size. */
  public long size;
  /** File checksum. */
  public long checksum;
  /** File platform. */
  public String os_name;
  /** File path. */
  public String path;
  /** File description. */
  public String description;
  /** File version. */
  public String version;
  /** Text 1. */
  public String text1;
  /** Text 2. */
  public String text2;

  /** Default constructor. */
  public UnknownFileInfo()
  {
  }


  /**
   * Altra costruzione, gli passiamo i dati e lui li mette nelle variabili pubbliche
   * 
   */
  public UnknownFileInfo
				( 
				String name, 
				long size, 
				long checksum, 
				String os_name, 
				String path, 
				String description, 
				String version, 
				String text1, 
				String text2 
				)
  {
    // Values are stored as given, with no null or range checks; UpdateUnknownFiles treats null
    // optional strings as absent.
    this.name = name;
    this.size = size;
    this.checksum = checksum;
    this.os_name = os_name;
    this.path = path;
    this.description = description;
    this.version = version;
    this.text1 = text1;
    this.text2 = text2;
  }
}
