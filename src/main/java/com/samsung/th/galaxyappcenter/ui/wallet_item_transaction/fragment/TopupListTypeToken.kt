/*
 * Supplies Gson with the full ArrayList<MobileTopupListModel> type for parsing styleJson.
 */
package com.samsung.th.galaxyappcenter.ui.wallet_item_transaction.fragment

import com.google.gson.reflect.TypeToken
import com.samsung.th.galaxyappcenter.model.MobileTopupListModel
import java.util.ArrayList

internal class TopupListTypeToken : TypeToken<ArrayList<MobileTopupListModel>>()
