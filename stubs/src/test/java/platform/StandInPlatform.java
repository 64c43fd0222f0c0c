/*
 * Stand-in for the betting platform's servers, which cannot be had here: the REST API (under
 * /api/), the web API (under /web/), payment providers (under /pay/), the match feed (WebSocket
 * /feed, see StandInFeed), streams' provider descriptions (XML, under /stream/) and a file
 * download (under /files/), on okhttp's MockWebServer
 * bound to 127.0.0.1. It keeps its own state (clients, balances, tokens) and computes every answer
 * from the request and that state; an unknown path is 404. Tests start it on a free port and point
 * the app's bundled settings at it; main() runs it on PORT, the port those settings name.
 */
package platform;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class StandInPlatform extends Dispatcher {

    /** The port of a standalone run (the app's bundled settings name it). */
    public static final int PORT = 8090;

    /** A client account and its session. */
    public static final class Client {
        public final int id;
        public final String login;
        public String password;
        public double balance;
        public String currency = "AMD";
        /** Session token given at login. */
        public String token;
        /** Game token of the last game launch. */
        public String gameToken;
        /** Access token the token endpoint gave for the game token. */
        public String accessToken;
        public String email;
        public String phone;
        public String inn;
        public String birthDate;
        public String country;
        public String city;
        public String registeredCountry;
        public boolean emailVerified;
        /** 2 or 4 while the client must choose a new password (4: a new login as well). */
        public int syncStatus;
        /** Payment systems the client pays through an exchanger. */
        public final List<Integer> exchangerSystems = new ArrayList<>();
        /** Verification codes sent, by channel ("email", "phone"). */
        public final Map<String, String> codes = new ConcurrentHashMap<>();

        Client(int id, String login, String password, double balance) {
            this.id = id;
            this.login = login;
            this.password = password;
            this.balance = balance;
        }
    }

    /** The match feed under /feed. */
    public final StandInFeed feed = new StandInFeed();

    protected final ObjectMapper mapper = new ObjectMapper();
    private final MockWebServer server = new MockWebServer();
    private final AtomicInteger nextId = new AtomicInteger(1000);
    protected final Map<String, Client> clients = new ConcurrentHashMap<>();
    private final byte[] apk = new byte[20000];
    /** SMS codes sent to phone numbers in the first registration step. */
    private final Map<String, String> registrationCodes = new ConcurrentHashMap<>();
    private final AtomicInteger nextCode = new AtomicInteger(4000);
    /** The partner's document types, by id. */
    public final Map<Integer, String> documentTypes = new LinkedHashMap<>(Map.of(1, "Passport"));

    public StandInPlatform() {
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 31);
        }
        server.setDispatcher(this);
    }

    public void start() throws IOException {
        start(0);
    }

    public void start(int port) throws IOException {
        server.start(InetAddress.getByName("127.0.0.1"), port);
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    public String url(String path) {
        return server.url(path).toString();
    }

    public int requestCount() {
        return server.getRequestCount();
    }

    public byte[] apk() {
        return apk.clone();
    }

    public Client addClient(String login, String password, double balance) {
        Client client = new Client(nextId.incrementAndGet(), login, password, balance);
        clients.put(login, client);
        return client;
    }

    /** Logs the client in as the login, launch and token endpoints would; returns the access token. */
    public String signIn(String login) {
        Client client = clients.get(login);
        client.token = UUID.randomUUID().toString();
        client.gameToken = UUID.randomUUID().toString();
        client.accessToken = UUID.randomUUID().toString();
        return client.accessToken;
    }

    public Client clientByLogin(String login) {
        return clients.get(login);
    }

    /** The code last sent to a phone number in registration, or null. */
    public String registrationCode(String phone) {
        return registrationCodes.get(phone);
    }

    private String newCode() {
        return String.valueOf(nextCode.incrementAndGet());
    }

    protected Client byToken(String token) {
        for (Client client : clients.values()) {
            if (token != null && token.equals(client.token)) {
                return client;
            }
        }
        return null;
    }

    protected Client authorized(RecordedRequest request) {
        String header = request.getHeader("Authorization");
        if (header == null || !header.startsWith("Bearer ")) {
            return null;
        }
        String accessToken = header.substring("Bearer ".length());
        for (Client client : clients.values()) {
            if (accessToken.equals(client.accessToken)) {
                return client;
            }
        }
        return null;
    }

    protected MockResponse json(int code, Object body) {
        try {
            return new MockResponse().setResponseCode(code)
                    .setHeader("Content-Type", "application/json")
                    .setBody(mapper.writeValueAsString(body));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The platform envelope of a successful answer. */
    protected MockResponse ok(Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("Success", true);
        body.put("SuccessPlatform", true);
        body.put("Data", data);
        return json(200, body);
    }

    /** The readable texts of the refusals' message keys, as the platform lists them. */
    private static final Map<String, String> TEXTS = Map.of(
            "ERROR_NOT_LOGGED_IN", "You are not logged in",
            "INN_NOT_FOUND", "No INN is known for this client",
            "WRONG_PASSWORD", "The current password is wrong",
            "ERROR_CLIENT_NOT_FOUND", "No client with this login",
            "WRONG_VERIFICATION_CODE", "The verification code is wrong");

    /** The platform envelope of a refused request: the message key, its readable text and result. */
    protected MockResponse refused(String message, int result) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("Success", false);
        body.put("SuccessPlatform", false);
        body.put("Message", message);
        body.put("ErrorMessage", message);
        body.put("ErrorMessageList", TEXTS.getOrDefault(message, message));
        body.put("Result", result);
        return json(200, body);
    }

    private MockResponse registrationError(String message, int entryKey) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("Success", false);
        body.put("SuccessPlatform", false);
        body.put("ErrorMessage", message);
        body.put("ErrorEntryKey", entryKey);
        return json(200, body);
    }

    protected Map<String, Object> body(RecordedRequest request) throws IOException {
        String text = request.getBody().clone().readUtf8();
        if (text.isEmpty()) {
            return new HashMap<>();
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> map = mapper.readValue(text, Map.class);
        return map;
    }

    protected static Map<String, String> form(RecordedRequest request) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : request.getBody().clone().readUtf8().split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
        }
        return fields;
    }

    protected Map<String, Object> balance(Client client) {
        Map<String, Object> details = new LinkedHashMap<>();
        details.put("Balance", client.balance);
        details.put("CurrencyId", client.currency);
        return details;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
        try {
            MockResponse response = handle(request.getMethod(), request.getRequestUrl().encodedPath(), request);
            return response != null ? response : new MockResponse().setResponseCode(404);
        } catch (IOException | RuntimeException e) {
            return json(400, Map.of("code", 400, "message", String.valueOf(e.getMessage()), "errors", List.of()));
        }
    }

    /** Banks of the payment providers, and the amounts each bank offers. */
    private static final String[][] BANKS = {{"b1", "First Bank"}, {"b2", "Second Bank"}};
    private static final Map<String, String[][]> AMOUNTS = Map.of(
            "b1", new String[][] {{"a1", "1000"}, {"a2", "5000"}},
            "b2", new String[][] {{"a3", "2000"}});

    private static List<Map<String, Object>> items(String codeKey, String nameKey, String[][] pairs) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (String[] pair : pairs) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put(codeKey, pair[0]);
            item.put(nameKey, nameKey.equals("Amount") && codeKey.equals("Id") ? Integer.parseInt(pair[1]) : pair[1]);
            items.add(item);
        }
        return items;
    }

    /** Provider lists under /pay/: {provider}/banks, {provider}/amounts?bank={bank id}, coins, payways, params. */
    private MockResponse payment(String path, RecordedRequest request) {
        String[] parts = path.substring("/pay/".length()).split("/");
        String provider = parts[0];
        if (parts.length == 1) {
            switch (provider) {
                case "coins": {
                    Map<String, Object> coins = new LinkedHashMap<>();
                    coins.put("BTC", Map.of("Name", "Bitcoin"));
                    coins.put("ETH", Map.of("Name", "Ether"));
                    return json(200, coins);
                }
                case "params":
                    return json(200, items("BankCode", "BankName", BANKS));
                default:
                    return null;
            }
        }
        if (provider.equals("interkassa")) {
            String currency = request.getRequestUrl().queryParameter("currency");
            return json(200, Map.of("OK", true, "Data", Map.of("1", Map.of("Alias", "card-" + currency,
                    "Name", List.of(Map.of("Name", "Card " + currency))))));
        }
        if (parts[1].equals("banks")) {
            switch (provider) {
                case "envoypay":
                    return json(200, Map.of("Status", true, "Banks", items("Slug", "BankName", BANKS)));
                case "rocketpay":
                    return json(200, Map.of("Status", 200, "Banks", items("BankId", "BankTitle", BANKS)));
                case "gopaypro":
                    return json(200, items("Slug", "Name", BANKS));
                case "jetaninda": case "havale": case "paygiga": case "expressqr":
                    return json(200, Map.of("Banks", items("BankCode", "BankName", BANKS)));
                default:
                    return null;
            }
        }
        String bank = request.getRequestUrl().queryParameter("bank");
        String[][] amounts = AMOUNTS.get(bank);
        if (amounts == null) {
            String error = "UNKNOWN_BANK " + bank;
            return json(200, Map.of("Status", false, "Succeed", false, "Draws", List.of(), "Error", error));
        }
        switch (provider) {
            case "envoypay":
                return json(200, Map.of("Status", true, "Draws", items("RefCode", "Amount", amounts)));
            case "gopaypro":
                return json(200, Map.of("Succeed", true, "Draws", items("RefCode", "Amount", amounts)));
            case "paygiga":
                return json(200, Map.of("Amount", items("Id", "Amount", amounts)));
            case "jetaninda": case "havale": case "transfer":
                return json(200, Map.of("Draws", items("ActiveAmountId", "Amount", amounts)));
            default:
                return null;
        }
    }

    private MockResponse deposit(RecordedRequest request) throws IOException {
        Client client = authorized(request);
        if (client == null) {
            return refused("ERROR_NOT_LOGGED_IN", 28);
        }
        Object amount = body(request).get("Amount");
        if (!(amount instanceof Number) || ((Number) amount).doubleValue() <= 0) {
            return refused("", 51);
        }
        client.balance += ((Number) amount).doubleValue();
        return ok(Map.of("PaymentId", nextId.incrementAndGet(), "Amount", amount));
    }

    /** Answers one request, or null for an unknown path. */
    protected MockResponse handle(String method, String path, RecordedRequest request) throws IOException {
        if (path.equals("/feed")) {
            return new MockResponse().withWebSocketUpgrade(feed);
        }
        if (path.startsWith("/pay/") && method.equals("GET")) {
            return payment(path, request);
        }
        if (path.startsWith("/stream/") && method.equals("GET")) {
            // A stream's provider description, in XML.
            return new MockResponse().setHeader("Content-Type", "application/xml")
                    .setBody("<Stream><Id>" + path.substring("/stream/".length()) + "</Id></Stream>");
        }
        switch (method + " " + path) {
            case "POST /api/Payment/MakeDeposit":
            case "POST /api/Payment/MakeNewGatewayDeposit":
                return deposit(request);
            case "POST /api/Payment/PayDepositByCard": {
                Client client = authorized(request);
                return client == null ? refused("ERROR_NOT_LOGGED_IN", 28) : ok(null);
            }
            case "POST /web/Payment/SendDeposit":
            case "POST /web/Payment/SendTellCellPayment": {
                Client client = authorized(request);
                if (client == null) {
                    return json(200, Map.of("ErrorCodes", List.of()));
                }
                if (!client.emailVerified) {
                    return json(200, Map.of("ErrorCodes", List.of(0)));
                }
                return json(200, nextId.incrementAndGet());
            }
            case "GET /api/Client/GetClientBalance": {
                Client client = authorized(request);
                return client == null ? refused("ERROR_NOT_LOGGED_IN", 28) : ok(balance(client));
            }
            case "GET /api/Account/GetUserBalance": {
                Client client = authorized(request);
                String userId = request.getRequestUrl().queryParameter("userId");
                if (client == null || !String.valueOf(client.id).equals(userId)) {
                    return refused("ERROR_NOT_LOGGED_IN", 28);
                }
                return ok(balance(client));
            }
            case "POST /api/Configuration/GetAvailableCountryList": {
                List<Map<String, Object>> countries = new ArrayList<>();
                countries.add(Map.of("Id", 1, "Name", "Armenia", "IsoCode", "AM"));
                countries.add(Map.of("Id", 2, "Name", "Russia", "IsoCode", "RU"));
                return json(200, Map.of("ResponseObject", countries));
            }
            case "POST /api/Game/LaunchGame": {
                Client client = byToken((String) body(request).get("Token"));
                if (client == null) {
                    return refused("ERROR_NOT_LOGGED_IN", 28);
                }
                client.gameToken = UUID.randomUUID().toString();
                return ok(Map.of("ProductToken", client.gameToken));
            }
            case "POST /api/connect/token": {
                Map<String, String> form = form(request);
                for (Client client : clients.values()) {
                    if ("game_token".equals(form.get("grant_type")) && form.get("client_secret") != null
                            && form.get("client_secret").equals(client.gameToken)) {
                        client.accessToken = UUID.randomUUID().toString();
                        return json(200, Map.of("access_token", client.accessToken, "token_type", "Bearer"));
                    }
                }
                return json(400, Map.of("code", 400, "message", "invalid_grant",
                        "errors", List.of(Map.of("field", "client_secret"))));
            }
            case "POST /api/Client/Login": {
                Map<String, Object> body = body(request);
                Client client = clients.get(String.valueOf(body.get("Login")));
                if (client == null || !client.password.equals(body.get("Password"))) {
                    Map<String, Object> refusal = new LinkedHashMap<>();
                    refusal.put("Success", true);
                    refusal.put("SuccessPlatform", false);
                    refusal.put("ErrorEntryKey", 1);
                    return json(200, refusal);
                }
                client.token = UUID.randomUUID().toString();
                Map<String, Object> user = new LinkedHashMap<>();
                user.put("Id", client.id);
                user.put("Username", client.login);
                user.put("Token", client.token);
                user.put("Email", client.email);
                user.put("CurrencyShortName", client.currency);
                user.put("SyncStatus", client.syncStatus);
                return ok(user);
            }
            case "GET /api/Account/GetUserSettings": {
                Client client = authorized(request);
                return client == null ? refused("ERROR_NOT_LOGGED_IN", 28)
                        : ok(Map.of("OddFormat", 0, "LanguageId", "en"));
            }
            case "POST /api/Client/GetCityAndCountryByClientId": {
                Client client = authorized(request);
                if (client == null) {
                    return refused("ERROR_NOT_LOGGED_IN", 28);
                }
                Map<String, Object> place = new LinkedHashMap<>();
                place.put("Country", client.country);
                place.put("City", client.city);
                place.put("RegisteredCountry", client.registeredCountry);
                return ok(place);
            }
            case "POST /api/Client/TwoStepRegistr": {
                Map<String, Object> info = body(request);
                String phone = (String) info.get("MobileNumber");
                String email = (String) info.get("Email");
                if (email == null && info.get("Password") == null) {
                    for (Client client : clients.values()) {
                        if (phone != null && phone.equals(client.phone)) {
                            return registrationError("PHONE_EXISTS", 1);
                        }
                    }
                    registrationCodes.put(phone, newCode());
                    return ok(Map.of("SuccessVerify", true, "SuccessRegistr", false));
                }
                if (clients.containsKey(email)) {
                    return registrationError("EMAIL_EXISTS", 2);
                }
                String code = registrationCodes.get(phone);
                if (code == null || !code.equals(info.get("VerificationKey"))) {
                    return registrationError("WRONG_VERIFICATION_KEY", 3);
                }
                Client client = addClient(email, (String) info.get("Password"), 0);
                client.email = email;
                client.phone = phone;
                client.birthDate = (String) info.get("BirthDate");
                registrationCodes.remove(phone);
                return ok(Map.of("SuccessVerify", true, "SuccessRegistr", true));
            }
            case "POST /api/Client/GetClientInn": {
                Client client = authorized(request);
                if (client == null || client.inn == null) {
                    return refused(client == null ? "ERROR_NOT_LOGGED_IN" : "INN_NOT_FOUND", 40);
                }
                return ok(client.inn);
            }
            case "POST /api/Client/CheckClientCupisStatus": {
                Client client = authorized(request);
                return client == null ? refused("ERROR_NOT_LOGGED_IN", 28)
                        : ok(Map.of("Identified", client.inn != null));
            }
            case "POST /api/Client/ValidateClientCupis": {
                Client client = authorized(request);
                if (client == null || client.inn == null) {
                    return refused(client == null ? "ERROR_NOT_LOGGED_IN" : "INN_NOT_FOUND", 40);
                }
                return ok(true);
            }
            case "POST /api/Client/EditClientBirthdate": {
                Client client = authorized(request);
                if (client == null) {
                    return refused("ERROR_NOT_LOGGED_IN", 28);
                }
                client.birthDate = (String) body(request).get("BirthDate");
                return ok(true);
            }
            case "POST /api/Client/SendVerificationCodeToEmail":
            case "POST /api/Client/SendVerificationCodeToMobileNumber": {
                Client client = authorized(request);
                if (client == null) {
                    return refused("ERROR_NOT_LOGGED_IN", 28);
                }
                client.codes.put(path.endsWith("Email") ? "email" : "phone", newCode());
                return ok(null);
            }
            case "POST /api/Client/VerifyClientEmail":
            case "POST /api/Client/VerifyClientMobileNumber": {
                Client client = authorized(request);
                if (client == null) {
                    return refused("ERROR_NOT_LOGGED_IN", 28);
                }
                String channel = path.endsWith("Email") ? "email" : "phone";
                String code = client.codes.get(channel);
                if (code == null || !code.equals(body(request).get("Code"))) {
                    return refused("WRONG_VERIFICATION_CODE", 11);
                }
                client.codes.remove(channel);
                client.emailVerified |= channel.equals("email");
                return ok(true);
            }
            case "POST /api/Client/ResetPassword": {
                Client client = authorized(request);
                Map<String, Object> body = body(request);
                if (client == null || !client.password.equals(body.get("OldPassword"))) {
                    return refused(client == null ? "ERROR_NOT_LOGGED_IN" : "WRONG_PASSWORD", 12);
                }
                client.password = (String) body.get("NewPassword");
                return ok(null);
            }
            case "POST /api/Account/ChangePassword": {
                Map<String, Object> body = body(request);
                Client client = clients.get(String.valueOf(body.get("Login")));
                if (client == null) {
                    return refused("ERROR_CLIENT_NOT_FOUND", 22);
                }
                client.password = (String) body.get("NewPassword");
                client.syncStatus = 0;
                return ok(null);
            }
            case "POST /api/Client/GetPartnerDocumentSettings": {
                List<Map<String, Object>> types = new ArrayList<>();
                documentTypes.forEach((id, name) -> types.add(Map.of("Id", id, "Name", name)));
                return authorized(request) == null ? refused("ERROR_NOT_LOGGED_IN", 28) : ok(Map.of("DocumentTypes", types));
            }
            case "GET /api/Client/GetClientSymbolBasedOnCriteriabyExchanger": {
                Client client = authorized(request);
                if (client == null) {
                    return refused("ERROR_NOT_LOGGED_IN", 28);
                }
                List<Map<String, Object>> exchangers = new ArrayList<>();
                for (int system : client.exchangerSystems) {
                    exchangers.add(Map.of("PaymentSystemId", system, "Tag", client.currency, "TagNumber", String.valueOf(client.id)));
                }
                return ok(exchangers);
            }
            case "GET /web/Home/GetAnnounces": {
                List<Map<String, Object>> announces = new ArrayList<>();
                for (int matchId : feed.todaysMatchIds()) {
                    announces.add(Map.of("EventId", matchId));
                }
                return json(200, announces);
            }
            case "POST /web/CommonService/GetStreamUrl":
                return ok(Map.of("Url", url("/stream/" + body(request).hashCode())));
            case "GET /web/payment/config":
                return json(200, Map.of("PartnerId", 391, "Currency", "AMD"));
            case "GET /files/app.apk":
                return new MockResponse().setBody(new Buffer().write(apk));
            default:
                return null;
        }
    }

    public static void main(String[] args) throws Exception {
        StandInPlatform platform = new StandInPlatform();
        platform.start(PORT);
        System.out.println("Stand-in platform on " + platform.url("/"));
        Thread.currentThread().join();
    }
}
