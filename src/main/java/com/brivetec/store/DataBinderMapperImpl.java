/*
 * Turns a layout resource id and an inflated root view into the matching binding object. A static
 * SparseIntArray first translates each of the 64 layout resource ids into a small index from 1 to
 * 64. The single-view getDataBinder switches on that index, checks that the view's tag equals the
 * string expected for that layout, and constructs that layout's binding class. Unknown layout ids
 * yield null, while a missing or mismatched tag throws. The array overload only checks the first
 * view's tag and then returns null, and collectDependencies returns a list holding one further
 * mapper instance.
 */
package com.brivetec.store;

import android.databinding.DataBinderMapper;

/**
 * Holds no instance state; every lookup goes through the shared static table, so all instances
 * behave the same. The table is filled once, when the class is initialised, so it is complete
 * before any overridden method can run.
 */
public class DataBinderMapperImpl extends android.databinding.DataBinderMapper {

  // Maps each layout resource to the local index used by getDataBinder.
  private static final android.util.SparseIntArray layoutIds = new android.util.SparseIntArray(64);

  static {
    // Indices start at 1 because SparseIntArray.get returns 0 for a key it does not hold, which
    // keeps 0 free to mean "not one of these layouts". The 64 entries use the consecutive values 1
    // to 64, which matches the initial capacity of 64 and the 64 cases of the switch in
    // getDataBinder. A new layout needs a new index here and a case with the same number there.
    layoutIds.put(com.brivetec.store.R.layout.activity_main, 1);
    layoutIds.put(com.brivetec.store.R.layout.dialog_change_password, 2);
    layoutIds.put(com.brivetec.store.R.layout.dialog_jp_med_main, 3);
    layoutIds.put(com.brivetec.store.R.layout.dialog_login, 4);
    layoutIds.put(com.brivetec.store.R.layout.drawer, 5);
    layoutIds.put(com.brivetec.store.R.layout.drawer_community, 6);
    layoutIds.put(com.brivetec.store.R.layout.drawer_header, 7);
    // Entries run in alphabetical order of layout name, and each index is the entry's position in
    // that order; frag_checkout is the eighth entry, so it gets 8.
    layoutIds.put(com.brivetec.store.R.layout.frag_checkout, 8);
    layoutIds.put(com.brivetec.store.R.layout.frag_checkout_complete, 9);
    layoutIds.put(com.brivetec.store.R.layout.frag_checkout_note, 10);
    layoutIds.put(com.brivetec.store.R.layout.frag_commodity_detail, 11);
    layoutIds.put(com.brivetec.store.R.layout.frag_coupon, 12);
    layoutIds.put(com.brivetec.store.R.layout.frag_evaluation, 13);
    layoutIds.put(com.brivetec.store.R.layout.frag_invoice_type_choose, 14);
    layoutIds.put(com.brivetec.store.R.layout.frag_look_up_store, 15);
    layoutIds.put(com.brivetec.store.R.layout.frag_member, 16);
    layoutIds.put(com.brivetec.store.R.layout.frag_member_profile, 17);
    layoutIds.put(com.brivetec.store.R.layout.frag_member_rank, 18);
    layoutIds.put(com.brivetec.store.R.layout.frag_order_ask_question, 19);
    layoutIds.put(com.brivetec.store.R.layout.frag_order_qa, 20);
    layoutIds.put(com.brivetec.store.R.layout.frag_order_qa_history, 21);
    layoutIds.put(com.brivetec.store.R.layout.frag_order_refund_2, 22);
    layoutIds.put(com.brivetec.store.R.layout.frag_pay_and_transport, 23);
    layoutIds.put(com.brivetec.store.R.layout.frag_receiver_edit, 24);
    layoutIds.put(com.brivetec.store.R.layout.frag_reference, 25);
    layoutIds.put(com.brivetec.store.R.layout.frag_reward_wallet, 26);
    layoutIds.put(com.brivetec.store.R.layout.frag_search_index, 27);
    layoutIds.put(com.brivetec.store.R.layout.frag_settle_account, 28);
    layoutIds.put(com.brivetec.store.R.layout.header_evaluation, 29);
    layoutIds.put(com.brivetec.store.R.layout.header_order_detail, 30);
    layoutIds.put(com.brivetec.store.R.layout.include_forgot_pw, 31);
    layoutIds.put(com.brivetec.store.R.layout.include_login, 32);
    layoutIds.put(com.brivetec.store.R.layout.include_login_alert, 33);
    layoutIds.put(com.brivetec.store.R.layout.include_register, 34);
    layoutIds.put(com.brivetec.store.R.layout.include_sms_verify_code, 35);
    // An index is only meaningful inside this class. The value 36 for item_cart_commodity matters
    // solely because case 36 below expects it, so renumbering here without renumbering the switch
    // would send a layout to another layout's tag check.
    layoutIds.put(com.brivetec.store.R.layout.item_cart_commodity, 36);
    layoutIds.put(com.brivetec.store.R.layout.item_cart_commodity_without_number_picker, 37);
    layoutIds.put(com.brivetec.store.R.layout.item_category_commodity_hor_list, 38);
    layoutIds.put(com.brivetec.store.R.layout.item_category_function, 39);
    layoutIds.put(com.brivetec.store.R.layout.item_collection, 40);
    layoutIds.put(com.brivetec.store.R.layout.item_commodity_comment, 41);
    layoutIds.put(com.brivetec.store.R.layout.item_commodity_horizontal, 42);
    layoutIds.put(com.brivetec.store.R.layout.item_commodity_vertical, 43);
    layoutIds.put(com.brivetec.store.R.layout.item_coupon, 44);
    layoutIds.put(com.brivetec.store.R.layout.item_filter_bar, 45);
    layoutIds.put(com.brivetec.store.R.layout.item_look_up_store, 46);
    layoutIds.put(com.brivetec.store.R.layout.item_member_card, 47);
    layoutIds.put(com.brivetec.store.R.layout.item_notify_msg, 48);
    layoutIds.put(com.brivetec.store.R.layout.item_order_detail, 49);
    layoutIds.put(com.brivetec.store.R.layout.item_order_detail_commodity, 50);
    layoutIds.put(com.brivetec.store.R.layout.item_order_history, 51);
    layoutIds.put(com.brivetec.store.R.layout.item_pay_and_delivery_label, 52);
    layoutIds.put(com.brivetec.store.R.layout.item_pay_and_delivery_radio_button_convenience_store, 53);
    layoutIds.put(com.brivetec.store.R.layout.item_receiver, 54);
    layoutIds.put(com.brivetec.store.R.layout.item_refund_commodity, 55);
    layoutIds.put(com.brivetec.store.R.layout.item_refund_next, 56);
    layoutIds.put(com.brivetec.store.R.layout.item_refund_result_header, 57);
    layoutIds.put(com.brivetec.store.R.layout.item_reward, 58);
    layoutIds.put(com.brivetec.store.R.layout.item_search_result_commodity, 59);
    layoutIds.put(com.brivetec.store.R.layout.item_sheet_commodity, 60);
    layoutIds.put(com.brivetec.store.R.layout.item_store_event, 61);
    layoutIds.put(com.brivetec.store.R.layout.item_wallet, 62);
    layoutIds.put(com.brivetec.store.R.layout.sheet_shopping_cart, 63);
    // The last entry, titlebar, takes the highest index, 64. If two layout constants ever shared
    // one resource value, the later put would replace the earlier index, so every key must stay
    // distinct for every layout to stay reachable.
    layoutIds.put(com.brivetec.store.R.layout.titlebar, 64);
  }

  /**
   * Resolves a single root view in three steps. The resource id picks the case, the view's tag
   * confirms the view came from that layout, and only then is the binding built from the component
   * and view. It returns null for ids outside the table, but throws when an id is known and its
   * tag is absent or different.
   */
  @Override
  public final android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent component, android.view.View view, int layoutId) {
    // Translates the resource id to the local index. For example, R.layout.frag_coupon gives 12,
    // while an id that was never put into the table gives 0.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only a positive index enters the tag check and switch. A 0 from an unknown id skips straight
    // to the final return null without touching the view.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known, so an unknown id never dereferences the view.
      // For a known id, a null view fails here with a NullPointerException.
      final Object tag = view.getTag();
      // A known layout whose root carries no tag is treated as an error rather than as "no
      // binding", so the caller gets a RuntimeException instead of null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every index from 1 to 64 has a case, and every case either returns a binding or throws, so
      // no positive index falls out of the switch.
      switch(localizedLayoutId) {
        case  1: {
          // The string literal is the receiver of equals, so a tag of any type is accepted without
          // a cast. A tag that is not a String with exactly this text fails the match, for example
          // "layout/activity_main_1" or the bare "activity_main".
          if ("layout/activity_main_0".equals(tag)) {
            return new com.brivetec.ec.binding.MainBinding(component, view);
          }
          // The message includes the received tag, so the offending value shows in the stack
          // trace. No other form of the tag is tried.
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/dialog_change_password_0".equals(tag)) {
            return new com.brivetec.ec.binding.ChangePasswordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_change_password is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/dialog_jp_med_main_0".equals(tag)) {
            return new com.brivetec.ec.binding.DialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_jp_med_main is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/dialog_login_0".equals(tag)) {
            return new com.brivetec.ec.binding.LoginDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_login is invalid. Received: " + tag);
        }
        // Each case builds one fixed class, and the class name need not echo the layout name. Here
        // drawer, index 5, builds SocialLinksBinding, and only this case number ties the two
        // together.
        case  5: {
          if ("layout/drawer_0".equals(tag)) {
            return new com.brivetec.ec.binding.SocialLinksBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for drawer is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/drawer_community_0".equals(tag)) {
            return new com.brivetec.ec.binding.SocialIconsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for drawer_community is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/drawer_header_0".equals(tag)) {
            return new com.brivetec.ec.binding.UserInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for drawer_header is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/frag_checkout_0".equals(tag)) {
            return new com.brivetec.ec.binding.CheckoutSummaryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_checkout is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/frag_checkout_complete_0".equals(tag)) {
            return new com.brivetec.ec.binding.CheckoutCompleteBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_checkout_complete is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/frag_checkout_note_0".equals(tag)) {
            return new com.brivetec.ec.binding.StoreNoteBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_checkout_note is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/frag_commodity_detail_0".equals(tag)) {
            return new com.brivetec.ec.binding.CommodityDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_commodity_detail is invalid. Received: " + tag);
        }
        // Worked trace: frag_coupon was stored with 12, so the lookup yields 12. This case
        // compares the tag with "layout/frag_coupon_0", and a match builds CouponTabBinding from
        // the same component and view.
        case  12: {
          if ("layout/frag_coupon_0".equals(tag)) {
            return new com.brivetec.ec.binding.CouponTabBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_coupon is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/frag_evaluation_0".equals(tag)) {
            return new com.brivetec.ec.binding.CommodityEvaluationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_evaluation is invalid. Received: " + tag);
        }
        case  14: {
          // A match needs both the id and the tag. A view tagged "layout/frag_coupon_0" that
          // arrives with frag_invoice_type_choose's id fails this check and throws, even though
          // that tag is valid for case 12.
          if ("layout/frag_invoice_type_choose_0".equals(tag)) {
            return new com.brivetec.ec.binding.InvoiceCarrierBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_invoice_type_choose is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/frag_look_up_store_0".equals(tag)) {
            return new com.brivetec.ec.binding.StoreSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_look_up_store is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/frag_member_0".equals(tag)) {
            return new com.brivetec.ec.binding.MemberCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_member is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/frag_member_profile_0".equals(tag)) {
            return new com.brivetec.ec.binding.AddressEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_member_profile is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/frag_member_rank_0".equals(tag)) {
            return new com.brivetec.ec.binding.RewardHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_member_rank is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/frag_order_ask_question_0".equals(tag)) {
            return new com.brivetec.ec.binding.QuestionFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_order_ask_question is invalid. Received: " + tag);
        }
        case  20: {
          // Only the exact tag "layout/frag_order_qa_0" builds ScrollOnlyBinding. The longer
          // "layout/frag_order_qa_history_0" belongs to case 21 and would throw here, because
          // equals compares whole strings, not prefixes.
          if ("layout/frag_order_qa_0".equals(tag)) {
            return new com.brivetec.ec.binding.ScrollOnlyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_order_qa is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/frag_order_qa_history_0".equals(tag)) {
            return new com.brivetec.ec.binding.OrderDataBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_order_qa_history is invalid. Received: " + tag);
        }
        case  22: {
          // The tag is "layout/", then the layout name verbatim, then "_0". The name's own "_2"
          // therefore stays inside the string, giving "layout/frag_order_refund_2_0".
          if ("layout/frag_order_refund_2_0".equals(tag)) {
            return new com.brivetec.ec.binding.RefundFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_order_refund_2 is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/frag_pay_and_transport_0".equals(tag)) {
            return new com.brivetec.ec.binding.CheckoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_pay_and_transport is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/frag_receiver_edit_0".equals(tag)) {
            return new com.brivetec.ec.binding.ReceiverFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_receiver_edit is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/frag_reference_0".equals(tag)) {
            return new com.brivetec.ec.binding.SponsorInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_reference is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/frag_reward_wallet_0".equals(tag)) {
            return new com.brivetec.ec.binding.PointTypeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_reward_wallet is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/frag_search_index_0".equals(tag)) {
            return new com.brivetec.ec.binding.SearchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_search_index is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/frag_settle_account_0".equals(tag)) {
            return new com.brivetec.ec.binding.WalletTransferBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for frag_settle_account is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/header_evaluation_0".equals(tag)) {
            return new com.brivetec.ec.binding.FrameOnlyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for header_evaluation is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/header_order_detail_0".equals(tag)) {
            return new com.brivetec.ec.binding.OrderDetailHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for header_order_detail is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/include_forgot_pw_0".equals(tag)) {
            return new com.brivetec.ec.binding.PhoneSendBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_forgot_pw is invalid. Received: " + tag);
        }
        case  32: {
          if ("layout/include_login_0".equals(tag)) {
            return new com.brivetec.ec.binding.LoginBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_login is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/include_login_alert_0".equals(tag)) {
            return new com.brivetec.ec.binding.RegionTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_login_alert is invalid. Received: " + tag);
        }
        case  34: {
          if ("layout/include_register_0".equals(tag)) {
            return new com.brivetec.ec.binding.RegisterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_register is invalid. Received: " + tag);
        }
        case  35: {
          if ("layout/include_sms_verify_code_0".equals(tag)) {
            return new com.brivetec.ec.binding.SmsVerifyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_sms_verify_code is invalid. Received: " + tag);
        }
        case  36: {
          if ("layout/item_cart_commodity_0".equals(tag)) {
            return new com.brivetec.ec.binding.CartItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cart_commodity is invalid. Received: " + tag);
        }
        case  37: {
          // The exact comparison keeps cases 36 and 37 apart even though one layout name begins
          // with the other. A view tagged "layout/item_cart_commodity_0" matches only case 36.
          if ("layout/item_cart_commodity_without_number_picker_0".equals(tag)) {
            return new com.brivetec.ec.binding.CartItemWithoutPickerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cart_commodity_without_number_picker is invalid. Received: " + tag);
        }
        case  38: {
          if ("layout/item_category_commodity_hor_list_0".equals(tag)) {
            return new com.brivetec.ec.binding.MoreListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_category_commodity_hor_list is invalid. Received: " + tag);
        }
        case  39: {
          if ("layout/item_category_function_0".equals(tag)) {
            return new com.brivetec.ec.binding.FilterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_category_function is invalid. Received: " + tag);
        }
        case  40: {
          if ("layout/item_collection_0".equals(tag)) {
            return new com.brivetec.ec.binding.CollectionItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_collection is invalid. Received: " + tag);
        }
        case  41: {
          if ("layout/item_commodity_comment_0".equals(tag)) {
            return new com.brivetec.ec.binding.ReviewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_commodity_comment is invalid. Received: " + tag);
        }
        case  42: {
          if ("layout/item_commodity_horizontal_0".equals(tag)) {
            return new com.brivetec.ec.binding.ProductCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_commodity_horizontal is invalid. Received: " + tag);
        }
        case  43: {
          if ("layout/item_commodity_vertical_0".equals(tag)) {
            return new com.brivetec.ec.binding.ProductSummaryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_commodity_vertical is invalid. Received: " + tag);
        }
        case  44: {
          if ("layout/item_coupon_0".equals(tag)) {
            return new com.brivetec.ec.binding.CouponBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_coupon is invalid. Received: " + tag);
        }
        case  45: {
          if ("layout/item_filter_bar_0".equals(tag)) {
            return new com.brivetec.ec.binding.ProductFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_filter_bar is invalid. Received: " + tag);
        }
        case  46: {
          if ("layout/item_look_up_store_0".equals(tag)) {
            return new com.brivetec.ec.binding.StoreInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_look_up_store is invalid. Received: " + tag);
        }
        case  47: {
          if ("layout/item_member_card_0".equals(tag)) {
            return new com.brivetec.ec.binding.MemberCardItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_member_card is invalid. Received: " + tag);
        }
        case  48: {
          if ("layout/item_notify_msg_0".equals(tag)) {
            return new com.brivetec.ec.binding.NotificationItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_notify_msg is invalid. Received: " + tag);
        }
        case  49: {
          if ("layout/item_order_detail_0".equals(tag)) {
            return new com.brivetec.ec.binding.CommodityItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_order_detail is invalid. Received: " + tag);
        }
        case  50: {
          // As with cases 36 and 37, item_order_detail and item_order_detail_commodity share a
          // prefix. Full-string equality routes each tag to only its own case, so each builds only
          // its own class.
          if ("layout/item_order_detail_commodity_0".equals(tag)) {
            return new com.brivetec.ec.binding.OrderEvaluationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_order_detail_commodity is invalid. Received: " + tag);
        }
        case  51: {
          if ("layout/item_order_history_0".equals(tag)) {
            return new com.brivetec.ec.binding.OrderItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_order_history is invalid. Received: " + tag);
        }
        case  52: {
          if ("layout/item_pay_and_delivery_label_0".equals(tag)) {
            return new com.brivetec.ec.binding.TextButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_pay_and_delivery_label is invalid. Received: " + tag);
        }
        case  53: {
          // The longest tag in the table still has to match character for character. Any
          // difference in the name part, even one underscore, reaches the throw below.
          if ("layout/item_pay_and_delivery_radio_button_convenience_store_0".equals(tag)) {
            return new com.brivetec.ec.binding.RadioItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_pay_and_delivery_radio_button_convenience_store is invalid. Received: " + tag);
        }
        case  54: {
          if ("layout/item_receiver_0".equals(tag)) {
            return new com.brivetec.ec.binding.ReceiverInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_receiver is invalid. Received: " + tag);
        }
        case  55: {
          if ("layout/item_refund_commodity_0".equals(tag)) {
            return new com.brivetec.ec.binding.ProductBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_refund_commodity is invalid. Received: " + tag);
        }
        case  56: {
          if ("layout/item_refund_next_0".equals(tag)) {
            return new com.brivetec.ec.binding.NextButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_refund_next is invalid. Received: " + tag);
        }
        case  57: {
          if ("layout/item_refund_result_header_0".equals(tag)) {
            return new com.brivetec.ec.binding.RefundDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_refund_result_header is invalid. Received: " + tag);
        }
        case  58: {
          if ("layout/item_reward_0".equals(tag)) {
            return new com.brivetec.ec.binding.BonusInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_reward is invalid. Received: " + tag);
        }
        case  59: {
          if ("layout/item_search_result_commodity_0".equals(tag)) {
            return new com.brivetec.ec.binding.SearchResultItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_result_commodity is invalid. Received: " + tag);
        }
        case  60: {
          if ("layout/item_sheet_commodity_0".equals(tag)) {
            return new com.brivetec.ec.binding.ProductCountBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sheet_commodity is invalid. Received: " + tag);
        }
        case  61: {
          if ("layout/item_store_event_0".equals(tag)) {
            return new com.brivetec.ec.binding.NewsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_store_event is invalid. Received: " + tag);
        }
        case  62: {
          if ("layout/item_wallet_0".equals(tag)) {
            // Case 62 follows the same pattern as the rest: a matched tag returns immediately, and
            // the throw is reached only on a mismatch.
            return new com.brivetec.ec.binding.ReceiveRecordBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_wallet is invalid. Received: " + tag);
        }
        case  63: {
          if ("layout/sheet_shopping_cart_0".equals(tag)) {
            return new com.brivetec.ec.binding.CartCommodityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for sheet_shopping_cart is invalid. Received: " + tag);
        }
        // Case 64 is the highest index. A larger value cannot reach the switch, because the table
        // holds no such value.
        case  64: {
          if ("layout/titlebar_0".equals(tag)) {
            return new com.brivetec.ec.binding.TitleBarBinding(component, view);
          }
          // This throw ends the case, as in every case. No case falls through into the next one,
          // even though none uses break.
          throw new IllegalArgumentException("The tag for titlebar is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the id is not in the table, since each of the 64 cases returns or throws.
    // Callers must therefore treat null as "not a layout this mapper handles".
    return null;
  }

  /**
   * Handles a layout bound from several root views. It uses the same table lookup but inspects
   * only the first view.
   */
  @Override
  public final android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent component, android.view.View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below is always in range.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as in the single-view overload: a known id gives a value from 1 to 64, and an
    // unknown one gives 0.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read, and the tags of later views are not examined. A null
      // first element throws a NullPointerException here.
      final Object tag = views[0].getTag();
      // A known id whose first view lacks a tag throws, the same rule as in the single-view
      // overload.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path through this method that does not throw ends here. For any id, known or not, it
    // returns null rather than a binding.
    return null;
  }

  /**
   * Lists further mappers to consult alongside this one; here there is exactly one.
   */
  @Override
  public final java.util.List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single entry added below.
    java.util.ArrayList<DataBinderMapper> result = new java.util.ArrayList<DataBinderMapper>(1);
    // Each call creates a fresh instance of the other mapper, so repeated calls return distinct
    // objects rather than a shared one.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Each call returns a new ArrayList, so changing the returned list does not alter what later
    // calls return.
    return result;
  }
}
