/*
 * Static key-value store for betting, language, deposit, login and content settings, backed by one
 * private SharedPreferences file. init must open that file before any other method runs, because
 * every accessor uses the shared prefs field. Each save method writes through an editor with
 * apply, and its matching getter reads the same key with a fixed default. Lists, maps and bet
 * slips are stored as JSON strings (Gson, JsonUtils or JSONObject) and parsed back on read. Some
 * readers drop an unreadable entry so that later reads fall back to defaults, and a few defaults
 * come from other state such as the current BetSlip or the region.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;

import com.selvetia.totogaming.model.websocket.data.response.Stake;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

import app.sport.support.CollectionUtils;
import app.sport.support.RegionUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import app.betting.BetSlip;

import com.fasterxml.jackson.core.type.TypeReference;

import com.google.gson.Gson;

import model.QuickBetSettings;

public class AppPreferences {

    /**
     * Set only by init and null until then, so calling any accessor first fails with
     * NullPointerException.
     */
    private static SharedPreferences prefs;

    /**
     * Serializes the map as a JSON object string; getStaticFavoriteBets reads it back with
     * JsonUtils.
     */
    static <K, V> void saveStaticFavoriteBets(Map<K, V> data) {
        JSONObject jsonObject = new JSONObject(data);
        String jsonString = jsonObject.toString();

        prefs.edit().putString("static_favorite_bets_key", jsonString).apply();
    }

    public static void saveLanguageIsoCode(String code) {
        putString(code, "language_iso_code_key");
    }

    public static void saveLanguageId(int languageId){
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("language_id_key", languageId);
        editor.apply();
    }

    public static void saveApplicationStaticContent(String content) {
        putString(content, "application_static_content_key");
    }

    public static void saveStaticContentLanguage(String code) {
        putString(code, "static_content_language_key");
    }

    /**
     * Shared by the string setters; the value comes first and the key second, so callers must pass
     * them in that order.
     */
    private static void putString(String value, String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Once this key exists, getFavoriteBets reads only this JSON list and ignores the single-slot
     * favoriteBet1Key to favoriteBet3Key values.
     */
    public static void saveFavoriteBets(List<Double> bets) {
        String json = new Gson().toJson(bets);
        prefs.edit().putString("favoriteNewListKey", json).apply();
    }

    public static void saveLastBet(@NonNull BetSlip betSlip) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("new_last_bet", new Gson().toJson(betSlip));
        editor.apply();
    }

    public static void saveAgreeHigherOddsChanges(boolean value) {
        prefs.edit().putBoolean("agree_higher_odds_changes_key", value).apply();
    }

    public static void saveAgreeOddChanges(boolean value) {
        prefs.edit().putBoolean("agree_odd_changes_key", value).apply();
    }

    public static void saveFirstDeposit(boolean isFirstDeposit) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("first_deposit", isFirstDeposit);
        editor.apply();
    }

    /**
     * Writes only while isFirstDeposit is true (its default), under a per-user key; for example,
     * userId 42 writes "first_deposit_42". The double is narrowed to float, so any precision
     * beyond float is lost.
     */
    public static void saveFirstDepositAmount(int userId, double amount) {
        if (isFirstDeposit()) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putFloat("first_deposit_" + userId, (float) amount);
            editor.apply();
        }
    }

    public static void saveMultiSignIn(boolean isMultiSignIn) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("is_multi_sign_in", isMultiSignIn);
        editor.apply();
    }

    /**
     * Stores the amount as the string the settings hold, not as a number; getQuickBet reads both
     * keys back and adds the current language id.
     */
    public static void saveQuickBet(@NonNull QuickBetSettings quickBetSettings) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("quick_bet_stake_amount", quickBetSettings.getAmount());
        editor.putBoolean("quick_bet_on", quickBetSettings.isOn());
        editor.apply();
    }

    public static void saveShowNotes(boolean value) {
        prefs.edit().putBoolean("show_notes", value).apply();
    }

    public static void saveTwoStepLoginPartner(boolean isPartnerLoginInfo) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("two_step_login_partner_login_info", isPartnerLoginInfo);
        editor.apply();
    }

    private static void saveUniqueId(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("unique_id", value);
        editor.apply();
    }

    public static boolean isShowNotes() {
        return prefs.getBoolean("show_notes", false);
    }

    /**
     * A list that CollectionUtils.isEmpty reports as empty removes the key instead of being
     * stored, so getBetSlipStakes then returns null.
     */
    public static void saveBetSlipStakes(List<Stake> value) {
        SharedPreferences.Editor editor = prefs.edit();

        if (!CollectionUtils.isEmpty(value)) {
            editor.putString("betSlipStakes", JsonUtils.toJson(value));
        } else {
            editor.remove("betSlipStakes");
        }

        editor.apply();
    }

    public static boolean isCustomFavoriteAmount() {
        return prefs.getBoolean("custom_favorite_amount", CustomAmountDefaults.isEnabled());
    }

    /**
     * Written with JsonUtils but read with a new Jackson ObjectMapper. A missing or empty string
     * returns null, and a string that fails to parse is removed, so the next call also returns
     * null instead of failing again.
     */
    public static List<Stake> getBetSlipStakes() {
        TypeReference<List<Stake>> typeReference = new TypeReference<List<Stake>>() {};
        ObjectMapper mapper = new ObjectMapper();

        try {
            String serializedData = prefs.getString("betSlipStakes", null);
            if (!TextUtils.isEmpty(serializedData)) {
                return mapper.readValue(serializedData, typeReference);
            }
        } catch (JsonProcessingException | JsonSyntaxException e) {
            prefs.edit().remove("betSlipStakes").apply();
        }

        return null;
    }

    /**
     * The stored value is a JSON object whose redirectUrl field holds the link saved by saveBTag.
     * For a valid URL the btag query parameter is returned; for example, a query of ?btag=abc
     * gives "abc". A URL that URLUtil rejects returns the redirectUrl text itself, which is ""
     * when the field is absent, and a stored value that is not JSON makes this throw
     * RuntimeException.
     */
    public static String getBTag() {
        String bTag = prefs.getString("b_tag_key", null);
        if (bTag != null) {
            try {
                JSONObject object = new JSONObject(bTag);
                String redirectUrl = object.optString("redirectUrl");
                if (URLUtil.isValidUrl(redirectUrl)) {
                    Uri uri = Uri.parse(redirectUrl);
                    String btag = uri.getQueryParameter("btag");
                    if (TextUtils.isEmpty(btag)) {
                        // Fall back to the "c" parameter without its "btag=" prefix
                        String fallback = uri.getQueryParameter("c");
                        if (!TextUtils.isEmpty(fallback)) {
                            return fallback.replace("btag=", "");
                        }
                    }
                    // Reached when btag is present, or when both btag and c are empty, in which
                    // case null or "" is returned.
                    return btag;
                }
                return redirectUrl;
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        return null;
    }

    public static int getCalendarReminder() {
        return prefs.getInt("calendar_reminder_key", 0);
    }

    /**
     * With no saved list, falls back to the three single-slot values, which default to 1, 10 and
     * 50; that list comes from Arrays.asList, so it has a fixed size.
     */
    public static List<Double> getFavoriteBets() {
        Gson jsonConverter = new Gson();
        String jsonNew = prefs.getString("favoriteNewListKey", null);

        if (jsonNew == null) {
            return Arrays.asList(getFavoriteBet1(), getFavoriteBet2(), getFavoriteBet3());
        }

        return jsonConverter.fromJson(jsonNew, new TypeToken<List<Double>>() {}.getType());
    }

    static double getFavoriteBet1() {
        return prefs.getFloat("favoriteBet1Key", 1f);
    }

    static double getFavoriteBet2() {
        return prefs.getFloat("favoriteBet2Key", 10f);
    }

    static double getFavoriteBet3() {
        return prefs.getFloat("favoriteBet3Key", 50f);
    }

    /**
     * Never returns null: a missing key and a null result from JsonUtils both give a new empty
     * HashMap.
     */
    @NonNull
    static <K, V> Map<K, V> getStaticFavoriteBets() {
        String serializedData = prefs.getString("static_favorite_bets_key", null);

        if (serializedData == null) {
            return new HashMap<>();
        }

        Map<K, V> data = JsonUtils.fromJson(serializedData, new TypeReference<Map<K, V>>() {});
        return data != null ? data : new HashMap<>();
    }

    /**
     * -1 means no amount was saved for this user.
     */
    public static float getFirstDepositAmount(int userId) {
        return prefs.getFloat("first_deposit_" + userId, -1f);
    }

    public static String getLanguageIsoCode() {
        return prefs.getString("language_iso_code_key", "en");
    }

    public static int getLanguageId(){
        return prefs.getInt("language_id_key", 2);
    }

    /**
     * With no saved slip, Gson receives null and returns null rather than a new BetSlip.
     */
    public static BetSlip getLastBet() {
        try {
            // On a parse failure the unreadable "new_last_bet" entry is cleared and a new BetSlip
            // is returned.
            return new Gson().fromJson(prefs.getString("new_last_bet", null),
                    BetSlip.class
            );
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            prefs.edit().remove("new_last_bet").apply();
            return new BetSlip();
        } catch (JsonParseException e) {
            e.printStackTrace();
            prefs.edit().remove("new_last_bet").apply();
            return new BetSlip();
        }
    }

    @NonNull
    public static QuickBetSettings getQuickBet() {
        QuickBetSettings quickBetSettings = new QuickBetSettings();

        // The default amount is String.valueOf(50f), which is "50.0".
        String amount = prefs.getString("quick_bet_stake_amount", String.valueOf(50f));
        boolean isOn = prefs.getBoolean("quick_bet_on", false);

        quickBetSettings.setAmount(amount);
        quickBetSettings.setOn(isOn);
        quickBetSettings.setLanguageId(getLanguageId());

        return quickBetSettings;
    }

    public static String getApplicationStaticContent() {
        return prefs.getString("application_static_content_key", null);
    }

    public static String getStaticContentLanguage() {
        return prefs.getString("static_content_language_key", null);
    }

    /**
     * Generates "android-" plus a random UUID on first use and saves it, so later calls return the
     * same id for as long as the preferences file keeps it.
     */
    @NonNull
    public static String getUniqueId() {
        String value = prefs.getString("unique_id", null);

        if (value == null) {
            value = "android-" + UUID.randomUUID().toString();
            saveUniqueId(value);
        }

        return value;
    }

    public static void init(Context context) {
        prefs = context.getSharedPreferences("toto_shared_preferences", Context.MODE_PRIVATE);
    }

    /**
     * With nothing saved, the answer follows the current BetSlip instance's setting;
     * getAgreeOddChanges works the same way.
     */
    public static boolean getAgreeHigherOddsChanges() {
        return prefs.getBoolean("agree_higher_odds_changes_key",
                BetSlip.getInstance().isAcceptHigherOddsChanges()
        );
    }

    public static boolean getAgreeOddChanges() {
        return prefs.getBoolean("agree_odd_changes_key",
                BetSlip.getInstance().isAcceptOddChanges()
        );
    }

    /**
     * Defaults to true, which lets saveFirstDepositAmount keep writing until
     * saveFirstDeposit(false) is called.
     */
    public static boolean isFirstDeposit() {
        return prefs.getBoolean("first_deposit", true);
    }

    @NonNull
    public static Boolean getMultiSignIn() {
        return prefs.getBoolean("is_multi_sign_in", false);
    }

    /**
     * True only when the stored flag (default true) is set and RegionUtils reports a partner
     * region.
     */
    public static boolean isTwoStepLoginPartner() {
        return prefs.getBoolean("two_step_login_partner_login_info", true) && RegionUtils.isPartnerRegion();
    }

    public static void setCustomFavoriteAmount(boolean isCustom) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("custom_favorite_amount", isCustom);
        editor.apply();
    }

    public static void saveBTag(String redirectUrl) {
        putString(redirectUrl, "b_tag_key");
    }

    public static void saveCalendarReminder(int reminderIndex) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("calendar_reminder_key", reminderIndex);
        editor.apply();
    }
}
