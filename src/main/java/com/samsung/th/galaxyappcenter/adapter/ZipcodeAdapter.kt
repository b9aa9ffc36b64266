// The choices of an address picker: provinces, districts or sub-districts of the zip-code list, or the genders (which reuse the zip-code model, the label in districtName).
package com.samsung.th.galaxyappcenter.adapter

import android.view.ViewGroup
import com.pelleren.sdk.action.model.zipcode.ZipcodeModel
import com.pelleren.sdk.utils.isThai
import com.pelleren.sdk.utils.value
import com.samsung.th.galaxyappcenter.R
import com.samsung.th.galaxyappcenter.databinding.ViewHolderAddressSubAndDistrictBinding

/**
 * The type, fixed for the adapter's life, picks which name column each row shows; callers outside
 * obtain the private codes through provinceType, subDistrictType and sexType, and the district
 * type is the default.
 */
class ZipcodeAdapter(private val type: Int = TYPE_DISTRICT) : ItemAdapter() {

    private val items = ArrayList<ZipcodeModel>()

    fun setItems(list: List<ZipcodeModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder =
            BindingHolder(parent.inflateBinding(R.layout.view_holder_address_sub_and_district))

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        val item = items[position]
        val binding = holder.binding as ViewHolderAddressSubAndDistrictBinding
        // Province, sub-district and district rows show the Thai name when isThai holds, otherwise
        // the EN column with the Thai name handed to value() as its alternative; the gender row
        // shows districtName in any language.
        binding.txtName.text = when (type) {
            TYPE_PROVINCE -> if (isThai) item.provinceName else item.provinceNameEN.value(item.provinceName.value())
            TYPE_SUB_DISTRICT -> if (isThai) item.subDistrictName else item.subDistrictNameEN.value(item.subDistrictName.value())
            TYPE_SEX -> item.districtName
            else -> if (isThai) item.districtName else item.districtNameEN.value(item.districtName.value())
        }.value()
        // Clicks report the type as their code, so one listener can tell the pickers apart; unlike
        // the other adapters here, no view is reported.
        holder.itemView.reportClicks(holder, type, item)
    }

    companion object {
        private const val TYPE_DISTRICT = 0
        private const val TYPE_PROVINCE = 1
        private const val TYPE_SUB_DISTRICT = 2
        private const val TYPE_SEX = 3

        fun provinceType(): Int = TYPE_PROVINCE
        fun subDistrictType(): Int = TYPE_SUB_DISTRICT
        fun sexType(): Int = TYPE_SEX
    }
}
