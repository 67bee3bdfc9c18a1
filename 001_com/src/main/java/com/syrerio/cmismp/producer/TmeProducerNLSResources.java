/*
 * Supplies the default message table for the installer's progress notices, button labels and
 * errors, as a java.util.ListResourceBundle. Each public String constant is a lookup key, and
 * contents pairs every key with its English text. A ResourceBundle.getString call with a key makes
 * ListResourceBundle read getContents and answer from the table it builds. The _de, _es and _fr
 * classes in this package redeclare these keys, and ResourceBundle.getBundle makes this class
 * their parent, so a key they lack resolves here.
 */
package com.syrerio.cmismp.producer;

import java.util.ListResourceBundle;

public class TmeProducerNLSResources extends ListResourceBundle
{

  /**
   * Notice text held only as a constant; contents has no row for it, so no bundle lookup ever
   * returns it.
   */
  public static final String
  COPYRIGHT =
"Licensed Materials - Property of IBM\n"
+"5724-C06\n"
+"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n"
+"US Government Users Restricted Rights - Use, duplication or\n"
+"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";


  /**
   * Key constants. ResourceBundle matches the string value, case-sensitively, not the field name.
   * A value changed here must change in each locale table as well, or lookups there stop finding
   * the translation and fall back to this English text.
   */
  public static final String Ok = "Ok";
  public static final String Cancel = "Cancel";
  public static final String Tme_Discovery_Working = "Tme_Discovery_Working";
  public static final String Producer_Working = "Producer_Working";
  public static final String Nothing_To_Do = "Nothing_To_Do";
  public static final String TMR_Server_no_Oserv = "TMR_Server_no_Oserv";
  public static final String File_Not_Found = "File_Not_Found";
  public static final String File_Not_Readable = "File_Not_Readable";
  public static final String File_Is_Empty = "File_Is_Empty";
  public static final String File_Xml_Error = "File_Xml_Error";
  public static final String File_XML_Tag_Missing = "File_XML_Tag_Missing";
  /**
   * From here on, each key is itself the message id that opens its text. The keys above carry
   * their ids (CMW2000I to CMW2006E) only inside their values.
   */
  public static final String CMW2007E = "CMW2007E";
  public static final String CMW2008E = "CMW2008E";
  public static final String CMW2009E = "CMW2009E";
  public static final String CMW2010E = "CMW2010E";
  public static final String CMW2011E = "CMW2011E";
  public static final String CMW2012E = "CMW2012E";
  public static final String CMW2013E = "CMW2013E";

  /**
   * Hands ListResourceBundle the static array itself, so every instance shares this one table and
   * nothing may alter it at run time.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Rows are {key, text} pairs; ListResourceBundle throws NullPointerException for a null key or
   * text when it loads them. {0} and {1} are MessageFormat argument slots. For example,
   * File_XML_Tag_Missing with the arguments "a.xml" and "root" reads "CMW2006E File a.xml does not
   * contain a mandatory XML tag. Tag not found: root".
   */
  private static final Object[][] contents =
  {
      { Ok,  "OK" },
      { Cancel, "Cancel" },
      { Tme_Discovery_Working, "Discovering installed software, please wait..." },
      { Producer_Working, "Installation is analyzing your environment; please wait..." },
      { Nothing_To_Do, "CMW2000I Nothing to do" },
      { TMR_Server_no_Oserv, "CMW2001W A setup_env script exists on this computer, but the Tivoli Object Dispatcher is not running. If you continue the installation and a working Tivoli installation exists on this machine, it will be destroyed." },
      { File_Not_Found, "CMW2002E File {0} not found." },
      { File_Not_Readable, "CMW2003E Unable to read the file {0}." },
      { File_Is_Empty, "CMW2004E File {0} is empty." },
      { File_Xml_Error, "CMW2005E Error parsing the file {0}. Check that this file is a valid XML file." },
      { File_XML_Tag_Missing, "CMW2006E File {0} does not contain a mandatory XML tag. Tag not found: {1}" },
      { CMW2007E, "CMW2007E Discovery of the current Tivoli environment failed." +
        "This program must run on the Tivoli server." +
        "The installation wizard cannot continue." },
      { CMW2008E, "CMW2008E Discovery of the current Tivoli environment failed." +
          "The Tivoli Management Framework version installed on this TMR" +
          "is older than version 3.6.5.  You must upgrade to at least version 3.6.5 to use this installation." +
          "The installation wizard cannot continue." },
      { CMW2009E, "CMW2009E Discovery of the current Tivoli environment failed. " +
            "The current user ID does not have all of the required roles assigned. " +
            "Logon as a Tivoli administrator user ID with admin, super, " +
            "install_client, and install_product roles. The installation " +
            "wizard cannot continue." },
      { CMW2010E, "CMW2010E Setup has determined that there is a Tivoli server already installed " +
            "on the system. The installation can not continue until this Tivoli server has been " +
            "uninstalled." },
      { CMW2011E, "CMW2011E Discovery of the current Tivoli environment failed because " +
            "some object in the Tivoli database is corrupted.\n" +
            "Run the 'wchkdb -ux' command before launching the installation program again." },
      { CMW2012E, "CMW2012E The installation engine encountered an unrecoverable error." },
      { CMW2013E, "CMW2013E One of the Configuration Manager components installed on " +
            "the selected Managed Nodes is older than version 4.2. You must upgrade to at least version " +
            "4.2 to use this installation. The installation wizard cannot continue." },
  };
}
