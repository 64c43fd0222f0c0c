package databinding;

import android.app.Activity;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.sofit.onlinechatsdk.ChatView;
import com.sportbet.sport.R;

/**
 * Binding of the online chat screen: the chat view.
 */
public class ViewOnlineChatBinding extends ViewDataBinding {

    public final ChatView chatView;

    private ViewOnlineChatBinding(View root) {
        super(root);
        chatView = root.findViewById(R.id.chat_view);
    }

    /** Makes the chat layout the activity's content. */
    public static ViewOnlineChatBinding setContentView(Activity activity) {
        activity.setContentView(R.layout.view_online_chat);
        return new ViewOnlineChatBinding(activity.findViewById(R.id.chat_root));
    }
}
