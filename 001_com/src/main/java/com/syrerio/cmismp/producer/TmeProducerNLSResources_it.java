/*
 * Supplies Italian text for the installer's discovery screens and common messages through Java's
 * ListResourceBundle. The _it suffix on the class name lets ResourceBundle.getBundle choose it for
 * an Italian locale. The base class reads the key/value pairs returned by getContents and answers
 * getString lookups from them. The public String constants repeat each key so callers can name a
 * message without typing the literal. Each constant's value must equal a key in the contents
 * table, or the lookup throws MissingResourceException.
 */
package com.syrerio.cmismp.producer;

import java.util.ListResourceBundle;

/**
 * This class contains the strings for the Discovery screens and some
 * common messages.
 * 
 */
public class TmeProducerNLSResources_it extends ListResourceBundle {

   /**
    * Get the contents object (required)
    * 
    * @return contents
    */
   public Object[][] getContents() { return contents; }


   /**
    * Kept as a plain constant outside the contents table, so no bundle lookup ever returns it.
    */
   public static final String COPYRIGHT = "Licensed Materials - Property of Example Software\n" +
      "5724-C06\n" + "(C)Copyright Example Software 2001, 2002. All Rights Reserved.\n" + 
      "US Government Users Restricted Rights - Use, duplication or\n" +
      "disclosure restricted by GSA ADP Schedule Contract with Example Software.\n\n";


   /**
    * Each row is a key followed by its Italian text, and the base class turns the rows into its
    * key-to-text lookup. In the File_* texts, {0} is filled with the file name, and
    * File_XML_Tag_Missing also takes {1}, the tag that was not found. The CMW2013E text writes its
    * apostrophe doubled, which a MessageFormat pass turns into one.
    */
   private static final Object[][] contents = { 

      {"Ok", "OK"},
      {"Cancel", "Annulla"},

      {"Tme_Discovery_Working", "Rilevamento software installato, attendere..."}, //$NON-NLS-1$  
      {"Producer_Working", "L'installazione sta analizzando l'ambiente; attendere..."}, //$NON-NLS-1$

      {"Nothing_To_Do", "CMW2000I Nessuna operazione necessaria"}, //$NON-NLS-1$
      {"TMR_Server_no_Oserv", "CMW2001W Uno script setup_env esiste sul computer ma "
            + " Tivoli Object Dispatcher non Ã¨ in esecuzione. " //$NON-NLS-1$
            + "Se si continua l'installazione e un'installazione di Tivoli in funzione " //$NON-NLS-1$
            + "Ã¨ presente su questa macchina, verrÃ\u00a0 eliminata."}, //$NON-NLS-1$

      {"File_Not_Found", "CMW2002E Il file {0} non Ã¨ stato trovato."}, //$NON-NLS-1$
      {"File_Not_Readable", "CMW2003E Impossibile leggere il file {0}."}, //$NON-NLS-1$
      {"File_Is_Empty", "CMW2004E Il file {0} Ã¨ vuoto."}, //$NON-NLS-1$
      {"File_Xml_Error", "CMW2005E Errore di analisi del file {0}. " //$NON-NLS-1$
            + "Verificare che il file sia un file XML valido."}, //$NON-NLS-1$
      {"File_XML_Tag_Missing", "CMW2006E Il file {0} non contiene una tag XML " //$NON-NLS-1$
            + "obbligatoria. La tag non Ã¨ stata trovata: {1}"}, //$NON-NLS-1$

      {"CMW2007E", "CMW2007E La rilevazione dell'ambiente Tivoli corrente " //$NON-NLS-1$
            + "non Ã¨ riuscita. Questo programma deve essere eseguito " //$NON-NLS-1$ 
            + "sul server Tivoli. L'installazione guidata non puÃ² continuare."}, //$NON-NLS-1$

      {"CMW2008E", "CMW2008E Il rilevamento dell'ambiente Tivoli corrente " //$NON-NLS-1$
            + "non Ã¨ riuscito. La versione di Tivoli Management Framework " //$NON-NLS-1$
            + "installata su questo TMR Ã¨ precedente alla versione 3.6.5. " //$NON-NLS-1$
            + " Per utilizzare questa installazione Ã¨ necessario aggiornarla " //$NON-NLS-1$
            + "almeno alla versione 3.6.5. L'installazione guidata non puÃ² continuare."}, //$NON-NLS-1$

      {"CMW2009E", "CMW2009E Rilevamento dell'ambiente Tivoli corrente non riuscito. " //$NON-NLS-1$
            + "L'ID utente corrente non dispone di tutti i ruoli assegnati " //$NON-NLS-1$               
            + "richiesti. Collegarsi con un ID utente dell'amministratore Tivoli " //$NON-NLS-1$
            + "con ruoli di admin, super, install_client e install_product. " //$NON-NLS-1$
            + "L'installazione guidata non puÃ² continuare."}, //$NON-NLS-1$  

      {"CMW2010E", "CMW2010E Il programma di installazione ha rilevato un server " //$NON-NLS-1$
            + "Tivoli giÃ\u00a0 installato sul sistema. L'installazione non puÃ² " //$NON-NLS-1$
            + "continuare se non viene disinstallato il server Tivoli."}, //$NON-NLS-1$
            
      {"CMW2011E", "CMW2011E Il rilevamento dell'ambiente Tivoli corrente " //$NON-NLS-1$
            + "non Ã¨ riuscito in quanto alcuni oggetti del database Tivoli sono danneggiati.\n" //$NON-NLS-1$
            + "Eseguire il comando 'wchkdb -ux' prima di avviare nuovamente il programma di " //$NON-NLS-1$
            + "installazione."}, //$NON-NLS-1$
            
      {"CMW2012E", "CMW2012E Il motore di installazione ha rilevato un errore " //$NON-NLS-1$
            + "irreversibile."}, //$NON-NLS-1$
            
      {"CMW2013E", "CMW2013E Uno dei componenti di Configuration Manager " //$NON-NLS-1$
            + "installato sui Nodi gestiti selezionati Ã¨ obsoleto rispetto alla " //$NON-NLS-1$
            + "versione 4.2. \u00c3\u02c6 necessario aggiornare almeno alla versione 4.2 " //$NON-NLS-1$
            + "per utilizzare questa installazione. L''installazione guidata " //$NON-NLS-1$
            + "non puÃ² continuare."}, //$NON-NLS-1$

   };


   /**
    * Button label keys; looking up Ok yields "OK" in this bundle.
    */
   public static final String Ok = "Ok";
   public static final String Cancel = "Cancel";

   /**
    * Progress text keys, shown while installed software is detected and while the environment is
    * analysed.
    */
   public static final String Tme_Discovery_Working = "Tme_Discovery_Working";
   public static final String Producer_Working = "Producer_Working";

   /**
    * Nothing_To_Do is an informational message; TMR_Server_no_Oserv warns that continuing may
    * delete an existing installation on the machine.
    */
   public static final String Nothing_To_Do = "Nothing_To_Do";
   public static final String TMR_Server_no_Oserv = "TMR_Server_no_Oserv";

   /**
    * File-check keys; each matching text takes the file name as {0}.
    */
   public static final String File_Not_Found = "File_Not_Found";
   public static final String File_Not_Readable = "File_Not_Readable";
   public static final String File_Is_Empty = "File_Is_Empty";
   public static final String File_Xml_Error = "File_Xml_Error";
   public static final String File_XML_Tag_Missing = "File_XML_Tag_Missing";
   
   /**
    * From here on the key is the message code itself, so the constant name, the key and the code
    * at the start of the text are all the same string.
    */
   public static final String CMW2007E = "CMW2007E";
   public static final String CMW2008E = "CMW2008E";
   public static final String CMW2009E = "CMW2009E";
   public static final String CMW2010E = "CMW2010E";
   public static final String CMW2011E = "CMW2011E";
   public static final String CMW2012E = "CMW2012E";
   public static final String CMW2013E = "CMW2013E";

}
