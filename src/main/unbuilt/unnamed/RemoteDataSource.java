/*
 * Interface for fetching word and phrase packs by name as asynchronous Tasks, registering and
 * removing state callbacks, and reading cached items keyed by string.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

import java.util.List;
import java.util.Map;

public interface RemoteDataSource {
  Task<PackStates> fetchWords(List<String> packNames);

  void addListener(AssetPackStateCallback callback);

  Task<PackStates> fetchPhrases(List<String> packNames);

  Map<String, CachedItem> getCachedItems();

  void removeListener(AssetPackStateCallback callback);
}
