package com.ibm.it.rome.slm.access;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.filter.MessageFileFilter;
import com.ibm.it.rome.common.io.ComparableFile;
import com.ibm.it.rome.common.message.CmnMessage;
import com.ibm.it.rome.common.serviceability.MessageLogBuilder;
import com.ibm.it.rome.common.serviceability.TLMLogHeader;
import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.LogConfig;
import com.ibm.it.rome.slm.message.SlmMessage;
import com.ibm.it.rome.slm.system.SlmException;
import com.ibm.it.rome.slm.util.MessageBundle;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * This class must be instantiated in those packages which needs to write messages in the 
 * message log. 
 * This is responsible for building the xml files containing the messages related to the
 * SLM server. 
 */
public class MessageGenerator {
	public static final int ADMIN_SERVER_COMPONENT = 0;
	public static final int RUNTIME_SERVER_COMPONENT = 1;
	public static final int CATALOG_MANAGER_COMPONENT = 2;

	private int componentType;
	
	// stores the informational messages about the building of a valid MessageGenerator instance	
	List messagesToLog;

	//The builder of the xml structure containing the messages.
	private MessageLogBuilder logBuilder;
	
	/**
	 * The one shared instance. MessageFeeder.log calls it directly, so logging through a feeder
	 * before createInstance fails with NullPointerException.
	 */
	private static MessageGenerator logger;
	
	private static final TraceHandler.TraceFeeder tracer = 
		new TraceHandler.TraceFeeder(MessageGenerator.class);
	
	private static final int DEFAULT_NUMBER_OF_MESSAGES = 100;
	private static final int DEFAULT_NUMBER_OF_FILES = 10;

	private static final String messageDirectory = "message";
	
	/**
	 * The number of messages contained in each file
	 */
	private int numberOfMessages;
	private int count;
	
	/**
	 * Used to allow the dynamic configuration of the message generator from the config file
	 */
	private static final String NUMBER_OF_FILES = "logMessageNumber";
	
	/**
	 * The currently managed file
	 */
	private int currentFileNumber;
	
	/**
	 * The number of files used to log messages
	 */
	private int numberOfFiles;
	
	/**
	 * the flag informing the MessageGenerator if the next log attempt must be write on the 
	 * following message log file
	 */
	private boolean toBeIncremented = false;
	 
	
	/**
	 * Indicates where the message logs are puttend.
	 */
	private String location;
	
	//
	//valori per la gestione dei valori ausiliari ottenuti dalla lettura di 
	//un opportuno file di properties e non disponibili al momento della creazione del device
	//locale o remoto(cio 0 è OK tutti gli altri indicano qual è l'errore)
	//	
	public final static int NO_ERROR = 0;
	public final static int PROPERTIES_NOT_FOUND_ERROR=1;
	public final static int MESSAGE_GENERATOR_KEY_NOT_FOUND_ERROR =2;
	public final static int MESSAGE_GENERATOR_LOAD_ERROR=3;
	public final static int NOT_WELL_FORMED_LOG_FILE_ERROR=4;
	public final static int MESSAGE_DOM_INIT_FAILED=5;
	public final static int MESSAGE_LOG_DIR_MISSING=6;
	public final static int MESSAGE_BUNDLES_MISSING=7;
	
	/**
	 * Static and shared by all callers. It is set by the constructor and by reloadConfiguration,
	 * and nothing here resets it to NO_ERROR.
	 */
	private static int error=NO_ERROR;
	
	//se se si verifica uno di questi errori, non si deve rilanciare nessuna eccezione al chiamante, ma si utilizzano i valori di default
	private static int[] notBlockingStatusCodes = {NO_ERROR,PROPERTIES_NOT_FOUND_ERROR,MESSAGE_GENERATOR_KEY_NOT_FOUND_ERROR,MESSAGE_GENERATOR_LOAD_ERROR,NOT_WELL_FORMED_LOG_FILE_ERROR};
	//
	
	private LogConfig logConfig = null;

	private MessageBundle messageBundle = null;
	private static final int HEADERS_NUMBER = 3;
	
	/**
	 * It prepares the MessageGenerator instance.
	 */
	public static void createInstance( String location, int componentType)
	{
		if( logger == null )
			//per sicurezza si mette la barriera come azione atomica
			synchronized(MessageGenerator.class) {
			if( logger == null)
			{
				logger = new MessageGenerator( location, componentType);
				// This runs after logger is assigned, because MessageFeeder.log goes through
				// logger.
				logger.logStartupMessages();
			}
		}	
	}
	/**
	 * It deallocate the MessageGenerator instance.
	 */	
	public static void deleteInstance() {
		if(logger != null) {
			synchronized(MessageGenerator.class) {
				if(logger != null) {
					logger = null;
					System.gc();
				}
			}
		}
	}
	
	/**
	 * It gets a reference to the unique instance of this class.
	 */
	public static final MessageGenerator getInstance()
	{
		return logger;
	}
			
	/**
	 * The class constructor, it assures sure only one instance of this class has been created
	 */
	private MessageGenerator( String location, int componentType )
	{
		Properties updated;
		
		messagesToLog = new ArrayList();
		this.componentType = componentType;
		// Log files live in the "message" subdirectory of the given location.
		this.location = location + File.separator + messageDirectory;
		updated = null;
		logConfig=LogConfig.getInstance();
		try{
			updated = logConfig.getUpdatedInformations();
		}
		catch (FileNotFoundException e){
			//era il log dei messaggi che non c'era 
			messagesToLog.add( new SlmMessage("CODIF8001W",null) );
			error = PROPERTIES_NOT_FOUND_ERROR;
		}
		catch (IOException e){
			//era il log dei messaggi che non c'era 
			messagesToLog.add( new SlmMessage("CODIF8001W",null) );
			error = MESSAGE_GENERATOR_LOAD_ERROR;
		}
		
		// The configuration is read only if the properties were loaded.
		if(error == NO_ERROR)
		{
			try
			{
				loadConfiguration(updated);
			}
			catch (SlmException e)
			{
				messagesToLog.add( new SlmMessage(e.getTMSID(),e.getTextParameters(),e.getExplanationParameters(),e.getActionParameters()) );
				error = MESSAGE_GENERATOR_KEY_NOT_FOUND_ERROR;
			}
		}
		
		// Any earlier error falls back to the default messages per file. checkError also prints
		// the code to stderr.
		if(checkError()!=NO_ERROR){
			numberOfMessages = DEFAULT_NUMBER_OF_MESSAGES;
		}
		// Starting count at the maximum makes the first logMessage roll over. With no files,
		// currentFileNumber -1 then advances to 0, so the first file is number 0.
		this.count = numberOfMessages;
		
		try 
		{
			this.checkLastModified();
		} 
		catch(FileNotFoundException e)
		{
			error = MESSAGE_LOG_DIR_MISSING;
		}
		
		// The file count is always the default. The property named by NUMBER_OF_FILES sets
		// numberOfMessages instead.
		numberOfFiles = DEFAULT_NUMBER_OF_FILES;
		
		DocumentBuilderFactory factory;
		DocumentBuilder builder;
		Document result;
		
		result = null;
		builder = null;
		try {
			factory = DocumentBuilderFactory.newInstance();
			try {
				// External entities are switched off for parsing existing log files. If the parser
				// does not support these features, it keeps its defaults.
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException pce) {
				// the parser keeps its default entity handling
			}
			builder = factory.newDocumentBuilder();
		} catch (FactoryConfigurationError fce) {
			fce.printStackTrace();
			error = MESSAGE_DOM_INIT_FAILED;
		} catch (ParserConfigurationException pce) {
			pce.printStackTrace();
			error = MESSAGE_DOM_INIT_FAILED;
		} 

		//se non riesco a caricare l'elenco completo dei bundles, uso comunque quelli presenti
		try {
			switch(this.componentType) {
				case ADMIN_SERVER_COMPONENT:
				case RUNTIME_SERVER_COMPONENT:
					messageBundle = new MessageBundle(MessageBundle.SERVER_BUNDLES, Locale.US);
					break;
				default:
					messageBundle = new MessageBundle(MessageBundle.CATMAN_BUNDLES, Locale.US);
					break;
			}
		} catch (CmnException e) {
			messagesToLog.add(new SlmMessage("CODIF6003E", null));
			error = MESSAGE_BUNDLES_MISSING;
		}
		
		logBuilder = new MessageLogBuilder(builder);
		
		boolean createNewDocument = false;
		
		if(this.currentFileNumber != -1) {
			try {
				result = builder.parse(new File(this.location + File.separator + MessageFileFilter.buildMessageFileName(this.currentFileNumber)));
			} catch (IOException e) {
				error = MESSAGE_GENERATOR_LOAD_ERROR;
				} catch(SAXException e) {
					error = NOT_WELL_FORMED_LOG_FILE_ERROR;
				}
				
			if(result != null) {
				/*
				 * Let's test the number of messages loaded by the document and count only the ones
				 * following the headers
				 */
				this.count = result.getFirstChild().getChildNodes().getLength() - HEADERS_NUMBER;
				if (this.count<0) {
					System.err.println("It looks like there are not the headers, message count is " + this.count);
					this.count = 0;
				}
				
				// A file already over the limit gets a fresh document, and since count stays above
				// the limit, the next message also moves on to the next file.
				if(this.count > this.numberOfMessages) {
					createNewDocument = true;
				}
				
			} else {
				// The warning names the unreadable file and the one after it. With 10 files, file
				// 9 is followed by file 0.
				Object[] p = {MessageFileFilter.buildMessageFileName(this.currentFileNumber), MessageFileFilter.buildMessageFileName((this.currentFileNumber + 1) % this.numberOfFiles)};
				messagesToLog.add(new SlmMessage("CODIF8003W", null, p));
				createNewDocument = true;
			}
			
			logBuilder.setResult(result);
		} else {
			createNewDocument = true;
		}
		
		if(createNewDocument) {
			createNewXMLDocument();
		}
			
	}

	public void logStartupMessages()
	{
		// Startup messages are written unless a blocking problem occurred; missing bundles still
		// let them through.
		if(!checkBlockingProblem() || MessageGenerator.error == MESSAGE_BUNDLES_MISSING) {
			MessageFeeder feeder = new MessageFeeder(this.getClass()); 
			for(int i = 0; i < messagesToLog.size(); i++)
				feeder.log((CmnMessage)messagesToLog.get(i));
		}
	} 
	
	/**
	 * fornisce un elemento di informazione booleana sull'errore riscontrato
	 * @return booleano che indica se l'eventuale errore riscontrato è tale da non influire sul funzionamento del logger
	 */
	public static boolean checkBlockingProblem(){
		if (error==MessageGenerator.NO_ERROR)
			return false;
		int length=MessageGenerator.notBlockingStatusCodes.length;
		for(int i=0;i<length;i++){
			if(MessageGenerator.notBlockingStatusCodes[i]==error)
				return false;
		}
		return true;
	}
	/**
	 * fornisce gli strumenti che consentono di sapere se si è verificato qualche errore 
	 * durante l'inizializzazione del SLMSServer
	 * @return intero che rappresenta la non corresponenza di un valore di default
	 */
	public static int checkError(){
		if (error != MessageGenerator.NO_ERROR)
			System.err.println("A technical error of type  " + error + " occurred while trying to retrieve the message logger parameters; the default values will be used");
		return error;
	}
	
	private String getLogFileLocation() {
		return this.location;
	}
	
	public synchronized void setNumberOfMessages(int num) {
		this.numberOfMessages = num;
	}

	public MessageBundle getMessageBundle() {
		return messageBundle;
	}
	
	/**
	 * Reloads the number of messages per file from the given properties.
	 * @param updater
	 */
	public void reloadConfiguration(Properties updater) {
		try {
			loadConfiguration(updater);
		} catch (SlmException e) {
			error = MESSAGE_GENERATOR_KEY_NOT_FOUND_ERROR;
		}
	}
	
	private void loadConfiguration(Properties updater) throws SlmException{
		try {
			// A missing or non-numeric value throws CODIF8002W. Zero or a negative number is
			// accepted, and then every message starts a new file.
			this.numberOfMessages = Integer.parseInt(updater.getProperty(NUMBER_OF_FILES));
			setNumberOfMessages(numberOfMessages);
		} catch(Exception e) {
			Object[] p = {NUMBER_OF_FILES};
			throw new SlmException("CODIF8002W", null, p);
		}
	}

	private void createNewXMLDocument() {
		logBuilder.resetResult();
		switch(this.componentType) {
			case MessageGenerator.RUNTIME_SERVER_COMPONENT:
				logBuilder.addHeader(TLMLogHeader.newRuntimeHeader());
				break;
			case MessageGenerator.CATALOG_MANAGER_COMPONENT:
				logBuilder.addHeader(TLMLogHeader.newCatalogMangerHeader());
				break;
			default:
				logBuilder.addHeader(TLMLogHeader.newAdminHeader());
				break;
		}
	}
	
	/**
	 * Sets the current file number to the index of the most recently modified
	 * message file, or to -1 if there is none.
	 */
	private void checkLastModified() throws FileNotFoundException {
		File directory = new File(this.location);
		
		/*
		 * If the directory does not exist, we assume we are at the first initialization
		 */
		if(!(directory.exists() || directory.mkdirs())) {
			// mkdirs creates the directory on first use; only if that fails is the directory
			// reported missing.
			throw new FileNotFoundException();
		}

		if(!directory.canWrite()) {
			throw new FileNotFoundException(directory.getName());
		}
		
		/*
		 * Create a comparable file wrapper around each file
		 */
		File[] files = directory.listFiles(new MessageFileFilter());
		ComparableFile[] comparableFiles;
		int length = files.length;		
		if(length == 0) {
			this.currentFileNumber = -1;
		} else {
			comparableFiles = new ComparableFile[length];

			for(int i = 0; i < length; i++) {
				comparableFiles[i] = new ComparableFile(files[i].getName(), files[i].lastModified(), files[i].length());
			}
			
			/*
			 * Sort the comparable files according to their last modification time
			 */
			Arrays.sort(comparableFiles);
			
			/*
			 * get the last modified name
			 */
			this.currentFileNumber = MessageFileFilter.parseIndex(comparableFiles[length - 1].getName());
		}
	}
	
	/**
	 * Adds a message to the current log file, moving to the next file when the current one is full.
	 */
	public synchronized void logMessage( CmnMessage cm )
	{
		
		//if the stored messages have reached the maximum amount
		this.count++;
		// On rollover, count restarts at 1 for this message, and toBeIncremented makes saveMessage
		// move on to the next file index.
		if( this.count > this.numberOfMessages ) 
		{
			createNewXMLDocument();
			toBeIncremented = true;
			this.count = 1;
		}
		
		logBuilder.addRecord(cm);
		// The whole document is serialized again on every message.
		saveMessage();		
	}

	public FileOutputStream produceNextStream(boolean incrementCounter) throws FileNotFoundException {
		if(incrementCounter) {
			this.currentFileNumber++;
			// The index wraps, so after file 9 comes file 0, which is truncated and rewritten
			// because the stream is not opened in append mode.
			this.currentFileNumber %= this.numberOfFiles;
		}
		return new FileOutputStream(this.getLogFileLocation() + File.separator + MessageFileFilter.buildMessageFileName(this.currentFileNumber), false);
	}
	
	public void saveMessage() {
		try {
			Document result = logBuilder.getResult();
			OutputFormat of = new OutputFormat(result);
			FileOutputStream fos = produceNextStream(toBeIncremented);
			toBeIncremented = false;
			new XMLSerializer(fos, of).serialize(result);
			fos.close();
		} catch (FileNotFoundException e) {
			tracer.error(e);
		} catch (IOException e) {
			tracer.error(e);
		}
	}
	
	/**
	 * This class is delegated to manage any generic message request developed by the outside system logic.
	 */	
	public static class MessageFeeder {
		private Object messageSource;
		
		public MessageFeeder( Object messageSource ) {
			this.messageSource = messageSource;
		}
		
		public final void log( CmnMessage message ) { 
			// The source is set on the message before it is passed to the shared instance.
			message.setMessageSource(messageSource);
			logger.logMessage(message);
		}
	}
}
