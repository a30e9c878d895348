package unnamed

/**
 * What the hosting application tells the translation and grammar features about itself: the
 * package and version it reports to the servers, the current scene, the signed-in user, and
 * which features are on. status is 2 while the grammar feature may show its box.
 */
interface GrammarFeatureProvider {
    val status: Int

    fun tPackageName(): String?
    fun tVersionCode(): String?
    fun tVersionName(): String?
    fun currentScene(): Int
    fun updateScene(scene: Int)
    fun getModelId(): String?
    fun isFeatureEnabled(feature: Int): Boolean
    fun accountUserId(): String?
    fun getUserToken(): String?
    fun channel(): String?
    fun deviceId(): String?

    fun getTPackageName(): String? = tPackageName()
    fun getTVersionCode(): String? = tVersionCode()
    fun getTVersionName(): String? = tVersionName()
    fun getScene(): Int = currentScene()
    fun setScene(scene: Int) = updateScene(scene)
}

/**
 * The signed-in user's id. It is not a member: the provider is the Application, whose
 * ContextWrapper already has a getUserId() returning Int.
 */
fun GrammarFeatureProvider.getUserId(): String? = accountUserId()
