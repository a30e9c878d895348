/*
 * Feeds a RecyclerView of camera operation buttons from a list of CameraOperateItem, picking an
 * empty placeholder holder or a full function holder for each item from its needHide flag. The
 * adapter keeps one mutable item list and a mode taken from the first item, so setItems must run
 * first. After that, applyMode and setOperateDoing change needHide and operateDoing in place and
 * rebind every row, but only while mode is 1003. Taps and setMode report positions through
 * OnItemClickListener, and FunctionItemHolder turns each item's flags into icon, animation, text
 * color and background, with a second color set for HD packages.
 */
package com.cylerex.translate.camera

import android.annotation.SuppressLint
import android.app.Application
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cylerex.translate.camera.bean.CameraOperateItem
import com.lormetia.lib.base.utils.isHdPackage
import com.lormetia.subscription.manager.SubscriptionManager
import com.lormetia.translate.app.AppState
import com.lormetia.translate.ui.tool.logDebug
import unnamed.CameraDrawableIds
import unnamed.ColorResources
import unnamed.DrawableSupport
import unnamed.FastClickUtils
import unnamed.FunctionItemBinding
import unnamed.ItemOperateHideBinding
import unnamed.Logger4
import unnamed.appContext
import unnamed.getResColor

class CameraOperateAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Written only inside applyMode, and only while mode is 1003, but it is a public var, so
     * outside code may also set it.
     */
    var selectMode = false
    private var items: MutableList<CameraOperateItem> = mutableListOf()
    private var onItemClickListener: OnItemClickListener? = null
    /**
     * Starts at 1001 and is replaced by setItems from the first item, or by setMode; applyMode and
     * setOperateDoing do nothing unless it is 1003.
     */
    private var mode = 1001
    private val tag = "CameraOperateAdapter"
    private var layoutInflater: LayoutInflater? = null
    private val TYPE_NORMAL = 1
    private val TYPE_HIDE = 2
    private val isHd:Boolean
    init {
        // Read once when the adapter is built and handed to every FunctionItemHolder it creates.
        isHd = appContext().isHdPackage()
    }

    fun getMode(): Int {
        return mode
    }

    override fun getItemViewType(position: Int): Int {
        // Only an exact false gives the normal type, so a null needHide is treated as hidden.
        return if (items[position].needHide == false) {
            TYPE_NORMAL
        } else {
            TYPE_HIDE
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    @SuppressLint("DiscouragedApi")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The inflater is taken from the first parent's context and reused for every later holder.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.context)
        }
        if (viewType == TYPE_HIDE) { //处于识别模式
            Logger4.debug(tag, "onCreateViewHolder: viewType TYPE_HIDE")
            // Hidden items get a bare binding with no data and no click handling; onBindViewHolder
            // skips them because they are not FunctionItemHolder.
            return HideItemHolder(ItemOperateHideBinding.inflate2(layoutInflater!!, parent, false))
        } else {
            Logger4.debug(tag, "onCreateViewHolder: viewType TYPE_NORMAL")
            return FunctionItemHolder(FunctionItemBinding.inflate(layoutInflater!!, parent, false),isHd)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (items.isEmpty()) {
            return
        }
        if (holder is FunctionItemHolder) { //普通模式
            val item = items[position]
            holder.itemView.forceLayout()
            holder.bindData(item)
            // The listener captures the position at bind time, so it stays correct only because
            // every list change here calls notifyDataSetChanged and rebinds all rows.
            holder.binding.container.setOnClickListener {
                if (FastClickUtils.isFastClick(holder.binding.container)) {
                    return@setOnClickListener
                }
                onItemClickListener?.onItemClick(position)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<CameraOperateItem>) {
        // The existing list is cleared and refilled rather than replaced, so the adapter keeps
        // owning its own copy of the caller's items.
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
        logDebug("currentList====${items.size}","DevTrace",false)
        // An empty list leaves the previous mode; a null mode on the first item falls back to
        // 1001.
        if (items.isNotEmpty()){ //这里入参为0索引元素
            mode = list[0].mode ?: 1001
        }
            Logger4.debug(tag, "addAll size: ${items.size} ,notifyDataSetChanged")
    }

    /***
     * 显示固定模式
     */
    @SuppressLint("NotifyDataSetChanged")
    fun applyMode(isSelected: Boolean, showHdItem: Boolean? = true) {
        Logger4.debug(tag, "changeMode: isSelected: $isSelected ; mMode : $mode")
        // The whole method is a no-op outside mode 1003, so selectMode and the item flags stay as
        // they were.
        if (mode == 1003) { //普通功能抽离到子项，需要被过滤
            selectMode = isSelected
            items.forEach {
                when (it.operateType) {
                    9 -> {
                        // 该类型保持不变
                    }

                    else -> {
                        if (selectMode) {//开启多选，关闭原功能
                           // In select mode only type 1 is hidden; type 6 is hidden too when
                           // showHdItem is exactly false, so passing null keeps it visible.
                           it.needHide = it.operateType == 1
                           if (it.operateType == 6 && showHdItem == false) {
                               it.needHide = true
                           }
                           it.operateDoing = false
                        } else {//普通识别模式 关闭部分功能
                            // Outside select mode types 2, 5 and 6 are hidden and all others are
                            // shown. operateDoing is cleared in both branches, so any running HD
                            // animation is cancelled on the next bind.
                            it.needHide =
                                (it.operateType == 2 ||
                                        it.operateType == 6 ||
                                        it.operateType == 5)
                            it.operateDoing = false
                        }
                        // 订阅后隐藏
                        if (it.operateType == 7) {
                            // This runs after both branches, so in either mode a type 7 item is
                            // shown only to users who are not subscribed.
                            it.needHide = SubscriptionManager.isSubscribed()
                        }
                    }
                }
            }
            notifyDataSetChanged()
        }
    }

    fun setMode(newMode: Int) {
        // 通知子项，外层容器发生了变化
        Logger4.debug(tag, "invokeClick ,mMode: $mode; mode: $newMode")
        // Changes are accepted only from mode 1001 or 1003; once another value is set, later calls
        // are ignored. The mode is updated even when no item matches.
        if (mode == 1001 || mode == 1003) {
            mode = newMode
            val pos = items.indexOfFirst { it.mode == newMode }
            if (pos != -1) {
                // Passes isSelected true, while taps in onBindViewHolder use the default false, so
                // the listener can tell the two apart.
                onItemClickListener?.onItemClick(pos, isSelected = true)
            }
        }
    }


    /***
     * 模式二--全部区域内容识别中
     * 只需要针对，模式二相关的 高清矫正
     */
    fun setOperateDoing(isDoing: Boolean) {//属于内部改变外部,需要跟随变化
        if (mode == 1003) {
            items.forEach {
                // Only visible type 6 items are changed, and a null needHide does not count as
                // visible here.
                if (it.operateType == 6 && it.needHide == false) {//处于识别中
                    it.operateDoing = isDoing
                }
            }
            notifyDataSetChanged()
        }
    }

    class HideItemHolder(val binding: ItemOperateHideBinding) :
        RecyclerView.ViewHolder(binding.root)

    /***
     * 遵循单一职责原则，当前类只用来处理UI相关的动作操作 ；复用View ，假态
     */
    class FunctionItemHolder(val binding: FunctionItemBinding, val isHd:Boolean) :
        RecyclerView.ViewHolder(binding.root) {
        @SuppressLint("ClickableViewAccessibility")
        fun bindData(item: CameraOperateItem?) {

            Logger4.debug("CameraOperateAdapter", "FunctionItemHolder bindData : item: $item")
            // If the application instance is null, nothing on the holder is bound.
            AppState.holder.getInstance().application?.let {
                if (item == null) {
                    return
                }

                binding.root.setOnTouchListener { v, event ->
                    //按下、抬起手指时，颜色变化处理
                    onTouchColor(binding, it, item, v, event)
                }
                // Type 6 shows the animation instead of the icon; it plays only when operateDoing
                // is exactly true.
                if (item.operateType == 6) {//加载高清动画
                    binding.animationView.visibility = View.VISIBLE
                    binding.animationView.updateColor(it.getColor(ColorResources.camera_select_color))
                    if (item.operateDoing == true) {
                        binding.animationView.playAnimation()
                    } else {
                        binding.animationView.cancelAnimation()
                    }
                    binding.icon.visibility = View.GONE
                } else {
                    binding.animationView.visibility = View.GONE
                    binding.icon.visibility = View.VISIBLE
                }
                if (item.iconDrawable != null) {
                    // The image is set only for a non-null id, so a recycled view keeps its
                    // earlier icon when iconDrawable is null.
                    binding.icon.setImageResource(item.iconDrawable ?: 0)
                }
                // In HD packages every icon gets the HD select tint, whether or not the item is
                // checked.
                if (isHd) {
                    //设置图标颜色
                    binding.icon.setColorFilter(
                       getResColor(ColorResources.camera_select_color_hd)
                    )
                }
                binding.nameText.text =
                    item.operateName
                if (isHd) {
                    // Text color depends only on whether isChecked is exactly true; null counts as
                    // unchecked.
                    val hdColor=  if (item.isChecked == true) it.getColor(ColorResources.camera_select_color_hd) else it.getColor(ColorResources.color_818898_real)
                    binding.nameText.setTextColor(hdColor)
                }else{
                    val xColor = if (item.isChecked == true) it.getColor(ColorResources.camera_select_color) else it.getColor(ColorResources.color_818898)
                    binding.nameText.setTextColor(xColor)
                }

                binding.nameText.forceLayout()
                //根据选中的状态 设置item 背景
                if (isHd) {
                    // The checked state also chooses the background drawable, with a separate
                    // drawable pair for HD packages.
                    val hdColor = if (item.isChecked == true) CameraDrawableIds.operate_item_checked_hd else CameraDrawableIds.operate_item_selector_hd
                    binding.container.background =
                        DrawableSupport.getDrawable(
                           it,
                            hdColor
                        )
                } else {
                    val zColor= if (item.isChecked == true) CameraDrawableIds.operate_item_checked else CameraDrawableIds.operate_item_selector
                    binding.container.background = DrawableSupport.getDrawable(
                            it,
                            zColor
                    )
                }
            }

        }

        companion object{
            /**
             * Down sets the select color. Up and cancel restore the color from isChecked but
             * always use the non-HD colors, even when the holder is HD.
             */
            fun onTouchColor(binding: FunctionItemBinding, it: Application, item: CameraOperateItem, v: View?, event: MotionEvent?): Boolean {
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        //按钮按下的效果
                        //此时，更新文字颜色
                        binding.nameText.setTextColor(
                                it.getColor(ColorResources.camera_select_color)
                        )
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        if (item.isChecked == true) {
                            binding.nameText.setTextColor(
                                    it.getColor(ColorResources.camera_select_color)
                            )
                        } else {
                            binding.nameText.setTextColor(
                                    it.getColor(ColorResources.color_818898)
                            )
                        }
                    }
                }
                return false //必须false才能，触发checked 状态变化
            }
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }


    interface OnItemClickListener {
        /**
         * isSelected defaults to false; setMode is the only caller here that passes true.
         */
        fun onItemClick(position: Int, isSelected: Boolean? = false)
    }


}
