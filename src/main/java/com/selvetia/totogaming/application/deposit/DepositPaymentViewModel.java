/*
 * Submits deposit requests and cell-payment requests and turns their untyped replies into screen
 * state. A numeric reply is the new deposit id. It goes to getAmountResult, or for payment type 11
 * is wrapped in an IdramDeposit on getIdramDepositResult. A non-numeric reply is mapped through
 * ErrorCodeHelper either to a verify dialog that can navigate to the profile, or to a generic
 * deposit error. paymentNameLiveData follows the selected DepositItem through a MediatorLiveData
 * source registered in the constructor.
 */
package com.selvetia.totogaming.application.deposit;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.selvetia.totogaming.base.viewmodel.BaseViewModel;
import com.selvetia.totogaming.model.rest.data.request.api.MakeDepositRequest;
import com.selvetia.totogaming.model.rest.data.request.api.MakeTellCellPaymentRequest;
import com.selvetia.totogaming.model.rest.data.response.account.payment.deposit.DepositItem;
import com.selvetia.totogaming.model.rest.data.response.account.payment.deposit.IdramDeposit;
import com.sportbet.sport.R;

import api.DepositRequestApiFactory;

import app.sport.support.CollectionUtils;
import support.ErrorCodeHelper;
import app.sport.support.ResultInfo;
import support.StringUtils;

import event.SingleEvent;

import java.util.List;

public final class DepositPaymentViewModel extends BaseViewModel {

    @NonNull
    private final MutableLiveData<Integer> statusCode = new MutableLiveData<>();
    @NonNull
    private final MutableLiveData<Integer> resultCode = new MutableLiveData<>();
    @NonNull
    private final MutableLiveData<DepositItem> depositItemResult = new MutableLiveData<>();
    @NonNull
    private final MutableLiveData<Boolean> buttonEnabled = new MutableLiveData<>();

    /**
     * Fed only by onDepositItemSelected, so it holds the payment name of the last DepositItem set
     * on depositItemResult.
     */
    @NonNull
    private final MediatorLiveData<String> paymentNameLiveData = new MediatorLiveData<>();

    /**
     * Both are created lazily by their getters. observeLifecycle calls those getters, so they
     * exist after its first run.
     */
    private MutableLiveData<Integer> amountResult;
    private MutableLiveData<IdramDeposit> idramDepositResult;

    private int paymentId;

    @NonNull
    MutableLiveData<Boolean> progressVisible = new MutableLiveData<>();

    public DepositPaymentViewModel(@NonNull Application application) {
        super(application);
        // Every value set on getDepositItemResult then updates the name, as long as
        // paymentNameLiveData itself has an active observer.
        paymentNameLiveData.addSource(getDepositItemResult(), this::onDepositItemSelected);
    }

    /**
     * Uses only the first error code found, turning it into a verify dialog. With no codes, a
     * generic status 8 deposit error is posted.
     */
    private void handleErrorResponse(Object data) {
        List<Integer> messageIds = ErrorCodeHelper.getErrorCodes(data);

        if (!CollectionUtils.isEmpty(messageIds)) {
            showVerifyDialog(ErrorCodeHelper.getMessageResId(messageIds.get(0)));
        } else {
            getErrorEvent().postValue(new SingleEvent<>(ResultInfo.newBuilder()
                    .setCode(R.string.error_text_deposit)
                    .setStatus(8)
                    .build()));
        }
    }

    /**
     * Example: reply "12345" with payment type 11 becomes an IdramDeposit with id 12345, the
     * receiver-name string resource and the literal receiver id key. The same reply for another
     * type posts 12345 to getAmountResult. Loading is cleared before either path.
     */
    private void handleDepositResponse(MakeDepositRequest depositRequest, Object data) {
        setLoading(false);
        String receiverName = getApplication().getString(R.string.toto_idram_receiver_name);
        String response = data.toString();

        // A numeric response is the created deposit's id
        if (StringUtils.isNumeric(response)) {
            if (depositRequest.getPaymentType() == 11) {
                IdramDeposit idramDeposit = new IdramDeposit(Integer.parseInt(response), receiverName,
                        "IDRAM_RECEIVER_ID");
                getIdramDepositResult().postValue(idramDeposit);
            } else {
                getAmountResult().postValue(Integer.parseInt(response));
            }
        } else {
            handleErrorResponse(data);
        }
    }

    /**
     * Same numeric-or-error rule as deposits, without the type 11 case.
     */
    private void handleTellCellResponse(Object data) {
        setLoading(false);
        String response = data.toString();
        if (StringUtils.isNumeric(response)) {
            getAmountResult().postValue(Integer.parseInt(response));
        } else {
            handleErrorResponse(data);
        }
    }

    private void onDepositItemSelected(DepositItem depositItem) {
        paymentNameLiveData.setValue(depositItem.getPaymentName());
    }

    @NonNull
    public MutableLiveData<DepositItem> getDepositItemResult() {
        return depositItemResult;
    }

    @NonNull
    MutableLiveData<IdramDeposit> getIdramDepositResult() {
        if (idramDepositResult == null) {
            idramDepositResult = new MutableLiveData<>();
        }
        return idramDepositResult;
    }

    @NonNull
    public MutableLiveData<Integer> getStatusCode() {
        return statusCode;
    }

    @NonNull
    public MutableLiveData<Integer> getResultCode() {
        return resultCode;
    }

    public int getPaymentId() {
        return paymentId;
    }

    @NonNull
    public MediatorLiveData<String> getPaymentNameLiveData() {
        return paymentNameLiveData;
    }

    @NonNull
    MutableLiveData<Integer> getAmountResult() {
        if (amountResult == null) {
            amountResult = new MutableLiveData<>();
        }
        return amountResult;
    }

    /**
     * The request is captured in the callback so handleDepositResponse can check its payment type.
     */
    void submitDeposit(MakeDepositRequest depositRequest) {
        setLoading(true);
        subscribeWithErrorHandler(DepositRequestApiFactory.createDepositRequestApi().sendDeposit(depositRequest),
                data -> handleDepositResponse(depositRequest, data));
    }

    void submitTellCellPayment(MakeTellCellPaymentRequest tellCellPaymentRequest) {
        setLoading(true);
        subscribeWithErrorHandler(DepositRequestApiFactory.createDepositRequestApi().sendTellCellPayment(tellCellPaymentRequest),
                data -> handleTellCellResponse(data));
    }


    public void setPaymentId(int paymentId) {
        this.paymentId = paymentId;
    }

    private void navigateToProfile() {
        getProgress().postValue(R.id.profile);
    }

    /**
     * The ResultInfo carries the verify label and navigateToProfile through setType. When that
     * action runs, R.id.profile is posted to getProgress.
     */
    private void showVerifyDialog(int messageId) {
        getErrorEvent().postValue(new SingleEvent<>(ResultInfo.newBuilder()
                .setStatus(8)
                .setCode(messageId)
                .setCount(R.string.text_verify)
                .setType(this::navigateToProfile)
                .build()));
    }

    @Override
    public void observeLifecycle(@NonNull LifecycleOwner lifecycleOwner) {
        super.observeLifecycle(lifecycleOwner);
        getAmountResult().removeObservers(lifecycleOwner);
        getIdramDepositResult().removeObservers(lifecycleOwner);
    }
}
