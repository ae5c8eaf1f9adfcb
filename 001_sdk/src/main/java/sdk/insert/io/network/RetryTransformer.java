/*
 * Applies a common retry and error policy to a Retrofit response stream, subscribing on RxJava's
 * io scheduler.
 */
package sdk.insert.io.network;

import retrofit2.Response;

import rx.Observable;
import rx.schedulers.Schedulers;

import sdk.insert.io.reactive.functions.RetryWithDelay;

class RetryTransformer implements Observable.Transformer<Response, Response> {
    final BackendApiManager manager;

    RetryTransformer(BackendApiManager manager) {
        this.manager = manager;
    }

    @Override
    public Observable<Response> call(Observable<Response> responseObservable) {
        // onErrorReturn comes after retryWhen, so only an error that RetryWithDelay gives up on
        // becomes a null Response.
        return responseObservable
                .retryWhen(new RetryWithDelay(3, 2000))
                .onErrorReturn(new ErrorToNullFunc(this))
                .subscribeOn(Schedulers.io());
    }
}
