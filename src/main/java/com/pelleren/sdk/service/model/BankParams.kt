package com.pelleren.sdk.service.model

/**
 * Params for the bank top-up list (GET main/bank_topup); only the shared BaseParams values are used.
 */
class BankParams : BaseParams()
