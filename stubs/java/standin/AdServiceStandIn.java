/*
 * One handler picks each reply by path suffix: .php paths get products.json, .asmx paths get a
 * SOAP reply built from the parsed request, and all other paths get placeholder.png; any exception
 * becomes a SOAP Fault with status 500, and click counts live only in memory.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the house-ad and promo services, which can't be had: one HTTP server on this
 * machine that answers the product list (products.json), any image path (placeholder.png), the
 * SOAP package list (packages.txt less the caller's own package) and the SOAP click counter, from
 * the data files in stubs/data. The app reaches it through the JVM's http.proxyHost/proxyPort.
 * Run as a program: java standin.AdServiceStandIn [port] [data folder].
 */
public class AdServiceStandIn {
    static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    final HttpServer server;
    final File dataDir;
    final Map<String, Integer> clicks = new ConcurrentHashMap<String, Integer>();

    public AdServiceStandIn(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Clicks counted so far for packageTo. */
    public int clicks(String packageTo) {
        return clicks.getOrDefault(packageTo, 0);
    }

    public void stop() {
        server.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.endsWith(".php")) {
                reply(exchange, 200, "application/json", Files.readAllBytes(new File(dataDir, "products.json").toPath()));
            } else if (path.endsWith(".asmx")) {
                reply(exchange, 200, "text/xml; charset=utf-8", soap(exchange).getBytes(StandardCharsets.UTF_8));
            } else {
                reply(exchange, 200, "image/png", Files.readAllBytes(new File(dataDir, "placeholder.png").toPath()));
            }
        } catch (Exception e) {
            String fault = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + e
                    + "</faultstring></soap:Fault>";
            reply(exchange, 500, "text/xml; charset=utf-8", envelope(fault).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Answers get_app_package_list and clickcount_bypackagename in the .NET style. */
    String soap(HttpExchange exchange) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document request = factory.newDocumentBuilder().parse(exchange.getRequestBody());
        Element method = firstElement(request.getElementsByTagNameNS(SOAP_ENV, "Body").item(0).getChildNodes());
        String name = method.getLocalName();
        StringBuilder result = new StringBuilder();
        if (name.equals("get_app_package_list")) {
            String caller = text(request, "apppackagename");
            for (String line : Files.readAllLines(new File(dataDir, "packages.txt").toPath()))
                if (!line.trim().isEmpty() && !line.trim().equals(caller))
                    result.append("<string>").append(line.trim()).append("</string>");
        } else if (name.equals("clickcount_bypackagename")) {
            String to = text(request, "packageto");
            int count = clicks.merge(to, 1, Integer::sum);
            System.out.println("click: " + text(request, "packagefrom") + " -> " + to + " (" + text(request, "type")
                    + "), count " + count);
            result.append(count);
        } else {
            throw new IllegalArgumentException("unknown method " + name);
        }
        return envelope("<" + name + "Response xmlns=\"" + method.getNamespaceURI() + "\"><" + name + "Result>" + result
                + "</" + name + "Result></" + name + "Response>");
    }

    static Element firstElement(NodeList nodes) {
        for (int i = 0; i < nodes.getLength(); i++)
            if (nodes.item(i) instanceof Element)
                return (Element) nodes.item(i);
        throw new IllegalArgumentException("empty SOAP Body");
    }

    static String text(Document document, String name) {
        NodeList nodes = document.getElementsByTagNameNS("*", name);
        return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent();
    }

    static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP_ENV + "\"><soap:Body>"
                + body + "</soap:Body></soap:Envelope>";
    }

    static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        AdServiceStandIn server = new AdServiceStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                new File(args.length > 1 ? args[1] : "stubs/data"));
        System.out.println("Ad and promo service stand-in on 127.0.0.1:" + server.port()
                + "; point http.proxyHost/http.proxyPort here");
    }
}
