/*
 * Drives MainActivity's password screens. One test opens Change password, closes it with back and
 * reopens it. It then checks field errors, the submit button's state, the platform's refusal of a
 * wrong current password and a successful change. The other test logs in a client with syncStatus
 * 4 through CreateNewPasswordFragment and then logs in again with the new password. setUp resets
 * MessageGuard before building the activity. TestPlatform.settle runs between steps that each show
 * a message, and in tearDown before the activity is destroyed.
 */
package com.selvetia.totogaming.application.myprofile.change.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.selvetia.totogaming.application.authentication.onelogin.CreateNewPasswordFragment;
import com.selvetia.totogaming.application.authentication.phone.LoginFragment;
import com.selvetia.totogaming.application.main.MainActivity;
import com.selvetia.totogaming.base.view.widgets.CustomTextInputLayout;
import com.sportbet.sport.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.core.AppSession;
import app.core.MessageGuard;
import platform.StandInPlatform;
import testing.Screens;
import testing.TestPlatform;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordFragmentTest {

    private StandInPlatform platform;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        platform = TestPlatform.start();
        MessageGuard.reset();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() throws Exception {
        TestPlatform.settle();
        controller.pause().stop().destroy();
        platform.stop();
    }

    /**
     * Sets the text on the layout's inner EditText and returns the layout, so the caller can read
     * the error it shows.
     */
    private static CustomTextInputLayout type(View root, int id, String text) {
        CustomTextInputLayout field = root.findViewById(id);
        field.getEditText().setText(text);
        return field;
    }

    @Test
    public void backClosesThenTheFormShowsErrorsTheRefusalAndTheChange() throws Exception {
        StandInPlatform.Client client = platform.addClient("ola", "oldpass1", 0);
        // Saving the access token signs the app in as ola without going through the login form.
        TestPlatform.saveAccessToken(platform.signIn("ola"));
        Fragment closed = Screens.open(activity, "Change password", R.id.child_content_holder);
        Screens.find(activity, "Change password");
        // The first open only checks that the screen appears and that back closes it. The form is
        // filled on a second instance.
        Screens.back(closed);
        Fragment fragment = Screens.open(activity, "Change password", R.id.child_content_holder);
        View root = fragment.getView();
        type(root, R.id.old_password, "oldpass1");
        CustomTextInputLayout newPassword = type(root, R.id.new_password, "oldpass1");
        // Errors appear while text is typed, before any submit. A new password equal to the old
        // one gives this message.
        assertEquals("The new password must differ", newPassword.getError().toString());
        CustomTextInputLayout confirm = type(root, R.id.confirm_password, "other123");
        assertEquals("The passwords do not match", confirm.getError().toString());
        // Submit stays disabled while a field shows an error.
        assertFalse(root.findViewById(R.id.submit_button).isEnabled());

        type(root, R.id.old_password, "wrongpass1");
        type(root, R.id.new_password, "newpass22");
        type(root, R.id.confirm_password, "newpass22");
        // Typing a new password that differs clears its error.
        assertNull(newPassword.getError());
        assertTrue(root.findViewById(R.id.submit_button).isEnabled());
        root.findViewById(R.id.submit_button).performClick();
        Screens.find(activity, "The current password is wrong");
        // The refusal leaves the platform's stored password unchanged.
        assertEquals("oldpass1", client.password);

        TestPlatform.settle();
        // Only the old password is corrected. The new and confirm fields keep "newpass22" from
        // before.
        type(root, R.id.old_password, "oldpass1");
        root.findViewById(R.id.submit_button).performClick();
        Screens.find(activity, "Your password has been changed");
        // After a successful change the fragment removes itself.
        TestPlatform.await(() -> !fragment.isAdded());
        assertEquals("newpass22", client.password);
    }

    @Test
    public void loginOfASyncStatus4UserAsksForANewPasswordThenLogsInWithIt() throws Exception {
        StandInPlatform.Client client = platform.addClient("newlogin1", "first123", 0);
        // With syncStatus 4 set on the client, a correct login leads to CreateNewPasswordFragment
        // below.
        client.syncStatus = 4;
        Screens.logIn(activity, "newlogin1", "wrong123");
        // A wrong password shows the ordinary error first, and the login form stays, so the
        // correct password goes into the same fields.
        Screens.find(activity, "Wrong login or password");
        TestPlatform.settle();
        ((EditText) activity.findViewById(R.id.password_input)).setText("first123");
        activity.findViewById(R.id.login_button).performClick();

        // The correct password opens CreateNewPasswordFragment in the login container instead of
        // signing in.
        TestPlatform.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container_login) instanceof CreateNewPasswordFragment);
        View root = activity.getSupportFragmentManager().findFragmentById(R.id.container_login).getView();
        Screens.find(activity, "Create a new password and username");
        type(root, R.id.one_new_password, "second456");
        type(root, R.id.one_confirm_password, "second456");
        assertTrue(root.findViewById(R.id.submit_button).isEnabled());
        root.findViewById(R.id.submit_button).performClick();

        // Submitting stores the new password on the platform and returns to LoginFragment.
        TestPlatform.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.container_login) instanceof LoginFragment);
        assertEquals("second456", client.password);
        Fragment login = activity.getSupportFragmentManager().findFragmentById(R.id.container_login);
        ((EditText) login.getView().findViewById(R.id.login_input)).setText("newlogin1");
        ((EditText) login.getView().findViewById(R.id.password_input)).setText("second456");
        login.getView().findViewById(R.id.login_button).performClick();
        // The login fragment goes away once the login succeeds, after which AppSession holds the
        // client's id.
        TestPlatform.await(() -> !login.isAdded());
        assertEquals(client.id, AppSession.getInstance().getUserData().getId());
    }
}
