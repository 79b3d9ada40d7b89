/*
 * Handles a dialog button by storing true under "symevik.no_distrib_dialog" in the shared
 * preferences. The pressed button index is ignored.
 */
package app.symevik;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;


public final class DisableNoDistributorDialogClickListener implements DialogInterface.OnClickListener {
    public final Context context;

    public DisableNoDistributorDialogClickListener(Context context) {
        this.context = context;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        Context context = this.context;
        // A null context throws here, before any preferences are touched.
        Intrinsics.checkNotNullParameter(context, "$context");
        // Constructed only to set the static SymeVikPrefs.preferences, which is read on the
        // next line.
        new SymeVikPrefs(context);
        SharedPreferences sharedPreferences = SymeVikPrefs.preferences;
        if (sharedPreferences != null) {
            // apply writes in the background. SymeVikPrefs uses commit, which writes
            // synchronously.
            sharedPreferences.edit().putBoolean("symevik.no_distrib_dialog", true).apply();
        } else {
            // This branch only runs if preferences is null, and the constructor call above stores
            // a non-null value.
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
            throw null;
        }
    }
}
