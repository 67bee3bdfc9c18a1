/*
 * Supplies the Spanish versions of the same keys used by the other license agreement tables, and
 * ResourceBundle.getBundle chooses it through the _es suffix. ListResourceBundle calls getContents
 * on the first lookup and serves every later getString from the map it built. The rows follow a
 * different order from the English table, which changes nothing because lookup is by key.
 */
package com.ibm.lex.lap.res;

import java.util.ListResourceBundle;

/**
 * LAP (License Agreement Panel) GUI Resource strings.
 *
 *
 */
public class LapResource_es extends ListResourceBundle {

	/**
	 * The heading quotes "Aceptar" and "Rechazar", the accept and decline values, so the three
	 * must change together. The console prompts ask for 1 to accept, 2 to decline and 99 to go
	 * back, and the two menu lines number English 1 and Spanish 2. These digits have to stay in
	 * step with the same prompts in the other locales.
	 */
	static final Object[][] contents = {
		{"winfontSize", "10"},
		{"unixfontSize", "12"},
		{"declinedMsgB", "¿Desea realmente rechazar el acuerdo de licencia?"},
		{"declinedMsgA", "Ha seleccionado rechazar el acuerdo de licencia. La instalación no se ha completado. Puede reiniciarla más tarde o puede devolver el Programa donde lo adquirió (ya sea Examplesoft o bien a su distribuidor) y solicitar el reembolso."},
		{"print", "Imprimir"},
		{"accept", "Aceptar"},
		{"title", "Acuerdo de licencia de software"},
		{"no", "No"},
		{"heading", "Lea atentamente el acuerdo de licencia adjunto antes de utilizar el Programa." +
    " Si selecciona \"Aceptar\" o si utiliza el Programa, es que está" +
    " conforme con los términos de este acuerdo. Si selecciona \"Rechazar\", la instalación no se completará y no" +
	         " podrá utilizar el Programa."}, 
		{"yes", "Sí"},
		{"language.toggle", "Español"},
		{"decline", "Rechazar"},

		//CLI messages
		{"clilangmsg", "Acuerdo de licencia de software\n"},
		{"clilang2msg", "Introduzca el número correspondiente al idioma que desee.\n"},
                {"climsg1", "Acuerdo de licencia de software"},
                {"climsg2", "Pulse Intro para visualizar el acuerdo de software en pantalla. Por favor, lea detenidamente el acuerdo antes de instalar el Programa. Después de leer el acuerdo, podrá aceptarlo o rechazarlo. Si decide rechazar el acuerdo, la instalación no se llevará a cabo y no podrá utilizar el Programa.\n"},
                {"clicontmsg", "Pulse Intro para continuar viendo el acuerdo de licencia o bien entre 1 para aceptar el acuerdo, 2 para rechazarlo o 99 para volver a la pantalla anterior.\n"},
                {"clicfmmsg", "Ha escogido rechazar el acuerdo de licencia. Se interrumpirá la instalación del Programa. Si está seguro de que desea rechazar el acuerdo, vuelva a entrar 2 para confirmarlo. De lo contrario, entre 1 para aceptar el acuerdo de licencia o pulse Intro para continuar leyendo el acuerdo.\n"},
                {"cliaccmsg", "Ha terminado de ver el acuerdo de licencia. Entre 1 para aceptar el acuerdo o 2 para rechazarlo. Si decide rechazar el acuerdo, la instalación no se llevará a cabo y no podrá utilizar el Programa.\n"},

		//use for setting the message window sizes
		{"assumedFontWidth", "10"},
		{"assumedFontHeight", "16"},
                    {"iswi_heading_key", "Lea con atención el siguiente acuerdo de licencia."},
                    {"iswi_accept_key", "Acepto los términos del acuerdo de licencia"},
                    {"iswi_decline_key", "No acepto los términos del acuerdo de licencia"},
                    //cli keys
                    {"English", "1. Inglés\n"},
                    {"clilangname", "2. Español\n"},
	};

	/**
	 * Held only as a private constant that getContents does not include, so getString never
	 * returns it.
	 */
	private static final String copyright_notice ="Licensed Materials - Property of Examplesoft " +
			"(c) Copyright Examplesoft Corp. YEAR " +
			"    All Rights Reserved. " +
			"US Government Users Restricted Rights - Use, duplication or disclosure " +
			"restricted by GSA ADP Schedule Contract with Examplesoft Corp.";
    
	/**
	 * Returns the shared array itself; once ListResourceBundle has loaded its map, later changes
	 * to the array are not seen by lookups.
	 */
	@Override
	public Object[][] getContents() {
							  return contents;
	}

};
