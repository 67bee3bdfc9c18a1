package com.ibm.it.rome.common.viewable;

import com.ibm.it.rome.common.CmnException;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;

/**
 * Viewable producing its output as a DOM Document.
 */
public abstract class XmlViewable
    extends Viewable
{ 

	
	/**
	 * returns a DOM Document representing the output of the method. 
	 * 
	 */
	public abstract Document doDOM(Document document)
		throws CmnException;

	/**
	 * Creates a new DOM Document and pass it to doDOM() method in order to be filled.
	 * @return A DOM Document representing the requested data.
	 * @throws com.ibm.it.rome.common.CmnException
	 */
	public Object getOutput() throws CmnException {

	    // Each call creates a fresh, empty, non-namespace-aware Document. doDOM receives it, and
	    // its return value is what the caller gets.
	    tracer.trace("Entering <getOutput>");

		Document document = null;
            try
            {
                    document =
                              DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            }
            catch (FactoryConfigurationError e) {
            	// All three creation failures collapse into CmnException 9930 without parameters,
            	// so the cause is not preserved.
            	throw new CmnException ( 9930, null, null );
            } catch (ParserConfigurationException e) {
            	throw new CmnException ( 9930, null, null );
            } catch (DOMException e) {
                throw new CmnException ( 9930, null, null );
                 
            }
        tracer.trace("New empty DOM document created...leaving <getOutput> and invoking <doDOM>");

		return doDOM(document);
	}

	/**
	 * Calls the getOutput() method as above.
	 * @throws com.ibm.it.rome.common.CmnException if the requested format is not "Dom".
	 * @return Object
	 * @param format String
	 */
	public Object getOutput(String format) throws CmnException {
		// Exact, case-sensitive match. "DOM", "dom" or null all raise 9911, with the format as
		// parameter.
		if ("Dom".equals(format))
			return getOutput();

        Object[] paramsObj = {format};
		throw new CmnException ( 9911, null, paramsObj );
	}

	/**
	 * Returns the output formats supported by this viewable.
	 *
	 * @return the supported output formats
	 */
	public String[] getSupportedOutputFormats() {
		// A new array is returned on each call, so callers may modify it.
		String[] temp = { "Dom" };
		return temp;
	}
}
