// Stand-in (stubs/) for the two servers the app talks to and that can't be had here: the FTP server
// at ftp.example that receives uploaded routes, and the report server that Elkuldo calls. Both
// listen on 127.0.0.1; the FTP side hands on to Apache FtpServer.
package servers;

import com.sun.net.httpserver.HttpServer;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;

public class Servers {

    /** Usage: Servers [ftpPort [reportPort [folder]]], by default 21, 8080 and ftp-home. */
    public static void main(String[] args) throws Exception {
        int ftpPort = args.length > 0 ? Integer.parseInt(args[0]) : 21;
        int reportPort = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        File folder = new File(args.length > 2 ? args[2] : "ftp-home");
        startFtp(ftpPort, folder);
        startReports(reportPort, new java.util.ArrayList<>());
        System.out.println("FTP on 127.0.0.1:" + ftpPort + " into " + folder.getAbsolutePath()
                + ", reports on 127.0.0.1:" + reportPort);
    }

    /** Accepts ftpuser / FTP_PASSWORD and keeps what it receives in folder (with its sss/). */
    public static FtpServer startFtp(int port, File folder) throws FtpException {
        new File(folder, "sss").mkdirs();
        FtpServerFactory factory = new FtpServerFactory();
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("127.0.0.1");
        listener.setPort(port);
        factory.addListener("default", listener.createListener());
        BaseUser user = new BaseUser();
        user.setName("ftpuser");
        user.setPassword("FTP_PASSWORD");
        user.setHomeDirectory(folder.getAbsolutePath());
        user.setAuthorities(List.of(new WritePermission()));
        factory.getUserManager().save(user);
        FtpServer server = factory.createServer();
        server.start();
        return server;
    }

    /** Prints each report (the request's query) and adds it to reports. */
    public static HttpServer startReports(int port, List<String> reports) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String report = exchange.getRequestURI().getRawQuery();
            System.out.println("report: " + report);
            reports.add(report);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        return server;
    }
}
