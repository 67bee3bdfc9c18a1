package com.ibm.it.rome.slm.admin.bl;

import com.ibm.it.rome.slm.system.SlmException;

/**
 * A Home for UnknownModule objects
 */
public class UnknownModuleHome extends Home
{

    private static final String   COPYRIGHT="(C) Copyright IBM Corporation 2001-2003. All rights reserved.";

	public UnknownModuleHome()
	{
		// Home counterpart of UnknownModule; tableName drives the inherited Home queries.
		this.tableName="adm.unknown";
	}


	/**
	 * Creates (and saves) a new UnknownModule object
	 * @param name The module's name
	 * @param size The module's size
	 * @param type The module's type
	 * @param checksum The module's checksum
	 * @param osName The name of the module's operating system
	 * @return The created new UnknownModule object
	 */
	public UnknownModule create(
									String name, 
									long size, 
									int type, 
									long checksum, 
									String osName) throws SlmException
	{
		String   toSave=null;
		
		UnknownModule newUnknownModule=new UnknownModule(
																			  name, 
																			  size, 
																			  type, 
																			  checksum, 
																			  osName);

		// save writes the row immediately, so create never returns an unsaved object.
		newUnknownModule.save();

		return newUnknownModule;
	}

    
    private static final String SQL_CHECK_EXISTENCE="SELECT id FROM adm.unknown WHERE "
                                                    + "size_ = ? AND name = ? AND os_name = ?";

    
    /**
     * Same name, size and OS key as UnknownModuleHandler, but only adm.unknown is checked.
     */
    public boolean checkExistence (String name, long size, String osName) throws SlmException
    {
        // The literal names, not the argument values, are traced.
        trace.trace ("checkExistence(" + "name" + ", " + "size" +  ", " + "osName" + ")");

        // Long and string parameters are passed in separate arrays; the SQL orders size first,
        // then name and osName.
        return sqlCheck(SQL_CHECK_EXISTENCE,
                            new long [] {size},
                            new String [] {name, osName},
                            null);

    }


	/** 
	 * This method is not supported by this class and
	 * WILL SURELY throw an Exception, since the parent's method
	 * "deleteAll" should NOT be called on unknown modules' level.
	 */
	public int deleteAll () throws SlmException
	{
		// avoids its use
		trace.entry("deleteAll()");

		// Always throws, so rows of adm.unknown cannot be cleared through this Home.
		throw new UnsupportedOperationException("deleteAll not allowed in UnknownModuleHome");
	}

};
