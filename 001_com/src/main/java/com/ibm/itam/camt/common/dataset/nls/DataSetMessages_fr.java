/*
 * Supplies French texts for the three dataset error keys; a French locale request resolves here
 * first, and any key absent here is taken from the base DataSetMessages.
 */
package com.ibm.itam.camt.common.dataset.nls;

import java.util.ListResourceBundle;

/** French resource bundle for the dataset error messages. */
public class DataSetMessages_fr extends ListResourceBundle
{
  static public final String COPYRIGHT       =
    "Eléments sous licence - " +
    "Propriété d'IBM " +
    "IBM Tivoli Asset Compliance Center " +
    "5698-A86 " +
    "(C) Copyright IBM Corp. 2005, 2006. " +
    "Tous droits réservés. " +
    "US Government Users Restricted Rights - " +
    "Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract with IBM Corp.";

  static public final String CLASS_NAME      = "com.ibm.itam.camt.common.dataset.nls.DataSetMessages_fr";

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
   * Unlike the base texts, these drop the commas around {0}, yet keep the same keys, message ids
   * and placeholder; the trailing comma after the last row adds no entry.
   */
  private static final Object[][] CONTENTS       = {

  // LOCALE SPECIFIC EXCEPTIONS
  { ROW_INDEX_ERROR,
          "IXUSC1030E L'index de ligne\n {0} n'est pas valide." },
  { COLUMN_NAME_ERROR,
          "IXUSC1031E Le nom de colonne\n {0} est introuvable dans les métadonnées." },
  { COLUMN_INDEX_ERROR,
          "IXUSC1032E L'index de colonne\n {0} n'est pas valide." },

  };

  public Object[][] getContents()
  {
    return CONTENTS;
  }
}
