/*
 * Supplies the fully qualified withdrawal view model class name as a constant string.
 */
package app.withdrawal;

public final class WithdrawalViewModelNames {

    public static String getClassName() {
        return "com.selvetia.totogaming.application.withdrawal.WithdrawalViewModel";
    }
}
