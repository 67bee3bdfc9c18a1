/*
 * Holds Simplified Chinese texts for the seven notification alerts as a ListResourceBundle that
 * ResourceBundle lookup picks for the zh_CN locale. The key constants name the entries, and
 * CONTENTS maps each to a pattern led by a message ID and a heading. getContents passes that table
 * to the base class, which answers lookups by key.
 */
package com.ibm.itam.camt.common.notification.nls;

import java.util.ListResourceBundle;

public class NotificationMessages_zh_CN extends ListResourceBundle {

      public static final String COPYRIGHT =
            "Licensed Materials - Property of IBM " +
             "IBM Tivoli Asset Compliance Center 5698-A86 " +
             "(C) Copyright IBM Corp. 2005, 2006. All Rights Reserved. " + 
             "US Government Users Restricted Rights - Use, duplication or " + 
             "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Fully qualified name of this class as a string.
     */
    public static final String CLASS_NAME =
           "com.ibm.itam.camt.common.notification.nls.NotificationMessages_zh_CN";
    
    public static final String TEMPLATE_LICENSE_ALERT = "TEMPLATE_LICENSE_ALERT";
    public static final String TEMPLATE_LICENSE_ALERT_EXACT_DATE = "TEMPLATE_LICENSE_ALERT_EXACT_DATE";
    public static final String TEMPLATE_CONTRACT_ALERT = "TEMPLATE_CONTRACT_ALERT";
    public static final String TEMPLATE_CONTRACT_ALERT_EXACT_DATE = "TEMPLATE_CONTRACT_ALERT_EXACT_DATE";
    public static final String TEMPLATE_GENERIC_ALERT = "TEMPLATE_GENERIC_ALERT";
    public static final String TEMPLATE_LICENSE_ALERT_PAST = "TEMPLATE_LICENSE_ALERT_PAST";
    public static final String TEMPLATE_CONTRACT_ALERT_PAST = "TEMPLATE_CONTRACT_ALERT_PAST";        

    /**
     * The range and past patterns use a full-width dash between {0} and {1}. Placeholder counts
     * match the other locales: four in the two range alerts, two in the exact-date and generic
     * alerts, and three in the two past alerts.
     */
    private static final Object[][] CONTENTS =
       {
         {TEMPLATE_LICENSE_ALERT,
          "IXUCM1200I 许可证警报\n\n {0} － {1}  {2} 小于自今天开始算起的 {3} 天。"},      
             
         {TEMPLATE_LICENSE_ALERT_EXACT_DATE,
          "IXUCM1201I 许可证警报\n\n {0} 触发了此通知，因为今天是或晚于 {1}。"},
              
         {TEMPLATE_CONTRACT_ALERT,
          "IXUCM1202I 合同警报\n\n {0} － {1}  {2} 小于自今天开始算起的 {3} 天。"}, 
             
         {TEMPLATE_CONTRACT_ALERT_EXACT_DATE,
          "IXUCM1203I 合同警报\n\n {0} 触发了此通知，因为今天是或晚于 {1}。"},

         {TEMPLATE_GENERIC_ALERT,
          "IXUCM1204I 类属警报\n\n {0} 触发了此通知，因为今天是或晚于 {1}。"},

         {TEMPLATE_LICENSE_ALERT_PAST,
          "IXUCM1205I 许可证警报\n\n {0} － {1}  {2} 是过去的日期。"},      
                               
         {TEMPLATE_CONTRACT_ALERT_PAST,
          "IXUCM1206I 合同警报\n\n {0} － {1}  {2} 是过去的日期。"}
        
       }; 

    /**
     * Returns the one static table shared by all instances.
     */
    @Override
    public Object[][] getContents() {

        return CONTENTS;

    }

}
