/*
 * Turns an Android layout resource id plus the tag on a root view into the matching
 * ViewDataBinding object, and also maps tags and small integer ids back to layout ids and property
 * names. A static SparseIntArray converts each R.layout id into a dense internal id from 1 to 183.
 * getDataBinder rejects untagged views, picks one of four switch methods from the internal id's
 * block of 50, and that method compares the tag string to choose and construct the binding class,
 * or throws. getLayoutId runs the reverse path, from tag string to R.layout id, through a HashMap
 * held in a nested class. convertBrIdToString reads a second nested table, and collectDependencies
 * returns one further mapper; every table is filled once in a static initializer and afterwards
 * only read.
 */
package me.vidu.mobile;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.vidu.mobile.databinding.ActivityApplyAnchorBindingEsImpl;
import me.vidu.mobile.databinding.ActivityApplyAnchorBindingImpl;
import me.vidu.mobile.databinding.ActivityCustomerServiceBindingImpl;
import me.vidu.mobile.databinding.ActivityFragmentContainerBindingImpl;
import me.vidu.mobile.databinding.ActivityIncomingCallBindingImpl;
import me.vidu.mobile.databinding.ActivityInstantPictureBindingImpl;
import me.vidu.mobile.databinding.ActivityInstantVideoBindingImpl;
import me.vidu.mobile.databinding.ActivityMainBindingImpl;
import me.vidu.mobile.databinding.ActivityMatchRecruitingBindingImpl;
import me.vidu.mobile.databinding.ActivityMatchingBindingImpl;
import me.vidu.mobile.databinding.ActivityMatchingBindingLdrtlImpl;
import me.vidu.mobile.databinding.ActivityNormalPictureBindingImpl;
import me.vidu.mobile.databinding.ActivityNormalVideoBindingImpl;
import me.vidu.mobile.databinding.ActivityNotificationBindingImpl;
import me.vidu.mobile.databinding.ActivityOutgoingCallBindingImpl;
import me.vidu.mobile.databinding.ActivityPrivateChatResultBindingImpl;
import me.vidu.mobile.databinding.ActivityPrivateChatResultBindingLdrtlImpl;
import me.vidu.mobile.databinding.ActivityRecordVideoBindingImpl;
import me.vidu.mobile.databinding.ActivityStarTakePhotoBindingImpl;
import me.vidu.mobile.databinding.ActivityTextChatBindingImpl;
import me.vidu.mobile.databinding.ActivityUserDetailBindingImpl;
import me.vidu.mobile.databinding.DialogAddReplyTemplateBindingImpl;
import me.vidu.mobile.databinding.DialogChatPriceBindingImpl;
import me.vidu.mobile.databinding.DialogChatTextBindingImpl;
import me.vidu.mobile.databinding.DialogListBindingImpl;
import me.vidu.mobile.databinding.DialogLoadingBindingImpl;
import me.vidu.mobile.databinding.DialogLocalProhibitPornTipBindingImpl;
import me.vidu.mobile.databinding.DialogLogoutBindingImpl;
import me.vidu.mobile.databinding.DialogMatchRuleBindingImpl;
import me.vidu.mobile.databinding.DialogMultipleChoiceBindingImpl;
import me.vidu.mobile.databinding.DialogRecordAudioBindingImpl;
import me.vidu.mobile.databinding.DialogRemoteProhibitPornTipBindingImpl;
import me.vidu.mobile.databinding.DialogSingleChoiceBindingImpl;
import me.vidu.mobile.databinding.DialogTipBindingImpl;
import me.vidu.mobile.databinding.DialogUpdateBindingImpl;
import me.vidu.mobile.databinding.DialogWorkModeBindingImpl;
import me.vidu.mobile.databinding.FragmentAnchorSettingsBindingImpl;
import me.vidu.mobile.databinding.FragmentApplyAnchorUnderReviewBindingImpl;
import me.vidu.mobile.databinding.FragmentAreaCodeBindingImpl;
import me.vidu.mobile.databinding.FragmentAuthenticationAgreementBindingImpl;
import me.vidu.mobile.databinding.FragmentAuthenticationBindingImpl;
import me.vidu.mobile.databinding.FragmentAuthenticationBindingLdrtlImpl;
import me.vidu.mobile.databinding.FragmentCallStatisticsBindingImpl;
import me.vidu.mobile.databinding.FragmentCallStatisticsBindingLdrtlImpl;
import me.vidu.mobile.databinding.FragmentChatReportBindingImpl;
import me.vidu.mobile.databinding.FragmentConnectAccountBindingImpl;
import me.vidu.mobile.databinding.FragmentEditAlbumBindingImpl;
import me.vidu.mobile.databinding.FragmentEditProfileBindingImpl;
import me.vidu.mobile.databinding.FragmentEditReplyTemplateBindingImpl;
import me.vidu.mobile.databinding.FragmentFaceMatchingBindingImpl;
import me.vidu.mobile.databinding.FragmentFeedbackBindingImpl;
import me.vidu.mobile.databinding.FragmentFeedbackBindingLdrtlImpl;
import me.vidu.mobile.databinding.FragmentFriendsBindingImpl;
import me.vidu.mobile.databinding.FragmentGeneralBindingImpl;
import me.vidu.mobile.databinding.FragmentHomeBindingImpl;
import me.vidu.mobile.databinding.FragmentHomeTaskBindingImpl;
import me.vidu.mobile.databinding.FragmentHomeUserBindingImpl;
import me.vidu.mobile.databinding.FragmentListBindingImpl;
import me.vidu.mobile.databinding.FragmentLoginBindingImpl;
import me.vidu.mobile.databinding.FragmentMatchReportBindingImpl;
import me.vidu.mobile.databinding.FragmentMeBindingImpl;
import me.vidu.mobile.databinding.FragmentMeBindingLdrtlImpl;
import me.vidu.mobile.databinding.FragmentMessageBindingImpl;
import me.vidu.mobile.databinding.FragmentNotificationBindingImpl;
import me.vidu.mobile.databinding.FragmentPaymentHistoryBindingImpl;
import me.vidu.mobile.databinding.FragmentPolicyBindingImpl;
import me.vidu.mobile.databinding.FragmentPrivacyBindingImpl;
import me.vidu.mobile.databinding.FragmentProfileAlbumBindingImpl;
import me.vidu.mobile.databinding.FragmentProfileAnchorHeaderBindingImpl;
import me.vidu.mobile.databinding.FragmentProfileAnchorInfoBindingImpl;
import me.vidu.mobile.databinding.FragmentProfileDetailBindingImpl;
import me.vidu.mobile.databinding.FragmentProfileGiftBindingImpl;
import me.vidu.mobile.databinding.FragmentProfileUserHeaderBindingImpl;
import me.vidu.mobile.databinding.FragmentProfileUserInfoBindingImpl;
import me.vidu.mobile.databinding.FragmentRecordDetailBindingImpl;
import me.vidu.mobile.databinding.FragmentRefreshBindingImpl;
import me.vidu.mobile.databinding.FragmentSearchBindingImpl;
import me.vidu.mobile.databinding.FragmentSelfieVideosBindingImpl;
import me.vidu.mobile.databinding.FragmentSettingsBindingImpl;
import me.vidu.mobile.databinding.FragmentTextChatSettingsBindingImpl;
import me.vidu.mobile.databinding.FragmentUploadAvatarTipBindingImpl;
import me.vidu.mobile.databinding.FragmentVerifyOtpBindingImpl;
import me.vidu.mobile.databinding.FragmentWebViewBindingImpl;
import me.vidu.mobile.databinding.ItemAiMessageReceiveTextBindingImpl;
import me.vidu.mobile.databinding.ItemAiMessageSendTextBindingImpl;
import me.vidu.mobile.databinding.ItemAlbumEmptyBindingImpl;
import me.vidu.mobile.databinding.ItemAlbumExistBindingImpl;
import me.vidu.mobile.databinding.ItemAreaCodeContentBindingImpl;
import me.vidu.mobile.databinding.ItemAreaCodeTitleBindingImpl;
import me.vidu.mobile.databinding.ItemBannerBindingImpl;
import me.vidu.mobile.databinding.ItemBlockListBindingImpl;
import me.vidu.mobile.databinding.ItemBlockListBindingLdrtlImpl;
import me.vidu.mobile.databinding.ItemCallHistoryBindingImpl;
import me.vidu.mobile.databinding.ItemCallHistoryDateBindingImpl;
import me.vidu.mobile.databinding.ItemCallStatisticsTabBindingImpl;
import me.vidu.mobile.databinding.ItemChatFriendRequestBindingImpl;
import me.vidu.mobile.databinding.ItemChatFriendRequestWebBindingImpl;
import me.vidu.mobile.databinding.ItemChatPriceBindingImpl;
import me.vidu.mobile.databinding.ItemChatPriceBindingLdrtlImpl;
import me.vidu.mobile.databinding.ItemChatPrivateModeInvationBindingImpl;
import me.vidu.mobile.databinding.ItemChatReportBindingImpl;
import me.vidu.mobile.databinding.ItemChatReportBindingLdrtlImpl;
import me.vidu.mobile.databinding.ItemChatSpeechBindingImpl;
import me.vidu.mobile.databinding.ItemChatTextBindingImpl;
import me.vidu.mobile.databinding.ItemChatTextReceiveWebBindingImpl;
import me.vidu.mobile.databinding.ItemChatTextSendWebBindingImpl;
import me.vidu.mobile.databinding.ItemChatUserBindingImpl;
import me.vidu.mobile.databinding.ItemChatUserBindingLdrtlImpl;
import me.vidu.mobile.databinding.ItemCoinRecordBindingImpl;
import me.vidu.mobile.databinding.ItemConnectAccountBindingImpl;
import me.vidu.mobile.databinding.ItemEditReplyTemplateBindingImpl;
import me.vidu.mobile.databinding.ItemFansBindingImpl;
import me.vidu.mobile.databinding.ItemFollowsBindingImpl;
import me.vidu.mobile.databinding.ItemFriendBindingImpl;
import me.vidu.mobile.databinding.ItemFriendRequestBindingImpl;
import me.vidu.mobile.databinding.ItemFriendTitleBindingImpl;
import me.vidu.mobile.databinding.ItemGiftRecordBindingImpl;
import me.vidu.mobile.databinding.ItemGuidePointBindingImpl;
import me.vidu.mobile.databinding.ItemHomeBannerBindingImpl;
import me.vidu.mobile.databinding.ItemHomeFilterBindingImpl;
import me.vidu.mobile.databinding.ItemHomeHeadBindingImpl;
import me.vidu.mobile.databinding.ItemHomeTabBindingImpl;
import me.vidu.mobile.databinding.ItemHomeUserBindingImpl;
import me.vidu.mobile.databinding.ItemInputNumberBindingImpl;
import me.vidu.mobile.databinding.ItemKeyboardDeleteBindingImpl;
import me.vidu.mobile.databinding.ItemKeyboardNumberBindingImpl;
import me.vidu.mobile.databinding.ItemMatchRecordBindingImpl;
import me.vidu.mobile.databinding.ItemMatchReportBindingImpl;
import me.vidu.mobile.databinding.ItemMatchReportBindingLdrtlImpl;
import me.vidu.mobile.databinding.ItemMessageMenuBindingImpl;
import me.vidu.mobile.databinding.ItemMultipleChoiceBindingImpl;
import me.vidu.mobile.databinding.ItemNormalMenuBindingImpl;
import me.vidu.mobile.databinding.ItemPaymentHistoryBindingImpl;
import me.vidu.mobile.databinding.ItemPhotoExampleBindingImpl;
import me.vidu.mobile.databinding.ItemPointBonusItemBindingImpl;
import me.vidu.mobile.databinding.ItemPointBonusTopBindingImpl;
import me.vidu.mobile.databinding.ItemPointRecordBindingImpl;
import me.vidu.mobile.databinding.ItemProfileAlbumBindingImpl;
import me.vidu.mobile.databinding.ItemProfileDetailBindingImpl;
import me.vidu.mobile.databinding.ItemProfileGiftBindingImpl;
import me.vidu.mobile.databinding.ItemProfileTabBindingImpl;
import me.vidu.mobile.databinding.ItemProfileVideoEmptyBindingImpl;
import me.vidu.mobile.databinding.ItemProfileVideoExistBindingImpl;
import me.vidu.mobile.databinding.ItemRecordDateBindingImpl;
import me.vidu.mobile.databinding.ItemRemoteCloseTranslationBindingImpl;
import me.vidu.mobile.databinding.ItemRemoteCloseTranslationWebBindingImpl;
import me.vidu.mobile.databinding.ItemRemoteOpenTranslationBindingImpl;
import me.vidu.mobile.databinding.ItemRemoteOpenTranslationWebBindingImpl;
import me.vidu.mobile.databinding.ItemReplyTemplateBindingImpl;
import me.vidu.mobile.databinding.ItemReportBindingImpl;
import me.vidu.mobile.databinding.ItemSearchRecordBindingImpl;
import me.vidu.mobile.databinding.ItemSearchUserBindingImpl;
import me.vidu.mobile.databinding.ItemSelfieVideoEmptyBindingImpl;
import me.vidu.mobile.databinding.ItemSelfieVideoUploadedBindingImpl;
import me.vidu.mobile.databinding.ItemSelfieVideoUploadingBindingImpl;
import me.vidu.mobile.databinding.ItemSendGiftUserBindingImpl;
import me.vidu.mobile.databinding.ItemSendGiftUserBindingLdrtlImpl;
import me.vidu.mobile.databinding.ItemSituationItemBindingImpl;
import me.vidu.mobile.databinding.ItemSituationTopBindingImpl;
import me.vidu.mobile.databinding.ItemTabBindingImpl;
import me.vidu.mobile.databinding.ItemTextChatAiEmptyBindingImpl;
import me.vidu.mobile.databinding.ItemTextChatMenuBindingImpl;
import me.vidu.mobile.databinding.ItemTextChatRecallBindingImpl;
import me.vidu.mobile.databinding.ItemTextChatReceiveAudioBindingImpl;
import me.vidu.mobile.databinding.ItemTextChatReceiveChatStatusBindingImpl;
import me.vidu.mobile.databinding.ItemTextChatReceiveCustomerServicePictureBindingImpl;
import me.vidu.mobile.databinding.ItemTextChatReceiveCustomerServiceTextBindingImpl;
import me.vidu.mobile.databinding.ItemTextChatReceiveGiftAcceptedBindingImpl;
import me.vidu.mobile.databinding.ItemTextChatReceiveGiftExpiredBindingImpl;
import me.vidu.mobile.databinding.ItemTextChatReceiveGiftNormalBindingImpl;
import me.vidu.mobile.databinding.ItemTextChatReceiveNormalPictureBindingImpl;
import me.vidu.mobile.databinding.ItemTextChatReceiveNormalVideoBindingImpl;
import me.vidu.mobile.databinding.ItemTextChatReceiveNotificationTextBindingImpl;
import me.vidu.mobile.databinding.ItemTextChatReceiveTextBindingImpl;
import me.vidu.mobile.databinding.ItemTextChatSendAudioBindingImpl;
import me.vidu.mobile.databinding.ItemTextChatSendChatStatusBindingImpl;
import me.vidu.mobile.databinding.ItemTextChatSendCustomerServicePictureBindingImpl;
import me.vidu.mobile.databinding.ItemTextChatSendCustomerServiceTextBindingImpl;
import me.vidu.mobile.databinding.ItemTextChatSendCustomerServiceVideoBindingImpl;
import me.vidu.mobile.databinding.ItemTextChatSendInstantPictureBindingImpl;
import me.vidu.mobile.databinding.ItemTextChatSendInstantVideoBindingImpl;
import me.vidu.mobile.databinding.ItemTextChatSendTextBindingImpl;
import me.vidu.mobile.databinding.ItemTextChatTextGuardianBindingImpl;
import me.vidu.mobile.databinding.ItemTextChatTextNotificationBindingImpl;
import me.vidu.mobile.databinding.ItemTextChatUnsupportMessageBindingImpl;
import me.vidu.mobile.databinding.ItemTotalReportHasMatchBindingImpl;
import me.vidu.mobile.databinding.ItemTotalReportHeaderHasMatchBindingImpl;
import me.vidu.mobile.databinding.ItemTotalReportHeaderNoMatchBindingImpl;
import me.vidu.mobile.databinding.ItemTotalReportNoMatchBindingImpl;
import me.vidu.mobile.databinding.ItemUploadAlbumBindingImpl;
import me.vidu.mobile.databinding.ItemVisitorBindingImpl;
import me.vidu.mobile.databinding.ItemVisitorDateBindingImpl;
import me.vidu.mobile.databinding.ItemVoiceTranslateResultBindingImpl;
import me.vidu.mobile.databinding.ItemVoiceTranslateResultWebBindingImpl;
import me.vidu.mobile.databinding.ItemVoiceTranslatingBindingImpl;
import me.vidu.mobile.databinding.ItemVoiceTranslatingWebBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1, not 0, because INTERNAL_LAYOUT_ID_LOOKUP.get returns 0 for a key that
   * was never put and getDataBinder treats only values above 0 as mapped; an internal id of 0
   * would look exactly like an unknown layout and always yield null.
   */
  private static final int LAYOUT_ACTIVITYAPPLYANCHOR = 1;

  /**
   * The constants rise by exactly 1 with no gaps up to 183; getDataBinder's block arithmetic (id -
   * 1) / 50 depends on that, so renumbering or skipping a value would send ids to a switch method
   * without a matching case.
   */
  private static final int LAYOUT_ACTIVITYCUSTOMERSERVICE = 2;

  private static final int LAYOUT_ACTIVITYFRAGMENTCONTAINER = 3;

  private static final int LAYOUT_ACTIVITYINCOMINGCALL = 4;

  /**
   * Id 5 belongs to the first block: (5 - 1) / 50 = 0, so its case sits in
   * internalGetViewDataBinding0.
   */
  private static final int LAYOUT_ACTIVITYINSTANTPICTURE = 5;

  private static final int LAYOUT_ACTIVITYINSTANTVIDEO = 6;

  /**
   * Id 7, block (7 - 1) / 50 = 0; like most ids here it accepts a single tag, so any variant
   * folder for this layout would need its own tag string in the switch case.
   */
  private static final int LAYOUT_ACTIVITYMAIN = 7;

  private static final int LAYOUT_ACTIVITYMATCHRECRUITING = 8;

  /**
   * Id 9 is one of the thirteen ids whose switch case accepts two tag strings; the layout-ldrtl
   * tag and the plain tag share this one internal id and one R.layout id.
   */
  private static final int LAYOUT_ACTIVITYMATCHING = 9;

  private static final int LAYOUT_ACTIVITYNORMALPICTURE = 10;

  private static final int LAYOUT_ACTIVITYNORMALVIDEO = 11;

  private static final int LAYOUT_ACTIVITYNOTIFICATION = 12;

  private static final int LAYOUT_ACTIVITYOUTGOINGCALL = 13;

  /**
   * Id 14 also takes two tags, plain and layout-ldrtl, yet keeps a single constant; variants never
   * get separate internal ids.
   */
  private static final int LAYOUT_ACTIVITYPRIVATECHATRESULT = 14;

  private static final int LAYOUT_ACTIVITYRECORDVIDEO = 15;

  private static final int LAYOUT_ACTIVITYSTARTAKEPHOTO = 16;

  private static final int LAYOUT_ACTIVITYTEXTCHAT = 17;

  private static final int LAYOUT_ACTIVITYUSERDETAIL = 18;

  /**
   * Id 19, block (19 - 1) / 50 = 0; the dialog layouts occupy ids 19 to 33, all inside the first
   * switch method.
   */
  private static final int LAYOUT_DIALOGADDREPLYTEMPLATE = 19;

  private static final int LAYOUT_DIALOGCHATPRICE = 20;

  private static final int LAYOUT_DIALOGCHATTEXT = 21;

  private static final int LAYOUT_DIALOGLIST = 22;

  private static final int LAYOUT_DIALOGLOADING = 23;

  private static final int LAYOUT_DIALOGLOCALPROHIBITPORNTIP = 24;

  private static final int LAYOUT_DIALOGLOGOUT = 25;

  private static final int LAYOUT_DIALOGMATCHRULE = 26;

  private static final int LAYOUT_DIALOGMULTIPLECHOICE = 27;

  private static final int LAYOUT_DIALOGRECORDAUDIO = 28;

  private static final int LAYOUT_DIALOGREMOTEPROHIBITPORNTIP = 29;

  private static final int LAYOUT_DIALOGSINGLECHOICE = 30;

  private static final int LAYOUT_DIALOGTIP = 31;

  private static final int LAYOUT_DIALOGUPDATE = 32;

  private static final int LAYOUT_DIALOGWORKMODE = 33;

  /**
   * Id 34, block (34 - 1) / 50 = 0; the fragment layouts start here and run up to id 76, which
   * crosses from the first block into the second.
   */
  private static final int LAYOUT_FRAGMENTANCHORSETTINGS = 34;

  private static final int LAYOUT_FRAGMENTAPPLYANCHORUNDERREVIEW = 35;

  private static final int LAYOUT_FRAGMENTAREACODE = 36;

  /**
   * Id 37 accepts a layout-ldrtl tag as well as the plain one, and its switch case tests the ldrtl
   * tag first.
   */
  private static final int LAYOUT_FRAGMENTAUTHENTICATION = 37;

  private static final int LAYOUT_FRAGMENTAUTHENTICATIONAGREEMENT = 38;

  private static final int LAYOUT_FRAGMENTCALLSTATISTICS = 39;

  private static final int LAYOUT_FRAGMENTCHATREPORT = 40;

  private static final int LAYOUT_FRAGMENTCONNECTACCOUNT = 41;

  private static final int LAYOUT_FRAGMENTEDITALBUM = 42;

  private static final int LAYOUT_FRAGMENTEDITPROFILE = 43;

  private static final int LAYOUT_FRAGMENTEDITREPLYTEMPLATE = 44;

  private static final int LAYOUT_FRAGMENTFACEMATCHING = 45;

  /**
   * Id 46 is another two-tag layout whose case checks the layout-ldrtl string before the plain
   * string.
   */
  private static final int LAYOUT_FRAGMENTFEEDBACK = 46;

  private static final int LAYOUT_FRAGMENTFRIENDS = 47;

  private static final int LAYOUT_FRAGMENTGENERAL = 48;

  private static final int LAYOUT_FRAGMENTHOME = 49;

  /**
   * Id 50 is the last id of block 0: (50 - 1) / 50 = 49 / 50 = 0 in integer division, so it is the
   * final case in internalGetViewDataBinding0.
   */
  private static final int LAYOUT_FRAGMENTHOMETASK = 50;

  /**
   * Id 51 opens block 1: (51 - 1) / 50 = 1, so its case lives in internalGetViewDataBinding1, not
   * in the first method.
   */
  private static final int LAYOUT_FRAGMENTHOMEUSER = 51;

  private static final int LAYOUT_FRAGMENTLIST = 52;

  private static final int LAYOUT_FRAGMENTLOGIN = 53;

  private static final int LAYOUT_FRAGMENTMATCHREPORT = 54;

  /**
   * Id 55, block (55 - 1) / 50 = 1; it accepts both a plain and a layout-ldrtl tag.
   */
  private static final int LAYOUT_FRAGMENTME = 55;

  private static final int LAYOUT_FRAGMENTMESSAGE = 56;

  private static final int LAYOUT_FRAGMENTNOTIFICATION = 57;

  private static final int LAYOUT_FRAGMENTPAYMENTHISTORY = 58;

  private static final int LAYOUT_FRAGMENTPOLICY = 59;

  private static final int LAYOUT_FRAGMENTPRIVACY = 60;

  private static final int LAYOUT_FRAGMENTPROFILEALBUM = 61;

  private static final int LAYOUT_FRAGMENTPROFILEANCHORHEADER = 62;

  private static final int LAYOUT_FRAGMENTPROFILEANCHORINFO = 63;

  private static final int LAYOUT_FRAGMENTPROFILEDETAIL = 64;

  private static final int LAYOUT_FRAGMENTPROFILEGIFT = 65;

  private static final int LAYOUT_FRAGMENTPROFILEUSERHEADER = 66;

  private static final int LAYOUT_FRAGMENTPROFILEUSERINFO = 67;

  private static final int LAYOUT_FRAGMENTRECORDDETAIL = 68;

  private static final int LAYOUT_FRAGMENTREFRESH = 69;

  private static final int LAYOUT_FRAGMENTSEARCH = 70;

  private static final int LAYOUT_FRAGMENTSELFIEVIDEOS = 71;

  private static final int LAYOUT_FRAGMENTSETTINGS = 72;

  private static final int LAYOUT_FRAGMENTTEXTCHATSETTINGS = 73;

  private static final int LAYOUT_FRAGMENTUPLOADAVATARTIP = 74;

  private static final int LAYOUT_FRAGMENTVERIFYOTP = 75;

  private static final int LAYOUT_FRAGMENTWEBVIEW = 76;

  /**
   * Id 77, block (77 - 1) / 50 = 1; the item layouts start here and continue to the last id, 183.
   */
  private static final int LAYOUT_ITEMAIMESSAGERECEIVETEXT = 77;

  private static final int LAYOUT_ITEMAIMESSAGESENDTEXT = 78;

  private static final int LAYOUT_ITEMALBUMEMPTY = 79;

  private static final int LAYOUT_ITEMALBUMEXIST = 80;

  private static final int LAYOUT_ITEMAREACODECONTENT = 81;

  private static final int LAYOUT_ITEMAREACODETITLE = 82;

  private static final int LAYOUT_ITEMBANNER = 83;

  /**
   * Id 84, block (84 - 1) / 50 = 1; its case checks the layout-ldrtl tag first, then the plain
   * tag.
   */
  private static final int LAYOUT_ITEMBLOCKLIST = 84;

  private static final int LAYOUT_ITEMCALLHISTORY = 85;

  private static final int LAYOUT_ITEMCALLHISTORYDATE = 86;

  private static final int LAYOUT_ITEMCALLSTATISTICSTAB = 87;

  private static final int LAYOUT_ITEMCHATFRIENDREQUEST = 88;

  private static final int LAYOUT_ITEMCHATFRIENDREQUESTWEB = 89;

  /**
   * Id 90, block (90 - 1) / 50 = 1; a two-tag layout, plain tag checked first.
   */
  private static final int LAYOUT_ITEMCHATPRICE = 90;

  private static final int LAYOUT_ITEMCHATPRIVATEMODEINVATION = 91;

  /**
   * Id 92, block (92 - 1) / 50 = 1; a two-tag layout, layout-ldrtl tag checked first.
   */
  private static final int LAYOUT_ITEMCHATREPORT = 92;

  private static final int LAYOUT_ITEMCHATSPEECH = 93;

  private static final int LAYOUT_ITEMCHATTEXT = 94;

  private static final int LAYOUT_ITEMCHATTEXTRECEIVEWEB = 95;

  private static final int LAYOUT_ITEMCHATTEXTSENDWEB = 96;

  /**
   * Id 97, block (97 - 1) / 50 = 1; a two-tag layout whose ldrtl tag is compared first.
   */
  private static final int LAYOUT_ITEMCHATUSER = 97;

  private static final int LAYOUT_ITEMCOINRECORD = 98;

  private static final int LAYOUT_ITEMCONNECTACCOUNT = 99;

  /**
   * Id 100 is the last of block 1: (100 - 1) / 50 = 99 / 50 = 1.
   */
  private static final int LAYOUT_ITEMEDITREPLYTEMPLATE = 100;

  /**
   * Id 101 opens block 2: (101 - 1) / 50 = 2, so it is handled by internalGetViewDataBinding2.
   */
  private static final int LAYOUT_ITEMFANS = 101;

  private static final int LAYOUT_ITEMFOLLOWS = 102;

  private static final int LAYOUT_ITEMFRIEND = 103;

  private static final int LAYOUT_ITEMFRIENDREQUEST = 104;

  private static final int LAYOUT_ITEMFRIENDTITLE = 105;

  private static final int LAYOUT_ITEMGIFTRECORD = 106;

  private static final int LAYOUT_ITEMGUIDEPOINT = 107;

  private static final int LAYOUT_ITEMHOMEBANNER = 108;

  private static final int LAYOUT_ITEMHOMEFILTER = 109;

  private static final int LAYOUT_ITEMHOMEHEAD = 110;

  private static final int LAYOUT_ITEMHOMETAB = 111;

  private static final int LAYOUT_ITEMHOMEUSER = 112;

  private static final int LAYOUT_ITEMINPUTNUMBER = 113;

  private static final int LAYOUT_ITEMKEYBOARDDELETE = 114;

  private static final int LAYOUT_ITEMKEYBOARDNUMBER = 115;

  private static final int LAYOUT_ITEMMATCHRECORD = 116;

  /**
   * Id 117, block (117 - 1) / 50 = 2; a two-tag layout with the ldrtl tag compared first.
   */
  private static final int LAYOUT_ITEMMATCHREPORT = 117;

  private static final int LAYOUT_ITEMMESSAGEMENU = 118;

  private static final int LAYOUT_ITEMMULTIPLECHOICE = 119;

  private static final int LAYOUT_ITEMNORMALMENU = 120;

  private static final int LAYOUT_ITEMPAYMENTHISTORY = 121;

  private static final int LAYOUT_ITEMPHOTOEXAMPLE = 122;

  private static final int LAYOUT_ITEMPOINTBONUSITEM = 123;

  private static final int LAYOUT_ITEMPOINTBONUSTOP = 124;

  private static final int LAYOUT_ITEMPOINTRECORD = 125;

  private static final int LAYOUT_ITEMPROFILEALBUM = 126;

  private static final int LAYOUT_ITEMPROFILEDETAIL = 127;

  private static final int LAYOUT_ITEMPROFILEGIFT = 128;

  private static final int LAYOUT_ITEMPROFILETAB = 129;

  private static final int LAYOUT_ITEMPROFILEVIDEOEMPTY = 130;

  private static final int LAYOUT_ITEMPROFILEVIDEOEXIST = 131;

  private static final int LAYOUT_ITEMRECORDDATE = 132;

  private static final int LAYOUT_ITEMREMOTECLOSETRANSLATION = 133;

  private static final int LAYOUT_ITEMREMOTECLOSETRANSLATIONWEB = 134;

  private static final int LAYOUT_ITEMREMOTEOPENTRANSLATION = 135;

  private static final int LAYOUT_ITEMREMOTEOPENTRANSLATIONWEB = 136;

  private static final int LAYOUT_ITEMREPLYTEMPLATE = 137;

  private static final int LAYOUT_ITEMREPORT = 138;

  private static final int LAYOUT_ITEMSEARCHRECORD = 139;

  private static final int LAYOUT_ITEMSEARCHUSER = 140;

  private static final int LAYOUT_ITEMSELFIEVIDEOEMPTY = 141;

  private static final int LAYOUT_ITEMSELFIEVIDEOUPLOADED = 142;

  private static final int LAYOUT_ITEMSELFIEVIDEOUPLOADING = 143;

  /**
   * Id 144, block (144 - 1) / 50 = 2; a two-tag layout with the plain tag compared first.
   */
  private static final int LAYOUT_ITEMSENDGIFTUSER = 144;

  private static final int LAYOUT_ITEMSITUATIONITEM = 145;

  private static final int LAYOUT_ITEMSITUATIONTOP = 146;

  private static final int LAYOUT_ITEMTAB = 147;

  private static final int LAYOUT_ITEMTEXTCHATAIEMPTY = 148;

  private static final int LAYOUT_ITEMTEXTCHATMENU = 149;

  /**
   * Id 150 ends block 2: (150 - 1) / 50 = 149 / 50 = 2.
   */
  private static final int LAYOUT_ITEMTEXTCHATRECALL = 150;

  /**
   * Id 151 opens block 3: (151 - 1) / 50 = 3, handled by internalGetViewDataBinding3.
   */
  private static final int LAYOUT_ITEMTEXTCHATRECEIVEAUDIO = 151;

  private static final int LAYOUT_ITEMTEXTCHATRECEIVECHATSTATUS = 152;

  private static final int LAYOUT_ITEMTEXTCHATRECEIVECUSTOMERSERVICEPICTURE = 153;

  private static final int LAYOUT_ITEMTEXTCHATRECEIVECUSTOMERSERVICETEXT = 154;

  private static final int LAYOUT_ITEMTEXTCHATRECEIVEGIFTACCEPTED = 155;

  private static final int LAYOUT_ITEMTEXTCHATRECEIVEGIFTEXPIRED = 156;

  private static final int LAYOUT_ITEMTEXTCHATRECEIVEGIFTNORMAL = 157;

  private static final int LAYOUT_ITEMTEXTCHATRECEIVENORMALPICTURE = 158;

  private static final int LAYOUT_ITEMTEXTCHATRECEIVENORMALVIDEO = 159;

  private static final int LAYOUT_ITEMTEXTCHATRECEIVENOTIFICATIONTEXT = 160;

  private static final int LAYOUT_ITEMTEXTCHATRECEIVETEXT = 161;

  private static final int LAYOUT_ITEMTEXTCHATSENDAUDIO = 162;

  private static final int LAYOUT_ITEMTEXTCHATSENDCHATSTATUS = 163;

  private static final int LAYOUT_ITEMTEXTCHATSENDCUSTOMERSERVICEPICTURE = 164;

  private static final int LAYOUT_ITEMTEXTCHATSENDCUSTOMERSERVICETEXT = 165;

  private static final int LAYOUT_ITEMTEXTCHATSENDCUSTOMERSERVICEVIDEO = 166;

  private static final int LAYOUT_ITEMTEXTCHATSENDINSTANTPICTURE = 167;

  private static final int LAYOUT_ITEMTEXTCHATSENDINSTANTVIDEO = 168;

  private static final int LAYOUT_ITEMTEXTCHATSENDTEXT = 169;

  private static final int LAYOUT_ITEMTEXTCHATTEXTGUARDIAN = 170;

  private static final int LAYOUT_ITEMTEXTCHATTEXTNOTIFICATION = 171;

  private static final int LAYOUT_ITEMTEXTCHATUNSUPPORTMESSAGE = 172;

  private static final int LAYOUT_ITEMTOTALREPORTHASMATCH = 173;

  private static final int LAYOUT_ITEMTOTALREPORTHEADERHASMATCH = 174;

  private static final int LAYOUT_ITEMTOTALREPORTHEADERNOMATCH = 175;

  private static final int LAYOUT_ITEMTOTALREPORTNOMATCH = 176;

  private static final int LAYOUT_ITEMUPLOADALBUM = 177;

  private static final int LAYOUT_ITEMVISITOR = 178;

  private static final int LAYOUT_ITEMVISITORDATE = 179;

  private static final int LAYOUT_ITEMVOICETRANSLATERESULT = 180;

  private static final int LAYOUT_ITEMVOICETRANSLATERESULTWEB = 181;

  private static final int LAYOUT_ITEMVOICETRANSLATING = 182;

  /**
   * Id 183 is the highest value: (183 - 1) / 50 = 182 / 50 = 3, so block 3 is the last block and
   * getDataBinder needs no fifth switch method.
   */
  private static final int LAYOUT_ITEMVOICETRANSLATINGWEB = 183;

  /**
   * Initial capacity 183 equals the number of put calls below, one per layout, so filling the
   * table needs no growth. SparseIntArray keeps its keys sorted and finds them by binary search,
   * which makes each getDataBinder lookup logarithmic in the 183 entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(183);

  static {
    // Each put maps an R.layout resource id (key) to its dense internal id (value). A layout left
    // out here makes getDataBinder return null for it even if a switch case exists, and a put with
    // the wrong constant routes the view to a case that rejects its tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.activity_apply_anchor, LAYOUT_ACTIVITYAPPLYANCHOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.activity_customer_service, LAYOUT_ACTIVITYCUSTOMERSERVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.activity_fragment_container, LAYOUT_ACTIVITYFRAGMENTCONTAINER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.activity_incoming_call, LAYOUT_ACTIVITYINCOMINGCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.activity_instant_picture, LAYOUT_ACTIVITYINSTANTPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.activity_instant_video, LAYOUT_ACTIVITYINSTANTVIDEO);
    // Resource ids come from R.layout and are only known at build time, so the table has to be
    // filled at runtime rather than written as a constant array.
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.activity_match_recruiting, LAYOUT_ACTIVITYMATCHRECRUITING);
    // activity_matching gets one entry even though two tag variants exist: both variants share
    // this R.layout id, so the choice between the plain and ldrtl binding class is made later from
    // the view's tag, not here.
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.activity_matching, LAYOUT_ACTIVITYMATCHING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.activity_normal_picture, LAYOUT_ACTIVITYNORMALPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.activity_normal_video, LAYOUT_ACTIVITYNORMALVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.activity_notification, LAYOUT_ACTIVITYNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.activity_outgoing_call, LAYOUT_ACTIVITYOUTGOINGCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.activity_private_chat_result, LAYOUT_ACTIVITYPRIVATECHATRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.activity_record_video, LAYOUT_ACTIVITYRECORDVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.activity_star_take_photo, LAYOUT_ACTIVITYSTARTAKEPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.activity_text_chat, LAYOUT_ACTIVITYTEXTCHAT);
    // Entry 18, the last activity layout; ids 1 to 18 are activity layouts in the order their
    // names sort.
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.activity_user_detail, LAYOUT_ACTIVITYUSERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.dialog_add_reply_template, LAYOUT_DIALOGADDREPLYTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.dialog_chat_price, LAYOUT_DIALOGCHATPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.dialog_chat_text, LAYOUT_DIALOGCHATTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.dialog_list, LAYOUT_DIALOGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.dialog_loading, LAYOUT_DIALOGLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.dialog_local_prohibit_porn_tip, LAYOUT_DIALOGLOCALPROHIBITPORNTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.dialog_logout, LAYOUT_DIALOGLOGOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.dialog_match_rule, LAYOUT_DIALOGMATCHRULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.dialog_multiple_choice, LAYOUT_DIALOGMULTIPLECHOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.dialog_record_audio, LAYOUT_DIALOGRECORDAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.dialog_remote_prohibit_porn_tip, LAYOUT_DIALOGREMOTEPROHIBITPORNTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.dialog_single_choice, LAYOUT_DIALOGSINGLECHOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.dialog_tip, LAYOUT_DIALOGTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.dialog_update, LAYOUT_DIALOGUPDATE);
    // Entry 33 closes the dialog group; a new dialog layout added in the middle of this sorted run
    // would shift every following constant if the contiguous numbering is kept.
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.dialog_work_mode, LAYOUT_DIALOGWORKMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.fragment_anchor_settings, LAYOUT_FRAGMENTANCHORSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.fragment_apply_anchor_under_review, LAYOUT_FRAGMENTAPPLYANCHORUNDERREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.fragment_area_code, LAYOUT_FRAGMENTAREACODE);
    // One key for fragment_authentication serves both of its tags; the two binding classes are
    // distinguished in internalGetViewDataBinding0 by string comparison.
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.fragment_authentication, LAYOUT_FRAGMENTAUTHENTICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.fragment_authentication_agreement, LAYOUT_FRAGMENTAUTHENTICATIONAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.fragment_call_statistics, LAYOUT_FRAGMENTCALLSTATISTICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.fragment_chat_report, LAYOUT_FRAGMENTCHATREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.fragment_connect_account, LAYOUT_FRAGMENTCONNECTACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.fragment_edit_album, LAYOUT_FRAGMENTEDITALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.fragment_edit_profile, LAYOUT_FRAGMENTEDITPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.fragment_edit_reply_template, LAYOUT_FRAGMENTEDITREPLYTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.fragment_face_matching, LAYOUT_FRAGMENTFACEMATCHING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.fragment_feedback, LAYOUT_FRAGMENTFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.fragment_friends, LAYOUT_FRAGMENTFRIENDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.fragment_general, LAYOUT_FRAGMENTGENERAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    // Last put whose value falls in block 0; the next line's value, 51, is the first handled by
    // internalGetViewDataBinding1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.fragment_home_task, LAYOUT_FRAGMENTHOMETASK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.fragment_home_user, LAYOUT_FRAGMENTHOMEUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.fragment_list, LAYOUT_FRAGMENTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.fragment_match_report, LAYOUT_FRAGMENTMATCHREPORT);
    // fragment_me maps to 55 here once, although its switch case accepts two tag strings.
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.fragment_me, LAYOUT_FRAGMENTME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.fragment_message, LAYOUT_FRAGMENTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.fragment_notification, LAYOUT_FRAGMENTNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.fragment_payment_history, LAYOUT_FRAGMENTPAYMENTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.fragment_policy, LAYOUT_FRAGMENTPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.fragment_privacy, LAYOUT_FRAGMENTPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.fragment_profile_album, LAYOUT_FRAGMENTPROFILEALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.fragment_profile_anchor_header, LAYOUT_FRAGMENTPROFILEANCHORHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.fragment_profile_anchor_info, LAYOUT_FRAGMENTPROFILEANCHORINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.fragment_profile_detail, LAYOUT_FRAGMENTPROFILEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.fragment_profile_gift, LAYOUT_FRAGMENTPROFILEGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.fragment_profile_user_header, LAYOUT_FRAGMENTPROFILEUSERHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.fragment_profile_user_info, LAYOUT_FRAGMENTPROFILEUSERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.fragment_record_detail, LAYOUT_FRAGMENTRECORDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.fragment_refresh, LAYOUT_FRAGMENTREFRESH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.fragment_selfie_videos, LAYOUT_FRAGMENTSELFIEVIDEOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.fragment_text_chat_settings, LAYOUT_FRAGMENTTEXTCHATSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.fragment_upload_avatar_tip, LAYOUT_FRAGMENTUPLOADAVATARTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.fragment_verify_otp, LAYOUT_FRAGMENTVERIFYOTP);
    // Entry 76 ends the fragment group; the item group follows from 77 within the same block 1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.fragment_web_view, LAYOUT_FRAGMENTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_ai_message_receive_text, LAYOUT_ITEMAIMESSAGERECEIVETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_ai_message_send_text, LAYOUT_ITEMAIMESSAGESENDTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_album_empty, LAYOUT_ITEMALBUMEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_album_exist, LAYOUT_ITEMALBUMEXIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_area_code_content, LAYOUT_ITEMAREACODECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_area_code_title, LAYOUT_ITEMAREACODETITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_banner, LAYOUT_ITEMBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_block_list, LAYOUT_ITEMBLOCKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_call_history, LAYOUT_ITEMCALLHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_call_history_date, LAYOUT_ITEMCALLHISTORYDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_call_statistics_tab, LAYOUT_ITEMCALLSTATISTICSTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_chat_friend_request, LAYOUT_ITEMCHATFRIENDREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_chat_friend_request_web, LAYOUT_ITEMCHATFRIENDREQUESTWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_chat_price, LAYOUT_ITEMCHATPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_chat_private_mode_invation, LAYOUT_ITEMCHATPRIVATEMODEINVATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_chat_report, LAYOUT_ITEMCHATREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_chat_speech, LAYOUT_ITEMCHATSPEECH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_chat_text, LAYOUT_ITEMCHATTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_chat_text_receive_web, LAYOUT_ITEMCHATTEXTRECEIVEWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_chat_text_send_web, LAYOUT_ITEMCHATTEXTSENDWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_chat_user, LAYOUT_ITEMCHATUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_coin_record, LAYOUT_ITEMCOINRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_connect_account, LAYOUT_ITEMCONNECTACCOUNT);
    // Value 100, the last one routed to internalGetViewDataBinding1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_edit_reply_template, LAYOUT_ITEMEDITREPLYTEMPLATE);
    // Value 101, the first routed to internalGetViewDataBinding2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_fans, LAYOUT_ITEMFANS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_follows, LAYOUT_ITEMFOLLOWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_friend, LAYOUT_ITEMFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_friend_request, LAYOUT_ITEMFRIENDREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_friend_title, LAYOUT_ITEMFRIENDTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_gift_record, LAYOUT_ITEMGIFTRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_guide_point, LAYOUT_ITEMGUIDEPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_home_banner, LAYOUT_ITEMHOMEBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_home_filter, LAYOUT_ITEMHOMEFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_home_head, LAYOUT_ITEMHOMEHEAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_home_tab, LAYOUT_ITEMHOMETAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_home_user, LAYOUT_ITEMHOMEUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_input_number, LAYOUT_ITEMINPUTNUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_keyboard_delete, LAYOUT_ITEMKEYBOARDDELETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_keyboard_number, LAYOUT_ITEMKEYBOARDNUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_match_record, LAYOUT_ITEMMATCHRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_match_report, LAYOUT_ITEMMATCHREPORT);
    // Keys here are resource ids, not the dense ids; duplicate resource keys would overwrite an
    // earlier put silently, since SparseIntArray.put replaces an existing value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_message_menu, LAYOUT_ITEMMESSAGEMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_multiple_choice, LAYOUT_ITEMMULTIPLECHOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_normal_menu, LAYOUT_ITEMNORMALMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_payment_history, LAYOUT_ITEMPAYMENTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_photo_example, LAYOUT_ITEMPHOTOEXAMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_point_bonus_item, LAYOUT_ITEMPOINTBONUSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_point_bonus_top, LAYOUT_ITEMPOINTBONUSTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_point_record, LAYOUT_ITEMPOINTRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_profile_album, LAYOUT_ITEMPROFILEALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_profile_detail, LAYOUT_ITEMPROFILEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_profile_gift, LAYOUT_ITEMPROFILEGIFT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_profile_tab, LAYOUT_ITEMPROFILETAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_profile_video_empty, LAYOUT_ITEMPROFILEVIDEOEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_profile_video_exist, LAYOUT_ITEMPROFILEVIDEOEXIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_record_date, LAYOUT_ITEMRECORDDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_remote_close_translation, LAYOUT_ITEMREMOTECLOSETRANSLATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_remote_close_translation_web, LAYOUT_ITEMREMOTECLOSETRANSLATIONWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_remote_open_translation, LAYOUT_ITEMREMOTEOPENTRANSLATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_remote_open_translation_web, LAYOUT_ITEMREMOTEOPENTRANSLATIONWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_reply_template, LAYOUT_ITEMREPLYTEMPLATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_report, LAYOUT_ITEMREPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_search_record, LAYOUT_ITEMSEARCHRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_search_user, LAYOUT_ITEMSEARCHUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_selfie_video_empty, LAYOUT_ITEMSELFIEVIDEOEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_selfie_video_uploaded, LAYOUT_ITEMSELFIEVIDEOUPLOADED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_selfie_video_uploading, LAYOUT_ITEMSELFIEVIDEOUPLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_send_gift_user, LAYOUT_ITEMSENDGIFTUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_situation_item, LAYOUT_ITEMSITUATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_situation_top, LAYOUT_ITEMSITUATIONTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_tab, LAYOUT_ITEMTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_text_chat_ai_empty, LAYOUT_ITEMTEXTCHATAIEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_text_chat_menu, LAYOUT_ITEMTEXTCHATMENU);
    // Value 150 closes block 2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_text_chat_recall, LAYOUT_ITEMTEXTCHATRECALL);
    // Value 151 is the first routed to internalGetViewDataBinding3.
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_text_chat_receive_audio, LAYOUT_ITEMTEXTCHATRECEIVEAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_text_chat_receive_chat_status, LAYOUT_ITEMTEXTCHATRECEIVECHATSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_text_chat_receive_customer_service_picture, LAYOUT_ITEMTEXTCHATRECEIVECUSTOMERSERVICEPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_text_chat_receive_customer_service_text, LAYOUT_ITEMTEXTCHATRECEIVECUSTOMERSERVICETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_text_chat_receive_gift_accepted, LAYOUT_ITEMTEXTCHATRECEIVEGIFTACCEPTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_text_chat_receive_gift_expired, LAYOUT_ITEMTEXTCHATRECEIVEGIFTEXPIRED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_text_chat_receive_gift_normal, LAYOUT_ITEMTEXTCHATRECEIVEGIFTNORMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_text_chat_receive_normal_picture, LAYOUT_ITEMTEXTCHATRECEIVENORMALPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_text_chat_receive_normal_video, LAYOUT_ITEMTEXTCHATRECEIVENORMALVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_text_chat_receive_notification_text, LAYOUT_ITEMTEXTCHATRECEIVENOTIFICATIONTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_text_chat_receive_text, LAYOUT_ITEMTEXTCHATRECEIVETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_text_chat_send_audio, LAYOUT_ITEMTEXTCHATSENDAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_text_chat_send_chat_status, LAYOUT_ITEMTEXTCHATSENDCHATSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_text_chat_send_customer_service_picture, LAYOUT_ITEMTEXTCHATSENDCUSTOMERSERVICEPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_text_chat_send_customer_service_text, LAYOUT_ITEMTEXTCHATSENDCUSTOMERSERVICETEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_text_chat_send_customer_service_video, LAYOUT_ITEMTEXTCHATSENDCUSTOMERSERVICEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_text_chat_send_instant_picture, LAYOUT_ITEMTEXTCHATSENDINSTANTPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_text_chat_send_instant_video, LAYOUT_ITEMTEXTCHATSENDINSTANTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_text_chat_send_text, LAYOUT_ITEMTEXTCHATSENDTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_text_chat_text_guardian, LAYOUT_ITEMTEXTCHATTEXTGUARDIAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_text_chat_text_notification, LAYOUT_ITEMTEXTCHATTEXTNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_text_chat_unsupport_message, LAYOUT_ITEMTEXTCHATUNSUPPORTMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_total_report_has_match, LAYOUT_ITEMTOTALREPORTHASMATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_total_report_header_has_match, LAYOUT_ITEMTOTALREPORTHEADERHASMATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_total_report_header_no_match, LAYOUT_ITEMTOTALREPORTHEADERNOMATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_total_report_no_match, LAYOUT_ITEMTOTALREPORTNOMATCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_upload_album, LAYOUT_ITEMUPLOADALBUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_visitor, LAYOUT_ITEMVISITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_visitor_date, LAYOUT_ITEMVISITORDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_voice_translate_result, LAYOUT_ITEMVOICETRANSLATERESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_voice_translate_result_web, LAYOUT_ITEMVOICETRANSLATERESULTWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_voice_translating, LAYOUT_ITEMVOICETRANSLATING);
    // The 183rd and final put, matching the capacity given when the array was created.
    INTERNAL_LAYOUT_ID_LOOKUP.put(me.vidu.mobile.R.layout.item_voice_translating_web, LAYOUT_ITEMVOICETRANSLATINGWEB);
  }

  /**
   * Builds the binding for internal ids 1 to 50, from LAYOUT_ACTIVITYAPPLYANCHOR to
   * LAYOUT_FRAGMENTHOMETASK. Each case accepts only the exact tag strings listed for its layout
   * and constructs the matching binding class from the component and root view; any other tag,
   * including a tag belonging to a different layout, throws IllegalArgumentException naming the
   * layout and the tag received.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // The switch is on the dense internal id, not the R.layout id; getDataBinder has already
    // translated the resource id and rejected a null tag before calling this.
    switch(internalId) {
      // Id 1, block (1 - 1) / 50 = 0. Two tags are valid: the plain layout tag and the layout-es
      // tag each pick their own binding class, while both share the same R.layout id, so only the
      // tag string tells them apart.
      case  LAYOUT_ACTIVITYAPPLYANCHOR: {
        // The string literal is the receiver of equals, so a tag that is not a String just fails
        // the comparison and reaches the throw instead of raising ClassCastException.
        if ("layout/activity_apply_anchor_0".equals(tag)) {
          return new ActivityApplyAnchorBindingImpl(component, view);
        }
        // Checked only after the plain tag failed; since the two strings differ, reversing these
        // two tests would give the same result for every tag.
        if ("layout-es/activity_apply_anchor_0".equals(tag)) {
          return new ActivityApplyAnchorBindingEsImpl(component, view);
        }
        // Reached when the view carries a tag this layout does not list; the message concatenates
        // the tag's toString, which shows which tag the view actually had.
        throw new IllegalArgumentException("The tag for activity_apply_anchor is invalid. Received: " + tag);
      }
      // Id 2, block 0; a single accepted tag, so every other string throws.
      case  LAYOUT_ACTIVITYCUSTOMERSERVICE: {
        if ("layout/activity_customer_service_0".equals(tag)) {
          return new ActivityCustomerServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_customer_service is invalid. Received: " + tag);
      }
      // Id 3, block (3 - 1) / 50 = 0; single tag.
      case  LAYOUT_ACTIVITYFRAGMENTCONTAINER: {
        if ("layout/activity_fragment_container_0".equals(tag)) {
          return new ActivityFragmentContainerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_fragment_container is invalid. Received: " + tag);
      }
      // Id 4, block 0; the tag must match the layout folder and the _0 suffix exactly, as equals
      // is case-sensitive and whole-string.
      case  LAYOUT_ACTIVITYINCOMINGCALL: {
        if ("layout/activity_incoming_call_0".equals(tag)) {
          return new ActivityIncomingCallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_incoming_call is invalid. Received: " + tag);
      }
      // Id 5, block 0; single tag, no variant folders.
      case  LAYOUT_ACTIVITYINSTANTPICTURE: {
        if ("layout/activity_instant_picture_0".equals(tag)) {
          return new ActivityInstantPictureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_instant_picture is invalid. Received: " + tag);
      }
      // Id 6, block 0; single tag.
      case  LAYOUT_ACTIVITYINSTANTVIDEO: {
        if ("layout/activity_instant_video_0".equals(tag)) {
          return new ActivityInstantVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_instant_video is invalid. Received: " + tag);
      }
      // Id 7, block (7 - 1) / 50 = 0; single tag.
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new ActivityMainBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      // Id 8, block 0; single tag.
      case  LAYOUT_ACTIVITYMATCHRECRUITING: {
        if ("layout/activity_match_recruiting_0".equals(tag)) {
          return new ActivityMatchRecruitingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_match_recruiting is invalid. Received: " + tag);
      }
      // Id 9, block 0. Either the plain or the layout-ldrtl tag builds a binding; the plain string
      // is tried first, and as the two strings are distinct the order does not change the outcome.
      case  LAYOUT_ACTIVITYMATCHING: {
        if ("layout/activity_matching_0".equals(tag)) {
          return new ActivityMatchingBindingImpl(component, view);
        }
        if ("layout-ldrtl/activity_matching_0".equals(tag)) {
          return new ActivityMatchingBindingLdrtlImpl(component, view);
        }
        // Thrown only after both accepted tags have failed, so the message covers a tag that
        // matches neither variant.
        throw new IllegalArgumentException("The tag for activity_matching is invalid. Received: " + tag);
      }
      // Id 10, block 0; single tag.
      case  LAYOUT_ACTIVITYNORMALPICTURE: {
        if ("layout/activity_normal_picture_0".equals(tag)) {
          return new ActivityNormalPictureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_normal_picture is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNORMALVIDEO: {
        if ("layout/activity_normal_video_0".equals(tag)) {
          return new ActivityNormalVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_normal_video is invalid. Received: " + tag);
      }
      // Id 12, block 0; single tag.
      case  LAYOUT_ACTIVITYNOTIFICATION: {
        if ("layout/activity_notification_0".equals(tag)) {
          return new ActivityNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYOUTGOINGCALL: {
        if ("layout/activity_outgoing_call_0".equals(tag)) {
          return new ActivityOutgoingCallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_outgoing_call is invalid. Received: " + tag);
      }
      // Id 14, block 0; two accepted tags, plain then layout-ldrtl, each building its own binding
      // class.
      case  LAYOUT_ACTIVITYPRIVATECHATRESULT: {
        if ("layout/activity_private_chat_result_0".equals(tag)) {
          return new ActivityPrivateChatResultBindingImpl(component, view);
        }
        if ("layout-ldrtl/activity_private_chat_result_0".equals(tag)) {
          return new ActivityPrivateChatResultBindingLdrtlImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_private_chat_result is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRECORDVIDEO: {
        if ("layout/activity_record_video_0".equals(tag)) {
          return new ActivityRecordVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_record_video is invalid. Received: " + tag);
      }
      // Id 16, block 0; single tag.
      case  LAYOUT_ACTIVITYSTARTAKEPHOTO: {
        if ("layout/activity_star_take_photo_0".equals(tag)) {
          return new ActivityStarTakePhotoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_star_take_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTEXTCHAT: {
        if ("layout/activity_text_chat_0".equals(tag)) {
          return new ActivityTextChatBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_text_chat is invalid. Received: " + tag);
      }
      // Id 18, block 0; the last activity case before the dialog cases begin at id 19.
      case  LAYOUT_ACTIVITYUSERDETAIL: {
        if ("layout/activity_user_detail_0".equals(tag)) {
          return new ActivityUserDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_detail is invalid. Received: " + tag);
      }
      // Id 19, block (19 - 1) / 50 = 0; dialog layouts also use the layout folder tag with the _0
      // suffix.
      case  LAYOUT_DIALOGADDREPLYTEMPLATE: {
        if ("layout/dialog_add_reply_template_0".equals(tag)) {
          return new DialogAddReplyTemplateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_add_reply_template is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCHATPRICE: {
        if ("layout/dialog_chat_price_0".equals(tag)) {
          return new DialogChatPriceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_chat_price is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCHATTEXT: {
        if ("layout/dialog_chat_text_0".equals(tag)) {
          return new DialogChatTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_chat_text is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLIST: {
        if ("layout/dialog_list_0".equals(tag)) {
          return new DialogListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_list is invalid. Received: " + tag);
      }
      // Id 23, block 0; single tag.
      case  LAYOUT_DIALOGLOADING: {
        if ("layout/dialog_loading_0".equals(tag)) {
          return new DialogLoadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_loading is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLOCALPROHIBITPORNTIP: {
        if ("layout/dialog_local_prohibit_porn_tip_0".equals(tag)) {
          return new DialogLocalProhibitPornTipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_local_prohibit_porn_tip is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLOGOUT: {
        if ("layout/dialog_logout_0".equals(tag)) {
          return new DialogLogoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_logout is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGMATCHRULE: {
        if ("layout/dialog_match_rule_0".equals(tag)) {
          return new DialogMatchRuleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_match_rule is invalid. Received: " + tag);
      }
      // Id 27, block 0; single tag.
      case  LAYOUT_DIALOGMULTIPLECHOICE: {
        if ("layout/dialog_multiple_choice_0".equals(tag)) {
          return new DialogMultipleChoiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_multiple_choice is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGRECORDAUDIO: {
        if ("layout/dialog_record_audio_0".equals(tag)) {
          return new DialogRecordAudioBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_record_audio is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGREMOTEPROHIBITPORNTIP: {
        if ("layout/dialog_remote_prohibit_porn_tip_0".equals(tag)) {
          return new DialogRemoteProhibitPornTipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_remote_prohibit_porn_tip is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSINGLECHOICE: {
        if ("layout/dialog_single_choice_0".equals(tag)) {
          return new DialogSingleChoiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_single_choice is invalid. Received: " + tag);
      }
      // Id 31, block 0; single tag.
      case  LAYOUT_DIALOGTIP: {
        if ("layout/dialog_tip_0".equals(tag)) {
          return new DialogTipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_tip is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGUPDATE: {
        if ("layout/dialog_update_0".equals(tag)) {
          return new DialogUpdateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_update is invalid. Received: " + tag);
      }
      // Id 33, block 0; the last dialog case.
      case  LAYOUT_DIALOGWORKMODE: {
        if ("layout/dialog_work_mode_0".equals(tag)) {
          return new DialogWorkModeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_work_mode is invalid. Received: " + tag);
      }
      // Id 34, block (34 - 1) / 50 = 0; first fragment case.
      case  LAYOUT_FRAGMENTANCHORSETTINGS: {
        if ("layout/fragment_anchor_settings_0".equals(tag)) {
          return new FragmentAnchorSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_anchor_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAPPLYANCHORUNDERREVIEW: {
        if ("layout/fragment_apply_anchor_under_review_0".equals(tag)) {
          return new FragmentApplyAnchorUnderReviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_apply_anchor_under_review is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAREACODE: {
        if ("layout/fragment_area_code_0".equals(tag)) {
          return new FragmentAreaCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_area_code is invalid. Received: " + tag);
      }
      // Id 37, block 0. The layout-ldrtl tag is tested before the plain tag, the reverse of the
      // order used for id 9; because the strings cannot both match, the order has no effect on
      // which class is built.
      case  LAYOUT_FRAGMENTAUTHENTICATION: {
        if ("layout-ldrtl/fragment_authentication_0".equals(tag)) {
          return new FragmentAuthenticationBindingLdrtlImpl(component, view);
        }
        if ("layout/fragment_authentication_0".equals(tag)) {
          return new FragmentAuthenticationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_authentication is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTAUTHENTICATIONAGREEMENT: {
        if ("layout/fragment_authentication_agreement_0".equals(tag)) {
          return new FragmentAuthenticationAgreementBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_authentication_agreement is invalid. Received: " + tag);
      }
      // Id 39, block 0; two tags, plain tested first, then layout-ldrtl.
      case  LAYOUT_FRAGMENTCALLSTATISTICS: {
        if ("layout/fragment_call_statistics_0".equals(tag)) {
          return new FragmentCallStatisticsBindingImpl(component, view);
        }
        if ("layout-ldrtl/fragment_call_statistics_0".equals(tag)) {
          return new FragmentCallStatisticsBindingLdrtlImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_call_statistics is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHATREPORT: {
        if ("layout/fragment_chat_report_0".equals(tag)) {
          return new FragmentChatReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_chat_report is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONNECTACCOUNT: {
        if ("layout/fragment_connect_account_0".equals(tag)) {
          return new FragmentConnectAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_connect_account is invalid. Received: " + tag);
      }
      // Id 42, block 0; single tag.
      case  LAYOUT_FRAGMENTEDITALBUM: {
        if ("layout/fragment_edit_album_0".equals(tag)) {
          return new FragmentEditAlbumBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_album is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEDITPROFILE: {
        if ("layout/fragment_edit_profile_0".equals(tag)) {
          return new FragmentEditProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEDITREPLYTEMPLATE: {
        if ("layout/fragment_edit_reply_template_0".equals(tag)) {
          return new FragmentEditReplyTemplateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_reply_template is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFACEMATCHING: {
        if ("layout/fragment_face_matching_0".equals(tag)) {
          return new FragmentFaceMatchingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_face_matching is invalid. Received: " + tag);
      }
      // Id 46, block 0; two tags, layout-ldrtl tested first.
      case  LAYOUT_FRAGMENTFEEDBACK: {
        if ("layout-ldrtl/fragment_feedback_0".equals(tag)) {
          return new FragmentFeedbackBindingLdrtlImpl(component, view);
        }
        if ("layout/fragment_feedback_0".equals(tag)) {
          return new FragmentFeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFRIENDS: {
        if ("layout/fragment_friends_0".equals(tag)) {
          return new FragmentFriendsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_friends is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTGENERAL: {
        if ("layout/fragment_general_0".equals(tag)) {
          return new FragmentGeneralBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_general is invalid. Received: " + tag);
      }
      // Id 49, block 0; single tag.
      case  LAYOUT_FRAGMENTHOME: {
        if ("layout/fragment_home_0".equals(tag)) {
          return new FragmentHomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      // Id 50, the last id of this block: (50 - 1) / 50 = 0 keeps it here, while id 51 gives 50 /
      // 50 = 1 and moves to the next method.
      case  LAYOUT_FRAGMENTHOMETASK: {
        if ("layout/fragment_home_task_0".equals(tag)) {
          return new FragmentHomeTaskBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_task is invalid. Received: " + tag);
      }
    }
    // Reached only for an internal id with no case in this switch; getDataBinder sends only ids 1
    // to 50 here and each of them has a case above, so through that path this null is not
    // returned.
    return null;
  }

  /**
   * Builds the binding for internal ids 51 to 100, from LAYOUT_FRAGMENTHOMEUSER to
   * LAYOUT_ITEMEDITREPLYTEMPLATE, under the same rules as the first method: exact tag match or
   * IllegalArgumentException.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    // The same internalId that was used to pick this method is switched on again here; the two
    // steps must agree on which ids belong to block 1.
    switch(internalId) {
      // Id 51: (51 - 1) / 50 = 1, the first id routed here.
      case  LAYOUT_FRAGMENTHOMEUSER: {
        if ("layout/fragment_home_user_0".equals(tag)) {
          return new FragmentHomeUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home_user is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLIST: {
        if ("layout/fragment_list_0".equals(tag)) {
          return new FragmentListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_list is invalid. Received: " + tag);
      }
      // Id 53, block 1; single tag.
      case  LAYOUT_FRAGMENTLOGIN: {
        if ("layout/fragment_login_0".equals(tag)) {
          return new FragmentLoginBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMATCHREPORT: {
        if ("layout/fragment_match_report_0".equals(tag)) {
          return new FragmentMatchReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_match_report is invalid. Received: " + tag);
      }
      // Id 55, block (55 - 1) / 50 = 1; the plain tag is tried first, then the layout-ldrtl tag,
      // each with its own binding class.
      case  LAYOUT_FRAGMENTME: {
        if ("layout/fragment_me_0".equals(tag)) {
          return new FragmentMeBindingImpl(component, view);
        }
        if ("layout-ldrtl/fragment_me_0".equals(tag)) {
          return new FragmentMeBindingLdrtlImpl(component, view);
        }
        // Reached only after both variant tags have failed to match.
        throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMESSAGE: {
        if ("layout/fragment_message_0".equals(tag)) {
          return new FragmentMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_message is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNOTIFICATION: {
        if ("layout/fragment_notification_0".equals(tag)) {
          return new FragmentNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notification is invalid. Received: " + tag);
      }
      // Id 58, block 1; single tag.
      case  LAYOUT_FRAGMENTPAYMENTHISTORY: {
        if ("layout/fragment_payment_history_0".equals(tag)) {
          return new FragmentPaymentHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_payment_history is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPOLICY: {
        if ("layout/fragment_policy_0".equals(tag)) {
          return new FragmentPolicyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_policy is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPRIVACY: {
        if ("layout/fragment_privacy_0".equals(tag)) {
          return new FragmentPrivacyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_privacy is invalid. Received: " + tag);
      }
      // Id 61, block (61 - 1) / 50 = 1; single tag.
      case  LAYOUT_FRAGMENTPROFILEALBUM: {
        if ("layout/fragment_profile_album_0".equals(tag)) {
          return new FragmentProfileAlbumBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_album is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILEANCHORHEADER: {
        if ("layout/fragment_profile_anchor_header_0".equals(tag)) {
          return new FragmentProfileAnchorHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_anchor_header is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILEANCHORINFO: {
        if ("layout/fragment_profile_anchor_info_0".equals(tag)) {
          return new FragmentProfileAnchorInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_anchor_info is invalid. Received: " + tag);
      }
      // Id 64, block 1; single tag.
      case  LAYOUT_FRAGMENTPROFILEDETAIL: {
        if ("layout/fragment_profile_detail_0".equals(tag)) {
          return new FragmentProfileDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILEGIFT: {
        if ("layout/fragment_profile_gift_0".equals(tag)) {
          return new FragmentProfileGiftBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_gift is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILEUSERHEADER: {
        if ("layout/fragment_profile_user_header_0".equals(tag)) {
          return new FragmentProfileUserHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_user_header is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILEUSERINFO: {
        if ("layout/fragment_profile_user_info_0".equals(tag)) {
          return new FragmentProfileUserInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_user_info is invalid. Received: " + tag);
      }
      // Id 68, block 1; single tag.
      case  LAYOUT_FRAGMENTRECORDDETAIL: {
        if ("layout/fragment_record_detail_0".equals(tag)) {
          return new FragmentRecordDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_record_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREFRESH: {
        if ("layout/fragment_refresh_0".equals(tag)) {
          return new FragmentRefreshBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_refresh is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSEARCH: {
        if ("layout/fragment_search_0".equals(tag)) {
          return new FragmentSearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSELFIEVIDEOS: {
        if ("layout/fragment_selfie_videos_0".equals(tag)) {
          return new FragmentSelfieVideosBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_selfie_videos is invalid. Received: " + tag);
      }
      // Id 72, block (72 - 1) / 50 = 1; single tag.
      case  LAYOUT_FRAGMENTSETTINGS: {
        if ("layout/fragment_settings_0".equals(tag)) {
          return new FragmentSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTEXTCHATSETTINGS: {
        if ("layout/fragment_text_chat_settings_0".equals(tag)) {
          return new FragmentTextChatSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_text_chat_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUPLOADAVATARTIP: {
        if ("layout/fragment_upload_avatar_tip_0".equals(tag)) {
          return new FragmentUploadAvatarTipBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_upload_avatar_tip is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVERIFYOTP: {
        if ("layout/fragment_verify_otp_0".equals(tag)) {
          return new FragmentVerifyOtpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_verify_otp is invalid. Received: " + tag);
      }
      // Id 76, block 1; the last fragment case, items start with id 77 below.
      case  LAYOUT_FRAGMENTWEBVIEW: {
        if ("layout/fragment_web_view_0".equals(tag)) {
          return new FragmentWebViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_web_view is invalid. Received: " + tag);
      }
      // Id 77, block (77 - 1) / 50 = 1; first item case, still handled in this method.
      case  LAYOUT_ITEMAIMESSAGERECEIVETEXT: {
        if ("layout/item_ai_message_receive_text_0".equals(tag)) {
          return new ItemAiMessageReceiveTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ai_message_receive_text is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMAIMESSAGESENDTEXT: {
        if ("layout/item_ai_message_send_text_0".equals(tag)) {
          return new ItemAiMessageSendTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_ai_message_send_text is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMALBUMEMPTY: {
        if ("layout/item_album_empty_0".equals(tag)) {
          return new ItemAlbumEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_album_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMALBUMEXIST: {
        if ("layout/item_album_exist_0".equals(tag)) {
          return new ItemAlbumExistBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_album_exist is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMAREACODECONTENT: {
        if ("layout/item_area_code_content_0".equals(tag)) {
          return new ItemAreaCodeContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_area_code_content is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMAREACODETITLE: {
        if ("layout/item_area_code_title_0".equals(tag)) {
          return new ItemAreaCodeTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_area_code_title is invalid. Received: " + tag);
      }
      // Id 83, block 1; single tag.
      case  LAYOUT_ITEMBANNER: {
        if ("layout/item_banner_0".equals(tag)) {
          return new ItemBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_banner is invalid. Received: " + tag);
      }
      // Id 84, block (84 - 1) / 50 = 1; two tags with layout-ldrtl compared first, then the plain
      // tag.
      case  LAYOUT_ITEMBLOCKLIST: {
        if ("layout-ldrtl/item_block_list_0".equals(tag)) {
          return new ItemBlockListBindingLdrtlImpl(component, view);
        }
        if ("layout/item_block_list_0".equals(tag)) {
          return new ItemBlockListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_block_list is invalid. Received: " + tag);
      }
      // Id 85, block 1; single tag.
      case  LAYOUT_ITEMCALLHISTORY: {
        if ("layout/item_call_history_0".equals(tag)) {
          return new ItemCallHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_call_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCALLHISTORYDATE: {
        if ("layout/item_call_history_date_0".equals(tag)) {
          return new ItemCallHistoryDateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_call_history_date is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCALLSTATISTICSTAB: {
        if ("layout/item_call_statistics_tab_0".equals(tag)) {
          return new ItemCallStatisticsTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_call_statistics_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCHATFRIENDREQUEST: {
        if ("layout/item_chat_friend_request_0".equals(tag)) {
          return new ItemChatFriendRequestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_friend_request is invalid. Received: " + tag);
      }
      // Id 89, block 1; the _web layout has its own id and tag, it is not a tag variant of id 88.
      case  LAYOUT_ITEMCHATFRIENDREQUESTWEB: {
        if ("layout/item_chat_friend_request_web_0".equals(tag)) {
          return new ItemChatFriendRequestWebBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_friend_request_web is invalid. Received: " + tag);
      }
      // Id 90, block 1; two tags, plain compared first, then layout-ldrtl.
      case  LAYOUT_ITEMCHATPRICE: {
        if ("layout/item_chat_price_0".equals(tag)) {
          return new ItemChatPriceBindingImpl(component, view);
        }
        if ("layout-ldrtl/item_chat_price_0".equals(tag)) {
          return new ItemChatPriceBindingLdrtlImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_price is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCHATPRIVATEMODEINVATION: {
        if ("layout/item_chat_private_mode_invation_0".equals(tag)) {
          return new ItemChatPrivateModeInvationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_private_mode_invation is invalid. Received: " + tag);
      }
      // Id 92, block (92 - 1) / 50 = 1; two tags, layout-ldrtl compared first.
      case  LAYOUT_ITEMCHATREPORT: {
        if ("layout-ldrtl/item_chat_report_0".equals(tag)) {
          return new ItemChatReportBindingLdrtlImpl(component, view);
        }
        if ("layout/item_chat_report_0".equals(tag)) {
          return new ItemChatReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_report is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCHATSPEECH: {
        if ("layout/item_chat_speech_0".equals(tag)) {
          return new ItemChatSpeechBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_speech is invalid. Received: " + tag);
      }
      // Id 94, block 1; single tag, distinct from the receive and send _web layouts at ids 95 and
      // 96.
      case  LAYOUT_ITEMCHATTEXT: {
        if ("layout/item_chat_text_0".equals(tag)) {
          return new ItemChatTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_text is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCHATTEXTRECEIVEWEB: {
        if ("layout/item_chat_text_receive_web_0".equals(tag)) {
          return new ItemChatTextReceiveWebBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_text_receive_web is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCHATTEXTSENDWEB: {
        if ("layout/item_chat_text_send_web_0".equals(tag)) {
          return new ItemChatTextSendWebBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_text_send_web is invalid. Received: " + tag);
      }
      // Id 97, block 1; two tags, layout-ldrtl compared first.
      case  LAYOUT_ITEMCHATUSER: {
        if ("layout-ldrtl/item_chat_user_0".equals(tag)) {
          return new ItemChatUserBindingLdrtlImpl(component, view);
        }
        if ("layout/item_chat_user_0".equals(tag)) {
          return new ItemChatUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_chat_user is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCOINRECORD: {
        if ("layout/item_coin_record_0".equals(tag)) {
          return new ItemCoinRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_coin_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMCONNECTACCOUNT: {
        if ("layout/item_connect_account_0".equals(tag)) {
          return new ItemConnectAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_connect_account is invalid. Received: " + tag);
      }
      // Id 100: (100 - 1) / 50 = 99 / 50 = 1, the last id routed to this method.
      case  LAYOUT_ITEMEDITREPLYTEMPLATE: {
        if ("layout/item_edit_reply_template_0".equals(tag)) {
          return new ItemEditReplyTemplateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_edit_reply_template is invalid. Received: " + tag);
      }
    }
    // Not returned through getDataBinder, which only passes ids 51 to 100 here, each of which has
    // a case above.
    return null;
  }

  /**
   * Builds the binding for internal ids 101 to 150, from LAYOUT_ITEMFANS to
   * LAYOUT_ITEMTEXTCHATRECALL; an unmatched tag throws IllegalArgumentException naming the layout.
   */
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Id 101: (101 - 1) / 50 = 2, the first id routed here.
      case  LAYOUT_ITEMFANS: {
        if ("layout/item_fans_0".equals(tag)) {
          return new ItemFansBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_fans is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFOLLOWS: {
        if ("layout/item_follows_0".equals(tag)) {
          return new ItemFollowsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_follows is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFRIEND: {
        if ("layout/item_friend_0".equals(tag)) {
          return new ItemFriendBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_friend is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMFRIENDREQUEST: {
        if ("layout/item_friend_request_0".equals(tag)) {
          return new ItemFriendRequestBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_friend_request is invalid. Received: " + tag);
      }
      // Id 105, block 2; single tag.
      case  LAYOUT_ITEMFRIENDTITLE: {
        if ("layout/item_friend_title_0".equals(tag)) {
          return new ItemFriendTitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_friend_title is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGIFTRECORD: {
        if ("layout/item_gift_record_0".equals(tag)) {
          return new ItemGiftRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_gift_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMGUIDEPOINT: {
        if ("layout/item_guide_point_0".equals(tag)) {
          return new ItemGuidePointBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_guide_point is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMEBANNER: {
        if ("layout/item_home_banner_0".equals(tag)) {
          return new ItemHomeBannerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_banner is invalid. Received: " + tag);
      }
      // Id 109, block (109 - 1) / 50 = 2; single tag.
      case  LAYOUT_ITEMHOMEFILTER: {
        if ("layout/item_home_filter_0".equals(tag)) {
          return new ItemHomeFilterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMEHEAD: {
        if ("layout/item_home_head_0".equals(tag)) {
          return new ItemHomeHeadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_head is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMETAB: {
        if ("layout/item_home_tab_0".equals(tag)) {
          return new ItemHomeTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMHOMEUSER: {
        if ("layout/item_home_user_0".equals(tag)) {
          return new ItemHomeUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_home_user is invalid. Received: " + tag);
      }
      // Id 113, block 2; single tag.
      case  LAYOUT_ITEMINPUTNUMBER: {
        if ("layout/item_input_number_0".equals(tag)) {
          return new ItemInputNumberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_input_number is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMKEYBOARDDELETE: {
        if ("layout/item_keyboard_delete_0".equals(tag)) {
          return new ItemKeyboardDeleteBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_keyboard_delete is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMKEYBOARDNUMBER: {
        if ("layout/item_keyboard_number_0".equals(tag)) {
          return new ItemKeyboardNumberBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_keyboard_number is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMATCHRECORD: {
        if ("layout/item_match_record_0".equals(tag)) {
          return new ItemMatchRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_match_record is invalid. Received: " + tag);
      }
      // Id 117, block 2; two tags, layout-ldrtl compared first, then plain.
      case  LAYOUT_ITEMMATCHREPORT: {
        if ("layout-ldrtl/item_match_report_0".equals(tag)) {
          return new ItemMatchReportBindingLdrtlImpl(component, view);
        }
        if ("layout/item_match_report_0".equals(tag)) {
          return new ItemMatchReportBindingImpl(component, view);
        }
        // Reached only when the tag matches neither of the two accepted strings.
        throw new IllegalArgumentException("The tag for item_match_report is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMESSAGEMENU: {
        if ("layout/item_message_menu_0".equals(tag)) {
          return new ItemMessageMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_message_menu is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMMULTIPLECHOICE: {
        if ("layout/item_multiple_choice_0".equals(tag)) {
          return new ItemMultipleChoiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_multiple_choice is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMNORMALMENU: {
        if ("layout/item_normal_menu_0".equals(tag)) {
          return new ItemNormalMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_normal_menu is invalid. Received: " + tag);
      }
      // Id 121, block (121 - 1) / 50 = 2; single tag.
      case  LAYOUT_ITEMPAYMENTHISTORY: {
        if ("layout/item_payment_history_0".equals(tag)) {
          return new ItemPaymentHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_payment_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPHOTOEXAMPLE: {
        if ("layout/item_photo_example_0".equals(tag)) {
          return new ItemPhotoExampleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_photo_example is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPOINTBONUSITEM: {
        if ("layout/item_point_bonus_item_0".equals(tag)) {
          return new ItemPointBonusItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_point_bonus_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPOINTBONUSTOP: {
        if ("layout/item_point_bonus_top_0".equals(tag)) {
          return new ItemPointBonusTopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_point_bonus_top is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPOINTRECORD: {
        if ("layout/item_point_record_0".equals(tag)) {
          return new ItemPointRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_point_record is invalid. Received: " + tag);
      }
      // Id 126, block 2; single tag.
      case  LAYOUT_ITEMPROFILEALBUM: {
        if ("layout/item_profile_album_0".equals(tag)) {
          return new ItemProfileAlbumBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_album is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPROFILEDETAIL: {
        if ("layout/item_profile_detail_0".equals(tag)) {
          return new ItemProfileDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPROFILEGIFT: {
        if ("layout/item_profile_gift_0".equals(tag)) {
          return new ItemProfileGiftBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_gift is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPROFILETAB: {
        if ("layout/item_profile_tab_0".equals(tag)) {
          return new ItemProfileTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_tab is invalid. Received: " + tag);
      }
      // Id 130, block 2; the empty and exist layouts at ids 130 and 131 are separate layouts with
      // separate tags, not variants of one layout.
      case  LAYOUT_ITEMPROFILEVIDEOEMPTY: {
        if ("layout/item_profile_video_empty_0".equals(tag)) {
          return new ItemProfileVideoEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_video_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPROFILEVIDEOEXIST: {
        if ("layout/item_profile_video_exist_0".equals(tag)) {
          return new ItemProfileVideoExistBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_profile_video_exist is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMRECORDDATE: {
        if ("layout/item_record_date_0".equals(tag)) {
          return new ItemRecordDateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_record_date is invalid. Received: " + tag);
      }
      // Id 133, block (133 - 1) / 50 = 2; single tag, separate from the _web layout at id 134.
      case  LAYOUT_ITEMREMOTECLOSETRANSLATION: {
        if ("layout/item_remote_close_translation_0".equals(tag)) {
          return new ItemRemoteCloseTranslationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_remote_close_translation is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREMOTECLOSETRANSLATIONWEB: {
        if ("layout/item_remote_close_translation_web_0".equals(tag)) {
          return new ItemRemoteCloseTranslationWebBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_remote_close_translation_web is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREMOTEOPENTRANSLATION: {
        if ("layout/item_remote_open_translation_0".equals(tag)) {
          return new ItemRemoteOpenTranslationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_remote_open_translation is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREMOTEOPENTRANSLATIONWEB: {
        if ("layout/item_remote_open_translation_web_0".equals(tag)) {
          return new ItemRemoteOpenTranslationWebBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_remote_open_translation_web is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREPLYTEMPLATE: {
        if ("layout/item_reply_template_0".equals(tag)) {
          return new ItemReplyTemplateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_reply_template is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMREPORT: {
        if ("layout/item_report_0".equals(tag)) {
          return new ItemReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_report is invalid. Received: " + tag);
      }
      // Id 139, block 2; single tag.
      case  LAYOUT_ITEMSEARCHRECORD: {
        if ("layout/item_search_record_0".equals(tag)) {
          return new ItemSearchRecordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_record is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHUSER: {
        if ("layout/item_search_user_0".equals(tag)) {
          return new ItemSearchUserBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_user is invalid. Received: " + tag);
      }
      // Id 141, block 2; the three selfie video layouts at ids 141 to 143 each accept only their
      // own tag.
      case  LAYOUT_ITEMSELFIEVIDEOEMPTY: {
        if ("layout/item_selfie_video_empty_0".equals(tag)) {
          return new ItemSelfieVideoEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_selfie_video_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSELFIEVIDEOUPLOADED: {
        if ("layout/item_selfie_video_uploaded_0".equals(tag)) {
          return new ItemSelfieVideoUploadedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_selfie_video_uploaded is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSELFIEVIDEOUPLOADING: {
        if ("layout/item_selfie_video_uploading_0".equals(tag)) {
          return new ItemSelfieVideoUploadingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_selfie_video_uploading is invalid. Received: " + tag);
      }
      // Id 144, block (144 - 1) / 50 = 2; two tags, plain compared first, then layout-ldrtl.
      case  LAYOUT_ITEMSENDGIFTUSER: {
        if ("layout/item_send_gift_user_0".equals(tag)) {
          return new ItemSendGiftUserBindingImpl(component, view);
        }
        if ("layout-ldrtl/item_send_gift_user_0".equals(tag)) {
          return new ItemSendGiftUserBindingLdrtlImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_send_gift_user is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSITUATIONITEM: {
        if ("layout/item_situation_item_0".equals(tag)) {
          return new ItemSituationItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_situation_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSITUATIONTOP: {
        if ("layout/item_situation_top_0".equals(tag)) {
          return new ItemSituationTopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_situation_top is invalid. Received: " + tag);
      }
      // Id 147, block 2; single tag.
      case  LAYOUT_ITEMTAB: {
        if ("layout/item_tab_0".equals(tag)) {
          return new ItemTabBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_tab is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTEXTCHATAIEMPTY: {
        if ("layout/item_text_chat_ai_empty_0".equals(tag)) {
          return new ItemTextChatAiEmptyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_chat_ai_empty is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTEXTCHATMENU: {
        if ("layout/item_text_chat_menu_0".equals(tag)) {
          return new ItemTextChatMenuBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_chat_menu is invalid. Received: " + tag);
      }
      // Id 150: (150 - 1) / 50 = 149 / 50 = 2, the last id routed to this method.
      case  LAYOUT_ITEMTEXTCHATRECALL: {
        if ("layout/item_text_chat_recall_0".equals(tag)) {
          return new ItemTextChatRecallBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_chat_recall is invalid. Received: " + tag);
      }
    }
    // Not returned through getDataBinder, which only passes ids 101 to 150 here, all covered
    // above.
    return null;
  }

  /**
   * Builds the binding for internal ids 151 to 183, from LAYOUT_ITEMTEXTCHATRECEIVEAUDIO to
   * LAYOUT_ITEMVOICETRANSLATINGWEB; this block is shorter, with 33 cases, because 183 is the
   * highest id.
   */
  private final ViewDataBinding internalGetViewDataBinding3(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // Id 151: (151 - 1) / 50 = 3, the first id routed here.
      case  LAYOUT_ITEMTEXTCHATRECEIVEAUDIO: {
        if ("layout/item_text_chat_receive_audio_0".equals(tag)) {
          return new ItemTextChatReceiveAudioBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_chat_receive_audio is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTEXTCHATRECEIVECHATSTATUS: {
        if ("layout/item_text_chat_receive_chat_status_0".equals(tag)) {
          return new ItemTextChatReceiveChatStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_chat_receive_chat_status is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTEXTCHATRECEIVECUSTOMERSERVICEPICTURE: {
        if ("layout/item_text_chat_receive_customer_service_picture_0".equals(tag)) {
          return new ItemTextChatReceiveCustomerServicePictureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_chat_receive_customer_service_picture is invalid. Received: " + tag);
      }
      // Id 154, block 3; single tag.
      case  LAYOUT_ITEMTEXTCHATRECEIVECUSTOMERSERVICETEXT: {
        if ("layout/item_text_chat_receive_customer_service_text_0".equals(tag)) {
          return new ItemTextChatReceiveCustomerServiceTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_chat_receive_customer_service_text is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTEXTCHATRECEIVEGIFTACCEPTED: {
        if ("layout/item_text_chat_receive_gift_accepted_0".equals(tag)) {
          return new ItemTextChatReceiveGiftAcceptedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_chat_receive_gift_accepted is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTEXTCHATRECEIVEGIFTEXPIRED: {
        if ("layout/item_text_chat_receive_gift_expired_0".equals(tag)) {
          return new ItemTextChatReceiveGiftExpiredBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_chat_receive_gift_expired is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTEXTCHATRECEIVEGIFTNORMAL: {
        if ("layout/item_text_chat_receive_gift_normal_0".equals(tag)) {
          return new ItemTextChatReceiveGiftNormalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_chat_receive_gift_normal is invalid. Received: " + tag);
      }
      // Id 158, block (158 - 1) / 50 = 3; single tag.
      case  LAYOUT_ITEMTEXTCHATRECEIVENORMALPICTURE: {
        if ("layout/item_text_chat_receive_normal_picture_0".equals(tag)) {
          return new ItemTextChatReceiveNormalPictureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_chat_receive_normal_picture is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTEXTCHATRECEIVENORMALVIDEO: {
        if ("layout/item_text_chat_receive_normal_video_0".equals(tag)) {
          return new ItemTextChatReceiveNormalVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_chat_receive_normal_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTEXTCHATRECEIVENOTIFICATIONTEXT: {
        if ("layout/item_text_chat_receive_notification_text_0".equals(tag)) {
          return new ItemTextChatReceiveNotificationTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_chat_receive_notification_text is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTEXTCHATRECEIVETEXT: {
        if ("layout/item_text_chat_receive_text_0".equals(tag)) {
          return new ItemTextChatReceiveTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_chat_receive_text is invalid. Received: " + tag);
      }
      // Id 162, block 3; first of the send layouts, which run up to id 169.
      case  LAYOUT_ITEMTEXTCHATSENDAUDIO: {
        if ("layout/item_text_chat_send_audio_0".equals(tag)) {
          return new ItemTextChatSendAudioBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_chat_send_audio is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTEXTCHATSENDCHATSTATUS: {
        if ("layout/item_text_chat_send_chat_status_0".equals(tag)) {
          return new ItemTextChatSendChatStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_chat_send_chat_status is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTEXTCHATSENDCUSTOMERSERVICEPICTURE: {
        if ("layout/item_text_chat_send_customer_service_picture_0".equals(tag)) {
          return new ItemTextChatSendCustomerServicePictureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_chat_send_customer_service_picture is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTEXTCHATSENDCUSTOMERSERVICETEXT: {
        if ("layout/item_text_chat_send_customer_service_text_0".equals(tag)) {
          return new ItemTextChatSendCustomerServiceTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_chat_send_customer_service_text is invalid. Received: " + tag);
      }
      // Id 166, block 3; single tag.
      case  LAYOUT_ITEMTEXTCHATSENDCUSTOMERSERVICEVIDEO: {
        if ("layout/item_text_chat_send_customer_service_video_0".equals(tag)) {
          return new ItemTextChatSendCustomerServiceVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_chat_send_customer_service_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTEXTCHATSENDINSTANTPICTURE: {
        if ("layout/item_text_chat_send_instant_picture_0".equals(tag)) {
          return new ItemTextChatSendInstantPictureBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_chat_send_instant_picture is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTEXTCHATSENDINSTANTVIDEO: {
        if ("layout/item_text_chat_send_instant_video_0".equals(tag)) {
          return new ItemTextChatSendInstantVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_chat_send_instant_video is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTEXTCHATSENDTEXT: {
        if ("layout/item_text_chat_send_text_0".equals(tag)) {
          return new ItemTextChatSendTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_chat_send_text is invalid. Received: " + tag);
      }
      // Id 170, block (170 - 1) / 50 = 3; single tag.
      case  LAYOUT_ITEMTEXTCHATTEXTGUARDIAN: {
        if ("layout/item_text_chat_text_guardian_0".equals(tag)) {
          return new ItemTextChatTextGuardianBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_chat_text_guardian is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTEXTCHATTEXTNOTIFICATION: {
        if ("layout/item_text_chat_text_notification_0".equals(tag)) {
          return new ItemTextChatTextNotificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_chat_text_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTEXTCHATUNSUPPORTMESSAGE: {
        if ("layout/item_text_chat_unsupport_message_0".equals(tag)) {
          return new ItemTextChatUnsupportMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_text_chat_unsupport_message is invalid. Received: " + tag);
      }
      // Id 173, block 3; the four total report layouts at ids 173 to 176 each accept only their
      // own tag.
      case  LAYOUT_ITEMTOTALREPORTHASMATCH: {
        if ("layout/item_total_report_has_match_0".equals(tag)) {
          return new ItemTotalReportHasMatchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_total_report_has_match is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTOTALREPORTHEADERHASMATCH: {
        if ("layout/item_total_report_header_has_match_0".equals(tag)) {
          return new ItemTotalReportHeaderHasMatchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_total_report_header_has_match is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTOTALREPORTHEADERNOMATCH: {
        if ("layout/item_total_report_header_no_match_0".equals(tag)) {
          return new ItemTotalReportHeaderNoMatchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_total_report_header_no_match is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMTOTALREPORTNOMATCH: {
        if ("layout/item_total_report_no_match_0".equals(tag)) {
          return new ItemTotalReportNoMatchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_total_report_no_match is invalid. Received: " + tag);
      }
      // Id 177, block 3; single tag.
      case  LAYOUT_ITEMUPLOADALBUM: {
        if ("layout/item_upload_album_0".equals(tag)) {
          return new ItemUploadAlbumBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_upload_album is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVISITOR: {
        if ("layout/item_visitor_0".equals(tag)) {
          return new ItemVisitorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_visitor is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVISITORDATE: {
        if ("layout/item_visitor_date_0".equals(tag)) {
          return new ItemVisitorDateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_visitor_date is invalid. Received: " + tag);
      }
      // Id 180, block (180 - 1) / 50 = 3; single tag, separate from the _web layout at id 181.
      case  LAYOUT_ITEMVOICETRANSLATERESULT: {
        if ("layout/item_voice_translate_result_0".equals(tag)) {
          return new ItemVoiceTranslateResultBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_voice_translate_result is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVOICETRANSLATERESULTWEB: {
        if ("layout/item_voice_translate_result_web_0".equals(tag)) {
          return new ItemVoiceTranslateResultWebBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_voice_translate_result_web is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMVOICETRANSLATING: {
        if ("layout/item_voice_translating_0".equals(tag)) {
          return new ItemVoiceTranslatingBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_voice_translating is invalid. Received: " + tag);
      }
      // Id 183: (183 - 1) / 50 = 3, the last case of the last block.
      case  LAYOUT_ITEMVOICETRANSLATINGWEB: {
        if ("layout/item_voice_translating_web_0".equals(tag)) {
          return new ItemVoiceTranslatingWebBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_voice_translating_web is invalid. Received: " + tag);
      }
    }
    // Not returned through getDataBinder, which only passes ids 151 to 183 here, all covered
    // above.
    return null;
  }

  /**
   * Builds the binding for a single root view. The R.layout id is first turned into an internal
   * id; unknown layouts return null, a mapped layout with an untagged root throws
   * RuntimeException, and otherwise the internal id's block picks one of the four switch methods,
   * which either returns the binding or throws for an unexpected tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key that was never put, so a layout absent from the
    // static table yields 0 and skips straight to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read from the root view passed in; the switch cases compare it against strings
      // of the form folder/name_0.
      final Object tag = view.getTag();
      if(tag == null) {
        // A mapped layout whose root view has no tag cannot be matched to any variant, so this
        // fails before the block dispatch; note it is a plain RuntimeException, unlike the
        // IllegalArgumentException thrown for a wrong non-null tag.
        throw new RuntimeException("view must have a tag");
      }
      // Internal ids are split into blocks of 50, one lookup method per block.
      switch((localizedLayoutId - 1) / 50) {
        // Internal id 23: (23 - 1) / 50 = 0.
        case  0:
        return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        // Internal id 75: (75 - 1) / 50 = 74 / 50 = 1.
        case  1:
        return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        // Internal id 120: (120 - 1) / 50 = 119 / 50 = 2.
        case  2:
        return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        // Internal id 183: (183 - 1) / 50 = 3; since 183 is the largest internal id, no quotient
        // above 3 arises and the switch has no default.
        case  3:
        return internalGetViewDataBinding3(component, view, localizedLayoutId, tag);
      }
    }
    // Returned for any layout id not in INTERNAL_LAYOUT_ID_LOOKUP, so the caller gets null rather
    // than an exception for layouts this mapper does not know.
    return null;
  }

  /**
   * Variant that receives the root as an array of views. A null or empty array returns null; for a
   * mapped layout the first view must carry a tag or a RuntimeException is thrown; every other
   * path also returns null, as no layout here has a case in this method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // The length check guards the views[0] read below; without it an empty array would raise
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same resource-to-internal translation as the single-view method; 0 means the layout is
    // unknown here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; tags on any further views in the array are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached both for unknown layouts and for mapped layouts with a tagged first view, so a
    // caller cannot tell those two cases apart from the result.
    return null;
  }

  /**
   * Reverse lookup from a tag string to its R.layout id. Null and unrecognised tags both give 0,
   * and variant tags collapse to one id: the plain and layout-ldrtl tags of fragment_me both
   * return R.layout.fragment_me.
   */
  @Override
  public int getLayoutId(String tag) {
    // Checked before the map lookup so that a null tag gives 0 directly instead of depending on
    // how the map treats a null key.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys triggers that nested class's static initializer,
    // so the 196-entry HashMap is built on the first getLayoutId call rather than when this class
    // loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // HashMap.get returns null for a missing key; the ternary turns that into 0, which avoids the
    // NullPointerException that auto-unboxing null would throw.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name stored for a small integer id in InnerBrLookup, for example 12 gives
   * item and 0 gives _all. An id outside 0 to 34 gives null, because SparseArray.get returns null
   * for a missing key; nothing is thrown.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Like InnerLayoutIdLookup, InnerBrLookup is initialized on first access to its sKeys field,
    // so its SparseArray is filled on the first call of this method.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns a one-element list holding the androidx base adapters mapper; the ArrayList capacity
   * of 1 matches that single add.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance is created on each call; this method keeps no reference to it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the integer-to-name table used by convertBrIdToString in a nested class, so it is filled
   * only when first read. The 35 keys run from 0 to 34 with no gaps, matching the capacity of 35,
   * and the names are in sorted order.
   */
  private static class InnerBrLookup {
    /**
     * Shared static table, written only in the static block below and only read by
     * convertBrIdToString.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(35);

    static {
      // Key 0 holds _all, which sorts before all the lowercase names that follow from key 1
      // onward.
      sKeys.put(0, "_all");
      sKeys.put(1, "account");
      sKeys.put(2, "adapter");
      sKeys.put(3, "anchorInfoErrorCode");
      sKeys.put(4, "availableStatus");
      sKeys.put(5, "avatar");
      sKeys.put(6, "content");
      sKeys.put(7, "detail");
      sKeys.put(8, "enableRandomMatch");
      sKeys.put(9, "fragment");
      sKeys.put(10, "friend");
      sKeys.put(11, "index");
      sKeys.put(12, "item");
      sKeys.put(13, "lastMessage");
      // Key 14 sits between lastMessage at 13 and modifyAvatar at 15, keeping the sorted order of
      // names.
      sKeys.put(14, "matchWorker");
      sKeys.put(15, "modifyAvatar");
      sKeys.put(16, "notAcceptedCount");
      sKeys.put(17, "parseContent");
      sKeys.put(18, "receiptState");
      sKeys.put(19, "selected");
      sKeys.put(20, "sendStatus");
      sKeys.put(21, "sendUserAvatar");
      sKeys.put(22, "showTranslation");
      sKeys.put(23, "status");
      sKeys.put(24, "stickyOnTop");
      sKeys.put(25, "tabShowType");
      sKeys.put(26, "tag");
      sKeys.put(27, "todayIncome");
      sKeys.put(28, "translation");
      sKeys.put(29, "unreadCount");
      sKeys.put(30, "user");
      sKeys.put(31, "userInfo");
      sKeys.put(32, "username");
      sKeys.put(33, "video");
      // Key 34 is the highest; any id above it, or below 0, returns null from convertBrIdToString.
      sKeys.put(34, "vip");
    }
  }

  /**
   * Holds the tag-to-layout table for getLayoutId in a nested class, filled on its first read. It
   * has 196 entries: one plain tag for each of the 183 layouts, one layout-es tag and twelve
   * layout-ldrtl tags, and the HashMap capacity of 196 equals that count.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same strings the switch cases compare against; a tag present here but missing
     * from its switch case would make getLayoutId return an id while getDataBinder throws for the
     * same tag.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(196);

    static {
      // Both tags of activity_apply_anchor map to one resource id, so getLayoutId loses which
      // variant a tag came from; that distinction survives only in the switch of
      // internalGetViewDataBinding0.
      sKeys.put("layout/activity_apply_anchor_0", me.vidu.mobile.R.layout.activity_apply_anchor);
      sKeys.put("layout-es/activity_apply_anchor_0", me.vidu.mobile.R.layout.activity_apply_anchor);
      sKeys.put("layout/activity_customer_service_0", me.vidu.mobile.R.layout.activity_customer_service);
      sKeys.put("layout/activity_fragment_container_0", me.vidu.mobile.R.layout.activity_fragment_container);
      sKeys.put("layout/activity_incoming_call_0", me.vidu.mobile.R.layout.activity_incoming_call);
      sKeys.put("layout/activity_instant_picture_0", me.vidu.mobile.R.layout.activity_instant_picture);
      sKeys.put("layout/activity_instant_video_0", me.vidu.mobile.R.layout.activity_instant_video);
      sKeys.put("layout/activity_main_0", me.vidu.mobile.R.layout.activity_main);
      sKeys.put("layout/activity_match_recruiting_0", me.vidu.mobile.R.layout.activity_match_recruiting);
      sKeys.put("layout/activity_matching_0", me.vidu.mobile.R.layout.activity_matching);
      // The layout-ldrtl tag of activity_matching resolves to the same id as the plain tag on the
      // line above.
      sKeys.put("layout-ldrtl/activity_matching_0", me.vidu.mobile.R.layout.activity_matching);
      sKeys.put("layout/activity_normal_picture_0", me.vidu.mobile.R.layout.activity_normal_picture);
      sKeys.put("layout/activity_normal_video_0", me.vidu.mobile.R.layout.activity_normal_video);
      sKeys.put("layout/activity_notification_0", me.vidu.mobile.R.layout.activity_notification);
      sKeys.put("layout/activity_outgoing_call_0", me.vidu.mobile.R.layout.activity_outgoing_call);
      sKeys.put("layout/activity_private_chat_result_0", me.vidu.mobile.R.layout.activity_private_chat_result);
      // Second tag for activity_private_chat_result, pointing at the same resource id as the plain
      // tag.
      sKeys.put("layout-ldrtl/activity_private_chat_result_0", me.vidu.mobile.R.layout.activity_private_chat_result);
      sKeys.put("layout/activity_record_video_0", me.vidu.mobile.R.layout.activity_record_video);
      sKeys.put("layout/activity_star_take_photo_0", me.vidu.mobile.R.layout.activity_star_take_photo);
      sKeys.put("layout/activity_text_chat_0", me.vidu.mobile.R.layout.activity_text_chat);
      sKeys.put("layout/activity_user_detail_0", me.vidu.mobile.R.layout.activity_user_detail);
      sKeys.put("layout/dialog_add_reply_template_0", me.vidu.mobile.R.layout.dialog_add_reply_template);
      sKeys.put("layout/dialog_chat_price_0", me.vidu.mobile.R.layout.dialog_chat_price);
      sKeys.put("layout/dialog_chat_text_0", me.vidu.mobile.R.layout.dialog_chat_text);
      sKeys.put("layout/dialog_list_0", me.vidu.mobile.R.layout.dialog_list);
      sKeys.put("layout/dialog_loading_0", me.vidu.mobile.R.layout.dialog_loading);
      sKeys.put("layout/dialog_local_prohibit_porn_tip_0", me.vidu.mobile.R.layout.dialog_local_prohibit_porn_tip);
      sKeys.put("layout/dialog_logout_0", me.vidu.mobile.R.layout.dialog_logout);
      sKeys.put("layout/dialog_match_rule_0", me.vidu.mobile.R.layout.dialog_match_rule);
      sKeys.put("layout/dialog_multiple_choice_0", me.vidu.mobile.R.layout.dialog_multiple_choice);
      sKeys.put("layout/dialog_record_audio_0", me.vidu.mobile.R.layout.dialog_record_audio);
      sKeys.put("layout/dialog_remote_prohibit_porn_tip_0", me.vidu.mobile.R.layout.dialog_remote_prohibit_porn_tip);
      sKeys.put("layout/dialog_single_choice_0", me.vidu.mobile.R.layout.dialog_single_choice);
      sKeys.put("layout/dialog_tip_0", me.vidu.mobile.R.layout.dialog_tip);
      sKeys.put("layout/dialog_update_0", me.vidu.mobile.R.layout.dialog_update);
      sKeys.put("layout/dialog_work_mode_0", me.vidu.mobile.R.layout.dialog_work_mode);
      sKeys.put("layout/fragment_anchor_settings_0", me.vidu.mobile.R.layout.fragment_anchor_settings);
      sKeys.put("layout/fragment_apply_anchor_under_review_0", me.vidu.mobile.R.layout.fragment_apply_anchor_under_review);
      sKeys.put("layout/fragment_area_code_0", me.vidu.mobile.R.layout.fragment_area_code);
      // For fragment_authentication the ldrtl key is put before the plain one; put order does not
      // matter in a HashMap because the keys differ.
      sKeys.put("layout-ldrtl/fragment_authentication_0", me.vidu.mobile.R.layout.fragment_authentication);
      sKeys.put("layout/fragment_authentication_0", me.vidu.mobile.R.layout.fragment_authentication);
      sKeys.put("layout/fragment_authentication_agreement_0", me.vidu.mobile.R.layout.fragment_authentication_agreement);
      sKeys.put("layout/fragment_call_statistics_0", me.vidu.mobile.R.layout.fragment_call_statistics);
      // Ldrtl tag of fragment_call_statistics, same resource id as its plain tag.
      sKeys.put("layout-ldrtl/fragment_call_statistics_0", me.vidu.mobile.R.layout.fragment_call_statistics);
      sKeys.put("layout/fragment_chat_report_0", me.vidu.mobile.R.layout.fragment_chat_report);
      sKeys.put("layout/fragment_connect_account_0", me.vidu.mobile.R.layout.fragment_connect_account);
      sKeys.put("layout/fragment_edit_album_0", me.vidu.mobile.R.layout.fragment_edit_album);
      sKeys.put("layout/fragment_edit_profile_0", me.vidu.mobile.R.layout.fragment_edit_profile);
      sKeys.put("layout/fragment_edit_reply_template_0", me.vidu.mobile.R.layout.fragment_edit_reply_template);
      sKeys.put("layout/fragment_face_matching_0", me.vidu.mobile.R.layout.fragment_face_matching);
      // Ldrtl tag of fragment_feedback, put before the plain tag with no effect on lookups.
      sKeys.put("layout-ldrtl/fragment_feedback_0", me.vidu.mobile.R.layout.fragment_feedback);
      sKeys.put("layout/fragment_feedback_0", me.vidu.mobile.R.layout.fragment_feedback);
      sKeys.put("layout/fragment_friends_0", me.vidu.mobile.R.layout.fragment_friends);
      sKeys.put("layout/fragment_general_0", me.vidu.mobile.R.layout.fragment_general);
      sKeys.put("layout/fragment_home_0", me.vidu.mobile.R.layout.fragment_home);
      sKeys.put("layout/fragment_home_task_0", me.vidu.mobile.R.layout.fragment_home_task);
      sKeys.put("layout/fragment_home_user_0", me.vidu.mobile.R.layout.fragment_home_user);
      sKeys.put("layout/fragment_list_0", me.vidu.mobile.R.layout.fragment_list);
      sKeys.put("layout/fragment_login_0", me.vidu.mobile.R.layout.fragment_login);
      sKeys.put("layout/fragment_match_report_0", me.vidu.mobile.R.layout.fragment_match_report);
      sKeys.put("layout/fragment_me_0", me.vidu.mobile.R.layout.fragment_me);
      // Ldrtl tag of fragment_me; getLayoutId returns the same id for it as for the plain tag.
      sKeys.put("layout-ldrtl/fragment_me_0", me.vidu.mobile.R.layout.fragment_me);
      sKeys.put("layout/fragment_message_0", me.vidu.mobile.R.layout.fragment_message);
      sKeys.put("layout/fragment_notification_0", me.vidu.mobile.R.layout.fragment_notification);
      sKeys.put("layout/fragment_payment_history_0", me.vidu.mobile.R.layout.fragment_payment_history);
      sKeys.put("layout/fragment_policy_0", me.vidu.mobile.R.layout.fragment_policy);
      sKeys.put("layout/fragment_privacy_0", me.vidu.mobile.R.layout.fragment_privacy);
      sKeys.put("layout/fragment_profile_album_0", me.vidu.mobile.R.layout.fragment_profile_album);
      sKeys.put("layout/fragment_profile_anchor_header_0", me.vidu.mobile.R.layout.fragment_profile_anchor_header);
      sKeys.put("layout/fragment_profile_anchor_info_0", me.vidu.mobile.R.layout.fragment_profile_anchor_info);
      sKeys.put("layout/fragment_profile_detail_0", me.vidu.mobile.R.layout.fragment_profile_detail);
      sKeys.put("layout/fragment_profile_gift_0", me.vidu.mobile.R.layout.fragment_profile_gift);
      sKeys.put("layout/fragment_profile_user_header_0", me.vidu.mobile.R.layout.fragment_profile_user_header);
      sKeys.put("layout/fragment_profile_user_info_0", me.vidu.mobile.R.layout.fragment_profile_user_info);
      sKeys.put("layout/fragment_record_detail_0", me.vidu.mobile.R.layout.fragment_record_detail);
      sKeys.put("layout/fragment_refresh_0", me.vidu.mobile.R.layout.fragment_refresh);
      sKeys.put("layout/fragment_search_0", me.vidu.mobile.R.layout.fragment_search);
      sKeys.put("layout/fragment_selfie_videos_0", me.vidu.mobile.R.layout.fragment_selfie_videos);
      sKeys.put("layout/fragment_settings_0", me.vidu.mobile.R.layout.fragment_settings);
      sKeys.put("layout/fragment_text_chat_settings_0", me.vidu.mobile.R.layout.fragment_text_chat_settings);
      sKeys.put("layout/fragment_upload_avatar_tip_0", me.vidu.mobile.R.layout.fragment_upload_avatar_tip);
      sKeys.put("layout/fragment_verify_otp_0", me.vidu.mobile.R.layout.fragment_verify_otp);
      // Last fragment tag; the item tags follow, mirroring the order of the internal ids.
      sKeys.put("layout/fragment_web_view_0", me.vidu.mobile.R.layout.fragment_web_view);
      sKeys.put("layout/item_ai_message_receive_text_0", me.vidu.mobile.R.layout.item_ai_message_receive_text);
      sKeys.put("layout/item_ai_message_send_text_0", me.vidu.mobile.R.layout.item_ai_message_send_text);
      sKeys.put("layout/item_album_empty_0", me.vidu.mobile.R.layout.item_album_empty);
      sKeys.put("layout/item_album_exist_0", me.vidu.mobile.R.layout.item_album_exist);
      sKeys.put("layout/item_area_code_content_0", me.vidu.mobile.R.layout.item_area_code_content);
      sKeys.put("layout/item_area_code_title_0", me.vidu.mobile.R.layout.item_area_code_title);
      sKeys.put("layout/item_banner_0", me.vidu.mobile.R.layout.item_banner);
      // Ldrtl tag of item_block_list, mapped to the same resource id as the plain tag on the next
      // line.
      sKeys.put("layout-ldrtl/item_block_list_0", me.vidu.mobile.R.layout.item_block_list);
      sKeys.put("layout/item_block_list_0", me.vidu.mobile.R.layout.item_block_list);
      sKeys.put("layout/item_call_history_0", me.vidu.mobile.R.layout.item_call_history);
      sKeys.put("layout/item_call_history_date_0", me.vidu.mobile.R.layout.item_call_history_date);
      sKeys.put("layout/item_call_statistics_tab_0", me.vidu.mobile.R.layout.item_call_statistics_tab);
      sKeys.put("layout/item_chat_friend_request_0", me.vidu.mobile.R.layout.item_chat_friend_request);
      sKeys.put("layout/item_chat_friend_request_web_0", me.vidu.mobile.R.layout.item_chat_friend_request_web);
      sKeys.put("layout/item_chat_price_0", me.vidu.mobile.R.layout.item_chat_price);
      // Ldrtl tag of item_chat_price, same resource id as its plain tag.
      sKeys.put("layout-ldrtl/item_chat_price_0", me.vidu.mobile.R.layout.item_chat_price);
      sKeys.put("layout/item_chat_private_mode_invation_0", me.vidu.mobile.R.layout.item_chat_private_mode_invation);
      // Ldrtl tag of item_chat_report, put before its plain tag.
      sKeys.put("layout-ldrtl/item_chat_report_0", me.vidu.mobile.R.layout.item_chat_report);
      sKeys.put("layout/item_chat_report_0", me.vidu.mobile.R.layout.item_chat_report);
      sKeys.put("layout/item_chat_speech_0", me.vidu.mobile.R.layout.item_chat_speech);
      sKeys.put("layout/item_chat_text_0", me.vidu.mobile.R.layout.item_chat_text);
      sKeys.put("layout/item_chat_text_receive_web_0", me.vidu.mobile.R.layout.item_chat_text_receive_web);
      sKeys.put("layout/item_chat_text_send_web_0", me.vidu.mobile.R.layout.item_chat_text_send_web);
      // Ldrtl tag of item_chat_user, put before its plain tag.
      sKeys.put("layout-ldrtl/item_chat_user_0", me.vidu.mobile.R.layout.item_chat_user);
      sKeys.put("layout/item_chat_user_0", me.vidu.mobile.R.layout.item_chat_user);
      sKeys.put("layout/item_coin_record_0", me.vidu.mobile.R.layout.item_coin_record);
      sKeys.put("layout/item_connect_account_0", me.vidu.mobile.R.layout.item_connect_account);
      sKeys.put("layout/item_edit_reply_template_0", me.vidu.mobile.R.layout.item_edit_reply_template);
      sKeys.put("layout/item_fans_0", me.vidu.mobile.R.layout.item_fans);
      sKeys.put("layout/item_follows_0", me.vidu.mobile.R.layout.item_follows);
      sKeys.put("layout/item_friend_0", me.vidu.mobile.R.layout.item_friend);
      sKeys.put("layout/item_friend_request_0", me.vidu.mobile.R.layout.item_friend_request);
      sKeys.put("layout/item_friend_title_0", me.vidu.mobile.R.layout.item_friend_title);
      sKeys.put("layout/item_gift_record_0", me.vidu.mobile.R.layout.item_gift_record);
      sKeys.put("layout/item_guide_point_0", me.vidu.mobile.R.layout.item_guide_point);
      sKeys.put("layout/item_home_banner_0", me.vidu.mobile.R.layout.item_home_banner);
      sKeys.put("layout/item_home_filter_0", me.vidu.mobile.R.layout.item_home_filter);
      sKeys.put("layout/item_home_head_0", me.vidu.mobile.R.layout.item_home_head);
      sKeys.put("layout/item_home_tab_0", me.vidu.mobile.R.layout.item_home_tab);
      sKeys.put("layout/item_home_user_0", me.vidu.mobile.R.layout.item_home_user);
      sKeys.put("layout/item_input_number_0", me.vidu.mobile.R.layout.item_input_number);
      sKeys.put("layout/item_keyboard_delete_0", me.vidu.mobile.R.layout.item_keyboard_delete);
      sKeys.put("layout/item_keyboard_number_0", me.vidu.mobile.R.layout.item_keyboard_number);
      sKeys.put("layout/item_match_record_0", me.vidu.mobile.R.layout.item_match_record);
      // Ldrtl tag of item_match_report, sharing the resource id of the plain tag below.
      sKeys.put("layout-ldrtl/item_match_report_0", me.vidu.mobile.R.layout.item_match_report);
      sKeys.put("layout/item_match_report_0", me.vidu.mobile.R.layout.item_match_report);
      sKeys.put("layout/item_message_menu_0", me.vidu.mobile.R.layout.item_message_menu);
      sKeys.put("layout/item_multiple_choice_0", me.vidu.mobile.R.layout.item_multiple_choice);
      sKeys.put("layout/item_normal_menu_0", me.vidu.mobile.R.layout.item_normal_menu);
      sKeys.put("layout/item_payment_history_0", me.vidu.mobile.R.layout.item_payment_history);
      sKeys.put("layout/item_photo_example_0", me.vidu.mobile.R.layout.item_photo_example);
      sKeys.put("layout/item_point_bonus_item_0", me.vidu.mobile.R.layout.item_point_bonus_item);
      sKeys.put("layout/item_point_bonus_top_0", me.vidu.mobile.R.layout.item_point_bonus_top);
      sKeys.put("layout/item_point_record_0", me.vidu.mobile.R.layout.item_point_record);
      sKeys.put("layout/item_profile_album_0", me.vidu.mobile.R.layout.item_profile_album);
      sKeys.put("layout/item_profile_detail_0", me.vidu.mobile.R.layout.item_profile_detail);
      sKeys.put("layout/item_profile_gift_0", me.vidu.mobile.R.layout.item_profile_gift);
      sKeys.put("layout/item_profile_tab_0", me.vidu.mobile.R.layout.item_profile_tab);
      sKeys.put("layout/item_profile_video_empty_0", me.vidu.mobile.R.layout.item_profile_video_empty);
      sKeys.put("layout/item_profile_video_exist_0", me.vidu.mobile.R.layout.item_profile_video_exist);
      sKeys.put("layout/item_record_date_0", me.vidu.mobile.R.layout.item_record_date);
      sKeys.put("layout/item_remote_close_translation_0", me.vidu.mobile.R.layout.item_remote_close_translation);
      sKeys.put("layout/item_remote_close_translation_web_0", me.vidu.mobile.R.layout.item_remote_close_translation_web);
      sKeys.put("layout/item_remote_open_translation_0", me.vidu.mobile.R.layout.item_remote_open_translation);
      sKeys.put("layout/item_remote_open_translation_web_0", me.vidu.mobile.R.layout.item_remote_open_translation_web);
      sKeys.put("layout/item_reply_template_0", me.vidu.mobile.R.layout.item_reply_template);
      sKeys.put("layout/item_report_0", me.vidu.mobile.R.layout.item_report);
      sKeys.put("layout/item_search_record_0", me.vidu.mobile.R.layout.item_search_record);
      sKeys.put("layout/item_search_user_0", me.vidu.mobile.R.layout.item_search_user);
      sKeys.put("layout/item_selfie_video_empty_0", me.vidu.mobile.R.layout.item_selfie_video_empty);
      sKeys.put("layout/item_selfie_video_uploaded_0", me.vidu.mobile.R.layout.item_selfie_video_uploaded);
      sKeys.put("layout/item_selfie_video_uploading_0", me.vidu.mobile.R.layout.item_selfie_video_uploading);
      sKeys.put("layout/item_send_gift_user_0", me.vidu.mobile.R.layout.item_send_gift_user);
      // Ldrtl tag of item_send_gift_user, the twelfth and last variant tag in the table.
      sKeys.put("layout-ldrtl/item_send_gift_user_0", me.vidu.mobile.R.layout.item_send_gift_user);
      sKeys.put("layout/item_situation_item_0", me.vidu.mobile.R.layout.item_situation_item);
      sKeys.put("layout/item_situation_top_0", me.vidu.mobile.R.layout.item_situation_top);
      sKeys.put("layout/item_tab_0", me.vidu.mobile.R.layout.item_tab);
      sKeys.put("layout/item_text_chat_ai_empty_0", me.vidu.mobile.R.layout.item_text_chat_ai_empty);
      sKeys.put("layout/item_text_chat_menu_0", me.vidu.mobile.R.layout.item_text_chat_menu);
      sKeys.put("layout/item_text_chat_recall_0", me.vidu.mobile.R.layout.item_text_chat_recall);
      sKeys.put("layout/item_text_chat_receive_audio_0", me.vidu.mobile.R.layout.item_text_chat_receive_audio);
      sKeys.put("layout/item_text_chat_receive_chat_status_0", me.vidu.mobile.R.layout.item_text_chat_receive_chat_status);
      sKeys.put("layout/item_text_chat_receive_customer_service_picture_0", me.vidu.mobile.R.layout.item_text_chat_receive_customer_service_picture);
      sKeys.put("layout/item_text_chat_receive_customer_service_text_0", me.vidu.mobile.R.layout.item_text_chat_receive_customer_service_text);
      sKeys.put("layout/item_text_chat_receive_gift_accepted_0", me.vidu.mobile.R.layout.item_text_chat_receive_gift_accepted);
      sKeys.put("layout/item_text_chat_receive_gift_expired_0", me.vidu.mobile.R.layout.item_text_chat_receive_gift_expired);
      sKeys.put("layout/item_text_chat_receive_gift_normal_0", me.vidu.mobile.R.layout.item_text_chat_receive_gift_normal);
      sKeys.put("layout/item_text_chat_receive_normal_picture_0", me.vidu.mobile.R.layout.item_text_chat_receive_normal_picture);
      sKeys.put("layout/item_text_chat_receive_normal_video_0", me.vidu.mobile.R.layout.item_text_chat_receive_normal_video);
      sKeys.put("layout/item_text_chat_receive_notification_text_0", me.vidu.mobile.R.layout.item_text_chat_receive_notification_text);
      sKeys.put("layout/item_text_chat_receive_text_0", me.vidu.mobile.R.layout.item_text_chat_receive_text);
      sKeys.put("layout/item_text_chat_send_audio_0", me.vidu.mobile.R.layout.item_text_chat_send_audio);
      sKeys.put("layout/item_text_chat_send_chat_status_0", me.vidu.mobile.R.layout.item_text_chat_send_chat_status);
      sKeys.put("layout/item_text_chat_send_customer_service_picture_0", me.vidu.mobile.R.layout.item_text_chat_send_customer_service_picture);
      sKeys.put("layout/item_text_chat_send_customer_service_text_0", me.vidu.mobile.R.layout.item_text_chat_send_customer_service_text);
      sKeys.put("layout/item_text_chat_send_customer_service_video_0", me.vidu.mobile.R.layout.item_text_chat_send_customer_service_video);
      sKeys.put("layout/item_text_chat_send_instant_picture_0", me.vidu.mobile.R.layout.item_text_chat_send_instant_picture);
      sKeys.put("layout/item_text_chat_send_instant_video_0", me.vidu.mobile.R.layout.item_text_chat_send_instant_video);
      sKeys.put("layout/item_text_chat_send_text_0", me.vidu.mobile.R.layout.item_text_chat_send_text);
      sKeys.put("layout/item_text_chat_text_guardian_0", me.vidu.mobile.R.layout.item_text_chat_text_guardian);
      sKeys.put("layout/item_text_chat_text_notification_0", me.vidu.mobile.R.layout.item_text_chat_text_notification);
      sKeys.put("layout/item_text_chat_unsupport_message_0", me.vidu.mobile.R.layout.item_text_chat_unsupport_message);
      sKeys.put("layout/item_total_report_has_match_0", me.vidu.mobile.R.layout.item_total_report_has_match);
      sKeys.put("layout/item_total_report_header_has_match_0", me.vidu.mobile.R.layout.item_total_report_header_has_match);
      sKeys.put("layout/item_total_report_header_no_match_0", me.vidu.mobile.R.layout.item_total_report_header_no_match);
      sKeys.put("layout/item_total_report_no_match_0", me.vidu.mobile.R.layout.item_total_report_no_match);
      sKeys.put("layout/item_upload_album_0", me.vidu.mobile.R.layout.item_upload_album);
      sKeys.put("layout/item_visitor_0", me.vidu.mobile.R.layout.item_visitor);
      sKeys.put("layout/item_visitor_date_0", me.vidu.mobile.R.layout.item_visitor_date);
      sKeys.put("layout/item_voice_translate_result_0", me.vidu.mobile.R.layout.item_voice_translate_result);
      sKeys.put("layout/item_voice_translate_result_web_0", me.vidu.mobile.R.layout.item_voice_translate_result_web);
      sKeys.put("layout/item_voice_translating_0", me.vidu.mobile.R.layout.item_voice_translating);
      // The 196th and final put; with it the map holds exactly as many entries as the capacity it
      // was created with.
      sKeys.put("layout/item_voice_translating_web_0", me.vidu.mobile.R.layout.item_voice_translating_web);
    }
  }
}
