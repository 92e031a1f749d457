/*
 * Describes the print specification attached to an add-to-cart line item, decoded by Gson from the
 * itemspec object. It holds a list of SpecListItem entries plus flat fields for project, paper
 * type, shape, size and quantity, and each accessor only stores or returns its field.
 */
package com.mivavik.arcprint.models.addToCart;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Itemspec{

	@SerializedName("specList")
	private List<SpecListItem> specList;

	@SerializedName("project")
	private String project;

	@SerializedName("paperType")
	private String paperType;

	@SerializedName("shape")
	private String shape;

	/**
	 * quantity is a primitive int, so a missing key reads as 0, and the JSON value must be a whole
	 * number for Gson to accept it.
	 */
	@SerializedName("quantity")
	private int quantity;

	@SerializedName("size")
	private String size;

	/**
	 * The server key _id maps to id, and only the annotation links the two names.
	 */
	@SerializedName("_id")
	private String id;

	public void setQuantity(int quantity){
		this.quantity = quantity;
	}

	public int getQuantity(){
		return quantity;
	}

	public void setSpecList(List<SpecListItem> specList){
		this.specList = specList;
	}

	public List<SpecListItem> getSpecList(){
		return specList;
	}

	public void setProject(String project){
		this.project = project;
	}

	public String getProject(){
		return project;
	}

	public void setId(String id){
		this.id = id;
	}

	public String getId(){
		return id;
	}

	public void setPaperType(String paperType){
		this.paperType = paperType;
	}

	public String getPaperType(){
		return paperType;
	}

	public void setShape(String shape){
		this.shape = shape;
	}

	public String getShape(){
		return shape;
	}

	public void setSize(String size){
		this.size = size;
	}

	public String getSize(){
		return size;
	}
}
