/*
 * Loads saved dictionary entries from the Room database on the IO dispatcher and exposes them to
 * the UI as LiveData. init records the source filter that each later reloadFavorites call passes
 * to loadFavorites, so it should run before any reload. loadFavorites picks a query by that filter
 * and posts the list to dictionaryCollectsLiveData. onClickItemFavorites removes one entry through
 * FavoritesDaoHelper and then reloads, while initVocabulary and emitDictionaryEvent publish a
 * single entry to their own LiveData.
 */
package com.lormetia.translate.ui.favorites

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.lormetia.translate.ui.dictionary.favorites.room.DictionaryCollect
import com.lormetia.translate.ui.dictionary.favorites.room.HiDatabase
import com.lormetia.translate.ui.dictionary.favorites.room.HistoryAndFavorite
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import unnamed.Event
import unnamed.update

class FavoritesViewModel : ViewModel() {
    private val _favoritesLiveData = MutableLiveData<List<HistoryAndFavorite>>()
    val favoritesLiveData : LiveData<List<HistoryAndFavorite>> = _favoritesLiveData

    private val _dictionaryCollectsLiveData = MutableLiveData<List<DictionaryCollect>>()
    val dictionaryCollectsLiveData : LiveData<List<DictionaryCollect>> = _dictionaryCollectsLiveData

    private val _historyEvent = MutableLiveData<Event<HistoryAndFavorite>>()
    val historyEvent : LiveData<Event<HistoryAndFavorite>> = _historyEvent

    private val _dictionaryEvent = MutableLiveData<Event<DictionaryCollect>>()
    val dictionaryEvent : LiveData<Event<DictionaryCollect>> = _dictionaryEvent

    private val _indexedFavorite = MutableLiveData<Event<Pair<Int, HistoryAndFavorite>>>()
    val indexedFavorite : LiveData<Event<Pair<Int, HistoryAndFavorite>>> = _indexedFavorite

    private val _dictionaryItem = MutableLiveData<DictionaryCollect?>()
    val dictionaryItem : LiveData<DictionaryCollect?> = _dictionaryItem

    private val _message = MutableLiveData<Event<String>>()
    val message : LiveData<Event<String>> = _message

    /**
     * isLoading is only read and written while loadMutex is held, inside loadFavorites.
     */
    private var isLoading: Boolean = false
    private val loadMutex = Mutex()
    /**
     * Set only by init and reused by reloadFavorites as the from argument.
     */
    private var fromFilter:String? = null

    /**
     * Runs the DAO query synchronously, so callers invoke it from an IO coroutine; it passes 1 and
     * 0 where loadFavorites passes Int.MAX_VALUE and 0.
     */
    private fun queryCollects(context: Context): List<DictionaryCollect> {
        val database = HiDatabase.getDatabase(context)
        val dao = database.favoritesDao()
        return dao.getCollects(1, 0)
    }

    fun init(context: Context?, isFavorites: Boolean, from: String?) {
        // A null context returns before fromFilter is stored, so any earlier filter stays in
        // place.
        val context = context ?: return
        fromFilter = from

        viewModelScope.launch(Dispatchers.IO) {
            // With isFavorites false nothing is loaded, though the filter has already been
            // recorded.
            if (isFavorites) {
                reloadFavorites(context)
            }
        }
    }

    fun initVocabulary(context: Context?) {
        val context = context ?: return
        viewModelScope.launch(Dispatchers.IO) {
            val list = queryCollects(context)
            // An empty query result publishes null.
            _dictionaryItem.update(list.firstOrNull())
        }
    }

    // 加载收藏
    fun loadFavorites(context: Context?, from: String?) {
        val context = context ?: return
        viewModelScope.launch(Dispatchers.IO) {
            loadMutex.withLock {
            // Loads run one at a time under the mutex, so a reload right after a cancel waits for
            // the running load instead of being skipped.
            if (this@FavoritesViewModel.isLoading) {
                return@launch
            }
            this@FavoritesViewModel.isLoading = true
            // A null from does not match and takes the general query below.
            if ("my_word_book" == from) {
                // Word-book mode asks only for entries with language code en, passing 10000 to the
                // DAO.
                val collects = HiDatabase.getDatabase(context).favoritesDao().getCollectsByLanguage("en", 10000)
                _dictionaryCollectsLiveData.postValue(collects)
                this@FavoritesViewModel.isLoading = false
            } else {
                val database = HiDatabase.getDatabase(context)
                val dao = database.favoritesDao()

                // Both branches post to dictionaryCollectsLiveData; favoritesLiveData is not
                // written here.
                val andFavoriteList = dao.getCollects(Int.MAX_VALUE, 0)
                _dictionaryCollectsLiveData.postValue(andFavoriteList)
                this@FavoritesViewModel.isLoading = false

            }
            }
        }
    }

    /**
     * A null argument is ignored and emits no event.
     */
    fun emitDictionaryEvent(dictionaryCollect: DictionaryCollect?) {
        if (dictionaryCollect != null) {
            _dictionaryEvent.update(Event(dictionaryCollect))
        }
    }

    fun onClickItemFavorites(context: Context?, collect: DictionaryCollect?) {
        if (context == null || collect == null) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            // The cancel finishes before reloadFavorites is called because both run in order in
            // this coroutine; the reload then starts its own coroutine and waits on loadMutex.
            FavoritesDaoHelper.cancelFavorites(context.applicationContext, collect.sourceText, collect.sourceLanguage, collect.targetLanguage)
            reloadFavorites(context)
        }
    }

    /**
     * Returns at once; the load runs in a coroutine launched by loadFavorites with the filter
     * saved by init.
     */
    fun reloadFavorites(context: Context?) {
        loadFavorites(context, fromFilter)
    }
}
