package com.ibm.it.rome.slm.admin.edi.commands;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.admin.bl.ElectronicEntitlement;
import com.ibm.it.rome.slm.admin.bl.ElectronicEntitlementHome;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.it.rome.slm.admin.edi.db.DBWriter;
import com.ibm.it.rome.slm.admin.edi.entities.ElectronicEntitlementEntity;
import com.ibm.it.rome.slm.system.CapacityType;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;
import com.ibm.log.Level;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Command that imports an electronic entitlement file.
 */
public final class EeImportCommand extends AbstractCommand {
	
    /**
     * Copyright string
     */
    final static String COPYRIGHT = "(C) Copyright IBM Corporation 2005. All rights " +
    "reserved.";
	

    /** The max number of arguments */
    private static final int MAX_ARGS = 14;
    /** The min number of arguments */
    private static final int MIN_ARGS = 4;
    /** The string that will be used in the User Interface to pass option-flag arguments */
    public static final String FILENAME_FLAG = "-f";
    public static final String ORGNAME_FLAG = "-o";
    public static final String UPDATE_FLAG = "-u";
    public static final String LICNAME_FLAG = "-n";
    public static final String QTY_FLAG = "-q";
    public static final String STARTDATE_FLAG = "-s";
    public static final String EXPDATE_FLAG = "-e";
	private static final String CLIPATH = "cli" + File.separator;    
    
    /** the input EE xml file name */
    private  File eeFileName = null ;
    /* The string read from the eeFileName file */
    private String eeFileString = "";
    /** the organization name of the input EE */
    private  String organizationName = null;
    /** the field modification permission flag */
    private  boolean updateAllowed = false;
    /** field that stores the license name input through the UI, if any */
    private String licName = null;
    /** field that stores the procured quantity input through the UI, if any */
    private int pQuantity = -1;
    /** field that stores the starting date input through the UI, if any */
    private Date startingDate = null;
    /** field that stores the expiration date input through the UI, if any */
    private Date expirationDate = null;
    
    private DBWriter dbWriter = null;
    
    private final String invalidEe = "CODDB2114E";
    private final String eeProdNotFoundInCatalog = "CODDB2115E";
    private final String eeInvalidVersion = "CODDB2117E";
    private final String eeExpired = "CODDB2118E";
    private final String corruptedKeystore = "CODIF0666E";
    
    public static final String WRONG_TYPE_ARGS = "wrongTypeOfArgs";

    /**
     * Constructor of the class.
     * It requires a string array containing all the user input infos
     * @param String[] the user input infos
     * @throws EdiException when invalid arguments are given in input or when the
     * string that represents a date cannot be parsed
     */
    public EeImportCommand( String[] args ) throws EdiException {
        //starting tracing
    	this.trace = new TraceHandler.TraceFeeder( this.getClass() );
    	this.trace.entry( "EeImportCommand" );
        
        //creating a Status Handler
        this.status = new StatusHandler( "eeimport" );
        
        //first check on arguments
        basicSyntaxCheck( args );
        
        // parses all the input arguments stores them
        parseCommand( args );
        
        
        //closing tracing with exit section
        trace.exit( "EeImportCommand" );
    }	 // constructor ends
    
    
    /**
     * Checks only the shape of the arguments: pair count, known flags, mandatory -f and -o, and no
     * repeated flag. Value formats are checked later in parseCommand.
     */
    private void basicSyntaxCheck( String[] args ) throws EdiException {
        //starting tracing
    	this.trace.entry( "basicSyntaxCheck" );
        // number of arguments must be even and within the allowed range
        if (( args.length%2 != 0 ) || ( args.length < MIN_ARGS ) ||
        		( args.length > MAX_ARGS )){
        	this.trace.jlog( "basicSyntaxCheck" , "Wrong number of arguments: " +
                    args.length );
            EdiBundle.printMessage("edi.WrongNumberOfArguments",
                    new Object[]{ new Integer( args.length )}, Level.ERROR,
                    getClass().getName(), "basicSyntaxCheck");
            //print the syntax of the command!
            EdiBundle.printMessage( "eeimport.syntax" , null ,
            		Level.ERROR, getClass().getName(), "basicSyntaxCheck" );
            throw new EdiException();
        } // wrong number of arguments, do not go any further
        boolean fileNameFlag = false;
        boolean organizationNameFlag = false;
        // loop throug the whole array
        for( int i = 0; i < args.length; i+=2 ) {
            //checking the syntax of the flags is verified
            if(( args[ i+1 ].startsWith( "-" ) ) || 
            		( ! ( args[ i ].equals( FILENAME_FLAG ) || 
            				args[ i ].equals( UPDATE_FLAG ) || 
							args[ i ].equals( ORGNAME_FLAG )  ||
							args[ i ].equals( LICNAME_FLAG )  ||
							args[ i ].equals( QTY_FLAG ) || 
							args[ i ].equals( STARTDATE_FLAG )  ||
							args[ i ].equals( EXPDATE_FLAG) )) ){
            	EdiBundle.printMessage( "edi.WrongCommandArgs" ,
            			new Object[]{ args[ i ] } , Level.ERROR, 
            			getClass().getName(), "basicSyntaxCheck" );
                this.trace.jlog( "basicSyntaxCheck", "Wrong argument in position " + 
                		i + ": " + args[ i+1 ] );
                throw new EdiException();
            } else {
            	if ( args[ i ].equals( FILENAME_FLAG ) ) {
                    fileNameFlag = true;
            	} else if ( args[ i ].equals( ORGNAME_FLAG ) ) {
                    organizationNameFlag = true;
            	}
            }
        } // for loop on input arguments ends
        // checking that all the mandatory flags are present
        String untracedFlag = null;
        // Only the first missing mandatory flag is reported; if both -f and -o are absent, the
        // message names -f.
        if ( ! fileNameFlag ) {
        	this.trace.jtrace( "basicSyntaxCheck" , "{0} flag was not found.", 
        			new Object[]{ FILENAME_FLAG } );
        	untracedFlag = FILENAME_FLAG;
        } else if ( ! organizationNameFlag ) {
        	this.trace.jtrace( "basicSyntaxCheck" , "{0} flag was not found.", 
        			new Object[]{ ORGNAME_FLAG } );
        	untracedFlag = ORGNAME_FLAG;
        } 
        
        if ( untracedFlag != null ) {
        	EdiBundle.printMessage( "MandatoryArgNotFound" , 
                    new Object[]{ untracedFlag } , Level.ERROR,
                    getClass().getName() , "basicSyntaxCheck" );
                throw new EdiException();
        		
        }
        
        // checking that the same flag is not passed twice
        for( int i = 0; i < args.length; i+=2 ) {
        	// Only flag positions (even indexes) are compared, so two identical values never count
        	// as a duplicate.
        	for ( int j = i+2; j < args.length; j+=2 ) {
        		if ( args[ j ].equals( args[ i ] ) ) {
        			EdiBundle.printMessage( "FlagsCannotBeDuplicated" ,
                    		new Object[] { new String( args[ j ] ) } , Level.ERROR,
                    		this.getClass().getName() , "basicSyntaxCheck" );
                    this.trace.jlog( "basicSyntaxCheck" , "The two flags in " + 
                    		"positions " + i + " and " + j +
                            " are identical. This match is not permitted." );
                    throw new EdiException();
        		}
        	}
        }
        
        this.trace.exit( "basicSyntaxCheck" );
    } // basicSyntaxCheck() method ends
    
    
    
    /**
     * This method assign the parameters input by the user to the internal
     * attributes of the class.
     * @param String[] the not modified user input infos
     * @throws EdiException when an argument input through the UI has a
     * bad format or value
     */
    protected void parseCommand( String[] args ) throws EdiException {
        // starting tracing
        this.trace.entry( "parseCommand" );
        
    	// looping through the arguments to assign them to the right field of
        // this class
        for( int i = 0; i < args.length; i+=2 ) {
            // the EE file name
            if ( args[ i ].equals( FILENAME_FLAG ) ) {
            	this.trace.jtrace( "parseCommand" , "passed in EE file name is {0}", args[ i+1 ] );
                assignEeFile( args[ i+1 ] );
            } else if ( args[ i ].equals( ORGNAME_FLAG ) ) {
            	this.trace.jtrace( "parseCommand" , "passed in organization name is {0}", args[ i+1 ]);
            	// The last value for a flag wins, but basicSyntaxCheck has already rejected
            	// repeated flags, so each field is assigned at most once.
            	this.organizationName = new String( args[ i+1 ] );
            } else if ( args[ i ].equals( UPDATE_FLAG ) ) {
            	// "-u" takes only "yes", in any case; any other value is an error rather than a
            	// way to switch updates off.
            	if ( !args[i+1].equalsIgnoreCase( "yes" ) ) {
            		this.trace.jtrace( "parseCommand", "The \"" + UPDATE_FLAG +
                    "\" flag must be \"yes\", if passed in." );
            		EdiBundle.printMessage( "edi.WrongCommandArgs" , 
            				new Object[] { new String( UPDATE_FLAG ) } , 
                    Level.ERROR, getClass().getName(), "parseCommand" );
            		throw new EdiException();
            	}
            	this.updateAllowed = true;
            } else if ( args[ i ].equals( LICNAME_FLAG ) ) {
            	this.licName = new String( args[ i+1 ] );
				this.trace.jtrace( "parseCommand", "license name {0}", args[ i+1 ] );
            } else if ( args[ i ].equals( QTY_FLAG ) ) {
            	try {
            		// No range check is made here; a quantity of 0 is accepted and overrides the
            		// file, while the field default of -1 means that no quantity was given.
            		this.pQuantity = Integer.parseInt( args[ i+1 ] );
            	} catch ( NumberFormatException e ) {
            		// the string passed as an argument with the -q flag cannot 
            		// be converted to an integer value
            		// printing the error message:
                    EdiBundle.printMessage( "edi.WrongCommandArgs" ,
                    		new Object[] { args[ i ] } , 
							Level.ERROR, getClass().getName(), "parseCommand" );
                // throwing an exception
                throw new EdiException();
                }
				this.trace.jtrace( "parseCommand", "procured quantity {0}", args[ i+1 ] );
            } else if ( args[ i ].equals( STARTDATE_FLAG ) || 
            		args[ i ].equals( EXPDATE_FLAG ) ) {
            	// The format comes from ElectronicEntitlementHome, so the command line accepts
            	// exactly the date format the business layer uses.
            	SimpleDateFormat simpleDateFormat = 
            		ElectronicEntitlementHome.getSimpleDateFormat();
            	try {
            		if ( args[ i ].equals( STARTDATE_FLAG ) ) {
            			// Checking that the date can be parsed from the
            			// string passed in args[i+1]
            			this.startingDate = simpleDateFormat.parse( args[ i+1 ] );
            			// A date can parse and still be rejected by checkDate; the message echoes
            			// the parsed date re-formatted, not the raw input.
            			if ( ! ElectronicEntitlementHome.checkDate( this.startingDate )) {
            				EdiBundle.printMessage( WRONG_TYPE_ARGS, 
                                    new Object[]{ simpleDateFormat.format( this.startingDate ) },
                                    Level.ERROR, this.getClass().getName(),
                                    "parseCommand" );
            				throw new EdiException();
            			}
            			this.trace.jtrace( "parseCommand", "start date {0}", args[ i+1 ] );
            		} else if ( args[ i ].equals( EXPDATE_FLAG ) ) {
            			// Checking that the date can be parsed from the
            			// string passed in args[i+1]
            			this.expirationDate = simpleDateFormat.parse( args[ i+1 ] );
            			if ( ! ElectronicEntitlementHome.checkDate( this.expirationDate )) {
            				EdiBundle.printMessage( WRONG_TYPE_ARGS, 
                                    new Object[]{ simpleDateFormat.format( this.expirationDate ) },
                                    Level.ERROR, this.getClass().getName(),
                                    "parseCommand" );
            				throw new EdiException();
            			}
            			this.trace.jtrace( "parseCommand", "end date {0}", args[ i+1 ] );
            		}
            	} catch ( ParseException e ) {
            		EdiBundle.printMessage( "eeimport.WrongDateFormat" , null , 
            				Level.ERROR, this.getClass().getName() , "parseCommand" );
                    this.trace.jerror( "parseCommand" , e );
                    throw new EdiException();
            	}
            }
        }
        this.trace.exit( "parseCommand" );
    } // parseCommand() method ends
    
    
    /**
     * Executes the importation of the EE.
     */
    public void execute() throws EdiException {
        this.trace.entry( "execute" );
        try {
            // The database writer is created first so that a connection failure is reported before
            // the file is read.
            this.dbWriter = new DBWriter();
        } catch( EdiException e ) {
            EdiBundle.printMessage( "dataexp.errorDbInitialization" , null , Level.ERROR ,
                    this.getClass().getName() , "execute" );
            throw e;
        }
        
        // first we read the entire contents of the xml EE file into a string
        fillEeStringFromXmlFile( this.eeFileName );
        trace.jtrace("execute", "Creating a new EeEntity object.");
        // then we build a ElectronicEntitlementEntity object
        ElectronicEntitlementEntity eeEntity = 
            new ElectronicEntitlementEntity( this.organizationName, this.eeFileString );
        try{
        	trace.jdebug("execute", "installing the JCE FIPS Compliant");
        	try {
				// The encryption provider must be initialised before buildEEFromEEString, and it
				// is set up on every execute call from the "fipsEnabled" system property. Any
				// failure here is reported as an internal error rather than being mapped by TMS
				// id.
				EncryptionAlgorithm.init(
					Boolean.valueOf(SlmSystem.getInstance().getProperty("fipsEnabled")));
			} catch (Exception e) {
		    	 trace.jerror("execute", e);
			    EdiBundle.printMessage( "edi.InternalError" , null , Level.ERROR , this.getClass().getName() , "execute" );
			    throw new EdiException();				
			}
        	// building the Electronic Entitlement restoring from the String 
        	// representation taken from the file.
	        trace.jtrace( "execute" , "Initializing the plicense attribute of the" +
	                " eeEntity.");
	        // A failure here stops the import before updateEEEntity, so user-supplied overrides
	        // are never applied to an entitlement that did not build.
	        eeEntity.buildEEFromEEString();
        } catch ( SlmException e ) {
            // printing the Exception message
            this.trace.jerror( "execute" , e );
            // mapping the exception on the right UI message
            String skey = null;
            // The TMS id of the SlmException picks the user message; any id not listed here falls
            // back to the generic business-logic failure message, and the id itself is always
            // passed as the message argument.
            String tmsId = e.getTMSID();
            if ( tmsId.equals( eeProdNotFoundInCatalog ) ) {
                skey = "eeimport.ProdInEeNotFoundInCatalog";
            } else if ( tmsId.equals( eeInvalidVersion  ) ) {
                skey = "eeimport.VersionNotSupported";
            } else if ( tmsId.equals( eeExpired ) ) {
                skey = "eeimport.AlreadyExpired";
            } else if ( tmsId.equals( invalidEe ) ) {
                skey = "eeimport.SchemaMismatch";
            } else if ( tmsId.equals( corruptedKeystore ) ) {
                skey = "edi.InternalError";
            } else {
                skey = "eeimport.EeFailureForBL";
            }
            // printing the error message
            EdiBundle.printMessage( skey, new Object[] { e.getTMSID() }, 
            		Level.ERROR, this.getClass().getName(), "execute" );
            // throwing exception
            throw new EdiException();
        } catch ( Exception e ) {
        	this.trace.jerror( "execute" , e ); 
            EdiBundle.printMessage( "edi.InternalError" , null , 
            		Level.ERROR, this.getClass().getName() , "execute" );
            throw new EdiException();
        }
        // the EE file is valid. 
        
        // updating the parameters related to the attributes if necessary
        updateEEEntity( eeEntity.getEEToBeImported() );
        
        // checking whether an update of an existing EE is allowed
        trace.jtrace( "execute" ,"Set the \"allowed update\" parameter of the" +
                " eeEntity.");
        // The user overrides are applied before this check, so a duplicate is detected against the
        // entitlement as modified. Without "-u yes", an existing entitlement in the database
        // aborts the import; with it, only a warning is printed and save goes ahead.
        if( eeEntity.anotherFoundInDB() ) {
            if ( !this.updateAllowed ) {
                this.trace.jtrace( "execute" , 
                        "Another EE found in database but duplication not allowed." );
                EdiBundle.printMessage( "eeimport.ErrorDupEeNotAllowed" , null , 
                		Level.ERROR, this.getClass().getName(), "execute" );
                throw new EdiException();
            }
            // the duplication is allowed: print out a warning message
            EdiBundle.printMessage( "eeimport.WarnDupEeAllowed" , null , 
               		Level.ERROR, this.getClass().getName(), "execute" );
        } // if another eefile already exists
        // try to db write the EE.
        // save and eventual update will be done
        eeEntity.save();
        // everything was ok
        EdiBundle.printMessage( "eeimport.Success" , null , Level.INFO ,
        		this.getClass().getName(), "execute" );
        // closing trace
        this.trace.exit( "execute" );
    } // execute() method ends
    
    
    
    /**
     * Overwrites the field of the entitlement identified by the given flag
     * with the value input by the user, unless the field is protected.
     */
    private void overWriteField( ElectronicEntitlement ee, 
            String key ) {
        // definition of the field that will be printed out in the warning
        // message in case one of the field which were inputs is protected.
        String protectedField = null;
        if ( key.equals( QTY_FLAG ) ) {
            // checking is the field is protected
            if ( ee.isProtectedQuantity() ) {
                protectedField = QTY_FLAG;
            } else {
                // we set the new quantity in the eeEntity
                ee.setQuantity( CapacityType.getQuantityToStore( 
                        ee.getLicType().getCapacityType(), this.pQuantity ) );
                ee.setQuantityDefined( true );
            }
        } else if ( key.equals( LICNAME_FLAG ) ) {
            // checking if the field is protected
            if ( ee.isProtectedSoftwareName() ) {
                protectedField = LICNAME_FLAG;
            } else {
                // One pair of surrounding double quotes is stripped, so a quoted name with spaces
                // is stored without its quotes.
                if ( this.licName.startsWith("\"") && 
                		this.licName.endsWith("\"") ) {
                	this.licName = this.licName.substring( 1, 
                			this.licName.length()-1 );
                	
                }
                ee.setSoftwareName( this.licName );
                ee.setSoftwareNameDefined( true );
            }
        } else if ( key.equals( STARTDATE_FLAG ) ) {
            // checking if the field is protected
            if ( ee.isProtectedStartDate() ) {
                protectedField = STARTDATE_FLAG;
            } else {
                ee.setStartDate( startingDate );
                ee.setStartDateDefined( true );
            }
        } else if ( key.equals( EXPDATE_FLAG ) ) {
            // checking if the field is protected
            if ( ee.isProtectedExpirationDate() ) {
                protectedField = EXPDATE_FLAG;
            } else {
            	// settting the new expirationDate
            	ee.setExpirationDate( expirationDate );
                ee.setExpirationDateDefined( true );
            }
        }
        
        // checking if one field was protected.
        if ( protectedField != null ) {
            // the following trace must be brought to the log
            this.trace.jtrace( "overWriteField", protectedField + " field is " +
                    "protected. Ignoring the value which was input." );
            EdiBundle.printMessage( "eeimport.WarnProtectedEeField", 
                    new Object[] { protectedField }, Level.WARN,
                    getClass().getName(), "overWriteField" );
        } else {
            this.trace.jtrace( "overWriteField", key + " field is " +
            "not protected. Accepting the value which was input." );
        }
    } // overWriteField() method ends
    
    /**
     * This method expects to receive in input a String from which
     * it will build the File pointing to the related xml file
     * 
     * @param file String representing the file name
     * @throws EdiException in case the file is invalid the method
     * will throw an Exception
     */
    private void assignEeFile(String file) throws EdiException {
        // Surrounding double quotes are stripped the same way as for the license name.
        if ( file.startsWith( "\"" ) && file.endsWith( "\"" ) ) {
        	file = file.substring( 1, file.length()-1 );
        }
        File tmp = new File( file );
        String inputFile;
        if (!tmp.isAbsolute()) {             
            // a relative path is resolved against the cli directory
            // next to the application EAR (or the server folder's own)
			inputFile = SlmRoot.getInstance().getCliRoot() + CLIPATH + file;
        } else { // absolute path
        	inputFile = file ;
        }
		File fileToImport = new File(inputFile);
		// A missing path or a directory is rejected at parse time, before any database connection
		// is opened.
		if ( (!fileToImport.exists()) || fileToImport.isDirectory() ) {
            // there is something wrong with the input file name
			this.trace.jlog( "assignEeFile", "the input EE file does not exist " + 
					tmp.getAbsolutePath() );
            EdiBundle.printMessage( "catalogmgr.fileerror", 
                    new Object[] { fileToImport.getAbsolutePath() }, Level.ERROR, 
                    getClass().getName(), "assignEeFile");
            // throwing EdiException
            throw new EdiException();
        }
        // closing trace
        this.trace.exit( "assignEeFile" );
		// we can assign the file to the fileName field
		this.eeFileName = fileToImport;
    } // assignEeFile() method ends
    
    
    /**
     * This method expects to receive in input an
     * xml file that represents an electronic entitlement and
     * will fill the eeFileString attribute of this class with its 
     * contents
     * @param fileName the xml file that represents the electronic
     * entitlement.
     */
    private void fillEeStringFromXmlFile( File fileName ) // (fills the EE string; not the String-returning AbstractCommand method)
    throws EdiException{
        this.trace.entry("fillStringFromXmlFile");
        FileInputStream file = null;
        boolean error = false;
        try {
            file = new FileInputStream(
                    fileName);
            // The buffer is sized from the file length at this moment, so a file larger than
            // Integer.MAX_VALUE bytes overflows the int cast. A single read call is not guaranteed
            // to fill the buffer, so bytes not returned stay zero. The bytes are decoded with the
            // platform default charset.
            byte b[] = new byte[(int)fileName.length()];
            file.read(b, 0, (int)fileName.length());
            this.eeFileString = new String(b);
            
        } catch (IOException e) {
            error = true;
            this.trace.jerror("fillStringFromXmlFile", e);
        }
        // An empty file and an I/O failure both end in the same message; eeFileString starts as ""
        // so a failed read leaves it empty as well.
        if((this.eeFileString.length() == 0) || (error)) {
            EdiBundle.printMessage("eeimport.eeFileCorruptOrEmptyOrNoRead",
                    null, Level.ERROR, getClass().getName(),
                    "fillStringFromXmlFile");
            throw new EdiException();
        }
        this.trace.exit("fillStringFromXmlFile");
    }
    
    
    /**
     * Method that updates the initialized electronic entitlement with
     * the parameters given in input.
     */
    private void updateEEEntity( ElectronicEntitlement ee ) {
        this.trace.entry( "updateEEEntity" );
        // checking if the quantity must be overwritten
        if ( this.pQuantity >= 0 ) {
            overWriteField( ee, QTY_FLAG );
        }
        
        // checking if the license name must be overwritten
        if ( this.licName != null ) {
            overWriteField( ee, LICNAME_FLAG );
        }
        // checking if the starting date must be overwritten
        if ( this.startingDate != null ) {
            overWriteField( ee, STARTDATE_FLAG );
        }
        // checking to see if the expiration date must be overwritten
        if ( this.expirationDate != null ) {
            overWriteField( ee, EXPDATE_FLAG );   
        }
        // closing trace
        this.trace.exit( "updateEEEntity" );
    } // updateEEEntity() ends
    
} // EeImportCommand class ends
