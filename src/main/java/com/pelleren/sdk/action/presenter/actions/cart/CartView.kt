/*
 * Receives the add-to-cart outcome; on failure, success is false and model null.
 */
package com.pelleren.sdk.action.presenter.actions.cart

import com.pelleren.sdk.action.model.cart.CartModel
import com.pelleren.sdk.service.model.BzbsResponse

interface CartView {
    fun responseAddToCart(success: Boolean = false, response: BzbsResponse? = null, model: CartModel? = null)
}
