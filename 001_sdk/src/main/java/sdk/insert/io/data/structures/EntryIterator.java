package sdk.insert.io.data.structures;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * See {@link ReferenceMap} for more details.
 *
 * @param <K>  The type of key we are dealing with.
 * @param <V>  The type of value we are dealing with.
 */
class EntryIterator<K, V> extends ReferenceIterator<Map.Entry<K, V>, Map.Entry<WeakKey<K>, V>> {

  final EntrySet<K, V> entrySetIterator;

  EntryIterator(EntrySet<K, V> entrySet,
                Iterator<Entry<WeakKey<K>, V>> iterator) {
    super(iterator);
    this.entrySetIterator = entrySet;
  }

  @Override
  protected Entry<K, V> transform(Entry<WeakKey<K>, V> object) {
    return toEntry(object);
  }

  /**
   * Copies into a SimpleEntry holding a strong key; setValue changes only the copy. A cleared key
   * yields null, which is skipped.
   */
  protected Entry<K, V> toEntry(Entry<WeakKey<K>, V> internalEntry) {
    K key = internalEntry.getKey().get();
    if (key == null) {
        return null;
    }
    return new AbstractMap.SimpleEntry<K, V>(key, internalEntry.getValue());
  }
}
