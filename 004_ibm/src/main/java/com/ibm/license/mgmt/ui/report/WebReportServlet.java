package com.ibm.license.mgmt.ui.report;

import com.ibm.icu.text.SimpleDateFormat;
import com.ibm.icu.util.Calendar;
import com.ibm.license.mgmt.access.MessageGenerator;
import com.ibm.license.mgmt.common.CmnException;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.language.DisplayNamesBundle;
import com.ibm.license.mgmt.message.SlmMessage;
import com.ibm.license.mgmt.ui.security.SecurityHelper;

import java.io.IOException;
import java.util.Locale;
import java.util.Map;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.UnavailableException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class WebReportServlet extends HttpServlet implements Servlet {
	
    // ****************** Constants and Variables Section Start ******************
    static final String COPYRIGHT = Copyright.COPYRIGHT_2007;    

    // Serializable class version number
	private static final long serialVersionUID = 1L;
	// Message page path
	private static final String MSG_PAGE_PATH = "/jsp/MessagePage.jsp";
	// Name of attribute that holds the text to be shown in the message box
	private static final String KEY_MSG_TEXT = "msgText";	
	// Name of attribute that holds the message code to be shown in the message box
	private static final String KEY_MSG_CODE = "msgCode";
	
	// Tracing
	private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(WebReportServlet.class);
	// Errors and messages
	private static MessageGenerator.MessageFeeder feeder = new MessageGenerator.MessageFeeder(WebReportServlet.class);
	
    // ****************** Constants and Variables Section End ******************
    // ****************** Public Section Start ******************
	
    public void init() throws ServletException{
    	tracer.entry("init");
		
		super.init();
		
		// Initialize the Web Report Engine
		try{
			tracer.jlog("init", "Initializing Web Report Engine");
			// Passes false, so only configuration is read here; the engine starts on the first
			// report request.
			WebReportEngine.getInstance().init(getServletContext(), false);
		}catch(ReportException ex){
			tracer.jerror("init", ex);
			feeder.log(ex);
			// UnavailableException tells the container this servlet cannot serve requests.
			throw new UnavailableException("Initializing Web Report Engine failed.");
		}
		
		// Initialize the Report Data Provider Factory
		tracer.jlog("init", "Initializing Report Data Provider Factory.");
		ReportDataProviderFactory.getInstance().init();
		
		tracer.exit("init");	
    }
    
    public void destroy(){
    	tracer.entry("destroy");
    	// Shuts down the shared engine singleton, which also affects any other caller using it.
    	WebReportEngine.getInstance().destroy();
    	super.destroy();
    	tracer.exit("destroy");
    }
	
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// request context parameters
		String reportName = request.getParameter("rpt");
		if(reportName == null){
			// A missing rpt parameter shows the generic report error page; nothing is rendered.
			Throwable thr = new Throwable("Error occurred while generating report: report id was not passed to the servlet.");
			tracer.jerror("doGet", thr);
			showMessagePage(request, response, "CODUI7005E", null);
			return;
		}
		Locale userLocale = request.getLocale();
		
		// Determine required report format based upon the incoming request parameters
		int reportFormat = -1;
		String rptFormat = request.getParameter("fmt");
		// A missing fmt parameter or "html" gives HTML; only "pdf" gives something else, and any
		// other value is rejected.
		if(rptFormat == null || "html".equals(rptFormat)){
			reportFormat = WebReportEngine.OUTPUT_FORMAT_HTML;
			if(rptFormat == null){
				tracer.jlog("doGet", "Format parameter was not passed to the sevlet. Report will be generated in defaul format: html");
			}
			response.setContentType("text/html");
		}else{
			if("pdf".equals(rptFormat)){
				reportFormat = WebReportEngine.OUTPUT_FORMAT_PDF;
				// strip line breaks and quotes so the name cannot break out of the header
				String rptFileName = reportName.replaceAll("[\\r\\n\"]", "") + "_" + generateTimestamp(userLocale);
				response.setContentType("application/pdf");
				// prompt the browser to save or open the PDF file
				response.setHeader("Content-disposition","attachment; filename=" + rptFileName + ".pdf");
			}else{
				Throwable thr = new Throwable("Error occurred while generating report: invalid report format parameter was passed to the servlet.");
				tracer.jerror("doGet", thr);
				showMessagePage(request, response, "CODUI7005E", null);
				return;
			}
		}
		
		// render the report to the response
		try{
			renderReport(request, response, reportName, reportFormat, userLocale);
		}catch(ReportException ex){
			tracer.jlog("doGet", "Error occurred while rendering a report");
			tracer.jerror("doGet", ex);
			
			// disregard response content that may have been added by report rendering.
			if(!response.isCommitted()){
				response.reset();
				response.setContentType("text/html");
			}
			showMessagePage(request, response, ex.getErrorCode(), ex.getTextParameters());
		}
	}

	/**
	 * POST is served exactly like GET.
	 */
	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
	    doGet(request, response);
    }	
	
    // ****************** Public Section End ******************
    // ****************** Private Section Start ******************
	
	private void renderReport(HttpServletRequest request, HttpServletResponse response, String reportName, int reportFormat, Locale userLocale) throws ReportException, IOException{
		// initialize report data provider
		tracer.jlog("load", "Looking up data prvider for " + reportName + " report");
		// A null provider means the report name is not known to the factory.
		IReportDataProvider provider = ReportDataProviderFactory.getInstance().createReportDataProvider(reportName);
		// check if we found a provider for the report
		if(provider == null){
			Throwable thr = new Throwable("Data provider was not found for report " + reportName);
			tracer.jerror("renderReport", thr);
			throw new ReportException("CODUI7005E", null);
		}
		// check if user has correct authorization to view report
		if (!SecurityHelper.isUserAuthorized(request, provider.getRolesAllowed())) {
			Throwable thr = new Throwable("User is not authenticated to view the report.");
			tracer.jerror("renderReport", thr);
			throw new ReportException("CODIF7953E", null);
		}			
				
		// get data from the report data provider		
		Map requestParameters = ReportSupport.repackRequestParameters( request.getParameterMap()); 
		// Data has to be fetched before getBeans and getParameters, which return what this call
		// loaded.
		try{
			provider.fetchData(requestParameters,userLocale);
		}catch(NumberFormatException ex){
			// an id of the request is missing or not a number
			tracer.jerror("renderReport", ex);
			throw new ReportException("CODUI7005E", null);
		}
		
		// get beans required by the report and pass them to the report engine
		Map beans = provider.getBeans();
		if(beans == null){
			tracer.jlog("load", "Report data provider for " + reportName + " report returned null data beans");
		}
		
		// get report parameters required by the report and pass them to the report engine
		Map reportParameters = provider.getParameters();
		if(reportParameters == null){
			tracer.jlog("load", "Report data provider for " + reportName + " report returned null report parameters");
		}
		
		// render report to the response
		WebReportEngine.getInstance().renderInServlet(request, getServletContext(), reportName, beans, reportParameters, response.getOutputStream(), userLocale, reportFormat);
	}
	
	private String generateTimestamp(Locale locale){
	    // With this pattern, 1 January 2024 at 12:00:00 is formatted as 20240101_120000.
	    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
		return dateFormat.format(Calendar.getInstance(locale));
	}
	
	private void showMessagePage(HttpServletRequest request, HttpServletResponse response, String msgCode, Object[] msgParams) throws ServletException, IOException{
		Locale locale = request.getLocale();
		SlmMessage msg = new SlmMessage(msgCode, msgParams);
		String msgText = "";
		// When formatting fails, the page shows the localized "notAvailable" text while the
		// message code is still passed along.
		try{
			msg.format(request.getLocale());
			msgText = msg.getText();
		}catch(CmnException ex){
			tracer.jerror("showMessagePage", ex);
			feeder.log(ex);
			msgText = DisplayNamesBundle.getStringFromBundle(locale, "notAvailable");
		}
		request.setAttribute(KEY_MSG_CODE, msgCode);
		request.setAttribute(KEY_MSG_TEXT, msgText);
		getServletContext().getRequestDispatcher(MSG_PAGE_PATH).forward(request, response);
	}

	// ****************** Private Section End ******************	
}
