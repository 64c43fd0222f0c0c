/*
 * Creates Retrofit services on two base URLs that share one HTTP client. Each getService or
 * getSecondaryService call reads the current URL from UrlBuilder and looks up the Retrofit
 * instance cached for it, so a changed URL gets its own instance. Every request passes through
 * addToken. Response bodies go first to the XML converter, which takes only methods marked
 * XmlResponse, and then to the JSON converter.
 */
package app.api;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;
import com.selvetia.totogaming.model.rest.data.response.account.UserToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import app.core.AuthTokenStore;
import app.sport.support.UrlBuilder;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Creates the Retrofit services: on the platform URL (primary) or on the web API URL (secondary).
 * Calls run on the I/O scheduler and carry the stored session token.
 */
public final class ApiClientHolder {

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(ApiClientHolder::addToken)
            .build();

    /**
     * Unknown JSON fields are skipped rather than failing the whole response.
     */
    private static final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private static final Converter.Factory xmlConverter = JacksonConverterFactory.create(new XmlMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false));

    private static final Map<String, Retrofit> retrofits = new HashMap<>();

    public static <S> S getService(Class<S> service) {
        return retrofit(UrlBuilder.getPlatformUrl()).create(service);
    }

    public static <S> S getSecondaryService(Class<S> service) {
        return retrofit(UrlBuilder.getWebApiUrl()).create(service);
    }

    /**
     * Synchronized because the cache is a plain HashMap reached from any thread that creates a
     * service.
     */
    private static synchronized Retrofit retrofit(@NonNull String url) {
        // Retrofit requires a base URL ending in a slash; adding one also lets a URL written with
        // and without it share one cache entry.
        String baseUrl = url.endsWith("/") ? url : url + "/";
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .addConverterFactory(new XmlResponseConverterFactory())
                    .addConverterFactory(JacksonConverterFactory.create(mapper))
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    /** Reads the answers of methods marked XmlResponse as XML, and leaves every other to JSON. */
    private static final class XmlResponseConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            for (Annotation annotation : annotations) {
                if (annotation instanceof XmlResponse) {
                    return xmlConverter.responseBodyConverter(type, annotations, retrofit);
                }
            }
            // Null tells Retrofit to try the next factory, the JSON one.
            return null;
        }
    }

    private static okhttp3.Response addToken(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // The token is read on every request, so a login or logout takes effect on the next call
        // without rebuilding the client.
        UserToken token = AuthTokenStore.getInstance().getStorage().getToken();
        if (token != null && token.getAccessToken() != null) {
            // header replaces any Authorization the request already had; with no stored token, or
            // no access token, the request goes out unchanged.
            request = request.newBuilder().header("Authorization", "Bearer " + token.getAccessToken()).build();
        }
        return chain.proceed(request);
    }
}
