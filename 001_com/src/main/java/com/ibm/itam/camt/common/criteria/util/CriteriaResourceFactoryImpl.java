package com.ibm.itam.camt.common.criteria.util;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.ExtendedMetaData;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceFactoryImpl;

/**
 * <!-- begin-user-doc --> The <b>Resource Factory</b> associated with the
 * package. <!-- end-user-doc -->
 * @see com.ibm.itam.camt.common.criteria.util.CriteriaResourceImpl
 * @generated
 */
public class CriteriaResourceFactoryImpl extends XMLResourceFactoryImpl {
    protected ExtendedMetaData extendedMetaData = ExtendedMetaData.INSTANCE;

    /**
     * Creates an instance of the resource factory.
     * 
     * @generated
     */
    public CriteriaResourceFactoryImpl() {
        super();
    }

    /**
     * Creates an instance of the resource.
     * 
     * <!-- begin-user-doc --> <!-- end-user-doc -->
     * @generated
     */
    public Resource createResource(URI uri) {
        XMLResource result = new CriteriaResourceImpl(uri);
        result.getDefaultSaveOptions().put(XMLResource.OPTION_EXTENDED_META_DATA, extendedMetaData);
        result.getDefaultLoadOptions().put(XMLResource.OPTION_EXTENDED_META_DATA, extendedMetaData);
        result.getDefaultSaveOptions().put(XMLResource.OPTION_SCHEMA_LOCATION, Boolean.TRUE);
        result.getDefaultSaveOptions().put(XMLResource.OPTION_USE_ENCODED_ATTRIBUTE_STYLE, Boolean.TRUE);
        result.getDefaultLoadOptions().put(XMLResource.OPTION_USE_LEXICAL_HANDLER, Boolean.TRUE);
        return result;
    }
}
