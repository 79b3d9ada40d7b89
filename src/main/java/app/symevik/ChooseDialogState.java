/*
 * Holds a dialog title, with equality, hash code and string form based only on that title.
 */
package app.symevik;

import kotlin.jvm.internal.Intrinsics;

public final class ChooseDialogState {
    public String title;

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChooseDialogState)) {
            return false;
        }
        return Intrinsics.areEqual(this.title, ((ChooseDialogState) obj).title);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The title must be non-null here, although equals compares null titles without failing.
        return this.title.hashCode();
    }

    @Override
    public final String toString() {
        return "ChooseDialog(title=" + this.title + ')';
    }
}
