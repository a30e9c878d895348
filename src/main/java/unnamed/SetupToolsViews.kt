@file:JvmName("SetupToolsViews")

package unnamed

/**
 * The shortcut row of the tools sheet: its switch shows whether the transcribe shortcut is pinned
 * on the launcher, and a tap asks the launcher to pin it.
 */
fun setupToolsViews(binding: DialogSheetToolsBinding) {
    val context = binding.root.context
    val helper = TranscribeShortcutHelper.getInstance()
    binding.shortCutSwitch.isSelected = helper.hasShortcut(context)
    binding.shortCutSwitchClick.setOnClickListener {
        if (!helper.hasShortcut(context)) {
            helper.pinShortcut(context)
        }
    }
}
