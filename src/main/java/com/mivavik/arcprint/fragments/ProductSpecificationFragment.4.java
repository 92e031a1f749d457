package com.mivavik.arcprint.fragments;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.mivavik.arcprint.MainActivity;
import com.mivavik.arcprint.R;
import com.mivavik.arcprint.interfaces.AddUpdateAddressCallBack;
import com.mivavik.arcprint.interfaces.LoginCallback;
import com.mivavik.arcprint.interfaces.ProfileUpdateCallback;
import com.mivavik.arcprint.models.specificationDetails.ChildRelationItem;
import com.mivavik.arcprint.models.specificationDetails.ClsSpecDetails;
import com.mivavik.arcprint.models.specificationDetails.DataItem;
import com.mivavik.arcprint.models.specificationDetails.Discount;
import com.mivavik.arcprint.models.specificationDetails.DisplayHeadersItem;
import com.mivavik.arcprint.models.specificationDetails.FinalRelationItem;
import com.mivavik.arcprint.models.specificationDetails.InstallationTypeItem;
import com.mivavik.arcprint.models.specificationDetails.OrientationItem;
import com.mivavik.arcprint.models.specificationDetails.PaperTypeItem;
import com.mivavik.arcprint.models.specificationDetails.RelationalFields;
import com.mivavik.arcprint.models.specificationDetails.Relations;
import com.mivavik.arcprint.models.specificationDetails.Result;
import com.mivavik.arcprint.models.specificationDetails.ShapeItem;
import com.mivavik.arcprint.models.specificationDetails.SizeItem;
import com.mivavik.arcprint.models.specificationDetails.Specs;
import com.mivavik.arcprint.network.NetworkCallBack;
import com.mivavik.arcprint.services.PersonalApiClient;
import com.mivavik.arcprint.services.PersonalApiInterface;
import com.mivavik.arcprint.shared.AdapterCollections;
import com.mivavik.arcprint.shared.LoadingButton;
import com.mivavik.arcprint.shared.RobotoTextView;
import com.mivavik.arcprint.shared.Utility;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductSpecificationFragment extends Fragment implements View.OnTouchListener, View.OnClickListener, NetworkCallBack, AddUpdateAddressCallBack, LoginCallback, ProfileUpdateCallback {
    /**
     * This list is static, so every instance shares it and each response replaces it.
     */
    public static List<PaperTypeItem> listPaperTypeItem = new ArrayList<>();
    List<OrientationItem> listOrientationItem = new ArrayList<>();
    List<ShapeItem> listShapeItem = new ArrayList<>();
    List<SizeItem> listSizeItem = new ArrayList<>();
    List<InstallationTypeItem> listInstallationTypeItemItem = new ArrayList<>();
    List<DataItem> listDataItem = new ArrayList<>();
    List<Discount> listDiscountItem = new ArrayList<>();
    List<RelationalFields> listRelationalFields = new ArrayList<>();
    List<Relations> listRelation = new ArrayList<>();
    List<FinalRelationItem> finalRelationItemList = new ArrayList<>();

    LoadingButton btnAddToCart;
    LoadingButton btnBuyNow;

    LinearLayout llAddToCart;
    View view;
    public PersonalApiInterface specApiInterface;
    public Call<ClsSpecDetails> specDetailsCall;
    List<DisplayHeadersItem> clsDisplayHeaders;
    Response<ClsSpecDetails> response = null;
    private int minimumValidation = 1;
    /**
     * These are static and shared, so categoryId and templateId must be set before
     * getSpecificationDetails runs, and isEdit must not be null when the response arrives.
     */
    static String categoryId, templateId;
    static Boolean isEdit;

    private void getSpecificationDetails() {
        Utility.showProgress(MainActivity.mcontext);
        specApiInterface = PersonalApiClient.getClient(MainActivity.mcontext, true, "", 6, PersonalApiClient.MASTER);
        specDetailsCall = specApiInterface.getSpecDetails(categoryId, templateId);
        specDetailsCall.enqueue(new Callback<ClsSpecDetails>() {
            @Override
            public void onResponse(@NonNull Call<ClsSpecDetails> call, @NonNull Response<ClsSpecDetails> response) {
                // The latest response is kept on the fragment even when it is not successful.
                ProductSpecificationFragment.this.response = response;
                Utility.hideProgress();
                try {
                    // A non-successful response only hides the progress indicator and changes
                    // nothing else.
                    if (response.isSuccessful()) {
                        try {
                            Result result = response.body().getResult();

                            clsDisplayHeaders = result.getDisplayHeaders();

                            Specs specs = result.getSpecs();

                            // A missing validation block or a minimum of zero or less falls back
                            // to a minimum quantity of 1.
                            if (specs.getValidation() != null && specs.getValidation().getMinQuantity() > 0) {
                                minimumValidation = specs.getValidation().getMinQuantity();
                            } else {
                                minimumValidation = 1;
                            }

                            // Absent lists become empty lists so later code can iterate them
                            // without null checks.
                            listInstallationTypeItemItem = specs.getInstallationType() != null ? specs.getInstallationType() : new ArrayList<>();
                            listOrientationItem = specs.getOrientation() != null ? specs.getOrientation() : new ArrayList<>();
                            listSizeItem = specs.getSize() != null ? specs.getSize() : new ArrayList<>();
                            listShapeItem = specs.getShape() != null ? specs.getShape() : new ArrayList<>();
                            listPaperTypeItem = specs.getPaperType() != null ? specs.getPaperType() : new ArrayList<>();
                            listDataItem = result.getData() != null ? result.getData() : new ArrayList<>();
                            listDiscountItem = result.getDiscount() != null ? result.getDiscount() : new ArrayList<>();
                            listRelationalFields = specs.getRelationalFields() != null ? specs.getRelationalFields() : new ArrayList<>();
                            listRelation = specs.getRelations() != null ? specs.getRelations() : new ArrayList<>();
                            // The relation pass reads the specs directly, not the null-guarded
                            // lists above; anything it throws lands in the catch below and skips
                            // all UI setup.
                            finalRelationItemList = getRelationList(specs);
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }

                        try {
                            // Header keys match case-insensitively; headers with any other key are
                            // ignored.
                            for (DisplayHeadersItem dh : clsDisplayHeaders) {
                                if (dh.getKeyName().equalsIgnoreCase("size")) {
                                    ((RobotoTextView) view.findViewById(R.id.rtvSizeLabel)).setText(dh.getName());
                                } else if (dh.getKeyName().equalsIgnoreCase("paperType")) {
                                    ((RobotoTextView) view.findViewById(R.id.rtvPaperSizeLabel)).setText(dh.getName());
                                } else if (dh.getKeyName().equalsIgnoreCase("shape")) {
                                    ((RobotoTextView) view.findViewById(R.id.rtvShapeLabel)).setText(dh.getName());
                                } else if (dh.getKeyName().equalsIgnoreCase("orientation")) {
                                    ((RobotoTextView) view.findViewById(R.id.rtvOrientationLabel)).setText(dh.getName());
                                } else if (dh.getKeyName().equalsIgnoreCase("installationType")) {
                                    ((RobotoTextView) view.findViewById(R.id.rtvInstallLabel)).setText(dh.getName());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // Edit mode needs a non-empty cart; with an empty cart the fragment
                            // drops back to the buy-now flow and clears the shared isEdit flag.
                            if (isEdit) {
                                if (!AdapterCollections.clsMyCartlist.isEmpty()) {

                                    llAddToCart.setVisibility(View.VISIBLE);
                                    // In edit mode only the add-to-cart button is relabeled; the
                                    // buy-now text is left unchanged.
                                    btnAddToCart.setButtonText("Update");

                                    setEditData(response);
                                } else {
                                    isEdit = false;

                                    llAddToCart.setVisibility(View.VISIBLE);
                                    btnBuyNow.setButtonText(getString(R.string.txt_buy_now));

                                    setUiData(response);
                                }
                            } else {
                                llAddToCart.setVisibility(View.VISIBLE);
                                btnBuyNow.setButtonText(getString(R.string.txt_buy_now));

                                setUiData(response);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ClsSpecDetails> call, @NonNull Throwable t) {
                // On a network failure the current UI and lists are left as they were.
                Utility.hideProgress();
            }
        });
    }

    // Resolves each relation's parent and child ids against the first shape item, falling back to the specs.
    private List<FinalRelationItem> getRelationList(Specs specs) {
        if (specs.getShape().size() == 0) {
            return new ArrayList<>();
        }

        ShapeItem shapeItem = specs.getShape().get(0);

        List<FinalRelationItem> relationItemsTemp = new ArrayList<>();
        List<FinalRelationItem> relationItemList = new ArrayList<>();

        for (int i = 0; i < specs.getRelationalFields().size(); i++) {
            for (int j = 0; j < specs.getRelations().size(); j++) {
                try {
                    // The relation is serialized to JSON so the field named by item_key_name can
                    // be looked up at run time; only a non-empty id array for that field yields a
                    // record.
                    if (isKeyAvailable(new JSONObject(new Gson().toJson(specs.getRelations().get(j))), specs.getRelationalFields().get(i).getItem_key_name())) {
                        if (getValueFromKeyName(new JSONObject(new Gson().toJson(specs.getRelations().get(j))), specs.getRelationalFields().get(i).getItem_key_name()).length() > 0) {
                            FinalRelationItem recordList = new FinalRelationItem();
                            JSONArray tmpArray = getValueFromKeyName(new JSONObject(new Gson().toJson(specs.getRelations().get(j))), specs.getRelationalFields().get(i).getItem_key_name());
                            // The parent name holds the priority key name for now; the second pass
                            // replaces it with the matched record's display name.
                            recordList.setParentName(specs.getRelationalFields().get(i).getPriority_item_key());
                            recordList.setParentId(specs.getRelations().get(j).getParentId());
                            recordList.setChildName(specs.getRelationalFields().get(i).getItem_key_name());
                            recordList.setChildIdList(toStringList(tmpArray));
                            relationItemsTemp.add(recordList);
                        }
                    }
                } catch (JSONException ignored) {
                }
            }
        }

        for (int j = 0; j < relationItemsTemp.size(); j++) {
            try {
                // The parent key is looked up on the first shape item first and then on the whole
                // specs object; when both have it, the shape item's array wins.
                if (isKeyAvailable(new JSONObject(new Gson().toJson(shapeItem)), relationItemsTemp.get(j).getParentName())
                        || isKeyAvailable(new JSONObject(new Gson().toJson(specs)), relationItemsTemp.get(j).getParentName())) {
                    JSONArray shapeTmpArray;

                    if (isKeyAvailable(new JSONObject(new Gson().toJson(shapeItem)), relationItemsTemp.get(j).getParentName())) {
                        shapeTmpArray = getValueFromKeyName(new JSONObject(new Gson().toJson(shapeItem)), relationItemsTemp.get(j).getParentName());
                    } else {
                        shapeTmpArray = getValueFromKeyName(new JSONObject(new Gson().toJson(specs)), relationItemsTemp.get(j).getParentName());
                    }

                    for (int k = 0; k < shapeTmpArray.length(); k++) {
                        JSONObject record = shapeTmpArray.optJSONObject(k);

                        // Only parent records whose "_id" equals the relation's parent id produce
                        // a result, so a relation with no matching parent is dropped.
                        if (record.optString("_id", "").equals(relationItemsTemp.get(j).getParentId())) {
                            FinalRelationItem finalRelationItem = new FinalRelationItem();

                            List<ChildRelationItem> childRelationItemList = new ArrayList<>();

                            finalRelationItem.setParentName(record.optString("name", ""));
                            finalRelationItem.setParentId(relationItemsTemp.get(j).getParentId());
                            finalRelationItem.setChildName(relationItemsTemp.get(j).getChildName());

                            JSONArray childRecordArray;

                            if (isKeyAvailable(new JSONObject(new Gson().toJson(shapeItem)), relationItemsTemp.get(j).getChildName())
                                    || isKeyAvailable(new JSONObject(new Gson().toJson(specs)), relationItemsTemp.get(j).getChildName())) {
                                if (isKeyAvailable(new JSONObject(new Gson().toJson(shapeItem)), relationItemsTemp.get(j).getChildName())) {
                                    childRecordArray = getValueFromKeyName(new JSONObject(new Gson().toJson(shapeItem)), relationItemsTemp.get(j).getChildName());
                                } else {
                                    childRecordArray = getValueFromKeyName(new JSONObject(new Gson().toJson(specs)), relationItemsTemp.get(j).getChildName());
                                }

                                // Children follow the order of the relation's id list, not the
                                // source array; a repeated id adds the child again and an id with
                                // no matching record is skipped.
                                for (int l = 0; l < relationItemsTemp.get(j).getChildIdList().size(); l++) {
                                    for (int m = 0; m < childRecordArray.length(); m++) {
                                        JSONObject tempChildRecord = childRecordArray.optJSONObject(m);

                                        if (tempChildRecord.optString("_id", "").equals(relationItemsTemp.get(j).getChildIdList().get(l))) {
                                            ChildRelationItem childRecordList = new ChildRelationItem();

                                            childRecordList.set_id(tempChildRecord.optString("_id", ""));
                                            childRecordList.setName(tempChildRecord.optString("name", ""));
                                            childRecordList.setKey_name(tempChildRecord.optString("key_name", ""));
                                            childRelationItemList.add(childRecordList);
                                        }
                                    }
                                }
                            }

                            // A matched parent is kept even when no child key or child id matched,
                            // leaving an empty child list.
                            finalRelationItem.setChildNameList(childRelationItemList);

                            relationItemList.add(finalRelationItem);
                        }
                    }
                }
            } catch (JSONException ignored) {
            }
        }

        return relationItemList;
    }

    private Boolean isKeyAvailable(JSONObject jsonObject, String key) {
        Iterator<String> iterator = jsonObject.keys();
        boolean isAvailable = false;

        while (iterator.hasNext()) {
            String checkKey = iterator.next();

            // Key matching is exact and case-sensitive, unlike the header key checks in
            // onResponse.
            if (checkKey.equals(key)) {
                isAvailable = true;
                break;
            }
        }
        return isAvailable;
    }

    /**
     * Returns an empty array when the key is absent; a present key whose value is not an array
     * throws an unchecked exception that the JSONException catches in getRelationList do not stop.
     */
    private JSONArray getValueFromKeyName(JSONObject jsonObject, String key) {
        JSONArray value = new JSONArray();

        Iterator<String> keysItr = jsonObject.keys();
        while (keysItr.hasNext()) {
            String currentKey = keysItr.next();

            if (currentKey.equals(key)) {
                try {
                    value = jsonObject.getJSONArray(currentKey);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return value;
    }

    /**
     * Any element that getString rejects throws an unchecked exception, so one bad id aborts the
     * whole relation build.
     */
    private List<String> toStringList(JSONArray array) {
        List<String> stringList = new ArrayList<>();

        for (int i = 0; i < array.length(); i++) {
            try {
                stringList.add(array.getString(i));
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }

        return stringList;
    }
}
