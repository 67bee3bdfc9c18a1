package com.ibm.it.rome.itam.configuration.business.impl;

import com.ibm.it.rome.itam.configuration.business.IConfigurationManager;
import com.ibm.it.rome.itam.configuration.dto.ConfigurationKeyProperties;
import com.ibm.it.rome.itam.configuration.exceptions.ConfigurationException;
import com.ibm.it.rome.itam.configuration.integration.dao.ConfigurationDAOFactory;
import com.ibm.it.rome.itam.configuration.integration.dao.IConfigurationDAO;
import com.ibm.it.rome.itam.copyright.Copyright;
import com.ibm.it.rome.itam.utils.exceptions.DAOException;
import com.ibm.it.rome.itam.utils.logging.ITracer;
import com.ibm.it.rome.itam.utils.logging.impl.LoggingHandler;
import com.ibm.it.rome.itam.utils.logging.msg.IErrorCodes;

import java.util.Collection;

/**
 * Contains the methods of the service provided to the administration.
 */
public class SystemConfigurationManagerService implements IConfigurationManager, IErrorCodes {

    /**
     * Checks values against the stored key definition before updating, and turns DAO failures into
     * ConfigurationException codes.
     */
    public static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

    //Variable for tracer
    private final ITracer tracer = LoggingHandler.getInstance( ).getTracer( this.getClass( ) );

    /**
     * Modify the value of the parameter.
     * @param keyName key name.
     * @param keyValue key value.
     * @throws ConfigurationException if the value does not satisfy the constraints: wrong type or out of the range of permitted values.
     * Exception if the key name does not exists: wrong key name.
     * Exception in communication with persistent layer.
     */
    public void setParameterValue( String keyName, String keyValue ) throws ConfigurationException {

        // Get the DAO
        IConfigurationDAO confDAO = ConfigurationDAOFactory.getConfigurationDAO( );
        ConfigurationKeyProperties prop = null;
        // Try to find the parameter and if found checks the value
        try {
            prop = confDAO.find( keyName );
        } catch ( DAOException e ) {
            // Here the DAO exception is wrapped directly, unlike the other methods that map it
            // through createConfException.
            throw new ConfigurationException( e );
        } catch ( RuntimeException e ) {
            throw new ConfigurationException( "CODDB3013E" );
        }
		// A missing key is reported with its own code, separate from persistence errors.
		if ( prop == null ) {
			// Key Not Found
			throw new ConfigurationException( "CODDB3009E" );
		}

		// Check the type (0: numeric value)
		if ( prop.getType( ) == 0 ) {
			// Type 0 keys must parse as a long and lie within the inclusive range min..max; for
			// example, with range 1..10, "0" and "11" are rejected while "1" and "10" pass.
			long keyValueLong;
			try {
				keyValueLong = Long.parseLong( keyValue );
			} catch ( NumberFormatException e ) {
				// Error the value is not numeric
				throw new ConfigurationException( "CODDB3012E" );
			}
			// The key type is numeric. Check if the value is included between range min and max

			if ( keyValueLong < prop.getRangeMinValue( ) ) {
				// Error the value is out of range min.
				throw new ConfigurationException( "CODDB3010E" );
			} else if ( prop.getRangeMaxValue( ) < keyValueLong ) {
				// Error the value is out of range max.
				throw new ConfigurationException( "CODDB3011E" );
			}
		} else if ( prop.getType( ) == 2 ) {
			// Check if the value is included in the permitted values
			if ( !prop.getPermittedValues( ).contains( keyValue ) ) {
				// Error the value is not in the permitted values
				throw new ConfigurationException( "CODDB3012E" );
			}
		}

		// The check is passed. Update the stored value
		try {
			// DAO errors are mapped through createConfException; other failures get the generic code.
			confDAO.update( keyName, keyValue );
		} catch ( DAOException e ) {
			throw createConfException( e );
		} catch ( RuntimeException e ) {
			throw new ConfigurationException( "CODDB3013E" );
		}

	}

	private ConfigurationException createConfException( DAOException e ) {
		// Only a read-only key error keeps the original DAO exception; every other code is
		// replaced by the generic error.
		if ( e.getErrorCode( ).equals( "CODDB3018E" ) ) {
			// The key is read only.
			return new ConfigurationException( e );
		}
		// Generic error
		return new ConfigurationException( "CODDB3013E" );
	}

    /**
     * Get properties of the key.
     * @param keyName key name.
     * @return key data.
     * @throws ConfigurationException if the value does not exists in DB.
     * Exception in communication with persistent layer.
     */
    public ConfigurationKeyProperties getParameterProperties( String keyName ) throws ConfigurationException {
        // Get the DAO
        IConfigurationDAO confDAO = ConfigurationDAOFactory.getConfigurationDAO( );

        // Try to find the parameter
        ConfigurationKeyProperties prop = null;
        try {
            prop = confDAO.find( keyName );
        } catch ( DAOException e ) {
            throw createConfException( e );
        } catch ( RuntimeException e ) {
            throw new ConfigurationException( "CODDB3013E" );
        }
        if ( prop == null ) {
            // Key Not Found
            throw new ConfigurationException( "CODDB3009E" );
        }

        return prop;

    }

    /**
     * Get the list of keys.
     * @return all configuration keys.
     * @throws ConfigurationException Exception in communication with persistent layer.
     */
    public Collection getAllKeys( boolean onlyNoHidden ) throws ConfigurationException {
        Collection foundKeys = null;

        // Get the DAO
        IConfigurationDAO confDAO = ConfigurationDAOFactory.getConfigurationDAO( );

        // Get all keys
        try {
            foundKeys = confDAO.findAll( onlyNoHidden );
        } catch ( DAOException e ) {
            throw createConfException( e );
        } catch ( RuntimeException e ) {
            throw new ConfigurationException( "CODDB3013E" );
        }

        return foundKeys;
    }

    /**
     * Get the list of keys for a certain component.
     * @return configuration keys for a certain component.
     * @throws ConfigurationException Exception in communication with persistent layer.
     */
    public Collection getAllKeysForComponent( int componentId, boolean onlyNoHidden ) throws ConfigurationException {
        Collection foundKeys = null;

        // Get the DAO
        IConfigurationDAO confDAO = ConfigurationDAOFactory.getConfigurationDAO( );

        // Get all keys
        try {
            foundKeys = confDAO.findAllForComponent( componentId, onlyNoHidden );
        } catch ( DAOException e ) {
            throw createConfException( e );
        } catch ( RuntimeException e ) {
            throw new ConfigurationException( "CODDB3013E" );
        }

        return foundKeys;

    }

}
