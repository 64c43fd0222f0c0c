package app.withdrawal;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelClassNameProvider implements Provider<String> {
    public static String name() {
        // The result depends on Preconditions.checkNotNullFromProvides; the raw name comes from WithdrawalViewModelNames.
        return Preconditions.checkNotNullFromProvides(WithdrawalViewModelNames.getClassName());
    }

    @Override
    public String get() {
        return name();
    }
}
