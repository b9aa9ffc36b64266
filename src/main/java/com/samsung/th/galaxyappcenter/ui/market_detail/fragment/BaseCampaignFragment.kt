// The base of the campaign detail screens (market, coupon, privilege): the campaign shown, its redeem button state and its like button.
package com.samsung.th.galaxyappcenter.ui.market_detail.fragment

import android.view.View
import androidx.databinding.ViewDataBinding
import com.pelleren.sdk.action.model.actions.LikeModel
import com.pelleren.sdk.action.model.market_place.detail.MarketDetailModel
import com.pelleren.sdk.action.pref.getPoint
import com.pelleren.sdk.action.presenter.actions.like.LikePresenter
import com.pelleren.sdk.action.presenter.actions.like.LikePresenterImpl
import com.pelleren.sdk.action.presenter.actions.like.LikeView
import com.pelleren.sdk.service.model.BzbsResponse
import com.pelleren.sdk.utils.isThai
import com.pelleren.sdk.utils.notEmptyOrNull
import com.pelleren.sdk.utils.value
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.base.CustomBaseFragmentBinding
import com.samsung.th.galaxyappcenter.util.CampaignConfig
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

abstract class BaseCampaignFragment<B : ViewDataBinding> : CustomBaseFragmentBinding<B>() {

    /** The campaign on screen; each loaded detail replaces it. */
    var marketDetail: MarketDetailModel = MarketDetailModel()

    /** The redeem button state the last checkRedeemButton worked out. */
    var buttonType: ButtonType = ButtonType.ConditionNotPass

    private var onLikeChanged: ((likes: Int, isLike: Boolean) -> Unit)? = null
    private var onLikeSaved: ((isLike: Boolean) -> Unit)? = null

    private val likePresenter: LikePresenter by lazy {
        LikePresenterImpl(mActivity, object : LikeView {
            override fun responseLike(success: Boolean, response: BzbsResponse?, model: LikeModel?) {
                if (success && model != null) {
                    marketDetail.isLike = model.like > 0
                    marketDetail.peopleLike = model.peopleLike
                    onLikeChanged?.invoke(marketDetail.peopleLike, marketDetail.isLike)
                    onLikeSaved?.invoke(marketDetail.isLike)
                }
            }
        })
    }

    override fun initBeforeInflate() {
    }

    /** Draws the campaign again, after a new detail arrived. */
    fun refreshView() {
        initData()
    }

    /**
     * Works out whether the campaign can be redeemed now and tells the listener the point and
     * campaign kind, the button type, the button text, then completion. The points a campaign
     * costs come from the campaign's pricing when one is given.
     */
    fun checkRedeemButton(listener: RedeemButtonListener, price: CampaignConfig.Pricing? = null) {
        val campaign = marketDetail
        val pointType = PointType.of(campaign.pointType)
        listener.onCampaignType(pointType, CampaignType.of(campaign.type))

        val now = Date()
        val requiredPoints = price?.point.value(campaign.pointPerUnit).toDoubleOrNull() ?: campaign.pointPerUnit
        val points = getPoint()?.points ?: 0L
        val nextRedeemDate = listOfNotNull(campaign.nextRedeemDate, campaign.nextRedeemDatePerCard)
            .filter { it > 0 && !now.after(Date((it - 25200) * 1000)) }
            .maxOrNull()
        val type = when {
            !campaign.isConditionPass -> when (campaign.conditionAlertId) {
                "1" -> ButtonType.SoldOut
                "2" -> ButtonType.MaxPerPerson
                "3" -> ButtonType.NextRedeem
                "1301", "1302" -> ButtonType.PointNotEnough
                else -> ButtonType.ConditionNotPass
            }
            campaign.expireDate - campaign.currentDate < 1 -> ButtonType.Expired
            nextRedeemDate != null -> ButtonType.NextRedeem
            campaign.redeemMostPerPerson > 0 && campaign.redeemCount >= campaign.redeemMostPerPerson -> ButtonType.MaxPerPerson
            pointType == PointType.Use && requiredPoints > 0 && points < requiredPoints -> ButtonType.PointNotEnough
            campaign.itemCountSold >= campaign.quantity -> ButtonType.SoldOut
            else -> ButtonType.Pass
        }
        buttonType = type
        listener.onButtonType(type)
        listener.onButtonText(buttonText(type, nextRedeemDate))
        listener.onComplete()
    }

    private fun buttonText(type: ButtonType, nextRedeemDate: Long?): String = when (type) {
        ButtonType.Pass ->
            if (marketDetail.customCaption.notEmptyOrNull()) marketDetail.customCaption.value()
            else getString(R.string.market_detail_txt_btn_redeem)
        ButtonType.SoldOut -> getString(R.string.campaign_button_sold_out)
        ButtonType.MaxPerPerson -> getString(R.string.campaign_button_max_per_person)
        ButtonType.NextRedeem ->
            if (nextRedeemDate == null) getString(R.string.campaign_button_next_redeem_later)
            else getString(
                R.string.campaign_button_next_redeem,
                SimpleDateFormat("dd MMMM yyyy", if (mActivity.isThai()) Locale("th", "TH") else Locale.ENGLISH)
                    .format(Date((nextRedeemDate - 25200) * 1000))
            )
        ButtonType.PointNotEnough -> getString(R.string.campaign_button_point_not_enough)
        ButtonType.Expired -> getString(R.string.campaign_button_expired)
        ButtonType.ConditionNotPass ->
            if (marketDetail.conditionAlert.notEmptyOrNull()) marketDetail.conditionAlert.value()
            else getString(R.string.campaign_button_not_available)
    }

    /**
     * Binds the like button: it shows the campaign's current likes at once, and each tap likes or
     * unlikes the campaign. After the server answers, onLikeChanged gets the new count and state,
     * then onLikeSaved the new state.
     */
    fun setupLike(
        likeView: View,
        onLikeChanged: (likes: Int, isLike: Boolean) -> Unit,
        onLikeSaved: (isLike: Boolean) -> Unit
    ) {
        this.onLikeChanged = onLikeChanged
        this.onLikeSaved = onLikeSaved
        onLikeChanged(marketDetail.peopleLike, marketDetail.isLike)
        likeView.setOnClickListener {
            likePresenter.callApiLike(campaignId = marketDetail.id, isLike = !marketDetail.isLike)
        }
    }
}
