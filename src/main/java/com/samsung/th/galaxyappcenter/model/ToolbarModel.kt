package com.samsung.th.galaxyappcenter.model

/**
 * What the toolbar (layout_toolbar) shows: the screens fill one in and hand it to their binding,
 * whose toolbar binding applies it to the views. Every part is shown unless the screen hides it.
 */
class ToolbarModel {
    /** The whole toolbar. */
    var isShowToolbar: Boolean = true
    var isShowBackButton: Boolean = true
    var isShowCloseBtn: Boolean = true
    var isSearchVisible: Boolean = true
    var isShowCart: Boolean = true
    var isShowNotify: Boolean = true
    var isShowBook: Boolean = true
    var showMenu: Boolean = true
    var isWalletVisible: Boolean = true
    /** The points button with the points text. */
    var isPointsVisible: Boolean = true
    var isShowLevelIcon: Boolean = true
    /** The user's points, already formatted. */
    var points: String = "0"
    /** The user's level, already formatted. */
    var userLevel: String = "0"
    /** Null keeps the title the screen set itself. */
    var title: String? = null
}
