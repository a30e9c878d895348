package com.lormetia.translate.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

/**
 * The list's video player: a VideoView, so its callers' path, listener, start and stop calls play the
 * clip as such.
 */
class TextureVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VideoView(context, attrs, defStyleAttr)
