/*
 * Holds process-wide session state in one eagerly created instance: user data, language,
 * translations, odds format, payment exchangers, configuration lists and guest mode. Some values
 * live only in memory, some only in preferences through PreferenceUtils, and odds format and guest
 * mode in both. loadSettings restores language, guest mode and country code, and translations are
 * read from a file lazily on the first translate call. Static helpers substitute {0} and {1} into
 * translated strings and read currency values from the user data, with fallbacks when none is set.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.selvetia.totogaming.model.rest.data.request.account.payment.ExchangerType;
import com.selvetia.totogaming.model.rest.data.response.account.UserData;
import com.selvetia.totogaming.model.rest.data.response.account.balance.UserBalanceDetails;
import com.selvetia.totogaming.model.rest.data.response.account.registration.DocumentTypes;
import com.selvetia.totogaming.model.rest.data.response.bet.bonus.BonusRule;
import com.selvetia.totogaming.model.rest.data.response.config.GeneralConfig;

import app.payment.lookup.ExcludedCodes;
import app.sport.support.AnimationSerializer;
import app.sport.support.CollectionUtils;
import app.sport.support.PreferenceUtils;
import app.sport.support.RegionUtils;

import animation.AnimationConfig;

import java.util.List;
import java.util.Map;

/**
 * Singleton for keeping session in memory: fill and read data from memory
 */
public final class AppSession {

    /**
     * Created when the class is initialised, so getInstance never returns null and needs no
     * locking.
     */
    private @NonNull final static AppSession INSTANCE = new AppSession();


    private List<ExchangerType> exchangers;

    @NonNull
    private AnimationConfig hiddenFeaturesAnimation = new AnimationConfig();

    private int oddFormat;

    private String language;

    private Map<String, String> translations;

    private UserData userData;

    private String countryCode = "";
    /**
     * Starts at -1, which counts as neither enabled nor disabled, until loadSettings or
     * setGuestMode replaces it.
     */
    private int guestMode = sanitizeGuestMode(-1);
    // Global configuration
    private GeneralConfig generalConfig;
    private List<DocumentTypes> documentTypes;
    private List<BonusRule> bonusRules;
    /**
     * Get instance for this class
     *
     * @return AppSession
     */
    public @NonNull
    static AppSession getInstance() {
        return INSTANCE;
    }


    /**
     * Removes only the stored preference. The in-memory guestMode keeps its value until the next
     * loadGuestMode.
     */
    public static void clearGuestMode(Context context) {
        PreferenceUtils.remove(context, "is_guest_mode");
    }

    // Keeps -1 and 1, every other value becomes 0
    private int sanitizeGuestMode(int rawValue) {
        if (rawValue == -1) {
            return -1;
        } else if (rawValue == 1) {
            return 1;
        } else {
            return 0;
        }
    }


    private int loadGuestMode(Context context) {
        // A missing preference yields -1, so a mode that was never set stays apart from 0, and any
        // stored value other than -1 or 1 reads back as 0.
        return sanitizeGuestMode(PreferenceUtils.getInt(context, "is_guest_mode", -1));
    }

    /**
     * Only {0} and {1} are replaced, and String.replace replaces every occurrence of each.
     * Parameters must be CharSequence or the cast throws. Example: "Win {0} of {1}" with ["5"]
     * gives "Win 5 of ", because a missing second parameter becomes an empty string. With null or
     * empty params the placeholders stay in the text.
     */
    public static @NonNull String formatTranslation(@NonNull String key, List<Object> params) {
        String result = getInstance().translate(key);
        if (params != null && !params.isEmpty()) {
            if (result.contains("{0}")) {
                result = result.replace("{0}", (CharSequence) params.get(0));
            }
            if (result.contains("{1}")) {
                CharSequence s = params.size() > 1 ? (CharSequence) params.get(1) : null;
                result = result.replace("{1}", s == null ? "" : s);
            }
        }
        return result;
    }

    /**
     * Same substitution rules as formatTranslation, taking an array instead of a list.
     */
    public static @NonNull String formatTranslationArray(@NonNull String key, Object[] params) {
        String t = getInstance().translate(key);
        if (params != null && params.length != 0) {
            if (t.contains("{0}")) {
                t = t.replace("{0}", (CharSequence) params[0]);
            }
            if (t.contains("{1}")) {
                CharSequence s = params.length > 1 ? (CharSequence) params[1] : null;
                t = t.replace("{1}", s == null ? "" : s);
            }
        }
        return t;
    }

    /**
     * Falls back to 0 when no user data is set.
     */
    public static int getCurrencyRounding() {
        if(getInstance().getUserData() != null)
            return getInstance().getUserData().getCurrencyRounding();
        else
            return 0;
    }

    /**
     * Falls back to "USD" when no user data is set.
     */
    public static @NonNull String getCurrencyShortName() {
        UserData userData = getInstance().getUserData();
        return userData != null ? userData.getCurrencyShortName() : "USD";
    }

    public static UserBalanceDetails getUserBalance() {
        return getInstance().getUserData() != null ? getInstance().getUserData().getUserBalanceDetails() : null;
    }

    /**
     * With the initial value -1, both isGuestModeDisabled and isGuestModeEnabled return false.
     */
    public boolean isGuestModeDisabled() {
        return this.guestMode == 0;
    }

    public boolean isGuestModeEnabled() {
        return this.guestMode == 1;
    }

    public String getGuestModeString() {
        // Both 0 and -1 give "False".
        return (this.guestMode == 1) ? "True" : "False";
    }

    public void clearLoginOptions(@NonNull Context context) {
        PreferenceUtils.remove(context, "login_option_key");
        PreferenceUtils.remove(context, "has_quick_login_configured_key");
    }

    public void saveHiddenFeaturesAnimation(@NonNull Context context, AnimationConfig config) {
        // Writes to preferences only. The in-memory config changes only through
        // setHiddenFeaturesAnimation.
        PreferenceUtils.putString(context, "hidden_features_animation_key", AnimationSerializer.serialize(config));
    }

    public void setHiddenFeaturesAnimation(@NonNull AnimationConfig hiddenFeaturesAnimation) {
        this.hiddenFeaturesAnimation = hiddenFeaturesAnimation;
    }

    /**
     * Stores the guest mode in memory and in preferences.
     *
     * @param context    is context call this method
     * @param guestModeApi is the guest mode value that should be saved
     */
    public void setGuestMode(Context context, int guestModeApi) {
        // Memory holds the sanitised value while preferences hold the raw one, but loadGuestMode
        // sanitises again on read, so a stored 5 also becomes 0 later.
        this.guestMode = sanitizeGuestMode(guestModeApi);
        PreferenceUtils.putInt(context, "is_guest_mode", guestModeApi);
    }

    @SuppressWarnings("WeakerAccess")
    public void setDocumentTypes(List<DocumentTypes> documentTypes) {
        this.documentTypes = documentTypes;
    }

    public void setBonusRules(List<BonusRule> bonusRules) {
        this.bonusRules = bonusRules;
    }

    /**
     * Sets odd format and saves the value to context
     */
    public void setOddFormat(@NonNull Context context, int oddFormat) {
        this.oddFormat = oddFormat;
        PreferenceUtils.putInt(context, "odd_format_key", oddFormat);
    }
    /**
     * <p>Loads the saved odd format or sets the default value if there is no saved odd format</p>
     *
     * @param context          is the context that should be used to load odd format
     * @param defaultOddFormat is the value that should be used as a default odd format
     */
    public void loadOddFormat(@NonNull Context context, int defaultOddFormat) {
        // The default is used only in memory and is not written back, so the preference stays
        // missing until setOddFormat runs.
        this.oddFormat = PreferenceUtils.getInt(context, "odd_format_key", defaultOddFormat);

    }

    public void setExchangers(List<ExchangerType> exchangers) {
        this.exchangers = exchangers;
    }

    public void setGeneralConfig(@NonNull GeneralConfig generalConfig) {
        this.generalConfig = generalConfig;
    }

    public void saveQuickLoginConfigured(@NonNull Context context, boolean isQuickLoginConfigured) {
        PreferenceUtils.putBoolean(context, "has_quick_login_configured_key", isQuickLoginConfigured);
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void saveLoginOption(@NonNull Context context, int loginOption) {
        PreferenceUtils.putInt(context, "login_option_key", loginOption);
    }

    /**
     * Sets translations that should be used then translations are needed
     * @param translations are translations that should be saved.
     */
    public void setTranslations(Map<String, String> translations) {
        this.translations = translations;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;

    }

    public boolean hasExchanger(int systemId) {
        // Ids not listed in ExcludedCodes always count as available. An excluded id counts only if
        // some exchanger has that payment system id. Example: an excluded id with a null exchanger
        // list gives false.
        if (!ExcludedCodes.isExcluded(systemId)) {
            return true;
        }

        if (this.exchangers != null) {
            for (ExchangerType exchangerType : this.exchangers) {
                if (exchangerType.getPaymentSystemId() == systemId) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isLoginOptionSaved(@NonNull Context context) {
        return PreferenceUtils.contains(context, "login_option_key");
    }

    /**
     * Gets the hidden features animation
     * @return animation configuration for hidden features
     */
    public @NonNull AnimationConfig getHiddenFeaturesAnimation() {
        return hiddenFeaturesAnimation;
    }

    @SuppressWarnings("WeakerAccess")
    public List<DocumentTypes> getDocumentTypes() {
        return documentTypes;
    }

    public List<BonusRule> getBonusRules() {
        return bonusRules;
    }

    /**
     * <p>Translates the given word</p>
     *
     * @param key is the word that should be translated
     */
    public @NonNull String translate(String key) {
        if (key == null) {
            return "";
        }

        if (translations == null) {
            Map<String, String> translationFromFile =
                    CollectionUtils.readTranslations(AppContextProvider.getContext());
            // When the file read returns null, translations stays null and the next call tries the
            // file again.
            getInstance().setTranslations(translationFromFile);
        }

        String translate = translations != null ? translations.get(key) : null;
        // A key with no translation is returned unchanged, so callers always get a non-null
        // string.
        return (translate != null) ? translate : key;
    }

    public int getOddFormat() {

        return oddFormat;
    }

    @SuppressWarnings("WeakerAccess")
    public String getDocumentName(long id) {
        // Returns an empty string both for an empty list and for an id that matches no entry.
        if (CollectionUtils.isEmpty(documentTypes))
            return "";

        for (DocumentTypes type : documentTypes) {
            if (type.getId() == id)
                return type.getName();
        }

        return "";
    }

    public String getExchangerTag() {
        if (CollectionUtils.isEmpty(exchangers))
            return "";

        // Only the first exchanger is used: its tag directly followed by its tag number.
        return exchangers.get(0).getTag() + exchangers.get(0).getTagNumber();
    }

    public ExchangerType getExchanger(int paySystemId) {
        // Unlike hasExchanger, an id not in ExcludedCodes gives null here, even when a matching
        // exchanger exists in the list.
        boolean isIdExcluded = ExcludedCodes.isExcluded(paySystemId);

        if (this.exchangers != null && isIdExcluded) {
            for (ExchangerType exchangerType : this.exchangers) {
                if (exchangerType.getPaymentSystemId() == paySystemId) {
                    return exchangerType;
                }
            }
        }
        return null;
    }

    public List<ExchangerType> getExchangers() {
        return exchangers;
    }

    /**
     * Return current general config
     *
     * @return GeneralConfig
     */
    public GeneralConfig getGeneralConfig() {
        return generalConfig;
    }

    /**
     * Return language which is select user
     *
     * @return String with language
     */
    public @NonNull
    String getLanguage() {
        // Falls back to "en" when the language is null or empty.
        return !TextUtils.isEmpty(language) ? language : "en";
    }

    public int getLoginOption(@NonNull Context context) {
        // Returns 0 when no login option was ever saved.
        return PreferenceUtils.getInt(context, "login_option_key", 0);
    }

    public Map<String, String> getTranslations() {
        return translations;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Return UserData object
     *
     * @return UserData
     */
    public UserData getUserData() {
        return userData;
    }

    public boolean isQuickLoginConfigured(@NonNull Context context) {
        return PreferenceUtils.getBoolean(context, "has_quick_login_configured_key", false);
    }

    /**
     *
     * Loads session settings.
     *
     * @param context is the context that should be used to load settings.
     */
    public void loadSettings(@NonNull Context context) {

        // Odds format is not restored here. It needs a separate loadOddFormat call with a default.
        this.language = PreferenceUtils.getString(context, "language_iso_code_key", "en");
        this.guestMode = loadGuestMode(context);
        // The country code is upper-cased before it is stored.
        this.countryCode = RegionUtils.getCountryCode(context).toUpperCase();
    }
}
