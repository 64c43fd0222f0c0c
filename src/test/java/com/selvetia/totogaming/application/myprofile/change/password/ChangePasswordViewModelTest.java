/*
 * Calls ChangePasswordViewModel.changePassword directly for a signed-in client and reads the
 * ResultInfo it posts. On success the status is 4 and the new password is found on the platform
 * client and on the matching AccountManager account, and passwordChanged becomes true. With a
 * wrong current password the status is 8 with the wrong-password message, and nothing else
 * changes.
 */
package com.selvetia.totogaming.application.myprofile.change.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;

import com.sportbet.sport.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.sport.support.ResultInfo;
import platform.StandInPlatform;
import testing.TestPlatform;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordViewModelTest {

    private StandInPlatform platform;
    private StandInPlatform.Client client;
    private ChangePasswordViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        platform = TestPlatform.start();
        client = platform.addClient("dan", "oldpass1", 0);
        TestPlatform.saveAccessToken(platform.signIn("dan"));
        viewModel = new ChangePasswordViewModel(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        platform.stop();
    }

    @Test
    public void successStoresThePasswordOnTheAccountAndSignals() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Account account = new Account("dan", "com.sportbet.sport");
        // An account named dan is registered first so the assertion below can read the password
        // stored on it afterwards.
        AccountManager.get(app).addAccountExplicitly(account, "oldpass1", null);

        viewModel.changePassword("oldpass1", "newpass22");
        ResultInfo message = TestPlatform.awaitMessage(viewModel);
        assertEquals(4, message.getStatus());
        assertEquals(R.string.label_change_password, message.getCode());
        assertEquals(R.string.success_message, message.getResultCode());
        // The message and the passwordChanged flag are separate LiveData, so the flag is awaited
        // by itself.
        TestPlatform.await(() -> Boolean.TRUE.equals(viewModel.getPasswordChanged().getValue()));
        assertEquals("newpass22", AccountManager.get(app).getPassword(account));
        assertEquals("newpass22", client.password);
    }

    @Test
    public void wrongPasswordPostsTheWrongPasswordMessage() throws Exception {
        viewModel.changePassword("nope", "newpass22");
        ResultInfo message = TestPlatform.awaitMessage(viewModel);
        assertEquals(8, message.getStatus());
        assertEquals(R.string.error_message_wrong_password, message.getResultCode());
        // A failure never sets passwordChanged, so it stays null rather than false.
        assertNull(viewModel.getPasswordChanged().getValue());
        // The platform keeps the old password after the refusal.
        assertTrue(client.password.equals("oldpass1"));
    }
}
