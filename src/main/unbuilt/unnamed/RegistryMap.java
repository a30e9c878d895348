/*
 * Holds string-keyed values from two sources: value lists passed in at construction, and provider
 * functions registered later. getFirst consumes the restored values one at a time per key.
 * register adds a provider and returns a Registration that removes it. getAll merges both sources
 * into a new HashMap, running every provider and validating each non-null result. Both maps can be
 * null, and the provider map is created on the first register call, so getAll and getFirst test
 * for null before reading.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class RegistryMap implements Registry {
	public final Function1<Object, Boolean> valueValidator;
	public OpenAddressMap<String, List<Function0<Object>>> registeredFunctions;
	public final OpenAddressMap<String, List<Object>> savedValues;
	
	public RegistryMap(final Map<String, ? extends List<? extends Object>> initialValues, final Function1<Object, Boolean> valueValidator) {
		this.valueValidator = valueValidator;
		OpenAddressMap<String, List<Object>> restored;
		// A null or empty map leaves savedValues null, so getFirst returns null and getAll skips
		// the restored part.
		if (initialValues != null && !initialValues.isEmpty()) {
			restored = MapUtils.toOpenAddressMap(initialValues);
		} else {
			restored = null;
		}
		
		this.savedValues = restored;
	}
	
	@Override
	public boolean isValid(Object value) {
		return ((Boolean) this.valueValidator.invoke(value)).booleanValue();
	}
	
	@Override
	public Registry.Unregisterable register(String key, Function0<? extends Object> function) {
		// A blank key is rejected before any state changes.
		if (MapUtils.isBlank(key)) {
			throw new IllegalArgumentException("Registered key is empty or blank");
		} else {
			OpenAddressMap<String, List<Function0<Object>>> functions = this.registeredFunctions;
			if (functions == null) {
				functions = OpenAddressMaps.newMap();
				this.registeredFunctions = functions;
			}
			
			// Several functions under one key are appended in registration order, and getAll
			// returns their values in that order.
			List<Function0<Object>> funcList = functions.get(key);
			if (funcList == null) {
				funcList = new ArrayList<>();
				functions.set(key, funcList);
			}
			
			funcList.add((Function0<Object>) function);
			// The Registration keeps the same map instance, so unregistering edits the live
			// provider map.
			return new Registration(functions, key, function);
		}
	}
	
	@Override
	public Map<String, List<Object>> getAll() {
		OpenAddressMap<String, List<Object>> saved = this.savedValues;
		if (saved == null && this.registeredFunctions == null) {
			return MapsKt.emptyMap();
		}
		int savedSize = saved != null ? saved.getSize() : 0;
		OpenAddressMap<String, List<Function0<Object>>> functions = this.registeredFunctions;
		int functionsSize = functions != null ? functions.getSize() : 0;
		Map<String, List<Object>> result = new HashMap<>(savedSize + functionsSize);
		
		// Both maps are walked slot by slot: each metadata word holds eight control bytes,
		// and a byte below 0x80 marks an occupied slot.
		if (saved != null) {
			Object[] keys = saved.keys;
			Object[] values = saved.values;
			long[] metadata = saved.metadata;
			// Words 0 through lastIndex are scanned, so the final metadata word is never read.
			// With fewer than two words, nothing is visited.
			int lastIndex = metadata.length - 2;
			if (lastIndex >= 0) {
				int i = 0;
				
				while (true) {
					long word = metadata[i];
					if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
						// Before the last group, i - lastIndex is negative, its complement is
						// non-negative and the shift gives 0, so all 8 slots are scanned. At i ==
						// lastIndex the complement of 0 is -1, the shift gives 1, only 7 slots are
						// read, and slotCount != 8 ends the loop.
						int slotCount = 8 - (~(i - lastIndex) >>> 31);
						
						for (int j = 0; j < slotCount; j++) {
							if ((word & 0xffL) < 128L) {
								// Slot j of group i maps to array index i * 8 + j, so group 2,
								// slot 3 reads index 19. Shifting the word by 8 brings the next
								// control byte into the low position.
								int index = (i << 3) + j;
								result.put((String) keys[index], (List<Object>) values[index]);
							}
							
							word >>= 8;
						}
						
						if (slotCount != 8) {
							break;
						}
					}
					
					if (i == lastIndex) {
						break;
					}
					
					i++;
				}
			}
		}
		
		// Providers are merged after the restored values, so a key present in both ends up with
		// the provider results.
		if (functions != null) {
			Object[] keys = functions.keys;
			Object[] values = functions.values;
			long[] metadata = functions.metadata;
			int lastIndex = metadata.length - 2;
			if (lastIndex >= 0) {
				int i = 0;
				
				while (true) {
					long word = metadata[i];
					if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
						int slotCount = 8 - (~(i - lastIndex) >>> 31);
						
						for (int j = 0; j < slotCount; j++) {
							if ((word & 0xffL) < 128L) {
								int index = (i << 3) + j;
								String key = (String) keys[index];
								List<Function0<Object>> list = (List<Function0<Object>>) values[index];
								// A single provider that returns null leaves the key out of the
								// result. A non-null value must pass the validator and is wrapped
								// in a one-element list.
								if (list.size() == 1) {
									Object value = list.get(0).invoke();
									if (value != null) {
										if (!this.isValid(value)) {
											String message = Messages.invalidValueMessage(value);
											throw new IllegalStateException(message.toString());
										}
										
										result.put(key, ListUtils.listOf(value));
									}
								} else {
									// With several providers, null results stay in the list at
									// their positions. Any invalid non-null value throws
									// IllegalStateException, and no map is returned.
									int size = list.size();
									List<Object> collected = new ArrayList<>(size);
									for (int k = 0; k < size; k++) {
										Object value = list.get(k).invoke();
										if (value != null && !this.isValid(value)) {
											String message = Messages.invalidValueMessage(value);
											throw new IllegalStateException(message.toString());
										}
										
										collected.add(value);
									}
									
									result.put(key, collected);
								}
							}
							
							word >>= 8;
						}
						
						if (slotCount != 8) {
							break;
						}
					}
					
					if (i == lastIndex) {
						break;
					}
					
					i++;
				}
			}
		}
		
		return result;
	}
	
	@Override
	public Object getFirst(String key) {
		OpenAddressMap<String, List<Object>> saved = this.savedValues;
		// The list is removed, and any remainder is put back. Restored ["a","b","c"] returns "a"
		// and keeps ["b","c"]. A single element removes the key, so later calls return null. An
		// empty list returns null, and the key stays removed.
		List<Object> list = saved != null ? saved.remove(key) : null;
		if (list != null && !list.isEmpty()) {
			if (list.size() > 1) {
				OpenAddressMap<String, List<Object>> current = this.savedValues;
				if (current != null) {
					current.put(key, list.subList(1, list.size()));
				}
			}
			
			return list.get(0);
		} else {
			return null;
		}
	}
	
	public static final class Registration implements Registry.Unregisterable {
		public final OpenAddressMap<String, List<Function0<Object>>> functions;
		public final String key;
		public final Function0<Object> function;
		
		public Registration(OpenAddressMap<String, List<Function0<Object>>> functions, String key, Function0<? extends Object> function) {
			this.functions = functions;
			this.key = key;
			this.function = (Function0<Object>) function;
		}
		
		@Override
		public void unregister() {
			// The whole list is taken out, this function's first equal match is dropped, and the
			// list is put back only if it still holds functions. The key therefore disappears once
			// its last function is unregistered.
			List<Function0<Object>> list = this.functions.remove(this.key);
			if (list != null) {
				list.remove(this.function);
			}
			
			if (list != null && !list.isEmpty()) {
				this.functions.set(this.key, list);
			}
		}
	}
}
