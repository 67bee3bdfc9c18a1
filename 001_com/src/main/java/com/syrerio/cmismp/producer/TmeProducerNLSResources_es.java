/*
 * Supplies the Spanish texts for the installer message keys, as a java.util.ListResourceBundle. By
 * its _es suffix, ResourceBundle.getBundle picks it for Spanish locales and chains it to
 * TmeProducerNLSResources as parent. A key with no row here therefore resolves to the English
 * default. The key constants are redeclared locally, so each value has to match the default
 * table's string exactly for its row to be found.
 */
package com.syrerio.cmismp.producer;

import java.util.ListResourceBundle;

/** This class extends java.util.ListResourceBundle. It provides the resource strings
 *  as Spanish translation.
 */

public class TmeProducerNLSResources_es extends ListResourceBundle
{

  /**
   * Notice text held as a constant only; it has no row in contents.
   */
  public static final String
  COPYRIGHT =
"Licensed Materials - Property of IBM\n"
+"5724-C06\n"
+"(C)Copyright IBM Corp. 2001, 2002. All Rights Reserved.\n"
+"US Government Users Restricted Rights - Use, duplication or\n"
+"disclosure restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";


  public static final String Ok = "Aceptar";
  public static final String Cancel = "Cancelar";
  /**
   * Key constants whose values ResourceBundle matches exactly, case included, against the keys the
   * caller passes.
   */
  public static final String Tme_Discovery_Working = "Tme_Discovery_Working";
  public static final String Producer_Working = "Producer_Working";
  public static final String Nothing_To_Do = "Nothing_To_Do";
  public static final String TMR_Server_no_Oserv = "TMR_Server_no_Oserv";
  public static final String File_Not_Found = "File_Not_Found";
  public static final String File_Not_Readable = "File_Not_Readable";
  public static final String File_Is_Empty = "File_Is_Empty";
  public static final String File_Xml_Error = "File_Xml_Error";
  public static final String File_XML_Tag_Missing = "File_XML_Tag_Missing";
  /**
   * These keys equal the message ids that begin their texts.
   */
  public static final String CMW2007E = "CMW2007E";
  public static final String CMW2008E = "CMW2008E";
  public static final String CMW2009E = "CMW2009E";
  public static final String CMW2010E = "CMW2010E";
  public static final String CMW2011E = "CMW2011E";
  public static final String CMW2012E = "CMW2012E";
  public static final String CMW2013E = "CMW2013E";

  /**
   * Returns the shared static table for ListResourceBundle to index. It is not copied, so changing
   * an element would change it for every instance.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Each row is {key, Spanish text}. The multi-line texts are + joins of literals, which the
   * compiler folds into single constant strings. The trailing spaces at the end of CMW2011E and
   * CMW2012E are part of the shown text, and the \n in CMW2011E breaks the line before the command
   * hint. CMW2002E to CMW2006E take MessageFormat arguments. For example, CMW2006E with "a.xml"
   * and "x" gives "CMW2006E El archivo a.xml no contiene un código XML obligatorio. Código no
   * encontrado: x".
   */
  private static final Object[][] contents =
  {
      { Ok,  "Aceptar" },
      { Cancel, "Cancelar" },
      { Tme_Discovery_Working, "Detectando el software instalado, espere por favor..." },
      { Producer_Working, "La instalación está analizando el entorno, espere por favor..." },
      { Nothing_To_Do, "CMW2000I No hay nada que hacer" },
      { TMR_Server_no_Oserv, "CMW2001W Existe un script setup_env en este sistema, " +
  		"pero Tivoli Object Dispatcher no está en ejecución. Si continua con la instalación " +
  		"cuando ya existe una instalación Tivoli en funcionamiento en esta máquina, " +
  		"se destruirá." },
      { File_Not_Found, "CMW2002E Archivo {0} no encontrado." },
      { File_Not_Readable, "CMW2003E No se puede leer el archivo {0}." },
      { File_Is_Empty, "CMW2004E El archivo {0} está vacío." },
      { File_Xml_Error, "CMW2005E Error al analizar el archivo {0}. " +
		"Compruebe que este archivo es un archivo XML válido." },
      { File_XML_Tag_Missing, "CMW2006E El archivo {0} no contiene un código XML obligatorio. " +
		"Código no encontrado: {1}" },
      { CMW2007E, "CMW2007E La detección del entorno actual de Tivoli ha fallado. " +
        "Este programa debe ejecutarse en el servidor de Tivoli. " +
        "El asistente de instalación no puede continuar." },
      { CMW2008E, "CMW2008E La detección del entorno actual de Tivoli ha fallado. " +
          "La versión de Tivoli Management Framework instalada en esta TMR " +
          "es anterior a la versión 3.6.5. Debe actualizar a la versión 3.6.5 " +
          "como mínimo para emplear esta instalación. " +
          "El asistente de instalación no puede continuar." },
      { CMW2009E, "CMW2009E No se ha podido realizar la detección del entorno " +
            "Tivoli actual. El ID de usuario actual no tiene asignados todos " +
            "los roles necesarios. Inicie la sesión con un ID de usuario " +
            "de administrador de Tivoli con roles admin, super, " +
            "cliente_instalación y producto_instalación. " +
            "El asistente de instalación no puede continuar." },
      { CMW2010E, "CMW2010E La configuración ha determinado que ya hay un servidor "
            + "Tivoli instalado en el sistema. La instalación no puede "
            + "continuar hasta que se haya desinstalado el servidor Tivoli." },
      { CMW2011E, "CMW2011E La detección del entorno actual Tivoli ha fallado "
            + "debido a que un objeto de la base de datos Tivoli estaba "
            + "dañado. \nEjecute el comando 'wchkdb -ux' antes de volver a "
            + "iniciar el programa de instalación. " },
      { CMW2012E, "CMW2012E El motor de instalación ha encontrado un error "
            + "irrecuperable. " },
      { CMW2013E, "CMW2013E Uno de los componentes de Configuration Manager instalados "
            + "en los nodos gestionados seleccionados son anteriores a la versión 4.2. Debe "
            + "actualizar a la versión 4.2 como mínimo para emplear esta instalación. "
            + "El asistente de instalación no puede continuar." },
  };
}
