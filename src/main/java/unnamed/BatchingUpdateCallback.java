/*
 * Coalesces runs of list-update notifications of the same kind into one pending range. It forwards
 * that range to the wrapped ListUpdateCallback only when a different kind of event arrives or when
 * dispatchPendingEvent is called. The pending state is type (0 none, 1 insert, 2 remove, 3
 * change), position, count and tag. Moves are never batched: they flush the pending event first.
 * Callers must call dispatchPendingEvent after the last update, or the final batched event is
 * never delivered.
 */
package unnamed;

import androidx.recyclerview.widget.ListUpdateCallback;

public class BatchingUpdateCallback implements ListUpdateCallback {
   public int type = 0;
   public int position = -1;
   public int count = -1;
   public Object tag = null;
   public final ListUpdateCallback delegate;

   public BatchingUpdateCallback(ListUpdateCallback delegate) {
      this.delegate = delegate;
   }

   /**
    * Forwards the buffered range for the current type and then resets to empty; position and count
    * keep stale values, which are ignored while type is 0.
    */
   public void dispatchPendingEvent() {
      int type = this.type;
      if (type != 0) {
         if (type != 1) {
            if (type != 2) {
               if (type == 3) {
                  this.delegate.onChanged(this.position, this.count, this.tag);
               }
            } else {
               this.delegate.onRemoved(this.position, this.count);
            }
         } else {
            this.delegate.onInserted(this.position, this.count);
         }

         this.tag = null;
         this.type = 0;
      }
   }

   @Override
   public void onChanged(int start, int count, Object tag) {
      if (this.type == 3) {
         int pos = this.position;
         int size = this.count;
         // Changes merge only when the new range touches or overlaps the pending one and carries
         // the same tag by reference. For example, pending position 5 count 3 (5..8) plus a change
         // at 7 count 4 gives position 5, count max(8, 11) - 5 = 6.
         if (start <= pos + size && start + count >= pos && this.tag == tag) {
            this.position = Math.min(start, pos);
            this.count = Math.max(pos + size, start + count) - this.position;
            return;
         }
      }

      this.dispatchPendingEvent();
      this.position = start;
      this.count = count;
      this.tag = tag;
      this.type = 3;
   }

   @Override
   public void onInserted(int start, int count) {
      if (this.type == 1) {
         int pos = this.position;
         // An insert merges only if it starts inside, or right at the end of, the pending inserted
         // block; pending 10 count 2 plus an insert at 12 count 3 gives position 10, count 5.
         if (start >= pos && start <= pos + this.count) {
            this.count += count;
            this.position = Math.min(start, pos);
            return;
         }
      }

      this.dispatchPendingEvent();
      this.position = start;
      this.count = count;
      this.type = 1;
   }

   @Override
   public void onMoved(int fromPosition, int toPosition) {
      this.dispatchPendingEvent();
      this.delegate.onMoved(fromPosition, toPosition);
   }

   @Override
   public void onRemoved(int start, int count) {
      if (this.type == 2) {
         int pos = this.position;
         // A removal merges when the pending start lies within the newly removed span; pending 5
         // count 2 plus a removal at 3 count 2 (3 + 2 = 5 reaches 5) gives position 3, count 4.
         if (pos >= start && pos <= start + count) {
            this.count += count;
            this.position = start;
            return;
         }
      }

      this.dispatchPendingEvent();
      this.position = start;
      this.count = count;
      this.type = 2;
   }
}
