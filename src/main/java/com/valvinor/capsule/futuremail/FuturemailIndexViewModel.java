/*
 * Declares an empty ViewModel with no state or behaviour.
 */
package com.valvinor.capsule.futuremail;

import androidx.lifecycle.ViewModel;

public class FuturemailIndexViewModel extends ViewModel {
}
