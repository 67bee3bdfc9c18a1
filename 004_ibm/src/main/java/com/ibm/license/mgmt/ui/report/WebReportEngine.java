/*
 * Wraps one shared BIRT report engine that renders report designs for servlet and portlet callers.
 * init reads reportConfig.properties, builds the EngineConfig and stores the design, image and
 * resource paths, and it starts the engine at once only when asked. Otherwise getBirtEngine starts
 * it on the first render. Each render opens a design file, passes beans, parameters, the
 * application root URL, the resources path and localized filter text, then writes HTML or PDF to
 * the caller's stream. destroy stops the engine and the platform, and init must run before any
 * render because render depends on the state that configure fills in.
 */
package com.ibm.license.mgmt.ui.report;

import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.ui.util.InfocenterWorkaround;
import com.ibm.license.mgmt.ui.web.RequestProxy;
import com.ibm.ws.portletcontainer.core.impl.PortletContextImpl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.logging.Level;

import javax.portlet.PortletContext;
import javax.portlet.PortletRequest;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.eclipse.birt.core.exception.BirtException;
import org.eclipse.birt.core.framework.Platform;
import org.eclipse.birt.core.framework.PlatformServletContext;
import org.eclipse.birt.report.engine.api.EngineConfig;
import org.eclipse.birt.report.engine.api.EngineException;
import org.eclipse.birt.report.engine.api.HTMLRenderOption;
import org.eclipse.birt.report.engine.api.IRenderOption;
import org.eclipse.birt.report.engine.api.IReportEngine;
import org.eclipse.birt.report.engine.api.IReportEngineFactory;
import org.eclipse.birt.report.engine.api.IReportRunnable;
import org.eclipse.birt.report.engine.api.IRunAndRenderTask;

/**
 * Callers get the single instance through getInstance, and the constructor is private.
 */
public class WebReportEngine {
	
//	****************** Constants and Variables Section Start ******************
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;

	// Properties file keys
	private static final String KEY_RESOURCES_PATH = "resourcesPath"; // Relative path to the resources directory with respect to the servlet context 
	private static final String KEY_IMAGES_PATH = "imagesPath"; // Relative path to the images directory with respect to the servlet context 
	private static final String KEY_DESIGN_PATH = "designPath"; // Relative path to the report designs directory with respect to the servlet context
	/**
	 * The value is parsed with Level.parse, so it may be a level name such as WARNING or a number
	 * such as 900.
	 */
	private static final String KEY_BIRT_LOG_LEVEL = "birtLogLevel";
	private static final String KEY_BIRT_LOG_PATH = "birtLogPath";
	private static final String KEY_WEBAPP_CLASS_PATH = "webAppClassPath";
	
	// Resource bundle and configuration file
	private static final String REPORT_PROPERITES_FILE = "com.ibm.license.mgmt.ui.report.report";
	/**
	 * getResourceAsStream resolves this name relative to the class's package, so the file must sit
	 * next to this class on the class path.
	 */
	private static final String REPORT_CONFIG_FILE ="reportConfig.properties";
		
	// Report output formats
	public static final int OUTPUT_FORMAT_HTML = 0;
	public static final int OUTPUT_FORMAT_PDF = 1;
	
	// Report name extension
	private static final String RPT_DESIGN_EXTENSION = ".rptdesign";
	
	// Tracing
	private static final TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(WebReportEngine.class);
	
//	****************** Constants and Class-level Variables Section End ******************
//	****************** Instance-level Variables Section Start ******************
	
	private static WebReportEngine instance;
	
	/**
	 * Null until startup succeeds and null again after destroy, and getBirtEngine treats null as a
	 * signal to start the engine.
	 */
	private IReportEngine birtEngine;
	/**
	 * These are context-relative paths set by configure and resolved with getRealPath when a
	 * report renders.
	 */
	private String designPath;
	private String imagesPath; 
	private String resourcesPath;	
	
//  ****************** Instance-level Variables Section End ******************
//	****************** Public Section Start ******************
	
	private WebReportEngine() {
		
	}

	/**
	 * Creates the instance on the first call, and later calls return the same object.
	 */
	public static WebReportEngine getInstance(){
		tracer.entry("getInstance");
		if(instance == null){
			instance = new WebReportEngine();
		}
		tracer.exit("getInstance");
		return instance;
	}

	/**
	 * With startEngineOnInit false only the configuration is prepared, and the first render starts
	 * the engine.
	 */
	public synchronized void init(ServletContext servletContext, boolean startEngineOnInit) throws ReportException{
		tracer.entry("init");
		tracer.jlog("init", "Intializng Web Report Infrastructure");
		configure(servletContext);
		if(startEngineOnInit){
			tracer.jlog("init", "Starting Web Report Infrastructure at initialization time");
			startup();
		}
		tracer.exit("init");
	}
	
	private void configure(ServletContext servletContext) throws ReportException{
		// load configuration file
		InputStream reportConfigIS = this.getClass().getResourceAsStream(REPORT_CONFIG_FILE);
		Properties reportConfig = new Properties();
		try {
			// Only an IOException becomes ReportException CODUI7006E, and the original cause goes
			// to the trace.
			reportConfig.load(reportConfigIS);
		} catch (IOException ex) {
			tracer.jlog("init", "Error occured while reading configuration for web reporting engine");
			tracer.jerror("init", ex);
			throw new ReportException("CODUI7006E", null);
		}

		// configure BIRT logging
		config = new EngineConfig();
		// Maps the configured context-relative log path to a directory on the file system.
		String logDir = servletContext.getRealPath(reportConfig.getProperty(KEY_BIRT_LOG_PATH));
		Level logLevel = Level.parse(reportConfig.getProperty(KEY_BIRT_LOG_LEVEL));
		tracer.jlog("init", "Setting BIRT loging configuration. Log directory path: " + logDir + ", log level: " + logLevel.getName());
		config.setLogConfig(logDir, logLevel);
		
		// set BIRT directory path
		config.setEngineHome("");
		
		// set platform servlet context
		PlatformServletContext pltCntxt = new PlatformServletContext(servletContext);
		// Gives BIRT access to the web application through its servlet context.
		config.setPlatformContext(pltCntxt);
		
		// set class path for BIRT reports
		String fullClassPath = servletContext.getRealPath(reportConfig.getProperty(KEY_WEBAPP_CLASS_PATH));
		tracer.jlog("init", "Setting class path for BIRT reports to " + fullClassPath);
		// A system property is JVM-wide, so this value is visible to all code in the process, not
		// only this engine.
		System.setProperty("webapplication.projectclasspath", fullClassPath);
		
		// load the rest of the properties
		designPath = reportConfig.getProperty(KEY_DESIGN_PATH);
		imagesPath = reportConfig.getProperty(KEY_IMAGES_PATH);
		resourcesPath = reportConfig.getProperty(KEY_RESOURCES_PATH);
	}
	
	/**
	 * Built once by configure and reused by every startup, so an engine restarted after destroy
	 * gets the same settings.
	 */
	private EngineConfig config; 

	/**
	 * The platform is started with config before the factory is requested from it. A BirtException
	 * becomes CODUI7006E and leaves birtEngine null, so a later render tries to start again.
	 */
	private void startup() throws ReportException{
		
		try {
			Platform.startup(config);
			IReportEngineFactory factory = (IReportEngineFactory)Platform.createFactoryObject(IReportEngineFactory.EXTENSION_REPORT_ENGINE_FACTORY);
		    birtEngine = factory.createReportEngine(config);
		} catch (BirtException ex) {
			tracer.jerror("init", ex);
			throw new ReportException("CODUI7006E", null);
		}
	}
	
	/**
	 * Returns at once if the engine was never started or is already destroyed. Resetting
	 * birtEngine to null lets a later render start a fresh engine.
	 */
	public synchronized void destroy(){
		if(birtEngine == null){
			return;
		}
		birtEngine.destroy();
		birtEngine = null;
		Platform.shutdown();
	}

	/**
	 * Portlet output is always HTML with embeddable set, so the result is a fragment that fits
	 * inside the portal page.
	 */
	public synchronized void renderInPortlet(PortletRequest portletRequest, PortletContext portletContext, String reportName, Map beans, Map parameters, OutputStream targetStream, Locale locale) throws ReportException {
		ServletContext servletContext = ((PortletContextImpl)portletContext).getServletContext();
		render(new RequestProxy(portletRequest), servletContext, reportName, beans, parameters, targetStream, OUTPUT_FORMAT_HTML, locale, true);
	}

	/**
	 * Not embeddable, so the engine writes a complete document to the response stream.
	 */
	public synchronized void renderInServlet(HttpServletRequest request, ServletContext servletContext, String reportName, Map beans, Map parameters, OutputStream targetStream, Locale locale, int outputFormat) throws ReportException {
		render(new RequestProxy(request), servletContext, reportName, beans, parameters, targetStream, outputFormat, locale, false);
	}
	
	/**
	 * Both callers are synchronized, so only one render uses the shared engine at a time, and the
	 * lazy start in getBirtEngine also runs under that lock.
	 */
	private void render(RequestProxy request, ServletContext servletContext, String reportName, Map beans, Map parameters, OutputStream targetStream, int outputFormat, Locale locale, boolean canEmbed) throws ReportException {
			
		// apply the Info-center work-around
		InfocenterWorkaround.execute(request);
		
		// render report to a specified stream
		IReportEngine localBirtEngine = getBirtEngine();
		try{
			// open report design
			IReportRunnable birtReport = localBirtEngine.openReportDesign(servletContext.getRealPath(designPath) + "/" + reportName + RPT_DESIGN_EXTENSION);
			IRunAndRenderTask birtTask = localBirtEngine.createRunAndRenderTask(birtReport);
	
			// add application objects to the context
			if(beans != null){
				birtTask.setAppContext(beans);
			}else{
				tracer.jlog("render", "No beans were passed to the report " + reportName);
			}
			
			// add report parameters
			if(parameters != null){
				birtTask.setParameterValues(parameters);
			}else{
				tracer.jlog("render", "No parameters were passed to the report " + reportName);
			}			
		    try{
		    	URL appRootUrl = new URL(request.getScheme(), request.getServerName(), request.getServerPort(), request.getContextPath());
		    	tracer.jdebug("render", "Setting report parameter paramAppRootUrl=" + appRootUrl.toString());
		    	birtTask.setParameterValue("paramAppRootUrl", appRootUrl);
		    }catch(MalformedURLException ex){
		    	tracer.jerror("render", ex);
		    	tracer.jlog("render", "Constructing applicatoin root URL failed. paramAppRootUrl report parameter has not been set.");
		    }
		    
		    tracer.jdebug("render", "Setting report parameter paramResourcesPath=" + resourcesPath);
		    birtTask.setParameterValue("paramResourcesPath", resourcesPath);

			// set string for filter to be displayed on reports.
			String rptFilter = ResourceBundle.getBundle(REPORT_PROPERITES_FILE, locale).getString("filterUsed");
	    	birtTask.setParameterValue("paramFilterText", rptFilter);
		    
			// set render options
			String fmt = null;
			// An unknown code such as -1 falls back to HTML and is logged.
			switch (outputFormat) {
			case OUTPUT_FORMAT_HTML:
				fmt = IRenderOption.OUTPUT_FORMAT_HTML;
				break;
			case OUTPUT_FORMAT_PDF:
				fmt = IRenderOption.OUTPUT_FORMAT_PDF;
				break;
			default:
				fmt = IRenderOption.OUTPUT_FORMAT_HTML;
				tracer.jlog("render", "Setting default output format for report " + reportName);
				break;
			}
			HTMLRenderOption renderOptions = new HTMLRenderOption();
			renderOptions.setOutputFormat(fmt);
			renderOptions.setOutputStream(targetStream);
			// Image links use the context path plus imagesPath, so /app and /images give
			// /app/images. The engine writes the image files to the real path of that same folder.
			renderOptions.setBaseImageURL(request.getContextPath() + imagesPath);
			renderOptions.setImageDirectory(servletContext.getRealPath(imagesPath));
			renderOptions.setEmbeddable(canEmbed);
			birtTask.setRenderOption(renderOptions);
			
			// set locale in context to report
			birtTask.setLocale(locale);
			
			// generate report
			birtTask.run();
			birtTask.close();
			
		}catch(EngineException ex){
			tracer.jerror("render", ex);
			// Failures while opening, running or rendering all map to CODUI7005E, and the engine
			// itself stays started for later requests.
			throw new ReportException("CODUI7005E", null);
		}
	}

	/**
	 * The engine starts here when init did not start it, and the caller's lock keeps two threads
	 * from starting it at once.
	 */
	private IReportEngine getBirtEngine() throws ReportException{
		if(birtEngine == null){
			tracer.jlog("getBirtEngine", "Starting Web Report Infrastructure at request time");
			startup();
		}
		return birtEngine;
	}
	
//	****************** Public Section End ******************	
}
