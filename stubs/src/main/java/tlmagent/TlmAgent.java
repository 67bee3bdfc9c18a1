// Stand-in for the native licence agent (a program of the maker that cannot be had). It answers the toolkit's TCP channel (006's
// TcpipChannel: requests, releases, checks and the query of the application-server paths) on a port of this machine that it writes
// into the agent's config file (tcpip_port, with its agentid), and hands the licence requests, checks and releases on to the runtime server's agent
// services (the SCP services 2 plug-in, 3 catalog, 4 request, 5 check, 6 release), so the answers are the runtime's. A request names
// a file of the catalog that the runtime gives the agent's platform; a name the catalog lacks, or a request the runtime refuses, is
// refused (no valid licence).
// Arguments: the runtime's service URL, the organization, the agent id, the division, the platform, the config file
// (default /etc/tlmagent.ini). The application-server paths it reports: its process id (the application-server agent it starts gets it as
// itlm.agent.pid), then system property tlmagent.was.paths (a comma list); the
// toolkit's check period: tlmagent.check.period (seconds, default 30). It prints each request, check and release.
package tlmagent;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TlmAgent implements Runnable {
    private static final byte[] HEADER = {'I', 'T', 'L', 'M', 2, 1};
    private static final int PERIOD = Integer.getInteger("tlmagent.check.period", 30); // seconds between the toolkit's checks
    private final String service;
    private final String organization;
    private final String agentId;
    private final ServerSocket server;
    private final Map<String, String> components = new HashMap<String, String>(); // file name => component id
    private final Map<Long, String> granted = new HashMap<Long, String>();          // transaction => component id

    public TlmAgent(String service, String organization, String agentId, String division, String platform, File config) throws IOException {
        this.service = service;
        this.organization = organization;
        this.agentId = agentId;
        String host = InetAddress.getLocalHost().getHostName();
        String plugged = send("2", "7.5", host, "127.0.0.1", platform, "1.0", "0", "1", division, host, "hash" + host, "x86", "model",
                "type", "maker", "0", "0", "0", "false");
        // the runtime's plug-in service accepts an agent it knows (0) or a new one (1); any other code is a refusal
        if (!plugged.contains("<response:0,0,") && !plugged.contains("<response:0,1,"))
            throw new IOException("the runtime refused the agent: " + plugged.trim());
        // the catalog: <files> rows name|size|type|scope|value|ES|components; any code but 0 (-506: not ready) is a refusal
        String catalog = send("3", "0");
        if (!catalog.contains("<response:0,0,"))
            throw new IOException("the runtime refused the catalog: " + catalog.trim());
        boolean files = false;
        for (String line : catalog.split("\r\n")) {
            if (line.equals("<files>") || line.equals("</files>"))
                files = line.equals("<files>");
            else if (files) {
                String[] f = line.split("\\|");
                components.put(f[0], f[f.length - 1].split(",")[0]);
            }
        }
        server = new ServerSocket(0, 50, InetAddress.getByName(null));
        try (FileWriter w = new FileWriter(config)) {
            w.write("tcpip_port=" + server.getLocalPort() + "\nagentid=" + agentId + "\n");
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 5) {
            System.out.println("usage: TlmAgent <runtime service URL> <organization> <agent id> <division> <platform> [config file]");
            System.exit(2);
        }
        TlmAgent agent = new TlmAgent(args[0], args[1], args[2], args[3], args[4], new File(args.length > 5 ? args[5] : "/etc/tlmagent.ini"));
        System.out.println("agent " + ProcessHandle.current().pid() + " listening on port " + agent.server.getLocalPort() + ", " + agent.components.size() + " catalog files");
        agent.run();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void run() {
        while (!server.isClosed()) {
            try (Socket s = server.accept()) {
                answer(new DataInputStream(s.getInputStream()), s.getOutputStream());
            } catch (IOException e) {
                if (!server.isClosed())
                    System.err.println("agent: " + e);
            }
        }
    }

    public void close() throws IOException {
        server.close();
    }

    private void answer(DataInputStream in, OutputStream out) throws IOException {
        byte[] header = new byte[8];
        in.readFully(header);
        int code = header[6];
        ByteBuffer a;
        if (code == 1) { // request: file name, user, must grant
            byte[] name = new byte[800];
            in.readFully(name);
            in.readFully(new byte[224]);
            String file = new String(name, StandardCharsets.UTF_8).replaceAll("\0.*", "");
            long transaction = request(file);
            System.out.println("request " + file + ": " + (transaction > 0 ? "granted " + transaction : "refused"));
            a = answer(2, 20);
            a.putInt(transaction > 0 ? 0 : 1).putInt(transaction > 0 ? 0 : transaction == 0 ? 65544 : 65546).putLong(Math.max(transaction, 0)).putInt(PERIOD);
        } else if (code == 3) { // release: handle
            long handle = in.readLong();
            String component = granted.remove(handle);
            boolean done = component != null && send("6", "" + handle, component).contains("<response:0,0,");
            System.out.println("release " + handle + ": " + (done ? "done" : "refused"));
            a = answer(4, 8);
            a.putInt(done ? 0 : 1).putInt(done ? 0 : 65544);
        } else if (code == 5) { // check: number, handles; one byte each, nonzero when valid
            int n = in.readInt();
            List<String> rows = new ArrayList<String>();
            long[] handles = new long[n];
            rows.add("300");
            rows.add("<tocheck>");
            for (int i = 0; i < n; i++) {
                handles[i] = in.readLong();
                rows.add(handles[i] + "|" + granted.getOrDefault(handles[i], "0") + "|0");
            }
            rows.add("</tocheck>");
            String checked = send("5", rows.toArray(new String[0]));
            a = answer(6, 16 + n);
            a.putInt(0).putInt(0).putInt(PERIOD).putInt(n);
            for (int i = 0; i < n; i++) {
                boolean valid = granted.containsKey(handles[i]) && checked.contains("\r\n" + handles[i] + "|0|");
                System.out.println("check " + handles[i] + ": " + (valid ? "valid" : "not valid"));
                a.put((byte) (valid ? 1 : 0));
            }
        } else if (code == 7) { // the application-server paths, each ending with a zero byte
            String paths = System.getProperty("tlmagent.was.paths", "");
            String[] p = (ProcessHandle.current().pid() + (paths.isEmpty() ? "" : "," + paths)).split(",");
            byte[] data = (String.join("\0", p) + "\0").getBytes(StandardCharsets.UTF_8);
            a = answer(8, 16 + data.length);
            a.putInt(0).putInt(0).putInt(data.length).putInt(p.length).put(data);
        } else
            throw new IOException("unknown request " + code);
        out.write(a.array());
        out.flush();
    }

    private static ByteBuffer answer(int code, int size) {
        ByteBuffer a = ByteBuffer.allocate(8 + size);
        a.put(HEADER).put((byte) code).put((byte) 0);
        return a;
    }

    /** The runtime's transaction for the file's component; 0 when refused, -1 when the runtime can't be reached. */
    private long request(String file) {
        String component = components.get(file);
        if (component == null)
            return 0;
        String[] lines;
        try {
            lines = send("4", System.getProperty("user.name"), "group", "0", "0", "300", "host" + agentId, "node" + agentId, "1024", "1",
                    "1", component, "0", "0", "0", "0", "0", "0", "0", "false").split("\r\n");
        } catch (IOException e) {
            return -1;
        }
        if (lines.length < 6 || !lines[5].startsWith("<response:0,0,"))
            return 0;
        long transaction = Long.parseLong(lines[2]);
        granted.put(transaction, component);
        return transaction;
    }

    /** An agent's request to the runtime's service: the common lines, the service's, the end of request; the answer's body. */
    private String send(String code, String... lines) throws IOException {
        StringBuilder body = new StringBuilder(System.currentTimeMillis() + "\r\n" + organization + "\r\n" + agentId + "\r\n");
        for (String line : lines)
            body.append(line).append("\r\n");
        body.append("<request:ok>\r\n");
        HttpURLConnection c = (HttpURLConnection) new URL(service).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("SubjectType", "SLMAgent");
        c.setRequestProperty("SubjectID", "agent" + agentId);
        c.setRequestProperty("content-type", "text/plain");
        c.setRequestProperty("SCPVersion", "2.2");
        c.setRequestProperty("Service", code);
        c.setRequestProperty("RequestID", "agent" + agentId + "-" + System.nanoTime());
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
