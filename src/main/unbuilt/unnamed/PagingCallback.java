/*
 * Declares one method, called with each paging update value.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.paging.um;

public interface PagingCallback {
   void onPagingUpdate(@NonNull um update);
}
