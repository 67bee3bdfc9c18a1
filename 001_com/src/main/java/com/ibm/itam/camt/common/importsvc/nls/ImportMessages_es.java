/*
 * Holds the Spanish texts for the import service's messages as a ListResourceBundle. Each public
 * String constant is a lookup key whose value equals its own name, and CONTENTS pairs each of
 * these keys with a localized text. The ResourceBundle machinery calls getContents, which hands
 * back the static CONTENTS array, and then answers lookups by key from it; no other state is kept.
 * Each text starts with a message identifier followed by the Spanish wording, and most carry
 * numbered placeholders such as {0} that a caller fills with arguments in the order the text
 * expects.
 */
package com.ibm.itam.camt.common.importsvc.nls;

import java.util.ListResourceBundle;

/**
 * Because the class name ends in _es, ResourceBundle.getBundle can pick it for a Spanish locale
 * when asked for the ImportMessages base name. A key missing here is then looked up in the parent
 * bundle, if one is set, before a MissingResourceException is raised.
 */
public class ImportMessages_es extends ListResourceBundle {

	/**
	 * A plain constant that is not one of the bundle's keys; getContents never returns it, so no
	 * lookup can reach it.
	 */
	public static final String COPYRIGHT = "Material bajo licencia - Propiedad de Example Corp. Example Asset Center 5698-A86 (C) Copyright Example Corp. 2005, 2006. Reservados todos los derechos. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * The fully qualified name includes the _es suffix, so it names this locale's bundle itself
	 * rather than the base name that getBundle expects.
	 */
	public static final String CLASS_NAME=
	  "com.ibm.itam.camt.common.importsvc.nls.ImportMessages_es";
	
	/**
	 * Each key's value is the literal lookup string, so changing a value, and not just the
	 * constant's name, changes the key under which the text is found. The text for this key takes
	 * three arguments in order: the message resource, the bundle, and the error met while reading
	 * it.
	 */
	public static final String MSG_BUNDLE_ERROR = "MSG_BUNDLE_ERROR";
	public static final String IMPORT_SUCCEEDED = "IMPORT_SUCCEEDED";
	/**
	 * The text puts {1} after a line break, so a caller can pass a multi-line list of validation
	 * errors and it will start on its own line.
	 */
	public static final String XML_PARSE_ERRORS = "XML_PARSE_ERRORS";
	/**
	 * These four keys cover the import queue. The init and add texts take the exception or error
	 * as {0}. The retry text takes no arguments, so any values passed for it are never shown.
	 */
	public static final String QUEUE_TBL_INIT_ERROR = "QUEUE_TBL_INIT_ERROR";
	public static final String QUEUE_TBL_ADD_ERROR = "QUEUE_TBL_ADD_ERROR";
	public static final String QUEUE_TBL_ADD_RETRY_ERROR = "QUEUE_TBL_ADD_RETRY_ERROR";
	public static final String QUEUE_TBL_ERROR = "QUEUE_TBL_ERROR";
	/**
	 * The text takes no placeholders and reports that another import is already running.
	 */
	public static final String IMPORT_IN_PROGRESS = "IMPORT_IN_PROGRESS";
	/**
	 * The text names {0} as neither XML nor a Distiller file and ends with a line break. This sets
	 * the two input kinds that the file-type check can accept.
	 */
	public static final String UNRECOGNIZED_FILETYPE_ERROR = "UNRECOGNIZED_FILETYPE_ERROR";
	/**
	 * These three texts put the server's response, the rejected request or the server error after
	 * a line break as {0}, and leave a trailing space after it.
	 */
	public static final String INVALID_RESPONSE = "INVALID_RESPONSE";
	public static final String INVALID_REQUEST = "INVALID_REQUEST";
	public static final String SERVER_ERROR = "SERVER_ERROR";
	/**
	 * The text takes the XML file's path as {0} and reports that the required format attribute is
	 * missing.
	 */
	public static final String MISSING_VERSION_ERROR = "MISSING_VERSION_ERROR";
	public static final String UNEXPECTED_ERROR = "UNEXPECTED_ERROR";
	/**
	 * In this text and the two after it, {0} is the file path, placed after a line break so that
	 * long paths start on a fresh line.
	 */
	public static final String FILE_DOES_NOT_EXIST = "FILE_DOES_NOT_EXIST";
	/**
	 * The expected root element is named AMImport and is written in single quotes in the text.
	 */
	public static final String MISSING_IMPORT_TAG = "MISSING_IMPORT_TAG";
	public static final String IO_ERROR_READING_FILE = "IO_ERROR_READING_FILE";
	/**
	 * These three texts report that no matching resource was found for the version passed as {0}.
	 * They cover Import.properties, the XML schema definition and the custom SQL file.
	 */
	public static final String PROPERTIES_FILE_NOT_FOUND_ERROR = "PROPERTIES_FILE_NOT_FOUND_ERROR";
	public static final String XSD_FILE_NOT_FOUND_ERROR = "XSD_FILE_NOT_FOUND_ERROR";
	public static final String CUSTOMSQL_FILE_NOT_FOUND_ERROR = "CUSTOMSQL_FILE_NOT_FOUND_ERROR";
	/**
	 * These keys report authentication failures, an unreachable server application, an unexpected
	 * server error, and a server that cannot be reached. Only SERVER_APP_ERROR takes a second
	 * argument, the exception, as {1}.
	 */
	public static final String LOGIN_ERROR = "LOGIN_ERROR";
	public static final String APP_UNREACHABLE = "APP_UNREACHABLE";
	public static final String SERVER_APP_ERROR = "SERVER_APP_ERROR";
	public static final String SERVER_UNREACHABLE_ERROR = "SERVER_UNREACHABLE_ERROR";
	/**
	 * The DISTILLER_ keys report faults met while reading a Distiller file or turning it into XML.
	 * The unix-file text says that only z/OS Distiller files are supported and takes the header
	 * record as {1}.
	 */
	public static final String DISTILLER_TRANSFORM_ERROR = "DISTILLER_TRANSFORM_ERROR";
	public static final String DISTILLER_READ_ERROR = "DISTILLER_READ_ERROR";
	public static final String DISTILLER_UNIX_FILE_ERROR = "DISTILLER_UNIX_FILE_ERROR";
	/**
	 * The multiple-records text takes the record type as {1} and reports more than one record
	 * where only one is allowed. The missing-record text uses the same arguments for a required
	 * record type that is absent.
	 */
	public static final String DISTILLER_FORMAT_MULTIPLE_RECORDS_ERROR = "DISTILLER_FORMAT_MULTIPLE_RECORDS_ERROR";
	public static final String DISTILLER_MISSING_RECORD_ERROR = "DISTILLER_MISSING_RECORD_ERROR";
	/**
	 * This text takes four arguments: the file, the lines read, the header record's count and the
	 * trailer record's count. Each value follows a label on its own line, so a caller must pass
	 * them in that order.
	 */
	public static final String DISTILLER_RECORD_COUNT_ERROR = "DISTILLER_RECORD_COUNT_ERROR";
	/**
	 * The number-format and required-field texts label their arguments Campo, Datos reales and
	 * Datos registro. The number-format text has the file first, so its labeled values shift to
	 * {1}..{3], while the required-field text starts at {0}.
	 */
	public static final String DISTILLER_NUMBER_FORMAT_ERROR = "DISTILLER_NUMBER_FORMAT_ERROR";
	public static final String DISTILLER_CREATE_XML_DOCUMENT_ERROR = "DISTILLER_CREATE_XML_DOCUMENT_ERROR";
	public static final String DISTILLER_REQUIRED_FIELD_MISSING = "DISTILLER_REQUIRED_FIELD_MISSING";
	/**
	 * The text takes the file and the two date values that failed to convert, as {0} through {2}.
	 */
	public static final String DISTILLER_COMPARE_DATES_NUMBER_FORMAT_ERROR = "DISTILLER_COMPARE_DATES_NUMBER_FORMAT_ERROR";
	/**
	 * The encoded-file text takes the header's EncodingFactor value as {1}. The version text takes
	 * the header's DistillerVersion as {1} and states that versions below 0202 are unsupported.
	 */
	public static final String DISTILLER_ENCODED_FILE_ERROR = "DISTILLER_ENCODED_FILE_ERROR";
	public static final String DISTILLER_VERSION_ERROR = "DISTILLER_VERSION_ERROR";
	/**
	 * The XSLT texts report a missing stylesheet for the version in {0} and a failure while
	 * turning XML into insert statements.
	 */
	public static final String XSLT_FILE_NOT_FOUND_ERROR = "XSLT_FILE_NOT_FOUND_ERROR";
	public static final String XSLT_CONVERT_ERROR = "XSLT_CONVERT_ERROR";
	/**
	 * The batch text takes two arguments: the JDBC error, and the statements in the failed batch
	 * as {1}.
	 */
	public static final String BATCH_EXEC_ERROR = "BATCH_EXEC_ERROR";
	public static final String DB_CONNECT_ERROR = "DB_CONNECT_ERROR";
	/**
	 * These texts cover the fileId attribute missing from an XML file, a file whose ID was already
	 * imported, and a failure while checking whether it was. The already-imported text takes the
	 * file as {0} and its ID as {1}.
	 */
	public static final String MISSING_FILEID_ERROR = "MISSING_FILEID_ERROR";
	public static final String FILE_ALREADY_IMPORTED = "FILE_ALREADY_IMPORTED";
	public static final String ERROR_READING_IMPORTTBL = "ERROR_READING_IMPORTTBL";
	/**
	 * The database-error text takes the file and the error. The no-content text takes only the
	 * file name and reports that it holds no data.
	 */
	public static final String DB_ERROR = "DB_ERROR";
	public static final String NO_CONTENT = "NO_CONTENT";
	/**
	 * The IMPORT_CLI_ keys report ImportCLI failures. The syntax texts put the offending switch,
	 * key/value pair, command or value after a line break as {0}.
	 */
	public static final String IMPORT_CLI_UNEXPECTED_ERROR = "IMPORT_CLI_UNEXPECTED_ERROR";
	public static final String IMPORT_CLI_MISSING_DASH = "IMPORT_CLI_MISSING_DASH";
	public static final String IMPORT_CLI_INVALID_CMDLINE_KEY = "IMPORT_CLI_INVALID_CMDLINE_KEY";
	public static final String IMPORT_CLI_INVALID_CMD = "IMPORT_CLI_INVALID_CMD";
	public static final String IMPORT_CLI_INVALID_PORT = "IMPORT_CLI_INVALID_PORT";
	public static final String IMPORT_CLI_INVALID_RETRY = "IMPORT_CLI_INVALID_RETRY";
	public static final String IMPORT_CLI_INVALID_INTERVAL = "IMPORT_CLI_INVALID_INTERVAL";
	public static final String IMPORT_CLI_INVALID_KEY = "IMPORT_CLI_INVALID_KEY";
	public static final String IMPORT_CLI_INVALID_FILE = "IMPORT_CLI_INVALID_FILE";
	/**
	 * These missing-parameter texts each name one switch, -filename, -cmd or -host, take no
	 * arguments and end with a line break.
	 */
	public static final String IMPORT_CLI_MISSING_FILE = "IMPORT_CLI_MISSING_FILE";
	public static final String IMPORT_CLI_INVALID_PROPFILE = "IMPORT_CLI_INVALID_PROPFILE";
	public static final String IMPORT_CLI_MISSING_CMD = "IMPORT_CLI_MISSING_CMD";
	public static final String IMPORT_CLI_MISSING_HOST = "IMPORT_CLI_MISSING_HOST";
	/**
	 * The text gives the accepted port range as 1 to 65535 and shows the rejected value as {0}.
	 */
	public static final String IMPORT_CLI_PORT_RANGE = "IMPORT_CLI_PORT_RANGE";
	/**
	 * Like the other missing-parameter texts, these name -cr, -id and -pw and take no arguments.
	 */
	public static final String IMPORT_CLI_MISSING_CONTEXT_ROOT = "IMPORT_CLI_MISSING_CONTEXT_ROOT";
	public static final String IMPORT_CLI_MISSING_ID = "IMPORT_CLI_MISSING_ID";
	public static final String IMPORT_CLI_MISSING_PW = "IMPORT_CLI_MISSING_PW";
	/**
	 * The text states that retry values below -1 are out of range, so -1 itself falls within it.
	 */
	public static final String IMPORT_CLI_RETRY_RANGE = "IMPORT_CLI_RETRY_RANGE";
	/**
	 * The text states that the interval must be greater than 0, so a value of 0 is rejected.
	 */
	public static final String IMPORT_CLI_INTERVAL_RANGE = "IMPORT_CLI_INTERVAL_RANGE";
	/**
	 * The create-propfile text takes the requested file and the error. The create-client text
	 * takes only the error met while reaching the server.
	 */
	public static final String IMPORT_CLI_CREATE_PROPFILE_ERROR = "IMPORT_CLI_CREATE_PROPFILE_ERROR";
	public static final String IMPORT_CLI_CREATE_CLIENT_ERROR = "IMPORT_CLI_CREATE_CLIENT_ERROR";
	/**
	 * These three texts report a bad port, retry or interval value read from a properties file.
	 * Each takes the value as {0} and the file's path as {1}.
	 */
	public static final String IMPORT_CLI_INVALID_PROP_PORT = "IMPORT_CLI_INVALID_PROP_PORT";
	public static final String IMPORT_CLI_INVALID_PROP_RETRY = "IMPORT_CLI_INVALID_PROP_RETRY";
	public static final String IMPORT_CLI_INVALID_PROP_INTERVAL = "IMPORT_CLI_INVALID_PROP_INTERVAL";
	/**
	 * The open and read texts both take the properties file as {0} and the error as {1}, with the
	 * error on its own line.
	 */
	public static final String IMPORT_CLI_ERROR_PROPFILE_OPEN = "IMPORT_CLI_ERROR_PROPFILE_OPEN";
	public static final String IMPORT_CLI_ERROR_PROPFILE_READ = "IMPORT_CLI_ERROR_PROPFILE_READ";
	/**
	 * The text takes the version as {0} and states that processing cannot continue because the
	 * XSLT step did not set the database schema name.
	 */
	public static final String IMPORT_XSLT_MISSING_SCHEMA = "IMPORT_XSLT_MISSING_SCHEMA";
 
	/**
	 * The text takes the user name as {0} and reports that this user may not import data.
	 */
	public static final String NOT_AUTHORIZED="NOT_AUTHORIZED";

	/**
	 * Unlike most texts here, this one takes the version as {0} and the custom data manager as
	 * {1}, with the error last as {2}.
	 */
	public static final String CDM_CREATE_ERROR= "CDM_CREATE_ERROR";
	/**
	 * The insert and update texts take the file, the extension table and the error, in that order.
	 */
	public static final String CD_INSERT_ERROR= "CD_INSERT_ERROR";
	public static final String CD_UPDATE_ERROR= "CD_UPDATE_ERROR";
	/**
	 * The MCE text takes the file, the table and the item with no matching column. The MCSE text
	 * takes the file, the target table and the custom value name that appeared more than once.
	 */
	public static final String CD_MCE_ERROR= "CD_MCE_ERROR";
	public static final String CD_MCSE_ERROR= "CD_MCSE_ERROR";
    /**
     * The text takes the file and a general error met while processing it.
     */
    public static final String CD_GENERAL_ERROR = "CD_GENERAL_ERROR";
    public static final String IMPORT_MGR_STARTED = "IMPORT_MGR_STARTED";
    public static final String IMPORT_MGR_FINISHED = "IMPORT_MGR_FINISHED";
    /**
     * The text takes the file as {0} and reports that processing of that file stopped after an
     * OutOfMemoryError.
     */
    public static final String OUT_OF_MEMORY_ERROR = "OUT_OF_MEMORY_ERROR";

	  // Message keys paired with their localized texts.
	  private static final Object[][] CONTENTS 
	  = {{MSG_BUNDLE_ERROR, "IXUCM1000E Se ha producido un error al obtener el recurso de mensaje {0} del paquete {1}. El error era {2}."},
	        {IMPORT_SUCCEEDED, "IXUIM1750I El archivo {0} se ha importado correctamente."},
		{XML_PARSE_ERRORS, "IXUIM1751E Se han producido uno o m\u00e1s errores cuando se validaba el archivo de importaci\u00f3n {0}. Los errores eran:\n {1}."},
		{QUEUE_TBL_INIT_ERROR, "IXUIM1752E Se ha producido un error al inicializar la tabla de colas. La excepci\u00f3n era:\n {0}."},
		{QUEUE_TBL_ADD_ERROR, "IXUIM1753E Se ha producido un error cuando se intentaba poner en cola esta solicitud de importaci\u00f3n. El error era {0}."},
		{QUEUE_TBL_ADD_RETRY_ERROR,"IXUIM1754E El gestor de importaci\u00f3n no ha podido a\u00f1adir la solicitud de importaci\u00f3n a la cola."},
		{QUEUE_TBL_ERROR, "IXUIM1755E Se ha producido un error al acceder a la cola de importaci\u00f3n. El error era {0}."},
		{IMPORT_IN_PROGRESS, "IXUIM1756E Ya hay una importaci\u00f3n en proceso."},
		{UNRECOGNIZED_FILETYPE_ERROR, "IXUIM1757E El archivo {0} no es un archivo XML ni un archivo Distiller v\u00e1lido.\n"},
		{INVALID_RESPONSE, "IXUIM1758E Se ha recibido una respuesta no v\u00e1lida del servidor:\n {0} "},
		{INVALID_REQUEST, "IXUIM1759E El servlet de importaci\u00f3n que se ejecuta en el servidor ha recibido una solicitud no v\u00e1lida. La solicitud era\n {0} "},
		{SERVER_ERROR, "IXUIM1760E Se ha producido un error imprevisto en el servidor:\n {0} "},
		{MISSING_VERSION_ERROR, "IXUIM1761E El archivo XML\n {0} no tiene el atributo de formato necesario."},
		{UNEXPECTED_ERROR, "IXUIM1762E Durante el proceso de un archivo de importaci\u00f3n, el cliente de importaci\u00f3n ha encontrado un error imprevisto. El error era\n {0}."},
		{FILE_DOES_NOT_EXIST, "IXUIM1763E El archivo,\n {0}, no existe."},
		{MISSING_IMPORT_TAG, "IXUIM1764E El archivo\n {0} parece ser un archivo XML, pero le falta el elemento inicial 'AMImport' o este elemento no tiene la terminaci\u00f3n correcta."},
		{IO_ERROR_READING_FILE, "IXUIM1765E El cliente de importaci\u00f3n ha encontrado un error de E/S durante la lectura del archivo\n {0}."},
		{PROPERTIES_FILE_NOT_FOUND_ERROR, "IXUIM1766E El gestor de importaci\u00f3n no ha encontrado un archivo Import.properties que contenga recursos de importaci\u00f3n para la versi\u00f3n\n {0}."},
		{XSD_FILE_NOT_FOUND_ERROR, "IXUIM1767E El gestor de importaci\u00f3n no ha encontrado un archivo de definici\u00f3n de esquema XML coincidente para la versi\u00f3n\n {0}."},
		{CUSTOMSQL_FILE_NOT_FOUND_ERROR, "IXUIM1768E El gestor de importaci\u00f3n no ha encontrado un archivo SQL personalizado coincidente para la versi\u00f3n\n {0}."},
		{LOGIN_ERROR, "IXUIM1769E Se ha producido un error de autenticaci\u00f3n al importar el archivo\n {0}."},
		{APP_UNREACHABLE, "IXUIM1770E No se ha podido conectar a la aplicaci\u00f3n de servidor.\n {0}."},
		{SERVER_APP_ERROR, "IXUIM1771E El servidor ha detectado un error inesperado al importar el archivo\n {0}. La excepci\u00f3n que se ha detectado era {1}."},
		{SERVER_UNREACHABLE_ERROR, "IXUIM1772E No se ha podido conectar al servidor. La importaci\u00f3n del archivo\n {0} ha fallado."},
		{DISTILLER_TRANSFORM_ERROR, "IXUIM1774E Se ha producido un error durante la transformaci\u00f3n del archivo Distiller {0} en un archivo XML.\nEl error era {1}."},
		{DISTILLER_READ_ERROR, "IXUIM1775E Se ha producido un error al leer el archivo Distiller {0}.\nEl error era {1}."},
		{DISTILLER_UNIX_FILE_ERROR, "IXUIM1776E Se ha encontrado un archivo Distiller para sistemas distribuidos. S\u00f3lo se da soporte a la importaci\u00f3n de archivos z/OS Distiller.\nEl archivo {0} contiene el siguiente registro de cabecera: {1}."},
		{DISTILLER_FORMAT_MULTIPLE_RECORDS_ERROR, "IXUIM1777E Durante el proceso del archivo Distiller {0}, se han encontrado varios registros para el tipo de registro {1}. La especificaci\u00f3n indica que \u00fanicamente se permite un solo registro de este tipo."},
		{DISTILLER_MISSING_RECORD_ERROR, "IXUIM1778E Durante el proceso del archivo Distiller {0}, no se han encontrado registros para el tipo de registro {1}. La especificaci\u00f3n indica que este tipo de registro es necesario, pero no se ha encontrado ninguno."},
		{DISTILLER_RECORD_COUNT_ERROR, "IXUIM1779E Durante el proceso del archivo Distiller {0}, el n\u00famero de registros le\u00eddos en el archivo no coincide con el valor del registro de cabecera o de cola.\nL\u00edneas le\u00eddas : {1} \nRegistro cabecera : {2} \nRegistro de cola : {3} "},
		{DISTILLER_NUMBER_FORMAT_ERROR, "IXUIM1780E Durante el proceso del archivo Distiller {0}, se ha producido un error al convertir un campo en un n\u00famero.\nCampo : {1} \nDatos reales : {2} \nDatos registro : {3} "},
		{DISTILLER_CREATE_XML_DOCUMENT_ERROR, "IXUIM1781E Se ha producido un error al intentar crear un documento XML nuevo. El error detectado es {0}."},
		{DISTILLER_REQUIRED_FIELD_MISSING, "IXUIM1782E Falta un campo en el registro Distiller que es un atributo XML necesario.\nCampo : {0} \nDatos reales : {1} \nDatos registro : {2} "},
		{DISTILLER_COMPARE_DATES_NUMBER_FORMAT_ERROR, "IXUIM1783E Se ha producido un error durante el proceso del archivo Distiller {0} al intentar convertir un campo de fecha en un n\u00famero.\nDatos reales 1 : {1} \nDatos reales 2 : {2} "},
		{DISTILLER_ENCODED_FILE_ERROR, "IXUIM1784E No se da soporte a archivos Distiller codificados. El campo EncodingFactor del registro de cabecera del archivo {0} se ha establecido en {1}."},
		{DISTILLER_VERSION_ERROR, "IXUIM1785E Los archivos Distiller inferiores a la versi\u00f3n 0202 no reciben soporte. El campo DistillerVersion del registro de cabecera del archivo {0} se ha establecido en {1}."},
		{XSLT_FILE_NOT_FOUND_ERROR, "IXUIM1786E El gestor de importaci\u00f3n no ha encontrado un archivo XSLT coincidente para la versi\u00f3n\n {0}."},
		{XSLT_CONVERT_ERROR, "IXUIM1787E Se ha producido un error durante la transformaci\u00f3n del archivo XML en sentencias de inserci\u00f3n. El error era {0}."},
		{BATCH_EXEC_ERROR, "IXUIM1788E Se ha producido un error al ejecutar por lotes sentencias JDBC. El error era {0}. El proceso por lotes constaba de las sentencias siguientes: {1}."},
		{DB_CONNECT_ERROR, "IXUIM1789E Se ha producido un error al conectar con la base de datos. El error era {0}."},
		{MISSING_FILEID_ERROR, "IXUIM1790E El archivo XML\n {0} no tiene los atributos fileId necesarios."},
		{FILE_ALREADY_IMPORTED, "IXUIM1791E El archivo {0} con el ID de archivo {1} ya se ha importado."},
		{ERROR_READING_IMPORTTBL, "IXUIM1792E Se ha producido un error al comprobar si el archivo\n {0} ya se ha importado. El error detectado es {1}."},
		{DB_ERROR, "IXUIM1793E Se ha producido un error al actualizar la base de datos durante la importaci\u00f3n del archivo {0}. El error era {1}."},
		{NO_CONTENT, "IXUIM1794E El archivo {0} no contiene datos."},
		{IMPORT_CLI_UNEXPECTED_ERROR, "IXUIM1795E Se ha encontrado un error inesperado:\n {0} "},
		{IMPORT_CLI_MISSING_DASH, "IXUIM1796E Se ha detectado un error de sintaxis de ImportCLI. El conmutador de mandato\n {0} no tiene el gui\u00f3n inicial."},
		{IMPORT_CLI_INVALID_CMDLINE_KEY, "IXUIM1797E Se ha detectado un error de sintaxis de ImportCLI. Se ha detectado un par de clave y valor no v\u00e1lido en la sintaxis del mandato:\n {0} "},
		{IMPORT_CLI_INVALID_CMD, "IXUIM1798E Se ha detectado un error de sintaxis de ImportCLI. Se ha pasado un mandato no v\u00e1lido:\n {0} "},
		{IMPORT_CLI_INVALID_PORT, "IXUIM1799E Se ha detectado un error de sintaxis de ImportCLI. Se ha pasado un puerto no v\u00e1lido:\n {0} "},
		{IMPORT_CLI_INVALID_RETRY, "IXUIM1800E Se ha detectado un error de sintaxis de ImportCLI. Se ha pasado un valor de reintento no v\u00e1lido:\n {0} "},
		{IMPORT_CLI_INVALID_INTERVAL, "IXUIM1801E Se ha detectado un error de sintaxis de ImportCLI. Se ha pasado un valor de intervalo de reintento no v\u00e1lido:\n {0} "},
		{IMPORT_CLI_INVALID_KEY, "IXUIM1802E Se ha detectado un error de sintaxis de ImportCLI. Se ha pasado un conmutador de mandato no v\u00e1lido:\n {0} "},
		{IMPORT_CLI_INVALID_FILE, "IXUIM1803E ImportCLI ha detectado un problema con el archivo que se ha de importar. El archivo\n {0} no existe o no representa un archivo."},
		{IMPORT_CLI_MISSING_FILE, "IXUIM1804E A ImportCLI le falta el par\u00e1metro -filename necesario.\n"},
		{IMPORT_CLI_INVALID_PROPFILE, "IXUIM1805E ImportCLI ha detectado un problema con el archivo de propiedades proporcionado. El archivo\n {0} no existe o no representa un archivo."},
		{IMPORT_CLI_MISSING_CMD, "IXUIM1806E A ImportCLI le falta el par\u00e1metro -cmd necesario.\n"},
		{IMPORT_CLI_MISSING_HOST, "IXUIM1807E A ImportCLI le falta el par\u00e1metro -host necesario.\n"},
		{IMPORT_CLI_PORT_RANGE, "IXUIM1808E ImportCLI ha detectado que el valor de puerto est\u00e1 fuera de rango. El valor de puerto\n {0} es menor que 1 o mayor que 65535."},
		{IMPORT_CLI_MISSING_CONTEXT_ROOT, "IXUIM1809E A ImportCLI le falta el par\u00e1metro -cr necesario.\n"},
		{IMPORT_CLI_MISSING_ID, "IXUIM1810E A ImportCLI le falta el par\u00e1metro -id necesario.\n"},
		{IMPORT_CLI_MISSING_PW, "IXUIM1811E A ImportCLI le falta el par\u00e1metro -pw necesario.\n"},
		{IMPORT_CLI_RETRY_RANGE, "IXUIM1812E ImportCLI ha detectado que el valor de reintentos est\u00e1 fuera de rango. El valor de reintentos\n {0} es menor que -1."},
		{IMPORT_CLI_INTERVAL_RANGE, "IXUIM1813E ImportCLI ha detectado un valor de intervalo que no es v\u00e1lido. El valor de intervalo\n {0} debe ser > 0."},
		{IMPORT_CLI_CREATE_PROPFILE_ERROR, "IXUIM1814E ImportCLI ha encontrado un error al intentar crear el archivo de propiedades solicitado,\n {0}. El error era\n {1}."},
		{IMPORT_CLI_CREATE_CLIENT_ERROR, "IXUIM1815E ImportCLI ha encontrado un error al intentar establecer la comunicaci\u00f3n con el servidor. El error era\n {0}."},
		{IMPORT_CLI_INVALID_PROP_PORT, "IXUIM1816E ImportCLI ha detectado un valor de puerto no v\u00e1lido,\n {0}, en el archivo de propiedades {1}."},
		{IMPORT_CLI_INVALID_PROP_RETRY, "IXUIM1817E ImportCLI ha detectado un valor de reintento no v\u00e1lido,\n {0}, en el archivo de propiedades {1}."},
		{IMPORT_CLI_INVALID_PROP_INTERVAL, "IXUIM1818E ImportCLI ha detectado un intervalo no v\u00e1lido de\n {0}, en el archivo de propiedades {1}."},
		{IMPORT_CLI_ERROR_PROPFILE_OPEN, "IXUIM1819E ImportCLI ha encontrado un error al abrir el archivo de propiedades\n {0}.\nEl error era {1}."},
		{IMPORT_CLI_ERROR_PROPFILE_READ, "IXUIM1820E ImportCLI ha encontrado un error al leer el archivo de propiedades\n {0}.\nEl error era {1}."},
		{IMPORT_XSLT_MISSING_SCHEMA, "IXUIM1821E El proceso de XSLT no ha establecido correctamente el nombre del esquema de base de datos que se utilizar\u00e1 para la versi\u00f3n\n {0}.\nEl proceso no puede continuar."},
		{NOT_AUTHORIZED,"IXUIM1822E El usuario {0} no tiene autorizaci\u00f3n para importar datos."},
        {CDM_CREATE_ERROR,"IXUIM1823E Se ha producido un error al crear una instancia del gestor de datos personalizados {1} para la versi\u00f3n {0}. El error era {2}."},
        {CD_INSERT_ERROR,"IXUIM1824E Al procesar el archivo {0}, se ha producido un error al insertar datos en la tabla de ampliaci\u00f3n {1}. El error era {2}."},
        {CD_UPDATE_ERROR,"IXUIM1825E Al procesar el archivo {0}, se ha producido un error al actualizar un registro ya existente en la tabla de ampliaci\u00f3n {1}. El error era {2}."},
        {CD_MCE_ERROR,"IXUIM1826E Al procesar el archivo {0}, el gestor de importaci\u00f3n no ha podido localizar la columna correspondiente en la tabla {1} para {2}."},
        {CD_MCSE_ERROR,"IXUIM1827E Al procesar el archivo {0}, el gestor de importaci\u00f3n ha encontrado varios valores de datos personalizados con el mismo nombre para el mismo registro de la tabla de ampliaci\u00f3n. La tabla de destino era {1} y se ha encontrado {2} varias veces."},
        {CD_GENERAL_ERROR,"IXUIM1828E Al procesar el archivo {0}, el gestor de importaci\u00f3n ha encontrado un error. El error era {1}."},
        {IMPORT_MGR_STARTED,"IXUIM1829I El gestor de importaci\u00f3n ha iniciado el proceso de una solicitud de importaci\u00f3n para el archivo {0}."},
        {IMPORT_MGR_FINISHED,"IXUIM1830I El gestor de importaci\u00f3n ha finalizado el proceso de la solicitud de importaci\u00f3n para el archivo {0}."},
        {OUT_OF_MEMORY_ERROR,"IXUIM1831E Al procesar el archivo {0}, se ha detectado una excepci\u00f3n OutOfMemoryError y el gestor de importaci\u00f3n ha detenido el proceso del archivo."}};

	  /**
	   * ListResourceBundle calls this to build its key-to-text lookup, so each inner array must
	   * hold exactly a key followed by its text.
	   */
	  public Object[][] getContents()
	  {
	    // The shared static array is returned directly, so each call yields the same pairs in the
	    // order they are declared.
	    return CONTENTS;
	  }
}
