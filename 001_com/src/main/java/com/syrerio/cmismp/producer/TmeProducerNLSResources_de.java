/*
 * Supplies the German texts for the installer message keys, as a java.util.ListResourceBundle. By
 * its _de suffix, ResourceBundle.getBundle picks it for German locales, with
 * TmeProducerNLSResources as its parent, so any key without a row here is answered in English. The
 * class redeclares its key constants instead of referring to the base class. For that reason each
 * string value must stay equal, character for character, to its counterpart there, or the German
 * row is never reached.
 */
package com.syrerio.cmismp.producer;

import java.util.ListResourceBundle;

/** This class extends java.util.ListResourceBundle. It provides the resource strings
 *  as German translation.
 */

public class TmeProducerNLSResources_de extends ListResourceBundle
{

  /**
   * Notice text kept beside the keys; contents has no row for it, so lookups never return it.
   */
  public static final String
  COPYRIGHT =
"Licensed Materials - Property of IBM\n"
+"5724-C06\n"
+"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n"
+"US Government Users Restricted Rights - Use, duplication or\n"
+"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";


  /**
   * Only these string values reach the lookup; the field names matter to Java code alone and never
   * to ResourceBundle.
   */
  public static final String Ok = "OK";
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
   * Keys from here on are the message ids themselves, the same as in the default table.
   */
  public static final String CMW2007E = "CMW2007E";
  public static final String CMW2008E = "CMW2008E";
  public static final String CMW2009E = "CMW2009E";
  public static final String CMW2010E = "CMW2010E";
  public static final String CMW2011E = "CMW2011E";
  public static final String CMW2012E = "CMW2012E";
  public static final String CMW2013E = "CMW2013E";

  /**
   * Gives ListResourceBundle the array it indexes on first lookup. The array is static and
   * returned as is, so all instances share the one table.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is {key, German text}. Pieces joined with + carry no separator, so every piece that
   * continues a sentence ends in its own space. The \n in CMW2011E starts the command hint on a
   * new line. {0} and {1} are MessageFormat slots; for example, File_Not_Found with "a.xml" gives
   * "CMW2002E Datei a.xml nicht gefunden." Under MessageFormat a single apostrophe opens a quoted
   * span. The role names in CMW2009E are quoted that way, so they keep their quotes only when the
   * text is shown without formatting.
   */
  private static final Object[][] contents =
  {
      { Ok,  "OK" },
      { Cancel, "Abbrechen" },
      { Tme_Discovery_Working, "Installierte Software wird ermittelt, bitte warten..." },
      { Producer_Working, "Das Installationsprogramm analysiert gerade die "
  		+ "Umgebung; bitte warten..." },
      { Nothing_To_Do, "CMW2000I Keine Operation erforderlich" },
      { TMR_Server_no_Oserv, "CMW2001W Das Script 'setup_env' ist auf dem "
		+ "Computer vorhanden, der Tivoli-Objekt-Dispatcher ist jedoch nicht aktiv. "
		+ "Wenn Sie die Installation fortsetzen und auf der Maschine bereits "
		+ "eine Tivoli-Installation vorhanden ist, wird letzte überschrieben." },
      { File_Not_Found, "CMW2002E Datei {0} nicht gefunden." },
      { File_Not_Readable, "CMW2003E Datei {0} kann nicht gelesen werden." },
      { File_Is_Empty, "CMW2004E Datei {0} ist leer." },
      { File_Xml_Error, "CMW2005E Fehler bei der Syntaxanalyse der Datei {0}. Prüfen Sie, "
		+ "ob diese Datei eine gültige XML-Datei ist." },
      { File_XML_Tag_Missing, "CMW2006E In Datei {0} fehlt ein obligatorischer "
		+ "XML-Tag. Der folgende Tag wurde nicht gefunden: {1}" },
      { CMW2007E, "CMW2007E Die Erfassung der aktuellen Tivoli-Umgebung ist fehlgeschlagen. "
		+ "Dieses Programm muss auf dem Tivoli-Server ausgeführt werden. "
		+ "Die Ausführung des Installationsassistenten kann nicht fortgesetzt werden." },
      { CMW2008E, "CMW2008E Die Erfassung der aktuellen Tivoli-Umgebung ist fehlgeschlagen. "
		+ "Die in dieser TMR installierte Version von Tivoli Management Framework "
		+ "ist älter als Version 3.6.5. Sie müssen zumindest ein Upgrade "
		+ "auf Version 3.6.5 vornehmen, andernfalls kann die Ausführung des "
		+ "Installationsassistenten nicht fortgesetzt werden." },
	{ CMW2009E, "CMW2009E Die Erfassung der aktuellen Tivoli-Umgebung ist fehlgeschlagen. "
		+ "Die aktuelle Benutzer-ID verfügt nicht über alle erforderlichen Rollen. "
		+ "Melden Sie sich unter der Benutzer-ID eines Tivoli-Administrators an, "
		+ "dem die Rollen 'admin', 'super', 'install_client' und 'install_product' "
		+ "zugeordnet sind. Die Ausführung des Installationsassistenten kann nicht fortgesetzt werden." },
    { CMW2010E, "CMW2010E Das Installationsprogramm hat festgestellt, dass auf dem "
		+ "System bereits ein Tivoli-Server installiert ist. "
		+ "Die Installation kann erst fortgesetzt werden, wenn der "
		+ "Tivoli-Server deinstalliert worden ist." },
    { CMW2011E, "CMW2011E Die Erfassung der aktuellen Tivoli-Umgebung ist auf Grund eines "
		+ "fehlerhaften Objekts in der Tivoli-Datenbank fehlgeschlagen. "
		+ "\nFühren Sie den Befehl 'wchkdb -ux' aus, bevor Sie das Installationsprogramm "
		+ "erneut starten." },
    { CMW2012E, "CMW2012E Bei der Installation ist ein nicht behebbarer Fehler aufgetreten." },
    { CMW2013E, "CMW2013E Eine der Komponenten von Configuration Manager, "
		+ "die auf den ausgewählten Komponenten installiert sind, ist älter "
		+ "als Version 4.2. Zur Verwendung dieser Installation müssen Sie zumindest "
		+ "ein Upgrade auf Version 4.2 vornehmen. Die Ausführung des "
		+ "Installationsassistenten kann nicht fortgesetzt werden." },
  };
}
