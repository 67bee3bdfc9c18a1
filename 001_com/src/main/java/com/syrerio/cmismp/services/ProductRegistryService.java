package com.syrerio.cmismp.services;

import com.installshield.wizard.service.ServiceBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.ServiceImplementorDef;
import com.installshield.wizard.service.WizardServices;
import com.installshield.wizard.service.custom.AbstractCustomService;
import com.installshield.wizard.service.file.FileService;
import com.syrerio.cmismp.util.ExceptionHelper;
import com.syrerio.cmismp.util.FreeSpaceUtils;
import com.syrerio.cmismp.util.ProductInfo;
import com.syrerio.cmismp.util.ProductInfoList;
import com.syrerio.cmismp.util.ProductInfoUtils;
import com.syrerio.cmismp.util.ProductRegistry;
import com.syrerio.cmismp.util.ProductRegistryInterface;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * A Custom Service for checking the products being installed.
 */
public class ProductRegistryService extends AbstractCustomService
{
	public final static String COPYRIGHT = "Licensed Materials - Property of IBM\n"+
	"5724-C06\n"+ 
	"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n"+
	"US Government Users Restricted Rights - Use, duplication or\n"+
	"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";


	public final static String NAME = "ProductRegistryService";
	private static ProductRegistryInterface registry = null;

	final private static double KILOBYTES = 1024D;

	/**
	 * returns the name of this service
	 */
	public String getName() 
	{ 
		return NAME; 
	} 

	/**
	 * Returns a product list of zero length
	 */
	protected ProductInfoList getDefaultProductInfoList()
	{
		// No product list is available by default
		return new ProductInfoList();
	}

	/**
	 * Returns null 
	 */
	protected ResourceBundle getDefaultMessageCatalog()
	{
		// No resource catalog is available by default
		return null;
	}

	/**
	 * Creates a new ProductRegistry instance and sets the message catalog and 
	 * product list for this
	 * registry to the default values.
	 */
	public ProductRegistryInterface createDefaultRegistry()
	{
		logEvent(this, "dbg", "createRegistry(): ENTER");
		try
		{
			// Every createRegistry variant overwrites the static field, so the last call wins for
			// all instances of this service.
			registry = ProductRegistry.getRegistry(); 
			logEvent(this, "dbg", "createRegistry(): got registry instance");
			registry.setProductInfoList(getDefaultProductInfoList());
			logEvent(this, "dbg", "createRegistry(): product list set");
			registry.setProductsNameCatalog(getDefaultMessageCatalog());
			// With the default null catalog this toString call throws; the catch logs it and the
			// registry is still returned with its product list already set.
			logEvent(this, "dbg", "createRegistry(): catalog being used is obj:" + registry.getProductsNameCatalog().toString());
		}
		catch(Exception ex)
		{
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex));	
		}
		logEvent(this, "dbg", "createRegistry(): EXIT (returning registry instance)");
		return registry;
	}
	
	/**
	 * Simply creates a new ProductRegistry instance without setting any properties.
	 */
	public ProductRegistryInterface createRegistry()
	{
		logEvent(this, "dbg", "createRegistry(): ENTER");
		try
		{
			registry = ProductRegistry.getRegistry(); 
			logEvent(this, "dbg", "createRegistry(): got registry instance");
		}
		catch(Exception ex)
		{
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex));	
		}
		logEvent(this, "dbg", "createRegistry(): EXIT (returning registry instance)");
		return registry;
	}

	/**
	 * Creates a new ProductRegistry instance and sets it's product 
	 * list and message catalog values. 
	 * @param defaultProductList Set of products available for install 
	 * @param catalog Resource catalog for the environment
	 */
	public ProductRegistryInterface createRegistry(ProductInfoList defaultProductList, ResourceBundle catalog)
	{
		try
		{
			logEvent(this, "dbg", "createRegistry(prodList, resBundle): ENTER");
			registry = ProductRegistry.getRegistry(); 
			logEvent(this, "dbg", "createRegistry(): got registry instance");
			registry.setProductInfoList(defaultProductList);
			logEvent(this, "dbg", "createRegistry(): product list set:" + defaultProductList.toString());
			registry.setProductsNameCatalog(catalog);
			// A null list or catalog causes a NullPointerException in the logging here; the field
			// is already assigned, so the registry is returned with whatever was set before the
			// failure.
			logEvent(this, "dbg", "createRegistry(): catalog being used is obj:" + registry.getProductsNameCatalog().toString());
			logEvent(this, "dbg", "createRegistry(): EXIT (returning registry instance)");
		}
		catch(Exception ex)
		{
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex));	
		}
		return registry;
	}
	
	/**
	 * Creates a new ProductRegistry instance instance and sets it's product list 
	 * and the message catalog. The product list is read from an input stream
	 * by getProductInfoFromStream().
	 * @param productListStream Stream used to set the product list
	 * @param catalog Resource catalog for the environment
	 */
	public ProductRegistryInterface createRegistry(InputStream productListStream, ResourceBundle catalog)
	{
		try
		{
			logEvent(this, "dbg", "createRegistry(prodStream, resBundle): ENTER");
			registry = ProductRegistry.getRegistry(); 
			logEvent(this, "dbg", "createRegistry(): got registry instance");
			registry.setProductsNameCatalog(catalog);
			logEvent(this, "dbg", "createRegistry(): catalog being used is obj:" + registry.getProductsNameCatalog().toString());
			// The catalog is set before the list, so a failure while reading the list still leaves
			// the catalog in place.
			registry.setProductInfoList(getProductInfoFromStream(productListStream));
			logEvent(this, "dbg", "createRegistry(): product list:" + registry.getProductsName() );
			logEvent(this, "dbg", "createRegistry(): product list set:" + registry.getProductInfoList().toString());
		}
		catch(Exception ex)
		{
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex));	
		}
		logEvent(this, "dbg", "createRegistry(): EXIT (returning registry instance)");
		return registry;
	}

	/**
	 * Sets the registry singleton to refer to the instance passed in
	 * @param regObj Registry object to use for this ProductRegistry object
	 */
	public void setProductRegistry(ProductRegistryInterface regObj)
	{
		registry = regObj;
	}

	/**
	 * Gets the singleton registry object for the service
	 * @return Registry object this ProductRegistry object is using
	 */
	public ProductRegistryInterface getProductRegistry()
	{
		return registry;
	}

	/**
	 * Parse an input stream to create a set of products that form product list
	 * for this registry instance. 
	 * @param is Input stream to use to create the list
	 * @return List of products available for install
	 */
	private ProductInfoList getProductInfoFromStream(InputStream is) 
	{
		logEvent(this, "dbg", "getProductInfoFromStream(streams): ENTER");
		ProductInfoList infoList = new ProductInfoList();

		if (is != null) 
		{
			try
			{
				Properties properties = new Properties();
				properties.load(is);

				// 1st iteration collects the products
				Enumeration e = properties.keys();
				ArrayList productKeys = new ArrayList();

				while (e.hasMoreElements()) 
				{
					String key = (String)e.nextElement();
					// Any key containing "p" counts as a product entry; each product is inserted
					// at the front, so the list ends up in the reverse of enumeration order.
					if(key != null && !"".equals(key.trim()) && key.indexOf("p") != -1)
					{
						String value = (String)properties.get(key);
						ProductInfo prod = ProductInfoUtils.extractProductInfo(value);
						// A null product is skipped and the parse goes on with the next entry.
						if(prod != null) 
						{
							logEvent(this, "dbg", "getProductInfoFromStream(streams): key = " + key + " - Product: " + prod.getName() );
							infoList.add(0,prod);
							productKeys.add(0,key);
							dumpInfo(prod);
						}
					}
				} 
				// 2nd iteration collects all product dep properties
				for (int i = 0; i < infoList.size(); i++) 
				{
					ProductInfo curr = (ProductInfo)infoList.get(i);
					String props = (String)properties.get(productKeys.get(i));
					String[] deps = ProductInfoUtils.extractProductDependenciesList(props);
					for (int j = 0; j < deps.length; j++) 
					{
						// indexOf is given a String; if no list entry matches, it returns -1 and
						// get throws, and the catch ends the parse with the products found so far.
						ProductInfo currDep = (ProductInfo)infoList.get(infoList.indexOf(deps[j]));
						curr.addDependency(currDep);
					}
					String[] depsOn = ProductInfoUtils.extractProductDependendingList(props);
					for (int k = 0; k < depsOn.length; k++) 
					{
						ProductInfo currDepOn = (ProductInfo)infoList.get(infoList.indexOf(depsOn[k]));
						curr.addDependingProduct(currDepOn);
					}
				}	
			}
			catch(Exception ex)
			{
				logEvent(this, "dbg", "getProductInfoFromStream(streams): got exception");
				logEvent(this, "err", ExceptionHelper.convertStackTraceToString(ex));
			}
		}
		logEvent(this, "dbg", "getProductInfoFromStream(streams): EXIT (returning product list)");
		// Always returns a list, never null; it is empty for a null stream and partial if parsing
		// fails.
		return infoList;
	}

	/**
	 * Utility method to dump products info to the log
	 * @param prod Instance of ProductInfo to dump the content of
	 */
	private void dumpInfo(ProductInfo prod)
	{
		logEvent(this, "dbg", "dumpInfo: dumping product " + prod.getName() + "." + prod.getVersion());
		logEvent(this, "dbg", "dumpInfo: state set to " + prod.getState().get());
	}

	public Boolean checkIfSpaceIsThere(String path, Integer amount) 
		throws ServiceException, FileNotFoundException
	{
		logEvent(this, "dbg", "Enter checkIfSpaceIsThere");

		boolean isSpace = false;	

		try
		{
			Integer space = getSpaceAvailable(path);
			// Both values are megabytes, and the test is strict: with 100 available and 100
			// required, the result is false.
			isSpace = ((space.intValue() - amount.intValue()) > 0);
		}
		catch (FileNotFoundException fnfe) 
		{ 
			// A path that does not exist is reported as not enough space instead of being thrown
			// to the caller.
			isSpace = false;
			logEvent(this, "err", ExceptionHelper.convertStackTraceToString(fnfe));
		}

		return new Boolean(isSpace);
	}

	public Boolean checkIfSpaceIsThere(String path) 
		throws ServiceException, FileNotFoundException 
	{
		return checkIfSpaceIsThere(path, getSpaceRequired());
	}

	/**
	 * Requires a registry to have been created or set first; a null registry throws a
	 * NullPointerException.
	 */
	public Integer getSpaceRequired() 
	{
		int space = 0;
		ProductInfoList pil = registry.getProductInfoList();
		Enumeration enumeration = pil.elements();

		while (enumeration.hasMoreElements()) 
		{
			ProductInfo prod = (ProductInfo)enumeration.nextElement();
			logEvent(this, "dbg", "PRODUCT: " + prod.getName() );
			// only products whose state has the install bit set count
			if ((prod.getState().get() & 1L) == 1L) 
			{
				space += prod.getSize();
				logEvent(this, "dbg", "SIZE: " + prod.getSize());
			}
		}
		logEvent(this, "dbg", "Total size of all the products: " + space);
		return new Integer(space);
	}

	public Integer getSpaceAvailable(String path) 
		throws ServiceException, FileNotFoundException
	{
		FileService fs = 
			(FileService) getServices().getService("fileService");
		FreeSpaceUtils freespace = new FreeSpaceUtils(fs);
		long val = 0;
		long freeBytes = freespace.getFreeSpace(path);

		// A negative free-space value is taken to mean the path is missing, and is thrown as
		// FileNotFoundException.
		if(freeBytes >= 0) 
		{
			// Bytes to megabytes, rounded; for example, 1,572,864 bytes is 1.5 MB and rounds to 2.
			// Going through float loses precision for very large free-space values.
			val = Math.round((float)freeBytes/(KILOBYTES*KILOBYTES));
		}
		else
		{
			logEvent(this, "dbg", path + " does not exist in the file system.");
			throw new FileNotFoundException(path);	
		}

		// Values above Integer.MAX_VALUE megabytes wrap when cast to int.
		return new Integer((int)val);
	}

	/**
	 * The build method is called during the preparation for build operation.
	 * We have the list of classes required for this service implementation.
	 * @param sid com.installshield.wizard.service.ServiceImplementorDef - the service def
	 * @param builder com.installshield.wizard.service.ServiceBuilderSupport - the builder to use to build the service
	 * @param services com.installshield.wizard.service.WizardServices - the current wizard services
	 */
    public void build(
   		ServiceImplementorDef sid, 
   		ServiceBuilderSupport builder, 
   		WizardServices services ) 
    {
        super.build(sid, builder, services);

        try
        {
          	// Every util class the service touches at run time has to be listed here so the
          	// builder packages it.
          	builder.putClass("com.syrerio.cmismp.util.ExceptionHelper");
	      	builder.putClass("com.syrerio.cmismp.util.ProductRegistryInterface");
			builder.putClass("com.syrerio.cmismp.util.ProductRegistry");
          	builder.putClass("com.syrerio.cmismp.util.ProductInfoUtils");
          	builder.putClass("com.syrerio.cmismp.util.ProductInfo");
          	builder.putClass("com.syrerio.cmismp.util.ProductInfoList");
          	builder.putClass("com.syrerio.cmismp.util.ProductStateInterface");
          	builder.putClass("com.syrerio.cmismp.util.ProductStateResolver");
          	builder.putClass("com.syrerio.cmismp.util.ProductState");
          	builder.putClass("com.syrerio.cmismp.util.InvalidSWDPackageException");
          	builder.putClass("com.syrerio.cmismp.util.InvalidProductStateException");
          	builder.putClass("com.syrerio.cmismp.util.MalformedProductVersionException");
          	builder.putClass("com.syrerio.cmismp.util.OSInfo");
          	builder.putClass("com.syrerio.cmismp.util.FileHelper");
          	builder.putClass("com.syrerio.cmismp.util.FreeSpaceUtils");
          	builder.putClass("com.syrerio.cmismp.util.UnixPartitionComparator");
        }
        catch(IOException ex)
        {
            builder.logEvent(this, "err", "Unable to build " + this.getClass().getName());
            ex.printStackTrace();
        }
    }

}
