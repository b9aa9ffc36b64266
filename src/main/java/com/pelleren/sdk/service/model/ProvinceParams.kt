package com.pelleren.sdk.service.model

/**
 * Params for the province list (GET main/province); only the shared BaseParams values are used.
 */
class ProvinceParams : BaseParams()
