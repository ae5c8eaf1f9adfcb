/*
 * Passes its Boolean through untouched; as an Rx filter predicate this keeps true values and drops
 * false ones.
 */
package sdk.insert.io.network;

import rx.functions.Func1;

class SetupPassFunc implements Func1<Boolean, Boolean> {
    final SetupAction setupAction;

    SetupPassFunc(SetupAction setupAction) {
        this.setupAction = setupAction;
    }

    @Override
    public Boolean call(Boolean pass) {
        return pass;
    }
}
