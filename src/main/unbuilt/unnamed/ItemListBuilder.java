/*
 * Builds a list of items by running a build block against a new ItemCollector. Each index the
 * block adds is created by the current ItemFactory with the shared BuilderScope. buildItems stores
 * the resulting count in itemCount. requestItem forwards to the same factory and falls back to
 * NoopHandle. The factory is read on every call, so setFactory must come before buildItems or
 * addItem drops every index.
 */
package unnamed;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ItemListBuilder {
  public final BuilderScope scope = new BuilderScope();
  public ItemFactory factory;

  /**
   * -1 marks an index that has not been set. startIndex is passed to each new ItemCollector as its
   * index.
   */
  public int startIndex = -1;
  public int endIndex = -1;
  public ItemConfig config;
  public Function1<? super ItemSink, Unit> buildBlock;
  public int itemCount;

  public ItemListBuilder() {}

  public ItemListBuilder(ItemConfig config, Function1<? super ItemSink, Unit> buildBlock) {
    this();
    this.config = config;
    this.buildBlock = buildBlock;
  }

  public static final BuilderScope getScope(ItemListBuilder itemListBuilder) {
    return itemListBuilder.scope;
  }

  public final ItemFactory getFactory() {
    return this.factory;
  }

  public final void setFactory(ItemFactory r) {
    this.factory = r;
  }

  public final void setStartIndex(int i) {
    this.startIndex = i;
  }

  public final int getEndIndex() {
    return this.endIndex;
  }

  public final void setEndIndex(int i) {
    this.endIndex = i;
  }

  public final int getItemCount() {
    return this.itemCount;
  }

  /** Runs the build block and returns the items it requested; empty without a block. */
  public final List<Filter> buildItems() {
    Function1<? super ItemSink, Unit> buildBlock = this.buildBlock;
    if (buildBlock != null) {
      // A fresh collector on every call keeps items from an earlier build from carrying over.
      ItemListBuilder.ItemCollector itemCollector = this.new ItemCollector(this.startIndex);
      buildBlock.invoke(itemCollector);
      List<Filter> newItems = itemCollector.getItems();
      // itemCount changes only when a block exists. With no block, the old count stays and an
      // empty list is returned.
      this.itemCount = newItems.size();
      return newItems;
    } else {
      return ListsKt.emptyList();
    }
  }

  public final ItemConfig getConfig() {
    return this.config;
  }

  /** Requests an item from the factory, or returns a no-op handle when there is none. */
  public final ItemListBuilder.Handle2 requestItem(int index, long timeUs
      , boolean canKeepSource, Function1<? super Source, Unit> callback2) {
    ItemFactory r = this.factory;
    // Both a missing factory and a null handle from the factory lead to NoopHandle, so callers
    // never receive null.
    if (r != null) {
      ItemListBuilder.Handle2 requestHandle =
          r.requestItem(index, timeUs, scope, canKeepSource, callback2);
      if (requestHandle != null) {
        return requestHandle;
      }
    }
    return NoopHandle.INSTANCE;
  }

  /** Collects the items requested by the build block. */
  public final class ItemCollector implements ItemSink {
    public final int index;
    public final List<Filter> items;

    @Override
    public void addItem(int index) {
      ItemFactory itemFactory = ItemListBuilder.this.getFactory();
      // Without a factory the index is dropped silently, so the list can be shorter than the
      // number of addItem calls; for example, three calls with no factory give an empty list.
      if (itemFactory == null) {
        return;
      }
      this.items.add(itemFactory
          .createItem(index, ItemListBuilder.getScope(ItemListBuilder.this)));
    }

    @Override
    public int getIndex() {
      return this.index;
    }

    public final List<Filter> getItems() {
      return this.items;
    }

    public ItemCollector(int index) {
      this.index = index;
      this.items = new ArrayList<>();
    }
  }

  public interface Handle2 {
    void cancel();
    void start();
  }

  public interface Source {
    int getCount();

    long getTimeUs(int index);
  }
}
