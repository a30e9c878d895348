package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * CheckableGroup keeps track of which {@link Checkable} items of a group are checked. It can be
 * limited to a single checked item (single selection), and it can keep the last checked item from
 * being unchecked (selection required).
 *
 * @param <T> the checkable item type.
 */
public class CheckableGroup<T extends Checkable<T>> {
  /**
   * Interface definition for a callback to be invoked when the checked ids have changed in a
   * CheckableGroup.
   */
  public interface OnCheckedIdsChangedListener {
    void onCheckedIdsChanged(Set<Integer> checkedIds);
  }

  public final Map<Integer, T> checkables = new HashMap<>();
  public final Set<Integer> checkedIds = new HashSet<>();

  public boolean singleSelection;
  public boolean selectionRequired;
  public OnCheckedIdsChangedListener onCheckedIdsChangedListener;

  /** Adds an item to the group, which may have been previously checked. */
  public void addItem(T item) {
    // A later item with the same id replaces the earlier one, so ids must be unique within the
    // group.
    checkables.put(item.getId(), item);
    if (item.isChecked()) {
      // An item added already checked joins the checked set without notifying the listener. In
      // single selection it unchecks the current item.
      checkItem(item);
    }

    // Sync with checked updates made by the child Checkable.
    item.setInternalOnCheckedChangeListener(
        new Checkable.OnCheckedChangeListener<T>() {
          @Override
          public void onCheckedChanged(T item, boolean isChecked) {
            if (isChecked) {
              // A false result means nothing changed, for example when the call comes back from
              // the group's own setChecked. Returning here prevents a second notification.
              if (!checkItem(item)) {
                return;
              }
            } else {
              // Unchecks coming from the item itself respect selectionRequired. Unchecks made by
              // the group do not.
              if (!uncheckItem(item, selectionRequired)) {
                return;
              }
            }
            notifyCheckedIdsChanged();
          }
        });
  }

  /**
   * Checks an item by id.
   *
   * <p>When {@code singleSelection} is true, this will also uncheck the currently checked item if
   * there is one.
   *
   * @param id the id of a {@link Checkable} that might be in the group already checked.
   */
  public void checkById(int id) {
    Checkable<T> item = checkables.get(id);
    if (item != null && checkItem(item)) {
      notifyCheckedIdsChanged();
    }
  }

  /** Checks an item and returns whether its id was newly added to the checked ids. */
  public final boolean checkItem(Checkable<T> item) {
    int id = item.getId();
    if (checkedIds.contains(id)) {
      return false;
    }

    // Only finds an item in single selection mode; otherwise the lookup id is View.NO_ID.
    Checkable<T> currentItem = checkables.get(getFirstCheckedId());
    if (currentItem != null) {
      // The old item is unchecked without enforcing selectionRequired, so switching the single
      // selection still works when a selection is required.
      uncheckItem(currentItem, /* enforceSelectionRequired= */ false);
    }

    // The id is added before setChecked. The listener that setChecked triggers then finds the id
    // already checked and returns without notifying.
    boolean added = checkedIds.add(id);
    if (!item.isChecked()) {
      item.setChecked(true);
    }
    return added;
  }

  /**
   * The listener is notified once at the end, and only if something was checked. Here
   * selectionRequired is ignored.
   */
  public void uncheckAll() {
    boolean hadCheckedItems = !checkedIds.isEmpty();
    for (T item : checkables.values()) {
      uncheckItem(item, /* enforceSelectionRequired= */ false);
    }

    if (hadCheckedItems) {
      notifyCheckedIdsChanged();
    }
  }

  /** Returns a mutable set of the checked ids. */
  public Set<Integer> getCheckedIds() {
    // Returns a copy, so callers cannot change the group's state.
    return new HashSet<>(checkedIds);
  }

  /** Returns a list with checked ids based on the children in the group. */
  public List<Integer> getCheckedIdsIn(ViewGroup group) {
    // The result follows the order of the group's children. Checked ids with no matching child are
    // left out.
    Set<Integer> checkedIdsInSet = getCheckedIds();
    List<Integer> checkedIdsInList = new ArrayList<>();
    for (int i = 0; i < group.getChildCount(); i++) {
      View child = group.getChildAt(i);
      if (child instanceof Checkable && checkedIdsInSet.contains(child.getId())) {
        checkedIdsInList.add(child.getId());
      }
    }
    return checkedIdsInList;
  }

  /**
   * Returns the id of the first checked item in single selection mode, or {@link View#NO_ID} if
   * there is none or single selection is off.
   */
  public int getFirstCheckedId() {
    if (!singleSelection || checkedIds.isEmpty()) {
      return View.NO_ID;
    }

    // In single selection every check goes through checkItem, which first unchecks the current
    // item, so the set holds at most one id.
    return checkedIds.iterator().next();
  }

  /** Returns whether the last checked item may not be unchecked. */
  public boolean isSelectionRequired() {
    return selectionRequired;
  }

  /** Returns whether the group allows only one item to be checked at a time. */
  public boolean isSingleSelection() {
    return singleSelection;
  }

  public final void notifyCheckedIdsChanged() {
    if (onCheckedIdsChangedListener != null) {
      onCheckedIdsChangedListener.onCheckedIdsChanged(getCheckedIds());
    }
  }

  /** Remove an item from the group, which may have been previously checked. */
  public void removeItem(T item) {
    // The listener is detached first, so later toggles of the removed item never reach the group.
    // Removing an item does not notify.
    item.setInternalOnCheckedChangeListener(null);
    checkables.remove(item.getId());
    checkedIds.remove(item.getId());
  }

  public void setOnCheckedIdsChangedListener(
      OnCheckedIdsChangedListener onCheckedIdsChangedListener) {
    this.onCheckedIdsChangedListener = onCheckedIdsChangedListener;
  }

  /**
   * Set the selection requirement for this CheckableGroup. When {@code selectionRequired} is true,
   * an item unchecked through its own listener stays checked if it is the only checked item.
   *
   * @param selectionRequired true if selection is required, false otherwise.
   */
  public void setSelectionRequired(boolean selectionRequired) {
    // Applies only to later unchecks. The current checked state is left as it is.
    this.selectionRequired = selectionRequired;
  }

  /**
   * Set the single selection behavior of the group. Changing it unchecks all items.
   *
   * @param singleSelection true if only one item can be checked at a time in the group, false if
   *     items can be separately checked or unchecked.
   */
  public void setSingleSelection(boolean singleSelection) {
    if (this.singleSelection != singleSelection) {
      this.singleSelection = singleSelection;
      uncheckAll();
    }
  }

  public final boolean uncheckItem(Checkable<T> item, boolean enforceSelectionRequired) {
    int id = item.getId();
    if (!checkedIds.contains(id)) {
      return false;
    }

    // When the selection is enforced, never allow the only checked item to be unchecked.
    if (enforceSelectionRequired && checkedIds.size() == 1 && checkedIds.contains(id)) {
      // When this comes from the item's own listener, the item has already unchecked itself, so it
      // is checked again here.
      item.setChecked(true);
      return false;
    }

    // The id is removed before setChecked(false), so the re-entrant listener call finds it absent
    // and returns false.
    boolean removed = checkedIds.remove(id);
    if (item.isChecked()) {
      item.setChecked(false);
    }
    return removed;
  }
}
