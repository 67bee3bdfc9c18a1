package com.ibm.license.mgmt.ui.report;

import com.ibm.license.mgmt.access.MessageGenerator;
import com.ibm.license.mgmt.common.CmnException;
import com.ibm.license.mgmt.common.trace.TraceHandler;
import com.ibm.license.mgmt.copyright.Copyright;
import com.ibm.license.mgmt.language.DisplayNamesBundle;
import com.ibm.license.mgmt.message.SlmMessage;
import com.ibm.license.mgmt.ui.security.SecurityHelper;

import java.io.IOException;
import java.util.Locale;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The servlet allows generating report in XML format.
 * 
 * 
 */
public abstract class ExportToXMLServlet extends HttpServlet
    implements Servlet
{
  /**
   * Copyright.
   */
  static final String COPYRIGHT = Copyright.COPYRIGHT_2007;
  
  /**
   * Message page path.
   */
  private static final String MSG_PAGE_PATH = "/jsp/MessagePage.jsp";

  /**
   * Attribute name of HTTP reqiest used to hold text of error message. 
   */
  private static final String KEY_MSG_TEXT = "msgText";

  /**
   * Attribute name of HTTP reqiest used to hold identifier of error message. 
   */
  private static final String KEY_MSG_CODE = "msgCode";
    
  /** 
   * Class name for tracing.
   */
  private static TraceHandler.TraceFeeder tracer = new TraceHandler.TraceFeeder(ExportToXMLServlet.class); // NOI18N

  /** 
   * Class name for messaging.
   */
  private static MessageGenerator.MessageFeeder feeder = new MessageGenerator.MessageFeeder(ExportToXMLServlet.class);
  
  /**
   * This method will be overridden in inherit classes
   * 
   * @param request HttpServletRequest
   * @return byte data to save
   * @throws ReportException
   */
  public abstract byte[] fetchData(HttpServletRequest request) 
                                   throws ReportException;

  /**
   * This method will be overridden in inherit classes
   * 
   * @param request HttpServletRequest
   * @return filename which exported document will save under
   */
  public abstract String getFileName(HttpServletRequest request);
  
  /**
   * {@inheritDoc}
   */
  public void init()
    throws ServletException
  {
    tracer.entry("init");
    super.init();
    tracer.exit("init");
  }

  /**
   * Sends the exported report as a zip attachment, or shows the message page
   * if the user is not authenticated or the report cannot be generated.
   * {@inheritDoc}
   */
  protected void doGet(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException
  {
    // Checked before any header is set or any data is fetched, so an unauthenticated user gets the
    // message page and no attachment.
    if (!SecurityHelper.isUserAuthenticated(request))
    {
      Throwable ex = new Throwable("User has not been authenticated."); // NOI18N
      tracer.jerror("doGet", ex); // NOI18N

      showMessagePage(request, response, "CODIF1101E", null);
      
      return;
    }

    // content type and file name setting
    response.setContentType("application/zip");
    // Headers must be set before the first write to the output stream, because writing can commit
    // the response. getFileName therefore runs before fetchData.
    response.setHeader("Content-Disposition", "attachment; filename=" + getFileName(request));
    
    try
    {
      // The whole report is built before the output stream is touched. This way a ReportException
      // can still forward to the message page while nothing has been written.
      byte[] rData = fetchData(request);

      // write data to servlet outputstream
      ServletOutputStream out = response.getOutputStream();
      // The whole array goes out in one write. A zero-length array gives an empty attachment.
      out.write(rData, 0, rData.length);

      // flush data
      out.flush();
      // close outputstream
      out.close();
    }
    catch (ReportException e)
    {
      tracer.jerror("doGet", e);
      showMessagePage(request, response, e.getErrorCode(), e.getTextParameters());
    }
  }

  /**
   * {@inheritDoc}
   */
  protected void doPost(HttpServletRequest request, HttpServletResponse response)
    throws ServletException, IOException
  {
    // POST takes the same path as GET, including the authentication check.
    doGet(request, response);
  }

  /**
   * Forwards the request to message page displaying error message to user.
   * 
   * @param request HTTP servlet request object
   * @param response HTTP servlet response object
   * @param messageID error message identifier
   * @param parameters parameters of the error message
   * @throws ServletException is servlet specific error occurs
   * @throws IOException in case of I/O error
   */
  private void showMessagePage(HttpServletRequest request, HttpServletResponse response, String messageID, Object[] parameters)
    throws ServletException, IOException
  {
    // The message is formatted for the request's locale. If formatting fails, the localized
    // "notAvailable" text is used instead, so the page always gets some text.
    Locale locale = request.getLocale();
  
    SlmMessage msg = new SlmMessage(messageID, parameters);
  
    String msgText;
  
    try
    {
      msg.format(request.getLocale());
      msgText = msg.getText();
    }
    catch (CmnException e)
    {
      tracer.jerror("showMessagePage", e);
      feeder.log(e);
      msgText = DisplayNamesBundle.getStringFromBundle(locale, "notAvailable");
    }
  
    // Both attributes are set before the forward so the forwarded page can read them from the
    // request.
    request.setAttribute(KEY_MSG_CODE, messageID);
  
    request.setAttribute(KEY_MSG_TEXT, msgText);
    
    // forward needs a response that is not yet committed. doGet only calls this before it has
    // written any report data.
    getServletContext().getRequestDispatcher(MSG_PAGE_PATH).forward(request, response);
  }

}
