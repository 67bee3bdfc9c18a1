/*
 * Supplies German text for error messages through the standard resource bundle mechanism, so a
 * lookup for a German locale resolves each key to its German message. Public constants name the
 * keys, and each one's value is its own name. The CONTENTS table pairs those keys with message
 * texts that open with a message ID code and may carry numbered placeholders such as {0} and {1}.
 * ListResourceBundle calls getContents to build its key map when the bundle is first queried, so
 * callers need no call order beyond obtaining the bundle.
 */
package com.ibm.itam.camt.common.bl.nls;

import java.util.ListResourceBundle;

/**
 * ResourceBundle.getBundle finds this class by the base name plus the _de suffix, so renaming the
 * class or dropping the suffix stops it from being chosen for German locales. Keys missing here
 * fall back to whatever parent bundle getBundle links in.
 */
public class BLMessages_de extends ListResourceBundle
{
    /**
     * Held only as a compile-time constant and not as a row in CONTENTS, so no bundle lookup ever
     * returns it.
     */
    public static final String COPYRIGHT =
        "Lizenzmaterial - Eigentum der IBM " + "IBM Tivoli Asset Compliance Center "
            + "5698-A86 "
            + "(C) Copyright IBM Corp. 2005, 2006. Alle Rechte vorbehalten.";
    /**
     * Has to be kept equal to the class's fully qualified name by hand, because the literal does
     * not follow a rename or a package move.
     */
    public static final String CLASS_NAME = "com.ibm.itam.camt.common.bl.nls.BLMessages_de";

    /**
     * Each key constant's value spells its own name, so passing the constant or the same literal
     * reaches the same row. Changing a value here changes the key for this bundle only, and
     * lookups that still use the old key then miss it.
     */
    public static final String REPORT_REQUEST_INVALID =
        "REPORT_REQUEST_INVALID";
    /**
     * The {0} placeholder receives the rejected ID, so formatting with the argument 42 gives
     * "IXURP2251E Die angegebene Berichtstyp-ID 42 ist ungültig."
     */
    public static final String INVALID_REPORT_TYPE_ID = "INVALID_REPORT_TYPE_ID";
    public static final String INVALID_REPORT_ACTION_TYPE =
        "INVALID_REPORT_ACTION_TYPE";
    public static final String NULL_REPORT_PLUGIN_OBJECT =
        "NULL_REPORT_PLUGIN_OBJECT";
    public static final String NULL_REPORT_PARAMETERS = "NULL_REPORT_PARAMETERS";
    /**
     * Like NULL_REPORT_PARAMETERS, its text has no placeholder, so MessageFormat simply ignores
     * any arguments passed while formatting it.
     */
    public static final String FETCH_ERROR = "FETCH_ERROR";
    /**
     * Its text puts a line break before {0} and ends with a space, so the detail passed as the
     * argument appears on a line of its own.
     */
    public static final String REPORT_SERVER_ERROR = "REPORT_SERVER_ERROR";

    public static final String ABOF_REQUEST_INVALID = "ABOF_REQUEST_INVALID";
    public static final String INVALID_PLUGIN_TYPE = "INVALID_PLUGIN_TYPE";
    public static final String INVALID_PLUGIN_ACTION_TYPE =
        "INVALID_PLUGIN_ACTION_TYPE";
    public static final String NULL_PLUGIN_OBJECT = "NULL_PLUGIN_OBJECT";
    public static final String ABOF_SERVER_ERROR = "ABOF_SERVER_ERROR";

    public static final String LOGIN_REQUEST_INVALID = "LOGIN_REQUEST_INVALID";
    public static final String LOGIN_SERVER_ERROR = "LOGIN_SERVER_ERROR";
    /**
     * Takes two arguments in order, {0} before "auf" and {1} after, so "Lesen" and "Bericht" give
     * "...für den Zugriff Lesen auf Bericht wurde verweigert."
     */
    public static final String PERMISSION_DENIED = "PERMISSION_DENIED";
    public static final String NO_USERID = "NO_USERID";
    /**
     * Here {0} receives the user ID and {1} the error detail, and the message ends with a period
     * after the detail.
     */
    public static final String ERROR_GETTING_SECURITY_CONTEXT =
        "ERROR_GETTING_SECURITY_CONTEXT";
    public static final String INTERNAL_SECURITY_ERROR = "INTERNAL_SECURITY_ERROR";
    public static final String USER_NOT_FOUND = "USER_NOT_FOUND";
    public static final String UPDATE_ACCESS_DENIED = "UPDATE_ACCESS_DENIED";

    /**
     * From here to CANNOT_APPLY_CUSTOMIZATION_OBJECT the texts share one ID prefix. The only ones
     * with placeholders are DBS_NAMESPACE_LOOKUP_FAILURE, DL_EXCEPTION, VALIDATION_FAILED and
     * BL_INTERNAL_ERROR.
     */
    public static final String UNABLE_TO_GET_DB_SERVICE = "UNABLE_TO_GET_DB_SERVICE";
    public static final String UNABLE_TO_ACQUIRE_DB_CONN = "UNABLE_TO_ACQUIRE_DB_CONN";
    public static final String UNABLE_TO_GET_DATA = "UNABLE_TO_GET_DATA";
    public static final String UNABLE_TO_UPDATE_DATA = "UNABLE_TO_UPDATE_DATA";
    public static final String UNABLE_TO_PROCESS_BO = "UNABLE_TO_PROCESS_BO";
    public static final String UNABLE_TO_CONVERT_METADATA_TO_DATASET =
        "UNABLE_TO_CONVERT_METADATA_TO_DATASET";
    public static final String UNABLE_TO_DELETE_DATA = "UNABLE_TO_DELETE_DATA";
    public static final String UNABLE_TO_GET_SW_USE_DATA =
        "UNABLE_TO_GET_SW_USE_DATA";
    public static final String UNABLE_TO_ACQUIRE_METADATA_MGR =
        "UNABLE_TO_ACQUIRE_METADATA_MGR";
    public static final String UNABLE_TO_GET_GLOBAL_DATA =
        "UNABLE_TO_GET_GLOBAL_DATA";
    public static final String UNABLE_TO_DERIVE_DB_ADAPTER_TYPE =
        "UNABLE_TO_DERIVE_DB_ADAPTER_TYPE";
    public static final String DATASOURCE_FOUND_BUT_CONNECTION_FAILED =
        "DATASOURCE_FOUND_BUT_CONNECTION_FAILED";
    public static final String DBS_UNEXPECTED_ERROR =
        "DBS_UNEXPECTED_ERROR";
    public static final String DBS_NAMESPACE_LOOKUP_FAILURE =
        "DBS_NAMESPACE_LOOKUP_FAILURE";
    public static final String REFERRENTIAL_INTEGRITY_ERROR = 
    	"REFERRENTIAL_INTEGRITY_ERROR";
    public static final String OPTIMISTIC_SAVE_ERROR = 
    	"OPTIMISTIC_SAVE_ERROR";
    public static final String PARENT_DOMAIN_INVALID = 
        "PARENT_DOMAIN_INVALID";
    public static final String PARENT_LOCATION_INVALID = 
        "PARENT_LOCATION_INVALID";
    public static final String DL_INIT_ERROR = 
    	"DL_INIT_ERROR";
    /**
     * Its text follows the same pattern as the server error messages: a line break, then the {0}
     * detail, then a trailing space.
     */
    public static final String DL_EXCEPTION = 
    	"DL_EXCEPTION";
    public static final String OBJECT_NOT_FOUND =
        "OBJECT_NOT_FOUND";
    /**
     * This message takes two arguments: {0} is the attribute and {1} is the reason it is not
     * valid.
     */
    public static final String VALIDATION_FAILED =
        "VALIDATION_FAILED";
    /**
     * Takes one argument, {0}, placed after the colon and followed by a trailing space.
     */
    public static final String BL_INTERNAL_ERROR =
        "BL_INTERNAL_ERROR";
    public static final String CANNOT_DELETE_BUILTIN_OBJECT =
        "CANNOT_DELETE_BUILTIN_OBJECT";
    public static final String CANNOT_APPLY_CUSTOMIZATION_OBJECT =
        "CANNOT_APPLY_CUSTOMIZATION_OBJECT";

    private static final Object[][] CONTENTS = {
        { REPORT_REQUEST_INVALID,
            "IXURP2250E Das Anforderungsobjekt, das f\u00FCr den Bericht empfangen wurde, ist ung\u00FCltig."},
        { INVALID_REPORT_TYPE_ID,
            "IXURP2251E Die angegebene Berichtstyp-ID {0} ist ung\u00FCltig."},
        { INVALID_REPORT_ACTION_TYPE,
            "IXURP2252E Der angegebene Berichtsaktionstyp {0} ist ung\u00FCltig."},
        { NULL_REPORT_PLUGIN_OBJECT,
            "IXURP2253E Das System konnte keine neue Instanz des Berichts-Plug-in-Objekts {0} anfordern."},
        { NULL_REPORT_PARAMETERS,
            "IXURP2254E Die Berichtsparameter waren null."},
        { FETCH_ERROR,
            "IXURP2255E Die Berichterstellungsschicht konnte den Berichtsinhalt von der Back-End-Steuerkomponente f\u00FCr Berichterstellung nicht empfangen."},
        { REPORT_SERVER_ERROR,
            "IXURP2256E Auf dem Server wurde ein unerwarteter Fehler festgestellt:\n {0} "},

        { ABOF_REQUEST_INVALID,
            "IXUSR3500E Das von der Gesch\u00E4ftsschicht empfangene Anforderungsobjekt ist ung\u00FCltig."},
        { INVALID_PLUGIN_TYPE,
            "IXUSR3501E Der angegebene Plug-in-Typ {0} ist ung\u00FCltig."},
        { INVALID_PLUGIN_ACTION_TYPE,
           "IXUSR3502E Der angegebene Plug-in-Aktionstyp {0} ist ung\u00FCltig."},
        { NULL_PLUGIN_OBJECT,
            "IXUSR3503E Das System konnte keine neue Instanz des Plug-in-Objekts {0} anfordern."},
        { ABOF_SERVER_ERROR,
            "IXUSR3504E Auf dem Server wurde ein unerwarteter Fehler festgestellt:\n {0} "},

        { LOGIN_REQUEST_INVALID,
            "IXUSC3000E Das Anforderungsobjekt, das empfangen wurde, ist ung\u00FCltig."},
        { LOGIN_SERVER_ERROR,
            "IXUSC3001E Auf dem Server wurde ein unerwarteter Fehler festgestellt:\n {0} "},
         { PERMISSION_DENIED,
            "IXUSC3002E Die Berechtigung f\u00FCr den Zugriff {0} auf {1} wurde verweigert."},
         { NO_USERID,
            "IXUSC3003E Das System kann den Sicherheitskontext nicht initialisieren, da keine Benutzer-ID angegeben wurde."},
         { ERROR_GETTING_SECURITY_CONTEXT,
            "IXUSC3004E Beim Versuch, den Sicherheitskontext f\u00FCr Benutzer {0} abzurufen, ist ein Fehler aufgetreten: {1}."},
         { INTERNAL_SECURITY_ERROR,
            "IXUSC3005E Beim Verarbeiten der Berechtigung f\u00FCr Benutzer {0} ist ein unerwarteter interner Fehler aufgetreten: {1}."},
         { USER_NOT_FOUND,
            "IXUSC3006E Benutzer {0} wurde nicht gefunden."},
         { UPDATE_ACCESS_DENIED,
            "IXUSC3007E Berechtigung f\u00FCr Aktualisierung von {0} wurde verweigert."},
         { UNABLE_TO_GET_DB_SERVICE,
            "IXUSR0250E Die Datenschicht konnte den Datenbankservice nicht \u00FCbernehmen."},
         { UNABLE_TO_ACQUIRE_DB_CONN,
            "IXUSR0251E Das System konnte keine Verbindung zur Datenbank herstellen."},
         { UNABLE_TO_GET_DATA,
            "IXUSR0252E Die Datenschicht konnte die angeforderten Daten nicht abrufen."},
         { UNABLE_TO_UPDATE_DATA,
            "IXUSR0253E Die Datenschicht konnte die Daten nicht aktualisieren."},
         { UNABLE_TO_PROCESS_BO,
            "IXUSR0254E Die Datenschicht konnte das Gesch\u00E4ftsobjekt nicht verarbeiten."},
         { UNABLE_TO_CONVERT_METADATA_TO_DATASET,
            "IXUSR0255E Die Metadaten k\u00F6nnen nicht in die Datei konvertiert werden."},
         { UNABLE_TO_DELETE_DATA,
            "IXUSR0256E Der Versuch, die Daten zu l\u00F6schen, ist fehlgeschlagen."},
         { UNABLE_TO_GET_SW_USE_DATA,
            "IXUSR0257E Der Versuch, Softwarenutzungsdaten abzurufen, ist fehlgeschlagen."},
         { UNABLE_TO_ACQUIRE_METADATA_MGR,
            "IXUSR0258E Die Datenschicht konnte den Metadatenmanager nicht anfordern."},
         { UNABLE_TO_GET_GLOBAL_DATA,
            "IXUSR0259E Die Datenschicht konnte die Globaldaten f\u00FCr die angegebene Anforderung nicht abrufen."},
         { UNABLE_TO_DERIVE_DB_ADAPTER_TYPE,
            "IXUSR0260E Die Datenschicht konnte den Datenbankadaptertyp f\u00FCr die angegebene Anforderung nicht ableiten."},
         { DATASOURCE_FOUND_BUT_CONNECTION_FAILED,
            "IXUSR0261E Die Datenschicht hat die Datenquelle erfolgreich in JNDI (Java Naming and Directory Interface) gefunden, konnte aber keine Verbindung herstellen."},
         { DBS_UNEXPECTED_ERROR,
            "IXUSR0262E Die Datenschicht hat einen unerwarteten Fehler festgestellt und konnte diese Anforderung nicht verarbeiten."},
         { DBS_NAMESPACE_LOOKUP_FAILURE,
            "IXUSR0263E Die Namensbereichssuchfunktion f\u00FCr {0} ist fehlgeschlagen."},
         { REFERRENTIAL_INTEGRITY_ERROR,
            "IXUSR0264E Beim Arbeiten mit der Datenbank ist ein Fehler auf Grund der Verletzung einer referenziellen Integrit\u00E4t aufgetreten."},
         { OPTIMISTIC_SAVE_ERROR,
            "IXUSR0265E W\u00E4hrend des Versuchs, Daten zu \u00E4ndern, ist ein Optimistic Concurrency-Fehler (Fehler bei optimistischem Zuriffsverfahren) aufgetreten."},
         { PARENT_DOMAIN_INVALID,
            "IXUSR0001E F\u00FCr die Aktualisierung wurde eine ung\u00FCltige \u00FCbergeordnete Dom\u00E4ne angegeben. Das neue \u00FCbergeordnete Objekt muss sich auf derselben hierarchischen Ebene befinden wie das vorhandene \u00FCbergeordnete Objekt."},
         { PARENT_LOCATION_INVALID,
            "IXUSR0003E F\u00FCr die Aktualisierung wurde eine ung\u00FCltige \u00FCbergeordnete Position angegeben. Das neue \u00FCbergeordnete Objekt muss sich auf derselben hierarchischen Ebene befinden wie das vorhandene \u00FCbergeordnete Objekt."},
         { DL_INIT_ERROR,
            "IXUSR0002E Die Datenschicht kann nicht initialisiert werden. Pr\u00FCfen Sie die Datenbankkonnektivit\u00E4t, und versuchen Sie erneut, die Datenschicht zu initialisieren."}, 
         { DL_EXCEPTION,
            "IXUSR004E Eine unerwartete Ausnahmebedingung der Datenschicht ist aufgetreten:\n {0} "},
         { OBJECT_NOT_FOUND,
            "IXUSR0005E Das angeforderte Objekt wurde nicht gefunden."},
         { VALIDATION_FAILED,
            "IXUSR0006E Objekt\u00fcberpr\u00fcfung fehlgeschlagen: Attribut {0} ist ung\u00fcltig: {1} "},
         { BL_INTERNAL_ERROR,
            "IXUSR0007E Ein interner Fehler der Gesch\u00E4ftsschicht ist aufgetreten: {0} "},
         { CANNOT_DELETE_BUILTIN_OBJECT,
            "IXUSR0008E Das angeforderte Objekt kann nicht gel\u00f6scht werden, weil es ins System integriert ist."},
         { CANNOT_APPLY_CUSTOMIZATION_OBJECT,
            "IXUSR0009E Anpassungs-XML-Datei kann auf Grund abweichender GUID nicht angewendet werden."},
                  
       };

    /**
     * Returns the shared static array itself rather than a copy. ListResourceBundle reads it once
     * to fill its lookup map, so editing the array after the bundle has loaded does not change
     * what lookups on that bundle return.
     */
    public Object[][] getContents()
    {
        return CONTENTS;
    }
}
