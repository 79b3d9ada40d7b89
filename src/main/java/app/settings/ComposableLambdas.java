package app.settings;

import T.a_2;

/**
 * Wraps the shared lambda singletons once, when the class loads. Each wrapper gets its own fixed
 * int. The lambda's index decides what it draws, so swapping two lambdas here swaps the texts on
 * screen.
 */
public abstract class ComposableLambdas {
    public static final a_2 SETTINGS_ICON_LAMBDA;
    public static final a_2 SAVE_BUTTON_LAMBDA;
    public static final a_2 CANCEL_BUTTON_LAMBDA;
    public static final a_2 SERVER_ADDRESS_LAMBDA;
    public static final a_2 SERVER_URL_LAMBDA;

    static {
        SettingsLambda settingsLambda = SettingsLambda.SETTINGS_ICON;
        SETTINGS_ICON_LAMBDA = new a_2(29073580, false, settingsLambda);

        ButtonLabelLambda saveLabelLambda = ButtonLabelLambda.SAVE_LABEL;
        SAVE_BUTTON_LAMBDA = new a_2(-2120432276, false, saveLabelLambda);

        ButtonLabelLambda cancelLabelLambda = ButtonLabelLambda.CANCEL_LABEL;
        CANCEL_BUTTON_LAMBDA = new a_2(1204529366, false, cancelLabelLambda);

        SettingsLambda addressLabelLambda = SettingsLambda.SERVER_ADDRESS_LABEL;
        SERVER_ADDRESS_LAMBDA = new a_2(1957017984, false, addressLabelLambda);

        SettingsLambda urlLabelLambda = SettingsLambda.SERVER_URL_LABEL;
        SERVER_URL_LAMBDA = new a_2(1174835217, false, urlLabelLambda);
    }
}
