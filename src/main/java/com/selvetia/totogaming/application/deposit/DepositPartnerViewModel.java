/*
 * Drives a multi-step deposit flow for many payment gateways. requestDepositByAction uses the
 * field's action and the payment type to choose the first list to load: banks, payways, coins,
 * amounts or extra parameters. requestDepositConfirmation then loads the amounts once an item has
 * been chosen. Each request fills the field's URL template, subscribes through the inherited
 * subscribeWithErrorHandler and passes the reply to a matching handle method. That method turns
 * gateway-specific items into PaymentChooseItem id/label pairs and publishes them on the inherited
 * getPaymentChooseItems, tagged with the action. submitDeposit and submitCardDeposit send the
 * final payment and report the outcome as LiveData values or ResultInfo events.
 */
package com.selvetia.totogaming.application.deposit;

import android.app.Application;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.selvetia.totogaming.base.viewmodel.PaymentViewModel;
import com.selvetia.totogaming.model.rest.data.request.account.payment.PayDepositByCardRequest;
import com.selvetia.totogaming.model.rest.data.request.account.payment.PaymentChooseItem;
import com.selvetia.totogaming.model.rest.data.response.JetAnindaAmountList;
import com.selvetia.totogaming.model.rest.data.response.JetAnindaBankList;
import com.selvetia.totogaming.model.rest.data.response.JetAnindaBankTransferAmountList;
import com.selvetia.totogaming.model.rest.data.response.ResponseData;
import com.selvetia.totogaming.model.rest.data.response.account.UserData;
import com.selvetia.totogaming.model.rest.data.response.account.payment.PaymentFields;
import com.selvetia.totogaming.model.rest.data.response.account.payment.PaymentGatewayType;
import com.selvetia.totogaming.model.rest.data.response.account.payment.cannonbet.AmountItem;
import com.selvetia.totogaming.model.rest.data.response.account.payment.cannonbet.CoinPaymentResponse;
import com.selvetia.totogaming.model.rest.data.response.account.payment.cannonbet.GoPayProAmountList;
import com.selvetia.totogaming.model.rest.data.response.account.payment.cannonbet.GoPayProBankItem;
import com.selvetia.totogaming.model.rest.data.response.account.payment.deposit.MakePaymentResponse;
import com.selvetia.totogaming.model.rest.data.response.account.payment.interbet.Data;
import com.selvetia.totogaming.model.rest.data.response.account.payment.interbet.InterKassaOutputPayways;
import com.selvetia.totogaming.model.rest.data.response.account.payment.portbet.AdditionalParameterItem;
import com.selvetia.totogaming.model.rest.data.response.account.payment.portbet.AmountItemPayGiga;
import com.selvetia.totogaming.model.rest.data.response.account.payment.portbet.DrawsItem;
import com.selvetia.totogaming.model.rest.data.response.account.payment.portbet.EnvoyPayAmountList;
import com.selvetia.totogaming.model.rest.data.response.account.payment.portbet.EnvoyPayBankItem;
import com.selvetia.totogaming.model.rest.data.response.account.payment.portbet.EnvoyPayBankList;
import com.selvetia.totogaming.model.rest.data.response.account.payment.portbet.ExpressQrBankItem;
import com.selvetia.totogaming.model.rest.data.response.account.payment.portbet.ExpressQrBankList;
import com.selvetia.totogaming.model.rest.data.response.account.payment.portbet.HavaleAmountItem;
import com.selvetia.totogaming.model.rest.data.response.account.payment.portbet.HavaleBankItem;
import com.selvetia.totogaming.model.rest.data.response.account.payment.portbet.HavaleBankList;
import com.selvetia.totogaming.model.rest.data.response.account.payment.portbet.HavalePayAmountList;
import com.selvetia.totogaming.model.rest.data.response.account.payment.portbet.JetAnindaAmountItem;
import com.selvetia.totogaming.model.rest.data.response.account.payment.portbet.JetAnindaBankItem;
import com.selvetia.totogaming.model.rest.data.response.account.payment.portbet.JetAnindaBankTransferAmountItem;
import com.selvetia.totogaming.model.rest.data.response.account.payment.portbet.PayGigaAmountsResponse;
import com.selvetia.totogaming.model.rest.data.response.account.payment.portbet.PayGigaBankItem;
import com.selvetia.totogaming.model.rest.data.response.account.payment.portbet.PayGigaBankList;
import com.selvetia.totogaming.model.rest.data.response.account.payment.portbet.RocketPayBankItem;
import com.selvetia.totogaming.model.rest.data.response.account.payment.portbet.RocketPayBankList;
import com.sportbet.sport.R;

import app.core.AppSession;

import api.DepositApiFactory;
import app.api.PaymentApiFactory;

import app.sport.support.ErrorMessageHelper;
import app.sport.support.ResultInfo;
import app.sport.support.UrlBuilder;

import io.reactivex.Observable;

import event.SingleEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DepositPartnerViewModel extends PaymentViewModel {

    /**
     * Stays null until getErrorEvent creates it on first call, so read it only through that
     * getter.
     */
    private MutableLiveData<SingleEvent<ResultInfo>> errorEvent;
    /**
     * Receives the MakePaymentResponse of a successful submitDeposit. Created lazily by
     * getPaymentResponse.
     */
    private MutableLiveData<MakePaymentResponse> paymentResponse;
    /**
     * Typed Object because handleCardDepositResponse posts the whole ResponseData here, not its
     * data. Created lazily by getAccountDepositResult.
     */
    private MutableLiveData<Object> accountDepositResult;

    public DepositPartnerViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Starts the first step of a deposit. Action 1 dispatches on paymentType to a gateway-specific
     * list request. Actions 4 and 5 load additional parameters from the raw URL. Any other action
     * sends nothing. Most action-1 templates are filled with the payment base URL and the fixed
     * "1159" string. Types 145 and 177 also take the user id. Types 146, 154 and the default case
     * use the URL unformatted, and 195 formats it inside its own request method.
     */
    void requestDepositByAction(PaymentFields paymentFields, int paymentType) {
        if (paymentFields.getAction() == 1) {
            // Loads the list to choose from for the given payment gateway
            switch (paymentType) {
                case 195: {
                    // Example: action 1 with type 195 goes to requestInterKassaPayways, which
                    // fills the template with the base URL, the app id and the currency.
                    requestInterKassaPayways(paymentFields.getUrl(), paymentFields.getAction());
                    break;
                }
                case 395: {
                    // String.format fills placeholders in order, base URL first and then the fixed
                    // string. A template with more placeholders than arguments throws
                    // MissingFormatArgumentException; extra arguments are ignored.
                    requestBankTransferAmounts(
                            String.format(paymentFields.getUrl(), UrlBuilder.getPaymentUrl(), "1159"),
                            paymentFields.getAction());
                    break;
                }
                case 369: {
                    requestJetAnindaBanks(
                            String.format(paymentFields.getUrl(), UrlBuilder.getPaymentUrl(), "1159"),
                            paymentFields.getAction());
                    break;
                }
                case 295: {
                    requestGoPayProBanks(
                            String.format(paymentFields.getUrl(), UrlBuilder.getPaymentUrl(), "1159"),
                            paymentFields.getAction());
                    break;
                }
                case 169: {
                    // The reply is a map, not a list; handleCoinPayments turns its keys and names
                    // into items.
                    requestCoinPayments(
                            String.format(paymentFields.getUrl(), UrlBuilder.getPaymentUrl(), "1159"),
                            paymentFields.getAction());
                    break;
                }
                case 278: {
                    requestHavaleBanks(
                            String.format(paymentFields.getUrl(), UrlBuilder.getPaymentUrl(), "1159"),
                            paymentFields.getAction());
                    break;
                }
                case 146: {
                    // Passed unformatted, so the stored template must already be the final URL.
                    requestEnvoyPayBanks(paymentFields.getUrl(), paymentFields.getAction());
                    break;
                }
                case 154: {
                    // Also unformatted. Errors for this request only reach the stack-trace
                    // callback set in requestRocketPayBanks.
                    requestRocketPayBanks(paymentFields.getUrl(), paymentFields.getAction());
                    break;
                }
                case 145: {
                    // With no logged-in user, this case sends no request, publishes no list and
                    // leaves the loading flag unchanged.
                    UserData userData = AppSession.getInstance().getUserData();
                    if (userData != null) {
                        // Three arguments: base URL, fixed string and user id. The template needs
                        // placeholders for all three, in that order.
                        requestPayGigaBanks(String.format(paymentFields.getUrl(), UrlBuilder.getPaymentUrl(), "1159",
                                        userData.getId()),
                                paymentFields.getAction());
                    }
                    break;
                }
                case 177: {
                    UserData userData = AppSession.getInstance().getUserData();
                    if (userData != null) {
                        // Same argument order and same user-id requirement as type 145.
                        requestExpressQrBanks(String.format(paymentFields.getUrl(), UrlBuilder.getPaymentUrl(), "1159", userData.getId()),
                                paymentFields.getAction());
                    }
                    break;
                }
                default: {
                    // Any type not listed above is treated as a generic gateway that returns a
                    // plain list of bank code and name pairs.
                    requestAdditionalParameters(paymentFields.getUrl(), paymentFields.getAction());
                    break;
                }
            }

        } else if (paymentFields.getAction() == 4) {

            // Under action 4 the payment type is ignored here. Type 278 still uses action 4 later
            // for its amounts step in requestDepositConfirmation.
            requestAdditionalParameters(paymentFields.getUrl(), paymentFields.getAction());

        } else if (paymentFields.getAction() == 5) {

            requestAdditionalParameters(paymentFields.getUrl(), paymentFields.getAction());

        }
    }

    /**
     * Loads the amounts offered after an item was picked in the first step; bankId always fills the
     * last placeholder. Only action 3 with types 146, 295, 145 or 369, and action 4 with type 278,
     * send a request. Every other combination does nothing.
     */
    void requestDepositConfirmation(@NonNull PaymentFields paymentFields,
                                    int paymentType,
                                    String bankId) {

        if (paymentFields.getAction() == 3) {

            if (paymentType == 146) {

                // This template takes bankId as its only argument.
                requestEnvoyPayAmounts(
                        String.format(paymentFields.getUrl(), bankId),
                        paymentFields.getAction());

            } else if (paymentType == 295) {
                // Base URL, fixed string and the chosen bankId fill three placeholders in that
                // order.
                requestGoPayProAmounts(
                        String.format(paymentFields.getUrl(), UrlBuilder.getPaymentUrl(), "1159", bankId),
                        paymentFields.getAction());

            } else if (paymentType == 145) {
                // The user id comes before bankId. Unlike the bank step, getUserData() is read here
                // without a null check, so user data must be present.
                requestPayGigaAmounts(
                        String.format(paymentFields.getUrl(), UrlBuilder.getPaymentUrl(), "1159",
                                AppSession.getInstance().getUserData().getId(), bankId),
                        paymentFields.getAction());
            }

            // A separate if rather than else-if, but 369 matches none of the branches above, so at
            // most one request is sent per call.
            if (paymentType == 369) {
                requestJetAnindaAmounts(
                        String.format(paymentFields.getUrl(), UrlBuilder.getPaymentUrl(), "1159", bankId),
                        paymentFields.getAction());

            }
        } else if (paymentFields.getAction() == 4) {

            // Action 4 with any other type sends nothing from this method.
            if (paymentType == 278) {
                requestHavaleAmounts(
                        String.format(paymentFields.getUrl(), UrlBuilder.getPaymentUrl(), "1159", bankId),
                        paymentFields.getAction());
            }

        }
    }

    /**
     * Overrides the base getter with a lazily created LiveData. Every caller gets the same
     * instance once it exists.
     */
    @Override
    public MutableLiveData<SingleEvent<ResultInfo>> getErrorEvent() {
        if (errorEvent == null) {
            errorEvent = new MutableLiveData<>();
        }
        return errorEvent;
    }

    /**
     * Created on first call and then reused. observeLifecycle also creates it when it removes
     * observers.
     */
    @NonNull
    MutableLiveData<MakePaymentResponse> getPaymentResponse() {
        if (paymentResponse == null) {
            paymentResponse = new MutableLiveData<>();
        }
        return paymentResponse;
    }

    /**
     * Lazily created like the other result holders. Only handleCardDepositResponse posts to it.
     */
    @NonNull
    MutableLiveData<Object> getAccountDepositResult() {
        if (accountDepositResult == null) {
            accountDepositResult = new MutableLiveData<>();
        }
        return accountDepositResult;
    }

    /**
     * Runs the base registration, then removes this owner's observers from getPaymentLiveData and
     * getPaymentResponse. Because it uses getPaymentResponse, the response LiveData exists after
     * the first call.
     */
    @Override
    public void observeLifecycle(@NonNull LifecycleOwner owner) {
        super.observeLifecycle(owner);
        getPaymentLiveData().removeObservers(owner);
        getPaymentResponse().removeObservers(owner);
    }

    /**
     * Sends the final deposit. setLoading(true) here is matched by setLoading(false) in
     * handlePaymentResponse. The plain makeDeposit call is used unless paymentType equals
     * NEW_PAYMENT_GATEWAY's type code.
     */
    void submitDeposit(Map<String, Object> data, int paymentType) {
        setLoading(true);

        // The default request is always built; the new payment gateway replaces it
        Observable<ResponseData<MakePaymentResponse>> observable = DepositApiFactory.createDepositApi().makeDeposit(data);

        if (PaymentGatewayType.NEW_PAYMENT_GATEWAY.getType() == paymentType) {
            observable = DepositApiFactory.createDepositApi().makeNewGatewayDeposit(data);
        }

        // Only the observable passed here is subscribed. handlePaymentResponse clears loading and
        // routes the reply to success or error.
        subscribeWithErrorHandler(observable, this::handlePaymentResponse);
    }

    /**
     * Sends the request object as it is. handleCardDepositResponse clears loading and reports the
     * result.
     */
    void submitCardDeposit(PayDepositByCardRequest depositByCardRequest) {
        setLoading(true);

        subscribeWithErrorHandler(DepositApiFactory.createDepositApi().payByCard(depositByCardRequest),
                this::handleCardDepositResponse);
    }

    void requestInterKassaPayways(String url, int action) {
        // The app id is passed as an Integer, so the template's second placeholder must accept a
        // number (%d or %s).
        int appId = 1159;
        // The third argument is the session currency's short name. The template must take base
        // URL, app id and currency in that order.
        String updatedUrl = String.format(url,
                UrlBuilder.getPaymentUrl(), appId, AppSession.getCurrencyShortName());

        Observable<InterKassaOutputPayways> observable = PaymentApiFactory.createPaymentApi().getInterKassaPayways(updatedUrl);
        // Loading is switched on after the URL and observable are built but before subscribing.
        // handleInterKassaPayways switches it off.
        setLoading(true);

        subscribeWithErrorHandler(observable, response -> handleInterKassaPayways(action, response));

    }

    /**
     * Success needs a non-null response with isStatus() true. Each draw becomes an item keyed by
     * its ref code and labelled with its amount. If the status is false, a null list is published
     * for this action and a status 8 error carries the server's error text. A null response
     * publishes nothing.
     */
    private void handleEnvoyPayAmounts(int action, EnvoyPayAmountList response) {
        setLoading(false);
        if (response != null && response.isStatus()) {
            List<PaymentChooseItem> amounts = new ArrayList<>();

            for (DrawsItem drawsItem : response.getDraws()) {
                amounts.add(new PaymentChooseItem(
                        drawsItem.getRefCode(),
                        drawsItem.getAmount()));
            }

            // The action in the pair tells observers which step of the flow this list belongs to.
            getPaymentChooseItems().setValue(new Pair<>(action, amounts));

        } else if (response != null) {
            getPaymentChooseItems().setValue(new Pair<>(action, null));

            postErrorEvent(ResultInfo.newBuilder()
                    .setCode(R.string.navigation_label_deposit)
                    .setErrorText(response.getError())
                    .setStatus(8)
                    .build());
        }
    }

    /**
     * Publishes banks keyed by slug only when isStatus() is true. A false status or a null list
     * clears loading but publishes nothing and posts no error.
     */
    private void handleEnvoyPayBanks(int action, EnvoyPayBankList banks) {
        setLoading(false);
        if (banks != null && banks.isStatus()) {

            List<PaymentChooseItem> envoyPayBanks = new ArrayList<>();

            for (EnvoyPayBankItem envoyPayBankItem : banks.getBanks()) {
                envoyPayBanks.add(new PaymentChooseItem(
                        envoyPayBankItem.getSlug(),
                        envoyPayBankItem.getBankName()));
            }

            getPaymentChooseItems().setValue(new Pair<>(action, envoyPayBanks));

        }
    }

    /**
     * Accepts the list only when the body's status field equals 200. Banks are keyed by bank id
     * and labelled with the bank title. Loading is not touched in this handler.
     */
    private void handleRocketPayBanks(int action, RocketPayBankList banks) {
        if (banks != null && banks.getStatus() == 200) {

            List<PaymentChooseItem> rocketPayBanks = new ArrayList<>();

            for (RocketPayBankItem rocketPayBankItem : banks.getBanks()) {
                rocketPayBanks.add(new PaymentChooseItem(
                        rocketPayBankItem.getBankId(),
                        rocketPayBankItem.getBankTitle()));
            }

            getPaymentChooseItems().setValue(new Pair<>(action, rocketPayBanks));

        }
    }

    /**
     * Any non-null reply is accepted without a status check. Each draw is keyed by its active
     * amount id and labelled with the amount.
     */
    private void handleBankTransferAmounts(int action, JetAnindaBankTransferAmountList bankTransferAmounts) {
        setLoading(false);
        if (bankTransferAmounts != null) {
            List<PaymentChooseItem> amounts = new ArrayList<>();

            for (JetAnindaBankTransferAmountItem bankTransferAmountItem : bankTransferAmounts.getDraws()) {
                amounts.add(new PaymentChooseItem(
                        bankTransferAmountItem.getActiveAmountId(),
                        bankTransferAmountItem.getAmount()));
            }

            getPaymentChooseItems().setValue(new Pair<>(action, amounts));
        }
    }

    /**
     * Map keys become item ids and each value's name becomes the label. Iterating a LinkedHashMap
     * keeps the map's insertion order in the list.
     */
    private void handleCoinPayments(int action, LinkedHashMap<String, CoinPaymentResponse> response) {
        setLoading(false);
        if (response != null) {
            List<PaymentChooseItem> coinList = new ArrayList<>();

            for (Map.Entry<String, CoinPaymentResponse> coinPaymentResponse : response.entrySet()) {
                coinList.add(new PaymentChooseItem(
                        coinPaymentResponse.getKey(),
                        coinPaymentResponse.getValue().getName()));
            }

            getPaymentChooseItems().setValue(new Pair<>(action, coinList));
        }
    }

    /**
     * Second step for type 278. handleHavaleAmounts clears loading.
     */
    private void requestHavaleAmounts(String url, int action) {
        setLoading(true);
        subscribeWithErrorHandler(PaymentApiFactory.createPaymentApi()
                        .getHavaleAmounts(url),
                response -> handleHavaleAmounts(action, response));
    }

    /**
     * Unlike most requests, this one does not switch loading on, and handleHavaleBanks does not
     * switch it off.
     */
    private void requestHavaleBanks(String url, int action) {

        subscribeWithErrorHandler(PaymentApiFactory.createPaymentApi()
                        .getHavaleBanks(url),
                response -> handleHavaleBanks(action, response));

    }

    /**
     * A non-null reply always publishes its draws, keyed by active amount id. Only a null reply
     * takes the else path. That path publishes a null list for the action and a status 8 error
     * with no text.
     */
    private void handleHavaleAmounts(int action, HavalePayAmountList response) {
        setLoading(false);
        if (response != null) {

            List<PaymentChooseItem> amounts = new ArrayList<>();

            for (HavaleAmountItem draws : response.getDraws()) {
                amounts.add(new PaymentChooseItem(
                        draws.getActiveAmountId(),
                        draws.getAmount()));
            }

            getPaymentChooseItems().setValue(new Pair<>(action, amounts));

        } else {
            getPaymentChooseItems().setValue(new Pair<>(action, null));

            postErrorEvent(ResultInfo.newBuilder()
                    .setCode(R.string.navigation_label_deposit)
                    .setErrorText(response != null ? response.getError() : null)
                    .setStatus(8)
                    .build());
        }
    }

    /**
     * Banks are keyed by bank code and labelled with the bank name. A null reply publishes
     * nothing.
     */
    private void handleHavaleBanks(int action, HavaleBankList response) {
        if (response != null) {

            List<PaymentChooseItem> banks = new ArrayList<>();

            for (HavaleBankItem draws : response.getBanks()) {
                banks.add(new PaymentChooseItem(
                        draws.getBankCode(),
                        draws.getBankName()));
            }

            getPaymentChooseItems().setValue(new Pair<>(action, banks));

        }
    }

    /**
     * First step for type 169. The reply is handled by handleCoinPayments, which clears loading.
     */
    private void requestCoinPayments(String url, int action) {
        setLoading(true);
        subscribeWithErrorHandler(PaymentApiFactory.createPaymentApi()
                        .getCoinPayments(url),
                response -> handleCoinPayments(action, response));
    }

    /**
     * Type 395 loads amounts in the first step, so no bank is chosen before them.
     */
    private void requestBankTransferAmounts(String url, int action) {
        setLoading(true);
        subscribeWithErrorHandler(PaymentApiFactory.createPaymentApi().getJetAnindaBankTransferAmounts(url),
                jetAnindaDepositResponse -> handleBankTransferAmounts(action, jetAnindaDepositResponse));
    }

    /**
     * Used by the default action-1 case and by actions 4 and 5. Each item is keyed by bank code
     * and labelled with the bank name. A null list publishes nothing.
     */
    private void handleAdditionalParameters(int action, List<AdditionalParameterItem> response) {
        if (response != null) {
            List<PaymentChooseItem> parameters = new ArrayList<>();

            for (AdditionalParameterItem item : response) {
                parameters.add(new PaymentChooseItem(
                        item.getBankCode(),
                        item.getBankName()));
            }

            getPaymentChooseItems().setValue(new Pair<>(action, parameters));
        }
    }

    /**
     * Reached from requestDepositConfirmation for type 146, with bankId already placed in the URL.
     */
    private void requestEnvoyPayAmounts(String url, int action) {
        setLoading(true);
        subscribeWithErrorHandler(PaymentApiFactory.createPaymentApi().getEnvoyPayAmounts(url),
                response -> handleEnvoyPayAmounts(action, response));
    }

    /**
     * Neither this method nor handleAdditionalParameters touches the loading flag.
     */
    private void requestAdditionalParameters(String url, int action) {
        subscribeWithErrorHandler(PaymentApiFactory.createPaymentApi().getAdditionalParameters(url),
                response -> handleAdditionalParameters(action, response));
    }

    /**
     * First step for type 146. handleEnvoyPayBanks clears loading.
     */
    private void requestEnvoyPayBanks(String url, int action) {
        setLoading(true);
        subscribeWithErrorHandler(PaymentApiFactory.createPaymentApi().getEnvoyPayBanks(url),
                banks -> handleEnvoyPayBanks(action, banks));
    }

    /**
     * First step for type 177. Loading is not switched on here, and handleExpressQrBanks does not
     * switch it off.
     */
    private void requestExpressQrBanks(String url, int action) {
        subscribeWithErrorHandler(PaymentApiFactory.createPaymentApi().getExpressQrBanks(url),
                banks -> handleExpressQrBanks(action, banks));
    }

    /**
     * Banks are keyed by bank code and labelled with the bank name. A null reply publishes
     * nothing.
     */
    private void handleExpressQrBanks(int action, ExpressQrBankList banks) {
        if (banks != null) {

            List<PaymentChooseItem> expressQrBanks = new ArrayList<>();

            for (ExpressQrBankItem expressQrBankItem : banks.getBanks()) {
                expressQrBanks.add(new PaymentChooseItem(
                        expressQrBankItem.getBankCode(),
                        expressQrBankItem.getBankName()));
            }

            getPaymentChooseItems().setValue(new Pair<>(action, expressQrBanks));

        }
    }

    /**
     * First step for type 295. The reply is deserialised as a plain list of bank items, not a
     * wrapper object.
     */
    private void requestGoPayProBanks(String url, int action) {
        setLoading(true);
        subscribeWithErrorHandler(PaymentApiFactory.createPaymentApi().getGoPayProBanks(url),
                banks -> handleGoPayProBanks(action, banks));
    }

    /**
     * Second step for type 295. handleGoPayProAmounts clears loading.
     */
    private void requestGoPayProAmounts(String url, int action) {
        setLoading(true);
        subscribeWithErrorHandler(PaymentApiFactory.createPaymentApi().getGoPayProAmounts(url),
                amounts -> handleGoPayProAmounts(action, amounts));
    }

    /**
     * First step for type 145. Loading is not switched on here, and handlePayGigaBanks does not
     * switch it off.
     */
    private void requestPayGigaBanks(String url, int action) {
        subscribeWithErrorHandler(PaymentApiFactory.createPaymentApi().getPayGigaBanks(url),
                response -> handlePayGigaBanks(action, response));
    }

    /**
     * Second step for type 145. The URL already carries the user id and bankId.
     */
    private void requestPayGigaAmounts(String url, int action) {
        setLoading(true);
        subscribeWithErrorHandler(PaymentApiFactory.createPaymentApi().getPayGigaAmounts(url),
                response -> handlePayGigaAmounts(action, response));
    }

    /**
     * Second step for type 369. handleJetAnindaAmounts clears loading.
     */
    private void requestJetAnindaAmounts(String url, int action) {
        setLoading(true);
        subscribeWithErrorHandler(PaymentApiFactory.createPaymentApi().getJetAnindaAmounts(url),
                response -> handleJetAnindaAmounts(action, response));
    }

    /**
     * First step for type 369. handleJetAnindaBanks clears loading.
     */
    private void requestJetAnindaBanks(String url, int action) {
        setLoading(true);
        subscribeWithErrorHandler(PaymentApiFactory.createPaymentApi().getJetAnindaBanks(url),
                response -> handleJetAnindaBanks(action, response));
    }

    private void requestRocketPayBanks(String url, int action) {
        // Passes Throwable::printStackTrace as the error callback instead of the shared error
        // handling used by the other requests.
        subscribeWithHandlers(PaymentApiFactory.createPaymentApi().getRocketPayBanks(url),
                response -> handleRocketPayBanks(action, response),
                Throwable::printStackTrace);
    }

    /**
     * On success, shows a status 4 message and posts the raw ResponseData to
     * getAccountDepositResult. On failure, sets a status 8 error event with the server's error
     * messages. That uses setValue, which must run on the main thread.
     */
    private void handleCardDepositResponse(ResponseData responseData) {
        setLoading(false);
        if (responseData.isSuccessPlatform()) {
            showDepositSuccess(getContext().getString(R.string.deposit_account_success));
            getAccountDepositResult().postValue(responseData);
        } else {
            getErrorEvent().setValue(new SingleEvent<>(ResultInfo.newBuilder()
                    .setCode(R.string.navigation_label_deposit)
                    .setErrorText(responseData.getErrorMessageList())
                    .setStatus(8)
                    .build()));
        }
    }

    /**
     * Success is sent through the error-event channel with status 4, so observers must tell
     * success from failure by status. An empty or null info string posts nothing.
     */
    private void showDepositSuccess(String info) {
        if (!TextUtils.isEmpty(info)) {
            postErrorEvent(ResultInfo
                    .newBuilder()
                    .setResultCode(R.string.deposit_account_success)
                    .setErrorText(info)
                    .setCode(R.string.label_deposit)
                    .setStatus(4)
                    .build());
        }
    }

    /**
     * Any non-null reply is published, keyed by active amount id. For a null reply, a null list
     * and a status 8 error without text are posted.
     */
    private void handleJetAnindaAmounts(int action, JetAnindaAmountList response) {
        setLoading(false);
        if (response != null) {
            List<PaymentChooseItem> amounts = new ArrayList<>();

            for (JetAnindaAmountItem item : response.getDraws()) {
                amounts.add(new PaymentChooseItem(item.getActiveAmountId(), item.getAmount()));
            }

            getPaymentChooseItems().setValue(new Pair<>(action, amounts));
        } else {
            getPaymentChooseItems().setValue(new Pair<>(action, null));

            postErrorEvent(ResultInfo.newBuilder()
                    .setCode(R.string.navigation_label_deposit)
                    .setErrorText(response != null ? response.getError() : null)
                    .setStatus(8)
                    .build());
        }
    }

    /**
     * Banks are keyed by bank code and labelled with the bank name. A null reply publishes
     * nothing.
     */
    private void handleJetAnindaBanks(int action, JetAnindaBankList response) {
        setLoading(false);
        if (response != null) {
            List<PaymentChooseItem> banks = new ArrayList<>();

            for (JetAnindaBankItem item : response.getBanks()) {
                banks.add(new PaymentChooseItem(item.getBankCode(), item.getBankName()));
            }

            getPaymentChooseItems().setValue(new Pair<>(action, banks));
        }
    }

    /**
     * Each bank is keyed by slug and labelled with its name.
     */
    private void handleGoPayProBanks(int action, List<GoPayProBankItem> response) {
        setLoading(false);
        if (response != null) {
            List<PaymentChooseItem> banks = new ArrayList<>();

            for (GoPayProBankItem item : response) {
                banks.add(new PaymentChooseItem(item.getSlug(), item.getName()));
            }

            getPaymentChooseItems().setValue(new Pair<>(action, banks));
        }
    }

    /**
     * Amounts are used only when isSucceed() is true, keyed by ref code.
     */
    private void handleGoPayProAmounts(int action, GoPayProAmountList response) {
        setLoading(false);
        if (response != null && response.isSucceed()) {
            List<PaymentChooseItem> amounts = new ArrayList<>();

            for (AmountItem item : response.getDraws()) {
                amounts.add(new PaymentChooseItem(item.getRefCode(), item.getAmount()));
            }

            getPaymentChooseItems().setValue(new Pair<>(action, amounts));
        }
    }

    /**
     * The id is kept as returned. The numeric amount is turned into its label with String.valueOf.
     */
    private void handlePayGigaAmounts(int action, PayGigaAmountsResponse response) {
        setLoading(false);
        if (response != null) {
            List<PaymentChooseItem> amounts = new ArrayList<>();

            for (AmountItemPayGiga item : response.getAmount()) {
                amounts.add(new PaymentChooseItem(item.getId(), String.valueOf(item.getAmount())));
            }

            getPaymentChooseItems().setValue(new Pair<>(action, amounts));
        }
    }

    /**
     * Banks are keyed by bank code and labelled with the bank name. A null reply publishes
     * nothing.
     */
    private void handlePayGigaBanks(int action, PayGigaBankList response) {
        if (response != null) {
            List<PaymentChooseItem> banks = new ArrayList<>();

            for (PayGigaBankItem item : response.getBanks()) {
                banks.add(new PaymentChooseItem(item.getBankCode(), item.getBankName()));
            }

            getPaymentChooseItems().setValue(new Pair<>(action, banks));
        }
    }

    /**
     * Only an OK reply with data is used. The data map's values become items keyed by alias and
     * labelled with the first entry of each name list, so every payway needs at least one name or
     * get(0) throws. Item order follows the map's iteration order.
     */
    private void handleInterKassaPayways(int action, InterKassaOutputPayways response) {
        setLoading(false);
        if (response.isOK() && response.getData() != null) {
            List<Data> data = new ArrayList<>(response.getData().values());
            List<PaymentChooseItem> interKassaPayways = new ArrayList<>();

            for (Data datum : data) {
                interKassaPayways.add(new PaymentChooseItem(datum.getAlias(), datum.getName().get(0).getName()));
            }

            getPaymentChooseItems().setValue(new Pair<>(action, interKassaPayways));
        }
    }

    /**
     * Success posts the reply's data, cast to MakePaymentResponse. On failure the message falls
     * back in order: server error messages, then the translated message for the result code, then
     * the description list. Example: if the error list is empty and the translated result-code
     * message is also empty, getDescList becomes the error text.
     */
    private void handlePaymentResponse(ResponseData responseData) {
        setLoading(false);
        if (responseData.isSuccessPlatform()) {
            // postValue delivers later on the main thread. If several values are posted quickly,
            // observers may see only the last.
            getPaymentResponse().postValue((MakePaymentResponse) responseData.getData());
        } else {

            String errorMessage = responseData.getErrorMessageList();

            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = ErrorMessageHelper.getMessage(responseData.getResult());
                errorMessage = AppSession.getInstance().translate(errorMessage);
            }

            if (errorMessage.isEmpty()) {
                errorMessage = responseData.getDescList();
            }

            postErrorEvent(ResultInfo.newBuilder()
                    .setCode(R.string.navigation_label_deposit)
                    .setErrorText(errorMessage)
                    .setStatus(8)
                    .build());
        }
    }

}
