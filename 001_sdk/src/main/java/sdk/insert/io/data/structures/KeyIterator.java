package sdk.insert.io.data.structures;

import java.util.Iterator;

/**
 * See {@link ReferenceMap} for more details.
 *
 * @param <K>  The type of key we are dealing with.
 */
class KeyIterator<K> extends ReferenceIterator<K, WeakKey<K>> {

  final KeySet<K> keySetIterator;

  KeyIterator(KeySet<K> keySet,
              Iterator<WeakKey<K>> iterator) {
    super(iterator);
    this.keySetIterator = keySet;
  }

  @Override
  protected K transform(WeakKey<K> object) {
    return unwrapKey(object);
  }

  /**
   * Returns null for a collected key, which ReferenceIterator skips instead of yielding.
   */
  protected K unwrapKey(WeakKey<K> weakKey) {
    return weakKey.get();
  }

}
