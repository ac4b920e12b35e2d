/*
 * Concrete binding for the anchor application form. The constructor finds the views through a
 * 46-slot bindings array. Each of the three setters records a value, raises one bit in mDirtyFlags
 * and asks for a rebind. executeBindings then snapshots and clears those bits and applies only the
 * affected updates: error-code colors and backgrounds, the avatar and video images through
 * FrescoBindingAdapter, and a line height on the title that is applied only on a full rebind. It
 * differs from ActivityApplyAnchorBindingImpl only in that line height, 44 here against 48 there.
 */
package me.vidu.mobile.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import me.vidu.mobile.bean.anchor.AnchorInfoErrorCode;
import me.vidu.mobile.view.base.CustomEditText;
import me.vidu.mobile.view.base.CustomTextView;

import app.binding.FrescoBindingAdapter;
import app.binding.TextBinding;

public class ActivityApplyAnchorBindingEsImpl extends ActivityApplyAnchorBinding {

  /**
   * No included layouts, so mapBindings has no include slots to fill.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array handed to mapBindings; slots 13 to 45 are
   * filled from this table. Slots 0 to 12 are the tagged views that carry binding expressions and
   * are located by tag instead.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(2131361897, 13);
    sViewsWithIds.put(2131362037, 14);
    sViewsWithIds.put(2131362659, 15);
    sViewsWithIds.put(2131362529, 16);
    sViewsWithIds.put(2131362527, 17);
    sViewsWithIds.put(2131362129, 18);
    sViewsWithIds.put(2131362627, 19);
    sViewsWithIds.put(2131362811, 20);
    sViewsWithIds.put(2131362628, 21);
    sViewsWithIds.put(2131362954, 22);
    sViewsWithIds.put(2131362812, 23);
    sViewsWithIds.put(2131362957, 24);
    sViewsWithIds.put(2131362943, 25);
    sViewsWithIds.put(2131362813, 26);
    sViewsWithIds.put(2131362945, 27);
    sViewsWithIds.put(2131362944, 28);
    sViewsWithIds.put(2131362942, 29);
    sViewsWithIds.put(2131362939, 30);
    sViewsWithIds.put(2131361950, 31);
    sViewsWithIds.put(2131362730, 32);
    sViewsWithIds.put(2131361952, 33);
    sViewsWithIds.put(2131362728, 34);
    sViewsWithIds.put(2131362975, 35);
    sViewsWithIds.put(2131362816, 36);
    sViewsWithIds.put(2131362977, 37);
    sViewsWithIds.put(2131362976, 38);
    sViewsWithIds.put(2131362974, 39);
    sViewsWithIds.put(2131361873, 40);
    sViewsWithIds.put(2131362817, 41);
    sViewsWithIds.put(2131362986, 42);
    sViewsWithIds.put(2131361875, 43);
    sViewsWithIds.put(2131361874, 44);
    sViewsWithIds.put(2131361898, 45);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;
  /**
   * These three tips and rootLayout have no field in the base class, so they are kept privately
   * for executeBindings.
   */
  @NonNull
  private final CustomTextView birthdayTip;
  @NonNull
  private final CustomTextView nicknameTip;
  @NonNull
  private final CustomTextView biographyTip;

  /**
   * mapBindings walks root and fills a 46-entry array, indexes 0 through 45, before the private
   * constructor consumes it.
   */
  public ActivityApplyAnchorBindingEsImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
  }
  /**
   * Casts the slots into the base constructor's positional order, then keeps the extra views.
   * Every view in slots 0 to 12 gets setTag(null), clearing the tag that was used to locate it.
   * The constructor ends with invalidateAll so the first bind pass applies everything, including
   * the title line height.
   */
  private ActivityApplyAnchorBindingEsImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[40]
        , (CustomEditText) bindings[44]
        , (CustomTextView) bindings[43]
        , (ConstraintLayout) bindings[13]
        , (CustomTextView) bindings[45]
        , (CustomEditText) bindings[31]
        , (CustomTextView) bindings[33]
        , (ImageView) bindings[14]
        , (View) bindings[18]
        , (CustomTextView) bindings[1]
        , (CustomEditText) bindings[17]
        , (ConstraintLayout) bindings[2]
        , (CustomTextView) bindings[16]
        , (ConstraintLayout) bindings[19]
        , (CustomTextView) bindings[21]
        , new ViewStubProxy((ViewStub) bindings[15])
        , (View) bindings[34]
        , (ConstraintLayout) bindings[10]
        , (CustomTextView) bindings[32]
        , (CustomTextView) bindings[3]
        , (CustomTextView) bindings[20]
        , (CustomTextView) bindings[23]
        , (CustomTextView) bindings[26]
        , (CustomTextView) bindings[8]
        , (CustomTextView) bindings[11]
        , (CustomTextView) bindings[36]
        , (CustomTextView) bindings[41]
        , (ConstraintLayout) bindings[7]
        , (CustomTextView) bindings[30]
        , (View) bindings[29]
        , (ConstraintLayout) bindings[25]
        , (RecyclerView) bindings[28]
        , (CustomTextView) bindings[27]
        , (SimpleDraweeView) bindings[5]
        , (SimpleDraweeView) bindings[6]
        , (ConstraintLayout) bindings[22]
        , (CustomTextView) bindings[24]
        , (CustomTextView) bindings[39]
        , (ConstraintLayout) bindings[35]
        , (CustomTextView) bindings[38]
        , (CustomTextView) bindings[37]
        , (CustomTextView) bindings[42]
        );
    this.titleText.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.birthdayTip = (CustomTextView) bindings[12];
    this.birthdayTip.setTag(null);
    this.nicknameTip = (CustomTextView) bindings[4];
    this.nicknameTip.setTag(null);
    this.biographyTip = (CustomTextView) bindings[9];
    this.biographyTip.setTag(null);
    this.nicknameItem.setTag(null);
    // Links the stub to this binding so a layout it inflates is attached to this parent binding,
    // which is what lets executeBindings drive it.
    this.errorStub.setContainingBinding(this);
    this.birthdayItem.setTag(null);
    this.nicknameNum.setTag(null);
    this.biographyNum.setTag(null);
    this.birthdayNum.setTag(null);
    this.biographyItem.setTag(null);
    this.avatarImage.setTag(null);
    this.videoImage.setTag(null);
    // Stores this binding on root so DataBindingUtil.getBinding(root) can return it later.
    setRootTag(root);
    // Replaces the all-ones initial flags with 0x8. The field initializer has already run by now,
    // because it executes right after super(...) returns.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assignment rather than OR discards any single-variable bits. 0x8 alone is enough, since
        // each mask in executeBindings (0x9, 0xa, 0xc) contains it.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads the flags under the same lock the setters and executeBindings use, so it sees their
    // latest bits.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
        return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (33 == variableId) {
      setVideo((String) variable);
    }
    else if (3 == variableId) {
      setErrorCode((AnchorInfoErrorCode) variable);
    }
    else if (5 == variableId) {
      setAvatar((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setVideo(@Nullable String Video) {
    this.mVideo = Video;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(33);
    super.requestRebind();
  }
  @Override
  public void setErrorCode(@Nullable AnchorInfoErrorCode ErrorCode) {
    this.mErrorCode = ErrorCode;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  @Override
  public void setAvatar(@Nullable String Avatar) {
    this.mAvatar = Avatar;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String video = mVideo;
    AnchorInfoErrorCode errorCode = mErrorCode;
    String avatar = mAvatar;
    long videoDirty = 0x9L & dirtyFlags;
    int birthdayTipTextColor = 0;
    Drawable nicknameItemBackground = null;
    long errorCodeDirty = 0xaL & dirtyFlags;
    int biographyTipTextColor;
    int nicknameTipTextColor;
    Drawable biographyNumBackground;
    Drawable birthdayNumBackground;
    Drawable biographyItemBackground;
    Drawable nicknameNumBackground;
    Drawable birthdayItemBackground;
    // Values are read from errorCode only when its bit or the full-rebind bit is set and it is
    // non-null; otherwise every color is 0 and every background null. Those defaults reach the
    // views only when errorCodeDirty is nonzero. So a null errorCode on a full rebind gives the
    // three tips color 0, which is fully transparent in ARGB, and clears the six backgrounds.
    if (errorCodeDirty != 0L && errorCode != null) {
        nicknameNumBackground = errorCode.getNicknameNumBackground();
        nicknameItemBackground = errorCode.getNicknameItemBackground();
        biographyItemBackground = errorCode.getBiographyItemBackground();
        biographyTipTextColor = errorCode.getBiographyTipTextColor();
        nicknameTipTextColor = errorCode.getNicknameTipTextColor();
        biographyNumBackground = errorCode.getBiographyNumBackground();
        birthdayItemBackground = errorCode.getBirthdayItemBackground();
        birthdayTipTextColor = errorCode.getBirthdayTipTextColor();
        birthdayNumBackground = errorCode.getBirthdayNumBackground();
    } else {
        birthdayItemBackground = null;
        nicknameNumBackground = null;
        biographyNumBackground = null;
        birthdayNumBackground = null;
        biographyItemBackground = null;
        biographyTipTextColor = 0;
        nicknameTipTextColor = 0;
    }
    long avatarDirty = dirtyFlags & 0xcL;
    // constant bindings, applied only after invalidateAll()
    if ((dirtyFlags & 0x8L) != 0L) {
        TextBinding.bindLineHeight(this.titleText, 44);
    }
    if (errorCodeDirty != 0L) {
        this.birthdayTip.setTextColor(birthdayTipTextColor);
        this.nicknameTip.setTextColor(nicknameTipTextColor);
        this.biographyTip.setTextColor(biographyTipTextColor);
        ViewBindingAdapter.setBackground(this.nicknameItem, nicknameItemBackground);
        ViewBindingAdapter.setBackground(this.birthdayItem, birthdayItemBackground);
        ViewBindingAdapter.setBackground(this.nicknameNum, nicknameNumBackground);
        ViewBindingAdapter.setBackground(this.biographyNum, biographyNumBackground);
        ViewBindingAdapter.setBackground(this.birthdayNum, birthdayNumBackground);
        ViewBindingAdapter.setBackground(this.biographyItem, biographyItemBackground);
    }
    if (avatarDirty != 0L) {
        // Runs on setAvatar or a full rebind with avatar exactly as stored, null included.
        FrescoBindingAdapter.bindAvatar(this.avatarImage, avatar, 54.0f, 54.0f, 54.0f, 54.0f, true, 16.0f);
    }
    if (videoDirty != 0L) {
        // Runs on setVideo or a full rebind with video as stored, null included.
        FrescoBindingAdapter.bindVideoCover(this.videoImage, video, 54.0f, 54.0f, 54.0f, 54.0f, true, 16.0f, false);
    }
    // The nested layout's bindings run only once the stub has been inflated; before that
    // getBinding() is null and nothing is done.
    if (errorStub.getBinding() != null) {
        executeBindingsOn(errorStub.getBinding());
    }
  }
  // dirty flags: 0x1 video, 0x2 errorCode, 0x4 avatar, 0x8 full rebind
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
