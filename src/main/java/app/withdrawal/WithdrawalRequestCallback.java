/*
 * Callback carrying withdrawal request key-value parameters with an amount and currency id.
 */
package app.withdrawal;

import com.selvetia.totogaming.model.rest.data.response.KeyValuePair;

import java.util.List;

public interface WithdrawalRequestCallback {
    void onWithdrawalRequest(List<KeyValuePair> param, double amount, int currencyId);
}
