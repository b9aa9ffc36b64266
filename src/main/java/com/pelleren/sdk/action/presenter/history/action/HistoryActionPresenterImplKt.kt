/*
 * Blank checks for any value through its toString; null counts as empty.
 */
package com.pelleren.sdk.action.presenter.history.action

private fun Any?.emptyOrNull() = this == null || toString().trim().isEmpty()

internal fun Any?.notEmptyOrNull() = !emptyOrNull()
