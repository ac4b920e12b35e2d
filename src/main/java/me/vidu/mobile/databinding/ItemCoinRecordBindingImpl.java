/*
 * Binds a Record to a coin-record row. Only the amount, its color, the remark and the date are
 * written. setRecord stores the record and sets bit 0x1, and invalidateAll sets 0x2.
 * executeBindings reads the record once, picks a color resource from isDecrease(), and writes all
 * four values whenever either bit is set. The record is never registered as an observable, so
 * changes inside it show only after another setRecord or invalidateAll.
 */
package me.vidu.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import me.vidu.mobile.R;
import me.vidu.mobile.bean.record.Record;
import me.vidu.mobile.view.base.CustomTextView;

public class ItemCoinRecordBindingImpl extends ItemCoinRecordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These two views are found by id rather than by binding tag and land in slots 4 and 5 of
        // the 6-slot array.
        sViewsWithIds.put(R.id.line, 4);
        sViewsWithIds.put(R.id.icon_image, 5);
    }

    @NonNull
    private final ConstraintLayout mboundView0;

    private long mDirtyFlags = -1L;
    public ItemCoinRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemCoinRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields: nothing here is watched for property changes.
        super(bindingComponent, root, 0
            , (CustomTextView) bindings[3]
            , (ImageView) bindings[5]
            , (CustomTextView) bindings[1]
            , (CustomTextView) bindings[4]
            , (CustomTextView) bindings[2]
            );
        // Tags are cleared only on the views that receive bound values, plus the root.
        this.amountText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.remarkText.setTag(null);
        this.dateText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 2 is the full-rebind bit; 0x1 is reserved for setRecord.
                mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 12 is accepted; any other id returns false and changes nothing.
        if (12 == variableId) {
            setRecord((Record) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRecord(@Nullable Record Record) {
        // No updateRegistration call, so edits inside the Record don't trigger onFieldChange.
        this.mRecord = Record;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Record record = mRecord;
        // holds the decrease flag first, then the resolved amount color
        int amountColor = 0;
        String recordFormatAmount = null;
        long recordDirty = dirtyFlags & 0x3L;
        String recordRemark;
        String recordFormatDate;
        if (recordDirty != 0L) {
                if (record != null) {
                    // read record.isDecrease()
                    amountColor = record.isDecrease() ? 1 : 0;
                    // read record.formatAmount()
                    recordFormatAmount = record.formatAmount();
                    // read record.remark
                    recordRemark = record.getRemark();
                    // read record.formatDate()
                    recordFormatDate = record.formatDate();
                } else {
                    // With a null record, the amount text is null and the decrease flag stays 0,
                    // so the second color resource is used.
                    recordFormatDate = null;
                    recordRemark = null;
                }

                if (recordDirty != 0L) {
                    // Marks the chosen branch in the local flag copy.
                    dirtyFlags |= amountColor != 0 ? 0x8L : 0x4L;
                }
                    // read record.isDecrease() ? black : grey
                    amountColor = getColorFromResource(amountText, amountColor != 0 ? android.R.color.black : 2131099782);
        } else {
            recordFormatDate = null;
            recordRemark = null;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(amountText, recordFormatAmount);
            amountText.setTextColor(amountColor);
            TextViewBindingAdapter.setText(remarkText, recordRemark);
            TextViewBindingAdapter.setText(dateText, recordFormatDate);
        }
    }
}
