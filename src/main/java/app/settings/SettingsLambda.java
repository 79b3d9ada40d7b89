/*
 * Draws three pieces of settings UI as two-argument composable lambdas chosen by index. Index 0
 * builds a vector once, stores it in the static settingsIcon and passes it to O_2.a. Index 1
 * passes the label "Server-Adresse" to D0_2.b, and any other index passes "Server URL". Every case
 * first applies the same skip check.
 */
package app.settings;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;

import I.D0_2;
import I.O_2;

import graphics.canvas.M_2;

import j0.u_2;
import j0.x_2;

import java.util.ArrayList;
import java.util.List;

public final class SettingsLambda implements Function2 {
    /**
     * These three singletons are the instances ComposableLambdas wraps; index 2 falls into the
     * default branch.
     */
    public static final SettingsLambda SETTINGS_ICON = new SettingsLambda(0);
    public static final SettingsLambda SERVER_ADDRESS_LABEL = new SettingsLambda(1);
    public static final SettingsLambda SERVER_URL_LABEL = new SettingsLambda(2);
    /** The Filled.Settings icon, built on first use. */
    public static j0.d_2 settingsIcon;
    public final int index;

    public SettingsLambda(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        int index = this.index;
        Unit unit = Unit.INSTANCE;
        switch (index) {
            case 0:
                Composer composer = (Composer) composerArg;
                // Work is skipped only when the low two flag bits equal 2 and the composer is
                // skipping. For example, changed 2 while skipping jumps to the group end, while
                // changed 0 or 1 always draws.
                if ((((Number) changed).intValue() & 3) != 2 || !composer.getSkipping()) {
                    // Build the Filled.Settings icon once and cache it
                    j0.d_2 icon = settingsIcon;
                    // settingsIcon is a static slot. The vector is built on the first call, and every
                    // later call reuses the same object; clearing the slot forces a rebuild.
                    if (icon == null) {
                        long tint = e0.r_2.g;
                        // Stack of open groups. The top entry receives new children, and the root
                        // sits at the bottom.
                        ArrayList groupStack = new ArrayList();
                        int defaultFillType = u_2.a;
                        List clipPath = CollectionsKt.emptyList();
                        ArrayList rootChildren = new ArrayList();
                        j0.c_2 rootGroup = new j0.c_2();
                        rootGroup.a = clipPath;
                        rootGroup.b = rootChildren;
                        groupStack.add(rootGroup);
                        int pathFillType = u_2.a;
                        long fillColor = e0.r_2.b;
                        // The path is filled with fillColor, while tint goes separately to the
                        // finished icon.
                        M_2 fill = new M_2(fillColor);
                        PathBuilder pathBuilder = new PathBuilder();
                        // Nodes added straight into this list and nodes added through
                        // pathBuilder's methods go into the same list, so the path follows call
                        // order.
                        List pathNodes = pathBuilder.getNodes();
                        // First subpath: an outline that starts at (19.14, 12.94) and returns to
                        // that point at the lineTo and Close below.
                        pathNodes.add(new PathNode.MoveTo(19.14f, 12.94f));
                        pathBuilder.curveToRelative(0.04f, -0.3f, 0.06f, -0.61f, 0.06f, -0.94f);
                        pathBuilder.curveToRelative(0.0f, -0.32f, -0.02f, -0.64f, -0.07f, -0.94f);
                        pathBuilder.lineToRelative(2.03f, -1.58f);
                        pathBuilder.curveToRelative(0.18f, -0.14f, 0.23f, -0.41f, 0.12f, -0.61f);
                        pathBuilder.lineToRelative(-1.92f, -3.32f);
                        pathBuilder.curveToRelative(-0.12f, -0.22f, -0.37f, -0.29f, -0.59f, -0.22f);
                        pathBuilder.lineToRelative(-2.39f, 0.96f);
                        pathBuilder.curveToRelative(-0.5f, -0.38f, -1.03f, -0.7f, -1.62f, -0.94f);
                        pathBuilder.lineTo(14.4f, 2.81f);
                        pathBuilder.curveToRelative(-0.04f, -0.24f, -0.24f, -0.41f, -0.48f, -0.41f);
                        // A relative horizontal step of -3.84 units, matched by the +3.84 step
                        // further down.
                        pathNodes.add(new PathNode.RelativeHorizontalTo(-3.84f));
                        pathBuilder.curveToRelative(-0.24f, 0.0f, -0.43f, 0.17f, -0.47f, 0.41f);
                        pathBuilder.lineTo(9.25f, 5.35f);
                        pathNodes.add(new PathNode.CurveTo(8.66f, 5.59f, 8.12f, 5.92f, 7.63f, 6.29f));
                        pathBuilder.lineTo(5.24f, 5.33f);
                        pathBuilder.curveToRelative(-0.22f, -0.08f, -0.47f, 0.0f, -0.59f, 0.22f);
                        pathBuilder.lineTo(2.74f, 8.87f);
                        pathNodes.add(new PathNode.CurveTo(2.62f, 9.08f, 2.66f, 9.34f, 2.86f, 9.48f));
                        pathBuilder.lineToRelative(2.03f, 1.58f);
                        pathNodes.add(new PathNode.CurveTo(4.84f, 11.36f, 4.8f, 11.69f, 4.8f, 12.0f));
                        // A reflective curve takes its first control point as the mirror of the
                        // preceding CurveTo's second control point.
                        pathNodes.add(new PathNode.RelativeReflectiveCurveTo(0.02f, 0.64f, 0.07f, 0.94f));
                        pathBuilder.lineToRelative(-2.03f, 1.58f);
                        pathBuilder.curveToRelative(-0.18f, 0.14f, -0.23f, 0.41f, -0.12f, 0.61f);
                        pathBuilder.lineToRelative(1.92f, 3.32f);
                        pathBuilder.curveToRelative(0.12f, 0.22f, 0.37f, 0.29f, 0.59f, 0.22f);
                        pathBuilder.lineToRelative(2.39f, -0.96f);
                        pathBuilder.curveToRelative(0.5f, 0.38f, 1.03f, 0.7f, 1.62f, 0.94f);
                        pathBuilder.lineToRelative(0.36f, 2.54f);
                        pathBuilder.curveToRelative(0.05f, 0.24f, 0.24f, 0.41f, 0.48f, 0.41f);
                        pathNodes.add(new PathNode.RelativeHorizontalTo(3.84f));
                        pathBuilder.curveToRelative(0.24f, 0.0f, 0.44f, -0.17f, 0.47f, -0.41f);
                        pathBuilder.lineToRelative(0.36f, -2.54f);
                        pathBuilder.curveToRelative(0.59f, -0.24f, 1.13f, -0.56f, 1.62f, -0.94f);
                        pathBuilder.lineToRelative(2.39f, 0.96f);
                        pathBuilder.curveToRelative(0.22f, 0.08f, 0.47f, 0.0f, 0.59f, -0.22f);
                        pathBuilder.lineToRelative(1.92f, -3.32f);
                        pathBuilder.curveToRelative(0.12f, -0.22f, 0.07f, -0.47f, -0.12f, -0.61f);
                        pathBuilder.lineTo(19.14f, 12.94f);
                        // Close.INSTANCE is one shared object, so the same node closes both
                        // subpaths.
                        PathNode.Close closeNode = PathNode.Close.INSTANCE;
                        pathNodes.add(closeNode);
                        // Second subpath: a closed loop of four curves around (12, 12) with radius
                        // 3.6. It starts at y = 12 + 3.6 = 15.6, passes (8.4, 12), (12, 8.4) and
                        // (15.6, 12), then returns to the start.
                        pathNodes.add(new PathNode.MoveTo(12.0f, 15.6f));
                        pathBuilder.curveToRelative(-1.98f, 0.0f, -3.6f, -1.62f, -3.6f, -3.6f);
                        pathNodes.add(new PathNode.RelativeReflectiveCurveTo(1.62f, -3.6f, 3.6f, -3.6f));
                        pathNodes.add(new PathNode.RelativeReflectiveCurveTo(3.6f, 1.62f, 3.6f, 3.6f));
                        pathNodes.add(new PathNode.RelativeReflectiveCurveTo(-1.62f, 3.6f, -3.6f, 3.6f));
                        pathNodes.add(closeNode);
                        // The top of the stack, which here is still rootGroup, since it is the
                        // only group pushed.
                        ArrayList currentChildren = ((j0.c_2) groupStack.get(groupStack.size() - 1)).b;
                        List nodes = pathBuilder.getNodes();
                        // The finished node list and the fill become one x_2 entry among that
                        // group's children.
                        currentChildren.add(new x_2(nodes, fill));
                        // Fold any nested groups back into their parents
                        while (groupStack.size() > 1) {
                            // Only rootGroup is pushed in this builder, so the size stays 1 and
                            // this line is not reached.
                            j0.c_2 group = (j0.c_2) groupStack.remove(groupStack.size() - 1);
                            ((j0.c_2) groupStack.get(groupStack.size() - 1)).b.add(new j0.t_2(group.a, group.b));
                        }
                        // The four 24.0 values match the 24-unit coordinates used by the path. The
                        // root group's clip path and children are wrapped once more, together with
                        // tint.
                        icon = new j0.d_2("Filled.Settings", 24.0f, 24.0f, 24.0f, 24.0f, new j0.t_2(rootGroup.a, rootGroup.b), tint, 5);
                        settingsIcon = icon;
                    }
                    O_2.a(icon, androidx.compose.foundation.layout.c_2.e(Modifier.Companion, 20), 0L, composer, 432);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    return unit;
                }
            case 1:
                Composer addressComposer = (Composer) composerArg;
                if ((((Number) changed).intValue() & 3) != 2 || !addressComposer.getSkipping()) {
                    D0_2.b("Server-Adresse", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, addressComposer, 6);
                    break;
                } else {
                    addressComposer.skipToGroupEnd();
                    return unit;
                }
            default:
                Composer urlComposer = (Composer) composerArg;
                if ((((Number) changed).intValue() & 3) != 2 || !urlComposer.getSkipping()) {
                    // Reached for index 2 and for any index other than 0 and 1.
                    D0_2.b("Server URL", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, urlComposer, 6);
                    break;
                } else {
                    urlComposer.skipToGroupEnd();
                    return unit;
                }
        }
        // Each branch that is not skipped breaks to here and returns Unit, the same value the skip
        // paths return early.
        return unit;
    }
}
