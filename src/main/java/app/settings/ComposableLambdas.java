/*
 * Holds five composable lambdas, each built once when the class loads. Each wraps one of the
 * shared SettingsLambda or ButtonLabelLambda instances under its own fixed integer key, so callers
 * always get the same ComposableLambda objects.
 */
package app.settings;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdas {
    public static final ComposableLambda SETTINGS_ICON_LAMBDA;
    public static final ComposableLambda SAVE_BUTTON_LAMBDA;
    public static final ComposableLambda CANCEL_BUTTON_LAMBDA;
    public static final ComposableLambda SERVER_ADDRESS_LAMBDA;
    public static final ComposableLambda SERVER_URL_LAMBDA;

    static {
        SettingsLambda settingsLambda = SettingsLambda.SETTINGS_ICON;
        // The false argument is the tracked flag of composableLambdaInstance, so every instance
        // here is created with tracking off.
        SETTINGS_ICON_LAMBDA = ComposableLambdaKt.composableLambdaInstance(29073580, false, settingsLambda);

        ButtonLabelLambda saveLabelLambda = ButtonLabelLambda.SAVE_LABEL;
        // The save and cancel entries wrap ButtonLabelLambda, which takes three arguments with a
        // RowScope, while the other three take two.
        SAVE_BUTTON_LAMBDA = ComposableLambdaKt.composableLambdaInstance(-2120432276, false, saveLabelLambda);

        ButtonLabelLambda cancelLabelLambda = ButtonLabelLambda.CANCEL_LABEL;
        CANCEL_BUTTON_LAMBDA = ComposableLambdaKt.composableLambdaInstance(1204529366, false, cancelLabelLambda);

        SettingsLambda addressLabelLambda = SettingsLambda.SERVER_ADDRESS_LABEL;
        SERVER_ADDRESS_LAMBDA = ComposableLambdaKt.composableLambdaInstance(1957017984, false, addressLabelLambda);

        SettingsLambda urlLabelLambda = SettingsLambda.SERVER_URL_LABEL;
        SERVER_URL_LAMBDA = ComposableLambdaKt.composableLambdaInstance(1174835217, false, urlLabelLambda);
    }
}
