/*
 * Settings screen for quick bet, with an on/off switch and a stake amount. The initial values come
 * from the arguments written by newInstance. They are read in onCreateView, before onViewCreated
 * binds them to the views. Each switch change and each loss of focus on the amount field sends the
 * current pair to the listener.
 */
package app.ui;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sportbet.sport.R;

import util.ValidationUtils;

import model.QuickBetSettings;

import databinding.ListLayoutBinding;
import databinding.QuickBetBinding;

public final class QuickBetFragment extends BaseBindingFragment<QuickBetBinding> {

    /**
     * Working copies of the settings; saveSettings always sends these rather than the view
     * contents.
     */
    private boolean quickBetOn;
    private String quickBetAmount;

    @NonNull
    public static QuickBetFragment newInstance(@NonNull QuickBetSettings settings) {
        Bundle args = new Bundle(2);
        args.putBoolean("quickBetIsOnKey", settings.isOn());
        args.putString("quickBetAmountKey", settings.getAmount());

        QuickBetFragment fragment = new QuickBetFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    @NonNull
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        this.binding = QuickBetBinding.inflate(inflater, container, false);

        Bundle args = getArguments();
        if (args != null) {
            quickBetOn = args.getBoolean("quickBetIsOnKey");
            quickBetAmount = args.getString("quickBetAmountKey");
        }

        return binding.getRoot();
    }

    @Override
    protected int getTitleResId() {
        return R.string.title_settings_quick_bet;
    }

    @NonNull
    @Override
    protected ListLayoutBinding getListBinding() {
        return binding.listLayout;
    }

    @Override
    protected void saveSettings() {
        if (listenerRef != null) {
            listenerRef.onQuickBetChanged(quickBetAmount, quickBetOn);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(binding);
    }

    private void bindViews(@NonNull QuickBetBinding quickBetBinding) {
        // A null amount leaves the field as the layout inflates it.
        if (quickBetAmount != null) {
            quickBetBinding.amountInput.setText(quickBetAmount);
        }

        quickBetBinding.setQuickBetOn(quickBetOn);

        binding.quickBetSwitch.setOnCheckedChangeListener((buttonView, isChecked)
                -> onQuickBetToggled(quickBetBinding, buttonView, isChecked));

        quickBetBinding.amountInput.setOnFocusChangeListener(this::onAmountFocusChanged);
    }

    /**
     * Saves immediately, so the listener gets every toggle together with the current amount.
     */
    private void onQuickBetToggled(QuickBetBinding quickBetBinding, CompoundButton buttonView, boolean isChecked) {
        quickBetOn = isChecked;
        quickBetBinding.setQuickBetOn(isChecked);
        saveSettings();
    }

    /**
     * Acts only on focus loss. Text that ValidationUtils accepts replaces the amount, otherwise
     * the previous value is kept, and the settings are sent either way.
     */
    private void onAmountFocusChanged(View view, boolean hasFocus) {
        if (!hasFocus) {
            Editable editable = binding.amountInput.getText();
            if (editable != null
                    && ValidationUtils.isValid(editable.toString())) {
                quickBetAmount = editable.toString();
            }

            saveSettings();
        }
    }
}
