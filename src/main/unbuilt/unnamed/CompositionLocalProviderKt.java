/*
 * Compose runtime helpers: two restartable composables that make one or several ProvidedValues
 * visible to a content lambda, and factories for CompositionLocals. Each composable opens a
 * restart group, runs content between a provider start and endProviderGroup, and then hands the
 * returned ScopeUpdateScope a lambda. On recomposition that lambda calls the matching update
 * function, which runs the composable again with the original arguments. The factories wrap a
 * calculation in a dynamic, computed or static CompositionLocal type.
 */
package unnamed;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CompositionLocalProviderKt {
   public static final void provideLocal(final ProvidedValue<?> cl, final Function2<? super Composer, ? super Integer, Unit> content, Composer $composer, final int $changed) {
      // The integer key identifies this group in the composer and must stay the same across
      // compositions; tracing reports the same key.
      $composer = $composer.startRestartGroup(-149765515);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(-149765515, $changed, -1, "androidx.compose.runtime.CompositionLocalProvider (CompositionLocal.kt:387)");
      }

      // startProvider and endProviderGroup must bracket content, so the provided value is seen
      // only inside it.
      $composer.startProvider(cl);
      // $changed >> 3 drops the three bits of the first parameter, and & 14 keeps bits 1 to 3 for
      // content: $changed 80 gives 80 >> 3 = 10, then 10 & 14 = 10.
      content.invoke($composer, $changed >> 3 & 14);
      $composer.endProviderGroup();
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      // No lambda is stored when endRestartGroup returns null.
      ScopeUpdateScope scope = $composer.endRestartGroup();
      if (scope != null) {
         // Re-invokes this provider when the scope recomposes
         scope.updateScope(($c, $force) -> updateProvidedLocal(cl, content, $changed, $c, (int) $force));
      }
   }

   public static final void provideLocals(final ProvidedValue<?>[] cl, final Function2<? super Composer, ? super Integer, Unit> content, Composer $composer, final int $changed) {
      $composer = $composer.startRestartGroup(415205898);
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(415205898, $changed, -1, "androidx.compose.runtime.CompositionLocalProvider (CompositionLocal.kt:367)");
      }

      // setProviders installs the whole array in one step, where provideLocal uses startProvider
      // for a single value; both close with endProviderGroup.
      $composer.setProviders(cl);
      content.invoke($composer, $changed >> 3 & 14);
      $composer.endProviderGroup();
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      ScopeUpdateScope scope = $composer.endRestartGroup();
      if (scope != null) {
         // Re-invokes this provider when the scope recomposes
         scope.updateScope(($c, $force) -> updateProvidedLocals(cl, content, $changed, $c, (int) $force));
      }
   }

   /**
    * Restart entry point: ORs bit 0 into the saved flags and passes them through
    * updateChangedFlags before running provideLocals again.
    */
   public static final Unit updateProvidedLocals(ProvidedValue[] values, Function2 content, int changed, Composer composer, int force) {
      provideLocals(values, content, composer, ChangedFlagsKt.updateChangedFlags(changed | 1));
      return Unit.INSTANCE;
   }

   /**
    * Single-value counterpart of updateProvidedLocals, with the same flag handling.
    */
   public static final Unit updateProvidedLocal(ProvidedValue value, Function2 content, int changed, Composer composer, int force) {
      provideLocal(value, content, composer, ChangedFlagsKt.updateChangedFlags(changed | 1));
      return Unit.INSTANCE;
   }

   /**
    * Each call creates a new local whose value comes from calculation, with changes compared under
    * policy.
    */
   public static final <T> ProvidableCompositionLocal<T> createStateProvider(SnapshotMutationPolicy<T> policy, Function0<? extends T> calculation) {
      return new DynamicProvidableCompositionLocal<>(policy, calculation);
   }

   public static ProvidableCompositionLocal createStateProvider$default(SnapshotMutationPolicy policy, Function0 calculation, int mask, Object marker) {
      // Bit 0 of mask marks an omitted policy, so mask 1 uses structuralEqualityPolicy and mask 0
      // uses the given one.
      return createStateProvider((mask & 1) != 0 ? SnapshotPolicies.structuralEqualityPolicy() : policy, calculation);
   }

   /**
    * The calculation receives a CompositionLocalAccessorScope, so its value can be derived from
    * other locals.
    */
   public static final <T> ProvidableCompositionLocal<T> createComputedProvider(Function1<? super CompositionLocalAccessorScope, ? extends T> calculation) {
      return new ComputedProvidableCompositionLocal<>(calculation);
   }

   /**
    * Wraps calculation in a StaticProvidableCompositionLocal.
    */
   public static final <T> ProvidableCompositionLocal<T> createLazyProvider(Function0<? extends T> calculation) {
      return new StaticProvidableCompositionLocal<>(calculation);
   }
}
