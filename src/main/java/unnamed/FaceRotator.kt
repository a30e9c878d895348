/*
 * Sets the rotation of the two panels in a face-to-face screen binding from a rotation mode; each
 * handled mode writes both panels, so it fully replaces the earlier state.
 */
package unnamed

import com.lormetia.translate.ui.dictionary.face2face.Face2faceActivity

class FaceRotator {
    fun prepareBinding(activity: Face2faceActivity, binding: ActivityFace2faceBinding) {
    }

    // Mode 1 turns the other side's panel upside down, mode 2 keeps both upright
    fun applyRotation(rotation: Int, binding: ActivityFace2faceBinding) {
        // Any value other than 1 or 2 matches no branch, so both panels keep the rotation they
        // already had.
        when (rotation) {
            1 -> {
                binding.meLayout.rotation = 0f
                binding.otherLayout.rotation = 180f
            }
            2 -> {
                binding.meLayout.rotation = 0f
                binding.otherLayout.rotation = 0f
            }
        }
    }
}
