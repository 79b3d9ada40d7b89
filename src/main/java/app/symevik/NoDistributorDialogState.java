package app.symevik;

import kotlin.jvm.internal.Intrinsics;

import B.b0_2;


/**
 * Text for the no-distributor dialog. Equality and hash both cover all four strings.
 */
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
        return Intrinsics.areEqual(this.title, noDistributorDialogState.title) && Intrinsics.areEqual(this.message, noDistributorDialogState.message) && Intrinsics.areEqual(this.okButton, noDistributorDialogState.okButton) && Intrinsics.areEqual(this.ignoreButton, noDistributorDialogState.ignoreButton);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // All four fields must be non-null here. The title hash times 31 seeds the fold, message
        // and okButton go through b0_2.c with 31, and ignoreButton's hash is added last.
        return this.ignoreButton.hashCode() + b0_2.c(this.okButton, b0_2.c(this.message, this.title.hashCode() * 31, 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("NoDistributorDialog(title=");
        sb.append(this.title);
        sb.append(", message=");
        sb.append(this.message);
        sb.append(", okButton=");
        sb.append(this.okButton);
        sb.append(", ignoreButton=");
        return b0_2.n(sb, this.ignoreButton, ')');
    }
}
