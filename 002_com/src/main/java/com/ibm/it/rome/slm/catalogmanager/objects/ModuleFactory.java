/*
 * Maps a numeric module type code to a new instance of the matching Module subclass, so callers
 * can build a module from a stored type code without knowing its concrete class.
 */
package com.ibm.it.rome.slm.catalogmanager.objects;

/**
 * A factory to build subclasses of Module. 
 *
 */
public class ModuleFactory {
    private static final String COPYRIGHT = "(C) Copyright Example Corp. 2001-2002.  All rights reserved.";

    public static Module createInstance(int moduleType) throws CatalogException {
	    switch (moduleType) {
	        case Module.FILE_TYPE :
	            return new File();
	        case Module.XSLM_ID_TYPE :
	            return new XslmId();
	        // The five Windows registry codes, 100 through 104, all build a WinRegistry, whose
	        // constructor stores the code as its type.
	        case Module.WINDOWS_STRING_REGISTRY_TYPE : 
	        	return new WinRegistry(moduleType);
	        case Module.WINDOWS_MULTI_REGISTRY_TYPE : 
	            return new WinRegistry(moduleType);
	        case Module.WINDOWS_EXPAND_REGISTRY_TYPE :
	            return new WinRegistry(moduleType);
	        case Module.WINDOWS_DWORD_REGISTRY_TYPE :
	            return new WinRegistry(moduleType);
	        case Module.WINDOWS_BINARY_REGISTRY_TYPE :
	            return new WinRegistry(moduleType);
	        case Module.INSTALL_ANY_REGISTRY_TYPE:
	            return new InstallRegistry(moduleType);
	        case Module.INSTALL_ISMP_REGISTRY_TYPE:
	            return new InstallRegistry(moduleType);
	        case Module.INSTALL_OS_REGISTRY_TYPE:
	            return new InstallRegistry(moduleType);
			// Both J2EE codes share J2eeModule, which receives the code to tell them apart.
			case Module.APPLICATION_SERVER_TYPE:
				return new J2eeModule(moduleType);
			case Module.J2EE_APPLICATION_TYPE:
				return new J2eeModule(moduleType);
	        // Any unlisted code, such as 105 or the group code WINDOWS_GENERIC_TYPE 300000, ends
	        // here with a CatalogException rather than a null result.
	        default : 
				throw new CatalogException("CODCT3008E");
	    }
	}
}
