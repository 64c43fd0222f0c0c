/*
 * Runs the new-password view model under Robolectric against a local test platform. A change for a
 * known login must update the password the platform stores. A change for an unknown login must
 * post the server's message with a fixed status and title. The change completes asynchronously, so
 * each test polls a LiveData until the result appears.
 */
package com.selvetia.totogaming.application.authentication.onelogin;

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
import testing.TestPlatform;

@RunWith(RobolectricTestRunner.class)
public class CreateNewPasswordViewModelTest {

    private StandInPlatform platform;
    private CreateNewPasswordViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        platform = TestPlatform.start();
        // The session is a shared singleton, so its translations are reset before each test rather
        // than carried over from another one.
        AppSession.getInstance().setTranslations(null);
        viewModel = new CreateNewPasswordViewModel(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        // Each test starts its own platform in setUp, so it is stopped here.
        platform.stop();
    }

    @Test
    public void newPasswordIsSetForTheLogin() throws Exception {
        StandInPlatform.Client client = platform.addClient("fay", "first123", 0);
        viewModel.changePassword("fay", "second456");
        // The success LiveData turns TRUE only after the request finishes, so the test waits for
        // it before reading the client's stored password.
        TestPlatform.await(() -> Boolean.TRUE.equals(viewModel.getSuccessState().getValue()));
        assertEquals("second456", client.password);
    }

    @Test
    public void failureShowsTheTranslatedServerMessage() throws Exception {
        // No client was added in this test, so the platform does not know this login.
        viewModel.changePassword("nobody", "second456");
        TestPlatform.await(() -> viewModel.getErrorEvent().getValue() != null);
        ResultInfo message = viewModel.getErrorEvent().getValue().getContentIfNotHandled();
        // The message must carry status 8, the username title string as its code and the server's
        // text unchanged.
        assertEquals(8, message.getStatus());
        assertEquals(R.string.title_choose_username, message.getCode());
        assertEquals("No client with this login", message.getErrorText());
    }
}
