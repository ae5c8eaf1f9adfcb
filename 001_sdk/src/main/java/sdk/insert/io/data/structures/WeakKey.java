package sdk.insert.io.data.structures;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * See {@link ReferenceMap} for more details.
 *
 * @param <T>  The type of key we are dealing with.
 */
class WeakKey<T> extends WeakReference<T> {

  private final int hash;

  WeakKey(T referent, ReferenceQueue<? super T> queue) {
    super(referent, queue);
    // Hash is taken while the referent is alive so it stays the same after clearing, which expunge
    // relies on.
    hash = referent.hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null || obj.getClass() != getClass()) {
      return false;
    }
    if (this == obj) {
      return true;
    }
    Object value = this.get();
    Object otherValue = ((WeakKey<?>)obj).get();
    // Compares referents by identity; two different keys whose referents are both cleared compare
    // equal.
    return value == otherValue;
  }


  @Override
  public int hashCode() {
    return hash;
  }

}
