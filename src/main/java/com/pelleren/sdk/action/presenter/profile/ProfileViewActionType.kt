package com.pelleren.sdk.action.presenter.profile

// Which profile call a ProfileView.responseProfile answers: a fetch, a language change or an update.
enum class ProfileViewActionType {
    Get, Language, Update
}
