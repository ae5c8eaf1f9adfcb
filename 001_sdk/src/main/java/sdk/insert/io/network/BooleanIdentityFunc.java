/*
 * Returns its Boolean argument unchanged, so as an Rx filter predicate only true values get
 * through.
 */
package sdk.insert.io.network;

import rx.functions.Func1;

class BooleanIdentityFunc implements Func1<Boolean, Boolean> {
    final CheckSessionTask task;

    BooleanIdentityFunc(CheckSessionTask task) {
        this.task = task;
    }

    @Override
    public Boolean call(Boolean b) {
        return b;
    }
}
