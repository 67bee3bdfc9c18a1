/*
 * Looks up the installer's product, file, registry and security services when run as a wizard
 * action, and keeps them in static fields so that code with no bean of its own can reach them,
 * such as BeanProvider's product tree lookup. build declares the four services as required and
 * execute fetches them. The static getters only return what execute stored, so until execute has
 * run every getter returns null.
 */
package com.ibm.it.rome.slm.install.common.provider;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.service.product.ProductService;
import com.installshield.product.service.registry.RegistryService;
import com.installshield.util.LocalizedStringResolver;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardBuilderSupport;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.file.FileService;
import com.installshield.wizard.service.security.SecurityService;

/**************************************
 * Class ServiceProvider.
 * Wizard action that looks up the installer services and exposes them statically.
 *************************************/
public class ServiceProvider extends WizardAction implements MessagesInterface
{

	private static ProductService   productService	= null;

    private static FileService      fileService     = null;

    private static RegistryService  registryService = null;
    
    private static SecurityService  securityService = null;

    private static WizardBean       logger = null;
    
    public void build( WizardBuilderSupport support )
	{
		support.putRequiredService( "productService" );
		support.putRequiredService( "fileService" );
		support.putRequiredService( "registryService" );
        support.putRequiredService( "securityService" );
    }
    
    public void execute( WizardBeanEvent event )
	{
		logEvent( this, "msg2", "Start execute()" );
		// The action itself is kept as the shared logger, which InstallStepsProvider reads through
		// getLogger to write its debug and error events.
		logger = this;
		
		try
		{
			// The lookups run in this order and share one catch, so if one fails the services
			// after it stay null while those fetched before it are kept.
			productService 	= (ProductService)getService( "productService" );
			fileService 	= (FileService)getService( "fileService" );
            registryService =(RegistryService)getService ( "registryService");
            securityService =(SecurityService)getService ( "securityService");
        } catch( ServiceException e )
		{
			logEvent( this, "err", LocalizedStringResolver.resolve( "com.installshield.product.i18n.ProductResources", "errorOccured" ) + e );
		}
		
		logEvent( this, "msg2", "Stop execute()" );
	}

	public static FileService getFileService()
	{
		return fileService;
	}

	public static ProductService getProductService()
	{
		return productService;
	}

    public static RegistryService getRegistryService()
    {
        return registryService;
    }

    public static SecurityService getSecurityService()
    {
        return securityService;
    }

    public static WizardBean getLogger()
    {
        return logger;
    }

}
