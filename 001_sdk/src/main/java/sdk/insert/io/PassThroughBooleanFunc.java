/*
 * Hands back the Boolean it is given, unchanged, as an RxJava Func1.
 */
package sdk.insert.io;

import rx.functions.Func1;

final class PassThroughBooleanFunc implements Func1<Boolean, Boolean> {
  @Override
  public Boolean call(Boolean identity) {
    return identity;
  }
}
