package com.syrerio.cmismp.util;

import java.util.Enumeration;

import javax.swing.JCheckBox;

/**
 * One product entry in the selection tree. It links to the products it needs (dependencies) and to
 * the products that need it (dependingList), and mirrors its state onto an optional check box.
 */
public class ProductInfo
{
	public static final String COPYRIGHT =
		  "Licensed Materials - Property of Example Vendor\n"
		+ "5724-C06\n"
		+ "(C)Copyright Example Vendor 2001, 2002. All Rights Reserved.\n"
		+ "US Government Users Restricted Rights - Use, duplication or\n"
		+ "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n" ;
	
	private SWDSoftwarePackage product  = null;
	private ProductInfoList dependencies = new ProductInfoList();
	private ProductInfoList dependingList = new ProductInfoList();
	private JCheckBox     productUI = null;
	private ProductConfigurationInfo configurationInfo = null;
	private ProductStateInterface stateInfo = null;
	private int sizeInfo = 0;
	
	private ProductInfo()
	{
	}
	
	/**
	 * Constructor. This is intented to be used for products which are
	 * already discovered.  Their initial state has the bits 1 and 2 set
	 * and the initial configuration is null.
	 * @param product
	 * @throws InvalidSWDPackageException
	 */
	public ProductInfo( SWDSoftwarePackage product) throws InvalidSWDPackageException
	{
		this();
		if( product == null)
		{
			throw new InvalidSWDPackageException();
		}
		this.product = product;
		// State masks used in this class: 1 drives "selected", 2 disables the check box, and 8
		// controls visibility. See updateUIStatus.
		stateInfo = new ProductState( new long[] {1L, 2L});
	}
	
	/**
	 * Constructor. This is intented to be used when new products are selected
	 * @param product The package (product) to be included in this info structure
	 * @param state
	 * @throws InvalidSWDPackageException
	 * @throws InvalidProductStateException
	 */
	public ProductInfo( SWDSoftwarePackage product, ProductStateInterface state, ProductConfigurationInfo conf) 
		throws InvalidSWDPackageException, InvalidProductStateException
	{
		this();
		if( product == null)
		{
			throw new InvalidSWDPackageException();
		}
		this.product = product;
		if( state == null)
		{
			throw new InvalidProductStateException();
		}
		stateInfo = state;
		// conf may be null; only product and state are checked.
		configurationInfo = conf;
	}
	
	/**
	 * Returns the name of this product
	 */
	public String getName()
	{
		String name = null;
		if( product != null)
		{
			name = product.getName();
		}
		return name;
	}
	/**
	 * Returns the version of this product
	 */
	public String getVersion()
	{
		String ver = null;
		if( product != null)
		{
			ver = product.getVersion();
		}
		return ver;
	}
	/**
	 * Returns true if all dependencies have the 'Installed' bit
	 * set. All products which have no dependencies are considered
	 * as 'selectable'. 
	 */
	public boolean isSelectable()
	{
		boolean selectable = true;
		if( dependencies == null || dependencies.size() == 0)
		{
		   // no dependencies:
		}
		else
		{
			Enumeration e = dependencies.elements();
			while( e.hasMoreElements() && selectable)
			{
				ProductInfo currProd = (ProductInfo)e.nextElement();
				selectable = currProd.getState().match( 1L);
			}
		}
		
		return selectable;
	}
	/**
	 * Once a dependency is unselected, run this method to update
	 * the state of all products that depend on this.
	 */
	public void updateDependingProducts()
	{
		if( dependingList == null || dependingList.size() == 0)
		{
		   // no products depending on this:
		}
		else
		{
			Enumeration e = dependingList.elements();
			while( e.hasMoreElements())
			{
				ProductInfo currProd = (ProductInfo)e.nextElement();
				if( currProd.getState().match( 1L))
				{
					currProd.getState().unset( 1L);
				}
				// now update the UI to match its current state:
				currProd.updateUIStatus();
			}
		}
	}
	
	/**
	 * Throws NullPointerException if setDependencies(null) was called. addDependency is the only
	 * method that recreates the list.
	 */
	public boolean hasDependencies()
	{
		if( dependencies.size() > 0) return true;
		else return false;
	}
	/**
	 * Returns true if this product is required by at least another
	 * product.
	 */
	public boolean hasProductDependingOn()
	{
		if( dependingList.size() > 0) return true;
		else return false;
	}
	/**
	 * Returns the list of dependencies (ProductInfo objects)
	 * which this product needs.
	 */
	public ProductInfoList getDependencies()
	{
		return dependencies;
	}
	public void setDependencies( ProductInfoList deps)
	{
		this.dependencies = deps;
	}
	/**
	 * Returns the list of products depending on this.
	 */
	public ProductInfoList getProductDependingOn()
	{
		return dependingList;
	}
	/**
	 * Sets the list of the products depending on this.
	 * @param deps
	 */
	public void setProductDependingOn( ProductInfoList deps)
	{
		this.dependingList = deps;
	}
	/**
	 * Adds a dependency to this product.
	 * @param dep
	 */
	public void addDependency( ProductInfo dep)
	{
		if( dependencies == null)
		{
			dependencies = new ProductInfoList();
		}
		if( !dependencies.contains( dep))
		{
			dependencies.add( dep);
		}
	}
	/**
	 * Remove a dependency to this product.
	 * @param dep
	 */
	public void removeDependency( ProductInfo dep)
	{
		if( dependencies != null && dependencies.contains( dep))
		{
			dependencies.remove( dep);
		}
	}
	/**
	 * Deletes all the dependencies for this product
	 */
	public void clearDependencies()
	{
		dependencies.removeAllElements();
	}
	/**
	 * Adds a product depending on this.
	 * @param dep
	 */
	public void addDependingProduct( ProductInfo dep)
	{
		if( dependingList == null)
		{
			dependingList = new ProductInfoList();
		}
		if( !dependingList.contains( dep))
		{
			dependingList.add( dep);
		}
	}
	/**
	 * Remove a product depending on this.
	 * @param dep
	 */
	public void removeDependingProduct( ProductInfo dep)
	{
		if( dependingList != null && dependingList.contains( dep))
		{
			dependingList.remove( dep);
		}
	}
	/**
	 * Deletes all the products depending on this.
	 */
	public void clearDependingProducts()
	{
		if( dependingList != null)
		{
			dependingList.removeAllElements();
		}
	}
	
	public SWDSoftwarePackage getProduct()
	{
		return product;
	}
	public void setProduct( SWDSoftwarePackage prod)
	{
		this.product = prod;
	}
	/**
	 * Associates the specified UI component
	 * with this product. This UI component can
	 * be updated as events are generated since
	 * it is associated to a set of states.
	 * @param uiProd
	 */
	public void setUIComponent( JCheckBox uiProd)
	{
		this.productUI = uiProd;
	}
	/**
	 * Returns the UI component associated with this product.
	 */
	public JCheckBox getUIComponent()
	{
		return productUI;
	}
	/**
	 * Based on the current state of this product,
	 * update the UI component status
	 */
	public void updateUIStatus()
	{
		if( getUIComponent() != null)
		{
			getUIComponent().setSelected( getState().match( 1L));
			getUIComponent().setEnabled( !getState().match( 2L));
			getUIComponent().setVisible( getState().match( 8L));
		}
	}
	
	public ProductStateInterface getState()
	{
		return stateInfo;
	}
	public void setState( ProductStateInterface state)
	{
		this.stateInfo = state;
	}
	public int getSize()
	{
		return sizeInfo;
	}
	public void setSize( int size)
	{
		sizeInfo = size;
	}
	
	public ProductConfigurationInfo getConfiguration()
	{
		return configurationInfo;
	}
	
	public void setConfiguration( ProductConfigurationInfo conf)
	{
		this.configurationInfo = conf;
	}
	
	public String toString()
	{
		return ProductInfoUtils.getProductInfoAsString( this);
	}
}
