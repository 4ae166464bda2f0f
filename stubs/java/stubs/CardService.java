/*
 * Stand-in for the card service's open API, for running and testing without it: a small HTTPS
 * server on localhost that serves a folder of cards. Each card is a .vcf file, with a .properties
 * file of the same name beside it (creator_name, create_time, upload_time in ms, tags, note).
 * Run: CardService <folder> <port> <app_secret>.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class CardService {

    // The self-signed certificate for localhost that the server shows.
    private static final String KEYSTORE = "stubs/localhost.p12";

    private static final char[] PASSWORD = "changeit".toCharArray();

    public static void main(String[] args) throws Exception {
        start(new File(args[0]), Integer.parseInt(args[1]), args[2]);
        System.out.println("card service stand-in on https://localhost:" + args[1] + "/");
    }

    public static HttpsServer start(File folder, int port, String appSecret) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(KEYSTORE)) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            try {
                answer(exchange, folder, appSecret);
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, e.toString());
            }
        });
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, File folder, String appSecret) throws Exception {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        if (!appSecret.equals(query.get("app_secret"))) {
            send(exchange, 403, "wrong app_secret");
            return;
        }
        String action = exchange.getRequestURI().getPath().substring(1);
        if (action.equals("get_card_list") || action.equals("get_updated_card_list")) {
            JSONArray list = new JSONArray();
            String[] names = folder.list((dir, name) -> name.endsWith(".vcf"));
            Arrays.sort(names);
            for (String name : names) {
                if (action.equals("get_card_list") || Long.parseLong(info(folder, name).getProperty("upload_time"))
                        >= Long.parseLong(query.get("start_time"))) {
                    list.put(name);
                }
            }
            send(exchange, 200, new JSONObject().put("file_list", list).toString());
            return;
        }
        String name = query.getOrDefault("file_name", "");
        File vcf = new File(folder, name);
        if (!name.endsWith(".vcf") || !vcf.isFile()) {
            send(exchange, 404, "no such card");
            return;
        }
        Properties info = info(folder, name);
        JSONObject json = new JSONObject();
        if (action.equals("get_card_info")) {
            json.put("vcard_info", new String(Files.readAllBytes(vcf.toPath()), StandardCharsets.UTF_8))
                    .put("creator_name", info.getProperty("creator_name", ""))
                    .put("create_time", info.getProperty("create_time"))
                    .put("upload_time", info.getProperty("upload_time"));
        } else if (action.equals("get_card_tag")) {
            json.put("tags", new JSONArray(info.getProperty("tags", "").split(",")));
        } else if (action.equals("get_card_note")) {
            json.put("note", info.getProperty("note", ""));
        } else {
            send(exchange, 404, "no such action");
            return;
        }
        send(exchange, 200, json.toString());
    }

    // The card's .properties file; times not given there are the .vcf file's.
    private static Properties info(File folder, String name) throws Exception {
        Properties info = new Properties();
        File file = new File(folder, name.replaceAll("\\.vcf$", ".properties"));
        if (file.isFile()) {
            try (FileReader in = new FileReader(file, StandardCharsets.UTF_8)) {
                info.load(in);
            }
        }
        String modified = String.valueOf(new File(folder, name).lastModified());
        info.putIfAbsent("create_time", modified);
        info.putIfAbsent("upload_time", modified);
        return info;
    }

    private static void send(HttpExchange exchange, int code, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
