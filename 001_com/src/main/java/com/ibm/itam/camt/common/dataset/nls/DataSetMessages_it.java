/*
 * Supplies Italian texts for the three dataset error keys, chosen by ResourceBundle lookup for
 * Italian locales ahead of the base DataSetMessages.
 */
package com.ibm.itam.camt.common.dataset.nls;

import java.util.ListResourceBundle;

/** Italian resource bundle for the dataset error messages. */
public class DataSetMessages_it extends ListResourceBundle
{
  static public final String COPYRIGHT       =
    "Materiale su licenza - " +
    "Proprietà di IBM " +
    "IBM Tivoli Asset Compliance Center " +
    "5698-A86 " +
    "(C) Copyright IBM Corp. 2005, 2006. " +
    "Tutti i diritti riservati. " +
    "Limitazioni previste per gli utenti del Governo degli Stati Uniti - L'uso, " +
    "la duplicazione o la divulgazione sono limitati dal GSA ADP Schedule " +
    "Contract con la IBM Corp.";

  /**
   * CLASS_NAME repeats this class's fully qualified name, including the _it suffix by which
   * ResourceBundle matches the Italian locale.
   */
  static public final String CLASS_NAME      = "com.ibm.itam.camt.common.dataset.nls.DataSetMessages_it";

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
   * Each message is split over two literals joined with +, which forms one constant string, so the
   * stored value is a single message with one {0}.
   */
  private static final Object[][] CONTENTS       = {

  // LOCALE SPECIFIC EXCEPTIONS
  { ROW_INDEX_ERROR, 
          "IXUSC1030E L'indice analitico delle righe\n {0}, " +
          "non è valido." },
  { COLUMN_NAME_ERROR, 
          "IXUSC1031E Il nome della colonna,\n {0}, " +
          "non è stato trovato nei metadati." },
  { COLUMN_INDEX_ERROR, 
          "IXUSC1032E L'indice analitico delle colonne,\n {0}, " +
          "non è valido." },

  };

  public Object[][] getContents()
  {
    return CONTENTS;
  }
}
