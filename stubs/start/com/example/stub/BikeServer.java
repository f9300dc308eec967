// Stand-in for the bike server that commands bike locks: answers the app's .action forms from in-memory members and bikes.
package com.example.stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;

/**
 * Answers the app's .action forms from in-memory members and bikes, which the constructor loads
 * from stubs/start/bikes.csv, on a loopback port picked at start. start() sets that port as the
 * JVM's http proxy, so http requests that follow the proxy settings reach it whatever host they
 * name. handle() decodes the form body and answers by the path without ".action", wrapping the
 * result under a "data" key; an unknown form gives 404, and other paths return a stored avatar PNG
 * or 404. Tests seed state through member, bike, avatar and fail. With fail, a form answers data
 * null with 200, or, when cut, declares one byte more than it sends. Each public method that
 * touches the maps is synchronized on the instance.
 */
public class BikeServer implements HttpHandler {
    private final HttpServer server;
    private final Map<String, Map<String, String>> byPhone = new HashMap<>();
    private final Map<String, Map<String, String>> byId = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    // bikeNO -> {bikeNO, lat, lng}; bikeNO -> status
    private final Map<String, Map<String, String>> bikes = new LinkedHashMap<>();
    private final Map<String, String> states = new HashMap<>();
    // path -> PNG bytes of a member's avatar
    private final Map<String, byte[]> avatars = new HashMap<>();
    // forms answered with an error that carries no data (false), or cut off midway (true)
    private final Map<String, Boolean> failing = new HashMap<>();

    private BikeServer() throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs/start/bikes.csv"), StandardCharsets.UTF_8)) {
            String[] b = line.split(",");
            if (b.length == 4 && !b[0].equals("bikeNO")) {
                Map<String, String> bike = new LinkedHashMap<>();
                bike.put("bikeNO", b[0]);
                bike.put("lat", b[1]);
                bike.put("lng", b[2]);
                bikes.put(b[0], bike);
                states.put(b[0], b[3]);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
    }

    public static BikeServer start() {
        try {
            BikeServer s = new BikeServer();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(s.server.getAddress().getPort()));
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized String code(String phone) {
        return codes.get(phone);
    }

    public synchronized void member(String phone, String key, String value) {
        member(phone).put(key, value);
    }

    public synchronized void bike(String bikeNo, String status) {
        states.put(bikeNo, status);
    }

    public synchronized void avatar(String phone, byte[] png) {
        Map<String, String> m = member(phone);
        m.put("url", "avatar/" + m.get("memberID") + ".png");
        avatars.put(m.get("url"), png);
    }

    public synchronized void fail(String action, boolean cut) {
        failing.put(action, cut);
    }

    private Map<String, String> member(String phone) {
        Map<String, String> m = byPhone.get(phone);
        if (m == null) {
            m = blank(String.valueOf(100001 + byId.size()), phone);
            byPhone.put(phone, m);
            byId.put(m.get("memberID"), m);
        }
        return m;
    }

    // 新会员：押金 "0"
    private static Map<String, String> blank(String id, String phone) {
        Map<String, String> m = new HashMap<>();
        String[] kv = {"memberID", id, "phone", phone, "user_status", "1", "deposit", "0", "money", "0", "name", "", "url", ""};
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!path.endsWith(".action")) {
            byte[] png = avatars.get(path.substring(1));
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(png == null ? 404 : 200, png == null ? -1 : png.length);
            if (png != null) {
                ex.getResponseBody().write(png);
            }
            ex.close();
            return;
        }
        Map<String, String> f = new HashMap<>();
        Scanner sc = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
        for (String p : (sc.hasNext() ? sc.next() : "").split("&")) {
            String[] kv = p.split("=", 2);
            if (kv.length == 2) {
                f.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        String name = path.substring(1, path.length() - ".action".length());
        Boolean cut = failing.get(name);
        Map<String, Object> d = cut != null ? null : answer(name, f);
        byte[] out = new Gson().toJson(Collections.singletonMap("data", d)).getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(d == null && cut == null ? 404 : 200, out.length + (Boolean.TRUE.equals(cut) ? 1 : 0));
        ex.getResponseBody().write(out);
        ex.close();
    }

    private Map<String, Object> answer(String name, Map<String, String> f) {
        Map<String, Object> d = new LinkedHashMap<>();
        Map<String, String> m = byId.get(f.get("memberID"));
        String no = f.containsKey("bikeNo") ? f.get("bikeNo") : f.get("bikeNO");
        String bike = states.containsKey(no) ? states.get(no) : "N";
        String s = null;
        switch (name) {
            case "findDictionaries_table":
                d.put("judge", "1");
                d.put("money", "1");
                break;
            case "sendMessage":
                codes.put(f.get("phone"), String.format("%04d", new Random().nextInt(10000)));
                s = "Y";
                break;
            case "member/login":
                String code = codes.get(f.get("phone"));
                if (code == null || !code.equals(f.get("code"))) {
                    s = "N";
                    break;
                }
                codes.remove(f.get("phone"));
                m = member(f.get("phone"));
                m.put("device", f.get("phoneID"));
                copy(d, m, "memberID", "user_status", "phone", "deposit");
                break;
            case "SSO":
                s = m != null && f.get("phoneID").equals(m.get("device")) ? "Y" : "N";
                break;
            case "HomePage":
                copy(d, m != null ? m : blank("", ""), "deposit", "name", "money", "url");
                break;
            case "MyStatus":
                s = m != null && m.containsKey("ride") ? "R" : "N";
                break;
            case "findH5":
                d.put("url", "http://www.app-server.example/h5/" + f.get("str") + ".html");
                break;
            case "findPoint":
                double lat = Double.parseDouble(f.get("lat")), lng = Double.parseDouble(f.get("lng"));
                List<Map<String, String>> list = new ArrayList<>();
                for (Map<String, String> b : bikes.values()) {
                    // 1000 米内的空闲车
                    double dy = (Double.parseDouble(b.get("lat")) - lat) * 111195;
                    double dx = (Double.parseDouble(b.get("lng")) - lng) * 111195 * Math.cos(Math.toRadians(lat));
                    if (states.get(b.get("bikeNO")).equals("O") && Math.hypot(dx, dy) <= 1000) {
                        list.add(b);
                    }
                }
                d.put("bike", list);
                break;
            case "BikeStatus":
                s = bike;
                break;
            case "Appointment":
                s = bike;
                if (bike.equals("O")) {
                    states.put(no, s = "Y");
                    d.put("newtime", String.valueOf(System.currentTimeMillis() / 1000));
                    d.put("time", d.get("newtime"));
                }
                break;
            case "CancelBooking":
                s = bike;
                if (bike.equals("Y")) {
                    states.put(no, s = "O");
                }
                break;
            case "findBeep":
                s = "Y";
                break;
            case "reqOrderquery":
                s = bike.equals("R") ? "using" : bike.equals("Y") ? "appointment" : "sleeping";
                if (!states.containsKey(no)) {
                    s = "ERROR";
                } else if (bike.equals("O")) {
                    states.put(no, "R");
                    if (m != null) {
                        m.put("ride", no);
                    }
                    s = "SUCCESS";
                }
                break;
            default:
                return null;
        }
        if (s != null) {
            d.put("status", s);
        }
        return d;
    }

    private static void copy(Map<String, Object> d, Map<String, String> m, String... keys) {
        for (String k : keys) {
            d.put(k, m.get(k));
        }
    }
}
