/*
 * An empty ViewModel with no state or methods.
 */
package com.example.homesouq.ui.home;

import androidx.lifecycle.ViewModel;

public class HomeViewModel extends ViewModel {
}
