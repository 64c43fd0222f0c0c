/*
 * Tests VerifyViewModel and SendCodeVerificationViewModel, each built with new AuthRepository,
 * UserRepository and RegistrationRepository instances. With a signed-in client, code requests of
 * type 2 and 3 reach the platform, which keeps the sent codes in client.codes under "email" and
 * "phone". A right code verifies, and a wrong one posts a status 8 error carrying the platform's
 * text. Without a saved token each request posts the error "You are not logged in". setUp clears
 * AppSession's translations and adds the client before each test.
 */
package com.selvetia.totogaming.application.myprofile.verify;

import static org.junit.Assert.assertEquals;

import com.sportbet.sport.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.AppSession;
import app.sport.support.ResultInfo;
import platform.StandInPlatform;
import repository.AuthRepository;
import repository.RegistrationRepository;
import repository.UserRepository;
import testing.TestPlatform;

@RunWith(RobolectricTestRunner.class)
public class VerificationCodeViewModelsTest {

    private StandInPlatform platform;
    private StandInPlatform.Client client;

    @Before
    public void setUp() throws Exception {
        platform = TestPlatform.start();
        AppSession.getInstance().setTranslations(null);
        client = platform.addClient("hal", "pass1234", 0);
    }

    @After
    public void tearDown() throws Exception {
        platform.stop();
    }

    private VerifyViewModel verifyViewModel() {
        return new VerifyViewModel(RuntimeEnvironment.getApplication(),
                new AuthRepository(), new UserRepository(), new RegistrationRepository());
    }

    @Test
    public void codesAreRequestedAndVerified() throws Exception {
        TestPlatform.saveAccessToken(platform.signIn("hal"));
        VerifyViewModel viewModel = verifyViewModel();
        viewModel.requestCode(2);
        // In VerifyViewModel the answer to a code request arrives on getVerifyCodeResult, and the
        // answer to a verification on getSendCodeResult.
        TestPlatform.await(() -> viewModel.getVerifyCodeResult().getValue() != null);
        // The type 2 code is read back from client.codes under "email" and sent as the right
        // answer.
        viewModel.verify(2, client.codes.get("email"));
        TestPlatform.await(() -> viewModel.getSendCodeResult().getValue() != null);

        viewModel.requestCode(3);
        TestPlatform.await(() -> client.codes.containsKey("phone"));
        // "0000" differs from the phone code stored by the request above, so the verification
        // fails.
        viewModel.verify(3, "0000");
        TestPlatform.await(() -> viewModel.getErrorEvent().getValue() != null);
        // getContentIfNotHandled consumes the event, so a second read would return null.
        ResultInfo message = viewModel.getErrorEvent().getValue().getContentIfNotHandled();
        assertEquals(8, message.getStatus());
        assertEquals(R.string.text_verfication_error, message.getCode());
        assertEquals("The code is wrong", message.getErrorText());

        SendCodeVerificationViewModel sender = new SendCodeVerificationViewModel(RuntimeEnvironment.getApplication(),
                new AuthRepository(), new UserRepository(), new RegistrationRepository());
        sender.requestCode(3);
        // SendCodeVerificationViewModel posts its answer on getVerificationResult.
        TestPlatform.await(() -> sender.getVerificationResult().getValue() != null);
    }

    @Test
    public void refusedRequestsShowTheTranslatedError() throws Exception {
        // No access token is saved in this test, so every request is refused.
        SendCodeVerificationViewModel sender = new SendCodeVerificationViewModel(RuntimeEnvironment.getApplication(),
                new AuthRepository(), new UserRepository(), new RegistrationRepository());
        sender.requestCode(2);
        TestPlatform.await(() -> sender.getErrorEvent().getValue() != null);
        ResultInfo message = sender.getErrorEvent().getValue().getContentIfNotHandled();
        assertEquals(R.string.text_verfication_error, message.getCode());
        assertEquals("You are not logged in", message.getErrorText());
        // Nulling the event lets the await below wait for the second refusal instead of returning
        // on the first.
        sender.getErrorEvent().setValue(null);
        sender.requestCode(3);
        TestPlatform.await(() -> sender.getErrorEvent().getValue() != null);
        assertEquals("You are not logged in", sender.getErrorEvent().getValue().getContentIfNotHandled().getErrorText());

        // VerifyViewModel posts the same refusal text for its own code request.
        VerifyViewModel viewModel = verifyViewModel();
        viewModel.requestCode(3);
        TestPlatform.await(() -> viewModel.getErrorEvent().getValue() != null);
        assertEquals("You are not logged in", viewModel.getErrorEvent().getValue().getContentIfNotHandled().getErrorText());
    }
}
