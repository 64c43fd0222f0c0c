package com.selvetia.totogaming.application.withdrawal;

/**
 * Listener a withdrawal view model is given after it is constructed.
 */
public interface WithdrawalListener {
}
