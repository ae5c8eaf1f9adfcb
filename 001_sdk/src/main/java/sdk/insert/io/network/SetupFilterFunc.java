/*
 * Returns its Boolean argument unchanged, so when used as an Rx filter it passes only true values.
 */
package sdk.insert.io.network;

import rx.functions.Func1;

class SetupFilterFunc implements Func1<Boolean, Boolean> {
    final SetupAction setupAction;

    SetupFilterFunc(SetupAction setupAction) {
        this.setupAction = setupAction;
    }

    @Override
    public Boolean call(Boolean passed) {
        return passed;
    }
}
