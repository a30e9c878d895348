/*
 * Composes one lazy-layout item inside a SaveableStateProvider keyed by the item key, so the
 * item's saved state follows its key. skippableItem builds a dirty bit mask from the caller's
 * flags and its own comparisons, then runs or skips the body. It registers a restart lambda that
 * re-enters through skippableItemRestart. SkippableItemContent is the inner lambda that renders
 * the item by index and key.
 */
package unnamed;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class SkippableItemComposables {
    public static final void skippableItem(final IndexedItemSource indexedItemSource, final Object saveableStateHolder, final int index, final Object key, Composer composer, final int changed) {
        // Each parameter owns a 3-bit group in changed and dirty, at bits 1-3, 4-6, 7-9 and 10-12
        // in argument order. Bit 0 is separate.
        int dirty;
        Composer restartComposer = composer.startRestartGroup(1439843069);
        // Both low bits of the group are 0, so the caller's state is unknown and the value is
        // compared here: 4 marks it different and 2 marks it the same.
        if ((changed & 6) == 0) {
            dirty = (restartComposer.changed(indexedItemSource) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Same check for saveableStateHolder's group: 32 means different and 16 means the same.
        if ((changed & 48) == 0) {
            dirty |= restartComposer.changed(saveableStateHolder) ? 32 : 16;
        }
        // Same check for index: 256 means different and 128 means the same.
        if ((changed & 384) == 0) {
            dirty |= restartComposer.changed(index) ? 256 : 128;
        }
        // Same check for key: 2048 means different and 1024 means the same.
        if ((changed & 3072) == 0) {
            dirty |= restartComposer.changed(key) ? 2048 : 1024;
        }
        // 1171 keeps bit 0 plus each group's "same" bit. The result equals 1170 (2+16+128+1024)
        // only when all four arguments are the same and bit 0 is clear, which is the only case
        // where the body may be skipped.
        if (restartComposer.shouldExecute((dirty & 1171) != 1170, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1439843069, dirty, -1, "androidx.compose.foundation.lazy.layout.SkippableItem (LazyLayoutItemContentFactory.kt:124)");
            }
            ((SaveableStateHolder) saveableStateHolder).SaveableStateProvider(key, ComposableLambdaKt.rememberComposableLambda(980966366, true, new SkippableItemContent(indexedItemSource, index, key), restartComposer, 54), restartComposer, 48);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Nothing changed, so the whole group is skipped and the content emitted before is
            // kept.
            restartComposer.skipToGroupEnd();
        }
        // A null scope means no restart is needed. Otherwise the lambda lets this item recompose
        // alone with the same arguments.
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            scope.setContent(new Function2() {
                @Override
                public final Object invoke(Object composer2, Object changed2) {
                    // The caller's original changed is passed on, not dirty. skippableItemRestart
                    // adds bit 0 to it.
                    return skippableItemRestart(indexedItemSource, saveableStateHolder, index, key, changed, (Composer) composer2, (Integer) changed2);
                }
            });
        }
    }

    public static final Unit skippableItemRestart(IndexedItemSource indexedItemSource, Object saveableStateHolder, int index, Object key, int changed, Composer composer, int changed2) {
        // changed | 1 sets bit 0, so in skippableItem the masked dirty can never equal 1170 and
        // the restarted call runs its body.
        skippableItem(indexedItemSource, saveableStateHolder, index, key, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    public static final void callSkippableItem(IndexedItemSource indexedItemSource, Object saveableStateHolder, int index, Object key, Composer composer, int changed) {
        // Plain pass-through to skippableItem using the caller's flags.
        skippableItem(indexedItemSource, saveableStateHolder, index, key, composer, changed);
    }


    /**
     * Lambda given to rememberComposableLambda. It captures the source, index and key so the
     * remembered lambda renders this item.
     */
    static final class SkippableItemContent implements Function2 {

        final int $index;
        final IndexedItemSource $itemContentProvider;
        final Object $key;

        SkippableItemContent(IndexedItemSource indexedItemSource, int index, Object key) {
            this.$itemContentProvider = indexedItemSource;
            this.$index = index;
            this.$key = key;
        }

        @Override
        public Object invoke(Object composer, Object changed) {
            content((Composer) composer, ((Number) changed).intValue());
            return Unit.INSTANCE;
        }

        public final void content(Composer composer, int changed) {
            // The body is skipped only when the low two bits equal exactly 2. Values such as 0 or
            // 3 run it.
            if (!composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                composer.skipToGroupEnd();
            } else {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(980966366, changed, -1, "androidx.compose.foundation.lazy.layout.SkippableItem.<anonymous> (LazyLayoutItemContentFactory.kt:126)");
                }
                // Passing 0 as the flags leaves every argument's state unknown, so Item compares
                // them itself.
                this.$itemContentProvider.Item(this.$index, this.$key, composer, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            }
        }
    }

}
