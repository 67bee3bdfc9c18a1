package com.syrerio.cmismp.wizard.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.ProductInfoList;
import com.syrerio.cmismp.util.ProductRegistryInterface;

import java.io.File;

/**
 * This class defines the action that allows to get the ProductRegistry 
 * object instance from the ProductRegistryService and to write its attributes 
 * to a properties file in the home directory.
 *
 */
public class SaveProductRegistry extends WizardAction
{
	public static final String COPYRIGHT = 
	"Licensed Materials - Property of IBM\n" + 
	"5724-C06\n" + 
	"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n" +
	"US Government Users Restricted Rights - Use, duplication or\n" + 
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
   * Default constructor.<br>
   */
	public SaveProductRegistry() 
	{
    super();
  }
  
	/**
   * Obtain the ProductRegistryService, get a reference to the Product Registry, and 
   * write the values to a flat file.<br>
   * 
   * @param event the fired WizardBeanEvent
   */
	public void execute(WizardBeanEvent event)
	{
    try
    {
    	GenericCustomService regSvc = (GenericCustomService) this.getService("ProductRegistryService");
    	this.logEvent(this,"dbg","Got ProductRegistryService");
      registry = (ProductRegistryInterface) regSvc.invokeMethod("getProductRegistry",
              new Class[] { }, new Object[] { });
      // A null registry from the service ends the action quietly, leaving any existing file
      // unchanged.
      if(registry==null)
      {
      	return;
      }
      this.writeRegistryFile();
    }
    catch(Exception e)
    {
      // Every failure, including a failed cast of the service or its result, is logged and not
      // rethrown, so the wizard keeps going.
      this.logEvent(this,"err",ExceptionHelper.convertStackTraceToString(e));
    }
	}
  
	/**
   * Writes the contents of the Product Registry to a flat file, 
   * keeping any existing file as a .bak copy.<br>
   */
  private void writeRegistryFile()
  {
    try
    {
      String resolvedFileName = resolveString(fileName);
      FileService fileService = (FileService)this.getService("fileService");
      
      // An existing file is moved to name.bak with overwrite set, so only the most recent previous
      // copy is kept.
      if(fileService.fileExists(resolvedFileName))
        fileService.moveFile(resolvedFileName, resolvedFileName+".bak",true);
      
      String[] content = this.getRegistryContent();
      // The file is written only after the move above, so a failure while building the content
      // leaves the old file only as the .bak copy.
      fileService.createAsciiFile(resolvedFileName,content);
    }
    catch(Exception e)
    {
      this.logEvent(this,"err",ExceptionHelper.convertStackTraceToString(e));
    }
  }
  
  /**
   * Gets the current content of the Product Registry as a String[]<br>
   * 
   * @return String[] The ProductRegistry attributes in name=value format.
   */
  private String[] getRegistryContent()
  {
    ProductInfoList productList = registry.getProductInfoList();
    return(productList.getProductsAsString());
  }
  
	/**
   * Method from wizard infrastructure.<br>
   * 
   * @param support WizardBuilderSupport
   */
	public void build(WizardBuilderSupport support)
	{
    super.build(support);
	}
	
  private ProductRegistryInterface registry = null;
  /**
   * This path is resolved at write time, so $D(home) takes the wizard home directory then, for
   * example home/cmismpProdReg.properties.
   */
  private final String fileName = new StringBuffer("$D(home)").append(File.separator).append("cmismpProdReg.properties").toString();
  
}
