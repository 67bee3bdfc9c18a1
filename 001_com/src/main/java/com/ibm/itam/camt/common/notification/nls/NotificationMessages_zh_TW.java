/*
 * Provides Traditional Chinese texts for the seven notification alerts as a ListResourceBundle
 * that ResourceBundle lookup chooses for the zh_TW locale. Each key constant names an entry in
 * CONTENTS, whose pattern starts with a message ID and a heading, then two newlines and a body
 * with numbered placeholders. getContents returns the table for the base class to resolve keys
 * from.
 */
package com.ibm.itam.camt.common.notification.nls;

import java.util.ListResourceBundle;

public class NotificationMessages_zh_TW extends ListResourceBundle {

      public static final String COPYRIGHT =
            "Licensed Materials - Property of IBM " +
             "IBM Tivoli Asset Compliance Center 5698-A86 " +
             "(C) Copyright IBM Corp. 2005, 2006. All Rights Reserved. " + 
             "US Government Users Restricted Rights - Use, duplication or " + 
             "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public static final String CLASS_NAME =
           "com.ibm.itam.camt.common.notification.nls.NotificationMessages_zh_TW";
    
    /**
     * Keys equal their constant names and match the other locale classes, so the same key finds
     * this text.
     */
    public static final String TEMPLATE_LICENSE_ALERT = "TEMPLATE_LICENSE_ALERT";
    public static final String TEMPLATE_LICENSE_ALERT_EXACT_DATE = "TEMPLATE_LICENSE_ALERT_EXACT_DATE";
    public static final String TEMPLATE_CONTRACT_ALERT = "TEMPLATE_CONTRACT_ALERT";
    public static final String TEMPLATE_CONTRACT_ALERT_EXACT_DATE = "TEMPLATE_CONTRACT_ALERT_EXACT_DATE";
    public static final String TEMPLATE_GENERIC_ALERT = "TEMPLATE_GENERIC_ALERT";
    public static final String TEMPLATE_LICENSE_ALERT_PAST = "TEMPLATE_LICENSE_ALERT_PAST";
    public static final String TEMPLATE_CONTRACT_ALERT_PAST = "TEMPLATE_CONTRACT_ALERT_PAST";

    /**
     * If filled as java.text.MessageFormat does, the values A, B, C and 10 make the license alert
     * body read " A - B  C 的期限只剩 10 天。" after the heading and a blank line.
     */
    private static final Object[][] CONTENTS =
       {
         {TEMPLATE_LICENSE_ALERT,
          "IXUCM1200I 授權警示\n\n {0} - {1}  {2} 的期限只剩 {3} 天。"},      
             
         {TEMPLATE_LICENSE_ALERT_EXACT_DATE,
          "IXUCM1201I 授權警示\n\n {0} 已觸發此通知，因為今天正是或已過 {1}。"},
              
         {TEMPLATE_CONTRACT_ALERT,
          "IXUCM1202I 契約警示\n\n {0} - {1}  {2} 的期限只剩 {3} 天。"}, 
             
         {TEMPLATE_CONTRACT_ALERT_EXACT_DATE,
          "IXUCM1203I 契約警示\n\n {0} 已觸發此通知，因為今天正是或已過 {1}。"},

         {TEMPLATE_GENERIC_ALERT,
          "IXUCM1204I 同屬警示\n\n {0} 已觸發此通知，因為今天正是或已過 {1}。"},

         {TEMPLATE_LICENSE_ALERT_PAST,
          "IXUCM1205I 授權警示\n\n {0} - {1}  {2} 已過期。"},      
                               
         {TEMPLATE_CONTRACT_ALERT_PAST,
          "IXUCM1206I 契約警示\n\n {0} - {1}  {2} 已過期。"}
        
       }; 

    /**
     * Returns the static table itself, so its rows must stay unchanged.
     */
    @Override
    public Object[][] getContents() {

        return CONTENTS;

    }

}
