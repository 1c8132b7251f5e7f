/*
 * Serves canned replies on loopback. start builds the server once, on the port given by the
 * http.proxyPort property; if that property is unset, it throws a NullPointerException. stop
 * releases the server so start can bind again. handle picks a reply by exact path.
 */
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Scanner;

/**
 * 替身（stubs/）：应用的网络服务 http://service.example/ 在这里连不上。它在本机回环地址的
 * http.proxyPort 端口上监听（JVM 的代理设置把应用的请求送到这里），只回答启动页要的三个地址，
 * 其余一律 404。启动图是广告服务，这里给一张占位图。
 */
public class WebServiceStub {
    /** 配置里的 show，由测试或启动命令设置 */
    public static volatile int show = 1;
    /** false 时配置按原样发送，不做服务器的 Base64 编码 */
    public static volatile boolean encoded = true;
    /** 最近一次 PostFile.php 收到的表单（versionName、apppackage） */
    public static volatile String lastForm;
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")), 0);
            server.createContext("/", WebServiceStub::handle);
            server.start();
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        if ("POST".equals(exchange.getRequestMethod()) && "/nceenglishapp/PostFile.php".equals(path)) {
            lastForm = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next();
            byte[] json = ("{\"show\": " + show + "}").getBytes(StandardCharsets.UTF_8);
            body = encoded ? Base64.getEncoder().encode(json) : json;
        } else if ("/oraltalentapp/launcher.jpg".equals(path)) {
            body = Files.readAllBytes(Paths.get("stubs/server/stub/launcher.png"));
        } else if ("/oraltalentapp/h5/".equals(path)) {
            body = "<html><body><h3>活动页</h3></body></html>".getBytes(StandardCharsets.UTF_8);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
