/*
 * ViewModel adding no members of its own; everything comes from BaseViewModel.
 */
package com.lormetia.lib.base.viewmodel;

import androidx.annotation.Keep;

import unnamed.BaseViewModel;

@Keep
public final class InactiveViewModel extends BaseViewModel {
}
