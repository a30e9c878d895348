package unnamed

import com.lormetia.translate.ui.study.bean.SceneBeanV2

/** Words in the scene: the sum of its sub-scene sizes, or its own size when it has no sub-scenes. */
fun SceneBeanV2.contentSize(): Int = subScene?.sumOf { it.size } ?: size
