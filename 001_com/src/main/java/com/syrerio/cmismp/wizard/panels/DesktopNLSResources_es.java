/*
 * Holds the Spanish text for the desktop install panels as a ListResourceBundle, keyed by the same
 * strings as the English base bundle. ResourceBundle.getBundle picks this class for a Spanish
 * locale, and getContents gives ListResourceBundle the table it turns into a lookup map on first
 * use. A key missing here is answered from the base bundle.
 */
package com.syrerio.cmismp.wizard.panels;

import java.util.ListResourceBundle;

/**
 * DesktopNLSResources_es
 *
 * Spanish resources for desktop installs
 */
public class DesktopNLSResources_es extends ListResourceBundle
{
	/**
	 * This is a constant only; it is not one of the contents rows, so a bundle lookup never
	 * returns it.
	 */
	public static final String COPYRIGHT =
		"Licensed Materials - Property of Example Vendor\n" +
		"5724-C06\n" +
		"(C)Copyright Example Vendor 2001, 2002. All Rights Reserved.\n" +
		"US Government Users Restricted Rights - Use, duplication or\n" +
		"disclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";


	// desktop installation resources
	public static final String WELCOME_TEXT_DSWIN = "WELCOME_TEXT_DSWIN";
	/**
	 * Values match the constant names and the base bundle's keys exactly; that match is what lets
	 * a Spanish row replace the English one for the same key.
	 */
	public static final String WELCOME_TEXT_DSWIN2 = "WELCOME_TEXT_DSWIN2";
	public static final String WELCOME_TEXT_DSWIN4 = "WELCOME_TEXT_DSWIN4";
	public static final String WELCOME_TEXT_DSWIN5 = "WELCOME_TEXT_DSWIN5";
	public static final String WELCOME_DSWIN = "WELCOME_DSWIN";
	public static final String TMF_VERSION_CHOICE = "TMF_VERSION_CHOICE";
	public static final String DSWIN_Typical_Instructions = "DSWIN_Typical_Instructions";
	public static final String DSWIN_Dest_Dir1 = "DSWIN_Dest_Dir1";
	public static final String Remove_Message = "Remove_Message";
	public static final String Remove_Message2 = "Remove_Message2";
	public static final String Remove_Conf_Message = "Remove_Conf_Message";
	public static final String Endpoint_Found_Message1 = "Endpoint_Found_Message1";
	public static final String Select = "Select";
	/**
	 * Its row keeps the message code at the start of the text, the same as in the other locale
	 * bundles.
	 */
	public static final String CMW1000E = "CMW1000E";

	/**
	 * ListResourceBundle calls this once to load its map, and later lookups do not call it again.
	 */
	public Object[][] getContents()
	{
	return contents;
	}

	/**
	 * Spacing inside the values is kept exactly as written, including the trailing spaces on some
	 * rows, and it differs in small ways from the English rows. Accented letters use Unicode
	 * escapes that the compiler resolves, and each {0} is filled by the caller's argument.
	 */
	private static final Object[][] contents =
	{
		// desktop installation messages
		{ WELCOME_TEXT_DSWIN, "El programa de instalaci\u00f3n instalar\u00e1 los componentes del escritorio de {0} en la estaci\u00f3n de trabajo.\n\n" },
		{ WELCOME_TEXT_DSWIN2, "Si los componentes de escritorio de {0} ya est\u00e1n instalados, se actualizar\u00e1n. \n\n" },
		{ WELCOME_TEXT_DSWIN4, "Se recomienda cerrar todos los programas antes de ejecutar este programa de instalaci\u00f3n.\n" },
		{ WELCOME_TEXT_DSWIN5, "Haga clic en Siguiente para continuar con la instalaci\u00f3n. Haga clic en Cancelar para salir." },
		{ WELCOME_DSWIN, "Bienvenido a la instalaci\u00f3n de componentes del escritorio.\n\n" },
		{ DSWIN_Typical_Instructions, "Especifique d\u00f3nde desea instalar {0}" },
		{ DSWIN_Dest_Dir1, "Directorio de destino" },
		{ TMF_VERSION_CHOICE, "Seleccione la versi\u00f3n de {0} instalada en la regi\u00f3n de gesti\u00f3n de Tivoli a la que se est\u00e1 conectando: " },
		{ Remove_Message, "Est\u00e1 a punto de eliminar todas las interfaces de usuario de {0}.\n\n" },
		{ Remove_Message2, "Nota: no se eliminar\u00e1 {0}. Para eliminarlo, seleccione Panel de control -> Agregar o quitar programas." },
		{ Remove_Conf_Message, "Haga clic en Siguiente para comenzar. Haga clic en Cancelar para salir.\n\n" },
		{ Endpoint_Found_Message1, "Se ha detectado una versi\u00f3n v\u00e1lida de {0}. " },
		{ Select, "Adem\u00e1s, desea instalar o actualizar {0}" },
		{ CMW1000E, "CMW1000E La configuraci\u00f3n ha determinado que ya hay un {0} no v\u00e1lido instalado en el sistema. La instalaci\u00f3n no puede continuar hasta que se haya desinstalado {0}. " }
	}; // END static final Object[][] contents = .

} // END public class DesktopNLSResources_es .
