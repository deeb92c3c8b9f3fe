/*
 * Stand-in for the merchant server (https://app.merchant-service.example/), which can't be had here.
 * JDK only: HTTPS on 127.0.0.1:443 with the certificate that aar.sh makes (target/server.p12). It answers
 * the app's login and update check from the data file beside it (stubs/server/merchants.properties).
 */
package merchantserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public class MerchantServer {
    private static final char[] STORE_PASSWORD = "changeit".toCharArray();
    /** The key and IV of the app's utils.Des3Util, which encodes passWord. */
    private static final String SECRET_KEY = "kafushua@merchant#2026$$";
    private static final String IV = "01234567";

    public final Properties data = new Properties();
    private HttpsServer server;

    public MerchantServer() throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/server/merchants.properties"), UTF_8)) {
            data.load(reader);
        }
    }

    public void start() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("target/server.p12")) {
            keyStore.load(in, STORE_PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, STORE_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/merController/loginMerUser.action", exchange -> reply(exchange, login(params(exchange))));
        server.createContext("/appstore/info.action", exchange -> reply(exchange, appInfo(params(exchange))));
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private String login(Map<String, String> params) {
        String phone = params.get("phone");
        String password = data.getProperty("phone." + phone);
        if (password == null) {
            return "{\"code\":\"0001\",\"msg\":\"该手机号未注册\"}";
        }
        if (!password.equals(decode(params.get("passWord")))) {
            return "{\"code\":\"0002\",\"msg\":\"密码错误\"}";
        }
        StringBuilder merchants = new StringBuilder();
        for (String merchant : data.getProperty("merchants." + phone, "").split(",")) {
            String[] nameNumber = merchant.split(":");
            if (nameNumber.length == 2) {
                merchants.append(merchants.length() == 0 ? "" : ",").append("{\"mercName\":").append(quote(nameNumber[0]))
                        .append(",\"mercNum\":").append(quote(nameNumber[1])).append('}');
            }
        }
        return "{\"code\":\"0000\",\"msg\":\"登录成功\",\"response\":[" + merchants + "]}";
    }

    /** The published Android app (type 2). */
    private String appInfo(Map<String, String> params) {
        if (!"2".equals(params.get("type"))) {
            return "{\"code\":\"0001\",\"msg\":\"未知的应用类型\"}";
        }
        return "{\"code\":\"0000\",\"msg\":\"成功\",\"response\":{\"app\":{\"versionCode\":" + Integer.parseInt(data.getProperty("app.versionCode"))
                + ",\"versionName\":" + quote(data.getProperty("app.versionName")) + ",\"content\":" + quote(data.getProperty("app.content"))
                + ",\"flag\":" + quote(data.getProperty("app.flag")) + ",\"url\":" + quote(data.getProperty("app.url")) + "}}}";
    }

    /** The password that utils.Des3Util encoded, or null when it is not such a text. */
    private static String decode(String passWord) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(SECRET_KEY.getBytes(UTF_8))),
                    new IvParameterSpec(IV.getBytes(UTF_8)));
            return new String(cipher.doFinal(Base64.getDecoder().decode(passWord)), UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    /** The fields of a multipart or a url-encoded form body. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Map<String, String> params = new HashMap<>();
        int boundary = type.indexOf("boundary=");
        if (boundary >= 0) {
            for (String part : body.split("--" + type.substring(boundary + 9))) {
                int name = part.indexOf("name=\"");
                int value = part.indexOf("\r\n\r\n");
                if (name >= 0 && value >= 0) {
                    params.put(part.substring(name + 6, part.indexOf('"', name + 6)), part.substring(value + 4, part.length() - 2));
                }
            }
        } else {
            for (String pair : body.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, equals), UTF_8), URLDecoder.decode(pair.substring(equals + 1), UTF_8));
                }
            }
        }
        return params;
    }

    private static void reply(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
