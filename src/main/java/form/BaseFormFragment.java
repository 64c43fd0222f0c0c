package form;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.selvetia.totogaming.base.view.widgets.CustomTextInputLayout;
import com.sportbet.sport.R;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseBindingFragment;

/**
 * A form screen: its inputs, the required ones checked as they change, and a submit button
 * enabled only while the form is valid.
 */
public abstract class BaseFormFragment<B extends ViewDataBinding> extends BaseBindingFragment<B> {

    private CustomTextInputLayout[] inputs = new CustomTextInputLayout[0];
    private final List<CustomTextInputLayout> required = new ArrayList<>();

    /** The form's inputs, in the order validateInputs reads them. */
    protected void registerInputs(CustomTextInputLayout... inputs) {
        this.inputs = inputs;
    }

    /** The required inputs: each change validates the field and the form. */
    protected void watchInputs(CustomTextInputLayout... watched) {
        required.clear();
        for (CustomTextInputLayout input : watched) {
            required.add(input);
            if (input.getEditText() != null) {
                input.getEditText().addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        validateField(input);
                        getSubmitButton().setEnabled(validateInputs(inputs));
                    }
                });
            }
        }
        getSubmitButton().setEnabled(validateInputs(inputs));
    }

    /** Runs the action when the form is valid; otherwise shows each field's error. */
    protected void runIfValid(Runnable action) {
        if (validateInputs(inputs)) {
            action.run();
        } else {
            for (CustomTextInputLayout input : inputs) {
                validateField(input);
            }
        }
    }

    @NonNull
    protected abstract Button getSubmitButton();

    /** Valid when every required input has text. */
    public boolean validateInputs(@NonNull CustomTextInputLayout[] textInputs) {
        for (CustomTextInputLayout input : required) {
            if (input.getText().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /** A required input without text gets the required error; otherwise its error is cleared. */
    public void validateField(CustomTextInputLayout input) {
        input.setError(required.contains(input) && input.getText().isEmpty() ? getString(R.string.error_required) : null);
    }
}
