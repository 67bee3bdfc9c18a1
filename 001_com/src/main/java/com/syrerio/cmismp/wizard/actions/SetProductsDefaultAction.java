package com.syrerio.cmismp.wizard.actions;

import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.custom.GenericCustomService;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.ProductInfoList;
import com.syrerio.cmismp.util.ProductRegistryInterface;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ResourceBundle;

/**
 * This class defines the action that obtain the ProductRegistryService instance, 
 * obtain a reference to the ProductRegistryInterface instance and retrieving 
 * the ProductInfoList with the attribute values set as default of the products 
 * that are being installed. <br>
 *
 */
public class SetProductsDefaultAction extends WizardAction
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
	public SetProductsDefaultAction()
	{
    super();
	}
  
	/**
   * Obtain the ProductRegistryService, create the Product Registry from the 
   * editor text or the source file, and keep its default product values.<br> 
   * 
   * @param event the fired WizardBeanEvent
   */
	public void execute(WizardBeanEvent event)
	{
    this.logEvent(this,"dbg","Enter execute");
		// The file path is resolved here and again when it is opened, so variables are expanded
		// twice.
		if(this.productsDefinitionSourceFile!=null)
			this.productsDefinitionSourceFile=resolveString(productsDefinitionSourceFile);
      
		InputStream is = null;
    FileInputStream fs = null;
    try
    {
    	// A missing resource bundle is only logged, and createRegistry is then called with a null
    	// bundle.
    	ResourceBundle resource = null;
      ProductRegistryInterface registry = null;
      try
      {
      	this.logEvent(this,"dbg","Loading resource bundle...");
        resource = ResourceBundle.getBundle(this.messageCatalogResourceBundleClass);
        this.logEvent(this,"dbg","Ok..got the catalog: "+resource.toString());
      }
      catch(Exception ex)
      {
        this.logEvent(this,"err","Missing resource bundle...got exception : ignore");
        this.logEvent(this,"dbg",ExceptionHelper.convertStackTraceToString(ex));
      }
			this.logEvent(this,"dbg","Getting the ProductRegistryService instance");
			GenericCustomService regSvc = (GenericCustomService) 
				this.getService("ProductRegistryService");
			this.logEvent(this,"dbg","Got ProductRegistryService");
			// Non-blank editor text takes precedence over the source file; the bytes use the
			// platform default charset.
			if(this.productsDefinitionSourceEditor!=null&&!"".equals(this.productsDefinitionSourceEditor.trim()))
      {
        this.logEvent(this,"dbg","Reading variables from text editor: "+this.productsDefinitionSourceEditor);
        ByteArrayInputStream bs = new ByteArrayInputStream(this.productsDefinitionSourceEditor.getBytes());
        is = bs;
      }
      else if(this.productsDefinitionSourceFile!=null&&!"".equals(this.productsDefinitionSourceFile.trim()))
      {
        String fullPath = resolveString(this.productsDefinitionSourceFile);
        this.logEvent(this,"dbg","Reading variables from file:"+fullPath);
          
        fs = new FileInputStream(fullPath);
        is = fs;
      }
      this.logEvent(this,"dbg","Creating registry instance");
			registry = (ProductRegistryInterface) regSvc.invokeMethod("createRegistry",
				new Class[] {InputStream.class, ResourceBundle.class}, new Object[] {is,resource});
      this.logEvent(this,"dbg","got registry!");
			// defaults stays null whenever an exception ends execute before this line.
			defaults = registry.getProductInfoList();
      this.logEvent(this,"dbg","Ok...default products set!");
    }
    catch (ServiceException sEx)
    {
      this.logEvent(this,"err","Could not get the ProductRegistryService!");
      this.logEvent(this,"err",ServiceException.getErrorMsg(sEx.getErrorCode()));
      this.logEvent(this,"err",ExceptionHelper.convertStackTraceToString(sEx));
    }
    catch (FileNotFoundException fnfEx)
    {
      this.logEvent(this,"err","File Not Found Exception. " +resolveString(this.productsDefinitionSourceFile)+ " not found.");
      this.logEvent(this,"dbg",ExceptionHelper.convertStackTraceToString(fnfEx));
    }
    catch (SecurityException secEx)
    {
      this.logEvent(this,"err","Access denied to the source file for the products!");
      this.logEvent(this,"err",ExceptionHelper.convertStackTraceToString(secEx));
    }
		finally
		{
			// When a file was opened, fs and is are the same stream, so it is closed twice; close
			// errors are ignored.
			if(fs!=null)
      {
        try{fs.close();}catch(Exception e){e.getMessage();}
      }
      if(is!=null)
      {
        try{is.close();}catch(Exception e){e.getMessage();}
      }
			this.logEvent(this,"dbg","Exit execute");
		}
  }
  
  /**
   * Access method for dynamic beans.<br>
   * 
	 * @return ProductInfoList with default values.
	 */
	public ProductInfoList getDefaults()
  {
    return defaults;
  }
  
  /**
   * Gets the name of the Resource Bundle, if used.<br>
   * 
   * @return String The Class name
   */
  public String getMessageCatalogResourceBundleClass()
  {
  	return messageCatalogResourceBundleClass;
  }
  
  /**
   * Sets the name of the Resource Bundle, if used.<br>
   * 
   * @param className The value for the resource bundle class
   */
  public void setMessageCatalogResourceBundleClass(String className)
  {
  	messageCatalogResourceBundleClass = className;
  }
  
  /**
   * Gets the publisher inputs as variables from the text editor method.<br>
   * 
   * @return String The Text read from the method if used.
   */
  public String getProductsDefinitionSourceEditor()
  {
  	return productsDefinitionSourceEditor;
  }
  
  /**
   * Sets the publisher inputs as variables from the text editor method.<br>
   * 
   * @param name The Text read from the method if used
   */
  public void setProductsDefinitionSourceEditor(String name)
  {
  	productsDefinitionSourceEditor = name;
  }
  
  /**
   * Gets the path to the flat file containing the publisher inputs.<br>
   * 
   * @return String The name of the flat file with the variables to consume
   */
  public String getProductsDefinitionSourceFile()
  {
  	return productsDefinitionSourceFile;
  }
  
  /**
   * Sets the path to the flat file containing the publisher inputs.<br> 
   * 
   * @param name The name of the flat file with the variables to consume
   */
  public void setProductsDefinitionSourceFile(String name)
  {
  	productsDefinitionSourceFile = name;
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
  
	private String messageCatalogResourceBundleClass = null;
  private String productsDefinitionSourceEditor = null;
  private String productsDefinitionSourceFile = null;
  private ProductInfoList defaults = null;

}
