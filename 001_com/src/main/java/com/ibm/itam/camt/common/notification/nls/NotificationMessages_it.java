/*
 * Supplies the Italian text for seven notification alert messages as a ListResourceBundle, which
 * ResourceBundle lookup chooses for locales whose language is "it". The key constants name the
 * entries, CONTENTS pairs each key with its pattern, and getContents hands that table to the base
 * class, which answers getString and getObject calls from it. Each pattern starts with a message
 * ID and a short heading, then two newlines and a body with numbered placeholders.
 */
package com.ibm.itam.camt.common.notification.nls;

import java.util.ListResourceBundle;

public class NotificationMessages_it extends ListResourceBundle {

      public static final String COPYRIGHT =
            "Materiale su licenza - Proprietà di IBM " +
             "IBM Tivoli Asset Compliance Center 5698-A86 " +
             "(C) Copyright IBM Corp. 2005, 2006. Tutti i diritti riservati. " + 
             "Limitazioni previste per gli utenti del Governo degli Stati Uniti - " + 
             "L'uso, la duplicazione o la divulgazione sono limitati dal GSA ADP " + 
             "Schedule Contract con la IBM Corp.";

    public static final String CLASS_NAME =
           "com.ibm.itam.camt.common.notification.nls.NotificationMessages_it";
    
    /**
     * Each key's value equals its own name. The same seven keys appear in the other locale classes
     * of this bundle, so one key finds the matching text in any locale.
     */
    public static final String TEMPLATE_LICENSE_ALERT = "TEMPLATE_LICENSE_ALERT";
    public static final String TEMPLATE_LICENSE_ALERT_EXACT_DATE = "TEMPLATE_LICENSE_ALERT_EXACT_DATE";
    public static final String TEMPLATE_CONTRACT_ALERT = "TEMPLATE_CONTRACT_ALERT";
    public static final String TEMPLATE_CONTRACT_ALERT_EXACT_DATE = "TEMPLATE_CONTRACT_ALERT_EXACT_DATE";
    public static final String TEMPLATE_GENERIC_ALERT = "TEMPLATE_GENERIC_ALERT";
    public static final String TEMPLATE_LICENSE_ALERT_PAST = "TEMPLATE_LICENSE_ALERT_PAST";
    public static final String TEMPLATE_CONTRACT_ALERT_PAST = "TEMPLATE_CONTRACT_ALERT_PAST";    

    /**
     * Row order does not matter because lookup is by key. If filled as java.text.MessageFormat
     * does, the arguments A, B, C and 30 turn the first pattern into its heading, a blank line,
     * then " A - B  C è inferiore ai giorni 30."
     */
    private static final Object[][] CONTENTS =
       {
         {TEMPLATE_LICENSE_ALERT,
          "IXUCM1200I Avviso licenza\n\n {0} - {1}  {2} è inferiore ai giorni {3}."},      
             
         {TEMPLATE_LICENSE_ALERT_EXACT_DATE,
          "IXUCM1201I L'avviso di licenza\n\n {0} ha attivato la notifica perché oggi è il o dopo {1}."},
              
         {TEMPLATE_CONTRACT_ALERT,
          "IXUCM1202I L'avviso di contratto\n\n {0} - {1}  {2} è inferiore a {3} giorni da oggi."}, 
             
         {TEMPLATE_CONTRACT_ALERT_EXACT_DATE,
          "IXUCM1203I L'allarme contratto\n\n {0} ha attivato questa notifica perché oggi è il o è stato superato il {1}."},

         {TEMPLATE_GENERIC_ALERT,
          "IXUCM1204I L'avviso generico\n\n {0} ha attivato questa notifica perché oggi è il o è stato superato il {1}."},

         {TEMPLATE_LICENSE_ALERT_PAST,
          "IXUCM1205I L'Avviso licenza\n\n {0} - {1}  {2} è nel passato."},      
                               
         {TEMPLATE_CONTRACT_ALERT_PAST,
          "IXUCM1206I L'avviso contratto\n\n {0} - {1}  {2} è nel passato."}
        
       }; 

    

    /**
     * Returns the one static table, so every instance shares it and its rows must stay unchanged
     * at run time.
     */
    @Override
    public Object[][] getContents() {

        return CONTENTS;

    }

}
