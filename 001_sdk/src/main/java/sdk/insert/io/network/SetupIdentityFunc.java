/*
 * An identity function on Boolean: the input comes back as is, letting only true through when used
 * as a filter.
 */
package sdk.insert.io.network;

import rx.functions.Func1;

class SetupIdentityFunc implements Func1<Boolean, Boolean> {
    final SetupAction setupAction;

    SetupIdentityFunc(SetupAction setupAction) {
        this.setupAction = setupAction;
    }

    @Override
    public Boolean call(Boolean pass) {
        return pass;
    }
}
