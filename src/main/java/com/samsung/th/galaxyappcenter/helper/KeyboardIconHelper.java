/*
 * Declares an empty public class with no fields or methods.
 */
package com.samsung.th.galaxyappcenter.helper;

public class KeyboardIconHelper {
}
