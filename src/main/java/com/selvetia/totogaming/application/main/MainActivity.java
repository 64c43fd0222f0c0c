package com.selvetia.totogaming.application.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selvetia.totogaming.application.esport.types.soon.ESportSoonFragment;
import com.sportbet.sport.R;

import app.core.MessageHelper;
import app.sport.support.FragmentNavigator;
import app.sport.support.ResultInfo;
import messages.MessageSender;

/**
 * The app's one activity: it holds the screens' containers and opens the e-sport upcoming list.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Starts the app's main screen with a deep link; with newTask it starts afresh, else it comes
     * back to the front.
     */
    public static void launch(Context context, boolean newTask, String deepLinkData) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("deep_link_data", deepLinkData);
        intent.addFlags(newTask ? Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                : Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            FragmentNavigator.replace(ESportSoonFragment.newInstance(), getSupportFragmentManager(),
                    R.id.child_content_holder, false);
        }
        MessageSender.getMessages().observe(this, event -> {
            ResultInfo message = event.getContentIfNotHandled();
            if (message != null) {
                MessageHelper.showMessage(this, message);
            }
        });
    }
}
