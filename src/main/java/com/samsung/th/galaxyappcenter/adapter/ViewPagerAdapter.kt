// The home banner: one page per dashboard banner, showing its picture; a tap reports the banner.
package com.samsung.th.galaxyappcenter.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.pelleren.sdk.action.model.dashboard.DashboardModel
import com.pelleren.sdk.utils.listener.OnItemAdapterClickListener
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.databinding.ViewHolderHomeDashboard1Binding

/**
 * With a null listener, banners show but no tap or view is reported.
 */
class ViewPagerAdapter(
        private val items: List<DashboardModel>,
        private val listener: OnItemAdapterClickListener?
) : PagerAdapter() {

    override fun getCount(): Int = items.size

    /**
     * The key returned by instantiateItem is the page's root view itself, so identity is the
     * match.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = container.inflateBinding(R.layout.view_holder_home_dashboard1) as ViewHolderHomeDashboard1Binding
        val item = items[position]
        Glide.with(binding.imgBanner).load(item.image_url).into(binding.imgBanner)
        // The position and banner are captured when the page is built, so a tap reports the banner
        // that page shows.
        binding.root.setOnClickListener { listener?.clickItem(it, CLICK_CODE_DASHBOARD, position, item) }
        container.addView(binding.root)
        // The view report fires when the page is built and added, which the ViewPager may do for a
        // neighbouring page before it is on screen.
        listener?.viewItem(binding.root, CLICK_CODE_DASHBOARD, position, item)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    companion object {
        /** The type a banner reports with; the home screen's CLICK_CODE_DASHBOARD. */
        const val CLICK_CODE_DASHBOARD = 666
    }
}
