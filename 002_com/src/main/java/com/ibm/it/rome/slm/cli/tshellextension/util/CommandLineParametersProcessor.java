package com.ibm.it.rome.slm.cli.tshellextension.util;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.admin.edi.EdiBundle;
import com.ibm.it.rome.slm.admin.edi.EdiException;
import com.ibm.log.Level;

import java.util.StringTokenizer;

/**
 * This class provides utility methods to process command line parameters
 */
public class CommandLineParametersProcessor {
	
	private final ParameterTemplateList parametersList;
	
  	//the actual parameter that is being processed 
	private int currentIndex=-1;
	
	//command line equivalent
	private StringTokenizer commandArguments;
	
	// takes care of handling dependencies between flags
	private FlagDependencyList dependencies = null; 
	
	private TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(com.ibm.it.rome.slm.cli.tshellextension.util.CommandLineParametersProcessor.class);
	private AbstractCliCommand commandImplementation;
	private String nextFlag = null;
	
	private static final String BLANK_REPLACEMENT = "!_!_!";
	private static final String EMPTY_STRING=" ";

	/**
	 * Constructor.
	 * @param commandImplementation
	 */
	public CommandLineParametersProcessor(AbstractCliCommand commandImplementation) {
		this.parametersList = commandImplementation.getParametersList();
		this.dependencies = commandImplementation.getDependencyList();
		this.commandImplementation = commandImplementation;
	}

	
	/**
	 * @return next argument starting from currentIndex.
	 * @throws EdiException if no more elements are found
	 * */
	public String getNextComnmand() throws EdiException {
		if(!commandArguments.hasMoreTokens()) {
			EdiBundle.printMessage("edi.MissingValueForFlag", new Object[]{nextFlag}, Level.ERROR, this.getClass().getName(), "getNextComnmand");
			trace.jlog("getNextComnmand", "Missing value for flag  " + nextFlag + "in position " + currentIndex);
			throw new EdiException();
		}
		// currentIndex counts tokens consumed, starting at 0 for the first token, and is the
		// position used in flag-position checks and error traces.
		currentIndex++; 
		String nextElement = commandArguments.nextToken();
		// Blanks masked by processArgs inside a quoted argument are restored here, so a value like
		// "a b" comes back with its space.
		return nextElement.replaceAll(BLANK_REPLACEMENT,EMPTY_STRING);
	}


	/**
	 * Joins the arguments into one blank-separated line and walks it token by token. A token
	 * starting with '-' names a flag, which is checked for duplicates and position, recorded for
	 * dependencies and, when it takes a value, fed the next token. Any other token goes to the
	 * command as a positional element. Dependencies and required flags are checked only after
	 * every token is consumed.
	 */
	public void processArgs(String[] params) throws EdiException {		
		int templateNumber = params.length;
		StringBuffer temp = new StringBuffer();;
		String[] purgedParms = new String[templateNumber];
		for (int i = 0; i < templateNumber; i++) {
			String p=(params[i]).trim();
			// blanks inside an argument, quoted or not, are masked so that the tokenizer keeps it whole
			if(p.startsWith("\"") && p.endsWith("\"")){
				// Only the first and last quote are stripped; a quote in the middle of the
				// argument stays in the token.
				p = p.substring(1, p.length() -1);
			}
			p = p.replaceAll(EMPTY_STRING, BLANK_REPLACEMENT);
			temp.append(p);
			if(i < templateNumber - 1) {
				temp.append(EMPTY_STRING);
			}
		}
		commandArguments = new StringTokenizer(temp.toString());
		nextFlag=null;
		ParameterDefinitionTemplate pdt;
		while(true){
		    // A flag read on the previous pass is handled before the next token is fetched, so its
		    // value, if required, is always the token right after it.
		    if(nextFlag!=null) {
			    pdt = parametersList.findFlagParameterTemplate(nextFlag);
			    if(pdt != null) {
			       	if(pdt.hasBeenParsed()) {
				        EdiBundle.printMessage("FlagsCannotBeDuplicated", new Object[]{pdt.getAbbreviation()}, Level.ERROR, this.getClass().getName(), "processArgs");
				        trace.jlog("processArgs", "Duplicated parameter "+pdt.getAbbreviation());
				        throw new EdiException();
			       	}
			       	checkCorrectFlagPosition(currentIndex,nextFlag);
			       	if(dependencies != null) {
			       	    dependencies.updateDependencyCheck(nextFlag);
			       	}
			       	// Marked as parsed before its value is read, so a repeat of the same flag
			       	// fails as a duplicate even when the value lookup throws.
			       	pdt.setBeingParsed(true);
			       	//particular behavior for the processing of the parameter 
			       	if(pdt.isRequiresParameters()) {
				        // The value is taken as is, even if it begins with '-'.
				        String flagValue = getNextComnmand();
				        pdt.handle(flagValue);
			       	}
			       	nextFlag=null;
			       	continue;
				}
			 	else{
				    //unknown flag
				    String temp1 = (new StringBuffer("-").append(nextFlag)).toString();
				    EdiBundle.printMessage("edi.WrongCommandArgs", new Object[]{temp1}, Level.ERROR, this.getClass().getName(), "processArgs");
				    trace.jlog("processArgs", "Invalid flag " + temp1 + " in argument " + currentIndex);
			 	    throw new EdiException();
			 	}
			}//null check
			// An empty command line ends here straight away, so only the dependency and
			// required-flag checks run.
			if(!commandArguments.hasMoreElements())
			    break;
			String param = getNextComnmand();
			if (param.length() > 0 && param.charAt(0) == '-') {
				//a flag
				nextFlag = param.substring(1);
				continue;
			} else {
				commandImplementation.manageNotFlagParamatersElements(param, currentIndex);
			}
		}//loop
		if(dependencies != null){
		    dependencies.checkDependencyCorrectness();
		}
		checkAllRequiredFlagsBeProvessed();
	}

	/**
	 * @return Returns the index.
	 */
	int getIndex() {
		return currentIndex;
	}


	/**
	 * Check if the flag in input is in the right position on the command line.
	 * 
	 * @param argPosition
	 * @param param
	 * @throws EdiException if the flag is in a wrong position
	 */
	private void checkCorrectFlagPosition(int argPosition, String param) throws EdiException {		
		// The position passed in is ignored; currentIndex is used, which is the flag's own token
		// position at this point.
		if(!parametersList.checkCorrectFlagPosition(currentIndex, param)) {
			EdiBundle.printMessage("WrongSyntax", new Object[]{param+""}, Level.ERROR, this.getClass().getName(), "checkValidFlagsSyntax");
			trace.jlog("checkCorrectFlagPosition", "Wrong flag in position  " + currentIndex + ": " + param);
			throw new EdiException();
		}
	} 
	
	/**
	 * @throws EdiException
	 */
	public void checkAllRequiredFlagsBeProvessed() throws EdiException {
		this.parametersList.checkAllRequiredFlagsBeProcessed();
	}
	
}
