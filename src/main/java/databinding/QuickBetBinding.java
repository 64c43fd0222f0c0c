package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

import com.sportbet.sport.R;

/**
 * Binding of the quick bet settings: on/off switch and amount, in the shared list layout.
 */
public class QuickBetBinding extends ViewDataBinding {

    public final ListLayoutBinding listLayout;
    public final CompoundButton quickBetSwitch;
    public final EditText amountInput;

    private QuickBetBinding(View root) {
        super(root);
        listLayout = new ListLayoutBinding(root.findViewById(R.id.list_layout));
        quickBetSwitch = root.findViewById(R.id.quick_bet_switch);
        amountInput = root.findViewById(R.id.amount_input);
    }

    public static QuickBetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new QuickBetBinding(inflater.inflate(R.layout.quick_bet, parent, attachToParent));
    }

    /** The switch shows the state; the amount can be edited only while quick bet is on. */
    public void setQuickBetOn(boolean on) {
        quickBetSwitch.setChecked(on);
        amountInput.setEnabled(on);
    }
}
