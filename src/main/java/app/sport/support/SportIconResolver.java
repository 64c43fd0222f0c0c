package app.sport.support;

/**
 * The icon of a sport: its image URL.
 */
public final class SportIconResolver {

    public static String getSportIcon(int sportId) {
        return UrlBuilder.getSportIconUrl(sportId);
    }
}
