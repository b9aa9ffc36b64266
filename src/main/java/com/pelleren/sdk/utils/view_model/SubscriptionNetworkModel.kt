/*
 * Carries one isDestroyView flag, false by default, constructible from Java without arguments.
 */
package com.pelleren.sdk.utils.view_model

class SubscriptionNetworkModel @JvmOverloads constructor(val isDestroyView: Boolean = false)
