package c;

import android.view.ViewGroup;

/** Stand-in for the shrunk activity-compose ComponentActivityKt: a = DefaultActivityContentLayoutParams. */
public final class d_2 {
    private d_2() {}
    public static final ViewGroup.LayoutParams a = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
}
