/*
 * Fills the "me" screen from two variables: an observed DbAccount drives the avatar, serial,
 * username, coin and point texts, and a QueryTodayIncomeResult drives two income texts. Setters
 * and change callbacks only record what changed in mDirtyFlags (0x1 account, 0x2 today's income,
 * 0x4 everything) and request a rebind. executeBindings then takes and clears those flags under
 * the lock, reads values only for the dirty groups, writes the matching views, and last runs the
 * bindings of any inflated view stubs. The lock guards only the flag word, and the views are
 * written outside it.
 */
package me.vidu.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.binding.FrescoBindingAdapter;

import me.vidu.mobile.R;
import me.vidu.mobile.bean.user.QueryTodayIncomeResult;
import me.vidu.mobile.db.model.DbAccount;
import me.vidu.mobile.view.base.CustomTextView;

import app.util.DeviceUtil;

public class FragmentMeBindingImpl extends FragmentMeBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no expression take slots 8 to 33, while slots 0 to 7 are the
        // root and the seven views that executeBindings writes; the array size of 34 covers slots
        // 0 through 33.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.placeholderView, 8);
        sViewsWithIds.put(R.id.avatarBadge, 9);
        sViewsWithIds.put(R.id.profileLayout, 10);
        sViewsWithIds.put(R.id.infoDivider, 11);
        sViewsWithIds.put(R.id.infoText, 12);
        sViewsWithIds.put(R.id.incomeStub, 13);
        sViewsWithIds.put(R.id.spacer, 14);
        sViewsWithIds.put(R.id.loadingStub, 15);
        sViewsWithIds.put(R.id.balanceLayout, 16);
        sViewsWithIds.put(R.id.bottomText, 17);
        sViewsWithIds.put(R.id.incomeLayout, 18);
        sViewsWithIds.put(R.id.headerDivider, 19);
        sViewsWithIds.put(R.id.headerLayout, 20);
        sViewsWithIds.put(R.id.rewardLayout, 21);
        sViewsWithIds.put(R.id.separatorView, 22);
        sViewsWithIds.put(R.id.iconView, 23);
        sViewsWithIds.put(R.id.rewardStub, 24);
        sViewsWithIds.put(R.id.containerLayout, 25);
        sViewsWithIds.put(R.id.footerLayout, 26);
        sViewsWithIds.put(R.id.settingsItemThird, 27);
        // Slot 28 is passed on as sideStub, since FragmentMeBinding has no field named
        // contentStub.
        sViewsWithIds.put(R.id.contentStub, 28);
        sViewsWithIds.put(R.id.settingsItemSecond, 29);
        sViewsWithIds.put(R.id.settingsItemFourth, 30);
        sViewsWithIds.put(R.id.settingsItemFirst, 31);
        sViewsWithIds.put(R.id.settingsItemSixth, 32);
        sViewsWithIds.put(R.id.settingsItemFifth, 33);
    }
    @NonNull
    private final CustomTextView mboundView4;
    @NonNull
    private final CustomTextView mboundView5;

    public FragmentMeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private FragmentMeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 gives one observer slot, which the account uses at index 0. The arguments must
        // follow the parameter order of FragmentMeBinding's constructor, because a swap would hand
        // a view to the wrong field or fail the cast.
        super(bindingComponent, root, 1
            , (me.vidu.mobile.view.settings.SettingsItemView) bindings[31]
            , (android.widget.ImageView) bindings[23]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[3]
            , (android.view.View) bindings[8]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[15])
            , (android.view.View) bindings[22]
            , (me.vidu.mobile.view.settings.SettingsItemView) bindings[29]
            , (android.widget.FrameLayout) bindings[25]
            , (me.vidu.mobile.view.settings.SettingsItemView) bindings[27]
            , (android.widget.LinearLayout) bindings[20]
            , (android.view.View) bindings[19]
            , (android.widget.ImageView) bindings[9]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[2]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[28])
            , (android.widget.LinearLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[12]
            , (android.view.View) bindings[11]
            , (me.vidu.mobile.view.settings.SettingsItemView) bindings[30]
            , (android.widget.Space) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[18]
            , (me.vidu.mobile.view.settings.SettingsItemView) bindings[33]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[13])
            , (com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) bindings[0]
            , (me.vidu.mobile.view.settings.SettingsItemView) bindings[32]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[17]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[7]
            , (me.vidu.mobile.view.base.CustomTextView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[24])
            , (me.vidu.mobile.view.base.CustomTextView) bindings[1]
            );
        // Each view that executeBindings writes has its tag reset to null, and each stub is told
        // that this binding contains it, so the stub's inflated binding can be reached later.
        this.avatarView.setTag(null);
        this.loadingStub.setContainingBinding(this);
        this.serialText.setTag(null);
        this.sideStub.setContainingBinding(this);
        // mboundView4 and mboundView5 get today's convertible points and today's coin text, and
        // neither has a public field.
        this.mboundView4 = (me.vidu.mobile.view.base.CustomTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (me.vidu.mobile.view.base.CustomTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.incomeStub.setContainingBinding(this);
        this.refreshLayout.setTag(null);
        this.coinsText.setTag(null);
        this.pointsText.setTag(null);
        this.rewardStub.setContainingBinding(this);
        this.usernameText.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag value with 0x4, so the first rebind refreshes every
        // group and also applies the username width.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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

    /**
     * Routes by variable id: 27 goes to setTodayIncome and 1 goes to setAccount, while any other
     * id changes nothing and returns false. The cast throws ClassCastException if the object has
     * the wrong type.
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
     * Only stores the value and does not observe the object, so changes inside it show only after
     * setTodayIncome or invalidateAll is called again.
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
        // Moves observer slot 0 from the previous account to this one, so change notifications
        // from the new object reach onFieldChange.
        updateRegistration(0, Account);
        this.mAccount = Account;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Slot 0 is the only observed slot, so any other slot reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onAccountChanged((DbAccount) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, a notification that the whole object changed, marks the account dirty; a
     * change announced for a single property returns false and causes no rebind.
     */
    private boolean onAccountChanged(DbAccount Account, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies the flags and clears them under the lock, so a change made while the views are
        // being written sets new bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String accountTotalPointsJavaLangObjectNullUserTotalPoints = null;
        java.lang.String todayIncomeTodayIncomeConvertiblePoint = null;
        me.vidu.mobile.bean.user.QueryTodayIncomeResult todayIncome = mTodayIncome;
        me.vidu.mobile.db.model.DbAccount account = mAccount;
        boolean todayIncomeNull = false;
        int jTRCOLORAndroidRColorWhite = 0;
        android.content.res.Resources accountAvatarGetContextResources = null;
        java.lang.String accountAvatarJavaLangObjectNullAvatar = null;
        java.lang.String accountSerialJavaLangObjectNullUserSerial = null;
        java.lang.String idTextAccountSerial = null;
        java.lang.String accountUsernameJavaLangObjectNullUserUsername = null;
        java.lang.String accountTotalCoinsJavaLangObjectNullUserTotalCoins = null;
        java.lang.String todayIncomeTodayIncomeCoin = null;

        // When the income is dirty, this picks branch bits: a null result sets 0x10 and 0x40, a
        // non-null one sets 0x8 and 0x20, and only 0x8 and 0x20 lead to the getter calls below.
        // For example, setTodayIncome(null) leaves flags at 0x2, which passes the 0x6 test, so
        // both income texts become "--" and the object is never read.
        if ((dirtyFlags & 0x6L) != 0) {
                // read todayIncome == null
                todayIncomeNull = (todayIncome) == (null);
            if((dirtyFlags & 0x6L) != 0) {
                if(todayIncomeNull) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
                // read @android:color/white
                accountAvatarGetContextResources = getRoot().getContext().getResources();
                // Keeps observer slot 0 on the account being shown.
                updateRegistration(0, account);
                // The white color comes from the root's resources and is passed to the avatar
                // adapter below.
                if (accountAvatarGetContextResources != null) {
                    jTRCOLORAndroidRColorWhite = accountAvatarGetContextResources.getColor(android.R.color.white);
                }
                // With a null account, every account string stays null, so those text views are
                // set to null and the serial text becomes "ID: null" through string concatenation.
                if (account != null) {
                    accountTotalPointsJavaLangObjectNullUserTotalPoints = account.getTotalPoints();
                    accountSerialJavaLangObjectNullUserSerial = account.getSerial();
                    accountUsernameJavaLangObjectNullUserUsername = account.getUsername();
                    accountTotalCoinsJavaLangObjectNullUserTotalCoins = account.getTotalCoins();
                    accountAvatarJavaLangObjectNullAvatar = account.getAvatar();
                }

                idTextAccountSerial = "ID: " + accountSerialJavaLangObjectNullUserSerial;
        }
        if ((dirtyFlags & 0x8L) != 0) {
            if (todayIncome != null) {
                // read todayIncome.todayIncomeCoin
                todayIncomeTodayIncomeCoin = todayIncome.getTodayIncomeCoin();
            }
        }
        if ((dirtyFlags & 0x20L) != 0) {
            if (todayIncome != null) {
                // read todayIncome.todayIncomeConvertiblePoint
                todayIncomeTodayIncomeConvertiblePoint = todayIncome.getTodayIncomeConvertiblePoint();
            }
        }
        // Runs after the getter blocks, so "--" replaces the values for a null result; for a
        // non-null result the getter values are kept, even when they are null.
        if ((dirtyFlags & 0x6L) != 0) {
            if (todayIncomeNull) {
                todayIncomeTodayIncomeConvertiblePoint = "--";
                todayIncomeTodayIncomeCoin = "--";
            }
        }
        // These views are written only when the account or everything is dirty (mask 0x5), so a
        // change to today's income alone leaves them untouched.
        if ((dirtyFlags & 0x5L) != 0) {
            FrescoBindingAdapter.bindAvatarRequest(this.avatarView, accountAvatarJavaLangObjectNullAvatar, 0.0f, 0.0f, 0.0f, 0.0f, true, jTRCOLORAndroidRColorWhite, 1.0f);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.serialText, idTextAccountSerial);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.coinsText, accountTotalCoinsJavaLangObjectNullUserTotalCoins);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pointsText, accountTotalPointsJavaLangObjectNullUserTotalPoints);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.usernameText, accountUsernameJavaLangObjectNullUserUsername);
        }
        // Mask 0x6 covers a change to today's income or a full refresh.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, todayIncomeTodayIncomeConvertiblePoint);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, todayIncomeTodayIncomeCoin);
        }
        // Only a full refresh (bit 0x4) sets the username width, using 0.5 dp converted to pixels
        // by DeviceUtil.
        if ((dirtyFlags & 0x4L) != 0) {
            this.usernameText.setMaxWidth(DeviceUtil.INSTANCE.dpToPixels(0.5f));
        }
        // Child bindings of inflated stubs run after this layout's own views, in field order; a
        // stub that has not been inflated has no binding and is skipped.
        if (this.loadingStub.getBinding() != null) {
            executeBindingsOn(this.loadingStub.getBinding());
        }
        if (sideStub.getBinding() != null) {
            executeBindingsOn(sideStub.getBinding());
        }
        if (incomeStub.getBinding() != null) {
            executeBindingsOn(incomeStub.getBinding());
        }
        if (rewardStub.getBinding() != null) {
            executeBindingsOn(rewardStub.getBinding());
        }
    }
    // dirty flag: 0x1 account, 0x2 todayIncome, 0x4 invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
