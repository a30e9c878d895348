/*
 * Shows the saved dictionary entries; the key_from intent extra sets the title and layout, and
 * "my_word_book" adds a word-count tip and leaves out item spacing. onCreate inflates the binding,
 * reads from, sets up the title bar, initializes FavoritesViewModel and then observes its
 * LiveData. List emissions go to updateList, and dictionary events open
 * DictionaryTranslateResultActivity through translateResultLauncher. When that activity returns,
 * and also when the empty view's retry button is pressed, the favorites are reloaded.
 */
package com.lormetia.translate.ui.favorites

import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.cylerex.translate.ads.activity.AdControllerActivity
import com.lormetia.lib.base.activity.launchSafely
import com.lormetia.translate.analysis.trackEvent
import com.lormetia.translate.ui.dictionary.DictionaryTranslateResultActivity
import com.lormetia.translate.ui.dictionary.favorites.room.DictionaryCollect
import com.lormetia.translatf.R
import kotlinx.coroutines.Dispatchers
import unnamed.FavoritesAdapter
import unnamed.FavoritesBinding
import unnamed.SpacingItemDecoration2
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

class FavoritesActivity : AdControllerActivity() {

    private lateinit var binding: FavoritesBinding
    private var from: String? = null
    private var mFavoritesAdapter: FavoritesAdapter? = null
    /**
     * Created lazily on first use. ViewModelProvider scopes it to this activity, so it survives
     * configuration changes.
     */
    private val favoritesViewModel: FavoritesViewModel by lazy {
        ViewModelProvider(this).get(FavoritesViewModel::class.java)
    }

    override fun isFitSystemWindow(): Boolean {
        return false
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FavoritesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        afterSetContentView(binding.root)

        // This may be null. Any value other than "my_word_book" gets the general collection title
        // and spacing.
        from = intent.getStringExtra("key_from")
        initView()
        favoritesViewModel.init(applicationContext, true, from)
        initObserverFavorites()
        // The analytics event is sent inside a coroutine on Dispatchers.IO, not
        // inline in onCreate.
        lifecycleScope.launch(Dispatchers.IO) {
            this@FavoritesActivity.trackEvent("Trans_start_learn", mapOf("moduleType" to "module_favorite"))
        }
    }

    /**
     * A null size counts as 0, and only 1 uses the singular string. So 1 gives "1 " plus
     * vocabulary_word, while 0 or 3 use vocabulary_words.
     */
    private fun getTipText(size: Int?): String {
        val count = size ?: 0
        val showText = if (count == 1) {
            getString(R.string.vocabulary_word)
        } else {
            getString(R.string.vocabulary_words)
        }
        return "$count $showText"
    }

    private fun initObserverFavorites() {
        val dictionaryCollectsLiveData = favoritesViewModel.dictionaryCollectsLiveData
        // updateList runs in a lifecycleScope coroutine on its default main dispatcher, so view
        // changes stay on the UI thread.
        dictionaryCollectsLiveData.observe(this) { list ->
            lifecycleScope.launch {
                updateList(list)
            }
        }

        val dictionaryEvent = favoritesViewModel.dictionaryEvent
        dictionaryEvent.observe(this) { event ->
            if (event == null) return@observe
            val value = event.content
            if (value == null) return@observe
            lifecycleScope.launch {
                val intent = DictionaryTranslateResultActivity.createIntent(
                    this@FavoritesActivity,
                    value.sourceText,
                    value.targetText,
                    value.sourceLanguage,
                    value.targetLanguage,
                    false,
                    logFromSource = "set_Favorites",
                    skipHistory = true,
                    scene = 112
                )
                // createIntent may return null, and in that case nothing is launched.
                intent?.let {
                    translateResultLauncher.launchSafely(it)
                }
            }
        }
    }

    private fun initView() {
        val textColor = unnamed.ColorAlphaHelper.getColor(applicationContext, R.color.color_222222)
        binding.titleBar.titleText.setTextColor(textColor)
        binding.titleBar.backButton.setOnClickListener { _ -> onClickBack() }
        // Only the exact value "my_word_book" selects the vocabulary title.
        if (from == "my_word_book") {
            binding.titleBar.titleText.setText(R.string.title_favorite_vocabulary)
        } else {
            binding.titleBar.titleText.setText(R.string.collection)
        }
        binding.titleBar.titleText.visibility = View.VISIBLE
        binding.titleBar.actionView.visibility = View.GONE
        binding.titleBar.menuView.visibility = View.GONE
        // Retry asks the view model to reload, and the result comes back through the observed list
        // LiveData.
        binding.emptyLayout.retry.setOnClickListener { favoritesViewModel.reloadFavorites(applicationContext) }
    }

    private fun onClickBack() {
        onBackPressed()
    }

    /**
     * The first call builds the adapter and layout manager and, outside "my_word_book", a 12dp
     * spacing decoration. Later calls only forward the data, so the decoration is added once and
     * never stacked. Null data goes to the adapter as it is and counts as empty.
     */
    fun updateList(data: List<DictionaryCollect>?) {
        val recyclerView = binding.recyclerFavorites
        if (mFavoritesAdapter == null) {
            mFavoritesAdapter = FavoritesAdapter(data, favoritesViewModel, from)
            recyclerView.adapter = mFavoritesAdapter
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            if (from != "my_word_book") {
                val dimenOffset = unnamed.DimenHelper.getDimension(
                    recyclerView.context.resources,
                    R.dimen.dp12
                ).toInt()
                recyclerView.addItemDecoration(SpacingItemDecoration2(dimenOffset, dimenOffset))
            }
        } else {
            mFavoritesAdapter?.updateData(data)
        }

        updateEmptyView(data?.size ?: 0)
        if (from == "my_word_book") {
            // The tip appears only for "my_word_book" with at least one item. For example, 3 items
            // shows "3 " plus the plural string.
            binding.tip.visibility = if (data != null && data.isNotEmpty()) View.VISIBLE else View.GONE
            binding.tip.text = getTipText(data?.size)
        } else {
            binding.tip.visibility = View.GONE
        }
    }

    private fun updateEmptyView(size: Int) {
        // Exactly one of the empty layout and the list is visible: size 0 shows the empty layout,
        // and any other size shows the list.
        if (size == 0) {
            binding.emptyLayout.root.visibility = View.VISIBLE
            binding.recyclerFavorites.visibility = View.GONE
        } else {
            binding.emptyLayout.root.visibility = View.GONE
            binding.recyclerFavorites.visibility = View.VISIBLE
        }
    }

    /**
     * Registered as a field initializer, so it exists before the activity starts, as
     * registerForActivityResult requires. The result code is ignored, so any return reloads the
     * list.
     */
    private val translateResultLauncher = registerForActivityResult(
        StartActivityForResult()
    ) {
        favoritesViewModel.reloadFavorites(applicationContext)
    }
}
