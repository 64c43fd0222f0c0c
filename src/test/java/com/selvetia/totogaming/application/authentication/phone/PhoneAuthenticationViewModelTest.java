/*
 * Exercises the phone-authentication view model against a local platform. A login stores the user,
 * the access token and the guest flag in the shared session. Wrong credentials and a failed TLS
 * handshake post error messages. Requests made while the platform is stopped post errors and run
 * the error callback. Registration takes the phone number first, then the email with the
 * activation code. Results arrive asynchronously, so each check waits on a LiveData value or on
 * the next message that TestPlatform.awaitMessage returns.
 */
package com.selvetia.totogaming.application.authentication.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.selvetia.totogaming.model.rest.data.response.account.UserData;
import com.selvetia.totogaming.model.rest.data.response.config.GeneralConfig;
import com.sportbet.sport.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.Calendar;

import app.core.AppSession;
import app.core.AuthTokenStore;
import app.sport.support.ResultInfo;
import platform.StandInPlatform;
import repository.AuthRepository;
import repository.RegistrationRepository;
import repository.UserRepository;
import testing.TestPlatform;

@RunWith(RobolectricTestRunner.class)
public class PhoneAuthenticationViewModelTest {

    private StandInPlatform platform;
    private PhoneAuthenticationViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        platform = TestPlatform.start();
        AppSession.getInstance().setTranslations(null);
        viewModel = new PhoneAuthenticationViewModel(RuntimeEnvironment.getApplication(),
                new AuthRepository(), new UserRepository(), new RegistrationRepository());
    }

    @After
    public void tearDown() throws Exception {
        platform.stop();
    }

    @Test
    public void loginStoresUserTokenAndSettings() throws Exception {
        StandInPlatform.Client client = platform.addClient("eve@example.com", "pass1234", 0);
        // The country is set on the client so that the serialized user can later be checked for
        // its RegisteredCountryCode field.
        client.registeredCountry = "RU";
        viewModel.login("eve@example.com", "pass1234", null);
        TestPlatform.await(() -> viewModel.getUserState().getValue() != null);
        UserData user = AppSession.getInstance().getUserData();
        assertEquals(client.id, user.getId());
        assertTrue(AppSession.getInstance().isGuestModeEnabled());
        assertEquals(client.accessToken, AuthTokenStore.getInstance().getStorage().getToken().getAccessToken());
        assertEquals(user, viewModel.getUserState().getValue());
        // A plain ObjectMapper checks the JSON property name the user model writes for the
        // country.
        assertTrue(new ObjectMapper().writeValueAsString(user).contains("\"RegisteredCountryCode\":\"RU\""));
    }

    @Test
    public void wrongPasswordShowsTheEntryKeyMessage() throws Exception {
        platform.addClient("eve@example.com", "pass1234", 0);
        viewModel.login("eve@example.com", "wrong", "");
        ResultInfo message = TestPlatform.awaitMessage(viewModel);
        assertEquals(8, message.getStatus());
        assertEquals("Wrong login or password", message.getErrorText());
        // A failed login must leave no user in the session.
        assertNull(AppSession.getInstance().getUserData());
    }

    @Test
    public void handshakeFailureShowsTheDateTimeHint() throws Exception {
        // Port 0 lets the system choose a free port. The thread accepts one connection and closes
        // it at once, so the https request to this port fails during the TLS handshake.
        try (ServerSocket closing = new ServerSocket(0)) {
            Thread acceptor = new Thread(() -> {
                try (Socket socket = closing.accept()) {
                    socket.close();
                } catch (Exception ignored) {
                }
            });
            acceptor.start();
            // Pointing PlatformUrl in the general config at this socket sends the login here
            // instead of to the platform started in setUp.
            AppSession.getInstance().setGeneralConfig(new ObjectMapper().readValue("{\"Urls\":{\"PlatformUrl\":"
                    + "\"https://127.0.0.1:" + closing.getLocalPort() + "/api/\"}}", GeneralConfig.class));
            viewModel.login("eve@example.com", "pass1234", null);
            ResultInfo message = TestPlatform.awaitMessage(viewModel);
            assertEquals(8, message.getStatus());
            // The handshake failure is reported with the date-time error string as its result code
            // rather than with a server text.
            assertEquals(R.string.error_date_time, message.getResultCode());
        }
    }

    @Test
    public void unreachableGameLaunchAndTokenRequestsShowTheirError() throws Exception {
        // A one-element array lets the lambda count calls, because a local captured by a lambda
        // must be effectively final.
        int[] onError = {0};
        // With the platform stopped, both the request made after login and the game launch fail to
        // connect.
        platform.stop();
        viewModel.onUserLoggedIn(TestPlatform.MAPPER.readValue("{}", UserData.class));
        assertEquals(8, TestPlatform.awaitMessage(viewModel).getStatus());
        viewModel.launchGameWithToken("game", () -> onError[0]++);
        assertEquals(8, TestPlatform.awaitMessage(viewModel).getStatus());
        // The error callback passed to launchGameWithToken must run once.
        assertEquals(1, onError[0]);
    }

    @Test
    public void registrationTakesThePhoneThenTheEmail() throws Exception {
        viewModel.registerWithPhone("+37491000001");
        TestPlatform.await(() -> Boolean.TRUE.equals(viewModel.getRegistrationSuccess().getValue()));

        Calendar birth = Calendar.getInstance();
        // Calendar months are zero-based constants, so MARCH and day 5 must arrive on the server
        // as 1990-03-05, as checked below.
        birth.set(1990, Calendar.MARCH, 5);
        viewModel.setBirthDate(birth);
        // 0000 is not the code the platform issued, so the activation-code message is posted and
        // no account is made.
        viewModel.registerWithEmail("new@example.com", "pass5678", "0000", null);
        assertEquals(R.string.text_activation_code, TestPlatform.awaitMessage(viewModel).getCode());

        // The code the platform issued for this number is read back and sent, together with a
        // promo code.
        viewModel.registerWithEmail("new@example.com", "pass5678", platform.registrationCode("+37491000001"), "PROMO");
        TestPlatform.await(() -> viewModel.getTwoStepInfoState().getValue() != null);
        assertEquals("1990-03-05", platform.clientByLogin("new@example.com").birthDate);

        // resetRegistration sets the success flag to false and clears the two-step state and
        // email, but keeps the mobile number.
        viewModel.resetRegistration();
        assertFalse(viewModel.getRegistrationSuccess().getValue());
        assertNull(viewModel.getTwoStepInfoState().getValue());
        assertNull(viewModel.getTwoStepInfo().getEmail());
        assertEquals("+37491000001", viewModel.getTwoStepInfo().getMobileNumber());

        // The first number is now registered, so a second registration with it posts the
        // phone-exists message.
        viewModel.registerWithPhone("+37491000001");
        assertEquals(R.string.phone_num_exists_error, TestPlatform.awaitMessage(viewModel).getCode());
        // The two-step info and the call both use the second number before the next registration.
        viewModel.getTwoStepInfo().setMobileNumber("+37491000002");
        viewModel.registerWithPhone("+37491000002");
        // The code for the second number is issued asynchronously, so the test waits until the
        // platform has it before reading it.
        TestPlatform.await(() -> platform.registrationCode("+37491000002") != null);
        viewModel.registerWithEmail("new@example.com", "pass5678", platform.registrationCode("+37491000002"), null);
        // The email was taken by the first registration, so this attempt posts the email-exists
        // message.
        assertEquals(R.string.email_exists_error, TestPlatform.awaitMessage(viewModel).getCode());
    }
}
