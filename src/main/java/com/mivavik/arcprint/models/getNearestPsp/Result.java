/*
 * Holds the single object found under the JSON key closestPSP, exposed through one plain getter
 * and setter.
 */
package com.mivavik.arcprint.models.getNearestPsp;

import com.google.gson.annotations.SerializedName;

public class Result{

	@SerializedName("closestPSP")
	private ClosestPSP closestPSP;

	public void setClosestPSP(ClosestPSP closestPSP){
		this.closestPSP = closestPSP;
	}

	public ClosestPSP getClosestPSP(){
		return closestPSP;
	}
}
