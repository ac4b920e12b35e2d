/*
 * Binds an account object and a today's-income object to the views of its layout and keeps those
 * views current. Each setter marks a bit in mDirtyFlags and requests a rebind. executeBindings
 * then copies and clears those bits under the lock, reads the getters of whichever inputs changed,
 * and pushes the results into the avatar and text views. The account is also registered as
 * observed field slot 0, so its own change notices mark its bit again through onFieldChange. Views
 * inside the four view stubs are rebound only once those stubs have been inflated.
 */
package me.vidu.mobile.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import app.util.DeviceUtil;

import me.vidu.mobile.R;
import me.vidu.mobile.bean.user.QueryTodayIncomeResult;
import me.vidu.mobile.db.model.DbAccount;
import me.vidu.mobile.view.base.CustomTextView;
import me.vidu.mobile.view.settings.SettingsItemView;

import app.binding.FrescoBindingAdapter;

public class FragmentMeBindingLdrtlImpl extends FragmentMeBinding {

    /**
     * No included layouts, so mapBindings has no include table to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their slots in the bindings array, slots 8 to 33. Slots 0 to 7 are not
     * listed here; mapBindings locates those views through their tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bg, 8);
        sViewsWithIds.put(R.id.coins_layout, 9);
        sViewsWithIds.put(R.id.points_layout, 10);
        sViewsWithIds.put(R.id.points_line, 11);
        sViewsWithIds.put(R.id.points_text, 12);
        sViewsWithIds.put(R.id.point_history_item, 13);
        sViewsWithIds.put(R.id.point_line, 14);
        sViewsWithIds.put(R.id.customer_service, 15);
        sViewsWithIds.put(R.id.check_update, 16);
        sViewsWithIds.put(R.id.check_update_line, 17);
        sViewsWithIds.put(R.id.copy_serial, 18);
        sViewsWithIds.put(R.id.copy_serial_line, 19);
        sViewsWithIds.put(R.id.tos, 20);
        sViewsWithIds.put(R.id.tos_line, 21);
        sViewsWithIds.put(R.id.share, 22);
        sViewsWithIds.put(R.id.share_line, 23);
        sViewsWithIds.put(R.id.withdraw, 24);
        sViewsWithIds.put(R.id.withdraw_line, 25);
        sViewsWithIds.put(R.id.payment_history_item, 26);
        sViewsWithIds.put(R.id.payment_line, 27);
        sViewsWithIds.put(R.id.privacy, 28);
        sViewsWithIds.put(R.id.privacy_line, 29);
        sViewsWithIds.put(R.id.notification_item, 30);
        sViewsWithIds.put(R.id.notification_line, 31);
        sViewsWithIds.put(R.id.about, 32);
        sViewsWithIds.put(R.id.about_line, 33);
    }
    // views
    @NonNull
    private final CustomTextView mboundView4;
    /**
     * Slots 4 and 5 have no public field. In executeBindings, mboundView4 receives the
     * convertible-point text of today's income and mboundView5 receives the coin text.
     */
    @NonNull
    private final CustomTextView mboundView5;

    /**
     * mapBindings walks root and fills an array of 34 slots, indices 0 to 33, which the private
     * constructor then unpacks into typed fields.
     */
    public FragmentMeBindingLdrtlImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private FragmentMeBindingLdrtlImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields; the only one is slot 0, the account. The
        // four stubs are wrapped in ViewStubProxy so that their contents can be bound after
        // inflation.
        super(bindingComponent, root, 1
            , (SettingsItemView) bindings[31]
            , (ImageView) bindings[23]
            , (SimpleDraweeView) bindings[3]
            , (View) bindings[8]
            , new ViewStubProxy((ViewStub) bindings[15])
            , (View) bindings[22]
            , (SettingsItemView) bindings[29]
            , (FrameLayout) bindings[25]
            , (SettingsItemView) bindings[27]
            , (LinearLayout) bindings[20]
            , (View) bindings[19]
            , (ImageView) bindings[9]
            , (CustomTextView) bindings[2]
            , new ViewStubProxy((ViewStub) bindings[28])
            , (LinearLayout) bindings[26]
            , (ConstraintLayout) bindings[10]
            , (CustomTextView) bindings[12]
            , (View) bindings[11]
            , (SettingsItemView) bindings[30]
            , (Space) bindings[14]
            , (ConstraintLayout) bindings[16]
            , (LinearLayout) bindings[18]
            , (SettingsItemView) bindings[33]
            , new ViewStubProxy((ViewStub) bindings[13])
            , (TwinklingRefreshLayout) bindings[0]
            , (SettingsItemView) bindings[32]
            , (CustomTextView) bindings[17]
            , (CustomTextView) bindings[7]
            , (CustomTextView) bindings[6]
            , (ConstraintLayout) bindings[21]
            , new ViewStubProxy((ViewStub) bindings[24])
            , (CustomTextView) bindings[1] );
        // Clears the tag that mapBindings used to find this view, now that the reference is held
        // in a field.
        this.avatarView.setTag(null);
        // Lets the stub's own binding, once inflated, attach to this binding so executeBindings
        // can drive it.
        this.loadingStub.setContainingBinding(this);
        this.serialText.setTag(null);
        this.sideStub.setContainingBinding(this);
        this.mboundView4 = (CustomTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (CustomTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.incomeStub.setContainingBinding(this);
        this.refreshLayout.setTag(null);
        this.coinsText.setTag(null);
        this.pointsText.setTag(null);
        this.rewardStub.setContainingBinding(this);
        this.usernameText.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Replaces the initial all-ones value of mDirtyFlags with 0x4 and schedules the first
        // bind.
        invalidateAll();
    }

    /**
     * Sets only bit 0x4. The 0x6 and 0x5 masks in executeBindings both contain it, so a full
     * rebind refreshes both the income and account views and also runs the 0x4-only step. The lock
     * guards mDirtyFlags, which the setters and executeBindings also touch.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * True while any bit has not yet been consumed by executeBindings, which zeroes the flags at
     * its start.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes numeric variable ids to setters: 27 to today's income and 1 to the account. Any other
     * id returns false and stores nothing. A value of the wrong type throws ClassCastException
     * from the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (27 == variableId) {
                setTodayIncome((QueryTodayIncomeResult) variable);
            }
            else if (1 == variableId) {
                setAccount((DbAccount) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * Marks bit 0x2 and schedules a rebind. The object is not registered for observation, so later
     * changes inside it show only after it is set again or another rebind runs.
     */
    @Override
    public void setTodayIncome(@Nullable QueryTodayIncomeResult TodayIncome) {
        this.mTodayIncome = TodayIncome;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }
    @Override
    public void setAccount(@Nullable DbAccount Account) {
        // Moves the slot-0 listener onto the new account and drops it from the previous one, so
        // change notices from the old object no longer mark this binding dirty.
        updateRegistration(0, Account);
        this.mAccount = Account;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Slot 0 is the only observed field; notices for any other slot are ignored.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAccount((DbAccount) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks bit 0x1; other ids return false and cause no rebind. Returning true
     * reports that the bindings are now dirty.
     */
    private boolean onChangeAccount(DbAccount Account, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are snapshotted and cleared under the lock, so a setter that runs during this
        // pass sets fresh bits for the next pass instead of having them wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The inputs are read once into locals, so every step of this pass sees the same pair even
        // if a setter runs meanwhile.
        QueryTodayIncomeResult todayIncome = mTodayIncome;
        DbAccount account = mAccount;
        int androidRColorWhite = 0;
        boolean todayIncomeIsNull = false;
        String accountTotalPoints = null;
        String accountSerial = null;
        String accountUsername = null;
        String accountTotalCoins = null;
        String accountAvatar = null;
        String idAndSerial = null;
        String todayIncomeCoinText = null;
        String todayIncomeConvertiblePointText = null;

        // Mask 0x6 means the income was set or a full invalidate occurred. A null income adds bits
        // 0x10 and 0x40, the "--" branches; a non-null income adds 0x8 and 0x20, the getter
        // branches. These extra bits exist only in the local copy.
        if ((dirtyFlags & 0x6L) != 0) {
                todayIncomeIsNull = todayIncome == null;
                if ((dirtyFlags & 0x6L) != 0) {
                    if (todayIncomeIsNull) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                    }
                    else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                    }
                }
            }
        // Mask 0x5 means the account was set or a full invalidate occurred. The slot-0
        // registration is renewed here for the current account before its values are read.
        if ((dirtyFlags & 0x5L) != 0) {
                Resources resources = getRoot().getContext().getResources();
                updateRegistration(0, account);
                // With no Resources the colour stays 0, and that value is passed on to the avatar
                // request.
                if (resources != null) {
                    androidRColorWhite = resources.getColor(android.R.color.white);
                }
                // A null account leaves all five strings null, which are then written to the views
                // as they stand.
                if (account != null) {
                    accountTotalPoints = account.getTotalPoints();
                    accountSerial = account.getSerial();
                    accountUsername = account.getUsername();
                    accountTotalCoins = account.getTotalCoins();
                    accountAvatar = account.getAvatar();
                }
                // For example, a serial of "12345" yields the label "ID: 12345".
                idAndSerial = "ID: " + accountSerial;
            }
        // The getters are called only when this pass chose the non-null branch, so a null income
        // is never dereferenced.
        if ((dirtyFlags & 0x8L) != 0 && todayIncome != null) {
                todayIncomeCoinText = todayIncome.getTodayIncomeCoin();
            }
        if ((dirtyFlags & 0x20L) != 0 && todayIncome != null) {
                todayIncomeConvertiblePointText = todayIncome.getTodayIncomeConvertiblePoint();
            }
        // Trace of setTodayIncome(null): the flags become 0x2, the mask check adds 0x10 and 0x40,
        // both getters are skipped, and both texts become "--". When neither bit 0x2 nor bit 0x4
        // is set, the nulls assigned in the else branch are never applied, because the check at
        // 273 fails.
        if ((dirtyFlags & 0x6L) != 0) {
                if (todayIncomeIsNull) {
                    todayIncomeCoinText = "--";
                    todayIncomeConvertiblePointText = "--";
                }
            }
        else {
                todayIncomeConvertiblePointText = null;
                todayIncomeCoinText = null;
            }
        // Runs only when the account or a full invalidate is pending; the avatar request receives
        // the white colour read above.
        if ((dirtyFlags & 0x5L) != 0) {
            FrescoBindingAdapter.bindAvatarRequest(this.avatarView, accountAvatar, 0f, 0f, 0f, 0f, true, androidRColorWhite, 1f);
            TextViewBindingAdapter.setText(this.serialText, idAndSerial);
            TextViewBindingAdapter.setText(this.coinsText, accountTotalCoins);
            TextViewBindingAdapter.setText(this.pointsText, accountTotalPoints);
            TextViewBindingAdapter.setText(this.usernameText, accountUsername);
            }
        // Writes "--" or the getter results into the two unnamed text views.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, todayIncomeConvertiblePointText);
            TextViewBindingAdapter.setText(this.mboundView5, todayIncomeCoinText);
        }
        // Bit 0x4 is set only by invalidateAll, so this width is applied on the first bind and on
        // later full invalidations, never after a single setter call.
        if ((dirtyFlags & 0x4L) != 0) {
            this.usernameText.setMaxWidth(DeviceUtil.INSTANCE.dpToPixels(0.5f));
        }
        // getBinding stays null until the stub is inflated; each inflated stub's binding is run as
        // part of this pass.
        if (this.loadingStub.getBinding() != null) {
            executeBindingsOn(this.loadingStub.getBinding());
        }
        if (this.sideStub.getBinding() != null) {
            executeBindingsOn(this.sideStub.getBinding());
        }
        if (this.incomeStub.getBinding() != null) {
            executeBindingsOn(this.incomeStub.getBinding());
        }
        if (this.rewardStub.getBinding() != null) {
            executeBindingsOn(this.rewardStub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): account
        flag 1 (0x2L): todayIncome
        flag 2 (0x4L): null
        flag 3 (0x8L): todayIncome == null ? "--" : todayIncome.getTodayIncomeCoin() false branch
        flag 4 (0x10L): todayIncome == null ? "--" : todayIncome.getTodayIncomeCoin() true branch
        flag 5 (0x20L): todayIncome == null ? "--" : todayIncome.getTodayIncomeConvertiblePoint() false branch
        flag 6 (0x40L): todayIncome == null ? "--" : todayIncome.getTodayIncomeConvertiblePoint() true branch
    flag mapping end
    */
}
