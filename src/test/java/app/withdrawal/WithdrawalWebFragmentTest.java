/*
 * Tests the withdrawal web page in a full MainActivity against the platform TestPlatform starts,
 * calling the page's WebViewClient callbacks directly through Robolectric's WebView shadow. Result
 * pages are read from the address: r=1 shows a success message, closes the page and calls the
 * payment callback, while r=2 shows the mes text and keeps the page open. Some payment ids hand
 * addresses to other apps through intents. SSL errors are proceeded past for an untrusted chain of
 * the bundled certificate under country RU, but cancelled under AM or for a host name mismatch.
 */
package app.withdrawal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.telephony.TelephonyManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvetia.totogaming.application.main.MainActivity;
import com.sportbet.sport.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.concurrent.atomic.AtomicInteger;

import app.core.AppSession;
import app.core.MessageGuard;
import app.sport.support.FragmentNavigator;
import platform.StandInPlatform;
import testing.Screens;
import testing.TestPlatform;

@RunWith(RobolectricTestRunner.class)
public class WithdrawalWebFragmentTest {

    private StandInPlatform platform;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private final AtomicInteger successes = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        platform = TestPlatform.start();
        MessageGuard.reset();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() throws Exception {
        // Pending work settles first, then the activity is torn down before the platform stops.
        TestPlatform.settle();
        controller.pause().stop().destroy();
        platform.stop();
    }

    /** Opens the page from the menu, as a user does. */
    private WithdrawalWebFragment open() throws InterruptedException {
        WithdrawalWebFragment fragment = (WithdrawalWebFragment) Screens.open(activity, "Withdraw", R.id.child_content_holder);
        // The payment callback is attached after opening; successes counts how often the page
        // reports a finished withdrawal.
        fragment.setPaymentCallback(successes::incrementAndGet);
        return fragment;
    }

    /** Opens the page of a payment that the menu does not offer (the menu's page is payment 0). */
    private WithdrawalWebFragment open(int paymentId) throws InterruptedException {
        WithdrawalWebFragment fragment = WithdrawalWebFragment.newInstance("withdraw?id=5", paymentId);
        // The fragment goes through FragmentNavigator into event_child_container. The wait for its
        // view is needed because client() reads the WebView from that view.
        FragmentNavigator.open(fragment, activity.getSupportFragmentManager(), R.id.event_child_container, true, 1);
        TestPlatform.await(() -> fragment.getView() != null);
        return fragment;
    }

    private WebViewClient client(WithdrawalWebFragment fragment) {
        // Reads back the WebViewClient the fragment installed, so tests can call its callbacks as
        // the WebView would.
        return shadowOf((WebView) fragment.getView().findViewById(R.id.web_view)).getWebViewClient();
    }

    @Test
    public void resultPagesShowTheirMessageAndSuccessCloses() throws Exception {
        WithdrawalWebFragment fragment = open();
        WebView webView = fragment.getView().findViewById(R.id.web_view);
        // The menu page loads the payment address from the platform's config followed by
        // withdrawal/methods.
        assertEquals(platform.url("/pay/") + "withdrawal/methods", shadowOf(webView).getLastLoadedUrl());

        // r=2 shows the mes text with each semicolon turned into a space and leaves the page open.
        client(fragment).shouldOverrideUrlLoading(webView, "https://pay.example/OnlinePaymentResult.aspx?r=2&mes=Cancelled;by;you");
        Screens.find(activity, "Cancelled by you");
        assertTrue(fragment.isAdded());

        // The first message still counts as showing, so the guard is cleared; otherwise the next
        // message would be dropped.
        MessageGuard.reset();
        // The result page name is matched regardless of case. r=1 shows the success text, removes
        // the page and calls the payment callback once.
        client(fragment).shouldOverrideUrlLoading(webView, "https://pay.example/onlinepaymentresult.aspx?r=1");
        Screens.find(activity, "Your withdrawal has been made");
        TestPlatform.await(() -> !fragment.isAdded());
        assertEquals(1, successes.get());
    }

    @Test
    public void paymentsThatUseOtherAppsHandTheirUrlsOver() throws Exception {
        // For payment 647, an address carrying a link parameter is taken over and started as an
        // activity with the address as data. Without that parameter, false lets the WebView load
        // it.
        WithdrawalWebFragment fragment = open(647);
        WebView webView = fragment.getView().findViewById(R.id.web_view);
        String url = "https://bank.example/pay?link=app%3A%2F%2Fpay";
        assertTrue(client(fragment).shouldOverrideUrlLoading(webView, url));
        assertEquals(url, shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(client(fragment).shouldOverrideUrlLoading(webView, "https://bank.example/pay"));

        // Payment 1020 hands a wallet scheme address to a chooser intent.
        WithdrawalWebFragment wallet = open(1020);
        assertTrue(client(wallet).shouldOverrideUrlLoading(webView, "wallet://pay/5"));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void customTrustAcceptsOnlyUntrustedChainsOfTheBundledCertificates() throws Exception {
        // The certificate is read from the app's raw resources and placed in each SSL error below.
        X509Certificate sub = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(activity.getResources().openRawResource(R.raw.sub));
        String[] decisions = new String[3];
        WithdrawalWebFragment fragment = null;
        // Three rounds, each with a fresh page: country ru with an untrusted chain, am with an
        // untrusted chain, and ru with a host name mismatch. loadSettings makes the session pick
        // up the country before the page opens.
        for (int i = 0; i < 3; i++) {
            TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            shadowOf(telephony).setNetworkCountryIso(i == 1 ? "am" : "ru");
            AppSession.getInstance().loadSettings(activity);
            fragment = open();
            // A final copy of i for the anonymous handler, which records that round's decision.
            int index = i;
            client(fragment).onReceivedSslError(fragment.getView().findViewById(R.id.web_view), new SslErrorHandler() {
                @Override
                public void proceed() {
                    decisions[index] = "proceed";
                }

                @Override
                public void cancel() {
                    decisions[index] = "cancel";
                }
            }, new SslError(i == 2 ? SslError.SSL_IDMISMATCH : SslError.SSL_UNTRUSTED, new SslCertificate(sub), "https://pay.example/"));
        }
        // Only the first round proceeds. The untrusted chain is accepted under RU and refused
        // under AM, and a mismatch is refused even under RU.
        assertEquals("proceed", decisions[0]);
        assertEquals("cancel", decisions[1]);
        assertEquals("cancel", decisions[2]);
        // The menu entry is still on screen, and backing out of the last page must not count as a
        // success.
        Screens.find(activity, "Withdraw");
        Screens.back(fragment);
        assertFalse(successes.get() > 0);
    }
}
