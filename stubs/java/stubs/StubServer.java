/*
 * Routes each request path to a handler. The JSON handlers run one at a time through a
 * synchronized wrapper, which sends the resultCode/response object with 200, or 400 with the
 * exception text. AppLogin creates an OTP session, and only a VerifyOtp that matches it consumes
 * it. Seeding marks a member of the in-memory cards as Verified, so a second request for the same
 * member fails.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the app's two servers, on 127.0.0.1: the AUA backend ("remoteurl": AppLogin,
 * VerifyOtp, CardHolderFamilyInfo, SeedingRequest) and the update server ("uploadURL":
 * UpdatePatch, GetVersionDetails, UploadFiles). Its state comes from stubs/data.json and is kept
 * in memory. The OTP "SMS" is printed and kept in {@link #smsSentTo}.
 */
public class StubServer {

    private final HttpServer server;
    private final File uploadDir;
    private final JsonObject data;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    /** mobile number -> {newest sessionId, its OTP} */
    private final Map<String, String[]> otpSessions = new HashMap<>();
    /** mobile number -> the newest OTP sent to it: the SMS stand-in */
    public final Map<String, String> smsSentTo = new HashMap<>();

    public StubServer(int port, File uploadDir) throws IOException {
        this.uploadDir = uploadDir;
        // State is read from stubs/data.json in the working directory each time a server is built,
        // and changes are never written back, so every new server starts from the same data.
        try (FileReader reader = new FileReader("stubs/data.json")) {
            data = gson.fromJson(reader, JsonObject.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/aadhaar/api/AppLogin", ex -> handle(ex, this::appLogin));
        server.createContext("/aadhaar/api/VerifyOtp", ex -> handle(ex, this::verifyOtp));
        server.createContext("/aadhaar/api/CardHolderFamilyInfo", ex -> handle(ex, this::familyInfo));
        server.createContext("/aadhaar/api/SeedingRequest", ex -> handle(ex, this::seeding));
        server.createContext("/aadhaar/api/GetVersionDetails", ex -> handle(ex, this::versionDetails));
        server.createContext("/aadhaar/api/UpdatePatch", this::updatePatch);
        server.createContext("/UploadFiles", this::uploadFiles);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private interface JsonHandler {
        JsonObject answer(HttpExchange exchange) throws Exception;
    }

    private synchronized void handle(HttpExchange exchange, JsonHandler handler) throws IOException {
        try {
            send(exchange, 200, "application/json", gson.toJson(handler.answer(exchange)).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(exchange, 400, "text/plain", ("Bad request: " + e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject result(int resultCode, Object response) {
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", resultCode);
        if (response instanceof JsonElement) {
            answer.add("response", (JsonElement) response);
        } else if (response instanceof Number) {
            answer.addProperty("response", (Number) response);
        } else {
            answer.addProperty("response", (String) response);
        }
        return answer;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    private JsonObject body(HttpExchange exchange) throws IOException {
        return gson.fromJson(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), JsonObject.class);
    }

    private JsonObject agent(String mobileNo) {
        for (JsonElement agent : data.getAsJsonArray("agents")) {
            if (agent.getAsJsonObject().get("mobileNo").getAsString().equals(mobileNo)) {
                return agent.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject appLogin(HttpExchange exchange) {
        String mobileNo = query(exchange).get("mobileNo");
        if (agent(mobileNo) == null) {
            return result(1, "Mobile number " + mobileNo + " is not registered");
        }
        String sessionId = UUID.randomUUID().toString();
        String otp = String.format("%06d", random.nextInt(1_000_000));
        otpSessions.put(mobileNo, new String[]{sessionId, otp});
        smsSentTo.put(mobileNo, otp);
        System.out.println("[SMS to " + mobileNo + "] Your OTP is " + otp);
        return result(0, sessionId);
    }

    private JsonObject verifyOtp(HttpExchange exchange) throws IOException {
        JsonObject request = body(exchange);
        String mobileNo = string(request, "mobileNo");
        String[] session = otpSessions.get(mobileNo);
        if (session == null || !session[0].equals(string(request, "sessionId")) || !session[1].equals(string(request, "otp"))) {
            return result(1, "Invalid OTP");
        }
        otpSessions.remove(mobileNo);
        return result(0, agent(mobileNo).get("agentId").getAsInt());
    }

    private JsonObject familyInfo(HttpExchange exchange) throws IOException {
        String cardNo = string(body(exchange), "cardNo");
        JsonArray members = cardNo == null ? null : data.getAsJsonObject("cards").getAsJsonArray(cardNo);
        return members == null ? result(1, "No ration card found with number " + cardNo) : result(0, members);
    }

    private JsonObject seeding(HttpExchange exchange) throws Exception {
        JsonObject request = body(exchange);
        String authError = checkAuth(string(request, "uidImg"), string(request, "newUid"));
        if (authError != null) {
            return result(999, authError);
        }
        JsonObject member = null;
        for (Map.Entry<String, JsonElement> card : data.getAsJsonObject("cards").entrySet()) {
            for (JsonElement m : card.getValue().getAsJsonArray()) {
                JsonObject candidate = m.getAsJsonObject();
                if (string(candidate, "cardId").equals(string(request, "cardNo"))
                        && string(candidate, "beneficiaryId").equals(string(request, "beneficiaryId"))) {
                    member = candidate;
                }
            }
        }
        if (member == null) {
            return result(1, "Member not found on this card");
        }
        if (!"Not Verified".equals(string(member, "aadhaarStatus"))) {
            return result(1, "Aadhaar already seeded for this member");
        }
        String reference = String.format("UIDREF%010d", (long) (random.nextDouble() * 1e10));
        member.addProperty("aadhaarStatus", "Verified");
        member.addProperty("uidRefNo", reference);
        return result(0, reference);
    }

    /** Returns the AUA error ("AUA:code") of an Auth XML that fails, or null when it passes. */
    private static String checkAuth(String uidImg, String newUid) {
        // Only the shape of the Auth XML is checked: it must parse with an Auth root, its uid must
        // equal newUid, and Skey, Hmac and Data must be present and non-empty. Nothing is
        // decrypted or matched against a capture, so the random bytes from RdService pass.
        Document auth;
        try {
            auth = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(uidImg)));
        } catch (Exception e) {
            return "AUA:510";
        }
        if (!auth.getDocumentElement().getTagName().equals("Auth")) {
            return "AUA:510";
        }
        if (newUid == null || !newUid.equals(auth.getDocumentElement().getAttribute("uid"))) {
            return "AUA:998";
        }
        for (String part : new String[]{"Skey", "Hmac", "Data"}) {
            if (auth.getElementsByTagName(part).getLength() == 0
                    || auth.getElementsByTagName(part).item(0).getTextContent().trim().isEmpty()) {
                return "AUA:500";
            }
        }
        return null;
    }

    private JsonObject versionDetails(HttpExchange exchange) {
        String appType = query(exchange).get("appType");
        JsonObject version = appType == null ? null : data.getAsJsonObject("versions").getAsJsonObject(appType);
        return version == null ? result(1, "Unknown application type " + appType) : result(0, version);
    }

    private void updatePatch(HttpExchange exchange) throws IOException {
        // Every request gets the same stubs/patch.json, gzipped, with ${base} replaced by this
        // server's own URL, so any URLs the patch sets lead back to this server.
        String patch = new String(Files.readAllBytes(Paths.get("stubs/patch.json")), StandardCharsets.UTF_8)
                .replace("${base}", url());
        ByteArrayOutputStream gzipped = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(gzipped)) {
            gzip.write(patch.getBytes(StandardCharsets.UTF_8));
        }
        send(exchange, 200, "application/octet-stream", gzipped.toByteArray());
    }

    /** Keeps the uploaded file, with a .sessionKey and a .version file beside it. */
    private synchronized void uploadFiles(HttpExchange exchange) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();
        byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        String fileName = null;
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headerStart = start + boundary.length + 2;
            int next = indexOf(body, boundary, headerStart);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
            String name = between(headers, "name=\"");
            if (headers.contains("filename=\"")) {
                fileName = new File(between(headers, "filename=\"")).getName();
            }
            parts.put(name, Arrays.copyOfRange(body, headerEnd + 4, next - 2));
            start = next;
        }
        if (fileName == null || !parts.containsKey("files") || !parts.containsKey("sessionKey")) {
            send(exchange, 400, "text/plain", "files and sessionKey are required".getBytes(StandardCharsets.UTF_8));
            return;
        }
        uploadDir.mkdirs();
        write(new File(uploadDir, fileName), parts.get("files"));
        write(new File(uploadDir, fileName + ".sessionKey"), parts.get("sessionKey"));
        write(new File(uploadDir, fileName + ".version"), parts.getOrDefault("version", new byte[0]));
        System.out.println("[UploadFiles] stored " + fileName + " (" + parts.get("files").length + " bytes)");
        send(exchange, 200, "text/plain", "Uploaded".getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Unwraps an uploaded session key with the private key that pairs with assets/wb_pds.cer,
     * and gives the cipher that decrypts the logs sent with it.
     */
    public static Cipher logCipher(String sessionKey) throws Exception {
        String pem = new String(Files.readAllBytes(Paths.get("stubs/wb_pds.key")), StandardCharsets.US_ASCII)
                .replaceAll("-----[A-Z ]+-----|\\s", "");
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem))));
        byte[] keyWithIv = rsa.doFinal(Base64.getDecoder().decode(sessionKey.trim()));
        Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyWithIv, 0, 32, "AES"),
                new IvParameterSpec(Arrays.copyOfRange(keyWithIv, 33, keyWithIv.length)));
        return aes;
    }

    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String between(String text, String prefix) {
        int from = text.indexOf(prefix) + prefix.length();
        return text.substring(from, text.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void write(File file, byte[] content) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
    }
}
