package com.ibm.it.rome.slm.install.common.provider;

import com.ibm.it.rome.slm.install.wizardx.i18n.MessagesInterface;
import com.installshield.product.ProductBean;
import com.installshield.product.ProductTree;
import com.installshield.wizard.WizardAction;
import com.installshield.wizard.WizardBean;
import com.installshield.wizard.WizardBeanEvent;
import com.installshield.wizard.WizardTree;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardLog;

/**
 * Class that implements a provider of the content of the bean .
 */
public class BeanProvider extends WizardAction implements MessagesInterface
{

	/**
	 * The log is only created when execute() runs, so getProductTree() needs execute() to have run
	 * before a service failure can be logged.
	 */
	private static WizardLog	log				= null;

	private static WizardTree	wizardTree		= null;

	private static ProductTree	tree			= null;

    public void execute( WizardBeanEvent event )
	{
		super.execute( event );
		// log
		log = new WizardLog();
		// The wizard tree is kept statically so that getwizardBean() can be called without an
		// instance; it stays null until execute() has run.
		wizardTree = getWizardTree();
	}

	/**
	 * Method that gets the Product hierarchical tree .
	 * <p>
	 * This method retrieves the product.xml resource file and fills the JavaBean whose structure is
	 * specified by product.xml.
     * 
     * @return com.installshield.product.ProductTree
     *         The product tree, as a tree of instances of
     *         com.installshield.product.ProductBean (or any of its subclasses).
	 */
	public static ProductTree getProductTree()
	{
		// The tree is cached after the first successful load, but a failed load leaves it null, so
		// the next call tries again.
		if( tree != null )
		    return tree;
		
		try
		{
			// This needs ServiceProvider.execute() to have run first; before that,
			// getProductService() returns null.
			tree = ServiceProvider.getProductService().getSoftwareObjectTree("/product.xml");
		}
		catch( ServiceException e )
		{
			log.logEvent( ProductBean.class, "err", e );
		}
		return tree;
	}

    /**
     * Gets the ProductBean corresponding to beanID parameter.
     * 
     * @param String beanID
     * @return ProductBean.
     *         The ProductBean corresponding to beanID parameter.
     */
	public static ProductBean getProductBean( String beanID )
	{
		// If the product tree could not be loaded, getProductTree() returns null and this call
		// throws NullPointerException.
		return getProductTree().getBean( beanID );
	}

    /**
     * Gets the root ProductBean corresponding in a ProductTree.
     * 
     * @return ProductBean.
     *         The root ProductBean.
     */
    public static ProductBean getRoot()
	{
		return getProductTree().getRoot();
	}

    /*
     * This method gets the WizardBean relative to the bean specified by the beanID
     */
    public static WizardBean getwizardBean( String beanID )
	{
		return wizardTree.findWizardBean( beanID );
	}

}
