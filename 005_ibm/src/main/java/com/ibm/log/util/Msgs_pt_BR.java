/*
 * Supplies the Brazilian Portuguese texts for the logging package's messages and labels as a
 * ListResourceBundle, so ResourceBundle.getBundle can pick this class when the requested locale is
 * pt_BR. The two-column contents_ table pairs each key with its text, and getContents hands that
 * table to the library, which builds its lookup map from it the first time a key is asked for. The
 * public String constants repeat every key of the table under a field of the same name, so callers
 * can name a message by field instead of retyping the key. A key and its constant must be spelled
 * alike, or lookups through the constant fail.
 */
package com.ibm.log.util;

import java.util.ListResourceBundle;

/**
 * Holds only the pt_BR texts; a key absent from this table is looked up in whatever parent bundle
 * ResourceBundle.getBundle links in, and getString throws MissingResourceException when no bundle
 * in the chain has it.
 */
public class Msgs_pt_BR extends ListResourceBundle
{
	/**
	 * Returns the shared static array itself, not a copy; ListResourceBundle reads it when it
	 * first needs a lookup and copies each pair into its own map, so later lookups no longer go
	 * through this array.
	 */
	public Object[][] getContents()
	{
		return contents_;
	}

	private static final Object[][] contents_ = 
	{
		{"ERR_NO_LISTENERS", "CJL0001E Nenhum ouvinte est\u00e1 registrado com o logger {0}."},
		{"ERR_MISSING_BUNDLE", "CJL0002E O arquivo de mensagens {0} n\u00e3o foi encontrado. A chave da mensagem \u00e9 {1} "},
		{"ERR_MISSING_BUNDLE_NO_FILE", "CJL0003E Nenhum nome foi especificado para o arquivo de mensagens. A chave da mensagem \u00e9 {0} "},
		{"ERR_MISSING_KEY", "CJL0004E A chave da mensagem {0} n\u00e3o foi encontrada no arquivo de mensagens {1} "},
		{"ERR_MISSING_KEY_NO_FILE", "CJL0005E A chave da mensagem {0} n\u00e3o foi encontrada no arquivo de mensagens"},
		{"ERR_WRITE_MSG", "CJL0006E A rotina de tratamento {0} n\u00e3o conseguiu gravar um evento de log."},
		{"ERR_READ_EVENTS", "CJL0007E A rotina de tratamento {0} n\u00e3o consegue ler os eventos de log no arquivo serial {1}."},
		{"ERR_OBJ_CREATE", "CJL0008E N\u00e3o foi poss\u00edvel criar o objeto {0} "},
		{"ERR_QUEUE_FULL", "CJL0009E A fila da rotina de tratamento {0} est\u00e1 cheia. Os eventos de log est\u00e3o sendo descartados."},
		{"ERR_QUEUE_SIZE", "CJL0010E O tamanho m\u00ednimo da fila \u00e9 um. O tamanho solicitado foi {0}."},
		{"ERR_DATA_STORE", "CJL0011E Os seguintes nomes de chave inv\u00e1lidos foram encontrados no {0}:"},
	
		{"HANDLER_OK_0", "CJL0012I A rotina de tratamento {0} est\u00e1 dispon\u00edvel novamente. Nenhum evento foi descartado."},
		{"HANDLER_OK_1", "CJL0013E A rotina de tratamento {0} est\u00e1 dispon\u00edvel novamente. Um evento foi descartado."},
		{"HANDLER_OK_2", "CJL0014E A rotina de tratamento {0} est\u00e1 dispon\u00edvel novamente. {1} eventos foram descartados." },
		{"ERR_OBJECT_NAME", "CJL0015E Um objeto solicitado do Gerenciador de Log deve ter um nome."},
		{"ERR_NO_DATA_STORE", "CJL0016E O Gerenciador de Log n\u00e3o pode criar o objeto solicitado porque n\u00e3o existem dados de propriedades de configura\u00e7\u00e3o."},	
		{"ERR_MISSING_CLASS_NAME", "CJL0017E O Gerenciador de Log n\u00e3o pode criar o objeto {0} sem um nome de classe."},
		{"ERR_LOG_CMD_PROTOCOL", "CJL0018E Um erro de protocolo ocorreu ao enviar um comando para o Servidor de Comandos de Log. O comando esperado era {0}. O comando recebido foi {1}."},
		{"ERR_NULL_PARM","CJL0019E Um par\u00e2metro nulo transmitido para o {0} foi ignorado."},
		{"ERR_BAD_PARM","CJL0020E Um par\u00e2metro inv\u00e1lido {0} transmitido para o {1} foi ignorado."},
		{"START_SERVER","CJL0021I Iniciando o Servidor de Soquete na porta {0}."},
		{"OUTPUT_TO_FILE","CJL0022I Enviando sa\u00edda para o arquivo {0}."},
		{"CONNECTION_OPENED","CJL0023I Conex\u00e3o estabelecida com {0} em {1}."},
		{"CONNECTION_CLOSED","CJL0024I A conex\u00e3o do {0} foi fechada em {1}."},
		{"LOG_CMD_EMPTY","CJL0025I Nenhuma configura\u00e7\u00e3o existe para o n\u00f3 {0}.\n"},
		{"LOG_CMD_INVALID","CJL0026E O comando {0} n\u00e3o \u00e9 v\u00e1lido.\n"},
		{"LOG_CMD_NO_KIDS","CJL0027I O n\u00f3 de configura\u00e7\u00e3o {0} n\u00e3o tem filhos.\n"},
		{"LOG_CMD_NO_CFG","CJL0028I O n\u00f3 de configura\u00e7\u00e3o {0} n\u00e3o existe.\n"},
		{"LOG_CMD_NO_KEY","CJL0029I O n\u00f3 de configura\u00e7\u00e3o {0} n\u00e3o cont\u00e9m a chave {1}.\n"},
		{"RETRY_ATTEMPT","CJL0030W Rotina de tratamento {0} tentando novamente..."},
		{"RETRY_SUCCEEDED","CJL0031I Tentativa bem-sucedida."},
		{"RETRY_FAILED","CJL0032E Tentativa falhou. Um evento de log foi descartado."},
		{"BACKUP_ATTEMPT","CJL0033W Rotina de tratamento {0} executando backup..."},
		{"ERR_WRITE_BACKUP","CJL0034E Imposs\u00edvel gravar no arquivo de backup, {0} da rotina de tratamento {1}. Os eventos de log est\u00e3o sendo descartados."},
		{"ERR_READ_BACKUP","CJL0035E Imposs\u00edvel ler o arquivo de backup, {0} da rotina de tratamento {1}. Os eventos de log n\u00e3o foram recuperados."},
		{"ERR_BACKUP_FULL","CJL0036E O arquivo de backup {0} da rotina de tratamento {1} est\u00e1 cheio. Eventos de log est\u00e1 sendo descartados."},
		{"LOG_CMD_HELP",
			"CJL0037I       Utiliza\u00e7\u00e3o:\n"
			+ "      logCmd - Exibe este texto de ajuda\n"
			+ "      logCmd -h - Exibe este texto de ajuda\n"
			+ "      logCmd help - Exibe este texto de ajuda\n"
			+ "      logCmd list - Lista os nomes de todos os objetos de registro conhecidos (n\u00f3s).\n"
			+ "      logCmd list name - Lista os nomes dos filhos do n\u00f3 nome\n"
			+ "      logCmd config name - Lista as propriedades do n\u00f3 nome\n"
			+ "      logCmd set name key=value - Define uma propriedade chave para o n\u00f3 nome\n"
			+ "      logCmd remove name - Remove o n\u00f3 de configura\u00e7\u00e3o nome\n"
			+ "      logCmd remove name key - Remove a propriedade chave do n\u00f3 nome\n"
			+ "      logCmd dump handler - Faz dump dos eventos em buffer de uma rotina de tratamento com base na mem\u00f3ria\n"
			+ "      logCmd save [all] - Salva a configura\u00e7\u00e3o de registro no armazenamento persistente\n"
			+ "      As seguintes op\u00e7\u00f5es podem ser inclu\u00eddas no comando:\n"
			+ "         -o port - Seleciona a porta TCP utilizada para comunicar com o Gerenciador de Log\n"
			+ "      \n" },

		{"ERR_GETTING_HOSTNAME","CJL0038E O PDLogger, {0} n\u00e3o obteve o nome do host."},
		{"ERR_CMD_SERVER_PORT","CJL0039E A porta TCP/IP, {0}, especificada pela vari\u00e1vel de ambiente \"jlog.logCmdPort,\" n\u00e3o tem um valor num\u00e9rico. O Gerenciador de Log tentar\u00e1 utilizar o n\u00famero de porta padr\u00e3o 9992."},
		{"ERR_FILE_NOT_FOUND","CJL0040E O Gerenciador de Log n\u00e3o carregou o arquivo de propriedade {0}."},
 		{"ERR_HANDLER_NOT_FOUND","CJL0041E N\u00e3o h\u00e1 n\u00f3 de configura\u00e7\u00e3o para a rotina de tratamento chamada {0}. Um dump pode ocorrer apenas em uma rotina de tratamento existente."},



		{"THREAD_NAME", "Nome do Encadeamento:"},
		{"LEVEL_DEBUG_MIN", "Depurar (M\u00ednimo)"},
		{"LEVEL_INFO", "Informa\u00e7\u00f5es"},
		{"COMPONENT", "Componente:"},
		{"LEVEL_ERROR", "Erro"},
		{"SERVER", "Servidor:"},
		{"LEVEL_DEBUG_MID", "Depurar (M\u00e9dio)"},
		{"TIME", "Hora:"},
		{"LEVEL_ALL", "Tudo"},
		{"DATE", "Data:"},
		{"PRODUCT", "Produto:"},
		{"NULL_OBJECT", "(nulo)"},
		{"SV_USAGE", "Utiliza\u00e7\u00e3o: java com.ibm.log.util.SerialViewer [inFile] [outFile]"},
		{"LEVEL_WARNING", "Advert\u00eancia"},
		{"CLIENT", "Cliente:"},
		{"METHOD_NAME", "M\u00e9todo:"},
		{"LEVEL_OFF", "Desligado"},
		{"LEVEL_FATAL", "Fatal"},
		{"LOGGING_CLASS", "Classe:"},
		{"LEVEL_DEBUG_MAX", "Depurar (M\u00e1ximo)"},
		{"ORGANIZATION", "Organiza\u00e7\u00e3o:"},
		{"SS_USAGE", "Utiliza\u00e7\u00e3o: java com.ibm.log.server.SocketServer [port] [fileName]"},


	};

	public static final String CLASS_NAME = "com.ibm.log.util.Msgs_pt-BR";

	/**
	 * Each constant's value is exactly its own name and matches a key in contents_, so
	 * ERR_NO_LISTENERS can be passed to getString in place of the literal; renaming a key means
	 * changing both the row and the constant.
	 */
	public static final String ERR_NO_LISTENERS = "ERR_NO_LISTENERS";
	public static final String ERR_MISSING_BUNDLE = "ERR_MISSING_BUNDLE";
	public static final String ERR_MISSING_BUNDLE_NO_FILE = "ERR_MISSING_BUNDLE_NO_FILE";
	public static final String ERR_MISSING_KEY = "ERR_MISSING_KEY";
	public static final String ERR_MISSING_KEY_NO_FILE = "ERR_MISSING_KEY_NO_FILE";
	public static final String ERR_WRITE_MSG = "ERR_WRITE_MSG";
	public static final String ERR_READ_EVENTS = "ERR_READ_EVENTS";
	public static final String ERR_OBJ_CREATE = "ERR_OBJ_CREATE";
	public static final String ERR_QUEUE_FULL = "ERR_QUEUE_FULL";
	public static final String ERR_QUEUE_SIZE = "ERR_QUEUE_SIZE";
	public static final String ERR_DATA_STORE = "ERR_DATA_STORE";

	/**
	 * The three HANDLER_OK texts differ by how many dropped events they report: _0 says none, _1
	 * says one, and _2 takes the count as {1}, so formatting it with ("fileHandler", 7) puts 7
	 * into the sentence after the handler name.
	 */
	public static final String HANDLER_OK_0 = "HANDLER_OK_0";
	public static final String HANDLER_OK_1 = "HANDLER_OK_1";
	public static final String HANDLER_OK_2 = "HANDLER_OK_2";
	public static final String ERR_OBJECT_NAME = "ERR_OBJECT_NAME";
	public static final String ERR_NO_DATA_STORE = "ERR_NO_DATA_STORE";
	public static final String ERR_MISSING_CLASS_NAME = "ERR_MISSING_CLASS_NAME";
	/**
	 * Per its text, ERR_LOG_CMD_PROTOCOL expects the awaited command as {0} and the command
	 * actually received as {1}; swapping the arguments would swap them in the message.
	 */
	public static final String ERR_LOG_CMD_PROTOCOL = "ERR_LOG_CMD_PROTOCOL";
	public static final String ERR_NULL_PARM = "ERR_NULL_PARM";
    public static final String ERR_BAD_PARM = "ERR_BAD_PARM";
	public static final String START_SERVER = "START_SERVER";
	public static final String OUTPUT_TO_FILE = "OUTPUT_TO_FILE";
	public static final String CONNECTION_OPENED = "CONNECTION_OPENED";
	public static final String CONNECTION_CLOSED = "CONNECTION_CLOSED";
	/**
	 * The LOG_CMD_ texts end with \n, so a reply built from one of them finishes its own line;
	 * LOG_CMD_NO_KEY takes the node as {0} and the missing key as {1}.
	 */
	public static final String LOG_CMD_EMPTY = "LOG_CMD_EMPTY";
	public static final String LOG_CMD_INVALID = "LOG_CMD_INVALID";
	public static final String LOG_CMD_NO_KIDS = "LOG_CMD_NO_KIDS";
	public static final String LOG_CMD_NO_CFG = "LOG_CMD_NO_CFG";
	public static final String LOG_CMD_NO_KEY = "LOG_CMD_NO_KEY";
	public static final String RETRY_ATTEMPT = "RETRY_ATTEMPT";
	public static final String RETRY_SUCCEEDED = "RETRY_SUCCEEDED";
	public static final String RETRY_FAILED = "RETRY_FAILED";
	public static final String BACKUP_ATTEMPT = "BACKUP_ATTEMPT";
	public static final String ERR_WRITE_BACKUP = "ERR_WRITE_BACKUP";
	public static final String ERR_READ_BACKUP = "ERR_READ_BACKUP";
	public static final String ERR_BACKUP_FULL = "ERR_BACKUP_FULL";
	/**
	 * LOG_CMD_HELP maps to one multi-line text joined with + from literals, which the compiler
	 * folds into a single constant; it has no placeholders, and each usage line after the first is
	 * indented by six spaces.
	 */
	public static final String LOG_CMD_HELP = "LOG_CMD_HELP";
	public static final String ERR_GETTING_HOSTNAME = "ERR_GETTING_HOSTNAME";
	/**
	 * The ERR_CMD_SERVER_PORT text names the jlog.logCmdPort property inside escaped double quotes
	 * and states a fallback port number; that number is only message text and no code in this
	 * class reads it.
	 */
	public static final String ERR_CMD_SERVER_PORT = "ERR_CMD_SERVER_PORT";
    public static final String ERR_FILE_NOT_FOUND = "ERR_FILE_NOT_FOUND";
	public static final String ERR_HANDLER_NOT_FOUND = "ERR_HANDLER_NOT_FOUND";



	/**
	 * From here the keys name short labels rather than numbered messages: captions ending in a
	 * colon such as TIME and COMPONENT, level names such as LEVEL_FATAL and LEVEL_OFF, the word
	 * stored under NULL_OBJECT, and the two usage lines SV_USAGE and SS_USAGE.
	 */
	public static final String THREAD_NAME = "THREAD_NAME";
	public static final String LEVEL_DEBUG_MIN = "LEVEL_DEBUG_MIN";
	public static final String LEVEL_INFO = "LEVEL_INFO";
	public static final String COMPONENT = "COMPONENT";
	public static final String LEVEL_ERROR = "LEVEL_ERROR";
	public static final String SERVER = "SERVER";
	public static final String LEVEL_DEBUG_MID = "LEVEL_DEBUG_MID";
	public static final String TIME = "TIME";
	public static final String LEVEL_ALL = "LEVEL_ALL";
	public static final String DATE = "DATE";
	public static final String PRODUCT = "PRODUCT";
	public static final String NULL_OBJECT = "NULL_OBJECT";
	public static final String SV_USAGE = "SV_USAGE";
	public static final String LEVEL_WARNING = "LEVEL_WARNING";
	public static final String CLIENT = "CLIENT";
	public static final String METHOD_NAME = "METHOD_NAME";
	public static final String LEVEL_OFF = "LEVEL_OFF";
	public static final String LEVEL_FATAL = "LEVEL_FATAL";
	public static final String LOGGING_CLASS = "LOGGING_CLASS";
	public static final String LEVEL_DEBUG_MAX = "LEVEL_DEBUG_MAX";
	public static final String ORGANIZATION = "ORGANIZATION";
	public static final String SS_USAGE = "SS_USAGE";

}
