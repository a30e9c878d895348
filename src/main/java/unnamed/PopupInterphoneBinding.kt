package unnamed

/** The conversation-mode popup of the interphone screen: the same layout as the face-to-face screen's. */
typealias PopupInterphoneBinding = PopFace2faceBinding
