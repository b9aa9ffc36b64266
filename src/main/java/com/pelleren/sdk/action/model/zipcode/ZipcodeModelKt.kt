/*
 * Narrows a flat list of address rows to distinct provinces, districts or sub-districts,
 * optionally within one province or district, and finds one district or sub-district together with
 * its position. distinctBy keeps the first row for each code in list order, so both the chosen
 * rows and the indexes depend on the input order. The two filter functions search the deduplicated
 * list, so their index points into that list, not into the receiver.
 */
package com.pelleren.sdk.action.model.zipcode

fun ArrayList<ZipcodeModel>.getProvinceOnly(): ArrayList<ZipcodeModel> {
    // All rows with a null provinceCode share one key, so at most one of them survives.
    this.distinctBy {
        it.provinceCode
    }.also {
        return ArrayList(it)
    }
}

fun ArrayList<ZipcodeModel>.getDistrictOnly(): ArrayList<ZipcodeModel> {
    this.distinctBy {
        it.districtCode
    }.also {
        return ArrayList(it)
    }
}

fun ArrayList<ZipcodeModel>.getSubDistrictOnly(): ArrayList<ZipcodeModel> {
    this.distinctBy {
        it.subDistrictCode
    }.also {
        return ArrayList(it)
    }
}

fun ArrayList<ZipcodeModel>.getDistrictByProvince(provinceCode: String): ArrayList<ZipcodeModel> {
    val inProvince: ArrayList<ZipcodeModel> = arrayListOf()
    this.forEach {
        if (it.provinceCode == provinceCode) {
            inProvince.add(it)
        }
    }
    inProvince.distinctBy {
        it.districtCode
    }.also {
        return ArrayList(it)
    }
}

fun ArrayList<ZipcodeModel>.getSubDistrictByDistrict(districtCode: String): ArrayList<ZipcodeModel> {
    val inDistrict: ArrayList<ZipcodeModel> = arrayListOf()
    // Deduplication runs over the whole list before the district check, so the row kept for each
    // sub-district code is its first occurrence anywhere in the list.
    this.distinctBy {
        it.subDistrictCode
    }.forEach {
        if (it.districtCode == districtCode) {
            inDistrict.add(it)
        }
    }
    return ArrayList(inDistrict)
}

fun ArrayList<ZipcodeModel>.filterDistrictByDistrictCode(districtCode: String): ZipcodeAddrModel {
    return ZipcodeAddrModel().let {m ->

        // Records the index of the matching district while filtering
        val match = this.getDistrictOnly().filterIndexed { index, zipcodeModel ->
            if (zipcodeModel.districtCode == districtCode) {
                // The districts are already unique, so at most one index is written. For [d1, d2,
                // d3] and "d2", index is 1. With no match, index stays 0 and item is null, so an
                // index of 0 alone does not mean a match was found.
                m.index = index
            }
            return@filterIndexed zipcodeModel.districtCode == districtCode
        }.firstOrNull()

        return@let m.apply {
            item = match
        }
    }
}

fun ArrayList<ZipcodeModel>.filterSubDistrictBySubDistrictCode(districtCode: String, subDistrictCode: String): ZipcodeAddrModel {
    return ZipcodeAddrModel().let {m ->

        // Records the index of the matching sub-district while filtering
        val match = this.getSubDistrictByDistrict(districtCode).filterIndexed { index, zipcodeModel ->
            if (zipcodeModel.subDistrictCode == subDistrictCode) {
                m.index = index
            }
            return@filterIndexed zipcodeModel.subDistrictCode == subDistrictCode
        }.firstOrNull()

        return@let m.apply {
            item = match
        }
    }
}
