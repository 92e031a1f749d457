/*
 * Groups a list of shipping charge entries with the tax settings object and the tic string, all
 * read from the same JSON result.
 */
package com.mivavik.arcprint.models.shippingCharge;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Result{

	/**
	 * Gson leaves this null, not empty, when the key is absent, so iterating it needs a null
	 * check.
	 */
	@SerializedName("shippingCharge")
	private List<ShippingChargeItem> shippingCharge;

	@SerializedName("tax")
	private Tax tax;

	@SerializedName("tic")
	private String tic;


	public void setTax(Tax tax) {
		this.tax = tax;
	}

	public Tax getTax() {
		return tax;
	}

	public void setShippingCharge(List<ShippingChargeItem> shippingCharge) {
		this.shippingCharge = shippingCharge;
	}

	public List<ShippingChargeItem> getShippingCharge() {
		return shippingCharge;
	}

	public void setTic(String tic) {
		this.tic = tic;
	}

	public String getTic() {
		return tic;
	}
}
