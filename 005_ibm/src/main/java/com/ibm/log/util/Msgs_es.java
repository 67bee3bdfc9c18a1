/*
 * Supplies Spanish text for the logging toolkit's messages through the standard ListResourceBundle
 * mechanism. Each public String constant is a lookup key whose value equals its own name. The
 * private contents_ table pairs each key with its Spanish string, and getContents hands that table
 * to the ResourceBundle machinery, which then answers getString calls made with these keys.
 * Numbered messages carry a CJL code and MessageFormat-style placeholders such as {0}, which this
 * class never fills in. The later rows are short labels and level names with no code or
 * placeholder.
 */
package com.ibm.log.util;

import java.util.ListResourceBundle;

/**
 * Spanish language translations for messages to be provided to the user
 */

public class Msgs_es extends ListResourceBundle {

    /**
     * Returns the array of messages
     * @return  An array containing the keys and values for each message
     */
    public Object[][] getContents() { return contents_; }

    /**
     * Notice text kept outside contents_ and given no key, so no getString call on this bundle can
     * return it.
     */
    private static final String COPYRIGHT = "Licensed Materials " +
    "Property of Example Vendor Logging Toolkit for Java " +
    "Copyright Example Vendor Corp. 2001. All Rights Reserved. " +
    "US Government Users Restricted Rights. " +
    "Use, duplication or disclosure restricted by GSA ADP Schedule Contract " +
    "with Example Vendor Corp.";

    /** The name of this class  **/
    public static final String CLASS_NAME = "com.ibm.log.util.Msgs_es";

    /**
     * Each key constant below holds its own name as its value, so a caller may pass either the
     * constant or the literal string. The value must match the key in its contents_ row for lookup
     * to succeed, and the values must stay distinct so each key maps to one string.
     */
    public static final String ERR_NO_LISTENERS = "ERR_NO_LISTENERS";

    /**
     * Its text takes two arguments: the message file name as {0} and the key that was sought as
     * {1}. The NO_FILE variant below drops the file and moves the key to {0}.
     */
    public static final String ERR_MISSING_BUNDLE = "ERR_MISSING_BUNDLE";

    public static final String ERR_MISSING_BUNDLE_NO_FILE = "ERR_MISSING_BUNDLE_NO_FILE";

    /**
     * The argument order is reversed from the bundle errors: {0} is the missing key and {1} is the
     * file. The NO_FILE form keeps only {0}.
     */
    public static final String ERR_MISSING_KEY = "ERR_MISSING_KEY";

    public static final String ERR_MISSING_KEY_NO_FILE = "ERR_MISSING_KEY_NO_FILE";

    public static final String ERR_WRITE_MSG = "ERR_WRITE_MSG";

    public static final String ERR_READ_EVENTS = "ERR_READ_EVENTS";

    public static final String ERR_OBJ_CREATE = "ERR_OBJ_CREATE";

    public static final String ERR_QUEUE_FULL = "ERR_QUEUE_FULL";

    /**
     * Worked case: formatting this row with the argument 0 yields "CJL0010E El tamaño de cola
     * mínimo es uno. El tamaño solicitado era 0."
     */
    public static final String ERR_QUEUE_SIZE = "ERR_QUEUE_SIZE";

    /**
     * The text ends with a colon and lists no names itself, leaving whatever follows to the
     * caller.
     */
    public static final String ERR_DATA_STORE = "ERR_DATA_STORE";

    public static final String HANDLER_OK_0 = "HANDLER_OK_0";

    public static final String HANDLER_OK_1 = "HANDLER_OK_1";

    public static final String HANDLER_OK_2 = "HANDLER_OK_2";

    public static final String ERR_OBJECT_NAME = "ERR_OBJECT_NAME";

    public static final String ERR_NO_DATA_STORE = "ERR_NO_DATA_STORE";

    public static final String ERR_MISSING_CLASS_NAME = "ERR_MISSING_CLASS_NAME";

    /**
     * Both the expected and the received command are substituted, as {0} and {1} in that order.
     */
    public static final String ERR_LOG_CMD_PROTOCOL = "ERR_LOG_CMD_PROTOCOL";

    public static final String ERR_NULL_PARM = "ERR_NULL_PARM";

    /**
     * Argument order here is the bad value first as {0}, then the receiver as {1}, the reverse of
     * what the row name might suggest.
     */
    public static final String ERR_BAD_PARM = "ERR_BAD_PARM";

    public static final String START_SERVER = "START_SERVER";

    public static final String OUTPUT_TO_FILE = "OUTPUT_TO_FILE";

    public static final String CONNECTION_OPENED = "CONNECTION_OPENED";

    public static final String CONNECTION_CLOSED = "CONNECTION_CLOSED";

    /**
     * The LOG_CMD rows end in a newline, so their text can be written back-to-back as lines of
     * output without the caller adding separators.
     */
    public static final String LOG_CMD_EMPTY = "LOG_CMD_EMPTY";

    public static final String LOG_CMD_INVALID = "LOG_CMD_INVALID";

    public static final String LOG_CMD_NO_KIDS = "LOG_CMD_NO_KIDS";

    public static final String LOG_CMD_NO_CFG = "LOG_CMD_NO_CFG";

    public static final String LOG_CMD_NO_KEY = "LOG_CMD_NO_KEY";

    /**
     * RETRY_ATTEMPT and BACKUP_ATTEMPT end in an ellipsis with no newline. The success and failure
     * rows that can follow take no arguments.
     */
    public static final String RETRY_ATTEMPT = "RETRY_ATTEMPT";

    public static final String RETRY_SUCCEEDED = "RETRY_SUCCEEDED";

    public static final String RETRY_FAILED = "RETRY_FAILED";

    public static final String BACKUP_ATTEMPT = "BACKUP_ATTEMPT";

    public static final String ERR_WRITE_BACKUP = "ERR_WRITE_BACKUP";

    public static final String ERR_READ_BACKUP = "ERR_READ_BACKUP";

    public static final String ERR_BACKUP_FULL = "ERR_BACKUP_FULL";

    /**
     * The help text is a single table value that spans many lines, each indented with spaces and
     * ended by a newline escape. It holds no placeholders, so edits must keep the escapes and
     * avoid adding braces.
     */
    public static final String LOG_CMD_HELP = "LOG_CMD_HELP";

    public static final String ERR_GETTING_HOSTNAME = "ERR_GETTING_HOSTNAME";

    /**
     * Its text quotes the environment variable name using escaped double quotes inside the Java
     * literal.
     */
    public static final String ERR_CMD_SERVER_PORT = "ERR_CMD_SERVER_PORT";

    public static final String ERR_FILE_NOT_FOUND = "ERR_FILE_NOT_FOUND";

    /**
     * Last of the numbered messages; the codes run in order from CJL0001 at the first row to
     * CJL0041 here.
     */
    public static final String ERR_HANDLER_NOT_FOUND = "ERR_HANDLER_NOT_FOUND";

    /**
     * From here on the rows are labels, level names and usage lines with no CJL code and no
     * placeholder, so they can be shown exactly as returned.
     */
    public static final String THREAD_NAME = "THREAD_NAME";

    /**
     * The LEVEL_ rows are interleaved with field labels rather than grouped, and contents_ follows
     * the same order. Position in the table does not affect lookup, which is done by key.
     */
    public static final String LEVEL_DEBUG_MIN = "LEVEL_DEBUG_MIN";

    public static final String LEVEL_INFO = "LEVEL_INFO";

    /**
     * Field labels such as this one end with a colon, while level names do not.
     */
    public static final String COMPONENT = "COMPONENT";

    public static final String LEVEL_ERROR = "LEVEL_ERROR";

    public static final String SERVER = "SERVER";

    public static final String LEVEL_DEBUG_MID = "LEVEL_DEBUG_MID";

    public static final String TIME = "TIME";

    public static final String LEVEL_ALL = "LEVEL_ALL";

    public static final String DATE = "DATE";

    public static final String PRODUCT = "PRODUCT";

    /**
     * Text returned for the null-object key is the parenthesized Spanish word for null.
     */
    public static final String NULL_OBJECT = "NULL_OBJECT";

    /**
     * Usage line for a viewer class in this package, with both file arguments bracketed as
     * optional.
     */
    public static final String SV_USAGE = "SV_USAGE";

    public static final String LEVEL_WARNING = "LEVEL_WARNING";

    public static final String CLIENT = "CLIENT";

    public static final String METHOD_NAME = "METHOD_NAME";

    public static final String LEVEL_OFF = "LEVEL_OFF";

    public static final String LEVEL_FATAL = "LEVEL_FATAL";

    public static final String LOGGING_CLASS = "LOGGING_CLASS";

    public static final String LEVEL_DEBUG_MAX = "LEVEL_DEBUG_MAX";

    public static final String ORGANIZATION = "ORGANIZATION";

    /**
     * Usage line for a server class in a sibling package, taking an optional port and an optional
     * file name.
     */
    public static final String SS_USAGE = "SS_USAGE";

    /**
     * Two-column table read by getContents: column 0 is the key and column 1 is the Spanish
     * string. getContents returns this same array rather than a copy. A null key or value in any
     * row makes ListResourceBundle throw NullPointerException when it loads the table. Adding a
     * message needs a key constant above and a row here using that same key.
     */
    private static final Object[][] contents_ = {
         { ERR_NO_LISTENERS, "CJL0001E No hay ningún proceso de escucha registrado con el registrador {0}." }
        ,{ ERR_MISSING_BUNDLE, "CJL0002E No se ha encontrado el archivo de mensajes {0}. La clave de mensajes es {1} "  }
        ,{ ERR_MISSING_BUNDLE_NO_FILE, "CJL0003E No se ha especificado ningún nombre para el archivo de mensajes. La clave de mensajes es {0} "  }
        ,{ ERR_MISSING_KEY, "CJL0004E No se ha encontrado la clave de mensajes {0} en el archivo de mensajes {1} "  }
        ,{ ERR_MISSING_KEY_NO_FILE, "CJL0005E No se ha encontrado la clave de mensajes {0} en el archivo de mensajes."  }
        ,{ ERR_WRITE_MSG, "CJL0006E El manejador {0} no puede escribir un evento de registro." }
        ,{ ERR_READ_EVENTS, "CJL0007E El manejador {0} no puede leer eventos de registro del archivo de serie {1}." }
        ,{ ERR_OBJ_CREATE, "CJL0008E No se ha podido crear el objeto {0} " }
        ,{ ERR_QUEUE_FULL, "CJL0009E La cola del manejador {0} está llena. Se descartan los eventos de registro." }
        ,{ ERR_QUEUE_SIZE, "CJL0010E El tamaño de cola mínimo es uno. El tamaño solicitado era {0}." }
        ,{ ERR_DATA_STORE, "CJL0011E Los siguientes nombres clave no válidos se encontraron en {0}:" }
        ,{ HANDLER_OK_0, "CJL0012I El manejador {0} está de nuevo disponible. No se ha descartado ningún evento." }
        ,{ HANDLER_OK_1, "CJL0013E El manejador {0} está de nuevo disponible. Se ha descartado un evento." }
        ,{ HANDLER_OK_2, "CJL0014E El manejador {0} está de nuevo disponible. Se han descartado {1} eventos." }
        ,{ ERR_OBJECT_NAME, "CJL0015E Cualquier objeto solicitado del gestor de registros debe tener un nombre." }
        ,{ ERR_NO_DATA_STORE, "CJL0016E El gestor de registros no puede crear el objeto solicitado porque no existen datos de propiedades de configuración." }
        ,{ ERR_MISSING_CLASS_NAME, "CJL0017E El gestor de registros no puede crear el objeto {0} sin un nombre de clase." }
        ,{ ERR_LOG_CMD_PROTOCOL, "CJL0018E Se ha producido un error de protocolo al enviar un comando al servidor de comandos de registro. El comando esperado era {0}. El comando recibido fue {1}." }
        ,{ ERR_NULL_PARM, "CJL0019E Se ha ignorado un parámetro nulo pasado a {0}." }
        ,{ ERR_BAD_PARM, "CJL0020E Se ha ignorado un parámetro no válido {0} pasado a {1}." }
        ,{ START_SERVER, "CJL0021I Inicio del servidor de socket en el puerto {0}." }
        ,{ OUTPUT_TO_FILE, "CJL0022I Envío de salida al archivo {0}." }
        ,{ CONNECTION_OPENED, "CJL0023I Conexión establecida con {0} a {1}." }
        ,{ CONNECTION_CLOSED, "CJL0024I La conexión de {0} se ha cerrado a {1}." }
        ,{ LOG_CMD_EMPTY, "CJL0025I No existe ninguna configuración para el nodo {0}.\n" }
        ,{ LOG_CMD_INVALID, "CJL0026E El comando {0} no es válido.\n" }
        ,{ LOG_CMD_NO_KIDS, "CJL0027I El nodo de configuración {0} no tiene hijos.\n" }
        ,{ LOG_CMD_NO_CFG, "CJL0028I El nodo de configuración {0} no existe.\n" }
        ,{ LOG_CMD_NO_KEY, "CJL0029I El nodo de configuración {0} no contiene la clave {1}.\n" }
        ,{ RETRY_ATTEMPT, "CJL0030W El manejador {0} está intentando..." }
        ,{ RETRY_SUCCEEDED, "CJL0031I El reintento ha sido satisfactorio." }
        ,{ RETRY_FAILED, "CJL0032E El reintento ha fallado. Se ha descartado un evento de registro." }
        ,{ BACKUP_ATTEMPT, "CJL0033W El manejador {0} está ejecutando una copia de seguridad..." }
        ,{ ERR_WRITE_BACKUP, "CJL0034E No se ha podido escribir en el archivo de copia de seguridad {0} del manejador {1}. Se descartan los eventos de registro." }
        ,{ ERR_READ_BACKUP, "CJL0035E No se ha podido leer el archivo de copia de seguridad {0} del manejador {1}. No se han recuperado los eventos de registro." }
        ,{ ERR_BACKUP_FULL, "CJL0036E El archivo de copia de seguridad {0} del manejador {1} está lleno. Se descartan los eventos de registro." }
        ,{ LOG_CMD_HELP, "CJL0037I       Uso:\n      logCmd - Visualiza este texto de ayuda\n      logCmd -h - Visualiza este texto de ayuda\n      logCmd help - Visualiza este texto de ayuda\n      logCmd list - Enumera los nombres de todos los objetos de registro conocidos (nodos).\n      logCmd list name - Enumera los nombres de los hijos del nodo nombre\n      logCmd config name - Enumera las propiedades del nodo nombre\n      logCmd set name key=value - Establece una propiedad clave para el nodo nombre\n      logCmd remove name - Elimina el nodo de configuración nombre\n      logCmd remove name key - Elimina la propiedad clave del nodo nombre\n      logCmd dump handler - Vuelca los eventos de la memoria intermedia de un manejador\n      logCmd save [all] - Guarda la configuración de registro en un almacén persistente\n      Las siguientes opciones pueden agregarse al comando:\n         -o port - Selecciona el puerto TCP utilizado para comunicarse con el gestor de registros\n      \n" }
        ,{ ERR_GETTING_HOSTNAME, "CJL0038E El PDLogger {0} no ha podido obtener el nombre de host." }
        ,{ ERR_CMD_SERVER_PORT, "CJL0039E El puerto TCP/IP {0} especificado mediante la variable de entorno \"jlog.logCmdPort,\" no es un valor numérico. El gestor de registros intentará utilizar en su lugar el número de puerto predeterminado 9992." }
        ,{ ERR_FILE_NOT_FOUND, "CJL0040E El gestor de registros no ha podido cargar el archivo de propiedades {0}." }
        ,{ ERR_HANDLER_NOT_FOUND, "CJL0041E No existe ningún nodo de configuración para el manejador denominado {0}. Un volcado sólo puede producirse en un manejador existente." }

        ,{ THREAD_NAME, "Nombre de thread:" }
        ,{ LEVEL_DEBUG_MIN, "Depuración (Mínima)" }
        ,{ LEVEL_INFO, "Información" }
        ,{ COMPONENT, "Componente:" }
        ,{ LEVEL_ERROR, "Error" }
        ,{ SERVER, "Servidor:" }
        ,{ LEVEL_DEBUG_MID, "Depuración (Media)" }
        ,{ TIME, "Hora:" }
        ,{ LEVEL_ALL, "Todos" }
        ,{ DATE, "Fecha:" }
        ,{ PRODUCT, "Producto:" }
        ,{ NULL_OBJECT, "(nulo)" }
        ,{ SV_USAGE, "Uso: java com.ibm.log.util.SerialViewer [ArchivoEntrada] [ArchivoSalida]" }
        ,{ LEVEL_WARNING, "Aviso" }
        ,{ CLIENT, "Cliente:" }
        ,{ METHOD_NAME, "Método:" }
        ,{ LEVEL_OFF, "Desactivar" }
        ,{ LEVEL_FATAL, "Grave" }
        ,{ LOGGING_CLASS, "Clase:" }
        ,{ LEVEL_DEBUG_MAX, "Depuración (Máxima)" }
        ,{ ORGANIZATION, "Organización:" }
        ,{ SS_USAGE, "Uso: java com.ibm.log.server.SocketServer [puerto] [NombreArchivo]" }
    };
}
