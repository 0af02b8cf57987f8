package stubs;

import android.content.Intent;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plain stand-in for the RD service, the fingerprint device's capture app: it answers the
 * CAPTURE intent's PID_OPTIONS with the PID_DATA XML that the app parses. The capture itself
 * (Skey, Hmac, Data) is random bytes: no device, no biometrics, no UIDAI encryption.
 */
public class RdService {

    private static final SecureRandom random = new SecureRandom();

    /** A capture: errCode 0 with a filled PID block. */
    public static Intent capture(Intent captureIntent) {
        return answer(captureIntent, "0", "Capture Success");
    }

    /** A device error: the given errCode and errInfo, no PID block. */
    public static Intent answer(Intent captureIntent, String errCode, String errInfo) {
        String options = captureIntent.getStringExtra("PID_OPTIONS");
        String fCount = attribute(options, "fCount");
        StringBuilder pid = new StringBuilder("<PidData>")
                .append("<Resp errCode=\"").append(errCode).append("\" errInfo=\"").append(errInfo)
                .append("\" fCount=\"").append(fCount).append("\" fType=\"").append(attribute(options, "fType"))
                .append("\" nmPoints=\"").append(errCode.equals("0") ? "38" : "0").append("\" qScore=\"")
                .append(errCode.equals("0") ? "72" : "0").append("\"/>");
        if (errCode.equals("0")) {
            pid.append("<DeviceInfo dpId=\"STUB.RD\" rdsId=\"STUB.RD.001\" rdsVer=\"1.0.0\" dc=\"")
                    .append(UUID.randomUUID()).append("\" mi=\"STUBFP01\" mc=\"").append(randomBase64(64))
                    .append("\" did=\"STUB-DEVICE-01\"/>")
                    .append("<Skey ci=\"20301231\">").append(randomBase64(256)).append("</Skey>")
                    .append("<Hmac>").append(randomBase64(48)).append("</Hmac>")
                    .append("<Data type=\"X\">").append(randomBase64(512)).append("</Data>");
        }
        return new Intent().putExtra("PID_DATA", pid.append("</PidData>").toString());
    }

    private static String attribute(String xml, String name) {
        Matcher matcher = Pattern.compile(name + "=\"([^\"]*)\"").matcher(xml == null ? "" : xml);
        return matcher.find() ? matcher.group(1) : "";
    }

    private static String randomBase64(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        return Base64.getEncoder().encodeToString(data);
    }
}
