/*
 * Builds the app's web, image, payment and socket addresses from the session's general config,
 * read anew on each call. Most image helpers join the config's image base with a fixed folder, an
 * id and ".png". When no config is loaded, some methods return null and others fall back to
 * constant addresses, as their nullability annotations show. A few build addresses only from
 * language preferences, string resources or fixed parameters, without the config.
 */
package app.sport.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvetia.totogaming.model.rest.data.response.account.lottery.LotteryUnseenResponse;
import com.selvetia.totogaming.model.rest.data.response.account.payment.PaymentItem;
import com.selvetia.totogaming.model.rest.data.response.config.GeneralConfig;
import com.selvetia.totogaming.model.rest.data.response.config.Urls;
import com.sportbet.sport.R;

import app.core.AppPreferences;
import app.core.AppSession;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;

public final class UrlBuilder {

    @Nullable
    public static String getWithdrawalMethodsUrl() {
        // With no config this returns null; otherwise it returns whatever the Urls object holds,
        // which may itself be null.
        GeneralConfig config = AppSession.getInstance().getGeneralConfig();
        return config != null
                ? config.getUrls().getWithdrawalMethodsUrl()
                : null;
    }

    @Nullable
    public static String getWebApiUtUrl() {
        GeneralConfig config = AppSession.getInstance().getGeneralConfig();
        if (config == null || config.getUrls().getWebApiUT() == null) {
            return null;
        }
        return config.getUrls().getWebApiUT();
    }

    @Nullable
    public static String getSportIconUrl(int sportId) {
        GeneralConfig config = AppSession.getInstance().getGeneralConfig();
        if (config != null) {
            // The base is joined with no separator, so the result has one only if the image base
            // ends with "/". Example: sportId 5 gives base + "bet_race_sport_icons/5.png".
            return config.getUrls().getImageUrl() + "bet_race_sport_icons/" + sportId + ".png";
        }
        return null;
    }

    @Nullable
    public static String getCategoryIconUrl(int categoryId) {
        GeneralConfig config = AppSession.getInstance().getGeneralConfig();
        if (config != null) {
            return config.getUrls().getImageUrl() + "sport-categories/" + categoryId + ".png";
        }
        return null;
    }

    @Nullable
    public static String getCashOutMethodsUrl() {
        GeneralConfig config = AppSession.getInstance().getGeneralConfig();
        return config != null
                ? config.getUrls().getCashOutMethodsUrl()
                : null;
    }

    @NonNull
    public static String getDirecta24PaymentsUrl() {
        // Built from getPaymentUrl; with no config that value is null, and string concatenation
        // renders it as the text "null".
        return getPaymentUrl() + "Directa24OnlinePaymentsInfoHandler.ashx";
    }

    @SuppressLint("DefaultLocale")
    @NonNull
    public static String getDoubleDoobleUrl() {
        // Formats the fixed number 391, the same value sent as partnerId in getJackpotUrl, with
        // the current language ISO code.
        return String.format("https://static.example/android/sportsbook/double_dooble/double_dooble_%d_%s.json",
                391, AppPreferences.getLanguageIsoCode());
    }

    @NonNull
    public static String getJackpotUrl() {
        final GeneralConfig config = AppSession.getInstance().getGeneralConfig();
        if (config == null) {
            return "https://socket.example/bews/v1";
        }
        int sportId = 0;
        // userId defaults to 0 and is read from getSportId only when both user data and its
        // settings exist.
        if (AppSession.getInstance().getUserData() != null && AppSession.getInstance().getUserData().getUserSettings() != null) {
            sportId = AppSession.getInstance().getUserData().getSportId();
        }
        // Uri.Builder percent-encodes each query value; isDifCurrency is written as "true" or
        // "false".
        return String.valueOf(Uri.parse(config.getUrls().getJackpotUrl()).buildUpon()
                .appendQueryParameter("partnerId", String.valueOf(391))
                .appendQueryParameter("userId", String.valueOf(sportId))
                .appendQueryParameter("isDifCurrency", String.valueOf(AppCleaner.isDifferentCurrency()))
                .build());
    }

    @NonNull
    public static String getLiveCenterUrl(final int eventId, final boolean noSlide) {
        // The server value is appended without encoding, and noSlide adds "&noSlide=1" at the end.
        return getOriginUrl()
                + "mobileversioncontrol/lc.html"
                + "?eventId=" + eventId
                + "&langId=" + AppPreferences.getLanguageId()
                + "&server=" + getOriginUrl()
                + (noSlide ? "&noSlide=1" : "");
    }

    @Nullable
    public static String getLiveScoreUrl(int sportId, int eventId) {
        GeneralConfig config = AppSession.getInstance().getGeneralConfig();
        if (config != null && config.getUrls().getLiveScore() != null) {
            // The configured live score address is a format template filled with sportId, eventId
            // and language in that order; Locale.US keeps the numbers in ASCII digits.
            return String.format(Locale.US, config.getUrls().getLiveScore(),
                    sportId, eventId, AppSession.getInstance().getLanguage());
        }
        return null;
    }

    @NonNull
    public static String getLiveIframeUrl(String iframeUrl) {
        // Requires a loaded general config, since the chain is dereferenced without a null check;
        // Uri.encode escapes the iframe address so it fits in one query value.
        return String.format("%sLive/LoadIframe?url=%s&auto_play=true",
                AppSession.getInstance().getGeneralConfig().getUrls().getOrigin(), Uri.encode(iframeUrl));
    }

    @Nullable
    public static String getMaintenanceImageUrl() {
        final GeneralConfig config = AppSession.getInstance().getGeneralConfig();
        if (config == null) {
            return null;
        }
        return config.getUrls().getImageUrl() + "maintenance/main_" + AppPreferences.getLanguageIsoCode() + "_1159.png";
    }

    @NonNull
    public static String getOriginUrl() {
        final GeneralConfig config = AppSession.getInstance().getGeneralConfig();
        return (config != null) ? config.getUrls().getOrigin() : "https://web.example/";
    }

    @Nullable
    public static String getPaymentIconUrl(int paymentSystemId, boolean isDeposit) {
        GeneralConfig config = AppSession.getInstance().getGeneralConfig();
        if (config != null) {
            // Only id 647 with isDeposit true gains "_deposit". Example: 647 with isDeposit true
            // gives "payment/fund_p_647_deposit.png"; any other id ignores isDeposit.
            return config.getUrls().getImageUrl() + "payment/fund_p_" + paymentSystemId
                    + ((isDeposit && paymentSystemId == 647) ? "_deposit" : "") + ".png";
        }
        return null;
    }

    @Nullable
    public static String getPaymentItemIconUrl(@NonNull final PaymentItem paymentItem) {
        final GeneralConfig config = AppSession.getInstance().getGeneralConfig();
        if (config != null) {

            final StringBuilder imgUrl = new StringBuilder("payment/");

            // With an alias, the icon sits in a folder named by the system id. Example: id 12 with
            // alias "visa" gives "payment/12/fund_p_visa.png"; without an alias it gives
            // "payment/fund_p_12.png".
            if (!TextUtils.isEmpty(paymentItem.getAlias())) {
                imgUrl
                        .append(paymentItem.getPaymentSystemId())
                        .append("/")
                        .append("fund_p_")
                        .append(paymentItem.getAlias())
                        .append(".png");
            } else {
                imgUrl
                        .append("fund_p_")
                        .append(paymentItem.getPaymentSystemId())
                        .append(".png");
            }

            return config.getUrls().getImageUrl() + imgUrl;
        }
        return null;
    }

    @Nullable
    public static String getFundIconUrl(int paymentSystemId) {
        GeneralConfig config = AppSession.getInstance().getGeneralConfig();
        if (config != null) {
            // Uses the "fund_" prefix, unlike the "fund_p_" prefix of the payment icon methods.
            return config.getUrls().getImageUrl() + "payment/fund_" + paymentSystemId + ".png";
        }
        return null;
    }

    @Nullable
    public static String getPaymentUrl() {
        final GeneralConfig config = AppSession.getInstance().getGeneralConfig();
        return (config != null) ? config.getUrls().getPaymentUrl() : null;
    }

    @NonNull
    public static String getPlatformUrl() {
        final GeneralConfig config = AppSession.getInstance().getGeneralConfig();
        if (config != null) {
            final Urls urls = config.getUrls();
            // A null Urls object or a null or empty platform address both fall through to the
            // constant fallback.
            if (urls != null && !TextUtils.isEmpty(urls.getPlatformUrl())) {
                return urls.getPlatformUrl();
            }
        }
        return "https://api.example/api/v1";
    }

    @Nullable
    public static String getReferFriendUrl(Context context) {
        GeneralConfig config = AppSession.getInstance().getGeneralConfig();
        if (config != null) {
            // The config is only checked for presence; the address is a fixed prefix, the language
            // code and a string resource.
            return "https://promo.example/" + AppPreferences.getLanguageIsoCode() +
                    context.getResources().getString(R.string.refer_a_friend_url);
        }
        return null;
    }

    @NonNull
    public static String getRulesUrl() {
        final GeneralConfig generalConfig = AppSession.getInstance().getGeneralConfig();
        // Without config, falls back to a constant in which any "sport" is replaced by "rules".
        return (generalConfig != null) ? generalConfig.getUrls().getRulesUrl() : "https://web.example/".replace("sport", "rules");
    }

    @Nullable
    public static String getSportBackgroundUrl() {
        GeneralConfig config = AppSession.getInstance().getGeneralConfig();
        if (config != null) {
            // Returns a template with a %d placeholder that the caller must format with a number.
            return config.getUrls().getImageUrl() + "sport_bg/dm-mobile-bg-%d.jpg";
        }
        return null;
    }

    @Nullable
    public static String getTeamLogoUrl(int teamLogoId) {
        GeneralConfig config = AppSession.getInstance().getGeneralConfig();
        if (config != null) {
            return config.getUrls().getImageUrl() + "team-logos/" + teamLogoId + ".png";
        }
        return null;
    }

    @NonNull
    public static String getWebApiUrl() {
        final GeneralConfig generalConfig = AppSession.getInstance().getGeneralConfig();
        if (generalConfig != null) {
            final Urls urls = generalConfig.getUrls();
            if (urls != null && !TextUtils.isEmpty(urls.getWebApiUrl())) {
                return urls.getWebApiUrl();
            }
        }
        return "https://web.example/";
    }

    @Nullable
    public static String getSuperTotoImageUrl(LotteryUnseenResponse lotteryUnseenResponse) {
        final GeneralConfig config = AppSession.getInstance().getGeneralConfig();
        if (config != null) {
            // Win type 1 selects between the jackpot and x10 images; any other win type is put
            // into the file name. Example: win type 3 gives "super_toto_3.png".
            if (lotteryUnseenResponse.getWinTypeID() == 1) {
                if (lotteryUnseenResponse.isJackpot()) {
                    return config.getUrls().getImageUrl() + "super_toto/super_toto_jackpot.png";
                }
                return config.getUrls().getImageUrl() + "super_toto/super_toto_x10.png";
            }
            return String.format(config.getUrls().getImageUrl() + "super_toto/super_toto_%d.png", lotteryUnseenResponse.getWinTypeID());
        }
        return null;
    }

    @NonNull
    public static String getWebSocketUrl() {
        final GeneralConfig generalConfig = AppSession.getInstance().getGeneralConfig();
        return (generalConfig != null) ? generalConfig.getUrls().getWebSocketUrl() : "https://socket.example/bews/v1";
    }

    @Nullable
    public static String getWhatsNewUrl(@NonNull final Context context) {
        // The string resource is a format filled with 391 and the language ISO code; no config is
        // needed.
        return context.getString(R.string.whats_new_url, 391, AppPreferences.getLanguageIsoCode());
    }

    public static String getUrlLastSegment(String url) {
        URL urlObj;
        try {
            urlObj = new URL(url);
        } catch (MalformedURLException e) {
            // An address that cannot be parsed yields an empty string instead of an exception.
            return "";
        }
        String[] segments = urlObj.getPath().split("/");
        // A path of only slashes splits into no segments
        if (segments.length == 0) {
            return "";
        }
        // A host-only address has an empty path, which splits to one empty segment, so the result
        // is "".
        return segments[segments.length - 1];
    }
}
