// The picture slider of a campaign's detail: one page per picture; with loop on, swiping on past the last picture starts again from the first.
package com.samsung.th.galaxyappcenter.adapter

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.pelleren.sdk.action.model.dashboard.DashboardModel
import com.pelleren.sdk.utils.listener.OnItemAdapterClickListener
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.databinding.ViewHolderMarketDetailImageBinding
import com.samsung.th.galaxyappcenter.widget.DotsIndicator

/**
 * Click and view reports carry the picture's index, not the page position, so a listener sees the
 * same index for every repeat of a picture.
 */
class ImageSliderAdapter(
        private val images: List<DashboardModel>,
        private val listener: OnItemAdapterClickListener?,
        private val loop: Boolean
) : PagerAdapter(), DotsIndicator.LoopingAdapter {

    /** The number of pictures; a looping slider repeats them as pages. */
    override val realCount: Int
        get() = images.size

    /**
     * With loop on and two or more pictures the page count is the pictures times LOOP_ROUNDS, e.g.
     * 3 pictures give 3000 pages; a single picture never loops.
     */
    override fun getCount(): Int = if (loop && images.size > 1) images.size * LOOP_ROUNDS else images.size

    /**
     * instantiateItem returns the page's root view as its key, so the key is compared by identity.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding = container.inflateBinding(R.layout.view_holder_market_detail_image) as ViewHolderMarketDetailImageBinding
        // Maps a page to its picture, e.g. page 1000 of 3 pictures is picture 1000 % 3 = 1;
        // getCount is 0 for no pictures, so this is not reached with an empty list.
        val index = position % images.size
        val item = images[index]
        Glide.with(binding.imgImage).load(item.image_url).into(binding.imgImage)
        binding.root.setOnClickListener { listener?.clickItem(it, VIEW_TYPE_IMAGE, index, item) }
        container.addView(binding.root)
        // Runs each time a page is created, so a picture paged out and back is reported again.
        listener?.viewItem(binding.root, VIEW_TYPE_IMAGE, index, item)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    companion object {
        const val VIEW_TYPE_IMAGE = 0
        private const val LOOP_ROUNDS = 1000
    }
}
