/*
 * Checks that the static name() and the instance get() return the same fully qualified withdrawal
 * view model class name.
 */
package app.withdrawal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ViewModelClassNameProviderTest {

    @Test
    public void providesTheWithdrawalViewModelName() {
        String name = "com.selvetia.totogaming.application.withdrawal.WithdrawalViewModel";
        assertEquals(name, ViewModelClassNameProvider.name());
        assertEquals(name, new ViewModelClassNameProvider().get());
    }
}
