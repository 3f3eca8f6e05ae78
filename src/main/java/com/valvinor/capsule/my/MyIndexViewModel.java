/*
 * Empty view model for the profile screen; it holds no state.
 */
package com.valvinor.capsule.my;

import androidx.lifecycle.ViewModel;

public class MyIndexViewModel extends ViewModel {
}
