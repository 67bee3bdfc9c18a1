package com.installshield.beans;

import com.installshield.beans.editors.AbstractEditor;
import com.installshield.beans.editors.ExtendedPropertyEditor;
import com.installshield.beans.editors.StringEditor;
import com.installshield.isje.UI;

import java.beans.BeanInfo;
import java.beans.FeatureDescriptor;
import java.beans.IntrospectionException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Dictionary;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * This is a helper class which makes it easier to edit Java Beans.  Simply
 * set the bean you wish to edit with the <code>setBean</code> method.  The next
 * step is to retrieve a <code>BeanInfo</code> and use the <code>BeanInfo</code>
 * to get property descriptors about the bean.
 *   @see java.beans.BeanInfo
 *   @see java.beans.PropertyDescriptor
 */
public class BeanEditor implements PropertyChangeListener {
	
	
	static {
	    // Prepends this package to the editor search path, so its editors are found before those
	    // on the existing path. For example, an old path of {"a.b"} becomes
	    // {"com.installshield.beans.editors", "a.b"}.
	    String[] oldPath = PropertyEditorManager.getEditorSearchPath();
	    
	    String[] newPath = null;
	    // A null path from the manager is treated as empty, so the new path holds only this
	    // package.
	    if( oldPath == null ) {
	        newPath = new String[1];
	    }
	    else {
	        newPath = new String[oldPath.length + 1];
	    }
	    
	    newPath[0] = "com.installshield.beans.editors";
	    if( oldPath != null ) {
	        System.arraycopy( oldPath, 0, newPath, 1, oldPath.length );
	    }
	    PropertyEditorManager.setEditorSearchPath( newPath );
	    
	    // register the editor for String arrays
	    PropertyEditorManager.registerEditor( (new String[0]).getClass(), com.installshield.beans.editors.StringArrayEditor.class);
	}
	
    private Object bean = null;
    private BeanInfo beanInfo = null;
    private String titlePropertyName = null;
    private String defaultTitle = "Bean Editor";
    private ExtendedPropertiesManager epm = null;
    private Vector beanEditorListeners = new Vector();
    private Vector propertyListeners = new Vector();

 /**
  *    Return a "nice" name for this class type.  If a BeanInfo exists
  * for the class, the "displayName" attribute of the BeanDescriptor
  * is returned.  If a BeanInfo does not exist, then the simple class 
  * name is returned.
  */
  public static String getClassDisplayName( Class c ) {
	try {
		BeanInfo bi = ISIntrospector.getBeanInfo( c );
		FeatureDescriptor bd = bi.getBeanDescriptor();
		
		if( bd != null ) {
			return( bd.getDisplayName() );
		}
	}
	catch( Exception e ) {
	}
	
	// if we got here, then either the BeanInfo didn't exist or there
	// was no BeanDescriptor for the BeanInfo.
	return( c.getName().substring( c.getName().lastIndexOf( '.' ) + 1 ) );
  }
  
 /**
  *    Set a property value.
  *   <br>@param bean Object to set property value on
  *   <br>@param beanInfo the BeanInfo object to find the property
  *   <br>@param name property name
  *   <br>@param newValue new property value
  *   <br>@throws BeanEditorException when the property value cannot be set
  */
  public static PropertyChangeEvent setPropertyValue( 
										Object bean, 
										BeanInfo beanInfo, 
  								        String name, 
  								        Object newValue) throws BeanEditorException {
	PropertyChangeEvent e = null;							   	
  	PropertyDescriptor pd = getPropertyDescriptor( beanInfo, name );
  	
  	if( pd == null ) {
  		// Code 106 means the name matches no descriptor in the given BeanInfo.
  		throw new BeanEditorException( 106, name ); 
  	}
  	
  	e = setPropertyValue( bean, pd, newValue );
  	
  	return( e );
  }
  
 /**
  *    Set a property value.
  *   <br>@param bean Object to set property value on
  *   <br>@param pd PropertyDescriptor for the property
  *   <br>@param newValue new property value
  *   <br>@throws BeanEditorException when the property value cannot be set
  */
  public static PropertyChangeEvent setPropertyValue( 
  										 Object bean, 
  								         PropertyDescriptor pd, 
  								         Object newValue ) throws BeanEditorException {
  	PropertyChangeEvent e = null;
  	
   	if( bean instanceof MultipleBeanWrapper ) {
		MultipleBeanWrapper mbw = (MultipleBeanWrapper)bean;
		
		Object oldValue = null;
		try {
			// For a MultipleBeanWrapper, the old value comes from the wrapper. A failed read
			// becomes null before the new value is pushed to the wrapper.
			oldValue = getPropertyValue( bean, pd );
		}
		catch( BeanEditorException ExceptKnowThatMixed0ValuesException ) {
			oldValue = null;
		}
		
		mbw.setPropertyValue( pd, oldValue, newValue );
		
		// The event source is the BeanEditor Class object, not an editor instance.
		e = new PropertyChangeEvent( BeanEditor.class, 
		                             pd.getName(), 
		                             oldValue, newValue );
	}
	else {
		Method writeMethod = pd.getWriteMethod();
		
        // A read-only property is rejected with code 107 before any value is read or written.
        if( writeMethod == null ) {
        	throw new BeanEditorException(
        				107, 
        				pd.getName() );
        }
            
        try {    
        	Object oldValue = null;
        	
		    try {
        	    oldValue = getPropertyValue( bean, pd );
			}
			catch( BeanEditorException ExceptKnowThatMixed0ValuesException ) {
				oldValue = null;
			}
            // The old value is read before the setter runs, so the event holds the value from
            // before the change.
            writeMethod.invoke( bean, new Object[] { newValue } );
            
		    e = new PropertyChangeEvent( BeanEditor.class,
		                                 pd.getName(), 
		                                 oldValue, newValue );
		}
		catch( IllegalAccessException ex ) {
			throw new BeanEditorException( 102, ex.getMessage() );
		}
        catch( InvocationTargetException ex ) {
			// An IllegalArgumentException thrown by the setter shows an error dialog and returns a
			// null event instead of throwing. Callers must accept a null result.
			if( ex.getCause() instanceof IllegalArgumentException ) {
				String title = "Illegal Argument";
				String message = "Illegal Argument Specified.";
				int options = JOptionPane.ERROR_MESSAGE;
				JOptionPane.showMessageDialog( UI.getUI(), message, title, options );
				e = null;
			}
			else {
				// Any other failure inside the setter is wrapped with code 104 and carries only
				// the message text.
				throw( new BeanEditorException( 104, ex.getMessage() ) );
			}
		}
	}
	
	return( e );
  }

 /**
  *    Get a property value.
  *   <br>@param bean Object to get property value from
  *   <br>@param beanInfo BeanInfo for the bean object
  *   <br>@param name property name
  *   <br>@return property value
  *   <br>@throws BeanEditorException when the property value cannot be retrieved
  */
  public static Object getPropertyValue( 
                               Object bean, 
                               BeanInfo beanInfo, 
                               String name ) throws BeanEditorException {
  	PropertyDescriptor pd = getPropertyDescriptor( beanInfo, name );
  	
  	if( pd == null ) {
  		throw new BeanEditorException( 106, name );
  	}
  	
  	
  	// A MultipleBeanWrapper supplies its own value for the descriptor and bypasses the read
  	// method.
  	if( bean instanceof MultipleBeanWrapper ) {
		MultipleBeanWrapper mbw = (MultipleBeanWrapper)bean;
		
		return( mbw.getPropertyValue( pd ) );
	}
	
	return( getPropertyValue( bean, pd ) );
  }
  
 /**
  *    Get a property value.
  *   <br>@param bean Object to get property value from
  *   <br>@param pd PropertyDescriptor for the property
  *   <br>@return property value
  *   <br>@throws BeanEditorException when the property value cannot be retrieved
  */
  public static Object getPropertyValue(
                                            Object bean,
                                            PropertyDescriptor pd ) throws BeanEditorException {

	if( bean instanceof MultipleBeanWrapper ) {
		MultipleBeanWrapper mbw = (MultipleBeanWrapper)bean;
		return( mbw.getPropertyValue( pd ) );
	}
	
  	Method readMethod = pd.getReadMethod();
  	
  	// A write-only property cannot be read. Code 108 is thrown in that case.
  	if( readMethod == null ) {
  		throw new BeanEditorException( 108, pd.getName() );
  	}
        	
    try {    
   		// The getter is invoked with no arguments. Access failures map to 102 and failures inside
   		// the getter map to 104.
   		return( readMethod.invoke( bean, new Object[0] ) );
	}
	catch( IllegalAccessException ex ) {
		throw( new BeanEditorException( 102, ex.getMessage() ) );
	}
    catch( InvocationTargetException ex ) {
		throw( new BeanEditorException( 104, ex.getMessage() ) );
	}
  }
  
 /**
  *    Get a property value as a String.
  *   <br>@param value property value
  *   <br>@param pd PropertyDescriptor for the property
  *   <br>@return the property value as a String.
  */
  public static String getPropertyValueDisplayName( Object value, PropertyDescriptor pd ) {
  	// Any Throwable from the editor falls back to toString, and a null value yields an empty
  	// string.
  	try {
  		return( getPropertyValueDisplayName( null, value, pd ) );
  	}
  	catch( Throwable t ) {
  		return( (value == null) ? "" : value.toString() );
  	}
  }
  
 /**
  *    Get a property value as a String.
  *   <br>@param bean the bean object
  *   <br>@param value property value
  *   <br>@param pd PropertyDescriptor for the property
  *   <br>@return the property value as a String.
  */
  public static String getPropertyValueDisplayName( Object bean, Object value, PropertyDescriptor pd ) {
  	// With no default editor passed, a property type that has no editor gets a StringEditor.
  	PropertyEditor pe = getPropertyEditor( pd, null );
	String valueAsString = "";
	
	if( pe != null ) {
		if( pe instanceof ExtendedPropertyEditor ) {
			initializeExtendedPropertyEditor( (ExtendedPropertyEditor)pe, pd );
		}
		// The bean is handed to the editor only when one is given and the editor is an
		// AbstractEditor.
		if( (bean != null) && (pe instanceof AbstractEditor) ) {
			((AbstractEditor)pe).setBean( bean );
		}
		pe.setValue( value );
		
		valueAsString = pe.getAsText();
	}
	else {
		valueAsString = ( (value == null) ? "" : (value.toString()) );
	}	
	
	return( valueAsString );
  }
  
 /**
  *    Get a PropertyDescriptor for a property from a BeanInfo.
  *   <br>@param beanInfo the BeanInfo to look for the property
  *   <br>@param propertyName the name of the property
  *   <br>@return PropertyDescriptor for the property
  */
  private static PropertyDescriptor getPropertyDescriptor( BeanInfo beanInfo, String propertyName ) {
  	// The first descriptor whose name matches exactly, including case, wins. Null is returned when
  	// none matches.
  	PropertyDescriptor[] pds = beanInfo.getPropertyDescriptors();
  	
  	for( int i=0; i < pds.length; i++ ) {
  		if( pds[i].getName().equals( propertyName ) ) {
  			return( pds[i] );
  		}
  	}
  	
  	return( null );
  }
  
 /**
  *    Determine if a property is editable by examining the set method for
  * the property.
  *   <br>@param beanInfo BeanInfo for the bean
  *   <br>@param propertyName name of the property to check for its set method
  *   <br>@return true - property is editable; false - property is not editable
  */
  public static boolean isPropertyEditable( BeanInfo beanInfo, String propertyName ) {
  	PropertyDescriptor pd = getPropertyDescriptor( beanInfo, propertyName );
  	return( (pd != null) && isPropertyEditable( pd ) );
  }
  
 /**
  *    Determine if a property is editable by examining the set method for
  * the property.
  *   <br>@param pd PropertyDescriptor for the property to check
  *   <br>@return true - property is editable; false - property is not editable
  */
  public static boolean isPropertyEditable( PropertyDescriptor pd ) {
  	Method setMethod = pd.getWriteMethod();
  	return( setMethod != null );
  }
  
 /**
  *    Determine if the property is enabled.  The property is considered
  * enabled by default unless the property value <code>isEnabled</code> is false.
  *   <br>@param pd PropertyDescriptor for the property to check for the value
  *   <br>@return true - property is enabled; false - property is not enabled
  */
  public static boolean isPropertyEnabled( PropertyDescriptor pd ) {
  	// A missing "isEnabled" attribute means enabled. A value that is not a Boolean fails the cast.
  	Boolean isEnabled = (Boolean)pd.getValue( "isEnabled" );
  	return( (isEnabled == null) ? true : isEnabled.booleanValue() );
  }
  
  /**
   *    Set a property as enabled or disabled.
  */
  public static void setPropertyEnabled( Class beanClass, String propertyName, boolean enabled ) {
  	PropertyDescriptor pd[] = null;
  	try {
		BeanInfo bi = getBeanInfo( beanClass );
		pd = bi.getPropertyDescriptors();
		
  		for( int i=0; i < pd.length; i++ ) {
  			PropertyDescriptor propDesc = pd[i];
  			String name = propDesc.getName();
  			if( name.equals( propertyName ) ) {
				// Only the descriptor instance returned by getBeanInfo is changed. Later lookups
				// see the flag only if they get that same instance.
				propDesc.setValue( "isEnabled", new Boolean(enabled) );
  				return;
  			}
  		}
  	}
  	catch( Exception e ) {
  		// Introspection errors are printed, not thrown. An unknown property name is ignored
  		// without notice.
  		e.printStackTrace();
  	}
  }
  
 /**
  *    Get a property editor for a property.
  *   <br>@param beanInfo BeanInfo for the bean
  *   <br>@param propertyName name of the property to edit
  *   <br>@return the property editor.
  */
  public static PropertyEditor getPropertyEditor( BeanInfo beanInfo, String propertyName ) {
  	return( getPropertyEditor( beanInfo, propertyName, null ) );
  }
  
 /**
  *    Get a property editor for a property.
  *   <br>@param beanInfo BeanInfo for the bean
  *   <br>@param propertyName name of the property to edit
  *   <br>@param defaultEditor PropertyEditor to use if there is no PropertyEditor
  * for the property type when the bean descriptor does not specify an editor.
  *   <br>@return the property editor.
  */
  public static PropertyEditor getPropertyEditor( BeanInfo beanInfo, String propertyName, PropertyEditor defaultEditor ) {
  	PropertyDescriptor pd = getPropertyDescriptor( beanInfo, propertyName );
  	return( getPropertyEditor( pd, defaultEditor ) );
  }  
  
 /**
  *    Get a property editor for a property.
  *   <br>@param pd the property descriptor for the property
  *   <br>@param defaultEditor PropertyEditor to use if there is no PropertyEditor
  * for the property type when the bean descriptor does not specify an editor.
  *   <br>@return the property editor.
  */
  public static PropertyEditor getPropertyEditor( PropertyDescriptor pd, PropertyEditor defaultEditor ) {
  	
  	// A missing descriptor yields no editor, even when a default editor is supplied.
  	if( pd == null ) {
  		return( null );
  	}
  	
  	Class editorClass = pd.getPropertyEditorClass();
  	PropertyEditor pe = null;
  	
  	if( editorClass == null ) {
  		// try to find a default editor
  		pe = PropertyEditorManager.findEditor( pd.getPropertyType() );
  		if( pe == null ) {
   			if( defaultEditor == null ) {
  				pe = new StringEditor();
  			}
  			else {
  				pe = defaultEditor;
  			}
  		}
  	}
  	else {
  		try {
  			// An editor class named by the descriptor that cannot be instantiated gives null. The
  			// default editor is not used in that case.
  			pe = (PropertyEditor)editorClass.newInstance();
  		}
  		catch( Throwable t ) {
  			pe = null;
  		}
  	}	
  	
  	// Extended attributes are copied onto any extended editor, whichever way it was obtained.
  	if( pe instanceof ExtendedPropertyEditor ) {
  		initializeExtendedPropertyEditor( (ExtendedPropertyEditor)pe, pd );
  	}
  	
  	return( pe );
  }
  
 /**
  *    Create a BeanEditor with no ExtendedPropertiesManager.
  */
  public BeanEditor() {
  	this( null );
  }
  
 /**
  *    Create a BeanEditor.
  *   <br>@param epm ExtendedPropertiesManager for working with extended properties.
  */
  public BeanEditor( ExtendedPropertiesManager epm ) {
  	this.epm = epm;
  }
  
 /**
  *    Set the bean to edit with this helper.
  *   <br>@param bean JavaBean object to edit.
  *   <br>@throws BeanEditorException when getting the BeanInfo object fails.
  */
  public void setBean( Object bean ) throws BeanEditorException {
  	setBean( bean, null );
  }
  
 /**
  *    Set the bean to edit with this helper.
  *   <br>@param bean JavaBean object to edit.
  *   <br>@param beanInfo BeanInfo for the bean.  If no BeanInfo is specified,
  * this class will attempt to retrieve the BeanInfo for the bean.
  *   <br>@throws BeanEditorException when getting the BeanInfo object fails.
  */
  public void setBean( Object bean, BeanInfo beanInfo ) throws BeanEditorException {
    this.bean = bean;
    this.beanInfo = beanInfo;
    
    // Introspection runs only when the caller gives no BeanInfo. For a null bean, the given
    // BeanInfo is kept as passed.
    if( (bean != null) && (beanInfo == null) ) {
    	try {
			this.beanInfo = getBeanInfo( bean.getClass() );
		}
		catch( IntrospectionException e ) {
			throw( new BeanEditorException( 101, e.getMessage() ) );
		}
    }
    
    // Listeners are notified on every call, including when the bean is cleared to null.
    fireBeanChangedEvent();
  }
  
  public static BeanInfo getBeanInfo( Class clazz ) throws IntrospectionException {
  	// Introspection uses Object as the stop class.
  	return( ISIntrospector.getBeanInfo( clazz, Object.class ) );
  }
  
 /**
  *    Notify all listeners that the bean has changed.
  */
  public void fireBeanChangedEvent() {
  	// Event id 1 marks a bean change.
  	BeanEditorEvent event = new BeanEditorEvent( this, 1 );
  	
  	Enumeration listeners = beanEditorListeners.elements();
  	while( listeners.hasMoreElements() ) {
  		BeanEditorListener l = (BeanEditorListener)listeners.nextElement();
  		l.beanChanged( event );
  	}
  }
  
 /**
  *    Get the bean for this helper.
  *   <br>@return the bean for this helper
  */
  public Object getBean() {
  	return( bean );
  }
  
 /**
  *    Get the BeanInfo for the bean for this helper.
  *   <br>@return the BeanInfo for the bean
  */
  public BeanInfo getBeanInfo() {
  	return( beanInfo );
  }
  
  
 /**
  *    Add extended properties to the bean.  In order to use this method, the
  * bean must implement <code>com.installshield.beans.PropertiesExtendible</code>.
  * Extended properties are stored as <code>JavaBean</code> objects.  As a result,
  * the editing of this <code>JavaBean</code> object can be handled by using the
  * <code>BeanEditor</code> for this new bean.
  *   <br>@param dictionaryKey the key for storing the extended properties in the
  * Dictionary.
  *   <br>@throws ExtendedPropertiesNotSupported if the bean does not support extended properties
  *   <br>@throws BeanEditorException if there is an error creating a new instance of an extended property
  *   <br>@see com.installshield.beans.PropertiesExtendible
  *   <br>@see com.installshield.beans.ExtendedPropertiesManager
  */
  public void addExtendedProperties( Object dictionaryKey ) throws ExtendedPropertiesNotSupported,
  																 BeanEditorException,
  																 NoSuchExtendedPropertiesException {
  
  	verifyEpm();

  	if( !(bean instanceof PropertiesExtendible) ) {
  		throw new ExtendedPropertiesNotSupported();
  	}
  	
  	// The type lookup runs first, so an unknown key raises NoSuchExtendedPropertiesException
  	// unwrapped, before any instance is created.
  	Class propertiesType = epm.getExtendedPropertiesType( bean.getClass(), dictionaryKey );
  	
  	Object extendedProperties = null;
  	try {
  		extendedProperties = propertiesType.newInstance();
  		((PropertiesExtendible)bean).getExtendedProperties().put( dictionaryKey, extendedProperties );
  		// Listeners are told only after the new instance is stored in the dictionary. Any failure
  		// is wrapped as code 109.
  		fireBeanChangedEvent();
  	}
  	catch( Exception e ) {
  		throw( new BeanEditorException( 109, e.getMessage() ) );
  	}
  }

 /**
  *    Remove an extended properties bean.
  *   <br>@param dictionaryKey the key for storing the extended properties in the
  * Dictionary.
  *   <br>@throws ExtendedPropertiesNotSupported if the bean does not support extended properties
  *   <br>@see com.installshield.beans.PropertiesExtendible
  *   <br>@see com.installshield.beans.ExtendedPropertiesManager
  */
  public void removeExtendedProperties( Object dictionaryKey ) throws ExtendedPropertiesNotSupported {
  	// if the bean does not implement the PropertiesExtendible interface,
  	// we have a problem
  	if( !(bean instanceof PropertiesExtendible) ) {
  		throw new ExtendedPropertiesNotSupported();
  	}
  	
  	// An event fires only when the key was actually present.
  	if( ((PropertiesExtendible)bean).getExtendedProperties().remove( dictionaryKey ) != null ) {
  		fireBeanChangedEvent();
  	}
  }
  
  private void verifyEpm() throws ExtendedPropertiesNotSupported {
  	if( epm == null ) {
  		throw new ExtendedPropertiesNotSupported();
  	}
  }
  
 /**
  *    An Enumeration of all of the keys for existing extended properties that
  * are available for this bean.
  *   <br>@throws ExtendedPropertiesNotSupported if extended properties are not supported by this editor
  */
  public Enumeration extendedPropertiesKeys() throws ExtendedPropertiesNotSupported {
  	verifyEpm();
  	// Requires a bean to be set, because its class selects the keys.
  	return( epm.extendedPropertiesKeys( bean.getClass() ) );
  }
  
 /**
  *    Get a Bean object that represents a set of properties.  The bean returned
  * can be passed to a new BeanEditor to edit the bean.
  *   <br>@param key value for the key to look up the extended properties bean.  This
  * should be a value from the Enumeration returned from the <code>extendedPropertiesKeys()</code>
  * methods.
  *   <br>@throws NoSuchExtendedPropertiesException if the key does not exist.
  *   <br>@throws ExtendedPropertiesNotSupported if the bean does not support extended properties
  */
  public Object getExtendedPropertiesBean( Object key ) 
  throws NoSuchExtendedPropertiesException, ExtendedPropertiesNotSupported {
  	if( (bean instanceof PropertiesExtendible) == false ) {
  		throw( new ExtendedPropertiesNotSupported() );
  	}
  	
  	Object props = ((PropertiesExtendible)bean).getExtendedProperties();
  	if( props == null ) {
  		throw( new ExtendedPropertiesNotSupported( "object returned null value for extended properties" ) );
  	}
  	
  	// This local variable hides the field. The field is reached through this.bean below.
  	Object bean = ((Dictionary)props).get( key );
  	if( bean == null ) {
  		// When the key is absent, the type lookup runs only to throw for unknown keys. A known key
  		// with no stored bean returns null.
  		verifyEpm();
  		epm.getExtendedPropertiesType( this.bean.getClass(), key );
  	}
  		
  	return( bean );
  }
  
 /**
  *    Get a BeanInfo for the Bean object that represents a set of properties.
  *   <br>@param key value for the key to look up the extended properties BeanInfo.  This
  * should be a value from the Enumeration returned from the <code>extendedPropertiesKeys()</code>
  * methods.
  *   <br>@throws NoSuchExtendedPropertiesException if the key and value do not exist.
  */
  public BeanInfo getExtendedPropertiesBeanInfo( Object key ) throws ExtendedPropertiesNotSupported,
  																   NoSuchExtendedPropertiesException,
  																   BeanEditorException {
  	verifyEpm();
  	
  	Class propertiesClass = epm.getExtendedPropertiesType( bean.getClass(), key );
  	
  	try {
		return( getBeanInfo( propertiesClass ) );
	}
	catch( IntrospectionException e ) {
		throw( new BeanEditorException( 101, e.getMessage() ) );
	}
  }
  
 /**
  *    Test whether extended properties are supported for this BeanEditor.
  *   <br>@return true - extended properties supported; false - extended properties not supported
  */
  public boolean isExtendedPropertiesSupported() {
  	return( epm != null );
  }
  
 /**
  *    Get the ExtendedPropertiesManager for this BeanEditor.
  *   <br>@return the ExtendedPropertiesManager for this BeanEditor, or null if
  * extended properties are not supported for this editor.
  */
  public ExtendedPropertiesManager getExtendedPropertiesManager() throws ExtendedPropertiesNotSupported {
  	return( epm );
  }
  
 /**
  * @param key Object identifying an extended properties type.
  * @return an extended properties type for a key value.
  * @throws NoSuchExtendedPropertiesException If no extended properties 
  * exist for the key.
  */
  public Class getExtendedPropertiesType( Object key ) throws NoSuchExtendedPropertiesException {
  	// Neither a manager nor a bean is checked here. Both must already be set.
  	return( epm.getExtendedPropertiesType( bean.getClass(), key ) );
  }
  
  /**
   * Initialize the ExtendedPropertyEditor with extended attributes set for
   * the property.
   */
  private static void initializeExtendedPropertyEditor( ExtendedPropertyEditor pe, PropertyDescriptor pd ) {
  	String attributeNames[] = pe.getExtendedAttributeNames();
  	
  	// An editor that declares no attributes receives none.
  	if( attributeNames == null ) {
  		return;
  	}
  	
  	for( int i=0; i < attributeNames.length; i++ ) {
  		Object attrValue = pd.getValue( attributeNames[i] );
  		// Attributes missing from the descriptor are skipped, so the editor keeps its own
  		// defaults.
  		if( attrValue != null ) {
  			pe.setExtendedAttributeValue( attributeNames[i], attrValue );
  		}
  	}
  }
  
 /**
  *    Add a BeanEditorListener.
  */
  public void addBeanEditorListener( BeanEditorListener listener ) {
  	beanEditorListeners.addElement( listener );
  }
  
 /**
  *    Remove a BeanEditorListener.
  */
  public void removeBeanEditorListener( BeanEditorListener listener ) {
  	beanEditorListeners.removeElement( listener );
  }
  
 /**
  *    Add a PropertyChangeListener.
  */
  public void addPropertyChangeListener( PropertyChangeListener listener ) {
  	propertyListeners.addElement( listener );
  }
  
 /**
  *    Remove a PropertyChangeListener.
  */
  public void removePropertyChangeListener( PropertyChangeListener listener ) {
  	propertyListeners.removeElement( listener );
  }
  
 /**
  *    PropertyChange event.
  */
  public void propertyChange ( PropertyChangeEvent e ) {
  	// Each listener receives the same event object, in the order the listeners were added.
  	for( int i=0; i < propertyListeners.size(); i++ ) {
		((PropertyChangeListener)propertyListeners.elementAt( i )).propertyChange( e );
	}
  }
}
