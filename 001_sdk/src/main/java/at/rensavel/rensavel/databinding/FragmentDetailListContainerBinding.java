/*
 * Binds a list-container layout to a nullable DetailItem whose only use is passing
 * item.searchListItem to an included header binding. setItem and invalidateAll set dirty bits
 * under the lock and request a rebind. executeBindings snapshots and clears those bits, forwards
 * the nested item, and then always runs the header's own pending bindings. The three slots hold
 * the root layout, the container and the header binding, and instances are built through the
 * static inflate and bind methods.
 */
package at.rensavel.rensavel.databinding;

import android.view.View;

import at.rensavel.rensavel.R;

public class FragmentDetailListContainerBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots: 0 is rootLayout, 1 is container, and the header layout included inside
        // container delivers its binding at slot 2.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(1, 
            new String[] {"detail_header"},
            new int[] {2},
            new int[] {R.layout.detail_header});
        // No views are looked up by id alone, so every view comes from a binding tag.
        sViewsWithIds = null;
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout container;
    @android.support.annotation.Nullable
    private final at.rensavel.rensavel.databinding.DetailHeaderBinding detailHeaderBinding;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;
    // variables
    @android.support.annotation.Nullable
    private at.rensavel.model.ui.DetailItem mItem;
    /**
     * Every bit is set at first; the constructor's invalidateAll replaces this with 0x2, and
     * setItem adds 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentDetailListContainerBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.container = (android.widget.LinearLayout) bindings[1];
        this.container.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.detailHeaderBinding = (at.rensavel.rensavel.databinding.DetailHeaderBinding) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Invalidates both this binding and the header, so the next pass forwards the item again even
     * if it did not change.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        detailHeaderBinding.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (detailHeaderBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only id 1, the item, is accepted; other ids return false without changing anything, and a
     * wrongly typed value fails the cast.
     */
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            case 1 :
                setItem((at.rensavel.model.ui.DetailItem) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(@android.support.annotation.Nullable at.rensavel.model.ui.DetailItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public at.rensavel.model.ui.DetailItem getItem() {
        return mItem;
    }

    /**
     * No observable fields are tracked, so field changes are never handled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking a snapshot and clearing it under the lock keeps a concurrent setItem from being
        // lost, because its bit triggers another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        at.rensavel.model.ui.SearchListItem item = null;
        at.rensavel.model.ui.DetailItem Item = mItem;

        // Either a new item or a full invalidation recomputes the value; with a null item the
        // header is given null.
        if ((dirtyFlags & 0x3L) != 0) {


            if (Item != null) {
                // read item.searchListItem
                item = Item.searchListItem;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.detailHeaderBinding.setItem(item);
        }
        // The header's pass runs every time, after it has received the new item.
        detailHeaderBinding.executePendingBindings();
    }
    public static FragmentDetailListContainerBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentDetailListContainerBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentDetailListContainerBinding)android.databinding.DataBindingUtil.<FragmentDetailListContainerBinding>inflate(inflater, at.rensavel.rensavel.R.layout.fragment_detail_list_container, root, attachToRoot, bindingComponent);
    }
    public static FragmentDetailListContainerBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentDetailListContainerBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(at.rensavel.rensavel.R.layout.fragment_detail_list_container, null, false), bindingComponent);
    }
    public static FragmentDetailListContainerBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentDetailListContainerBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root without this exact tag is rejected with a RuntimeException that names the tag
        // found.
        if (!"layout/fragment_detail_list_container_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentDetailListContainerBinding(bindingComponent, view);
    }
}
