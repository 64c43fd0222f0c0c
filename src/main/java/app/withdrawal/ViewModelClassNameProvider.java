package app.withdrawal;

import gl.a_2;

public final class ViewModelClassNameProvider implements a_2 {
    public static String name() {
        // The result depends on ek.b_2.c; the raw name comes from WithdrawalViewModelNames.
        return ek.b_2.c(WithdrawalViewModelNames.getClassName());
    }
}
