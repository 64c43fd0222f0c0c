/*
 * Drives the identification view model against a local platform with one signed-in client.
 * Construction alone starts a client-status load. An INN lookup fills the INN state, and both
 * verifying the INN and updating the birth date set the birth-date-saved flag. An INN lookup for a
 * client without an INN posts the server's error. Each test builds a fresh view model with new
 * auth, user and registration repositories.
 */
package com.selvetia.totogaming.application.authentication.phone;

import static org.junit.Assert.assertEquals;

import com.selvetia.totogaming.model.rest.data.request.cupis.InnPayload;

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
public class IdentificationViewModelTest {

    private StandInPlatform platform;
    private StandInPlatform.Client client;

    @Before
    public void setUp() throws Exception {
        platform = TestPlatform.start();
        AppSession.getInstance().setTranslations(null);
        client = platform.addClient("gus", "pass1234", 0);
        // Saves this client's sign-in token so the view model's requests are made as this client.
        TestPlatform.saveAccessToken(platform.signIn("gus"));
    }

    @After
    public void tearDown() throws Exception {
        platform.stop();
    }

    /**
     * The first test waits on the client status without calling anything else, so construction
     * starts that request, and the token from setUp must already be saved.
     */
    private IdentificationViewModel create() {
        return new IdentificationViewModel(RuntimeEnvironment.getApplication(),
                new AuthRepository(), new UserRepository(), new RegistrationRepository());
    }

    @Test
    public void statusAtStartThenInnVerifyAndBirthDate() throws Exception {
        // Giving the client an INN is what lets the later lookup succeed; the second test leaves
        // it unset and gets an error instead.
        client.inn = "123456789012";
        IdentificationViewModel viewModel = create();
        TestPlatform.await(() -> viewModel.getClientStatusState().getValue() != null);

        viewModel.submitInn(new InnPayload());
        TestPlatform.await(() -> "123456789012".equals(viewModel.getInnState().getValue()));
        viewModel.verifyInn(new InnPayload());
        TestPlatform.await(() -> Boolean.TRUE.equals(viewModel.getBirthdateSaved().getValue()));

        // Resetting the flag to null makes the next wait prove that updateBirthdate set it again,
        // rather than passing on the value left by verifyInn.
        viewModel.getBirthdateSaved().setValue(null);
        viewModel.updateBirthdate("1990-01-02");
        TestPlatform.await(() -> Boolean.TRUE.equals(viewModel.getBirthdateSaved().getValue()));
        assertEquals("1990-01-02", client.birthDate);
    }

    @Test
    public void unknownInnPostsTheServerErrors() throws Exception {
        IdentificationViewModel viewModel = create();
        viewModel.submitInn(new InnPayload());
        TestPlatform.await(() -> viewModel.getErrorEvent().getValue() != null);
        ResultInfo message = viewModel.getErrorEvent().getValue().getContentIfNotHandled();
        assertEquals(8, message.getStatus());
        assertEquals("No INN is known for this client", message.getErrorText());
        // The status load started by construction must still complete after the INN error.
        TestPlatform.await(() -> viewModel.getClientStatusState().getValue() != null);
    }
}
