package sdk.insert.io.data.structures;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * This is a rough approximation of a {@link ConcurrentHashMap} with keys that are weakly-referenced. As keys are
 * stored into the map, they are wrapped via {@link WeakKey} and stored into a {@link ConcurrentHashMap}, so that
 * the keys can be garbage collected when they are not referenced elsewhere.
 *
 * A {@link ReferenceQueue} is used to determine if a key has been garbage collected and then we remove the key/value
 * pair from the map.
 */
public class ReferenceMap<K, V> implements ConcurrentMap<K, V>
{

  /**
   * The internal map that we actually store the data in.
   */
  final ConcurrentMap<WeakKey<K>, V> entries = new ConcurrentHashMap<WeakKey<K>, V>();

  /**
   * The queue onto which {@link WeakKey}s that we determine to be stale will be placed for later expunge processing.
   */
  private final ReferenceQueue<K> referenceQueue = new ReferenceQueue<K>();


  /**
   * Stored keys register with the queue so collection of their referent enqueues them; a null key
   * throws because WeakKey hashes it.
   */
  private WeakKey<K> wrapKey(K key)
  {
    return new WeakKey<K>(key, referenceQueue);
  }

  final void expungeStaleEntries()
  {
    // Removal of a cleared key works because WeakKey keeps its hash from creation and equals
    // matches the same wrapper object.
    for (Reference<? extends K> referenceKey; (referenceKey = referenceQueue.poll()) != null;)
    {
      entries.remove(referenceKey);
    }
  }

  @Override
  public void clear()
  {
    expungeStaleEntries();
    entries.clear();
  }

  @Override
  public boolean containsKey(Object key)
  {
    expungeStaleEntries();
    // Probe keys use no queue since they are discarded right away; lookups match the key object by
    // identity, not equals.
    return entries.containsKey(new WeakKey<Object>(key, null));
  }

  @Override
  public boolean containsValue(Object value)
  {
    expungeStaleEntries();
    return entries.containsValue(value);
  }

  @Override
  public Set<Entry<K, V>> entrySet()
  {
    // Creating the view does not expunge; its iterator does, and its size may count keys already
    // collected.
    return new EntrySet(this);
  }

  @Override
  public V get(Object key)
  {
    expungeStaleEntries();
    return entries.get(new WeakKey<Object>(key, null));
  }

  @Override
  public boolean isEmpty()
  {
    expungeStaleEntries();
    return entries.isEmpty();
  }

  @Override
  public Set<K> keySet()
  {
    return new KeySet(this);
  }

  @Override
  public V put(K key, V value)
  {
    expungeStaleEntries();
    // Each put makes a new wrapper; if the key is already present the map keeps its existing
    // wrapper.
    return entries.put(wrapKey(key), value);
  }

  @Override
  public void putAll(Map<? extends K, ? extends V> map)
  {
    expungeStaleEntries();
    for (Entry<? extends K, ? extends V> entry : map.entrySet())
    {
      entries.put(wrapKey(entry.getKey()), entry.getValue());
    }
  }

  @Override
  public V putIfAbsent(K key, V value)
  {
    expungeStaleEntries();
    return entries.putIfAbsent(wrapKey(key), value);
  }

  @Override
  public V remove(Object key)
  {
    expungeStaleEntries();
    return entries.remove(new WeakKey<Object>(key, null));
  }

  @Override
  public boolean remove(Object key, Object value)
  {
    expungeStaleEntries();
    return entries.remove(new WeakKey<Object>(key, null), value);
  }

  @Override
  public V replace(K key, V value)
  {
    expungeStaleEntries();
    return entries.replace(wrapKey(key), value);
  }

  @Override
  public boolean replace(K key, V oldValue, V newValue)
  {
    expungeStaleEntries();
    return entries.replace(wrapKey(key), oldValue, newValue);
  }

  @Override
  public int size()
  {
    expungeStaleEntries();
    return entries.size();
  }

  @Override
  public Collection<V> values()
  {
    expungeStaleEntries();
    // Returns a live view of the internal map; values of keys collected later stay until the next
    // expunge.
    return entries.values();
  }
}
