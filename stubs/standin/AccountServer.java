// Stand-in for the SDK's account server (accountapi…sdk.example), which can't be had here. It runs
// on this machine (HTTPS on 127.0.0.1:443; a hosts file points the server names there) and answers
// the endpoints the SDK calls, in the SDK's reply form {"code":0,"msg":…,"data":{…}}: a code other
// than 0 is a refusal. An SMS it would send is printed instead.
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class AccountServer {
    public static final int AGE_LIMIT = 18;
    static final int IDENTITY_NONE = 0;
    static final int IDENTITY_ADULT = 1;
    static final int IDENTITY_MINOR = 2;

    private static AccountServer running;

    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();
    private final OrderServer orderServer = new OrderServer(this);

    static class Account {
        String accountId;
        String areaCode;
        String phone;
        String token;
        String identity;
        String thirdId;
    }

    /**
     * Starts the server once per process (the key store from -Dstandin.keystore, by default
     * target/standin.p12) and returns it.
     */
    public static synchronized AccountServer start() throws Exception {
        if (running == null) {
            AccountServer server = new AccountServer();
            server.listen(System.getProperty("standin.keystore", "target/standin.p12"));
            running = server;
        }
        return running;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("account and order server stand-ins on https://127.0.0.1:443 and http://127.0.0.1:80");
        Thread.currentThread().join();
    }

    private void listen(String keyStorePath) throws Exception {
        char[] password = "standin".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStorePath)) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keyManagers.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
        // The Google purchase check is plain HTTP.
        HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        plain.setExecutor(Executors.newCachedThreadPool());
        plain.createContext("/", this::handle);
        plain.start();
    }

    public OrderServer orders() {
        return orderServer;
    }

    /** The code this server last sent by SMS to the phone, as its owner would read it. */
    public String codeSentTo(String areaCode, String phone) {
        return smsCodes.get(areaCode + "-" + phone);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = readForm(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        String reply;
        try {
            // TapTap's check (…/third/login.php) shares its last segment with the token check.
            reply = answer(path.endsWith("/third/login.php") ? "third/login.php" : path.substring(path.lastIndexOf('/') + 1), form);
        } catch (RuntimeException e) {
            reply = reply(400, "bad request: " + e.getMessage(), null);
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String answer(String endpoint, Map<String, String> form) {
        switch (endpoint) {
            case "getSmsCode.php":
                return sendSmsCode(form.get("area_code"), form.get("phone"));
            case "checkSmsCode.php":
                return checkSmsCode(form);
            case "login.php":
                return checkToken(form);
            case "changePhone.php":
                return changePhone(form);
            case "antiapi.php":
                return realName(form);
            case "verifyIdToken.php":
                return googleLogin(form.get("openId"), form.get("idToken"));
            case "qq_login.php":
                return thirdLogin("qq:" + form.get("openid"), form.get("access_token"), form.get("openid"));
            case "wx_oath20.php":
                return thirdLogin("wx:" + weChatOpenId(form.get("authCode")), UUID.randomUUID().toString(), weChatOpenId(form.get("authCode")));
            case "third/login.php":
                return thirdLogin("taptap:" + form.get("openId"), form.get("token"), form.get("openId"));
            case "wx_login.php":
                return weChatAutoLogin(form.get("openid"));
            default:
                String order = orderServer.answer(endpoint, form);
                return order != null ? order : reply(404, "no such endpoint: " + endpoint, null);
        }
    }

    private String sendSmsCode(String areaCode, String phone) {
        if (phone == null || phone.isEmpty()) {
            return reply(1, "phone number missing", null);
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(areaCode + "-" + phone, code);
        System.out.println("[account server] SMS to +" + areaCode + " " + phone + ": your code is " + code);
        return reply(0, "ok", null);
    }

    /** A right code gives the account of that phone (made on its first login) and a new token. */
    private String checkSmsCode(Map<String, String> form) {
        String areaCode = form.get("area_code");
        String phone = form.get("phone");
        String expected = codeSentTo(areaCode, phone);
        if (expected == null || !expected.equals(form.get("code"))) {
            return reply(1, "wrong verification code", null);
        }
        smsCodes.remove(areaCode + "-" + phone);
        Account account = accountOfPhone(areaCode, phone);
        if (account == null) {
            account = new Account();
            account.accountId = String.valueOf(100000 + accounts.size() + 1);
            account.areaCode = areaCode;
            account.phone = phone;
            accounts.put(account.accountId, account);
        }
        account.token = UUID.randomUUID().toString();
        return reply(0, "ok", accountData(account));
    }

    private String checkToken(Map<String, String> form) {
        Account account = loggedIn(form.get("accountId"), form.get("token"));
        if (account == null) {
            return reply(1, "login expired, please log in again", null);
        }
        return reply(0, "ok", accountData(account));
    }

    /** The account whose current token this is, or null. */
    Account loggedIn(String accountId, String token) {
        Account account = accounts.get(String.valueOf(accountId));
        return account == null || account.token == null || !account.token.equals(token) ? null : account;
    }

    /** Binds the account to a new phone whose code is right, unless another account has it. */
    private String changePhone(Map<String, String> form) {
        Account account = loggedIn(form.get("accountId"), form.get("token"));
        if (account == null) {
            return reply(1, "login expired, please log in again", null);
        }
        String areaCode = form.get("area_code");
        String phone = form.get("phone");
        String expected = codeSentTo(areaCode, phone);
        if (expected == null || !expected.equals(form.get("code"))) {
            return reply(1, "wrong verification code", null);
        }
        Account owner = accountOfPhone(areaCode, phone);
        if (owner != null && owner != account) {
            return reply(2, "this phone number is bound to another account", null);
        }
        smsCodes.remove(areaCode + "-" + phone);
        account.areaCode = areaCode;
        account.phone = phone;
        return reply(0, "ok", accountData(account));
    }

    /**
     * A Google ID token (a JWT) names its user in its payload's "sub"; a token the account already
     * logged in with logs it in again. The token's signature is not checked here.
     */
    private String googleLogin(String openId, String idToken) {
        Account account = accountOfThird("google:" + openId);
        if (account != null && account.token.equals(idToken)) {
            return thirdReply(account, openId);
        }
        try {
            String[] parts = idToken.split("\\.");
            Map<?, ?> payload = gson.fromJson(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8), Map.class);
            if (!openId.equals(payload.get("sub"))) {
                return reply(1, "the ID token is not this user's", null);
            }
        } catch (RuntimeException e) {
            return reply(1, "invalid ID token", null);
        }
        return thirdLogin("google:" + openId, idToken, openId);
    }

    /** The account of a third-party user (made on its first login), logged in with token. */
    private String thirdLogin(String thirdId, String token, String openId) {
        if (token == null || token.isEmpty() || openId == null || openId.isEmpty()) {
            return reply(1, "the login is missing its token or open id", null);
        }
        Account account = accountOfThird(thirdId);
        if (account == null) {
            account = new Account();
            account.accountId = String.valueOf(100000 + accounts.size() + 1);
            account.thirdId = thirdId;
            accounts.put(account.accountId, account);
        }
        account.token = token;
        return thirdReply(account, openId);
    }

    private String weChatAutoLogin(String openId) {
        Account account = accountOfThird("wx:" + openId);
        if (account == null) {
            return reply(1, "unknown WeChat user", null);
        }
        return thirdReply(account, openId);
    }

    /** WeChat would turn the auth code into its user's open id; here the code stands for it. */
    private static String weChatOpenId(String authCode) {
        return authCode == null || authCode.isEmpty() ? null : "wx" + Integer.toHexString(authCode.hashCode());
    }

    private String thirdReply(Account account, String openId) {
        Map<String, Object> data = new HashMap<>();
        data.put("accountId", account.accountId);
        data.put("openId", openId);
        data.put("token", account.token);
        data.put("nickname", account.thirdId.substring(0, account.thirdId.indexOf(':')) + " user " + account.accountId);
        return reply(0, "ok", data);
    }

    private Account accountOfThird(String thirdId) {
        for (Account account : accounts.values()) {
            if (thirdId.equals(account.thirdId)) {
                return account;
            }
        }
        return null;
    }

    /** OPCTYPE 1 asks the account's real-name state; OPCTYPE 2 registers its identity. */
    private String realName(Map<String, String> form) {
        Account account = accounts.get(String.valueOf(form.get("accountId")));
        if (account == null) {
            return reply(1, "no such account", null);
        }
        if ("2".equals(form.get("OPCTYPE"))) {
            String identity = form.get("identity");
            if (form.get("name") == null || form.get("name").isEmpty() || identity == null
                    || !identity.matches("\\d{17}[\\dXx]") || birthDate(identity) == null) {
                return reply(105, "the name or identity number is not valid", null);
            }
            account.identity = identity;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("identityState", identityState(account.identity));
        return reply(0, "ok", data);
    }

    private static int identityState(String identity) {
        if (identity == null) {
            return IDENTITY_NONE;
        }
        return Period.between(birthDate(identity), LocalDate.now()).getYears() >= AGE_LIMIT ? IDENTITY_ADULT : IDENTITY_MINOR;
    }

    /** The birth date an identity number carries (its digits 7 to 14), or null. */
    private static LocalDate birthDate(String identity) {
        try {
            return LocalDate.parse(identity.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (RuntimeException e) {
            return null;
        }
    }

    Account accountOfPhone(String areaCode, String phone) {
        for (Account account : accounts.values()) {
            if (areaCode.equals(account.areaCode) && phone.equals(account.phone)) {
                return account;
            }
        }
        return null;
    }

    private static Map<String, Object> accountData(Account account) {
        Map<String, Object> data = new HashMap<>();
        data.put("accountId", account.accountId);
        data.put("token", account.token);
        data.put("area_code", account.areaCode);
        data.put("phone", account.phone);
        return data;
    }

    String toJson(Object value) {
        return gson.toJson(value);
    }

    String reply(int code, String msg, Object data) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        if (data != null) {
            reply.put("data", data);
        }
        return gson.toJson(reply);
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        in.transferTo(body);
        Map<String, String> form = new HashMap<>();
        for (String pair : body.toString(StandardCharsets.UTF_8).split("&")) {
            int split = pair.indexOf('=');
            if (split > 0) {
                form.put(URLDecoder.decode(pair.substring(0, split), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(split + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
