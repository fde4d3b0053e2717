/*
 * Binds the web-login layout: inflate creates it, checks that the WebView is present and wraps
 * both views in the binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import mydnspanel.numberEntry.nabzekar.R;

/** Views of fragment_web_login: the root and the panel's WebView (id web_view). */
public final class FragmentWebLoginBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final WebView webView;

  public FragmentWebLoginBinding(@NonNull FrameLayout rootView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /** Inflates fragment_web_login; the form WebLoginFragment hands its base as the inflater. */
  @NonNull
  public static FragmentWebLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout's own root rather than
    // the parent, which the FrameLayout cast below needs; attaching is then done by hand.
    View view = inflater.inflate(R.layout.fragment_web_login, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(view);
    }
    // A missing web_view fails at inflation, with the id's resource name in the message, rather
    // than later on first use.
    WebView webView = ViewBindings.findChildViewById(view, R.id.web_view);
    if (webView == null) {
      throw new NullPointerException("Missing required view with ID: "
          + view.getResources().getResourceName(R.id.web_view));
    }
    return new FragmentWebLoginBinding((FrameLayout) view, webView);
  }
}
