/*
 * Supplies German texts for the same three dataset error keys; a German locale lookup finds this
 * class before falling back to the base DataSetMessages.
 */
package com.ibm.itam.camt.common.dataset.nls;

import java.util.ListResourceBundle;

/** German resource bundle for the dataset error messages. */
public class DataSetMessages_de extends ListResourceBundle
{
  static public final String COPYRIGHT       =
    "Lizenzmaterial - Eigentum der IBM IBM Tivoli Asset Compliance Center " +
    "5698-A86 (C) Copyright IBM Corp. 2005, 2006. " +
    "Alle Rechte vorbehalten.";

  static public final String CLASS_NAME      = "com.ibm.itam.camt.common.dataset.nls.DataSetMessages_de";

  //
  // IS ITAM Dataset Exceptions
  //

  //
  // Supported exception keys for exception construction immediately below
  //
  static public final String ROW_INDEX_ERROR           = "ROW_INDEX_ERROR";
  static public final String COLUMN_NAME_ERROR         = "COLUMN_NAME_ERROR";
  static public final String COLUMN_INDEX_ERROR        = "COLUMN_INDEX_ERROR";
  /**
   * Keys must equal the base class's key strings for lookups to resolve here, and the message ids
   * stay unchanged; the trailing comma after the last row is allowed by Java array initializers
   * and adds no entry.
   */
  private static final Object[][] CONTENTS       = {

  // LOCALE SPECIFIC EXCEPTIONS
  { ROW_INDEX_ERROR, 
          "IXUSC1030E Der Zeilenindex\n {0} ist nicht g\u00fcltig." },
  { COLUMN_NAME_ERROR, 
          "IXUSC1031E Der Spaltenname\n {0} wurde in den Metadaten nicht gefunden." },
  { COLUMN_INDEX_ERROR, 
          "IXUSC1032E Der Spaltenindex\n {0} ist nicht g\u00fcltig." },

  };

  /**
   * Returns the shared static table, from which ListResourceBundle builds its key map on first
   * lookup, throwing NullPointerException if any key or value is null.
   */
  public Object[][] getContents()
  {
    return CONTENTS;
  }
}
