/*
 * Provides Korean texts for the seven notification alerts as a ListResourceBundle that
 * ResourceBundle lookup matches to the "ko" language. The key constants identify the entries, and
 * CONTENTS pairs them with patterns whose numbered placeholders take the alert's values.
 * getContents returns that table so the base class can resolve each key.
 */
package com.ibm.itam.camt.common.notification.nls;

import java.util.ListResourceBundle;

public class NotificationMessages_ko extends ListResourceBundle {

      public static final String COPYRIGHT =
            "Licensed Materials - Property of IBM " +
             "IBM Tivoli Asset Compliance Center 5698-A86 " +
             "(C) Copyright IBM Corp. 2005, 2006. All Rights Reserved. " + 
             "US Government Users Restricted Rights - Use, duplication or " + 
             "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public static final String CLASS_NAME =
           "com.ibm.itam.camt.common.notification.nls.NotificationMessages_ko";
    
    /**
     * Each key equals its constant name and matches the keys in the other locale classes, so a
     * caller's key resolves in any locale.
     */
    public static final String TEMPLATE_LICENSE_ALERT = "TEMPLATE_LICENSE_ALERT";
    public static final String TEMPLATE_LICENSE_ALERT_EXACT_DATE = "TEMPLATE_LICENSE_ALERT_EXACT_DATE";
    public static final String TEMPLATE_CONTRACT_ALERT = "TEMPLATE_CONTRACT_ALERT";
    public static final String TEMPLATE_CONTRACT_ALERT_EXACT_DATE = "TEMPLATE_CONTRACT_ALERT_EXACT_DATE";
    public static final String TEMPLATE_GENERIC_ALERT = "TEMPLATE_GENERIC_ALERT";
    public static final String TEMPLATE_LICENSE_ALERT_PAST = "TEMPLATE_LICENSE_ALERT_PAST";
    public static final String TEMPLATE_CONTRACT_ALERT_PAST = "TEMPLATE_CONTRACT_ALERT_PAST";    

    /**
     * Because placeholders are indexed, a pattern may reorder them. The exact-date and generic
     * entries put {1} before {0} to suit Korean word order. If filled as java.text.MessageFormat
     * does with X and Y, the license exact-date body shows Y first and X second.
     */
    private static final Object[][] CONTENTS =
       {
         {TEMPLATE_LICENSE_ALERT,
          "IXUCM1200I 라이센스 경고\n\n {0} - {1}  {2}이(가) 당일로부터 {3}일 남았습니다."},      
             
         {TEMPLATE_LICENSE_ALERT_EXACT_DATE,
          "IXUCM1201I 라이센스 경고\n\n오늘이 {1} 당일이거나 이미 지났기 때문에 {0}이(가) 이 통지를 트리거했습니다."},
              
         {TEMPLATE_CONTRACT_ALERT,
          "IXUCM1202I 계약 경고\n\n {0} - {1}  {2}이(가) 당일로부터 {3}일 남았습니다."}, 
             
         {TEMPLATE_CONTRACT_ALERT_EXACT_DATE,
          "IXUCM1203I 계약 경고\n\n오늘이 {1} 당일이거나 이미 지났기 때문에 {0}이(가) 이 통지를 트리거했습니다."},

         {TEMPLATE_GENERIC_ALERT,
          "IXUCM1204I 일반 경고\n\n오늘이 {1} 당일이거나 이미 지났기 때문에 {0}이(가) 이 통지를 트리거했습니다."},

         {TEMPLATE_LICENSE_ALERT_PAST,
          "IXUCM1205I 라이센스 경고\n\n {0} - {1}  {2}은(는) 이미 지난 상태입니다."},      
                               
         {TEMPLATE_CONTRACT_ALERT_PAST,
          "IXUCM1206I 계약 경고\n\n {0} - {1}  {2}이(가) 이미 지난 상태입니다."}
        
       }; 

    

    /**
     * Returns the single static table shared by every instance of this bundle.
     */
    @Override
    public Object[][] getContents() {

        return CONTENTS;

    }

}
