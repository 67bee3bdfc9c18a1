/*
 * Supplies the Spanish text for the business, report, plugin, security and data layer error
 * messages as a ListResourceBundle. Each public constant is a lookup key whose string value equals
 * its own name, and CONTENTS pairs each key with a Spanish message that starts with a message ID
 * code. ListResourceBundle calls getContents to build its key-to-text table, and lookups such as
 * getString(INVALID_PLUGIN_TYPE) then return the matching entry. Messages holding {0} or {1} are
 * patterns that the caller must fill in with arguments before showing them.
 */
package com.ibm.itam.camt.common.bl.nls;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle resolves this class by the _es suffix when Spanish text is requested
 * under the base name ending in BLMessages. A key missing from CONTENTS falls through to the
 * parent bundle, if one is set; otherwise it throws MissingResourceException.
 */
public class BLMessages_es extends ListResourceBundle {

	/**
	 * CONTENTS does not list this constant, so no bundle lookup returns it, and it is never shown
	 * as a message.
	 */
	public static final String COPYRIGHT = "Material bajo licencia - Propiedad de Contoso "
		    + "Contoso Tivoli Asset Compliance Center 5698-A86 "
    		+ "(C) Copyright Contoso Inc. 2005, 2006. Reservados todos los derechos. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with Contoso Inc.";
	
		
		
		//--------------- ReportManager -----------------------------------
		public static final String REPORT_REQUEST_INVALID ="REPORT_REQUEST_INVALID";
		/**
		 * Key and constant value are the same text, so callers may pass either one. The matching
		 * message needs one argument, the rejected type ID: with argument 7 it reads "...informe
		 * especificado, 7, no es válido."
		 */
		public static final String INVALID_REPORT_TYPE_ID ="INVALID_REPORT_TYPE_ID";
		public static final String INVALID_REPORT_ACTION_TYPE ="INVALID_REPORT_ACTION_TYPE";
		/**
		 * The message expects the connector name as {0}. It is reported when no new instance of
		 * that report connector could be obtained.
		 */
		public static final String NULL_REPORT_PLUGIN_OBJECT ="NULL_REPORT_PLUGIN_OBJECT";
		/**
		 * The message has no placeholder, so no arguments need to be passed when it is formatted.
		 */
		public static final String NULL_REPORT_PARAMETERS ="NULL_REPORT_PARAMETERS";
		
		//--------------- ReportConnector ---------------------------------
		public static final String FETCH_ERROR = "FETCH_ERROR";
			
		
		//--------------- BusinessLayer -----------------------------------
		public static final String REPORT_SERVER_ERROR = "REPORT_SERVER_ERROR";
		/**
		 * Its message sits with the plugin-layer entries in CONTENTS and uses that group's
		 * IXUSR35xx codes. The constant's place here under the report headings has no effect on
		 * lookup.
		 */
		public static final String ABOF_REQUEST_INVALID ="ABOF_REQUEST_INVALID";
//		--------------- PluginManager -----------------------------------
		public static final String INVALID_PLUGIN_TYPE ="INVALID_PLUGIN_TYPE";
		/**
		 * The message takes the rejected plugin action type as its only argument, {0}.
		 */
		public static final String INVALID_PLUGIN_ACTION_TYPE ="INVALID_PLUGIN_ACTION_TYPE";
		/**
		 * The message names the connector whose new instance could not be acquired, passed as {0}.
		 */
		public static final String NULL_PLUGIN_OBJECT  ="NULL_PLUGIN_OBJECT";
//		--------------- BusinessLayer -----------------------------------
		public static final String ABOF_SERVER_ERROR = "ABOF_SERVER_ERROR";
		/**
		 * Login and server-error keys, 36 and 37, share the IXUSC300x codes. LOGIN_SERVER_ERROR
		 * puts a line break before {0}, so the error detail starts on its own line.
		 */
		public static final String LOGIN_REQUEST_INVALID = "LOGIN_REQUEST_INVALID";
		public static final String LOGIN_SERVER_ERROR = "LOGIN_SERVER_ERROR";
		/**
		 * The message takes two arguments: {0} is the kind of access and {1} the thing it was
		 * denied on. With "lectura" and "informe" it reads "...permiso de acceso lectura a informe
		 * ".
		 */
		public static final String PERMISSION_DENIED = "PERMISSION_DENIED";
        public static final String NO_USERID = "NO_USERID";
        /**
         * The message takes {0} as the user and {1} as the error detail, separated by " : ".
         * INTERNAL_SECURITY_ERROR uses the same two-argument layout.
         */
        public static final String ERROR_GETTING_SECURITY_CONTEXT = "ERROR_GETTING_SECURITY_CONTEXT";
        public static final String INTERNAL_SECURITY_ERROR = "INTERNAL_SECURITY_ERROR";
        /**
         * The message takes one argument, the user name that was not found.
         */
        public static final String USER_NOT_FOUND = "USER_NOT_FOUND";
        public static final String UPDATE_ACCESS_DENIED = "UPDATE_ACCESS_DENIED";		
		
//		--------------- DBS -----------------------------------
		public static final String UNABLE_TO_GET_DB_SERVICE = "UNABLE_TO_GET_DB_SERVICE";
		/**
		 * The data-layer messages for keys 47 to 58 have no placeholders, so they read the same
		 * whatever arguments are passed.
		 */
		public static final String UNABLE_TO_ACQUIRE_DB_CONN = "UNABLE_TO_ACQUIRE_DB_CONN";
		public static final String UNABLE_TO_GET_DATA = "UNABLE_TO_GET_DATA";
		public static final String UNABLE_TO_UPDATE_DATA = "UNABLE_TO_UPDATE_DATA";
		public static final String UNABLE_TO_PROCESS_BO = "UNABLE_TO_PROCESS_BO";
		public static final String UNABLE_TO_CONVERT_METADATA_TO_DATASET = "UNABLE_TO_CONVERT_METADATA_TO_DATASET";
		public static final String UNABLE_TO_DELETE_DATA = "UNABLE_TO_DELETE_DATA";
		public static final String UNABLE_TO_GET_SW_USE_DATA = "UNABLE_TO_GET_SW_USE_DATA";
		public static final String UNABLE_TO_ACQUIRE_METADATA_MGR = "UNABLE_TO_ACQUIRE_METADATA_MGR";
		public static final String UNABLE_TO_GET_GLOBAL_DATA  = "UNABLE_TO_GET_GLOBAL_DATA";
		public static final String UNABLE_TO_DERIVE_DB_ADAPTER_TYPE  = "UNABLE_TO_DERIVE_DB_ADAPTER_TYPE";
		public static final String DATASOURCE_FOUND_BUT_CONNECTION_FAILED = "DATASOURCE_FOUND_BUT_CONNECTION_FAILED";
		public static final String DBS_UNEXPECTED_ERROR = "DBS_UNEXPECTED_ERROR";
		/**
		 * This is the only data-layer message with a placeholder: {0} is the name whose namespace
		 * lookup failed.
		 */
		public static final String DBS_NAMESPACE_LOOKUP_FAILURE = "DBS_NAMESPACE_LOOKUP_FAILURE";
		public static final String REFERRENTIAL_INTEGRITY_ERROR = "REFERRENTIAL_INTEGRITY_ERROR";
		/**
		 * The message has no placeholder, so the caller cannot add which object took part in the
		 * concurrency conflict.
		 */
		public static final String OPTIMISTIC_SAVE_ERROR = "OPTIMISTIC_SAVE_ERROR";
		
		/**
		 * Its message states the rule the update must meet: the new parent domain must be on the
		 * same hierarchy level as the current parent. PARENT_LOCATION_INVALID applies the same
		 * rule to locations.
		 */
		public static final String PARENT_DOMAIN_INVALID =
		"PARENT_DOMAIN_INVALID";
		public static final String PARENT_LOCATION_INVALID =
		"PARENT_LOCATION_INVALID";
		
		public static final String DL_INIT_ERROR =
		"DL_INIT_ERROR";
		/**
		 * The message puts a line break before {0}, so the exception detail is shown below the
		 * fixed text.
		 */
		public static final String DL_EXCEPTION =
		"DL_EXCEPTION";
		public static final String OBJECT_NOT_FOUND =
		"OBJECT_NOT_FOUND";
		/**
		 * {0} is the attribute and {1} the reason. With "nombre" and "vacío" it reads "...el
		 * atributo nombre no es válido: vacío " with a trailing space.
		 */
		public static final String VALIDATION_FAILED =
		"VALIDATION_FAILED";
		/**
		 * The message takes the internal error detail as {0}.
		 */
		public static final String BL_INTERNAL_ERROR =
		"BL_INTERNAL_ERROR";
		/**
		 * The message has no placeholder. It is meant for a delete that is refused because the
		 * object is built into the system.
		 */
		public static final String CANNOT_DELETE_BUILTIN_OBJECT =
		"CANNOT_DELETE_BUILTIN_OBJECT";
		
		/**
		 * The message names a GUID mismatch as the cause, but takes no argument to say which GUID.
		 */
		public static final String CANNOT_APPLY_CUSTOMIZATION_OBJECT = "CANNOT_APPLY_CUSTOMIZATION_OBJECT";
		
		
		
		
	    /**
	     * Holds this class's fully qualified name, including the _es locale suffix.
	     */
	    public static final String CLASS_NAME = "com.ibm.itam.camt.common.bl.nls.BLMessages_es";
	    /**
	     * Each row is a {key, message} pair. ListResourceBundle looks entries up by key, so row
	     * order and the comment groupings do not change which text a key returns.
	     */
	    private static final Object [][] CONTENTS = {					
					
	//		**************** Messages ****************							
//					CAMT Business Layer
					{REPORT_REQUEST_INVALID, "IXURP2250E El objeto de solicitud que se recibió para el informe no es válido."},
					{INVALID_REPORT_TYPE_ID, "IXURP2251E El ID de tipo de informe especificado, {0}, no es válido."},
					{INVALID_REPORT_ACTION_TYPE, "IXURP2252E El tipo de acción de informe especificado, {0}, no es válido."},
					{NULL_REPORT_PLUGIN_OBJECT, "IXURP2253E El sistema no pudo adquirir una instancia nueva del objeto de conector de informe {0}."},
					{NULL_REPORT_PARAMETERS, "IXURP2254E Los parámetros del informe eran nulos."},
					{FETCH_ERROR, "IXURP2255E La capa de informes no pudo obtener el contenido del informe del motor de informes de fondo."},
					{REPORT_SERVER_ERROR, "IXURP2256E Se ha producido un error imprevisto en el servidor:\n {0} " },
					
//					Plugin Business Layer
					{ABOF_REQUEST_INVALID, "IXUSR3500E El objeto de solicitud recibido por la capa empresarial no es válido."},
					{INVALID_PLUGIN_TYPE, "IXUSR3501E El tipo de conector especificado, {0}, no es válido."},
					{INVALID_PLUGIN_ACTION_TYPE, "IXUSR3502E El tipo de acción de conector especificado, {0}, no es válido."},
					{NULL_PLUGIN_OBJECT, "IXUSR3503E El sistema no pudo adquirir una instancia nueva del objeto de conector {0}."},
					{ABOF_SERVER_ERROR, "IXUSR3504E Se ha producido un error imprevisto en el servidor:\n {0} " },		
					
//					Security Business Layer
					{LOGIN_REQUEST_INVALID, "IXUSC3000E El objeto de solicitud que se ha recibido no es válido."},
					{LOGIN_SERVER_ERROR, "IXUSC3001E Se ha producido un error imprevisto en el servidor:\n {0} " },		
					{PERMISSION_DENIED, "IXUSC3002E Se ha denegado el permiso de acceso {0} a {1} " },
					{NO_USERID, "IXUSC3003E El sistema no puede inicializar el contexto de seguridad porque no se ha especificado ningún ID de usuario." },
					{ERROR_GETTING_SECURITY_CONTEXT, "IXUSC3004E Se produjo un error durante un intento de obtener el contexto de seguridad para el usuario, {0} : {1} " },
					{INTERNAL_SECURITY_ERROR, "IXUSC3005E Se ha producido un error interno inesperado durante el proceso de la autorización para el usuario, {0} : {1} " },
					{USER_NOT_FOUND, "IXUSC3006E No se ha encontrado el usuario {0}." },
					{UPDATE_ACCESS_DENIED, "IXUSC3007E Se ha denegado el permiso para actualizar {0}." },
					
//					Data Layer
					{UNABLE_TO_GET_DB_SERVICE, "IXUSR0250E La capa de datos no pudo adquirir el servicio de base de datos."},
					{UNABLE_TO_ACQUIRE_DB_CONN, "IXUSR0251E El sistema no ha podido adquirir una conexión con la base de datos."},
					{UNABLE_TO_GET_DATA, "IXUSR0252E La capa de datos no pudo obtener los datos solicitados."},
					{UNABLE_TO_UPDATE_DATA, "IXUSR0253E La capa de datos no pudo actualizar los datos."},
					{UNABLE_TO_PROCESS_BO, "IXUSR0254E La capa de datos no pudo procesar el objeto empresarial."},
					{UNABLE_TO_CONVERT_METADATA_TO_DATASET, "IXUSR0255E Los metadatos no se pudieron convertir al conjunto de datos."},
					{UNABLE_TO_DELETE_DATA, "IXUSR0256E Ha fallado un intento de suprimir los datos."},
					{UNABLE_TO_GET_SW_USE_DATA, "IXUSR0257E Ha fallado un intento de obtener los datos de utilización del software."},
					{UNABLE_TO_ACQUIRE_METADATA_MGR, "IXUSR0258E La capa de datos no pudo adquirir el gestor de metadatos."},
					{UNABLE_TO_GET_GLOBAL_DATA, "IXUSR0259E La capa de datos no pudo adquirir los datos globales para la solicitud especificada."},
					{UNABLE_TO_DERIVE_DB_ADAPTER_TYPE, "IXUSR0260E La capa de datos no pudo derivar el tipo de adaptador de base de datos para la solicitud especificada."},
					{DATASOURCE_FOUND_BUT_CONNECTION_FAILED, "IXUSR0261E La capa de datos encontró correctamente el origen de datos en JNDI, pero no pudo adquirir una conexión."},
					{DBS_UNEXPECTED_ERROR, "IXUSR0262E La capa de datos ha encontrado un error inesperado y no se ha podido procesar esta solicitud."},
					{DBS_NAMESPACE_LOOKUP_FAILURE, "IXUSR0263E La búsqueda de espacio de nombres de {0}, ha fallado."},
					{REFERRENTIAL_INTEGRITY_ERROR, "IXUSR0264E Se ha producido un error de integridad referencial al realizar un trabajo en la base de datos."},
					{OPTIMISTIC_SAVE_ERROR, "IXUSR0265E Se ha producido un error de concurrencia optimista al intentar modificar datos."},

					{PARENT_DOMAIN_INVALID, "IXUSR0001E Se ha especificado un dominio padre que no es válido para la actualización. El padre nuevo debe encontrarse en el mismo nivel jerárquico que el padre existente."},
					{PARENT_LOCATION_INVALID, "IXUSR0003E Se ha especificado una ubicación padre que no es válida para la actualización. El padre nuevo debe encontrarse en el mismo nivel jerárquico que el padre existente."},
					
					
					{DL_INIT_ERROR, "IXUSR0002E La capa de datos no se puede inicializar. Compruebe la conectividad con la base de datos e intente inicializar la capa de datos nuevamente."},
					{DL_EXCEPTION, "IXUSR004E Se ha encontrado una excepción de capa de datos inesperada:\n {0} " },	
					{OBJECT_NOT_FOUND, "IXUSR0005E No se ha encontrado el objeto solicitado."},
					{VALIDATION_FAILED, "IXUSR0006E Ha fallado la validación del objeto: el atributo {0} no es válido: {1} "},
					{BL_INTERNAL_ERROR, "IXUSR0007E Se ha producido un error interno de capa empresarial: {0} " },	
					{CANNOT_DELETE_BUILTIN_OBJECT, "IXUSR0008E El objeto solicitado no se puede suprimir porque está incorporado al sistema." },
					{CANNOT_APPLY_CUSTOMIZATION_OBJECT, "IXUSR0009E No se puede aplicar el XML de personalización por una discrepancia de GUID."}
	};
	   
	  /**
	   * Returns the static table itself rather than a copy. ListResourceBundle reads it to fill
	   * its lookup table before the first key is resolved.
	   */
	  public Object [][] getContents() {
	  	return CONTENTS;
	  }

}
