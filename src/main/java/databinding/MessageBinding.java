/*
 * Binds the message layout. It finds the icon, title, message and action views once after
 * inflation, and two setters give callers a way to label the action and react to taps on it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.sportbet.sport.R;

/**
 * Binding of the message layout: icon, title, message and an optional action.
 */
public class MessageBinding extends ViewDataBinding {

    public final ImageView iconView;
    public final TextView titleView;
    public final TextView messageView;
    public final TextView actionView;

    private MessageBinding(View root) {
        super(root);
        iconView = root.findViewById(R.id.icon_view);
        titleView = root.findViewById(R.id.title_view);
        messageView = root.findViewById(R.id.message_view);
        actionView = root.findViewById(R.id.action_view);
    }

    public static MessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new MessageBinding(inflater.inflate(R.layout.message, parent, attachToParent));
    }

    /**
     * Passing null leaves the action view with empty text.
     */
    public void setActionText(String text) {
        actionView.setText(text);
    }

    /**
     * Setting a listener also makes the action view clickable, because View.setOnClickListener
     * does that.
     */
    public void setActionListener(View.OnClickListener listener) {
        actionView.setOnClickListener(listener);
    }
}
