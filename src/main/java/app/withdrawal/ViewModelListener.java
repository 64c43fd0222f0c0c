/*
 * Lets a view model receive the withdrawal screen's listener.
 */
package app.withdrawal;

import com.selvetia.totogaming.application.withdrawal.WithdrawalListener;

public interface ViewModelListener {
    void setListener(WithdrawalListener listener);
}
