/*
 * Tests the partner-deposit view model against a local platform with a signed-in client whose
 * session user has the AMD currency. Gateway requests take PaymentFields that hold an action and a
 * URL. Each response is posted as a pair of that action and a choice list, and the await helper
 * reads this pair after clearing the old value. The tests cover the choice list for each gateway
 * id, amount lists and an unknown-bank error on confirmation, and the response or error for form
 * and card deposits.
 */
package com.selvetia.totogaming.application.deposit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.util.Pair;

import com.selvetia.totogaming.model.rest.data.request.account.payment.PayDepositByCardRequest;
import com.selvetia.totogaming.model.rest.data.request.account.payment.PaymentChooseItem;
import com.selvetia.totogaming.model.rest.data.response.account.UserData;
import com.selvetia.totogaming.model.rest.data.response.account.payment.PaymentFields;
import com.sportbet.sport.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import app.core.AppSession;
import app.sport.support.ResultInfo;
import platform.StandInPlatform;
import testing.TestPlatform;

@RunWith(RobolectricTestRunner.class)
public class DepositPartnerViewModelTest {

    private StandInPlatform platform;
    private DepositPartnerViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        platform = TestPlatform.start();
        AppSession.getInstance().setTranslations(null);
        StandInPlatform.Client client = platform.addClient("ida", "pass1234", 0);
        TestPlatform.saveAccessToken(platform.signIn("ida"));
        // The session user gives the client id and the AMD currency; the payway row below expects
        // the code card-AMD back.
        AppSession.getInstance().setUserData(TestPlatform.MAPPER.readValue("{\"Id\":" + client.id + ",\"CurrencyShortName\":\"AMD\"}", UserData.class));
        viewModel = new DepositPartnerViewModel(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        platform.stop();
    }

    /**
     * Reading from JSON sets only Action and Url; the URL may hold %s slots, as in the tables
     * below.
     */
    private static PaymentFields fields(int action, String url) throws Exception {
        return TestPlatform.MAPPER.readValue("{\"Action\":" + action + ",\"Url\":\"" + url + "\"}", PaymentFields.class);
    }

    /**
     * Clearing the LiveData first stops the wait from passing on a pair left by an earlier
     * request. The pair's action is then checked and its list is returned, and the list may be
     * null.
     */
    private List<PaymentChooseItem> await(Runnable request, int action) throws Exception {
        viewModel.getPaymentChooseItems().setValue(null);
        request.run();
        TestPlatform.await(() -> viewModel.getPaymentChooseItems().getValue() != null);
        Pair<Integer, List<PaymentChooseItem>> pair = viewModel.getPaymentChooseItems().getValue();
        assertEquals(action, (int) pair.first);
        return pair.second;
    }

    @Test
    public void eachGatewayFamilyListsItsChoices() throws Exception {
        String pay = platform.url("/pay/");
        // Each row holds the action, the gateway id, the URL (either a full platform URL or a %s
        // template), the expected code and the expected label.
        Object[][] gateways = {
                {1, 395, "%stransfer/amounts?app=%s&bank=b1", "a1", "1000"},
                {1, 369, "%sjetaninda/banks?app=%s", "b1", "First Bank"},
                {1, 295, "%sgopaypro/banks?app=%s", "b1", "First Bank"},
                {1, 169, "%scoins?app=%s", "BTC", "Bitcoin"},
                {1, 278, "%shavale/banks?app=%s", "b1", "First Bank"},
                {1, 146, pay + "envoypay/banks", "b1", "First Bank"},
                {1, 154, pay + "rocketpay/banks", "b1", "First Bank"},
                {1, 145, "%spaygiga/banks?app=%s&user=%s", "b1", "First Bank"},
                {1, 177, "%sexpressqr/banks?app=%s&user=%s", "b2", "Second Bank"},
                {1, 195, "%sinterkassa/payways?app=%s&currency=%s", "card-AMD", "Card AMD"},
                {1, 7, pay + "params", "b1", "First Bank"},
                {4, 0, pay + "params", "b2", "Second Bank"},
                {5, 0, pay + "params", "b1", "First Bank"},
        };
        for (Object[] g : gateways) {
            PaymentFields fields = fields((int) g[0], (String) g[2]);
            List<PaymentChooseItem> choices = await(() -> viewModel.requestDepositByAction(fields, (int) g[1]), (int) g[0]);
            // Rows expecting b2 read the second choice and all other rows read the first, so the
            // label check lines up with its code.
            PaymentChooseItem item = choices.get(g[3].equals("b2") ? 1 : 0);
            // Using the gateway id as the assertion message names the row that fails.
            assertEquals(String.valueOf(g[1]), g[3], item.getCode());
            assertEquals(g[4], item.getLabel());
        }
    }

    @Test
    public void confirmationListsAmountsOrPostsTheError() throws Exception {
        // Each row holds the action, the gateway id, the URL and the label of the first of two
        // amounts; the last row uses action 4 and all others use 3.
        Object[][] confirmations = {
                {3, 146, platform.url("/pay/") + "envoypay/amounts?bank=%s", "1000"},
                {3, 295, "%sgopaypro/amounts?app=%s&bank=%s", "1000"},
                {3, 145, "%spaygiga/amounts?app=%s&user=%s&bank=%s", "1000"},
                {3, 369, "%sjetaninda/amounts?app=%s&bank=%s", "1000"},
                {4, 278, "%shavale/amounts?app=%s&bank=%s", "1000"},
        };
        for (Object[] c : confirmations) {
            PaymentFields fields = fields((int) c[0], (String) c[2]);
            // Every confirmation passes bank b1.
            List<PaymentChooseItem> amounts = await(() -> viewModel.requestDepositConfirmation(fields, (int) c[1], "b1"), (int) c[0]);
            assertEquals(2, amounts.size());
            assertEquals(c[3], amounts.get(0).getLabel());
        }

        PaymentFields envoy = fields(3, platform.url("/pay/") + "envoypay/amounts?bank=%s");
        // An unknown bank still posts a pair with action 3, but with a null list, and the error
        // follows as a separate message.
        assertNull(await(() -> viewModel.requestDepositConfirmation(envoy, 146, "zz"), 3));
        ResultInfo error = TestPlatform.awaitMessage(viewModel);
        // The message code is the deposit navigation label, and the server text names the bank
        // that was rejected.
        assertEquals(R.string.navigation_label_deposit, error.getCode());
        assertEquals("UNKNOWN_BANK zz", error.getErrorText());
    }

    @Test
    public void depositsPostTheirResponseOrError() throws Exception {
        // Amount 100 gives a payment response, and amount 0 (with 1 as the second argument) gives
        // the server's invalid-amount error.
        viewModel.submitDeposit(Map.of("Amount", 100), 0);
        TestPlatform.await(() -> viewModel.getPaymentResponse().getValue() != null);
        viewModel.submitDeposit(Map.of("Amount", 0), 1);
        ResultInfo error = TestPlatform.awaitMessage(viewModel);
        assertEquals(8, error.getStatus());
        assertEquals("The amount is not valid", error.getErrorText());

        // A card deposit posts status 4 with the deposit title and the success text, and also
        // fills the account deposit result.
        viewModel.submitCardDeposit(new PayDepositByCardRequest());
        ResultInfo notice = TestPlatform.awaitMessage(viewModel);
        assertEquals(4, notice.getStatus());
        assertEquals(R.string.label_deposit, notice.getCode());
        assertEquals(R.string.deposit_account_success, notice.getResultCode());
        assertNotNull(viewModel.getAccountDepositResult().getValue());
    }
}
