/*
 * Declares a ViewModel subclass that adds no fields or methods.
 */
package com.valvinor.capsule;

import androidx.lifecycle.ViewModel;

public class FindIndexViewModel extends ViewModel {
}
