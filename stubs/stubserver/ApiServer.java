/*
 * Stand-in for the channel's backend (HTTPRequest.SERVICE_URL), which can't be had here. It answers
 * the app's form POSTs to <base URL><method name> on 127.0.0.1 with {status, message, error_status,
 * response}. The content comes from stubs/stubserver/catalogue.json, the country table from the
 * app's src/main/assets/country.json (both read relative to the working directory, the project's).
 * Users are held in memory; the SMS with their six-digit code is printed to standard output.
 * Run from the project directory: java -cp <classes>:<android-all jar> stubserver.ApiServer [port]
 * (0 or none = any free port), then point the app at it with -Dservice.url=http://127.0.0.1:<port>/
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer {

    private static HttpServer server;
    private static JSONObject catalogue;
    private static final Map<String, JSONObject> countries = new HashMap<>();
    // Users by mobile number
    private static final Map<String, User> users = new HashMap<>();
    private static final Random random = new Random();
    private static int lastUserId;

    private static class User {
        String id, key, name, email, mobile, country, code, password;
        boolean verified, mayResetPassword;

        JSONObject details() throws JSONException {
            JSONObject country = countries.containsKey(this.country) ? countries.get(this.country) : new JSONObject();
            return new JSONObject().put("userId", id).put("userKey", key).put("userName", name)
                    .put("userEmail", email).put("userMobile", mobile).put("userCountryId", this.country)
                    .put("userCountryCode", country.optString("countryCode"))
                    .put("userCountry", country.optString("countryName"));
        }
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("API server on http://127.0.0.1:" + port + "/");
    }

    /** Starts the server on the loopback port (0 = any free one) and returns the port. */
    public static int start(int port) throws IOException {
        try {
            catalogue = new JSONObject(read("stubs/stubserver/catalogue.json"));
            JSONArray list = new JSONArray(read("src/main/assets/country.json"));
            for (int i = 0; i < list.length(); i++)
                countries.put(list.getJSONObject(i).getString("countryId"), list.getJSONObject(i));
        } catch (JSONException e) {
            throw new IOException(e);
        }
        users.clear();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", ApiServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static void stop() {
        server.stop(0);
    }

    private static String read(String path) throws IOException {
        return new String(Files.readAllBytes(Paths.get(path)), "UTF-8");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = new HashMap<>();
        Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
        for (String pair : (body.hasNext() ? body.next() : "").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        JSONObject reply;
        try {
            reply = answer(path.substring(path.lastIndexOf('/') + 1), form);
            if (reply == null)
                reply = new JSONObject().put("status", false).put("message", "Unknown method " + path);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] bytes = reply.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.has("response") ? 200 : 404, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static JSONObject reply(boolean status, String message, int errorStatus, JSONObject response) throws JSONException {
        return new JSONObject().put("status", status).put("message", message).put("error_status", errorStatus)
                .put("response", response);
    }

    private static JSONObject fail(String message) throws JSONException {
        return reply(false, message, 0, new JSONObject());
    }

    /** The catalogue's line-up once per day in its "days" (offsets from today), with that date. */
    private static JSONArray dated(String listKey, String dateKey) throws JSONException {
        JSONObject lineUp = catalogue.getJSONObject(listKey);
        JSONArray days = lineUp.getJSONArray("days"), dated = new JSONArray();
        for (int i = 0; i < days.length(); i++)
            dated.put(new JSONObject().put(dateKey, LocalDate.now().plusDays(days.getInt(i)).toString())
                    .put(listKey, lineUp.getJSONArray(listKey)));
        return dated;
    }

    private static User byIdAndKey(Map<String, String> form) {
        for (User user : users.values())
            if (user.id.equals(form.get("userId")) && user.key.equals(form.get("userKey")))
                return user;
        return null;
    }

    private static void sendCode(User user) {
        user.code = String.format("%06d", random.nextInt(1000000));
        System.out.println("SMS to " + user.mobile + ": your Sample TV verification code is " + user.code);
    }

    private static JSONObject answer(String method, Map<String, String> form) throws JSONException {
        User user;
        switch (method) {
            case "getLiveTv":
                JSONObject live = new JSONObject(catalogue.getJSONObject("channel").toString());
                live.put("left_menu", catalogue.get("left_menu")).put("catchups", dated("catchups", "catch_date"))
                        .put("tv_shows", catalogue.get("tv_shows")).put("schedules", dated("schedules", "schedule_date"))
                        .put("banners", catalogue.get("banners"));
                return reply(true, "Live TV", 0, live);
            case "getMovie":
                return reply(true, "Movies", 0, new JSONObject().put("movie", catalogue.get("movie")));
            case "getRadio":
                return reply(true, "Radio stations", 0, new JSONObject().put("radio", catalogue.get("radio")));
            case "getCharityComity":
                return reply(true, "Charity and comity", 0, new JSONObject().put("charity", catalogue.get("charity"))
                        .put("comity", catalogue.get("comity")));
            case "getPoweredBy":
                return reply(true, "Powered by", 0, catalogue.getJSONObject("powered_by"));
            case "UserRegister":
                user = users.get(form.get("userMobile"));
                if (user != null && user.verified)
                    return fail("This mobile number is already registered. Please log in.");
                user = new User();
                user.id = String.valueOf(++lastUserId);
                user.key = UUID.randomUUID().toString();
                user.name = form.get("userName");
                user.email = form.get("userEmail");
                user.mobile = form.get("userMobile");
                user.country = form.get("userCountry");
                users.put(user.mobile, user);
                sendCode(user);
                return reply(true, "A verification code has been sent to your number.", 0, user.details());
            case "NumberVerification":
                user = byIdAndKey(form);
                if (user == null || user.code == null || !user.code.equals(form.get("verificationCode")))
                    return fail("The verification code is not correct.");
                user.code = null;
                user.verified = true;
                return reply(true, "Your number is verified.", 0, user.details());
            case "UserLogin":
                user = users.get(form.get("userMobile"));
                if (user == null)
                    return fail("This mobile number is not registered. Please sign up.");
                sendCode(user);
                // A number never verified gets error_status 201: the app then asks for the code.
                if (!user.verified)
                    return reply(false, "Your number is not verified yet. Enter the code sent to it.", 201, user.details());
                return reply(true, "A verification code has been sent to your number.", 0, user.details());
            case "ReSendVerificationCode":
                user = byIdAndKey(form);
                if (user == null)
                    return fail("Unknown user.");
                sendCode(user);
                return reply(true, "A new verification code has been sent to your number.", 0, user.details());
            case "ForgetPassword":
                user = users.get(form.get("userMobile"));
                if (user == null)
                    return fail("This mobile number is not registered.");
                sendCode(user);
                user.mayResetPassword = false;
                return reply(true, "A code to reset your password has been sent to your number.", 201, user.details());
            case "VerifyForgetPasswordOTP":
                user = byIdAndKey(form);
                if (user == null || user.code == null || !user.code.equals(form.get("verificationCode")))
                    return fail("The code is not correct.");
                user.code = null;
                user.mayResetPassword = true;
                return reply(true, "Enter your new password.", 0, user.details());
            case "ResetNewPassword":
                user = byIdAndKey(form);
                if (user == null || !user.mayResetPassword)
                    return fail("Please enter the code sent to your number first.");
                user.password = form.get("password");
                user.mayResetPassword = false;
                return reply(true, "Your password has been changed.", 0, user.details());
            default:
                return null;
        }
    }
}
