/*
 * Abstract binding delegate whose subclasses fill views from an item, its list, position and
 * optional payload.
 */
package unnamed

import androidx.viewbinding.ViewBinding

abstract class BindingDelegate(
    binding: ViewBinding,
) : BindingDelegateBase<BindingItem>(binding
) {
    abstract fun bind(
        data: BindingList<BindingItem>,
        item: BindingItem,
        position: Int,
        payload: BindingPayloadList<BindingItem>?
    )

}
