/*
 * Binds cart items to swipeable RecyclerView rows, each showing the item's name, a joined spec
 * summary, a formatted price, a thumbnail and an editable quantity. The plus and minus buttons and
 * the custom numeric keyboard's done key send quantity changes to the owning MyCartListFragment
 * through changeCartQuantity. Each call carries the new quantity and its signed difference. Remove
 * and edit taps go to the same fragment. Items of product type RIOT hide the edit action, and
 * their thumbnail depends on the file extension in the item name.
 */
package com.mivavik.arcprint.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.customKeyBoard.components.keyboard.CustomKeyboardView;
import com.mivavik.arcprint.fragments.MyCartListFragment;
import com.mivavik.arcprint.listner.CustomEditTextListener;
import com.mivavik.arcprint.models.cartItemListGet.ItemsItem;
import com.mivavik.arcprint.models.cartItemListGet.SpecListItem;
import com.mivavik.arcprint.models.cartItemListGet.Validation;
import com.mivavik.arcprint.models.specificationDetails.AddOnsEdit;
import com.mivavik.arcprint.models.specificationDetails.AddOnsEditOption;
import com.mivavik.arcprint.shared.CustomEditText;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.SwipeRevealLayout;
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

public class MyCartItemAdapter extends RecyclerView.Adapter<MyCartItemAdapter.MyViewHolder> {

    /**
     * The list reference passed to the constructor, not a copy; getItemCount and onBindViewHolder
     * read it directly.
     */
    public List<ItemsItem> cartItemsList;
    public Context mContext;
    /**
     * Holds only the row most recently inflated by onCreateViewHolder; each holder keeps
     * references to its own views.
     */
    View view;
    /**
     * Fragment that receives quantity changes, delete requests and edit requests from the row
     * controls.
     */
    private MyCartListFragment cContext;
    /**
     * Shared keyboard; every bound quantity field is registered with it as a number field.
     */
    CustomKeyboardView customKeyboardView;
    String currencySymbol;

    // constructor
    public MyCartItemAdapter(Context mContext, List<ItemsItem> cartItemsList, MyCartListFragment cContext, CustomKeyboardView customKeyboardView, String currencySymbol) {
        this.mContext = mContext;
        this.cartItemsList = cartItemsList;
        this.cContext = cContext;
        this.customKeyboardView = customKeyboardView;
        this.currencySymbol = currencySymbol;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_my_cart, parent, false);

        return new MyViewHolder(view);
    }

    /**
     * Uses the value unchanged when URLUtil accepts it as a URL; any other value goes to
     * CommonUtils.getFullUrl with the "small_thumbnail" variant.
     */
    private String getValidUrl(String imageUrl) {
        String url;
        String validImageUrl = imageUrl;
        if (URLUtil.isValidUrl(validImageUrl)) {
            url = validImageUrl;
        } else {
            url = CommonUtils.Companion.getInstance().getFullUrl(validImageUrl, "small_thumbnail");
        }
        return url;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ItemsItem itemsItem = cartItemsList.get(position);

        holder.item_name.setText(itemsItem.getItemname());
        StringBuilder itemSpec = new StringBuilder();

        // The spec summary is built only for a non-empty spec list; otherwise item_size is set to
        // empty text.
        if (itemsItem.getItemspec() != null && itemsItem.getItemspec().getSpecList() != null
                && itemsItem.getItemspec().getSpecList().size() > 0) {
            boolean isTablet = Utility.isTablet(mContext);
            List<String> specList = new ArrayList<>();
            for (SpecListItem specListItem : itemsItem.getItemspec().getSpecList()) {
                // An "addons" entry is expanded into the display names of all its options, and
                // null names are skipped; any other entry contributes its text value when that is
                // not null.
                if (specListItem.getKeyName().equals("addons")) {
                    // The value is serialised back to JSON and parsed as a list of AddOnsEdit,
                    // which gives typed access to the options whatever shape the value was first
                    // read into.
                    String Value = new Gson().toJson(specListItem.getValue());
                    Gson gson = new Gson();
                    Type listType = new TypeToken<ArrayList<AddOnsEdit>>() {
                    }.getType();
                    List<AddOnsEdit> addOns = gson.fromJson(Value, listType);
                    for (AddOnsEdit addOnsEdit : addOns) {
                        for (AddOnsEditOption addOnsEditOption : addOnsEdit.options) {
                            if (addOnsEditOption.display_name != null) {
                                specList.add(addOnsEditOption.display_name);
                            }
                        }
                    }
                } else {
                    if (specListItem.getTextValue() != null) {
                        specList.add(specListItem.getTextValue());
                    }
                }
            }
            // Entries are joined with " | " on tablets and with newlines on phones, with no
            // separator after the last one; for example, "A4", "Glossy" on a tablet gives "A4 |
            // Glossy".
            for (int i = 0; i < specList.size(); i++) {
                if (i < specList.size() - 1) {
                    if (isTablet) {
                        itemSpec.append(specList.get(i));
                        itemSpec.append(" | ");
                    } else {
                        itemSpec.append(specList.get(i));
                        itemSpec.append("\n");
                    }
                } else {
                    itemSpec.append(specList.get(i));
                }
            }
        }

        holder.item_size.setText(itemSpec);
        // When the price details say to show the inclusive-tax price, that price is parsed from
        // its string; otherwise the item price is used. Either way it is formatted to two decimals
        // in the device locale, so 12.5 shows as 12.50 after the currency symbol.
        holder.item_price.setText(currencySymbol +String.format(Locale.getDefault(), "%.2f",
                itemsItem.getPricedetails().isShowInclusiveTax() ? Double.parseDouble(itemsItem.getPricedetails().getTax_inclusive_price()) : itemsItem.getItemprice()));

        holder.delete_icon.setColorFilter(Color.WHITE);
        try {
            holder.editText.setText(String.valueOf(itemsItem.getQuantity()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // setFocusableInTouchMode(true) also makes the view focusable, so the field ends up
        // focusable by touch.
        holder.editText.setFocusable(false);
        holder.editText.setFocusableInTouchMode(true);

        // Registration happens on every bind because holders are reused for other items.
        customKeyboardView.registerEditText(CustomKeyboardView.KeyboardType.NUMBER, holder.editText);

        // equalsIgnoreCase is called on the product type, so the product type must not be null.
        boolean isRiotItem = itemsItem.getProductType().equalsIgnoreCase("RIOT");
        updateRemoveEditUI(isRiotItem, holder);
        if (isRiotItem) {
            // The extension comes from the item name; JPEG, JPG, PNG, GIF or no extension loads
            // the image URL with the type icon as the error drawable, and any other extension
            // shows only the type icon.
            String extension = FilenameUtils.getExtension(itemsItem.getItemname());
            int defaultIcon = CommonUtils.Companion.getInstance().getDefaultIcon(mContext, extension.toUpperCase());
            if (extension.equalsIgnoreCase("JPEG") || extension.equalsIgnoreCase("JPG") || extension.equalsIgnoreCase("PNG") || extension.equalsIgnoreCase("GIF") || extension.isEmpty()) {
                // resize(0, 200) with onlyScaleDown sets a height of 200 px with proportional
                // width, and never enlarges a smaller image.
                Picasso.get().load(getValidUrl(itemsItem.getImageurl()))
                        .transform(new RoundedCornersTransformation(10, 1))
                        .placeholder(R.drawable.loader_anmation)
                        .error(defaultIcon)
                        .resize(0, 200)
                        .onlyScaleDown()
                        .into(holder.imageView);
            } else {
                Picasso.get().load(defaultIcon)
                        .transform(new RoundedCornersTransformation(10, 1))
                        .placeholder(defaultIcon)
                        .error(defaultIcon)
                        .resize(0, 200).onlyScaleDown()
                        .into(holder.imageView);
            }
        } else {
            // Non-RIOT items load the image URL with the loading animation as placeholder and no
            // error drawable.
            Picasso.get().load(getValidUrl(itemsItem.getImageurl()))
                    .transform(new RoundedCornersTransformation(10, 1))
                    .placeholder(R.drawable.loader_anmation)
                    .resize(0, 200).onlyScaleDown()
                    .into(holder.imageView);
        }


        // Reads the quantity currently shown, adds one, and sends the new count with a difference
        // of 1; text that is not a number only prints the exception.
        holder.rtv_plus.setOnClickListener(v -> {
            try {
                long count = Long.parseLong(holder.editText.getText().toString()) + 1;
                holder.editText.setText("" + count);
                cContext.changeCartQuantity(count, itemsItem.getItemid(), 1);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        });

        // Decrements unless a minimum quantity blocks it or the count is already 1, in which case
        // the text is reset to "1".
        holder.rtv_minus.setOnClickListener(v -> {
            try {
                long count = Long.parseLong(String.valueOf(holder.editText.getText()));
                Validation validation = itemsItem.getItemspec() != null ? itemsItem.getItemspec().getValidation() : null;
                if (validation != null && Utility.isDataNotNull(validation.getMinQuantity())) {
                    // With a minimum of 5 and a shown count of 5, the toast appears and neither
                    // the text nor the cart changes.
                    if (count <= validation.getMinQuantity()) {
                        Toast.makeText(MainActivity.mcontext, String.format(mContext.getString(R.string.minimum_quantity_error), validation.getMinQuantity()), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                if (count != 1) {
                    count--;
                    holder.editText.setText("" + count);
                    // The difference of -1 is sent along with the new count.
                    cContext.changeCartQuantity(count, itemsItem.getItemid(), -1);
                } else {
                    holder.editText.setText("1");
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        });

        // The position is the one captured when this row was bound.
        holder.rtvRemove.setOnClickListener(v -> cContext.deleteCart(itemsItem, position));

        holder.rtvEdit.setOnClickListener(v -> cContext.editCartItems(itemsItem, position));

        // The done key commits the typed quantity. Collapsing the keyboard instead discards the
        // typed text and restores the stored quantity.
        holder.editText.setOnDoneKeyListener(new CustomEditTextListener() {
            @Override
            public void onDoneClicked(View editText) {
                onCountUpdateRequest(holder.editText, itemsItem);
            }

            @Override
            public void onKeyboardCollapsed(View editText) {
                holder.editText.clearFocus();
                holder.editText.setText(itemsItem.getQuantity());
            }
        });

    }


    /**
     * Uses the item's minimum quantity as the floor, or 1 when it has none, and sends the
     * resulting quantity and difference to the fragment. Below the floor, the floor is sent with
     * difference entered minus floor: minimum 2 and entered 1 sends 2 and -1. Otherwise the
     * entered value is sent with difference entered minus stored: stored 3 and entered 7 sends 7
     * and 4.
     */
    private void onCountUpdateRequest(CustomEditText editText, ItemsItem itemsItem) {
        long itemQuantity = 1;
        int qtyDifference = 0;
        Validation validation = itemsItem.getItemspec() != null ? itemsItem.getItemspec().getValidation() : null;
        if (validation != null && Utility.isDataNotNull(validation.getMinQuantity())) {
            itemQuantity = validation.getMinQuantity();
        }
        try {
            int enteredCount = Integer.parseInt(editText.getText().toString());
            if (enteredCount < itemQuantity) {
                qtyDifference = enteredCount - (int) itemQuantity;
            } else {
                qtyDifference = enteredCount - Integer.parseInt(itemsItem.getQuantity());
                itemQuantity = Long.parseLong(editText.getText().toString());
            }
        } catch (NumberFormatException | NullPointerException ex) {
            ex.printStackTrace();
        }
        cContext.changeCartQuantity(itemQuantity, itemsItem.getItemid(), qtyDifference);
        editText.requestFocus();
    }

    @Override
    public int getItemCount() {
        return cartItemsList.size();
    }

    /**
     * Both branches set visibility explicitly so a reused holder does not keep the state left by a
     * different item.
     */
    private void updateRemoveEditUI(boolean isRiotItem, MyViewHolder holder) {
        if (isRiotItem) {
            holder.rtvEdit.setVisibility(View.GONE);
            holder.removeEditSeparator.setVisibility(View.GONE);
        } else {
            holder.rtvEdit.setVisibility(View.VISIBLE);
            holder.removeEditSeparator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Caches the row's views once per inflated row so binding does not repeat findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        CustomEditText editText;
        ImageView delete_icon;
        RobotoTextView rtv_minus, rtv_plus, item_name, item_size, txt_delete, item_price, rtvRemove, rtvEdit;
        public RelativeLayout viewForeground, rl_edit, rl_delete;
        SwipeRevealLayout swipe_layout;
        View removeEditSeparator;

        public MyViewHolder(View view) {
            super(view);
            rtv_minus = view.findViewById(R.id.textView_minus);
            rtv_plus = view.findViewById(R.id.textView_plus);
            item_name = view.findViewById(R.id.textView_poster);
            item_size = view.findViewById(R.id.txtview_size);
            txt_delete = view.findViewById(R.id.txt_delete);
            item_price = view.findViewById(R.id.price);
            imageView = view.findViewById(R.id.item_image);
            editText = view.findViewById(R.id.edittext_increment_vlaue);
            viewForeground = view.findViewById(R.id.view_foreground);
            rl_edit = (RelativeLayout) view.findViewById(R.id.rl_edit);
            rl_delete = (RelativeLayout) view.findViewById(R.id.rl_delete);
            delete_icon = view.findViewById(R.id.delete_icon);
            swipe_layout = view.findViewById(R.id.swipe_layout_1);
            rtvRemove = view.findViewById(R.id.rtvRemove);
            rtvEdit = view.findViewById(R.id.rtvEdit);
            removeEditSeparator = view.findViewById(R.id.remove_edit_separator);
        }


    }
}
