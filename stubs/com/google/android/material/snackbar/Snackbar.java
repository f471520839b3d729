// Stand-in for Material Components' Snackbar, which no registry here serves: a(view, text,
// duration).j() shows the text as a toast.
package com.google.android.material.snackbar;

import android.view.View;
import android.widget.Toast;

public final class Snackbar {
    public static final int LENGTH_LONG = 0;

    private final View view;
    private final CharSequence text;

    private Snackbar(View view, CharSequence text) {
        this.view = view;
        this.text = text;
    }

    public static Snackbar a(View view, CharSequence text, int duration) {
        return new Snackbar(view, text);
    }

    public void j() {
        Toast.makeText(view.getContext(), text, Toast.LENGTH_LONG).show();
    }
}
