package com.selvetia.totogaming.base.viewmodel;

import android.app.Application;
import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.selvetia.totogaming.model.rest.data.request.account.payment.PaymentChooseItem;
import com.selvetia.totogaming.model.rest.data.response.account.payment.PaymentItem;

import java.util.List;

/**
 * Shared state of the payment screens: the chosen payment method and, per step (action), the
 * choices loaded for it.
 */
public class PaymentViewModel extends BaseViewModel {

    private final MutableLiveData<PaymentItem> paymentLiveData = new MutableLiveData<>();
    private final MutableLiveData<Pair<Integer, List<PaymentChooseItem>>> paymentChooseItems = new MutableLiveData<>();

    public PaymentViewModel(@NonNull Application application) {
        super(application);
    }

    @NonNull
    public MutableLiveData<PaymentItem> getPaymentLiveData() {
        return paymentLiveData;
    }

    /** The action a list was loaded for, with its choices (null when the answer had none). */
    @NonNull
    public MutableLiveData<Pair<Integer, List<PaymentChooseItem>>> getPaymentChooseItems() {
        return paymentChooseItems;
    }

    @NonNull
    protected Context getContext() {
        return getApplication();
    }
}
