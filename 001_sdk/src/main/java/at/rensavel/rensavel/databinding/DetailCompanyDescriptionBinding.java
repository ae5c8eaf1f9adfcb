/*
 * Binds a DetailItem onto a layout of four heading/text pairs: description, additional info,
 * payments and headings. Callers get an instance from inflate or bind, then pass an item through
 * setItem or setVariable. Either call sets a bit in the shared mDirtyFlags word and requests a
 * rebind. executeBindings later reads and clears that word under a lock and copies the four item
 * fields into the text views. It hides each heading together with its text when the value is null.
 * Heading icons are applied only on a full invalidation, which the constructor triggers once.
 */
package at.rensavel.rensavel.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.rensavel.rensavel.R;
import at.rensavel.model.ui.DetailItem;
import at.rensavel.ui.dataBinding.CustomBindingAdapter;

/**
 * Item fields are read only while a rebind runs. The binding watches no fields, so changing a
 * field inside the same DetailItem shows only after setItem or invalidateAll is called again.
 */
public class DetailCompanyDescriptionBinding extends ViewDataBinding {
    /**
     * There are no included layouts and no lookups by id, so mapBindings finds all nine views
     * through the layout's tags alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout contentLayout;
    /**
     * Each heading's visibility follows its paired text value, not anything about the heading
     * itself.
     */
    private final TextView descriptionHeading;
    private final TextView descriptionText;
    private final TextView additionalInfoHeading;
    private final TextView additionalInfoText;
    private final TextView paymentsHeading;
    private final TextView paymentsText;
    private final TextView headingsHeading;
    private final TextView headingsText;
    // variables
    private DetailItem mItem;

    public DetailCompanyDescriptionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 9 matches the slots read below, 0 through 8. Each cast assumes the layout
        // places that view type at that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.contentLayout = (LinearLayout) bindings[0];
        // The tag is cleared once the view is located, so only the root keeps a tag, and that tag
        // is set by setRootTag.
        this.contentLayout.setTag(null);
        this.descriptionHeading = (TextView) bindings[1];
        this.descriptionHeading.setTag(null);
        this.descriptionText = (TextView) bindings[2];
        this.descriptionText.setTag(null);
        this.additionalInfoHeading = (TextView) bindings[3];
        this.additionalInfoHeading.setTag(null);
        this.additionalInfoText = (TextView) bindings[4];
        this.additionalInfoText.setTag(null);
        this.paymentsHeading = (TextView) bindings[5];
        this.paymentsHeading.setTag(null);
        this.paymentsText = (TextView) bindings[6];
        this.paymentsText.setTag(null);
        this.headingsHeading = (TextView) bindings[7];
        this.headingsHeading.setTag(null);
        this.headingsText = (TextView) bindings[8];
        this.headingsText.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which both fills the texts and applies the heading icons.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs. The value 0x2 alone is enough because executeBindings
                // treats it as covering both the item section (mask 0x3) and the icon section
                // (mask 0x2).
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending work, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 1 is accepted, and it is the same id that setItem reports through
        // notifyPropertyChanged. Any other id returns false, so the caller knows the value was not
        // applied.
        switch (variableId) {
            case 1:
                // Passing a non-DetailItem object with id 1 throws ClassCastException here.
                setItem((DetailItem) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * A null item is accepted. The next pass then treats all four values as null and hides every
     * section.
     */
    public void setItem(DetailItem Item) {
        // The field is written before the dirty bit is set, so a pass triggered by that bit reads
        // the new item.
        this.mItem = Item;
        synchronized (this) {
            // Bit 0x1 means the item changed. It does not add the icon bit, so icons already set
            // are not reapplied.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public DetailItem getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding was built with zero observed fields, so there is nothing to react to and
        // this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear happen under the lock. A setItem arriving during this pass then sets
        // fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // field item.headingsText
        String itemHeadingsText = null;
        // field item
        DetailItem item = mItem;
        int itemPaymentsTextVisibility = 0;
        int itemHeadingsTextVisibility = 0;
        // field item.paymentsText
        String itemPaymentsText = null;
        int itemDescriptionVisibility = 0;
        // field item.additionalInfo
        Spanned itemAdditionalInfo = null;
        // field item.description
        String itemDescription = null;
        int itemAdditionalInfoVisibility = 0;

        // Runs when the item changed (0x1) or everything was invalidated (0x2); otherwise the
        // defaults of null and 0 are never applied.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item every value stays null, so all eight views end up GONE.
            if (item != null) {
                itemHeadingsText = item.headingsText;
                itemPaymentsText = item.paymentsText;
                itemAdditionalInfo = item.additionalInfo;
                itemDescription = item.description;
            }
            boolean itemHeadingsTextNotNull = (itemHeadingsText) != (null);
            boolean itemPaymentsTextNotNull = (itemPaymentsText) != (null);
            boolean itemAdditionalInfoNotNull = (itemAdditionalInfo) != (null);
            boolean itemDescriptionNotNull = (itemDescription) != (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(itemHeadingsTextNotNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemPaymentsTextNotNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemAdditionalInfoNotNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemDescriptionNotNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // each section is only shown when its value is present
                itemHeadingsTextVisibility = ((itemHeadingsTextNotNull) ? (View.VISIBLE) : (View.GONE));
                itemPaymentsTextVisibility = ((itemPaymentsTextNotNull) ? (View.VISIBLE) : (View.GONE));
                itemAdditionalInfoVisibility = ((itemAdditionalInfoNotNull) ? (View.VISIBLE) : (View.GONE));
                itemDescriptionVisibility = ((itemDescriptionNotNull) ? (View.VISIBLE) : (View.GONE));
        }
        // Example: a description of "Open daily" with the other three fields null makes the
        // description heading and text VISIBLE and the other six views GONE.
        if ((dirtyFlags & 0x3L) != 0) {
                this.descriptionHeading.setVisibility(itemDescriptionVisibility);
                // Text is set even when the value is null; in that case the view is also GONE.
                TextViewBindingAdapter.setText(this.descriptionText, itemDescription);
                this.descriptionText.setVisibility(itemDescriptionVisibility);
                this.additionalInfoHeading.setVisibility(itemAdditionalInfoVisibility);
                // additionalInfo is a Spanned, so its styling spans reach the view; the other
                // three values are plain strings.
                TextViewBindingAdapter.setText(this.additionalInfoText, itemAdditionalInfo);
                this.additionalInfoText.setVisibility(itemAdditionalInfoVisibility);
                this.paymentsHeading.setVisibility(itemPaymentsTextVisibility);
                TextViewBindingAdapter.setText(this.paymentsText, itemPaymentsText);
                this.paymentsText.setVisibility(itemPaymentsTextVisibility);
                this.headingsHeading.setVisibility(itemHeadingsTextVisibility);
                TextViewBindingAdapter.setText(this.headingsText, itemHeadingsText);
                this.headingsText.setVisibility(itemHeadingsTextVisibility);
        }
        // Only a full invalidation carries 0x2. After construction, setItem sets just 0x1, and 0x1
        // & 0x2 = 0, so the icons are applied again only after invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {
                CustomBindingAdapter.setTextViewDrawableLeft(this.descriptionHeading, R.drawable.ic_description_blue);
                CustomBindingAdapter.setTextViewDrawableLeft(this.additionalInfoHeading, R.drawable.ic_info_blue);
                CustomBindingAdapter.setTextViewDrawableLeft(this.paymentsHeading, R.drawable.ic_money_blue);
                CustomBindingAdapter.setTextViewDrawableLeft(this.headingsHeading, R.drawable.ic_cubes_blue);
        }
    }

    public static DetailCompanyDescriptionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DetailCompanyDescriptionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root and returns the binding created for it.
        // attachToRoot decides whether the new view is added to root.
        return (DetailCompanyDescriptionBinding) DataBindingUtil.inflate(inflater, R.layout.detail_company_description,
                root, attachToRoot, bindingComponent);
    }

    public static DetailCompanyDescriptionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DetailCompanyDescriptionBinding inflate(LayoutInflater inflater,
            DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout params apply. The root tag is then checked
        // through bind.
        return bind(inflater.inflate(R.layout.detail_company_description, null, false), bindingComponent);
    }

    public static DetailCompanyDescriptionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DetailCompanyDescriptionBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root tag must name this layout. A view from any other layout fails here with a
        // RuntimeException that shows the tag found.
        if (!"layout/detail_company_description_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DetailCompanyDescriptionBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
