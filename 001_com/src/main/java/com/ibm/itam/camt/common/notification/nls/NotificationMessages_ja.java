/*
 * Holds the Japanese texts of the seven alert notifications as a ListResourceBundle that
 * ResourceBundle lookup selects for the "ja" language. The keys are the constants declared here.
 * CONTENTS maps each key to a pattern made of a message ID, a heading, a blank line and a body,
 * and getContents passes that table to the base class for lookup by key.
 */
package com.ibm.itam.camt.common.notification.nls;

import java.util.ListResourceBundle;

public class NotificationMessages_ja extends ListResourceBundle {

      public static final String COPYRIGHT =
            "Licensed Materials - Property of IBM " +
             "IBM Tivoli Asset Compliance Center 5698-A86 " +
             "(C) Copyright IBM Corp. 2005, 2006. All Rights Reserved.";

    /**
     * Fully qualified name of this class, the same text as its package plus its class name.
     */
    public static final String CLASS_NAME =
           "com.ibm.itam.camt.common.notification.nls.NotificationMessages_ja";
    
    public static final String TEMPLATE_LICENSE_ALERT = "TEMPLATE_LICENSE_ALERT";
    public static final String TEMPLATE_LICENSE_ALERT_EXACT_DATE = "TEMPLATE_LICENSE_ALERT_EXACT_DATE";
    public static final String TEMPLATE_CONTRACT_ALERT = "TEMPLATE_CONTRACT_ALERT";
    public static final String TEMPLATE_CONTRACT_ALERT_EXACT_DATE = "TEMPLATE_CONTRACT_ALERT_EXACT_DATE";
    public static final String TEMPLATE_GENERIC_ALERT = "TEMPLATE_GENERIC_ALERT";
    public static final String TEMPLATE_LICENSE_ALERT_PAST = "TEMPLATE_LICENSE_ALERT_PAST";
    public static final String TEMPLATE_CONTRACT_ALERT_PAST = "TEMPLATE_CONTRACT_ALERT_PAST";
        

    /**
     * Placeholders are numbered, not positional, so {0} through {3} may sit anywhere in a
     * sentence. Each pattern keeps the same message ID as the matching key in the other locale
     * classes, for example IXUCM1202I for TEMPLATE_CONTRACT_ALERT.
     */
    private static final Object[][] CONTENTS =
       {
         {TEMPLATE_LICENSE_ALERT,
          "IXUCM1200I ライセンス・アラート\n\n {0} - {1}  {2} は、今日より {3} 日前になっています。"},      
             
         {TEMPLATE_LICENSE_ALERT_EXACT_DATE,
          "IXUCM1201I ライセンス・アラート\n\n {0} は、今日が {1} 日以降なので、この通知を出しました。"},
              
         {TEMPLATE_CONTRACT_ALERT,
          "IXUCM1202I 契約アラート\n\n {0} - {1}  {2} は、今日より {3} 日前になっています。"}, 
             
         {TEMPLATE_CONTRACT_ALERT_EXACT_DATE,
          "IXUCM1203I 契約アラート\n\n {0} は、 今日が {1} 日以降なので、この通知を出しました。"},

         {TEMPLATE_GENERIC_ALERT,
          "IXUCM1204I 総称アラート\n\n {0} は、今日が {1} 日以降なので、この通知を出しました。"},

         {TEMPLATE_LICENSE_ALERT_PAST,
          "IXUCM1205I ライセンス・アラート\n\n {0} - {1}  {2} が過ぎています。"},      
                               
         {TEMPLATE_CONTRACT_ALERT_PAST,
          "IXUCM1206I 契約アラート\n\n {0} - {1}  {2} が過ぎています。"}
                
       }; 

   

    /**
     * Gives the base class the shared static table, which must not be modified after loading.
     */
    @Override
    public Object[][] getContents() {

        return CONTENTS;

    }

}
