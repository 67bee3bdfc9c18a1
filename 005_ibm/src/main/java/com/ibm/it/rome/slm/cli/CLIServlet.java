package com.ibm.it.rome.slm.cli;

import com.ibm.it.rome.common.serviceability.CliConfig;
import com.ibm.it.rome.common.serviceability.Log2Xml;
import com.ibm.it.rome.common.serviceability.ServToolsException;
import com.ibm.it.rome.common.util.CmdMessagePrinter;
import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.cli.tshellextension.commands.DBPasswd;
import com.ibm.it.rome.slm.cli.tshellextension.commands.ImpCat;
import com.ibm.it.rome.slm.cli.tshellextension.commands.Info;
import com.ibm.it.rome.slm.cli.tshellextension.commands.Logreload;
import com.ibm.it.rome.slm.pooler.SlmPoolerFactory;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The server side of the command-line interface (CLI, CLIParser): serves
 * <server>/cliservice?<command>=&<parameters> (dbpasswd's passwords in the body of a form POST,
 * read as the query's parameters are), runs the command shell's command of the same job
 * in this server and answers with what the command printed (UTF-8 text). A command that this
 * server has no command for is answered with the bad-command message.
 */
public class CLIServlet extends HttpServlet {

	/** Commands print on System.out, which is taken over while one runs. */
	private static final Object LOCK = new Object();

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		boolean runtime = SlmSystem.getInstance().isRuntime();
		int componentId = runtime ? 1 : 0;
		String bundle = runtime ? "runtimeCommands" : "adminCommands";
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		synchronized (LOCK) {
			PrintStream system = System.out;
			System.setOut(new PrintStream(out, true, "UTF-8"));
			try {
				CmdMessagePrinter.setMessageBundle(bundle);
				run(request, componentId, bundle);
			} catch (Exception e) {
				System.out.println(CmdMessagePrinter.getMessageString("internalerror"));
			} finally {
				System.setOut(system);
			}
		}
		response.setContentType("text/plain; charset=UTF-8");
		response.getOutputStream().write(out.toByteArray());
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
		doGet(request, response);
	}

	private void run(HttpServletRequest request, int componentId, String bundle) throws Exception {
		if (request.getParameter("info") != null) {
			new Info(componentId, bundle).run();
		} else if (request.getParameter("dbpasswd") != null) {
			String newPassword = request.getParameter("newpwd");
			ResourceBundle messages = ResourceBundle.getBundle(bundle);
			if (newPassword == null || !newPassword.equals(request.getParameter("newpwdcfm"))) {
				System.out.println(messages.getString("confirmPasswordError"));
			} else if (!String.valueOf(request.getParameter("oldpwd")).equals(dbPassword())) {
				System.out.println(messages.getString("dbpasswd.error"));
			} else {
				new DBPasswd(new String[] {newPassword}, componentId, bundle).run();
			}
		} else if (request.getParameter("log2xml") != null) {
			Log2Xml log2Xml = new Log2Xml(CliConfig.getInstance(componentId == 1 ? "runtime" : "admin"));
			try {
				log2Xml.parseParameters("message".equals(request.getParameter("conversion"))
						? new String[] {"-m", request.getParameter("locale")} : new String[] {"-t"});
				log2Xml.execute();
			} catch (ServToolsException e) {
				System.out.println(CmdMessagePrinter.getMessageString(e.getMessageKey(), e.getArguments()));
			}
		} else if (request.getParameter("logreload") != null) {
			new Logreload(componentId, bundle, new String[] {"-p", Integer.toString(request.getLocalPort())}).run();
		} else if (request.getParameter("impcat") != null) {
			new ImpCat(componentId, bundle, request.getParameter("inpFile")).run();
		} else {
			System.out.println(CmdMessagePrinter.getMessageString("help.badcmd"));
		}
	}

	/** The database password this server keeps (passwd.properties), in clear. */
	private static String dbPassword() throws Exception {
		EncryptionAlgorithm.init(Boolean.valueOf(SlmSystem.getInstance().getProperty("fipsEnabled")).booleanValue());
		return SlmPoolerFactory.readDbPassword();
	}
}
