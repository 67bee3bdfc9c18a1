package com.ibm.it.rome.slm.catalogmanager.utils;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.catalogmanager.nls.CatalogManagerBundle;
import com.ibm.it.rome.slm.catalogmanager.nls.CatalogManagerResources;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;

import javax.swing.UIDefaults;
import javax.swing.UIManager;

/**
 * Holds the font names found on the local graphics environment and moves a chosen font between the
 * configuration and the Swing UI defaults.
 */
public class FontHandler {
	
	private static final String COPYRIGHT = 
    "(C) Copyright Sample Vendor Inc. 2001-2002.  All rights reserved.";

	private static FontHandler instance = null;
	private CatalogManagerBundle bundle = CatalogManagerResources.getCatManBundle();
	private TraceHandler.TraceFeeder trace = null;
	private String PREVIEW_STRING;
    
    /**
     * Size of available fonts
     */
    public static final Object [] AVAILABLE_SIZES = { "10", "12", 
    											"14", "16", 
    											"18"};
    											
    /**
     * Index into AVAILABLE_SIZES used whenever a stored size is missing from the list or cannot be
     * parsed; index 1 gives size 12.
     */
    private static final int DEFAULT_SIZE_INDEX = 1;
    											
	/**
	 * List of available font names.
	 */
	private ArrayList availableFontNames = new ArrayList();
                
    /**
     * Standard constructor
     */
    private FontHandler() {
    	PREVIEW_STRING = bundle.getResource("ChangeFont.SampleTextArea_ToolTip");
    	trace = new TraceHandler.TraceFeeder(this);

    	/*
    	 * Get all available fonts in this environment and store their
    	 * names in object
    	 */
    	GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
    	// Read once, when the single instance is built, so fonts installed later are not seen.
    	String [] fontNames = ge.getAvailableFontFamilyNames();
    	
    	int len = fontNames.length;
    	for ( int i = 0 ; i < len ; i++ ) {
    		availableFontNames.add( fontNames[i] );
    	}
    }
   
    /**
     * Lazy creation without synchronization; two threads calling this at once can each build an
     * instance.
     */
    public static FontHandler getInstance() {
    	
    	if ( instance == null ) {
    		instance = new FontHandler();
    	}

    	return instance;
    }
    
    /**
     * Saves the font to the settings and applies it to all font
     * entries of the UI defaults
     * @param fontData
     */
    public void applyFont( Font fontData ) {
		// Settings are written first, so a null font fails in font.getName() before any UI default
		// is touched.
		applyFontToSettings(fontData);
        UIDefaults defaults = UIManager.getDefaults();
        Enumeration e = defaults.keys();
        Object v = null;
        while (e.hasMoreElements()) {
            Object o = null;
            String property;
			try {
				// A key that is not a String throws ClassCastException in the cast and is skipped;
				// property is then never used unassigned.
				o = e.nextElement();
				property = (String) o;
			} catch (Exception ex) {
				// skip keys that are not strings
				continue;
			}
			if (fontData != null) {
				// Any key whose name ends in "font" in any case, such as "Label.font", is
				// replaced, so all these components share one font.
				if( property.toLowerCase( Locale.US ).endsWith("font")) {
					defaults.put(o, fontData);
				}
			}
        }
    }
    
    public void applySettingsFont() {
		
        ConfigurationHandler config = ConfigurationHandler.getInstance();
		
		String fontSize = config.getFontSize();
		String fontName = config.getFontName();
		
		// Nothing is applied unless both a name and a size are stored; a null name or size from
		// the configuration would throw here.
		if ( !fontName.equals("") && !fontSize.equals("") ) {
			fontName = validateFontName( fontName ); // Check this name against JVM's
			int fontSizeInt = validateFontSize( fontSize );
			Font font = new Font (fontName, Font.PLAIN, fontSizeInt );
			// Runs after the name check because an installed font can still lack glyphs for the
			// preview text.
			font = validateFont(font); // Check validity against JVM
			
			applyFont( font );
		}
    }
    
	/**
	 * Ensures font size passed from settings is in proper range
	 * @param sizeString
	 */
	private int validateFontSize( String sizeString ) {
		
		/*
		 * Validate font size
		 */
		
		int fontSize = Integer.parseInt((String)AVAILABLE_SIZES[DEFAULT_SIZE_INDEX]);
		try {
			// Parsed as a float because applyFontToSettings stores sizes through Float.toString,
			// for example "12.0".
			float tmpValue = Float.parseFloat( sizeString );
			
			// Resolve float value to integer
			fontSize = (int)tmpValue;
			
			boolean foundSize = false;
			// Make sure this fontSize is in the catalog
			for ( int i = 0, len = AVAILABLE_SIZES.length ; i < len ; i++ ) {
				if ( fontSize == Integer.parseInt((String)AVAILABLE_SIZES[i]) ) {
					foundSize = true;
					break; 
				}
			}
			if ( !foundSize ) {
				trace.log("Invalid font size specified");
				fontSize = Integer.parseInt((String)AVAILABLE_SIZES[DEFAULT_SIZE_INDEX]);
			}
		}
		catch( Exception e ) {
			// On a parse failure fontSize keeps the default of 12 that was set before the try.
			trace.error(e);
		}
		
		return fontSize;
	}
	
	/**
	 * Ensures font name passed from settings is in proper range and
	 * is available on this JVM
	 * @param pFontName
	 */
	private String validateFontName( String pFontName ) {

		String fontName = pFontName; // Default to passed in font name
		try {
			// Make sure there is a font specified in the settings
			// and the font is installed for the JVM we're running
			boolean foundFont = false;
			// Make sure this font name is in the catalog
			for ( int i = 0, len = availableFontNames.size() ; i < len ; i++ ) {
				// Compared without case, but the stored spelling is returned, not the installed
				// family name.
				if (     fontName.equalsIgnoreCase((String)availableFontNames.get(i)) ) {
					foundFont = true;
					break; 
				}
			}
			if ( foundFont ) {
				return fontName;
			}
			trace.log("Invalid font name specified");
		}
		catch(Exception e) {
			trace.error(e);
		}	
		
		// If we didn't find the font specified, or it's not installed,
		// then grab one that is
		return (String)availableFontNames.get(0);

	}

	/**
	 * Checks that a font can display sample string required
	 * for Change Font dialog
	 * @return true if the whole preview string can be displayed
	 */
    public boolean checkFont( Font font ) {
    	
    	boolean retVal = true;
    	// canDisplayUpTo returns -1 when every character can be shown, otherwise the index of the
    	// first one that cannot.
    	int checkRetValue = font.canDisplayUpTo( PREVIEW_STRING);
    	if ( checkRetValue != -1 &&
    		 checkRetValue != PREVIEW_STRING.length() ) {
			retVal = false;
    	}
    	
    	return retVal;
    }
    
    private Font validateFont( Font font ) {
    	
    	// Tries installed families in order and stops at the first that can show the whole preview
    	// string; if none can, the last family tried is returned.
    	for ( int i = 0, len = availableFontNames.size() ; i < len && 
    		!checkFont(font) ; i++ ) {
			font = new Font( (String)availableFontNames.get(i), 
							Font.PLAIN, 
							font.getSize() );
    	}
    	
    	return font;
    }
    
    public ArrayList getAvailableFontNames() {
    	return availableFontNames;
    }
    
    /**
     * Saves fonts information to settings
     * @param font
     */
    public void applyFontToSettings( Font font ) {

    	ConfigurationHandler config = ConfigurationHandler.getInstance();
        config.setFontName( font.getName() );
        config.setFontSize( Float.toString(font.getSize()) );
    }
    
    public String getPreviewString() {
    	return PREVIEW_STRING;
    }
}
