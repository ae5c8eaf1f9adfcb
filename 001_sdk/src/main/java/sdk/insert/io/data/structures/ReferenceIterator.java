package sdk.insert.io.data.structures;

import java.util.Iterator;

/**
 * See {@link ReferenceMap} for more details.
 *
 * @param <T>  The type of object we want to iterate over.
 * @param <U>  The object type contained in our internal iterator that we will transform
 *             (via {@link ReferenceIterator#transform(Object)} before providing via
 *             {@link ReferenceIterator#next()}.
 */
abstract class ReferenceIterator<T, U> implements Iterator<T> {

  private T next;

  private final Iterator<U> iterator;

  ReferenceIterator(Iterator<U> iterator) {
    this.iterator = iterator;
    // Looks ahead eagerly, so transform runs during the super constructor and must not depend on
    // subclass fields.
    advance();
  }

  /**
   * Skips every element whose transform gives null, so hasNext is true only while a non-null
   * element remains.
   */
  private void advance() {
    while (iterator.hasNext()) {
      next = transform(iterator.next());
      if (next != null) {
        return;
      }
    }

    next = null;
  }

  protected abstract T transform(U object);

  @Override
  public boolean hasNext() {
    return next != null;
  }

  @Override
  public final T next() {
    // Past the end this returns null instead of throwing.
    T result = next;
    advance();
    return result;
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException();
  }

}
