package app.api;

/**
 * Other endpoints of the web API (secondary) service.
 */
public interface OtherApi {
}
