/*
 * Handles a pick from a distributor choice list. It takes the string at the clicked index and
 * saves it with Distributors.saveDistributor. It then logs the pick and calls
 * Distributors.register with the instance, features and message captured at construction.
 */
package app.symevik;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import java.util.ArrayList;


public final class SaveDistributorClickListener implements DialogInterface.OnClickListener {
    public final String[] distributors;
    public final Context context;
    public final String instance;
    public final ArrayList features;
    public final String messageForDistributor;

    public SaveDistributorClickListener(String[] distributors, Context context, String instance, ArrayList features, String messageForDistributor) {
        this.distributors = distributors;
        this.context = context;
        this.instance = instance;
        this.features = features;
        this.messageForDistributor = messageForDistributor;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        String[] distributorsArray = this.distributors;
        // Each captured value is null-checked before use, and a null one throws before anything is
        // saved.
        Intrinsics.checkNotNullParameter(distributorsArray, "$distributorsArray");
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "$context");
        String instance = this.instance;
        Intrinsics.checkNotNullParameter(instance, "$instance");
        ArrayList features = this.features;
        Intrinsics.checkNotNullParameter(features, "$features");
        String messageForDistributor = this.messageForDistributor;
        Intrinsics.checkNotNullParameter(messageForDistributor, "$messageForDistributor");
        // which is the index of the clicked list item, so this array must be in the same order as
        // the dialog list. For example, which=1 with {"a","b"} picks "b". An index outside the
        // array throws.
        String distributor = distributorsArray[which];
        // The distributor is saved before register is called.
        Distributors.saveDistributor(context, distributor);
        Log.d("SymeVik", "saving: ".concat(distributor));
        Distributors.register(context, instance, features, messageForDistributor);
    }
}
