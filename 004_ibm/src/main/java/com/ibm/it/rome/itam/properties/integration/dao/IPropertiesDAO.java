package com.ibm.it.rome.itam.properties.integration.dao;

import com.ibm.it.rome.itam.properties.dto.PropertyParameters;
import com.ibm.it.rome.itam.utils.dto.ArchivePolicy;
import com.ibm.it.rome.itam.utils.dto.SelectionPolicy;
import com.ibm.it.rome.itam.utils.exceptions.DAOException;
import com.ibm.it.rome.itam.utils.integration.dao.IResultIterator;

import java.sql.Timestamp;
import java.util.Collection;

/**
 * This IPropertiesDAO interface is implemented for getting instances of data
 * access object for Properties
 */
public interface IPropertiesDAO {

	/**
	 * Interface constants are implicitly public static final, so every implementing DAO exposes
	 * this same string.
	 */
	public static final String COPYRIGHT = "(C) Copyright Acme Ltd 2001,2008. All rights reserved.";

	/**
	 * Find Properties by kind
	 * 
	 * @param kind
	 *            property type
	 * @param policy
	 *            The search selection criteria to be applied to search the
	 *            properties
	 * @return Results iterated in pages
	 * @throws DAOException
	 */
	public IResultIterator findProperties(short kind, SelectionPolicy policy)
			throws DAOException;

	/**
	 * Delete Properties
	 * 
	 * @param propertiesObjs
	 *            the properties to delete
	 * @throws DAOException
	 */
	public void delete(Collection propertiesObjs) throws DAOException;

	/**
	 * Find Archivable Properties ids
	 * 
	 * @param prop
	 *            the archive policy to apply
	 * @param numPage
	 *            page number
	 * @return the ids of the matching properties
	 * @throws DAOException
	 */
	public Collection findPropertiesIds(ArchivePolicy prop, int numPage)
			throws DAOException;

	/**
	 * Interface for inserting new PROPERTIES
	 * 
	 * @param parameters
	 *            Parameters record holds the entity updating properties info.
	 * @throws DAOException
	 */
	public void create(PropertyParameters parameters) throws DAOException;

	/**
	 * Find Properties by kind and root id
	 * 
	 * @param kind
	 *            property type
	 * @param rootId
	 *            root object id
	 * @param sp
	 *            selection policy
	 * @return the matching properties
	 * @throws DAOException
	 */
	public Collection findProperties(short kind, long rootId, SelectionPolicy sp)
			throws DAOException;

	/**
	 * Find Properties by secondary key
	 * 
	 * @param typeName
	 * @param propertyKind
	 * @param ownerId
	 * @param updateTS
	 * @return the matching properties
	 * @throws DAOException
	 */
	public PropertyParameters findPropertiesBySecondaryKey(String typeName,
			short propertyKind, long ownerId, Timestamp updateTS)
			throws DAOException;

	/**
	 * Interface for modifying details of PROPERTIES
	 * 
	 * @param parameters
	 *            Parameters record holds the entity updating properties info.
	 * @throws DAOException
	 */
	public void updateProperties(PropertyParameters parameters)
			throws DAOException;

	/**
	 * Interface for modifying details of PROPERTIES Identified by INTEGER Value
	 * 
	 * @param parameters
	 *            Parameters record holds the entity updating properties info.
	 * @throws DAOException
	 */
	public void updatePropertiesIntValue(PropertyParameters parameters)
			throws DAOException;

	/**
	 * Find Properties by entity id
	 * 
	 * @param kind
	 *            property type
	 * @param rootObjId
	 *            root object Id
	 * @param policy
	 *            The search selection criteria to be applied to search the
	 *            properties
	 * @return Results iterated in pages
	 * @throws DAOException
	 */
	public IResultIterator findPropertiesByEntityId(short kind, long rootObjId,
			SelectionPolicy policy) throws DAOException;
}
