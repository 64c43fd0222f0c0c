/*
 * Collects payment request parameters in one static, process-wide map plus an extra JSON object.
 * Keys that initDefaults declares go straight into the map; any other key is added to the JSON,
 * which getParams serializes into the map's Info entry. reset clears both before the next request.
 */
package app.payment.lookup;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentInfo {

    private static final HashMap<String, Object> params;
    private static JSONObject infoJson;

    static {
        params = new HashMap<>();
        initDefaults();
    }

    public static void setParam(String key, Object value) {
        // Only keys seeded by initDefaults count as known, so a misspelled key lands in the JSON
        // instead of the map.
        if (params.containsKey(key)) {
            params.put(key, value);
        } else {
            if (infoJson == null) {
                infoJson = new JSONObject();
            }
            try {
                infoJson.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public static HashMap<String, Object> getParams() {
        // Any JSON overwrites an Info value set directly through setParam; the shared map itself
        // is returned, not a copy.
        if (infoJson != null) {
            String infoString = infoJson.toString();
            params.put("Info", infoString);
        }
        return params;
    }

    public static void reset() {
        infoJson = null;
        initDefaults();
    }

    private static void initDefaults() {
        params.put("Amount", null);
        params.put("CurrencyId", null);
        params.put("PartnerPaymentSettingId", null);
        params.put("BetShopId", null);
        params.put("PaymentSystemId", null);
        params.put("Info", null);
        params.put("Type", null);
        params.put("CommonParam", null);
        params.put("SendFrom", null);
        params.put("CancelActiveBonus", null);
        params.put("Id", null);
        params.put("CreationTime", null);
        params.put("LastUpdateTime", null);
        params.put("Status", null);
        params.put("CashCode", null);
    }

    public static void setInfoJson(JSONObject infoJson) {
        PaymentInfo.infoJson = infoJson;
    }
}
