/*
 * Supplies Brazilian Portuguese texts for seven alert notifications as a ListResourceBundle, which
 * ResourceBundle lookup chooses for the pt_BR locale. CONTENTS pairs each key constant with a
 * pattern made of a message ID, a heading, two newlines and a body with numbered placeholders.
 * getContents hands the table to the base class, which resolves keys from it.
 */
package com.ibm.itam.camt.common.notification.nls;

import java.util.ListResourceBundle;

public class NotificationMessages_pt_BR extends ListResourceBundle {

      public static final String COPYRIGHT =
            "Materiais Licenciados - Propriedade da IBM " + 
            "IBM Tivoli Asset Compliance Center 5698-A86 " + 
             "(C) Copyright IBM Corp. 2005, 2006. Todos os Direitos Reservados. " + 
             "Direitos Restritos para Usuários do Governo dos Estados Unidos - " + 
             "Uso, duplicação ou divulgação restritos pelo documento GSA ADP " + 
             "Schedule Contract com a IBM Corp.";

    /**
     * Fully qualified class name, built from this file's package and class declaration. The _pt_BR
     * suffix names both language and country.
     */
    public static final String CLASS_NAME =
           "com.ibm.itam.camt.common.notification.nls.NotificationMessages_pt_BR";
    
    /**
     * Key strings are identical to their constant names and to the keys in the other locale
     * classes.
     */
    public static final String TEMPLATE_LICENSE_ALERT = "TEMPLATE_LICENSE_ALERT";
    public static final String TEMPLATE_LICENSE_ALERT_EXACT_DATE = "TEMPLATE_LICENSE_ALERT_EXACT_DATE";
    public static final String TEMPLATE_CONTRACT_ALERT = "TEMPLATE_CONTRACT_ALERT";
    public static final String TEMPLATE_CONTRACT_ALERT_EXACT_DATE = "TEMPLATE_CONTRACT_ALERT_EXACT_DATE";
    public static final String TEMPLATE_GENERIC_ALERT = "TEMPLATE_GENERIC_ALERT";
    public static final String TEMPLATE_LICENSE_ALERT_PAST = "TEMPLATE_LICENSE_ALERT_PAST";
    public static final String TEMPLATE_CONTRACT_ALERT_PAST = "TEMPLATE_CONTRACT_ALERT_PAST";

    /**
     * If filled as java.text.MessageFormat does, the values A, B, C and 7 turn
     * TEMPLATE_CONTRACT_ALERT into a heading, a blank line and " A - B  C está 7 dias próximos de
     * hoje."
     */
    private static final Object[][] CONTENTS =
       {
         {TEMPLATE_LICENSE_ALERT,
          "IXUCM1200I O Alerta de Licença\n\n {0} - {1}  {2} está {3} dias próximos de hoje."},      
             
         {TEMPLATE_LICENSE_ALERT_EXACT_DATE,
          "IXUCM1201I O Alerta de Licença\n\n {0} acionou esta notificação porque hoje é ou passou de {1}."},
              
         {TEMPLATE_CONTRACT_ALERT,
          "IXUCM1202I O Alerta de Contrato\n\n {0} - {1}  {2} está {3} dias próximos de hoje."}, 
             
         {TEMPLATE_CONTRACT_ALERT_EXACT_DATE,
          "IXUCM1203I O Alerta de Contrato\n\n {0} acionou esta notificação porque hoje é ou passou de {1}."},

         {TEMPLATE_GENERIC_ALERT,
          "IXUCM1204I O Alerta Genérico\n\n {0} acionou esta notificação porque hoje é ou passou de {1}."},

         {TEMPLATE_LICENSE_ALERT_PAST,
          "IXUCM1205I O Alerta de Licença\n\n {0} - {1}  {2} já passou."},      
                               
         {TEMPLATE_CONTRACT_ALERT_PAST,
          "IXUCM1206I O Alerta de Contrato\n\n {0} - {1}  {2} já passou."}
        
       }; 

 

    /**
     * Returns the static table itself, so its rows must stay unchanged once loaded.
     */
    @Override
    public Object[][] getContents() {

        return CONTENTS;

    }

}
