/*
 * Turns Android layout resource ids and view tag strings into concrete ViewDataBinding objects for
 * this app's layouts, and turns numeric binding variable ids into their names. getDataBinder first
 * maps a resource id to a dense internal number through INTERNAL_LAYOUT_ID_LOOKUP. It then uses
 * that number to pick one of two helper switches. Inside the switch, it compares the root view's
 * tag against each configuration-folder variant of the layout to choose which Impl class to
 * construct. getLayoutId goes the other way, from a tag string back to a resource id, through its
 * own string map, and convertBrIdToString resolves variable names. Every table is static, filled
 * once by a static initializer and only read after that, and collectDependencies hands back the
 * other mappers whose layouts are not covered here.
 */
package com.mivavik.arcprint;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mivavik.arcprint.databinding.BackToSchoolBindingLandImpl;
import com.mivavik.arcprint.databinding.BackToSchoolBindingPortImpl;
import com.mivavik.arcprint.databinding.BackToSchoolBindingSw720dpImpl;
import com.mivavik.arcprint.databinding.BackToSchoolBindingSw720dpLandImpl;
import com.mivavik.arcprint.databinding.BannerItemBindingImpl;
import com.mivavik.arcprint.databinding.BestSellingItemBindingImpl;
import com.mivavik.arcprint.databinding.BottomsheetDialogAddressBindingImpl;
import com.mivavik.arcprint.databinding.CountryStateLayoutBindingImpl;
import com.mivavik.arcprint.databinding.CountryStateSelectionLayoutBindingImpl;
import com.mivavik.arcprint.databinding.DialogNoWifiAvailableBindingImpl;
import com.mivavik.arcprint.databinding.DialogPinVerificationBindingImpl;
import com.mivavik.arcprint.databinding.DialogPromoCodeBindingImpl;
import com.mivavik.arcprint.databinding.DialogVerificationCodeBindingImpl;
import com.mivavik.arcprint.databinding.ForgotPasswordFragmentBindingImpl;
import com.mivavik.arcprint.databinding.FragmentJobUploadBindingImpl;
import com.mivavik.arcprint.databinding.FragmentMyProfileNewBindingImpl;
import com.mivavik.arcprint.databinding.FragmentMyWishlistBindingImpl;
import com.mivavik.arcprint.databinding.FragmentMympsBindingImpl;
import com.mivavik.arcprint.databinding.FragmentNewDashboardBindingImpl;
import com.mivavik.arcprint.databinding.FragmentNewDashboardBindingLandImpl;
import com.mivavik.arcprint.databinding.FragmentNewDashboardBindingSw600dpImpl;
import com.mivavik.arcprint.databinding.FragmentNewDashboardBindingSw600dpLandImpl;
import com.mivavik.arcprint.databinding.FragmentNewDashboardBindingSw720dpImpl;
import com.mivavik.arcprint.databinding.FragmentNewDashboardBindingSw720dpLandImpl;
import com.mivavik.arcprint.databinding.FragmentPaymentChooseBindingImpl;
import com.mivavik.arcprint.databinding.FragmentPaymentChooseBindingLargeImpl;
import com.mivavik.arcprint.databinding.FragmentPaymentChooseBindingXlargeImpl;
import com.mivavik.arcprint.databinding.FragmentPrintRetrievalBindingImpl;
import com.mivavik.arcprint.databinding.FragmentPrintSpecificationBindingImpl;
import com.mivavik.arcprint.databinding.FragmentPrintSuccessBindingImpl;
import com.mivavik.arcprint.databinding.FragmentProductGalleryBindingImpl;
import com.mivavik.arcprint.databinding.FragmentPromoGraphicsBindingImpl;
import com.mivavik.arcprint.databinding.FragmentRegionFetchingBindingImpl;
import com.mivavik.arcprint.databinding.FragmentRegionFetchingBindingSw720dpImpl;
import com.mivavik.arcprint.databinding.FragmentRemotePrintBindingImpl;
import com.mivavik.arcprint.databinding.FragmentServicesListBindingImpl;
import com.mivavik.arcprint.databinding.FragmentSignInAddPhoneBindingImpl;
import com.mivavik.arcprint.databinding.FragmentSignInLinkAccountBindingImpl;
import com.mivavik.arcprint.databinding.FragmentWelcomeGraphicsBindingImpl;
import com.mivavik.arcprint.databinding.FragmentWelcomeGraphicsBindingSw720dpImpl;
import com.mivavik.arcprint.databinding.FullViewImageItemBindingImpl;
import com.mivavik.arcprint.databinding.FullscreendialogChangePasswordBindingImpl;
import com.mivavik.arcprint.databinding.FullscreendialogDeleteAccountBindingImpl;
import com.mivavik.arcprint.databinding.FullscreendialogDeleteAccountBindingSw600dpImpl;
import com.mivavik.arcprint.databinding.ItemJobUploadBindingImpl;
import com.mivavik.arcprint.databinding.ItemPrintRetrievalBindingImpl;
import com.mivavik.arcprint.databinding.ItemPrinterBindingImpl;
import com.mivavik.arcprint.databinding.ItemSearchFilterParentBindingImpl;
import com.mivavik.arcprint.databinding.ItemSearchFilterWithCheckboxBindingImpl;
import com.mivavik.arcprint.databinding.ItemSearchFilterWithPriceBindingImpl;
import com.mivavik.arcprint.databinding.ItemServiceBindingImpl;
import com.mivavik.arcprint.databinding.NewAddressListFragmentBindingImpl;
import com.mivavik.arcprint.databinding.NewAddressListFragmentBindingLargeImpl;
import com.mivavik.arcprint.databinding.NewAddressListFragmentBindingLargeLandImpl;
import com.mivavik.arcprint.databinding.NewAddressListItemBindingImpl;
import com.mivavik.arcprint.databinding.NewAddressListItemBindingLargeImpl;
import com.mivavik.arcprint.databinding.NewForgotPasswordBindingImpl;
import com.mivavik.arcprint.databinding.NewPersonalInfoFragmentBindingImpl;
import com.mivavik.arcprint.databinding.NewPersonalInfoFragmentBindingLargeImpl;
import com.mivavik.arcprint.databinding.NewPersonalInfoFragmentBindingXlargeImpl;
import com.mivavik.arcprint.databinding.NewResetPasswordBindingImpl;
import com.mivavik.arcprint.databinding.NewSignInUpBindingImpl;
import com.mivavik.arcprint.databinding.NewSignInUpBindingSw600dpImpl;
import com.mivavik.arcprint.databinding.NewSignInViewBindingImpl;
import com.mivavik.arcprint.databinding.NewSignInViewBindingLandImpl;
import com.mivavik.arcprint.databinding.NewSignInViewBindingXlargeImpl;
import com.mivavik.arcprint.databinding.NewSignInViewBindingXlargeLandImpl;
import com.mivavik.arcprint.databinding.NewSignInViewSubBindingImpl;
import com.mivavik.arcprint.databinding.NewSignUpViewBindingImpl;
import com.mivavik.arcprint.databinding.NewSignUpViewBindingLandImpl;
import com.mivavik.arcprint.databinding.NewSignUpViewBindingXlargeImpl;
import com.mivavik.arcprint.databinding.NewSignUpViewBindingXlargeLandImpl;
import com.mivavik.arcprint.databinding.NewSignUpViewSubBindingImpl;
import com.mivavik.arcprint.databinding.NewVerifyEmailBindingImpl;
import com.mivavik.arcprint.databinding.OurServiceItemBindingImpl;
import com.mivavik.arcprint.databinding.PromoCodeItemBindingImpl;
import com.mivavik.arcprint.databinding.PromoGrahicsItemBindingImpl;
import com.mivavik.arcprint.databinding.RowPaymentMethodListBindingImpl;
import com.mivavik.arcprint.databinding.RowShippingTypeBindingImpl;
import com.mivavik.arcprint.databinding.RowShippingTypeBindingLargeImpl;
import com.mivavik.arcprint.databinding.RowShippingTypeBindingLargeLandImpl;
import com.mivavik.arcprint.databinding.RowShippingTypeBindingNormalLandImpl;
import com.mivavik.arcprint.databinding.RowWishlistBindingImpl;
import com.mivavik.arcprint.databinding.SkeletonCountryStateBindingImpl;
import com.mivavik.arcprint.databinding.SkeletonNewAddressListBindingImpl;
import com.mivavik.arcprint.databinding.SkeletonNewAddressListBindingLargeImpl;
import com.mivavik.arcprint.databinding.SkeletonNewAddressListBindingLargeLandImpl;
import com.mivavik.arcprint.databinding.TabThumbnailImageItemBindingImpl;
import com.mivavik.arcprint.databinding.ToolbarAddressListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the library's DataBinderMapper so the data binding runtime can ask it for bindings. The
 * LAYOUT_ constants below are private internal numbers from 1 to 59 that only serve as switch
 * labels and as values in INTERNAL_LAYOUT_ID_LOOKUP. The keys of that table are the R.layout
 * resource ids. Any two constants must differ, because equal values would make duplicate case
 * labels in the helper switches.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal numbers start at 1 rather than 0 because INTERNAL_LAYOUT_ID_LOOKUP.get returns 0 for
   * a key it does not hold, so 0 has to mean that the layout is not one of these.
   */
  private static final int LAYOUT_BACKTOSCHOOL = 1;

  private static final int LAYOUT_BANNERITEM = 2;

  private static final int LAYOUT_BESTSELLINGITEM = 3;

  private static final int LAYOUT_BOTTOMSHEETDIALOGADDRESS = 4;

  private static final int LAYOUT_COUNTRYSTATELAYOUT = 5;

  private static final int LAYOUT_COUNTRYSTATESELECTIONLAYOUT = 6;

  private static final int LAYOUT_DIALOGNOWIFIAVAILABLE = 7;

  private static final int LAYOUT_DIALOGPINVERIFICATION = 8;

  private static final int LAYOUT_DIALOGPROMOCODE = 9;

  private static final int LAYOUT_DIALOGVERIFICATIONCODE = 10;

  private static final int LAYOUT_FORGOTPASSWORDFRAGMENT = 11;

  private static final int LAYOUT_FRAGMENTJOBUPLOAD = 12;

  /**
   * Declared out of the numeric order of its neighbours: fragment_mymps takes 15, while the next
   * two declarations take 13 and 14. The numbers follow character-code order of the file names,
   * where '_' sorts before 'm', so fragment_my_profile_new and fragment_my_wishlist come before
   * fragment_mymps. The put calls in the static block and the cases in the first helper follow the
   * same order.
   */
  private static final int LAYOUT_FRAGMENTMYMPS = 15;

  private static final int LAYOUT_FRAGMENTMYPROFILENEW = 13;

  private static final int LAYOUT_FRAGMENTMYWISHLIST = 14;

  private static final int LAYOUT_FRAGMENTNEWDASHBOARD = 16;

  private static final int LAYOUT_FRAGMENTPAYMENTCHOOSE = 17;

  private static final int LAYOUT_FRAGMENTPRINTRETRIEVAL = 18;

  private static final int LAYOUT_FRAGMENTPRINTSPECIFICATION = 19;

  private static final int LAYOUT_FRAGMENTPRINTSUCCESS = 20;

  private static final int LAYOUT_FRAGMENTPRODUCTGALLERY = 21;

  private static final int LAYOUT_FRAGMENTPROMOGRAPHICS = 22;

  private static final int LAYOUT_FRAGMENTREGIONFETCHING = 23;

  private static final int LAYOUT_FRAGMENTREMOTEPRINT = 24;

  private static final int LAYOUT_FRAGMENTSERVICESLIST = 25;

  private static final int LAYOUT_FRAGMENTSIGNINADDPHONE = 26;

  private static final int LAYOUT_FRAGMENTSIGNINLINKACCOUNT = 27;

  private static final int LAYOUT_FRAGMENTWELCOMEGRAPHICS = 28;

  private static final int LAYOUT_FULLVIEWIMAGEITEM = 29;

  private static final int LAYOUT_FULLSCREENDIALOGCHANGEPASSWORD = 30;

  private static final int LAYOUT_FULLSCREENDIALOGDELETEACCOUNT = 31;

  private static final int LAYOUT_ITEMJOBUPLOAD = 32;

  private static final int LAYOUT_ITEMPRINTRETRIEVAL = 33;

  private static final int LAYOUT_ITEMPRINTER = 34;

  private static final int LAYOUT_ITEMSEARCHFILTERPARENT = 35;

  private static final int LAYOUT_ITEMSEARCHFILTERWITHCHECKBOX = 36;

  private static final int LAYOUT_ITEMSEARCHFILTERWITHPRICE = 37;

  private static final int LAYOUT_ITEMSERVICE = 38;

  private static final int LAYOUT_NEWADDRESSLISTFRAGMENT = 39;

  private static final int LAYOUT_NEWADDRESSLISTITEM = 40;

  private static final int LAYOUT_NEWFORGOTPASSWORD = 41;

  private static final int LAYOUT_NEWPERSONALINFOFRAGMENT = 42;

  private static final int LAYOUT_NEWRESETPASSWORD = 43;

  private static final int LAYOUT_NEWSIGNINUP = 44;

  private static final int LAYOUT_NEWSIGNINVIEW = 45;

  private static final int LAYOUT_NEWSIGNINVIEWSUB = 46;

  private static final int LAYOUT_NEWSIGNUPVIEW = 47;

  private static final int LAYOUT_NEWSIGNUPVIEWSUB = 48;

  private static final int LAYOUT_NEWVERIFYEMAIL = 49;

  /**
   * 50 is the last number routed to internalGetViewDataBinding0, because (50 - 1) / 50 is 0.
   */
  private static final int LAYOUT_OURSERVICEITEM = 50;

  /**
   * 51 is the first number routed to internalGetViewDataBinding1, because (51 - 1) / 50 is 1. This
   * constant and every one after it must have its case in that second helper, or getDataBinder
   * finds no case and returns null.
   */
  private static final int LAYOUT_PROMOCODEITEM = 51;

  private static final int LAYOUT_PROMOGRAHICSITEM = 52;

  private static final int LAYOUT_ROWPAYMENTMETHODLIST = 53;

  private static final int LAYOUT_ROWSHIPPINGTYPE = 54;

  private static final int LAYOUT_ROWWISHLIST = 55;

  private static final int LAYOUT_SKELETONCOUNTRYSTATE = 56;

  private static final int LAYOUT_SKELETONNEWADDRESSLIST = 57;

  private static final int LAYOUT_TABTHUMBNAILIMAGEITEM = 58;

  /**
   * 59 is the highest internal number and equals the count of distinct layouts, which is also the
   * initial capacity given to INTERNAL_LAYOUT_ID_LOOKUP.
   */
  private static final int LAYOUT_TOOLBARADDRESSLIST = 59;

  /**
   * Maps an R.layout resource id to its LAYOUT_ internal number, one entry per layout however many
   * folder variants it has. SparseIntArray stores int keys sorted and finds them by binary search,
   * and a capacity of 59 holds all 59 entries without growing.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(59);

  static {
    // Runs once, when the class initializes, so the table is complete before any getDataBinder
    // call can read it. The folder variant is not recorded here; it is chosen later from the view
    // tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.back_to_school, LAYOUT_BACKTOSCHOOL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.banner_item, LAYOUT_BANNERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.best_selling_item, LAYOUT_BESTSELLINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.bottomsheet_dialog_address, LAYOUT_BOTTOMSHEETDIALOGADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.country_state_layout, LAYOUT_COUNTRYSTATELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.country_state_selection_layout, LAYOUT_COUNTRYSTATESELECTIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.dialog_no_wifi_available, LAYOUT_DIALOGNOWIFIAVAILABLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.dialog_pin_verification, LAYOUT_DIALOGPINVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.dialog_promo_code, LAYOUT_DIALOGPROMOCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.dialog_verification_code, LAYOUT_DIALOGVERIFICATIONCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.forgot_password_fragment, LAYOUT_FORGOTPASSWORDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.fragment_job_upload, LAYOUT_FRAGMENTJOBUPLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.fragment_my_profile_new, LAYOUT_FRAGMENTMYPROFILENEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.fragment_my_wishlist, LAYOUT_FRAGMENTMYWISHLIST);
    // fragment_mymps is put after the two my_ layouts above, matching its internal number 15
    // rather than the order of the constant declarations.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.fragment_mymps, LAYOUT_FRAGMENTMYMPS);
    // fragment_new_dashboard has six folder variants, yet one entry here covers them all, because
    // every variant shares the same R.layout id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.fragment_new_dashboard, LAYOUT_FRAGMENTNEWDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.fragment_payment_choose, LAYOUT_FRAGMENTPAYMENTCHOOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.fragment_print_retrieval, LAYOUT_FRAGMENTPRINTRETRIEVAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.fragment_print_specification, LAYOUT_FRAGMENTPRINTSPECIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.fragment_print_success, LAYOUT_FRAGMENTPRINTSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.fragment_product_gallery, LAYOUT_FRAGMENTPRODUCTGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.fragment_promo_graphics, LAYOUT_FRAGMENTPROMOGRAPHICS);
    // fragment_region_fetching maps to 23, so its default and sw720dp variants are both resolved
    // in the first helper.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.fragment_region_fetching, LAYOUT_FRAGMENTREGIONFETCHING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.fragment_remote_print, LAYOUT_FRAGMENTREMOTEPRINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.fragment_services_list, LAYOUT_FRAGMENTSERVICESLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.fragment_sign_in_add_phone, LAYOUT_FRAGMENTSIGNINADDPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.fragment_sign_in_link_account, LAYOUT_FRAGMENTSIGNINLINKACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.fragment_welcome_graphics, LAYOUT_FRAGMENTWELCOMEGRAPHICS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.full_view_image_item, LAYOUT_FULLVIEWIMAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.fullscreendialog_change_password, LAYOUT_FULLSCREENDIALOGCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.fullscreendialog_delete_account, LAYOUT_FULLSCREENDIALOGDELETEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.item_job_upload, LAYOUT_ITEMJOBUPLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.item_print_retrieval, LAYOUT_ITEMPRINTRETRIEVAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.item_printer, LAYOUT_ITEMPRINTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.item_search_filter_parent, LAYOUT_ITEMSEARCHFILTERPARENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.item_search_filter_with_checkbox, LAYOUT_ITEMSEARCHFILTERWITHCHECKBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.item_search_filter_with_price, LAYOUT_ITEMSEARCHFILTERWITHPRICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.item_service, LAYOUT_ITEMSERVICE);
    // new_address_list_fragment and new_address_list_item get 39 and 40; they have three and two
    // folder variants respectively, separated only later by the tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.new_address_list_fragment, LAYOUT_NEWADDRESSLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.new_address_list_item, LAYOUT_NEWADDRESSLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.new_forgot_password, LAYOUT_NEWFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.new_personal_info_fragment, LAYOUT_NEWPERSONALINFOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.new_reset_password, LAYOUT_NEWRESETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.new_sign_in_up, LAYOUT_NEWSIGNINUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.new_sign_in_view, LAYOUT_NEWSIGNINVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.new_sign_in_view_sub, LAYOUT_NEWSIGNINVIEWSUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.new_sign_up_view, LAYOUT_NEWSIGNUPVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.new_sign_up_view_sub, LAYOUT_NEWSIGNUPVIEWSUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.new_verify_email, LAYOUT_NEWVERIFYEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.our_service_item, LAYOUT_OURSERVICEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.promo_code_item, LAYOUT_PROMOCODEITEM);
    // promo_grahics_item maps to 52, so it is one of the nine layouts served by
    // internalGetViewDataBinding1; its spelling must match the R.layout field name exactly.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.promo_grahics_item, LAYOUT_PROMOGRAHICSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.row_payment_method_list, LAYOUT_ROWPAYMENTMETHODLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.row_shipping_type, LAYOUT_ROWSHIPPINGTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.row_wishlist, LAYOUT_ROWWISHLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.skeleton_country_state, LAYOUT_SKELETONCOUNTRYSTATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.skeleton_new_address_list, LAYOUT_SKELETONNEWADDRESSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.tab_thumbnail_image_item, LAYOUT_TABTHUMBNAILIMAGEITEM);
    // Last entry. A layout with a case in a helper switch but no entry here can never be reached,
    // because getDataBinder reads 0 for it and returns null before looking at the tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.mivavik.arcprint.R.layout.toolbar_address_list, LAYOUT_TOOLBARADDRESSLIST);
  }

  /**
   * Resolves a binding for a layout inflated as a single root view. Example: for
   * R.layout.banner_item the table gives 2, and the tag must be non-null. (2 - 1) / 50 is 0, so
   * internalGetViewDataBinding0 runs, and if the tag equals "layout/banner_item_0" it returns a
   * new BannerItemBindingImpl. A resource id not in the table gives null without the tag being
   * read at all.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, so the check below treats any id not put in
    // the static block as not handled by this mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for layouts this mapper knows. Its string holds the resource folder
      // and file name that decide which Impl class to build.
      final Object tag = view.getTag();
      // A view without a tag fails here with a RuntimeException. Without this check it would reach
      // a helper case, and since every literal.equals(null) is false, it would end in an
      // IllegalArgumentException reporting "Received: null".
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layouts are split over helper methods of 50 cases each
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Only indexes 0 and 1 have cases because the internal numbers stop at 59. A number of 101
      // or above would give index 2, match nothing and fall through to the null return.
      switch(methodIndex) {
        case 0: {
          // Covers internal numbers 1 through 50.
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        case 1: {
          // Covers internal numbers 51 through 59.
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for resource ids not in the table and for any method index without a case.
    return null;
  }

  /**
   * Builds the binding for internal numbers 1 to 50. Each case compares the tag with every folder
   * variant of its layout by exact string equality, so the order of the tests inside a case never
   * changes which class is built. A tag matching none of them throws IllegalArgumentException
   * naming the layout and the tag received. equals is called on the literal, so a tag of any type
   * simply compares unequal instead of failing.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // back_to_school has four variants: landscape, sw720dp, sw720dp landscape and portrait. It
      // has no plain "layout/" variant, so a tag from the default folder,
      // "layout/back_to_school_0", throws below.
      case  LAYOUT_BACKTOSCHOOL: {
        if ("layout-land/back_to_school_0".equals(tag)) {
          return new BackToSchoolBindingLandImpl(component, view);
        }
        if ("layout-sw720dp/back_to_school_0".equals(tag)) {
          return new BackToSchoolBindingSw720dpImpl(component, view);
        }
        if ("layout-sw720dp-land/back_to_school_0".equals(tag)) {
          return new BackToSchoolBindingSw720dpLandImpl(component, view);
        }
        if ("layout-port/back_to_school_0".equals(tag)) {
          return new BackToSchoolBindingPortImpl(component, view);
        }
        // Reached when the tag names a different layout or a folder this layout does not have; the
        // exception message embeds the tag through string concatenation.
        throw new IllegalArgumentException("The tag for back_to_school is invalid. Received: " + tag);
      }
      // Single-variant layouts accept exactly one tag, of the form "layout/" plus the file name
      // plus "_0". For example, "layout-land/banner_item_0" is rejected here, since banner_item
      // has no landscape variant.
      case  LAYOUT_BANNERITEM: {
        if ("layout/banner_item_0".equals(tag)) {
          return new BannerItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for banner_item is invalid. Received: " + tag);
      }
      case  LAYOUT_BESTSELLINGITEM: {
        if ("layout/best_selling_item_0".equals(tag)) {
          return new BestSellingItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for best_selling_item is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETDIALOGADDRESS: {
        if ("layout/bottomsheet_dialog_address_0".equals(tag)) {
          return new BottomsheetDialogAddressBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottomsheet_dialog_address is invalid. Received: " + tag);
      }
      case  LAYOUT_COUNTRYSTATELAYOUT: {
        if ("layout/country_state_layout_0".equals(tag)) {
          return new CountryStateLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for country_state_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_COUNTRYSTATESELECTIONLAYOUT: {
        if ("layout/country_state_selection_layout_0".equals(tag)) {
          return new CountryStateSelectionLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for country_state_selection_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGNOWIFIAVAILABLE: {
        if ("layout/dialog_no_wifi_available_0".equals(tag)) {
          return new DialogNoWifiAvailableBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_no_wifi_available is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPINVERIFICATION: {
        if ("layout/dialog_pin_verification_0".equals(tag)) {
          return new DialogPinVerificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_pin_verification is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPROMOCODE: {
        if ("layout/dialog_promo_code_0".equals(tag)) {
          return new DialogPromoCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_promo_code is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGVERIFICATIONCODE: {
        if ("layout/dialog_verification_code_0".equals(tag)) {
          return new DialogVerificationCodeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_verification_code is invalid. Received: " + tag);
      }
      case  LAYOUT_FORGOTPASSWORDFRAGMENT: {
        if ("layout/forgot_password_fragment_0".equals(tag)) {
          return new ForgotPasswordFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for forgot_password_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTJOBUPLOAD: {
        if ("layout/fragment_job_upload_0".equals(tag)) {
          return new FragmentJobUploadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_job_upload is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYPROFILENEW: {
        if ("layout/fragment_my_profile_new_0".equals(tag)) {
          return new FragmentMyProfileNewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_profile_new is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYWISHLIST: {
        if ("layout/fragment_my_wishlist_0".equals(tag)) {
          return new FragmentMyWishlistBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_wishlist is invalid. Received: " + tag);
      }
      // fragment_mymps is internal number 15; the case sits after 13 and 14, and a switch matches
      // by value regardless of where a label appears.
      case  LAYOUT_FRAGMENTMYMPS: {
        if ("layout/fragment_mymps_0".equals(tag)) {
          return new FragmentMympsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mymps is invalid. Received: " + tag);
      }
      // Six variants: default, landscape, sw600dp and sw720dp, with each of the last two also in
      // landscape. Each tag names its folder, and each folder has its own Impl class.
      case  LAYOUT_FRAGMENTNEWDASHBOARD: {
        if ("layout-land/fragment_new_dashboard_0".equals(tag)) {
          return new FragmentNewDashboardBindingLandImpl(component, view);
        }
        if ("layout/fragment_new_dashboard_0".equals(tag)) {
          return new FragmentNewDashboardBindingImpl(component, view);
        }
        if ("layout-sw720dp/fragment_new_dashboard_0".equals(tag)) {
          return new FragmentNewDashboardBindingSw720dpImpl(component, view);
        }
        if ("layout-sw600dp/fragment_new_dashboard_0".equals(tag)) {
          return new FragmentNewDashboardBindingSw600dpImpl(component, view);
        }
        if ("layout-sw720dp-land/fragment_new_dashboard_0".equals(tag)) {
          return new FragmentNewDashboardBindingSw720dpLandImpl(component, view);
        }
        if ("layout-sw600dp-land/fragment_new_dashboard_0".equals(tag)) {
          return new FragmentNewDashboardBindingSw600dpLandImpl(component, view);
        }
        // A tag naming any folder not tested above still throws, even though getDataBinder already
        // knew the layout id.
        throw new IllegalArgumentException("The tag for fragment_new_dashboard is invalid. Received: " + tag);
      }
      // Three variants split by the screen-size qualifiers: default, xlarge and large.
      case  LAYOUT_FRAGMENTPAYMENTCHOOSE: {
        if ("layout/fragment_payment_choose_0".equals(tag)) {
          return new FragmentPaymentChooseBindingImpl(component, view);
        }
        if ("layout-xlarge/fragment_payment_choose_0".equals(tag)) {
          return new FragmentPaymentChooseBindingXlargeImpl(component, view);
        }
        if ("layout-large/fragment_payment_choose_0".equals(tag)) {
          return new FragmentPaymentChooseBindingLargeImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_payment_choose is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPRINTRETRIEVAL: {
        if ("layout/fragment_print_retrieval_0".equals(tag)) {
          return new FragmentPrintRetrievalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_print_retrieval is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPRINTSPECIFICATION: {
        if ("layout/fragment_print_specification_0".equals(tag)) {
          return new FragmentPrintSpecificationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_print_specification is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPRINTSUCCESS: {
        if ("layout/fragment_print_success_0".equals(tag)) {
          return new FragmentPrintSuccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_print_success is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPRODUCTGALLERY: {
        if ("layout/fragment_product_gallery_0".equals(tag)) {
          return new FragmentProductGalleryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_product_gallery is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROMOGRAPHICS: {
        if ("layout/fragment_promo_graphics_0".equals(tag)) {
          return new FragmentPromoGraphicsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_promo_graphics is invalid. Received: " + tag);
      }
      // Two variants: default and sw720dp.
      case  LAYOUT_FRAGMENTREGIONFETCHING: {
        if ("layout/fragment_region_fetching_0".equals(tag)) {
          return new FragmentRegionFetchingBindingImpl(component, view);
        }
        if ("layout-sw720dp/fragment_region_fetching_0".equals(tag)) {
          return new FragmentRegionFetchingBindingSw720dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_region_fetching is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTREMOTEPRINT: {
        if ("layout/fragment_remote_print_0".equals(tag)) {
          return new FragmentRemotePrintBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_remote_print is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSERVICESLIST: {
        if ("layout/fragment_services_list_0".equals(tag)) {
          return new FragmentServicesListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_services_list is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSIGNINADDPHONE: {
        if ("layout/fragment_sign_in_add_phone_0".equals(tag)) {
          return new FragmentSignInAddPhoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sign_in_add_phone is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSIGNINLINKACCOUNT: {
        if ("layout/fragment_sign_in_link_account_0".equals(tag)) {
          return new FragmentSignInLinkAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_sign_in_link_account is invalid. Received: " + tag);
      }
      // Two variants: default and sw720dp, the same pair as fragment_region_fetching.
      case  LAYOUT_FRAGMENTWELCOMEGRAPHICS: {
        if ("layout/fragment_welcome_graphics_0".equals(tag)) {
          return new FragmentWelcomeGraphicsBindingImpl(component, view);
        }
        if ("layout-sw720dp/fragment_welcome_graphics_0".equals(tag)) {
          return new FragmentWelcomeGraphicsBindingSw720dpImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_welcome_graphics is invalid. Received: " + tag);
      }
      case  LAYOUT_FULLVIEWIMAGEITEM: {
        if ("layout/full_view_image_item_0".equals(tag)) {
          return new FullViewImageItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for full_view_image_item is invalid. Received: " + tag);
      }
      case  LAYOUT_FULLSCREENDIALOGCHANGEPASSWORD: {
        if ("layout/fullscreendialog_change_password_0".equals(tag)) {
          return new FullscreendialogChangePasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fullscreendialog_change_password is invalid. Received: " + tag);
      }
      // Two variants with sw600dp tested first; because the comparison is exact equality, testing
      // the default first would give the same results.
      case  LAYOUT_FULLSCREENDIALOGDELETEACCOUNT: {
        if ("layout-sw600dp/fullscreendialog_delete_account_0".equals(tag)) {
          return new FullscreendialogDeleteAccountBindingSw600dpImpl(component, view);
        }
        if ("layout/fullscreendialog_delete_account_0".equals(tag)) {
          return new FullscreendialogDeleteAccountBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fullscreendialog_delete_account is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMJOBUPLOAD: {
        if ("layout/item_job_upload_0".equals(tag)) {
          return new ItemJobUploadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_job_upload is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRINTRETRIEVAL: {
        if ("layout/item_print_retrieval_0".equals(tag)) {
          return new ItemPrintRetrievalBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_print_retrieval is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPRINTER: {
        if ("layout/item_printer_0".equals(tag)) {
          return new ItemPrinterBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_printer is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHFILTERPARENT: {
        if ("layout/item_search_filter_parent_0".equals(tag)) {
          return new ItemSearchFilterParentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_filter_parent is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHFILTERWITHCHECKBOX: {
        if ("layout/item_search_filter_with_checkbox_0".equals(tag)) {
          return new ItemSearchFilterWithCheckboxBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_filter_with_checkbox is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSEARCHFILTERWITHPRICE: {
        if ("layout/item_search_filter_with_price_0".equals(tag)) {
          return new ItemSearchFilterWithPriceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_filter_with_price is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSERVICE: {
        if ("layout/item_service_0".equals(tag)) {
          return new ItemServiceBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_service is invalid. Received: " + tag);
      }
      // Three variants: default, large, and large in landscape.
      case  LAYOUT_NEWADDRESSLISTFRAGMENT: {
        if ("layout/new_address_list_fragment_0".equals(tag)) {
          return new NewAddressListFragmentBindingImpl(component, view);
        }
        if ("layout-large/new_address_list_fragment_0".equals(tag)) {
          return new NewAddressListFragmentBindingLargeImpl(component, view);
        }
        if ("layout-large-land/new_address_list_fragment_0".equals(tag)) {
          return new NewAddressListFragmentBindingLargeLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_address_list_fragment is invalid. Received: " + tag);
      }
      // Two variants, large and default; there is no landscape variant here, unlike
      // new_address_list_fragment above.
      case  LAYOUT_NEWADDRESSLISTITEM: {
        if ("layout-large/new_address_list_item_0".equals(tag)) {
          return new NewAddressListItemBindingLargeImpl(component, view);
        }
        if ("layout/new_address_list_item_0".equals(tag)) {
          return new NewAddressListItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_address_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWFORGOTPASSWORD: {
        if ("layout/new_forgot_password_0".equals(tag)) {
          return new NewForgotPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_forgot_password is invalid. Received: " + tag);
      }
      // Three variants: default, xlarge and large.
      case  LAYOUT_NEWPERSONALINFOFRAGMENT: {
        if ("layout/new_personal_info_fragment_0".equals(tag)) {
          return new NewPersonalInfoFragmentBindingImpl(component, view);
        }
        if ("layout-xlarge/new_personal_info_fragment_0".equals(tag)) {
          return new NewPersonalInfoFragmentBindingXlargeImpl(component, view);
        }
        if ("layout-large/new_personal_info_fragment_0".equals(tag)) {
          return new NewPersonalInfoFragmentBindingLargeImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_personal_info_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWRESETPASSWORD: {
        if ("layout/new_reset_password_0".equals(tag)) {
          return new NewResetPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_reset_password is invalid. Received: " + tag);
      }
      // Two variants: sw600dp and default.
      case  LAYOUT_NEWSIGNINUP: {
        if ("layout-sw600dp/new_sign_in_up_0".equals(tag)) {
          return new NewSignInUpBindingSw600dpImpl(component, view);
        }
        if ("layout/new_sign_in_up_0".equals(tag)) {
          return new NewSignInUpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_sign_in_up is invalid. Received: " + tag);
      }
      // Four variants: landscape, xlarge landscape, xlarge and default. A tag from a large folder
      // that is not xlarge matches none of them and throws.
      case  LAYOUT_NEWSIGNINVIEW: {
        if ("layout-land/new_sign_in_view_0".equals(tag)) {
          return new NewSignInViewBindingLandImpl(component, view);
        }
        if ("layout-xlarge-land/new_sign_in_view_0".equals(tag)) {
          return new NewSignInViewBindingXlargeLandImpl(component, view);
        }
        if ("layout-xlarge/new_sign_in_view_0".equals(tag)) {
          return new NewSignInViewBindingXlargeImpl(component, view);
        }
        if ("layout/new_sign_in_view_0".equals(tag)) {
          return new NewSignInViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_sign_in_view is invalid. Received: " + tag);
      }
      // new_sign_in_view_sub has only the default folder, while new_sign_in_view above has four.
      case  LAYOUT_NEWSIGNINVIEWSUB: {
        if ("layout/new_sign_in_view_sub_0".equals(tag)) {
          return new NewSignInViewSubBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_sign_in_view_sub is invalid. Received: " + tag);
      }
      // Four variants, the same folder set as new_sign_in_view: xlarge, xlarge landscape, default
      // and landscape.
      case  LAYOUT_NEWSIGNUPVIEW: {
        if ("layout-xlarge/new_sign_up_view_0".equals(tag)) {
          return new NewSignUpViewBindingXlargeImpl(component, view);
        }
        if ("layout-xlarge-land/new_sign_up_view_0".equals(tag)) {
          return new NewSignUpViewBindingXlargeLandImpl(component, view);
        }
        if ("layout/new_sign_up_view_0".equals(tag)) {
          return new NewSignUpViewBindingImpl(component, view);
        }
        if ("layout-land/new_sign_up_view_0".equals(tag)) {
          return new NewSignUpViewBindingLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_sign_up_view is invalid. Received: " + tag);
      }
      // new_sign_up_view_sub has only the default folder, while new_sign_up_view has four.
      case  LAYOUT_NEWSIGNUPVIEWSUB: {
        if ("layout/new_sign_up_view_sub_0".equals(tag)) {
          return new NewSignUpViewSubBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_sign_up_view_sub is invalid. Received: " + tag);
      }
      case  LAYOUT_NEWVERIFYEMAIL: {
        if ("layout/new_verify_email_0".equals(tag)) {
          return new NewVerifyEmailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for new_verify_email is invalid. Received: " + tag);
      }
      // Last case of this helper, internal number 50. A layout given number 51 or higher must be
      // handled in internalGetViewDataBinding1, or getDataBinder routes it to a switch with no
      // case for it and returns null.
      case  LAYOUT_OURSERVICEITEM: {
        if ("layout/our_service_item_0".equals(tag)) {
          return new OurServiceItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for our_service_item is invalid. Received: " + tag);
      }
    }
    // Each number from 1 to 50 has a case above and each case returns or throws, so this line is
    // reached only for numbers outside that range.
    return null;
  }

  /**
   * Builds the binding for internal numbers 51 to 59, using the same exact tag matching, and
   * throwing on no match, as internalGetViewDataBinding0.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component,
      View view, int internalId, Object tag) {
    switch(internalId) {
      // promo_code_item is internal number 51, the first handled in this helper.
      case  LAYOUT_PROMOCODEITEM: {
        if ("layout/promo_code_item_0".equals(tag)) {
          return new PromoCodeItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for promo_code_item is invalid. Received: " + tag);
      }
      // The tag spells "grahics", the same as the file name and the binding class. This string,
      // the entry in InnerLayoutIdLookup and the R.layout field must stay identical for both
      // directions of lookup to agree.
      case  LAYOUT_PROMOGRAHICSITEM: {
        if ("layout/promo_grahics_item_0".equals(tag)) {
          return new PromoGrahicsItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for promo_grahics_item is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWPAYMENTMETHODLIST: {
        if ("layout/row_payment_method_list_0".equals(tag)) {
          return new RowPaymentMethodListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_payment_method_list is invalid. Received: " + tag);
      }
      // Four variants: large landscape, default, normal landscape and large. This is the only
      // layout in the mapper with a "normal" size qualifier, so it is the one case where a
      // normal-size landscape tag is accepted.
      case  LAYOUT_ROWSHIPPINGTYPE: {
        if ("layout-large-land/row_shipping_type_0".equals(tag)) {
          return new RowShippingTypeBindingLargeLandImpl(component, view);
        }
        if ("layout/row_shipping_type_0".equals(tag)) {
          return new RowShippingTypeBindingImpl(component, view);
        }
        if ("layout-normal-land/row_shipping_type_0".equals(tag)) {
          return new RowShippingTypeBindingNormalLandImpl(component, view);
        }
        if ("layout-large/row_shipping_type_0".equals(tag)) {
          return new RowShippingTypeBindingLargeImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_shipping_type is invalid. Received: " + tag);
      }
      case  LAYOUT_ROWWISHLIST: {
        if ("layout/row_wishlist_0".equals(tag)) {
          return new RowWishlistBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for row_wishlist is invalid. Received: " + tag);
      }
      // skeleton_country_state has one variant, while skeleton_new_address_list below has three.
      case  LAYOUT_SKELETONCOUNTRYSTATE: {
        if ("layout/skeleton_country_state_0".equals(tag)) {
          return new SkeletonCountryStateBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for skeleton_country_state is invalid. Received: " + tag);
      }
      // Three variants, default, large and large landscape, the same folder set as
      // new_address_list_fragment.
      case  LAYOUT_SKELETONNEWADDRESSLIST: {
        if ("layout/skeleton_new_address_list_0".equals(tag)) {
          return new SkeletonNewAddressListBindingImpl(component, view);
        }
        if ("layout-large/skeleton_new_address_list_0".equals(tag)) {
          return new SkeletonNewAddressListBindingLargeImpl(component, view);
        }
        if ("layout-large-land/skeleton_new_address_list_0".equals(tag)) {
          return new SkeletonNewAddressListBindingLargeLandImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for skeleton_new_address_list is invalid. Received: " + tag);
      }
      case  LAYOUT_TABTHUMBNAILIMAGEITEM: {
        if ("layout/tab_thumbnail_image_item_0".equals(tag)) {
          return new TabThumbnailImageItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tab_thumbnail_image_item is invalid. Received: " + tag);
      }
      // Internal number 59, the last layout.
      case  LAYOUT_TOOLBARADDRESSLIST: {
        if ("layout/toolbar_address_list_0".equals(tag)) {
          return new ToolbarAddressListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_address_list is invalid. Received: " + tag);
      }
    }
    // Each number from 51 to 59 has a case above and each case returns or throws, so this line is
    // reached only for numbers outside that set.
    return null;
  }

  /**
   * Overload for layouts whose root expands to several views. Null or empty input returns null
   * before any lookup. For a known layout it requires the first view to carry a tag and throws
   * RuntimeException if it does not. No path here builds a binding, so every call that does not
   * throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // Only views[0] is examined; the remaining elements are never read, and a null element at
      // index 0 would fail on getTag.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

    /**
     * Reverse lookup from a tag string to its R.layout id. Several tags map to the same id: the
     * four back_to_school tags all return R.layout.back_to_school, so the result cannot tell
     * variants apart. A null tag, or one not in the map, returns 0, the same value
     * INTERNAL_LAYOUT_ID_LOOKUP uses for an absent key.
     */
    @Override
    public int getLayoutId(String tag) {
      // The early return avoids passing null to the HashMap. A HashMap would accept a null key,
      // but this one holds none, so the result would also be 0.
      if (tag == null) {
        return 0;
      }
      // The first access to InnerLayoutIdLookup.sKeys triggers that nested class's initialization,
      // which fills the map, so the 89 entries are built only once something asks for a tag.
      Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
      // The explicit null check matters because returning tmpVal directly would unbox it, and
      // unboxing a null Integer throws a NullPointerException for any unknown tag.
      return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Returns the variable name stored for a numeric id in InnerBrLookup, for example 75 gives
     * "viewModel". An id outside 0 to 76 gives null, since SparseArray.get returns null for an
     * absent key.
     */
    @Override
    public String convertBrIdToString(int localId) {
      // As with the layout map, the first call here initializes InnerBrLookup and fills its 77
      // entries.
      String tmpVal = InnerBrLookup.sKeys.get(localId);
      return tmpVal;
    }

    /**
     * Lists other mappers whose layouts and variables this one does not cover. A new list with new
     * mapper instances is built on every call, so nothing is shared between calls.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
      // Capacity 2 matches the two add calls that follow.
      ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
      // The mapper from the data binding library's baseAdapters package.
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      // A mapper from another library package the app depends on, referenced by its fully
      // qualified name.
      result.add(new paytm.assist.easypay.easypay.appinvoke.DataBinderMapperImpl());
      return result;
    }

    /**
     * Names of data binding variables, indexed by their numeric ids. There are 77 entries for ids
     * 0 to 76 with no gaps, and the names run in character-code order, so uppercase letters sort
     * before lowercase.
     */
    private static class InnerBrLookup {
      /**
       * Capacity 77 equals the entry count, ids 0 through 76, so the SparseArray does not grow
       * while the static block runs.
       */
      static final SparseArray<String> sKeys = new SparseArray<String>(77);

      static {
        // Id 0 holds "_all", and the variable names themselves start at id 1.
        sKeys.put(0, "_all");
        sKeys.put(1, "adapter");
        sKeys.put(2, "addCity");
        sKeys.put(3, "addCompany");
        sKeys.put(4, "addEmail");
        sKeys.put(5, "addOne");
        sKeys.put(6, "addTown");
        sKeys.put(7, "addTwo");
        sKeys.put(8, "addressInfo");
        sKeys.put(9, "animate");
        sKeys.put(10, "animateGraphics");
        sKeys.put(11, "animateService");
        sKeys.put(12, "arcTextWatchListener");
        sKeys.put(13, "banner");
        sKeys.put(14, "bannerLoader");
        sKeys.put(15, "bannerPagerAdapter");
        sKeys.put(16, "bestSellingAdapter");
        sKeys.put(17, "callBack");
        sKeys.put(18, "checkBoxVisibility");
        sKeys.put(19, "clickListener");
        sKeys.put(20, "countryState");
        sKeys.put(21, "currencySymbol");
        sKeys.put(22, "enableEdit");
        sKeys.put(23, "enableIndicator");
        sKeys.put(24, "enableRemove");
        sKeys.put(25, "filterAdapter");
        sKeys.put(26, "filterChildData");
        sKeys.put(27, "filterData");
        sKeys.put(28, "focusChangeListener");
        sKeys.put(29, "formattedPercentage");
        sKeys.put(30, "fullViewImageAdapter");
        sKeys.put(31, "hint");
        sKeys.put(32, "initialValue");
        sKeys.put(33, "isEmpty");
        sKeys.put(34, "isExported");
        sKeys.put(35, "isPromoCodeAvailable");
        sKeys.put(36, "isSelected");
        sKeys.put(37, "isShowEmail");
        sKeys.put(38, "isSuccess");
        sKeys.put(39, "item");
        sKeys.put(40, "itemPosition");
        // "listener" and "listner" are different strings with different ids, 41 and 42. A lookup
        // by one id never returns the other name.
        sKeys.put(41, "listener");
        sKeys.put(42, "listner");
        sKeys.put(43, "mContext");
        sKeys.put(44, "name");
        sKeys.put(45, "onAddressChecked");
        sKeys.put(46, "onClick");
        sKeys.put(47, "onInteraction");
        sKeys.put(48, "onUpdate");
        sKeys.put(49, "ourServiceAdapter");
        sKeys.put(50, "pagerAdapter");
        sKeys.put(51, "paymentMethod");
        sKeys.put(52, "position");
        // "profileImageURL" and "profileImageUrl" differ only in case and get separate ids, 53 and
        // 54. The uppercase form comes first because 'R' has a lower character code than 'r'.
        sKeys.put(53, "profileImageURL");
        sKeys.put(54, "profileImageUrl");
        sKeys.put(55, "promoCode");
        sKeys.put(56, "promoProduct");
        sKeys.put(57, "regionCode");
        sKeys.put(58, "regionConfig");
        sKeys.put(59, "searchFilterChildListener");
        sKeys.put(60, "service");
        sKeys.put(61, "shippingTypeListener");
        sKeys.put(62, "shippingTypeObject");
        sKeys.put(63, "showProgress");
        sKeys.put(64, "spanCount");
        sKeys.put(65, "startAnimation");
        // "thumbnail_link" contains an underscore and still sorts before "title", because 'h'
        // precedes 'i'.
        sKeys.put(66, "thumbnail_link");
        sKeys.put(67, "title");
        sKeys.put(68, "toolBarListener");
        sKeys.put(69, "typeAddress");
        sKeys.put(70, "updateButtonVisible");
        sKeys.put(71, "user");
        sKeys.put(72, "userEmail");
        sKeys.put(73, "userName");
        sKeys.put(74, "version");
        sKeys.put(75, "viewModel");
        // Last id, 76, which is why the capacity above is 77.
        sKeys.put(76, "welcomeGraphicsCallBack");
      }
    }

    /**
     * Maps each tag string, the same strings tested in the two helper switches, back to its
     * R.layout id. It holds 89 entries against 59 in INTERNAL_LAYOUT_ID_LOOKUP, because a layout
     * with several folder variants contributes one entry per variant. For example,
     * fragment_new_dashboard alone contributes six.
     */
    private static class InnerLayoutIdLookup {
      /**
       * HashMap rounds an initial capacity of 89 up to a table of 128 buckets. With the default
       * load factor of 0.75, the resize threshold is 96, so the 89 puts below never trigger a
       * rehash.
       */
      static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(89);

      static {
        // The four back_to_school tags map to one id, and there is no "layout/" tag for it,
        // matching the four variants accepted by the first helper.
        sKeys.put("layout-land/back_to_school_0", com.mivavik.arcprint.R.layout.back_to_school);
        sKeys.put("layout-sw720dp/back_to_school_0", com.mivavik.arcprint.R.layout.back_to_school);
        sKeys.put("layout-sw720dp-land/back_to_school_0", com.mivavik.arcprint.R.layout.back_to_school);
        sKeys.put("layout-port/back_to_school_0", com.mivavik.arcprint.R.layout.back_to_school);
        sKeys.put("layout/banner_item_0", com.mivavik.arcprint.R.layout.banner_item);
        sKeys.put("layout/best_selling_item_0", com.mivavik.arcprint.R.layout.best_selling_item);
        sKeys.put("layout/bottomsheet_dialog_address_0", com.mivavik.arcprint.R.layout.bottomsheet_dialog_address);
        sKeys.put("layout/country_state_layout_0", com.mivavik.arcprint.R.layout.country_state_layout);
        sKeys.put("layout/country_state_selection_layout_0", com.mivavik.arcprint.R.layout.country_state_selection_layout);
        sKeys.put("layout/dialog_no_wifi_available_0", com.mivavik.arcprint.R.layout.dialog_no_wifi_available);
        sKeys.put("layout/dialog_pin_verification_0", com.mivavik.arcprint.R.layout.dialog_pin_verification);
        sKeys.put("layout/dialog_promo_code_0", com.mivavik.arcprint.R.layout.dialog_promo_code);
        sKeys.put("layout/dialog_verification_code_0", com.mivavik.arcprint.R.layout.dialog_verification_code);
        sKeys.put("layout/forgot_password_fragment_0", com.mivavik.arcprint.R.layout.forgot_password_fragment);
        sKeys.put("layout/fragment_job_upload_0", com.mivavik.arcprint.R.layout.fragment_job_upload);
        sKeys.put("layout/fragment_my_profile_new_0", com.mivavik.arcprint.R.layout.fragment_my_profile_new);
        sKeys.put("layout/fragment_my_wishlist_0", com.mivavik.arcprint.R.layout.fragment_my_wishlist);
        sKeys.put("layout/fragment_mymps_0", com.mivavik.arcprint.R.layout.fragment_mymps);
        // The six fragment_new_dashboard tags all yield the same resource id, so
        // getLayoutId("layout-sw600dp-land/fragment_new_dashboard_0") and
        // getLayoutId("layout/fragment_new_dashboard_0") return equal values.
        sKeys.put("layout-land/fragment_new_dashboard_0", com.mivavik.arcprint.R.layout.fragment_new_dashboard);
        sKeys.put("layout/fragment_new_dashboard_0", com.mivavik.arcprint.R.layout.fragment_new_dashboard);
        sKeys.put("layout-sw720dp/fragment_new_dashboard_0", com.mivavik.arcprint.R.layout.fragment_new_dashboard);
        sKeys.put("layout-sw600dp/fragment_new_dashboard_0", com.mivavik.arcprint.R.layout.fragment_new_dashboard);
        sKeys.put("layout-sw720dp-land/fragment_new_dashboard_0", com.mivavik.arcprint.R.layout.fragment_new_dashboard);
        sKeys.put("layout-sw600dp-land/fragment_new_dashboard_0", com.mivavik.arcprint.R.layout.fragment_new_dashboard);
        sKeys.put("layout/fragment_payment_choose_0", com.mivavik.arcprint.R.layout.fragment_payment_choose);
        sKeys.put("layout-xlarge/fragment_payment_choose_0", com.mivavik.arcprint.R.layout.fragment_payment_choose);
        sKeys.put("layout-large/fragment_payment_choose_0", com.mivavik.arcprint.R.layout.fragment_payment_choose);
        sKeys.put("layout/fragment_print_retrieval_0", com.mivavik.arcprint.R.layout.fragment_print_retrieval);
        sKeys.put("layout/fragment_print_specification_0", com.mivavik.arcprint.R.layout.fragment_print_specification);
        sKeys.put("layout/fragment_print_success_0", com.mivavik.arcprint.R.layout.fragment_print_success);
        sKeys.put("layout/fragment_product_gallery_0", com.mivavik.arcprint.R.layout.fragment_product_gallery);
        sKeys.put("layout/fragment_promo_graphics_0", com.mivavik.arcprint.R.layout.fragment_promo_graphics);
        sKeys.put("layout/fragment_region_fetching_0", com.mivavik.arcprint.R.layout.fragment_region_fetching);
        sKeys.put("layout-sw720dp/fragment_region_fetching_0", com.mivavik.arcprint.R.layout.fragment_region_fetching);
        sKeys.put("layout/fragment_remote_print_0", com.mivavik.arcprint.R.layout.fragment_remote_print);
        sKeys.put("layout/fragment_services_list_0", com.mivavik.arcprint.R.layout.fragment_services_list);
        sKeys.put("layout/fragment_sign_in_add_phone_0", com.mivavik.arcprint.R.layout.fragment_sign_in_add_phone);
        sKeys.put("layout/fragment_sign_in_link_account_0", com.mivavik.arcprint.R.layout.fragment_sign_in_link_account);
        sKeys.put("layout/fragment_welcome_graphics_0", com.mivavik.arcprint.R.layout.fragment_welcome_graphics);
        sKeys.put("layout-sw720dp/fragment_welcome_graphics_0", com.mivavik.arcprint.R.layout.fragment_welcome_graphics);
        sKeys.put("layout/full_view_image_item_0", com.mivavik.arcprint.R.layout.full_view_image_item);
        sKeys.put("layout/fullscreendialog_change_password_0", com.mivavik.arcprint.R.layout.fullscreendialog_change_password);
        sKeys.put("layout-sw600dp/fullscreendialog_delete_account_0", com.mivavik.arcprint.R.layout.fullscreendialog_delete_account);
        sKeys.put("layout/fullscreendialog_delete_account_0", com.mivavik.arcprint.R.layout.fullscreendialog_delete_account);
        sKeys.put("layout/item_job_upload_0", com.mivavik.arcprint.R.layout.item_job_upload);
        sKeys.put("layout/item_print_retrieval_0", com.mivavik.arcprint.R.layout.item_print_retrieval);
        sKeys.put("layout/item_printer_0", com.mivavik.arcprint.R.layout.item_printer);
        sKeys.put("layout/item_search_filter_parent_0", com.mivavik.arcprint.R.layout.item_search_filter_parent);
        sKeys.put("layout/item_search_filter_with_checkbox_0", com.mivavik.arcprint.R.layout.item_search_filter_with_checkbox);
        sKeys.put("layout/item_search_filter_with_price_0", com.mivavik.arcprint.R.layout.item_search_filter_with_price);
        sKeys.put("layout/item_service_0", com.mivavik.arcprint.R.layout.item_service);
        sKeys.put("layout/new_address_list_fragment_0", com.mivavik.arcprint.R.layout.new_address_list_fragment);
        sKeys.put("layout-large/new_address_list_fragment_0", com.mivavik.arcprint.R.layout.new_address_list_fragment);
        sKeys.put("layout-large-land/new_address_list_fragment_0", com.mivavik.arcprint.R.layout.new_address_list_fragment);
        sKeys.put("layout-large/new_address_list_item_0", com.mivavik.arcprint.R.layout.new_address_list_item);
        sKeys.put("layout/new_address_list_item_0", com.mivavik.arcprint.R.layout.new_address_list_item);
        sKeys.put("layout/new_forgot_password_0", com.mivavik.arcprint.R.layout.new_forgot_password);
        sKeys.put("layout/new_personal_info_fragment_0", com.mivavik.arcprint.R.layout.new_personal_info_fragment);
        sKeys.put("layout-xlarge/new_personal_info_fragment_0", com.mivavik.arcprint.R.layout.new_personal_info_fragment);
        sKeys.put("layout-large/new_personal_info_fragment_0", com.mivavik.arcprint.R.layout.new_personal_info_fragment);
        sKeys.put("layout/new_reset_password_0", com.mivavik.arcprint.R.layout.new_reset_password);
        sKeys.put("layout-sw600dp/new_sign_in_up_0", com.mivavik.arcprint.R.layout.new_sign_in_up);
        sKeys.put("layout/new_sign_in_up_0", com.mivavik.arcprint.R.layout.new_sign_in_up);
        sKeys.put("layout-land/new_sign_in_view_0", com.mivavik.arcprint.R.layout.new_sign_in_view);
        sKeys.put("layout-xlarge-land/new_sign_in_view_0", com.mivavik.arcprint.R.layout.new_sign_in_view);
        sKeys.put("layout-xlarge/new_sign_in_view_0", com.mivavik.arcprint.R.layout.new_sign_in_view);
        sKeys.put("layout/new_sign_in_view_0", com.mivavik.arcprint.R.layout.new_sign_in_view);
        sKeys.put("layout/new_sign_in_view_sub_0", com.mivavik.arcprint.R.layout.new_sign_in_view_sub);
        sKeys.put("layout-xlarge/new_sign_up_view_0", com.mivavik.arcprint.R.layout.new_sign_up_view);
        sKeys.put("layout-xlarge-land/new_sign_up_view_0", com.mivavik.arcprint.R.layout.new_sign_up_view);
        sKeys.put("layout/new_sign_up_view_0", com.mivavik.arcprint.R.layout.new_sign_up_view);
        sKeys.put("layout-land/new_sign_up_view_0", com.mivavik.arcprint.R.layout.new_sign_up_view);
        sKeys.put("layout/new_sign_up_view_sub_0", com.mivavik.arcprint.R.layout.new_sign_up_view_sub);
        sKeys.put("layout/new_verify_email_0", com.mivavik.arcprint.R.layout.new_verify_email);
        sKeys.put("layout/our_service_item_0", com.mivavik.arcprint.R.layout.our_service_item);
        sKeys.put("layout/promo_code_item_0", com.mivavik.arcprint.R.layout.promo_code_item);
        sKeys.put("layout/promo_grahics_item_0", com.mivavik.arcprint.R.layout.promo_grahics_item);
        sKeys.put("layout/row_payment_method_list_0", com.mivavik.arcprint.R.layout.row_payment_method_list);
        // row_shipping_type's four tags, including the only "layout-normal-land" entry, all map to
        // R.layout.row_shipping_type.
        sKeys.put("layout-large-land/row_shipping_type_0", com.mivavik.arcprint.R.layout.row_shipping_type);
        sKeys.put("layout/row_shipping_type_0", com.mivavik.arcprint.R.layout.row_shipping_type);
        sKeys.put("layout-normal-land/row_shipping_type_0", com.mivavik.arcprint.R.layout.row_shipping_type);
        sKeys.put("layout-large/row_shipping_type_0", com.mivavik.arcprint.R.layout.row_shipping_type);
        sKeys.put("layout/row_wishlist_0", com.mivavik.arcprint.R.layout.row_wishlist);
        sKeys.put("layout/skeleton_country_state_0", com.mivavik.arcprint.R.layout.skeleton_country_state);
        sKeys.put("layout/skeleton_new_address_list_0", com.mivavik.arcprint.R.layout.skeleton_new_address_list);
        sKeys.put("layout-large/skeleton_new_address_list_0", com.mivavik.arcprint.R.layout.skeleton_new_address_list);
        sKeys.put("layout-large-land/skeleton_new_address_list_0", com.mivavik.arcprint.R.layout.skeleton_new_address_list);
        sKeys.put("layout/tab_thumbnail_image_item_0", com.mivavik.arcprint.R.layout.tab_thumbnail_image_item);
        // Last of the 89 entries. A tag accepted by a helper switch but absent here makes
        // getLayoutId return 0 for it, even though getDataBinder would bind the view.
        sKeys.put("layout/toolbar_address_list_0", com.mivavik.arcprint.R.layout.toolbar_address_list);
      }
    }
  }
