/*
 * Builds a translation input screen with Jetpack Compose. HumanTranslateScreen places a top bar
 * and a column holding TranslateTextArea and HumanCollectorButton. TranslateTextArea stacks
 * LanguageSelector, a divider, TranslateInputArea and CalculateArea inside a box. Every composable
 * takes only providers and callbacks, so text and language names come from the caller on each run
 * and none of them stores state. Each one opens a restart group, folds per-parameter change bits
 * into dirty, skips its body when every slot reads unchanged, and registers a restart lambda that
 * re-enters with bit 0 set; the update* functions do the same re-entry.
 */
package unnamed

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.ScaffoldKt
import androidx.compose.material.TextFieldDefaults
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight

import com.lormetia.translatf.R

/**
 * Calls sourceLanguageClick once. LanguageSelector wraps this call in a remembered lambda, so the
 * click handler captures only this callback and is rebuilt only when the callback's change bits
 * say it changed.
 */
fun invokeSourceLanguageClick(sourceLanguageClick: Function0<kotlin.Unit>): kotlin.Unit = sourceLanguageClick.invoke()

/**
 * Same shape as invokeSourceLanguageClick, used for the exchange icon in LanguageSelector.
 */
fun invokeExchangeLanguage(exchangeLanguage: Function0<kotlin.Unit>): kotlin.Unit = exchangeLanguage.invoke()

/**
 * Same shape again, used for the target-language text in LanguageSelector.
 */
fun invokeTargetLanguageClick(targetLanguageClick: Function0<kotlin.Unit>): kotlin.Unit = targetLanguageClick.invoke()

/**
 * Re-enters LanguageSelector with the caller's flags plus bit 0 and ignores force. Bit 0 alone
 * makes the masked dirty value differ from its all-unchanged pattern, so the body runs. Here
 * changed comes before composer, unlike in LanguageSelector.
 */
fun updateLanguageSelector(sourceLanguageProvider: Function0<String>, targetLanguageProvider: Function0<String>, exchangeLanguage: Function0<kotlin.Unit>, sourceLanguageClick: Function0<kotlin.Unit>, targetLanguageClick: Function0<kotlin.Unit>, changed: Int, composer: Composer, force: Int): kotlin.Unit { return LanguageSelector(sourceLanguageProvider, targetLanguageProvider, exchangeLanguage, sourceLanguageClick, targetLanguageClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1)) }

/**
 * Shows one text field whose value is read from translateText on each run; edits go to
 * onValueChange. Nothing here stores the text, so the caller owns it. Flags use three bits per
 * parameter after bit 0: modifier in bits 1-3, translateText in 4-6, onValueChange in 7-9.
 */
fun TranslateInputArea(modifier: Modifier, translateText: Function0<String>, onValueChange: Function1<String, kotlin.Unit>, composer: Composer, changed: Int): kotlin.Unit {
    // dirty starts as the caller's flags; any slot the caller left at zero is filled in below by
    // asking the composer directly.
    var dirty: Int = changed
    val composer: Composer = composer.startRestartGroup(-1792266353)
    // A slot is probed only when its two low bits are 0, meaning the caller gave no answer; the
    // probe writes 4 for changed or 2 for unchanged. modifier is compared with changed (equality),
    // while the lambdas below use changedInstance (identity), so a new lambda object counts as
    // changed even if it behaves the same.
    if ((changed and 6) == 0) dirty = (dirty or (if (composer.changed(modifier)) 4 else 2))
    if ((changed and 48) == 0) dirty = (dirty or (if (composer.changedInstance(translateText)) 32 else 16))
    if ((changed and 384) == 0) dirty = (dirty or (if (composer.changedInstance(onValueChange)) 256 else 128))
    // Mask 147 keeps bit 0 and the low "unchanged" bit of each slot, and the body is skipped only
    // when the result is exactly 146 (2+16+128). Example: modifier unchanged, translateText a new
    // instance and onValueChange unchanged give dirty 2+32+128 = 162, and 162 and 147 = 130, so
    // the body runs. A forced restart with all slots unchanged gives 147, which also runs.
    if (composer.shouldExecute((dirty and 147) != 146, dirty and 1)) {
        // The matching traceEventEnd below is guarded by the same check; keep the two together
        // when moving code inside the body.
        if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-1792266353, dirty, -1, "com.lormetia.translate.ui.grammar.TranslateInputArea (HumanTranslateScreen.kt:180)")
        // The caller's modifier is passed to ComposedModifierKt.uc with fillMaxWidthModifier as a
        // factory that takes a receiver, a composer and flags.
        val composedModifier: Modifier = ComposedModifierKt.uc(modifier, null, { receiver: Modifier, innerComposer: Composer, innerChanged: Int -> fillMaxWidthModifier(receiver, innerComposer, innerChanged) }, 1, null)
        // Text is drawn in the color_222222 resource at 16sp.
        val textStyle: TextStyle = TextStyle(color = colorResource(R.color.color_222222, composer, 6), fontSize = SpKt.sp(16))
        val textFieldDefaults: TextFieldDefaults = TextFieldDefaults.ua
        val backgroundColor = colorResource(R.color.white, composer, 6)
        // Field colors: the white resource goes in as backgroundColor and ThemeColors.Transparent
        // in three further positions; the Long zeros fill the remaining positions.
        val colors: TextFieldColors = textFieldDefaults.ui(0L, 0L, backgroundColor, 0L, 0L, ThemeColors.Transparent, ThemeColors.Transparent, ThemeColors.Transparent, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, composer, 14352384, 0, 48, 2096923)
        // translateText is invoked here, during composition, so a provider backed by snapshot
        // state makes this restart group rerun when the text changes. (dirty shr 3) and 112 moves
        // onValueChange's bits 7-9 down to 4-6, its slot as the second argument; for example 256
        // (changed) becomes 32. The String value gets no bits, so the callee compares it itself.
        androidx.compose.material.uk.ud(translateText.invoke(), onValueChange, composedModifier, false, false, textStyle, null, null, null, null, false, null, null, null, false, 0, 0, null, null, colors, composer, (dirty shr 3) and 112, 0, 524248)
        if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
    } else composer.skipToGroupEnd()
    // When endRestartGroup returns a scope, the lambda below is stored for rerunning just this
    // composable. It passes the same arguments and the original changed value with bit 0 added,
    // not the computed dirty, so slots the caller left at zero are probed again.
    val endRestartGroup: ScopeUpdateScope? = composer.endRestartGroup()
    if (endRestartGroup != null) endRestartGroup.updateScope { composer: Composer, force: Int -> TranslateInputArea(modifier, translateText, onValueChange, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1)) }
}

/**
 * Composable factory for TranslateInputArea's modifier. Inside its own replace group it returns
 * the receiver passed through SizeKt.ug with 0f. startReplaceGroup and endReplaceGroup must stay
 * paired around the return.
 */
fun fillMaxWidthModifier(receiver: Modifier, composer: Composer, changed: Int): Modifier {
    composer.startReplaceGroup(-379337611)
    if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(-379337611, changed, -1, "com.lormetia.translate.ui.grammar.TranslateInputArea.<anonymous> (HumanTranslateScreen.kt:183)")
    }
    val result: Modifier = SizeKt.ug(receiver, 0.0f, 1, null)
    if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd()
    }
    composer.endReplaceGroup()
    return result
}

/**
 * Same re-entry as updateLanguageSelector, for TranslateInputArea: force is ignored and bit 0 is
 * always added.
 */
fun updateTranslateInputArea(modifier: Modifier, translateText: Function0<String>, onValueChange: Function1<String, kotlin.Unit>, changed: Int, composer: Composer, force: Int): kotlin.Unit { return TranslateInputArea(modifier, translateText, onValueChange, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1)) }

/**
 * Card that stacks, top to bottom, the language row, a divider, the weighted input field and the
 * counter/clear row. It owns no state: each child gets the providers and callbacks passed in, and
 * this function only forwards their change bits. Its nine parameters take slots 0-8, bits 1-27 of
 * the flags.
 */
fun TranslateTextArea(modifier: Modifier, sourceLanguageProvider: Function0<String>, targetLanguageProvider: Function0<String>, exchangeLanguage: Function0<kotlin.Unit>, translateText: Function0<String>, onValueChange: Function1<String, kotlin.Unit>, sourceLanguageClick: Function0<kotlin.Unit>, targetLanguageClick: Function0<kotlin.Unit>, clearClicked: Function0<kotlin.Unit>, composer: Composer, changed: Int): kotlin.Unit {
    var dirty: Int = changed
    val composer: Composer = composer.startRestartGroup(-1263743382)
    // Same probing as in TranslateInputArea, one slot per line. Slot n sits at bits 3n+1 to 3n+3,
    // so its "changed" value is 4 shifted left by 3n and its "unchanged" value is 2 shifted left
    // by 3n; for slot 8, clearClicked, these are 67108864 and 33554432.
    if ((changed and 6) == 0) dirty = (dirty or (if (composer.changed(modifier)) 4 else 2))
    if ((changed and 48) == 0) dirty = (dirty or (if (composer.changedInstance(sourceLanguageProvider)) 32 else 16))
    if ((changed and 384) == 0) dirty = (dirty or (if (composer.changedInstance(targetLanguageProvider)) 256 else 128))
    if ((changed and 3072) == 0) dirty = (dirty or (if (composer.changedInstance(exchangeLanguage)) 2048 else 1024))
    if ((changed and 24576) == 0) dirty = (dirty or (if (composer.changedInstance(translateText)) 16384 else 8192))
    if ((changed and 196608) == 0) dirty = (dirty or (if (composer.changedInstance(onValueChange)) 131072 else 65536))
    if ((changed and 1572864) == 0) dirty = (dirty or (if (composer.changedInstance(sourceLanguageClick)) 1048576 else 524288))
    if ((changed and 12582912) == 0) dirty = (dirty or (if (composer.changedInstance(targetLanguageClick)) 8388608 else 4194304))
    if ((changed and 100663296) == 0) dirty = (dirty or (if (composer.changedInstance(clearClicked)) 67108864 else 33554432))
    // 38347922 is the sum of the nine "unchanged" values 2, 16, 128 … 33554432. Because the mask
    // also includes bit 0, a forced restart always runs the body.
    if (composer.shouldExecute((dirty and 38347923) != 38347922, dirty and 1)) {
        if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-1263743382, dirty, -1, "com.lormetia.translate.ui.grammar.TranslateTextArea (HumanTranslateScreen.kt:125)")
        // The caller's modifier is extended through the textAreaBackgroundModifier factory.
        val composedModifier: Modifier = ComposedModifierKt.uc(modifier, null, { receiver: Modifier, innerComposer: Composer, innerChanged: Int -> textAreaBackgroundModifier(receiver, innerComposer, innerChanged) }, 1, null)
        // Outer box aligned TopStart; it is emitted as a layout node by hand in the steps below.
        val rememberBoxMeasurePolicy: MeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(LayoutAlignment.TopStart, false)
        val compositeKeyHash: Int = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
        val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
        val modifierMaterialized: Modifier = ComposedModifierKt.ue(composer, composedModifier)
        val nodeCompanion: ComposeUiNode.Companion = ComposeUiNode.ul
        val constructor: Function0<ComposeUiNode> = nodeCompanion.ua()
        if (composer.applier == null) {
            ComposablesKt.invalidApplier()
        }
        // On first composition (inserting) a new node is built from the constructor; on later
        // passes the existing node at this position is reused. Each startReusableNode must be
        // matched by an endNode, which here happens only after both the box and the nested column
        // are finished.
        composer.startReusableNode()
        if (composer.inserting) composer.createNode(constructor) else composer.useNode()
        val updater: Composer = ComposeUpdaterKt.wrap(composer)
        ComposeUpdaterKt.set(updater, rememberBoxMeasurePolicy, nodeCompanion.uc())
        ComposeUpdaterKt.set(updater, localMap, nodeCompanion.ue())
        val setCompositeKeyHashCode: Function2<ComposeUiNode, Int, kotlin.Unit> = nodeCompanion.ub()
        // The composite key hash is written to the node only when the node is new or the
        // remembered hash differs, so passes with an unchanged hash skip the write while the
        // remembered slot and the node stay in step.
        if (updater.inserting || updater.rememberedValue() != compositeKeyHash) {
            updater.updateRememberedValue(compositeKeyHash)
            updater.apply(compositeKeyHash, setCompositeKeyHashCode)
        }
        // The node receives the measure policy, the composition-locals map, the key hash and
        // finally the materialized modifier, in that order.
        ComposeUpdaterKt.set(updater, modifierMaterialized, nodeCompanion.ud())
        val boxScope: BoxScopeInstance = BoxScopeInstance.ua
        // The nested column repeats the same node steps as a child of the box, with its own
        // remembered key-hash slot.
        val columnModifier: Modifier = SizeKt.uc(Modifier, 0.0f, 1, null)
        val rememberColumnMeasurePolicy: MeasurePolicy = ColumnKt.columnMeasurePolicy(ArrangementSpec.Top, LayoutAlignment.Start, composer, 0)
        val compositeKeyHash2: Int = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
        val localMap2: CompositionLocalMap = composer.currentCompositionLocalMap
        val modifierMaterialized2: Modifier = ComposedModifierKt.ue(composer, columnModifier)
        val constructor2: Function0<ComposeUiNode> = nodeCompanion.ua()
        if (composer.applier == null) {
            ComposablesKt.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) composer.createNode(constructor2) else composer.useNode()
        val updater2: Composer = ComposeUpdaterKt.wrap(composer)
        ComposeUpdaterKt.set(updater2, rememberColumnMeasurePolicy, nodeCompanion.uc())
        ComposeUpdaterKt.set(updater2, localMap2, nodeCompanion.ue())
        val setCompositeKeyHashCode2: Function2<ComposeUiNode, Int, kotlin.Unit> = nodeCompanion.ub()
        if (updater2.inserting || updater2.rememberedValue() != compositeKeyHash2) {
            updater2.updateRememberedValue(compositeKeyHash2)
            updater2.apply(compositeKeyHash2, setCompositeKeyHashCode2)
        }
        ComposeUpdaterKt.set(updater2, modifierMaterialized2, nodeCompanion.ud())
        val columnScope: ColumnScopeInstance = ColumnScopeInstance
        // shiftedDirty moves bits down by 9 (three slots), so slot n of this function lines up
        // with slot n-3 of a callee.
        val shiftedDirty: Int = dirty shr 9
        // Re-packs flags for LanguageSelector. shr 3 with mask 1022 maps sourceLanguageProvider,
        // targetLanguageProvider and exchangeLanguage (slots 1-3) onto its slots 0-2. shr 9 with
        // masks 7168 and 57344 maps sourceLanguageClick and targetLanguageClick (slots 6-7) onto
        // its slots 3-4. Example: a changed targetLanguageClick sets 8388608 here, and shr 9 turns
        // that into 16384, LanguageSelector's "changed" value for slot 4.
        LanguageSelector(sourceLanguageProvider, targetLanguageProvider, exchangeLanguage, sourceLanguageClick, targetLanguageClick, composer, ((dirty shr 3) and 1022) or (shiftedDirty and 7168) or (57344 and shiftedDirty))
        // Divider in the human_translate_divider color, with PaddingKt.up at 16dp on a fresh
        // Modifier.
        DividerKt.Divider(PaddingKt.up(Modifier, Dimensions.dp(16f), 0.0f, 2, null), colorResource(R.color.human_translate_divider, composer, 6), 0.0f, 0.0f, composer, 6, 12)
        // The input field gets weight 1f in the column, so it takes the height left over by the
        // selector, divider and counter row. shiftedDirty and 1008 passes the bits of
        // translateText and onValueChange (slots 4-5, now at bits 4-9). The modifier slot gets 0
        // because the weighted modifier is built fresh here, so the callee compares it.
        TranslateInputArea(ColumnScope.weight(columnScope, Modifier, 1.0f, false, 2, null), translateText, onValueChange, composer, shiftedDirty and 1008)
        // Re-packs two slots for CalculateArea: shr 12 and 14 moves translateText (bits 13-15) to
        // bits 1-3, and shr 21 and 112 moves clearClicked (bits 25-27) to bits 4-6.
        CalculateArea(translateText, clearClicked, composer, ((dirty shr 12) and 14) or ((dirty shr 21) and 112))
        // The two endNode calls close the column and then the box, in reverse order of the two
        // startReusableNode calls; dropping one would leave the box open.
        composer.endNode()
        composer.endNode()
        if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
    } else composer.skipToGroupEnd()
    val endRestartGroup: ScopeUpdateScope? = composer.endRestartGroup()
    if (endRestartGroup != null) endRestartGroup.updateScope { composer: Composer, force: Int -> TranslateTextArea(modifier, sourceLanguageProvider, targetLanguageProvider, exchangeLanguage, translateText, onValueChange, sourceLanguageClick, targetLanguageClick, clearClicked, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1)) }
}

/**
 * Re-entry for TranslateTextArea, with the same contract as the other update* functions.
 */
fun updateTranslateTextArea(modifier: Modifier, sourceLanguageProvider: Function0<String>, targetLanguageProvider: Function0<String>, exchangeLanguage: Function0<kotlin.Unit>, translateText: Function0<String>, onValueChange: Function1<String, kotlin.Unit>, sourceLanguageClick: Function0<kotlin.Unit>, targetLanguageClick: Function0<kotlin.Unit>, clearClicked: Function0<kotlin.Unit>, changed: Int, composer: Composer, force: Int): kotlin.Unit { return TranslateTextArea(modifier, sourceLanguageProvider, targetLanguageProvider, exchangeLanguage, translateText, onValueChange, sourceLanguageClick, targetLanguageClick, clearClicked, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1)) }

/**
 * Factory for TranslateTextArea's box modifier, run inside its own replace group. The receiver is
 * wrapped first with PaddingKt.up at 16dp, then with BackgroundKt.uc using the white color and a
 * 12dp rounded corner shape. The order of these two calls fixes which one sits outer in the chain.
 */
fun textAreaBackgroundModifier(receiver: Modifier, composer: Composer, changed: Int): Modifier {
    composer.startReplaceGroup(493502453)
    if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventStart(493502453, changed, -1, "com.lormetia.translate.ui.grammar.TranslateTextArea.<anonymous> (HumanTranslateScreen.kt:128)")
    }
    val result: Modifier = BackgroundKt.uc(PaddingKt.up(receiver, Dimensions.dp(16f), 0.0f, 2, null), colorResource(R.color.white, composer, 6), CornerShapes.roundedCornerShape(Dimensions.dp(12f)))
    if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd()
    }
    composer.endReplaceGroup()
    return result
}

/**
 * Row under the input that shows the current character count and a clear icon. translateText uses
 * bits 1-3 and clearClicked bits 4-6. The count is read from translateText during composition, so
 * it is recomputed whenever this group reruns.
 */
fun CalculateArea(translateText: Function0<String>, clearClicked: Function0<kotlin.Unit>, composer: Composer, changed: Int): kotlin.Unit {
    var dirty: Int
    val composer: Composer = composer.startRestartGroup(1718451311)
    dirty = changed
    if ((changed and 6) == 0) dirty = (dirty or (if (composer.changedInstance(translateText)) 4 else 2))
    if ((changed and 48) == 0) dirty = (dirty or (if (composer.changedInstance(clearClicked)) 32 else 16))
    // 18 = 2 + 16 means both slots are unchanged; the mask 19 adds bit 0. Example: if only
    // clearClicked is replaced, dirty is 2 + 32 = 34, and 34 and 19 = 2, so the body runs and
    // rebuilds the click handler.
    if (composer.shouldExecute((dirty and 19) != 18, dirty and 1)) {
        if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(1718451311, dirty, -1, "com.lormetia.translate.ui.grammar.CalculateArea (HumanTranslateScreen.kt:155)")
        val modifier: Modifier.Companion = Modifier
        // The outer box aligns its content CenterEnd. Its modifier chain is SizeKt.ug followed by
        // SizeKt.uh at 56dp.
        val rememberBoxMeasurePolicy: MeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(LayoutAlignment.CenterEnd, false)
        val compositeKeyHash: Int = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
        val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
        val modifierMaterialized: Modifier = ComposedModifierKt.ue(composer, SizeKt.uh(SizeKt.ug(modifier, 0.0f, 1, null), Dimensions.dp(56f)))
        val nodeCompanion: ComposeUiNode.Companion = ComposeUiNode.ul
        val constructor: Function0<ComposeUiNode> = nodeCompanion.ua()
        if (composer.applier == null) {
            ComposablesKt.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) composer.createNode(constructor) else composer.useNode()
        val updater: Composer = ComposeUpdaterKt.wrap(composer)
        ComposeUpdaterKt.set(updater, rememberBoxMeasurePolicy, nodeCompanion.uc())
        ComposeUpdaterKt.set(updater, localMap, nodeCompanion.ue())
        val setCompositeKeyHashCode: Function2<ComposeUiNode, Int, kotlin.Unit> = nodeCompanion.ub()
        if (updater.inserting || updater.rememberedValue() != compositeKeyHash) {
            updater.updateRememberedValue(compositeKeyHash)
            updater.apply(compositeKeyHash, setCompositeKeyHashCode)
        }
        ComposeUpdaterKt.set(updater, modifierMaterialized, nodeCompanion.ud())
        val boxScope: BoxScopeInstance = BoxScopeInstance.ua
        // The inner row places children from Start and centers them vertically.
        val rememberRowMeasurePolicy: MeasurePolicy = RowKt.rowMeasurePolicy(ArrangementSpec.Start, LayoutAlignment.CenterVertically, composer, 48)
        val compositeKeyHash2: Int = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
        val localMap2: CompositionLocalMap = composer.currentCompositionLocalMap
        val modifierMaterialized2: Modifier = ComposedModifierKt.ue(composer, modifier)
        val constructor2: Function0<ComposeUiNode> = nodeCompanion.ua()
        if (composer.applier == null) {
            ComposablesKt.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) composer.createNode(constructor2) else composer.useNode()
        val updater2: Composer = ComposeUpdaterKt.wrap(composer)
        ComposeUpdaterKt.set(updater2, rememberRowMeasurePolicy, nodeCompanion.uc())
        ComposeUpdaterKt.set(updater2, localMap2, nodeCompanion.ue())
        val setCompositeKeyHashCode2: Function2<ComposeUiNode, Int, kotlin.Unit> = nodeCompanion.ub()
        if (updater2.inserting || updater2.rememberedValue() != compositeKeyHash2) {
            updater2.updateRememberedValue(compositeKeyHash2)
            updater2.apply(compositeKeyHash2, setCompositeKeyHashCode2)
        }
        ComposeUpdaterKt.set(updater2, modifierMaterialized2, nodeCompanion.ud())
        val rowScope: RowScopeInstance = RowScopeInstance
        // Current text length against the 1000-character limit
        TextKt.Text("${translateText.invoke().length}/1000", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        SpacerKt.Spacer(SizeKt.ut(modifier, Dimensions.dp(16f)), composer, 6)
        // (dirty and 112) == 32 is true only when clearClicked's slot reports "changed"; the
        // "unchanged" value 16 keeps the cached lambda.
        val clearChanged = (dirty and 112) == 32
        // rememberedValue reads the next remembered slot in this group, so remembered values must
        // be read in the same order on every pass.
        var onClearClick: Any? = composer.rememberedValue()
        // Composer.Empty marks a slot that was never written, so the first pass always stores a
        // lambda. Later passes replace it only when clearClicked changed and otherwise keep the
        // same handler object.
        if (clearChanged || onClearClick === Composer.Empty) {
            onClearClick = { invokeClearClicked(clearClicked) }
            composer.updateRememberedValue(onClearClick)
        }
        // The clear icon gets the cached handler through ClickableKt.uh; its content description
        // is "Clear".
        ImageKt.Image(painterResource(R.drawable.ic_dict_clean, composer, 6), "Clear", ClickableKt.uh(modifier, false, null, null, null, onClearClick as Function0<kotlin.Unit>, 15, null), null, null, 0.0f, null, composer, 48, 120)
        SpacerKt.Spacer(SizeKt.ut(modifier, Dimensions.dp(16f)), composer, 6)
        // Closes the row, then the box.
        composer.endNode()
        composer.endNode()
        if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
    } else composer.skipToGroupEnd()
    val endRestartGroup: ScopeUpdateScope? = composer.endRestartGroup()
    if (endRestartGroup != null) endRestartGroup.updateScope { composer: Composer, force: Int -> CalculateArea(translateText, clearClicked, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1)) }
}

/**
 * Calls clearClicked once; the remembered handler in CalculateArea captures this call.
 */
fun invokeClearClicked(clearClicked: Function0<kotlin.Unit>): kotlin.Unit = clearClicked.invoke()

/**
 * Re-entry for CalculateArea, with bit 0 added and force ignored.
 */
fun updateCalculateArea(translateText: Function0<String>, clearClicked: Function0<kotlin.Unit>, changed: Int, composer: Composer, force: Int): kotlin.Unit { return CalculateArea(translateText, clearClicked, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1)) }

/**
 * Full-width pill button that calls onSubmit when tapped. It shows the human_corrector string and
 * a confirm icon in a centered row. Its single parameter, onSubmit, sits in bits 1-3.
 */
fun HumanCollectorButton(onSubmit: Function0<kotlin.Unit>, composer: Composer, changed: Int): kotlin.Unit {
    var dirty: Int
    val composer: Composer = composer.startRestartGroup(-340490656)
    dirty = changed
    if ((changed and 6) == 0) dirty = (dirty or (if (composer.changedInstance(onSubmit)) 4 else 2))
    // Mask 3 keeps bit 0 and the "unchanged" bit of onSubmit's slot, so the body is skipped only
    // when that slot reads 2 and no forced restart is set.
    if (composer.shouldExecute((dirty and 3) != 2, dirty and 1)) {
        if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(-340490656, dirty, -1, "com.lormetia.translate.ui.grammar.HumanCollectorButton (HumanTranslateScreen.kt:79)")
        val modifier: Modifier.Companion = Modifier
        // The chain starts with SizeKt.ug, then PaddingKt.up at 56dp on a fresh Modifier; the
        // click handler and the background are added on top of it at buttonModifier.
        val modifier2: Modifier = PaddingKt.up(SizeKt.ug(modifier, 0.0f, 1, null), Dimensions.dp(56f), 0.0f, 2, null)
        // (dirty and 14) == 4 is true only when onSubmit reports "changed"; the remembered handler
        // is rebuilt then, or on the first pass when the slot is still empty.
        val submitChanged = (dirty and 14) == 4
        var onSubmitClick: Any? = composer.rememberedValue()
        if (submitChanged || onSubmitClick === Composer.Empty) {
            onSubmitClick = { invokeSubmit(onSubmit) }
            composer.updateRememberedValue(onSubmitClick)
        }
        // ClickableKt.uh receives the cached handler before BackgroundKt.uc adds the
        // dictionary_source_lan color with roundedCornerShapePercent(100), so the two calls wrap
        // the padded chain in that order.
        val buttonModifier: Modifier = BackgroundKt.uc(ClickableKt.uh(modifier2, false, null, null, null, onSubmitClick as Function0<kotlin.Unit>, 15, null), colorResource(R.color.dictionary_source_lan, composer, 6), CornerShapes.roundedCornerShapePercent(100))
        val rememberBoxMeasurePolicy: MeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(LayoutAlignment.Center, false)
        val compositeKeyHash: Int = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
        val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
        val modifierMaterialized: Modifier = ComposedModifierKt.ue(composer, buttonModifier)
        val nodeCompanion: ComposeUiNode.Companion = ComposeUiNode.ul
        val constructor: Function0<ComposeUiNode> = nodeCompanion.ua()
        if (composer.applier == null) {
            ComposablesKt.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) composer.createNode(constructor) else composer.useNode()
        val updater: Composer = ComposeUpdaterKt.wrap(composer)
        ComposeUpdaterKt.set(updater, rememberBoxMeasurePolicy, nodeCompanion.uc())
        ComposeUpdaterKt.set(updater, localMap, nodeCompanion.ue())
        val setCompositeKeyHashCode: Function2<ComposeUiNode, Int, kotlin.Unit> = nodeCompanion.ub()
        if (updater.inserting || updater.rememberedValue() != compositeKeyHash) {
            updater.updateRememberedValue(compositeKeyHash)
            updater.apply(compositeKeyHash, setCompositeKeyHashCode)
        }
        ComposeUpdaterKt.set(updater, modifierMaterialized, nodeCompanion.ud())
        val boxScope: BoxScopeInstance = BoxScopeInstance.ua
        val rowModifier: Modifier = SizeKt.uh(modifier, Dimensions.dp(48f))
        // The inner row centers its children on both axes and is sized by SizeKt.uh at 48dp.
        val rememberRowMeasurePolicy: MeasurePolicy = RowKt.rowMeasurePolicy(ArrangementSpec.Center, LayoutAlignment.CenterVertically, composer, 54)
        val compositeKeyHash2: Int = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
        val localMap2: CompositionLocalMap = composer.currentCompositionLocalMap
        val modifierMaterialized2: Modifier = ComposedModifierKt.ue(composer, rowModifier)
        val constructor2: Function0<ComposeUiNode> = nodeCompanion.ua()
        if (composer.applier == null) {
            ComposablesKt.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) composer.createNode(constructor2) else composer.useNode()
        val updater2: Composer = ComposeUpdaterKt.wrap(composer)
        ComposeUpdaterKt.set(updater2, rememberRowMeasurePolicy, nodeCompanion.uc())
        ComposeUpdaterKt.set(updater2, localMap2, nodeCompanion.ue())
        val setCompositeKeyHashCode2: Function2<ComposeUiNode, Int, kotlin.Unit> = nodeCompanion.ub()
        if (updater2.inserting || updater2.rememberedValue() != compositeKeyHash2) {
            updater2.updateRememberedValue(compositeKeyHash2)
            updater2.apply(compositeKeyHash2, setCompositeKeyHashCode2)
        }
        ComposeUpdaterKt.set(updater2, modifierMaterialized2, nodeCompanion.ud())
        val rowScope: RowScopeInstance = RowScopeInstance
        // Label from the human_corrector string, in ThemeColors.White at 18sp, with the weight
        // from FontWeight.Companion.uc.
        TextKt.Text(stringResource(R.string.human_corrector, composer, 6), null, ThemeColors.White, SpKt.sp(18), null, FontWeight.Companion.uc(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 200064, 0, 131026)
        SpacerKt.Spacer(SizeKt.ut(modifier, Dimensions.dp(8f)), composer, 6)
        // The icon gets no modifier of its own; only the outer box's chain carries the submit
        // handler.
        ImageKt.Image(painterResource(R.drawable.ic_confirm_translate, composer, 6), "Confirm", null, null, null, 0.0f, null, composer, 48, 124)
        // Closes the row, then the box.
        composer.endNode()
        composer.endNode()
        if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
    } else composer.skipToGroupEnd()
    val endRestartGroup: ScopeUpdateScope? = composer.endRestartGroup()
    if (endRestartGroup != null) endRestartGroup.updateScope { composer: Composer, force: Int -> HumanCollectorButton(onSubmit, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1)) }
}

/**
 * Calls onSubmit once; HumanCollectorButton's remembered handler captures this call.
 */
fun invokeSubmit(onSubmit: Function0<kotlin.Unit>): kotlin.Unit = onSubmit.invoke()

/**
 * Re-entry for HumanCollectorButton, with bit 0 added and force ignored.
 */
fun updateHumanCollectorButton(onSubmit: Function0<kotlin.Unit>, changed: Int, composer: Composer, force: Int): kotlin.Unit { return HumanCollectorButton(onSubmit, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1)) }

/**
 * Top-level screen: a top bar wired to onNavIconPressed, plus a content column with
 * TranslateTextArea and then HumanCollectorButton between fixed spacers. Its ten parameters fill
 * slots 0-9 (bits 1-30), and each is forwarded as-is to a child. Both slot contents are remembered
 * composable lambdas, so the same lambda objects are reused across runs.
 */
fun HumanTranslateScreen(onNavIconPressed: Function0<kotlin.Unit>, sourceLanguageProvider: Function0<String>, targetLanguageProvider: Function0<String>, exchangeLanguage: Function0<kotlin.Unit>, translateText: Function0<String>, onValueChange: Function1<String, kotlin.Unit>, onSubmit: Function0<kotlin.Unit>, sourceLanguageClick: Function0<kotlin.Unit>, targetLanguageClick: Function0<kotlin.Unit>, clearClicked: Function0<kotlin.Unit>, composer: Composer, changed: Int): kotlin.Unit {
    var dirty: Int = changed
    val composer: Composer = composer.startRestartGroup(1935644088)
    // Same probing as TranslateTextArea, extended to a tenth slot at bits 28-30 (clearClicked:
    // 536870912 changed, 268435456 unchanged).
    if ((changed and 6) == 0) dirty = (dirty or (if (composer.changedInstance(onNavIconPressed)) 4 else 2))
    if ((changed and 48) == 0) dirty = (dirty or (if (composer.changedInstance(sourceLanguageProvider)) 32 else 16))
    if ((changed and 384) == 0) dirty = (dirty or (if (composer.changedInstance(targetLanguageProvider)) 256 else 128))
    if ((changed and 3072) == 0) dirty = (dirty or (if (composer.changedInstance(exchangeLanguage)) 2048 else 1024))
    if ((changed and 24576) == 0) dirty = (dirty or (if (composer.changedInstance(translateText)) 16384 else 8192))
    if ((changed and 196608) == 0) dirty = (dirty or (if (composer.changedInstance(onValueChange)) 131072 else 65536))
    if ((changed and 1572864) == 0) dirty = (dirty or (if (composer.changedInstance(onSubmit)) 1048576 else 524288))
    if ((changed and 12582912) == 0) dirty = (dirty or (if (composer.changedInstance(sourceLanguageClick)) 8388608 else 4194304))
    if ((changed and 100663296) == 0) dirty = (dirty or (if (composer.changedInstance(targetLanguageClick)) 67108864 else 33554432))
    if ((changed and 805306368) == 0) dirty = (dirty or (if (composer.changedInstance(clearClicked)) 536870912 else 268435456))
    // 306783378 is the sum of the ten "unchanged" values: 38347922 plus 268435456 for the tenth
    // slot.
    if (composer.shouldExecute((dirty and 306783379) != 306783378, dirty and 1)) {
        if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(1935644088, dirty, -1, "com.lormetia.translate.ui.grammar.HumanTranslateScreen (HumanTranslateScreen.kt:47)")
        // The first lambda receives its flags in force. (force and 3) != 2 runs its body unless
        // bit 1 reads unchanged and bit 0 is clear. It captures onNavIconPressed.
        ScaffoldKt.uh(null, null, ComposableLambdaKt.rememberComposableLambda(1624505789, true, { composer: Composer, force: Int ->
            if (composer.shouldExecute((force and 3) != 2, force and 1)) {
                if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(1624505789, force, -1, "com.lormetia.translate.ui.grammar.HumanTranslateScreen.<anonymous> (HumanTranslateScreen.kt:49)")
                // TopBar receives onNavIconPressed and the shared
                // HumanTranslateScreenLambdas.topBarContent lambda; nothing else from this screen
                // reaches it.
                TopBarKt.TopBar(null, Dimensions.dp(0f), onNavIconPressed, HumanTranslateScreenLambdas.topBarContent, null, composer, 3120, 17)
                if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
            } else composer.skipToGroupEnd()
        }, composer, 54), null, null, null, 0, false, null, false, null, 0.0f, 0L, 0L, 0L, 0L, 0L, ComposableLambdaKt.rememberComposableLambda(157831670, true, { paddingValues: PaddingValues, composer: Composer, force: Int ->
            var contentDirty = force
            // paddingValues is compared by equality and recorded in bits 1-3 of contentDirty. The
            // body then skips only when paddingValues reads unchanged (2), bit 4 is already set in
            // the incoming flags and bit 0 is clear.
            if ((contentDirty and 6) == 0) contentDirty = (contentDirty or (if (composer.changed(paddingValues)) 4 else 2))
            if (composer.shouldExecute((contentDirty and 19) != 18, contentDirty and 1)) {
                if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(157831670, contentDirty, -1, "com.lormetia.translate.ui.grammar.HumanTranslateScreen.<anonymous> (HumanTranslateScreen.kt:57)")
                val modifier: Modifier.Companion = Modifier
                // The column starts from a fresh Modifier combined with paddingValues through
                // PaddingKt.ul, so its content is laid out within whatever padding this lambda is
                // handed.
                val paddedModifier: Modifier = PaddingKt.ul(modifier, paddingValues)
                val rememberColumnMeasurePolicy: MeasurePolicy = ColumnKt.columnMeasurePolicy(ArrangementSpec.Top, LayoutAlignment.Start, composer, 0)
                val compositeKeyHash: Int = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
                val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
                val modifierMaterialized: Modifier = ComposedModifierKt.ue(composer, paddedModifier)
                val nodeCompanion: ComposeUiNode.Companion = ComposeUiNode.ul
                val constructor: Function0<ComposeUiNode> = nodeCompanion.ua()
                if (composer.applier == null) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) composer.createNode(constructor) else composer.useNode()
                val updater: Composer = ComposeUpdaterKt.wrap(composer)
                ComposeUpdaterKt.set(updater, rememberColumnMeasurePolicy, nodeCompanion.uc())
                ComposeUpdaterKt.set(updater, localMap, nodeCompanion.ue())
                val setCompositeKeyHashCode: Function2<ComposeUiNode, Int, kotlin.Unit> = nodeCompanion.ub()
                if (updater.inserting || updater.rememberedValue() != compositeKeyHash) {
                    updater.updateRememberedValue(compositeKeyHash)
                    updater.apply(compositeKeyHash, setCompositeKeyHashCode)
                }
                ComposeUpdaterKt.set(updater, modifierMaterialized, nodeCompanion.ud())
                val columnScope: ColumnScopeInstance = ColumnScopeInstance
                // Vertical budget: a 16dp spacer, the weighted text area, a 32dp spacer, the
                // button and another 32dp spacer. Only the text area is weighted, so it alone
                // absorbs changes in available height.
                SpacerKt.Spacer(SizeKt.uh(modifier, Dimensions.dp(16f)), composer, 6)
                // Passing 0 as flags means TranslateTextArea probes all nine parameters itself
                // instead of reusing this function's dirty bits.
                TranslateTextArea(ColumnScope.weight(columnScope, modifier, 1.0f, false, 2, null), sourceLanguageProvider, targetLanguageProvider, exchangeLanguage, translateText, onValueChange, sourceLanguageClick, targetLanguageClick, clearClicked, composer, 0)
                SpacerKt.Spacer(SizeKt.uh(modifier, Dimensions.dp(32f)), composer, 6)
                // HumanCollectorButton also gets flags 0, so onSubmit is compared inside the
                // button.
                HumanCollectorButton(onSubmit, composer, 0)
                SpacerKt.Spacer(SizeKt.uh(modifier, Dimensions.dp(32f)), composer, 6)
                // One endNode matches the single column node opened above.
                composer.endNode()
                if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
            } else composer.skipToGroupEnd()
        }, composer, 54), composer, 384, 12582912, 131067)
        if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
    } else composer.skipToGroupEnd()
    // The restart lambda reuses the original changed value with bit 0 added, so each of the ten
    // slots the caller left at zero is probed again on rerun.
    val endRestartGroup: ScopeUpdateScope? = composer.endRestartGroup()
    if (endRestartGroup != null) endRestartGroup.updateScope { composer: Composer, force: Int -> HumanTranslateScreen(onNavIconPressed, sourceLanguageProvider, targetLanguageProvider, exchangeLanguage, translateText, onValueChange, onSubmit, sourceLanguageClick, targetLanguageClick, clearClicked, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1)) }
}

/**
 * Re-entry for HumanTranslateScreen, with bit 0 added and force ignored.
 */
fun updateHumanTranslateScreen(onNavIconPressed: Function0<kotlin.Unit>, sourceLanguageProvider: Function0<String>, targetLanguageProvider: Function0<String>, exchangeLanguage: Function0<kotlin.Unit>, translateText: Function0<String>, onValueChange: Function1<String, kotlin.Unit>, onSubmit: Function0<kotlin.Unit>, sourceLanguageClick: Function0<kotlin.Unit>, targetLanguageClick: Function0<kotlin.Unit>, clearClicked: Function0<kotlin.Unit>, changed: Int, composer: Composer, force: Int): kotlin.Unit { return HumanTranslateScreen(onNavIconPressed, sourceLanguageProvider, targetLanguageProvider, exchangeLanguage, translateText, onValueChange, onSubmit, sourceLanguageClick, targetLanguageClick, clearClicked, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1)) }

/**
 * Row of source language name, exchange icon and target language name, spaced between and centered
 * vertically at a fixed height. Both names get weight 1f, so they share the width the icon leaves,
 * and the source name is end-aligned toward the icon. Each of the three taps goes through its own
 * remembered handler. Slots: source provider 0, target provider 1, exchangeLanguage 2,
 * sourceLanguageClick 3, targetLanguageClick 4.
 */
fun LanguageSelector(sourceLanguageProvider: Function0<String>, targetLanguageProvider: Function0<String>, exchangeLanguage: Function0<kotlin.Unit>, sourceLanguageClick: Function0<kotlin.Unit>, targetLanguageClick: Function0<kotlin.Unit>, composer: Composer, changed: Int): kotlin.Unit {
    var dirty: Int = changed
    val composer: Composer = composer.startRestartGroup(1647105067)
    if ((changed and 6) == 0) dirty = (dirty or (if (composer.changedInstance(sourceLanguageProvider)) 4 else 2))
    if ((changed and 48) == 0) dirty = (dirty or (if (composer.changedInstance(targetLanguageProvider)) 32 else 16))
    if ((changed and 384) == 0) dirty = (dirty or (if (composer.changedInstance(exchangeLanguage)) 256 else 128))
    if ((changed and 3072) == 0) dirty = (dirty or (if (composer.changedInstance(sourceLanguageClick)) 2048 else 1024))
    if ((changed and 24576) == 0) dirty = (dirty or (if (composer.changedInstance(targetLanguageClick)) 16384 else 8192))
    // 9362 = 2 + 16 + 128 + 1024 + 8192. A new sourceLanguageProvider instance alone gives dirty
    // 9364 (4 replaces 2), which masks to 9360, so the body runs and the new provider is invoked.
    if (composer.shouldExecute((dirty and 9363) != 9362, dirty and 1)) {
        if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventStart(1647105067, dirty, -1, "com.lormetia.translate.ui.grammar.LanguageSelector (HumanTranslateScreen.kt:207)")
        val modifier: Modifier.Companion = Modifier
        // The row's modifier is SizeKt.ug followed by SizeKt.uh at 56dp on a fresh Modifier.
        val rowModifier: Modifier = SizeKt.uh(SizeKt.ug(modifier, 0.0f, 1, null), Dimensions.dp(56f))
        val rememberRowMeasurePolicy: MeasurePolicy = RowKt.rowMeasurePolicy(ArrangementSpec.SpaceBetween, LayoutAlignment.CenterVertically, composer, 54)
        val compositeKeyHash: Int = ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0).hashCode()
        val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
        val modifierMaterialized: Modifier = ComposedModifierKt.ue(composer, rowModifier)
        val nodeCompanion: ComposeUiNode.Companion = ComposeUiNode.ul
        val constructor: Function0<ComposeUiNode> = nodeCompanion.ua()
        if (composer.applier == null) {
            ComposablesKt.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) composer.createNode(constructor) else composer.useNode()
        val updater: Composer = ComposeUpdaterKt.wrap(composer)
        ComposeUpdaterKt.set(updater, rememberRowMeasurePolicy, nodeCompanion.uc())
        ComposeUpdaterKt.set(updater, localMap, nodeCompanion.ue())
        val setCompositeKeyHashCode: Function2<ComposeUiNode, Int, kotlin.Unit> = nodeCompanion.ub()
        if (updater.inserting || updater.rememberedValue() != compositeKeyHash) {
            updater.updateRememberedValue(compositeKeyHash)
            updater.apply(compositeKeyHash, setCompositeKeyHashCode)
        }
        ComposeUpdaterKt.set(updater, modifierMaterialized, nodeCompanion.ud())
        val rowScope: RowScopeInstance = RowScopeInstance
        // Weight 1f for the source text. The target text gets the same weight at targetModifier,
        // so each name gets half of the width left by the exchange icon.
        val sourceModifier: Modifier = RowScope.weight(rowScope, modifier, 1.0f, false, 2, null)
        // 7168 masks sourceLanguageClick's slot (bits 10-12), and 2048 is its "changed" value.
        val sourceClickChanged = (dirty and 7168) == 2048
        // The three remembered handlers are read in a fixed order: source, exchange, target.
        // Making any of these reads conditional would shift the later reads onto the wrong slots.
        var onSourceClick: Any? = composer.rememberedValue()
        if (sourceClickChanged || onSourceClick === Composer.Empty) {
            onSourceClick = { invokeSourceLanguageClick(sourceLanguageClick) }
            composer.updateRememberedValue(onSourceClick)
        }
        // The source name is read from sourceLanguageProvider during composition and shown
        // end-aligned in its weighted half, with the cached source handler attached.
        TextKt.Text(sourceLanguageProvider.invoke(), ClickableKt.uh(sourceModifier, false, null, null, null, onSourceClick as Function0<kotlin.Unit>, 15, null), 0L, 0L, null, null, null, 0L, null, TextAlignment.End, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 130556)
        // 896 masks exchangeLanguage's slot (bits 7-9), and 256 is its "changed" value.
        val exchangeChanged = (dirty and 896) == 256
        var onExchangeClick: Any? = composer.rememberedValue()
        if (exchangeChanged || onExchangeClick === Composer.Empty) {
            onExchangeClick = { invokeExchangeLanguage(exchangeLanguage) }
            composer.updateRememberedValue(onExchangeClick)
        }
        // The exchange icon takes the cached handler first, and PaddingKt.un at 16dp wraps that
        // clickable chain; its content description is "Exchange".
        ImageKt.Image(painterResource(R.drawable.ic_dict_exchange, composer, 6), "Exchange", PaddingKt.un(ClickableKt.uh(modifier, false, null, null, null, onExchangeClick as Function0<kotlin.Unit>, 15, null), Dimensions.dp(16f)), null, null, 0.0f, null, composer, 48, 120)
        val targetModifier: Modifier = RowScope.weight(rowScope, modifier, 1.0f, false, 2, null)
        // 57344 masks targetLanguageClick's slot (bits 13-15), and 16384 is its "changed" value.
        val targetClickChanged = (dirty and 57344) == 16384
        var onTargetClick: Any? = composer.rememberedValue()
        if (targetClickChanged || onTargetClick === Composer.Empty) {
            onTargetClick = { invokeTargetLanguageClick(targetLanguageClick) }
            composer.updateRememberedValue(onTargetClick)
        }
        // The target name is read from targetLanguageProvider and, unlike the source name, gets no
        // TextAlignment.
        TextKt.Text(targetLanguageProvider.invoke(), ClickableKt.uh(targetModifier, false, null, null, null, onTargetClick as Function0<kotlin.Unit>, 15, null), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131068)
        // One endNode closes the single row node.
        composer.endNode()
        if (ComposerKt.isTraceInProgress()) ComposerKt.traceEventEnd()
    } else composer.skipToGroupEnd()
    val endRestartGroup: ScopeUpdateScope? = composer.endRestartGroup()
    if (endRestartGroup != null) endRestartGroup.updateScope { composer: Composer, force: Int -> LanguageSelector(sourceLanguageProvider, targetLanguageProvider, exchangeLanguage, sourceLanguageClick, targetLanguageClick, composer, RecomposeScopeImplKt.updateChangedFlags(changed or 1)) }
}
