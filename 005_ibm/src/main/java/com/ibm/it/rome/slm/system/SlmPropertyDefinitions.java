package com.ibm.it.rome.slm.system;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.system.util.ConfigElementBean;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

/**
* Delivers definitions of TLM properties
*/
public class SlmPropertyDefinitions {
	/**
	 * Guards init() so the default lists are built only once. The isServer flag of the first call
	 * fixes the server-dependent defaults for the life of the class.
	 */
	private static boolean toBeInizialized = true;

	/**
	 * Data type tags are compared with equals() in validateProperties. Any tag other than the
	 * numeric or boolean one is treated as text.
	 */
	private static final String NUMERIC_TYPE = "numericType";
	private static final String BOOLEAN_TYPE = "booleanType";
	private static final String TEXT_TYPE = "textType";
	/**
	 * These two constants are not used here. Nullability comes from the boolean passed to each
	 * ConfigElementBean.
	 */
	private static final String NULLABLE = "nullable";
	private static final String NOT_NULL = "notNull";

	/**
	 * Built lazily and cached. Every caller gets the same Properties object, so a change made by
	 * one caller is seen by all the others.
	 */
	private static Properties default_system_properties = null;
	private static Properties default_db_properties = null;

	private static List default_system_values = null;
	private static List default_db_values = null;

	private SlmPropertyDefinitions() {}
	/**
	 * This method initializes default values
	 */
	static private synchronized void init( boolean isServer ) {
		// Later calls with a different isServer value do not rebuild the lists. For example, a
		// first call with true makes dbName "TLMRDB" for every later caller.
		if ( toBeInizialized ) {
			//database default configuration values
			default_db_values = new ArrayList();
			// A bean holds the key, the default value as text, the data type tag, and whether a
			// blank value is accepted.
			default_db_values.add(	new ConfigElementBean(	"dbUser"  , //element key
											"tlmsrv" , //default value
											TEXT_TYPE , //data type
											false		) ); //the tag in the properties is not nullable

			default_db_values.add( new ConfigElementBean(	"dbPoolerImplementation" , //database pooler implementation
										"external" , //external pool of connections
										TEXT_TYPE , //data type
										true		) ); //the tag in the properties is nullable

			default_db_values.add( new ConfigElementBean(	"maxDbConnections" , //max connections available for the DB
								                      "10" , //default value = 10 connections
								                      NUMERIC_TYPE , //data type
														true		) ); //the tag in the properties is nullable

			default_db_values.add( new ConfigElementBean(	"getConnectionTimeOut" , //time out in getting connection from DB pool
									 "180" , //default value
							            NUMERIC_TYPE , //data type
														true		) ); //the tag in the properties is nullable

			default_db_values.add( new ConfigElementBean(	"jdbcDriver" , //jdbc driver to access db
											"COM.ibm.db2.jdbc.app.DB2Driver" , //jdbc driver to access db
								        TEXT_TYPE , //data type
														true		) ); //the tag in the properties is nullable

			default_db_values.add( new ConfigElementBean("jdbcDb2UrlPrefix", //db2 url prefix
											"jdbc:db2:" , //db2 url prefix
								        TEXT_TYPE , //data type
														true		) ); //the tag in the properties is nullable

			// A server gets the runtime database name. Anything else gets the administration
			// database name. The JNDI name below follows the same rule.
			default_db_values.add( new ConfigElementBean(	"dbName", //the db name
											!isServer?"TLMADB":"TLMRDB" , //the db name
								     			 TEXT_TYPE , //data type
														true		) ); //the tag in the properties is nullable

			default_db_values.add( new ConfigElementBean(	"dbJNDIName", //the JNDI name for the DB
											!isServer?"jdbc/TLMADB":"jdbc/TLMRDB" , //default JNDI name for the DB
								     			 TEXT_TYPE , //data type
														false		) ); //the tag in the properties is not nullable

			//system configuration default values

			default_system_values = new ArrayList();

			// Not nullable, so a missing or blank tlmVersion is replaced by the value written
			// here.
			default_system_values.add( new ConfigElementBean(	"tlmVersion" , //the version of used implementation in the component configuration
					"2.1" , //version in use (the value must be set into code!)
							  		 TEXT_TYPE , //data type
													false		) ); //the tag in the properties is not nullable

			default_system_values.add( new ConfigElementBean(	"maxSelectionListLength" , //the maximum length of a selection list  in the user interface
													"5000" , //5000 = default value
							  		 NUMERIC_TYPE , //data type
													false		) ); //the tag in the properties is not nullable

			// Boolean values pass validation only as true or false, in any case.
			default_system_values.add( new ConfigElementBean(	"privacyPolicyInfoAllowed", //the availability to make information about privacy policy available to users
										             "true" , //default value
								  			   BOOLEAN_TYPE , //data type
													false		) ); //the tag in the properties is not nullable

			default_system_values.add( new ConfigElementBean(	"sessionTimeout", //the max idle time of user session
											           "30" , //default value
								  			 NUMERIC_TYPE , //data type
													false		) ); //the tag in the properties is not nullable

			default_system_values.add( new ConfigElementBean(	"webUIEnabled", //the availability of Web Interface
											             "true" , //default value
								       			  BOOLEAN_TYPE , //data type
													true		) ); //the tag in the properties is nullable

			default_system_values.add( new ConfigElementBean(	"format", //the XML to HTML format in Web reports (Server vesus Client)
													"Xml" , //default value
								        TEXT_TYPE , //data type
											true		) ); //the tag in the properties is nullable

			default_system_values.add( new ConfigElementBean(	"xslBasePath" , //the stylesheets base path
												"stylesheets" , //default value
							    			     TEXT_TYPE  , //data type
												    true		) ); //the tag in the properties is nullable

			default_system_values.add( new ConfigElementBean(	"helpBasePath" , //the help base path
												 "help" , //default value
							    			    TEXT_TYPE  , //data type
													true		) ); //the tag in the properties is nullable

			default_system_values.add( new ConfigElementBean(	"usersPasswordDirectory" , //the users password file path
											   "users" , //default value
										TEXT_TYPE  , //data type
														true		) ); //the tag in the properties is nullable

			default_system_values.add( new ConfigElementBean(	"usersPasswordFileName" , //the users password file name
									 "psw.xml" , //default value
											  TEXT_TYPE , //data type
														true		) ); //the tag in the properties is nullable

			default_system_values.add( new ConfigElementBean(	"usersDtdFileName", //the user password dtd file name
													  "psw.dtd" , //default value
							   			   TEXT_TYPE  , //data type
														true			) ); //the tag in the properties is nullable

			// Any value that Long.parseLong accepts passes, including 0 or a negative number. No
			// range is checked.
			default_system_values.add( new ConfigElementBean(	"minimumPasswordLength", //PASSWORD_MIN_LEN
												    "6" , //default value
							                NUMERIC_TYPE , //data type
															false		) ); //the tag in the properties is not nullable

			default_system_values.add( new ConfigElementBean("secureData", //the secure data flag
							             "false" , //default value
								  			   BOOLEAN_TYPE , //data type
															true		) ); //the tag in the properties is nullable

			default_system_values.add( new ConfigElementBean(	"securePort", //the secure HTTPS connector port
							             "443" , //default value
								  			   NUMERIC_TYPE , //data type
															true		) ); //the tag in the properties is nullable

			default_system_values.add( new ConfigElementBean(	"adminBaseTime", //the zero-hour for administrative jobs (e.g. data cleanup)
													"23" , //default value
								  			   NUMERIC_TYPE , //data type
															false		) ); //the tag in the properties is not nullable

			// The comments on these periods ("daily" for 1440, "two hours" for 120) imply minutes.
			// For example, 1440 / 60 = 24 hours.
			default_system_values.add( new ConfigElementBean(	"cleanUsagePeriod", //the interval between cyclical usage cleanup
													"1440" , //daily
							  			   NUMERIC_TYPE , //data type
															false		) ); //the tag in the properties is not nullable

			// The comments on these ages imply days. For example, 30 means 30 days.
			default_system_values.add( new ConfigElementBean(	"maxUsageAge", //the normal retention period for usage records
													 "30" , //30 days
							  			    NUMERIC_TYPE , //data type
															false		) ); //the tag in the properties is not nullable

			default_system_values.add( new ConfigElementBean(	"aggregateUsagePeriod", //the interval between cyclical usage aggregation
													"1440" , //daily
							  			   NUMERIC_TYPE , //data type
															false		) ); //the tag in the properties is not nullable

			default_system_values.add( new ConfigElementBean(	"maxAggregateUsageAge", //the normal retention period for aggregate usage records
													  "3" , //3 days
							  			    NUMERIC_TYPE , //data type
															false		) ); //the tag in the properties is not nullable

			default_system_values.add( new ConfigElementBean(	"serverWakeUpEnabled", //"true", if the server enables its agents to wake up on their own
															"true" , //true
								 			   BOOLEAN_TYPE , //data type
															false		) ); //the tag in the properties is not nullable

			default_system_values.add( new ConfigElementBean(	"serverWakeUpPeriod", //the interval at which the server checks for agents to wake up
											           "120" , //two hours
								  			   NUMERIC_TYPE , //data type
															false		) ); //the tag in the properties is not nullable

			default_system_values.add( new ConfigElementBean(	"maxServerInactivity", //the maximum interval of time the server can stay unchanged without restarting
											            "2880" , //two days
								  			   NUMERIC_TYPE , //data type
															false		) ); //the tag in the properties is not nullable

			default_system_values.add( new ConfigElementBean(	"activateProductsEnabled", //signals if the server enables its agents to activate products
																"true" , //true
								 			           BOOLEAN_TYPE , //data type
																false		) ); //the tag in the properties is not nullable

			default_system_values.add( new ConfigElementBean("adminCoreEnabled", //"true", if the administrative core is enabled otherwise "false"
											             "true" , //default value
								      			      BOOLEAN_TYPE , //data type
																true		) ); //the tag in the properties is nullable

			default_system_values.add( new ConfigElementBean(	"adminServicesEnabled", //"true", if administrative services are enabled otherwise "false"
												    "true" , //default value
								    			  BOOLEAN_TYPE , //data type
																true		) ); //the tag in the properties is nullable

			default_system_values.add( new ConfigElementBean(	"licenseDistributionPeriod", //the interval between cyclical license pool distribution
												  "1440" , //daily
								     			     NUMERIC_TYPE , //data type
																true		) ); //the tag in the properties is nullable

			default_system_values.add( new ConfigElementBean(	"cleanServicePeriod", //the interval between cyclical service cleanup
													"1440" , //daily
							  			   NUMERIC_TYPE , //data type
																true		) ); //the tag in the properties is nullable

			default_system_values.add( new ConfigElementBean(	"maxServiceAge", //the normal retention period for service records (in days)
													"7" , //one week
								 	 		   NUMERIC_TYPE  , //data type
																true		) ); //the tag in the properties is nullable

			default_system_values.add( new ConfigElementBean(	"maxReportIdListSize", //the maximum number of resource IDs that a server can send on each report request
													"1000" , //1000
							  			   NUMERIC_TYPE  , //data type
																true		) ); //the tag in the properties is nullable

			default_system_values.add( new ConfigElementBean(	"serverInactivityCheckPeriod", //server inactivity check period
													"60" , //1 hour
							  			   NUMERIC_TYPE  , //data type
																true		) ); //the tag in the properties is nullable

			default_system_values.add( new ConfigElementBean(	"agentSyncUpdatePeriod", //the interval between cyclical updates to agent synch time
                                                        "15" , //15 minutes
											  		 NUMERIC_TYPE , //data type
                                                                    true		) ); //the tag in the properties is nullable

			default_system_values.add( new ConfigElementBean(	"serverWakeUpFullMode", //"true", if the server sends a request of full update to its agents
                                                             "false" , //false
								  			    BOOLEAN_TYPE , //data type
                                                                    true		) ); //the tag in the properties is nullable

			default_system_values.add( new ConfigElementBean(	"activateProductsPeriod", //the interval between cyclical product activation phases
												 "1440" , //daily
								     			    NUMERIC_TYPE , //data type
																true		) ); //the tag in the properties is nullable

			default_system_values.add( new ConfigElementBean(	"runtimeBaseTime", //the zero-hour for periodic jobs
																	 "22" , //default value
								   			     NUMERIC_TYPE , //data type
																false		) ); //the tag in the properties is not nullable

			default_system_values.add( new ConfigElementBean(	"runtimePluginPeriod", //the interval between workload rechecks after successfully loading plugins
													  "60" , //one hour
							   			    NUMERIC_TYPE , //data type
																false		) ); //the tag in the properties is not nullable

			default_system_values.add( new ConfigElementBean(	"inventoryUpdatePeriod", //the interval between cyclical update of the installed product inventory
												  "1440" , //daily
								     			     NUMERIC_TYPE , //data type
																false		) ); //the tag in the properties is not nullable

			default_system_values.add( new ConfigElementBean(	"cacheUpdatePeriod", //the interval between cyclical update of the user session cache
												  "1440" , //daily
							   			     NUMERIC_TYPE , //data type
																false		) ); //the tag in the properties is not nullable

			default_system_values.add( new ConfigElementBean(	"adminDownloadPeriod", //the interval between cyclical administrative data downloads
												  "1440" , //daily
							  			     NUMERIC_TYPE , //data type
																false		) ); //the tag in the properties is not nullable

			default_system_values.add( new ConfigElementBean(	"adminUploadPeriod", //the interval between cyclical report data uploads
												  "1440" , //daily
							   			     NUMERIC_TYPE , //data type
																false		) ); //the tag in the properties is not nullable

			default_system_values.add( new ConfigElementBean(	"licenseCleanupPeriod", //the interval between cyclical license cleanup
												    "360" , //every 6 hours
							     			     NUMERIC_TYPE , //data type
																false		) ); //the tag in the properties is not nullable

			default_system_values.add( new ConfigElementBean(	"usageSnapshotPeriod", //the interval between cyclical usage snapshots
												     "360" , //every 6 hours
							   			     NUMERIC_TYPE , //data type
																false		) ); //the tag in the properties is not nullable

			default_system_values.add( new ConfigElementBean(	"maxAgentInactivity", //the maximum interval of time an agent can stay unchanged without restarting
												   "10080" , //one week
								    			     NUMERIC_TYPE , //data type
																false		) ); //the tag in the properties is not nullable

			default_system_values.add( new ConfigElementBean(	"storeHost", //whether host data is stored
														"true" , //default value
													 BOOLEAN_TYPE , //data type
																false		) ); //the tag in the properties is not nullable

			default_system_values.add( new ConfigElementBean(	"storeUser", //whether user data is stored
														"true" , //default value
													 BOOLEAN_TYPE , //data type
																false		) ); //the tag in the properties is not nullable

			default_system_values.add( new ConfigElementBean(	"storeGroup", //whether group data is stored
														"true" , //default value
													 BOOLEAN_TYPE , //data type
																false		) ); //the tag in the properties is not nullable

			default_system_values.add( new ConfigElementBean(	"lockTimeout", //LOCK_TIMEOUT, the maximum time a server can lock a license
														    "60" , //1 hour
									     				 NUMERIC_TYPE ,//data type
														    true		) ); //the tag in the properties is nullable

			default_system_values.add( new ConfigElementBean(	"serviceDenialThreshold", //DENY_THRESHOLD the threshold above which the service is denied
														    "28" , //28 days
									     				 NUMERIC_TYPE ,//data type
														    true		) ); //the tag in the properties is nullable

			default_system_values.add( new ConfigElementBean(	"thresholdHttpCatalog", //the threshold for computing fast/slow download
														    "500" , //default value
								    					 	 NUMERIC_TYPE ,//data type
														    true		) );//the tag in the properties is nullable

			default_system_values.add( new ConfigElementBean(	"catalogImageName", //the name of the catalog image file, needed for the agent life cycle
														"catalog" , //default value
								    					 	 TEXT_TYPE ,//data type
														    true		) );//the tag in the properties is nullable

			default_system_values.add( new ConfigElementBean(	"catalogImageURL", //the URL of the catalog image, needed for the agent life cycle
														"/slmruntime/agent/" , //default value
								    					 	 TEXT_TYPE ,//data type
														    true		) );//the tag in the properties is nullable

			default_system_values.add( new ConfigElementBean(	"catalogImageExtention", //the extension of the catalog image file, needed for the agent life cycle
														".dat" , //default value
								    					 	 TEXT_TYPE ,//data type
														    true		) );//the tag in the properties is nullable

			default_system_values.add( new ConfigElementBean(	"baseInventoryDelay", //the baseInventoryDelay value
														    "8" , 	//default value
													 	 NUMERIC_TYPE ,	//data type
														    true		) );//the tag in the properties is nullable;

			default_system_values.add( new ConfigElementBean(	"inventoryFilesPerPacket", //the inventoryFilesPerPacket value
														    "25" , 	//default value
													 	 NUMERIC_TYPE ,	//data type
														    true		) );//the tag in the properties is nullable;

			default_system_values.add( new ConfigElementBean(	"inventoryResendTimes", //the inventoryResendTimes value
														    "5" , 	//default value
													 	 NUMERIC_TYPE ,	//data type
														    true		) );//the tag in the properties is nullable;

			default_system_values.add( new ConfigElementBean(	"packetDelayThreshold", //the PacketDelayThreshold value
														    "30" , 	//default value
													 	 NUMERIC_TYPE ,	//data type
														    true		) );//the tag in the properties is nullable;

			default_system_values.add( new ConfigElementBean(	"packetDelayEscalation", //the PacketDelayEscalation value
														    "1" , 	//default value
													 	 NUMERIC_TYPE ,	//data type
														    true		) );//the tag in the properties is nullable;

			// Only checked as a number, so any long integer passes, not just the expected scope
			// values.
			default_system_values.add( new ConfigElementBean(	"requestScope", //request scope = service or component
																	"2" , //default value
									       			  NUMERIC_TYPE, //data type
																false	) ); //the tag in the properties is not nullable;

			default_system_values.add( new ConfigElementBean(	"checkPeriod", //CHECK_PERIOD
													"180" , //3 hours
							   			   NUMERIC_TYPE  , //data type
																false		) ); //the tag in the properties is not nullable;

			default_system_values.add( new ConfigElementBean(	"pingPeriod", //PING_PERIOD the time interval at which agents ping the server
													 "60" , //1 hour
								     			   NUMERIC_TYPE , //data type
																false		) ); //the tag in the properties is not nullable;

			default_system_values.add( new ConfigElementBean(	"downloadParametersPeriod", //download configuration time
													"1440" , //daily
							  			   NUMERIC_TYPE , //data type
																false		) ); //the tag in the properties is not nullable;

			default_system_values.add( new ConfigElementBean(	"downloadCatalogPeriod", //download catalog time
													"1440" , //daily
							  			   NUMERIC_TYPE , //data type
																false		) ); //the tag in the properties is not nullable;

			default_system_values.add( new ConfigElementBean(	"downloadTopologyPeriod", //download topology time
													"1440" , //daily
							  			   NUMERIC_TYPE , //data type
																false		) ); //the tag in the properties is not nullable;

			default_system_values.add( new ConfigElementBean(	"offlineUsagePeriod", //offline usage time
													 "360" , //every 6 hours
							     			   NUMERIC_TYPE , //data type
																false		) ); //the tag in the properties is not nullable;

			default_system_values.add( new ConfigElementBean(	"uploadMinTime", //UPLOAD_MIN_TIME the minimum threshold for usage uploading
												     "180" , //every 3 hours
								     			   NUMERIC_TYPE , //data type
																false		) ); //the tag in the properties is not nullable;

			// This is a text property, so "no" is not checked as a boolean and any text is
			// accepted.
			default_system_values.add( new ConfigElementBean(	"updateAgentEnabled", //UPDATE_ENABLED forces agents to upgrade
												     "no" , //default value
								    			     TEXT_TYPE , //data type
																false		) ); //the tag in the properties is not nullable;

			default_system_values.add( new ConfigElementBean(	"updateAgentPeriod", //UPDATE_PERIOD upgrade opportunity time
												   "10080" , //every seven days
								      			  NUMERIC_TYPE , //data type
																false		) ); //the tag in the properties is not nullable;

			//mail manager parameters
			default_system_values.add( new ConfigElementBean(	"smtpServer", //SMTP server name
														  "" , //default value
								   			      TEXT_TYPE , //data type
																true		) ); //the tag in the properties is nullable;

			default_system_values.add( new ConfigElementBean(	"mailSender", //Mail sender name
														  "" , //default value
								   			      TEXT_TYPE , //data type
																true		) ); //the tag in the properties is nullable;

			default_system_values.add( new ConfigElementBean(	"mailRecipient", //Mail recipient name
														  "" , //default value
									         TEXT_TYPE , //data type
																true		) ); //the tag in the properties is nullable;

			default_system_values.add( new ConfigElementBean(	"mailReloadPeriod", //Mail Manager reload interval
													"1440" , //daily
							  			   NUMERIC_TYPE , //data type
																true		)); //the tag in the properties is nullable;


			// Cleared only after both lists are filled. Since the method is synchronized, no
			// caller sees the lists half built.
			toBeInizialized = false;
		}
	}
	/**
	 * Returns the default system properties, built once from the default values.
	 * @return java.util.Properties
	 */
	static final synchronized Properties getDefaultSystemProperties( boolean isAServer  ) {
		// init() must run first, because the loop below reads default_system_values.
		init(isAServer);

		// Built only on the first call. Later calls return the cached object, even if isAServer
		// differs.
		if ( default_system_properties==null ) {
			default_system_properties = new Properties();

			for( Iterator iterator = default_system_values.iterator(); iterator.hasNext(); ) {
				ConfigElementBean element = (ConfigElementBean)iterator.next();
				default_system_properties.setProperty( element.getKey() , element.getDefaultValue() );
			}
		}

		return default_system_properties;
	}
	/**
	 * Returns the default db properties, built once from the default values.
	 * @return java.util.Properties
	 */
	static final synchronized Properties getDefaultDbProperties( boolean isAServer ) {
		// init() must run first, because the loop below reads default_db_values.
		init(isAServer);

		if ( default_db_properties==null ) {
			default_db_properties = new Properties();

			for( Iterator iterator = default_db_values.iterator(); iterator.hasNext(); ) {
				ConfigElementBean element = (ConfigElementBean)iterator.next();
				default_db_properties.setProperty( element.getKey() , element.getDefaultValue() );
			}
		}

		return default_db_properties;
	}

	/**
	 * Validates values of properties
	 * @param elements
	 * @param source_properties
	 */
	static private final void validateProperties( List elements , Properties source_properties ) {
		// The trace feeder is created on each call, attributed to this class.
		final TraceHandler.TraceFeeder feeder = new TraceHandler.TraceFeeder( SlmPropertyDefinitions.class );

		//elements hold the property definitions, the value member is the default value
		String key = null;
		String default_value = null, property_value = null, data_type = null;
		//before anything pass trim to all property_values to avoid damage due to user errors (e.g. editing)
		for ( Enumeration enumeration = source_properties.propertyNames(); enumeration.hasMoreElements(); ) {
			key = (String)enumeration.nextElement() ;
			property_value = source_properties.getProperty(key) ;
			if ( property_value!=null ) {
				source_properties.setProperty( key ,	source_properties.getProperty(key).trim() );
			}
		}

		//validation of configuration parameters values
		for ( Iterator iterator = elements.iterator(); iterator.hasNext(); ) {
			ConfigElementBean element = (ConfigElementBean)iterator.next();

			key = element.getKey();
			default_value = element.getDefaultValue();
			data_type = element.getDataType();  //data type, e.g. NUMERIC_TYPE
			property_value = source_properties.getProperty(key);

			// A missing key always gets its default written back, even when it is nullable. Only
			// non-nullable keys are logged.
			if ( property_value==null ) {//missing property
				if( !element.isNullableDefinition() )
					feeder.log("Error loading property: key=("+key+") is missing - Setting default value to:("+default_value+")");
				source_properties.setProperty( key , default_value );
				continue;
			}
			else if ( property_value.trim().equals("") ) {//null property
				if( !element.isNullableDefinition() ) {
					feeder.log( "Error loading property: key=("+key+") is null - Setting default value to:("+default_value+")" );
					source_properties.setProperty( key , default_value );
				}
				continue;
			}
			else if ( data_type.equals(NUMERIC_TYPE) ) {
				try {
					// The value must fit a long. For example, "10.5" and "99999999999999999999"
					// are both replaced by the default.
					Long.parseLong(property_value);
				}
				catch(NumberFormatException nfe) {
					//the property value is not a numeric one
					feeder.log( "Error loading property: key=("+key+") is not a number - Setting default value to:("+default_value+")" );
					source_properties.setProperty( key , default_value );
				}
			}
			else if ( data_type.equals( BOOLEAN_TYPE ) ) {
				// The check ignores case, but the stored value keeps its case. For example, "TRUE"
				// passes and is stored as "TRUE".
				if( !isBoolean( property_value.trim().toLowerCase() ) ) {
					//the property value is not a boolean one
					feeder.log( "Error loading property: key=("+key+") is not a boolean - Setting default value to:("+default_value+")" );
					source_properties.setProperty( key , default_value );
				}
				//else the value is good
			}
			//else text type property
			feeder.trace( "Loaded property: key=("+key+") value("+source_properties.getProperty(key)+")" );
		}
	}
	/**
	 * DESCRIPTION : validate system configuration parmeters
	 */
	static final synchronized void validateSystemProperties( Properties source_properties, boolean isAServer ) {

		init(isAServer);

		// Validation runs first, so the forced values below override whatever the source or the
		// defaults held.
		validateProperties( default_system_values , source_properties );

//always forced on
		source_properties.setProperty( "webUIEnabled" , "true" );
//forced on for the administration server
		if( !isAServer ) {
			source_properties.setProperty( "adminCoreEnabled" , "true" );
			source_properties.setProperty( "adminServicesEnabled" , "true" );
		}

	}
	/**
	 * DESCRIPTION : validate the db configuration properties
	 */
	static final synchronized void validateDbProperties( Properties source_properties, boolean isAServer ) {
		init(isAServer);
		validateProperties( default_db_values , source_properties );
	}
	/**
		 * Checks whether the value is "true" or "false".
		 * @return boolean
		 * @param bool_value java.lang.String
		 */
	private static boolean isBoolean( String bool_value ) {
		// Exact, case-sensitive match. Callers lowercase the value first.
		if ( !bool_value.equals("true") && !bool_value.equals("false") ) {//the property value is not a boolean one
			return false;
		}
		//else the value is good
		return true;
	}

}
