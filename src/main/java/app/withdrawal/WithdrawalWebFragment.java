/*
 * Shows a withdrawal page in a WebView and turns the page's navigation into app actions.
 * newInstance packs the page path and payment id into arguments; onViewCreated reads them back and
 * setupWebView loads the payment base URL plus that path, optionally with a trust manager built
 * from two bundled certificates. The WebView client hands certain links to other apps by payment
 * id, shows success or cancel messages from a result page, and closes the screen through
 * finishWithResult, which notifies the PaymentCallback only on success. The callback is set from
 * outside and cleared in onDestroy.
 */
package app.withdrawal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.web.PaymentCallback;
import app.web.SecureWebViewClient;

import app.core.MessageHelper;

import app.sport.support.UrlBuilder;
import app.sport.support.RegionUtils;
import app.sport.support.ResultInfo;

import com.sportbet.sport.R;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.TrustManagerFactory;

import app.base.BaseBindingFragment;

import app.databinding.FragmentWithdrawalWebBinding;

public final class WithdrawalWebFragment extends BaseBindingFragment<FragmentWithdrawalWebBinding> {

    /**
     * Set by setPaymentCallback and cleared in onDestroy, so it may be null whenever a result
     * arrives.
     */
    private PaymentCallback paymentCallback;
    private String withdrawalUrl;
    /**
     * Drives the per-provider link handling in the WebView client; stays 0 when no arguments were
     * set.
     */
    private int paymentId;

    @NonNull
    public static WithdrawalWebFragment newInstance(String withdrawalUrl, int paymentId) {

        // These keys must match the ones read in onViewCreated, including the mixed-case
        // "payment_Id".
        Bundle args = new Bundle(2);
        args.putString("withdrawal_url", withdrawalUrl);
        args.putInt("payment_Id", paymentId);

        WithdrawalWebFragment fragment = new WithdrawalWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @NonNull
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Assigned to the inherited binding field, which onViewCreated and setupWebView read, so
        // it must be set before the view is returned.
        binding = FragmentWithdrawalWebBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }


    @Override
    public void onDestroy() {
        // Dropping the reference means no success is reported through it after the fragment is
        // destroyed.
        paymentCallback = null;
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        // Without arguments the fields stay null and 0; the null path then becomes the text "null"
        // appended to the base URL.
        if (bundle != null) {
            withdrawalUrl = bundle.getString("withdrawal_url");
            paymentId = bundle.getInt("payment_Id");
        }
        // Set navigation icon click listener
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        // Runs after the arguments are read because the loaded URL and the link rules both use
        // them.
        setupWebView();
    }

    private void onNavigationClick(View v) {
        // The navigation icon closes the screen without success, so the callback is not called.
        finishWithResult(false);
    }

    @SuppressLint({"SetJavaScriptEnabled", "StringFormatMatches"})
    private void setupWebView() {
        WebView webView = binding.webView;
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        // The page URL is the payment base URL with withdrawalUrl appended directly, so the path
        // must carry any needed separator.
        webView.loadUrl(UrlBuilder.getPaymentUrl() + withdrawalUrl);

        // Stays null when the region does not enable custom trust or when building it fails; the
        // failure is only logged.
        TrustManagerFactory trustManagerFactory = null;
        if (RegionUtils.isCustomTrustEnabled()) {
            try {
                trustManagerFactory = createTrustManagerFactory();
            } catch (Exception e) {
                Log.d("WEB_VIEW_EXAMPLE", e.getMessage());
            }
        }
        webView.setWebViewClient(new SecureWebViewClient(trustManagerFactory) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);

                // Returning true tells the WebView the app handled the URL and it must not load
                // it; for provider 1020, a URL URLUtil does not accept, such as a custom app
                // scheme, goes to a system chooser.
                if (paymentId == 1020 && !URLUtil.isValidUrl(url)) {
                    openChooser(uri);
                    return true;
                }

                // Providers 647 and 124 open a valid URL that carries a non-empty link query
                // parameter in an external viewer instead of the WebView.
                if (paymentId == 647 && URLUtil.isValidUrl(url) && !TextUtils.isEmpty(uri.getQueryParameter("link"))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                }

                if (paymentId == 124 && URLUtil.isValidUrl(url) && !TextUtils.isEmpty(uri.getQueryParameter("link"))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                    return true;
                }

                // A result page is recognised by its last path segment, compared ignoring case,
                // plus an r parameter; for example OnlinePaymentResult.aspx?r=1&mes=Paid;ok shows
                // "Paid ok" and closes with success.
                String rParam = uri.getQueryParameter("r");
                String lastPath = uri.getLastPathSegment();
                boolean isPaymentResult = "OnlinePaymentResult.aspx".equalsIgnoreCase(lastPath);
                if (isPaymentResult && rParam != null) {
                    // A non-numeric r makes parseInt throw NumberFormatException here.
                    int r = Integer.parseInt(rParam);
                    String message = uri.getQueryParameter("mes");
                    switch (r) {
                        case 1:
                            // Status 4 marks success; with no mes parameter the resource text is
                            // shown instead.
                            showMessage(R.string.text_withdrawal_success, 4, message);
                            finishWithResult(true);
                            break;
                        case 2:
                            // r=2 only reports the cancellation and leaves the page open; any
                            // other r value does nothing.
                            showMessage(R.string.text_withdrawal_cancelled_successfully, 8, message);
                            break;
                    }
                }
                // Reaching the web API address, with every "sport." removed and compared to the
                // full URL ignoring case, closes the screen without success.
                if (UrlBuilder.getWebApiUrl().replace("sport.", "").equalsIgnoreCase(url)) {
                    finishWithResult(false);
                }
                // Every URL that reaches this point, including handled result pages, still goes
                // through the secure client's default handling.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    private void finishWithResult(boolean success) {
        FragmentActivity activity = getActivity();
        // Skips everything when detached or already finishing, so the callback is not fired then
        // either.
        if (activity != null && !activity.isFinishing()) {
            hideKeyboard();
            // The keyboard is hidden before back navigation, and the success callback runs only
            // after it.
            activity.onBackPressed();
            if (success && paymentCallback != null) {
                paymentCallback.onPaymentSuccess();
            }
        }
    }

    private void showMessage(int message, int type, String userMessage) {
        if (getActivity() != null) {
            // The caller's type becomes the result status, 4 or 8 in the calls above.
            ResultInfo.Builder resultInfo = ResultInfo.newBuilder()
                    .setCode(R.string.text_withdraw)
                    .setStatus(type);
            // Server text wins over the resource id when present; semicolons in it become spaces,
            // so "a;b" shows as "a b".
            if (TextUtils.isEmpty(userMessage)) {
                resultInfo.setResultCode(message);
            } else {
                userMessage = userMessage.replaceAll(";", " ");
                resultInfo.setErrorText(userMessage);
            }
            MessageHelper.showMessage(getActivity(), resultInfo.build());
        }
    }

    private void openChooser(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        // The chooser lets the user pick the app for the URI and is shown with an empty title.
        Intent chooser = Intent.createChooser(intent, "");
        startActivity(chooser);
    }

    public void setPaymentCallback(PaymentCallback paymentCallback) {
        // Can be set before or after the view exists; it is read only when a success result
        // arrives.
        this.paymentCallback = paymentCallback;
    }

    /**
     * Parses a base64 String into a stream
     */
    private InputStream decodeBase64Stream(String pem) {
        // Decodes the whole body in memory; malformed base64 throws IllegalArgumentException,
        // which createTrustManagerFactory turns into its own exception.
        byte[] decodedBytes = Base64.decode(pem, Base64.NO_WRAP);

        return new ByteArrayInputStream(decodedBytes);
    }

    private InputStream cleanedPemStream(String pemFileData) {
        // Markers are removed first because they are not part of the base64 body.
        String pem = stripPemHeaders(pemFileData);
        return decodeBase64Stream(pem);
    }

    /**
     * We want to just take the base64 cert part, discarding the header and footer
     */
    private String stripPemHeaders(String pemFileData) {
        // Line breaks and the begin and end markers for both public keys and certificates are
        // removed, leaving the base64 body.
        return pemFileData.replace("\\s+", "")
                .replace("\n", "")
                .replace("-----BEGIN PUBLIC KEY-----", "")
                .replace("-----END PUBLIC KEY-----", "")
                .replace("-----BEGIN CERTIFICATE-----", "")
                .replace("-----END CERTIFICATE-----", "");
    }

    private InputStream loadCertificateStream(String rawResourceName) {
        // The name is a raw resource name without extension, such as "sub" or "root".
        String certData = readRawResource(rawResourceName);
        return cleanedPemStream(certData);
    }

    private String readRawResource(String rawResourceName) {
        Resources resources = getResources();
        String packageName = requireActivity().getPackageName();
        // The id is looked up by name at runtime; a missing name yields 0 and openRawResource then
        // throws Resources.NotFoundException.
        int id = resources.getIdentifier(rawResourceName, "raw", packageName);
        InputStream is = getResources().openRawResource(id);
        Reader reader;
        StringBuilder readString = new StringBuilder();
        try {
            reader = new BufferedReader(new InputStreamReader(is, Charset.forName(StandardCharsets.UTF_8.name())));
            try {
                int i;
                // Reads one character at a time until end of stream.
                while ((i = reader.read()) != -1) {
                    readString.append((char) i);
                }
            } finally {
                // Closing the reader in finally also closes the underlying resource stream.
                reader.close();
            }
        } catch (IOException e) {
            // A read error is only logged, so the text read so far, possibly empty, is still
            // returned for decoding.
            Log.d("WEB_VIEW_EXAMPLE", "read pem error");
        }
        return readString.toString();
    }

    private TrustManagerFactory createTrustManagerFactory() throws Exception {
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            // Both the intermediate ("sub") and the root certificate must load, or no trust
            // manager is built.
            Certificate intermediate = factory.generateCertificate(loadCertificateStream("sub"));
            Certificate root = factory.generateCertificate(loadCertificateStream("root"));

            KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null initialises an empty in-memory keystore; setCertificateEntry needs
            // this step first.
            keystore.load(null, null);
            keystore.setCertificateEntry("sub", intermediate);
            keystore.setCertificateEntry("root", root);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // The factory is initialised from this keystore, which holds only the two
            // certificates.
            tmf.init(keystore);
            return tmf;
        } catch (Exception e) {
            // Any failure is rethrown with a fixed message and no cause, which setupWebView logs
            // before continuing with a null factory.
            throw new Exception("Error during TrustManagerFactory initialization");
        }
    }
}
