/*
 * Callback that passes a single WithdrawalItem to its receiver.
 */
package app.withdrawal;

import com.selvetia.totogaming.model.rest.data.response.account.payment.withdrawal.WithdrawalItem;

public interface WithdrawalItemCallback {
    void onWithdrawalItem(WithdrawalItem item);
}
