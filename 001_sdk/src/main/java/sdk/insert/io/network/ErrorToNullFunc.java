/*
 * Maps any Throwable to a null Response, so a failed request reaches callers of RetryTransformer
 * as null instead of as an error.
 */
package sdk.insert.io.network;

import retrofit2.Response;

import rx.functions.Func1;

class ErrorToNullFunc implements Func1<Throwable, Response> {
    final RetryTransformer transformer;

    ErrorToNullFunc(RetryTransformer transformer) {
        this.transformer = transformer;
    }

    @Override
    public Response call(Throwable throwable) {
        return null;
    }
}
