// The profile data the edit-profile type token parses into; nothing reads its fields yet.
package com.samsung.th.galaxyappcenter.model

class ProfileData
