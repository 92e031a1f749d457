/*
 * Holds one template record as plain mutable properties. No property has a SerializedName, so each
 * JSON key must match its property name exactly. Prices stay strings, every field is non-null, and
 * instances compare by value as a data class.
 */
package com.mivavik.arcprint.models.product_search_template

data class ProductSearchTemplateItem(
    var _id: String,
    var category_id: String,
    var creation_date: String,
    var description: String,
    var editable: Boolean,
    var image: String,
    var is_best_selling: Boolean,
    var is_featured: Boolean,
    var is_premium: Boolean,
    var max_tax_inclusive_price: String,
    var min_tax_inclusive_price: String,
    var max_price: String,
    var min_price: String,
    var show_inclusive_tax: Boolean,
    var name: String,
    var thumbnail: String
)
