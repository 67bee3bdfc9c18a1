package com.ibm.wizard.platform.as400;

import com.installshield.wizard.WizardBeanCondition;
import com.installshield.wizard.WizardBuilderSupport;

import java.util.Dictionary;

/**
 * Condition bean that is met when the primary language of the target OS/400
 * system matches one of the configured language IDs.
 */
public class os400PrimaryLanguageWizardCondition extends WizardBeanCondition
{
   /**
    * Condition bean met when the target system's primary language equals any configured ID.
    */
   private static final String copyright = "(C) Copyright Example Vendor 2002.";

   private String[] langID               = new String[0];
   private boolean met;
   private boolean ranCheck              = false;


   public boolean evaluateTrueCondition() 
   {
      // The system is queried once per instance, and the result is cached for later calls.
      // Changing langID after the first evaluation has no effect.
      if (ranCheck == false)
      {
         ranCheck = true;
         prodInfo thisprod = new prodInfo("*OPSYS", "*BASE");
         thisprod.retrieveInfo();
         // An empty langID list always gives false. Matching is an exact, case-sensitive equals
         // against getPrimLang().
         met = false;
         for (int i=0; i < langID.length; i++)
         {
            if (thisprod.getPrimLang().equals(langID[i]))
            {
               met = true;
            }
         }
      }
      return met;
   }
   
   public void build(WizardBuilderSupport abs)
   {

       // Adds the shared platform classes to the build so the condition can run at install time.
       IBMAS400PpkUtils.addDependentClasses(abs);

   }

   /**
    * Returns a description of this condition bean, suitable for display to the
    * user in a list or table.
    *
    * @return A description of this condition bean.
    */
   public String describe()
   {
      String pos  = "must be ";
      String neg  = "must not be ";
      String temp = "";
      // evaluate value 1 means the condition is used positively
      if (getEvaluate() == 1)
      {
         temp = pos;
      }
      else
      {
         temp = neg;
      }
      // IDs are joined with " or " after the sense prefix. For example, a positive bean with IDs A
      // and B describes as "must be A or B".
      for (int i=0; i < langID.length; i++)
      {
         if (i > 0)
         {
            temp = new StringBuffer(temp).append(" or ").toString();
         }
         temp = new StringBuffer(temp).append(langID[i]).toString();
      }      
      return temp;
    
   }

   /**
    * Returns the default name for this condition bean.
    *
    * @return Default name of this condition bean.
    */
   public String defaultName()
   {
      return "OS/400 Primary Language"; //$NON-NLS-1$
   }

   /**
    * Returns a string representation of this object for display purposes.
    *
    * @return String representation of this object.
    */
   public String toString()
   {
      return defaultName();
   } 
    
   /**
    * Sets the language ID.
    *
    * 
    * @param s String value for the language ID.
    */ 
   public void setLangID(String[ ] s)
   {
      // The array is stored by reference, not copied, so a null value makes evaluation and
      // describe throw.
      this.langID = s;
   }
    
   /**                  
    * Returns the language ID.
    *
    * @return Language ID list.
    */      
   public String[ ] getLangID()
   {
      return langID;
   }

   /**
    * This method creates hashtable entries for the bean category.
    * 
    */
   public Dictionary buildCategories()
   {
      Dictionary buildCategories = super.buildCategories();
      // Registers the bean under the os400ppk category, with an empty value.
      buildCategories.put("os400ppk", ""); //$NON-NLS-1$ //$NON-NLS-2$
      return buildCategories;
   }

}
