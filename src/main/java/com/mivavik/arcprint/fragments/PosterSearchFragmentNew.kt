/*
 * Shows a searchable, paged grid of poster templates and opens the chosen one in
 * ProductSpecificationFragment. Search runs only on the keyboard search action: it resets state
 * and calls getProductTemplateGet for page 1, which clears the shared
 * AdapterCollections.productSearchTemplateItems, enqueues a Retrofit call and appends the
 * non-editable results. Scrolling to the bottom requests currentPage, and the filter dialogs feed
 * filterSearchList, which turns the chosen Filter groups into ids, a price range and a premium
 * flag and restarts at page 1. Paging is gated by currentPage, isLoading and isLastPage. initView
 * must run again after every inflation, because it rebinds all view fields and listeners.
 */
package com.mivavik.arcprint.fragments

import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnKeyListener
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView.OnEditorActionListener
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mivavik.arcprint.MainActivity
import com.mivavik.arcprint.PersonalAdapter.SearchTemplateAdapter
import com.mivavik.arcprint.R
import com.mivavik.arcprint.listner.DebounceClickListener
import com.mivavik.arcprint.models.RecyclerViewClickListener
import com.mivavik.arcprint.models.product_search_template.ClsProductSearchTemplate
import com.mivavik.arcprint.models.product_search_template.Filter
import com.mivavik.arcprint.models.template_image_set.ClsTemplateImageSet
import com.mivavik.arcprint.services.PersonalApiClient
import com.mivavik.arcprint.services.PersonalBasicAuthIntereceptor
import com.mivavik.arcprint.services.PersonalApiInterface
import com.mivavik.arcprint.shared.AdapterCollections
import com.mivavik.arcprint.shared.Utility
import com.mivavik.arcprint.utils.SearchFilterBottomSheetDialog
import com.mivavik.arcprint.utils.SearchFilterDialog
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The list contents live in AdapterCollections, not in this instance, so the adapter, the click
 * handler and onDestroy all work on the same shared list.
 */
class PosterSearchFragmentNew : Fragment() {

    /**
     * Root view inflated in onCreateView and replaced in populateViewForOrientation. initView
     * looks up every child view through it.
     */
    var mView: View? = null
    /**
     * Both ids start from the arguments. filterSearchList may replace them with comma-joined id
     * lists, and resetSearchView puts the argument values back.
     */
    var categoryId = ""
    var subcategoryId = ""
    /**
     * Built in initView, so it is null before the first inflation and the ?. calls in
     * getProductTemplateGet then do nothing.
     */
    var personalApiInterfaceDesignTemp: PersonalApiInterface? = null
    /**
     * The last enqueued search, kept so that a new search or filter can cancel it before starting
     * page 1.
     */
    var productTemplateCall: Call<ClsProductSearchTemplate>? = null
    var rlSearchView: RelativeLayout? = null
    var llEmptyView: LinearLayout? = null
    var edtSearch: EditText? = null
    var ivClearSearch: ImageView? = null
    var ivBack: ImageView? = null
    var ivFilter: ImageView? = null
    var rvSubProduct: RecyclerView? = null
    var rvclSubProduct: RecyclerViewClickListener? = null
    var gridLayoutSubProduct: GridLayoutManager? = null
    /**
     * Set in initView from the device type and orientation, and used for the grid's span count and
     * item spacing.
     */
    var columnCount = 0
    var searchTemplateAdapter: SearchTemplateAdapter? = null
    /**
     * Filter groups from the first successful response after a reset. The filter dialogs receive
     * this list, and resetSearchView empties it so the next response fills it again.
     */
    var filterOnSearchList: MutableList<Filter> = ArrayList()
    var perPage = 20
    /**
     * The next page to request. Each successful response adds one: after page 1 succeeds it is 2,
     * so the next bottom-of-list scroll asks for page 2.
     */
    var currentPage = 1
    /**
     * Mirrors the search box so that initView can put the text back after the layout is rebuilt.
     */
    var searchText = ""
    /**
     * A null price or premium value means no constraint. A non-null minFilterPrice selects the
     * price-range overload in getProductTemplateGet.
     */
    var minFilterPrice: Double? = null
    var maxFilterPrice: Double? = null
    var isFilterPremium: Boolean? = null
    /**
     * Kept so that initView can restore the empty view's visibility after re-inflation.
     */
    var isNoSearchFound = false
    /**
     * Set by the scroll listener before a page request and cleared in both callbacks, so a request
     * is not sent twice while one is pending.
     */
    var isLoading = false
    /**
     * Reset for every page-1 request, and set once the loaded count reaches totalRecords.
     */
    var isLastPage = false
    /**
     * Saved on every scroll and applied to the new GridLayoutManager in initView, so the grid
     * keeps its position across re-inflation.
     */
    var restoreRecyclerViewState: Parcelable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Precondition: the fragment needs arguments, as newInstance sets. A missing key gives "",
        // but null arguments make the !! throw.
        categoryId = arguments?.getString("categoryId", "")!!
        subcategoryId = arguments?.getString("subcategoryId", "")!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The fragment framework attaches the returned view, so attachToRoot is false here.
        mView = inflater.inflate(R.layout.posetr_search_fragment_new, container, false)
        initView()
        return mView
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val inflater = LayoutInflater.from(activity)
        // Rebuilds the layout in place so that initView picks the column count for the new
        // orientation.
        populateViewForOrientation(inflater, view as ViewGroup?)
    }

    private fun populateViewForOrientation(inflater: LayoutInflater, viewGroup: ViewGroup?) {
        // With a non-null root, inflate attaches the new children to it and returns that same
        // root, so mView stays the fragment's view. With a null root, inflate returns a detached
        // view.
        viewGroup?.removeAllViewsInLayout()
        mView = inflater.inflate(R.layout.posetr_search_fragment_new, viewGroup)
        initView()
    }

    /**
     * Binds views, sizes the grid, installs all listeners and restores the saved scroll,
     * empty-view and search-text state, in that order.
     */
    private fun initView() {
        rlSearchView = mView?.findViewById(R.id.rlSearchView)
        llEmptyView = mView?.findViewById(R.id.llEmptyView)
        edtSearch = mView?.findViewById(R.id.edtSearch)
        ivClearSearch = mView?.findViewById(R.id.ivClearSearch)
        ivBack = mView?.findViewById(R.id.ivBack)
        ivFilter = mView?.findViewById(R.id.ivFilter)
        rvSubProduct = mView?.findViewById(R.id.rvSubProduct)

        val img = ResourcesCompat.getDrawable(
            resources,
            R.drawable.personal_ic_search,
            context?.theme
        )
        // setCompoundDrawables draws with the drawable's own bounds, so without these 30x30 pixel
        // bounds the icon would not show at that size.
        img?.setBounds(0, 0, 30, 30)
        edtSearch?.setCompoundDrawables(img, null, null, null)

        // A new search client is built on each initView call.
        personalApiInterfaceDesignTemp = PersonalApiClient.getSolrSearchClient(
            MainActivity.mcontext,
            false,
            "",
            PersonalBasicAuthIntereceptor.COVID_TYPE,
            PersonalApiClient.MASTER
        )

        // Column table: XL tablet gives 5, or 3 when Utility.orientation is 1. Other tablets give
        // 4, or 3 when it is 1. Phones give 2 when it is 1, otherwise 3. XL tablets use padding_13
        // spacing and all others padding_10.
        val isTablet = Utility.isTablet(context)
        if (isTablet) {
            val isXlTablet = Utility.isXLTablet(context)
            if (isXlTablet) {
                columnCount = if (Utility.orientation(context) != 1) 5 else 3
                Utility.addConsistentDecorationSize(
                    rvSubProduct,
                    context,
                    columnCount,
                    resources.getDimensionPixelSize(R.dimen.padding_13),
                    resources.getDimensionPixelSize(R.dimen.padding_13)
                )
            } else {
                columnCount = if (Utility.orientation(context) != 1) 4 else 3
                Utility.addConsistentDecorationSize(
                    rvSubProduct,
                    context,
                    columnCount,
                    resources.getDimensionPixelSize(R.dimen.padding_10),
                    resources.getDimensionPixelSize(R.dimen.padding_10)
                )
            }
        } else {
            columnCount = if (Utility.orientation(context) == 1) 2 else 3
            Utility.addConsistentDecorationSize(
                rvSubProduct,
                context,
                columnCount,
                resources.getDimensionPixelSize(R.dimen.padding_10),
                resources.getDimensionPixelSize(R.dimen.padding_10)
            )
        }
        gridLayoutSubProduct = GridLayoutManager(
            context, columnCount
        )
        rvSubProduct?.layoutManager = gridLayoutSubProduct
        // Restores the position saved by the scroll listener on the new layout manager.
        if (null != restoreRecyclerViewState) {
            gridLayoutSubProduct?.onRestoreInstanceState(restoreRecyclerViewState)
        }
        ivClearSearch?.visibility = View.GONE

        //recyclerview item click
        rvclSubProduct = RecyclerViewClickListener { _, position ->
            AdapterCollections.imageSetItems.clear()
            // The image set is cleared first, so a set from an earlier template cannot carry over
            // when the new request leaves it unset.
            Utility.hideSoftKeyboard(activity, edtSearch)
            Utility.showProgress(activity)
            // getImageSetItem suspends until the image-set request answers, so imageSetItems is
            // filled before the next screen opens. If that request fails, the progress is hidden,
            // a message is shown and the next screen is not opened.
            CoroutineScope(Dispatchers.IO).launch {
                withContext(Dispatchers.IO) {
                    try {
                        // The position is looked up in the shared list when the click runs, so the
                        // list must still hold the tapped item.
                        getImageSetItem(AdapterCollections.productSearchTemplateItems[position]._id)
                    } catch (e: Exception) {
                        withContext(Dispatchers.Main) {
                            Utility.hideProgress()
                            Toast.makeText(
                                MainActivity.mcontext,
                                MainActivity.mcontext.getString(R.string.something_went_wrong),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        // Leaves the block, so no bundle is built and no navigation happens after
                        // a failed image-set request.
                        return@withContext
                    }

                    // These keys become the arguments of ProductSpecificationFragment, all taken
                    // from the tapped template.
                    val bundle = Bundle()
                    bundle.putBoolean("isEdit", false)
                    bundle.putString(
                        "categoryId",
                        AdapterCollections.productSearchTemplateItems[position].category_id
                    )
                    bundle.putString(
                        "templateName",
                        AdapterCollections.productSearchTemplateItems[position].name
                    )
                    bundle.putString(
                        "templateDesc",
                        AdapterCollections.productSearchTemplateItems[position].description
                    )
                    bundle.putString(
                        "templateId",
                        AdapterCollections.productSearchTemplateItems[position]._id
                    )
                    bundle.putString(
                        "tempImgSrc",
                        AdapterCollections.productSearchTemplateItems[position].thumbnail
                    )
                    bundle.putBoolean(
                        "isPremium",
                        AdapterCollections.productSearchTemplateItems[position].is_premium
                    )
                    val productSpecificationFragment = ProductSpecificationFragment()
                    productSpecificationFragment.arguments = bundle

                    // Hiding the progress and swapping fragments touch the UI, so they switch to
                    // the main thread.
                    withContext(Dispatchers.Main) {
                        Utility.hideProgress()
                        MainActivity.mcontext.loadFragment(
                            productSpecificationFragment
                        )
                    }
                }
            }
        }
        // The adapter gets the shared list instance itself, so the clear and addAll calls
        // elsewhere change what it shows once it is notified.
        searchTemplateAdapter = SearchTemplateAdapter(
            MainActivity.mcontext,
            AdapterCollections.productSearchTemplateItems,
            rvclSubProduct!!
        )
        rvSubProduct?.adapter = searchTemplateAdapter
        // Pages are loaded when the last completely visible position equals size - 1 and visible +
        // first-visible >= total. Example: with 20 items, 6 children shown from position 14, 6 +
        // 14 = 20 >= 20, so page currentPage is requested.
        rvSubProduct?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                try {
                    // These !! calls throw if the layout manager is missing, and the catch below
                    // turns that into a toast.
                    val visibleItemCount = gridLayoutSubProduct?.childCount!!
                    val totalItemCount = gridLayoutSubProduct?.itemCount!!
                    val pastVisibleItems = gridLayoutSubProduct?.findFirstVisibleItemPosition()!!
                    if (!isLastPage) {
                        if (!isLoading) {
                            if (gridLayoutSubProduct != null) {
                                if (gridLayoutSubProduct!!.findLastCompletelyVisibleItemPosition() == AdapterCollections.productSearchTemplateItems.size - 1) {
                                    //bottom of list!
                                    if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                                        // Set before the call so that further scroll events are
                                        // ignored until a callback clears it.
                                        isLoading = true
                                        getProductTemplateGet(
                                            perPage,
                                            currentPage,
                                            categoryId,
                                            subcategoryId,
                                            edtSearch?.text.toString(),
                                            minFilterPrice,
                                            maxFilterPrice,
                                            isFilterPremium
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // Saved on every scroll event, not only on page loads.
                    restoreRecyclerViewState = gridLayoutSubProduct?.onSaveInstanceState()
                } catch (ex: Exception) {
                    Toast.makeText(
                        MainActivity.mcontext,
                        resources.getString(R.string.something_went_wrong),
                        Toast.LENGTH_LONG
                    )
                        .show()
                }
            }
        })

        ivClearSearch?.setOnClickListener {
            // Clearing the text fires onTextChanged with "", which resets the results and filters.
            edtSearch?.setText("")
            ivClearSearch?.visibility = View.GONE
            Utility.showSoftKeyBoard(activity, edtSearch)
        }

        //search
        edtSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence, i: Int, i1: Int, i2: Int
            ) {
            }

            // Empty text resets the results, while non-empty text only shows the clear icon. No
            // request is sent until the search action.
            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                if (s.toString() == "") {
                    ivClearSearch?.visibility = View.GONE
                    resetSearchView()
                } else {
                    ivClearSearch?.visibility = View.VISIBLE
                }
                searchText = s.toString()
            }

            override fun afterTextChanged(editable: Editable) {}
        })

        // On IME_ACTION_SEARCH, blank or whitespace-only text shows a toast and consumes the
        // action. Otherwise it clears state, cancels any pending call and requests page 1.
        edtSearch?.setOnEditorActionListener(OnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (edtSearch?.text.toString().trim().isEmpty()) {
                    Toast.makeText(
                        MainActivity.mcontext,
                        resources.getString(R.string.enter_search_text),
                        Toast.LENGTH_LONG
                    )
                        .show()
                    return@OnEditorActionListener true
                }
                resetSearchView()
                // Cancelling keeps a late answer to the old query from being added to the new
                // results. onFailure stays silent for cancelled calls.
                productTemplateCall?.cancel()
                // Resets the field that the page-1 response will move to 2.
                currentPage = 1
                getProductTemplateGet(
                    perPage, 1, categoryId, subcategoryId, edtSearch?.text.toString(),
                    minFilterPrice, maxFilterPrice, isFilterPremium
                )
                return@OnEditorActionListener true
            }
            false
        })

        edtSearch?.setOnKeyListener(OnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                // Delete with the cursor after position 0 resets the results. Returning false lets
                // the key still delete the character.
                val posStart = edtSearch?.selectionStart!!
                if (posStart > 0) {
                    resetSearchView()
                }
            }
            false
        })

        //back button click
        ivBack?.setOnClickListener {
            // Clearing the text runs the reset through the TextWatcher before the screen is
            // switched.
            edtSearch?.setText("")
            Utility.hideSoftKeyBoard(activity, edtSearch)
            MainActivity.mcontext.switchContent(this)
        }

        ivFilter?.setOnClickListener(DebounceClickListener {
            Utility.hideSoftKeyboard(activity, edtSearch)
            // Tablets get SearchFilterDialog and other devices SearchFilterBottomSheetDialog. Both
            // receive the current filter groups and send the applied list to filterSearchList.
            if (Utility.isTablet(requireContext())) {
                SearchFilterDialog.showDialog(
                    context,
                    filterOnSearchList,
                    object : SearchFilterDialog.FilterChangeListener {
                        override fun onApplyFilterClick(filterList: List<Filter>) {
                            filterSearchList(filterList)
                        }

                        override fun onDismissDialog() {}
                    })
            } else {
                SearchFilterBottomSheetDialog.showDialog(
                    context,
                    filterOnSearchList,
                    object : SearchFilterBottomSheetDialog.FilterChangeListener {
                        override fun onApplyFilterClick(filterList: List<Filter>) {
                            filterSearchList(filterList)
                        }

                        override fun onDismissDialog() {}
                    })
            }
        })

        // Restores the empty-view state kept in isNoSearchFound after the layout is rebuilt.
        if (isNoSearchFound) {
            llEmptyView?.visibility = View.VISIBLE
        } else {
            llEmptyView?.visibility = View.GONE
        }

        // setText fires the TextWatcher, so restored non-empty text brings back the clear icon,
        // while empty text runs resetSearchView.
        edtSearch?.setText(searchText)
        edtSearch?.requestFocus()
        // The keyboard opens only when there is no text to restore.
        if (edtSearch?.text.toString().isEmpty()) {
            Utility.showSoftKeyBoard(activity, edtSearch)
        }
    }

    /**
     * Clears the shared results, the filter groups and every filter value, and hides the filter
     * button until a response brings new groups. It neither cancels a pending call nor changes
     * currentPage, so callers that start a new search do both.
     */
    private fun resetSearchView() {
        AdapterCollections.productSearchTemplateItems.clear()
        searchTemplateAdapter?.notifyDataSetChanged()
        filterOnSearchList.clear()
        llEmptyView?.visibility = View.GONE
        ivFilter?.visibility = View.GONE
        isNoSearchFound = false
        categoryId = arguments?.getString("categoryId", "")!!
        subcategoryId = arguments?.getString("subcategoryId", "")!!
        minFilterPrice = null
        maxFilterPrice = null
        isFilterPremium = null
    }

    /**
     * Applies the chosen filter groups by caption and always restarts the search at page 1, even
     * for an empty list. Captions other than the four handled are ignored.
     */
    private fun filterSearchList(filterList: List<Filter>) {
        if (filterList.isNotEmpty()) {
            filterList.map {
                when (it.caption) {
                    "Sub Category" -> {
                        subcategoryId = ""
                        it.filterData.map {
                            // isChecked is forced with !!, so a null value throws here.
                            if (it.isChecked!!) {
                                // Checked ids are joined with a trailing comma that is trimmed
                                // below: ids 7 and 9 give "7,9," and then "7,9". With none
                                // checked, the value stays "".
                                subcategoryId += "${it.id},"
                            }
                        }
                        subcategoryId =
                            if (subcategoryId.isNotEmpty()) subcategoryId.substring(0, subcategoryId.length - 1) else ""
                    }

                    "Category" -> {
                        categoryId = ""
                        it.filterData.map {
                            if (it.isChecked!!) {
                                categoryId += "${it.id},"
                            }
                        }
                        categoryId =
                            if (categoryId.isNotEmpty()) categoryId.substring(0, categoryId.length - 1) else ""
                    }

                    "Premium" -> {
                        isFilterPremium = null
                        it.filterData.map {
                            // Each entry overwrites the flag, so the last entry in the group
                            // decides. Checked gives true and unchecked gives null, so false is
                            // never sent.
                            isFilterPremium = if (it.isChecked!!) it.isChecked!! else null
                        }
                    }

                    "Price" -> {
                        minFilterPrice = null
                        maxFilterPrice = null
                        it.filterData.map {
                            // The last checked entry supplies both bounds. With none checked, both
                            // stay null and the request without a price range is used.
                            if (it.isChecked!!) {
                                minFilterPrice = it.minPrice.toDouble()
                                maxFilterPrice = it.maxPrice.toDouble()
                            }
                        }
                    }

                    else -> Unit
                }
            }
        }
        // Cancels the pending search so that its answer cannot add to the filtered results.
        productTemplateCall?.cancel()
        currentPage = 1
        getProductTemplateGet(
            perPage,
            1,
            categoryId,
            subcategoryId,
            edtSearch?.text.toString(),
            minFilterPrice,
            maxFilterPrice,
            isFilterPremium
        )
    }

    /**
     * Turns the callback into a suspension. A non-successful answer still resumes normally,
     * leaving the cleared list. A successful body without an image set also leaves the cleared list.
     */
    private suspend fun getImageSetItem(templateId: String) {
        suspendCancellableCoroutine { cont: CancellableContinuation<Unit> ->
            PersonalApiClient.getClient(
                MainActivity.mcontext,
                true,
                "",
                PersonalBasicAuthIntereceptor.COVID_TYPE,
                PersonalApiClient.MASTER
            ).getImageSetDetails(templateId).enqueue(object : Callback<ClsTemplateImageSet?> {
                override fun onResponse(
                    call: Call<ClsTemplateImageSet?>,
                    response: Response<ClsTemplateImageSet?>
                ) {
                    // The image set is stored only for a successful 200 answer that holds one.
                    if (response.isSuccessful && response.code() == 200) {
                        response.body()?.result?.imageSet?.let { AdapterCollections.imageSetItems = it }
                    }
                    cont.resume(Unit)
                }

                override fun onFailure(call: Call<ClsTemplateImageSet?>, t: Throwable) {
                    // The throwable is rethrown where getImageSetItem was called, into the click
                    // handler's catch.
                    cont.resumeWithException(t)
                }
            })
        }
    }

    /**
     * Page 1 shows progress, clears the shared list and scrolls to the top. Later pages add to the
     * list without a progress dialog. The currentPage parameter shadows the field, so the field is
     * changed through the qualified name.
     */
    private fun getProductTemplateGet(
        perPage: Int,
        currentPage: Int,
        categoryId: String = "",
        subCategoryId: String = "",
        search: String,
        minPrice: Double? = null,
        maxPrice: Double? = null,
        isPremium: Boolean? = null
    ) {
        if (currentPage == 1) {
            Utility.showProgress(MainActivity.mcontext)
            isLastPage = false
            AdapterCollections.productSearchTemplateItems.clear()
            searchTemplateAdapter?.notifyDataSetChanged()
            gridLayoutSubProduct?.scrollToPosition(0);
        }

        val is_template = false
        // The overload is chosen by minPrice alone, and the price version also sends maxPrice.
        // Results are requested sorted by "created.desc".
        productTemplateCall = if (minPrice != null) {
            personalApiInterfaceDesignTemp?.getSearchTemplate(
                search, true, categoryId, subCategoryId, minPrice, maxPrice,
                "created.desc", currentPage, perPage, isPremium, is_template
            )
        } else {
            personalApiInterfaceDesignTemp?.getSearchTemplate(
                search, true, categoryId, subCategoryId, "created.desc",
                currentPage, perPage, isPremium, is_template
            )
        }
        productTemplateCall?.enqueue(object : Callback<ClsProductSearchTemplate?> {
            override fun onResponse(
                call: Call<ClsProductSearchTemplate?>,
                response: Response<ClsProductSearchTemplate?>
            ) {
                // The keyboard and progress are hidden and isLoading is cleared before the body is
                // read, so they are reset even when parsing fails.
                try {
                    Utility.hideSoftKeyboard(activity, edtSearch)
                    Utility.hideProgress()
                    isLoading = false
                    if (response.isSuccessful) {
                        // Adds one to the field, not to the parameter: a page-1 request leaves the
                        // field at 2.
                        this@PosterSearchFragmentNew.currentPage = this@PosterSearchFragmentNew.currentPage + 1
                        // Only templates whose editable is exactly false are kept, so true and
                        // null are both dropped. A missing template list makes the !! throw into
                        // the catch.
                        AdapterCollections.productSearchTemplateItems.addAll(
                            response.body()?.result?.template?.templateData!!.filterIndexed { index, productSearchTemplateItem ->
                                productSearchTemplateItem.editable == false
                            })

                        // Filter groups are taken only from the first response after a reset. That
                        // response also shows the filter button.
                        if (filterOnSearchList.isEmpty()) {
                            filterOnSearchList = response.body()?.result?.filters!!
                            ivFilter?.visibility = View.VISIBLE
                        }

                        searchTemplateAdapter?.filterList(AdapterCollections.productSearchTemplateItems)
                        // Drives both the empty view and the saved isNoSearchFound used by
                        // initView.
                        if (AdapterCollections.productSearchTemplateItems.isEmpty()) {
                            llEmptyView?.visibility = View.VISIBLE
                            isNoSearchFound = true
                        } else {
                            llEmptyView?.visibility = View.GONE
                            isNoSearchFound = false
                        }

                        val totalRecords: Int? = response.body()?.result?.template?.totalRecords
                        // The loaded count is compared with totalRecords. With totalRecords 45 and
                        // perPage 20, the counts 20, 40 and 45 set isLastPage on the third page. A
                        // missing total throws into the catch.
                        if (totalRecords!! <= AdapterCollections.productSearchTemplateItems.size) {
                            isLastPage = true
                        }

                    } else {
                        Toast.makeText(
                            MainActivity.mcontext,
                            resources.getString(R.string.something_went_wrong),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } catch (e: java.lang.Exception) {
                    Toast.makeText(
                        MainActivity.mcontext,
                        resources.getString(R.string.something_went_wrong),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }

            override fun onFailure(call: Call<ClsProductSearchTemplate?>, t: Throwable) {
                t.printStackTrace()
                Utility.hideProgress()
                isLoading = false
                // Cancelled calls finish without a toast, so only real failures show the
                // throwable's message.
                if (!call.isCanceled) Toast.makeText(
                    MainActivity.mcontext,
                    t.message, Toast.LENGTH_LONG
                ).show()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Empties the shared list so that the next screen using it starts empty.
        AdapterCollections.productSearchTemplateItems.clear()
    }

    companion object {
        /**
         * The keys match those read in onCreate and resetSearchView. A null categoryId is read
         * back as "" through getString's default.
         */
        fun newInstance(_categoryId: String?, _subcategoryId: String): PosterSearchFragmentNew {
            val posterSearchFragmentNew = PosterSearchFragmentNew()
            val bundle = Bundle()
            bundle.putString("categoryId", _categoryId)
            bundle.putString("subcategoryId", _subcategoryId)
            posterSearchFragmentNew.arguments = bundle
            return posterSearchFragmentNew
        }
    }
}
