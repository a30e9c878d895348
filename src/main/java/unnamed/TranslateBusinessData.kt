package unnamed

/** One island update: what the card shows and what its buttons do. */
data class TranslateBusinessData(
    val remoteViews: TranslateRemoteViews,
    val intents: TemplateRemoteViews,
)
