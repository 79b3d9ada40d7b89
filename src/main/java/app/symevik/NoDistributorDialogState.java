/*
 * Holds the four strings of a dialog: title, message, ok label and ignore label. Equality, hash
 * code and string form all use the four fields in that order.
 */
package app.symevik;

import kotlin.jvm.internal.Intrinsics;

public final class NoDistributorDialogState {
    public String title;
    public String message;
    public String okButton;
    public String ignoreButton;

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NoDistributorDialogState)) {
            return false;
        }
        NoDistributorDialogState noDistributorDialogState = (NoDistributorDialogState) obj;
        // areEqual lets a null field match another null field, so equals tolerates nulls even
        // though hashCode does not.
        return Intrinsics.areEqual(this.title, noDistributorDialogState.title) && Intrinsics.areEqual(this.message, noDistributorDialogState.message) && Intrinsics.areEqual(this.okButton, noDistributorDialogState.okButton) && Intrinsics.areEqual(this.ignoreButton, noDistributorDialogState.ignoreButton);
    }

    /**
     * The hash code combines the four field hashes with multiplier 31. For hashes h1 to h4 it is
     * ((h1*31+h2)*31+h3)*31+h4, and overflow wraps around.
     */
    @Override // java.lang.Object
    public final int hashCode() {
        // All four fields must be non-null here.
        return ((this.title.hashCode() * 31 + this.message.hashCode()) * 31 + this.okButton.hashCode()) * 31 + this.ignoreButton.hashCode();
    }

    @Override
    public final String toString() {
        // This builds, for example, "NoDistributorDialog(title=T, message=M, okButton=O,
        // ignoreButton=I)". A null field prints as "null".
        StringBuilder sb = new StringBuilder("NoDistributorDialog(title=");
        sb.append(this.title);
        sb.append(", message=");
        sb.append(this.message);
        sb.append(", okButton=");
        sb.append(this.okButton);
        sb.append(", ignoreButton=");
        sb.append(this.ignoreButton);
        sb.append(')');
        return sb.toString();
    }
}
