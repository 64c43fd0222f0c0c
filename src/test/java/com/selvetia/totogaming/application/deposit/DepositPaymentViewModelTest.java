/*
 * Tests the deposit-payment view model against a local platform. Accepted deposits post their id
 * to the amount result, and payment type 11 gets a result that carries the id and receiver fields.
 * An unverified email posts a dialog whose action moves progress to the profile id, and an unknown
 * token posts the generic deposit error. The payment-name LiveData follows the selected item only
 * once it is observed.
 */
package com.selvetia.totogaming.application.deposit;

import static org.junit.Assert.assertEquals;

import com.selvetia.totogaming.model.rest.data.request.api.MakeDepositRequest;
import com.selvetia.totogaming.model.rest.data.request.api.MakeTellCellPaymentRequest;
import com.selvetia.totogaming.model.rest.data.response.account.payment.deposit.DepositItem;
import com.sportbet.sport.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.sport.support.ResultInfo;
import platform.StandInPlatform;
import testing.TestPlatform;

@RunWith(RobolectricTestRunner.class)
public class DepositPaymentViewModelTest {

    private StandInPlatform platform;
    private DepositPaymentViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        platform = TestPlatform.start();
        viewModel = new DepositPaymentViewModel(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        platform.stop();
    }

    /**
     * Reading from JSON sets only PaymentType on the request.
     */
    private static MakeDepositRequest request(int type) throws Exception {
        return TestPlatform.MAPPER.readValue("{\"PaymentType\":" + type + "}", MakeDepositRequest.class);
    }

    @Test
    public void acceptedDepositsPostTheirIdAndIdramGetsTheReceiver() throws Exception {
        // The email is marked verified so the deposits are accepted; the second test leaves it
        // unverified and gets the dialog.
        platform.addClient("jon", "pass1234", 0).emailVerified = true;
        TestPlatform.saveAccessToken(platform.signIn("jon"));
        viewModel.submitDeposit(request(5));
        TestPlatform.await(() -> viewModel.getAmountResult().getValue() != null);
        viewModel.submitDeposit(request(11));
        TestPlatform.await(() -> viewModel.getIdramDepositResult().getValue() != null);
        // The expected id is the amount result plus one, so the platform must number deposits in
        // steps of one: for example, id 7 for the first deposit and 8 for the second.
        assertEquals("{\"Id\":" + (viewModel.getAmountResult().getValue() + 1) + ",\"ReceiverName\":\"Sport Bet\","
                        + "\"ReceiverId\":\"IDRAM_RECEIVER_ID\"}",
                TestPlatform.MAPPER.writeValueAsString(viewModel.getIdramDepositResult().getValue()));
        // Clearing the amount result makes the next wait depend on the payment call alone.
        viewModel.getAmountResult().setValue(null);
        viewModel.submitTellCellPayment(new MakeTellCellPaymentRequest());
        TestPlatform.await(() -> viewModel.getAmountResult().getValue() != null);
    }

    @Test
    public void errorCodesOpenTheVerifyDialogElseTheGenericError() throws Exception {
        platform.addClient("kim", "pass1234", 0);
        TestPlatform.saveAccessToken(platform.signIn("kim"));
        viewModel.submitDeposit(request(5));
        ResultInfo dialog = TestPlatform.awaitMessage(viewModel);
        assertEquals(8, dialog.getStatus());
        assertEquals(R.string.text_email_not_verified, dialog.getCode());
        assertEquals(R.string.text_verify, dialog.getCount());
        // Running the dialog's action must set progress to the profile destination id.
        dialog.getType().onAction();
        TestPlatform.await(() -> Integer.valueOf(R.id.profile).equals(viewModel.getProgress().getValue()));

        // With a token the platform does not know, the payment fails and the message code is the
        // generic deposit error.
        TestPlatform.saveAccessToken("unknown");
        viewModel.submitTellCellPayment(new MakeTellCellPaymentRequest());
        assertEquals(R.string.error_text_deposit, TestPlatform.awaitMessage(viewModel).getCode());
    }

    @Test
    public void paymentNameFollowsTheSelectedItemWhileObserved() throws Exception {
        DepositItem item = TestPlatform.MAPPER.readValue("{\"PaymentName\":\"Idram\"}", DepositItem.class);
        viewModel.getDepositItemResult().setValue(item);
        // The value stays null while nothing observes it, and it is taken from the selected item
        // only once an observer is attached.
        assertEquals(null, viewModel.getPaymentNameLiveData().getValue());
        viewModel.getPaymentNameLiveData().observeForever(name -> { });
        assertEquals("Idram", viewModel.getPaymentNameLiveData().getValue());
    }
}
