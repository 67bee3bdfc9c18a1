/*
 * Queues a generic command to run. `execute` builds a `ConsumeRunTLMGenericCommand` from the
 * resolved command and description and adds it to `ConsumerStore`, depending on the item that was
 * last before it. `build` registers the generic consumable and action classes, caching them in
 * static fields, together with `ConsumeRunTLMGenericCommand`.
 */
package com.ibm.it.rome.slm.install.wizardx.producers;

import com.ibm.it.rome.slm.install.product.consumables.ConsumeRunTLMGenericCommand;
import com.installshield.util.FileUtils;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.syrerio.cmismp.consumer.model.ConsumerStore;
import com.syrerio.cmismp.wizard.producers.CommonWizardProducer;

/*
 * Producer object for the ConsumeRunTLMGenericCommand
 */

public class RunTLMGenericCommandProducer extends CommonWizardProducer
{
  public static final String CR = "(C) Copyright IBM Corporation 2005. All rights reserved.";
     
  static Class consumableClass;
  static Class actionClass;
  
  /**
   * Both default to null; the getters used by `execute` turn null into "".
   */
  private String command = null;
  private String description = null;
  
  public void execute(WizardBeanEvent event)
  {
    logEvent( this, "dbg", "RunTLMGenericCommandProducer execute Enter.");        
    consumable = new ConsumeRunTLMGenericCommand(getRealCommand(), getRealDescription());
      
    // Read before `addToConsumerStore` so the dependency points at the earlier last item; an empty
    // store means no dependency.
    String lastKey = null;
    if ( ConsumerStore.getSize() > 0 )
      lastKey = ConsumerStore.getLastKey();
      
    addToConsumerStore();

    if(lastKey!=null)
      ConsumerStore.addToItemDependFrom( getBeanId(),  lastKey); 
    
    logEvent( this, "dbg", "RunTLMGenericCommandProducer execute Exit.");        
  }
  
  private String getRealCommand()
  {
    // The whole command string, arguments included, is canonized as one path after variable
    // resolution.
    return ((command != null) ? (FileUtils.canonizePath(resolveString(command))) : "");
  }	
  
  private String  getRealDescription()
  { 
    return ((description != null) ? resolveString(description) : "");
  }
  
    public String getCommand()
  {
    return command;
  }

  public void setCommand(String command)
  {
    this.command = command;
  }
  
  public String getDescription()
  {
    return description;
  }

  public void setDescription(String description)
  {
    this.description= description;
  }
  
  /**
   * Registers ConsumeGenericRunCommand together with the
   * ConsumeRunTLMGenericCommand that execute creates.
   */
  public void build(WizardBuilderSupport builder)
  {
	try
	{
	  super.build(builder);
     
	  Class c = consumableClass;
	  if (c == null)
	  {
		try
		{
			c = Class.forName("com.syrerio.cmismp.product.consumables.ConsumeGenericRunCommand");
		}
		catch (ClassNotFoundException ex)
		{
			// Raised as an `Error`, so the `Exception` handler below does not log it and `build`
			// aborts.
			throw new NoClassDefFoundError(ex.getMessage());
		}
		consumableClass = c;
	  }
      builder.putClass(c.getName());
      // Registered from a class literal, so it needs no lookup or cache field.
      builder.putClass(ConsumeRunTLMGenericCommand.class.getName());
      
		c = actionClass;
      if (c == null)
      {
          try
          {
              c = Class.forName("com.syrerio.cmismp.product.actions.RunGenericCommandProductAction");
          }
          catch (ClassNotFoundException ex)
          {
              throw new NoClassDefFoundError(ex.getMessage());
          }
          actionClass = c;
      }
      builder.putClass(c.getName());
  	}
   catch (Exception e)
   {
       logEvent(this, "err", e.toString());
   }
  }
}
