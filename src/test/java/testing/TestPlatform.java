package testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.selvetia.totogaming.model.rest.data.response.account.UserToken;
import com.selvetia.totogaming.model.rest.data.response.config.GeneralConfig;
import com.sportbet.sport.R;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.core.AppContextProvider;
import app.core.AppPreferences;
import app.core.AppSession;
import app.core.AuthTokenStore;
import app.sport.support.ResultInfo;
import com.selvetia.totogaming.base.viewmodel.BaseViewModel;
import platform.StandInPlatform;

/**
 * Starts the stand-in platform on a free port of 127.0.0.1 and points the app's bundled settings at it.
 */
public final class TestPlatform {

    public static final ObjectMapper MAPPER = new ObjectMapper();

    public static StandInPlatform start() throws Exception {
        StandInPlatform platform = new StandInPlatform();
        platform.start();
        AppContextProvider.init(RuntimeEnvironment.getApplication());
        AppPreferences.init(RuntimeEnvironment.getApplication());
        AppSession.getInstance().setGeneralConfig(MAPPER.readValue(bundledConfig().replace("127.0.0.1:8090/",
                platform.url("/").substring("http://".length())), GeneralConfig.class));
        AppSession.getInstance().setUserData(null);
        AuthTokenStore.getInstance().getStorage().save(null);
        return platform;
    }

    /** The app's bundled settings (res/raw/general_config.json). */
    public static String bundledConfig() throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.general_config)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static void saveAccessToken(String accessToken) throws Exception {
        AuthTokenStore.getInstance().getStorage().save(
                MAPPER.readValue("{\"access_token\":\"" + accessToken + "\"}", UserToken.class));
    }

    /** Waits for the view model's next message (error event) and takes it. */
    public static ResultInfo awaitMessage(BaseViewModel viewModel) throws InterruptedException {
        await(() -> viewModel.getErrorEvent().getValue() != null);
        ResultInfo message = viewModel.getErrorEvent().getValue().getContentIfNotHandled();
        viewModel.getErrorEvent().setValue(null);
        return message;
    }

    /** Lets messages on screen run out, so none is left over for the next test. */
    public static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    /** Runs the main looper (and its frames) until the condition holds; fails after five seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(10);
        }
    }
}
