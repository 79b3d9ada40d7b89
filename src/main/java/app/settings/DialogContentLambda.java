package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import I.D0_2;
import I.e0_2;

import de.mivazo.kiwispaceone.ui.MainActivity;

import app.screen.MainScreenKt;

/**
 * Three dialog bodies share this class. Index 0 shows the web view screen for a MainActivity, and
 * index 1 wraps body 0 in MaterialTheme. Any other index lays out the URL prompt for a MutableState that holds the
 * text.
 */
public final class DialogContentLambda implements Function2 {
    public final int index;
    public final Object target;

    public DialogContentLambda(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        // The callbacks below are created only when composer.rememberedValue() returns this value, or, in case
        // 0, when the activity check reports true.
        Object empty = Composer.Companion.getEmpty();
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        switch (this.index) {
            case 0:
                Composer composer = (Composer) composerArg;
                if ((((Number) changed).intValue() & 3) != 2 || !composer.getSkipping()) {
                    composer.startReplaceGroup(-597033049);
                    MainActivity mainActivity = (MainActivity) target;
                    boolean activityChanged = composer.changed(mainActivity);
                    Object onWebViewCreated = composer.rememberedValue();
                    // The callback is rebuilt when composer.changed(mainActivity) reports true, so a
                    // callback built for an earlier activity gets replaced.
                    if (activityChanged || onWebViewCreated == empty) {
                        onWebViewCreated = new UnaryLambda(0, mainActivity);
                        composer.updateRememberedValue(onWebViewCreated);
                    }
                    composer.endReplaceGroup();
                    MainScreenKt.MainScreen(mainActivity, (Function1) onWebViewCreated, composer, 0);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    return unit;
                }
            case 1:
                Composer surfaceComposer = (Composer) composerArg;
                if ((((Number) changed).intValue() & 3) != 2 || !surfaceComposer.getSkipping()) {
                    // A fresh DialogContentLambda(0, ...) is made on every call that is not
                    // skipped, and rememberComposableLambda receives it together with its fixed key.
                    MaterialThemeKt.MaterialTheme(null, null, null, (Function2) ComposableLambdaKt.rememberComposableLambda(-1235122948, true, new DialogContentLambda(0, (MainActivity) target), surfaceComposer, 54), surfaceComposer, 3072, 7);
                    break;
                } else {
                    surfaceComposer.skipToGroupEnd();
                    return unit;
                }
            default:
                Composer contentComposer = (Composer) composerArg;
                if ((((Number) changed).intValue() & 3) != 2 || !contentComposer.getSkipping()) {
                    Modifier.Companion modifier = Modifier.Companion;
                    Arrangement.Vertical arrangement = Arrangement.INSTANCE.getTop();
                    MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(arrangement, Alignment.Companion.getStart(), contentComposer, 0);
                    int compositeKeyHash = contentComposer.getCompoundKeyHash();
                    CompositionLocalMap localMap = contentComposer.getCurrentCompositionLocalMap();
                    Modifier materializedModifier = ComposedModifierKt.materializeModifier(contentComposer, modifier);
                    Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                    contentComposer.startReusableNode();
                    if (contentComposer.getInserting()) {
                        contentComposer.createNode(nodeFactory);
                    } else {
                        contentComposer.useNode();
                    }
                    L.e_2.O(contentComposer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                    L.e_2.O(contentComposer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                    // The key hash is written when composer.getInserting() is true or when composer.rememberedValue()
                    // differs from it, so an unchanged hash is not written again.
                    if (contentComposer.getInserting() || !Intrinsics.areEqual(contentComposer.rememberedValue(), compositeKeyHash)) {
                        contentComposer.updateRememberedValue(compositeKeyHash);
                        contentComposer.apply(compositeKeyHash, setKeyHash);
                    }
                    L.e_2.O(contentComposer, materializedModifier, ComposeUiNode.Companion.getSetModifier());
                    D0_2.b("Geben Sie die URL Ihrer NimbusHub Instanz ein:", null, 0L, 0L, 0L, 0L, 0, false, 0, 0,
                            null, contentComposer, 6);
                    // An 8-unit spacer separates the prompt text from the input field.
                    SpacerKt.Spacer(androidx.compose.foundation.layout.c_2.b(modifier, 8), contentComposer, 0);
                    State urlState = (MutableState) target;
                    String url = (String) urlState.getValue();
                    Modifier fillElement = androidx.compose.foundation.layout.c_2.a;
                    contentComposer.startReplaceGroup(469513959);
                    Object onValueChange = contentComposer.rememberedValue();
                    // Unlike case 0, this check does not look at target. The callback is built
                    // once per slot and keeps writing to the MutableState it was created with.
                    if (onValueChange == empty) {
                        onValueChange = new UnaryLambda(1, urlState);
                        contentComposer.updateRememberedValue(onValueChange);
                    }
                    contentComposer.endReplaceGroup();
                    // The field's label comes from SERVER_URL_LAMBDA, which renders "Server URL".
                    // Its text is read from urlState on every call, and edits flow back through
                    // UnaryLambda index 1.
                    e0_2.a(url, (Function1) onValueChange, fillElement, false, null, ComposableLambdas.SERVER_URL_LAMBDA, null, null, null, true, 0, 0, null, null, contentComposer, 1573296);
                    contentComposer.endNode();
                    break;
                } else {
                    contentComposer.skipToGroupEnd();
                    return unit;
                }
        }
        return unit;
    }
}
