package com.lormetia.translate.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lormetia.translate.ui.dictionary.favorites.room.ToDoHistory
import unnamed.LayoutIds
import unnamed.Logger
import unnamed.StringResources
import unnamed.StyleableIds
import unnamed.ViewIds2

class TodoListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
    LinearLayout(context, attrs, defStyleAttr), DefaultLifecycleObserver {

    /**
     * Implemented by the host; each call carries the item's adapter position and the item itself.
     */
    interface TodoListCallback{
        fun onItemClick(index: Int,todo: ToDoHistory)
        fun onAddToCalendar(index: Int,todo: ToDoHistory)
        fun onItemChecked(index: Int, todo: ToDoHistory, checked: Boolean)
    }

    companion object{
        const val TAG = "TodoListView"

        /**
         * Default for the listType attribute; submitList writes the chosen type into every
         * submitted item.
         */
        const val TYPE_TODO_NORMAL = 0

        const val TYPE_TODO_CHECKBOX = 1


    }

    var recyclerView: RecyclerView? = null

    private var mTodoAdapter: TodoAdapter? = null

    /**
     * After a non-empty submitList this is the caller's list object itself, so clearing it here
     * also empties the caller's list.
     */
    private var mToDoItems: MutableList<ToDoHistory> = mutableListOf()

    private var mLifecycle: Lifecycle? = null
    private var mEmptyTip : Int? = StringResources.tip_action_empty

    private var mListType: Int = 0

    private var mNeedSubTitle: Boolean = false

    private var mIToDoListViewCallback: TodoListCallback? = null

    init {
        View.inflate(context, LayoutIds.todo_list_layout, this)

        // The typed array must be recycled even if a read throws, hence the finally block.
        context.theme.obtainStyledAttributes(attrs, StyleableIds.ToDoListStyle, 0, 0).apply {
            try {
                mListType = getInteger(StyleableIds.ToDoListStyle_listType, TYPE_TODO_NORMAL)
                mEmptyTip = getResourceId(StyleableIds.ToDoListStyle_emptyTip, StringResources.tip_action_empty)
                mNeedSubTitle = getBoolean(StyleableIds.ToDoListStyle_needSubTitle, false)
            } finally {
                recycle()
            }
        }

        // Runs after the attributes are read because the adapter is built from mEmptyTip and
        // mNeedSubTitle.
        initView()
        orientation = VERTICAL
        // ViewGroups skip onDraw by default; this turns drawing back on for this layout.
        setWillNotDraw(false)
    }
    private fun clearLifecycleObserver() {
        // A second call finds mLifecycle null and does nothing.
        mLifecycle?.let {
            it.removeObserver(this)
            mLifecycle = null
        }
    }

    private fun initView() {
        // If the layout has no view with this id, the apply block is skipped and mTodoAdapter
        // stays null, so later submissions show nothing.
        recyclerView = findViewById<RecyclerView?>(ViewIds2.rv_todo)
        Logger.log(TAG, "initView mNeedSubTitle: $mNeedSubTitle")
        recyclerView?.apply {
            mTodoAdapter = TodoAdapter(mEmptyTip ?: StringResources.tip_action_empty, mNeedSubTitle).apply {
                setItemClickListener(object: TodoAdapter.ItemClickListener{
                    override fun onItemClick(index: Int,todo: ToDoHistory) {
                        Logger.log(TAG, "onItemClicked , index: $index")
                        mIToDoListViewCallback?.onItemClick(index = index, todo = todo)
                    }

                    override fun onAddToCalendar(index: Int,todo: ToDoHistory) {
                        mIToDoListViewCallback?.onAddToCalendar(index = index, todo = todo)
                    }

                    override fun onItemChecked(index: Int, todo: ToDoHistory, checked: Boolean) {
                        mIToDoListViewCallback?.onItemChecked(index = index, todo = todo, checked = checked)
                        // The host is told first, then the toggled row is rebound.
                        mTodoAdapter?.notifyItemChanged(index)
                    }

                })
            }
            adapter = mTodoAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false)
        }
    }

    fun addToDoListViewCallback(callback: TodoListCallback?) {
        mIToDoListViewCallback = callback
    }

    /**
     * Returns "" when there are no items or the first item is the id -1 placeholder; otherwise one
     * line per item, e.g. contents "a" and "b" give "• a\n• b\n".
     */
    fun getShareStyleContent(): String{
        var historySb = ""
        if(mToDoItems.size > 0){
            if(mToDoItems[0].id == -1L) return ""
            mToDoItems.forEachIndexed { index, toDoHistory ->
                historySb += "• ${toDoHistory.content}\n"
            }
            return historySb
        }
        return historySb
    }

    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)
    }

    /**
     * Destroying the owner runs release, which also removes this observer from the lifecycle.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        Logger.log(TAG,"onDestroy")
        super<DefaultLifecycleObserver>.onDestroy(owner)
        release()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        Logger.log(TAG,"onLayout")
        super.onLayout(changed,this.left,this.top,this.right,this.bottom)
    }

    override fun onPause(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStop(owner)
    }

    /**
     * Returns "" only when no items are held, such as before the first submitList or after
     * release; otherwise null.
     */
    fun outPutShareContent() : String?{
        when(mToDoItems.isEmpty()){
            true -> {
                return ""
            }
            false -> {
                return null
            }
        }
    }

    suspend fun refreshList() {
        Logger.log(TAG,"refreshList")
    }

    /**
     * Drops the adapter listener and the host callback, clears the items, then stops observing the
     * lifecycle.
     */
    fun release() {
        Logger.log(TAG,"release")
        mTodoAdapter?.setItemClickListener(null)
        addToDoListViewCallback(null)
        mToDoItems.clear()
        clearLifecycleObserver()
    }

    /**
     * A new owner first detaches the previous lifecycle, so only one lifecycle drives this view;
     * null just detaches.
     */
    fun setLifecycleOwner(owner: LifecycleOwner?) {
        Logger.log(TAG,"setLifecycleOwner")
        owner?.let {
            clearLifecycleObserver()
            mLifecycle = it.lifecycle
            mLifecycle?.addObserver(this)
        }?: run{
            clearLifecycleObserver()
        }

    }

    /**
     * The recyclerView property already produces a JVM setter named setRecyclerView with this
     * signature, so this function needs another JVM name.
     */
    @JvmName("setRecyclerViewAlias")
    fun setRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
    }

    fun setType(type: Int) {}

    /**
     * Example: with three items shown, passing null changes nothing; with none shown, null leaves
     * one placeholder item whose id is -1 and whose languageCode is emptyTip.
     */
    fun submitList(todoList: MutableList<ToDoHistory>?, emptyTip: String = "en") {
        // An empty update is ignored while items are already shown
        if (!todoList.isNullOrEmpty() || mToDoItems.size <= 0) {
            Logger.log(TAG,"setDataSet todoList: $todoList")
            mToDoItems.clear()
            when {
                todoList.isNullOrEmpty() -> {
                    // Placeholder item marking an empty list
                    mToDoItems.add(ToDoHistory(id = -1L, languageCode = emptyTip))
                }
                else -> {
                    mToDoItems = todoList
                    mToDoItems.forEach {
                        it.type = mListType
                    }
                }
            }
            if(mToDoItems.isNotEmpty()) {
                // Posted to run after the current message, and the adapter gets a new list so
                // later changes to mToDoItems do not alter what it was given.
                post {
                    mTodoAdapter?.submitList(mToDoItems.toMutableList())
                }
            }
        }
    }

}
