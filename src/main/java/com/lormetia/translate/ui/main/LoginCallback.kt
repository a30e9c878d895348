/*
 * Login listener that, after the inherited success handling, starts syncing favorites through
 * FavoritesDaoHelper.
 */
package com.lormetia.translate.ui.main

import com.lormetia.translate.ui.favorites.FavoritesDaoHelper
import unnamed.GoogleLoginHelper

class LoginCallback : GoogleLoginHelper.LoginListener {
    override fun onLoginSuccess() {
        super.onLoginSuccess()
        //同步下本地状态
        FavoritesDaoHelper.asyncServerCacheToLocal()
    }
}
