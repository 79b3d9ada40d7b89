/*
 * A dialog click handler whose only action is to read Distributors.list and discard it.
 */
package app.symevik;

import android.content.DialogInterface;

import java.util.ArrayList;

public final class NoopClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        ArrayList list = Distributors.list;
    }
}
