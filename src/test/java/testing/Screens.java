package testing;

import android.app.Activity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.sportbet.sport.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and clicks what a running activity shows.
 */
public final class Screens {

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        for (TextView view : textViews(root, new ArrayList<>())) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    private static List<TextView> textViews(View view, List<TextView> found) {
        if (!view.isShown()) {
            return found;
        }
        if (view instanceof TextView) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                textViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** Waits until a view shows the text, then returns it. */
    public static TextView find(Activity activity, String text) throws InterruptedException {
        TestPlatform.await(() -> texts(activity).contains(text));
        for (TextView view : textViews(activity.getWindow().getDecorView(), new ArrayList<>())) {
            if (view.getText().toString().equals(text)) {
                return view;
            }
        }
        throw new AssertionError(text);
    }

    /** Taps the back button of the screen's toolbar and waits until the screen has closed. */
    public static void back(Fragment screen) throws InterruptedException {
        ArrayList<View> buttons = new ArrayList<>();
        screen.requireView().findViewsWithText(buttons, "Back", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        buttons.get(0).performClick();
        TestPlatform.await(() -> !screen.isAdded());
    }

    /** Picks the entry of the activity's action bar menu with this title, as a user does. */
    public static void menu(Activity activity, String title) throws InterruptedException {
        Menu menu = ((Toolbar) activity.findViewById(R.id.action_bar)).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                TestPlatform.await(() -> true);
                return;
            }
        }
        throw new AssertionError(title);
    }

    /** Opens a screen from the menu and returns it, once its view exists, from its container. */
    public static Fragment open(AppCompatActivity activity, String entry, int containerId) throws InterruptedException {
        menu(activity, entry);
        Fragment screen = activity.getSupportFragmentManager().findFragmentById(containerId);
        TestPlatform.await(() -> screen.getView() != null);
        return screen;
    }

    /** Opens the login screen from the menu and logs in there. */
    public static void logIn(AppCompatActivity activity, String login, String password) throws InterruptedException {
        View screen = open(activity, "Log in", R.id.container_login).requireView();
        ((EditText) screen.findViewById(R.id.login_input)).setText(login);
        ((EditText) screen.findViewById(R.id.password_input)).setText(password);
        screen.findViewById(R.id.login_button).performClick();
    }
}
