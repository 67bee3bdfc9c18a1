/*
 * Supplies Brazilian Portuguese texts for an installer's buttons, progress notices and numbered
 * messages as a ListResourceBundle. Each public constant is a lookup key whose value equals its
 * own name. Callers pass a constant to getString or getObject, and the bundle maps it through the
 * two-column table that getContents returns. Because the class name ends in _pt_BR, the standard
 * ResourceBundle lookup picks this class for that locale. Nothing is computed; the table is built
 * once when the class loads.
 */
package com.syrerio.cmismp.producer;

import java.util.ListResourceBundle;

public class TmeProducerNLSResources_pt_BR extends ListResourceBundle
{
  // Copyright string
  public static final String COPYRIGHT =
    "Licensed Materials - Property of Example Corp.\n" +
    "5724-C06\n" +
    "(C)Copyright Example Corp. 2001, 2002. All Rights Reserved.\n" +
    "US Government Users Restricted Rights - Use, duplication or\n" +
    "disclosure restricted by GSA ADP Schedule Contract with Example Corp.\n\n";

  /**
   * Lookup matches the string value, not the field name. Rows in contents reference these
   * constants, so the table follows any change to a literal, but a caller that passes the old text
   * directly would then miss.
   */
  public static final String Ok = "Ok";
  public static final String Cancel = "Cancel";
  /**
   * Key for the progress text shown while installed software is being discovered; Producer_Working
   * is the text for the later environment analysis step.
   */
  public static final String Tme_Discovery_Working =
               "Tme_Discovery_Working";
  public static final String Producer_Working =
               "Producer_Working";
  public static final String Nothing_To_Do =
               "Nothing_To_Do";
  /**
   * The only warning in the table: its text code ends in W, while the file errors after it end in
   * E. It takes no placeholder.
   */
  public static final String TMR_Server_no_Oserv =
               "TMR_Server_no_Oserv";
  public static final String File_Not_Found =
               "File_Not_Found";
  public static final String File_Not_Readable =
               "File_Not_Readable";
  public static final String File_Is_Empty =
               "File_Is_Empty";
  public static final String File_Xml_Error =
               "File_Xml_Error";
  public static final String File_XML_Tag_Missing =
               "File_XML_Tag_Missing";
  /**
   * These keys are named after the message code their text begins with, so CMW2009E maps to the
   * text starting "CMW2009E". The descriptive keys above likewise map to texts coded CMW2000I
   * through CMW2006E.
   */
  public static final String CMW2007E = "CMW2007E";
  public static final String CMW2008E = "CMW2008E";
  public static final String CMW2009E = "CMW2009E";
  public static final String CMW2010E = "CMW2010E";
  public static final String CMW2011E = "CMW2011E";
  public static final String CMW2012E = "CMW2012E";
  public static final String CMW2013E = "CMW2013E";

  /**
   * GetContents method from ListResourceBundle. This method returns an array
   * of the translated messages String, which is composed by 2 fields:
   * String 0 - label of the message that we need to translate
   * String 1 - translated message
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy. ListResourceBundle reads it on first
    // lookup to build its own key table, so later edits to the array are not seen.
    return contents;
  }

  /**
   * Each row is {key, text}, and neither entry may be null, or ListResourceBundle throws when it
   * loads the table. The file texts use {0} for a file name, and File_XML_Tag_Missing also uses
   * {1} for the missing element. Callers must fill these, for example with MessageFormat, or the
   * braces appear literally.
   */
  private static final Object[][] contents =
  {
    {Ok, "OK"},
    {Cancel, "Cancelar"},
    {Tme_Discovery_Working,
         "Descobrindo os softwares instalados, aguarde..."},
    {Producer_Working,
         "A instala\u00e7\u00e3o est\u00e1 analisando seu ambiente; aguarde..."},
    {Nothing_To_Do,
         "CMW2000I Nada a fazer"},
    {TMR_Server_no_Oserv,
         "CMW2001W Existe um script setup_env neste computador, mas o " +
         "Tivoli Object Dispatcher n\u00e3o est\u00e1 em execu\u00e7\u00e3o. Se voc\u00ea " +
         "continuar a instala\u00e7\u00e3o e existir uma instala\u00e7\u00e3o Tivoli em " +
         "atividade nessa m\u00e1quina, ela ser\u00e1 destru\u00edda."},
    {File_Not_Found,
         "CMW2002E Arquivo {0} n\u00e3o localizado. "},
    {File_Not_Readable,
         "CMW2003E N\u00e3o \u00e9 poss\u00edvel ler o arquivo {0}."},
    {File_Is_Empty,
         "CMW2004E O arquivo {0} est\u00e1 vazio. "},
    {File_Xml_Error,
         "CMW2005E Erro ao analisar o arquivo {0}. Verifique se esse arquivo \u00e9 "
         + "um arquivo XML v\u00e1lido. "},
    {File_XML_Tag_Missing,
         "CMW2006E O arquivo {0} n\u00e3o cont\u00e9m uma marca\u00e7\u00e3o XML obrigat\u00f3ria. " +
         "Marca\u00e7\u00e3o n\u00e3o localizada: {1}"},
    {CMW2007E,
         "CMW2007E Falha na descoberta do ambiente atual do Tivoli. Esse programa " +
         "deve ser executado no servidor Tivoli. O assistente de instala\u00e7\u00e3o " +
         "n\u00e3o pode continuar. "},
    {CMW2008E,
         "CMW2008E Falha na descoberta do ambiente Tivoli atual.  A vers\u00e3o do Tivoli "
         + "Management Framework instalada nesse TMR \u00e9 mais antiga que a vers\u00e3o 3.6.5. "
         + " \u00c9 necess\u00e1rio fazer o upgrade para, no m\u00ednimo, a vers\u00e3o 3.6.5 para "
         + "utilizar essa instala\u00e7\u00e3o. O assistente de instala\u00e7\u00e3o n\u00e3o pode continuar."},
    {CMW2009E,
         "CMW2009E Falha na descoberta do ambiente Tivoli atual. O ID do usu\u00e1rio " +
         "atual n\u00e3o possui todas as fun\u00e7\u00f5es necess\u00e1rias atribu\u00eddas. Efetue logon " +
         "como um ID de usu\u00e1rio de administrador Tivoli com as fun\u00e7\u00f5es admin, " +
         "super, install_client e install_product. O assistente de instala\u00e7\u00e3o " +
         "n\u00e3o pode continuar. "},
    {CMW2010E,
         "CMW2010E A instala\u00e7\u00e3o determinou que j\u00e1 existe um servidor Tivoli " +
         "instalado no sistema. A instala\u00e7\u00e3o s\u00f3 poder\u00e1 continuar depois que esse " +
         "servidor Tivoli tiver sido desinstalado."},
    {CMW2011E,
         "CMW2011E Falha na descoberta do ambiente Tivoli atual porque algum objeto " +
         "no banco de dados Tivoli est\u00e1 corrompido.\n" +
         "Execute o comando 'wchkdb -ux' antes de ativar novamente o programa de " +
         "instala\u00e7\u00e3o."},
    {CMW2012E,
         "CMW2012E O mecanismo de instala\u00e7\u00e3o encontrou um erro irrecuper\u00e1vel."},
    {CMW2013E,
         "CMW2013E Um dos componentes do Configuration Manager instalados nos N\u00f3s Gerenciados selecionados \u00e9 mais antigo que a vers\u00e3o 4.2. \u00c9 necess\u00e1rio fazer upgrade para pelo menos a vers\u00e3o 4.2 para utilizar esta instala\u00e7\u00e3o. O assistente de instala\u00e7\u00e3o n\u00e3o pode continuar. "}
  };
}
