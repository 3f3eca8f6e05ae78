/*
 * Makes a subclass activity draw behind the system bars, then pads its views back into the visible
 * area. onCreate enables edge-to-edge and installs an insets listener on the root of the binding
 * returned by getBinding. Subclasses must therefore have their binding ready before calling
 * super.onCreate. The root gets side and bottom padding only, and setupToolbar covers the top by
 * extending the toolbar under the status bar.
 */
package com.valvinor.capsule.view.base;

import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.viewbinding.ViewBinding;

public abstract class BaseEdgeToEdgeActivity extends AppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    EdgeToEdge.enable(this);
    setupWindowInsets();
  }

  private void setupWindowInsets() {
    ViewCompat.setOnApplyWindowInsetsListener(getBinding().getRoot(), (view, insets) -> {
      // Get system bars insets
      Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
      // Apply padding to avoid content being hidden behind system bars
      view.setPadding(systemBars.left, 0, systemBars.right, systemBars.bottom);
      // Returning the insets unconsumed lets child views, such as a toolbar set up by
      // setupToolbar, still receive the status bar inset.
      return insets;
    });
  }

  protected void setupToolbar(com.google.android.material.appbar.MaterialToolbar toolbar) {
    toolbar.setBackgroundColor(ContextCompat.getColor(this, com.valvinor.capsule.R.color.background_toolbar));

    toolbar.setTitleTextAppearance(this, com.valvinor.capsule.R.style.ToolbarTitleTextAppearance);
    toolbar.setSubtitleTextAppearance(this, com.valvinor.capsule.R.style.ToolbarSubtitleTextAppearance);
    ViewCompat.setOnApplyWindowInsetsListener(toolbar, (view, insets) -> {
      Insets statusInset = insets.getInsets(WindowInsetsCompat.Type.statusBars());
      view.setPadding(view.getPaddingLeft(), statusInset.top, view.getPaddingRight(),
          view.getPaddingBottom());

      android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
      if (params != null) {
        int toolbarHeight = getResources().getDimensionPixelSize(com.valvinor.capsule.R.dimen.toolbar_height);
        // Based on the dimension resource rather than the current height, so repeated inset
        // dispatches never stack the inset; e.g. a 168 px toolbar_height with a 63 px status bar
        // gives 231 px.
        params.height = toolbarHeight + statusInset.top;
        view.setLayoutParams(params);
      }
      return insets;
    });
  }

  /**
   * Subclasses return their ViewBinding; its root receives the system bar insets.
   */
  protected abstract ViewBinding getBinding();
}
