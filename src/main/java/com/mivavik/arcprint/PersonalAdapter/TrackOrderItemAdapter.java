/*
 * Binds the items of a tracked order into RecyclerView rows: the item name, a price line, a
 * specification summary and a thumbnail or file-type icon. onBindViewHolder picks one of eight
 * price string resources from three tests (tax-inclusive display, quantity above one, discount
 * above zero). It formats the amounts with the region's currency symbol and strikes through
 * pre-discount amounts with spans. The summary is built from the item's itemSpec JSON, and the
 * image depends on the item name's file extension.
 */
package com.mivavik.arcprint.PersonalAdapter;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.R;
import com.mivavik.arcprint.models.ClsTrackOrderDetail;
import com.mivavik.arcprint.models.RecyclerViewClickListener;
import com.mivavik.arcprint.models.cartItemListGet.SpecListItem;
import com.mivavik.arcprint.models.countryConfig.RegionConfig;
import com.mivavik.arcprint.models.specificationDetails.AddOnsEdit;
import com.mivavik.arcprint.models.specificationDetails.AddOnsEditOption;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;
import com.mivavik.arcprint.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import org.apache.commons.io.FilenameUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class TrackOrderItemAdapter extends RecyclerView.Adapter<TrackOrderItemAdapter.ViewHolder> {
    /**
     * Static: the constructor writes it through this, so a newly built adapter replaces the list
     * every instance reads.
     */
    public static List<ClsTrackOrderDetail.EmergencyCartItem> stringList;
    Context context1;
    RecyclerViewClickListener mListener;
    public static  TrackOrderItemAdapter nNewsContext;
    RegionConfig regionConfig;

    public TrackOrderItemAdapter(Context context1, List<ClsTrackOrderDetail.EmergencyCartItem> stringList, RecyclerViewClickListener mListener, RegionConfig regionConfig) {
        this.context1 = context1;
        this.stringList = stringList;
        this.mListener = mListener;
        this.regionConfig = regionConfig;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context1).inflate(R.layout.row_track_order_item, parent, false);
        return new ViewHolder(itemView,mListener);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // All text binding sits in one try block. A JSON or number parse failure stops the rest of
        // it and only logs, so price and size are cleared first and stay empty when parsing fails.
        viewHolder.rtvPrice.setText("");
        viewHolder.rtvSize.setText("");
        try {
            viewHolder.rtvPosterName.setText(stringList.get(position).itemName);


            // Parsed before any price text is set, so invalid itemSpec JSON leaves the name set
            // but price and size empty.
            JSONObject jsonObj = new JSONObject(stringList.get(position).itemSpec);
            // showInclusiveTax picks the tax-inclusive resources, and quantity above one adds
            // per-unit amounts. A non-null discount above zero adds pre-discount amounts to strike
            // through. A discount that is not a number throws and ends the block.
            if(stringList.get(position).showInclusiveTax) {
                if(stringList.get(position).quantity>1){
                    if (stringList.get(position).discount!=null && Float.parseFloat( stringList.get(position).discount)>0)
                    {
                        // Example: taxInclusivePrice "236", discount "20", quantity 2 gives 236,
                        // 256 before discount and 118 per unit. Price 200 likewise gives 220 and
                        // 100. Of the six currency amounts passed, the second and fifth are the
                        // pre-discount totals.
                        viewHolder.rtvPrice.setText(String.format(Locale.getDefault(), context1.getResources().getString(R.string.item_price_with_tax_discount_quantity), stringList.get(position).quantity,regionConfig.getCurrencySymbol(), Float.parseFloat(stringList.get(position).taxInclusivePrice), regionConfig.getCurrencySymbol(), Float.parseFloat( stringList.get(position).taxInclusivePrice) + Float.parseFloat(stringList.get(position).discount),
                                stringList.get(position).quantity, regionConfig.getCurrencySymbol(), Float.parseFloat(stringList.get(position).taxInclusivePrice) / stringList.get(position).quantity,regionConfig.getCurrencySymbol(),stringList.get(position).price,
                                regionConfig.getCurrencySymbol(),stringList.get(position).price+Float.parseFloat(stringList.get(position).discount), stringList.get(position).quantity,
                                regionConfig.getCurrencySymbol(), stringList.get(position).price / stringList.get(position).quantity),TextView.BufferType.SPANNABLE);
                        // Passing BufferType.SPANNABLE to setText makes getText return a
                        // Spannable, so this cast holds and spans can be added to the text already
                        // shown.
                        String word = viewHolder.rtvPrice.getText().toString();
                        Spannable spannable = (Spannable) viewHolder.rtvPrice.getText();
                        // Each span starts at the index getCharPosition returns for the currency
                        // symbol with count 2 (5 on the next line). It ends at that index plus the
                        // getCharPosition result for a space in the rest of the text. The struck
                        // amount therefore depends on the order of symbols and spaces in the
                        // formatted resource string.
                        spannable.setSpan(new StrikethroughSpan(), Utility.getCharPosition(word,regionConfig.getCurrencySymbol(),2), Utility.getCharPosition(word,regionConfig.getCurrencySymbol(),2)+Utility.getCharPosition(word.substring(Utility.getCharPosition(word,regionConfig.getCurrencySymbol(),2))," ",1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        spannable.setSpan(new StrikethroughSpan(), Utility.getCharPosition(word,regionConfig.getCurrencySymbol(),5), Utility.getCharPosition(word,regionConfig.getCurrencySymbol(),5)+Utility.getCharPosition(word.substring(Utility.getCharPosition(word,regionConfig.getCurrencySymbol(),5))," ",1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }else {
                        // Same amounts without the pre-discount pairs. No spans are needed, so the
                        // default buffer is enough.
                        viewHolder.rtvPrice.setText(String.format(Locale.getDefault(), context1.getResources().getString(R.string.item_price_with_tax_quantity), stringList.get(position).quantity,regionConfig.getCurrencySymbol(), Float.parseFloat(stringList.get(position).taxInclusivePrice), stringList.get(position).quantity, regionConfig.getCurrencySymbol(), Float.parseFloat(stringList.get(position).taxInclusivePrice) / stringList.get(position).quantity,regionConfig.getCurrencySymbol(),stringList.get(position).price, stringList.get(position).quantity, regionConfig.getCurrencySymbol(), stringList.get(position).price / stringList.get(position).quantity));
                    }
                }else {
                    if (stringList.get(position).discount != null && Float.parseFloat(stringList.get(position).discount)>0)
                    {
                        // Single-item case: the amounts passed are tax-inclusive price, that plus
                        // discount, price, and price plus discount. The pre-discount ones are
                        // second and fourth, matching the span counts 2 and 4 below.
                        viewHolder.rtvPrice.setText(String.format(Locale.getDefault(), context1.getResources().getString(R.string.item_price_with_tax_discount), stringList.get(position).quantity,regionConfig.getCurrencySymbol(),Float.parseFloat(stringList.get(position).taxInclusivePrice),regionConfig.getCurrencySymbol(),Float.parseFloat(stringList.get(position).taxInclusivePrice)+Float.parseFloat(stringList.get(position).discount),regionConfig.getCurrencySymbol(), stringList.get(position).price,regionConfig.getCurrencySymbol(),stringList.get(position).price+Float.parseFloat(stringList.get(position).discount)),TextView.BufferType.SPANNABLE);
                        String word = viewHolder.rtvPrice.getText().toString();
                        Spannable spannable = (Spannable) viewHolder.rtvPrice.getText();
                        spannable.setSpan(new StrikethroughSpan(), Utility.getCharPosition(word,regionConfig.getCurrencySymbol(),2), Utility.getCharPosition(word,regionConfig.getCurrencySymbol(),2)+Utility.getCharPosition(word.substring(Utility.getCharPosition(word,regionConfig.getCurrencySymbol(),2))," ",1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new StrikethroughSpan(), Utility.getCharPosition(word,regionConfig.getCurrencySymbol(),4), Utility.getCharPosition(word,regionConfig.getCurrencySymbol(),4)+Utility.getCharPosition(word.substring(Utility.getCharPosition(word,regionConfig.getCurrencySymbol(),4))," ",1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }else {
                        viewHolder.rtvPrice.setText(String.format(Locale.getDefault(), context1.getResources().getString(R.string.item_price_with_tax),stringList.get(position).quantity, regionConfig.getCurrencySymbol(), Float.parseFloat(stringList.get(position).taxInclusivePrice), regionConfig.getCurrencySymbol(), stringList.get(position).price));
                    }
                }
            }else {
                if (stringList.get(position).quantity > 1) {
                    if (stringList.get(position).discount != null && Float.parseFloat(stringList.get(position).discount)>0) {
                        // Without tax the amounts are price, price plus discount and price per
                        // unit, so only one span, at count 2, is added. Price 300, discount 30 and
                        // quantity 3 carry 300, 330 and 100.
                        viewHolder.rtvPrice.setText(String.format(Locale.getDefault(), context1.getResources().getString(R.string.item_price_with_quantity_discount), stringList.get(position).quantity, regionConfig.getCurrencySymbol(),stringList.get(position).price, regionConfig.getCurrencySymbol(),stringList.get(position).price+Float.parseFloat(stringList.get(position).discount), stringList.get(position).quantity, regionConfig.getCurrencySymbol(), stringList.get(position).price / stringList.get(position).quantity), TextView.BufferType.SPANNABLE);
                        String word = viewHolder.rtvPrice.getText().toString();
                        Spannable spannable = (Spannable) viewHolder.rtvPrice.getText();
                        spannable.setSpan(new StrikethroughSpan(), Utility.getCharPosition(word, regionConfig.getCurrencySymbol(), 2), Utility.getCharPosition(word, regionConfig.getCurrencySymbol(), 2) + Utility.getCharPosition(word.substring(Utility.getCharPosition(word, regionConfig.getCurrencySymbol(), 2)), " ", 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else
                        viewHolder.rtvPrice.setText(String.format(Locale.getDefault(), context1.getResources().getString(R.string.item_price_with_quantity), stringList.get(position).quantity, regionConfig.getCurrencySymbol(), stringList.get(position).price, stringList.get(position).quantity, regionConfig.getCurrencySymbol(), stringList.get(position).price / stringList.get(position).quantity));
                } else {

                    if (stringList.get(position).discount != null && Float.parseFloat(stringList.get(position).discount)>0) {
                        viewHolder.rtvPrice.setText(String.format(Locale.getDefault(), context1.getResources().getString(R.string.item_price_with_discount), stringList.get(position).quantity, regionConfig.getCurrencySymbol(), stringList.get(position).price,regionConfig.getCurrencySymbol(),stringList.get(position).price+Float.parseFloat(stringList.get(position).discount)), TextView.BufferType.SPANNABLE);
                        String word = viewHolder.rtvPrice.getText().toString();
                        Spannable spannable = (Spannable) viewHolder.rtvPrice.getText();
                        spannable.setSpan(new StrikethroughSpan(), Utility.getCharPosition(word, regionConfig.getCurrencySymbol(), 2), Utility.getCharPosition(word, regionConfig.getCurrencySymbol(), 2) + Utility.getCharPosition(word.substring(Utility.getCharPosition(word, regionConfig.getCurrencySymbol(), 2)), " ", 1), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else
                        viewHolder.rtvPrice.setText(String.format(Locale.getDefault(), context1.getResources().getString(R.string.item_price_without_tax_discount_quantity), stringList.get(position).quantity, regionConfig.getCurrencySymbol(), stringList.get(position).price));
                }
            }
            StringBuilder size = new StringBuilder();

            // itemSpec must hold originalSpecs.specList; a missing key throws JSONException, and
            // the size line stays empty.
            JSONArray sizeArray = jsonObj.getJSONObject("originalSpecs").getJSONArray("specList");
            Type typeProduct = new TypeToken<List<SpecListItem>>() {
            }.getType();
            // The TypeToken carries the generic List<SpecListItem> type that a plain class literal
            // would lose.
            List<SpecListItem> specList = new Gson().fromJson(sizeArray.toString(), typeProduct);

            if (specList != null && specList.size() > 0) {
                // Only reached with at least one spec. The category comes first, with underscores
                // turned into hyphens (business_card becomes business-card). It is followed by " |
                // " on tablets or a newline on phones even if no names follow.
                boolean isTablet = Utility.isTablet(context1);
                if (isTablet)
                    size.append(stringList.get(position).category.contains("_") ? stringList.get(position).category.replaceAll("_", "-") : stringList.get(position).category).append(" | ");
                else
                    size.append(stringList.get(position).category.contains("_") ? stringList.get(position).category.replaceAll("_", "-") : stringList.get(position).category).append("\n");
                List<String> lstname = new ArrayList<>();
                for (SpecListItem item : specList) {
                    // The addons value is a nested structure, so it is serialized to JSON and read
                    // again as AddOnsEdit objects. Each option's non-null display_name is
                    // collected, and continue keeps the addon's own text value out.
                    if (item.getKeyName().equals("addons")) {
                        String jsonString = new Gson().toJson(item.getValue());
                        ArrayList<AddOnsEdit> objList = new Gson().fromJson(jsonString, new TypeToken<ArrayList<AddOnsEdit>>(){}.getType());
                        for (AddOnsEdit obj : objList) {
                            for (AddOnsEditOption obj1 : obj.options) {
                                if (obj1.display_name!=null){
                                    lstname.add(obj1.display_name);
                                }
                            }
                        }
                        continue;
                    }
                    // Other specs add their text value; specs without one add nothing.
                    if (item.getTextValue() != null) {
                        lstname.add(item.getTextValue());
                    }
                }
                // Separators go only between names: on a phone, category flyer with names A4 and
                // Glossy gives three lines, flyer, A4 and Glossy.
                for (int i = 0; i < lstname.size(); i++) {
                    if (i < lstname.size() - 1) {
                        if (isTablet) {
                            size.append(lstname.get(i)).append(" | ");
                        } else {
                            size.append(lstname.get(i)).append("\n");
                        }
                    } else
                        size.append(lstname.get(i));
                }
            }
            viewHolder.rtvSize.setText(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try block, so the image loads even when price or spec parsing failed.
        ClsTrackOrderDetail.EmergencyCartItem item = stringList.get(position);
        // photo.JPG gives JPG. A name without a dot gives an empty string, which the next test
        // treats like an image.
        String extension = FilenameUtils.getExtension(item.itemName);
        int defaultImg  = CommonUtils.Companion.getInstance().getDefaultIcon(context1 , extension.toUpperCase());
        // Image types and extensionless names load the thumbnail, falling back to the type icon on
        // error. Any other extension, such as PDF, shows the default icon for its upper-case
        // extension directly.
        if (extension.equalsIgnoreCase("JPEG") || extension.equalsIgnoreCase("JPG") || extension.equalsIgnoreCase("PNG") || extension.equalsIgnoreCase("GIF") || extension.isEmpty()) {
            // Width 0 with onlyScaleDown scales larger images down to 200 pixels high, keeping the
            // aspect ratio, and leaves smaller ones as they are. Corners get radius 10 and margin
            // 1.
            Picasso.get()
                    .load(getValidUrl(item.thumbnailUrl))
                    .transform(new RoundedCornersTransformation(10, 1))
                    .placeholder(R.drawable.loader_anmation)
                    .error(defaultImg)

                    .resize(0, 200)
                    .onlyScaleDown()
                    .into(viewHolder.ivPoster);
        } else {
            Picasso.get()
                    .load(defaultImg)
                    .transform(new RoundedCornersTransformation(10, 1))
                    .placeholder(defaultImg)
                    .error(defaultImg)
                    .resize(0, 200)
                    .onlyScaleDown()
                    .into(viewHolder.ivPoster);
        }
    }
    /**
     * Redraws every row from the current static list without replacing it.
     */
    public void notifyData() {
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return stringList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public static  TrackOrderItemAdapter.ViewHolder ncontext;
        private RecyclerViewClickListener mListener;
        public ImageView ivPoster;
        public RobotoTextView rtvPosterName, rtvSize;
        RobotoTextView rtvPrice;

        public ViewHolder(View v,RecyclerViewClickListener mListener) {
            super(v);
            this.mListener=mListener;
            v.setOnClickListener(this);
            ivPoster = (ImageView)v.findViewById(R.id.ivPoster);
            rtvPosterName =v.findViewById(R.id.rtvName);
            rtvSize = (RobotoTextView) v.findViewById(R.id.rtvSize);
            rtvPrice = v.findViewById(R.id.rtvPrice);
        }

        @Override
        public void onClick(View view) {
            mListener.onClick(view, getAdapterPosition());


        }
    }
    /**
     * Strings that URLUtil accepts as URLs pass through. Anything else, such as a relative path,
     * is expanded by getFullUrl with the small_thumbnail size.
     */
    private String getValidUrl(String url) {
        if (URLUtil.isValidUrl(url))
            return url;
        return CommonUtils.Companion.getInstance().getFullUrl(url, "small_thumbnail");
    }
}
