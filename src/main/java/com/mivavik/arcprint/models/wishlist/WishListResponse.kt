/*
 * Declares no properties, so parsing into it keeps no data.
 */
package com.mivavik.arcprint.models.wishlist

class WishListResponse
