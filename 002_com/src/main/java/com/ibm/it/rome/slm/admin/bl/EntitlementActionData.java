package com.ibm.it.rome.slm.admin.bl;

/**
 *
 * Container class for entitlement data
 *
 */

public class EntitlementActionData
{
   private Boolean productMonitorEnabled;


   public EntitlementActionData()
   {
      // Starts as disabled, which matches the default used by mergeWithDefault.
      this.productMonitorEnabled = new Boolean(false);
   }

   /**
    * @param enforcementLevel ignored
    * @param runOffline ignored
    * @param productMonitorEnabled the product monitoring status
    */
   public EntitlementActionData(Integer enforcementLevel,
							   Boolean runOffline,
							   Boolean productMonitorEnabled)
   {
	  // Only the monitoring flag is stored; the other two arguments are dropped.
	  this.productMonitorEnabled = productMonitorEnabled;
   }


   /**
    * @param productMonitorEnabled the product monitoring status
    */
   public EntitlementActionData( Boolean productMonitorEnabled)
   {
	  this.productMonitorEnabled = productMonitorEnabled;
   }

   /**
    * Always returns ENFORCEMENT_LEVEL_NEVER.
    */
   public Integer getEnforcementLevel()
   {
	  return new Integer( Entitlement.ENFORCEMENT_LEVEL_NEVER);
   }

   /**
    * Always returns true.
    */
   public Boolean getRunOffline()
   {
	  return Boolean.TRUE;
   }

   public Boolean getProductMonitorEnabled()
   {
	  return productMonitorEnabled;
   }

   /**
    * Does nothing.
    */
   public void setEnforcementLevel( Integer enforcementLevel)
   {
   }

   /**
    * Does nothing.
    */
   public void setRunOffline( Boolean runOffline)
   {
   }

   public void setProductMonitorEnabled( Boolean productMonitorEnabled)
   {
	  this.productMonitorEnabled = productMonitorEnabled;
   }


   /**
    * Folds in products that have no entitlement, which count as disabled. A true value then
    * becomes null for "mixed"; false or null stays as it is.
    */
   public void mergeWithDefault()
   {
	  if(productMonitorEnabled != null && productMonitorEnabled.booleanValue() == true)
		 productMonitorEnabled = null; // mixed with the default (disabled) value
   }

   public String toString()
   {
	  StringBuffer buffer = new StringBuffer();
	  buffer.append("[productMonitorEnabled=");
	  buffer.append(productMonitorEnabled);
	  buffer.append(']');
	  return buffer.toString();
   }

}
