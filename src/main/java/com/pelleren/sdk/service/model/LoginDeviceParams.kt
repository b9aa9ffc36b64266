// Parameters of the device login (auth/device_login): the shared LoginParams fields, no extras.
package com.pelleren.sdk.service.model

class LoginDeviceParams : LoginParams()
