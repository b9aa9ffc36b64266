// Parameters of the config service: the config name or blob name read at config/{name}.
package com.pelleren.sdk.service.model

class ConfigParams : BaseParams() {
    var configName: String? = null
    var configBlobName: String? = null
}
